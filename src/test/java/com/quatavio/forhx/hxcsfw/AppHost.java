package com.quatavio.forhx.hxcsfw;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app from its launcher against the server stand-in, prints each screen it
 * shows, and reads commands from standard input to act as a user:
 * {@code click <id name or visible text>}, {@code type <id name> <text>}, {@code swipe [left|right]}
 * (the pager in front), {@code scroll [up]} (the list or scroll view in front, as a finger drags it),
 * {@code back}, {@code show}, {@code wait} (let two more seconds pass on the app's clock).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        final Host host = new Host();
        host.watcher = new Runnable() {
            @Override
            public void run() {
                print(host);
            }
        };
        host.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.exited && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                if ("click".equals(words[0]) && words.length > 1) {
                    host.click(line.substring(6).trim());
                } else if ("type".equals(words[0]) && words.length > 2) {
                    host.type(words[1], words[2]);
                } else if ("swipe".equals(words[0])) {
                    host.swipe(words.length > 1 ? words[1] : "left");
                } else if ("scroll".equals(words[0])) {
                    host.scroll(words.length > 1 ? words[1] : "down");
                } else if ("back".equals(words[0])) {
                    host.back();
                } else if ("wait".equals(words[0])) {
                    host.pump();
                } else if ("show".equals(words[0])) {
                    System.out.print(host.screen());
                } else {
                    System.out.println("commands: click <id or text> | type <id> <text> | swipe [left|right] | scroll [up] | back | show | wait");
                }
            } catch (AssertionError e) {
                System.out.println("! " + e.getMessage().split("\n")[0]);
            }
            for (String toast : host.toasts()) {
                System.out.println("[toast] " + toast);
            }
        }
    }

    private static void print(Host host) {
        System.out.print(host.screen());
        for (String toast : host.toasts()) {
            System.out.println("[toast] " + toast);
        }
    }
}

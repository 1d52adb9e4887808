/*
 * Opens the push-message screen the way a notification would, then checks what it shows. With a
 * link, the screen shows the title and loads the page; with no link, it shows the title and the
 * text.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quatavio.forhx.hxcsfw.Activity.JpushMSGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M2: the push-message screen, opened as a push notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The url extra is put only when a link is given, so the screen can be opened without one;
     * each call starts a fresh Host.
     */
    private static Host push(String title, String content, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JpushMSGActivity.class)
                .putExtra("title", title).putExtra("content", content);
        if (url != null) {
            intent.putExtra("url", url);
        }
        Host host = new Host().open(intent);
        host.top(JpushMSGActivity.class);
        return host;
    }

    @Test
    public void aPushShowsItsTitleAndPageOrItsText() {
        Host host = push("申报期提醒", "本月申报期截止到15日。", "http://www.service.example/news/101.html");
        String screen = host.screen();
        assertTrue(screen, screen.contains("[title_center_tv] 通知"));
        assertTrue(screen, screen.contains("[msg_title] 申报期提醒"));
        assertTrue(screen, screen.contains("[web] http://www.service.example/news/101.html"));
        // With a page to show, the push's plain text must not appear on screen.
        assertNull(screen, host.find("本月申报期截止到15日。"));

        Host text = push("系统维护通知", "今晚22点至24点系统维护。", null);
        assertTrue(text.screen(), text.screen().contains("[msg_content] 今晚22点至24点系统维护。"));
        assertTrue(text.screen(), text.screen().contains("[msg_title] 系统维护通知"));
    }
}

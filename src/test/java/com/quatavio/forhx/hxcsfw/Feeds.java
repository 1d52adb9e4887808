package com.quatavio.forhx.hxcsfw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the feed, search and Q&A tests share: the network switch, taps in lists and what a page shows. */
final class Feeds {

    private Feeds() {
    }

    private static NetworkInfo network;

    /** Takes the device's network away (no active network) or gives it back. */
    static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        network = off ? cm.getActiveNetworkInfo() : network;
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    /** The resource a shown image view shows, 0 while it is hidden. */
    static int image(Host host, String id) {
        ImageView view = (ImageView) host.find(id);
        return view == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Taps the row of a list or grid that shows this text, as a finger on the row would. */
    static Host tapRow(Host host, String text) {
        View view = host.find(text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        return host.pump();
    }

    /** Taps the view with this id inside the list row that shows this text (a row's play button). */
    static Host tapIn(Host host, String rowText, int id) {
        View row = host.find(rowText);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        return host.pump();
    }

    /** The texts of the shown views with this id, top to bottom. */
    static List<String> texts(Host host, int id) {
        List<String> texts = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Runs the app's activities and services under Robolectric and gives callers user-level actions on
 * what is shown. Opening an intent builds an activity controller and pushes a Screen onto a back
 * stack. pump() then alternates idling the main looper with transitions(), which starts queued
 * services, opens activities the top screen started, and closes finishing ones while handing
 * results to their parents. Actions such as click, type, scroll and back search windows()
 * front-most first, dispatch the input, then pump. A static SecurityManager turns System.exit from
 * app code into AppExit, and the exited flag then stops further pumping.
 */
package com.quatavio.forhx.hxcsfw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import standin.ServerStandIn;

/**
 * The app's host under Robolectric: what Android's activity manager does on a phone. It starts the
 * activities and services the app asks for, keeps the back stack, hands results back, runs the main
 * looper and waits for the app's network calls. It holds no job logic: screens are driven only by
 * clicks, typing and back, as a user would.
 */
public class Host {

    /** Thrown in place of System.exit from the app's code; the app has then ended. */
    public static class AppExit extends SecurityException {
        AppExit(int status) {
            // The message carries the status, e.g. "System.exit(0)", and appExited prints it.
            super("System.exit(" + status + ")");
        }
    }

    /**
     * One back-stack entry: the controller driving its activity, the screen that started it (null
     * when opened from outside), the request code (negative when no result is wanted) and the
     * explicit intent it was built with, which close() hands back with the result.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen parent;
        final int requestCode;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, Screen parent, int requestCode, Intent intent) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    /** Set when the app's code calls System.exit on any thread. */
    private static volatile boolean exitRequested;

    /**
     * The back stack; the last element is the front screen that top() reads.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Each intent that resolved to no activity of the app's own package, in toUri(0) form, in the
     * order sent.
     */
    private final List<String> external = new ArrayList<>();
    /** The clip each VideoView was last reported loaded with. */
    private final Map<VideoView, String> loaded = new WeakHashMap<>();
    /** The data sources the app handed a MediaPlayer, in order. */
    public final List<String> played = new ArrayList<>();
    /**
     * How many shown toasts toasts() has already gone past, so each call returns only newer ones.
     */
    private int toastsSeen;
    /**
     * The "description/window count" key step() last reported; watcher runs only when this key
     * changes.
     */
    private String shownLast = "";
    /**
     * Set once by appExited; pump and until stop looping once it is true.
     */
    public boolean exited;
    public ServerStandIn server;
    /** Told each time another screen, fragment or window comes to the front. */
    public Runnable watcher;

    /** Starts the server stand-in and the app from the manifest's launcher. */
    public static Host start() {
        return new Host().launch();
    }

    /** A fresh install: the server stand-in started (or reset to its data file), no screen yet. */
    public Host() {
        // The flag is static and shared by every Host in the JVM, so it is cleared here or an
        // earlier app's exit would mark this one ended on its first step.
        exitRequested = false;
        server = ServerStandIn.start().reset();
        // As a device streams it: each data source the app hands a MediaPlayer plays, one minute long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source.toString());
            System.out.println("[host] the media player plays " + streamOf(source));
            // Robolectric's MediaInfo takes the duration (60000 ms) and a preparation delay (0),
            // so the player prepares at once.
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    /** The address or path a MediaPlayer was handed. */
    private static String streamOf(DataSource source) {
        try {
            // Reads the private "dataSource" field of Robolectric's DataSource by reflection; if
            // that field is absent the lookup fails and surfaces as IllegalStateException.
            Field name = DataSource.class.getDeclaredField("dataSource");
            name.setAccessible(true);
            return String.valueOf(name.get(source));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the app from its launcher icon. */
    public Host launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent points at whichever activity the manifest marks as
        // launcher, so that activity becomes the first screen.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens a screen of the app from outside, as another app's intent (a link, a push) would. */
    public Host open(Intent intent) {
        // No parent and request code -1, so nothing receives a result; pump then runs the app for
        // the default 2000 ms.
        open(intent, null, -1);
        return pump();
    }

    static {
        // Installed once, when the class loads, for the whole JVM. Both checkPermission overrides
        // allow everything, so only checkExit changes behaviour.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The exit is trapped only when some frame on the calling thread belongs to the
                // app's package but not to Host (whose name, and those of its nested classes,
                // share that prefix); other callers of System.exit pass through. exitRequested is
                // also set because the AppExit may be thrown and swallowed on a background thread,
                // and step() picks up the flag.
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (e.getClassName().startsWith("com.quatavio.forhx.hxcsfw.")
                            && !e.getClassName().startsWith(Host.class.getName())) {
                        exitRequested = true;
                        throw new AppExit(status);
                    }
                }
            }
        });
    }

    public Activity top() {
        // Null when the stack is empty.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        // isInstance(null) is false, so with no screen this also fails, and the message names what
        // is in front.
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("on " + describe() + ", not " + type.getSimpleName());
        }
        return (T) top;
    }

    /** Intents the app sent outside itself (a browser, the album, an installer...). */
    public List<String> external() {
        // The list itself is returned, so it keeps growing as the app sends more intents.
        return external;
    }

    private void open(Intent intent, Screen parent, int requestCode) {
        // Resolves the intent like the activity manager would: an explicit component wins, else
        // the resolved activity is used only when it belongs to the app's own package.
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        ComponentName component = intent.getComponent();
        if (component == null && info != null && info.activityInfo != null
                && app.getPackageName().equals(info.activityInfo.packageName)) {
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // Anything else leaves the app and is only recorded. A caller waiting for a result gets
        // RESULT_CANCELED straight away, as when the user comes back without choosing.
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            external.add(intent.toUri(0));
            System.out.println("[host] outside the app: " + intent.toUri(0));
            if (parent != null && requestCode >= 0) {
                shadowOf(parent.controller.get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            // The parent is paused and stopped before the new screen is built, unless it is
            // already finishing, in which case transitions() will close it instead.
            if (parent != null && !parent.controller.get().isFinishing()) {
                parent.controller.pause().stop();
            }
            // The copy carries the resolved component, so the new activity's getIntent() is
            // explicit and close() returns this same intent with the result.
            Intent explicit = new Intent(intent).setComponent(component);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, explicit);
            Screen screen = new Screen(controller, parent, requestCode, explicit);
            // Pushed before setup(), so top() already returns this screen while its create, start
            // and resume callbacks run.
            stack.add(screen);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until its network calls are answered and about two seconds have passed on its clock. */
    public Host pump() {
        // With the default budget: 20 clock steps of 100 ms, each preceded by an idle.
        return pump(2000);
    }

    public Host pump(long millis) {
        // budget counts looper time; deadline is real time, so a request that never finishes holds
        // the clock at most 20 s per call. Trace for pump(2000): each pass idles; while busy() and
        // before the deadline it sleeps 20 ms without moving the clock; otherwise it advances 100
        // ms, so 20 passes bring budget to 0, then a last idle and break. pump(0) just idles until
        // the app is no longer busy.
        long budget = millis;
        long deadline = System.currentTimeMillis() + 20000;
        while (!exited) {
            step(0);
            if (busy() && System.currentTimeMillis() < deadline) {
                sleep(20);
                continue;
            }
            if (budget <= 0) {
                break;
            }
            step(100);
            budget -= 100;
        }
        return this;
    }

    /** Pumps until the condition holds (up to 20 s of real time), then returns whether it does. */
    public boolean until(Callable<Boolean> condition) {
        // The condition is checked before anything else, so it can return true even after the app
        // has exited. Each failed check runs pump(200), two 100 ms clock steps, then sleeps 20 ms
        // real time; any exception from the condition is rethrown wrapped in
        // IllegalStateException.
        long deadline = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (exited || System.currentTimeMillis() > deadline) {
                    return false;
                }
                pump(200);
                sleep(20);
            }
            return true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void step(long millis) {
        // idle() runs only tasks due now; idleFor moves the looper clock forward and runs what
        // falls due on the way.
        try {
            if (millis > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Run after the looper so activities and services started by posted tasks are opened
            // within the same step.
            transitions();
            if (top() != null) {
                loadVideos(top().getWindow().getDecorView());
            }
        } catch (AppExit e) {
            // An exit called on the main thread while it idles arrives here as AppExit.
            appExited(e);
        }
        if (exitRequested && !exited) {
            // An exit from another thread, where the AppExit was swallowed; its status is not
            // known here, so 0 is reported.
            appExited(new AppExit(0));
        }
        // The key includes the window count, so a dialog or popup opening over the same screen
        // also notifies watcher.
        String now = describe() + "/" + windows().size();
        if (watcher != null && !now.equals(shownLast)) {
            shownLast = now;
            watcher.run();
        }
    }

    private void appExited(AppExit e) {
        exited = true;
        System.out.println("[host] the app ended: " + e.getMessage());
    }

    private void transitions() {
        // Queued services are started first. Then each pass makes at most one change and rescans,
        // until a pass changes nothing or the stack is empty.
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            startService(service);
        }
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            Screen top = stack.get(stack.size() - 1);
            // Only the front screen's started activities are read. Request codes below zero mean
            // no result is wanted: close() and the outside-the-app branch skip the result then.
            ShadowActivity.IntentForResult next = shadowOf(top.controller.get()).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, top, next.requestCode);
                changed = true;
                continue;
            }
            // Scans from the top down and closes the first finishing or destroyed screen; breaking
            // and rescanning handles several finishes in one step, one per pass.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen screen = stack.get(i);
                if (screen.controller.get().isFinishing() || screen.controller.get().isDestroyed()) {
                    close(screen, i == stack.size() - 1);
                    changed = true;
                    break;
                }
            }
        }
    }

    private void close(Screen screen, boolean wasTop) {
        // Removed before the lifecycle calls, so top() no longer returns it while they run.
        Activity activity = screen.controller.get();
        stack.remove(screen);
        if (!activity.isDestroyed()) {
            // Only the front screen is resumed; screens below were already paused and stopped when
            // something opened over them, so they only need stop and destroy.
            if (wasTop) {
                screen.controller.pause();
            }
            screen.controller.stop().destroy();
        }
        Screen parent = screen.parent;
        // The result is taken from the activity's own setResult values and delivered only while
        // the parent is still on the stack and asked for a result.
        if (parent != null && stack.contains(parent) && screen.requestCode >= 0) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(parent.controller.get()).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Screen now = stack.get(stack.size() - 1);
            // The newly exposed screen is brought back through restart, start and resume, unless
            // it is finishing too; then the next pass of transitions() closes it.
            if (!now.controller.get().isFinishing()) {
                now.controller.restart().start().resume();
            }
        }
    }

    private void startService(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // A started service without an explicit component is skipped.
        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            // Each start builds a fresh service instance and delivers startCommand with flags 0
            // and start id 1. The binder from onBind is registered so later bindService calls for
            // this component connect to this instance.
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As the media framework on a device: a VideoView reports its clip loaded once the app has set one. */
    private void loadVideos(View view) {
        // Fires onPrepared (with a null player) once per clip per VideoView: a new clip on the
        // same view fires again. The WeakHashMap lets views that are gone drop out.
        if (view instanceof VideoView) {
            ShadowVideoView video = shadowOf((VideoView) view);
            String clip = video.getVideoURIString() != null ? video.getVideoURIString() : video.getVideoPath();
            if (clip != null && video.getOnPreparedListener() != null && !clip.equals(loaded.get(view))) {
                loaded.put((VideoView) view, clip);
                video.getOnPreparedListener().onPrepared(null);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            loadVideos(((ViewGroup) view).getChildAt(i));
        }
    }

    /** True while one of the app's requests is still on its way, or one of its own threads is at work. */
    private static boolean busy() {
        // First check: another thread in RUNNABLE state with a frame from the app's package.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() == Thread.State.RUNNABLE) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith("com.quatavio.forhx.hxcsfw.")) {
                        return true;
                    }
                }
            }
        }
        try {
            // Second check: the app's HttpClient singleton, read through its private "instance"
            // field; if it was never created, no request can be in flight.
            Field instance = HttpClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object client = instance.get(null);
            if (client == null) {
                return false;
            }
            Field builder = HttpClient.class.getDeclaredField("client");
            builder.setAccessible(true);
            // Builds a client from the stored builder only to reach the dispatcher the builder
            // carries, whose running and queued counts cover calls made through it.
            OkHttpClient okHttp = ((OkHttpClient.Builder) builder.get(client)).build();
            return okHttp.dispatcher().runningCallsCount() + okHttp.dispatcher().queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }

    // ------------------------------------------------------------------ windows and views

    /** The windows in front, front-most first: a popup, a dialog, then the activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        // Only the latest popup is considered, and only while it shows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView().getRootView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are walked from last shown to first, so the newest showing dialog comes first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** A shown view by id name, else by its visible text; front-most window first. */
    public View find(String idOrText) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 for a name that is no id, and then only text is matched. Within
        // each window an id match is tried before a text match, and a front window wins over those
        // behind it.
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        for (View root : windows()) {
            View found = id != 0 ? findShown(root, id) : null;
            if (found == null) {
                found = findText(root, idOrText);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findShown(View view, int id) {
        // Depth-first; children that onPage rejects are skipped along with their subtrees.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = !onPage(group, group.getChildAt(i)) ? null : findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // The shown text is trimmed, then compared exactly and case-sensitively.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = !onPage(group, group.getChildAt(i)) ? null : findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Host click(String idOrText) {
        // A link inside text is tried only when no view matches by id or text.
        View view = find(idOrText);
        if (view == null && clickLink(idOrText)) {
            return pump();
        }
        if (view == null) {
            throw new AssertionError("nothing shown is '" + idOrText + "' on " + describe() + "\n" + screen());
        }
        View target = view;
        // Walks up to the nearest ancestor with a click listener or a CompoundButton: a plain
        // TextView inside a clickable row taps the row. With no such ancestor, the found view
        // itself is clicked.
        while (!target.hasOnClickListeners() && !(target instanceof CompoundButton) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.hasOnClickListeners() && !(target instanceof CompoundButton)) {
            target = view;
        }
        // A disabled target is not clicked, but the app is still pumped.
        if (!target.isEnabled()) {
            System.out.println("[host] '" + idOrText + "' is disabled: the tap does nothing");
            return pump();
        }
        try {
            target.performClick();
        } catch (AppExit e) {
            appExited(e);
        }
        return pump();
    }

    /** Taps the link (a ClickableSpan) whose text is the given one, in the front-most window. */
    private boolean clickLink(String text) {
        for (View root : windows()) {
            if (clickLink(root, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean clickLink(View view, String text) {
        // The span's covered text is compared exactly, without trimming; the first matching span
        // in depth-first order is clicked.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (text.equals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (onPage(group, group.getChildAt(i)) && clickLink(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Host type(String idName, String text) {
        // setText runs the field's TextWatchers as typing would; the app then gets 200 ms on its
        // clock.
        View view = find(idName);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no field '" + idName + "' on " + describe());
        }
        ((EditText) view).setText(text);
        return pump(200);
    }

    /** Swipes the front-most pager one page on ("left") or back ("right"). */
    public Host swipe(String direction) {
        for (View root : windows()) {
            // Only the first window holding a shown pager is used; findPager does not skip
            // off-page children. "right" goes back one page, any other value goes forward, without
            // smooth scrolling.
            ViewPager pager = findPager(root);
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + ("right".equals(direction) ? -1 : 1), false);
                return pump();
            }
        }
        throw new AssertionError("nothing to swipe on " + describe());
    }

    /**
     * Drags the list or scroll view in front with a finger: "down" brings up what lies below (at a
     * list's end, the list asks for more), "up" what lies above (at the top, a pull to refresh).
     */
    public Host scroll(String direction) {
        // In each window, lists are collected outermost first, and the backward loop replaces the
        // choice whenever a list can still scroll that way, so it ends on the outermost scrollable
        // one. If none can scroll, the outermost list is dragged anyway, so its edge gesture (load
        // more, pull to refresh) fires. Only the first window with any list is used.
        boolean up = "up".equals(direction);
        for (View root : windows()) {
            List<View> lists = new ArrayList<>();
            scrollables(root, lists);
            View list = lists.isEmpty() ? null : lists.get(0);
            for (int i = lists.size() - 1; i >= 0; i--) {
                list = lists.get(i).canScrollVertically(up ? -1 : 1) ? lists.get(i) : list;
            }
            if (list != null) {
                int[] at = new int[2];
                list.getLocationInWindow(at);
                float x = at[0] + list.getWidth() / 2f;
                // "up" drags the finger downward. Example for a list at y 0, 1000 px tall,
                // scrolling down: from 800 to 200 in 20 moves of 30 px, 20 ms apart, with the lift
                // at 500 ms.
                float from = at[1] + list.getHeight() * (up ? 0.2f : 0.8f);
                float to = at[1] + list.getHeight() * (up ? 0.8f : 0.2f);
                long down = SystemClock.uptimeMillis();
                // Events go to the root view, so parents that intercept touches see them too.
                View window = list.getRootView();
                try {
                    window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
                    for (int i = 1; i <= 20; i++) {
                        window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                                x, from + (to - from) * i / 20, 0));
                    }
                    window.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, x, to, 0));
                } catch (AppExit e) {
                    appExited(e);
                }
                return pump();
            }
        }
        throw new AssertionError("nothing to scroll on " + describe());
    }

    /** The shown lists and scroll views, outermost first. */
    private static void scrollables(View view, List<View> found) {
        // Each view is added before its children, which gives the outermost-first order.
        if ((view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (onPage((ViewGroup) view, ((ViewGroup) view).getChildAt(i))) {
                scrollables(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static ViewPager findPager(View view) {
        // Unlike the other searches, this one does not consult onPage.
        if (view instanceof ViewPager && view.isShown()) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Host back() {
        // Back goes to the front-most thing: a showing popup is dismissed directly, else the last
        // showing dialog gets the key pair, else the front activity. The app then gets 500 ms on
        // its clock.
        try {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            Dialog dialog = null;
            for (Dialog d : dialogs) {
                if (d.isShowing()) {
                    dialog = d;
                }
            }
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            } else if (dialog != null) {
                dialog.dispatchKeyEvent(down);
                dialog.dispatchKeyEvent(up);
            } else if (top() != null) {
                top().dispatchKeyEvent(down);
                top().dispatchKeyEvent(up);
            }
        } catch (AppExit e) {
            appExited(e);
        }
        return pump(500);
    }

    /** Turns the phone: Android destroys the screen in front and creates it again from its saved state. */
    public Host rotate() {
        // Needs a screen on the stack. recreate replaces the activity inside the same controller,
        // so the Screen entry and its parent link stay valid.
        stack.get(stack.size() - 1).controller.recreate();
        return pump();
    }

    /** The text a shown view shows. */
    public String text(String idOrText) {
        // Found by the same rules as find(); the match has to be a TextView.
        return ((TextView) find(idOrText)).getText().toString();
    }

    /** The page the front screen's WebView loads, without the line breaks a browser drops from a URL. */
    public String webUrl() {
        // Needs a front screen; returns null when it has no WebView or nothing was loaded.
        WebView view = findWebView(top().getWindow().getDecorView());
        String url = view == null ? null : shadowOf(view).getLastLoadedUrl();
        return url == null ? null : url.replace("\n", "").replace("\r", "");
    }

    /** The request a web page was loaded for: the JSON inside the DES params of the front WebView's URL. */
    public JsonObject webRequest() throws Exception {
        String url = webUrl();
        // Takes everything after the first "params=" and undoes only the percent-encoding of "/",
        // "=" and "+" before decrypting; the result has to parse as a JSON object.
        String params = url.substring(url.indexOf("params=") + 7).replace("%2F", "/").replace("%3D", "=").replace("%2B", "+");
        return new JsonParser().parse(DesUtils.decryptDes(params)).getAsJsonObject();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Texts of toasts shown since the last call. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // toastsSeen moves to the end even past skipped toasts, so a toast from an earlier app is
        // never returned later.
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < shown.size(); i++) {
            if (ofThisRun(shown.get(i))) {
                texts.add(textOf(shown.get(i)));
            }
        }
        toastsSeen = shown.size();
        return texts;
    }

    /**
     * False for a toast from an app of an earlier test in this JVM (a late reply to one of its
     * requests): that app is gone, and a phone would not show it.
     */
    private static boolean ofThisRun(Toast toast) {
        try {
            Field context = Toast.class.getDeclaredField("mContext");
            context.setAccessible(true);
            // Compares the toast's application context by identity, read from the private mContext
            // field, with the application of the current run.
            return ((android.content.Context) context.get(toast)).getApplicationContext() == RuntimeEnvironment.getApplication();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String textOf(Toast toast) {
        // A toast with its own view gets that view's visible texts, unindented and trimmed; a
        // toast without one falls back to the text stored in its Robolectric shadow.
        View view = toast.getView();
        if (view != null) {
            StringBuilder out = new StringBuilder();
            collect(view, out, "");
            return out.toString().trim();
        }
        try {
            Object shadow = org.robolectric.shadow.api.Shadow.extract(toast);
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(shadow));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String describe() {
        // Gives e.g. "ActivityName > FragmentName > ChildName", following visible fragments of a
        // FragmentActivity.
        Activity top = top();
        if (top == null) {
            return exited ? "(the app has ended)" : "(no screen)";
        }
        StringBuilder name = new StringBuilder(top.getClass().getSimpleName());
        if (top instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                describe(fragment, name);
            }
        }
        return name.toString();
    }

    private static void describe(Fragment fragment, StringBuilder name) {
        // Top-level fragments need only be visible. Children also need a true user-visible hint,
        // so pages a pager adapter marks out of view are left out.
        if (fragment != null && fragment.isVisible()) {
            name.append(" > ").append(fragment.getClass().getSimpleName());
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child != null && child.isVisible() && child.getUserVisibleHint()) {
                    describe(child, name);
                }
            }
        }
    }

    /** What the user sees: the screen's name, then each window's visible texts and fields. */
    public String screen() {
        // With one window there is no label; with several, every window but the last is headed "--
        // in front:" and the last, the activity, "-- behind:".
        StringBuilder out = new StringBuilder("== ").append(describe()).append('\n');
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1 || roots.size() > 1) {
                out.append(i < roots.size() - 1 ? "-- in front:\n" : "-- behind:\n");
            }
            collect(roots.get(i), out, "  ");
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out, String indent) {
        // A view that is not shown is skipped with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        String id = "";
        // Ids missing from resources make getResourceEntryName throw; the name then stays empty.
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
            }
        }
        // Each view contributes at most one line, by the first kind that matches. A field shows
        // its hint in parentheses only when empty, a switch or check box adds (on) or (off), and a
        // pager shows its page 1-based, e.g. "page 2/5".
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append(indent).append('[').append(id).append("] ").append(edit.getText())
                    .append(edit.getText().length() == 0 && edit.getHint() != null ? "(" + edit.getHint() + ")" : "")
                    .append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            out.append(indent).append(id.isEmpty() ? "" : "[" + id + "] ").append(text)
                    .append(view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " (on)" : " (off)") : "")
                    .append('\n');
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append(indent).append(id.isEmpty() ? "[pager]" : "[" + id + "]").append(" page ")
                    .append(((ViewPager) view).getCurrentItem() + 1).append('/')
                    .append(((ViewPager) view).getAdapter().getCount()).append('\n');
        } else if (view instanceof VideoView && shadowOf((VideoView) view).getVideoURIString() != null) {
            out.append(indent).append(((VideoView) view).isPlaying() ? "[video] playing " : "[video] stopped ")
                    .append(shadowOf((VideoView) view).getVideoURIString()).append('\n');
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            out.append(indent).append("[web] ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (onPage(group, group.getChildAt(i))) {
                    collect(group.getChildAt(i), out, indent);
                }
            }
        }
    }

    /**
     * False for a pager's pages other than the one in view, and for a view pulled out of sight by a
     * negative top padding (a pull-to-refresh header at rest).
     */
    private static boolean onPage(ViewGroup parent, View child) {
        // A laid-out child of height 0 with negative top padding is treated as out of sight.
        if (child.getPaddingTop() < 0 && child.isLaidOut() && child.getHeight() == 0) {
            return false;
        }
        // A pager not yet laid out has width 0, and all its pages then count as in view.
        if (!(parent instanceof ViewPager) || parent.getWidth() == 0) {
            return true;
        }
        ViewPager pager = (ViewPager) parent;
        // Example: width 1080, margin 0, current item 2 gives left 2160. The child at 2160 passes,
        // while the child at 1080 is 1080 away, not under 540, and is skipped.
        int left = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        return Math.abs(child.getLeft() - left) < pager.getWidth() / 2;
    }
}

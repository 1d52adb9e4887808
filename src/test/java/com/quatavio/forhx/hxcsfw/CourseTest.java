/*
 * Drives the course section through Host as a user would, and checks each screen against the JSON
 * data the server serves. Four helpers are shared by the tests: swipe moves the course list and
 * lets the app's clock run, home backs out to FristActivity, openCourse walks from the main screen
 * to one course's play screen, and seeded finds a record in that data. Tests change a record
 * before opening the screen that loads it, or read a record afterwards to see what the app sent,
 * so each change has to come before the step that should see it.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 学堂: browsing the courses (F1, F2), watching one with its purchase checks and its comments (F3). */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /** Swipes the list in front up by dy pixels (at its end, it asks for the next page); 0: back to its top. */
    static void swipe(Host host, int dy) {
        // If no view with this id is shown, find gives null and the call below throws, so this
        // only works while the course list is in front.
        RecyclerView list = (RecyclerView) host.find("statutefragment_recyclerview");
        if (dy == 0) {
            // A dy of 0 jumps straight to the first row instead of scrolling by zero pixels.
            list.scrollToPosition(0);
        } else {
            list.smoothScrollBy(0, dy);
        }
        // Pumping lets the animated scroll, and any page load it starts, happen on the app's clock
        // before the caller reads the screen.
        host.pump();
    }

    /** Back to the main screen, then 首页 → 学堂 → 更多课程 and the course with this title. */
    static Host openCourse(Host host, String title) {
        // Starting from FristActivity makes the path the same whatever screen an earlier step left
        // in front.
        home(host).click("tab_shouye");
        host.click("学堂");
        host.click("更多课程");
        // The list has loaded once either a known course title or any row's title view is shown.
        assertTrue(host.until(() -> host.find("企业所得税汇算清缴") != null || host.find("tv_title") != null));
        // A course below the shown rows is not found yet, so one 3000-pixel swipe brings it into
        // view before the click.
        if (host.find(title) == null) {
            swipe(host, 3000);
        }
        host.click(title);
        // The play screen fills in its details after it starts, so the check waits for it to be in
        // front and to show the title.
        assertTrue(host.until(() -> host.top() instanceof VideoPlayActivity && host.find(title) != null));
        return host;
    }

    /** Back, back... to the main screen. */
    static Host home(Host host) {
        // Each pass pops one screen.
        while (!(host.top() instanceof FristActivity)) {
            host.back();
        }
        return host;
    }


    static VideoView video(Host host) {
        return (VideoView) host.find("main_video");
    }

    /**
     * Returns the first object in the named array whose key holds this string; the tests rely on
     * changes to it reaching what the app loads later. Every object checked must have the key, or
     * getAsString on the missing value throws.
     */
    static JsonObject seeded(Host host, String list, String key, String value) {
        for (com.google.gson.JsonElement e : host.server.data().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // The message is the value sought, so a failed lookup says what was missing.
        throw new AssertionError(value);
    }

    /**
     * The first run is online and fills the course header; the second run is offline, so its
     * header and hot list can only come from what the first run kept.
     */
    @Test
    public void browseTheCourseColumnItsCategoriesAndTheOfflineCopy() {
        Host first = Steps.mainScreen();
        first.click("学堂");
        assertTrue(first.until(() -> first.find("课程预告：6月15日 增值税申报直播课") != null));
        assertTrue(first.screen(), first.screen().contains("[pager] page"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Saving the active network first lets it be put back once the offline checks are done.
        shadowOf(cm).setActiveNetworkInfo(null);
        Host host = Steps.mainScreen();
        host.click("学堂");
        assertNotNull("the header kept offline", host.find("课程预告：6月15日 增值税申报直播课"));
        swipe(host, 3000);
        assertNotNull("the hot list kept offline", host.find("发票管理实务"));
        assertNotNull(host.find("网上申报全流程"));
        // The practice course is not among the hot courses, so its absence shows that only the hot
        // list was kept offline.
        assertNull(host.find("增值税发票抵扣实务"));
        shadowOf(cm).setActiveNetworkInfo(online);

        // Back at the top, the category tabs are on screen again for the click.
        swipe(host, 0);
        host.click("实务课堂");
        swipe(host, 3000);
        assertNotNull(host.find("增值税发票抵扣实务"));
        assertNull(host.find("发票管理实务"));

        swipe(host, 0);
        // A category tile opens XuetangListActivity titled with that category, and the list holds
        // only its courses.
        host.click("发票管理");
        host.top(XuetangListActivity.class);
        assertEquals("发票管理", ((TextView) host.find("title_center_tv")).getText().toString());
        assertTrue(host.until(() -> host.find("发票管理实务") != null));
        assertNull(host.find("网上申报全流程"));
        host.click("发票管理实务");
        host.top(VideoPlayActivity.class);
        // From the main screen, 更多课程 leads to the full list, which includes the free
        // billing-software course.
        home(host).click("更多课程");
        assertTrue(host.until(() -> host.find("税控开票软件操作培训") != null));
        host.back();

        host.click("热门");
        swipe(host, 1500);
        // After the swipe, this control opens XuetangActivity again, whose hot list is online this
        // time.
        host.click("coursebasics_changelinner");
        host.top(XuetangActivity.class);
        assertTrue(host.until(() -> host.find("课程预告：6月15日 增值税申报直播课") != null));
        swipe(host, 3000);
        assertNotNull(host.find("发票管理实务"));
    }

    @Test
    public void watchABoughtCourseRecordsEachPlayAndGoesFullScreen() {
        Host host = Steps.loggedIn("13800000001");
        // The bought list is extended before the course opens, because openCourse triggers the
        // purchase check the play relies on.
        seeded(host, "users", "username", "13800000001").getAsJsonArray("bought").add(1002);
        openCourse(host, "发票管理实务");
        assertNotNull(host.find("1500"));
        assertNotNull(host.find("发票领用、开具、保管全流程。"));
        // The share control is absent here, unlike on the free course in the next test.
        assertNull(host.find("talk_bottom_fenxiang"));
        assertEquals("http://www.service.example/video/1002.mp4", shadowOf(video(host)).getVideoURIString());

        host.click("mediacontor_play");
        assertTrue(video(host).isPlaying());
        // Playing raises the server's view count from 1500 to 1501 and records the course under
        // the user's studied entries.
        assertTrue(host.until(() -> seeded(host, "courses", "id", "1002").get("view").getAsInt() == 1501));
        assertTrue(seeded(host, "users", "username", "13800000001").getAsJsonObject("studied").has("1002"));

        // Full screen hides the title and the comment box and asks for landscape.
        host.click("mediacontor_quanpin_linner");
        assertNull(host.find("tv_title"));
        assertNull(host.find("talk_bottom_edit"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.top().getRequestedOrientation());
        // The device does not turn on request, so the landscape configuration is set here; back
        // then returns to portrait and keeps the play screen.
        RuntimeEnvironment.setQualifiers("+land");
        host.back();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.top().getRequestedOrientation());
        assertNotNull(host.find("tv_title"));
    }

    @Test
    public void playIsGatedByLoginPurchaseAndMembership() {
        Host host = openCourse(Steps.mainScreen(), "税控开票软件操作培训");
        assertNotNull(host.find("talk_bottom_fenxiang"));
        host.click("mediacontor_play");
        assertTrue("a free course plays logged out", video(host).isPlaying());

        // A paid course, logged out: play is refused and a dialog offers to log in, whose 确定 opens
        // LoginActivity.
        openCourse(host, "网上申报全流程");
        host.click("mediacontor_play");
        assertFalse(video(host).isPlaying());
        assertNotNull(host.find("您还没有登录，是否去登录？"));
        host.click("确定");
        host.top(LoginActivity.class);

        // Logged in without buying: a toast, the buy-now mask, and no trial button, since this
        // course has no trial clip.
        host = openCourse(Steps.loggedIn("13800000001"), "网上申报全流程");
        host.click("mediacontor_play");
        assertFalse(video(host).isPlaying());
        assertTrue(host.toasts().contains("您未购买该课程。"));
        assertNotNull(host.find("jurisdictionmask_bynow"));
        assertNull("no trial clip for this course", host.find("免费试听"));

        // This course has a trial clip, so 免费试听 loads the -free video and plays it.
        openCourse(host, "增值税发票抵扣实务");
        host.click("mediacontor_play");
        host.click("免费试听");
        assertEquals("http://www.service.example/video/1004-free.mp4", shadowOf(video(host)).getVideoURIString());
        assertTrue(video(host).isPlaying());

        home(host).click("tab_wode");
        host.click("tv_logout");
        host.click("确定");
        // The account becomes a 高级会员 before it logs in, so the next login picks up the flag.
        seeded(host, "users", "username", "91310000MA1XXXXX05").addProperty("isgjhy", 1);
        host = openCourse(Steps.logIn(host, "91310000MA1XXXXX05", "123456"), "网上申报全流程");
        host.click("mediacontor_play");
        assertTrue("高级会员 plays a course not bought", video(host).isPlaying());
    }

    @Test
    public void aCommentWithAnEmptyReplyListShowsAndTheListOpens() {
        Host host = Steps.mainScreen();
        // An empty reply array on the seeded comment must still let the comment show and the full
        // list open.
        seeded(host, "comments", "id", "1").add("reply", new JsonArray());
        openCourse(host, "税控开票软件操作培训");
        assertNotNull(host.find("讲得很清楚，收获很大。"));
        host.click("更多评论");
        assertTrue(host.until(() -> host.find("videolist_recycler") != null));
    }

    @Test
    public void commentsListPostRefusalsAndTheFullListPages() {
        Host host = openCourse(Steps.loggedIn("13800000001"), "税控开票软件操作培训");
        assertNotNull(host.find("讲得很清楚，收获很大。"));
        assertNotNull(host.find("感谢您的支持！"));

        host.click("发送");
        assertTrue(host.toasts().contains("您还没有填写内容"));
        host.type("talk_bottom_edit", "好\uD83D\uDE00");
        assertTrue(host.toasts().contains("不支持输入Emoji表情符号"));
        // The emoji text is refused and the box is emptied.
        assertEquals("", ((android.widget.EditText) host.find("talk_bottom_edit")).getText().toString());

        for (int i = 1; i <= 10; i++) {
            host.type("talk_bottom_edit", "第" + i + "条评论");
            host.click("发送");
            assertTrue(host.toasts().contains("提交成功"));
        }
        assertTrue(host.until(() -> host.find("第10条评论") != null));
        // The latest list holds seven comments, so after ten posts it shows posts 10 down to 4 and
        // post 3 is gone.
        assertNull("the latest list holds seven", host.find("第3条评论"));

        host.click("更多评论");
        assertTrue(host.until(() -> host.find("videolist_recycler") != null));
        // The seeded comment, older than the ten new ones, is not on the first page of the full
        // list; two 5000-pixel scrolls load the second page.
        assertNull(host.find("讲得很清楚，收获很大。"));
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) host.find("videolist_recycler")).smoothScrollBy(0, 5000);
            host.pump();
        }
        assertNotNull("the second page", host.find("讲得很清楚，收获很大。"));
    }
}

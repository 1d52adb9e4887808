/*
 * Starts the app as a returning user by seeding SharedPrefs before Host.start. It then walks the
 * column strip and the bottom tabs, checking each one by its fragment path and a text the page
 * loads. Two back presses end the app: the first only toasts a hint, and the second sets
 * host.exited.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import com.quatavio.forhx.hxcsfw.tools.VersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A second run: Splash goes straight to the main screen, its tabs and columns, and back twice ends it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void secondRunOpensTheTabsAndColumnsAndBackTwiceEndsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // With boolean set to false and lastVersion equal to the running version, the main screen
        // opens with no prompt_layout, as asserted below.
        SharedPrefs.put(app, "boolean", false);
        SharedPrefs.put(app, "lastVersion", VersionChecker.getVersionName());
        Host host = Host.start();
        host.top(FristActivity.class);
        assertNull(host.find("prompt_layout"));
        assertTrue(host.describe(), host.describe().contains("ShouyeFragment > HotFragmentNew2"));
        assertTrue(host.until(() -> host.find("小规模纳税人减免增值税政策解读") != null));

        // 热门 comes last so the loop ends on HotFragmentNew2. In the same way, tab_shouye ends the
        // tab loop on the home screen before back is pressed.
        String[][] columns = {{"问吧", "ShouyeWenbaFragment"}, {"学堂", "XuetangFragment"},
                {"说税", "SaidtaxFragment"}, {"申报", "ShenbaoFragment"}, {"热门", "HotFragmentNew2"}};
        for (String[] column : columns) {
            host.click(column[0]);
            assertTrue(host.describe(), host.describe().endsWith(column[1]));
        }

        String[][] tabs = {{"tab_zixun", "YunshuiFragment_NoZSFWPT", "开票服务"}, {"tab_tingshui", "WenbaFragment", "一般纳税人如何进行增值税申报？"},
                {"tab_kecheng", "FuwuFragmentNew2", "网上申报"}, {"tab_wode", "WodeFragment", "点击登录"},
                {"tab_shouye", "ShouyeFragment", "热门"}};
        for (String[] tab : tabs) {
            host.click(tab[0]);
            assertTrue(host.describe(), host.describe().contains(tab[1]));
            assertTrue(host.screen(), host.until(() -> host.find(tab[2]) != null));
        }

        host.back();
        assertEquals("[再按一次退出应用程序]", host.toasts().toString());
        host.back();
        assertTrue(host.exited);
    }
}

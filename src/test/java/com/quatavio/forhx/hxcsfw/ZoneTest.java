/*
 * Checks the 申报 column and the 开票 zone from the main screen. Each zone chains a further set of
 * lists under a tab, and its items open detail, video, web-list or training screens. opens() taps
 * an item, waits for the target screen's text, and goes back, so each following tap starts from
 * the same zone. Each 更多 link is checked to land on the 问吧 fragment.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertTrue;

import com.quatavio.forhx.hxcsfw.Activity.KaipiaoActivity;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H1 申报 and I1 开票: the chained lists, each item to its screen, 更多 to the 问吧 tab. */
@RunWith(RobolectricTestRunner.class)
public class ZoneTest {

    /**
     * The text is polled with until, because the target screen may show its content only after
     * loading. The back() call restores the zone for the next opens() call.
     */
    private static void opens(Host host, String item, Class<? extends android.app.Activity> screen, String shown) {
        host.click(item);
        host.top(screen);
        assertTrue(host.screen(), host.until(() -> host.screen().contains(shown)));
        host.back();
    }

    @Test
    public void shenbaoColumnChainsItsListsAndOpensEachItem() {
        Host host = Steps.mainScreen();
        host.click("申报");
        assertTrue(host.screen(), host.until(() -> host.find("小规模纳税人财务报表报送") != null));
        assertTrue(host.screen(), host.find("一般纳税人如何进行增值税申报？") != null && host.find("税控开票软件操作培训") != null);
        // The section key must be in the app's news cache by the time its list shows.
        assertTrue(MyApplication.getNewsCache().get("shenbao_xgmnsr").contains("小规模纳税人增值税申报指引"));

        // 申报处理 loads a further chained set of lists: the video 发票管理实务 and the question 增值税税率有哪几档？.
        host.click("申报处理");
        assertTrue(host.screen(), host.until(() -> host.find("发票管理实务") != null));
        assertTrue(host.screen(), host.find("增值税税率有哪几档？") != null);
        opens(host, "shenbao_wz_bbtxt1", WebBasiceDetailActivity.class, "[web] http://www.service.example/faq/202.html");
        opens(host, "发票管理实务", VideoPlayActivity.class, "发票管理实务");
        opens(host, "tv_autitle", WebBasiceDetailActivity.class, "[web] http://www.service.example/faq/201.html");
        opens(host, "一般纳税人附加税费申报", WebBasiceDetailActivity.class, "[web] http://www.service.example/sb/332.html");
        opens(host, "shenbao_xgmnsrgd_lin", WebBasiceActivity.class, "/wapfww/list?type=tbznxgm");
        opens(host, "用户注册", WebBasiceDetailActivity.class, "新户指引");

        // The 更多 link lands on a fragment whose name ends in WenbaFragment, and a 申报 question from
        // that list shows there.
        host.click("shenbao_gengduotxt");
        assertTrue(host.describe(), host.describe().endsWith("WenbaFragment"));
        assertTrue(host.screen(), host.until(() -> host.find("申报表填写错误如何更正？") != null));
    }

    @Test
    public void kaipiaoZoneTrainingQuestionsAndMore() {
        Host host = Steps.mainScreen();
        host.click("tab_kecheng");
        host.click("ll_skkp");
        host.top(KaipiaoActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("税控盘初始化失败怎么办？") != null));
        assertTrue(host.screen(), host.find("税控开票软件操作培训") != null && host.find("发票管理实务") != null);

        host.click("开具发票");
        assertTrue(host.screen(), host.until(() -> host.find("如何开具红字发票？") != null));
        assertTrue(MyApplication.getNewsCache().get("kaipiao_kpwbfpkj").contains("如何开具红字发票？"));
        opens(host, "如何开具红字发票？", WebBasiceDetailActivity.class, "[web] http://www.service.example/faq/204.html");
        opens(host, "发票管理实务", VideoPlayActivity.class, "发票管理实务");
        opens(host, "开票培训", VideoPlayActivity.class, "税控开票软件操作培训");
        // "[web] " only checks that a web view was shown, whatever address it loaded.
        opens(host, "安装说明", WebBasiceDetailActivity.class, "[web] ");
        opens(host, "发票红冲", WebBasiceDetailActivity.class, "[web] ");
        opens(host, "tv_zxpx_more", XuetangListActivity.class, "税控开票软件操作培训");

        host.click("tv_kpwb_more");
        assertTrue(host.describe(), host.describe().endsWith("WenbaFragment"));
        assertTrue(host.screen(), host.until(() -> host.find("如何开具红字发票？") != null));
    }
}

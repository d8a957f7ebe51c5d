/*
 * Drives the headhunter's my tab pages end to end under Robolectric. Each test scripts JSON
 * replies on a shared test API server, opens a page through the my tab's protocol route, and then
 * checks both the requests the page sends and the texts it shows. One server serves the whole
 * class and is reset before every test, and every test signs out afterwards, so each test starts
 * from the same state. StartDriver follows a click to the activity it started and reads screens as
 * lists of visible texts.
 */
package com.mitera.hunter.component.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.pay.AlipayLauncher;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.module.position.Employer;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;
import com.mitera.hunter.common.sub.HunterPositionNameEditActivity;
import com.mitera.hunter.component.interview.HInterviewHistoryActivity;
import com.mitera.hunter.component.interview.HunterInterviewArrangeActivity;
import com.mitera.hunter.component.job.HunterJobManageActivity;
import com.mitera.hunter.component.pay.HunterPayActivity;
import com.mitera.hunter.component.job.HunterJobPostActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/** The headhunter's my tab and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterMyPagesTest {

    /**
     * Shared by every test and started once for the class, so the reset in setUp is what keeps one
     * test's replies from leaking into the next.
     */
    private static TestApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Resets the shared server before this test's own replies are set; the recommendations
        // setup comes after the reset.
        api.reset();
        HunterDriver.noRecommendations(api);
    }

    @After
    public void signOut() {
        // JUnit runs this after every test, whether it passed or failed, so a signed-in session
        // never carries into the next test.
        HunterDriver.signOut();
    }

    /** Switches to the headhunter identity and opens the page that the my tab's protocol names. */
    private Activity openFromMyTab(String type) throws Exception {
        return HunterDriver.route(HunterDriver.myTab(api), type, null);
    }

    @Test
    public void collectedJobSeekersListWhatTheServerAnswers() throws Exception {
        // Two cards with hasMore false make one complete page; the securityId of a card, not its
        // geekId, is what the later resume request carries.
        api.reply(HunterApiUrls.geekResumeCollectList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + "{\"securityId\":\"s31\",\"geekId\":31,\"geekName\":\"Zhang San\",\"geekDesc\":{\"content\":\"Java, 5 years\"}},"
                + "{\"securityId\":\"s32\",\"geekId\":32,\"geekName\":\"Li Si\",\"geekDesc\":{\"content\":\"Go, 3 years\"}}]}}");
        Activity page = openFromMyTab("hunterCollectGeek");

        assertEquals(HMyCollectGeekActivity.class, page.getClass());
        // The first load asks for page 1.
        assertEquals("1", api.last(HunterApiUrls.geekResumeCollectList).param("page"));
        List<String> texts = StartDriver.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhang San", "Li Si")));

        // Tapping the second card's name opens the resume pager for that card.
        StartDriver.clickText(page.getWindow().getDecorView(), "Li Si");
        Activity resume = StartDriver.follow(page, 2000);
        assertEquals(com.mitera.hunter.component.resume.HunterGeekResumePagerActivity.class, resume.getClass());
        // The check scans every recorded geekDetail request, not only the last, for the tapped
        // card's s32.
        assertTrue("the clicked card's resume is asked for",
                api.all(HunterApiUrls.geekDetail).stream().anyMatch(r -> "s32".equals(r.param("securityId"))));
    }

    @Test
    public void collectedJobSeekersAskAgainForThePageThatFailed() throws Exception {
        // hasMore true on the first page keeps load-more open, so the next autoLoadMore asks for
        // the following page.
        api.reply(HunterApiUrls.geekResumeCollectList, "{\"code\":0,\"zpData\":{\"hasMore\":true,\"geekCardList\":["
                + "{\"securityId\":\"s31\",\"geekId\":31,\"geekName\":\"Zhang San\",\"geekDesc\":{\"content\":\"Java, 5 years\"}}]}}");
        Activity page = openFromMyTab("hunterCollectGeek");
        ZPUIRefreshLayout refresh = page.findViewById(R.id.layout_refresh);
        // Waits until the first load ends, so the request awaited below can only come from
        // load-more.
        StartDriver.waitFor(() -> !refresh.isRefreshing(), 10000);

        // From now on the list request fails with code 1.
        api.reply(HunterApiUrls.geekResumeCollectList, "{\"code\":1,\"message\":\"Network busy\"}");
        // Clearing the recorded requests makes awaitRequest return the load-more request rather
        // than the first page's.
        api.server.clearRequests();
        assertTrue(refresh.autoLoadMore());
        // After page 1 succeeded, load-more asks for page 2, which fails.
        assertEquals("2", api.server.awaitRequest(TestApi.path(HunterApiUrls.geekResumeCollectList), 10000).param("page"));
        // Waits for the failed load to settle before another load-more is started.
        StartDriver.waitFor(() -> !refresh.isLoading(), 10000);

        // The retry succeeds and ends the list with hasMore false.
        api.reply(HunterApiUrls.geekResumeCollectList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + "{\"securityId\":\"s32\",\"geekId\":32,\"geekName\":\"Li Si\",\"geekDesc\":{\"content\":\"Go, 3 years\"}}]}}");
        api.server.clearRequests();
        assertTrue(refresh.autoLoadMore());
        // Page 2 is asked again, not page 3, so a failed load must not advance the page counter:
        // page 1 succeeds, page 2 fails, and page 2 is requested again.
        assertEquals("2", api.server.awaitRequest(TestApi.path(HunterApiUrls.geekResumeCollectList), 10000).param("page"));
    }

    @Test
    public void toolsMallListsItemsAndATapOnANameOpensTheTool() throws Exception {
        // Only the second item carries a toUrl, of type hunterToolsItem with itemtype chatItem,
        // and tapping that item's name is what opens a tool page.
        api.reply(HunterApiUrls.itemMall, "{\"code\":0,\"zpData\":{\"items\":["
                + "{\"name\":\"Job Top\",\"itemDesc\":\"Top of the list\"},"
                + "{\"name\":\"Chat Privilege\",\"itemDesc\":\"More chats\",\"itemType\":\"chatItem\","
                + "\"toUrl\":\"bosszp://bradelia.app/openwith?type=hunterToolsItem&itemtype=chatItem\"}]}}");
        // The tool page asks for its meals as soon as it starts, so this reply is set before the
        // tap.
        api.reply(HunterApiUrls.itemChatChat, "{\"code\":0,\"zpData\":{\"name\":\"Chat Privilege\",\"setMeals\":["
                + "{\"itemId\":501,\"actualAmount\":3000,\"originPrice\":3000,\"count\":10,\"checked\":true}]}}");
        Activity page = openFromMyTab("hunterPropsMall");

        assertEquals(HMyToolsMallActivity.class, page.getClass());
        List<String> texts = StartDriver.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Job Top", "Chat Privilege")));

        StartDriver.clickText(page.getWindow().getDecorView(), "Chat Privilege");
        Activity tool = StartDriver.follow(page, 2000);
        assertEquals(HMyItemMallPrivilegeActivity.class, tool.getClass());
        // The opened privilege page has asked itemChatChat for its meals.
        assertNotNull(api.last(HunterApiUrls.itemChatChat));
    }

    @Test
    public void changedEmailAsksTheServerForACode() throws Exception {
        Activity page = openFromMyTab("hunterEmailChange");
        assertEquals(HMyEmailActivity.class, page.getClass());
        TextView input = page.findViewById(R.id.et_activity_email);

        // A text that is not shaped like an email address must be refused on the page itself.
        input.setText("not-an-email");
        StartDriver.click(((AppTitleView) page.findViewById(R.id.title_view)).getTvBtnAction());
        // Letting the looper run idle first makes the missing request below meaningful.
        StartDriver.idle();
        assertNull(api.last(HunterApiUrls.emailValidSendCode));

        // A well-formed address goes out as the email parameter, and the page moves on to
        // HMyCheckEmailActivity.
        input.setText("wu@talent.example");
        StartDriver.click(((AppTitleView) page.findViewById(R.id.title_view)).getTvBtnAction());
        Activity next = StartDriver.follow(page, 2000);
        assertEquals("wu@talent.example", api.last(HunterApiUrls.emailValidSendCode).param("email"));
        assertEquals(HMyCheckEmailActivity.class, next.getClass());
    }

    @Test
    public void jobPostRefusesAnEmptyFormAndTakesTheNameFromItsEditScreen() throws Exception {
        // These suggestions are served for whatever name is typed on the edit screen.
        api.reply(HunterApiUrls.jobNameSuggest, "{\"code\":0,\"zpData\":{\"jobNameSuggest\":["
                + "{\"suggestName\":\"Java Lead Engineer\",\"highlightItem\":{\"highlightList\":[]}},"
                + "{\"suggestName\":\"Java Leader\",\"highlightItem\":{\"highlightList\":[]}}]}}");
        Activity post = openFromMyTab("hunterEditAddJob");
        assertEquals(HunterJobPostActivity.class, post.getClass());

        // Saving with nothing filled in stops at the first missing field, the job name, with a
        // toast.
        StartDriver.click(((AppTitleView) post.findViewById(R.id.title_view)).getTvBtnAction());
        StartDriver.idle();
        assertEquals("请输入职位名称", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = post.findViewById(R.id.rv_list);
        // The second row of the form list opens the name edit screen.
        StartDriver.click(rows.getChildAt(1).findViewById(R.id.item_view));
        Activity name = StartDriver.follow(post, 1500);
        assertEquals(HunterPositionNameEditActivity.class, name.getClass());
        ((TextView) name.findViewById(R.id.et_input)).setText("Java Lead");
        // Following after typing lets the suggest request go out with the typed text as its name
        // parameter.
        StartDriver.follow(name, 1500);
        assertEquals("Java Lead", api.last(HunterApiUrls.jobNameSuggest).param("name"));
        List<String> texts = StartDriver.texts(name.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Java Lead Engineer", "Java Leader")));

        // The title action confirms the typed name.
        StartDriver.click(((AppTitleView) name.findViewById(R.id.title_view)).getTvBtnAction());
        // Employer.handBack is what brings the edit screen's result back to the post page;
        // Robolectric does not pass activity results by itself.
        Employer.handBack(post, name);
        // With the name filled in, saving now stops at the next missing field, the job type, and
        // the form still shows the name.
        StartDriver.click(((AppTitleView) post.findViewById(R.id.title_view)).getTvBtnAction());
        StartDriver.idle();
        assertEquals("请填写职位类型", ShadowToast.getTextOfLatestToast());
        assertTrue(StartDriver.texts(post.getWindow().getDecorView()).contains("Java Lead"));
    }

    @Test
    public void managedJobsListAndTheChosenFilterReachesTheListRequest() throws Exception {
        // In each filter group, the entry coded -1 is the one named as all; brand 77 and status 0
        // are the choices picked below.
        api.reply(HunterApiUrls.jobManageFilter, "{\"code\":0,\"zpData\":{"
                + "\"brands\":[{\"code\":\"-1\",\"name\":\"All companies\"},{\"code\":\"77\",\"name\":\"Talent Co\"}],"
                + "\"positions\":[{\"code\":\"-1\",\"name\":\"All classes\"}],"
                + "\"status\":[{\"code\":\"-1\",\"name\":\"All states\"},{\"code\":\"0\",\"name\":\"Online\"}]}}");
        api.reply(HunterApiUrls.jobManageList, "{\"code\":0,\"zpData\":{\"jobsInfo\":["
                + "{\"jobId\":902,\"jobName\":\"Go Lead\",\"positionName\":\"Go\",\"status\":0}]}}");
        Activity manage = openFromMyTab("hunterPosiManager");
        assertEquals(HunterJobManageActivity.class, manage.getClass());
        List<String> texts = StartDriver.texts(manage.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Java Lead", "Go Lead")));

        // The title action starts the filter page for a result. Robolectric only records that
        // start, so the intent is taken from the shadow and launched by hand.
        StartDriver.click(((AppTitleView) manage.findViewById(R.id.title_view)).getTvBtnAction());
        Intent filterIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        Activity filter = StartDriver.start(filterIntent);
        StartDriver.follow(filter, 1000);
        // Picks the second brand and the online status, then confirms with the button in the
        // bottom bar.
        StartDriver.clickText(filter.getWindow().getDecorView(), "Talent Co");
        StartDriver.clickText(filter.getWindow().getDecorView(), "Online");
        StartDriver.clickText(filter.findViewById(R.id.bbv_btn), "确定");
        // Hands the filter's result code and intent to the manage page, which Robolectric would
        // not do on its own.
        shadowOf(manage).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        StartDriver.follow(manage, 1500);

        // The list is requested again with the chosen codes, brand 77 and status 0.
        ApiServerStub.Recorded request = api.last(HunterApiUrls.jobManageList);
        assertNotNull(request);
        assertEquals("77", request.param("brand"));
        assertEquals("0", request.param("status"));
        // After filtering, only the reply's single job is listed.
        texts = StartDriver.texts(manage.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Go Lead"));
        assertTrue(texts.toString(), !texts.contains("Java Lead"));
    }

    @Test
    public void notifySwitchSendsTheChangeAndKeepsItOnlyWhenTheServerTakesIt() throws Exception {
        Activity main = HunterDriver.myTab(api);
        // Reaches the notification settings through the my tab's setting icon and then the
        // settings row that names them.
        StartDriver.click(main.findViewById(R.id.iv_my_setting));
        Activity settings = StartDriver.follow(main, 1500);
        assertEquals(HMySettingActivity.class, settings.getClass());
        StartDriver.clickText(settings.getWindow().getDecorView(), "通知设置");
        Activity notify = StartDriver.follow(settings, 1500);
        assertEquals(HNotifySettingActivity.class, notify.getClass());
        android.widget.CompoundButton sms = notify.findViewById(R.id.switch_sms_notify);
        // The switch's starting state is read, not assumed, so both checks hold whichever way it
        // starts.
        boolean before = sms.isChecked();

        // The server refuses this change with code 1.
        api.reply(HunterApiUrls.notifySettingUpdate, "{\"code\":1,\"message\":\"busy\"}");
        StartDriver.click(notify.findViewById(R.id.switch_sms_notify_container));
        StartDriver.follow(notify, 1500);
        assertEquals("101", api.last(HunterApiUrls.notifySettingUpdate).param("notifyType"));
        // The refused request still sent notifyType 101, but the switch keeps its state.
        assertEquals("a refused change leaves the switch", before, sms.isChecked());

        // This time the server accepts the change with code 0.
        api.reply(HunterApiUrls.notifySettingUpdate, "{\"code\":0}");
        StartDriver.click(notify.findViewById(R.id.switch_sms_notify_container));
        StartDriver.follow(notify, 1500);
        // settingType is 5 when the switch was on before and 4 when it was off; for example, a
        // switch that started on sends "5".
        assertEquals(before ? "5" : "4", api.last(HunterApiUrls.notifySettingUpdate).param("settingType"));
        // Only an accepted update leaves the switch flipped.
        assertEquals(!before, sms.isChecked());
    }

    @Test
    public void interviewScheduleListsInterviewsAndItsHistoryPages() throws Exception {
        // The schedule reply holds two interviews built by interview().
        api.reply(HunterApiUrls.interviewSchedule, "{\"code\":0,\"zpData\":{\"interviewList\":["
                + interview(71, "Zhang San", "10:00") + "," + interview(72, "Li Si", "15:00") + "]}}");
        // The history groups its interviews by date string, and lastAppointmentTime 0 comes with
        // hasMore false.
        api.reply(HunterApiUrls.interviewHistory, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"lastAppointmentTime\":0,"
                + "\"interviewHistoryList\":[{\"dateStr\":\"Monday\",\"interviewList\":[" + interview(61, "Wang Wu", "09:00")
                + "]}]}}");
        Activity arrange = openFromMyTab("hunterInterManager");
        assertEquals(HunterInterviewArrangeActivity.class, arrange.getClass());
        List<String> texts = StartDriver.texts(arrange.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhang San", "Li Si")));

        // Tapping the history entry's text opens the history page.
        StartDriver.clickText(arrange.getWindow().getDecorView(), "历史面试");
        Activity history = StartDriver.follow(arrange, 1500);
        assertEquals(HInterviewHistoryActivity.class, history.getClass());
        // The first history request sends appointmentTime 0.
        assertEquals("0", api.last(HunterApiUrls.interviewHistory).param("appointmentTime"));
        assertTrue(StartDriver.texts(history.getWindow().getDecorView()).toString(),
                StartDriver.texts(history.getWindow().getDecorView()).contains("Wang Wu"));
    }

    /**
     * Builds one interview JSON object whose geekId is the id plus 100, so interview(71, ...)
     * gives geekId 171; every entry has the same job name and status 1.
     */
    private static String interview(long id, String geek, String time) {
        return "{\"interviewId\":" + id + ",\"geekId\":" + (id + 100) + ",\"geekName\":\"" + geek
                + "\",\"appointmentTimeStr\":\"" + time + "\",\"jobName\":\"Java Lead\",\"status\":1}";
    }

    @Test
    public void buyingAChatPrivilegeEndsUnpaid() throws Exception {
        // The only meal comes already checked, so buying needs no choice and orders item 501.
        api.reply(HunterApiUrls.itemChatChat, "{\"code\":0,\"zpData\":{\"name\":\"Chat Privilege\",\"setMeals\":["
                + "{\"itemId\":501,\"actualAmount\":3000,\"originPrice\":3000,\"count\":10,\"checked\":true}]}}");
        // Order creation returns bizParam biz-501, which the pay step must send back as bzbParam.
        api.reply(HunterApiUrls.itemOrderCreate, "{\"code\":0,\"zpData\":{\"bizParam\":\"biz-501\"}}");
        api.reply(HunterApiUrls.bzbOrder, "{\"code\":0,\"zpData\":{\"status\":3,\"bzbChannel\":1,"
                + "\"orderId\":\"order-9\",\"orderStr\":\"signed-order\"}}");
        // Opens the privilege page directly by protocol type, with itemtype chatItem, without
        // going through the mall.
        Activity privilege = HunterDriver.open(api, "hunterToolsItem", java.util.Collections.singletonMap("itemtype", "chatItem"));
        assertEquals(HMyItemMallPrivilegeActivity.class, privilege.getClass());

        StartDriver.click(privilege.findViewById(R.id.btn_buy));
        Activity pay = StartDriver.follow(privilege, 2000);
        // The checked meal's itemId is what the order creation request carries.
        assertEquals("501", api.last(HunterApiUrls.itemOrderCreate).param("itemId"));
        assertEquals(HunterPayActivity.class, pay.getClass());
        StartDriver.click(pay.findViewById(R.id.btn_pay));
        StartDriver.follow(pay, 1500);

        assertEquals("biz-501", api.last(HunterApiUrls.bzbOrder).param("bzbParam"));
        // The last toast is the launcher's NOT_AVAILABLE text, so the purchase stops with the
        // order unpaid.
        assertEquals(AlipayLauncher.NOT_AVAILABLE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatPrivilegeWithNoMealCheckedAsksForAChoiceOnBuy() throws Exception {
        // Neither meal sets checked, so nothing is chosen when the page opens.
        api.reply(HunterApiUrls.itemChatChat, "{\"code\":0,\"zpData\":{\"name\":\"Chat Privilege\",\"setMeals\":["
                + "{\"itemId\":501,\"actualAmount\":3000,\"originPrice\":3000,\"count\":10},"
                + "{\"itemId\":502,\"actualAmount\":9000,\"originPrice\":9000,\"count\":30}]}}");
        Activity privilege = HunterDriver.open(api, "hunterToolsItem", java.util.Collections.singletonMap("itemtype", "chatItem"));
        assertEquals(HMyItemMallPrivilegeActivity.class, privilege.getClass());
        StartDriver.idle();
        List<String> texts = StartDriver.texts(privilege.getWindow().getDecorView());
        // Each meal's count shows as a number with a unit suffix: 10 and 30.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("10个", "30个")));

        StartDriver.click(privilege.findViewById(R.id.btn_buy));
        StartDriver.idle();
        // Buying with no meal chosen is refused with a toast that asks for a choice.
        assertEquals("请选择权益", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersListAndTheWalletRefusesAnEmptyAmount() throws Exception {
        // Two orders with wallet true, listed on the mall's bought-record page.
        api.reply(HunterApiUrls.itemOrderList, "{\"code\":0,\"zpData\":{\"wallet\":true,\"orders\":["
                + "{\"orderType\":\"Job Top\",\"bzbTime\":\"2026-12-01\",\"bzbAmout\":\"30\"},"
                + "{\"orderType\":\"Exposure Card\",\"bzbTime\":\"2026-12-02\",\"bzbAmout\":\"50\"}]}}");
        // The balance of 2000 is what the wallet later shows as 20.00, the most that can be
        // claimed.
        api.reply(HunterApiUrls.getWallet, "{\"code\":0,\"zpData\":{\"hasPassword\":true,\"hasBindWx\":false,"
                + "\"userWallet\":{\"balance\":2000}}}");
        // Both records come on page 1 with hasMore false; their incomeExpend values are 0 and 1.
        api.reply(HunterApiUrls.getWalletRecord, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"beanList\":["
                + "{\"title\":\"Refund of Job Top\",\"timeStr\":\"2026-12-03\",\"amount\":3000,\"incomeExpend\":0},"
                + "{\"title\":\"Withdrawn\",\"timeStr\":\"2026-12-04\",\"amount\":1000,\"incomeExpend\":1}]}}");
        Activity mall = openFromMyTab("hunterPropsMall");
        // The mall's bought-record row opens the order list.
        StartDriver.click(mall.findViewById(R.id.rl_bought_record));
        Activity orders = StartDriver.follow(mall, 1500);
        assertEquals(HMyOrderActivity.class, orders.getClass());
        List<String> texts = StartDriver.texts(orders.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Job Top", "Exposure Card")));

        // The order list's title action opens the wallet page.
        StartDriver.click(((AppTitleView) orders.findViewById(R.id.title_view)).getTvBtnAction());
        Activity wallet = StartDriver.follow(orders, 1500);
        assertEquals(HReceiveRefundActivity.class, wallet.getClass());
        assertEquals("1", api.last(HunterApiUrls.getWalletRecord).param("page"));
        texts = StartDriver.texts(wallet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Refund of Job Top", "Withdrawn")));
        // The hint carries the balance of 2000 formatted as 20.00.
        assertTrue(((TextView) wallet.findViewById(R.id.et_input_amount)).getHint().toString(),
                ((TextView) wallet.findViewById(R.id.et_input_amount)).getHint().toString().contains("20.00"));
        // An empty amount is refused with a toast saying the amount must be above 0.
        StartDriver.click(wallet.findViewById(R.id.tv_receive_refund_now));
        assertEquals("领取金额必须大于0", ShadowToast.getTextOfLatestToast());
        ((TextView) wallet.findViewById(R.id.et_input_amount)).setText("30");
        // Typing 30, which is above 20.00, shows the over-limit notice and disables the claim
        // button.
        assertEquals("领取金额超限", ((TextView) wallet.findViewById(R.id.tv_limit_refund_notice)).getText().toString());
        assertTrue(!wallet.findViewById(R.id.tv_receive_refund_now).isEnabled());
        // The take-all button fills in the whole balance, 20.00.
        StartDriver.click(wallet.findViewById(R.id.tv_receive_refund_all));
        assertEquals("20.00", ((TextView) wallet.findViewById(R.id.et_input_amount)).getText().toString());
        // With a valid amount, and hasBindWx false in the wallet reply, the tap starts
        // HunterWechatAuthorizationActivity for a result.
        StartDriver.click(wallet.findViewById(R.id.tv_receive_refund_now));
        assertEquals(HunterWechatAuthorizationActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

/*
 * Drives the headhunter's paid item pages and interview screens through Robolectric against a
 * local API server whose replies each test sets before it acts. One server is started for the
 * whole class; before each test it is reset and given empty recommendations, and after each test
 * the hunter is signed out. Two helpers reach shared starting points: a resume whose chat button
 * has been tapped, and Li Si's interview detail opened from the schedule. Where a page starts
 * another for a result, the tests take the started intent and deliver the result back themselves.
 * Each test then checks the page's texts and the parameters of the last recorded request.
 */
package com.mitera.hunter.component.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The headhunter's item pages (the job exposure card with its job choice) and an interview's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterItemPagesTest {

    /**
     * One server serves every test in the class and is stopped only after the last one, so each
     * test's state is cleared in setUp rather than by restarting the server.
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
        // Runs before any reply is set, so each test starts from the reset state; the empty
        // recommendations are added afterwards for screens that load them on start.
        api.reset();
        HunterDriver.noRecommendations(api);
    }

    @After
    public void signOut() {
        // Signing out after each test keeps the next test's switch to the hunter from reusing this
        // test's session.
        HunterDriver.signOut();
    }

    private static List<String> texts(Activity activity) {
        // Collects the texts shown anywhere in the activity's window; the assertions below search
        // this list and print it on failure.
        return StartDriver.texts(activity.getWindow().getDecorView());
    }

    /**
     * As the hunter, opens Zhang San's resume from the recommendations and taps its chat button,
     * the chat check answered with the reply given; returns the resume.
     */
    private static Activity chatFromResume(String chatPre) throws Exception {
        // A single recommended geek, Zhang San with securityId s31, so opening his resume is
        // unambiguous and the chat check later carries s31.
        api.reply(HunterApiUrls.recommendGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + "{\"securityId\":\"s31\",\"geekId\":31,\"geekName\":\"Zhang San\",\"jobId\":901}]}}");
        api.reply(HunterApiUrls.geekDetail, "{\"code\":0,\"zpData\":{\"geekDetailInfo\":{\"geekBaseInfoVO\":{\"userId\":31,"
                + "\"name\":\"Zhang San\"}},\"geekQuestInfoV2\":{}}}");
        // The caller's reply decides where the chat tap leads: an empty itemInfo list opens the
        // props page, while items with greeting jobs open a dialog, as the tests below show.
        api.reply(HunterApiUrls.geekChatPre, chatPre);
        Activity resume = HunterDriver.resume(api, "Zhang San");
        StartDriver.clickText(resume.getWindow().getDecorView(), "立即沟通");
        // Returns the resume, not what the tap opened; callers follow the resume themselves to
        // reach the next screen.
        return resume;
    }

    /** Opens the interview schedule from the screen, taps Li Si's interview and returns its detail. */
    private static Activity interviewOfLiSi(Activity main) throws Exception {
        // Routes from the main screen to the interview schedule, so the schedule reply must
        // already be set before this is called.
        Activity arrange = HunterDriver.route(main, "hunterInterManager", null);
        StartDriver.clickText(arrange.getWindow().getDecorView(), "Li Si");
        // Waits up to two seconds for the activity the tap starts, here the interview detail.
        return StartDriver.follow(arrange, 2000);
    }

    @Test
    public void exposureCardShowsTheJobAndTakesAnotherFromTheOnlineJobs() throws Exception {
        // Job 901 is checked, so the card first shows Java Lead; the single set meal 601 is the
        // one the order later carries.
        api.reply(HunterApiUrls.itemJobExposure, "{\"code\":0,\"zpData\":{\"name\":\"Exposure Card\",\"lid\":\"l1\","
                + "\"descs\":[{\"title\":\"More views\",\"desc\":\"x\"},{\"title\":\"Top\",\"desc\":\"y\"}],"
                + "\"jobInfo\":[{\"jobId\":\"901\",\"jobName\":\"Java Lead\",\"checked\":true},{\"jobId\":\"902\",\"jobName\":\"Go Lead\"}],"
                + "\"setMeals\":[{\"itemId\":601,\"actualAmount\":1000,\"originPrice\":2000,\"checked\":true}]}}");
        Map<String, String> params = new HashMap<>();
        params.put("itemtype", "jobExposure");
        params.put("jobId", "901");
        Activity card = HunterDriver.open(api, "hunterToolsItem", params);
        assertEquals(HJobExposureCardActivity.class, card.getClass());
        // The job id passed in the route parameters reaches the exposure request.
        assertEquals("901", api.last(HunterApiUrls.itemJobExposure).param("jobId"));
        assertTrue(texts(card).toString(), texts(card).containsAll(Arrays.asList("Exposure Card", "Java Lead")));

        // The change-job control is looked up in the row that holds the job name.
        android.view.View jobRow = (android.view.View) StartDriver.findText(card.getWindow().getDecorView(), "Java Lead").getParent();
        StartDriver.click(jobRow.findViewById(R.id.tv_change_position));
        Activity online = StartDriver.follow(card, 1500);
        // Taken here because receiveResult below needs this intent to match the pending request;
        // Robolectric does not carry a started activity's result back on its own.
        Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(HJobOnLineCanSellActivity.class, online.getClass());
        // Tapping Go Lead sets the online-jobs page's result, which is then delivered to the card.
        StartDriver.clickText(online.getWindow().getDecorView(), "Go Lead");
        shadowOf(card).receiveResult(pick, shadowOf(online).getResultCode(), shadowOf(online).getResultIntent());
        StartDriver.idle();
        // After the result arrives, the card shows the picked job.
        assertTrue(texts(card).toString(), texts(card).contains("Go Lead"));
        // The purchase is ordered for the picked job (and ends unpaid: the order has no payment parameters).
        StartDriver.click(card.findViewById(R.id.btn_buy));
        StartDriver.idle();
        // The buy tap starts the pay page for a result; the page is launched by hand from that
        // intent so that the order request is actually made.
        Intent pay = shadowOf(card).getNextStartedActivityForResult().intent;
        StartDriver.follow(StartDriver.start(pay), 2000);
        apiserver.ApiServerStub.Recorded order = api.last(HunterApiUrls.itemOrderCreate);
        // Worked: the checked set meal gives itemId 601 and the job picked from the online list
        // gives jobId 902, joined as 601|902; an unchanged card would have sent 901.
        assertEquals("601|902", order.param("itemId") + "|" + order.param("jobId"));
    }

    @Test
    public void scheduleRowOpensTheInterviewDetail() throws Exception {
        // Two interviews on the schedule, so the tap on Li Si must select the second row, id 72,
        // and not the first.
        api.reply(HunterApiUrls.interviewSchedule, "{\"code\":0,\"zpData\":{\"interviewList\":["
                + "{\"interviewId\":71,\"geekId\":171,\"geekName\":\"Zhang San\",\"appointmentTimeStr\":\"10:00\",\"status\":1},"
                + "{\"interviewId\":72,\"geekId\":172,\"geekName\":\"Li Si\",\"appointmentTimeStr\":\"15:00\",\"status\":1}]}}");
        api.reply(HunterApiUrls.interviewDetail, "{\"code\":0,\"zpData\":{\"interviewDetail\":{\"interviewId\":72,"
                + "\"geekId\":172,\"geekName\":\"Li Si\",\"appointmentTimeStr\":\"Friday 15:00\",\"address\":\"Room 5, Tower A\","
                + "\"jobName\":\"Go Lead\",\"status\":1}}}");
        Activity detail = interviewOfLiSi(HunterDriver.switchToHunter(api));
        assertEquals(com.mitera.hunter.component.interview.HunterInterViewDetailActivity.class, detail.getClass());
        // The detail request carries the interview id of the tapped row.
        assertEquals("72", api.last(HunterApiUrls.interviewDetail).param("interviewId"));
        // The heading, time, job and address come from the detail reply, not from the schedule
        // row; both action buttons are present for status 1.
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("与 Li Si 的面试", "Friday 15:00",
                "Go Lead", "Room 5, Tower A", "取消面试", "修改面试邀请")));
    }

    @Test
    public void finishedInterviewWithoutStatusTextOpensItsDetail() throws Exception {
        // Status 14 on both the row and the detail; the test checks that such a row still opens
        // the detail with its heading, time and job.
        api.reply(HunterApiUrls.interviewSchedule, "{\"code\":0,\"zpData\":{\"interviewList\":["
                + "{\"interviewId\":72,\"geekId\":172,\"geekName\":\"Li Si\",\"appointmentTimeStr\":\"15:00\",\"status\":14}]}}");
        api.reply(HunterApiUrls.interviewDetail, "{\"code\":0,\"zpData\":{\"interviewDetail\":{\"interviewId\":72,"
                + "\"geekId\":172,\"geekName\":\"Li Si\",\"appointmentTimeStr\":\"Friday 15:00\",\"address\":\"Room 5, Tower A\","
                + "\"jobName\":\"Go Lead\",\"status\":14}}}");
        Activity detail = interviewOfLiSi(HunterDriver.switchToHunter(api));
        assertEquals(com.mitera.hunter.component.interview.HunterInterViewDetailActivity.class, detail.getClass());
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("与 Li Si 的面试", "Friday 15:00", "Go Lead")));
    }

    @Test
    public void interviewIsInvitedAgainFromItsDetail() throws Exception {
        // The contact entry for friend 172 carries securityId c172, which the resent invite must
        // carry.
        api.reply(com.mitera.bradelia.config.AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + "{\"friendId\":172,\"friendSource\":0,\"name\":\"Li Si\",\"jobId\":902,\"jobName\":\"Go Lead\",\"securityId\":\"c172\"}]}}");
        api.reply(HunterApiUrls.interviewSchedule, "{\"code\":0,\"zpData\":{\"interviewList\":["
                + "{\"interviewId\":72,\"geekId\":172,\"geekName\":\"Li Si\",\"appointmentTimeStr\":\"15:00\",\"status\":1}]}}");
        api.reply(HunterApiUrls.interviewDetail, "{\"code\":0,\"zpData\":{\"interviewDetail\":{\"interviewId\":72,"
                + "\"geekId\":172,\"jobId\":902,\"geekName\":\"Li Si\",\"appointmentTimeStr\":\"Friday 15:00\",\"address\":\"Room 5, Tower A\","
                + "\"jobName\":\"Go Lead\",\"status\":1}}}");
        // Address 81 is checked, so it is shown first on the invite; 82 is the other choice.
        api.reply(HunterApiUrls.interviewAddressList, "{\"code\":0,\"zpData\":{\"addressList\":["
                + "{\"addressId\":81,\"completeAddress\":\"Room 5, Tower A\",\"checked\":true},{\"addressId\":82,\"completeAddress\":\"Hall 2, Tower B\"}]}}");
        // No bookings: the reply leaves appointTimes out.
        api.reply(HunterApiUrls.interviewAppointments, "{\"code\":0,\"zpData\":{}}");
        // The id 73 in this reply is what the invite page hands back as its result at the end.
        api.reply(HunterApiUrls.interviewInvite, "{\"code\":0,\"zpData\":{\"interviewId\":73}}");
        Activity main = HunterDriver.switchToHunter(api);
        // Set after switching so the explicit refresh below loads these jobs; job 901 carries
        // proxy company 55, which labels its entry in the job dialog and is sent with the new
        // address.
        api.reply(HunterApiUrls.userInfo, "{\"code\":0,\"zpData\":{\"hunterInfo\":{\"uid\":1001,\"name\":\"Hunter Wu\"},\"jobsInfo\":["
                + "{\"jobId\":901,\"jobName\":\"Java Lead\",\"status\":0,\"proxyCompany\":{\"proxyComId\":55,\"name4Hunter\":\"Acme Proxy\"}},"
                + "{\"jobId\":902,\"jobName\":\"Go Lead\",\"status\":0}]}}");
        com.mitera.hunter.foundation.service.ServiceManager.getInstance().getUserService().refreshUserInfo();
        // Opening the messages tab loads the contact list before the schedule is opened.
        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        StartDriver.follow(main, 2000);
        Activity detail = interviewOfLiSi(main);
        StartDriver.clickText(detail.getWindow().getDecorView(), "修改面试邀请");
        Activity invite = StartDriver.follow(detail, 2000);
        assertEquals(com.mitera.hunter.component.interview.HunterInterviewInviteActivity.class, invite.getClass());
        assertTrue(texts(invite).toString(), texts(invite).containsAll(Arrays.asList("修改与Li Si的面试邀请", "Go Lead", "Room 5, Tower A")));

        StartDriver.click(invite.findViewById(R.id.tv_change_job));
        StartDriver.idle();
        // The job dialog labels each entry as the job name, two spaces, a bar, two spaces and the
        // proxy company name; this tap picks job 901.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "Java Lead  |  Acme Proxy");
        StartDriver.follow(invite, 1500);
        // Changing the job reloads the address list for the new job id.
        assertEquals("901", api.last(HunterApiUrls.interviewAddressList).param("jobId"));
        StartDriver.click(invite.findViewById(R.id.tv_change_address));
        StartDriver.idle();
        android.app.Dialog sheet = StartDriver.dialog();
        // The sheet's "add": the new address page; its place search (map stand-in) finds nothing.
        StartDriver.click(sheet.findViewById(R.id.tv_address_add));
        Activity add = StartDriver.follow(invite, 1500);
        StartDriver.click(add.findViewById(R.id.bt_save_address));
        // Saving with no address chosen is refused with a toast, and the add page stays open.
        assertEquals("面试地址不可为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        StartDriver.click(add.findViewById(R.id.iv_select_address));
        Activity places = StartDriver.follow(add, 1500);
        ((android.widget.TextView) places.findViewById(R.id.et_input)).setText("Tower");
        StartDriver.idle();
        // The empty view shows because the search for Tower returns no places.
        assertEquals(android.view.View.VISIBLE, places.findViewById(R.id.empty_View).getVisibility());
        // A place handed back as the search rows hand it.
        com.amap.api.services.core.PoiItem place = new com.amap.api.services.core.PoiItem("p1",
                new com.amap.api.services.core.LatLonPoint(31.25, 121.5), "Tower C", "");
        place.setCityName("Shanghai");
        place.setAdName("Pudong ");
        // The place is delivered as the places page's result, keyed by that page's intent, the way
        // a tapped search row would return it.
        shadowOf(add).receiveResult(places.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra(com.mitera.bradelia.config.ConfigKeys.dataEntity, place));
        ((android.widget.TextView) add.findViewById(R.id.tv_address_detail)).setText("Floor 3");
        StartDriver.click(add.findViewById(R.id.bt_save_address));
        StartDriver.follow(add, 1500);
        apiserver.ApiServerStub.Recorded saved = api.last(HunterApiUrls.interviewAddressUpdate);
        // Worked: address is city name, area name and place title run together, Shanghai + "Pudong
        // " + Tower C, and the trailing space in the area name supplies the gap; addressId 0 marks
        // a new address, 31.25 comes from the place's point, and proxyComId 55 comes from the job
        // chosen above.
        assertEquals("ShanghaiPudong Tower C|Shanghai|Floor 3|0|31.25|55", String.join("|", saved.param("address"),
                saved.param("city"), saved.param("doorPlate"), saved.param("addressId"), saved.param("latitude"), saved.param("proxyComId")));
        // A successful save finishes the add page, whose result is then delivered to the invite by
        // hand.
        assertTrue(add.isFinishing());
        // Back on the invite, the open sheet is reloaded and offers the new address.
        api.reply(HunterApiUrls.interviewAddressList, "{\"code\":0,\"zpData\":{\"addressList\":["
                + "{\"addressId\":81,\"completeAddress\":\"Room 5, Tower A\",\"checked\":true},{\"addressId\":82,\"completeAddress\":\"Hall 2, Tower B\"},"
                + "{\"addressId\":83,\"completeAddress\":\"Tower C, Floor 3\"}]}}");
        shadowOf(invite).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        StartDriver.follow(invite, 1500);
        // The sheet stays open across the reload, so the new entry is tapped in the same dialog.
        assertTrue(sheet.isShowing());
        StartDriver.clickText(sheet.getWindow().getDecorView(), "Tower C, Floor 3");
        StartDriver.idle();
        assertTrue(texts(invite).toString(), texts(invite).containsAll(Arrays.asList("Java Lead", "Acme Proxy", "Tower C, Floor 3")));

        androidx.recyclerview.widget.RecyclerView days = invite.findViewById(R.id.interview_calendar_view);
        int today = 0;
        // The calendar's first cells can be earlier days, so the loop searches for the cell marked
        // today; the loop has no bound and relies on that cell being laid out.
        while (!StartDriver.texts(days.getChildAt(today)).contains("今天")) {
            today++;
        }
        // Taps the day after today, so the appointment time is later than now, which the time
        // assertion checks.
        StartDriver.click(days.getChildAt(today + 1));
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        StartDriver.click(invite.findViewById(R.id.btn_create));
        // Create opens a send confirmation, and the request is made only after it is accepted.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定发送");
        StartDriver.follow(invite, 1500);
        apiserver.ApiServerStub.Recorded sent = api.last(HunterApiUrls.interviewInvite);
        assertEquals("c172", sent.param("securityId"));
        assertEquals("901", sent.param("jobId"));
        assertEquals("83", sent.param("addressId"));
        // interviewId 72 marks a change to the existing interview; jobId 901 and addressId 83 are
        // the choices made above, not the detail's 902 and 81.
        assertEquals("72", sent.param("interviewId"));
        assertTrue(Long.parseLong(sent.param("appointmentTime")) > System.currentTimeMillis());
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        // The invite page's result carries the new id from the reply; a missing extra would read
        // as 0.
        assertEquals(73L, shadowOf(invite).getResultIntent().getLongExtra("interviewId", 0));
    }

    @Test
    public void chatWithoutItemsOpensThePropsPageWhosePurchaseChecksTheChatAgain() throws Exception {
        // Two items, with checked set meals 501 and 502; the buy below orders 501, the item on the
        // first page.
        api.reply(HunterApiUrls.itemChat, "{\"code\":0,\"zpData\":{\"items\":["
                + "{\"name\":\"Chat Card\",\"setMeals\":[{\"itemId\":501,\"actualAmount\":3000,\"originPrice\":3000,\"checked\":true}]},"
                + "{\"name\":\"Chat VIP\",\"setMeals\":[{\"itemId\":502,\"actualAmount\":9000,\"originPrice\":9000,\"checked\":true}]}]}}");
        // An empty itemInfo list in the chat check sends the hunter to the props page instead of a
        // chat.
        Activity resume = chatFromResume("{\"code\":0,\"zpData\":{\"itemInfo\":[]}}");
        Activity props = StartDriver.follow(resume, 2000);
        assertEquals(com.mitera.hunter.component.props.HPropsActivity.class, props.getClass());
        assertEquals("s31", api.last(HunterApiUrls.geekChatPre).param("securityId"));

        // Kept so that the props page's result can be delivered to the resume later.
        Intent opened = shadowOf(resume).getNextStartedActivityForResult().intent;
        StartDriver.follow(props, 1500);
        assertTrue(texts(props).toString(), texts(props).contains("Chat Card"));
        StartDriver.click(props.findViewById(R.id.btn_buy));
        StartDriver.idle();
        Intent pay = shadowOf(props).getNextStartedActivityForResult().intent;
        // Buying starts the business pay page for a result; it is checked by class name because it
        // has not been started yet.
        assertEquals(com.mitera.hunter.component.pay.HunterPayBusinessActivity.class.getName(), pay.getComponent().getClassName());
        // The stand-in's order reply holds no payment parameters: the order-exception page.
        Activity failed = StartDriver.follow(StartDriver.start(pay), 2000);
        assertEquals(com.mitera.hunter.component.pay.HunterPayFailedActivity.class, failed.getClass());
        // The order request carries the set meal of the first item.
        assertEquals("501", api.last(HunterApiUrls.itemOrderCreate).param("itemId"));
        assertTrue(texts(failed).toString(), texts(failed).toString().contains("订单异常"));
        // The pay stand-in never pays: the test hands back a paid result itself.
        shadowOf(props).receiveResult(pay, Activity.RESULT_OK,
                new Intent().putExtra(com.mitera.bradelia.config.ConfigKeys.dataBoolean, true));
        // A paid result finishes the props page, and its own result is then passed to the resume.
        assertTrue(props.isFinishing());
        // Cleared so that the chat check asserted after the result can only come from a new
        // request made on return.
        api.reset();
        shadowOf(resume).receiveResult(opened, shadowOf(props).getResultCode(), shadowOf(props).getResultIntent());
        StartDriver.follow(resume, 1500);
        // Returning from a paid purchase makes the resume repeat the chat check for the same geek.
        assertEquals("s31", api.last(HunterApiUrls.geekChatPre).param("securityId"));
    }

    @Test
    public void propsPagesKeepTheirItemsWhenThePageIsRecreated() throws Exception {
        api.reply(HunterApiUrls.itemChat, "{\"code\":0,\"zpData\":{\"items\":["
                + "{\"name\":\"Chat Card\",\"setMeals\":[{\"itemId\":501,\"actualAmount\":3000,\"originPrice\":3000,\"checked\":true}]},"
                + "{\"name\":\"Chat VIP\",\"setMeals\":[{\"itemId\":502,\"actualAmount\":9000,\"originPrice\":9000,\"checked\":true}]}]}}");
        Activity props = StartDriver.follow(chatFromResume("{\"code\":0,\"zpData\":{\"itemInfo\":[]}}"), 2000);
        StartDriver.follow(props, 1500);
        // A configuration change (rotation) recreates the page, and the system its pager's pages.
        props.recreate();
        StartDriver.follow(props, 1500);
        // The old reference still points to the destroyed instance, so the new one is read from
        // the app's current context.
        Activity again = (Activity) com.mitera.bradelia.base.App.getContext();
        assertTrue(again != props && again instanceof com.mitera.hunter.component.props.HPropsActivity);
        // Worked: actualAmount 3000 shows as ¥30 and 9000 as ¥90, so amounts are divided by 100
        // for display.
        assertTrue(texts(again).toString(), texts(again).containsAll(Arrays.asList("¥30", "¥90")));
    }

    @Test
    public void chatDialogsJobTagsOpenTheOnlineJobsWhosePickIsShown() throws Exception {
        // A non-empty itemInfo and two greeting jobs make the chat check open a dialog rather than
        // the props page; Java Lead is its first job.
        Activity resume = chatFromResume("{\"code\":0,\"zpData\":{\"itemInfo\":[{\"itemType\":1,\"title\":\"Free chat\"}],"
                + "\"greetingMsgJobInfo\":[{\"jobId\":901,\"jobName\":\"Java Lead\",\"salaryDesc\":\"20-30K\"},"
                + "{\"jobId\":902,\"jobName\":\"Go Lead\",\"salaryDesc\":\"25-35K\"}]}}");
        StartDriver.follow(resume, 1500);
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "Java Lead");
        Activity jobs = StartDriver.follow(resume, 1500);
        assertEquals(com.mitera.hunter.component.job.HunterJobOnlineListActivity.class, jobs.getClass());
        assertTrue(texts(jobs).toString(), texts(jobs).containsAll(Arrays.asList("在线职位", "Java Lead", "Go Lead")));
        // Tapping a job sets the list's result and finishes the list.
        StartDriver.clickText(jobs.getWindow().getDecorView(), "Go Lead");
        assertTrue(jobs.isFinishing());
        shadowOf(resume).receiveResult(jobs.getIntent(), shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        StartDriver.idle();
        List<String> shown = StartDriver.texts(StartDriver.dialog().getWindow().getDecorView());
        // After the result, the dialog shows Go Lead with its salary 25-35K and no longer shows
        // Java Lead.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Go Lead", "25-35K")) && !shown.contains("Java Lead"));
    }
}

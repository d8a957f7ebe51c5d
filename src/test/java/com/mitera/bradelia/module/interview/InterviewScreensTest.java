/*
 * Drives the interview screens of both the employer and the job seeker under Robolectric, against
 * two stub servers: TestApi for HTTP replies and ChatServerStub for chat messages pushed into an
 * open conversation. Each test queues replies, signs in as one role, reaches a screen by an app
 * link, a chat message button or the tabs, then clicks through it. It checks the parameters of the
 * recorded requests and the texts, dialogs and toasts shown. Both servers start once for the
 * class. Before each test the HTTP stub is reset, the chat stub's received messages are cleared
 * and the chat helper is renewed, and after each test the account is cleared. Small builders
 * produce the JSON of a job seeker's interview detail and of schedule rows. One shared helper
 * opens the employer's pending results, and another pushes an interview application into the chat
 * and opens it.
 */
package com.mitera.bradelia.module.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.utils.TimeFormatter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * The employer's interview results as the program opens them (the protocol link of unanswered
 * interviews): an interview is marked with one of the offered answers, the answer is sent, and
 * the lists show the result. Then the interviews' detail of both roles, the employer's invitation
 * and answer to an application from the chat, a shared invitation, forwarding to a colleague, and
 * the job seeker's schedule and records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class InterviewScreensTest {
    private static TestApi api;
    /**
     * Chat server stub used to push interview messages into an open chat; shared by all tests and
     * cleared of received messages before each.
     */
    private static ChatServerStub chat;
    /**
     * Appointment time in epoch milliseconds given to every schedule and record row; the records
     * test formats it with TimeFormatter.formatDate, so the expected day label comes from the same
     * formatter the screen is checked against.
     */
    private static final long INTERVIEW_TIME = 1779000000000L;

    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
        chat.stop();
    }

    @Before
    public void setUp() throws Exception {
        api.reset();
        chat.clearReceived();
        ChatDriver.newTest();
    }

    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void employerAcceptsInterviewAndResultShows() throws Exception {
        Activity results = openResults();

        assertEquals(InterviewResultActivity.class, results.getClass());
        List<String> texts = StartDriver.texts(results.getWindow().getDecorView());
        // "与Zhang San的面试" is built from geekName in the pending-list reply queued by openResults,
        // and "待处理 1人" from its pendingCount of 1.
        assertTrue(texts.toString(), texts.contains("与Zhang San的面试"));
        assertTrue(texts.toString(), texts.contains("待处理 1人"));

        StartDriver.clickText(results.getWindow().getDecorView(), "合适");
        Dialog confirm = StartDriver.dialog();
        // Queued after the confirm dialog opens but before confirming, so the reload that follows
        // the feedback sees no pending rows and one handled, which the assertions below rely on.
        api.reply(AppConfig2.URL_INTERVIEW_PENDING_LIST, "{\"code\":0,\"pendingCount\":0,\"handledCount\":1,\"resultList\":[]}");
        StartDriver.clickText(confirm.getWindow().getDecorView(), "确定");
        StartDriver.follow(results, 1500);

        // Interview 71 is the only row of the pending list; feedback "1" is the optionId of the
        // "合适" option in that row's bossQuestion.
        assertEquals("71", api.last(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK).param("interviewId"));
        assertEquals("1", api.last(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK).param("feedback"));
        texts = StartDriver.texts(results.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("已处理 1人"));
        assertTrue(texts.toString(), !texts.contains("与Zhang San的面试"));
    }

    @Test
    public void refusedAnswerShowsServerMessageAndKeepsTheInterview() throws Exception {
        Activity results = openResults();
        // The feedback is refused here; the screen must keep the row and only show the message.
        api.reply(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK, "{\"code\":1,\"message\":\"Interview already closed\"}");
        StartDriver.clickText(results.getWindow().getDecorView(), "不合适");
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        StartDriver.follow(results, 1500);

        // Feedback "2" is the optionId of "不合适" in the same question.
        assertEquals("2", api.last(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK).param("feedback"));
        assertEquals("Interview already closed", ShadowToast.getTextOfLatestToast());
        // Only the first load of the pending list is recorded, so a refused answer does not
        // trigger a reload.
        assertEquals("the list is not asked again", 1, api.all(AppConfig2.URL_INTERVIEW_PENDING_LIST).size());
        assertTrue(StartDriver.texts(results.getWindow().getDecorView()).contains("与Zhang San的面试"));
    }

    // Interviews' detail, invitation, schedule and records.

    @Test
    public void employerDetailTakesResultAndRemark() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // Queued after sign-in but before the link is handled, which is when the detail screen
        // requests it.
        api.reply(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_DETAIL, "{\"code\":0,\"interviewDetail\":{\"interviewId\":71,"
                + "\"geekId\":31,\"jobId\":901,\"status\":8,\"type\":1,\"securityId\":\"s31\",\"affiliation\":{"
                + "\"interviewerName\":\"Zhang San\",\"statusDesc\":\"待评价\",\"appointmentTimeStr\":\"05-20 14:00\","
                + "\"position\":\"Java\",\"salary\":\"15-25K\"}}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewdetail&interviewid=71&securityId=s31").handleProtocol();
        Activity detail = StartDriver.follow(main, 2000);

        assertEquals("71", api.last(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_DETAIL).param("interviewId"));
        List<String> texts = StartDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("与Zhang San的面试"));
        // The line joins position and salary from the affiliation with a full-width comma: "Java"
        // and "15-25K" give "Java，15-25K".
        assertTrue(texts.toString(), texts.contains("Java，15-25K"));
        assertTrue(texts.toString(), texts.contains("待评价"));

        // The feedback reply carries a new status description and two default labels; the
        // description replaces "待评价" on the screen and the labels appear in the remark dialog that
        // follows.
        api.reply(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK, "{\"code\":0,\"status\":13,\"statusDesc\":\"已评价\","
                + "\"info\":{\"defaultLabels\":[\"守时\",\"专业\"]}}");
        StartDriver.clickText(detail.getWindow().getDecorView(), "合适");
        StartDriver.follow(detail, 1500);
        assertEquals("6", api.last(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK).param("feedback"));
        assertTrue(StartDriver.texts(detail.getWindow().getDecorView()).contains("已评价"));

        View remark = StartDriver.dialog().getWindow().getDecorView();
        StartDriver.clickText(remark, "守时");
        ((TextView) remark.findViewById(R.id.et_input)).setText("Good fit");
        StartDriver.click(remark.findViewById(R.id.btn_confirm));
        StartDriver.follow(detail, 1500);
        // Only "守时" was clicked, so the labels parameter holds that single label.
        assertEquals("守时", api.last(AppConfig2.URL_BOSS_INTERVIEW_MARK_GEEK).param("labels"));
        assertEquals("Good fit", api.last(AppConfig2.URL_BOSS_INTERVIEW_MARK_GEEK).param("note"));
        assertTrue("the detail closes once the remark is kept", detail.isFinishing());
    }

    @Test
    public void jobSeekerAcceptsInterviewFromDetail() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android"));
        // Detail with status 0 and description "待接受"; the screen shows the brand, the contact
        // built from name and bossTitle ("联系人：Wang · HR") and an accept button.
        api.reply(AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL, geekDetail(0, "待接受"));
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewdetail&interviewid=72").handleProtocol();
        Activity detail = StartDriver.follow(main, 2000);

        List<String> texts = StartDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Acme"));
        assertTrue(texts.toString(), texts.contains("联系人：Wang · HR"));
        assertTrue(texts.toString(), texts.contains("待接受"));

        // Both replies are queued before the click: the accept reply and a detail with status 1,
        // which the screen reloads once the answer is sent.
        api.reply(AppConfig2.URL_INTERVIEW_ACCEPT_OR_REJECT, "{\"code\":0,\"status\":1,\"statusDesc\":\"待面试\"}");
        api.reply(AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL, geekDetail(1, "待面试"));
        StartDriver.clickText(detail.getWindow().getDecorView(), "接受");
        StartDriver.follow(detail, 1500);

        assertEquals("1", api.last(AppConfig2.URL_INTERVIEW_ACCEPT_OR_REJECT).param("status"));
        assertEquals("72", api.last(AppConfig2.URL_INTERVIEW_ACCEPT_OR_REJECT).param("interviewId"));
        texts = StartDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("待面试"));
        // Once accepted, no text "接受" remains, which shows the accept button is gone.
        assertTrue(texts.toString(), !texts.contains("接受"));
    }

    @Test
    public void failedDetailShowsServerMessage() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android"));
        api.reply(AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL, "{\"code\":1,\"message\":\"Interview not found\"}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewdetail&interviewid=72").handleProtocol();
        Activity detail = StartDriver.follow(main, 2000);

        assertEquals("Interview not found", ShadowToast.getTextOfLatestToast());
        // A failed detail shows the server's message and no accept button.
        assertTrue(!StartDriver.texts(detail.getWindow().getDecorView()).contains("接受"));
    }

    @Test
    public void jobSeekerAnswersTheInterviewQuestionOfTwoOptions() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android"));
        api.reply(AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL, geekDetail(8, "待评价"));
        // A question flow with one question whose two options have ids 11 and 12; the screen shows
        // it in a dialog.
        api.reply(AppConfig2.URL_GEEK_CHECK_INTERVIEW_FLOW, "{\"code\":0,\"questionFlow\":{\"firstQuestId\":1,\"interviewId\":72,"
                + "\"questions\":[{\"type\":\"selectVertical\",\"questionId\":1,\"title\":\"Did the interview take place?\","
                + "\"options\":[{\"name\":\"Yes\",\"optionId\":11},{\"name\":\"No\",\"optionId\":12}]}]}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewdetail&interviewid=72").handleProtocol();
        StartDriver.follow(main, 2000);
        // The dialog appears after the detail loads, so the wait checks both that a dialog exists
        // and that it holds the question title.
        StartDriver.waitFor(() -> StartDriver.dialog() != null && StartDriver.findText(
                StartDriver.dialog().getWindow().getDecorView(), "Did the interview take place?") != null);

        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "Yes");
        ApiServerStub.Recorded sent = StartDriver.awaitRequest(api, AppConfig2.URL_COMMIT_INTERVIEW_ANSWER);
        // The answer maps the questionId to the chosen optionId: tapping "Yes" on question 1 gives
        // {"1":"11"} for interview 72.
        assertEquals("72|{\"1\":\"11\"}", sent.param("interviewId") + "|" + sent.param("answer"));
    }

    @Test
    public void employerInvitesFromChatWithJobAndDate() throws Exception {
        api.replyBossAccount();
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        api.reply(AppConfig2.URL_INTERVIEW_PHONE_NUMBER, "{\"code\":0,\"phone\":\"13800001111\"}");
        api.reply(AppConfig2.URL_BOSS_INTERVIEW_POST, "{\"code\":0,\"interviewId\":80,\"status\":0,\"statusDesc\":\"待接受\"}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        // A type 14 chat message with an interview body; the bottomText in its extend JSON becomes
        // the button text "约面试" that the test clicks.
        chat.push(ChatDriver.message(2001, 7401, ChatProtocol.TechwolfMessageBody.newBuilder().setType(14)
                .setInterview(ChatProtocol.TechwolfInterview.newBuilder().setCondition(1)
                        .setText("Zhao Geek would like an interview").setExtend("{\"bottomText\":\"约面试\"}"))));
        assertTrue(ChatDriver.waitForText(screen, "约面试"));
        StartDriver.clickText(screen.getWindow().getDecorView(), "约面试");
        Activity invite = StartDriver.follow(screen, 2000);

        assertEquals(InterviewCreateActivity2.class, invite.getClass());
        List<String> texts = StartDriver.texts(invite.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("邀请Zhao Geek参加面试"));
        // The phone line shows the number from the phone-number reply, and the same number goes
        // out as bossPhone.
        assertTrue(texts.toString(), texts.contains("联系电话  13800001111"));
        assertEquals("2001", api.last(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_STATUS).param("geekId"));
        StartDriver.click(invite.findViewById(R.id.tv_submit));
        // Submitting first with no time and then with no job checks the screen's order of required
        // fields: time is asked for before job.
        assertEquals("without a time nothing is sent", "请选择面试时间", ShadowToast.getTextOfLatestToast());

        RecyclerView days = invite.findViewById(R.id.rv_calendar);
        int today = 0;
        // Scans the calendar's day cells until one is labelled "今天"; the loop expects that label
        // on one of the laid-out children.
        while (!StartDriver.texts(days.getChildAt(today)).contains("今天")) {
            today++;
        }
        // Picking the day after today makes the appointment time later than now, which the check
        // on appointmentTime below relies on.
        StartDriver.click(days.getChildAt(today + 1));
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        StartDriver.click(invite.findViewById(R.id.tv_submit));
        assertEquals("请选择职位", ShadowToast.getTextOfLatestToast());

        StartDriver.click(invite.findViewById(R.id.tv_job));
        // Captures the job-picker start request so its result can be handed back by hand, since
        // Robolectric does not deliver activity results by itself.
        ShadowActivity.IntentForResult pick = shadowOf(invite).getNextStartedActivityForResult();
        Activity jobs = StartDriver.follow(invite, 1500);
        StartDriver.clickText(jobs.getWindow().getDecorView(), "Java");
        // Feeds the picker's result code and intent back to the invite screen, which is how the
        // picked job "Java" reaches it.
        shadowOf(invite).receiveResult(pick.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        ((TextView) invite.findViewById(R.id.et_addition)).setText("Bring your portfolio");
        StartDriver.click(invite.findViewById(R.id.tv_submit));
        StartDriver.follow(invite, 1500);

        ApiServerStub.Recorded sent = api.last(AppConfig2.URL_BOSS_INTERVIEW_POST);
        assertEquals("2001|901|Bring your portfolio|13800001111", String.join("|", sent.param("geekId"), sent.param("jobId"),
                sent.param("addition"), sent.param("bossPhone")));
        // Only the ordering is checked, since the exact time depends on today's date.
        assertTrue(Long.parseLong(sent.param("appointmentTime")) > System.currentTimeMillis());
        assertTrue(StartDriver.texts(StartDriver.dialog().getWindow().getDecorView()).contains("已邀约牛人面试，等待对方同意"));
    }

    @Test
    public void jobSeekerScheduleFromMyTabOpensAnInterview() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android"));
        // Two upcoming interviews and one awaiting a mark; the schedule groups them under "待参加的面试"
        // and "已结束的面试".
        api.reply(AppConfig2.URL_GEEK_INTERVIEW_ARRANGE, "{\"code\":0,\"interviewList\":[" + interview(72, "Acme", "待面试")
                + "," + interview(73, "Beta", "待面试") + "],\"unMarkInterview\":[" + interview(60, "Gamma", "待评价") + "]}");
        api.reply(AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL, geekDetail(1, "待面试"));
        StartDriver.click(main.findViewById(R.id.main_tab_my));
        StartDriver.follow(main, 1000);
        StartDriver.click(main.findViewById(R.id.rl_pre_interview));
        Activity schedule = StartDriver.follow(main, 2000);

        assertEquals(InterviewArrangeActivity.class, schedule.getClass());
        List<String> texts = StartDriver.texts(schedule.getWindow().getDecorView());
        // "面试 「Java · 20-30K」" comes from jobName and salary in the rows built by interview().
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待参加的面试", "Acme", "Beta", "已结束的面试", "Gamma",
                "面试 「Java · 20-30K」", "查看全部面试")));
        StartDriver.clickText(schedule.getWindow().getDecorView(), "Beta");
        Activity detail = StartDriver.follow(schedule, 2000);
        // 73 is the id of the row with brand "Beta", the one clicked.
        assertEquals("73", api.last(AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL).param("interviewId"));
        assertTrue(StartDriver.texts(detail.getWindow().getDecorView()).contains("联系人：Wang · HR"));
    }

    @Test
    public void emptyScheduleShowsNoInterviews() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android"));
        // A reply with only a code and no lists; the schedule then shows "暂无面试" and still offers
        // "查看全部面试".
        api.reply(AppConfig2.URL_GEEK_INTERVIEW_ARRANGE, "{\"code\":0}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewlist").handleProtocol();
        Activity schedule = StartDriver.follow(main, 2000);

        List<String> texts = StartDriver.texts(schedule.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("暂无面试", "查看全部面试")));
    }

    @Test
    public void jobSeekerRecordsListDaysAndOpenAnInterview() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android"));
        api.reply(AppConfig2.URL_GEEK_INTERVIEW_LIST, "{\"code\":0,\"interviewList\":[" + interview(72, "Acme", "待面试")
                + "," + interview(74, "Delta", "已取消") + "]}");
        api.reply(AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL, geekDetail(3, "已取消"));
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewRecord").handleProtocol();
        Activity records = StartDriver.follow(main, 2000);

        assertEquals(GeekInterviewAllActivity.class, records.getClass());
        // The records screen asks for page 1 on opening.
        assertEquals("1", api.last(AppConfig2.URL_GEEK_INTERVIEW_LIST).param("page"));
        List<String> texts = StartDriver.texts(records.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(TimeFormatter.formatDate(INTERVIEW_TIME), "Acme", "Delta", "已取消")));
        StartDriver.clickText(records.getWindow().getDecorView(), "Delta");
        StartDriver.follow(records, 2000);
        // 74 is the id of the "Delta" row that was clicked.
        assertEquals("74", api.last(AppConfig2.URL_GEEK_GET_BOSS_INTERVIEW_DETAIL).param("interviewId"));
    }

    /** An interview row of the schedule and the records, at the brand given. */
    private static String interview(long id, String brand, String statusDesc) {
        // Every row gets status 1 whatever statusDesc is given, and the same job name, salary and
        // INTERVIEW_TIME; only the id, brand and status text vary.
        return "{\"interviewId\":" + id + ",\"status\":1,\"statusDesc\":\"" + statusDesc + "\",\"affiliation\":{"
                + "\"jobBrandName\":\"" + brand + "\",\"jobName\":\"Java\",\"salary\":\"20-30K\","
                + "\"appointmentTimeLong\":" + INTERVIEW_TIME + "}}";
    }

    @Test
    public void employerAnswersAnApplicationFromTheChat() throws Exception {
        // Rounds now down to a whole hour and adds 48 hours, for example 7,250,000 ms gives
        // 7,250,000 / 3,600,000 = 2, plus 48 is 50, times 3,600,000 is 180,000,000. The time
        // travels in the message link and comes back unchanged as appointmentTime.
        long time = (System.currentTimeMillis() / 3600000 + 48) * 3600000;
        api.replyBossAccount();
        // The contact info for friend 2001 supplies securityId s2001 and jobId 901, which the
        // detail request and the sent invitation carry.
        api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":[{\"friendId\":2001,"
                + "\"name\":\"Zhao Geek\",\"securityId\":\"s2001\",\"jobId\":901,\"datetime\":1700000000000}]}}");
        api.reply(AppConfig2.URL_INTERVIEW_PHONE_NUMBER, "{\"code\":0,\"phone\":\"13800001111\"}");
        api.reply(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_DETAIL, "{\"code\":0,\"bizCode\":100156,\"geekInfo\":{\"name\":\"Zhao Geek\"},"
                + "\"geekApplyInfo\":{\"applyTip\":\"Zhao Geek asks for an interview\",\"applyAddition\":\"Any afternoon\"}}");
        api.reply(AppConfig2.URL_BOSS_INTERVIEW_POST, "{\"code\":0,\"interviewId\":81,\"status\":0}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        Activity receive = openApplication(screen, 7501, time);

        assertEquals(BossReceiveInterviewActivity.class, receive.getClass());
        assertEquals("s2001", api.last(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_DETAIL).param("securityId"));
        List<String> texts = StartDriver.texts(receive.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhao Geek", "Zhao Geek asks for an interview", "Any afternoon")));
        StartDriver.click(receive.findViewById(R.id.tv_submit));
        StartDriver.follow(receive, 1500);

        ApiServerStub.Recorded sent = api.last(AppConfig2.URL_BOSS_INTERVIEW_POST);
        // The invitation combines the friend, the contact's job, the time from the link and the
        // phone from the phone-number reply.
        assertEquals("2001|901|" + time + "|13800001111", String.join("|", sent.param("geekId"), sent.param("jobId"),
                sent.param("appointmentTime"), sent.param("bossPhone")));
        assertEquals("2001", api.last(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_STATUS).param("geekId"));
        // Confirming the dialog shown after sending closes the application screen.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        assertTrue(receive.isFinishing());
    }

    @Test
    public void employerLeavesTheApplicationWhileTheInvitationIsSent() throws Exception {
        long time = (System.currentTimeMillis() / 3600000 + 48) * 3600000;
        api.replyBossAccount();
        api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":[{\"friendId\":2001,"
                + "\"name\":\"Zhao Geek\",\"securityId\":\"s2001\",\"jobId\":901,\"datetime\":1700000000000}]}}");
        api.reply(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_DETAIL, "{\"code\":0,\"bizCode\":100156,\"geekInfo\":{\"name\":\"Zhao Geek\"}}");
        api.reply(AppConfig2.URL_BOSS_INTERVIEW_POST, "{\"code\":0,\"interviewId\":81,\"status\":0}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        Activity receive = openApplication(screen, 7502, time);

        // The invitation is sent and the screen left before its reply is handled.
        receive.findViewById(R.id.tv_submit).performClick();
        // Finishes the application screen while the invitation request is still pending.
        StartDriver.finishTop();
        StartDriver.awaitRequest(api, AppConfig2.URL_BOSS_INTERVIEW_POST);
        StartDriver.follow(screen, 1000);
        // The screen is destroyed even though its reply arrived after it was left.
        assertTrue(receive.isDestroyed());
    }

    @Test
    public void invitationLinkOfAFriendNotInTheContactsSaysSo() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // Friend 2009 has no contact info queued, so the screen says the friend does not exist and
        // never asks for the detail.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=bossInviteInterview&friendId=2009&securityId=s2009").handleProtocol();

        assertEquals("好友信息不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.all(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_DETAIL).size());
    }

    /** The employer taps "查看申请" on a job seeker's interview application pushed into the open chat; returns the screen it opens. */
    private Activity openApplication(Activity chatScreen, long messageId, long time) throws Exception {
        // The pushed message's url is the bossInviteInterview link carrying friend 2001, the
        // appointment time and securityId s2001; its extend gives the button label "查看申请". Each
        // test passes its own messageId.
        chat.push(ChatDriver.message(2001, messageId, ChatProtocol.TechwolfMessageBody.newBuilder().setType(14)
                .setInterview(ChatProtocol.TechwolfInterview.newBuilder().setCondition(1).setText("Zhao Geek asks for an interview")
                        .setExtend("{\"bottomText\":\"查看申请\"}").setUrl("bosszp://bosszhipin.app/openwith?type=bossInviteInterview"
                                + "&friendId=2001&appointmentTime=" + time + "&securityId=s2001"))));
        // The button appears only once the pushed message reaches the open chat.
        assertTrue(ChatDriver.waitForText(chatScreen, "查看申请"));
        StartDriver.clickText(chatScreen.getWindow().getDecorView(), "查看申请");
        return StartDriver.follow(chatScreen, 2000);
    }

    @Test
    public void employerAcceptsASharedInvitation() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_BOSS_GET_SHARE_DETAIL, "{\"code\":0,\"shareDetail\":{\"fromBossName\":\"Li Manager\","
                + "\"interviewerName\":\"Zhao Geek\",\"jobName\":\"Java\",\"appointTime\":\"05-22 15:00\","
                + "\"address\":\"Room 5, Tower A\",\"addition\":\"Strong Java skills\"}}");
        // The first accept is refused so the button must stay; a later reply with code 0 lets the
        // second accept succeed.
        api.reply(AppConfig2.URL_INTERVIEW_ACCEPT_SHARE, "{\"code\":1,\"message\":\"Already taken\"}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openInterviewShareDetail&interviewId=85&interviewType=1").handleProtocol();
        Activity shared = StartDriver.follow(main, 2000);

        assertEquals("85", api.last(AppConfig2.URL_BOSS_GET_SHARE_DETAIL).param("interviewId"));
        List<String> texts = StartDriver.texts(shared.getWindow().getDecorView());
        // The header joins fromBossName with "发出的面试邀请", and the job line wraps jobName as
        // "面试Java职位".
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Li Manager发出的面试邀请", "Zhao Geek", "面试Java职位",
                "05-22 15:00", "Room 5, Tower A", "Strong Java skills")));
        StartDriver.clickText(shared.getWindow().getDecorView(), "接受面试邀请");
        StartDriver.follow(shared, 1500);
        assertEquals("a refused accept keeps the button", "Already taken", ShadowToast.getTextOfLatestToast());

        api.reply(AppConfig2.URL_INTERVIEW_ACCEPT_SHARE, "{\"code\":0}");
        StartDriver.clickText(shared.getWindow().getDecorView(), "接受面试邀请");
        StartDriver.follow(shared, 1500);
        // interviewType "1" is taken from the link that opened the shared detail.
        assertEquals("1", api.last(AppConfig2.URL_INTERVIEW_ACCEPT_SHARE).param("interviewType"));
        assertEquals("已接受面试邀请", ShadowToast.getTextOfLatestToast());
        assertTrue(!StartDriver.texts(shared.getWindow().getDecorView()).contains("接受面试邀请"));
    }

    @Test
    public void employerForwardsAnInterviewToAColleague() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_BOSS_GET_GEEK_INTERVIEW_DETAIL, "{\"code\":0,\"interviewDetail\":{\"interviewId\":71,"
                + "\"geekId\":31,\"status\":1,\"type\":1,\"securityId\":\"s31\",\"affiliation\":{"
                + "\"interviewerName\":\"Zhang San\",\"statusDesc\":\"待面试\",\"appointmentTimeStr\":\"05-20 14:00\","
                + "\"position\":\"Java\",\"jobPoi\":{\"address\":\"Room 5\"},\"geekCard\":{\"name\":\"Zhang San\"}}}}");
        api.reply(AppConfig2.URL_GET_RECENT_SHARE, "{\"code\":0,\"recentList\":[{\"userId\":3001,\"name\":\"Li Manager\"}]}");
        // One batch reply answers both the recent-share and the mate-list requests under their
        // keys; the mates screen lists Li Manager and Chen HR from it.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"get.recent.share\":{\"code\":0,\"recentList\":["
                + "{\"userId\":3001,\"name\":\"Li Manager\"}]},\"get.mate.list.v2\":{\"code\":0,\"result\":{\"mateList\":["
                + "{\"userId\":3001,\"name\":\"Li Manager\"},{\"userId\":3002,\"name\":\"Chen HR\",\"position\":\"HR\"}]}}}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewdetail&interviewid=71").handleProtocol();
        Activity detail = StartDriver.follow(main, 2000);
        StartDriver.clickText(detail.getWindow().getDecorView(), "分享");
        StartDriver.follow(detail, 1000);
        // The share sheet's container holds the recent colleagues.
        ViewGroup sheet = StartDriver.dialog().getWindow().getDecorView().findViewById(R.id.ll_container);
        assertTrue(StartDriver.texts(sheet).contains("Li Manager"));
        // The last child of the sheet container opens the full colleague list.
        StartDriver.click(sheet.getChildAt(sheet.getChildCount() - 1));
        Activity mates = StartDriver.follow(detail, 2000);

        assertEquals(TransmitMatesActivity.class, mates.getClass());
        List<String> texts = StartDriver.texts(mates.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Li Manager", "Chen HR")));
        StartDriver.clickText(mates.getWindow().getDecorView(), "Chen HR");
        View transmit = StartDriver.dialog().getWindow().getDecorView();
        ((TextView) transmit.findViewById(R.id.et_transmit_message)).setText("Please join");
        StartDriver.click(transmit.findViewById(R.id.btn_confirm));
        StartDriver.follow(mates, 1500);

        ApiServerStub.Recorded sent = api.last(AppConfig2.URL_BOSS_INTERVIEW_TRANSMIT_GEEK);
        // mateId 3002 is Chen HR, who was picked, and 71 is the interview of the opened detail.
        assertEquals("3002|71|Please join|1", String.join("|", sent.param("mateId"), sent.param("interviewId"),
                sent.param("shareMessage"), sent.param("type")));
        assertTrue(mates.isFinishing());
    }

    /** The job seeker's view of interview 72 at Acme in the status given. */
    private static String geekDetail(int status, String statusDesc) {
        // Interview 72 at brand Acme with contact Wang, title HR; only status and statusDesc
        // change between calls.
        return "{\"code\":0,\"interviewDetail\":{\"interviewId\":72,\"bossId\":1501,\"jobId\":501,\"status\":" + status
                + ",\"type\":1,\"hasSendResume\":true,\"affiliation\":{\"jobBrandName\":\"Acme\",\"statusDesc\":\""
                + statusDesc + "\",\"name\":\"Wang\",\"bossTitle\":\"HR\",\"appointmentTimeStr\":\"05-21 10:00\","
                + "\"position\":\"Java\",\"salary\":\"20-30K\"}}}";
    }

    /** Signs in as the employer and opens the interview results from their link. */
    private Activity openResults() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // One pending interview, 71, whose bossQuestion offers optionId 1 "合适" and optionId 2
        // "不合适"; these ids are the feedback values the results tests expect.
        api.reply(AppConfig2.URL_INTERVIEW_PENDING_LIST, "{\"code\":0,\"pendingCount\":1,\"handledCount\":0,"
                + "\"resultList\":[{\"interviewId\":71,\"geekName\":\"Zhang San\",\"position\":\"Java\",\"salary\":\"15-25K\","
                + "\"interviewTime\":\"05-20 14:00\",\"bossQuestion\":{\"questionId\":5,\"options\":["
                + "{\"optionId\":1,\"buttonName\":\"合适\"},{\"optionId\":2,\"buttonName\":\"不合适\"}]}}]}");
        // Handled-list reply queued so the screen's other list loads too.
        api.reply(AppConfig2.URL_INTERVIEW_HANDLED_LIST, "{\"code\":0,\"pendingCount\":1,\"handledCount\":0}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewUnanswered").handleProtocol();
        return StartDriver.follow(main, 2000);
    }
}

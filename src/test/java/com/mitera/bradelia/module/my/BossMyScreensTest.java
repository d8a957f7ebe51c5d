/*
 * Robolectric tests of the employer's screens for published jobs, settings, profile and the my
 * tab, each reached from a fresh sign-in against one shared API stub. setUp replies an employer
 * account and a batch detail listing jobs 901 and 902. A test that needs other data replies again
 * to the same URL before signing in, which replaces that reply. The tests drive taps, text entry,
 * touch and key events, then check the requests sent (last, all, awaitRequest and their params),
 * shown texts, toasts and switch drawables. Screens opened for a result are linked back by handing
 * the child's result intent to the parent's shadow receiveResult.
 */
package com.mitera.bradelia.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.my.activity.BossVIPManagerActivity;
import com.mitera.bradelia.module.my.activity.NotifySettingsActivity;
import com.mitera.bradelia.module.my.activity.boss.BossEditPositionActivity2;
import com.mitera.bradelia.module.my.activity.boss.BossPublishedPositionActivity;
import com.mitera.bradelia.module.my.activity.boss.PositionCheckResultActivity;
import com.mitera.bradelia.module.my.activity.privacy.BossPrivacySettingsActivity;
import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationActivity;
import com.mitera.bradelia.module.my.activity.boss.share.HandlePositionResultActivity;
import com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationConfirmActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServerStub;

/**
 * The employer's screens of the my part as the program reaches them after sign-in: the published
 * jobs, editing and closing one, and the work location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class BossMyScreensTest {

    /**
     * Started once for the class; every test begins with setUp's reset and replies.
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
        api.reset();
        api.replyBossAccount();
        // userShareText is a JSON object sent as an escaped string inside the reply; its wxTitle
        // "Join Wang" becomes the first line of the shared text later.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userShareText\":\"{\\\"wxTitle\\\":\\\"Join Wang\\\"}\","
                + "\"userDetail\":{\"name\":\"Wang Boss\"},\"jobDetail\":[" + job(901, "Java Engineer") + ","
                + job(902, "Product Manager") + "]}}}");
    }

    @After
    public void signOut() {
        // Clears the account so the next test's signIn starts signed out.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void publishedJobsListEditAndClose() throws Exception {
        // openJob has already checked the list and returns the detail of job 901.
        Activity job = openJob();
        assertTrue(MyTabDriver.texts(job), MyTabDriver.texts(job).contains("关闭职位"));

        Activity edit = MyTabDriver.openText(job, "编辑");
        assertEquals(BossEditPositionActivity2.class, edit.getClass());
        assertTrue(MyTabDriver.texts(edit), MyTabDriver.texts(edit).contains("Java Engineer"));
        // Closes the edit screen so the job detail is on top again for the close action.
        edit.finish();

        StartDriver.clickText(job.getWindow().getDecorView(), "关闭职位");
        // The close needs the dialog's positive button; the request then carries jobId 901 and
        // jobStatus 1.
        StartDriver.click(StartDriver.dialog().findViewById(R.id.tv_positive));
        ApiServerStub.Recorded close = api.server.awaitRequest(TestApi.path(URLConfig.URL_JOB_STATUS_UPDATE), 3000);
        assertNotNull(close);
        assertEquals("901", close.param("jobId"));
        assertEquals("1", close.param("jobStatus"));
    }

    @Test
    public void workLocationIsPickedOnTheMapAndSaved() throws Exception {
        Activity edit = MyTabDriver.openText(openJob(), "编辑");
        Activity confirm = MyTabDriver.openText(edit, "工作地点");
        assertEquals(SelectWorkLocationConfirmActivity.class, confirm.getClass());
        // Kept so the confirm screen's result can later be delivered to the edit screen as the
        // answer to this intent.
        android.content.Intent confirmIntent = confirm.getIntent();

        Activity picker = MyTabDriver.open(confirm, confirm.findViewById(R.id.iv_location));
        assertEquals(SelectWorkLocationActivity.class, picker.getClass());
        StartDriver.clickText(picker.getWindow().getDecorView(), "确定");
        // Confirming the picker with no place chosen only shows a toast, so the picker is closed
        // by hand.
        assertEquals("the map stand-in finds no place to pick", "请选择工作地点", ShadowToast.getTextOfLatestToast());
        picker.finish();

        ((android.widget.EditText) confirm.findViewById(R.id.et_house_number)).setText("Room 5");
        StartDriver.click(confirm.findViewById(R.id.btn_confirm));
        // The address check sends the job's own address, "1 Main Street", taken from the job JSON.
        ApiServerStub.Recorded check = api.server.awaitRequest(TestApi.path(URLConfig.URL_JOB_ADDRESS_CHECK), 3000);
        assertEquals("1 Main Street", check.param("address"));
        StartDriver.follow(confirm, 1000);
        assertTrue(confirm.isFinishing());
        // Delivers the confirm screen's result to the edit screen as if it had returned by itself.
        shadowOf(edit).receiveResult(confirmIntent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        StartDriver.follow(edit, 500);
        // The shown address joins city, area, address and house number with no separator:
        // "Beijing" + "Haidian" + "1 Main Street" + "Room 5".
        assertTrue(MyTabDriver.texts(edit), MyTabDriver.texts(edit).contains("BeijingHaidian1 Main StreetRoom 5"));
        // The update reply must be set before saving; its remindTitle is what the result screen
        // shows.
        api.reply(URLConfig.URL_JOB_UPDATE, "{\"code\":0,\"jobId\":901,\"remindTitle\":\"Job updated\"}");
        // The permission is granted so saving goes through the location wait, and the stale toast
        // is cleared for the next check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowToast.reset();
        StartDriver.click(edit.findViewById(R.id.btn_save));
        // The location device finds no fix: the job is saved when its wait runs out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        ApiServerStub.Recorded save = api.server.awaitRequest(TestApi.path(URLConfig.URL_JOB_UPDATE), 3000);
        // If no update request came, the latest toast becomes the failure message and says why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), save);
        assertEquals("BeijingHaidian1 Main StreetRoom 5", save.param("address"));
        assertEquals("901", save.param("jobId"));
        Activity result = StartDriver.follow(edit, 1500);
        assertEquals(HandlePositionResultActivity.class, result.getClass());
        assertTrue(MyTabDriver.texts(result), MyTabDriver.texts(result).contains("Job updated"));
    }

    @Test
    public void anEditedJobIsLeftThroughTheConfirmationOnBack() throws Exception {
        Activity edit = MyTabDriver.openText(openJob(), "编辑");
        Activity confirm = MyTabDriver.openText(edit, "工作地点");
        ((android.widget.EditText) confirm.findViewById(R.id.et_house_number)).setText("Room 5");
        StartDriver.click(confirm.findViewById(R.id.btn_confirm));
        StartDriver.follow(confirm, 1000);
        // Reuses the confirm screen's own starting intent to deliver its result to the edit
        // screen.
        shadowOf(edit).receiveResult(confirm.getIntent(), Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        StartDriver.follow(edit, 500);

        StartDriver.click(edit.findViewById(R.id.iv_title_back_corec));
        assertFalse(edit.isFinishing());
        // The negative button keeps the screen open; pressing back afterwards must show the dialog
        // again.
        StartDriver.click(StartDriver.dialog().findViewById(R.id.tv_negative));
        assertFalse(edit.isFinishing());
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        StartDriver.click(StartDriver.dialog().findViewById(R.id.tv_positive));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void vipSettingsListTheirRowsAndTheSwitchSendsItsState() throws Exception {
        // Setting 3 (type 1) is a link row with a url, and setting 4 (type 2) is a switch whose
        // state 0 shows offIllustration, "Replies off".
        api.reply(AppConfig2.URL_BOSS_VIP_SETTING_LIST, "{\"code\":0,\"settingList\":["
                + "{\"settingId\":3,\"type\":1,\"synopsis\":\"Notify Rules\",\"url\":\"bosszp://bradelia.app/openwith?type=notifySetting\"},"
                + "{\"settingId\":4,\"type\":2,\"state\":0,\"synopsis\":\"Auto Reply\",\"onIllustration\":\"Replies on\",\"offIllustration\":\"Replies off\"}]}");
        Activity vip = MyTabDriver.openText(openSettings(StartDriver.signIn(api, 1)), "VIP功能管理");
        assertEquals(BossVIPManagerActivity.class, vip.getClass());
        assertTrue(MyTabDriver.texts(vip), MyTabDriver.texts(vip).contains("Replies off"));

        ImageView vipSwitch = vip.findViewById(R.id.iv_switch);
        // From state 0 the tap sends state 1 for settingId 4 and, once accepted, the icon turns
        // on.
        StartDriver.click(vipSwitch);
        StartDriver.follow(vip, 1500);
        assertEquals("4", api.last(AppConfig2.URL_BOSS_VIP_SWITCH).param("settingId"));
        assertEquals("1", api.last(AppConfig2.URL_BOSS_VIP_SWITCH).param("state"));
        assertEquals(R.mipmap.ic_online_switch_on, shadowOf(vipSwitch.getDrawable()).getCreatedFromResId());

        // Code 1 marks the change as refused: the request still goes out with state 0, the message
        // becomes a toast, and the icon stays on.
        api.reply(AppConfig2.URL_BOSS_VIP_SWITCH, "{\"code\":1,\"message\":\"Busy\"}");
        StartDriver.click(vipSwitch);
        StartDriver.follow(vip, 1500);
        assertEquals("0", api.last(AppConfig2.URL_BOSS_VIP_SWITCH).param("state"));
        assertEquals("Busy", ShadowToast.getTextOfLatestToast());
        assertEquals("the icon follows only an accepted change", R.mipmap.ic_online_switch_on,
                shadowOf(vipSwitch.getDrawable()).getCreatedFromResId());
        // The link row opens the screen that its url names.
        assertEquals(NotifySettingsActivity.class, MyTabDriver.openText(vip, "Notify Rules").getClass());
    }

    @Test
    public void eachVipSwitchSendsTheOppositeOfItsOwnState() throws Exception {
        // Two switches in opposite states; row 0 of ly_container is setting 4 with state 1, which
        // checks that each row sends its own state and not its neighbour's.
        api.reply(AppConfig2.URL_BOSS_VIP_SETTING_LIST, "{\"code\":0,\"settingList\":["
                + "{\"settingId\":4,\"type\":2,\"state\":1,\"synopsis\":\"Auto Reply\",\"onIllustration\":\"Replies on\",\"offIllustration\":\"Replies off\"},"
                + "{\"settingId\":5,\"type\":2,\"state\":0,\"synopsis\":\"Auto Greet\",\"onIllustration\":\"Greets on\",\"offIllustration\":\"Greets off\"}]}");
        Activity vip = MyTabDriver.openText(openSettings(StartDriver.signIn(api, 1)), "VIP功能管理");
        View autoReply = ((android.view.ViewGroup) vip.findViewById(R.id.ly_container)).getChildAt(0);

        StartDriver.click(autoReply.findViewById(R.id.iv_switch));
        StartDriver.follow(vip, 1500);
        assertEquals("4", api.last(AppConfig2.URL_BOSS_VIP_SWITCH).param("settingId"));
        // State 1 flips to 0, and the row's text follows to its offIllustration.
        assertEquals("the switch that is on is turned off", "0", api.last(AppConfig2.URL_BOSS_VIP_SWITCH).param("state"));
        assertTrue(StartDriver.texts(autoReply).toString(), StartDriver.texts(autoReply).contains("Replies off"));
    }

    @Test
    public void publishedJobsAreSharedThroughTheShareSheet() throws Exception {
        // The share reply's url becomes the second line of the shared text.
        api.reply(AppConfig2.URL_WJD_SHARE_PICTURE, "{\"code\":0,\"shareTextOne\":\"We hire\",\"url\":\"http://localhost/s/1\"}");
        Activity main = StartDriver.signIn(api, 1);
        // The jobs list is reached through the main screen's icon button found by its drawable.
        Activity jobs = MyTabDriver.open(main, MyTabDriver.iconButton(main.getWindow().getDecorView(), R.mipmap.ic_action_add_white));
        StartDriver.click(MyTabDriver.iconButton(jobs.getWindow().getDecorView(), R.mipmap.ic_action_share_black));
        StartDriver.follow(jobs, 1500);
        // The share panel opens in its own window; the last window view is taken as the topmost,
        // the panel.
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        StartDriver.click(windows.get(windows.size() - 1).findViewById(R.id.tv_share_wechat));
        StartDriver.idle();
        // Tapping the chat share reports completion with shareType 2 before the system share sheet
        // starts.
        assertEquals("2", api.server.awaitRequest(TestApi.path(AppConfig2.URL_WX_SHARE_COMPLETE), 3000).param("shareType"));
        android.content.Intent sheet = shadowOf(jobs).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, sheet.getAction());
        android.content.Intent sent = sheet.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // The shared text is wxTitle from setUp's userShareText, a newline, then the reply's url.
        assertEquals("Join Wang\nhttp://localhost/s/1", sent.getStringExtra(android.content.Intent.EXTRA_TEXT));
        assertEquals("文案已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJobInReviewShowsItsCheckAndPollsItsProgress() throws Exception {
        // Only job 903 is listed, with jobAuditStatus switched from 1 to 0, so the list opens its
        // review check instead of its detail.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"jobDetail\":[" + job(903, "Designer").replace("\"jobAuditStatus\":1", "\"jobAuditStatus\":0") + "]}}}");
        api.reply(AppConfig2.URL_CHECK_AUDIT_INFO, "{\"code\":0,\"dialog\":{\"title\":\"Under review\",\"content\":\"Wait a moment\"},"
                + "\"auditInProgress\":true,\"auditProgressRate\":40}");
        Activity main = StartDriver.signIn(api, 1);
        Activity jobs = MyTabDriver.open(main, MyTabDriver.iconButton(main.getWindow().getDecorView(), R.mipmap.ic_action_add_white));
        Activity check = MyTabDriver.openText(jobs, "Designer");
        assertEquals(PositionCheckResultActivity.class, check.getClass());
        assertEquals("903", api.last(AppConfig2.URL_CHECK_AUDIT_INFO).param("jobId"));
        assertTrue(MyTabDriver.texts(check), MyTabDriver.texts(check).contains("Under review"));
        // The progress text is built from auditProgressRate, here 40.
        assertTrue(MyTabDriver.texts(check), MyTabDriver.texts(check).contains("正在审核中 40%"));

        // The next poll answers auditStatus 3 and ends the review.
        api.reply(AppConfig2.URL_CHECK_AUDIT_INFO, "{\"code\":0,\"auditStatus\":3,\"auditInProgress\":false}");
        // Moving the clock 9 s lets the screen poll again; the check count of 2 is the request on
        // opening plus this one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        StartDriver.follow(check, 1000);
        assertEquals(2, api.all(AppConfig2.URL_CHECK_AUDIT_INFO).size());
        assertTrue(MyTabDriver.texts(check), MyTabDriver.texts(check).contains("当前职位已通过审核"));
    }

    @Test
    public void employerPrivacySwitchIsSentAndShownAfterNewStart() throws Exception {
        // The settings screen is opened through its protocol link, then the privacy row is tapped.
        Activity privacy = MyTabDriver.openText(openSettings(StartDriver.signIn(api, 1)), "隐私设置");
        assertEquals(BossPrivacySettingsActivity.class, privacy.getClass());
        ImageView privacySwitch = privacy.findViewById(R.id.iv_switch_no_customizing);
        // The switch starts off; the tap sends notifyType 117 with settingType 4, and the icon
        // turns on.
        assertEquals(R.mipmap.ic_online_switch_off, shadowOf(privacySwitch.getDrawable()).getCreatedFromResId());
        StartDriver.click(privacySwitch);
        StartDriver.follow(privacy, 1000);
        assertEquals("117", api.last(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS).param("notifyType"));
        assertEquals("4", api.last(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS).param("settingType"));
        assertEquals(R.mipmap.ic_online_switch_on, shadowOf(privacySwitch.getDrawable()).getCreatedFromResId());

        // A new launch from the launcher must show the switch on again, so the state is kept
        // beyond the first screen.
        Activity again = MyTabDriver.openText(openSettings(StartDriver.follow(StartDriver.launch(), 3000)), "隐私设置");
        ImageView shown = again.findViewById(R.id.iv_switch_no_customizing);
        assertEquals(R.mipmap.ic_online_switch_on, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ settings, account, profile, scan

    @Test
    public void baseInfoLinkShowsTheAvatarAuditAndSavesTheWechatId() throws Exception {
        // avatarAuditStatus 0 is the case in which the edit screen shows the audit text the test
        // waits for.
        api.reply(AppConfig2.URL_BOSS_CHECK_AVATAR, "{\"code\":0,\"avatarAuditStatus\":0}");
        Activity main = StartDriver.signIn(api, 1);
        Activity edit = route(main, "baseInfo_boss");
        assertEquals(com.mitera.bradelia.module.my.activity.boss.BossEditInfoActivity.class, edit.getClass());
        StartDriver.waitFor(() -> MyTabDriver.texts(edit).contains("审核中"));

        StartDriver.click(edit.findViewById(R.id.ll_info_wechat));
        // Peeked before following so that the wechat screen's result can be handed back to the
        // edit screen as the answer to this intent.
        android.content.Intent wechatIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity wechat = StartDriver.follow(edit, 1500);
        ((android.widget.EditText) wechat.findViewById(R.id.et_input)).setText("wangboss01");
        StartDriver.click(wechat.findViewById(R.id.btn_submit));
        // Submitting sends the new id as weixin, and the edit screen shows it only after the
        // result is delivered.
        assertEquals("wangboss01", StartDriver.awaitRequest(api, AppConfig2.URL_USER_UPDATE_BASE_INFO).param("weixin"));
        StartDriver.waitFor(wechat::isFinishing);
        shadowOf(edit).receiveResult(wechatIntent, Activity.RESULT_OK, shadowOf(wechat).getResultIntent());
        assertTrue(MyTabDriver.texts(edit), MyTabDriver.texts(edit).contains("wangboss01"));

        // A default avatar is kept as the employer's own.
        StartDriver.click(edit.findViewById(R.id.ll_info_avatar));
        StartDriver.click(StartDriver.dialog().findViewById(R.id.tv_open_default));
        android.widget.GridView avatars = StartDriver.dialog().findViewById(R.id.gv_default_avatar);
        // Idling lays the grid out, so getChildAt(1) exists when it is tapped.
        StartDriver.idle();
        StartDriver.clickItem(avatars.getChildAt(1));
        // The grid child at index 1 is stored as headDefaultImageIndex 2, one more than its
        // position.
        StartDriver.waitFor(() -> UserManager.getLoginUser().bossInfo.headDefaultImageIndex == 2);
    }

    @Test
    public void companyNameLinkMatchesACompanyAndJoinsIt() throws Exception {
        // Two suggestions whose highlight covers characters 0 to 4, the typed "Acme".
        api.reply(AppConfig2.URL_GET_COMPANY_SUGGEST, "{\"code\":0,\"companyList\":[" + company(301, "Acme Ltd") + ","
                + company(302, "Acme Labs") + "]}");
        // The brand check first fails with code 1, so the pick must show its message and send no
        // join.
        api.reply(AppConfig2.URL_BRAND_CHECK_MATCH, "{\"code\":1,\"message\":\"Brand unknown\"}");
        Activity match = route(StartDriver.signIn(api, 1), "opencompanyname");
        assertEquals(com.mitera.bradelia.module.my.activity.boss.brand.CompanyMatchActivity.class, match.getClass());
        ((android.widget.EditText) match.findViewById(R.id.et_company_name)).setText("Acme");
        assertEquals("Acme", StartDriver.awaitRequest(api, AppConfig2.URL_GET_COMPANY_SUGGEST).param("name"));
        StartDriver.waitFor(() -> MyTabDriver.texts(match).contains("Acme Labs"));

        StartDriver.clickText(match.getWindow().getDecorView(), "Acme Labs");
        assertEquals("302", StartDriver.awaitRequest(api, AppConfig2.URL_BRAND_CHECK_MATCH).param("comId"));
        StartDriver.waitFor(() -> "Brand unknown".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, api.last(AppConfig2.URL_BRAND_JOIN));

        api.reply(AppConfig2.URL_BRAND_CHECK_MATCH, ApiServerStub.SUCCESS_BODY);
        StartDriver.clickText(match.getWindow().getDecorView(), "Acme Labs");
        // Once the check succeeds, the same pick joins by company name and the screen finishes
        // with RESULT_OK.
        assertEquals("Acme Labs", StartDriver.awaitRequest(api, AppConfig2.URL_BRAND_JOIN).param("comName"));
        StartDriver.waitFor(match::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(match).getResultCode());
    }

    @Test
    public void myCompanyLinkLeavesTheCompanyAfterItsCheck() throws Exception {
        // The brand reply gives brandId 55 and comId 66, the ids the leave check must send.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"brand\":{\"brandId\":55,\"comId\":66,\"brandName\":\"Wang Brand\"},"
                + "\"userDetail\":{\"name\":\"Wang Boss\",\"company\":\"Wang Co\"},\"jobDetail\":[" + job(901, "Java Engineer") + "]}}}");
        // The check's dialog offers Stay (actionType 0) and Leave (actionType 1); Leave sends the
        // leave request.
        api.reply(AppConfig2.URL_PRE_CHECK_LEAVE_COM, "{\"code\":0,\"dialog\":{\"title\":\"Leave Wang Co?\","
                + "\"buttonList\":[{\"text\":\"Stay\",\"actionType\":0},{\"text\":\"Leave\",\"actionType\":1}]}}");
        Activity company = route(StartDriver.signIn(api, 1), "opencompanyinfo");
        assertTrue(MyTabDriver.texts(company), MyTabDriver.texts(company).contains("Wang Brand"));
        StartDriver.click(company.findViewById(R.id.btn_leave_company));
        ApiServerStub.Recorded check = StartDriver.awaitRequest(api, AppConfig2.URL_PRE_CHECK_LEAVE_COM);
        assertEquals("66", check.param("comId"));
        assertEquals("55", check.param("brandId"));
        // The progress dialog shows while the check is sent; the check's own dialog follows it.
        StartDriver.waitFor(() -> StartDriver.dialog() != null
                && StartDriver.texts(StartDriver.dialog().getWindow().getDecorView()).contains("Leave"));
        // Tapping Leave sends the leave request with comId 66, and success shows a toast.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "Leave");
        assertEquals("66", StartDriver.awaitRequest(api, URLConfig.URL_LEAVE_COM).param("comId"));
        StartDriver.waitFor(() -> "离开公司成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void greetingQuestionIsAddedForAPickedJobAndDeleted() throws Exception {
        // Two jobs still without a greeting question; the test picks the second, 902.
        api.reply(AppConfig2.URL_GET_BOSS_GREETING_QUESTION_UNANSWER_JOB_LIST, "{\"code\":0,\"jobList\":["
                + "{\"jobId\":\"901\",\"positionName\":\"Java Engineer\",\"salaryDesc\":\"10-20K\"},"
                + "{\"jobId\":\"902\",\"positionName\":\"Product Manager\",\"salaryDesc\":\"15-25K\"}]}");
        // The update answers questionId 77, which the later delete must send.
        api.reply(AppConfig2.URL_BOSS_GREETING_QUESTION_UPDATE, "{\"code\":0,\"questionId\":77}");
        Activity settings = openSettings(StartDriver.signIn(api, 1));
        Activity reply = MyTabDriver.openText(settings, "新招呼问题回复");
        StartDriver.click(reply.findViewById(R.id.btn_add_question));
        // Peeked so the pick screen's result can be delivered to the reply screen as the answer to
        // this intent.
        android.content.Intent pickIntent = shadowOf(reply).peekNextStartedActivityForResult().intent;
        Activity pick = StartDriver.follow(reply, 1500);
        StartDriver.waitFor(() -> MyTabDriver.texts(pick).contains("Product Manager"));
        StartDriver.clickText(pick.getWindow().getDecorView(), "Product Manager");
        StartDriver.waitFor(pick::isFinishing);
        shadowOf(reply).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        ((android.widget.EditText) StartDriver.dialog().findViewById(R.id.et_input)).setText("When can you start?");
        StartDriver.click(StartDriver.dialog().findViewById(R.id.btn_confirm));
        ApiServerStub.Recorded added = StartDriver.awaitRequest(api, AppConfig2.URL_BOSS_GREETING_QUESTION_UPDATE);
        assertEquals("902", added.param("jobId"));
        assertEquals("When can you start?", added.param("content"));
        StartDriver.waitFor(() -> MyTabDriver.texts(reply).contains("When can you start?"));

        // Deleting sends question 77, and the text leaves the list.
        StartDriver.click(reply.findViewById(R.id.tv_question_delete));
        assertEquals("77", StartDriver.awaitRequest(api, AppConfig2.URL_BOSS_GREETING_QUESTION_REPLY_DELETE).param("questionId"));
        StartDriver.waitFor(() -> !MyTabDriver.texts(reply).contains("When can you start?"));
    }

    // ------------------------------------------------------------------ the employer's my tab

    @Test
    public void myTabShowsTheEmployerTheServersBarsAndTheMall() throws Exception {
        String link = "bosszp://bradelia.app/openwith?type=";
        // One batch reply answers all three methods; barList arrives as a JSON array inside a
        // string, so its quotes are escaped twice.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\",\"company\":\"Wang Co\",\"title\":\"CTO\"}},"
                + "\"zpuser.dynamicBar.get\":{\"code\":0,\"barGroupList\":\"[1]\",\"barList\":\"[{\\\"id\\\":5,"
                + "\\\"groupId\\\":1,\\\"type\\\":1,\\\"title\\\":\\\"Notify Rules\\\",\\\"url\\\":\\\"" + link + "notifySetting\\\"}]\"},"
                + "\"zpitem.boss.getItemMallF3\":{\"code\":0,\"itemList\":[{\"title\":\"Job Boost\",\"subTitle\":\"More views\","
                + "\"url\":\"" + link + "opentoolsmall\"}]}}}");
        Activity main = MyTabDriver.openMyTab(api, 1);

        // The batch request lists its methods in batch_method_feed, URL-encoded, and the feed must
        // include the bar, mall and bottom-button methods.
        String feed = java.net.URLDecoder.decode(api.last(AppConfig2.URL_BATCH_REQUEST).param("batch_method_feed"), "UTF-8");
        assertTrue(feed, feed.contains("method=user.dynamic.bar") && feed.contains("method=boss.get.item.mall.f3")
                && feed.contains("method=user.bottom.btns"));
        String texts = MyTabDriver.texts(main);
        // Company and title show joined as "Wang Co · CTO".
        for (String text : new String[]{"Wang Boss", "Wang Co · CTO", "Notify Rules", "Job Boost", "More views"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        assertEquals(NotifySettingsActivity.class, MyTabDriver.openText(main, "Notify Rules").getClass());
        // The settings icon on the tab opens the general settings screen.
        assertEquals(com.mitera.bradelia.module.my.activity.GeneralSettingsActivity.class,
                MyTabDriver.open(main, main.findViewById(R.id.iv_general_settings)).getClass());
    }

    @Test
    public void myTabPulledDownLoadsTheAccountAgain() throws Exception {
        Activity main = MyTabDriver.openMyTab(api, 1);
        // The tab lets a new pull load only 500 ms after the last load ended.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // Counted after the first load so the check below needs exactly one more batch request.
        int loads = api.all(AppConfig2.URL_BATCH_REQUEST).size();
        // The pulled view is the appbar's sibling, the second child of their parent.
        View content = ((android.view.ViewGroup) main.findViewById(R.id.appbar).getParent()).getChildAt(1);
        long now = android.os.SystemClock.uptimeMillis();
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves the finger from y 100 down to 700 in steps of 30, twenty moves, a pull far enough
        // to load.
        for (int y = 130; y <= 700; y += 30) {
            content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 800, android.view.MotionEvent.ACTION_UP, 100, 700, 0));
        StartDriver.waitFor(() -> api.all(AppConfig2.URL_BATCH_REQUEST).size() == loads + 1);
    }

    private static String company(long id, String name) {
        // highlightList marks characters 0 to 4 of the name.
        return "{\"comId\":" + id + ",\"name\":\"" + name + "\",\"highlightItem\":{\"name\":\"" + name
                + "\",\"highlightList\":[{\"startIndex\":0,\"endIndex\":4}]}}";
    }

    /** Opens the protocol link of the type from the screen and follows the screen it opens. */
    private static Activity route(Activity from, String type) throws Exception {
        // Builds the protocol link for the type, lets the router open it, then follows the screen
        // it started.
        new ZPProtocolRouter(from, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl(type, null)).handleProtocol();
        return StartDriver.follow(from, 1500);
    }

    /** Opens the settings from the main screen through the protocol link that names them. */
    private static Activity openSettings(Activity main) throws Exception {
        // Settings are opened through the "logoutSetting" link instead of through the my tab.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("logoutSetting", null)).handleProtocol();
        return StartDriver.follow(main, 1500);
    }

    /** Signs in, opens the published jobs from the find tab's "+" and the first job from the list. */
    private Activity openJob() throws Exception {
        Activity main = StartDriver.signIn(api, 1);
        Activity jobs = MyTabDriver.open(main, MyTabDriver.iconButton(main.getWindow().getDecorView(), R.mipmap.ic_action_add_white));
        assertEquals(BossPublishedPositionActivity.class, jobs.getClass());
        assertTrue(MyTabDriver.texts(jobs), MyTabDriver.texts(jobs).contains("Product Manager"));
        // The detail reply is set after the list loads and before the tap that requests it;
        // viewCount is 12.
        api.reply(URLConfig.URL_JOB_DETAIL, "{\"code\":0,\"job\":" + job(901, "Java Engineer") + ",\"viewCount\":12}");
        return MyTabDriver.openText(jobs, "Java Engineer");
    }

    private static String job(long id, String name) {
        // Job JSON with jobAuditStatus 1 (tests swap it to 0) and the city, area and address that
        // the shown location joins.
        return "{\"jobId\":" + id + ",\"positionName\":\"" + name + "\",\"jobStatus\":0,\"jobLocationInfo\":\"1 Main Street\",\"address\":\"1 Main Street\",\"jobAuditStatus\":1,\"position\":100101,\"experience\":103,\"degree\":203,\"lowSalary\":10,"
                + "\"highSalary\":20,\"postDescription\":\"Build services\",\"skillRequire\":\"Java\",\"location\":101010100,"
                + "\"city\":\"Beijing\",\"area\":\"Haidian\",\"latitude\":39.9,\"longitude\":116.4,\"encryptJobId\":\"e" + id + "\"}";
    }
}

/*
 * Robolectric tests that drive the headhunter's account pages against a shared fake API server.
 * Each test reaches a page either by clicking through the app or by starting the page directly,
 * then types into fields and clicks. It then checks the request parameters the server recorded,
 * along with the toasts, dialogs and next activity that follow. The server starts once for the
 * class, is reset and primed with empty recommendations before each test, and the user is signed
 * out after each test, so every test relies only on its own replies. A canned reply set with
 * api.reply has to be in place before the click that sends its request. The two withdrawal tests
 * share authorisedWallet, which walks from the my tab to the refund wallet and completes the
 * WeChat authorisation, and confirm, which fills a dialog field and submits it.
 */
package com.mitera.hunter.component.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import apiserver.ApiServerStub;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;
import com.mitera.hunter.component.HMainActivity;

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

import java.util.List;

/** The headhunter's own pages: info and avatar, account change, about, email check. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterAccountPagesTest {

    /**
     * Static so that one server serves every test in the class; startServer creates it and
     * stopServer stops it.
     */
    private static TestApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test; per-test state is cleared in setUp rather than by restarting
        // the server.
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Clears what the previous test recorded, so each api.last call below can only find
        // requests made by the current test.
        api.reset();
        // Runs after reset so that the empty recommendation reply it sets up stays in place for
        // the test.
        HunterDriver.noRecommendations(api);
    }

    @After
    public void signOut() {
        // Runs after every test, passing or failing, so the next test never starts in this test's
        // session.
        HunterDriver.signOut();
    }

    /**
     * Collects the texts of the whole window through its decor view, so assertions can search any
     * label on the page; the list's toString doubles as the failure message.
     */
    private static List<String> texts(Activity activity) {
        return StartDriver.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void myInfoFromTheTitleAreaShowsTheHunterAndOpensTheAvatar() throws Exception {
        // Gives the main activity on the my tab; its title area and settings icon are the entry
        // points used below.
        Activity main = HunterDriver.myTab(api);
        StartDriver.click(main.findViewById(R.id.cl_title_container));
        // follow returns the activity that the click started, waiting at most the given limit for
        // it.
        Activity info = StartDriver.follow(main, 1500);
        assertEquals(HMyInfoActivity.class, info.getClass());
        assertTrue(texts(info).toString(), texts(info).containsAll(java.util.Arrays.asList("Hunter Wu", "Talent Co")));

        StartDriver.click(info.findViewById(R.id.rl_hunter_info_avatar));
        Activity avatar = StartDriver.follow(info, 1500);
        assertEquals(HMyAvatarActivity.class, avatar.getClass());
        StartDriver.click(avatar.findViewById(R.id.btn_change));
        // Lets the click's posted work run, so the avatar action dialog exists before dialog()
        // looks for it.
        StartDriver.idle();
        assertNotNull(StartDriver.dialog());
    }

    @Test
    public void changeAccountSendsTheCodeRequestAndTheChange() throws Exception {
        // The man-machine check must answer isMachine false before the send-code click, because
        // the test expects the verify-code request to follow it.
        api.reply(AppConfig2.URL_MAN_MACHINE_VALIDATION, "{\"code\":0,\"zpData\":{\"isMachine\":false}}");
        Activity main = HunterDriver.myTab(api);
        StartDriver.click(main.findViewById(R.id.iv_my_setting));
        Activity settings = StartDriver.follow(main, 1500);
        StartDriver.clickText(settings.getWindow().getDecorView(), "账号与安全");
        Activity change = StartDriver.follow(settings, 1500);
        assertEquals(HunterMyChangeAccountActivity.class, change.getClass());

        ((TextView) change.findViewById(R.id.et_change_account_phone)).setText("13800000002");
        StartDriver.click(change.findViewById(R.id.tv_change_account_send_code));
        StartDriver.follow(change, 1500);
        // Both the check request and the code request must carry the number typed into the phone
        // field.
        assertEquals("13800000002", api.last(AppConfig2.URL_MAN_MACHINE_VALIDATION).param("phone"));
        assertEquals("13800000002", api.last(AppConfig2.URL_VERIFY_CODE).param("phone"));
        assertEquals("短信验证码正在发送，请注意查收", ShadowToast.getTextOfLatestToast());

        ((TextView) change.findViewById(R.id.et_change_account_code)).setText("123456");
        StartDriver.click(change.findViewById(R.id.tv_activity_check_mail_complete));
        StartDriver.follow(change, 1500);
        // The change request pairs the typed code with the phone number typed earlier on the same
        // page.
        assertEquals("123456", api.last(HunterApiUrls.changeMobile).param("code"));
        assertEquals("13800000002", api.last(HunterApiUrls.changeMobile).param("phone"));
    }

    @Test
    public void aboutUsShowsTheVersionAndItsRows() throws Exception {
        // Starts the about page through its protocol name without going through the my tab.
        Activity about = HunterDriver.open(api, "hunterAbout", null);
        assertEquals(HAboutUsActivity.class, about.getClass());
        // The version label only has to start with "version ", so the assertion holds whatever the
        // build number is.
        assertTrue(texts(about).toString(), ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString().startsWith("version "));
        assertTrue(texts(about).toString(), texts(about).size() > 3);
    }

    @Test
    public void emailCheckResendsTheCodeAndSavesTheCodeTyped() throws Exception {
        Activity email = HunterDriver.open(api, "hunterEmailChange", null);
        ((TextView) email.findViewById(R.id.et_activity_email)).setText("wu@talent.example");
        // The title bar's action button submits the typed email and opens the check page.
        StartDriver.click(((AppTitleView) email.findViewById(R.id.title_view)).getTvBtnAction());
        Activity check = StartDriver.follow(email, 2000);
        assertEquals(HMyCheckEmailActivity.class, check.getClass());

        // Drops the send-code request that was recorded when the email page moved on, so the last
        // emailValidSendCode request can only come from the resend click.
        api.reset();
        StartDriver.click(check.findViewById(R.id.tv_activity_check_mail_resend));
        StartDriver.follow(check, 1500);
        assertEquals("wu@talent.example", api.last(HunterApiUrls.emailValidSendCode).param("email"));

        com.mitera.bradelia.views.VerifyCode code = check.findViewById(R.id.vc_activity_check_mail_code);
        // The text goes into the VerifyCode's inner editor; idle then lets its listeners take in
        // the four digits before complete is clicked.
        code.getCodeEditor().setText("2468");
        StartDriver.idle();
        StartDriver.click(check.findViewById(R.id.tv_activity_check_mail_complete));
        StartDriver.follow(check, 1500);
        assertEquals("2468", api.last(HunterApiUrls.emailValid).param("code"));
        assertEquals("wu@talent.example", api.last(HunterApiUrls.emailValid).param("email"));
    }

    @Test
    public void myInfoShowsTheCareerWhoseEditLinkOpensTheModifyPage() throws Exception {
        Activity main = HunterDriver.myTab(api);
        // Set after myTab, so the first load used the default reply; this reply adds a career that
        // may be modified, together with its edit URL.
        api.reply(HunterApiUrls.userInfo, "{\"code\":0,\"zpData\":{\"hunterInfo\":{\"uid\":1001,\"name\":\"Hunter Wu\","
                + "\"company\":\"Talent Co\"},\"career\":{\"degreeDesc\":\"Master\","
                + "\"careerCanModify\":true,\"careerModifyUrl\":\"http://127.0.0.1/career\"}}}");
        // The tab shown again reloads the account.
        ((HMainActivity) main).selectTab(HMainActivity.TAB_RECOMMEND);
        ((HMainActivity) main).selectTab(HMainActivity.TAB_MY);
        // The returned activity is ignored; the wait only lets the reload finish before the title
        // area is clicked.
        StartDriver.follow(main, 1500);
        StartDriver.click(main.findViewById(R.id.cl_title_container));
        Activity info = StartDriver.follow(main, 1500);
        assertTrue(texts(info).toString(), texts(info).containsAll(java.util.Arrays.asList("从业信息", "Master")));

        androidx.recyclerview.widget.RecyclerView rows = info.findViewById(R.id.rv_hunter_my_info);
        // Checks every bound row and clicks whichever edit link is visible, since the test does
        // not pin the career row's position in the list.
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View edit = rows.getChildAt(i).findViewById(R.id.tv_change_account_edit_employment);
            if (edit != null && edit.getVisibility() == android.view.View.VISIBLE) {
                StartDriver.click(edit);
            }
        }
        // Reads the application's next started intent; it must target the web view and carry the
        // reply's careerModifyUrl as DATA_URL.
        android.content.Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.mitera.bradelia.module.webview.WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/career", web.getStringExtra("DATA_URL"));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndSaved() throws Exception {
        // The upload reply returns a tiny URL and a large URL, which the avatar save request must
        // pass on unchanged as tiny and large.
        api.reply(AppConfig2.URL_FILE_UPLOAD, "{\"code\":0,\"zpData\":{\"tinyUrl\":\"http://127.0.0.1/t.png\","
                + "\"url\":\"http://127.0.0.1/l.png\"}}");
        Activity main = HunterDriver.myTab(api);
        StartDriver.click(main.findViewById(R.id.cl_title_container));
        Activity info = StartDriver.follow(main, 1500);
        StartDriver.click(info.findViewById(R.id.rl_hunter_info_avatar));
        Activity avatar = StartDriver.follow(info, 1500);
        StartDriver.click(avatar.findViewById(R.id.btn_change));
        StartDriver.idle();
        // Choosing the album option requests permissions; once answerPermissions grants them, the
        // avatar page starts a picker for a result.
        StartDriver.click(StartDriver.dialog().findViewById(R.id.rl_upload_avatar_album));
        StartDriver.idle();
        StartDriver.answerPermissions(avatar, true);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(avatar).getNextStartedActivityForResult();
        // A three-byte file in the cache directory serves as the picked image, and its file URI
        // becomes the picker's result data.
        java.io.File photo = new java.io.File(avatar.getCacheDir(), "face.png");
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(avatar).receiveResult(picker.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        // Uses a longer limit, because both the upload and the save must finish within it.
        StartDriver.follow(avatar, 2000);

        assertEquals("user_avatar", api.last(AppConfig2.URL_FILE_UPLOAD).param("source"));
        assertEquals("http://127.0.0.1/t.png", api.last(HunterApiUrls.headImgSave).param("tiny"));
        assertEquals("http://127.0.0.1/l.png", api.last(HunterApiUrls.headImgSave).param("large"));
    }

    @Test
    public void settingsCheckForAnUpgradeAndLogOut() throws Exception {
        // An appUpgrade of 0 leads to the already-latest toast; the check request itself is
        // expected to carry status 1.
        api.reply(HunterApiUrls.upgradeCheck, "{\"code\":0,\"zpData\":{\"appUpgrade\":0}}");
        Activity main = HunterDriver.myTab(api);
        StartDriver.click(main.findViewById(R.id.iv_my_setting));
        Activity settings = StartDriver.follow(main, 1500);
        StartDriver.clickText(settings.getWindow().getDecorView(), "版本更新");
        StartDriver.follow(settings, 1500);
        assertEquals("1", api.last(HunterApiUrls.upgradeCheck).param("status"));
        assertEquals("已经是最新的版本", ShadowToast.getTextOfLatestToast());

        // Logging out first shows a confirm dialog; its button is found by the app's own confirm
        // string.
        StartDriver.click(settings.findViewById(R.id.btn_logout));
        StartDriver.idle();
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), settings.getString(R.string.hunter_confirm));
        StartDriver.follow(settings, 1500);
        // Only after the logout request is recorded does the settings page finish.
        assertNotNull(api.last(HunterApiUrls.logout));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void walletAuthorisationAnswersNotAuthorised() throws Exception {
        // Signs in as a headhunter without navigating anywhere, because the authorisation page is
        // started directly.
        HunterDriver.switchToHunter(api);
        Activity auth = StartDriver.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                HunterWechatAuthorizationActivity.class));
        // No authorisation answer is queued in this test, so binding shows the AUTH_NOT_AVAILABLE
        // toast and the page stays open.
        StartDriver.click(auth.findViewById(R.id.btn_bind_wechat));
        StartDriver.idle();
        assertEquals(com.mitera.bradelia.wxapi.WeixinPayHelper.AUTH_NOT_AVAILABLE, ShadowToast.getTextOfLatestToast());
        assertTrue(!auth.isFinishing());
    }

    /**
     * The freeze notice, started as the wallet starts it when the password was wrong with no tries
     * left (the withdrawal tests below reach it from the wallet).
     */
    @Test
    public void freezeNoticeAsksTheSecretaryToUnfreezeAndShowsTheAnswer() throws Exception {
        HunterDriver.switchToHunter(api);
        // The dataBoolean extra set to true makes the freeze page show its locked notice dialog as
        // soon as it starts.
        Activity freeze = StartDriver.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                HunterWalletFreezeWithdrawActivity.class).putExtra(com.mitera.bradelia.config.ConfigKeys.dataBoolean, true));
        assertNotNull(StartDriver.findText(StartDriver.dialog().getWindow().getDecorView(),
                "密码已输错5次,为了保障资金安全,您的领取资格已冻结"));

        StartDriver.click(freeze.findViewById(R.id.tv_ask_secretary));
        StartDriver.follow(freeze, 1500);
        // The unfreeze request goes out as feedback of type 3, and a success reply brings the
        // acknowledgement toast.
        assertEquals("3", api.last(AppConfig2.URL_FAQ_FEEDBACK).param("type"));
        assertEquals("收到，小秘书将尽快回复，请耐心等待", ShadowToast.getTextOfLatestToast());

        // A code 1 reply makes the page show the server's message after a fixed failure prefix, as
        // in the expected "busy" toast.
        api.reply(AppConfig2.URL_FAQ_FEEDBACK, "{\"code\":1,\"message\":\"busy\"}");
        StartDriver.click(freeze.findViewById(R.id.tv_ask_secretary));
        StartDriver.follow(freeze, 1500);
        assertEquals("提交失败：busy", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The wallet from the my tab (props mall, bought records, receive refund) with the amount typed
     * and sent on; the WeChat stand-in set by the test grants the authorisation with code wx-code-42,
     * which the authorisation page exchanges for the open id wx-open-7 and hands back to the wallet.
     * Returns the wallet, its password dialog showing.
     */
    private Activity authorisedWallet(boolean hasPassword, String amount) throws Exception {
        // Every reply the walk needs is set before myTab, because each page loads its data as soon
        // as it opens.
        api.reply(HunterApiUrls.itemOrderList, "{\"code\":0,\"zpData\":{\"wallet\":true,\"orders\":[]}}");
        api.reply(HunterApiUrls.getWallet, "{\"code\":0,\"zpData\":{\"hasPassword\":" + hasPassword
                + ",\"hasBindWx\":false,\"userWallet\":{\"balance\":2000}}}");
        api.reply(HunterApiUrls.getWalletRecord, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"beanList\":[]}}");
        api.reply(AppConfig2.URL_AUTH_WX, "{\"code\":0,\"zpData\":{\"openId\":\"wx-open-7\",\"nickname\":\"Wu\"}}");
        String mallUrl = ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("hunterPropsMall", null);
        // barList is JSON held as a string inside the reply's JSON, hence the double escaping; its
        // single entry points to the props mall by protocol URL.
        api.reply(AppConfig2.URL_USER_DYNAMIC_BAR, "{\"code\":0,\"zpData\":{\"barGroupList\":\"[1]\",\"barList\":"
                + "\"[{\\\"id\\\":3,\\\"groupId\\\":1,\\\"type\\\":1,\\\"title\\\":\\\"招聘道具\\\",\\\"url\\\":\\\"" + mallUrl + "\\\"}]\"}}");
        Activity main = HunterDriver.myTab(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "招聘道具");
        Activity mall = StartDriver.follow(main, 1500);
        StartDriver.click(mall.findViewById(R.id.rl_bought_record));
        Activity orders = StartDriver.follow(mall, 1500);
        StartDriver.click(((AppTitleView) orders.findViewById(R.id.title_view)).getTvBtnAction());
        Activity wallet = StartDriver.follow(orders, 1500);
        assertEquals(HReceiveRefundActivity.class, wallet.getClass());
        // Blocks until the wallet reply has been applied, which the hint shows once balance 2000
        // appears as 20.00.
        StartDriver.waitFor(() -> ((TextView) wallet.findViewById(R.id.et_input_amount)).getHint().toString().contains("20.00"));
        ((TextView) wallet.findViewById(R.id.et_input_amount)).setText(amount);
        StartDriver.click(wallet.findViewById(R.id.tv_receive_refund_now));
        // With hasBindWx false, sending the amount first opens the WeChat authorisation page.
        Activity auth = StartDriver.follow(wallet, 1000);
        assertEquals(HunterWechatAuthorizationActivity.class, auth.getClass());

        // Queues the code that the next authorisation request yields; the authorisation page then
        // exchanges it through URL_AUTH_WX.
        com.mitera.bradelia.wxapi.WeixinPayHelper.answerNextAuth("wx-code-42");
        StartDriver.click(auth.findViewById(R.id.btn_bind_wechat));
        StartDriver.waitFor(auth::isFinishing);
        assertEquals("wx-code-42", api.last(AppConfig2.URL_AUTH_WX).param("code"));
        assertEquals("wx-open-7", shadowOf(auth).getResultIntent().getStringExtra("key_user_bind_openid"));
        // The finished page's result is not delivered to the wallet by itself here, so the test
        // passes auth's result code and intent to the wallet's pending request.
        shadowOf(wallet).receiveResult(shadowOf(wallet).getNextStartedActivityForResult().intent,
                shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        StartDriver.idle();
        return wallet;
    }

    /** Types the text into the dialog's field and clicks its confirm. */
    private static void confirm(android.app.Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
        // The field is set before the click, so the confirm handler reads the typed text.
        StartDriver.click(dialog.findViewById(R.id.tv_confirm));
    }

    @Test
    public void withdrawalAuthorisedByWechatCreatesThePasswordAndShowsTheOrder() throws Exception {
        // Both replies must exist before authorisedWallet, since the dialogs it leaves open send
        // these requests.
        api.reply(HunterApiUrls.setWalletPassword, "{\"code\":0,\"zpData\":{}}");
        api.reply(AppConfig2.URL_APPLY_WX_WITHDRAW, "{\"code\":0,\"zpData\":{\"pwOk\":true,\"orderOk\":true,"
                + "\"withdrawOrder\":{\"orderId\":\"5501\",\"payChannelStr\":\"WeChat wallet\",\"amount\":1500,"
                + "\"name\":\"吴猎\",\"time\":\"2026-12-16 11:00\",\"statusStr\":\"Processing\"}}}");
        Activity wallet = authorisedWallet(false, "15");

        // With hasPassword false the first dialog creates the password; the confirmation field is
        // filled before confirm fills the password field and submits.
        android.app.Dialog create = StartDriver.dialog();
        ((TextView) create.findViewById(R.id.et_password_confirm)).setText("123456");
        confirm(create, R.id.et_password, "123456");
        // Waits until a different dialog has replaced the create dialog; that new dialog is the
        // password verification.
        StartDriver.waitFor(() -> StartDriver.dialog() != null && StartDriver.dialog() != create);
        assertEquals("123456", api.last(HunterApiUrls.setWalletPassword).param("pw"));

        android.app.Dialog verify = StartDriver.dialog();
        assertEquals("¥15.00", ((TextView) verify.findViewById(R.id.tv_amount)).getText().toString());
        confirm(verify, R.id.et_password, "123456");
        Activity post = StartDriver.follow(wallet, 1500);
        ApiServerStub.Recorded applied = api.last(AppConfig2.URL_APPLY_WX_WITHDRAW);
        assertEquals("123456", applied.param("pw"));
        assertEquals("1500", applied.param("amount"));
        assertEquals("wx-open-7", applied.param("openId"));
        assertEquals(HunterWithdrawPostActivity.class, post.getClass());
        // The post page shows the reply's amount 1500 as 15.00 and the two-character name with its
        // first character masked as "*".
        assertTrue(texts(post).toString(), texts(post).containsAll(java.util.Arrays.asList(
                "15.00", "*猎", "2026-12-16 11:00", "WeChat wallet", "5501", "Processing")));
    }

    @Test
    public void withdrawalShowsAFailedReplyTheTriesLeftAndOnALockedPasswordTheFreezeNotice() throws Exception {
        // A code 1 reply shows its message as a toast, and the verify dialog stays up so the
        // password can be tried again.
        api.reply(AppConfig2.URL_APPLY_WX_WITHDRAW, "{\"code\":1,\"message\":\"余额不足\"}");
        Activity wallet = authorisedWallet(true, "5");
        android.app.Dialog verify = StartDriver.dialog();
        confirm(verify, R.id.et_password, "111111");
        StartDriver.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(verify.isShowing());

        // pwOk false with remainTimes 2 leads to a wrong-password toast that includes the count 2.
        api.reply(AppConfig2.URL_APPLY_WX_WITHDRAW, "{\"code\":0,\"zpData\":{\"pwOk\":false,\"remainTimes\":2}}");
        confirm(verify, R.id.et_password, "222222");
        StartDriver.waitFor(() -> "密码错误，还可以输入2次".equals(ShadowToast.getTextOfLatestToast()));

        // remainTimes 0 makes the wallet open the freeze page rather than toasting.
        api.reply(AppConfig2.URL_APPLY_WX_WITHDRAW, "{\"code\":0,\"zpData\":{\"pwOk\":false,\"remainTimes\":0}}");
        confirm(verify, R.id.et_password, "333333");
        Activity freeze = StartDriver.follow(wallet, 1500);
        assertEquals("333333", api.last(AppConfig2.URL_APPLY_WX_WITHDRAW).param("pw"));
        // The typed 5 is sent as 500, the same × 100 conversion seen with 15 and 1500.
        assertEquals("500", api.last(AppConfig2.URL_APPLY_WX_WITHDRAW).param("amount"));
        assertEquals(HunterWalletFreezeWithdrawActivity.class, freeze.getClass());
        // The freeze page opened from the wallet shows the same locked notice as when it is
        // started directly.
        assertNotNull(StartDriver.findText(StartDriver.dialog().getWindow().getDecorView(),
                "密码已输错5次,为了保障资金安全,您的领取资格已冻结"));
    }
}

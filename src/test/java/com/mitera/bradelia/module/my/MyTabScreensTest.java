/*
 * Robolectric tests that drive the job seeker's my tab through the real screens against one stub
 * API server. The server starts once per class, and before each test it is reset and given the
 * batch reply that fills the signed-in account. Each test then programs its own replies, signs in
 * through MyTabDriver and StartDriver, clicks views and follows the screens they open. It asserts
 * on screen classes, visible texts, switch images, toasts and the requests the server recorded.
 * Replies must be set before the screen that asks for them opens, and each test signs out
 * afterwards so the next one starts fresh.
 */
package com.mitera.bradelia.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.zxing.activity.ScanZxingActivity;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.common.identity.ChangeIdentityActivity;
import com.mitera.bradelia.module.common.identity.StudentRecordChangeActivity;
import com.mitera.bradelia.module.common.identity.StudentRecordSwitchManageActivity;
import com.mitera.bradelia.module.my.activity.GeekResumePostActivity;
import com.mitera.bradelia.module.my.activity.GeneralSettingsActivity;
import com.mitera.bradelia.module.my.activity.NotifySettingsActivity;
import com.mitera.bradelia.module.my.activity.geek.InterestBossActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.ResumeWorksChooseActivity;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;
import com.mitera.bradelia.module.my.activity.shop.MyPropsActivity;
import com.mitera.bradelia.module.my.activity.shop.ShopActivity;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.pay.PayFailedActivity;
import com.mitera.bradelia.wxapi.WeixinPayHelper;

import com.mitera.bradelia.config.UrlConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServerStub;
import com.mitera.bradelia.TestApi;

/**
 * The job seeker's my tab as the program reaches it after sign-in: its rows and bars open their
 * screens, the privacy switches, the shop and the props.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class MyTabScreensTest {

    /**
     * Prefix of the in-app links used in the replies: item(), bar() and the panel cards append a
     * type to it, and the program routes a click by that link. For example, PROTOCOL +
     * "privacySettings" on the Privacy bar is what makes that row open PrivacySettingsActivity in
     * the first test.
     */
    private static final String PROTOCOL = "bosszp://bradelia.app/openwith?type=";
    private static TestApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class rather than per test; setUp resets it between tests.
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs after the last test, so the server lives for the whole class.
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes first so that the default account reply set next is not cleared. Tests that
        // need other geek fields call replyGeekAccount again before signing in, and they rely on
        // that later reply for the same url.
        api.reset();
        // Every test signs in as the job seeker, so the batch reply that fills the account, the
        // tab's items and its bars must exist before any sign-in.
        replyGeekAccount();
    }

    @After
    public void signOut() {
        // Runs after each test so that the next test's sign-in does not find the previous test's
        // account still signed in.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void myTabRowsOpenTheirScreens() throws Exception {
        // Identity 0 is the job seeker. "Resume Tools" appears only through the getItemMallF4
        // entry of the batch reply, so finding it shows that the batch filled the tab. The
        // assertion message is the screen's texts, so a failure shows what was on screen.
        Activity main = MyTabDriver.openMyTab(api, 0);
        assertTrue(MyTabDriver.texts(main), MyTabDriver.texts(main).contains("Resume Tools"));

        // The settings screen stays open behind each screen it starts, so the three openText calls
        // that follow all click rows on this same settings screen.
        Activity settings = MyTabDriver.open(main, main.findViewById(R.id.iv_general_settings));
        assertEquals(GeneralSettingsActivity.class, settings.getClass());
        assertEquals(NotifySettingsActivity.class, MyTabDriver.openText(settings, "通知与提醒").getClass());
        assertEquals(PrivacySettingsActivity.class, MyTabDriver.openText(settings, "隐私设置").getClass());
        assertEquals(ChangeIdentityActivity.class, MyTabDriver.openText(settings, "切换身份").getClass());
        // The tab's own rows are opened from main, which also stays open after the settings
        // screens were started from it.
        assertEquals(GeekResumePostActivity.class, MyTabDriver.open(main, main.findViewById(R.id.ll_geek_post_resume_number)).getClass());
        assertEquals(InterestBossActivity.class, MyTabDriver.open(main, main.findViewById(R.id.ll_geek_favor_position)).getClass());
        // "Privacy" and "My Props" are bars from the batch's dynamicBar reply; their urls carry
        // privacySettings and opentoolsmall&tab=1, which route to the two screens asserted here.
        StartDriver.clickText(main.getWindow().getDecorView(), "Privacy");
        assertEquals(PrivacySettingsActivity.class, StartDriver.follow(main, 1500).getClass());
        StartDriver.clickText(main.getWindow().getDecorView(), "My Props");
        assertEquals(MyPropsActivity.class, StartDriver.follow(main, 1500).getClass());
    }

    @Test
    public void privacySwitchIsSentAndShownAfterNewStart() throws Exception {
        Activity main = MyTabDriver.openMyTab(api, 0);
        StartDriver.clickText(main.getWindow().getDecorView(), "Privacy");
        Activity privacy = StartDriver.follow(main, 1500);
        // The switch starts off because the account reply sets no value for it.
        assertSwitch(privacy, R.id.iv_switch_no_customizing, false);

        StartDriver.click(privacy.findViewById(R.id.iv_switch_no_customizing));
        // The click sends the update from the network thread, so the test waits for the recorded
        // request instead of reading the last one straight away.
        ApiServerStub.Recorded sent = api.server.awaitRequest(TestApi.path(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS), 3000);
        assertNotNull(sent);
        // The expected notifyType and settingType are the exact values this switch sends; a
        // different pair would mean another setting was changed.
        assertEquals("117", sent.param("notifyType"));
        assertEquals("4", sent.param("settingType"));
        // Following lets the reply reach the screen before its image is checked; before that, the
        // switch may still show its old state.
        StartDriver.follow(privacy, 1000);
        assertSwitch(privacy, R.id.iv_switch_no_customizing, true);

        // A fresh launch opens a new main screen. The test requires the switch to still show on
        // there, so the state must survive the restart, not only live in the first screen.
        Activity again = StartDriver.follow(StartDriver.launch(), 3000);
        StartDriver.click(again.findViewById(R.id.main_tab_my));
        StartDriver.follow(again, 1000);
        StartDriver.clickText(again.getWindow().getDecorView(), "Privacy");
        assertSwitch(StartDriver.follow(again, 1500), R.id.iv_switch_no_customizing, true);
    }

    @Test
    public void shieldedCompaniesAreSearchedAddedAndRemoved() throws Exception {
        // Two shielded companies; Acme Ltd (comId 301) is deleted later, and Globex proves that
        // the list was shown.
        api.reply(AppConfig2.URL_MASK_COMPANY_LIST, "{\"code\":0,\"maskCount\":2,\"maskList\":["
                + "{\"id\":1,\"comId\":301,\"comName\":\"Acme Ltd\"},{\"id\":2,\"comId\":302,\"comName\":\"Globex\"}]}");
        // Name suggestions for the search box; "Initrode" only shows if the typed query produced
        // this reply.
        api.reply(AppConfig2.URL_SUGGEST_MASK_COM_NAME, "{\"code\":0,\"itemList\":[{\"name\":\"Initech\"},{\"name\":\"Initrode\"}]}");
        // The two suggestions differ only in mark. The test later expects only comId 401, the one
        // with mark 0, to be sent, and the assertion message calls it the selectable one.
        api.reply(UrlConfig.URL_SUGGEST_MASK_COMPANY_LIST, "{\"code\":0,\"suggestList\":["
                + "{\"comId\":401,\"mark\":0,\"company\":{\"name\":\"Initech\"}},"
                + "{\"comId\":402,\"mark\":1,\"company\":{\"name\":\"Initech Labs\"}}]}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        StartDriver.clickText(main.getWindow().getDecorView(), "Privacy");
        Activity privacy = StartDriver.follow(main, 1500);
        Activity shield = MyTabDriver.open(privacy, privacy.findViewById(R.id.rl_shield_company));
        assertTrue(MyTabDriver.texts(shield), MyTabDriver.texts(shield).contains("Globex"));

        StartDriver.click(shield.findViewById(R.id.btn_add_shield_companies));
        // The search screen is started for a result. Its intent is kept here, before following it,
        // so the same intent can be handed back at the end through receiveResult.
        android.content.Intent searchIntent = shadowOf(shield).peekNextStartedActivityForResult().intent;
        Activity search = StartDriver.follow(shield, 500);
        ((android.widget.EditText) search.findViewById(R.id.et_input)).setText("Init");
        // Setting the text alone sends the suggest request; the typed prefix arrives as the query
        // parameter.
        assertEquals("Init", sent(AppConfig2.URL_SUGGEST_MASK_COM_NAME).param("query"));
        StartDriver.follow(search, 1500);
        assertTrue(MyTabDriver.texts(search), MyTabDriver.texts(search).contains("Initrode"));
        // Clicking a suggested name sends the company-list request for that exact name, which
        // loads the two marked entries above.
        StartDriver.clickText(search.getWindow().getDecorView(), "Initech");
        assertEquals("Initech", sent(UrlConfig.URL_SUGGEST_MASK_COMPANY_LIST).param("name"));
        StartDriver.follow(search, 1500);
        StartDriver.click(search.findViewById(R.id.tv_add_shield_companies));
        // The comIds value carries a trailing comma, so the screen joins each chosen id with a
        // comma. With one selectable id this gives "401,".
        assertEquals("only the selectable company is added", "401,", sent(AppConfig2.URL_ADD_MASK_COMPANY).param("comIds"));
        StartDriver.follow(search, 1500);
        // After a successful add, the search screen finishes with RESULT_OK, which is the result
        // the shield screen reacts to.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Earlier page-1 list requests are cleared, so the page-1 request awaited next can only
        // come from the result handling.
        api.server.clearRequests();
        // Robolectric does not deliver the finished activity's result by itself; the kept intent
        // is passed back as if the search had returned OK, and this makes the shield screen reload
        // page 1.
        shadowOf(shield).receiveResult(searchIntent, Activity.RESULT_OK, null);
        assertEquals("1", sent(AppConfig2.URL_MASK_COMPANY_LIST).param("page"));
        StartDriver.follow(shield, 1500);
        android.widget.ListView masks = shield.findViewById(R.id.list_view);
        // rowOf returns the list child that contains the text and fails the test with the text as
        // message if none does.
        View row = rowOf(masks, "Acme Ltd");
        StartDriver.click(row.findViewById(R.id.iv_delete));
        // The delete icon in Acme's row sends that company's comId, 301, not the row's id 1.
        assertEquals("301", sent(AppConfig2.URL_DEL_MASK_COMPANY).param("comIds"));
        StartDriver.follow(shield, 1500);
        assertFalse(MyTabDriver.texts(shield), MyTabDriver.texts(shield).contains("Acme Ltd"));
    }

    @Test
    public void shopListsItemsAndPurchaseEndsUnpaid() throws Exception {
        // Two shop items whose detail links carry bzbconfirm with a bzbParam. Clicking one opens
        // the pay page, which sends the part after bzbParam= (top1) to fetch the order.
        api.reply(AppConfig2.URL_GET_ITEM_MALL_GEEK, "{\"code\":0,\"balance\":\"0.00\",\"myItemCount\":2,\"myBeanAmount\":5,"
                + "\"itemList\":[" + item("Top Card", "bzbconfirm&bzbParam=top1") + "," + item("Chat Boost", "bzbconfirm&bzbParam=chat1") + "]}");
        api.reply(AppConfig2.URL_GET_ITEM_OWN_GEEK, "{\"code\":0,\"itemUniteList\":["
                + "{\"itemId\":1,\"itemName\":\"Owned Refresh\",\"itemCount\":3},{\"itemId\":2,\"itemName\":\"Owned Sticker\",\"itemCount\":1}]}");
        // The order reply carries its own bzbParam, order-top1. The confirm later sends that
        // value, not the item's top1, so the two can be told apart.
        api.reply(AppConfig2.URL_GET_PAY_ORDER_INFO, "{\"code\":0,\"bzbParam\":\"order-top1\",\"bizName\":\"Top Card\","
                + "\"amount\":300,\"needAmount\":300,\"remainAmount\":50}");
        // A pay reply with status 3, channel 2 and the fields of an app payment. The test expects
        // it to reach WeixinPayHelper, whose not-available toast is checked below.
        api.reply(AppConfig2.URL_PAY_ORDER, "{\"code\":0,\"status\":3,\"bzbChannel\":2,\"orderId\":\"o-1\",\"appid\":\"a\","
                + "\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        // The job-assistant "more" link on the tab opens the shop that lists the items.
        Activity shop = MyTabDriver.open(main, main.findViewById(R.id.tv_job_assistant_more));
        assertTrue(MyTabDriver.texts(shop), MyTabDriver.texts(shop).contains("Top Card"));
        assertTrue(MyTabDriver.texts(shop), MyTabDriver.texts(shop).contains("Chat Boost"));

        // The props icon on the shop opens MyPropsActivity, which shows the owned items from the
        // second reply.
        Activity props = MyTabDriver.open(shop, shop.findViewById(R.id.iv_my_props));
        assertEquals(MyPropsActivity.class, props.getClass());
        assertTrue(MyTabDriver.texts(props), MyTabDriver.texts(props).contains("Owned Sticker"));

        Activity pay = MyTabDriver.openText(shop, "Top Card");
        // The item link's bzbParam is forwarded unchanged to the order-info request.
        assertEquals("top1", api.last(AppConfig2.URL_GET_PAY_ORDER_INFO).param("bzbParam"));
        StartDriver.click(pay.findViewById(R.id.btn_confirm));
        StartDriver.follow(pay, 1500);
        // The confirm pays with the bzbParam from the order-info reply, which shows the pay step
        // uses the server's order rather than the item's link.
        assertEquals("order-top1", api.last(AppConfig2.URL_PAY_ORDER).param("bzbParam"));
        // WeixinPayHelper answers with PAY_NOT_AVAILABLE, and the screen shows it as a toast.
        assertEquals(WeixinPayHelper.PAY_NOT_AVAILABLE, ShadowToast.getTextOfLatestToast());
        // No activity is waiting to be started after the pay attempt, so no result page opened and
        // the order is left unpaid.
        assertNull("no success page: the order stays unpaid", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedOrderOpensThePayFailedPage() throws Exception {
        api.reply(AppConfig2.URL_GET_ITEM_MALL_GEEK, "{\"code\":0,\"balance\":\"0.00\",\"itemList\":[" + item("Top Card", "bzbconfirm&bzbParam=top1") + "]}");
        api.reply(AppConfig2.URL_GET_PAY_ORDER_INFO, "{\"code\":0,\"bzbParam\":\"order-top1\",\"bizName\":\"Top Card\",\"amount\":300,\"needAmount\":300}");
        // With status 2 in the pay reply, the confirm is expected to open PayFailedActivity
        // instead of handing off to payment.
        api.reply(AppConfig2.URL_PAY_ORDER, "{\"code\":0,\"status\":2}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity pay = MyTabDriver.openText(MyTabDriver.open(main, main.findViewById(R.id.tv_job_assistant_more)), "Top Card");
        Activity failed = MyTabDriver.open(pay, pay.findViewById(R.id.btn_confirm));
        assertEquals(PayFailedActivity.class, failed.getClass());
        // The failed page shows its title string, read from resources so the check follows the
        // program's own text.
        assertTrue(MyTabDriver.texts(failed), MyTabDriver.texts(failed).contains(failed.getString(R.string.string_pay_failed_title)));
    }

    @Test
    public void backOnTheLoadedShopClosesIt() throws Exception {
        api.reply(AppConfig2.URL_GET_ITEM_MALL_GEEK, "{\"code\":0,\"balance\":\"0.00\",\"itemList\":[" + item("Top Card", "bzbconfirm&bzbParam=top1") + "]}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity shop = MyTabDriver.open(main, main.findViewById(R.id.tv_job_assistant_more));
        assertTrue(MyTabDriver.texts(shop), MyTabDriver.texts(shop).contains("Top Card"));

        // Back is pressed after the list has loaded. The shop must finish rather than only step
        // back inside its own page.
        shop.onBackPressed();
        // Idling runs the posted work of the back press before finishing is checked.
        StartDriver.idle();
        assertTrue("back leaves the shop, not just its page: " + MyTabDriver.texts(shop), shop.isFinishing());
    }

    @Test
    public void aClosedShopNoLongerListensForContactChanges() throws Exception {
        api.reply(AppConfig2.URL_GET_ITEM_MALL_GEEK, "{\"code\":0,\"balance\":\"0.00\",\"itemList\":[" + item("Top Card", "bzbconfirm&bzbParam=top1") + "]}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        // The shop is opened only so that it can register its receivers.
        assertEquals(ShopActivity.class, MyTabDriver.open(main, main.findViewById(R.id.tv_job_assistant_more)).getClass());

        // Closes the topmost activity, which here is the shop just opened.
        StartDriver.finishTop();
        // Looks up every receiver registered for the contact-refresh action. Receivers declared
        // inside ShopActivity have it as their enclosing class, so none may be left once the shop
        // is closed.
        assertTrue("the closed shop stays registered", shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConfigKeys.receiverContactRefreshAction)).stream()
                .noneMatch(r -> r.getClass().getEnclosingClass() == ShopActivity.class));
    }

    @Test
    public void attachmentResumesListSendToEmailAndUpload() throws Exception {
        // Two attachment resumes, ids 71 and 72. Their file names are shown as customName plus "."
        // plus suffixName.
        api.reply(AppConfig2.URL_RESUME_LIST, "{\"code\":0,\"resumeList\":[" + resume(71, "Resume A") + "," + resume(72, "Resume B") + "]}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity resumes = MyTabDriver.openText(main, "Attachment");
        // "Resume B.pdf" is built from customName "Resume B" and suffixName "pdf", which checks
        // how the name is joined.
        assertTrue(MyTabDriver.texts(resumes), MyTabDriver.texts(resumes).contains("Resume B.pdf"));

        // The file name's parent is the row, so the row's own more icon is found and not another
        // row's.
        View row = (View) StartDriver.findText(resumes.getWindow().getDecorView(), "Resume B.pdf").getParent();
        StartDriver.click(row.findViewById(R.id.iv_more));
        StartDriver.idle();
        // The more menu opens in its own window; the newest window, taken here as the last of the
        // global window views, is searched for the send-to-email entry.
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        StartDriver.clickText(windows.get(windows.size() - 1), "发送至邮箱");
        Activity send = StartDriver.follow(resumes, 1500);
        ((android.widget.EditText) send.findViewById(R.id.et_email)).setText("not-an-email");
        StartDriver.clickText(send.getWindow().getDecorView(), "发送");
        assertEquals("您输入的邮箱格式有误", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) send.findViewById(R.id.et_email)).setText("li.lei@example.com");
        StartDriver.clickText(send.getWindow().getDecorView(), "发送");
        // The send goes out from the network thread, so the request is awaited. Its resumeId is 72
        // because row B was the one chosen.
        ApiServerStub.Recorded sent = api.server.awaitRequest(TestApi.path(AppConfig2.URL_ATTACHMENT_RESUME_TRANSFER), 3000);
        assertEquals("72", sent.param("resumeId"));
        assertEquals("li.lei@example.com", sent.param("forwardEmail"));
        // The send screen is closed by hand, so the resumes screen's own buttons are used next.
        send.finish();

        // The upload button reveals btn_email_upload on the resumes screen; idling lets that show
        // before it is clicked.
        StartDriver.click(resumes.findViewById(R.id.btn_upload_resume));
        StartDriver.idle();
        Activity upload = MyTabDriver.open(resumes, resumes.findViewById(R.id.btn_email_upload));
        ((android.widget.EditText) upload.findViewById(R.id.et_email)).setText("li.lei@example.com");
        StartDriver.click(upload.findViewById(R.id.btn_send));
        // Uploading by email sends only the address typed on the upload screen.
        ApiServerStub.Recorded uploaded = api.server.awaitRequest(TestApi.path(AppConfig2.URL_UPLOAD_VIA_EMAIL), 3000);
        assertEquals("li.lei@example.com", uploaded.param("email"));
    }

    @Test
    public void withoutResumesTheWorksChooserLeadsToEmailUploadAndItsCheck() throws Exception {
        // supportAnnexType in the geek detail, together with an empty resume list, makes
        // Attachment open the works chooser rather than the resume list.
        replyGeekAccount("\"supportAnnexType\":true,");
        api.reply(AppConfig2.URL_RESUME_LIST, "{\"code\":0,\"resumeList\":[]}");
        // The id 555 in this reply is what the result check must send later as emailResumeId.
        api.reply(AppConfig2.URL_UPLOAD_VIA_EMAIL, "{\"code\":0,\"id\":555}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity chooser = MyTabDriver.openText(main, "Attachment");
        assertEquals(ResumeWorksChooseActivity.class, chooser.getClass());
        Activity select = MyTabDriver.open(chooser, chooser.findViewById(R.id.upload_works_ll));
        // Opening the upload choice closes the chooser, so back from it does not land on the
        // chooser again.
        assertTrue(chooser.isFinishing());
        Activity pc = MyTabDriver.open(select, select.findViewById(R.id.btn_pc_upload));
        StartDriver.click(pc.findViewById(R.id.btn_scan));
        // The scan is started for no result, so it is read from the activity's started intents
        // rather than followed.
        android.content.Intent scan = shadowOf(pc).getNextStartedActivity();
        assertEquals(ScanZxingActivity.class.getName(), scan.getComponent().getClassName());
        // editType "10" marks the works' scan; the my tab's own scan sends "0", as the QR test
        // checks.
        assertEquals("the works' scan", "10", scan.getStringExtra(ConfigKeys.editType));
        // The PC page is closed so the email option is taken from the select screen again.
        pc.finish();
        Activity upload = MyTabDriver.open(select, select.findViewById(R.id.btn_email_upload));
        ((android.widget.EditText) upload.findViewById(R.id.et_email)).setText("li.lei@example.com");
        Activity reply = MyTabDriver.open(upload, upload.findViewById(R.id.btn_send));
        // annexType "2" is what marks this upload as works rather than a resume.
        assertEquals("the works are uploaded", "2", api.last(AppConfig2.URL_UPLOAD_VIA_EMAIL).param("annexType"));

        // This reply is set only now, after the upload, so it answers the result check that the
        // checking screen sends.
        api.reply(AppConfig2.URL_UPLOAD_VIA_EMAIL_RESULT, "{\"code\":0,\"status\":3,\"dialog\":{\"content\":\"No file found\"}}");
        Activity checking = MyTabDriver.open(reply, reply.findViewById(R.id.btn_sent));
        // Moves the main looper's clock 11 seconds ahead so tasks it posted with a delay run; the
        // result request and the failed layout are checked only after this.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        StartDriver.follow(checking, 1000);
        assertEquals("555", api.last(AppConfig2.URL_UPLOAD_VIA_EMAIL_RESULT).param("emailResumeId"));
        // A status 3 result shows the failed layout together with the content of the reply's
        // dialog.
        assertEquals(View.VISIBLE, checking.findViewById(R.id.failed_layout).getVisibility());
        assertTrue(MyTabDriver.texts(checking), MyTabDriver.texts(checking).contains("No file found"));
    }

    @Test
    public void identitySwitchOffersTheOtherRoleAndSendsIt() throws Exception {
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity identity = MyTabDriver.openText(main, "Switch Identity");
        assertEquals(ChangeIdentityActivity.class, identity.getClass());
        // The role image is checked by the resource it was created from, since two drawables
        // cannot be compared directly.
        ImageView head = identity.findViewById(R.id.iv_role_head);
        // The job seeker's head image confirms that the screen reflects the current role before
        // switching.
        assertEquals(R.mipmap.bg_identity_geek, shadowOf(head.getDrawable()).getCreatedFromResId());

        // The button text names the other role in quotes, so the screen offers the role the user
        // does not hold.
        Activity next = MyTabDriver.openText(identity, "切换为\"Boss\"身份");
        // Switching to the employer sends identityType "1", matching identity 1 in
        // MyTabDriver.openMyTab.
        assertEquals("1", api.last(UrlConfig.URL_SWITCH_IDENTITY).param("identityType"));
        assertTrue(UserManager.isBoss());
        // The test account has no company, so after the switch the next screen is expected to come
        // from the employer sign-up package.
        assertTrue("an employer without a company goes on to sign up: " + next, next.getClass().getName().contains(".register.boss."));
    }

    /** The request to the url, waited for: the screens send it from the network thread. */
    private static ApiServerStub.Recorded sent(String url) throws InterruptedException {
        // Waits up to 5000 for a request to that url's path; a request sent before the call is
        // found as well.
        ApiServerStub.Recorded request = api.server.awaitRequest(TestApi.path(url), 5000);
        // A missing request fails the test with the url as message, so the failing step is named.
        assertNotNull(url, request);
        return request;
    }

    private static String resume(long id, String name) {
        // One attachment resume entry. The id goes in unquoted as a number, and customName and
        // suffixName make up the shown file name.
        return "{\"resumeId\":" + id + ",\"customName\":\"" + name + "\",\"suffixName\":\"pdf\",\"uploadTime\":\"2026-12-01\"}";
    }

    private static String item(String name, String type) {
        // One shop item of itemType 1 whose detail link is PROTOCOL plus the given type. For
        // example, "bzbconfirm&bzbParam=top1" gives the link that opens the pay page for top1.
        return "{\"itemType\":1,\"itemName\":\"" + name + "\",\"detailUrl\":\"" + PROTOCOL + type + "\"}";
    }

    private static View rowOf(ViewGroup list, String text) {
        // Only direct children of the list are checked, so the result is a whole row and never a
        // view nested inside one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartDriver.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Throws instead of returning null, so a missing row fails at the lookup, not later with a
        // null view.
        throw new AssertionError(text);
    }

    @Test
    public void notifySwitchKeepsItsStateOnAFailedReplyAndAfterANewStart() throws Exception {
        // A code other than 0 is a refused update; the reply's message is what the screen is
        // expected to show as a toast.
        api.reply(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS, "{\"code\":1,\"message\":\"Busy\"}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity notify = MyTabDriver.openText(main, "Notify");
        // The SMS switch starts on with the default account.
        assertSwitch(notify, R.id.iv_switch_sms, true);

        StartDriver.click(notify.findViewById(R.id.iv_switch_sms));
        StartDriver.follow(notify, 1500);
        assertEquals("Busy", ShadowToast.getTextOfLatestToast());
        // A refused update leaves the switch as it was, so the screen changes the image only after
        // a success.
        assertSwitch(notify, R.id.iv_switch_sms, true);

        // From here on updates succeed, so the same click now turns the switch off.
        api.reply(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS, ApiServerStub.SUCCESS_BODY);
        StartDriver.click(notify.findViewById(R.id.iv_switch_sms));
        StartDriver.follow(notify, 1500);
        // The SMS switch sends its own notifyType with settingType "5", unlike the privacy
        // switch's "4".
        assertEquals("101", api.last(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS).param("notifyType"));
        assertEquals("5", api.last(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS).param("settingType"));
        assertSwitch(notify, R.id.iv_switch_sms, false);

        // The new launch must show the switch off, so the saved value comes back after the
        // restart.
        Activity again = StartDriver.follow(StartDriver.launch(), 3000);
        StartDriver.click(again.findViewById(R.id.main_tab_my));
        StartDriver.follow(again, 1000);
        assertSwitch(MyTabDriver.openText(again, "Notify"), R.id.iv_switch_sms, false);
    }

    @Test
    public void redEnvelopeSwitchIsSentAndKeptOnAFailedReply() throws Exception {
        api.reply(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS, "{\"code\":1,\"message\":\"Busy\"}");
        // The Red Envelope bar opens a screen whose switch is a CompoundButton, so its state is
        // read with isChecked rather than from an image.
        Activity envelope = MyTabDriver.openText(MyTabDriver.openMyTab(api, 0), "Red Envelope");
        android.widget.CompoundButton envelopeSwitch = envelope.findViewById(R.id.sb_switch);
        assertTrue(envelopeSwitch.isChecked());
        StartDriver.click(envelopeSwitch);
        StartDriver.follow(envelope, 1500);
        assertEquals("Busy", ShadowToast.getTextOfLatestToast());
        // Turned back after the refused reply: the toast shows, and the switch ends as checked as
        // it started.
        assertTrue(envelopeSwitch.isChecked());

        api.reply(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS, ApiServerStub.SUCCESS_BODY);
        StartDriver.click(envelopeSwitch);
        StartDriver.follow(envelope, 1500);
        // The envelope switch sends its own notifyType, 105, with settingType "5".
        assertEquals("105", api.last(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS).param("notifyType"));
        assertEquals("5", api.last(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS).param("settingType"));
        assertFalse(envelopeSwitch.isChecked());
    }

    @Test
    public void redEnvelopeSwitchSendsOneRequestOnAFailedReply() throws Exception {
        api.reply(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS, "{\"code\":1,\"message\":\"Busy\"}");
        Activity envelope = MyTabDriver.openText(MyTabDriver.openMyTab(api, 0), "Red Envelope");
        StartDriver.click(envelope.findViewById(R.id.sb_switch));
        StartDriver.follow(envelope, 1500);
        // A refused reply must lead to exactly one request: turning the switch back must not send
        // a second update.
        assertEquals(1, api.all(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS).size());
    }

    @Test
    public void noDisturbTimePickedInItsDialogIsSent() throws Exception {
        Activity notify = MyTabDriver.openText(MyTabDriver.openMyTab(api, 0), "Notify");
        // The time range row is used only with no-disturbing on, so the switch is turned on first;
        // its request is one of the two counted below.
        StartDriver.click(notify.findViewById(R.id.iv_switch_no_disturbing));
        StartDriver.follow(notify, 1500);
        assertSwitch(notify, R.id.iv_switch_no_disturbing, true);

        StartDriver.click(notify.findViewById(R.id.cl_no_disturbing_time_range));
        // The time picker is a dialog, so it is taken from Robolectric's latest dialog rather than
        // from the screen.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        assertTrue(picker.isShowing());
        ((com.lordera.ui.wheel.WheelView) picker.findViewById(R.id.wv_left_wheel)).setCurrentItem(3);
        StartDriver.click(picker.findViewById(R.id.iv_ok));
        StartDriver.follow(notify, 1500);
        ApiServerStub.Recorded sent = api.last(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS);
        // Two updates: one from turning the switch on and one from confirming the time. The last
        // one carries the hours.
        assertEquals(2, api.all(UrlConfig.URL_UPDATE_NOTIFY_SETTINGS).size());
        assertEquals("112", sent.param("notifyType"));
        assertEquals("4", sent.param("settingType"));
        assertEquals("23", sent.param("startHour"));
        assertEquals("8", sent.param("endHour"));
        // The hours are shown padded to two digits, so end hour 8 appears as 08:00.
        assertEquals("23:00 - 08:00",
                ((android.widget.TextView) notify.findViewById(R.id.tv_no_disturbing_time_range_value)).getText().toString());
    }

    @Test
    public void jobLocationOpensTheRouteFromHomeOnTheMapStandIn() throws Exception {
        // A single Recommended tab, so the job list that sign-in shows holds the two jobs replied
        // next.
        replyGeekAccount("\"f1TabsConfig\":[{\"code\":1,\"name\":\"Recommended\",\"flag\":1}],");
        api.replyGeekJobs(TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));
        // The job detail carries the job's coordinates and address, plus a home address in the new
        // style; the route screen draws from both.
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":501,\"jobValidStatus\":1,"
                + "\"positionName\":\"Android Developer\",\"address\":\"1 Main Street\",\"locationName\":\"Beijing\","
                + "\"latitude\":39.9,\"longitude\":116.4,\"staticMapUrl\":\"http://localhost/map.png\"},"
                + "\"geekHomeAddressInfo\":{\"newStyle\":true,\"latitude\":39.95,\"longitude\":116.3}}}");
        // Signing in lands on the job list, not on the my tab, so the job can be clicked there.
        Activity main = StartDriver.signIn(api, 0);
        Activity job = MyTabDriver.openText(main, "Android Developer");
        // Clicking the address text on the job page opens the route screen.
        Activity route = MyTabDriver.openText(job, "1 Main Street");
        assertEquals(GeekRouteActivity.class, route.getClass());
        // No route can be computed in the test, so the route screen shows its no-path text and the
        // link to edit the home address.
        assertTrue(MyTabDriver.texts(route), MyTabDriver.texts(route).contains(route.getString(R.string.geek_string_route_none_path)));
        assertTrue(MyTabDriver.texts(route), MyTabDriver.texts(route).contains(route.getString(R.string.geek_string_route_edit_address)));
    }

    @Test
    public void studentRecordsSwitchAListAndKeepOneOn() throws Exception {
        // freshGraduate 2 and two tabs, codes 0 and 2, make up the student's record lists that the
        // switcher screen manages.
        replyGeekAccount("\"freshGraduate\":2,\"f1TabsConfig\":[{\"code\":0,\"name\":\"Full Time\",\"flag\":1},"
                + "{\"code\":2,\"name\":\"Intern\",\"flag\":1}],");
        Activity main = StartDriver.signIn(api, 0);
        // iconButton climbs from the icon image to its first clickable ancestor, because the image
        // itself does not take the click.
        Activity records = MyTabDriver.open(main, MyTabDriver.iconButton(main.getWindow().getDecorView(), R.mipmap.ic_geek_student_role_switcher));
        assertEquals(StudentRecordSwitchManageActivity.class, records.getClass());
        StartDriver.clickText(records.getWindow().getDecorView(), "Full Time");
        // Turning Full Time off sends settingType "1" with settingValue "0"; the second value is
        // read from the same request.
        assertEquals("1", sent(AppConfig2.URL_PROFILE_SETTING).param("settingType"));
        assertEquals("0", api.last(AppConfig2.URL_PROFILE_SETTING).param("settingValue"));
        StartDriver.follow(records, 1000);
        // The list name's parent is its row, so the switch found belongs to Full Time.
        View fullTime = (View) StartDriver.findText(records.getWindow().getDecorView(), "Full Time").getParent();
        ImageView fullTimeSwitch = fullTime.findViewById(R.id.mSwitch);
        assertEquals(R.mipmap.ic_online_switch_off, shadowOf(fullTimeSwitch.getDrawable()).getCreatedFromResId());

        // Requests are cleared so that a null from last() below proves the next click sent
        // nothing.
        api.server.clearRequests();
        StartDriver.clickText(records.getWindow().getDecorView(), "Intern");
        // With Full Time off, Intern is the only list left on, so turning it off is refused with a
        // toast and no request.
        assertEquals("至少开启1个列表", ShadowToast.getTextOfLatestToast());
        assertNull(api.last(AppConfig2.URL_PROFILE_SETTING));
        // The change button opens the student record change screen, which states that the user is
        // currently a student.
        Activity change = MyTabDriver.open(records, records.findViewById(R.id.mChange));
        assertEquals(StudentRecordChangeActivity.class, change.getClass());
        assertTrue(MyTabDriver.texts(change), MyTabDriver.texts(change).contains("您当前为学生"));
    }

    private static void assertSwitch(Activity screen, int id, boolean on) {
        // The switch is an ImageView whose state is only its image, so it is read from the
        // resource the drawable was created from.
        ImageView view = screen.findViewById(id);
        // on picks the on image and otherwise the off image; these are the only two images the
        // switches here are checked against.
        assertEquals(on ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off,
                shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ replies

    private void replyGeekAccount() throws Exception {
        // The default account, with no extra geek fields and no extra batch entries.
        replyGeekAccount("");
    }

    /** The job seeker's account, the geek detail beginning with the given fields. */
    private void replyGeekAccount(String detail) throws Exception {
        // Adds geek detail fields only. Each fragment must end with a comma, because userInfo
        // follows it.
        replyGeekAccount(detail, "");
    }

    /** The job seeker's account, the geek detail beginning with the given fields, the batch's more replies after the rest. */
    private void replyGeekAccount(String detail, String more) throws Exception {
        // Builds the one batch reply that fills the account. more is placed first inside zpData,
        // so extra batch entries sit beside the base info, and detail is placed first inside
        // geekDetail. barList is a JSON array written as a string, which is why bar() escapes its
        // quotes.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{" + more + "\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{" + detail + "\"userInfo\":{\"name\":\"Li Lei\"},"
                + "\"expectPositionList\":[{\"expectId\":77,\"position\":100101,\"positionName\":\"Java\"}]}},"
                + "\"zpitem.geek.getItemMallF4\":{\"code\":0,\"itemList\":[{\"title\":\"Resume Tools\",\"subTitle\":\"Polish\","
                + "\"picUrl\":\"http://localhost/p.png\",\"url\":\"" + PROTOCOL + "opentoolsmall&tab=0\"}]},"
                + "\"zpuser.dynamicBar.get\":{\"code\":0,\"barGroupList\":\"[1,2]\",\"barList\":\"["
                + bar(5, 1, "Privacy", "privacySettings") + "," + bar(6, 2, "My Props", "opentoolsmall&tab=1") + ","
                + bar(7, 2, "Attachment", "openattachmentresume") + ","
                + bar(8, 2, "Switch Identity", "openSwitchIdentify") + ","
                + bar(9, 1, "Notify", "notifySetting") + "," + bar(10, 2, "Red Envelope", "autoreceiveredenvelope") + "]\"}}}");
    }

    /**
     * One dynamic bar. groupId places it in group 1 or 2 of barGroupList, and the url routes its
     * click.
     */
    private static String bar(long id, int group, String title, String type) {
        // Written with single quotes and then turned into escaped double quotes, so the object can
        // sit inside the barList string. bar(5, 1, "Privacy", "privacySettings") becomes
        // {\"id\":5,\"groupId\":1,...}. A title containing an apostrophe would be changed as well.
        return ("{'id':" + id + ",'groupId':" + group + ",'type':1,'title':'" + title + "','url':'" + PROTOCOL + type + "'}")
                .replace("'", "\\\"");
    }

    @Test
    public void jobSeekersWechatIdIsKeptForTheNextStart() throws Exception {
        Activity main = MyTabDriver.openMyTab(api, 0);
        // The avatar on the tab opens the personal info edit screen, and its WeChat row opens the
        // input screen.
        Activity edit = MyTabDriver.open(main, main.findViewById(R.id.iv_avatar));
        Activity wechat = MyTabDriver.open(edit, edit.findViewById(R.id.ll_info_wechat));
        ((android.widget.EditText) wechat.findViewById(R.id.et_input)).setText("lilei_wx8");
        StartDriver.click(wechat.findViewById(R.id.btn_submit));
        // The id is sent in the base-info update as the weixin parameter.
        assertEquals("lilei_wx8", StartDriver.awaitRequest(api, UrlConfig.URL_UPDATE_GEEK_BASE_INFO).param("weixin"));
        // The input screen finishes only after the update has been handled, so storage is read
        // after that.
        StartDriver.waitFor(wechat::isFinishing);

        // A new start reads the user from storage: the edit screen shows the saved id.
        com.zalsara.lbase.util.SP.reload();
        UserManager.reload();
        // The edit screen is started directly with an intent, so its shown id comes from the
        // reloaded user and not from the earlier screen.
        Activity again = StartDriver.start(new android.content.Intent(main,
                com.mitera.bradelia.module.my.activity.geek.GeekInfoEditActivity.class));
        assertTrue(MyTabDriver.texts(again), MyTabDriver.texts(again).contains("lilei_wx8"));
    }

    // ------------------------------------------------------------------ settings, account, profile, scan

    @Test
    public void settingsListTheirRowsCheckTheUpgradeAndSignOut() throws Exception {
        // The settings are opened after the upgrade is stored, so the version row can see it.
        Activity main = MyTabDriver.openMyTab(api, 0);
        // The start's version check answered before the test could reply: its upgrade is stored as that check stores it.
        com.lordera.upgrade.UpgradeHelper.getInstance().saveVersion(new com.lordera.upgrade.AppVersionBean(2, 0,
                "https://dl.careers.example/app.apk", "New version", "99", "9.9.0"));
        Activity settings = MyTabDriver.open(main, main.findViewById(R.id.iv_general_settings));
        String texts = MyTabDriver.texts(settings);
        // All of the job seeker's settings rows must be listed.
        for (String row : new String[]{"账号与绑定", "电话授权", "打招呼语", "不合适回复语", "微信通知", "帮助与反馈", "联系客服", "版本更新"}) {
            assertTrue(row + " in " + texts, texts.contains(row));
        }
        // This row belongs only to the employer, so the job seeker's settings must leave it out.
        assertFalse("the employer's row", texts.contains("新招呼问题回复"));
        // With a newer version stored, the version row opens the upgrade dialog screen.
        assertEquals(com.lordera.upgrade.UpgradeDialogActivity.class, MyTabDriver.openText(settings, "版本更新").getClass());

        // The settings rows are a RecyclerView, the second child of the title view's parent.
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView)
                ((ViewGroup) settings.findViewById(R.id.title_view).getParent()).getChildAt(1);
        // Scrolling to the last item and idling makes the logout row get laid out, since clickText
        // only finds views that exist.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        StartDriver.idle();
        StartDriver.clickText(rows, settings.getString(R.string.my_logout));
        StartDriver.awaitRequest(api, AppConfig2.URL_LOGOUT);
        // Signing out ends the login only after the logout request, so the test waits for it
        // instead of checking once.
        StartDriver.waitFor(() -> !UserManager.isLogin());
    }

    @Test
    public void aPasswordIsSetThenChangedFromTheAccountSettings() throws Exception {
        Activity settings = openSettings();
        // The password screens are reached through the account and binding row on the same
        // settings screen.
        Activity setup = MyTabDriver.openText(MyTabDriver.openText(settings, "账号与绑定"), "设置密码");
        type(setup, R.id.et_account_first, "12345");
        StartDriver.click(setup.findViewById(R.id.btn_account_submit));
        // A five-character password is refused on the screen with its own short-password toast,
        // and no request is sent.
        assertEquals(setup.getString(R.string.settings_password_short), ShadowToast.getTextOfLatestToast());
        assertNull(api.last(AppConfig2.URL_SET_PASSWORD));
        type(setup, R.id.et_account_first, "secret12");
        StartDriver.click(setup.findViewById(R.id.btn_account_submit));
        assertEquals("secret12", sent(AppConfig2.URL_SET_PASSWORD).param("password"));
        // A successful set finishes the screen, and settings is used again below.
        StartDriver.waitFor(setup::isFinishing);

        Activity change = MyTabDriver.openText(MyTabDriver.openText(settings, "账号与绑定"), "修改密码");
        type(change, R.id.et_account_first, "secret12");
        type(change, R.id.et_account_second, "secret34");
        StartDriver.click(change.findViewById(R.id.btn_account_submit));
        // The change sends the old and the new password as separate parameters.
        assertEquals("secret12", sent(AppConfig2.URL_CHANGE_PASSWORD).param("oldPassword"));
        assertEquals("secret34", api.last(AppConfig2.URL_CHANGE_PASSWORD).param("newPassword"));
        StartDriver.waitFor(change::isFinishing);
    }

    @Test
    public void thePhoneIsCheckedSentACodeAndChanged() throws Exception {
        // The phone change is refused first, so its message is the toast waited for below.
        api.reply(AppConfig2.URL_CHANGE_MOBILE, "{\"code\":1,\"message\":\"Wrong code\"}");
        Activity mobile = MyTabDriver.openText(MyTabDriver.openText(openSettings(), "账号与绑定"), "修改手机号");
        type(mobile, R.id.et_account_first, "13900139000");
        StartDriver.click(mobile.findViewById(R.id.tv_account_get_code));
        // Asking for a code first checks the number and then asks for a verification code with
        // type "2"; the two requests are awaited in this order.
        assertEquals("13900139000", sent(AppConfig2.URL_CHECK_PHONE).param("phone"));
        assertEquals("2", StartDriver.awaitRequest(api, AppConfig2.URL_VERIFY_CODE).param("type"));
        type(mobile, R.id.et_account_second, "1234");
        StartDriver.click(mobile.findViewById(R.id.btn_account_submit));
        assertEquals("1234", sent(AppConfig2.URL_CHANGE_MOBILE).param("code"));
        // The refused change shows the reply's message and leaves the screen open, so the same
        // screen is used for the retry.
        StartDriver.waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));

        api.reply(AppConfig2.URL_CHANGE_MOBILE, ApiServerStub.SUCCESS_BODY);
        StartDriver.click(mobile.findViewById(R.id.btn_account_submit));
        StartDriver.waitFor(mobile::isFinishing);
        // After a successful change, the signed-in user's phone is the new number.
        assertEquals("13900139000", UserManager.getLoginUser().phone);
    }

    @Test
    public void aBoundWechatIsUnboundThenBoundWithAGrantedCode() throws Exception {
        // The first binding query shows a bound account with its nickname and open id.
        api.reply(AppConfig2.URL_BIND_THIRD, "{\"code\":0,\"bindWeiXin\":true,\"openId\":\"wx-open-1\",\"wxNickname\":\"Lei WX\"}");
        Activity wechat = MyTabDriver.openText(MyTabDriver.openText(openSettings(), "账号与绑定"), "绑定微信号");
        StartDriver.waitFor(() -> MyTabDriver.texts(wechat).contains("Lei WX"));
        // Replaced before unbinding, so the query after the unbind shows the account as unbound.
        api.reply(AppConfig2.URL_BIND_THIRD, "{\"code\":0,\"bindWeiXin\":false}");
        StartDriver.clickText(wechat.getWindow().getDecorView(), "解除绑定");
        // Unbinding sends the bound open id as thirdUserId.
        assertEquals("wx-open-1", sent(UrlConfig.URL_UNBIND).param("thirdUserId"));
        StartDriver.waitFor(() -> MyTabDriver.texts(wechat).contains("未绑定微信"));
        StartDriver.click(wechat.findViewById(R.id.btn_wechat_action));
        // With no authorisation answer prepared, WeixinPayHelper refuses, and the screen shows
        // AUTH_NOT_AVAILABLE.
        assertEquals(WeixinPayHelper.AUTH_NOT_AVAILABLE, ShadowToast.getTextOfLatestToast());

        // The next authorisation returns this code, and the bind request must carry it.
        WeixinPayHelper.answerNextAuth("wx-code-2");
        // Earlier bind requests are cleared, so the awaited request is the one sent with the
        // granted code.
        api.server.clearRequests();
        api.reply(AppConfig2.URL_BIND_THIRD, "{\"code\":0,\"bindWeiXin\":true,\"openId\":\"wx-open-2\",\"wxNickname\":\"Lei New\"}");
        StartDriver.click(wechat.findViewById(R.id.btn_wechat_action));
        assertEquals("wx-code-2", StartDriver.awaitRequest(api, AppConfig2.URL_BIND_THIRD).param("code"));
        StartDriver.waitFor(() -> MyTabDriver.texts(wechat).contains("Lei New"));
    }

    @Test
    public void personalInfoNameGenderAndAvatarAreSent() throws Exception {
        // The name check is refused first, so a rejected name must not reach the base-info update.
        api.reply(AppConfig2.URL_USER_CHECK_NAME, "{\"code\":1,\"message\":\"Name not allowed\"}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity edit = MyTabDriver.open(main, main.findViewById(R.id.iv_avatar));
        assertTrue(MyTabDriver.texts(edit), MyTabDriver.texts(edit).contains("Li Lei"));

        StartDriver.click(edit.findViewById(R.id.ll_info_name));
        ((android.widget.EditText) StartDriver.dialog().findViewById(R.id.et_input)).setText("Han Mei");
        StartDriver.click(StartDriver.dialog().findViewById(R.id.btn_confirm));
        // The name typed in the dialog is checked on the server before any update.
        assertEquals("Han Mei", sent(AppConfig2.URL_USER_CHECK_NAME).param("name"));
        StartDriver.follow(edit, 1000);
        assertEquals("Name not allowed", ShadowToast.getTextOfLatestToast());
        // With the check refused, the base-info update was never sent.
        assertNull(api.last(UrlConfig.URL_UPDATE_GEEK_BASE_INFO));
        api.reply(AppConfig2.URL_USER_CHECK_NAME, ApiServerStub.SUCCESS_BODY);
        StartDriver.click(edit.findViewById(R.id.ll_info_name));
        ((android.widget.EditText) StartDriver.dialog().findViewById(R.id.et_input)).setText("Han Mei");
        StartDriver.click(StartDriver.dialog().findViewById(R.id.btn_confirm));
        // Once the check passes, the same name goes into the base-info update.
        assertEquals("Han Mei", StartDriver.awaitRequest(api, UrlConfig.URL_UPDATE_GEEK_BASE_INFO).param("name"));
        StartDriver.waitFor(() -> MyTabDriver.texts(edit).contains("Han Mei"));

        StartDriver.click(edit.findViewById(R.id.ll_info_gender));
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "女");
        // Choosing "女" in the gender dialog is expected to send gender "0".
        assertEquals("0", sent(AppConfig2.URL_USER_UPDATE_GENDER).param("gender"));

        StartDriver.click(edit.findViewById(R.id.ll_info_avatar));
        StartDriver.click(StartDriver.dialog().findViewById(R.id.tv_open_default));
        android.widget.GridView avatars = StartDriver.dialog().findViewById(R.id.gv_default_avatar);
        // Idling lets the grid lay out its children before one is clicked.
        StartDriver.idle();
        StartDriver.clickItem(avatars.getChildAt(2));
        // The grid's third child, index 2, sends headImg "3", so the default avatars are numbered
        // from one.
        assertEquals("3", sent(UrlConfig.URL_UPDATE_DEFAULT_HEAD_IMAGE).param("headImg"));
        // The signed-in user keeps the chosen index 3 once the reply is handled.
        StartDriver.waitFor(() -> UserManager.getLoginUser().geekInfo.headDefaultImageIndex == 3);
    }

    @Test
    public void aScannedWebCodeIsReportedWithItsSource() throws Exception {
        // The scan report is refused, so the toast below comes from this reply while the success
        // page still opens.
        api.reply(AppConfig2.URL_QR_CODE_SCAN, "{\"code\":1,\"message\":\"Code expired\"}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity help = MyTabDriver.open(main, main.findViewById(R.id.iv_scanner_entrance));
        Activity scanner = MyTabDriver.open(help, help.findViewById(R.id.btn_scan));
        // The my tab's scanner is started with editType "0", and that value is sent back with the
        // scan.
        assertEquals("the my tab's scan", "0", scanner.getIntent().getStringExtra(ConfigKeys.editType));
        // The decoded text is a link whose qrId and action_id query values are forwarded to the
        // scan request.
        Activity success = decode(scanner, "https://www.careers.example/qrlogin?qrId=q-1&action_id=a-1");
        assertEquals(com.mitera.bradelia.module.my.activity.QrSuccessActivity.class, success.getClass());
        ApiServerStub.Recorded scan = StartDriver.awaitRequest(api, AppConfig2.URL_QR_CODE_SCAN);
        assertEquals("q-1", scan.param("qrId"));
        assertEquals("a-1", scan.param("action_id"));
        assertEquals("0", scan.param("editType"));
        // The refused report's message is shown on top of the success page.
        StartDriver.waitFor(() -> "Code expired".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MyTabDriver.texts(success), MyTabDriver.texts(success).contains(success.getString(R.string.edit_resume_qr_prompt)));
        // The complete button closes the success page.
        StartDriver.click(success.findViewById(R.id.btn_complete));
        StartDriver.waitFor(success::isFinishing);
    }

    @Test
    public void thePcUploadClosesOnceItsScannedCodeIsDone() throws Exception {
        replyGeekAccount("\"supportAnnexType\":true,");
        api.reply(AppConfig2.URL_RESUME_LIST, "{\"code\":0,\"resumeList\":[]}");
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity chooser = MyTabDriver.openText(main, "Attachment");
        Activity select = MyTabDriver.open(chooser, chooser.findViewById(R.id.upload_works_ll));
        Activity pc = MyTabDriver.open(select, select.findViewById(R.id.btn_pc_upload));
        // A decoded text that is not a link is sent whole as qrId.
        Activity success = decode(MyTabDriver.open(pc, pc.findViewById(R.id.btn_scan)), "pc-upload-7");
        assertEquals("pc-upload-7", StartDriver.awaitRequest(api, AppConfig2.URL_QR_CODE_SCAN).param("qrId"));
        // The scanner opened from the PC upload sends editType "10", the works' value.
        assertEquals("10", api.last(AppConfig2.URL_QR_CODE_SCAN).param("editType"));
        StartDriver.click(success.findViewById(R.id.btn_complete));
        // Completing closes the success page and the PC upload page behind it.
        StartDriver.waitFor(() -> pc.isFinishing() && success.isFinishing());
    }

    @Test
    public void theScannerScansAgainAfterAPauseThatKeepsItsPreview() throws Exception {
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity help = MyTabDriver.open(main, main.findViewById(R.id.iv_scanner_entrance));
        ScanZxingActivity scanner = (ScanZxingActivity) MyTabDriver.open(help, help.findViewById(R.id.btn_scan));
        // The display hands the preview its surface, and the camera starts scanning.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // The preview is the first child of the layout's root, and its holder is Robolectric's
        // fake one, which never creates a surface by itself.
        SurfaceHolder holder = ((SurfaceView) root.getChildAt(0)).getHolder();
        // Each registered callback is told the surface exists, which is what starts the camera and
        // its handler.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull("the camera scans", scanner.getHandler());

        // Something in front (a dialog, another window) pauses it and goes; the preview stays.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing drops the scanning handler.
        instrumentation.callActivityOnPause(scanner);
        assertNull(scanner.getHandler());
        instrumentation.callActivityOnResume(scanner);
        // Resuming without a new surfaceCreated must still scan again, since the surface kept from
        // before is reused.
        assertNotNull("the camera scans again", scanner.getHandler());
        // Left paused, so the camera is stopped when the test ends.
        instrumentation.callActivityOnPause(scanner);
    }

    @Test
    public void unfitRepliesAreEditedAndTheUniformReplySwitched() throws Exception {
        // The reply list holds two reasons; the test edits reason type 2, titled "Salary low".
        api.reply(AppConfig2.URL_RESPONSE_REPLAY, "{\"code\":0,\"autoReplyType\":0,\"uniformContent\":\"Thanks all\","
                + "\"reasonReplyList\":[{\"reasonType\":1,\"title\":\"Too far\",\"content\":\"Sorry, too far\"},"
                + "{\"reasonType\":2,\"title\":\"Salary low\",\"content\":\"Sorry, salary\"}]}");
        // The switch to the uniform reply is refused first, so it must stay off.
        api.reply(AppConfig2.URL_CHANGE_REPLY_METHOD, "{\"code\":1,\"message\":\"Busy\"}");
        Activity unfit = MyTabDriver.openText(openSettings(), "不合适回复语");
        StartDriver.waitFor(() -> MyTabDriver.texts(unfit).contains("Salary low"));
        StartDriver.clickText(unfit.getWindow().getDecorView(), "Salary low");
        ((android.widget.EditText) StartDriver.dialog().findViewById(R.id.et_input)).setText("Budget is fixed");
        StartDriver.click(StartDriver.dialog().findViewById(R.id.btn_confirm));
        ApiServerStub.Recorded saved = StartDriver.awaitRequest(api, AppConfig2.URL_SAVE_REPLAY);
        // Saving sends the reason type of the clicked row with the text typed in the dialog.
        assertEquals("2", saved.param("reasonType"));
        assertEquals("Budget is fixed", saved.param("content"));

        StartDriver.click(unfit.findViewById(R.id.ll_uniform_reply));
        StartDriver.waitFor(() -> "Busy".equals(ShadowToast.getTextOfLatestToast()));
        // A refused switch leaves the uniform reply off.
        assertSwitch(unfit, R.id.iv_switch_uniform, false);
        api.reply(AppConfig2.URL_CHANGE_REPLY_METHOD, ApiServerStub.SUCCESS_BODY);
        StartDriver.click(unfit.findViewById(R.id.ll_uniform_reply));
        // Turning the uniform reply on sends replyType "1", and the uniform content then shows.
        assertEquals("1", StartDriver.awaitRequest(api, AppConfig2.URL_CHANGE_REPLY_METHOD).param("replyType"));
        StartDriver.waitFor(() -> MyTabDriver.texts(unfit).contains("Thanks all"));
        assertSwitch(unfit, R.id.iv_switch_uniform, true);
    }

    @Test
    public void wechatNoticeSwitchesAreSentAndTurnedOff() throws Exception {
        // The first toggle is refused, so the switch must stay off.
        api.reply(AppConfig2.URL_WECHAT_NOTIFY_TOGGLE, "{\"code\":1,\"message\":\"Busy\"}");
        Activity wechat = MyTabDriver.openText(openSettings(), "微信通知");
        assertSwitch(wechat, R.id.iv_switch_wechat_notify, false);
        StartDriver.click(wechat.findViewById(R.id.ll_wechat_notify));
        StartDriver.waitFor(() -> "Busy".equals(ShadowToast.getTextOfLatestToast()));
        assertSwitch(wechat, R.id.iv_switch_wechat_notify, false);

        api.reply(AppConfig2.URL_WECHAT_NOTIFY_TOGGLE, ApiServerStub.SUCCESS_BODY);
        StartDriver.click(wechat.findViewById(R.id.ll_wechat_notify));
        ApiServerStub.Recorded on = StartDriver.awaitRequest(api, AppConfig2.URL_WECHAT_NOTIFY_TOGGLE);
        // Turning on sends all three statuses as 1 in one request.
        assertEquals("1|1|1", on.param("notifyStatus") + "|" + on.param("chatNotifyStatus") + "|" + on.param("interviewNotifyStatus"));
        // The reply is handled after the request, so the test waits for the image to change
        // instead of checking once.
        StartDriver.waitFor(() -> shadowOf(((ImageView) wechat.findViewById(R.id.iv_switch_wechat_notify)).getDrawable())
                .getCreatedFromResId() == R.mipmap.ic_online_switch_on);
        StartDriver.click(wechat.findViewById(R.id.ll_wechat_notify));
        // Turning off uses its own url, not the toggle url.
        StartDriver.awaitRequest(api, AppConfig2.URL_WECHAT_NOTIFY_OFF);
        StartDriver.waitFor(() -> shadowOf(((ImageView) wechat.findViewById(R.id.iv_switch_wechat_notify)).getDrawable())
                .getCreatedFromResId() == R.mipmap.ic_online_switch_off);
    }

    @Test
    public void phoneAuthorisationIsTurnedOffWithItsReason() throws Exception {
        Activity settings = openSettings();
        Activity call = MyTabDriver.openText(settings, "电话授权");
        // Turning on needs no reason, so the switch shows on straight after the click.
        StartDriver.click(call.findViewById(R.id.ll_virtual_call));
        assertSwitch(call, R.id.iv_switch_virtual_call, true);
        StartDriver.click(call.findViewById(R.id.ll_virtual_call));
        // Turning off asks for a reason in a dialog, and the chosen text is sent as the reason.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "已经找到工作了");
        assertEquals("已经找到工作了", StartDriver.awaitRequest(api, AppConfig2.URL_DIRECT_CALL_CANCEL).param("reason"));
        StartDriver.waitFor(() -> shadowOf(((ImageView) call.findViewById(R.id.iv_switch_virtual_call)).getDrawable())
                .getCreatedFromResId() == R.mipmap.ic_online_switch_off);
    }

    /** Hands the decoded text to the scanner as its decoder does (the camera stand-in decodes nothing). */
    private static Activity decode(Activity scanner, String text) throws Exception {
        ((ScanZxingActivity) scanner).handleDecode(new com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        // The decode opens the next screen from the scanner, and following it returns that screen.
        return StartDriver.follow(scanner, 1500);
    }

    /** The settings from the my tab's settings icon. */
    private static Activity openSettings() throws Exception {
        // Signs in on the my tab first, since the settings icon lives there.
        Activity main = MyTabDriver.openMyTab(api, 0);
        return MyTabDriver.open(main, main.findViewById(R.id.iv_general_settings));
    }

    /**
     * Replaces the field's whole text with the given text.
     */
    private static void type(Activity screen, int id, String text) {
        ((android.widget.EditText) screen.findViewById(id)).setText(text);
    }

    // The avatar from the gallery, uploaded and saved

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndSaved() throws Exception {
        // The upload reply gives a small and a large url, which the avatar save must send on.
        api.reply(AppConfig2.URL_FILE_UPLOAD, "{\"code\":0,\"zpData\":{\"tinyUrl\":\"http://127.0.0.1/t.png\","
                + "\"url\":\"http://127.0.0.1/o.png\"}}");
        pickAvatarFromGallery();
        // The sign-in's run report goes to the upload too; the avatar's is the one of its source.
        StartDriver.waitFor(() -> api.all(AppConfig2.URL_FILE_UPLOAD).stream().anyMatch(r -> "user_avatar".equals(r.param("source"))));
        // The avatar's upload is the one whose source is user_avatar; the first such request is
        // taken.
        ApiServerStub.Recorded upload = api.all(AppConfig2.URL_FILE_UPLOAD).stream().filter(r -> "user_avatar".equals(r.param("source"))).findFirst().get();
        // The upload must carry the picture as a file part, not only parameters.
        assertFalse("the picture was sent", upload.files.isEmpty());
        ApiServerStub.Recorded saved = StartDriver.awaitRequest(api, AppConfig2.URL_AVATAR_EDIT);
        // The tiny url goes to tinyAvatar and the full url to largeAvatar.
        assertEquals("http://127.0.0.1/t.png", saved.param("tinyAvatar"));
        assertEquals("http://127.0.0.1/o.png", saved.param("largeAvatar"));
        // The signed-in user's large avatar becomes the uploaded url after the save.
        StartDriver.waitFor(() -> "http://127.0.0.1/o.png".equals(UserManager.getLoginUser().largeAvatar));
        assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedAvatarUploadShowsItsMessageAndSavesNothing() throws Exception {
        // A refused upload shows its message, and the avatar save is never sent.
        api.reply(AppConfig2.URL_FILE_UPLOAD, "{\"code\":1,\"message\":\"Upload refused\"}");
        pickAvatarFromGallery();
        StartDriver.waitFor(() -> "Upload refused".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(api.last(AppConfig2.URL_AVATAR_EDIT));
    }

    /** The edit screen from the my tab's avatar; its avatar row's gallery, answered with a picture. */
    private static void pickAvatarFromGallery() throws Exception {
        Activity main = MyTabDriver.openMyTab(api, 0);
        Activity edit = MyTabDriver.open(main, main.findViewById(R.id.iv_avatar));
        // The avatar row opens a dialog whose gallery entry asks for permission first.
        StartDriver.click(edit.findViewById(R.id.ll_info_avatar));
        StartDriver.click(StartDriver.dialog().findViewById(R.id.tv_open_gallery));
        // The permission is granted before the picker is read, since the gallery is only started
        // after the grant.
        StartDriver.answerPermissions(edit, true);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        // A real 40 by 40 PNG in the cache directory, so the picked file can be read and uploaded.
        java.io.File photo = new java.io.File(edit.getCacheDir(), "avatar.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is handed back with the file's uri, as if a picture had been chosen.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
    }

    // ------------------------------------------------------------------ the account's batch fills the my tab

    /** The account's panel cards, VIP block and bottom buttons show on the my tab; a card's and a button's links open. */
    @Test
    public void myTabShowsThePanelCardsVipBlockAndBottomButtonsOfTheAccount() throws Exception {
        // The extra batch entries add a panel card with two buttons, a VIP block and two bottom
        // buttons; the "Go now" button and "Help" carry links, and "Later" has none.
        replyGeekAccount("", "\"zpgeek.app.panel.query\":{\"code\":0,\"cardList\":[{\"title\":\"Finish your resume\","
                + "\"content\":\"Employers read it first\",\"buttonList\":[{\"text\":\"Later\"},{\"text\":\"Go now\",\"url\":\""
                + PROTOCOL + "notifySetting\"}]}]},"
                + "\"zpitem.geek.vip.info\":{\"code\":0,\"geekVipInfo\":{\"vipStatus\":1,\"vipTitle\":\"VIP Member\","
                + "\"vipDesc\":\"See who viewed you\",\"buttonText\":\"Renew\",\"endDate\":\"2027-01-31\"}},"
                + "\"zpuser.user.getBottomBtns\":{\"code\":0,\"showBtns\":true,\"btnList\":[{\"name\":\"Help\",\"url\":\""
                + PROTOCOL + "privacySettings\"},{\"name\":\"Feedback\",\"url\":\"" + PROTOCOL + "notifySetting\"}]},");
        Activity main = MyTabDriver.openMyTab(api, 0);

        // The batch lists the methods it asks for in batch_method_feed, URL-encoded, so it is
        // decoded before it is searched.
        String feed = java.net.URLDecoder.decode(api.last(AppConfig2.URL_BATCH_REQUEST).param("batch_method_feed"), "UTF-8");
        // All three extra methods must be requested in the same batch as the account.
        assertTrue(feed, feed.contains("method=geek.panel.query") && feed.contains("method=geek.vip.info")
                && feed.contains("method=user.bottom.btns"));
        String texts = MyTabDriver.texts(main);
        for (String text : new String[]{"Finish your resume", "Employers read it first", "Later", "Go now", "VIP Member",
                "See who viewed you", "Renew", "2027-01-31", "Help"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // The card's linked button and a bottom button open the screens their links name.
        assertEquals(NotifySettingsActivity.class, MyTabDriver.openText(main, "Go now").getClass());
        assertEquals(PrivacySettingsActivity.class, MyTabDriver.openText(main, "Help").getClass());
        StartDriver.clickText(main.getWindow().getDecorView(), "Later");
        // The button without a link closes the card, and its title leaves the tab.
        assertFalse(MyTabDriver.texts(main), MyTabDriver.texts(main).contains("Finish your resume"));
    }
}

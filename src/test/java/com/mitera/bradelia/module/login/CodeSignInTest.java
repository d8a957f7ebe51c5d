package com.mitera.bradelia.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.common.dialog.EntryAppDialog;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.login.fragment.ImageAuthCodeFragment;
import com.mitera.bradelia.module.login.fragment.SMSAuthCodeFragment;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.register.boss.BossCreateInfo2Activity;
import com.mitera.bradelia.module.register.boss.FirstJobCompletionActivity;
import com.mitera.bradelia.request.CompletionGuide;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;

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

import java.time.Duration;

import apiserver.ApiServerStub;

/**
 * Sign-in by a code sent to the phone, as a new user reaches it from the sign-in screen: the
 * picture code the server asks for, the SMS code, and the refusals of a wrong or empty code; an
 * employer's sign-up details and the first-job screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class CodeSignInTest {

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
        api.reply(AppConfig2.URL_MAN_MACHINE_VALIDATION, "{\"code\":0,\"isMachine\":false}");
    }

    @After
    public void tearDown() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void newUserSignsInWithPictureCodeThenSmsCode() throws Exception {
        api.reply(AppConfig2.URL_VERIFY_CODE, "{\"code\":0,\"imgUrl\":\"" + TestApi.path(AppConfig2.URL_IMAGE_CODE) + ".png\"}");
        FragmentActivity start = openCodeSignIn();
        ((TextView) start.findViewById(R.id.et_start_phone)).setText("13800138000");
        start.findViewById(R.id.btn_start_get_code).performClick();
        awaitRequest(AppConfig2.URL_VERIFY_CODE);
        ImageAuthCodeFragment picture = fragment(start, ImageAuthCodeFragment.class);
        waitFor(picture::isVisible);
        assertEquals("13800138000", api.last(AppConfig2.URL_MAN_MACHINE_VALIDATION).param("phone"));

        // The picture code typed is sent with the next code request, which the server now grants.
        api.reply(AppConfig2.URL_VERIFY_CODE, "{\"code\":0}");
        api.server.clearRequests();
        ((TextView) picture.getView().findViewById(R.id.imageCodeText)).setText("ab12");
        picture.getView().findViewById(R.id.imageAuthCodeNext).performClick();
        ApiServerStub.Recorded codeRequest = awaitRequest(AppConfig2.URL_VERIFY_CODE);
        assertEquals("ab12", codeRequest.param("imgCode"));
        assertEquals("13800138000", codeRequest.param("phone"));
        SMSAuthCodeFragment sms = fragment(start, SMSAuthCodeFragment.class);
        waitFor(sms::isVisible);
        assertFalse(picture.isVisible());
        assertEquals("短信验证码正在发送，请注意查收", ShadowToast.getTextOfLatestToast());

        api.reply(AppConfig2.URL_USER_CODE_LOGIN, "{\"code\":0,\"uid\":1002,\"identity\":1,\"t\":\"token-2\","
                + "\"wt\":\"wt-2\",\"secretKey\":\"key-2\",\"isRegister\":true}");
        ((TextView) sms.getView().findViewById(R.id.smsCodeEdit)).setText("2468");
        sms.getView().findViewById(R.id.smsLoginButton).performClick();
        ApiServerStub.Recorded login = awaitRequest(AppConfig2.URL_USER_CODE_LOGIN);
        assertEquals("13800138000", login.param("phone"));
        assertEquals("2468", login.param("phoneCode"));

        Activity main = StartDriver.follow(start, 3000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(1002, UserManager.getUid());
        assertEquals("13800138000", UserManager.getLoginUser().phone);
    }

    @Test
    public void wrongOrEmptySmsCodeIsRefused() throws Exception {
        api.reply(AppConfig2.URL_VERIFY_CODE, "{\"code\":0}");
        api.reply(AppConfig2.URL_USER_CODE_LOGIN, "{\"code\":121,\"message\":\"验证码错误\"}");
        FragmentActivity start = openCodeSignIn();
        ((TextView) start.findViewById(R.id.et_start_phone)).setText("13800138000");
        start.findViewById(R.id.btn_start_get_code).performClick();
        SMSAuthCodeFragment sms = fragment(start, SMSAuthCodeFragment.class);
        waitFor(sms::isVisible);

        // An empty code sends nothing.
        sms.getView().findViewById(R.id.smsLoginButton).performClick();
        StartDriver.idle();
        assertTrue(api.all(AppConfig2.URL_USER_CODE_LOGIN).isEmpty());

        ((TextView) sms.getView().findViewById(R.id.smsCodeEdit)).setText("0000");
        sms.getView().findViewById(R.id.smsLoginButton).performClick();
        awaitRequest(AppConfig2.URL_USER_CODE_LOGIN);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(GetStartedActivity2.class, StartDriver.follow(start, 1000).getClass());
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void wrongPhoneNumberIsRefusedWithoutRequest() throws Exception {
        FragmentActivity start = openCodeSignIn();
        ((TextView) start.findViewById(R.id.et_start_phone)).setText("12345");
        start.findViewById(R.id.btn_start_get_code).performClick();
        StartDriver.idle();
        assertEquals(start.getString(R.string.string_fill_right_phone_number), ShadowToast.getTextOfLatestToast());
        assertTrue(api.all(AppConfig2.URL_MAN_MACHINE_VALIDATION).isEmpty());
    }

    @Test
    public void employerSigningUpReachesTheFirstJobScreenAndSendsTheJob() throws Exception {
        api.reply(AppConfig2.URL_BOSS_CREATE_INFO, "{\"code\":0}");
        api.reply(URLConfig.URL_JOB_UPDATE, "{\"code\":0,\"jobId\":88}");
        Activity main = StartDriver.signIn(api, 1);
        // An employer without a company is sent to the employer details, as IdentityNavigator does.
        CompletionGuide.startBossCreateInfo1(main);
        Activity info = StartDriver.follow(main, 1000);
        assertEquals(BossCreateInfo2Activity.class, info.getClass());
        ((TextView) info.findViewById(R.id.et_name)).setText("Wang Wei");
        ((TextView) info.findViewById(R.id.et_company)).setText("Acme Robots");
        ((TextView) info.findViewById(R.id.et_position_title)).setText("HR");
        info.findViewById(R.id.btn_save).performClick();
        awaitRequest(AppConfig2.URL_BOSS_CREATE_INFO);
        assertEquals("Acme Robots", api.last(AppConfig2.URL_BOSS_CREATE_INFO).param("company"));
        Activity reached = StartDriver.follow(info, 2000);
        assertEquals(MainActivity.class, reached.getClass());
        assertTrue(UserManager.isInfoComplete());

        // The first job is asked for through the app's link to publish a job from sign-up.
        new ZPProtocolRouter(reached, "bosszp://bradelia.app/openwith?type=publishjob&from=safe").handleProtocol();
        Activity firstJob = StartDriver.follow(reached, 1500);
        assertEquals(FirstJobCompletionActivity.class, firstJob.getClass());
        View complete = ((AppTitleView) firstJob.findViewById(R.id.title_view)).getTvBtnAction();
        complete.performClick();
        assertEquals("请填写职位名称", ShadowToast.getTextOfLatestToast());

        // Each row's sub-screen hands its value back; experience, degree and salary come from the picker.
        RecyclerView rows = firstJob.findViewById(R.id.rv_list);
        fill(firstJob, rows, "我要招聘", new Intent().putExtra(ConfigKeys.dataString, "Android Engineer"));
        layout(rows).findViewById(R.id.cl_exp).performClick();
        for (int i = 0; i < 3; i++) {
            StartDriver.dialog().findViewById(R.id.iv_ok).performClick();
            StartDriver.idle();
        }
        ServerTranslatedPoiAddressBean place = new ServerTranslatedPoiAddressBean();
        place.poiCityCode = 101010100;
        place.poiCity = "Beijing";
        place.poiLatitude = 39.9;
        place.poiLongitude = 116.4;
        fill(firstJob, rows, "工作地点", new Intent().putExtra("POI_TRANSLATE_ADDRESS", place)
                .putExtra("com.mitera.LOCATION_ADDRESS", "1 Chang'an Avenue"));
        fill(firstJob, rows, "职位描述", new Intent().putExtra(ConfigKeys.dataString, "Build and ship the Android app."));
        fill(firstJob, rows, "职位关键词", new Intent().putExtra(ConfigKeys.dataString, "Kotlin"));

        // The location permission was granted before; the job is sent whether a place is found or not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        complete.performClick();
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), firstJob.getString(R.string.string_confirm));
        // The device finds no place before the location wait runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ApiServerStub.Recorded sent = awaitRequest(URLConfig.URL_JOB_UPDATE);
        assertEquals("Android Engineer", sent.param("positionName"));
        assertEquals("Kotlin", sent.param("skillRequire"));
        assertEquals("Beijing", sent.param("city"));
    }

    /** Taps the row with the title and answers the sub-screen it opens with the data. */
    private static void fill(Activity screen, RecyclerView rows, String title, Intent data) {
        StartDriver.clickText(layout(rows), title);
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, data);
        StartDriver.idle();
    }

    private static RecyclerView layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    // ------------------------------------------------------------------ driving

    /**
     * A new user's start reaches the sign-in screen; the join sheet (EntryAppDialog) opens the
     * code sign-in from there.
     */
    private static FragmentActivity openCodeSignIn() throws Exception {
        Activity welcome = StartDriver.launch();
        Dialog first = StartDriver.dialog();
        if (first != null) {
            first.findViewById(R.id.btn_confirm).performClick();
        }
        StartDriver.answerPermissions(welcome, true);
        Activity login = StartDriver.follow(welcome, 2000);
        EntryAppDialog sheet = new EntryAppDialog(login, 0, true);
        sheet.show();
        StartDriver.dialog().findViewById(R.id.tv_confirm).performClick();
        Activity start = StartDriver.follow(login, 1000);
        assertEquals(GetStartedActivity2.class, start.getClass());
        return (FragmentActivity) start;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

    private static ApiServerStub.Recorded awaitRequest(String url) throws Exception {
        waitFor(() -> api.last(url) != null);
        return api.last(url);
    }

    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            StartDriver.idle();
            if (condition.holds()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

}

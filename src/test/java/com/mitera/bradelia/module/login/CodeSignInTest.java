/*
 * Drives a signed-out user through code sign-in under Robolectric. Each test starts at the
 * get-started screen, types a phone number and taps for a code. It then checks the fragments that
 * appear, the requests the server records and the toasts shown. One TestApi server is started for
 * the class and shared by every test. setUp clears it and answers the human-machine check with
 * isMachine false. tearDown clears the stored account so the next test starts signed out again. A
 * step's reply must be scripted before the tap that sends its request.
 */
package com.mitera.bradelia.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.login.fragment.ImageAuthCodeFragment;
import com.mitera.bradelia.module.login.fragment.SMSAuthCodeFragment;
import com.mitera.bradelia.module.main.activity.MainActivity;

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
 * Sign-in by a code sent to the phone, the screen a new user's start leads to: the
 * picture code the server asks for, the SMS code, and the refusals of a wrong or empty code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class CodeSignInTest {

    /**
     * Shared by all tests of the class: it is created in startServer, stopped in stopServer and
     * rescripted in each setUp.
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
        // A phone number that passes the local check leads to this request first, as the first
        // test's assertion on its phone param shows. Tests that need other replies add them after
        // this line.
        api.reply(AppConfig2.URL_MAN_MACHINE_VALIDATION, "{\"code\":0,\"isMachine\":false}");
    }

    @After
    public void tearDown() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void newUserSignsInWithPictureCodeThenSmsCode() throws Exception {
        // A code reply that carries imgUrl is what brings up the picture-code fragment here. The
        // URL points back at this server's image-code path with ".png" appended.
        api.reply(AppConfig2.URL_VERIFY_CODE, "{\"code\":0,\"imgUrl\":\"" + TestApi.path(AppConfig2.URL_IMAGE_CODE) + ".png\"}");
        FragmentActivity start = openCodeSignIn();
        ((TextView) start.findViewById(R.id.et_start_phone)).setText("13800138000");
        StartDriver.click(start.findViewById(R.id.btn_start_get_code));
        StartDriver.awaitRequest(api, AppConfig2.URL_VERIFY_CODE);
        ImageAuthCodeFragment picture = fragment(start, ImageAuthCodeFragment.class);
        StartDriver.waitFor(picture::isVisible);
        // The typed phone number reached the human-machine check before the picture step.
        assertEquals("13800138000", api.last(AppConfig2.URL_MAN_MACHINE_VALIDATION).param("phone"));

        // The picture code typed is sent with the next code request, which the server now grants.
        api.reply(AppConfig2.URL_VERIFY_CODE, "{\"code\":0}");
        // Drops what was recorded so far, so the code request read next is the one the picture
        // step sends, not the first one.
        api.server.clearRequests();
        ((TextView) picture.getView().findViewById(R.id.imageCodeText)).setText("ab12");
        StartDriver.click(picture.getView().findViewById(R.id.imageAuthCodeNext));
        ApiServerStub.Recorded codeRequest = StartDriver.awaitRequest(api, AppConfig2.URL_VERIFY_CODE);
        assertEquals("ab12", codeRequest.param("imgCode"));
        assertEquals("13800138000", codeRequest.param("phone"));
        // fragment() searches only the activity's top-level fragments, so both code fragments must
        // sit there.
        SMSAuthCodeFragment sms = fragment(start, SMSAuthCodeFragment.class);
        StartDriver.waitFor(sms::isVisible);
        assertFalse(picture.isVisible());
        assertEquals("短信验证码正在发送，请注意查收", ShadowToast.getTextOfLatestToast());

        api.reply(AppConfig2.URL_USER_CODE_LOGIN, "{\"code\":0,\"uid\":1002,\"identity\":1,\"t\":\"token-2\","
                + "\"wt\":\"wt-2\",\"secretKey\":\"key-2\",\"isRegister\":true}");
        ((TextView) sms.getView().findViewById(R.id.smsCodeEdit)).setText("2468");
        StartDriver.click(sms.getView().findViewById(R.id.smsLoginButton));
        ApiServerStub.Recorded login = StartDriver.awaitRequest(api, AppConfig2.URL_USER_CODE_LOGIN);
        assertEquals("13800138000", login.param("phone"));
        assertEquals("2468", login.param("phoneCode"));

        // A code login reply with code 0 and isRegister true leads from the start screen to
        // MainActivity. The uid 1002 from the reply and the typed phone are then read back from
        // UserManager, showing both were stored.
        Activity main = StartDriver.follow(start, 3000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(1002, UserManager.getUid());
        assertEquals("13800138000", UserManager.getLoginUser().phone);
    }

    @Test
    public void wrongOrEmptySmsCodeIsRefused() throws Exception {
        api.reply(AppConfig2.URL_VERIFY_CODE, "{\"code\":0}");
        // Code 121 refuses the login, and its message is the text the toast must show.
        api.reply(AppConfig2.URL_USER_CODE_LOGIN, "{\"code\":121,\"message\":\"验证码错误\"}");
        FragmentActivity start = openCodeSignIn();
        ((TextView) start.findViewById(R.id.et_start_phone)).setText("13800138000");
        StartDriver.click(start.findViewById(R.id.btn_start_get_code));
        SMSAuthCodeFragment sms = fragment(start, SMSAuthCodeFragment.class);
        StartDriver.waitFor(sms::isVisible);

        // An empty code sends nothing.
        StartDriver.click(sms.getView().findViewById(R.id.smsLoginButton));
        // No request is expected, so there is nothing to await. The looper is run idle before the
        // recorded login requests are checked for emptiness.
        StartDriver.idle();
        assertTrue(api.all(AppConfig2.URL_USER_CODE_LOGIN).isEmpty());

        ((TextView) sms.getView().findViewById(R.id.smsCodeEdit)).setText("0000");
        StartDriver.click(sms.getView().findViewById(R.id.smsLoginButton));
        StartDriver.awaitRequest(api, AppConfig2.URL_USER_CODE_LOGIN);
        StartDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // follow still yields GetStartedActivity2, so the refused login did not navigate away.
        assertEquals(GetStartedActivity2.class, StartDriver.follow(start, 1000).getClass());
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void wrongPhoneNumberIsRefusedWithoutRequest() throws Exception {
        FragmentActivity start = openCodeSignIn();
        ((TextView) start.findViewById(R.id.et_start_phone)).setText("12345");
        StartDriver.click(start.findViewById(R.id.btn_start_get_code));
        StartDriver.idle();
        assertEquals(start.getString(R.string.string_fill_right_phone_number), ShadowToast.getTextOfLatestToast());
        assertTrue(api.all(AppConfig2.URL_MAN_MACHINE_VALIDATION).isEmpty());
    }

    // ------------------------------------------------------------------ driving

    /** A new user's start, past the launch screens, reaches the code sign-in screen. */
    private static FragmentActivity openCodeSignIn() throws Exception {
        // Fails at once if the launch ends anywhere but GetStartedActivity2, which is also what
        // makes the cast below hold.
        Activity start = StartDriver.passLauncher(StartDriver.launch(), 2000);
        assertEquals(GetStartedActivity2.class, start.getClass());
        return (FragmentActivity) start;
    }

    /**
     * Returns the first top-level fragment of the given type or fails the test with the type's
     * name. Fragments nested in child managers are not searched.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

}

package com.mitera.bradelia.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.fragment.WriteOffResultActivity;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.login.activity.LoginActivity2;
import com.mitera.bradelia.module.login.activity.ResetPasswordActivity2;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.zalsara.lbase.util.SP;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import chatserver.ChatServerStub;
import message.manager.ConnectionManager;

/**
 * The program's start from its launcher: a new user is shown the first-launch dialog and then
 * reaches the code sign-in screen, whose 密码登录 opens the password screen (its 验证码登录
 * returns); signing in with a phone number and password, answered by the API stand-in, reaches
 * MainActivity (for a job seeker too) and connects the chat; an empty phone number sends nothing.
 * The signed-in user is kept for the next start, which connects the chat again, and signing out
 * sends the next start to the code sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class StartTest {

    private static TestApi api;
    private static ChatServerStub chat;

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
    public void clearRequests() {
        api.server.clearRequests();
    }

    /** The account is process-wide; each test starts as a new user. */
    @After
    public void signOut() throws Exception {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
        closeChat();
    }

    /** Closes the chat session, as the end of the process does, once the stand-in sees it go. */
    private static void closeChat() throws Exception {
        ConnectionManager.getInstance().disconnect();
        StartDriver.waitFor(() -> !ConnectionManager.getInstance().isConnected() && chat.getConnectedClients().isEmpty());
    }

    private static Activity reachSignIn() throws Exception {
        Activity welcome = StartDriver.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog dialog = StartDriver.dialog();
        assertNotNull("a new user first sees the launch dialog", dialog);
        StartDriver.click(dialog.findViewById(R.id.btn_confirm));
        StartDriver.answerPermissions(welcome, true);
        return StartDriver.follow(welcome, 2000);
    }

    @Test
    public void newUserReachesCodeSignInScreen() throws Exception {
        assertEquals(GetStartedActivity2.class, reachSignIn().getClass());
    }

    /** 密码登录 opens the password screen over the code sign-in screen; its 验证码登录 closes it again. */
    @Test
    public void passwordLinkOpensPasswordScreenAndCodeLinkReturns() throws Exception {
        Activity code = reachSignIn();
        Activity password = StartDriver.openPasswordSignIn(code);
        assertEquals(LoginActivity2.class, password.getClass());
        assertFalse(code.isFinishing());

        StartDriver.clickText(password.getWindow().getDecorView(), "验证码登录");
        assertTrue(password.isFinishing());
        assertNull("no new screen opens: the code sign-in screen below is on top again",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(code.isFinishing());
    }

    /** 忘记密码 on the password screen offers the ways to recover it; the first opens the reset screen. */
    @Test
    public void forgottenPasswordOffersTheResetScreen() throws Exception {
        Activity login = StartDriver.openPasswordSignIn(reachSignIn());
        StartDriver.click(login.findViewById(R.id.tv_forget_password));
        Dialog ways = StartDriver.dialog();
        assertNotNull("the ways to recover the password show", ways);

        StartDriver.click(ways.findViewById(R.id.id_method1));
        assertEquals(ResetPasswordActivity2.class, StartDriver.follow(login, 1000).getClass());
    }

    /** Signs in with phone and password from the sign-in screen; returns the screen reached. */
    private static Activity signIn(Activity login) throws Exception {
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        StartDriver.click(login.findViewById(R.id.btn_login));
        return StartDriver.follow(login, 5000);
    }

    /**
     * A new start of the program: the storage is opened again, UserManager holds nothing in
     * memory, and the launcher runs; returns the screen it leads to.
     */
    private static Activity startAgain() throws Exception {
        closeChat();
        SP.reload();
        UserManager.reload();
        return StartDriver.passLauncher(StartDriver.launch(), 3000);
    }

    @Test
    public void signInWithPhoneAndPasswordReachesMain() throws Exception {
        api.replyLogin(1);
        Activity reached = signIn(StartDriver.openPasswordSignIn(reachSignIn()));
        assertEquals(MainActivity.class, reached.getClass());
        assertEquals("13800138000", api.server.lastRequest("/api/login").param("account"));
        assertTrue(UserManager.isLogin());
    }

    /** A job seeker's password sign-in goes on to the main screen as an employer's does, and connects the chat. */
    @Test
    public void jobSeekerPasswordSignInReachesMainAndConnects() throws Exception {
        api.replyLogin(0);
        assertEquals(MainActivity.class, signIn(StartDriver.openPasswordSignIn(reachSignIn())).getClass());
        assertNotNull("the chat stand-in sees the client connect", chat.awaitConnect(5000));
    }

    @Test
    public void signedInUserStartsAtMainUntilSignOut() throws Exception {
        api.replyLogin(1);
        assertEquals(MainActivity.class, signIn(StartDriver.openPasswordSignIn(reachSignIn())).getClass());

        assertEquals("a signed-in user's next start goes straight to the main screen",
                MainActivity.class, startAgain().getClass());
        assertNotNull("and connects the chat", chat.awaitConnect(5000));

        // The written-off screen's confirm signs out through LoginSession.logout.
        Activity writeOff = StartDriver.start(new Intent(RuntimeEnvironment.getApplication(), WriteOffResultActivity.class));
        StartDriver.click(writeOff.findViewById(R.id.tv_confirm));
        StartDriver.follow(writeOff, 2000);
        assertFalse(UserManager.isLogin());

        assertEquals("after signing out the next start leads to code sign-in",
                GetStartedActivity2.class, startAgain().getClass());
    }

    @Test
    public void emptyPhoneIsRefusedWithoutRequest() throws Exception {
        Activity login = StartDriver.openPasswordSignIn(reachSignIn());
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        StartDriver.click(login.findViewById(R.id.btn_login));

        assertEquals(LoginActivity2.class, StartDriver.follow(login, 500).getClass());
        assertNull(api.server.lastRequest("/api/login"));
    }
}

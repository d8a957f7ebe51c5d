package com.mitera.bradelia.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.activity.LoginActivity2;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServerStub;

/**
 * The program's start from its launcher: a new user is shown the first-launch dialog and then
 * reaches the sign-in screen; signing in with a phone number and password, answered by the API
 * stand-in, reaches MainActivity; an empty phone number sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class StartTest {

    private static ApiServerStub server;
    private static File dir;

    @BeforeClass
    public static void startServer() throws Exception {
        dir = Files.createTempDirectory("start-api").toFile();
        server = ApiServerStub.start(dir);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearRequests() {
        server.clearRequests();
    }

    /** The account is process-wide; each test starts as a new user. */
    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    private static Activity reachSignIn() throws Exception {
        Activity welcome = StartDriver.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog dialog = StartDriver.dialog();
        assertNotNull("a new user first sees the launch dialog", dialog);
        dialog.findViewById(R.id.btn_confirm).performClick();
        StartDriver.answerPermissions(welcome, true);
        return StartDriver.follow(welcome, 2000);
    }

    @Test
    public void newUserReachesSignInScreen() throws Exception {
        assertEquals(LoginActivity2.class, reachSignIn().getClass());
    }

    @Test
    public void signInWithPhoneAndPasswordReachesMain() throws Exception {
        File reply = new File(dir, "api/login.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"message\":\"Success\",\"uid\":1001,\"identity\":1,"
                + "\"t\":\"token-1\",\"wt\":\"wt-1\",\"secretKey\":\"key-1\"}").getBytes(StandardCharsets.UTF_8));
        Activity login = reachSignIn();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();

        Activity reached = StartDriver.follow(login, 5000);
        assertEquals(MainActivity.class, reached.getClass());
        assertEquals("13800138000", server.lastRequest("/api/login").param("account"));
        assertTrue(UserManager.isLogin());
    }

    @Test
    public void emptyPhoneIsRefusedWithoutRequest() throws Exception {
        Activity login = reachSignIn();
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(LoginActivity2.class, StartDriver.follow(login, 500).getClass());
        assertNull(server.lastRequest("/api/login"));
    }
}

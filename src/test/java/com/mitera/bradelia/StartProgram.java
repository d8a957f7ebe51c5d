package com.mitera.bradelia;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * The program's start command (README): Robolectric creates App from the manifest, the launcher
 * activity starts, and the program is followed as a new user would go, with the API server
 * stand-in answering from the folder given by -Dstart.data (and the chat server stand-in
 * running). Prints each screen reached (activity and texts) and saves a PNG of the last one
 * (-Dstart.png). With -Dstart.phone and -Dstart.password it taps 密码登录 on the code sign-in
 * screen and signs in on the password screen.
 * Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h780dp")
public class StartProgram {

    private static ApiServerStub server;
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServer() throws Exception {
        String data = System.getProperty("start.data");
        server = ApiServerStub.start(data == null || data.isEmpty() ? null : new File(data));
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        chat.stop();
    }

    @Test
    public void start() throws Exception {
        Activity screen = StartDriver.launch();
        System.out.println(StartDriver.describe(screen));
        Dialog dialog = StartDriver.dialog();
        if (dialog != null) {
            // A new user answers the first-launch dialog with its button.
            View button = dialog.findViewById(R.id.btn_confirm);
            if (button != null) {
                StartDriver.click(button);
                StartDriver.idle();
                StartDriver.answerPermissions(screen, true);
            }
        }
        screen = StartDriver.follow(screen, 3000);
        System.out.println(StartDriver.describe(screen));
        String phone = System.getProperty("start.phone");
        if (phone != null && screen.findViewById(R.id.tv_start_password_login) != null) {
            screen = StartDriver.openPasswordSignIn(screen);
            System.out.println(StartDriver.describe(screen));
            ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
            ((TextView) screen.findViewById(R.id.et_password)).setText(System.getProperty("start.password", ""));
            StartDriver.click(screen.findViewById(R.id.btn_login));
            screen = StartDriver.follow(screen, 5000);
            System.out.println(StartDriver.describe(screen));
        }
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        StartDriver.savePng(screen, png);
        System.out.println("png: " + png.getAbsolutePath());
        System.out.println("api requests: " + server.getRequests());
        System.out.println("chat received: " + chat.getReceived());
    }
}

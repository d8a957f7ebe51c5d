package com.mitera.bradelia.module.my;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.main.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServerStub;

/**
 * Drives this part's screens from the program's start: writes the API stand-in's replies, signs in
 * from the launcher and opens the my tab, clicks by text and follows the screens started.
 */
final class MyTabDriver {

    final ApiServerStub server;
    final File dir;

    MyTabDriver(ApiServerStub server) throws Exception {
        this.server = server;
        this.dir = Files.createTempDirectory("my-api").toFile();
        server.setResponseDir(dir);
        server.clearRequests();
    }

    /** Writes the stand-in's reply for the URL's path. */
    void reply(String url, String json) throws Exception {
        File file = new File(dir, path(url).substring(1) + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static String path(String url) throws Exception {
        return new URL(url).getPath();
    }

    /** The last request the stand-in received on the URL's path. */
    ApiServerStub.Recorded last(String url) throws Exception {
        return server.lastRequest(path(url));
    }

    /**
     * Signs in from a fresh start of the launcher with phone and password as the identity (0 job
     * seeker, 1 employer); returns the main screen reached.
     */
    Activity signIn(int identity) throws Exception {
        reply(AppConfig2.URL_LOGIN, "{\"code\":0,\"message\":\"Success\",\"uid\":1001,\"identity\":" + identity
                + ",\"t\":\"token-1\",\"wt\":\"wt-1\",\"secretKey\":\"key-1\"}");
        Activity welcome = StartDriver.launch();
        Dialog dialog = StartDriver.dialog();
        if (dialog != null) {
            dialog.findViewById(R.id.btn_confirm).performClick();
        }
        StartDriver.answerPermissions(welcome, true);
        Activity login = StartDriver.follow(welcome, 2000);
        if (login instanceof MainActivity) {
            return login;
        }
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        Activity reached = StartDriver.follow(login, 3000);
        if (reached instanceof MainActivity) {
            return StartDriver.follow(reached, 1500);
        }
        // A job seeker's password sign-in stays on the sign-in screen; the next start opens the main screen.
        return StartDriver.follow(StartDriver.launch(), 3000);
    }

    /** Signs in and opens the my tab. */
    Activity openMyTab(int identity) throws Exception {
        Activity main = signIn(identity);
        main.findViewById(R.id.main_tab_my).performClick();
        StartDriver.follow(main, 1000);
        return main;
    }

    /** The next activity the screen started, or null; not yet built. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view, then builds and follows the screen it opens. */
    static Activity open(Activity from, View view) throws Exception {
        view.performClick();
        return StartDriver.follow(from, 1500);
    }

    /** Clicks the nearest clickable view holding the text. */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text + " in " + StartDriver.texts(root), view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartDriver.idle();
    }

    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(Activity activity) {
        return StartDriver.texts(activity.getWindow().getDecorView()).toString();
    }
}

package com.lordera.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.launcher.WelcomeActivity;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServerStub;

/**
 * A start of the program from its launcher to the sign-in screen records the app start and the
 * page events in the analytics database and pushes them to the API stand-in; the sign-in screen's
 * lifecycle event goes out when the app moves to the background; the events of a refused push
 * go out with a later one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class AppStartEventsTest {
    private static ApiServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServerStub.start(Files.createTempDirectory("events-api").toFile());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startEventsArePushedToTheServer() throws Exception {
        // A normal permission of the manifest, granted at install on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        long launched = System.currentTimeMillis();
        Activity login = StartDriver.passLauncher(StartDriver.launch(), 2000);
        assertEquals(GetStartedActivity2.class, login.getClass());

        // Pushes wait 15 s after the last one unless 20 events are stored: the user stays on the
        // sign-in screen that long, then leaves the app, which stores one more event.
        StartDriver.follow(login, 16_000);
        StartDriver.moveToBackground();

        String path = new URL(AppConfig2.TWL_EVENT_PUSH_URL).getPath();
        JSONObject start = null;
        JSONObject view = null;
        JSONObject lifecycle = null;
        long end = System.currentTimeMillis() + 10_000;
        while (lifecycle == null && System.currentTimeMillis() < end) {
            StartDriver.idle();
            Thread.sleep(200);
            for (JSONObject event : StartDriver.pushedEvents(server, path)) {
                JSONObject properties = event.optJSONObject("properties");
                if (properties == null) {
                    continue;
                }
                String screen = properties.optString("$screen_name");
                String name = event.optString("event");
                if ("$AppStart".equals(name) && WelcomeActivity.class.getName().equals(screen)
                        && properties.getLong("$start_time") >= launched) {
                    start = event;
                } else if ("$AppViewScreen".equals(name) && GetStartedActivity2.class.getName().equals(screen)) {
                    view = event;
                } else if ("$AppScreenLifecycle".equals(name) && GetStartedActivity2.class.getName().equals(screen)) {
                    lifecycle = event;
                }
            }
        }
        // The reply to the last push reaches the program on the main thread.
        StartDriver.follow(login, 1000);
        assertNotNull("this start's app start was not pushed", start);
        assertNotNull("the sign-in screen's view was not pushed", view);
        assertNotNull("the sign-in screen's lifecycle was not pushed", lifecycle);
        String session = start.getJSONObject("properties").getString("$session_id");
        assertEquals(session, view.getJSONObject("properties").getString("$session_id"));
        assertEquals(session, lifecycle.getJSONObject("properties").getString("$session_id"));
        assertTrue(lifecycle.getJSONObject("properties").getLong("$duration") >= 16_000);
        assertEquals(view.getJSONObject("properties").getString("$screen_instance"),
                lifecycle.getJSONObject("properties").getString("$screen_instance"));
    }

    @Test
    public void eventsOfAFailedPushGoOutWithALaterPush() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        String path = new URL(AppConfig2.TWL_EVENT_PUSH_URL).getPath();
        // The stand-in refuses the pushes of the start, as an unreachable server would.
        File refusal = new File(server.getResponseDir(), path.substring(1) + ".status");
        refusal.getParentFile().mkdirs();
        Files.write(refusal.toPath(), "503".getBytes(StandardCharsets.UTF_8));
        server.clearRequests();
        long launched = System.currentTimeMillis();
        Activity login = StartDriver.passLauncher(StartDriver.launch(), 2000);
        long end = System.currentTimeMillis() + 20_000;
        while (server.getRequests(path).isEmpty() && System.currentTimeMillis() < end) {
            StartDriver.follow(login, 500);
        }
        assertFalse("nothing was pushed", server.getRequests(path).isEmpty());
        // The refusal reaches the program; then the server answers again.
        StartDriver.follow(login, 1000);
        Files.delete(refusal.toPath());
        server.clearRequests();

        StartDriver.follow(login, 16_000);
        StartDriver.moveToBackground();
        JSONObject start = null;
        end = System.currentTimeMillis() + 10_000;
        while (start == null && System.currentTimeMillis() < end) {
            StartDriver.idle();
            Thread.sleep(200);
            for (JSONObject event : StartDriver.pushedEvents(server, path)) {
                JSONObject properties = event.optJSONObject("properties");
                if ("$AppStart".equals(event.optString("event")) && properties != null
                        && properties.getLong("$start_time") >= launched) {
                    start = event;
                }
            }
        }
        StartDriver.follow(login, 1000);
        assertNotNull("the start's events were lost with the refused push", start);
    }
}

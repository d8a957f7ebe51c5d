package com.lordera.analysis.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.lordera.analysis.TwlAnalysisClient;
import com.lordera.analysis.database.AnalysisRecord;
import com.lordera.analysis.network.HttpEventPusher;
import com.lordera.analysis.network.TwlPushService;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;
import com.zalsara.lbase.LBase;

import java.net.URL;

import apiserver.ApiServerStub;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A click whose handler calls the click aspect the way the tree's handlers do (a join point made
 * with Factory.makeJP, the aspect called when the handler ends) is stored by the analytics client
 * and pushed to the API stand-in as a $AppClick event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LBase.class)
public class ClickTrackingTest {
    private static ApiServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServerStub.start(null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void clickIsStoredAndPushedToTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The network state permission is granted, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        TwlAnalysisClient.get().initialize(RuntimeEnvironment.getApplication(), new HttpEventPusher(), new User());
        Button button = new Button(activity);
        button.setText("Apply now");
        activity.setContentView(button);
        button.setOnClickListener(new TrackedClick());

        StartDriver.click(button);

        JSONObject click = awaitPushedEvent("$AppClick", 40_000);
        assertNotNull("the click was not pushed", click);
        JSONObject properties = click.getJSONObject("properties");
        assertEquals("Apply now", properties.getString("$element_content"));
        assertEquals("Button", properties.getString("$element_type"));
    }

    /**
     * The pushed event of that name. Pushes go out at most every 15 s unless 20 events wait, so
     * the push service is asked again each second, as its timer would.
     */
    private static JSONObject awaitPushedEvent(String name, long timeoutMs) throws Exception {
        String path = new URL(AppConfig2.TWL_EVENT_PUSH_URL).getPath();
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            for (JSONObject event : StartDriver.pushedEvents(server, path)) {
                if (name.equals(event.optString("event"))) {
                    return event;
                }
            }
            Thread.sleep(1000);
            TwlPushService.Companion.getInstance().requestPush();
        }
        return null;
    }

    /** A listener in the form the tree's woven click handlers have. */
    static class TrackedClick implements View.OnClickListener {
        private static final JoinPoint.StaticPart TAP = new Factory("ClickTrackingTest.java", TrackedClick.class)
                .makeSJP("method-execution", new Factory("ClickTrackingTest.java", TrackedClick.class)
                        .makeMethodSig("1", "onClick", TrackedClick.class.getName(), "android.view.View", "v", "", "void"), 1);

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(TAP, this, this, v);
            try {
                v.setSelected(true);
            } finally {
                ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
            }
        }
    }

    /** A logged-in user, no float pages. */
    static class User implements AnalysisRecord {
        public boolean isEnabled() { return true; }
        public long getTimestamp() { return 42L; }
        public int getType() { return 0; }
        public String getData() { return "device-1"; }
        public String getName() { return "robolectric"; }
        public double getValue() { return 0; }
        public double getRatio() { return 0; }
        public int getCount() { return 1; }
        public boolean isSent() { return false; }
    }

}

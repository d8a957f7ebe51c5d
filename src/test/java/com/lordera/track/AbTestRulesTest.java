/*
 * Checks the A/B SDK against ApiServerStub within a single test. It first turns the SDK on with
 * mode 0 and mode 1, then waits for the experiments request and for the page's report data to be
 * cached. Next it opens a two-button page, waits for the experiment's text to appear, and reads
 * the page report. Finally it clicks both buttons and expects exactly one click report. The page
 * and click reports are found by their "type" parameter among the calls to the report path, and
 * waitFor drives the main looper with a moving clock until each step is seen.
 */
package com.lordera.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitera.bradelia.StartDriver;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lordera.ab.net.HttpAbReportRequest;
import com.lordera.ab.net.HttpEchoVIewInfoRequest;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.zalsara.lbase.LBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServerStub;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The A/B rules: the SDK stays off unless the A/B mode is 1; on, it loads the experiments of the
 * running version, shows a page's variant and reports the page, and reports a click only on the
 * element an experiment names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LBase.class)
public class AbTestRulesTest {
    /**
     * Page and click reports both go to this one path and differ only in their "type" parameter.
     */
    private static final String REPORT = "/api/" + HttpAbReportRequest.PATH;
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
    public void experimentIsShownAndOnlyItsPageAndElementAreReported() throws Exception {
        File dir = Files.createTempDirectory("ab-stub").toFile();
        server.setResponseDir(dir);
        // The experiment file must be in place before init with mode 1, since that init sends the
        // experiments request.
        writeExperiments(dir);
        ABSdk sdk = ABSdk.getInstance();

        // The second argument is the A/B mode; with 0 the SDK must stay disabled and create no
        // manager.
        sdk.init(RuntimeEnvironment.getApplication(), 0, 1, new User());
        assertFalse("mode 0 leaves the SDK off", sdk.enabled);
        assertNull(sdk.getManager());

        sdk.init(RuntimeEnvironment.getApplication(), 1, 1, new User());
        assertTrue(sdk.enabled);
        assertNotNull(server.awaitRequest("/api/" + HttpEchoVIewInfoRequest.PATH, 10_000));
        // The activity is built only after the report data for its screen is cached, so the
        // variant is there when the page opens.
        waitFor(() -> sdk.getReportCache().getReport(ExperimentActivity.class.getCanonicalName()) != null);

        ExperimentActivity activity = Robolectric.buildActivity(ExperimentActivity.class).setup().get();
        waitFor(() -> "Plan B".contentEquals(activity.variant.getText()));
        ApiServerStub.Recorded page = awaitReport("page");
        assertEquals(ExperimentActivity.class.getCanonicalName(), page.param("screen_path"));
        // ver_id 3 is copied from the experiment's report_data into the page report.
        assertEquals("3", page.param("ver_id"));

        // The button no experiment names is clicked first; the final count of 1 shows that its
        // click was not reported.
        StartDriver.click(activity.other);
        StartDriver.click(activity.variant);
        ApiServerStub.Recorded click = awaitReport("click");
        // The button added first under the LinearLayout root gets index 0, matching the
        // experiment's element path.
        assertEquals("/LinearLayout[0]/Button[0]", click.param("element_path"));
        assertEquals(1, countReports("click"));
    }

    /** A page with the experiment's button (the first) and a button no experiment names. */
    public static class ExperimentActivity extends Activity {
        Button variant;
        Button other;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            variant = new Button(this);
            variant.setText("Plan A");
            other = new Button(this);
            other.setText("Other");
            // The order of addView sets the path indices: variant is Button[0], the path the
            // experiment names, while other is Button[1].
            root.addView(variant);
            root.addView(other);
            setContentView(root);
            // Both buttons get the same listener, so any difference in reporting comes only from
            // the element path.
            variant.setOnClickListener(new TrackedClick());
            other.setOnClickListener(new TrackedClick());
        }
    }

    /** A listener in the form the tree's woven click handlers have. */
    static class TrackedClick implements View.OnClickListener {
        /**
         * A single Factory builds the static join-point part once, with the method-execution
         * signature of onClick(View).
         */
        private static final Factory FACTORY = new Factory("AbTestRulesTest.java", TrackedClick.class);
        private static final JoinPoint.StaticPart TAP = FACTORY.makeSJP("method-execution",
                FACTORY.makeMethodSig("1", "onClick", TrackedClick.class.getName(), "android.view.View", "v", "", "void"), 1);

        @Override
        public void onClick(View v) {
            // The join point carries this listener and the clicked view as its argument, which the
            // aspect receives.
            JoinPoint joinPoint = Factory.makeJP(TAP, this, this, v);
            try {
                v.setPressed(false);
            } finally {
                // Called in finally so the aspect runs even if the handler body throws, as
                // after-advice would.
                ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            }
        }
    }

    static class User implements UserProvider {
        /**
         * User id 42 and role 1 are what the SDK is given at init.
         */
        public long getUserId() { return 42L; }
        public int getRole() { return 1; }
    }

    /** The stand-in's reply to the experiments request: one screen, one element, for this version. */
    private static void writeExperiments(File dir) throws Exception {
        // app_version must equal the running version for the experiments to be taken; a null
        // versionName is written as an empty string.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        String report = "{\"ver_id\":3,\"exp_id\":\"e1\"}";
        String json = "{\"code\":0,\"message\":\"ok\",\"app_version\":\"" + (version == null ? "" : version) + "\","
                + "\"screen_data\":[{\"screen_path\":\"" + ExperimentActivity.class.getCanonicalName() + "\","
                + "\"report_data\":" + report + ",\"element_data\":[{\"fragment_path\":\"\",\"element_list\":[{"
                + "\"path\":\"/LinearLayout[0]/Button[0]\",\"attribute\":[{\"type\":\"text\",\"value\":\"Plan B\"}],"
                + "\"report_data\":" + report + "}]}]}]}";
        // Placed under the request's path plus ".json", so the server answers the experiments
        // request with this body.
        File file = new File(dir, "api/" + HttpEchoVIewInfoRequest.PATH + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static ApiServerStub.Recorded awaitReport(String type) throws Exception {
        // A one-element array lets the lambda hand its match back out.
        ApiServerStub.Recorded[] found = new ApiServerStub.Recorded[1];
        waitFor(() -> {
            // Returns the first recorded report of the asked type, in the order the server
            // recorded them.
            for (ApiServerStub.Recorded r : server.getRequests(REPORT)) {
                if (type.equals(r.param("type"))) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static int countReports(String type) {
        int count = 0;
        // Counts across every request recorded since the server started; this class never clears
        // requests.
        for (ApiServerStub.Recorded r : server.getRequests(REPORT)) {
            if (type.equals(r.param("type"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs the main looper, moving the clock on so the SDK's delayed messages fall due, until the
     * condition holds; fails after 10 s.
     */
    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            // The deadline is checked before each round, so a condition that already holds returns
            // without idling.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper clock on by 50 ms, letting delayed messages fall due
            // without waiting in real time.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private interface Condition {
        boolean holds() throws Exception;
    }
}

/*
 * Checks the APM SDK against a local HTTP server started once for the class: config validation,
 * the upload of a submitted event, and its re-upload after the server refuses it. Each upload test
 * initialises Apm with a config whose host supplier points at that server, submits an event
 * through ApmAnalyzer and reads the parameters of the recorded request. The refusal test makes the
 * server answer 500 through a status file in a response directory, and it resets that directory
 * afterwards so later tests get normal answers.
 */
package com.mitera.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mitera.apm.config.ApmConfig;
import com.mitera.apm.event.ApmAnalyzer;
import com.zalsara.lbase.LBase;

import apiserver.ApiServerStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The APM rules: the config builder takes what the app's ApmManager gives and refuses a key that
 * is not 16 characters; an event is stored and uploaded to the APM server (the API stand-in), and
 * uploaded again when the server refuses it; "p", the SDK's own parameter, cannot be set by the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LBase.class)
public class ApmRulesTest {
    private static ApiServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test, so uploads from all of them are recorded together.
        server = ApiServerStub.start(null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void configNeedsASixteenCharacterKey() {
        try {
            // SHORT_KEY has 9 characters, so build must throw, and its message is expected to name
            // sKey.
            builder("SHORT_KEY").build();
            fail("a 9-character key was taken");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("sKey"));
        }
        // YOUR_APM_APP_KEY has exactly 16 characters (4 + 1 + 3 + 1 + 3 + 1 + 3), so this build
        // passes.
        ApmConfig config = builder("YOUR_APM_APP_KEY").build();
        // The device id stands for the unique id the app does not give.
        assertEquals("device-1", config.getUniqueIdSupplier().get());
    }

    @Test
    public void eventIsUploadedToTheServer() throws Exception {
        Apm.getInstance().setConfig(builder("YOUR_APM_APP_KEY").build()).setDebug(false)
                .init(RuntimeEnvironment.getApplication());

        ApmAnalyzer.create().withActionAndType("action_net_error", "type_json_failed")
                .addParam("p2", "/api/x").submit();

        ApiServerStub.Recorded upload = server.awaitRequest("/api/performance/monitor/actionLog/common.json", 10_000);
        assertNotNull(upload);
        assertEquals("1", upload.param("identity"));
        // ba holds a JSON array of events, and the one submitted above is its first entry; the raw
        // ba is the assertion message, so a failure shows the whole batch.
        JSONObject event = new JSONArray(upload.param("ba")).getJSONObject(0);
        assertEquals(upload.param("ba"), "action_net_error", event.getString("action"));
        assertEquals("/api/x", event.getString("p2"));
        // The type given to withActionAndType travels inside p, which is itself a JSON string,
        // hence the second parse.
        assertEquals("type_json_failed", new JSONObject(event.getString("p")).getString("type"));
        try {
            ApmAnalyzer.create().withAction("a").addParam("p", "x");
            fail("the reserved key was taken");
        } catch (IllegalArgumentException expected) {
            // p is the SDK's own
        }
    }

    @Test
    public void eventRefusedByTheServerIsUploadedAgain() throws Exception {
        String upload = "/api/performance/monitor/actionLog/common.json";
        File dir = Files.createTempDirectory("apm-stub").toFile();
        // substring(1) drops the leading slash, so the file mirrors the request path under the
        // temp directory; its 500 makes the server refuse that path.
        File refused = new File(dir, upload.substring(1) + ".status");
        refused.getParentFile().mkdirs();
        Files.write(refused.toPath(), "500".getBytes(StandardCharsets.UTF_8));
        server.setResponseDir(dir);
        try {
            Apm.getInstance().setConfig(builder("YOUR_APM_APP_KEY").build()).setDebug(false)
                    .init(RuntimeEnvironment.getApplication());
            ApmAnalyzer.create().withActionAndType("action_net_error", "type_json_failed")
                    .addParam("p2", "/api/y").submit();
            assertNotNull(server.awaitRequest(upload, 10_000));

            // Deleting the file lets later uploads succeed, and clearing the record makes the
            // request awaited below a retry rather than the refused attempt.
            refused.delete();
            server.clearRequests();
            ApiServerStub.Recorded again = null;
            // Up to 50 rounds of flush and a 200 ms wait, about 10 s in all.
            for (int i = 0; i < 50 && again == null; i++) {
                Apm.getInstance().flush();
                again = server.awaitRequest(upload, 200);
            }
            assertNotNull("the refused event was lost", again);
            assertEquals("/api/y", new JSONArray(again.param("ba")).getJSONObject(0).getString("p2"));
        } finally {
            // Runs even when an assertion fails, because the server is shared by all tests.
            server.setResponseDir(null);
        }
    }

    /** The builder as the app's ApmManager fills it, with the given key. */
    private static ApmConfig.Builder builder(String appKey) {
        // hostSupplier is a lambda, so it reads the base URL of the server started in startServer;
        // device-1 is what the config test expects from getUniqueIdSupplier.
        return ApmConfig.builder()
                .fileProviderAuthorities("com.mitera.bradelia.fileprovider")
                .appKey(appKey)
                .appSecret("YOUR_APM_APP_SECRET")
                .userRoleSupplier(() -> 1)
                .hostSupplier(() -> server.getBaseUrl())
                .userIdSupplier(() -> 42L)
                .deviceIdSupplier(() -> "device-1")
                .tinkerIdSupplier(() -> "t1")
                .newTinkerIdSupplier(() -> "");
    }
}

package com.mitera.apm.upgrade.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.FileUtil;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The hot-fix patch as the app's start checks for it: the patch check's answer starts
 * InstallPatchService, which downloads the patch from the answer's address and hands it to the
 * patching library (its stand-in patches nothing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class PatchInstallTest {

    private static TestApi api;
    /** The patch check's path (ApiUrls builds it from the host that the app gives the SDK at its start). */
    private static final String CHECK = "/api/zpApm/patch/release/check";
    /** The report of a patch applied or removed. */
    private static final String ACTIVATE = "/api/zpApm/patch/release/activate";
    private static final String PATCH = "{\"patch\":\"bytes of patch t7\"}";

    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
        api.reply("/api/patch/t7", PATCH);
        api.reply(CHECK, "{\"code\":0,\"zpData\":{\"action\":1,\"update\":true,\"strategyId\":42,"
                + "\"tinkerId\":\"t7\",\"url\":\"" + api.server.getBaseUrl() + "/api/patch/t7\"}}");
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Test
    public void startsPatchCheckDownloadsThePatchItAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        StartDriver.launch();
        assertNotNull(api.server.awaitRequest(CHECK, 5000));
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            StartDriver.idle();
            intent = shadowOf(app).peekNextStartedService();
            Thread.sleep(100);
        }
        assertEquals(InstallPatchService.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", InstallPatchService.getSavedTinkerId().split(":")[0]);

        Robolectric.buildIntentService(InstallPatchService.class, intent).create().get().onHandleIntent(intent);

        File patch = new File(FileUtil.getStorageDir(app), "patch/" + AppInfo.getVersionName() + "_t7");
        assertArrayEquals(PATCH.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(patch.toPath()));
    }

    @Test
    public void nextStartWithNoPatchEverLoadedReportsNoPatchRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start's check stored its strategy with no patch loaded ("42:-1").
        StartDriver.waitFor(() -> InstallPatchService.getSavedTinkerId().startsWith("42:"));
        api.server.clearRequests();

        // The next start runs the app's APM set-up again, with still no patch loaded.
        com.mitera.bradelia.manager.ApmManager.init(app);

        assertNotNull(api.server.awaitRequest(CHECK, 5000));
        assertNull(api.server.awaitRequest(ACTIVATE, 1000));
    }

    @Test
    public void withoutStoragePermissionNothingIsDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PatchResponse answer = new PatchResponse();
        answer.update = true;
        answer.tinkerId = "t8";
        answer.url = api.server.getBaseUrl() + "/api/patch/t7";
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildIntentService(InstallPatchService.class).create().get().downloadPatch(answer);
        assertFalse(new File(FileUtil.getStorageDir(app), "patch/" + AppInfo.getVersionName() + "_t8").exists());
    }
}

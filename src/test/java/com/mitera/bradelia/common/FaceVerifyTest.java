package com.mitera.bradelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.webank.facenum.ui.FaceVerifyActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Face verification as FaceVerifyHandler runs it (nothing in the first commit creates the
 * handler, so the test calls its start with the arguments a caller gives): the face SDKs'
 * stand-ins never find a face, the camera's stand-in shows blank frames, and the handler reports
 * the failure.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented, the face screens (com.webank.facenum.ui) time the face search on the host's clock,
// which idleFor moves on.
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, instrumentedPackages = "com.webank.facenum.ui")
public class FaceVerifyTest {

    private static TestApi api;
    private final List<String> events = new ArrayList<>();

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private FaceVerifyHandler.FaceVerifyCallback callback() {
        return new FaceVerifyHandler.FaceVerifyCallback() {
            @Override
            public void onShowProgress(boolean show) {
                events.add("progress " + show);
            }

            @Override
            public void onTencentFaceResult(boolean result, String rawCode) {
                events.add("result " + result + " " + rawCode);
            }
        };
    }

    private static FaceVerifyHandler.FaceVerifyConfig config(int mode) {
        FaceVerifyHandler.FaceVerifyConfig config = new FaceVerifyHandler.FaceVerifyConfig();
        config.mode = mode;
        config.userName = "Li Lei";
        config.idNo = "110101199001011234";
        config.userId = "1001";
        config.orderNo = "order-1";
        config.sign = "sign-1";
        return config;
    }

    /** Gives the host a front camera and a network, then starts the digit check (mode 1) over the launcher. */
    private Activity openFaceScreen() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity host = StartDriver.launch();

        new FaceVerifyHandler(host, config(1), callback()).start();
        return StartDriver.follow(host, 3000);
    }

    /**
     * Lets the camera's frames run for up to the given time (ms) and the detector's replies come
     * back; returns the face screen's dialog once one shows (the launcher's own dialog stays under it).
     */
    private static AlertDialog runCamera(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            if (StartDriver.dialog() instanceof AlertDialog) {
                return (AlertDialog) StartDriver.dialog();
            }
        }
        return null;
    }

    @Test
    public void digitFaceCheckOpensTheCameraScreenAndCancelReportsFailure() throws Exception {
        Activity face = openFaceScreen();

        assertEquals(FaceVerifyActivity.class, face.getClass());
        assertEquals(List.of("progress true", "progress false"), events);
        assertTrue(StartDriver.texts(face.getWindow().getDecorView()).contains("请把脸移入框内"));
        StartDriver.click(face.findViewById(com.webank.facenum.R.id.wbcf_back_rl));
        StartDriver.idle();
        assertEquals("result false 22000", events.get(events.size() - 1));
        assertTrue(face.isFinishing());
    }

    @Test
    public void noFaceInFifteenSecondsOffersARetryAndLeavingReportsIt() throws Exception {
        Activity face = openFaceScreen();

        assertNull(runCamera(14000));
        AlertDialog dialog = runCamera(3000);
        List<String> texts = StartDriver.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("未检测到人脸", "请保持正脸对准框内，光线充足", "再试一次", "退出验证")));
        // The digits are asked for only once a face is found.
        assertTrue(api.all("/api/senior/getlips4").isEmpty());
        StartDriver.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        StartDriver.idle();
        assertEquals("result false 71000", events.get(events.size() - 1));
        assertTrue(face.isFinishing());
    }

    @Test
    public void withoutFrontCameraTheCheckFailsBeforeStarting() throws Exception {
        Activity host = StartDriver.launch();
        new FaceVerifyHandler(host, config(1), callback()).start();
        assertEquals(List.of("result false -1"), events);

        // Any other mode is the light check, which has no camera pre-check: its login fails.
        events.clear();
        new FaceVerifyHandler(host, config(2), callback()).start();
        StartDriver.idle();
        assertEquals(List.of("progress true", "progress false", "result false -1"), events);
    }
}

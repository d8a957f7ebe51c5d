package com.mitera.bradelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Face verification as FaceVerifyHandler runs it (nothing in the first commit creates the
 * handler, so the test calls its start with the arguments a caller gives): the face SDKs'
 * stand-ins never find a face, and the handler reports the failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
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

    @Test
    public void digitFaceCheckOpensTheCameraScreenAndCancelReportsFailure() throws Exception {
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
        Activity face = StartDriver.follow(host, 3000);

        assertEquals(FaceVerifyActivity.class, face.getClass());
        assertEquals(List.of("progress true", "progress false"), events);
        assertTrue(StartDriver.texts(face.getWindow().getDecorView()).contains("请把脸移入框内"));
        face.findViewById(com.webank.facenum.R.id.wbcf_back_rl).performClick();
        StartDriver.idle();
        assertEquals("result false 22000", events.get(events.size() - 1));
        assertTrue(face.isFinishing());
    }

    @Test
    public void withoutFrontCameraTheCheckFailsBeforeStarting() throws Exception {
        Activity host = StartDriver.launch();
        new FaceVerifyHandler(host, config(1), callback()).start();
        assertEquals(List.of("result false -1"), events);
    }
}

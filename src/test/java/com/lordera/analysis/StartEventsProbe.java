package com.lordera.analysis;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import apiserver.ApiServerStub;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class StartEventsProbe {
    static ApiServerStub server;
    @org.junit.BeforeClass
    public static void s() throws Exception {
        server = ApiServerStub.start(Files.createTempDirectory("p").toFile());
    }
    @Test
    public void probe() throws Exception {
        System.out.println("INIT app=" + TwlAnalysisClient.get().getApplication() + " enabled=" + TwlAnalysisClient.get().isEnabled() + " track=" + TwlAnalysisClient.get().getTrackEnable());
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        Activity welcome = StartDriver.launch();
        Dialog dialog = StartDriver.dialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        StartDriver.answerPermissions(welcome, true);
        Activity login = StartDriver.follow(welcome, 2000);
        System.out.println("REACHED " + login.getClass());
        String path = new URL(AppConfig2.TWL_EVENT_PUSH_URL).getPath();
        System.out.println("PATH " + AppConfig2.TWL_EVENT_PUSH_URL);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(1000);
            StartDriver.idle();
            System.out.println("t=" + i + " pushes=" + server.getRequests(path).size() + " stored=" + stored());
        }
        for (ApiServerStub.Recorded r : server.getRequests()) {
            System.out.println("PROBE " + r.path);
        }
        for (ApiServerStub.Recorded r : server.getRequests(path)) {
            JSONArray a = new JSONArray(gunzip(r.param("event")));
            for (int i = 0; i < a.length(); i++) {
                System.out.println("EVENT " + a.getJSONObject(i).optString("event") + " " + a.getJSONObject(i).optJSONObject("properties").optString("$screen_name"));
            }
        }
        server.stop();
    }

    private static int stored() throws Exception {
        java.util.concurrent.FutureTask<Integer> t = new java.util.concurrent.FutureTask<>(() -> com.lordera.analysis.database.repository.EventDataAccess.Companion.getInstance().loadEventsBefore(System.currentTimeMillis()).size());
        new Thread(t).start();
        return t.get();
    }

    private static String gunzip(String base64) throws Exception {
        byte[] zipped = Base64.decode(base64, Base64.DEFAULT);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

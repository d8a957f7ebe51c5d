/*
 * Drives a job seeker's job detail screen under Robolectric. Each test signs in with a jobs list
 * and queues the job-detail reply before tapping the job in that list. It then checks the rows the
 * page builds from the reply and the screen or request each row leads to. The server is started
 * once for the class and reset before every test, and the account is cleared after each one.
 * Results of screens started for a result are fed back by hand with receiveResult.
 */
package com.mitera.bradelia.module.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServerStub;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A job's page as the job seeker sees it from the jobs list: the rows of the page that lead on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class JobPageTest {

    /**
     * Shared by every test in the class and reset before each test.
     */
    private static TestApi api;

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
    }

    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    // The job's other stores.

    @Test
    public void manyStoresRowListsTheOtherStoresAndOpensOne() throws Exception {
        // Two jobs are listed, and only the first one is tapped to open its page.
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Shop Assistant") + "," + TestApi.job(502, "Cashier"));
        // The two stores in sameCityJobsPoi are shown as city · district rows, here Beijing ·
        // Haidian and Beijing · Chaoyang.
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":501,\"jobValidStatus\":1,"
                + "\"positionName\":\"Shop Assistant\",\"locationName\":\"Beijing\",\"areaDistrict\":\"Dongcheng\"},"
                + "\"relatedJobInfo\":{\"sameCityJobsPoi\":[" + store(601, "Haidian") + "," + store(602, "Chaoyang") + "]}}}");
        StartDriver.clickText(main.getWindow().getDecorView(), "Shop Assistant");
        Activity job = StartDriver.follow(main, 2000);
        List<String> texts = StartDriver.texts(job.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Beijing · Haidian") && texts.contains("Beijing · Chaoyang"));

        // Recorded requests are cleared so that the job-detail request awaited below can only
        // belong to the opened store, not to the first page.
        api.server.clearRequests();
        // Two parents up from the row text is the store's row, which holds its own communicate
        // button.
        View chaoyang = (View) StartDriver.findText(job.getWindow().getDecorView(), "Beijing · Chaoyang").getParent().getParent();
        StartDriver.click(chaoyang.findViewById(R.id.btn_communicate_immediately));
        StartDriver.follow(job, 2000);
        ApiServerStub.Recorded detail = StartDriver.awaitRequest(api, AppConfig2.URL_GET_JOB_DETAIL);
        assertEquals("the store's job opens", "602", detail.param("jobId"));
        // store() sets bossId to jobId + 2000, so store 602 gives 2602.
        assertEquals("with its boss", "2602", detail.param("bossId"));
    }

    @Test
    public void oneKeyResumeJobWithoutRelationShowsItsSendResumeButton() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Shop Assistant"));
        // oneKeyType 1 with isSendResume false is the case where the page shows its send-resume
        // button.
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":501,\"jobValidStatus\":1,"
                + "\"positionName\":\"Shop Assistant\"},\"oneKeyResumeInfo\":{\"oneKeyType\":1,\"isSendResume\":false}}}");
        StartDriver.clickText(main.getWindow().getDecorView(), "Shop Assistant");
        Activity job = StartDriver.follow(main, 2000);
        List<String> texts = StartDriver.texts(job.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("发简历"));
    }

    // The commute row.

    @Test
    public void commuteRowWithoutHomeAddressKeepsItsTipWhenLocatingFails() throws Exception {
        // Locating is allowed, but the device finds no location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Shop Assistant"));
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":501,\"jobValidStatus\":1,"
                + "\"positionName\":\"Shop Assistant\",\"latitude\":39.9,\"longitude\":116.4},"
                + "\"geekHomeAddressInfo\":{\"showHomeAddress\":true}}}");
        StartDriver.clickText(main.getWindow().getDecorView(), "Shop Assistant");
        Activity job = StartDriver.follow(main, 2000);
        // Advances the main looper by 20 seconds of simulated time so that delayed work started by
        // locating can run before the row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertEquals(View.VISIBLE, job.findViewById(R.id.tv_add_address).getVisibility());
        TextView tip = job.findViewById(R.id.geek_tv_job_detail_map_tip);
        // The tip keeps its placeholder dashes instead of a commute time.
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("-- 分钟"));
    }

    @Test
    public void routeWithoutHomeAddressSearchesFromTheAddressAddedThere() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Shop Assistant"));
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":501,\"jobValidStatus\":1,"
                + "\"positionName\":\"Shop Assistant\",\"address\":\"1 Main Street\",\"locationName\":\"Beijing\","
                + "\"latitude\":39.9,\"longitude\":116.4,\"staticMapUrl\":\"http://localhost/map.png\"},"
                + "\"geekHomeAddressInfo\":{\"newStyle\":true}}}");
        StartDriver.clickText(main.getWindow().getDecorView(), "Shop Assistant");
        Activity job = StartDriver.follow(main, 2000);
        // Tapping the job's address opens the route screen.
        StartDriver.clickText(job.getWindow().getDecorView(), "1 Main Street");
        Activity route = StartDriver.follow(job, 2000);
        assertEquals(GeekRouteActivity.class, route.getClass());

        // No location allowed: the user adds a home address, which the address screen hands back.
        StartDriver.clickText(route.getWindow().getDecorView(), route.getString(R.string.geek_string_route_add_address));
        // The add-address screen is started for a result, so its intent is taken here to feed that
        // result back.
        Intent addAddress = shadowOf(route).getNextStartedActivityForResult().intent;
        // The handed-back result carries latitude 39.95 and longitude 116.3, the start expected
        // below.
        shadowOf(route).receiveResult(addAddress, Activity.RESULT_OK, new Intent().putExtra("latitude", 39.95).putExtra("longitude", 116.3));
        StartDriver.idle();
        List<String> starts = new ArrayList<>();
        // Only start-point markers are collected, as "lat,lng" strings. Exactly one must exist, at
        // the handed-back coordinates.
        for (Marker marker : ((MapView) route.findViewById(R.id.map_view)).getMap().getMapScreenMarkers()) {
            if ("起点".equals(marker.getTitle())) {
                starts.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
            }
        }
        assertEquals("the route starts at the new home address", Arrays.asList("39.95,116.3"), starts);
    }

    private static String store(long jobId, String district) {
        // Each store gets bossId jobId + 2000 and securityId "s" plus jobId, so the detail
        // request's params can be predicted from the jobId.
        return "{\"jobId\":" + jobId + ",\"jobName\":\"Shop Assistant\",\"cityName\":\"Beijing\",\"areaDistrict\":\""
                + district + "\",\"jobValidStatus\":1,\"salaryDesc\":\"5-8K\",\"bossName\":\"Wang\",\"bossId\":" + (jobId + 2000) + ",\"securityId\":\"s" + jobId + "\"}";
    }
}

/*
 * Walks an employer's sign-up under Robolectric: the details form posts to the create-info URL and
 * lands on the main screen, and then the first-job screen is filled row by row and sent. One stub
 * server serves the whole class, started before all tests and stopped after them, and each reply
 * is set before the step that needs it. Row sub-screens are not run: fill catches the activity a
 * row starts for a result and answers it with a prepared intent. The pickers are confirmed through
 * their dialogs, which shownDialog finds among the shown dialogs.
 */
package com.mitera.bradelia.module.register.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.request.CompletionGuide;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import apiserver.ApiServerStub;

/**
 * An employer's sign-up: the employer's details, then the first job, sent from the first-job screen.
 * A class of its own: the app's base data (degrees, experience) loads once a process, at its start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class FirstJobTest {

    /**
     * One server shared by both tests: started in startServer and stopped in stopServer.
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

    @Test
    public void employerSignsUpAndSendsTheFirstJob() throws Exception {
        // Both replies are set up front; the job update's reply gives jobId 88.
        api.reply(AppConfig2.URL_BOSS_CREATE_INFO, "{\"code\":0}");
        api.reply(URLConfig.URL_JOB_UPDATE, "{\"code\":0,\"jobId\":88}");
        Activity main = StartDriver.signIn(api, 1);
        // An employer without a company is sent to the employer details, as IdentityNavigator does.
        CompletionGuide.startBossCreateInfo(main);
        Activity info = StartDriver.follow(main, 1000);
        assertEquals(BossCreateInfo2Activity.class, info.getClass());
        ((TextView) info.findViewById(R.id.et_name)).setText("Wang Wei");
        ((TextView) info.findViewById(R.id.et_company)).setText("Acme Robots");
        ((TextView) info.findViewById(R.id.et_position_title)).setText("HR");
        StartDriver.click(info.findViewById(R.id.btn_save));
        StartDriver.awaitRequest(api, AppConfig2.URL_BOSS_CREATE_INFO);
        // The typed company must reach the create-info request.
        assertEquals("Acme Robots", api.last(AppConfig2.URL_BOSS_CREATE_INFO).param("company"));
        Activity reached = StartDriver.follow(info, 2000);
        // Saving the details leads to the main screen, and the account then counts as complete.
        assertEquals(MainActivity.class, reached.getClass());
        assertTrue(UserManager.isInfoComplete());

        // The first job is asked for through the app's link to publish a job from sign-up.
        new ZPProtocolRouter(reached, "bosszp://bradelia.app/openwith?type=publishjob&from=safe").handleProtocol();
        Activity firstJob = StartDriver.follow(reached, 1500);
        assertEquals(FirstJobCompletionActivity.class, firstJob.getClass());
        // The title bar's action button publishes the job; tapping it with nothing filled in only
        // shows the missing-name toast.
        View complete = ((AppTitleView) firstJob.findViewById(R.id.title_view)).getTvBtnAction();
        StartDriver.click(complete);
        assertEquals("请填写职位名称", ShadowToast.getTextOfLatestToast());

        // Each row's sub-screen hands its value back; experience, degree and salary come from the picker.
        RecyclerView rows = firstJob.findViewById(R.id.rv_list);
        // Answers the name row's sub-screen with the name, under the dataString key.
        fill(firstJob, rows, "我要招聘", new Intent().putExtra(ConfigKeys.dataString, "Android Engineer"));
        StartDriver.click(StartDriver.layout(rows).findViewById(R.id.cl_exp));
        for (int i = 0; i < 3; i++) {
            // The dialog is found again each round, because each confirmation may show the next
            // picker in its place.
            StartDriver.click(shownDialog(d -> d.findViewById(R.id.iv_ok) != null).findViewById(R.id.iv_ok));
            StartDriver.idle();
        }
        // A location result the app reads from POI_TRANSLATE_ADDRESS; its city becomes the job's
        // city.
        ServerTranslatedPoiAddressBean place = new ServerTranslatedPoiAddressBean();
        place.poiCityCode = 101010100;
        place.poiCity = "Beijing";
        place.poiLatitude = 39.9;
        place.poiLongitude = 116.4;
        // The street address goes under a key of its own, beside the place.
        fill(firstJob, rows, "工作地点", new Intent().putExtra("POI_TRANSLATE_ADDRESS", place)
                .putExtra("com.mitera.LOCATION_ADDRESS", "1 Chang'an Avenue"));
        fill(firstJob, rows, "职位描述", new Intent().putExtra(ConfigKeys.dataString, "Build and ship the Android app."));
        fill(firstJob, rows, "职位关键词", new Intent().putExtra(ConfigKeys.dataString, "Kotlin"));

        // The location permission was granted before; the job is sent whether a place is found or not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StartDriver.click(complete);
        String confirm = firstJob.getString(R.string.string_confirm);
        // Publishing first asks for confirmation; the button is found by the app's string_confirm
        // text.
        StartDriver.clickText(shownDialog(d -> StartDriver.findText(d.getWindow().getDecorView(), confirm) != null)
                .getWindow().getDecorView(), confirm);
        // The device finds no place before the location wait runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Waits for the job update and checks values taken from the rows filled above.
        ApiServerStub.Recorded sent = StartDriver.awaitRequest(api, URLConfig.URL_JOB_UPDATE);
        assertEquals("Android Engineer", sent.param("positionName"));
        assertEquals("Kotlin", sent.param("skillRequire"));
        // The city comes from the place given to the location row, not from the device.
        assertEquals("Beijing", sent.param("city"));
    }

    @Test
    public void leavingAfterPickerEditsAsksToDiscardThem() throws Exception {
        Activity main = StartDriver.signIn(api, 1);
        // As the publish link does for a sign-up ("from=safe").
        JobExtraParamBean params = JobExtraParamBean.getSelf();
        params.setFrom("safe");
        CompletionGuide.startFirstJobCompletion(main, params);
        Activity firstJob = StartDriver.follow(main, 1500);
        assertEquals(FirstJobCompletionActivity.class, firstJob.getClass());
        RecyclerView rows = firstJob.findViewById(R.id.rv_list);
        // Confirms the picker steps, so the form holds edits before the back tap.
        StartDriver.click(StartDriver.layout(rows).findViewById(R.id.cl_exp));
        for (int i = 0; i < 3; i++) {
            StartDriver.click(shownDialog(d -> d.findViewById(R.id.iv_ok) != null).findViewById(R.id.iv_ok));
            StartDriver.idle();
        }

        StartDriver.click(((AppTitleView) firstJob.findViewById(R.id.title_view)).getIvBack());
        // The discard prompt is found by its 确定 button, among any other dialogs that are showing.
        Dialog prompt = shownDialog(d -> StartDriver.findText(d.getWindow().getDecorView(), "确定") != null);
        String shown = StartDriver.texts(prompt.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("废弃编辑内容"));
        // The screen stays open while the prompt waits for an answer.
        assertFalse(firstJob.isFinishing());
    }

    // ------------------------------------------------------------------ driving

    /** Taps the row with the title and answers the sub-screen it opens with the data. */
    private static void fill(Activity screen, RecyclerView rows, String title, Intent data) {
        StartDriver.clickText(StartDriver.layout(rows), title);
        // Takes the intent the row tap started for a result; if the tap started none, reading
        // .intent throws.
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Delivers the result as if the sub-screen had finished with RESULT_OK.
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, data);
        // Lets the row update from the result before the next step.
        StartDriver.idle();
    }

    /** The showing dialog, latest first, that the test looks for (a progress dialog may show beside it). */
    private static Dialog shownDialog(Predicate<Dialog> wanted) throws Exception {
        // A one-element array, because the lambda below cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        StartDriver.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scans from the newest dialog down and stops at the first match.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                // Skips dialogs that are no longer showing but are still listed.
                if (shown.get(i).isShowing() && wanted.test(shown.get(i))) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

}

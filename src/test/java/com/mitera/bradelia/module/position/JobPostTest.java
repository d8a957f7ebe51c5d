package com.mitera.bradelia.module.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.lordera.ui.wheel.WheelView;

import androidx.test.platform.app.InstrumentationRegistry;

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
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * An employer's job posts: creating one (name with suggestions, class, the create screen), the
 * list of my jobs and a job's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class JobPostTest {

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

    @Test
    public void createdJobIsSentAndListed() throws Exception {
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        api.reply(URLConfig.URL_JOB_ADDRESS_AUTO_FILL, "{\"code\":0,\"zpData\":{\"jobPoi\":{\"address\":\"1 Main Road\","
                + "\"city\":\"Beijing\",\"latitude\":39.9,\"longitude\":116.4}}}");
        api.reply(AppConfig2.URL_GET_JOB_NAME_SUGGEST, "{\"code\":0,\"zpData\":{\"jobNameSuggest\":["
                + suggest("Android Developer", 100202) + "," + suggest("Android Tester", 100303) + "]}}");
        api.reply(AppConfig2.URL_POSITION_DIVIDER, "{\"code\":0,\"zpData\":{\"positionCheck\":true}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=manageJob").handleProtocol();
        Activity jobs = StartDriver.follow(main, 2000);
        StartDriver.clickText(jobs.getWindow().getDecorView(), "发布新职位");
        Activity create = StartDriver.follow(jobs, 2000);

        StartDriver.clickText(create.getWindow().getDecorView(), "我要招聘");
        Activity nameEdit = StartDriver.follow(create, 1000);
        ((TextView) nameEdit.findViewById(R.id.et_input)).setText("Andr");
        StartDriver.follow(nameEdit, 1000);
        StartDriver.clickText(nameEdit.getWindow().getDecorView(), "Android Developer");
        StartDriver.follow(nameEdit, 1000);
        Employer.handBack(create, nameEdit);

        StartDriver.clickText(create.getWindow().getDecorView(), "经验");
        ((WheelView) StartDriver.dialog().findViewById(R.id.wv_wheelview)).setCurrentItem(4);
        for (int i = 0; i < 3; i++) {
            StartDriver.dialog().findViewById(R.id.iv_ok).performClick();
            StartDriver.idle();
        }
        StartDriver.clickText(create.getWindow().getDecorView(), "职位描述");
        Activity desc = StartDriver.follow(create, 1000);
        Employer.type(desc, "Builds our Android app.");
        StartDriver.clickText(desc.getWindow().getDecorView(), "保存");
        StartDriver.follow(desc, 1000);
        Employer.handBack(create, desc);

        api.reply(URLConfig.URL_JOB_UPDATE, "{\"code\":0,\"zpData\":{\"jobId\":902,\"jobStatus\":0}}");
        StartDriver.clickText(create.getWindow().getDecorView(), "发布");
        StartDriver.answerPermissions(create, true);
        // The location stand-in finds nothing; the job goes out when its wait ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        ApiServerStub.Recorded sent = Employer.await(api, URLConfig.URL_JOB_UPDATE);
        assertEquals("Android Developer", sent.param("positionName"));
        assertEquals("100202", sent.param("position"));
        assertEquals("104", sent.param("experience"));
        assertEquals("Builds our Android app.", sent.param("postDescription"));
        assertEquals("1 Main Road", sent.param("address"));
        assertEquals(null, sent.param("jobId"));

        // The account now holds the new job: done on the result, back from the create screen to my jobs.
        Employer.replyAccount(api, Employer.job(902, "Android Developer") + "," + Employer.job(901, "Java"));
        Activity result = StartDriver.follow(create, 1000);
        StartDriver.clickText(result.getWindow().getDecorView(), "完成");
        assertTrue(result.isFinishing());
        create.onBackPressed();
        assertTrue(create.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(jobs);
        StartDriver.follow(jobs, 2000);
        List<String> texts = StartDriver.texts(jobs.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android Developer", "Java")));
    }

    private static String suggest(String name, int code) {
        return "{\"suggestName\":\"" + name + "\",\"highlightItem\":{\"highlightList\":[]},"
                + "\"pConfigLevel1\":{\"code\":100000,\"name\":\"Tech\"},\"pConfigLevel2\":{\"code\":100200,\"name\":\"Mobile\"},"
                + "\"pConfigLevel3\":{\"code\":" + code + ",\"name\":\"" + name + "\"}}";
    }
}

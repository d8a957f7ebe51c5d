package com.mitera.bradelia.module.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.company.circle.CircleContentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * A job seeker's company pages as reached from the main screen: the company tab's brands, a
 * brand's detail with its managers, jobs and circle, and its questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class CompanyScreensTest {

    private static ApiServerStub server;
    private File dir;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServerStub.start(null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("company-api").toFile();
        server.setResponseDir(dir);
        server.clearRequests();
    }

    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
        server.setResponseDir(null);
    }

    @Test
    public void companyTabOpensBrandDetailWithManagers() throws Exception {
        Activity main = signInGeek();
        StartDriver.reply(dir, AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.brand.querylist\":{\"code\":0,"
                + "\"hasMore\":false,\"brandList\":[" + brand(61, "Acme Robotics") + "," + brand(62, "Blue Sea") + "]}}}");
        replyBrandInfo();

        main.findViewById(R.id.main_tab_company).performClick();
        StartDriver.follow(main, 2000);
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Robotics", "Blue Sea")));

        StartDriver.clickText(main.getWindow().getDecorView(), "Acme Robotics");
        Activity detail = StartDriver.follow(main, 2000);
        assertEquals(CompanyDetailActivity.class, detail.getClass());
        assertEquals("61", server.lastRequest(path(AppConfig2.URL_GET_OTHER_BRAND_INFO)).param("brandId"));
        texts = StartDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Robotics", "Zhou Ming", "CTO", "Wu Fang")));

        // The header's circle entrance opens the brand's circle.
        StartDriver.reply(dir, AppConfig2.URL_BRAND_TOPIC, "{\"code\":0,\"zpData\":{\"brandId\":61,"
                + "\"brandName\":\"Acme Robotics\",\"certBossNum\":2,\"hasMore\":false,\"brandTopicList\":["
                + feed(801, "Zhao Lan") + "," + feed(802, "Qian Hao") + "]}}");
        detail.findViewById(R.id.cl_brand_circle_entrance).performClick();
        Activity circle = StartDriver.follow(detail, 2000);
        assertEquals(CircleContentActivity.class, circle.getClass());
        assertEquals("61", server.lastRequest(path(AppConfig2.URL_BRAND_TOPIC)).param("brandId"));
        texts = StartDriver.texts(circle.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("公司圈 · Acme Robotics", "Zhao Lan · HR", "Qian Hao · HR")));
    }

    private static String feed(long id, String name) {
        return "{\"topicId\":" + id + ",\"brandId\":61,\"type\":1,\"identity\":1,\"answerNum\":1,"
                + "\"userInfo\":{\"nickname\":\"" + name + "\",\"title\":\"HR\",\"brandName\":\"Acme Robotics\"}}";
    }

    private void replyBrandInfo() throws Exception {
        StartDriver.reply(dir, AppConfig2.URL_GET_OTHER_BRAND_INFO, "{\"code\":0,\"zpData\":{\"canFocus\":true,"
                + "\"brandTopicOpenStatus\":true,"
                + "\"brand\":{\"id\":61,\"name\":\"Acme Robotics\",\"introduce\":\"We build robots.\",\"jobCount\":2,"
                + "\"bossCount\":2,\"industryName\":\"Robotics\",\"scaleName\":\"100-499\"},"
                + "\"brandSeniorList\":[{\"id\":1,\"name\":\"Zhou Ming\",\"title\":\"CTO\",\"introduce\":\"Builds.\"},"
                + "{\"id\":2,\"name\":\"Wu Fang\",\"title\":\"CEO\",\"introduce\":\"Leads.\"}]}}");
    }

    private Activity signInGeek() throws Exception {
        StartDriver.reply(dir, AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},"
                + "\"expectPositionList\":[{\"expectId\":77,\"position\":100101,\"positionName\":\"Java\","
                + "\"location\":101010100,\"locationName\":\"Beijing\"}]}}}}");
        return StartDriver.signIn(dir, 0);
    }

    private static String brand(long id, String name) {
        return "{\"brandId\":" + id + ",\"lid\":\"l" + id + "\",\"name\":\"" + name + "\",\"industryName\":\"Robotics\","
                + "\"businessArea\":\"Haidian\"}";
    }

    private static String path(String url) throws Exception {
        return new URL(url).getPath();
    }
}

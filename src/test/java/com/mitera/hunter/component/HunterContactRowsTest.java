package com.mitera.hunter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The headhunter's built-in row of rejected job seekers, on the first hunter session of a process:
 * the hunter database is opened once a process, and the host closes it after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterContactRowsTest {

    private static TestApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
        api.reset();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Test
    public void rejectedJobSeekersGatherUnderTheImproperRow() throws Exception {
        api.reply(HunterApiUrls.recommendGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":[]}}");
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "," + contact(3002, "Qian Geek").replace("}", ",\"isRejectUser\":true}") + "]}}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        assertTrue(api.server.awaitRequest(TestApi.path(AppConfig2.URL_CONTACT_BASE_INFO_LIST), 5000) != null);
        assertTrue("the rejected contact gathers under its row", ChatDriver.waitForText(main, "不合适的牛人", 15000));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Zhao Geek") && !texts.contains("Qian Geek"));

        StartDriver.clickText(main.getWindow().getDecorView(), "不合适的牛人");
        Activity improper = StartDriver.follow(main, 2000);
        assertEquals(com.mitera.hunter.component.contact.HImproperActivity.class, improper.getClass());
        texts = StartDriver.texts(improper.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Qian Geek") && !texts.contains("Zhao Geek"));
    }

    private static String contact(long id, String name) {
        return "{\"friendId\":" + id + ",\"friendSource\":0,\"name\":\"" + name + "\",\"jobId\":901,\"jobName\":\"Java Lead\","
                + "\"securityId\":\"c" + id + "\",\"company\":\"Acme\"}";
    }
}

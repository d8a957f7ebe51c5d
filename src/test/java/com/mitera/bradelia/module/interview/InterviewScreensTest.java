package com.mitera.bradelia.module.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The employer's interview results as the program opens them (the protocol link of unanswered
 * interviews): an interview is marked with one of the offered answers, the answer is sent, and
 * the lists show the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class InterviewScreensTest {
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
    public void employerAcceptsInterviewAndResultShows() throws Exception {
        Activity results = openResults();

        assertEquals(InterviewResultActivity.class, results.getClass());
        List<String> texts = StartDriver.texts(results.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("与Zhang San的面试"));
        assertTrue(texts.toString(), texts.contains("待处理 1人"));

        StartDriver.clickText(results.getWindow().getDecorView(), "合适");
        Dialog confirm = StartDriver.dialog();
        api.reply(AppConfig2.URL_INTERVIEW_PENDING_LIST, "{\"code\":0,\"pendingCount\":0,\"handledCount\":1,\"resultList\":[]}");
        StartDriver.clickText(confirm.getWindow().getDecorView(), "确定");
        StartDriver.follow(results, 1500);

        assertEquals("71", api.last(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK).param("interviewId"));
        assertEquals("1", api.last(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK).param("feedback"));
        texts = StartDriver.texts(results.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("已处理 1人"));
        assertTrue(texts.toString(), !texts.contains("与Zhang San的面试"));
    }

    @Test
    public void refusedAnswerShowsServerMessageAndKeepsTheInterview() throws Exception {
        Activity results = openResults();
        api.reply(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK, "{\"code\":1,\"message\":\"Interview already closed\"}");
        StartDriver.clickText(results.getWindow().getDecorView(), "不合适");
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        StartDriver.follow(results, 1500);

        assertEquals("2", api.last(AppConfig2.URL_BOSS_SEND_INTERVIEW_FEEDBACK).param("feedback"));
        assertEquals("Interview already closed", ShadowToast.getTextOfLatestToast());
        assertEquals("the list is not asked again", 1, api.all(AppConfig2.URL_INTERVIEW_PENDING_LIST).size());
        assertTrue(StartDriver.texts(results.getWindow().getDecorView()).contains("与Zhang San的面试"));
    }

    /** Signs in as the employer and opens the interview results from their link. */
    private Activity openResults() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_INTERVIEW_PENDING_LIST, "{\"code\":0,\"pendingCount\":1,\"handledCount\":0,"
                + "\"resultList\":[{\"interviewId\":71,\"geekName\":\"Zhang San\",\"position\":\"Java\",\"salary\":\"15-25K\","
                + "\"interviewTime\":\"05-20 14:00\",\"bossQuestion\":{\"questionId\":5,\"options\":["
                + "{\"optionId\":1,\"buttonName\":\"合适\"},{\"optionId\":2,\"buttonName\":\"不合适\"}]}}]}");
        api.reply(AppConfig2.URL_INTERVIEW_HANDLED_LIST, "{\"code\":0,\"pendingCount\":1,\"handledCount\":0}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=interviewUnanswered").handleProtocol();
        return StartDriver.follow(main, 2000);
    }
}

package com.mitera.bradelia.module.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.boss.fragment.ColleagueInfoFragment;
import com.mitera.bradelia.module.position.Employer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * The employer's home page: the user, colleagues and media it shows, and its edit screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class BossHomePageTest {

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
    public void homePageShowsUserColleaguesAndMedia() throws Exception {
        Activity home = openOwnHomePage();

        assertEquals("1001", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO).param("bossId"));
        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wang Boss", "Acme · HR Director", "我的同事",
                "Chen Colleague", "Our new office", "We are hiring", "Ten years of hiring.")));
    }

    @Test
    public void editScreenSendsTheChangedProfile() throws Exception {
        Activity home = openOwnHomePage();
        home.findViewById(R.id.editBossProfile).performClick();
        Activity edit = StartDriver.follow(home, 1000);
        ((TextView) edit.findViewById(R.id.bossEthic)).setText("People first, always");
        ((TextView) edit.findViewById(R.id.bossStory)).setText("Fifteen years of hiring engineers in Beijing.");
        api.server.clearRequests();
        edit.findViewById(R.id.saveButton).performClick();

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_SAVE_OR_UPDATE_PROFILE);
        assertEquals("People first, always", sent.param("signIntroduce"));
        assertEquals("Fifteen years of hiring engineers in Beijing.", sent.param("bossStory"));
        StartDriver.follow(edit, 1000);
        Employer.handBack(home, edit);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void colleagueCardOpensTheColleaguesHomePage() throws Exception {
        Activity home = openOwnHomePage();
        home.findViewById(R.id.previewBossProfile).performClick();
        Activity preview = StartDriver.follow(home, 1000);
        StartDriver.clickText(preview.getWindow().getDecorView(), "Chen Colleague");
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) preview).getSupportFragmentManager()
                .findFragmentByTag(ColleagueInfoFragment.class.getSimpleName());
        View card = sheet.getView();
        assertTrue(StartDriver.texts(card).toString(), StartDriver.texts(card).contains("Chen Colleague"));

        api.server.clearRequests();
        card.findViewById(R.id.btn_homepage).performClick();
        Activity colleague = StartDriver.follow(preview, 1000);
        assertEquals(BossHomePageActivity2.class, colleague.getClass());
        assertEquals("2001", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO).param("bossId"));
    }

    /** Signs in and opens the employer's own home page by its link; the welcome screen it opens is closed. */
    private Activity openOwnHomePage() throws Exception {
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        api.reply(AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO, "{\"code\":0,\"zpData\":{\"bossProfileStep\":3,\"bossProfileVo\":{"
                + "\"bossId\":1001,\"bossName\":\"Wang Boss\",\"bossTitle\":\"HR Director\",\"brandName\":\"Acme\","
                + "\"bossStory\":\"Ten years of hiring.\",\"signIntroduce\":\"People first\",\"perfect\":true},\"bossColleagues\":["
                + colleague(2001, "Chen Colleague") + "," + colleague(2002, "Liu Colleague") + "]}}");
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"boss.feed.list\":{\"code\":0,\"more\":false,\"list\":["
                + feed(31, 1, "Our new office") + "," + feed(32, 0, "We are hiring") + "]},"
                + "\"top.topic.list\":{\"code\":0,\"topicList\":[]}}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openhomepage").handleProtocol();
        Activity home = StartDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity welcome = StartDriver.follow(home, 2000);
        welcome.finish();
        StartDriver.follow(home, 1000);
        return home;
    }

    private static String feed(long id, int mediaType, String text) {
        return "{\"feedId\":" + id + ",\"indentity\":1,\"mediaType\":" + mediaType + ",\"feedDesc\":\"" + text
                + "\",\"media\":\"http://127.0.0.1/m" + id + ".jpg\",\"tinyMedia\":\"http://127.0.0.1/t" + id + ".jpg\","
                + "\"userInfo\":{\"userId\":1001,\"userName\":\"Wang Boss\",\"title\":\"HR Director\",\"brand\":\"Acme\"}}";
    }

    private static String colleague(long id, String name) {
        return "{\"colleaguesId\":" + id + ",\"colleaguesUserId\":" + id + ",\"colleaguesName\":\"" + name
                + "\",\"colleaguesJob\":\"Engineer\",\"bossId\":1001}";
    }
}

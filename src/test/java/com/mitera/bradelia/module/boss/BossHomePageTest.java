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
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity2;
import com.mitera.bradelia.module.boss.activity.GeekHomePageActivity;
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
import org.robolectric.shadows.ShadowToast;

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
        Activity home = openOwnHomePage(3);

        assertEquals("1001", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO).param("bossId"));
        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wang Boss", "Acme · HR Director", "我的同事",
                "Chen Colleague", "Our new office", "We are hiring", "Ten years of hiring.")));
    }

    @Test
    public void editScreenSendsTheChangedProfile() throws Exception {
        Activity home = openOwnHomePage(3);
        StartDriver.click(home.findViewById(R.id.editBossProfile));
        Activity edit = StartDriver.follow(home, 1000);
        ((TextView) edit.findViewById(R.id.bossEthic)).setText("People first, always");
        ((TextView) edit.findViewById(R.id.bossStory)).setText("Fifteen years of hiring engineers in Beijing.");
        api.server.clearRequests();
        StartDriver.click(edit.findViewById(R.id.saveButton));

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_SAVE_OR_UPDATE_PROFILE);
        assertEquals("People first, always", sent.param("signIntroduce"));
        assertEquals("Fifteen years of hiring engineers in Beijing.", sent.param("bossStory"));
        StartDriver.follow(edit, 1000);
        Employer.handBack(home, edit);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void basicInfoEditFromTheHeaderSendsTheSignatureAndTheHomePageShowsIt() throws Exception {
        Activity home = openOwnHomePage(3);
        Activity edit = editAndSave(home, R.id.tv_next_step, "People first", "Hire for heart");

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_SAVE_OR_UPDATE_PROFILE);
        assertEquals("Hire for heart", sent.param("signIntroduce"));
        assertEquals("1001", sent.param("bossId"));
        StartDriver.follow(edit, 1000);
        api.reply(AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO, "{\"code\":0,\"zpData\":{\"bossProfileStep\":3,\"bossProfileVo\":{"
                + "\"bossId\":1001,\"bossName\":\"Wang Boss\",\"signIntroduce\":\"Hire for heart\"}}}");
        Employer.handBack(home, edit);
        StartDriver.follow(home, 1000);
        assertTrue(StartDriver.texts(home.getWindow().getDecorView()).contains("Hire for heart"));
    }

    @Test
    public void colleagueCardOpensTheColleaguesHomePage() throws Exception {
        Activity home = openOwnHomePage(3);
        StartDriver.click(home.findViewById(R.id.previewBossProfile));
        Activity preview = StartDriver.follow(home, 1000);
        StartDriver.clickText(preview.getWindow().getDecorView(), "Chen Colleague");
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) preview).getSupportFragmentManager()
                .findFragmentByTag(ColleagueInfoFragment.class.getSimpleName());
        View card = sheet.getView();
        assertTrue(StartDriver.texts(card).toString(), StartDriver.texts(card).contains("Chen Colleague"));

        api.server.clearRequests();
        StartDriver.click(card.findViewById(R.id.btn_homepage));
        Activity colleague = StartDriver.follow(preview, 1000);
        assertEquals(BossHomePageActivity2.class, colleague.getClass());
        assertEquals("2001", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO).param("bossId"));
    }

    @Test
    public void profileCompletionSendsEthicLabelsAndStory() throws Exception {
        Activity home = openOwnHomePage(1);
        api.reply(AppConfig2.URL_GET_BOSS_PROFILE2, "{\"code\":0,\"zpData\":{\"bossProfileVo\":{\"bossName\":\"Wang Boss\","
                + "\"bossTitle\":\"HR Director\",\"brandName\":\"Acme\",\"personalityLabels\":\"Calm\"}}}");
        api.reply(AppConfig2.URL_GET_BOSS_EXP, "{\"code\":0,\"zpData\":{\"experiences\":[{\"experienceId\":1,"
                + "\"companyOrSchool\":\"Old Corp\",\"positionOrMajor\":\"Recruiter\"},{\"experienceId\":2,"
                + "\"companyOrSchool\":\"Beijing University\",\"positionOrMajor\":\"Law\"}]}}");
        StartDriver.clickText(home.getWindow().getDecorView(), "立即完善");
        Activity step1 = StartDriver.follow(home, 1000);
        assertTrue(StartDriver.texts(step1.getWindow().getDecorView()).containsAll(Arrays.asList("Wang Boss", "Calm")));
        ((TextView) step1.findViewById(R.id.workEthic)).setText("Hire with care");
        StartDriver.click(step1.findViewById(R.id.nextStep));
        ApiServerStub.Recorded ethic = Employer.await(api, AppConfig2.URL_SAVE_OR_UPDATE_DESC);
        assertEquals("Hire with care", ethic.param("signIntroduce"));
        assertEquals("Calm", ethic.param("personalityLabels"));

        Activity step2 = StartDriver.follow(step1, 1000);
        assertTrue(StartDriver.texts(step2.getWindow().getDecorView()).containsAll(Arrays.asList("Old Corp", "Beijing University")));
        ((TextView) step2.findViewById(R.id.bossStory)).setText("Twelve years of finding people for teams.");
        StartDriver.click(step2.findViewById(R.id.complete));
        assertEquals("Twelve years of finding people for teams.", Employer.await(api, AppConfig2.URL_ADD_OR_UPDATE_STORY).param("story"));
        StartDriver.follow(step2, 1000);
        Employer.handBack(step1, step2);
        api.server.clearRequests();
        Employer.handBack(home, step1);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void videoFeedOpensThePlayerShowingAFailedPlayAuthorisation() throws Exception {
        Activity home = openOwnHomePage(3);
        api.reply(AppConfig2.URL_VIDEO_PLAY_AUTH, "{\"code\":1,\"message\":\"Video not found\"}");
        View card = home.findViewById(R.id.videoCover);
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        StartDriver.click(card);
        Activity player = StartDriver.follow(home, 1000);
        assertEquals(BossMediaPlayerActivity2.class, player.getClass());
        assertTrue(StartDriver.describe(player), StartDriver.texts(player.getWindow().getDecorView()).contains("A day at Acme"));

        StartDriver.click(player.findViewById(R.id.playButton));
        assertEquals("http://127.0.0.1/m33.jpg", Employer.await(api, AppConfig2.URL_VIDEO_PLAY_AUTH).param("videoId"));
        StartDriver.follow(player, 1000);
        assertEquals(View.VISIBLE, player.findViewById(R.id.errorText).getVisibility());
        assertEquals("Video not found", ShadowToast.getTextOfLatestToast());
        player.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void jobSeekersHomePageShowsProfileAndFeedsAndSendsTheEditedName() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        long uid = UserManager.getUid();
        api.reply(AppConfig2.URL_GEEK_HOME_PROFILE, "{\"code\":0,\"zpData\":{\"geekId\":" + uid + ",\"openProfile\":true,"
                + "\"nickname\":\"Li Seeker\",\"geekTitle\":\"Android Dev\",\"signIntroduce\":\"Likes clean code\"}}");
        api.reply(AppConfig2.URL_GEEK_FEED_LIST, "{\"code\":0,\"zpData\":{\"more\":false,\"list\":["
                + feed(41, 0, "My first app") + "," + feed(42, 0, "Learning Kotlin") + "]}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openhomepage").handleProtocol();
        Activity home = StartDriver.follow(main, 2000);
        assertEquals(GeekHomePageActivity.class, home.getClass());
        assertEquals(String.valueOf(uid), Employer.await(api, AppConfig2.URL_GEEK_HOME_PROFILE).param("geekId"));
        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Li Seeker", "Likes clean code", "My first app", "Learning Kotlin")));

        Activity edit = editAndSave(home, R.id.edit_text, "Li Seeker", "Li Coder");
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_GEEK_HOME_PROFILE_SAVE_OR_UPDATE);
        assertEquals("Li Coder", sent.param("nickname"));
        assertEquals("Likes clean code", sent.param("signIntroduce"));
    }

    /**
     * Opens the home page's edit screen by the view given, replaces the field that shows the text
     * in its input screen with the typed text, and saves the edit; the edit screen.
     */
    private static Activity editAndSave(Activity home, int editView, String shown, String typed) throws Exception {
        StartDriver.click(home.findViewById(editView));
        Activity edit = StartDriver.follow(home, 1000);
        StartDriver.clickText(edit.getWindow().getDecorView(), shown);
        Activity input = StartDriver.follow(edit, 1000);
        ((TextView) input.findViewById(R.id.et_input)).setText(typed);
        StartDriver.clickText(input.getWindow().getDecorView(), "完成");
        Employer.handBack(edit, input);
        StartDriver.click(edit.findViewById(R.id.save_tv));
        return edit;
    }

    /** Signs in and opens the employer's own home page by its link; the welcome screen it opens is closed. */
    private Activity openOwnHomePage(int profileStep) throws Exception {
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        api.reply(AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO, "{\"code\":0,\"zpData\":{\"bossProfileStep\":" + profileStep + ",\"bossProfileVo\":{"
                + "\"bossId\":1001,\"bossName\":\"Wang Boss\",\"bossTitle\":\"HR Director\",\"brandName\":\"Acme\","
                + "\"bossStory\":\"Ten years of hiring.\",\"signIntroduce\":\"People first\",\"perfect\":true},\"bossColleagues\":["
                + colleague(2001, "Chen Colleague") + "," + colleague(2002, "Liu Colleague") + "]}}");
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"boss.feed.list\":{\"code\":0,\"more\":false,\"list\":["
                + feed(31, 1, "Our new office") + "," + feed(32, 0, "We are hiring") + "," + feed(33, 2, "A day at Acme") + "]},"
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

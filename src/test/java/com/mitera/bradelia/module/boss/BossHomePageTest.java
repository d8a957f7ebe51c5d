/*
 * Robolectric tests that drive the employer's and the job seeker's home pages against a stub API
 * server, along with the edit, feed, post, job-list and quick-handle screens reached from them.
 * One TestApi serves the whole class: it is reset before each test, and the signed-in account is
 * cleared after each, so every test signs in again, directly or through a helper. A test queues
 * JSON replies with api.reply before the action that makes the app load them, drives views through
 * StartDriver, and reads back the recorded request with Employer.await to check its parameters.
 * The basicInfo, feed and colleague builders supply the shared data (boss 1001, colleagues 2001
 * and 2002, feeds 31 to 33), and the ids and texts in the assertions trace back to them.
 */
package com.mitera.bradelia.module.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.boss.activity.BossEditColleagueActivity;
import com.mitera.bradelia.module.boss.activity.BossEditEduExpActivity2;
import com.mitera.bradelia.module.boss.activity.BossEditWorkExpActivity2;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.boss.activity.BossHomePageWelcomeActivity;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity2;
import com.mitera.bradelia.module.boss.activity.GeekHomeInitPageActivity;
import com.mitera.bradelia.module.boss.activity.GeekHomePageActivity;
import com.mitera.bradelia.module.boss.activity.PostActivity;
import com.mitera.bradelia.module.boss.activity.TrendDetailActivity;
import com.mitera.bradelia.module.boss.activity.TrendListActivity;
import com.mitera.bradelia.module.boss.fragment.ColleagueInfoFragment;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.position.BossAllJobsActivity;
import com.mitera.bradelia.module.position.BossJobQuickHandleActivity;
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
import java.util.Collections;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * The employer's home page: the user, colleagues and media it shows, and its edit screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class BossHomePageTest {

    /**
     * The stub server shared by every test in the class. Replies queued on it with reply are what
     * the app receives, and the requests it records are read back through await, last and all, or
     * cleared through server.clearRequests.
     */
    private static TestApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class rather than per test, so each test pays only for a reset
        // instead of a server start.
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs after every test of the class has finished, and stops the server started by
        // startServer.
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so a test starts from the reset state and not from replies or
        // recorded requests left by an earlier test.
        api.reset();
    }

    @After
    public void signOut() {
        // Each test signs in again, so the account left by the previous test is dropped here
        // rather than carried into the next sign-in.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Profile step 3 is the completed state; with step 1 the page instead offers the completion
     * flow tested in profileCompletionSendsEthicLabelsAndStory.
     */
    @Test
    public void homePageShowsUserColleaguesAndMedia() throws Exception {
        Activity home = openOwnHomePage(3);

        // The bossId sent is 1001, the id that basicInfo puts in bossProfileVo, so the page asks
        // for the signed-in boss's own basic info.
        assertEquals("1001", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO).param("bossId"));
        // The texts are collected from the whole decor view, so the assertion does not depend on
        // which child view shows each value.
        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        // Every expected text traces back to a builder: the name, story and the brand joined to
        // the title from basicInfo, a colleague from colleague, and two feed descriptions from the
        // batch reply in openOwnHomePage. The list is passed as the failure message so a miss
        // prints what was shown.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wang Boss", "Acme · HR Director", "我的同事",
                "Chen Colleague", "Our new office", "We are hiring", "Ten years of hiring.")));
    }

    @Test
    public void editScreenSendsTheChangedProfile() throws Exception {
        Activity home = openOwnHomePage(3);
        // The profile editor is opened from the home page by its edit control; follow then yields
        // the screen that this click started.
        StartDriver.click(home.findViewById(R.id.editBossProfile));
        Activity edit = StartDriver.follow(home, 1000);
        ((TextView) edit.findViewById(R.id.bossEthic)).setText("People first, always");
        ((TextView) edit.findViewById(R.id.bossStory)).setText("Fifteen years of hiring engineers in Beijing.");
        // Clearing here leaves the save as the only request recorded, so the awaits below cannot
        // match a request made while the pages loaded.
        api.server.clearRequests();
        StartDriver.click(edit.findViewById(R.id.saveButton));

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_SAVE_OR_UPDATE_PROFILE);
        assertEquals("People first, always", sent.param("signIntroduce"));
        assertEquals("Fifteen years of hiring engineers in Beijing.", sent.param("bossStory"));
        // The editor's own next screen is followed before the result is handed back to the home
        // page; handBack is what lets home react to the closed editor.
        StartDriver.follow(edit, 1000);
        Employer.handBack(home, edit);
        // The recorded requests were cleared before the save, so any basic-info request found now
        // was made after the editor closed, which proves the home page reloaded.
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void basicInfoEditFromTheHeaderSendsTheSignatureAndTheHomePageShowsIt() throws Exception {
        Activity home = openOwnHomePage(3);
        // editAndSave clicks the header's next-step view, opens the field that shows the current
        // signature "People first" from basicInfo, types the new text, and saves.
        Activity edit = editAndSave(home, R.id.tv_next_step, "People first", "Hire for heart");

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_SAVE_OR_UPDATE_PROFILE);
        assertEquals("Hire for heart", sent.param("signIntroduce"));
        // bossId travels with the save alongside the edited signIntroduce; 1001 is the id the page
        // received from basicInfo.
        assertEquals("1001", sent.param("bossId"));
        StartDriver.follow(edit, 1000);
        // The new reply is queued before the hand-back, so the reload that the hand-back triggers
        // receives the updated signature. It carries no colleagues, and only the signature text is
        // checked.
        api.reply(AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO, "{\"code\":0,\"zpData\":{\"bossProfileStep\":3,\"bossProfileVo\":{"
                + "\"bossId\":1001,\"bossName\":\"Wang Boss\",\"signIntroduce\":\"Hire for heart\"}}}");
        Employer.handBack(home, edit);
        StartDriver.follow(home, 1000);
        // The reload's reply, not the typed text, is what the page must now show.
        assertTrue(StartDriver.texts(home.getWindow().getDecorView()).contains("Hire for heart"));
    }

    @Test
    public void colleagueCardOpensTheColleaguesHomePage() throws Exception {
        Activity home = openOwnHomePage(3);
        // The preview shows the profile as others see it. There, tapping a colleague opens a
        // sheet, while the owner's own page opens the editor instead, as
        // colleagueCardEditedByTheOwnerSendsItsDescription shows.
        StartDriver.click(home.findViewById(R.id.previewBossProfile));
        Activity preview = StartDriver.follow(home, 1000);
        StartDriver.clickText(preview.getWindow().getDecorView(), "Chen Colleague");
        // The sheet is looked up by the simple class name of ColleagueInfoFragment. If it was not
        // shown under that tag, the lookup yields null and the next line fails.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) preview).getSupportFragmentManager()
                .findFragmentByTag(ColleagueInfoFragment.class.getSimpleName());
        View card = sheet.getView();
        assertTrue(StartDriver.texts(card).toString(), StartDriver.texts(card).contains("Chen Colleague"));

        // Cleared so that the basic-info request awaited below is the colleague page's load, not
        // the preview's or the home page's.
        api.server.clearRequests();
        StartDriver.click(card.findViewById(R.id.btn_homepage));
        Activity colleague = StartDriver.follow(preview, 1000);
        assertEquals(BossHomePageActivity2.class, colleague.getClass());
        // 2001 is the colleaguesId that colleague gives "Chen Colleague", so the page that opens
        // belongs to that colleague and not to boss 1001.
        assertEquals("2001", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO).param("bossId"));
    }

    @Test
    public void profileCompletionSendsEthicLabelsAndStory() throws Exception {
        // Step 1 marks the profile as incomplete, which makes the completion entry that is clicked
        // below appear.
        Activity home = openOwnHomePage(1);
        // Both replies are queued before the click because the completion screens load them when
        // they open. The profile's personalityLabels "Calm" later comes back in the ethic save.
        api.reply(AppConfig2.URL_GET_BOSS_PROFILE2, "{\"code\":0,\"zpData\":{\"bossProfileVo\":{\"bossName\":\"Wang Boss\","
                + "\"bossTitle\":\"HR Director\",\"brandName\":\"Acme\",\"personalityLabels\":\"Calm\"}}}");
        api.reply(AppConfig2.URL_GET_BOSS_EXP, "{\"code\":0,\"zpData\":{\"experiences\":[{\"experienceId\":1,"
                + "\"companyOrSchool\":\"Old Corp\",\"positionOrMajor\":\"Recruiter\"},{\"experienceId\":2,"
                + "\"companyOrSchool\":\"Beijing University\",\"positionOrMajor\":\"Law\"}]}}");
        StartDriver.clickText(home.getWindow().getDecorView(), "立即完善");
        Activity step1 = StartDriver.follow(home, 1000);
        // "Calm" on the first step comes from the profile reply queued above, not from basicInfo,
        // which has no labels.
        assertTrue(StartDriver.texts(step1.getWindow().getDecorView()).containsAll(Arrays.asList("Wang Boss", "Calm")));
        ((TextView) step1.findViewById(R.id.workEthic)).setText("Hire with care");
        StartDriver.click(step1.findViewById(R.id.nextStep));
        ApiServerStub.Recorded ethic = Employer.await(api, AppConfig2.URL_SAVE_OR_UPDATE_DESC);
        assertEquals("Hire with care", ethic.param("signIntroduce"));
        // The labels are not edited on this screen, yet the save sends them back unchanged
        // together with the typed ethic.
        assertEquals("Calm", ethic.param("personalityLabels"));

        Activity step2 = StartDriver.follow(step1, 1000);
        // Both rows come from the experiences reply, one company and one school, so the story step
        // lists work and education together.
        assertTrue(StartDriver.texts(step2.getWindow().getDecorView()).containsAll(Arrays.asList("Old Corp", "Beijing University")));
        ((TextView) step2.findViewById(R.id.bossStory)).setText("Twelve years of finding people for teams.");
        StartDriver.click(step2.findViewById(R.id.complete));
        assertEquals("Twelve years of finding people for teams.", Employer.await(api, AppConfig2.URL_ADD_OR_UPDATE_STORY).param("story"));
        StartDriver.follow(step2, 1000);
        // The story screen is handed back to step 1 first. The requests are then cleared, so the
        // basic-info load awaited after step 1 returns home can only come from that return.
        Employer.handBack(step1, step2);
        api.server.clearRequests();
        Employer.handBack(home, step1);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void videoFeedOpensThePlayerShowingAFailedPlayAuthorisation() throws Exception {
        Activity home = openOwnHomePage(3);
        // Code 1 with a message makes the play-authorisation call fail, and the player is expected
        // to show the message both as a toast and in its error view.
        api.reply(AppConfig2.URL_VIDEO_PLAY_AUTH, "{\"code\":1,\"message\":\"Video not found\"}");
        View card = home.findViewById(R.id.videoCover);
        // The cover image itself is not clickable. The loop climbs to the first clickable
        // ancestor, the card that takes the tap.
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        StartDriver.click(card);
        Activity player = StartDriver.follow(home, 1000);
        assertEquals(BossMediaPlayerActivity2.class, player.getClass());
        // "A day at Acme" is feed 33's description, the one feed built with mediaType 2 in
        // openOwnHomePage, so the player is showing that video feed.
        assertTrue(StartDriver.describe(player), StartDriver.texts(player.getWindow().getDecorView()).contains("A day at Acme"));

        StartDriver.click(player.findViewById(R.id.playButton));
        // feed 33's media string, built from its id, is what the player sends as videoId to get
        // its play authorisation.
        assertEquals("http://127.0.0.1/m33.jpg", Employer.await(api, AppConfig2.URL_VIDEO_PLAY_AUTH).param("videoId"));
        StartDriver.follow(player, 1000);
        assertEquals(View.VISIBLE, player.findViewById(R.id.errorText).getVisibility());
        assertEquals("Video not found", ShadowToast.getTextOfLatestToast());
        // Leaving the player must still report RESULT_OK to the screen that opened it, even after
        // the authorisation failed.
        player.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void jobSeekersHomePageShowsProfileAndFeedsAndSendsTheEditedName() throws Exception {
        // Switches the stub to a job-seeker account before sign-in, so the same link below opens
        // the seeker's page rather than the boss's.
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        long uid = UserManager.getUid();
        // geekId is set to the uid read after sign-in, so the profile is the seeker's own.
        // openProfile true skips the nickname page that openClosedGeekHomePage leads to.
        api.reply(AppConfig2.URL_GEEK_HOME_PROFILE, "{\"code\":0,\"zpData\":{\"geekId\":" + uid + ",\"openProfile\":true,"
                + "\"nickname\":\"Li Seeker\",\"geekTitle\":\"Android Dev\",\"signIntroduce\":\"Likes clean code\"}}");
        api.reply(AppConfig2.URL_GEEK_FEED_LIST, "{\"code\":0,\"zpData\":{\"more\":false,\"list\":["
                + feed(41, 0, "My first app") + "," + feed(42, 0, "Learning Kotlin") + "]}}");
        // The same openhomepage link used for the boss, here resolved for a job seeker.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openhomepage").handleProtocol();
        Activity home = StartDriver.follow(main, 2000);
        assertEquals(GeekHomePageActivity.class, home.getClass());
        // The page asks for the profile of the signed-in user, so the geekId sent equals the uid.
        assertEquals(String.valueOf(uid), Employer.await(api, AppConfig2.URL_GEEK_HOME_PROFILE).param("geekId"));
        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Li Seeker", "Likes clean code", "My first app", "Learning Kotlin")));

        // Opens the edit screen by the edit_text view and replaces the field showing the nickname.
        // The save must still carry the untouched signature from the profile reply.
        Activity edit = editAndSave(home, R.id.edit_text, "Li Seeker", "Li Coder");
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_GEEK_HOME_PROFILE_SAVE_OR_UPDATE);
        assertEquals("Li Coder", sent.param("nickname"));
        assertEquals("Likes clean code", sent.param("signIntroduce"));
    }

    @Test
    public void jobSeekersFeedOfAnUnknownMediaTypeFirstLeavesTheOthersShown() throws Exception {
        // Feed 43 has an unknown mediaType and is listed first. It is written by hand without
        // userInfo, so the userId replacement in openOwnGeekHomePage leaves it as it is. The test
        // passes once feed 41 after it is shown, which means the odd row does not stop the rest of
        // the list.
        Activity home = openOwnGeekHomePage("{\"feedId\":43,\"mediaType\":4,\"feedDesc\":\"A new kind\"}," + feed(41, 0, "My first app"));
        StartDriver.waitFor(() -> StartDriver.texts(home.getWindow().getDecorView()).contains("My first app"));
    }

    @Test
    public void jobSeekersOwnFeedIsDeletedFromItsMoreMenu() throws Exception {
        // Both feeds are built by feed with userId 1001, which openOwnGeekHomePage rewrites to the
        // seeker's uid, so they count as the seeker's own and can be deleted.
        Activity home = openOwnGeekHomePage(feed(41, 0, "My first app") + "," + feed(42, 0, "Learning Kotlin"));
        StartDriver.waitFor(() -> StartDriver.texts(home.getWindow().getDecorView()).contains("My first app"));
        View card = StartDriver.findText(home.getWindow().getDecorView(), "My first app");
        // Climbs from the description text to the nearest ancestor that holds a moreButton, the
        // row of that feed, so the menu opened is the one of feed 41.
        while (card.findViewById(R.id.moreButton) == null) {
            card = (View) card.getParent();
        }
        StartDriver.click(card.findViewById(R.id.moreButton));
        // The first dialog is the row's menu. The second, whose button is clicked next, confirms
        // the deletion before anything is sent.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "删除");
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        assertEquals("41", Employer.await(api, AppConfig2.URL_DELETE_TREND).param("feedId"));
        // The deleted row must disappear without a reload while feed 42 stays listed.
        StartDriver.waitFor(() -> !StartDriver.texts(home.getWindow().getDecorView()).contains("My first app"));
        assertTrue(StartDriver.texts(home.getWindow().getDecorView()).contains("Learning Kotlin"));
    }

    // The home page's edits

    @Test
    public void workExperienceEditedFromTheHomePageIsSentAndTheHomePageReloads() throws Exception {
        // Kept as one string because it appears both in the first reply and in the reload reply
        // below, so the same experience 71 is seen twice.
        String oldCorp = "{\"workExpId\":71,\"company\":\"Old Corp\",\"positionName\":\"Recruiter\",\"startDate\":\"201203\",\"endDate\":\"201806\"}";
        // The extra is spliced into zpData after bossColleagues, adding one work experience to the
        // basic info.
        Activity home = openOwnHomePage(3, ",\"bossWorkExperiences\":[" + oldCorp + "]");
        StartDriver.clickText(home.getWindow().getDecorView(), "Old Corp");
        Activity edit = StartDriver.follow(home, 1000);
        assertEquals(BossEditWorkExpActivity2.class, edit.getClass());
        ((TextView) edit.findViewById(R.id.et_exp_title)).setText("Lead Recruiter");
        api.server.clearRequests();
        // Clearing before the save means the await below finds the update and not an earlier
        // request.
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_WORK_EXP_UPDATE_2);
        // Only the title was changed. The id, company and start date must still be sent from the
        // experience the editor opened with.
        assertEquals("71", sent.param("workExpId"));
        assertEquals("Old Corp", sent.param("company"));
        assertEquals("Lead Recruiter", sent.param("positionName"));
        assertEquals("201203", sent.param("startDate"));
        StartDriver.follow(edit, 1000);
        // The reload reply holds the old experience plus a new one, 72, so after the reload each
        // must appear exactly once.
        api.reply(AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO, basicInfo(3, ",\"bossWorkExperiences\":[" + oldCorp
                + ",{\"workExpId\":72,\"company\":\"New Corp\",\"positionName\":\"Lead\",\"startDate\":\"201807\"}]"));
        Employer.handBack(home, edit);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
        StartDriver.waitFor(() -> StartDriver.texts(home.getWindow().getDecorView()).contains("New Corp"));
        List<String> texts = StartDriver.texts(home.getWindow().getDecorView());
        // frequency counts every occurrence of the text, so a list appended to on reload instead
        // of replaced would count 2 here.
        assertEquals("each work experience shows once: " + texts, 1, Collections.frequency(texts, "Old Corp"));
        assertEquals("each work experience shows once: " + texts, 1, Collections.frequency(texts, "New Corp"));
    }

    @Test
    public void addWorkRowOfAPageWithoutWorkOpensTheEditor() throws Exception {
        Activity home = openOwnHomePage(3);
        // basicInfo without extra has no work experiences, so the page shows its add row instead
        // of a list.
        StartDriver.clickText(home.getWindow().getDecorView(), "添加职业背景");
        Activity edit = StartDriver.follow(home, 1000);
        assertEquals(BossEditWorkExpActivity2.class, edit.getClass());
        // With no workExp extra in the intent, the editor opens for a new experience rather than
        // an existing one.
        assertNull("a new experience", edit.getIntent().getSerializableExtra("workExp"));
    }

    @Test
    public void educationEditRefusesAnEmptySchoolAndDeletesTheExperience() throws Exception {
        // Adds one education entry, eduExpId 81, whose id and bossId must reach the delete request
        // below.
        Activity home = openOwnHomePage(3, ",\"bossEduExperiences\":[{\"eduExpId\":81,\"school\":\"Beijing University\","
                + "\"major\":\"Law\",\"startDate\":\"2008\",\"endDate\":\"2012\"}]");
        // Here tv_next_step opens a page listing the profile rows, not an input screen as in
        // editAndSave.
        StartDriver.click(home.findViewById(R.id.tv_next_step));
        Activity editPage = StartDriver.follow(home, 1000);
        RecyclerView rows = editPage.findViewById(R.id.rv_list);
        // A RecyclerView only lays out rows near what is on screen. Scrolling to the last row and
        // idling lets the education row exist before its text is looked up.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        StartDriver.idle();
        StartDriver.clickText(editPage.getWindow().getDecorView(), "Beijing University");
        Activity edit = StartDriver.follow(editPage, 1000);
        assertEquals(BossEditEduExpActivity2.class, edit.getClass());
        ((TextView) edit.findViewById(R.id.et_exp_name)).setText("");
        api.server.clearRequests();
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");
        // Saving with the school emptied is refused by a toast.
        assertEquals("请填写学校和专业", ShadowToast.getTextOfLatestToast());
        // The refused save must send no update request at all; the requests were cleared just
        // before, so all is empty unless one was sent.
        assertTrue(api.all(AppConfig2.URL_BOSS_EDU_EXP_UPDATE2).isEmpty());

        StartDriver.click(edit.findViewById(R.id.btn_exp_delete));
        // The delete needs a dialog's confirmation before its request is sent.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "删除");
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_EDU_EXP_DELETE2);
        assertEquals("81", sent.param("eduExpId"));
        // bossId 1001 comes from the page's basic info, not from the education entry, which has
        // none.
        assertEquals("1001", sent.param("bossId"));
        StartDriver.follow(edit, 1000);
        Employer.handBack(editPage, edit);
        // The reload here is triggered by the closed editor returning to the edit page, not to the
        // home page.
        assertTrue("the edit page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void colleagueCardEditedByTheOwnerSendsItsDescription() throws Exception {
        Activity home = openOwnHomePage(3);
        // On the owner's home page, tapping a colleague opens BossEditColleagueActivity, while the
        // preview in colleagueCardOpensTheColleaguesHomePage opens a sheet.
        StartDriver.clickText(home.getWindow().getDecorView(), "Chen Colleague");
        Activity edit = StartDriver.follow(home, 1000);
        assertEquals(BossEditColleagueActivity.class, edit.getClass());
        assertTrue(StartDriver.texts(edit.getWindow().getDecorView()).contains("Chen Colleague"));
        ((TextView) edit.findViewById(R.id.et_colleague_desc)).setText("Builds our apps");
        api.server.clearRequests();
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_UPDATE_RECOMMEND_COLLEAGUES);
        // colleaguesId 2001 and bossId 1001 come from colleague(2001, "Chen Colleague") and from
        // basicInfo.
        assertEquals("2001", sent.param("colleaguesId"));
        assertEquals("Builds our apps", sent.param("colleaguesDesc"));
        assertEquals("1001", sent.param("bossId"));
        StartDriver.follow(edit, 1000);
        Employer.handBack(home, edit);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void colleagueAddedFromTheMatePickerAfterSavingWithNonePickedIsRefused() throws Exception {
        Activity home = openOwnHomePage(3);
        View section = StartDriver.findText(home.getWindow().getDecorView(), "我的同事");
        // Climbs from the section title to the ancestor holding its moreButton, which opens an
        // empty colleague editor.
        while (section.findViewById(R.id.moreButton) == null) {
            section = (View) section.getParent();
        }
        StartDriver.click(section.findViewById(R.id.moreButton));
        Activity edit = StartDriver.follow(home, 1000);
        // With no colleague picked, the save is refused by a toast and nothing is sent.
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");
        assertEquals("请选择同事", ShadowToast.getTextOfLatestToast());

        // Queued before the picker opens because the picker loads the mates when it starts.
        api.reply(AppConfig2.URL_GET_MATE_LIST_V2, "{\"code\":0,\"zpData\":{\"result\":{\"mateList\":["
                + "{\"userId\":3001,\"name\":\"Zhao Mate\",\"position\":\"Designer\"},"
                + "{\"userId\":3002,\"name\":\"Qian Mate\",\"position\":\"Tester\"}]}}}");
        StartDriver.clickText(edit.getWindow().getDecorView(), "选择同事");
        Activity picker = StartDriver.follow(edit, 1000);
        assertTrue(StartDriver.texts(picker.getWindow().getDecorView()).contains("Qian Mate · Tester"));
        // Rows show name and position joined by " · ", the form the picker must show for both
        // mates.
        Employer.clickRow(picker.getWindow().getDecorView(), "Zhao Mate · Designer");
        Employer.handBack(edit, picker);
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_UPDATE_RECOMMEND_COLLEAGUES);
        // The picked mate's userId, name and position are sent as colleaguesUserId, colleaguesName
        // and colleaguesJob.
        assertEquals("3001", sent.param("colleaguesUserId"));
        assertEquals("Zhao Mate", sent.param("colleaguesName"));
        assertEquals("Designer", sent.param("colleaguesJob"));
    }

    @Test
    public void tagsAndSignatureEditSendsHobbyAndCharacter() throws Exception {
        Activity home = openOwnHomePage(3);
        StartDriver.click(home.findViewById(R.id.editButton));
        Activity edit = StartDriver.follow(home, 1000);
        // "People first" is the signIntroduce from basicInfo, shown in the tags editor as the
        // signature.
        assertTrue(StartDriver.texts(edit.getWindow().getDecorView()).contains("People first"));
        ((TextView) edit.findViewById(R.id.et_tags)).setText("Calm, Kind");
        api.server.clearRequests();
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_PERSONALITY_UPDATE);
        // The typed "Calm, Kind" is split at the comma and trimmed, then joined with "#&#", giving
        // "Calm#&#Kind".
        assertEquals("Calm#&#Kind", sent.param("hobby"));
        // The signature is not edited here, yet it is sent as character with its unchanged
        // basicInfo value.
        assertEquals("People first", sent.param("character"));
        StartDriver.follow(edit, 1000);
        Employer.handBack(home, edit);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void jobSeekersClosedHomePageAsksForANicknameAndReloads() throws Exception {
        // openClosedGeekHomePage replies openProfile false, which makes the home page open the
        // nickname page next.
        Activity home = openClosedGeekHomePage();
        Activity init = StartDriver.follow(home, 1000);
        assertEquals(GeekHomeInitPageActivity.class, init.getClass());
        // Saving an empty nickname is refused by a toast before any request.
        StartDriver.clickText(init.getWindow().getDecorView(), "保存");
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        ((TextView) init.findViewById(R.id.et_nickname)).setText("Li Coder");
        // Queued before the save so the home page's reload, after the nickname page closes,
        // receives an open profile with the new name.
        api.reply(AppConfig2.URL_GEEK_HOME_PROFILE, "{\"code\":0,\"zpData\":{\"openProfile\":true,\"nickname\":\"Li Coder\"}}");
        api.server.clearRequests();
        StartDriver.clickText(init.getWindow().getDecorView(), "保存");
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_GEEK_HOME_PROFILE_SAVE_OR_UPDATE);
        assertEquals("Li Coder", sent.param("nickname"));
        // geekId is the signed-in uid, so the page opens the seeker's own profile.
        assertEquals(String.valueOf(UserManager.getUid()), sent.param("geekId"));
        StartDriver.follow(init, 1000);
        Employer.handBack(home, init);
        StartDriver.waitFor(() -> StartDriver.texts(home.getWindow().getDecorView()).contains("Li Coder"));
    }

    @Test
    public void leavingTheNicknamePageClosesTheClosedHomePage() throws Exception {
        Activity home = openClosedGeekHomePage();
        Activity init = StartDriver.follow(home, 1000);
        // The back icon is taken from the AppTitleView, the title bar's own view, rather than by a
        // system back press.
        StartDriver.click(((com.mitera.bradelia.views.AppTitleView) init.findViewById(R.id.title_view)).getIvBack());
        Employer.handBack(home, init);
        // Leaving without a nickname closes the home page too, since a closed profile has nothing
        // to show.
        assertTrue(home.isFinishing());
    }

    @Test
    public void myHomePageLinkOpensTheOwnHomePageWithTheWelcomeOnlyOnce() throws Exception {
        // Signs in as a boss with one job, the same account openOwnHomePage uses.
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        // The bossprofile link opens BossHomePageWelcomeActivity directly; the first time, it
        // loads basic info for boss 1001.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=bossprofile").handleProtocol();
        Activity welcome = StartDriver.follow(main, 2000);
        assertEquals(BossHomePageWelcomeActivity.class, welcome.getClass());
        assertEquals("1001", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO).param("bossId"));
        // Closed by hand because, unlike the second opening below, this first welcome stays open.
        welcome.finish();

        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=bossprofile").handleProtocol();
        Activity home = StartDriver.follow(main, 2000);
        assertEquals(BossHomePageWelcomeActivity.class, home.getClass());
        // On the second opening the welcome is still started but finishes itself, so it is shown
        // only once.
        assertTrue("the welcome closes itself", home.isFinishing());
    }

    @Test
    public void closingTheWelcomeReloadsTheOwnHomePage() throws Exception {
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        // Queued before the link so the first load shows "Wang Boss". openOwnHomePage is not used,
        // since it would close the welcome this test needs open.
        api.reply(AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO, basicInfo(3, ""));
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openhomepage").handleProtocol();
        // The router starts the home page, which is taken from the shadow application's next
        // started activity. The welcome is then followed from it.
        Activity home = StartDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity welcome = StartDriver.follow(home, 2000);
        StartDriver.waitFor(() -> StartDriver.texts(home.getWindow().getDecorView()).contains("Wang Boss"));

        // The reload reply renames the boss, so the new name can only appear if the page loads
        // again after the welcome closes.
        api.reply(AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO, basicInfo(3, "").replace("Wang Boss", "Wang Chief"));
        StartDriver.click(((com.mitera.bradelia.views.AppTitleView) welcome.findViewById(R.id.title_view)).getIvBack());
        Employer.handBack(home, welcome);
        StartDriver.waitFor(() -> StartDriver.texts(home.getWindow().getDecorView()).contains("Wang Chief"));
    }

    // Feeds and posts

    @Test
    public void feedDetailShowsItsCommentsSendsOneAndDeletesTheOwn() throws Exception {
        Activity home = openOwnHomePage(3);
        // The detail reply reuses feed 32, so the detail shows the same description that was
        // clicked.
        api.reply(AppConfig2.URL_F1_TREND_DETAIL, "{\"code\":0,\"zpData\":{\"feed\":" + feed(32, 0, "We are hiring") + "}}");
        // Comment 92 belongs to userId 1001, the signed-in boss, which is what lets it be deleted
        // below; comment 91 is a colleague's.
        api.reply(AppConfig2.URL_BOSS_COMMENT_LIST, "{\"code\":0,\"zpData\":{\"commentList\":["
                + "{\"commentId\":91,\"userId\":2001,\"userName\":\"Chen Colleague\",\"content\":\"Great team\"},"
                + "{\"commentId\":92,\"userId\":1001,\"userName\":\"Wang Boss\",\"content\":\"Thanks\"}]}}");
        StartDriver.clickText(home.getWindow().getDecorView(), "We are hiring");
        Activity detail = StartDriver.follow(home, 1000);
        assertEquals(TrendDetailActivity.class, detail.getClass());
        assertEquals("32", Employer.await(api, AppConfig2.URL_F1_TREND_DETAIL).param("feedId"));
        // Each comment row shows the user name and the content joined by the full-width colon the
        // assertion expects.
        StartDriver.waitFor(() -> StartDriver.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(
                "We are hiring", "Chen Colleague：Great team", "Wang Boss：Thanks")));

        ((TextView) detail.findViewById(R.id.et_comment)).setText("Join us");
        api.server.clearRequests();
        StartDriver.click(detail.findViewById(R.id.btn_comment_send));
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_ADD_FEED_COMMENT_ROLE_ONE);
        assertEquals("32", sent.param("feedId"));
        assertEquals("Join us", sent.param("content"));
        // The comments load again once the sent comment is answered.
        StartDriver.waitFor(() -> api.last(AppConfig2.URL_BOSS_COMMENT_LIST) != null);

        // Tapping the own comment opens a dialog offering deletion. The request names comment 92.
        StartDriver.clickText(detail.getWindow().getDecorView(), "Wang Boss：Thanks");
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "删除");
        assertEquals("92", Employer.await(api, AppConfig2.URL_DELETE_COMMENT_FEED_ROLE).param("commentId"));
        api.server.clearRequests();
        // The detail is finished by hand, then handed back, so the home page's reload can be
        // awaited; the requests were cleared just before.
        detail.finish();
        Employer.handBack(home, detail);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    @Test
    public void topicOfTheHomePageListsItsFeedsWhichOpenTheirDetail() throws Exception {
        // The third argument fills top.topic.list in the batch reply, giving the feed section one
        // topic, 61, named "Hiring".
        Activity home = openOwnHomePage(3, "", "{\"topicId\":61,\"identity\":2,\"topicName\":\"Hiring\"}");
        api.reply(AppConfig2.URL_TOPIC_DETAIL, "{\"code\":0,\"zpData\":{\"topicName\":\"Hiring\",\"topicDesc\":\"Who we look for\"}}");
        api.reply(AppConfig2.URL_TOPIC_MORE, "{\"code\":0,\"zpData\":{\"feedList\":["
                + feed(51, 0, "We need testers") + "," + feed(52, 0, "Designers welcome") + "]}}");
        StartDriver.clickText(home.getWindow().getDecorView(), "Hiring");
        Activity list = StartDriver.follow(home, 1000);
        assertEquals(TrendListActivity.class, list.getClass());
        assertEquals("61", Employer.await(api, AppConfig2.URL_TOPIC_MORE).param("topicId"));
        // The topic name is shown between # marks, along with the description from the detail
        // reply and the feeds from the more reply.
        StartDriver.waitFor(() -> StartDriver.texts(list.getWindow().getDecorView()).containsAll(Arrays.asList(
                "#Hiring#", "Who we look for", "We need testers", "Designers welcome")));

        StartDriver.clickText(list.getWindow().getDecorView(), "Designers welcome");
        Activity detail = StartDriver.follow(list, 1000);
        assertEquals(TrendDetailActivity.class, detail.getClass());
        // The feed opened is 52, the second one in the topic list reply.
        assertEquals("52", Employer.await(api, AppConfig2.URL_F1_TREND_DETAIL).param("feedId"));
    }

    @Test
    public void postWithAPickedTopicAndLinkIsPublishedAfterAnEmptyTextIsRefused() throws Exception {
        Activity home = openOwnHomePage(3);
        StartDriver.clickText(home.getWindow().getDecorView(), "+ 发布更多直说");
        Activity post = StartDriver.follow(home, 1000);
        assertEquals(PostActivity.class, post.getClass());
        // Publishing with no text is refused by a toast before the topic and the link are added.
        StartDriver.clickText(post.getWindow().getDecorView(), "发布");
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());

        // Queued before the topic picker opens, since the picker loads its hot list when it
        // starts.
        api.reply(UrlConfig.URL_TOPIC_HOTLIST_BOSS, "{\"code\":0,\"zpData\":{\"topicDtoList\":["
                + "{\"topicId\":61,\"topicName\":\"Hiring\",\"topicDesc\":\"Who we look for\"},"
                + "{\"topicId\":62,\"topicName\":\"Office\",\"topicDesc\":\"Where we work\"}]}}");
        StartDriver.clickText(post.getWindow().getDecorView(), "添加话题");
        Activity topics = StartDriver.follow(post, 1000);
        StartDriver.waitFor(() -> StartDriver.texts(topics.getWindow().getDecorView()).contains("#Office#"));
        View hiring = StartDriver.findText(topics.getWindow().getDecorView(), "#Hiring#");
        // Climbs from the topic title to the ancestor holding its addTopic button, so the topic
        // added is "Hiring" and not "Office".
        while (hiring.findViewById(R.id.addTopic) == null) {
            hiring = (View) hiring.getParent();
        }
        StartDriver.click(hiring.findViewById(R.id.addTopic));
        // Picking a topic and adding a link each return to the post screen through handBack, which
        // then shows both.
        Employer.handBack(post, topics);
        StartDriver.clickText(post.getWindow().getDecorView(), "添加链接");
        Activity link = StartDriver.follow(post, 1000);
        ((TextView) link.findViewById(R.id.linkContent)).setText("https://acme.example/jobs");
        StartDriver.click(link.findViewById(R.id.addButton));
        Employer.handBack(post, link);
        assertTrue(StartDriver.texts(post.getWindow().getDecorView()).containsAll(Arrays.asList("#Hiring#", "https://acme.example/jobs")));

        ((TextView) post.findViewById(R.id.et_post)).setText("Come and see our jobs");
        api.server.clearRequests();
        StartDriver.clickText(post.getWindow().getDecorView(), "发布");
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_FEED_PUBLISH_ROLE_FLAGGED);
        assertEquals("Come and see our jobs", sent.param("feedDesc"));
        assertEquals("Hiring", sent.param("topicName"));
        assertEquals("https://acme.example/jobs", sent.param("media"));
        // mediaType 3 is what the post is sent with once a link is its media, as the test asserts.
        assertEquals("3", sent.param("mediaType"));
        StartDriver.follow(post, 1000);
        Employer.handBack(home, post);
        assertTrue("the home page loads again", Employer.await(api, AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO) != null);
    }

    // A boss's jobs

    @Test
    public void bossJobsLinkListsTheBossJobsAndItsMediaOpensThePlayer() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // The batch reply is keyed by method name: the boss profile with two videos and the boss's
        // job list, both for user 2001.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"geek.get.boss.profile\":{\"code\":0,"
                + "\"bossProfile\":{\"userId\":2001,\"name\":\"Zhou Boss\",\"title\":\"CTO\",\"bossHomeProfile\":{\"bossMedia\":["
                + "{\"type\":\"1\",\"mediaId\":\"m1\",\"videoUrl\":\"http://127.0.0.1/v1.mp4\",\"durationTime\":\"00:30\"},"
                + "{\"type\":\"1\",\"mediaId\":\"m2\",\"videoUrl\":\"http://127.0.0.1/v2.mp4\",\"durationTime\":\"01:10\"}]}}},"
                + "\"geek.get.boss.profile.job.list\":{\"code\":0,\"jobCardList\":["
                + "{\"jobId\":71,\"jobName\":\"Go Developer\",\"userId\":2001,\"securityId\":\"j71\"},"
                + "{\"jobId\":72,\"jobName\":\"QA Engineer\",\"userId\":2001,\"securityId\":\"j72\"}]}}}");
        api.server.clearRequests();
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=joblist&uid=2001").handleProtocol();
        Activity jobs = StartDriver.follow(main, 2000);
        assertEquals(BossAllJobsActivity.class, jobs.getClass());
        // Both methods travel in the one batch_method_feed parameter; the boss id comes from the
        // link's uid.
        String batch = Employer.await(api, AppConfig2.URL_BATCH_REQUEST).param("batch_method_feed");
        assertTrue(batch, batch.contains("method=geek.get.boss.profile&") && batch.contains("bossId=2001"));
        assertTrue(batch, batch.contains("method=geek.get.boss.profile.job.list&"));
        StartDriver.waitFor(() -> StartDriver.texts(jobs.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Go Developer", "QA Engineer", "00:30", "01:10")));

        // Tapping the second video's duration opens BossMediaPlayerActivity, not the
        // BossMediaPlayerActivity2 reached from the home page's feed.
        StartDriver.clickText(jobs.getWindow().getDecorView(), "01:10");
        Activity player = StartDriver.follow(jobs, 1000);
        assertEquals(BossMediaPlayerActivity.class, player.getClass());
    }

    // Quick handle

    @Test
    public void quickHandleOfAnUnreadBossShowsTheContactsJobAndContinuesTheChat() throws Exception {
        // Prepares the chat side before the chat stub starts.
        ChatDriver.newTest();
        // try-with-resources stops the chat stub when the test ends, even when an assertion fails.
        try (chatserver.ChatServerStub chat = chatserver.ChatServerStub.start()) {
            api.replyGeekAccount();
            // The contact's jobId, friendId and securityId are the values that the quick handle
            // must send in its job-detail request later.
            api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":[{\"friendId\":2001,"
                    + "\"name\":\"Zhou Boss\",\"securityId\":\"s2001\",\"jobId\":71,\"company\":\"Acme\",\"title\":\"CTO\","
                    + "\"datetime\":1700000000000}]}}");
            Activity main = StartDriver.signIn(api, 0);
            ChatDriver.openContacts(main);
            // The pushed message leaves the contact with an unread message, which is the condition
            // for the avatar to open the quick handle.
            chat.push(ChatDriver.text(2001, 7001, "Are you free to talk?"));
            assertTrue(ChatDriver.waitForText(main, "Are you free to talk?"));

            // The row's avatar of a boss with an unread message opens the quick handle (SingleChatItemProvider).
            api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":1,\"message\":\"Job not found\"}");
            View avatar = ChatDriver.row(StartDriver.findText(main.getWindow().getDecorView(), "Zhou Boss")).findViewById(R.id.iv_avatar);
            StartDriver.click(avatar);
            Activity failed = StartDriver.follow(main, 1500);
            assertEquals(BossJobQuickHandleActivity.class, failed.getClass());
            StartDriver.waitFor(() -> StartDriver.findText(failed.getWindow().getDecorView(), "Job not found") != null);
            StartDriver.clickText(failed.getWindow().getDecorView(), "点击重试");
            // On the failed page, the retry text closes the page instead of loading again.
            assertTrue("the failed row's tap closes the page", failed.isFinishing());

            api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":71,"
                    + "\"positionName\":\"Go Developer\",\"salaryDesc\":\"20-30K\"},\"bossBaseInfo\":{\"bossId\":2001,\"name\":\"Zhou Boss\"}}}");
            // Cleared so that the await below finds the second opening's request, not the failed
            // one's.
            api.server.clearRequests();
            StartDriver.click(avatar);
            Activity quick = StartDriver.follow(main, 1500);
            ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_GET_JOB_DETAIL);
            // 71, 2001 and s2001 are the contact's jobId, friendId and securityId from the
            // base-info reply.
            assertEquals("71", sent.param("jobId"));
            assertEquals("2001", sent.param("bossId"));
            assertEquals("s2001", sent.param("securityId"));
            StartDriver.waitFor(() -> StartDriver.texts(quick.getWindow().getDecorView()).contains("Go Developer"));

            StartDriver.clickText(quick.getWindow().getDecorView(), "继续沟通");
            Activity chatScreen = StartDriver.follow(quick, 1500);
            // Only the base type is checked, so any chat screen derived from ChatBaseActivity
            // passes.
            assertTrue(chatScreen.getClass().getName(), chatScreen instanceof ChatBaseActivity);
        }
    }

    /** Signs in as a job seeker and opens the own open home page by its link, listing the feeds given (JSON objects) as the own. */
    private Activity openOwnGeekHomePage(String feeds) throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        long uid = UserManager.getUid();
        api.reply(AppConfig2.URL_GEEK_HOME_PROFILE, "{\"code\":0,\"zpData\":{\"geekId\":" + uid + ",\"openProfile\":true,"
                + "\"nickname\":\"Li Seeker\"}}");
        api.reply(AppConfig2.URL_GEEK_FEED_LIST, "{\"code\":0,\"zpData\":{\"more\":false,\"list\":["
                + feeds.replace("\"userId\":1001", "\"userId\":" + uid) + "]}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openhomepage").handleProtocol();
        // The seeker's page opens directly from main, with no welcome screen in between.
        return StartDriver.follow(main, 2000);
    }

    /** Signs in as a job seeker and opens the own home page by its link, its profile not yet open. */
    private Activity openClosedGeekHomePage() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // openProfile false is the closed state; the caller follows the returned page to the
        // nickname page it opens.
        api.reply(AppConfig2.URL_GEEK_HOME_PROFILE, "{\"code\":0,\"zpData\":{\"openProfile\":false}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openhomepage").handleProtocol();
        // The page is started from the shadow application's next started activity rather than
        // followed, so the caller can follow it to the nickname page.
        return StartDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Opens the home page's edit screen by the view given, replaces the field that shows the text
     * in its input screen with the typed text, and saves the edit; the edit screen.
     */
    private static Activity editAndSave(Activity home, int editView, String shown, String typed) throws Exception {
        // Steps run in order: open the edit screen, open the field that shows the given text, type
        // into et_input, confirm, hand the input back, and save. The caller then awaits whichever
        // save request the screen sends.
        StartDriver.click(home.findViewById(editView));
        Activity edit = StartDriver.follow(home, 1000);
        StartDriver.clickText(edit.getWindow().getDecorView(), shown);
        Activity input = StartDriver.follow(edit, 1000);
        ((TextView) input.findViewById(R.id.et_input)).setText(typed);
        StartDriver.clickText(input.getWindow().getDecorView(), "完成");
        // Without the hand-back, the edit screen would not receive the typed value before save_tv
        // is clicked.
        Employer.handBack(edit, input);
        StartDriver.click(edit.findViewById(R.id.save_tv));
        return edit;
    }

    /** Signs in and opens the employer's own home page by its link; the welcome screen it opens is closed. */
    private Activity openOwnHomePage(int profileStep) throws Exception {
        // An empty extra leaves the basic info with only its fixed members.
        return openOwnHomePage(profileStep, "");
    }

    /** As openOwnHomePage, the basic info's reply carrying the extra JSON members given (",name:value..."). */
    private Activity openOwnHomePage(int profileStep, String extra) throws Exception {
        // An empty topic string gives top.topic.list an empty topicList.
        return openOwnHomePage(profileStep, extra, "");
    }

    /** As openOwnHomePage, with the extra JSON members and the topics (JSON objects) of the feed section's title. */
    private Activity openOwnHomePage(int profileStep, String extra, String topics) throws Exception {
        // Every boss home page test starts from this sign-in with job 901.
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        // Both replies are queued before the link, because the home page loads them when it opens.
        api.reply(AppConfig2.URL_BOSS_HOMEPAGE_BASIC_INFO, basicInfo(profileStep, extra));
        // Three feeds with media types 1, 0 and 2 (ids 31, 32, 33) make up the own feed list, and
        // 33 is the one the video test opens.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"boss.feed.list\":{\"code\":0,\"more\":false,\"list\":["
                + feed(31, 1, "Our new office") + "," + feed(32, 0, "We are hiring") + "," + feed(33, 2, "A day at Acme") + "]},"
                + "\"top.topic.list\":{\"code\":0,\"topicList\":[" + topics + "]}}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openhomepage").handleProtocol();
        // The router starts the home page, which then opens a welcome screen. The welcome is
        // finished and home is followed again, so callers get the home page in front.
        Activity home = StartDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity welcome = StartDriver.follow(home, 2000);
        welcome.finish();
        StartDriver.follow(home, 1000);
        return home;
    }

    /** The basic info reply of the own home page, with the extra JSON members given. */
    private static String basicInfo(int profileStep, String extra) {
        // Example: basicInfo(3, "") yields step 3 for boss 1001 with colleagues 2001 and 2002. A
        // non-empty extra is spliced in after bossColleagues, inside zpData.
        return "{\"code\":0,\"zpData\":{\"bossProfileStep\":" + profileStep + ",\"bossProfileVo\":{"
                + "\"bossId\":1001,\"bossName\":\"Wang Boss\",\"bossTitle\":\"HR Director\",\"brandName\":\"Acme\","
                + "\"bossStory\":\"Ten years of hiring.\",\"signIntroduce\":\"People first\",\"perfect\":true},\"bossColleagues\":["
                + colleague(2001, "Chen Colleague") + "," + colleague(2002, "Liu Colleague") + "]" + extra + "}}";
    }

    private static String feed(long id, int mediaType, String text) {
        // Example: feed(41, 0, "My first app") gives feedId 41 with media and tinyMedia paths
        // built from the id, posted by userId 1001. The member is spelled indentity as the reply
        // carries it, and the text goes in unescaped.
        return "{\"feedId\":" + id + ",\"indentity\":1,\"mediaType\":" + mediaType + ",\"feedDesc\":\"" + text
                + "\",\"media\":\"http://127.0.0.1/m" + id + ".jpg\",\"tinyMedia\":\"http://127.0.0.1/t" + id + ".jpg\","
                + "\"userInfo\":{\"userId\":1001,\"userName\":\"Wang Boss\",\"title\":\"HR Director\",\"brand\":\"Acme\"}}";
    }

    private static String colleague(long id, String name) {
        // One id fills both colleaguesId and colleaguesUserId, so the edit and homepage requests
        // can be checked against the same number, and every colleague belongs to boss 1001.
        return "{\"colleaguesId\":" + id + ",\"colleaguesUserId\":" + id + ",\"colleaguesName\":\"" + name
                + "\",\"colleaguesJob\":\"Engineer\",\"bossId\":1001}";
    }
}

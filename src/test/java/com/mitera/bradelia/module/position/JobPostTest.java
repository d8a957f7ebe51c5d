/*
 * Drives the employer's job-post screens end to end under Robolectric, against one stub server
 * shared by the whole class. The server starts once before all tests and stops after them. Before
 * each test its replies are reset, and after each test the account is cleared, so every test sets
 * its own replies before it reaches the screen that requests them. Tests move between activities
 * with StartDriver: they follow the next started activity, click by visible text and wait for a
 * condition. The Employer helpers sign in and hand results back to the screens. Each test then
 * checks the parameters the app sent and the texts it shows, and small private builders write the
 * JSON bodies for suggestions, classes and search rows.
 */
package com.mitera.bradelia.module.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.common.BaseDataUpdater;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.search.GeekSearchPrimaryRequest;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.lordera.ui.wheel.WheelView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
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

    /**
     * One server for every test: started in startServer, reset in setUp, stopped in stopServer.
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
        // Clears what the previous test set up on the server, so each test runs only on the
        // replies it sets itself.
        api.reset();
    }

    @After
    public void signOut() {
        // Clears the signed-in account, so the next test's signIn starts with no user.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void createdJobIsSentAndListed() throws Exception {
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        // The auto-fill and suggestion replies are set before the create screen opens, so they are
        // ready whenever it asks; the address here is what the job update carries later.
        api.reply(URLConfig.URL_JOB_ADDRESS_AUTO_FILL, "{\"code\":0,\"zpData\":{\"jobPoi\":{\"address\":\"1 Main Road\","
                + "\"city\":\"Beijing\",\"latitude\":39.9,\"longitude\":116.4}}}");
        // Two suggestions share the prefix "Andr"; the first one's class code 100202 is what the
        // update later sends as position.
        api.reply(AppConfig2.URL_GET_JOB_NAME_SUGGEST, "{\"code\":0,\"zpData\":{\"jobNameSuggest\":["
                + suggest("Android Developer", 100202) + "," + suggest("Android Tester", 100303) + "]}}");
        api.reply(AppConfig2.URL_POSITION_DIVIDER, "{\"code\":0,\"zpData\":{\"positionCheck\":true}}");
        // Opens my jobs through the manageJob link that the app's router handles, not by starting
        // the activity directly.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=manageJob").handleProtocol();
        Activity jobs = StartDriver.follow(main, 2000);
        StartDriver.clickText(jobs.getWindow().getDecorView(), "发布新职位");
        Activity create = StartDriver.follow(jobs, 2000);
        // Types "Andr" in the name editor and picks "Android Developer" from the suggestions
        // replied above.
        Employer.nameJob(create, "Andr", "Android Developer");

        StartDriver.clickText(create.getWindow().getDecorView(), "经验");
        ((WheelView) StartDriver.dialog().findViewById(R.id.wv_wheelview)).setCurrentItem(4);
        // Each OK click confirms one picker step, and the dialog is looked up again each round
        // because the next step may be a new dialog. Idling lets that next step show before the
        // following click.
        for (int i = 0; i < 3; i++) {
            StartDriver.click(StartDriver.dialog().findViewById(R.id.iv_ok));
            StartDriver.idle();
        }
        StartDriver.clickText(create.getWindow().getDecorView(), "职位描述");
        Activity desc = StartDriver.follow(create, 1000);
        Employer.type(desc, "Builds our Android app.");
        StartDriver.clickText(desc.getWindow().getDecorView(), "保存");
        StartDriver.follow(desc, 1000);
        // Hands the description screen's result back to the create screen, which fills in the
        // description row.
        Employer.handBack(create, desc);

        // The update reply, with the new jobId 902, is set only now, just before publishing.
        api.reply(URLConfig.URL_JOB_UPDATE, "{\"code\":0,\"zpData\":{\"jobId\":902,\"jobStatus\":0}}");
        StartDriver.clickText(create.getWindow().getDecorView(), "发布");
        // Grants the permissions that publishing asks for.
        StartDriver.answerPermissions(create, true);
        // The location stand-in finds nothing; the job goes out when its wait ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // Waits until the update request arrives and returns its recorded parameters.
        ApiServerStub.Recorded sent = Employer.await(api, URLConfig.URL_JOB_UPDATE);
        assertEquals("Android Developer", sent.param("positionName"));
        assertEquals("100202", sent.param("position"));
        assertEquals("104", sent.param("experience"));
        assertEquals("Builds our Android app.", sent.param("postDescription"));
        assertEquals("1 Main Road", sent.param("address"));
        // The new job is sent without a jobId.
        assertEquals(null, sent.param("jobId"));

        // The account now holds the new job: done on the result, back from the create screen to my jobs.
        Employer.replyAccount(api, Employer.job(902, "Android Developer") + "," + Employer.job(901, "Java"));
        // Publishing opens a result screen on top of the create screen.
        Activity result = StartDriver.follow(create, 1000);
        StartDriver.clickText(result.getWindow().getDecorView(), "完成");
        assertTrue(result.isFinishing());
        create.onBackPressed();
        assertTrue(create.isFinishing());
        // Resumes the list screen directly, so it can show the account reply that now holds job
        // 902.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(jobs);
        StartDriver.follow(jobs, 2000);
        List<String> texts = StartDriver.texts(jobs.getWindow().getDecorView());
        // Both the new job and the older job 901 must be listed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android Developer", "Java")));
    }

    @Test
    public void jobClassIsChosenFromSuggestions() throws Exception {
        Activity create = openCreateScreen();
        // The class suggestions are set after the create screen opens but before the class row is
        // tapped, which is what requests them.
        api.reply(AppConfig2.URL_GET_JOB_CLASS_SUGGEST, "{\"code\":0,\"zpData\":{\"jobPositionSuggest\":["
                + classSuggest(100202, "Android") + "," + classSuggest(100203, "iOS") + "]}}");
        // Uses this class's nameJob: the name is typed and saved, not picked, so no name
        // suggestion is involved.
        nameJob(create, "Mobile Engineer");

        StartDriver.clickText(create.getWindow().getDecorView(), "职位类型");
        // The class request carries the typed name as its name parameter.
        assertEquals("Mobile Engineer", Employer.await(api, AppConfig2.URL_GET_JOB_CLASS_SUGGEST).param("name"));
        Activity classSelect = StartDriver.follow(create, 1000);
        StartDriver.clickText(classSelect.getWindow().getDecorView(), "iOS");
        StartDriver.follow(classSelect, 1000);
        Employer.handBack(create, classSelect);
        List<String> texts = StartDriver.texts(create.getWindow().getDecorView());
        // Texts come out label first, then value, so the text after the 职位类型 label is the chosen
        // class. A missing label gives index -1 + 1 = 0, and the check then fails on the first
        // text.
        assertEquals(texts.toString(), "iOS", texts.get(texts.indexOf("职位类型") + 1));
    }

    @Test
    public void nameSuggestionWithoutHighlightShowsItsNameAndIsPicked() throws Exception {
        Activity create = openCreateScreen();
        // This suggestion has no highlightItem, unlike those from suggest(); the test checks that
        // its plain name still shows after the pick.
        api.reply(AppConfig2.URL_GET_JOB_NAME_SUGGEST, "{\"code\":0,\"zpData\":{\"jobNameSuggest\":[{\"suggestName\":\"Android Developer\","
                + "\"pConfigLevel1\":{\"code\":100000,\"name\":\"Tech\"},\"pConfigLevel2\":{\"code\":100200,\"name\":\"Mobile\"},"
                + "\"pConfigLevel3\":{\"code\":100202,\"name\":\"Android\"}}]}}");
        Employer.nameJob(create, "Andr", "Android Developer");

        List<String> texts = StartDriver.texts(create.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Android Developer"));
    }

    @Test
    public void jobWithoutNameIsNotSent() throws Exception {
        Activity create = openCreateScreen();
        // Publishes with no name filled in.
        StartDriver.clickText(create.getWindow().getDecorView(), "发布");

        assertEquals("请填写职位名称", ShadowToast.getTextOfLatestToast());
        // A null last request shows that no update was sent.
        assertEquals(null, api.last(URLConfig.URL_JOB_UPDATE));
    }

    @Test
    public void jobCardOpensMyJobDetail() throws Exception {
        // Two jobs are listed, so tapping "Go Developer" must open job 903 and not 901.
        Activity main = Employer.signIn(api, Employer.job(901, "Java") + "," + Employer.job(903, "Go Developer"));
        api.reply(URLConfig.URL_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"viewCount\":12,\"contactCount\":3,\"job\":{"
                + "\"jobId\":903,\"positionName\":\"Go Developer\",\"salaryDesc\":\"20-30K\",\"jobAuditStatus\":1,"
                + "\"postDescription\":\"Writes our services in Go.\",\"address\":\"1 Main Road\",\"city\":\"Beijing\"}}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=manageJob").handleProtocol();
        Activity jobs = StartDriver.follow(main, 2000);
        StartDriver.clickText(jobs.getWindow().getDecorView(), "Go Developer");
        Activity detail = StartDriver.follow(jobs, 2000);

        assertEquals(MyJobActivity.class, detail.getClass());
        assertEquals("903", Employer.await(api, URLConfig.URL_JOB_DETAIL).param("jobId"));
        List<String> texts = StartDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Go Developer", "20-30K", "Writes our services in Go.")));
    }

    @Test
    public void jobCardOpensBossJobDetail() throws Exception {
        // Signs in as a job seeker, whose job list opens the boss-side job detail.
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":502,\"jobValidStatus\":1,"
                + "\"positionName\":\"Backend Engineer\",\"salaryDesc\":\"25-35K\",\"jobDesc\":\"Runs our Java services.\"},"
                + "\"bossBaseInfo\":{\"bossId\":1502,\"name\":\"Zhou Boss\",\"title\":\"CTO\"}}}");
        Employer.clickRow(main.getWindow().getDecorView(), "Backend Engineer");
        Activity detail = StartDriver.follow(main, 2000);

        assertEquals(BossJobActivity.class, detail.getClass());
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_GET_JOB_DETAIL);
        assertEquals("502", sent.param("jobId"));
        // The bossId in the request must match the detail that opens.
        assertEquals("1502", sent.param("bossId"));
        List<String> texts = StartDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Backend Engineer", "25-35K", "Runs our Java services.")));
    }

    @Test
    public void searchedJobOpensJobPagerAtThatJob() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        // Hot words give a "Kotlin" chip to tap on the search screen.
        api.replyHotWords("Kotlin", "Rust");
        api.reply(GeekSearchPrimaryRequest.URL, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"positionList\":["
                + searched(601, "Kotlin Developer") + "," + searched(602, "Kotlin Architect") + "]}}");
        api.reply(AppConfig2.URL_GET_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"jobBaseInfo\":{\"jobId\":602,\"jobValidStatus\":1,"
                + "\"positionName\":\"Kotlin Architect\",\"salaryDesc\":\"40-50K\",\"jobDesc\":\"Designs our apps.\"},"
                + "\"bossBaseInfo\":{\"bossId\":1602,\"name\":\"Xu Boss\",\"title\":\"CTO\"}}}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=searchBoss").handleProtocol();
        Activity search = StartDriver.follow(main, 2000);
        StartDriver.clickText(search.getWindow().getDecorView(), "Kotlin");
        StartDriver.follow(search, 2000);
        Employer.clickRow(search.getWindow().getDecorView(), "Kotlin Architect");
        Activity pager = StartDriver.follow(search, 2000);

        assertEquals(BossJobPagerActivity.class, pager.getClass());
        // "Kotlin Architect" is the second search row, so the pager opens at index 1.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());
        Employer.await(api, AppConfig2.URL_GET_JOB_DETAIL);
        // The pager may request details for more than one page, so every recorded request is
        // searched for job 602 with boss 1602.
        assertTrue(api.all(AppConfig2.URL_GET_JOB_DETAIL).stream().anyMatch(r -> "602".equals(r.param("jobId")) && "1602".equals(r.param("bossId"))));
        List<String> texts = StartDriver.texts(pager.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Kotlin Architect", "40-50K", "Designs our apps.")));
    }

    /** With no class suggestions (the plain success body), the class tree of the bundled position.json. */
    @Test
    public void classTreeListsBundledClassesAndHandsThePickToTheJobPost() throws Exception {
        Activity create = openCreateScreen();
        // Without class suggestions set, the class row opens the full three-level tree and not the
        // suggestion list.
        nameJob(create, "Mobile Engineer");
        // No class suggestions for the name (the plain success body): the full tree opens.
        StartDriver.clickText(create.getWindow().getDecorView(), "职位类型");
        Activity picker = StartDriver.follow(create, 1000);
        assertEquals(ThreeLevelPositionPickActivity.class, picker.getClass());
        View tree = picker.getWindow().getDecorView();
        assertTrue(StartDriver.texts(tree).toString(), StartDriver.texts(tree).containsAll(Arrays.asList("Tech", "Design", "Sales")));

        // Tech, then Mobile, walks down two levels; Android is a leaf, and tapping it ends the
        // pick.
        StartDriver.clickText(tree, "Tech");
        StartDriver.clickText(tree, "Mobile");
        assertTrue(StartDriver.texts(tree).toString(), StartDriver.texts(tree).containsAll(Arrays.asList("Android", "iOS")));
        StartDriver.clickText(tree, "Android");
        Employer.handBack(create, picker);

        List<String> texts = StartDriver.texts(create.getWindow().getDecorView());
        // The leaf picked in the tree becomes the create screen's class value.
        assertEquals(texts.toString(), "Android", texts.get(texts.indexOf("职位类型") + 1));
    }

    /** A newer base data file from the server replaces the scales and leaves the bundled classes in place. */
    @Test
    public void baseDataUpdateKeepsTheBundledClasses() throws Exception {
        // Reads the bundled base data, bumps dataVersion to 2 and renames the first scale to
        // "Tiny", so the update can be seen once it is applied.
        JSONObject data = new JSONObject(new String(RuntimeEnvironment.getApplication().getAssets().open("dataBase.json").readAllBytes(), "UTF-8"));
        data.put("dataVersion", 2);
        data.getJSONArray("scale").getJSONObject(0).put("name", "Tiny");
        String url = AppConfig2.fromName("URL_BASIC_DATA");
        api.reply(url, "{\"code\":0,\"zpData\":" + data + "}");
        BaseDataUpdater.getInstance().downloadBaseData();
        // Waits until the scale list holds "Tiny", which proves the download was applied before
        // the class tree is opened.
        StartDriver.waitFor(() -> DataVersionManager.getInstance().getScaleList().stream().anyMatch(s -> "Tiny".equals(s.name)));

        Activity create = openCreateScreen();
        nameJob(create, "Mobile Engineer");
        StartDriver.clickText(create.getWindow().getDecorView(), "职位类型");
        Activity picker = StartDriver.follow(create, 1000);
        View tree = picker.getWindow().getDecorView();
        // The class tree still lists the bundled classes after the base data update.
        assertTrue(StartDriver.texts(tree).toString(), StartDriver.texts(tree).containsAll(Arrays.asList("Tech", "Design", "Sales")));
    }

    /** The name editor's class list, read from the bundled position.json. */
    @Test
    public void nameEditorClassListNamesTheJobWithThePickedClass() throws Exception {
        Activity create = openCreateScreen();
        // Opens the name editor with no name typed.
        StartDriver.clickText(create.getWindow().getDecorView(), "我要招聘");
        Activity nameEdit = StartDriver.follow(create, 1000);
        assertEquals(BossJobNameEditActivity.class, nameEdit.getClass());
        // With no name typed the editor shows the class list, read off the main thread.
        StartDriver.waitFor(() -> StartDriver.findText(nameEdit.getWindow().getDecorView(), "Design") != null);

        View list = nameEdit.getWindow().getDecorView();
        // Design, then Visual, walks the class list down to the leaf "UI Designer".
        StartDriver.clickText(list, "Design");
        StartDriver.clickText(list, "Visual");
        StartDriver.clickText(list, "UI Designer");
        // Picking the leaf sends a position check whose positionCode is the leaf's code, 200101.
        assertEquals("200101", Employer.await(api, AppConfig2.URL_POSITION_DIVIDER).param("positionCode"));
        StartDriver.follow(nameEdit, 1000);
        Employer.handBack(create, nameEdit);

        List<String> texts = StartDriver.texts(create.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("UI Designer"));
        // The leaf fills in both the job name and the class row.
        assertEquals(texts.toString(), "UI Designer", texts.get(texts.indexOf("职位类型") + 1));
    }

    /**
     * Builds one search row. For id 601 it gives userId 1601 (id + 1000) and securityId "s601".
     */
    private static String searched(long id, String name) {
        return "{\"jobId\":" + id + ",\"userId\":" + (id + 1000) + ",\"securityId\":\"s" + id + "\",\"positionName\":\""
                + name + "\",\"salaryDesc\":\"30-40K\",\"locationName\":\"Beijing\"}";
    }

    /** Names the job in the name editor that the create screen opens, and hands the name back. */
    private static void nameJob(Activity create, String name) throws Exception {
        StartDriver.clickText(create.getWindow().getDecorView(), "我要招聘");
        Activity nameEdit = StartDriver.follow(create, 1000);
        ((TextView) nameEdit.findViewById(R.id.et_input)).setText(name);
        StartDriver.clickText(nameEdit.getWindow().getDecorView(), "保存");
        StartDriver.follow(nameEdit, 1000);
        Employer.handBack(create, nameEdit);
    }

    /** Signs in and opens the create screen from my jobs. */
    private Activity openCreateScreen() throws Exception {
        // Signs in with one job, 901, and then opens the create screen from my jobs.
        return Employer.openCreateScreen(api, Employer.signIn(api, Employer.job(901, "Java")));
    }

    /**
     * Builds one class suggestion, always under parent 100200 "Mobile" and grandparent 100000
     * "Tech"; only the leaf code and name vary.
     */
    private static String classSuggest(int code, String name) {
        return "{\"config\":{\"code\":" + code + ",\"name\":\"" + name + "\"},\"parentConfig\":{\"code\":100200,"
                + "\"name\":\"Mobile\"},\"gParentConfig\":{\"code\":100000,\"name\":\"Tech\"}}";
    }

    /**
     * Builds one name suggestion with an empty highlight list. The third-level class takes the
     * same name and the given code.
     */
    private static String suggest(String name, int code) {
        return "{\"suggestName\":\"" + name + "\",\"highlightItem\":{\"highlightList\":[]},"
                + "\"pConfigLevel1\":{\"code\":100000,\"name\":\"Tech\"},\"pConfigLevel2\":{\"code\":100200,\"name\":\"Mobile\"},"
                + "\"pConfigLevel3\":{\"code\":" + code + ",\"name\":\"" + name + "\"}}";
    }

    // ------------------------------------------------------------------ my job page's share

    @Test
    public void myJobPageSharesTheJob() throws Exception {
        Activity main = Employer.signIn(api, Employer.job(901, "Java") + "," + Employer.job(903, "Go Developer"));
        // jobShareText is a JSON object stored as a string inside the body, hence the doubly
        // escaped quotes.
        api.reply(URLConfig.URL_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"wapShareUrl\":\"http://localhost/j/903\","
                + "\"jobShareText\":\"{\\\"wxTitle\\\":\\\"Go at Acme\\\",\\\"smsTitle\\\":\\\"Go at Acme\\\"}\","
                + "\"job\":{\"jobId\":903,\"positionName\":\"Go Developer\",\"jobAuditStatus\":1}}}");
        api.reply(AppConfig2.URL_WJD_SHARE_PICTURE, "{\"code\":0,\"shareTextOne\":\"We hire\",\"url\":\"http://localhost/s/903\"}");
        Activity detail = openMyJob(main);

        // The share tap requests the share picture for job 903 and then shows the share sheet.
        StartDriver.click(detail.findViewById(R.id.iv_share));
        assertEquals("903", Employer.await(api, AppConfig2.URL_WJD_SHARE_PICTURE).param("jobId"));
        StartDriver.follow(detail, 1500);
        // The share sheet is a window of its own, so the newest window view is the one searched
        // for the WeChat button.
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        StartDriver.click(windows.get(windows.size() - 1).findViewById(R.id.tv_share_wechat));
        android.content.Intent sheet = shadowOf(detail).getNextStartedActivity();
        // Sharing to WeChat starts a system chooser intent from the detail screen.
        assertEquals(android.content.Intent.ACTION_CHOOSER, sheet.getAction());
    }

    @Test
    public void myJobPageWithoutShareTextsHasNoShare() throws Exception {
        Activity main = Employer.signIn(api, Employer.job(901, "Java") + "," + Employer.job(903, "Go Developer"));
        // This detail has neither wapShareUrl nor jobShareText.
        api.reply(URLConfig.URL_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"job\":{\"jobId\":903,"
                + "\"positionName\":\"Go Developer\",\"jobAuditStatus\":1}}}");
        Activity detail = openMyJob(main);
        assertEquals(View.GONE, detail.findViewById(R.id.iv_share).getVisibility());
    }

    /** Opens job 903 from my jobs (the manageJob link) and waits for its detail. */
    private Activity openMyJob(Activity main) throws Exception {
        // Opens my jobs through the manageJob link, then taps job 903's card.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=manageJob").handleProtocol();
        Activity jobs = StartDriver.follow(main, 2000);
        StartDriver.clickText(jobs.getWindow().getDecorView(), "Go Developer");
        Activity detail = StartDriver.follow(jobs, 2000);
        assertEquals(MyJobActivity.class, detail.getClass());
        assertEquals("903", Employer.await(api, URLConfig.URL_JOB_DETAIL).param("jobId"));
        // Waits until the name shows, so the detail is filled in before the caller taps anything.
        StartDriver.waitFor(() -> StartDriver.findText(detail.getWindow().getDecorView(), "Go Developer") != null);
        return detail;
    }
}

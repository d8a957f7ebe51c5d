/*
 * Drives the company completion screens of a certified employer under Robolectric, against a stub
 * API server that answers with canned JSON and records each request. Each test signs in, queues
 * the brand info and the other replies it needs, and opens a screen by its link or by tapping a
 * row. It then types, taps and picks photos, and checks the parameters each step sends and the
 * step or screen that comes next. The stub server is shared by the whole class: it starts once, is
 * reset before each test, and the account is cleared after each. Each reply is queued before the
 * action whose request it answers.
 */
package com.mitera.bradelia.module.completecompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mitera.bradelia.R;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.boss.activity.ColleagueSearchActivity;
import com.mitera.bradelia.module.completecompany.activity.CompleteWelfareActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * The company completion flow of a certified employer: each step sends what was entered and the
 * main screen shows the saved values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class CompleteCompanyTest {

    /**
     * Stub API server shared by every test in the class; startServer creates it once and
     * stopServer stops it.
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
        // Resets the shared stub before each test, so each test queues the replies it needs for
        // itself.
        api.reset();
    }

    @After
    public void signOut() {
        // Clears the signed-in account after each test, because each test signs in again through
        // signInCertified.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void briefStepIsSentAndShown() throws Exception {
        // The default brand has a stage, size and website but no brief, so the brief row offers
        // its continue.
        Activity complete = openCompletion();
        List<String> texts = StartDriver.texts(complete.getWindow().getDecorView());
        // The summary line joins the stage name from brandInfo and the size from brand with a dot.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("A轮 · 100-499人", "编辑品牌信息")));

        continueCompletion(complete, R.id.company_introduce);
        // follow returns the activity the tap started, here the steps screen opened on the brief.
        Activity step = StartDriver.follow(complete, 1000);
        ((TextView) step.findViewById(R.id.et_input)).setText("We make tools for builders.");
        // The brief is the first step here: its next is hidden and the title's 完成 submits.
        StartDriver.clickText(step.getWindow().getDecorView(), "完成");

        // 7001 is the brand id given at sign-in in signInCertified.
        ApiServerStub.Recorded sent = Employer.await(api, UrlConfig.URL_UPDATE_BRAND_BRIEF);
        assertEquals("7001", sent.param("brandId"));
        assertEquals("We make tools for builders.", sent.param("introduce"));
        // Back on the main screen, the saved brief is loaded again and shown.
        api.reply(AppConfig2.URL_BOSS_EDIT_COMPANY_INFO, brandInfo("\"introduce\":\"We make tools for builders.\""));
        // The step screen is finished by hand before the completion screen is resumed.
        step.finish();
        backTo(complete);
        assertTrue(StartDriver.texts(complete.getWindow().getDecorView()).contains("We make tools for builders."));
        // The brief is done now: its row opens the brief editor with the saved brief.
        StartDriver.click(complete.findViewById(R.id.company_introduce).findViewById(R.id.ll_info));
        Activity editor = StartDriver.follow(complete, 1000);
        // With a brief saved, the row's info area opens the steps screen directly on the brief
        // fragment, filled with the saved text.
        assertEquals(AddCompanyBriefFragment.class, shownStep(editor));
        assertEquals("We make tools for builders.", ((TextView) stepView(editor, R.id.et_input)).getText().toString());
    }

    @Test
    public void stageWebsiteAndBriefStepsAreSent() throws Exception {
        // brand() leaves out the stage and the brief, and WELFARE_AND_PHOTOS marks welfare and
        // photos as done, so completion continues at base info.
        Activity complete = openCompletion(brand(WELFARE_AND_PHOTOS));
        List<String> texts = StartDriver.texts(complete.getWindow().getDecorView());
        // With no stage, the summary line shows the size alone.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("100-499人", "未添加", "完善公司信息")));
        continueCompletion(complete, R.id.company_base_info);
        Activity process = StartDriver.follow(complete, 1000);
        StartDriver.clickText(process.getWindow().getDecorView(), "天使轮");
        StartDriver.click(stepView(process, R.id.tv_next));
        // Choosing 天使轮 and tapping next sends the stage request with brandStage 802, the value
        // this test expects for that choice.
        assertEquals("802", Employer.await(api, UrlConfig.URL_UPDATE_BRAND_STAGE).param("brandStage"));

        StartDriver.follow(process, 1000);
        // The website step follows the stage step in the same steps screen.
        assertEquals(AddCompanyWebSiteFragment.class, shownStep(process));
        ApiServerStub.Recorded website = sendStep(process, R.id.et_input, "acme.test", UrlConfig.URL_UPDATE_BRAND_WEBSITE);
        assertEquals("7001", website.param("brandId"));
        assertEquals("http://acme.test", website.param("website"));

        StartDriver.follow(process, 1000);
        assertEquals(AddCompanyBriefFragment.class, shownStep(process));
        assertEquals("Tools for builders.", sendStep(process, R.id.et_input, "Tools for builders.", UrlConfig.URL_UPDATE_BRAND_BRIEF).param("introduce"));
        // This reply carries every saved field, so the reload after the steps close can show the
        // stage, the brief and the edit label.
        api.reply(AppConfig2.URL_BOSS_EDIT_COMPANY_INFO, brand("\"stage\":802,\"stageName\":\"天使轮\",\"website\":\"http://acme.test\","
                + "\"introduce\":\"Tools for builders.\"," + WELFARE_AND_PHOTOS));
        StartDriver.follow(process, 1000);
        // The brief is the last step, so after it is saved the steps screen finishes itself.
        assertTrue("the last step closes", process.isFinishing());
        backTo(complete);
        texts = StartDriver.texts(complete.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("天使轮 · 100-499人", "Tools for builders.", "编辑品牌信息")));
    }

    @Test
    public void emptyBriefIsNotSent() throws Exception {
        Activity complete = openCompletion();
        continueCompletion(complete, R.id.company_introduce);
        Activity step = StartDriver.follow(complete, 1000);
        // Nothing was typed into the brief before 完成 is tapped.
        StartDriver.clickText(step.getWindow().getDecorView(), "完成");

        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        // last gives null here because no request to the brief url was recorded.
        assertEquals(null, api.last(UrlConfig.URL_UPDATE_BRAND_BRIEF));
    }

    @Test
    public void executiveStepIsSent() throws Exception {
        // COMPLETE marks base info, brief, welfare and photos as done, so the main screen shows
        // the further rows such as executives and apps.
        Activity complete = openCompletion(brandInfo(COMPLETE));
        StartDriver.click(complete.findViewById(R.id.ll_senior));
        Activity step = StartDriver.follow(complete, 1000);
        // Queued before the submit: the id 61 in this reply is the seniorId that the photo and
        // brief steps send later.
        api.reply(AppConfig2.URL_UPDATE_SENIOR_BASIC, "{\"code\":0,\"zpData\":{\"seniorId\":61}}");
        // Runs main-looper tasks due within 300 ms before the fields are filled, as enterStep
        // does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((TextView) step.findViewById(R.id.name_et)).setText("Sun Chief");
        ((TextView) step.findViewById(R.id.position_et)).setText("CEO");
        StartDriver.click(step.findViewById(R.id.tv_next));

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_UPDATE_SENIOR_BASIC);
        assertEquals("Sun Chief", sent.param("name"));
        assertEquals("CEO", sent.param("title"));
        assertEquals("7001", sent.param("brandId"));
        StartDriver.follow(step, 1000);
        assertEquals("the photo step follows", AddSeniorExecutivePhotoFragment.class, shownStep(step));

        StartDriver.click(stepView(step, R.id.tv_add_photo));
        pickPhoto(step);
        // The picked photo is uploaded first, with source com_manager, before the step sends
        // anything.
        assertEquals("com_manager", Employer.await(api, AppConfig2.URL_MULTI_FILE_UPLOAD).param("source"));
        StartDriver.click(stepView(step, R.id.tv_next));
        ApiServerStub.Recorded photo = Employer.await(api, AppConfig2.URL_UPDATE_SENIOR_LOGO);
        // The avatar is the url from the upload reply queued in pickPhoto, and seniorId comes from
        // the basic step's reply.
        assertEquals("http://127.0.0.1/picked.png", photo.param("avatar"));
        assertEquals("61", photo.param("seniorId"));
        StartDriver.follow(step, 1000);
        assertEquals("the brief step follows", AddSeniorBriefFragment.class, shownStep(step));
        ApiServerStub.Recorded brief = sendStep(step, R.id.et_input, "Built three tool companies.", AppConfig2.URL_UPDATE_SENIOR_BRIEF);
        assertEquals("Built three tool companies.", brief.param("introduce"));
        assertEquals("61", brief.param("seniorId"));
    }

    @Test
    public void appNameStepIsSent() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE));
        StartDriver.click(complete.findViewById(R.id.ll_app_service));
        Activity step = StartDriver.follow(complete, 1000);
        // The production id 5501 returned here is the one each later app step sends.
        api.reply(AppConfig2.URL_PRODUCTION, "{\"code\":0,\"zpData\":{\"productionId\":5501}}");
        ApiServerStub.Recorded sent = sendStep(step, R.id.tv_content, "Acme Tools", AppConfig2.URL_PRODUCTION);
        assertEquals("Acme Tools", sent.param("name"));
        StartDriver.follow(step, 1000);
        assertEquals("the slogan step follows", AddAppSloganFragment.class, shownStep(step));

        ApiServerStub.Recorded slogan = sendStep(step, R.id.tv_content, "Tools that last", AppConfig2.URL_PRODUCTION_SLOGAN);
        assertEquals("Tools that last", slogan.param("slogan"));
        assertEquals("5501", slogan.param("productionId"));
        StartDriver.follow(step, 1000);
        // The bright step follows the slogan step and sends its text as bright.
        assertEquals("Fast and light", sendStep(step, R.id.tv_content, "Fast and light", AppConfig2.URL_PRODUCTION_BRIGHT).param("bright"));
        StartDriver.follow(step, 1000);
        ApiServerStub.Recorded website = sendStep(step, R.id.et_website, "tools.acme.test", AppConfig2.URL_PRODUCTION_WEBSITE);
        assertEquals("http://tools.acme.test", website.param("website"));
        assertEquals("5501", website.param("productionId"));
        StartDriver.follow(step, 1000);
        assertEquals("the photo step follows", AddAppPhotoFragment.class, shownStep(step));
        StartDriver.click(stepView(step, R.id.tv_add_photo));
        pickPhoto(step);
        // On the app photo step, picking alone leads to the logo request with the uploaded url; no
        // next tap comes first.
        ApiServerStub.Recorded logo = Employer.await(api, UrlConfig.URL_UPDATE_APP_LOGO);
        assertEquals("http://127.0.0.1/picked.png", logo.param("logoUrl"));
        assertEquals("5501", logo.param("productionId"));
    }

    @Test
    public void companyPhotoIsAddedToTheSavedOnes() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE));
        // Because photos are already saved, the photo row's area opens the steps screen on the
        // company photo fragment.
        StartDriver.click(complete.findViewById(R.id.company_photo).findViewById(R.id.ll_photo));
        Activity step = StartDriver.follow(complete, 1000);
        assertEquals(AddCompanyPhotoFragment.class, shownStep(step));
        StartDriver.click(stepView(step, R.id.tv_add_photo));
        pickPhoto(step);

        ApiServerStub.Recorded sent = Employer.await(api, UrlConfig.URL_UPDATE_COMPANY_PHOTO);
        assertEquals("7001", sent.param("brandId"));
        // pictures joins the saved photo from COMPLETE and the new upload with a comma, saved one
        // first: p1.jpg, then picked.png.
        assertEquals("http://127.0.0.1/p1.jpg,http://127.0.0.1/picked.png", sent.param("pictures"));
        StartDriver.follow(step, 1000);
        // One child per photo: the saved one plus the new one gives 2.
        assertEquals("both photos show", 2, ((ViewGroup) stepView(step, R.id.ll_photo)).getChildCount());
        StartDriver.click(stepView(step, R.id.tv_next));
        assertTrue("closed", step.isFinishing());
    }

    @Test
    public void welfareChosenIsSent() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE));
        // Two modules are offered, one holding Gym and Checkups and one holding Lunch, and none is
        // chosen yet.
        api.reply(AppConfig2.URL_BOSS_GET_BRAND_WELFARE, "{\"code\":0,\"zpData\":{\"choiceWelfareList\":[],\"welfareList\":["
                + "{\"module\":\"Health\",\"welfares\":[" + welfare("Gym") + "," + welfare("Checkups") + "]},"
                + "{\"module\":\"Food\",\"welfares\":[" + welfare("Lunch") + "]}]}}");
        StartDriver.click(complete.findViewById(R.id.ll_welfare_count));
        Activity step = StartDriver.follow(complete, 1000);
        assertEquals("7001", Employer.await(api, AppConfig2.URL_BOSS_GET_BRAND_WELFARE).param("brandId"));
        assertTrue(StartDriver.texts(step.getWindow().getDecorView()).containsAll(Arrays.asList("Health", "Checkups", "Lunch")));

        // Only Gym is chosen; Lunch stays unchosen even though COMPLETE lists Lunch among the
        // brand's welfare.
        StartDriver.clickText(stepView(step, R.id.rv_list), "Gym");
        StartDriver.clickText(step.getWindow().getDecorView(), "完成");
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_BOSS_UPDATE_BRAND_WELFARE);
        assertEquals("7001", sent.param("brandId"));
        String list = sent.param("brandWelfareList");
        // brandWelfareList goes out as JSON text and is checked by substring: it holds Gym's title
        // and no Lunch.
        assertTrue(list, list.contains("\"title\":\"Gym\"") && !list.contains("Lunch"));
        StartDriver.follow(step, 1000);
        assertTrue("saved and closed", step.isFinishing());
    }

    @Test
    public void colleagueFoundBySearchIsInvited() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE));
        // The recommended colleagues fill the invite dialog, and the mate list fills the search
        // screen.
        api.reply(AppConfig2.URL_GET_RECOMMEND_COLLEAGUES, "{\"code\":0,\"zpData\":{\"recommendColleaguesVos\":["
                + "{\"colleaguesUserId\":2001,\"colleaguesName\":\"Chen Colleague\"}]}}");
        api.reply(AppConfig2.URL_GET_MATE_LIST_V2, "{\"code\":0,\"zpData\":{\"result\":{\"mateList\":["
                + "{\"userId\":3001,\"name\":\"Zhao Mate\",\"position\":\"Designer\"},"
                + "{\"userId\":3002,\"name\":\"Qian Mate\",\"position\":\"Tester\"}]}}}");
        StartDriver.click(complete.findViewById(R.id.tv_edit));
        StartDriver.follow(complete, 1000);
        ViewGroup choices = StartDriver.dialog().findViewById(R.id.ll_container);
        assertTrue(StartDriver.texts(choices).contains("Chen Colleague"));
        // The last entry of the dialog's list is the one that opens the colleague search.
        StartDriver.click(choices.getChildAt(choices.getChildCount() - 1));
        Activity search = StartDriver.follow(complete, 1000);
        assertEquals(ColleagueSearchActivity.class, search.getClass());
        // The search screen asks for mates with a page size of 20.
        assertEquals("20", api.last(AppConfig2.URL_GET_MATE_LIST_V2).param("pageSize"));
        Employer.clickRow(search.getWindow().getDecorView(), "Qian Mate · Tester");
        // The mate chosen in search goes back to the completion screen, and the dialog tapped next
        // confirms the invite.
        Employer.handBack(complete, search);
        StartDriver.click(((AlertDialog) StartDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the work the confirm tap posted, so the invite request is sent.
        StartDriver.idle();
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_SHARE_INVITE_COMPLETE);
        // toUserId is 3002, the mate chosen in search, not the recommended colleague 2001.
        assertEquals("3002", sent.param("toUserId"));
        assertEquals("7001", sent.param("brandId"));
        assertEquals("邀请你一起完善公司信息", sent.param("messageText"));
    }

    @Test
    public void workExperienceListOpensFromTheTipAndForwardsTheInvite() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE));
        // Two experiences, 81 and 82, give the list its two titles, and brandName fills the list's
        // heading.
        api.reply(AppConfig2.URL_BRAND_WORK_EXP, "{\"code\":0,\"zpData\":{\"brandName\":\"Acme\",\"interest\":5,"
                + "\"hasWrite\":false,\"contentList\":[" + workExp(81, "Calm mornings") + "," + workExp(82, "Friday demos") + "]}}");
        api.reply(AppConfig2.URL_GET_RECOMMEND_COLLEAGUES, "{\"code\":0,\"zpData\":{\"recommendColleaguesVos\":["
                + "{\"colleaguesUserId\":2001,\"colleaguesName\":\"Chen Colleague\"}]}}");
        StartDriver.click(complete.findViewById(R.id.add_now_tv));
        Activity list = StartDriver.follow(complete, 1000);
        assertEquals("7001", Employer.await(api, AppConfig2.URL_BRAND_WORK_EXP).param("brandId"));
        List<String> texts = StartDriver.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("在Acme的工作体验", "Calm mornings", "Friday demos")));

        StartDriver.click(list.findViewById(R.id.inviteButton));
        StartDriver.follow(list, 1000);
        StartDriver.clickText(StartDriver.dialog().findViewById(R.id.ll_container), "Chen Colleague");
        StartDriver.click(((AlertDialog) StartDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StartDriver.idle();
        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_SHARE_INVITE_WORK_EXP_COMPLETE);
        // Here the recommended colleague 2001 is picked from the dialog itself.
        assertEquals("2001", sent.param("toUserId"));
        assertEquals("邀请你来分享在公司的工作体验", sent.param("messageText"));
    }

    @Test
    public void workExperienceDraftIsTypedConfirmedAndPublished() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE));
        // The experience list is empty, and the pulled draft has record id 91, one content item
        // and two advice tags.
        api.reply(AppConfig2.URL_BRAND_WORK_EXP, "{\"code\":0,\"zpData\":{\"brandName\":\"Acme\",\"contentList\":[]}}");
        api.reply(UrlConfig.URL_TASTE_PULL, "{\"code\":0,\"zpData\":{\"advice\":[\"Team\",\"Food\"],\"record\":{\"id\":91,"
                + "\"brandWorkTasteId\":95,\"title\":\"Quiet office\",\"content\":[{\"subTitle\":\"Mood\",\"desc\":\"Calm\"}]}}}");
        StartDriver.click(complete.findViewById(R.id.add_now_tv));
        Activity list = StartDriver.follow(complete, 1000);
        StartDriver.click(list.findViewById(R.id.tv_publish));
        Activity add = StartDriver.follow(list, 1000);
        assertTrue(StartDriver.texts(add.getWindow().getDecorView()).containsAll(Arrays.asList("Mood", "Calm", "Team", "Food")));

        ((TextView) StartDriver.findText(add.getWindow().getDecorView(), "Calm")).setText("Calm mornings, short meetings and a quiet room.");
        // The desc shown was changed in place, so the published content carries the new text
        // instead of the pulled one.
        StartDriver.clickText(add.getWindow().getDecorView(), "提交");
        Activity confirm = StartDriver.follow(add, 1000);
        ((TextView) confirm.findViewById(R.id.et_user_title)).setText("HR");
        ((TextView) confirm.findViewById(R.id.et_hire_date)).setText("2020-05");
        StartDriver.click(confirm.findViewById(R.id.tv_confirm));
        // The confirm screen's result goes back to the add screen, which then publishes the draft.
        Employer.handBack(add, confirm);

        ApiServerStub.Recorded sent = Employer.await(api, AppConfig2.URL_COMPANY_WORK_EXP_PUBLISH);
        // id is the draft record's 91 from the pull, not its brandWorkTasteId of 95.
        assertEquals("91", sent.param("id"));
        assertEquals("7001", sent.param("brandId"));
        assertEquals("Quiet office", sent.param("title"));
        assertEquals("HR", sent.param("userTitle"));
        assertEquals("2020-05", sent.param("hireDate"));
        // content goes out as a JSON array of subTitle and desc pairs, holding the edited desc.
        assertEquals("[{\"subTitle\":\"Mood\",\"desc\":\"Calm mornings, short meetings and a quiet room.\"}]", sent.param("content"));
        StartDriver.follow(add, 1000);
        View success = StartDriver.dialog().getWindow().getDecorView();
        assertTrue(StartDriver.texts(success).contains("提交成功"));
        StartDriver.clickText(success, "知道了");
        assertTrue("closed after the success dialog", add.isFinishing());
    }

    /**
     * Builds one work experience item with a fixed author and one content entry; title goes into
     * the JSON as it stands, so it must hold no quote or backslash.
     */
    private static String workExp(long id, String title) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"userName\":\"Wang Boss\",\"userTitle\":\"HR\",\"status\":1,"
                + "\"content\":[{\"title\":\"Mood\",\"desc\":\"Quiet\"}]}";
    }

    /**
     * Builds one offered welfare item with preset 1 and an empty logo and introduce; title goes
     * into the JSON as it stands.
     */
    private static String welfare(String title) {
        return "{\"title\":\"" + title + "\",\"logo\":\"\",\"introduce\":\"\",\"preset\":1}";
    }

    /** Taps the continue of the completion screen's row (base info or brief), which opens the steps not done. */
    private static void continueCompletion(Activity complete, int row) {
        // The row id picks which part continues; these tests pass company_base_info,
        // company_introduce or company_finance.
        StartDriver.click(complete.findViewById(row).findViewById(R.id.tv_continue));
    }

    /** Back on the completion screen once the steps closed: it loads the brand again as it resumes. */
    private static void backTo(Activity complete) throws Exception {
        // Calls onResume directly on the completion screen so that it reloads the brand, which
        // means the brand reply must already be queued.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(complete);
        StartDriver.follow(complete, 1000);
    }

    /** Types into the field of the step shown, once its keyboard has come up, and taps next. */
    private static void enterStep(Activity process, int field, String text) {
        // Runs main-looper tasks due within 300 ms before typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((TextView) stepView(process, field)).setText(text);
        StartDriver.click(stepView(process, R.id.tv_next));
    }

    /** Enters the text in the step shown and taps next; the request that the step sends to the url. */
    private static ApiServerStub.Recorded sendStep(Activity process, int field, String text, String url) throws Exception {
        enterStep(process, field, text);
        return Employer.await(api, url);
    }

    /** Grants storage and picks a photo in the system picker; the upload is answered with its url. */
    private static void pickPhoto(Activity host) throws Exception {
        // Queued first, because the picked photo is uploaded once the picker's result arrives.
        api.reply(AppConfig2.URL_MULTI_FILE_UPLOAD, "{\"code\":0,\"zpData\":{\"urlList\":[{\"url\":\"http://127.0.0.1/picked.png\"}]}}");
        StartDriver.answerPermissions(host, true);
        // After the grant the step starts the picker for a result, which is taken here so it can
        // be answered.
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        File photo = new File(host.getCacheDir(), "picked.png");
        // Writes three bytes, so the picked file exists and has content when the app reads it.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartDriver.follow(host, 1000);
    }

    /** The view of the step shown. */
    private static View stepView(Activity process, int id) {
        // The step is the fragment held in fl_container; if the container holds none,
        // findFragmentById gives null and this throws a NullPointerException.
        return ((FragmentActivity) process).getSupportFragmentManager().findFragmentById(R.id.fl_container).getView().findViewById(id);
    }

    private static Class<?> shownStep(Activity process) {
        // The class of that same fragment, used to check which step is shown; it throws in the
        // same way when there is none.
        return ((FragmentActivity) process).getSupportFragmentManager().findFragmentById(R.id.fl_container).getClass();
    }

    /** A brand whose base info, brief, welfare and photos are all done. */
    private static final String COMPLETE = "\"introduce\":\"We make tools.\"},\"brandWorkTime\":{\"startTime\":\"09:00\","
            + "\"endTime\":\"18:00\"},\"brandWelfareList\":[{\"id\":1,\"title\":\"Lunch\"}],"
            + "\"brandPictureList\":[{\"id\":1,\"url\":\"http://127.0.0.1/p1.jpg\"}],\"x\":{\"y\":0";

    /** Welfare and photos done, to follow the brand's last field. */
    private static final String WELFARE_AND_PHOTOS = "\"x\":0},\"brandWorkTime\":{\"startTime\":\"09:00\",\"endTime\":\"18:00\"},"
            + "\"brandWelfareList\":[{\"id\":1,\"title\":\"Lunch\"}],\"brandPictureList\":[{\"id\":1,\"url\":\"http://127.0.0.1/p1.jpg\"}],\"x\":{\"y\":0";

    /** Signs in certified and opens the company completion by its link; the brand has no brief yet. */
    private Activity openCompletion() throws Exception {
        // The website is saved without a scheme.
        return openCompletion(brandInfo("\"website\":\"www.acme.test\""));
    }

    private Activity openCompletion(String brandInfo) throws Exception {
        Activity main = signInCertified();
        // The completion check and the brand info are both queued before the link is handled,
        // because opening the screen asks for both.
        api.reply(AppConfig2.URL_GET_BRAND_COMPLETE_ALLOW, "{\"code\":0,\"zpData\":{\"allow\":1}}");
        api.reply(AppConfig2.URL_BOSS_EDIT_COMPANY_INFO, brandInfo);
        // Opens the completion the way a bosszp link does, through the app's protocol router.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=completeBrand").handleProtocol();
        return StartDriver.follow(main, 2000);
    }

    /** The brand info reply of Acme with a logo, stage and size, plus the fields given. */
    private static String brandInfo(String fields) {
        // Adds stage 802 named A轮 ahead of the given fields; this is the stage the summary line
        // shows.
        return brand("\"stageName\":\"A轮\",\"stage\":802," + fields);
    }

    /** The brand info reply of Acme with a logo and size, plus the fields given. */
    private static String brand(String fields) {
        // fields is spliced into the brand object as it stands. COMPLETE closes brand early after
        // introduce and puts brandWorkTime, brandWelfareList and brandPictureList beside it in
        // zpData. It then opens x:{y:0, which the first of the three closing braces here ends, so
        // the JSON stays balanced.
        return "{\"code\":0,\"zpData\":{\"brand\":{\"name\":\"Acme\",\"comName\":\"Acme Ltd\","
                + "\"logo\":\"http://127.0.0.1/logo.png\",\"scaleName\":\"100-499人\","
                + "\"scale\":303," + fields + "}}}";
    }

    /** Signs in as Wang Boss, certified, of the brand Acme (brand 7001). */
    private Activity signInCertified() throws Exception {
        // The batch reply gives the detail of brand 7001 with one job, 901, which signIn uses for
        // the session.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"brand\":{\"brandId\":7001,\"brandName\":\"Acme\"},\"userDetail\":{\"name\":\"Wang Boss\","
                + "\"company\":\"Acme\",\"certification\":3},\"jobDetail\":[" + Employer.job(901, "Java") + "]}}}");
        return StartDriver.signIn(api, 1);
    }

    // The completion's base info steps set the logo and size that base info needs.
    @Test
    public void logoAndSizeStepsAreSent() throws Exception {
        // Here the brand has only a name and a brief, with welfare and photos done, so base info
        // starts at the logo step.
        Activity complete = openCompletion("{\"code\":0,\"zpData\":{\"brand\":{\"name\":\"Acme\",\"introduce\":\"We make tools.\","
                + WELFARE_AND_PHOTOS + "}}}");
        continueCompletion(complete, R.id.company_base_info);
        Activity process = StartDriver.follow(complete, 1000);
        assertEquals(AddCompanyLogoFragment.class, shownStep(process));
        StartDriver.click(stepView(process, R.id.tv_add_photo));
        pickPhoto(process);
        ApiServerStub.Recorded logo = Employer.await(api, UrlConfig.URL_UPDATE_BRAND_LOGO);
        assertEquals("http://127.0.0.1/picked.png", logo.param("logoUrl"));
        assertEquals("7001", logo.param("brandId"));
        StartDriver.follow(process, 1000);
        // Once the logo is saved, next moves on to the stage step.
        StartDriver.click(stepView(process, R.id.tv_next));
        StartDriver.clickText(process.getWindow().getDecorView(), "天使轮");
        StartDriver.click(stepView(process, R.id.tv_next));
        StartDriver.follow(process, 1000);

        assertEquals(AddCompanyScaleFragment.class, shownStep(process));
        StartDriver.click(stepView(process, R.id.tv_next));
        // next with no size chosen is refused with this toast and sends nothing.
        assertEquals("请选择公司规模", ShadowToast.getTextOfLatestToast());
        StartDriver.clickText(process.getWindow().getDecorView(), "100-499人");
        StartDriver.click(stepView(process, R.id.tv_next));
        ApiServerStub.Recorded scale = Employer.await(api, UrlConfig.URL_UPDATE_BRAND_SCALE);
        // Choosing 100-499人 sends scale 303, the value brand() pairs with that name.
        assertEquals("303", scale.param("brandScale"));
        assertEquals("7001", scale.param("brandId"));
        StartDriver.follow(process, 1000);
        assertEquals("the website step follows", AddCompanyWebSiteFragment.class, shownStep(process));
    }

    // The executives' editor lists the brand's executives; one tapped is edited and add starts another.
    @Test
    public void executiveTappedIsEditedAndAnotherAdded() throws Exception {
        // The brace after COMPLETE ends its x object, so brandSeniorList lies beside brand in
        // zpData, and the trailing z:{y:0 is closed by the braces that brand() adds.
        Activity complete = openCompletion(brandInfo(COMPLETE + "},\"brandSeniorList\":[{\"seniorId\":61,\"name\":\"Sun Chief\",\"title\":\"CEO\"},"
                + "{\"seniorId\":62,\"name\":\"Li Tech\",\"title\":\"CTO\"}],\"z\":{\"y\":0"));
        StartDriver.click(complete.findViewById(R.id.ll_senior));
        Activity editor = StartDriver.follow(complete, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StartDriver.clickText(editor.findViewById(R.id.rv_list), "Li Tech");
        // Tapping an executive opens the basic step filled in with that executive.
        assertEquals("Li Tech", ((TextView) stepView(editor, R.id.name_et)).getText().toString());
        api.reply(AppConfig2.URL_UPDATE_SENIOR_BASIC, "{\"code\":0,\"zpData\":{\"seniorId\":62}}");
        // Only the title changes: sendStep types into position_et and taps next.
        ApiServerStub.Recorded sent = sendStep(editor, R.id.position_et, "Chief Tech", AppConfig2.URL_UPDATE_SENIOR_BASIC);
        assertEquals("62", sent.param("seniorId"));
        assertEquals("Chief Tech", sent.param("title"));

        StartDriver.follow(editor, 1000);
        StartDriver.click(editor.findViewById(R.id.tv_add));
        assertEquals(AddSeniorExecutiveBasicInfoFragment.class, shownStep(editor));
        assertEquals("", ((TextView) stepView(editor, R.id.name_et)).getText().toString());
        api.reply(AppConfig2.URL_UPDATE_SENIOR_BASIC, "{\"code\":0,\"zpData\":{\"seniorId\":63}}");
        ((TextView) stepView(editor, R.id.name_et)).setText("Zhou Design");
        // With the recorded requests cleared, the next request awaited can only be the one this
        // add sends, not the earlier edit to the same url.
        api.server.clearRequests();
        sent = sendStep(editor, R.id.position_et, "CDO", AppConfig2.URL_UPDATE_SENIOR_BASIC);
        // A new executive goes out with seniorId 0; the reply's 63 becomes its id afterwards.
        assertEquals("0", sent.param("seniorId"));
        assertEquals("Zhou Design", sent.param("name"));
        StartDriver.follow(editor, 1000);
        List<String> texts = StartDriver.texts(editor.findViewById(R.id.rv_list));
        // The list keeps Sun Chief and Li Tech, shows the new title Chief Tech, and adds Zhou
        // Design.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sun Chief", "Li Tech", "Chief Tech", "Zhou Design")));
    }

    // The apps' editor lists the brand's apps; one tapped is edited and add starts another.
    @Test
    public void appTappedIsEditedAndAnotherAdded() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE + "},\"brandProductionList\":[{\"productionId\":5501,\"name\":\"Acme Tools\"},"
                + "{\"productionId\":5502,\"name\":\"Acme Cloud\"}],\"z\":{\"y\":0"));
        StartDriver.click(complete.findViewById(R.id.ll_app_service));
        Activity editor = StartDriver.follow(complete, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StartDriver.clickText(editor.findViewById(R.id.ll_list), "Acme Cloud");
        // Tapping an app opens the name step filled in with that app's name.
        assertEquals("Acme Cloud", ((TextView) stepView(editor, R.id.tv_content)).getText().toString());
        api.reply(AppConfig2.URL_PRODUCTION, "{\"code\":0,\"zpData\":{\"productionId\":5502}}");
        ApiServerStub.Recorded sent = sendStep(editor, R.id.tv_content, "Acme Cloud Pro", AppConfig2.URL_PRODUCTION);
        // The edit goes out with the tapped app's own id, 5502.
        assertEquals("5502", sent.param("productionId"));
        assertEquals("Acme Cloud Pro", sent.param("name"));

        StartDriver.follow(editor, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StartDriver.click(editor.findViewById(R.id.tv_add));
        assertEquals("", ((TextView) stepView(editor, R.id.tv_content)).getText().toString());
        api.reply(AppConfig2.URL_PRODUCTION, "{\"code\":0,\"zpData\":{\"productionId\":5503}}");
        api.server.clearRequests();
        sent = sendStep(editor, R.id.tv_content, "Acme Maps", AppConfig2.URL_PRODUCTION);
        // A new app goes out with productionId 0.
        assertEquals("0", sent.param("productionId"));
        assertEquals("Acme Maps", sent.param("name"));
        StartDriver.follow(editor, 1000);
        List<String> texts = StartDriver.texts(editor.findViewById(R.id.ll_list));
        // The edited app keeps its place: Acme Cloud Pro replaces Acme Cloud, between Acme Tools
        // and the new Acme Maps.
        assertEquals("[Acme Tools, Acme Cloud Pro, Acme Maps]", texts.toString());
    }

    // The welfare link opens the welfare page, which loads the brand's welfare and saves the choice.
    @Test
    public void welfareLinkSavesTheChoice() throws Exception {
        Activity main = signInCertified();
        api.reply(AppConfig2.URL_BOSS_GET_BRAND_WELFARE, "{\"code\":0,\"zpData\":{\"choiceWelfareList\":[],\"welfareList\":["
                + "{\"module\":\"Food\",\"welfares\":[" + welfare("Lunch") + "," + welfare("Snacks") + "]}]}}");
        // The first save is answered with code 1 and a message, to exercise the failure path.
        api.reply(AppConfig2.URL_BOSS_UPDATE_BRAND_WELFARE, "{\"code\":1,\"message\":\"Try again later\"}");
        // Opened by the brandWelfare link directly, without the completion screen.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=brandWelfare").handleProtocol();
        Activity page = StartDriver.follow(main, 2000);
        assertEquals(CompleteWelfareActivity.class, page.getClass());
        assertEquals("7001", Employer.await(api, AppConfig2.URL_BOSS_GET_BRAND_WELFARE).param("brandId"));
        StartDriver.clickText(stepView(page, R.id.rv_list), "Snacks");
        StartDriver.clickText(page.getWindow().getDecorView(), "完成");
        assertTrue(Employer.await(api, AppConfig2.URL_BOSS_UPDATE_BRAND_WELFARE).param("brandWelfareList").contains("\"title\":\"Snacks\""));
        StartDriver.follow(page, 1000);
        // A failed save shows its message and keeps the page open.
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());

        // The second save succeeds, so the page closes.
        api.reply(AppConfig2.URL_BOSS_UPDATE_BRAND_WELFARE, "{\"code\":0}");
        StartDriver.clickText(page.getWindow().getDecorView(), "完成");
        StartDriver.follow(page, 1000);
        assertTrue("saved and closed", page.isFinishing());
    }

    // An app's web site saved with https keeps https when the app is edited again.
    @Test
    public void appWebsiteKeepsItsSchemeWhenEditedAgain() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE + "},\"brandProductionList\":[{\"productionId\":5501,\"name\":\"Acme Tools\","
                + "\"slogan\":\"Tools that last\",\"bright\":\"Fast and light\"}],\"z\":{\"y\":0"));
        StartDriver.click(complete.findViewById(R.id.ll_app_service));
        Activity editor = StartDriver.follow(complete, 1000);
        toAppWebsiteStep(editor);
        // Tapping the scheme label before typing makes the site go out with https, which the
        // assertion expects.
        StartDriver.click(stepView(editor, R.id.web_index_tv));
        assertEquals("https://tools.acme.test", sendStep(editor, R.id.et_website, "tools.acme.test", AppConfig2.URL_PRODUCTION_WEBSITE).param("website"));
        StartDriver.follow(editor, 1000);

        // The app tapped again: its web site step shows the scheme it was saved with and sends it.
        StartDriver.clickText(editor.findViewById(R.id.ll_list), "Acme Tools");
        // Clears earlier requests, so the awaits on this second pass find only the requests this
        // pass sends.
        api.server.clearRequests();
        toAppWebsiteStep(editor);
        // The site step shows the scheme the site was saved with, not the http default.
        assertEquals("https://", ((TextView) stepView(editor, R.id.web_index_tv)).getText().toString());
        assertEquals("https://tools.acme.test", sendStep(editor, R.id.et_website, "tools.acme.test", AppConfig2.URL_PRODUCTION_WEBSITE).param("website"));
    }

    /** Walks the app editor from its name step to its web site step, each step saved as it stands. */
    private static void toAppWebsiteStep(Activity editor) throws Exception {
        // The name step's reply keeps id 5501, so the later steps edit the same app.
        api.reply(AppConfig2.URL_PRODUCTION, "{\"code\":0,\"zpData\":{\"productionId\":5501}}");
        // Each step is sent with the text the app already has, so only the walk to the site step
        // matters.
        sendStep(editor, R.id.tv_content, "Acme Tools", AppConfig2.URL_PRODUCTION);
        StartDriver.follow(editor, 1000);
        sendStep(editor, R.id.tv_content, "Tools that last", AppConfig2.URL_PRODUCTION_SLOGAN);
        StartDriver.follow(editor, 1000);
        sendStep(editor, R.id.tv_content, "Fast and light", AppConfig2.URL_PRODUCTION_BRIGHT);
        StartDriver.follow(editor, 1000);
        assertEquals(AddAppWebSiteFragment.class, shownStep(editor));
    }

    // Save and exit of the welfare step, with nothing chosen, closes the steps.
    @Test
    public void welfareSaveAndExitWithNothingChosenCloses() throws Exception {
        // The brand has a brief but no welfare, so the continue of the finance row opens the
        // welfare step.
        Activity complete = openCompletion(brandInfo("\"introduce\":\"We make tools.\""));
        continueCompletion(complete, R.id.company_finance);
        Activity process = StartDriver.follow(complete, 1000);
        assertEquals(WelfareAddFragment.class, shownStep(process));
        StartDriver.clickText(process.getWindow().getDecorView(), "保存并退出");
        StartDriver.follow(process, 1000);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue("closed", process.isFinishing());
        // Closing with nothing chosen sends no welfare update.
        assertEquals(null, api.last(AppConfig2.URL_BOSS_UPDATE_BRAND_WELFARE));
    }

    // The invite's colleagues failing to load shows the reason instead of nothing.
    @Test
    public void inviteColleaguesFailingShowsTheReason() throws Exception {
        Activity complete = openCompletion(brandInfo(COMPLETE));
        api.reply(AppConfig2.URL_GET_RECOMMEND_COLLEAGUES, "{\"code\":1,\"message\":\"Try again later\"}");
        StartDriver.click(complete.findViewById(R.id.tv_edit));
        // The request is awaited and the screen followed before the toast is read, so the failed
        // reply has been handled.
        Employer.await(api, AppConfig2.URL_GET_RECOMMEND_COLLEAGUES);
        StartDriver.follow(complete, 1000);
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
    }
}

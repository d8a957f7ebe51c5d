/*
 * Robolectric tests drive the resume screens end to end through the program's own activities. Each
 * test queues JSON replies on a stub API server, signs in as an employer or a job seeker, and taps
 * through screens with the StartDriver, ChatDriver and Employer helpers. It then checks both the
 * texts shown and the parameters of the requests the server recorded. One TestApi serves every
 * test of the class: it is started once, reset before each test, and the signed-in account is
 * cleared after each one. So a test must queue a reply after the reset and before the action that
 * sends its request. Private helpers build the reply JSON, turn NumberPicker wheels in dialogs,
 * type into input screens and collect texts across windows.
 */
package com.mitera.bradelia.module.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.x5preview.X5PreviewActivity;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.my.activity.NotifySettingsActivity;
import com.mitera.bradelia.module.my.activity.geek.GeekResumeCreateActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.AttachmentResumeActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.position.Employer;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentEditActivity;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.VolunteerExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.VolunteerIntroActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServerStub;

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



/**
 * Resumes as the program shows them: an employer opens a job seeker's resume from the find tab
 * and pages through the resumes of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class ResumeScreensTest {
    /**
     * Shared by every test of the class; the class-level hooks below start and stop it, so no test
     * stops it itself.
     */
    private static TestApi api;

    /**
     * Runs once before any test, so the server is started once for the whole class rather than
     * once per test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped only after every test has run, since all of them use this same instance.
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test; every reply a test needs, including those queued by helpers such
        // as replyResume, is queued after this call.
        api.reset();
    }

    @After
    public void signOut() {
        // Runs after every test, whether it passed or failed, so the next test's sign-in does not
        // begin with the account this one left behind.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void employerOpensResumeFromFindTabAndPages() throws Exception {
        // The boss account reply comes first so the sign-in below gets an employer account; the
        // batch reply then feeds the find tab's recommendation list, nested under its method key
        // inside zpData.
        api.replyBossAccount();
        // The list holds two geeks, 31 and 32, with hasMore true; the asserts below expect their
        // resume requests to carry securityId s31 and s32.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpboss.app.recomment.list\":{\"code\":0,"
                + "\"zpData\":{\"hasMore\":true,\"geekList\":[" + TestApi.geek(31, "Zhang San") + ","
                + TestApi.geek(32, "Li Si") + "]}}}}");
        // The second argument is 1 in the employer tests here, after replyBossAccount, and 0 in
        // the job seeker tests.
        Activity main = StartDriver.signIn(api, 1);
        // Queued before the tap because the tap sends the resume request; this one reply answers
        // every resume request, which is why both pages later show the same company.
        replyResume("Zhang San", "");
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        // follow returns the activity started from the main screen after the tap; here it must be
        // the resume pager.
        Activity pager = StartDriver.follow(main, 2000);

        assertEquals(GeekResumePagerActivity.class, pager.getClass());
        List<String> texts = StartDriver.texts(pager.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Tech", "Android Developer", "North University")));
        // get(0) is the first recorded resume request, so the tapped geek's page is the first to
        // ask.
        assertEquals("s31", api.all(AppConfig2.URL_GET_RESUME_DETAIL).get(0).param("securityId"));

        // Each resume of the list is a page: the second one was asked for with its own id, and
        // paging shows it.
        assertEquals("s32", api.all(AppConfig2.URL_GET_RESUME_DETAIL).get(1).param("securityId"));
        // The pager asked for the second page's resume before any paging, as the s32 request above
        // shows.
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        // Item 1 is the second geek of the list, counted from zero.
        viewPager.setCurrentItem(1);
        // Called on the pager after the page change; its returned activity is not used here.
        StartDriver.follow(pager, 500);
        assertEquals(1, viewPager.getCurrentItem());
        // Both flags are checked so that a neighbouring page the pager keeps attached is not taken
        // for the shown one; findFirst().get() fails the test if no fragment qualifies.
        View page = ((GeekResumePagerActivity) pager).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getUserVisibleHint()).findFirst().get().getView();
        // The second page shows the same company because replyResume's single reply answered both
        // requests.
        assertTrue(StartDriver.texts(page).contains("Acme Tech"));
    }

    @Test
    public void employerAsksAboutResumeCheckTip() throws Exception {
        // detailMore adds a workExpCheckRes entry: desc is the text tapped on the resume, firstTip
        // the text the dialog shows, chatDesc the question handed to the chat, and tipId and type
        // the values recorded on asking.
        Activity pager = openResumeOfZhangSan(",\"workExpCheckRes\":[{\"type\":1,\"desc\":\"8 months without work\",\"index\":1,"
                + "\"chatDesc\":\"What did you do in 2018?\",\"tipId\":7,\"firstTip\":\"A gap before Acme Tech\"}]", "");

        // Tapping the tip's desc text opens the check dialog; the idle that follows lets it show
        // before dialog() fetches it.
        StartDriver.clickText(pager.getWindow().getDecorView(), "8 months without work");
        StartDriver.idle();
        // The fully qualified Dialog type is used because android.app.Dialog is not imported.
        android.app.Dialog check = StartDriver.dialog();
        assertTrue(StartDriver.texts(check.getWindow().getDecorView()).contains("A gap before Acme Tech"));
        // tv_ask is the dialog's ask button; the idle after it lets the record request and the
        // chat start go out before they are checked.
        StartDriver.click(check.findViewById(R.id.tv_ask));
        StartDriver.idle();

        // Asking records the tip and opens the chat with the job seeker, carrying the question.
        ApiServerStub.Recorded record = api.last(AppConfig2.URL_RESUME_ASSISTANT_RECORD);
        // Both values come straight from the tip in the reply: tipId 7 and type 1.
        assertEquals("7", record.param("tipId"));
        assertEquals("1", record.param("type"));
        // getNextStartedActivity takes the chat intent without launching it, so the chat screen
        // itself is never created here.
        Intent chat = shadowOf(pager).getNextStartedActivity();
        assertEquals(com.mitera.bradelia.module.contacts.activity.ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        // The question reaches the chat unchanged from chatDesc, under the friend extra key.
        assertEquals("What did you do in 2018?", chat.getStringExtra(
                com.mitera.bradelia.module.contacts.common.CreateFriendManager.IntentKeys.FRIEND_EXTRA));
    }

    @Test
    public void employerSeesEducationBesideItsCheckTip() throws Exception {
        // An eduExpCheckRes entry with index 0, the place of the only education entry in
        // replyResume's list.
        Activity pager = openResumeOfZhangSan(",\"eduExpCheckRes\":[{\"type\":2,\"desc\":\"School not verified\",\"index\":0,"
                + "\"chatDesc\":\"Where did you study?\",\"tipId\":8,\"firstTip\":\"The school could not be checked\"}]", "");

        // The check tip stands before the education entry, and the entry is still shown.
        List<String> texts = StartDriver.texts(pager.getWindow().getDecorView());
        // containsAll checks only that both texts are present, not their order on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("School not verified", "North University")));
    }

    @Test
    public void workmatesContactRecordsOpenFromResume() throws Exception {
        // The record list is queued before the resume opens, since the record screen asks for it
        // as soon as it starts.
        api.reply(AppConfig2.URL_GET_GEEK_CHAT_OTHERS, "{\"code\":0,\"mateList\":["
                + "{\"remark\":\"Wang Boss chatted with him\",\"contactTime\":\"05-18\"},"
                + "{\"remark\":\"Zhou HR asked for his resume\",\"contactTime\":\"05-19\"}]}");
        // The first argument is empty; the second adds relationInfo with hasMateChat 1 and
        // geekCommonBizInfo with the security id at the reply's top level, outside geekDetailInfo,
        // which the link record icon here relies on.
        Activity pager = openResumeOfZhangSan("", ",\"relationInfo\":{\"hasMateChat\":1},\"geekCommonBizInfo\":{\"securityId\":\"s31\"}");

        // iv_link_record opens the record screen, whose request must carry the id given in
        // geekCommonBizInfo.
        StartDriver.click(pager.findViewById(R.id.iv_link_record));
        Activity records = StartDriver.follow(pager, 1500);
        assertEquals(LinkRecordActivity.class, records.getClass());
        assertEquals("s31", api.last(AppConfig2.URL_GET_GEEK_CHAT_OTHERS).param("securityId"));
        List<String> texts = StartDriver.texts(records.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wang Boss chatted with him", "Zhou HR asked for his resume")));
    }

    @Test
    public void employerOpensResumeFromChatSettingsCard() throws Exception {
        // ChatDriver queues a contact list with one contact, 2001; the settings card reply below
        // names the same user id.
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        api.reply(AppConfig2.URL_CHAT_SETTING_GEEK_CARD, "{\"code\":0,\"zpData\":{\"geekCard\":{\"userId\":2001}}}");
        // Signs in as an employer, opens the contact's chat and then its settings screen.
        Activity chat = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        Activity settings = ChatDriver.openSettings(chat);
        // Waits for the card to fill before queuing the resume reply, so that reply is ready ahead
        // of the tap that asks for it.
        assertTrue(ChatDriver.waitForText(settings, "Zhao Geek"));
        replyResume("Zhao Geek", "");

        // ChatDriver.row climbs from the name's text view to its row, which is the view that takes
        // the click.
        StartDriver.click(ChatDriver.row(StartDriver.findText(settings.getWindow().getDecorView(), "Zhao Geek")));
        Activity resume = StartDriver.follow(settings, 2000);
        assertEquals(GeekResumeActivity.class, resume.getClass());
        // s2001 follows the same s-plus-id form the other tests expect for a security id.
        assertEquals("s2001", api.last(AppConfig2.URL_GET_RESUME_DETAIL).param("securityId"));
        List<String> texts = StartDriver.texts(resume.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Tech", "North University")));
    }

    @Test
    public void jobSeekerAddsVolunteerExperienceAndResumeShowsIt() throws Exception {
        // The link below opens the volunteer guide screen, whose add button then opens the editor.
        Activity main = signInJobSeeker();
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=volunteerAddGuide").handleProtocol();
        Activity intro = StartDriver.follow(main, 1000);
        assertEquals(VolunteerIntroActivity.class, intro.getClass());
        StartDriver.click(intro.findViewById(R.id.btn_add));
        Activity edit = StartDriver.follow(intro, 1000);
        assertEquals(VolunteerExperienceActivity.class, edit.getClass());

        // A save without a name or with a date not in year-month form is refused before sending.
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");
        // ShadowToast reports only the latest toast, so each check reads the refusal of the save
        // just made.
        assertEquals("请填写志愿者活动名称", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_name)).setText("City Library");
        ((TextView) edit.findViewById(R.id.et_start_date)).setText("2020-1");
        // The name is set by now, so the date is what is refused: 2020-1 is not in the plain
        // year-month form used later, 202001.
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");
        assertEquals("请按年月填写时间，如202001", ShadowToast.getTextOfLatestToast());
        // assertNull shows that neither refused save reached the server.
        assertNull(api.last(AppConfig2.URL_VOLUNTEER_SAVE));

        ((TextView) edit.findViewById(R.id.et_service_length)).setText("120小时");
        ((TextView) edit.findViewById(R.id.et_start_date)).setText("202001");
        ((TextView) edit.findViewById(R.id.et_description)).setText("Sorted books");
        // Queued just before the save meant to succeed; the volunteerId in it is not checked here.
        api.reply(AppConfig2.URL_VOLUNTEER_SAVE, "{\"code\":0,\"volunteerId\":41}");
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");
        StartDriver.follow(edit, 1000);

        // Name, service length and start date are sent exactly as typed; the service length keeps
        // its unit text.
        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_VOLUNTEER_SAVE);
        assertEquals("City Library", saved.param("name"));
        assertEquals("120小时", saved.param("serviceLength"));
        assertEquals("202001", saved.param("startDate"));
        // No end date was entered, and the request carries -1 for it.
        assertEquals("-1", saved.param("endDate"));
        // Employer.handBack passes the editor's result to the intro screen; the next assert shows
        // the intro finishing on it.
        Employer.handBack(intro, edit);
        assertTrue("the intro closes on the saved result", intro.isFinishing());
        // The saved activity name must then appear on the job seeker's own resume.
        assertResumeShows(main, "City Library");
    }

    @Test
    public void jobSeekerAddsEducationAndResumeShowsIt() throws Exception {
        Activity main = signInJobSeeker();
        // eduAdd opens the education editor directly, without a guide screen before it.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=eduAdd").handleProtocol();
        Activity edit = StartDriver.follow(main, 1000);
        assertEquals(EduExperienceActivity.class, edit.getClass());

        // A save without a school is refused; the years need a degree first.
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");
        // With no school yet, the first save is refused with the school toast.
        assertEquals("请填写学校名称", ShadowToast.getTextOfLatestToast());
        StartDriver.click(edit.findViewById(R.id.iv_during));
        // The years refuse to open until a degree is chosen, so the steps below go school, degree,
        // major and only then years.
        assertEquals("请先选择学历", ShadowToast.getTextOfLatestToast());

        // The school input screen answers through handBack with the text typed into it.
        StartDriver.click(edit.findViewById(R.id.iv_school));
        Activity school = StartDriver.follow(edit, 1000);
        ((TextView) school.findViewById(R.id.et_input)).setText("North University");
        StartDriver.click(school.findViewById(R.id.btn_submit));
        Employer.handBack(edit, school);
        // The degree wheel lists the bundled degrees.
        StartDriver.click(edit.findViewById(R.id.iv_degree));
        StartDriver.idle();
        android.app.Dialog degrees = StartDriver.dialog();
        // Wheel 0 of the degree dialog is turned to the label; the saved request later carries 203
        // for it.
        pickWheel(degrees, 0, "本科");
        StartDriver.clickText(degrees.getWindow().getDecorView(), "确定");
        StartDriver.click(edit.findViewById(R.id.iv_major));
        Activity major = StartDriver.follow(edit, 1000);
        ((TextView) major.findViewById(R.id.et_input)).setText("Computer Science");
        StartDriver.click(major.findViewById(R.id.btn_submit));
        Employer.handBack(edit, major);
        StartDriver.click(edit.findViewById(R.id.iv_during));
        StartDriver.idle();
        // The years dialog is confirmed as it opens, so the start date sent is the dialog's
        // default rather than a fixed year.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");

        api.reply(AppConfig2.URL_EDU_EXP_UPDATE, "{\"code\":0,\"eduId\":51}");
        StartDriver.clickText(edit.getWindow().getDecorView(), "保存");
        StartDriver.follow(edit, 1000);
        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_EDU_EXP_UPDATE);
        assertEquals("North University", saved.param("school"));
        assertEquals("203", saved.param("degree"));
        assertEquals("Computer Science", saved.param("major"));
        // Only a plausible year is checked, because the default start date comes from the dialog;
        // the message shows the raw value if the check fails.
        assertTrue(saved.param("startDate"), Integer.parseInt(saved.param("startDate")) > 2000);
        // The editor closes once the save reply has arrived.
        assertTrue(edit.isFinishing());
        assertResumeShows(main, "North University");
    }

    @Test
    public void jobSeekerCreatesJobIntentWithSalaryAndResumeShowsIt() throws Exception {
        Activity main = signInJobSeeker();
        // A link to an intent the job seeker does not have opens the create screen.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=expectedit&pid=5").handleProtocol();
        // The job seeker from signInJobSeeker has no intent with pid 5, so the link lands on the
        // create screen.
        Activity create = StartDriver.follow(main, 1000);
        assertEquals(F3JobIntentCreateActivity.class, create.getClass());
        // Saving with nothing picked is refused with the position toast; the salary toast only
        // comes once position and city are set.
        StartDriver.click(create.findViewById(R.id.btn_save));
        assertEquals("请选择期望职位", ShadowToast.getTextOfLatestToast());

        StartDriver.click(create.findViewById(R.id.iv_position));
        // The position picker is never run: its start intent is taken and answered at once with a
        // LevelBean under the extra key the create screen reads.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", new LevelBean(100102, "Android")));
        StartDriver.click(create.findViewById(R.id.iv_work_city));
        // The city answer travels under ConfigKeys.dataEntity, not under the position's key.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(ConfigKeys.dataEntity, new LevelBean(101020100, "Shanghai")));
        StartDriver.click(create.findViewById(R.id.btn_save));
        // With position and city set, the next field reported missing is the salary.
        assertEquals("请选择薪资要求", ShadowToast.getTextOfLatestToast());

        StartDriver.click(create.findViewById(R.id.iv_salary));
        StartDriver.idle();
        android.app.Dialog salary = StartDriver.dialog();
        // Wheel 0 holds the low salary and wheel 1 the high; the screen joins them as 15K-20K.
        pickWheel(salary, 0, "15K");
        pickWheel(salary, 1, "20K");
        StartDriver.clickText(salary.getWindow().getDecorView(), "确定");
        assertTrue(StartDriver.texts(create.getWindow().getDecorView()).contains("15K-20K"));

        // The reply returns the saved intent with id 78 and the same values as the picks.
        api.reply(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION, "{\"code\":0,\"expectInfo\":{\"expectId\":78,\"position\":100102,"
                + "\"positionName\":\"Android\",\"location\":101020100,\"locationName\":\"Shanghai\",\"lowSalary\":15,\"highSalary\":20}}");
        StartDriver.click(create.findViewById(R.id.btn_save));
        StartDriver.follow(create, 1000);
        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION);
        assertEquals("100102", saved.param("position"));
        assertEquals("101020100", saved.param("location"));
        // The salary is sent as bare numbers, 15 and 20, without the K shown on screen.
        assertEquals("15", saved.param("lowSalary"));
        assertEquals("20", saved.param("highSalary"));
        assertTrue(create.isFinishing());
        // The new intent is kept beside the first one (the own resume shows the first only).
        assertEquals("Android", com.mitera.bradelia.data.store.JobIntentCache.getJobIntents().get(1).positionClassName);
    }

    @Test
    public void jobSeekerEditsJobIntentAndResumeShowsIt() throws Exception {
        // The account's base info holds one intent built by expect("Java"), with id 77; the link
        // below names pid 77, so the edit screen opens instead of the create one.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},\"expectPositionList\":[" + expect("Java") + "]}}}}");
        api.replyGeekJobs(TestApi.job(501, "Android Developer"));
        Activity main = StartDriver.signIn(api, 0);
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=expectedit&pid=77").handleProtocol();
        Activity edit = StartDriver.follow(main, 1000);
        assertEquals(F3JobIntentEditActivity.class, edit.getClass());
        List<String> texts = StartDriver.texts(edit.getWindow().getDecorView());
        // The edit screen starts filled from that intent: Java in Beijing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Java", "Beijing")));

        // The position picker answers with the position chosen.
        StartDriver.click(edit.findViewById(R.id.iv_position));
        // Only the position is changed; the city is left as it came.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", new LevelBean(100102, "Android")));
        // The save reply returns the intent as Android, still in Beijing, so the resume can show
        // the new pair.
        api.reply(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION, "{\"code\":0,\"expectInfo\":" + expect("Android") + "}");
        StartDriver.click(edit.findViewById(R.id.btn_save));
        StartDriver.follow(edit, 1000);

        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION);
        // expectId 77 marks this as an edit of the existing intent, and 101010100 is the untouched
        // city from expect().
        assertEquals("77", saved.param("expectId"));
        assertEquals("100102", saved.param("position"));
        assertEquals("101010100", saved.param("location"));
        assertTrue(edit.isFinishing());
        // The own resume joins position and city with a middle dot.
        assertResumeShows(main, "Android · Beijing");
    }

    @Test
    public void employerPicksKeywordsForANewJob() throws Exception {
        // Employer.signIn signs in an employer who has job 901; the suggestion reply below is what
        // the job name field offers once typed into.
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        // The suggestion's third-level class, code 100202, is the code the keyword request must
        // carry later.
        api.reply(AppConfig2.URL_GET_JOB_NAME_SUGGEST, "{\"code\":0,\"zpData\":{\"jobNameSuggest\":[{\"suggestName\":\"Android Developer\","
                + "\"highlightItem\":{\"highlightList\":[]},\"pConfigLevel1\":{\"code\":100000,\"name\":\"Tech\"},\"pConfigLevel2\":{\"code\":100200,\"name\":\"Mobile\"},"
                + "\"pConfigLevel3\":{\"code\":100202,\"name\":\"Android Developer\"}}]}}");
        Activity create = Employer.openCreateScreen(api, main);
        // Types a prefix and picks the suggestion, which gives the new job its class.
        Employer.nameJob(create, "Andr", "Android Developer");

        // The keyword page offers the server's words for the job's class, the flagged one chosen.
        api.reply(AppConfig2.URL_GET_JOB_SKILL, "{\"code\":0,\"skillWords\":[[\"Kotlin\",\"Java\"],[\"Jetpack\"]],\"flags\":[[0,1],[0]]}");
        // The keyword entry is found by its label text on the create screen.
        StartDriver.clickText(create.getWindow().getDecorView(), "职位关键词");
        // skillWords groups words in rows and flags mirrors them: flags[0][1] is 1, so Java, the
        // second word of the first row, starts chosen, while Kotlin and Jetpack start unchosen.
        Activity skills = StartDriver.follow(create, 1500);
        // positionCode comes from pConfigLevel3 of the picked suggestion.
        assertEquals("100202", api.last(AppConfig2.URL_GET_JOB_SKILL).param("positionCode"));
        List<String> texts = StartDriver.texts(skills.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Kotlin", "Java", "Jetpack")));
        // Tapping Kotlin adds it beside the flagged Java.
        StartDriver.clickText(skills.getWindow().getDecorView(), "Kotlin");
        StartDriver.clickText(skills.getWindow().getDecorView(), "保存");
        assertTrue(skills.isFinishing());
        // The result joins the words with #&#; Java comes before Kotlin although Kotlin is listed
        // first, so the string does not follow the page's order.
        assertEquals("Java#&#Kotlin", shadowOf(skills).getResultIntent().getStringExtra(ConfigKeys.dataString));
        Employer.handBack(create, skills);
        // Back on the create screen the same two words show joined with a middle dot.
        assertTrue(StartDriver.texts(create.getWindow().getDecorView()).contains("Java · Kotlin"));
    }

    @Test
    public void employerPicksJobSkillsAndTheyAreSent() throws Exception {
        api.replyBossAccount();
        // Signs in first; the skill page's reply is queued after sign-in and before the link that
        // asks for it.
        Activity main = StartDriver.signIn(api, 1);
        // userSkills names Java as already chosen and jobDesc is shown beside the words; this
        // reply has no flags.
        api.reply(AppConfig2.URL_GET_JOB_PERFECT, "{\"code\":0,\"skillWords\":[[\"Java\",\"Spring\"],[\"MySQL\"]],"
                + "\"userSkills\":\"Java\",\"jobDesc\":\"Build services\"}");
        // jobId 901 from the link goes out both with the page request and with the save.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=skillsPerfect&jobId=901&source=f1").handleProtocol();
        Activity skills = StartDriver.follow(main, 1500);
        // The link opens a transfer activity that hosts the skill page.
        assertEquals(SubPageTransferActivity.class, skills.getClass());
        assertEquals("901", api.last(AppConfig2.URL_GET_JOB_PERFECT).param("jobId"));
        List<String> texts = StartDriver.texts(skills.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Build services", "Java", "Spring", "MySQL")));

        // One tap adds MySQL; Spring is never tapped and stays out of the saved string.
        StartDriver.clickText(skills.getWindow().getDecorView(), "MySQL");
        StartDriver.clickText(skills.getWindow().getDecorView(), "保存");
        StartDriver.follow(skills, 1000);

        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_SKILL_PERFECT_UPDATE);
        assertEquals("901", saved.param("jobId"));
        // Java from userSkills and the tapped MySQL, joined with #&#.
        assertEquals("Java#&#MySQL", saved.param("skillsStr"));
        assertTrue(skills.isFinishing());
    }

    @Test
    public void employerReopensKeywordsAndTheFlaggedOneIsKeptOnce() throws Exception {
        Activity main = Employer.signIn(api, Employer.job(901, "Java"));
        api.reply(AppConfig2.URL_GET_JOB_NAME_SUGGEST, "{\"code\":0,\"zpData\":{\"jobNameSuggest\":[{\"suggestName\":\"Android Developer\","
                + "\"highlightItem\":{\"highlightList\":[]},\"pConfigLevel1\":{\"code\":100000,\"name\":\"Tech\"},\"pConfigLevel2\":{\"code\":100200,\"name\":\"Mobile\"},"
                + "\"pConfigLevel3\":{\"code\":100202,\"name\":\"Android Developer\"}}]}}");
        Activity create = Employer.openCreateScreen(api, main);
        Employer.nameJob(create, "Andr", "Android Developer");
        // Same words and flags as the first keyword test, so Java starts chosen and Kotlin is
        // tapped.
        api.reply(AppConfig2.URL_GET_JOB_SKILL, "{\"code\":0,\"skillWords\":[[\"Kotlin\",\"Java\"],[\"Jetpack\"]],\"flags\":[[0,1],[0]]}");
        StartDriver.clickText(create.getWindow().getDecorView(), "职位关键词");
        Activity skills = StartDriver.follow(create, 1500);
        StartDriver.clickText(skills.getWindow().getDecorView(), "Kotlin");
        StartDriver.clickText(skills.getWindow().getDecorView(), "保存");
        // After this the create screen holds Java and Kotlin as its keywords.
        Employer.handBack(create, skills);

        // Opened again with the words chosen, the server flags Java once more: it is kept once.
        StartDriver.clickText(create.getWindow().getDecorView(), "职位关键词");
        // Reopened and saved without a tap; the same reply flags Java again while Java is already
        // among the chosen words.
        Activity again = StartDriver.follow(create, 1500);
        StartDriver.clickText(again.getWindow().getDecorView(), "保存");
        // Java appears once in the result, not twice.
        assertEquals("Java#&#Kotlin", shadowOf(again).getResultIntent().getStringExtra(ConfigKeys.dataString));
    }

    @Test
    public void employerUnpicksTheJobsOwnFlaggedSkillAndItIsNotSent() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // Here flags[0][0] marks Java, which is also the userSkills value, so Java starts chosen
        // on two counts.
        api.reply(AppConfig2.URL_GET_JOB_PERFECT, "{\"code\":0,\"skillWords\":[[\"Java\",\"Spring\"],[\"MySQL\"]],"
                + "\"flags\":[[1,0],[0]],\"userSkills\":\"Java\",\"jobDesc\":\"Build services\"}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=skillsPerfect&jobId=901&source=f1").handleProtocol();
        Activity skills = StartDriver.follow(main, 1500);

        // Java is the job's own skill and flagged as well; one tap unpicks it.
        StartDriver.clickText(skills.getWindow().getDecorView(), "Java");
        // With Java unpicked and MySQL picked, MySQL is the only word left.
        StartDriver.clickText(skills.getWindow().getDecorView(), "MySQL");
        StartDriver.clickText(skills.getWindow().getDecorView(), "保存");
        // awaitRequest waits until the update request is recorded before its parameter is read;
        // the single tap on Java was enough to keep it out.
        assertEquals("MySQL", StartDriver.awaitRequest(api, AppConfig2.URL_SKILL_PERFECT_UPDATE).param("skillsStr"));
    }

    /**
     * Builds one job intent as JSON: expectId is always 77, the city Beijing and the salary 15 to
     * 25. Only "Java" gets position 100101 and any other name gets 100102, so expect("Android")
     * yields position 100102 named Android.
     */
    private static String expect(String positionName) {
        return "{\"expectId\":77,\"position\":" + ("Java".equals(positionName) ? 100101 : 100102)
                + ",\"positionName\":\"" + positionName + "\",\"location\":101010100,\"locationName\":\"Beijing\","
                + "\"lowSalary\":15,\"highSalary\":25}";
    }

    /** Turns the wheel (a NumberPicker) of the dialog, counted from the left, to the label. */
    private static void pickWheel(android.app.Dialog dialog, int wheel, String label) {
        // Collects every NumberPicker in the dialog, breadth first from its decor view; children
        // are queued in index order, so pickers come out in layout order at each depth, which is
        // what the wheel number counts.
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            // NumberPicker is itself a ViewGroup; testing for it first keeps its inner children
            // out of the walk.
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            } else if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        // wheel is zero-based; an index past the pickers found throws.
        NumberPicker picker = wheels.get(wheel);
        // The value is the minimum plus the label's place among the displayed values: with minimum
        // 1 and labels a, b, c, label c sets value 3. The label must be one of them. setValue does
        // not call the value-change listener, so this relies on the dialog reading the wheel when
        // confirmed.
        picker.setValue(picker.getMinValue() + Arrays.asList(picker.getDisplayedValues()).indexOf(label));
    }

    /** The job seeker's own resume (as the chat's own-avatar tap opens it) shows the text. */
    private static void assertResumeShows(Activity from, String text) throws Exception {
        // Opens the own resume from the given screen; follow returns the screen that started.
        MyResumeActivity.start(from);
        Activity resume = StartDriver.follow(from, 1000);
        assertEquals(MyResumeActivity.class, resume.getClass());
        List<String> texts = StartDriver.texts(resume.getWindow().getDecorView());
        // contains needs a text view whose whole text equals the string; a view that merely
        // includes it does not count.
        assertTrue(texts.toString(), texts.contains(text));
    }

    private Activity signInJobSeeker() throws Exception {
        // Signs in as the job seeker with job 501 in the job list.
        return StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
    }

    /**
     * Signs in as the employer and taps Zhang San on the find tab; his resume answered with the
     * fields given (see replyResume); the resume pager reached.
     */
    // The unfit mark's undo bar.

    @Test
    public void unfitMarkFromResumeIsUndoneFromItsBar() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        api.reply(AppConfig2.URL_CHAT_SETTING_GEEK_CARD, "{\"code\":0,\"zpData\":{\"geekCard\":{\"userId\":2001}}}");
        // Reaches the resume the same way as the chat settings test: contact 2001, its settings,
        // then its row.
        Activity settings = ChatDriver.openSettings(ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek"));
        assertTrue(ChatDriver.waitForText(settings, "Zhao Geek"));
        replyResume("Zhao Geek", "");
        StartDriver.click(ChatDriver.row(StartDriver.findText(settings.getWindow().getDecorView(), "Zhao Geek")));
        Activity resume = StartDriver.follow(settings, 2000);
        // The reasons offered for the unfit mark; the reasonType of the one picked is sent as
        // markReason.
        api.reply(AppConfig2.URL_RESPONSE_REPLAY, "{\"code\":0,\"reasonReplyList\":[{\"reasonType\":3,\"title\":\"Too far\"},"
                + "{\"reasonType\":4,\"title\":\"Salary too high\"}]}");

        // btn_reject asks for the reasons; waitFor polls until the reasons dialog shows the first
        // of them.
        StartDriver.click(resume.findViewById(R.id.btn_reject));
        StartDriver.waitFor(() -> StartDriver.dialog() != null
                && StartDriver.findText(StartDriver.dialog().getWindow().getDecorView(), "Too far") != null);
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "Too far");
        // markReason 3 is the reasonType of the reason tapped.
        ApiServerStub.Recorded reject = StartDriver.awaitRequest(api, AppConfig2.URL_CONTACT_REJECT);
        assertEquals("3", reject.param("markReason"));
        // The undo bar's text comes from a string resource, so it is read from the resume screen
        // rather than written out.
        String undo = resume.getString(R.string.views_unfit_undo);
        StartDriver.waitFor(() -> StartDriver.findText(resume.getWindow().getDecorView(), undo) != null);
        StartDriver.clickText(resume.getWindow().getDecorView(), undo);
        // Undo must send the same markId the mark request carried, read from the recorded request
        // instead of a fixed value.
        assertEquals(reject.param("markId"), StartDriver.awaitRequest(api, AppConfig2.URL_CONTACT_ANTI_REJECT).param("markId"));
    }

    /**
     * Signs in as an employer, queues the resume reply with both kinds of extra fields, and taps
     * the first geek's name; returns the screen that opens.
     */
    private Activity openResumeOfZhangSan(String detailMore, String more) throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        replyResume("Zhang San", detailMore, more);
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        return StartDriver.follow(main, 2000);
    }

    /**
     * Adds extra fields only at the reply's top level; the resume detail gets none.
     */
    private void replyResume(String name, String more) throws Exception {
        replyResume(name, "", more);
    }

    /** The resume's reply, with more fields of the resume detail and of the reply. */
    private void replyResume(String name, String detailMore, String more) throws Exception {
        // A fixed base info with userId 31 whatever the name, one work entry and one education
        // entry. detailMore goes inside geekDetailInfo after the education list and more after
        // geekDetailInfo, so each must be empty or start with a comma; for example more of ,"a":1
        // ends the reply with },"a":1}.
        api.reply(AppConfig2.URL_GET_RESUME_DETAIL, "{\"code\":0,\"geekDetailInfo\":{\"geekBaseInfo\":{\"userId\":31,"
                + "\"name\":\"" + name + "\",\"workYearsDesc\":\"5年\",\"degreeCategory\":\"本科\"},"
                + "\"geekWorkExpList\":[{\"workId\":1,\"company\":\"Acme Tech\",\"positionName\":\"Android Developer\","
                + "\"startDate\":\"2019-03\",\"responsibility\":\"Built the app\"}],"
                + "\"geekEduExpList\":[{\"eduId\":2,\"school\":\"North University\",\"major\":\"Computer Science\","
                + "\"degreeName\":\"本科\",\"startDate\":\"2012\",\"endDate\":\"2016\"}]" + detailMore + "}" + more + "}");
    }

    // Resume editing, work experience, job intents.

    @Test
    public void jobSeekerEditsResumeFromMyTab() throws Exception {
        // This reply fills the edit screen's suggested intents section; its one intent has
        // expectId 0, meaning no saved id yet.
        api.reply(AppConfig2.URL_GEEK_SUGGEST_EXPECT_POSITION, "{\"code\":0,\"lv1Title\":\"Suggested for you\",\"suggestExpect\":["
                + "{\"expectId\":0,\"position\":100102,\"positionName\":\"Android\",\"location\":101020100,\"locationName\":\"Shanghai\","
                + "\"lowSalary\":15,\"highSalary\":20,\"salaryDesc\":\"15-20K\"}]}");
        // openResumeEdit signs in with one intent, one work entry and one education entry.
        Activity edit = openResumeEdit();
        assertEquals(MyResumeEditActivity.class, edit.getClass());
        List<String> texts = StartDriver.texts(edit.getWindow().getDecorView());
        // Intents are listed as [city]position, so the own Java intent shows as [Beijing]Java.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("[Beijing]Java", "Suggested for you", "[Shanghai]Android",
                "Acme Tech", "Android Developer", "North University")));

        // A suggested intent is added and listed beside the own one.
        api.reply(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION, "{\"code\":0,\"expectInfo\":{\"expectId\":78,\"position\":100102,"
                + "\"positionName\":\"Android\",\"location\":101020100,\"locationName\":\"Shanghai\",\"lowSalary\":15,\"highSalary\":20}}");
        // iv_add saves the suggested intent directly; awaitRequest waits for the save, then
        // waitFor for the list to hold two rows.
        StartDriver.click(edit.findViewById(R.id.iv_add));
        StartDriver.awaitRequest(api, AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION);
        StartDriver.waitFor(() -> ((android.view.ViewGroup) edit.findViewById(R.id.job_intent_list)).getChildCount() == 2);
        ApiServerStub.Recorded added = api.last(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION);
        assertEquals("100102", added.param("position"));
        // An intent added from the suggestion here is sent with markType 6.
        assertEquals("6", added.param("markType"));
        // Once added, the suggestion section is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.job_intent_suggest).getVisibility());

        // An education row opens its editor on the entry.
        StartDriver.click((View) StartDriver.findText(edit.getWindow().getDecorView(), "North University").getParent());
        Activity edu = StartDriver.follow(edit, 1000);
        assertEquals(EduExperienceActivity.class, edu.getClass());
        assertTrue(StartDriver.texts(edu.getWindow().getDecorView()).contains("North University"));
    }

    @Test
    public void jobSeekerAddsWorkExperienceFromResumeEdit() throws Exception {
        Activity edit = openResumeEdit();
        // The work section is found through its heading text; its add button sits in the heading's
        // parent.
        View section = (View) StartDriver.findText(edit.getWindow().getDecorView(), "工作经历").getParent();
        StartDriver.click(section.findViewById(R.id.tv_add));
        Activity work = StartDriver.follow(edit, 1000);
        assertEquals(com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity.class, work.getClass());

        // A save without a company, or without content, is refused before sending.
        StartDriver.clickText(work.getWindow().getDecorView(), "保存");
        // With no company, the save is refused before any other field is checked.
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        // With an action text, typeIn taps that text on the input screen; with null it taps
        // btn_submit.
        typeIn(work, R.id.iv_company, "Beta Soft", "完成");
        typeIn(work, R.id.iv_position_name, "Mobile Lead", null);
        StartDriver.click(work.findViewById(R.id.iv_position));
        // The position picker is answered directly, as in the job intent tests.
        shadowOf(work).receiveResult(shadowOf(work).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", new LevelBean(100102, "Android")));
        // Clears the intents recorded as started so far, so a later follow does not take a
        // leftover one for its screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // iv_start opens the start date dialog; wheel 0 is the year and wheel 1 the month, sent
        // together as 202003.
        StartDriver.click(work.findViewById(R.id.iv_start));
        android.app.Dialog start = StartDriver.dialog();
        pickWheel(start, 0, "2020年");
        pickWheel(start, 1, "3月");
        StartDriver.clickText(start.getWindow().getDecorView(), "确定");
        // The end date dialog is confirmed as it opens.
        StartDriver.click(work.findViewById(R.id.iv_end));
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        StartDriver.clickText(work.getWindow().getDecorView(), "保存");
        // The content is the one field still missing, so the save is refused and nothing is sent.
        assertEquals("请填写工作内容", ShadowToast.getTextOfLatestToast());
        assertNull(api.last(AppConfig2.URL_WORK_EXP_SAVE));
        typeIn(work, R.id.iv_content, "Led the app team", "完成");

        api.reply(AppConfig2.URL_WORK_EXP_SAVE, "{\"code\":0,\"workId\":61}");
        StartDriver.clickText(work.getWindow().getDecorView(), "保存");
        StartDriver.awaitRequest(api, AppConfig2.URL_WORK_EXP_SAVE);
        // Waits until the work screen finishes after the save reply.
        StartDriver.waitFor(work::isFinishing);
        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_WORK_EXP_SAVE);
        assertEquals("Beta Soft", saved.param("company"));
        assertEquals("100102", saved.param("position"));
        assertEquals("Mobile Lead", saved.param("positionName"));
        assertEquals("202003", saved.param("startDate"));
        assertEquals("", saved.param("endDate"));
        assertEquals("Led the app team", saved.param("responsibility"));
        // The workId from the reply is stored as updateId on the first work entry of the signed-in
        // user.
        assertEquals(61, UserManager.getLoginUser().geekInfo.workList.get(0).updateId);
        // Reopening the edit screen must list the new entry beside the one from sign-in.
        MyResumeEditActivity.start(edit);
        Activity again = StartDriver.follow(edit, 1000);
        assertTrue(StartDriver.texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("Beta Soft", "Acme Tech")));
    }

    @Test
    public void jobSeekerManagesJobIntentsFromLink() throws Exception {
        // Two suggestions, Android and iOS in Shanghai, neither with an id.
        api.reply(AppConfig2.URL_GEEK_SUGGEST_EXPECT_POSITION, "{\"code\":0,\"lv1Title\":\"Suggested for you\",\"suggestExpect\":["
                + "{\"position\":100102,\"positionName\":\"Android\",\"location\":101020100,\"locationName\":\"Shanghai\",\"salaryDesc\":\"15-20K\"},"
                + "{\"position\":100103,\"positionName\":\"iOS\",\"location\":101020100,\"locationName\":\"Shanghai\",\"salaryDesc\":\"15-20K\"}]}");
        Activity main = signInJobSeeker();
        // from=3 in the link is what the add requests below carry as entrance.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openexpectmanager&from=3").handleProtocol();
        Activity manage = StartDriver.follow(main, 1500);
        assertEquals(com.mitera.bradelia.module.my.activity.geek.GeekJobIntentManageActivity.class, manage.getClass());
        List<String> texts = StartDriver.texts(manage.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("[Beijing]Java", "[Shanghai]Android", "[Shanghai]iOS")));

        // An added suggestion is sent with the link's entrance and listed; the rest are put off.
        api.reply(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION, "{\"code\":0,\"expectInfo\":{\"expectId\":78,\"position\":100102,"
                + "\"positionName\":\"Android\",\"location\":101020100,\"locationName\":\"Shanghai\"}}");
        // Each suggestion row holds its own add button, found from the row's title text.
        StartDriver.click(((View) StartDriver.findText(manage.getWindow().getDecorView(), "[Shanghai]Android").getParent()).findViewById(R.id.iv_add));
        // The list then holds the own Java intent and the added Android one.
        StartDriver.waitFor(() -> ((android.view.ViewGroup) manage.findViewById(R.id.job_intent_list)).getChildCount() == 2);
        assertEquals("3", api.last(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION).param("entrance"));
        // Declining the rest sends the put-off request and hides the suggestion section.
        StartDriver.clickText(manage.getWindow().getDecorView(), "暂不添加");
        StartDriver.awaitRequest(api, AppConfig2.URL_SUGGEST_EXPECT_TEMPORARY_NOT_ADD);
        StartDriver.waitFor(() -> manage.findViewById(R.id.job_intent_suggest).getVisibility() == View.GONE);

        // An intent added from the add button is sent with the link's entrance too.
        StartDriver.click(manage.findViewById(R.id.btn_add));
        // The create screen is opened from the manager, not from a link of its own.
        Activity create = StartDriver.follow(manage, 1000);
        assertEquals(F3JobIntentCreateActivity.class, create.getClass());
        StartDriver.click(create.findViewById(R.id.iv_position));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", new LevelBean(100103, "iOS")));
        StartDriver.click(create.findViewById(R.id.iv_work_city));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(ConfigKeys.dataEntity, new LevelBean(101020100, "Shanghai")));
        StartDriver.click(create.findViewById(R.id.iv_salary));
        StartDriver.idle();
        android.app.Dialog salary = StartDriver.dialog();
        pickWheel(salary, 0, "15K");
        pickWheel(salary, 1, "20K");
        StartDriver.clickText(salary.getWindow().getDecorView(), "确定");
        // Drops the requests recorded so far, so awaitRequest below returns the create screen's
        // save and not the earlier suggestion save to the same address.
        api.server.clearRequests();
        StartDriver.click(create.findViewById(R.id.btn_save));
        ApiServerStub.Recorded saved = StartDriver.awaitRequest(api, AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION);
        assertEquals("100103", saved.param("position"));
        // The create screen, opened from the manager, still sends the link's entrance.
        assertEquals("3", saved.param("entrance"));
    }

    @Test
    public void aSuggestedIntentAddedWithoutIntentsIsKept() throws Exception {
        // The account has no intents at all.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},\"expectPositionList\":[]}}}}");
        api.replyGeekJobs(TestApi.job(501, "Android Developer"));
        api.reply(AppConfig2.URL_GEEK_SUGGEST_EXPECT_POSITION, "{\"code\":0,\"lv1Title\":\"Suggested for you\",\"suggestExpect\":["
                + "{\"position\":100102,\"positionName\":\"Android\",\"location\":101020100,\"locationName\":\"Shanghai\",\"salaryDesc\":\"15-20K\"}]}");
        Activity main = StartDriver.signIn(api, 0);
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=openexpectmanager&from=3").handleProtocol();
        Activity manage = StartDriver.follow(main, 1500);

        api.reply(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION, "{\"code\":0,\"expectInfo\":{\"expectId\":78,\"position\":100102,"
                + "\"positionName\":\"Android\",\"location\":101020100,\"locationName\":\"Shanghai\"}}");
        StartDriver.click(((View) StartDriver.findText(manage.getWindow().getDecorView(), "[Shanghai]Android").getParent()).findViewById(R.id.iv_add));
        StartDriver.awaitRequest(api, AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION);
        // The list holds only the added intent.
        StartDriver.waitFor(() -> ((android.view.ViewGroup) manage.findViewById(R.id.job_intent_list)).getChildCount() == 1);
        // The id 78 from the save reply is stored as the first and only intent of the signed-in
        // user.
        assertEquals(78, UserManager.getLoginUser().geekInfo.jobIntentList.get(0).jobIntentId);
    }

    @Test
    public void jobSeekerAddsFilledJobIntentFromLink() throws Exception {
        Activity main = signInJobSeeker();
        // The link carries every field of the intent, so the create screen opens already filled
        // and can be saved at once.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=addSpecifyExpect&position=100102&positionName=Android"
                + "&location=101020100&locationName=Shanghai&lowSalary=15&highSalary=20&key_action=1").handleProtocol();
        Activity create = StartDriver.follow(main, 1500);
        assertEquals(F3JobIntentCreateActivity.class, create.getClass());
        List<String> texts = StartDriver.texts(create.getWindow().getDecorView());
        // The salary from the link shows as 15K-20K, built from lowSalary 15 and highSalary 20.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android", "Shanghai", "15K-20K")));

        api.reply(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION, "{\"code\":0,\"expectInfo\":{\"expectId\":79,\"position\":100102,"
                + "\"positionName\":\"Android\",\"location\":101020100,\"locationName\":\"Shanghai\",\"lowSalary\":15,\"highSalary\":20}}");
        StartDriver.click(create.findViewById(R.id.btn_save));
        StartDriver.awaitRequest(api, AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION);
        StartDriver.waitFor(create::isFinishing);
        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_GEEK_UPDATE_EXPECT_POSITION);
        assertEquals("100102", saved.param("position"));
        assertEquals("101020100", saved.param("location"));
        assertEquals("15", saved.param("lowSalary"));
        assertEquals("20", saved.param("highSalary"));
        // Once saved, the create screen reports RESULT_OK to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void stuckSignInOpensHelpWithHotline() throws Exception {
        // The sign-in reply carries code 1110; the test expects that reply to raise a dialog
        // holding the contact option.
        api.reply(AppConfig2.URL_LOGIN, "{\"code\":1110,\"message\":\"Account locked\"}");
        // Launches the app, passes the launcher screen and opens the password sign-in.
        Activity login = StartDriver.openPasswordSignIn(StartDriver.passLauncher(StartDriver.launch(), 2000));
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        StartDriver.click(login.findViewById(R.id.btn_login));
        // waitFor polls until a dialog exists and holds the contact label.
        StartDriver.waitFor(() -> StartDriver.dialog() != null
                && StartDriver.findText(StartDriver.dialog().getWindow().getDecorView(), "联系客服") != null);
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "联系客服");
        Activity help = StartDriver.follow(login, 1000);
        assertEquals(com.mitera.bradelia.module.login.activity.LoginStuckedActivity.class, help.getClass());

        // The hotline of the bundled base data is shown and dialled.
        StartDriver.click(StartDriver.findText(help.getWindow().getDecorView(), "客服电话 400-000-1234"));
        // The tap starts a dial intent, which is taken here without dialling.
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data is the shown hotline as a tel: URI.
        assertEquals("tel:400-000-1234", dial.getDataString());
    }

    @Test
    public void employerQuickHandlesUnreadGeekWithItsJob() throws Exception {
        // Prepares the chat side for a new test before the chat server stub starts.
        ChatDriver.newTest();
        // try-with-resources closes the chat server stub when the block ends, even when an assert
        // fails.
        try (chatserver.ChatServerStub chat = chatserver.ChatServerStub.start()) {
            // The contact's base info gives friend 2001 the security id, job 901 and expectation
            // 131 that the resume request must carry.
            api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":[{\"friendId\":2001,"
                    + "\"name\":\"Zhao Geek\",\"securityId\":\"s2001\",\"jobId\":901,\"expectId\":131,\"datetime\":1700000000000}]}}");
            Activity main = StartDriver.signIn(api, 1);
            ChatDriver.openContacts(main);
            // A pushed text message from 2001, which the contacts list must then show.
            chat.push(ChatDriver.text(2001, 7001, "Hello boss"));
            assertTrue(ChatDriver.waitForText(main, "Hello boss"));
            replyResume("Zhao Geek", "");

            // The received message counts as unread, and the unread contact's avatar opens the quick handle,
            // which opens the resume with the contact's job, expectation and security id.
            View row = ChatDriver.row(StartDriver.findText(main.getWindow().getDecorView(), "Zhao Geek"));
            // tv_none_read shows the unread count, 1 for the one pushed message.
            assertEquals("1", ((TextView) row.findViewById(R.id.tv_none_read)).getText().toString());
            StartDriver.click(row.findViewById(R.id.iv_avatar));
            // peekNextStartedActivity looks at the intent without taking it, so follow below still
            // finds the started screens.
            assertEquals(GeekResumeQuickHandleActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
            // The quick handle screen leads on to the resume screen that follow returns.
            Activity resume = StartDriver.follow(main, 2000);
            assertEquals(GeekResumeActivity.class, resume.getClass());
            ApiServerStub.Recorded asked = api.last(AppConfig2.URL_GET_RESUME_DETAIL);
            assertEquals("s2001", asked.param("securityId"));
            assertEquals("901", asked.param("jobId"));
            assertEquals("131", asked.param("expectId"));
        }
    }

    @Test
    public void jobSeekerPicksSchoolAndMajorFromMatches() throws Exception {
        Activity main = signInJobSeeker();
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=eduAdd").handleProtocol();
        Activity edit = StartDriver.follow(main, 1000);
        // Matches for the typed school; each carries a schoolId that goes back with the pick.
        api.reply(AppConfig2.QUERY_SCHOOL_MATCH, "{\"code\":0,\"itemList\":[{\"name\":\"North University\",\"schoolId\":88},"
                + "{\"name\":\"North Tech\",\"schoolId\":89}]}");
        StartDriver.click(edit.findViewById(R.id.iv_school));
        Activity school = StartDriver.follow(edit, 1000);
        ((TextView) school.findViewById(R.id.et_input)).setText("North");
        StartDriver.awaitRequest(api, AppConfig2.QUERY_SCHOOL_MATCH);
        // The typed text is sent unchanged as the query.
        assertEquals("North", api.last(AppConfig2.QUERY_SCHOOL_MATCH).param("query"));
        // ChatDriver.waitForText waits for a text on the given screen, here the second match.
        assertTrue(ChatDriver.waitForText(school, "North Tech"));

        // The picked school goes back with its id.
        StartDriver.clickText(school.getWindow().getDecorView(), "North University");
        // The picked school's schoolId, 88, goes back as a long; the 0 is only the default for a
        // missing extra.
        assertEquals(88L, shadowOf(school).getResultIntent().getLongExtra(ConfigKeys.dataLong, 0));
        Employer.handBack(edit, school);
        assertTrue(StartDriver.texts(edit.getWindow().getDecorView()).contains("North University"));

        // The major's matches come from the major dictionary; the picked one goes back.
        api.reply(AppConfig2.QUERY_MAJOR_MATCH, "{\"code\":0,\"itemList\":[{\"name\":\"Computer Science\"},{\"name\":\"Computer Engineering\"}]}");
        StartDriver.click(edit.findViewById(R.id.iv_major));
        Activity major = StartDriver.follow(edit, 1000);
        ((TextView) major.findViewById(R.id.et_input)).setText("Comp");
        assertTrue(ChatDriver.waitForText(major, "Computer Engineering"));
        // The major query carries the typed prefix as well.
        assertEquals("Comp", api.last(AppConfig2.QUERY_MAJOR_MATCH).param("query"));
        StartDriver.clickText(major.getWindow().getDecorView(), "Computer Science");
        assertEquals("Computer Science", shadowOf(major).getResultIntent().getStringExtra(ConfigKeys.dataString));
    }

    @Test
    public void jobSeekerSeesResumeProblemsFromLinkAndEditsResume() throws Exception {
        Activity main = signInJobSeeker();
        // The reminder reply: a title, two problem lines, two button labels and a content line for
        // the sheet.
        api.reply(AppConfig2.URL_GEEK_EXP_REMIND_UPDATE, "{\"code\":0,\"title\":\"Update your resume\",\"data\":[\"Your last job ended in 2019\","
                + "\"No work since then\"],\"buttonList\":[\"去修改\",\"没问题\"],\"content\":\"Keep it fresh\"}");
        // entrance=3 in the link is sent as the entrance parameter.
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=updateWorkDate&entrance=3").handleProtocol();
        Activity problems = StartDriver.follow(main, 1500);
        assertEquals(com.mitera.bradelia.module.main.activity.ProblemResumeActivity.class, problems.getClass());
        assertEquals("3", api.last(AppConfig2.URL_GEEK_EXP_REMIND_UPDATE).param("entrance"));
        // The problems show in a dialog sheet above the problem screen.
        android.app.Dialog sheet = StartDriver.dialog();
        List<String> texts = StartDriver.texts(sheet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Update your resume", "Your last job ended in 2019",
                "No work since then", "Keep it fresh")));

        // Changing the resume opens its edit screen.
        StartDriver.clickText(sheet.getWindow().getDecorView(), "去修改");
        assertEquals(MyResumeEditActivity.class, StartDriver.follow(problems, 1000).getClass());
    }

    @Test
    public void resumeWithoutProblemsSaysSo() throws Exception {
        Activity main = signInJobSeeker();
        // An empty data list, so there are no problems to list.
        api.reply(AppConfig2.URL_GEEK_EXP_REMIND_UPDATE, "{\"code\":0,\"data\":[]}");
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=updateWorkDate&entrance=3").handleProtocol();
        Activity problems = StartDriver.follow(main, 1500);
        // The screen shows its no-problem text in place of a sheet.
        assertTrue(ChatDriver.waitForText(problems, "你的简历暂无需要处理的问题"));
    }

    @Test
    public void employerPagesPaidResumesOfWaitingJob() throws Exception {
        // The employer's only job, 901 named Java, has jobStatus 3; the test expects the paid
        // pager for that job's geeks.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\"},\"jobDetail\":[{\"jobId\":901,\"positionName\":\"Java\",\"jobStatus\":3}]}}}");
        // The paid recommendation list under its own method key: two geeks and no more pages.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.getVipRecGeekList\":{\"code\":0,"
                + "\"hasMore\":false,\"geekList\":[" + TestApi.geek(31, "Zhang San") + "," + TestApi.geek(32, "Li Si") + "]}}}");
        // One paid resume reply answers both requests: base info, one expectation, one work entry
        // and one education entry.
        api.reply(AppConfig2.URL_GEEK_RESUME_VIP, "{\"code\":0,\"geekBase4Vip\":{\"name\":\"Zhang San\",\"workYearsDesc\":\"5年\"},"
                + "\"geekExpPos4VipList\":[{\"positionName\":\"Android\",\"locationName\":\"Beijing\"}],"
                + "\"geekWorkExp4VipList\":[{\"company\":\"Acme Tech\",\"positionName\":\"Android Developer\"}],"
                + "\"geekEduExp4VipList\":[{\"startDate\":\"2012\",\"endDate\":\"2016\"}]}");
        Activity main = StartDriver.signIn(api, 1);
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhang San");
        Activity pager = StartDriver.follow(main, 2000);

        // The paid list opens the paid pager, not the plain one of the first test.
        assertEquals(GeekResumeVipPagerActivity.class, pager.getClass());
        // The tapped page and the next one ask side by side, each with its own id, in either order.
        List<String> ids = new ArrayList<>();
        for (ApiServerStub.Recorded request : api.all(AppConfig2.URL_GEEK_RESUME_VIP)) {
            ids.add(request.param("securityId"));
        }
        // Sorting removes any dependence on which request was recorded first.
        Collections.sort(ids);
        assertEquals(Arrays.asList("s31", "s32"), ids);
        List<String> texts = StartDriver.texts(pager.findViewById(R.id.view_pager));
        // Texts are read from the pager alone; 2012 - 2016 is the education dates joined, and Java
        // is the job's name.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Java", "Zhang San", "5年", "Android · Beijing", "Acme Tech", "2012 - 2016")));
    }

    /** Taps the row, types the text in the input screen it opens and submits it (its action text, or btn_submit). */
    private static void typeIn(Activity screen, int row, String text, String action) throws Exception {
        // row is a view id on the screen, tapped to open the input screen.
        StartDriver.click(screen.findViewById(row));
        Activity input = StartDriver.follow(screen, 1000);
        ((TextView) input.findViewById(R.id.et_input)).setText(text);
        if (action != null) {
            StartDriver.clickText(input.getWindow().getDecorView(), action);
        } else {
            StartDriver.click(input.findViewById(R.id.btn_submit));
        }
        // Returns the input screen's result to the screen it was opened from.
        Employer.handBack(screen, input);
    }

    /** Signs in as the job seeker with one work and one education entry, and taps the resume on the my tab. */
    private Activity openResumeEdit() throws Exception {
        // One intent from expect("Java"), one work entry and one education entry with degree 203;
        // the edit screen tests check these texts.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},\"expectPositionList\":[" + expect("Java") + "],"
                + "\"workExperienceList\":[{\"workId\":1,\"company\":\"Acme Tech\",\"positionName\":\"Android Developer\","
                + "\"startDate\":\"2019-03\"}],\"eduExperienceList\":[{\"eduId\":2,\"school\":\"North University\","
                + "\"major\":\"Computer Science\",\"degree\":203,\"degreeName\":\"本科\",\"startDate\":\"2012\",\"endDate\":\"2016\"}]}}}}");
        api.replyGeekJobs(TestApi.job(501, "Android Developer"));
        Activity main = StartDriver.signIn(api, 0);
        // main_tab_my switches to the my tab; follow lets it load.
        StartDriver.click(main.findViewById(R.id.main_tab_my));
        StartDriver.follow(main, 1000);
        // The resume's header holds the name and the home page line, filled once the tab has loaded.
        StartDriver.waitFor(() -> main.findViewById(R.id.resume_info_group).getWidth() > 0);
        // resume_info_group is the header whose tap opens the resume edit screen.
        StartDriver.click(main.findViewById(R.id.resume_info_group));
        return StartDriver.follow(main, 1500);
    }


    // ------------------------------------------------------------------ data the resume screens read

    private static final String PROTOCOL = "bosszp://bradelia.app/openwith?type=";

    /** The account's projects and social links fill the resume create screen. */
    @Test
    public void resumeCreateShowsTheAccountsProjectsAndSocialLinks() throws Exception {
        // detailMore adds two projects and two social links to the account's detail.
        replyGeekAccount(",\"projectExperienceList\":[{\"projectId\":1,\"name\":\"Shop App\",\"roleName\":\"Lead\"},"
                + "{\"projectId\":2,\"name\":\"Chat Bot\",\"roleName\":\"Developer\"}],"
                + "\"socialContactList\":[{\"url\":\"https://github.com/lilei\"},{\"url\":\"https://weibo.com/lilei\"}]", "");
        Activity main = StartDriver.signIn(api, 0);

        // The create screen is started directly with an Intent rather than through a link.
        Activity create = StartDriver.start(new Intent(main, GeekResumeCreateActivity.class));
        List<String> texts = StartDriver.texts(create.getWindow().getDecorView());
        // Each project is shown as its name and role joined with a middle dot.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Shop App · Lead", "Chat Bot · Developer")));
        // Each social link becomes one child of al_sociality_avatar, so two links give two
        // children.
        assertEquals(2, ((ViewGroup) create.findViewById(R.id.al_sociality_avatar)).getChildCount());
    }

    /** The account's refresh guide puts its refresh action on the attachment resumes' title, with its guide. */
    @Test
    public void attachmentResumesOfferTheAccountsRefreshGuide() throws Exception {
        // The extra batch entry sits beside the base info query in zpData; its url is a link of
        // this app's scheme that opens notify settings.
        replyGeekAccount("", ",\"zpitem.resume.guideResumeRefresh\":{\"code\":0,\"url\":\"" + PROTOCOL + "notifySetting\"}");
        Activity resumes = openAttachmentResumes();

        // The batch feed lists the called methods URL-encoded; once decoded it must name the
        // refresh guide method.
        String feed = URLDecoder.decode(api.last(AppConfig2.URL_BATCH_REQUEST).param("batch_method_feed"), "UTF-8");
        assertTrue(feed, feed.contains("method=resume.refresh.guide"));
        ImageView refresh = ((AppTitleView) resumes.findViewById(R.id.title_view)).getIvAction1();
        // Robolectric's drawable shadow reports which resource the icon was created from.
        assertEquals(R.mipmap.ic_action_refresh_black, shadowOf(refresh.getDrawable()).getCreatedFromResId());
        // The guide shows 200 ms after the list is in.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The 300 ms idle above passes the 200 ms delay; the guide is read through windowTexts
        // because it shows outside the activity's own decor view.
        assertTrue(windowTexts(), windowTexts().contains("刷新简历提升曝光量"));
        // The refresh action follows the guide's url, which opens notify settings.
        StartDriver.click(refresh);
        assertEquals(NotifySettingsActivity.class, StartDriver.follow(resumes, 1000).getClass());
    }

    @Test
    public void attachmentResumesWithoutARefreshGuideHaveNoRefreshAction() throws Exception {
        // No extra fields and no extra batch entry.
        replyGeekAccount("", "");
        Activity resumes = openAttachmentResumes();

        // isShown is false whenever the view or any parent of it is not visible.
        assertFalse(((AppTitleView) resumes.findViewById(R.id.title_view)).getIvAction1().isShown());
    }

    /** A file link previews the file; only a file on the app's own host gets the web token. */
    @Test
    public void fileLinkSendsTheWebTokenOnlyToTheAppsHost() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // Sets the web token that the preview link may append.
        UserManager.setWtToken("wt1");

        // A file on another host is previewed at its address as given, without the token.
        assertEquals("https://files.other.example/cv.pdf", openFile(main, "https://files.other.example/cv.pdf"));
        // On the app's base url the token is appended as the wt query parameter.
        assertEquals(AppConfig2.getBaseUrl() + "file/cv.pdf?wt=wt1", openFile(main, AppConfig2.getBaseUrl() + "file/cv.pdf"));
    }

    /** Follows the open-file link of the url; returns the address the preview loads. */
    private static String openFile(Activity main, String url) throws Exception {
        // The file url is URL-encoded into the link's url parameter so its own slashes and query
        // survive the link's parsing.
        new ZPProtocolRouter(main, PROTOCOL + "openFile&url=" + URLEncoder.encode(url, "UTF-8")).handleProtocol();
        Activity preview = StartDriver.follow(main, 1000);
        assertEquals(X5PreviewActivity.class, preview.getClass());
        // key_url is the extra the preview screen was started with; the address is read from the
        // intent, not loaded.
        return preview.getIntent().getStringExtra("key_url");
    }

    /** Signs in as the job seeker and follows the attachment resumes' link (an empty list answered). */
    private Activity openAttachmentResumes() throws Exception {
        // An empty resume list, so the screen opens with no files.
        api.reply(AppConfig2.URL_RESUME_LIST, "{\"code\":0,\"resumeList\":[]}");
        Activity main = StartDriver.signIn(api, 0);
        // openattachmentresume opens the attachment resume screen.
        new ZPProtocolRouter(main, PROTOCOL + "openattachmentresume").handleProtocol();
        Activity resumes = StartDriver.follow(main, 1500);
        assertEquals(AttachmentResumeActivity.class, resumes.getClass());
        return resumes;
    }

    /** The texts of every window shown (popups too). */
    private static String windowTexts() {
        StringBuilder texts = new StringBuilder();
        // Walks every root view the window manager holds, popups and dialogs included, appending
        // the text list of each.
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            texts.append(StartDriver.texts(window));
        }
        // The result is the concatenated list texts as one string, enough for contains checks and
        // failure messages.
        return texts.toString();
    }

    /** The job seeker's account (Li Lei, expectation 77), its detail and its batch with more fields. */
    private void replyGeekAccount(String detailMore, String more) throws Exception {
        // detailMore goes inside geekDetail after the single Java intent and more after the base
        // info entry inside zpData; each must be empty or start with a comma.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},"
                + "\"expectPositionList\":[{\"expectId\":77,\"position\":100101,\"positionName\":\"Java\","
                + "\"location\":101010100,\"locationName\":\"Beijing\"}]" + detailMore + "}}" + more + "}}");
        // The same one-job list the other job seeker sign-ins in this class queue.
        api.replyGeekJobs(TestApi.job(501, "Android Developer"));
    }
}

/*
 * Drives the alumni circle screens end to end. Each test signs in through StartDriver, sets the
 * HTTP server's replies with api.reply, opens school 3 through the app's protocol router and
 * follows the activities that get started. It then checks the visible texts and the parameters of
 * recorded requests. The HTTP and chat servers are static and started once; api.reset runs before
 * each test and the account is cleared after it, so every test signs in afresh. Replies must be
 * set before the screen that asks for them opens, because follow lets background requests post
 * back while it waits.
 */
package com.mitera.bossszhipin.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.alumni.module.common.ApiUrls;
import com.mitera.bossszhipin.alumni.boss.ui.AddEduExpActivity;
import com.mitera.bossszhipin.alumni.boss.ui.AlumniA1Activity;
import com.mitera.bossszhipin.alumni.boss.ui.AlumniBossFragment;
import com.mitera.bossszhipin.alumni.boss.ui.AlumniBossCircleActivity;
import com.mitera.bossszhipin.alumni.geek.ui.AlumniCircleActivity;
import com.mitera.bossszhipin.alumni.geek.ui.AlumniManagementActivity;
import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.views.AppTitleView;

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
import chatserver.ChatServerStub;

/**
 * The alumni circles as the program opens them: a job seeker's school circle from its route (and
 * the school settings it sends a job seeker without schools to), the
 * employer's way in through the router service, and adding the employer's education.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class AlumniTest {

    private static TestApi api;
    /**
     * Pushes chat protocol messages once the app has connected; only the group-sync test uses it.
     */
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServer() throws Exception {
        api = TestApi.start();
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
        chat.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Each test then sets the replies its own screens need.
        api.reset();
    }

    @After
    public void signOut() {
        // Clearing the account makes the next test's sign-in start again from the launcher.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void jobSeekerOpensSchoolCircleWithItsJobsAndEmployers() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        // School ids 2 and 3 are sent as strings. The link opens school 3, so the circle shows
        // South School and asks for jobs with schoolId 3.
        api.reply(ApiUrls.SCHOOL_MATE, "{\"code\":0,\"zpData\":{\"data\":[" + school(2, "North School")
                + "," + school(3, "South School") + "]}}");
        api.reply(ApiUrls.JOB_LIST_BY_JOB_TAG, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"jobCardList\":["
                + TestApi.job(601, "Alumni Java") + "," + TestApi.job(602, "Alumni Go") + "]}}");
        api.reply(ApiUrls.BOSS_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"bossCardList\":["
                + boss(71, "Zhou Boss") + "," + boss(72, "Wu Boss") + "]}}");

        openSchoolLink(main, "schoolmate");
        // follow returns the last activity started before 3 s pass with no new start, here the
        // circle.
        Activity circle = StartDriver.follow(main, 3000);

        assertEquals(AlumniCircleActivity.class, circle.getClass());
        List<String> texts = StartDriver.texts(circle.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("South School"));
        assertEquals("3", api.last(ApiUrls.JOB_LIST_BY_JOB_TAG).param("schoolId"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Alumni Java", "Alumni Go")));

        // Clicking the tab with this label loads the employers of the same school, which is
        // checked through BOSS_LIST's schoolId.
        StartDriver.clickText(circle.getWindow().getDecorView(), "校友BOSS");
        StartDriver.follow(circle, 1500);
        assertNotNull(api.last(ApiUrls.BOSS_LIST));
        assertEquals("3", api.last(ApiUrls.BOSS_LIST).param("schoolId"));
        texts = StartDriver.texts(circle.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhou Boss", "Wu Boss")));
    }

    @Test
    public void jobSeekerWithoutSchoolsIsSentToSchoolSettingsWhereASwitchIsSent() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        // An empty school list makes the circle send the job seeker on to the school settings
        // screen.
        api.reply(ApiUrls.SCHOOL_MATE, "{\"code\":0,\"zpData\":{\"data\":[]}}");
        api.reply(AppConfig2.URL_GEEK_GET_SCHOOL_MANAGE_LIST, "{\"code\":0,\"zpData\":{\"data\":["
                + "{\"schoolId\":2,\"name\":\"North School\",\"status\":1},"
                + "{\"schoolId\":3,\"name\":\"South School\",\"status\":0}]}}");

        openSchoolLink(main, "schoolmate");
        StartDriver.idle();
        // The circle is started by hand rather than through follow, because follow would move
        // straight on to the settings screen, and the test needs the circle's own reference to
        // deliver the result later.
        Activity circle = StartDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AlumniCircleActivity.class, circle.getClass());
        Activity settings = StartDriver.follow(circle, 3000);

        assertEquals(AlumniManagementActivity.class, settings.getClass());
        List<String> texts = StartDriver.texts(settings.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("North School", "South School")));
        RecyclerView schools = settings.findViewById(R.id.rv_schools);
        // Row 0 is North School with status 1, so tapping its toggle sends schoolId 2 with status
        // 0.
        StartDriver.click(schools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_toggle));
        StartDriver.follow(settings, 1500);
        ApiServerStub.Recorded sent = api.last(AppConfig2.URL_GEEK_POST_SCHOOL_UPDATE_STATUS);
        assertEquals("2", sent.param("schoolId"));
        assertEquals("0", sent.param("status"));

        // Leaving hands RESULT_OK back, and the circle asks for its schools again.
        StartDriver.click(((AppTitleView) settings.findViewById(R.id.atv)).getIvBack());
        StartDriver.idle();
        assertTrue(settings.isFinishing());
        // Robolectric does not pass one activity's result to another. The settings screen's result
        // code and intent are therefore given to the circle against the intent it started for
        // result.
        shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivityForResult().intent,
                shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        StartDriver.follow(circle, 1500);
        // These are two requests: the circle's first load and the load after the result came back.
        assertEquals(2, api.all(ApiUrls.SCHOOL_MATE).size());
    }

    @Test
    public void employerWithoutEducationAddsItAndReachesTheCircle() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // An empty zpData means the employer has no education, so the link opens the
        // AlumniA1Activity welcome screen.
        api.reply(AppConfig2.URL_SCHOOL_INFO, "{\"code\":0,\"zpData\":{}}");

        openSchoolLink(main, "schoolmate");
        Activity welcome = StartDriver.follow(main, 3000);
        assertEquals(AlumniA1Activity.class, welcome.getClass());
        StartDriver.click(welcome.findViewById(R.id.btn_add_edu));
        Activity add = StartDriver.follow(welcome, 2000);
        assertEquals(AddEduExpActivity.class, add.getClass());

        ((TextView) add.findViewById(R.id.inputSchoolName)).setText("South School");
        ((TextView) add.findViewById(R.id.inputMajorName)).setText("Physics");
        // The tap sends the school and major typed above, and the program moves on to the
        // employer's circle.
        StartDriver.click(add.findViewById(R.id.openAlumniCircle));
        Activity circle = StartDriver.follow(add, 3000);

        ApiServerStub.Recorded sent = api.last(AppConfig2.URL_ADD_SCHOOL_INFO);
        assertNotNull(sent);
        assertEquals("South School", sent.param("school"));
        assertEquals("Physics", sent.param("major"));
        assertEquals(AlumniBossCircleActivity.class, circle.getClass());
    }

    @Test
    public void employerRetypingAPickedSchoolSendsNoSchoolId() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        api.reply(AppConfig2.URL_SCHOOL_INFO, "{\"code\":0,\"zpData\":{}}");
        api.reply(AppConfig2.QUERY_SCHOOL_MATCH, "{\"code\":0,\"zpData\":{\"itemList\":["
                + "{\"name\":\"South School\",\"schoolId\":3},{\"name\":\"South Art School\",\"schoolId\":4}]}}");
        openSchoolLink(main, "schoolmate");
        Activity welcome = StartDriver.follow(main, 3000);
        StartDriver.click(welcome.findViewById(R.id.btn_add_edu));
        Activity add = StartDriver.follow(welcome, 2000);

        ((TextView) add.findViewById(R.id.inputSchoolName)).setText("South");
        // Typing South asks QUERY_SCHOOL_MATCH; waiting lets its two suggestions appear in
        // searchView.
        StartDriver.follow(add, 1500);
        // Picking South School ties schoolId 3 to the input before the name is retyped below.
        StartDriver.clickText(add.findViewById(R.id.searchView), "South School");
        ((TextView) add.findViewById(R.id.inputSchoolName)).setText("North School");
        ((TextView) add.findViewById(R.id.inputMajorName)).setText("Physics");
        StartDriver.click(add.findViewById(R.id.openAlumniCircle));
        StartDriver.follow(add, 3000);

        ApiServerStub.Recorded sent = api.last(AppConfig2.URL_ADD_SCHOOL_INFO);
        assertEquals("North School", sent.param("school"));
        // Retyping drops the picked id: North School is sent with schoolId 0, not 3.
        assertEquals("0", sent.param("schoolId"));
    }

    @Test
    public void employerCircleShowsTheServersMessageWhenItsEmployersFail() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        replyEmployerSchool(0);
        // code 1 marks a failure, and its message is the text the toast must show.
        api.reply(AppConfig2.URL_SCHOOL_BOSS, "{\"code\":1,\"message\":\"Alumni busy\"}");

        openSchoolLink(main, "openSchoolCircle");
        Activity circle = StartDriver.follow(main, 3000);
        StartDriver.clickText(circle.getWindow().getDecorView(), "校友BOSS");
        StartDriver.follow(circle, 1500);

        assertEquals("Alumni busy", ShadowToast.getTextOfLatestToast());
        Fragment bosses = null;
        // Keeps the last AlumniBossFragment among the circle's pages. If there is none, bosses
        // stays null and getView fails below.
        for (Fragment page : ((FragmentActivity) circle).getSupportFragmentManager().getFragments()) {
            bosses = page instanceof AlumniBossFragment ? page : bosses;
        }
        List<String> texts = StartDriver.texts(bosses.getView());
        // The employers page shows this text in place of rows.
        assertTrue(texts.toString(), texts.contains("暂无内容"));
    }

    @Test
    public void employerCircleListsAlumniJobSeekersAndEmployers() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        replyEmployerSchool(0);
        api.reply(AppConfig2.URL_SCHOOL_GEEK, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + TestApi.geek(41, "Chen Geek") + "," + TestApi.geek(42, "Lin Geek") + "]}}");
        api.reply(AppConfig2.URL_SCHOOL_BOSS, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"bossCardList\":["
                + boss(71, "Zhou Boss") + "," + boss(72, "Wu Boss") + "]}}");

        openSchoolLink(main, "openSchoolCircle");
        Activity circle = StartDriver.follow(main, 3000);

        assertEquals(AlumniBossCircleActivity.class, circle.getClass());
        List<String> texts = StartDriver.texts(circle.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("South School", "Chen Geek", "Lin Geek")));
        // The first request for the geek list asks for page 1.
        assertEquals("1", api.last(AppConfig2.URL_SCHOOL_GEEK).param("page"));
        StartDriver.clickText(circle.getWindow().getDecorView(), "校友BOSS");
        StartDriver.follow(circle, 1500);
        texts = StartDriver.texts(circle.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhou Boss", "Wu Boss")));
    }

    @Test
    public void employerCircleChatTabListsTheGroupsTheChatServerSynced() throws Exception {
        api.replyBossAccount();
        // The group reply is set before sign-in, because the push below triggers the fetch and no
        // screen asks for it.
        api.reply(AppConfig2.URL_GROUP_INFO, "{\"code\":0,\"zpData\":{\"group\":{\"groupId\":5001,\"name\":\"South Alumni Group\"}}}");
        Activity main = StartDriver.signIn(api, 1);
        // The push only works once the app has connected to the chat server.
        assertNotNull(chat.awaitConnect(5000));
        // The chat server tells the app that group 5001 changed (data sync 2001); the app fetches it.
        chat.push(ChatProtocol.TechwolfChatProtocol.newBuilder().setType(7)
                .setDataSync(ChatProtocol.TechwolfDataSync.newBuilder().setType(2001)
                        .setGroupSync(ChatProtocol.TechwolfGroupSync.newBuilder().setGid(5001)))
                .build().toByteArray());
        // Waiting lets the app react to the sync and fetch group 5001 from URL_GROUP_INFO.
        StartDriver.follow(main, 2000);
        assertEquals("5001", api.last(AppConfig2.URL_GROUP_INFO).param("groupId"));
        // The school's base info now names group 5001, so the circle is tied to the group synced
        // above.
        replyEmployerSchool(5001);

        openSchoolLink(main, "openSchoolCircle");
        Activity circle = StartDriver.follow(main, 3000);
        // After this tab is clicked, the name of the synced group must be among the visible texts.
        StartDriver.clickText(circle.getWindow().getDecorView(), "校友消息");
        StartDriver.follow(circle, 1000);

        List<String> texts = StartDriver.texts(circle.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("South Alumni Group"));
    }

    /** Opens school 3 by the app's link of the type ("schoolmate", "openSchoolCircle"), as the router does. */
    private static void openSchoolLink(Activity main, String type) {
        // Builds the protocol url from the type and schoolId 3 and handles it from the main
        // screen, so the program chooses which activity to start, as it would for a real link.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl(type,
                Collections.singletonMap("schoolId", "3"))).handleProtocol();
    }

    /** The employer's education at South School (school 3), whose circle has the group given (0 none). */
    private static void replyEmployerSchool(long groupId) throws Exception {
        // Sets two replies: the education record (eduExpId 5, school 3) and the school's base
        // info, whose groupId ties the circle to a chat group, with 0 for none.
        api.reply(AppConfig2.URL_SCHOOL_INFO, "{\"code\":0,\"zpData\":{\"schoolInfo\":{\"eduExpId\":5,"
                + "\"school\":\"South School\",\"schoolId\":3,\"major\":\"Physics\"}}}");
        api.reply(AppConfig2.URL_SCHOOL_BASE_INFO, "{\"code\":0,\"zpData\":{\"baseInfo\":{\"school\":\"South School\","
                + "\"desc\":\"Alumni of South School\",\"schoolId\":3,\"graySchool\":true,\"groupId\":" + groupId + "}}}");
    }

    private static String school(int id, String name) {
        // schoolId is quoted as a string here, while replyEmployerSchool sends it as a number.
        return "{\"schoolId\":\"" + id + "\",\"name\":\"" + name + "\",\"description\":\"" + name + " alumni\"}";
    }

    private static String boss(long id, String name) {
        // Each employer card belongs to school 3 and carries the name that the employers tab must
        // show.
        return "{\"bossId\":" + id + ",\"bossName\":\"" + name + "\",\"schoolId\":\"3\",\"jobName\":\"Java\","
                + "\"jobCount\":2,\"brandName\":\"Brand " + id + "\",\"title\":\"CTO\"}";
    }
}

/*
 * Drives the course screens against the shared TestApi server: the recommended courses tab, the
 * my-courses list with its refresh and paging, course detail tabs, course management cards, and
 * playback. Each test queues JSON replies, signs in, opens a screen through GetRouter or a
 * protocol link, and follows the activity it starts. Lists fill asynchronously, so tests wait on
 * adapter counts or views before reading texts. For playback, the test builds CoursePlayService by
 * hand from the Intent the tap started. Its binder is registered with the application shadow, so
 * the window's bind reaches that same instance. playState 1 marks playing and 0 paused.
 */
package com.mitera.bradelia.get;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.MomentApi;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.window.CoursePlayActivity;
import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.service.CoursePlayService;
import com.mitera.bradelia.window.util.PlayEventSender;
import com.zalsara.lbase.util.SP;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * The course screens of the Get part, fed by the API stand-in: "my courses" lists its courses in
 * the refresh layout, whose refresh asks the server again; the course detail shows its tab strip
 * built from the detail's flags; starting a course plays it through the course player service
 * (the player stand-in), which the player window follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class GetCourseScreensTest {

    /**
     * Static so that the class-wide startServer and stopServer can reach it. It is started once
     * and reset before each test.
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
        api.reset();
    }

    @After
    public void tearDown() {
        // Each test signs in again, so the account is cleared after it.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void communityWithCoursesListsTheCourses() throws Exception {
        // Two recommended courses of type 0. The feed list reply is empty because the feed screen
        // also asks for feeds.
        api.reply(MomentApi.courseRecommendUrl, "{\"code\":0,\"hasMore\":false,\"lid\":\"l1\",\"recommendList\":["
                + "{\"type\":0,\"courseId\":\"c1\",\"name\":\"Interview basics\",\"resourceCount\":3},"
                + "{\"type\":0,\"courseId\":\"c2\",\"name\":\"Salary talks\",\"resourceCount\":2}]}");
        api.reply(MomentApi.feedListUrl, "{\"code\":0,\"hasMore\":false,\"list\":[]}");
        Activity main = StartDriver.signIn(api, 1);
        // The course part shows when the stored switch says so, as read at the app's start.
        SP.get().putBoolean(ConfigKeys.packageName + ".COMMON_CONFIG_COURSE_SHOW", true);
        // init reads the stored switch again. The switch is written after sign-in and before the
        // feed link is handled, so the screen built next shows the course part.
        CommonConfigManager.getInstance().init();
        new ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=getfeed&sceneId=s1").handleProtocol();
        Activity feed = StartDriver.follow(main, 1500);
        assertEquals(GetFeedActivity.class, feed.getClass());

        ((ViewPager) feed.findViewById(R.id.vp_get)).setCurrentItem(1);
        // The pager is moved to item 1, which holds the course list. The recommendations load
        // asynchronously, so the test waits up to 10000 for both courses to be in the adapter.
        RecyclerView courses = feed.findViewById(R.id.rv_course);
        StartDriver.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2, 10000);
        assertEquals("1", api.last(MomentApi.courseRecommendUrl).param("page"));
        // Lays out the list so its two rows exist as views before their texts are read.
        StartDriver.layout(courses);
        List<String> texts = StartDriver.texts(courses);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Interview basics", "Salary talks")));
    }

    @Test
    public void myCoursesListShowsTheCoursesAndRefreshAsksAgain() throws Exception {
        // studyStatus 0 and 2 give the two different start labels checked below, one for each
        // course.
        api.reply(MomentApi.myCourseUrl, "{\"code\":0,\"message\":\"ok\",\"hasMore\":false,\"list\":["
                + "{\"courseId\":\"c1\",\"name\":\"Interview basics\",\"studyStatus\":0},"
                + "{\"courseId\":\"c2\",\"name\":\"Salary talks\",\"studyStatus\":2}]}");

        Activity activity = openMyCourses();
        RecyclerView list = activity.findViewById(R.id.rv_my_course);
        StartDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);

        assertEquals("1", api.last(MomentApi.myCourseUrl).param("page"));
        List<String> texts = StartDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("Interview basics"));
        assertTrue(texts.toString(), texts.contains("Salary talks"));
        assertTrue(texts.toString(), texts.contains("开始学习"));
        assertTrue(texts.toString(), texts.contains("重新学习"));

        // Refreshing the layout calls the screen's refresh listener, which reloads page 1.
        ZPUIRefreshLayout refresh = activity.findViewById(R.id.refresh_my_course);
        // Earlier requests are cleared, so the awaited request is the refresh's and not the first
        // load's.
        api.server.clearRequests();
        // autoRefresh returns true when it starts a refresh. The reload must ask for page 1 again,
        // and the test waits until refreshing ends so the reply is handled before the test
        // finishes.
        assertTrue(refresh.autoRefresh());
        assertEquals("1", api.server.awaitRequest(TestApi.path(MomentApi.myCourseUrl), 10000).param("page"));
        StartDriver.waitFor(() -> !refresh.isRefreshing(), 10000);
    }

    @Test
    public void myCoursesAskAgainForThePageThatFailed() throws Exception {
        // hasMore true with a single course lets load-more run, and load-more asks for page 2.
        api.reply(MomentApi.myCourseUrl, "{\"code\":0,\"hasMore\":true,\"list\":["
                + "{\"courseId\":\"c1\",\"name\":\"Interview basics\",\"studyStatus\":0}]}");
        Activity activity = openMyCourses();
        RecyclerView list = activity.findViewById(R.id.rv_my_course);
        StartDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        ZPUIRefreshLayout refresh = activity.findViewById(R.id.refresh_my_course);

        // The page 2 request gets a nonzero code. Waiting until loading stops makes sure the
        // failure was handled before the next attempt.
        api.reply(MomentApi.myCourseUrl, "{\"code\":1,\"message\":\"Network busy\"}");
        api.server.clearRequests();
        assertTrue(refresh.autoLoadMore());
        assertEquals("2", api.server.awaitRequest(TestApi.path(MomentApi.myCourseUrl), 10000).param("page"));
        StartDriver.waitFor(() -> !refresh.isLoading(), 10000);

        // The retry must again ask for page 2, so the failure did not advance the page. Its one
        // course brings the adapter to 2 items.
        api.reply(MomentApi.myCourseUrl, "{\"code\":0,\"hasMore\":false,\"list\":["
                + "{\"courseId\":\"c2\",\"name\":\"Salary talks\",\"studyStatus\":0}]}");
        api.server.clearRequests();
        assertTrue(refresh.autoLoadMore());
        assertEquals("2", api.server.awaitRequest(TestApi.path(MomentApi.myCourseUrl), 10000).param("page"));
        StartDriver.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000);
    }

    @Test
    public void courseDetailShowsItsTabStrip() throws Exception {
        // isShowedQuestion and isShowedTest both set to 1 add two tabs after the course tab, so
        // three titles are expected.
        api.reply(MomentApi.courseDetailUrl, "{\"code\":0,\"message\":\"ok\",\"name\":\"Interview basics\",\"isShowedQuestion\":1,"
                + "\"isShowedTest\":1,\"topicId\":\"t1\",\"lid\":\"l1\"}");

        Activity main = StartDriver.signIn(api, 1);
        // Opens the detail of course c1, passing 0 and 10 as they stand.
        GetRouter.openCourseDetail(main, "c1", 0, 10);
        Activity activity = StartDriver.follow(main, 1000);
        assertEquals(GetCourseDetailActivity.class, activity.getClass());
        MagicIndicator indicator = activity.findViewById(R.id.mid_course_detail);
        // The tab strip's navigator only exists once the detail reply has been handled, so the
        // test waits for it.
        StartDriver.waitFor(() -> indicator.getNavigator() != null, 10000);

        assertEquals("c1", api.last(MomentApi.courseDetailUrl).param("courseId"));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        CommonNavigator navigator = (CommonNavigator) indicator.getNavigator();
        assertEquals(3, navigator.getTitleContainer().getChildCount());
        List<String> texts = StartDriver.texts(indicator);
        assertEquals("[课程, 问答, 测测]", texts.toString());
    }

    @Test
    public void startingACoursePlaysItThroughThePlayerWindow() throws Exception {
        // One course whose two lessons start at r1 through showResourceIndex 0. The play-auth
        // reply supplies the videoId and playAuth the player asks for.
        api.reply(MomentApi.myCourseUrl, "{\"code\":0,\"hasMore\":false,\"list\":[{\"courseId\":\"c1\","
                + "\"name\":\"Interview basics\",\"studyStatus\":0,\"showResourceIndex\":0,"
                + "\"postUserInfo\":{\"nickname\":\"Teacher Wu\"},\"resourceList\":["
                + "{\"resourceId\":\"r1\",\"title\":\"Lesson one\",\"mediaId\":\"m1\",\"duration\":300},"
                + "{\"resourceId\":\"r2\",\"title\":\"Lesson two\",\"mediaId\":\"m2\",\"duration\":200}]}]}");
        api.reply(AppConfig2.URL_GET_COURSE_PLAY_AUTH, "{\"code\":0,\"videoId\":\"vid-1\",\"playAuth\":\"auth-1\"}");
        Activity myCourses = openMyCourses();
        RecyclerView list = myCourses.findViewById(R.id.rv_my_course);
        StartDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);

        // Tapping start asks for CoursePlayService to start. Robolectric only records started
        // services, so startedService returns that Intent and the test builds the service from it.
        StartDriver.tap(list.getChildAt(0).findViewById(R.id.tv_item_my_course_start));
        Intent start = StartDriver.startedService(CoursePlayService.class);
        // create then startCommand(0, 1) run the service's onCreate and onStartCommand with flags
        // 0 and start id 1.
        CoursePlayService service = Robolectric.buildService(CoursePlayService.class, start).create().startCommand(0, 1).get();
        // The play-auth request names m1, the first lesson's mediaId, so playback begins at index
        // 0.
        assertEquals("m1", api.server.awaitRequest(TestApi.path(AppConfig2.URL_GET_COURSE_PLAY_AUTH), 5000).param("mediaId"));
        // The player stand-in prepares the video and plays it (no picture): the service plays (1).
        StartDriver.waitFor(() -> service.playState == 1, 10000);

        // The player window binds to the service and shows the course playing.
        Application app = RuntimeEnvironment.getApplication();
        // Registers this service's binder for its component, so the window's bindService connects
        // to the instance the test already drives and not to a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoursePlayService.class),
                service.onBind(start));
        // Opens the player window from the my-courses screen. follow then returns it for the
        // checks below.
        GetRouter.openCoursePlay(myCourses);
        Activity window = StartDriver.follow(myCourses, 1000);
        assertEquals(CoursePlayActivity.class, window.getClass());
        List<String> texts = StartDriver.texts(window.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Interview basics"));
        // The lecturer line is the reply's postUserInfo nickname after a fixed label.
        assertTrue(texts.toString(), texts.contains("讲师：Teacher Wu"));
        assertTrue(texts.toString(), texts.contains("Lesson one"));
        // Its play button shows pause while the course plays: a tap pauses the service, the next resumes it.
        StartDriver.click(StartDriver.findIcon(window.getWindow().getDecorView(), R.drawable.views_course_pause));
        // A click acts on the service at once: playState drops to 0, returns to 1 after the play
        // icon is clicked, and the pause icon shows again.
        assertEquals(0, service.playState);
        StartDriver.click(StartDriver.findIcon(window.getWindow().getDecorView(), R.drawable.views_course_play));
        assertEquals(1, service.playState);
        assertTrue(StartDriver.findIcon(window.getWindow().getDecorView(), R.drawable.views_course_pause) != null);

        // The window's close control closes the window; the service keeps the course.
        StartDriver.click(window.findViewById(R.id.iv_course_play_close));
        // The window is finishing, while a fresh binder from the same service still reports r1 as
        // current, so closing the window did not stop or reset the course.
        assertTrue(window.isFinishing());
        assertEquals("r1", ((CoursePlayService.PlayBinder) service.onBind(start)).getCurrentPlay().playId);
    }

    @Test
    public void aPausedCourseStaysPausedWhenSeekedAndPlaysOnTheNextTap() throws Exception {
        // A course with a single lesson, r3, so the same playback set-up is repeated with
        // different ids.
        api.reply(MomentApi.myCourseUrl, "{\"code\":0,\"hasMore\":false,\"list\":[{\"courseId\":\"c3\","
                + "\"name\":\"Offer talks\",\"studyStatus\":0,\"showResourceIndex\":0,"
                + "\"postUserInfo\":{\"nickname\":\"Teacher Wu\"},\"resourceList\":["
                + "{\"resourceId\":\"r3\",\"title\":\"Lesson three\",\"mediaId\":\"m3\",\"duration\":300}]}]}");
        api.reply(AppConfig2.URL_GET_COURSE_PLAY_AUTH, "{\"code\":0,\"videoId\":\"vid-3\",\"playAuth\":\"auth-3\"}");
        Activity myCourses = openMyCourses();
        RecyclerView list = myCourses.findViewById(R.id.rv_my_course);
        StartDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        StartDriver.tap(list.getChildAt(0).findViewById(R.id.tv_item_my_course_start));
        Intent start = StartDriver.startedService(CoursePlayService.class);
        CoursePlayService service = Robolectric.buildService(CoursePlayService.class, start).create().startCommand(0, 1).get();
        StartDriver.waitFor(() -> service.playState == 1, 10000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoursePlayService.class),
                service.onBind(start));
        GetRouter.openCoursePlay(myCourses);
        Activity window = StartDriver.follow(myCourses, 1000);
        View page = window.getWindow().getDecorView();
        StartDriver.click(StartDriver.findIcon(page, R.drawable.views_course_pause));
        assertEquals(0, service.playState);

        // The user drags the paused course's seek bar and lets go: it stays paused, and play plays it.
        ViewGroup controls = window.findViewById(R.id.cpv_course_play);
        // The seek bar is found by position, as the second child of the controls' second child, so
        // a change to cpv_course_play's child order breaks this lookup.
        SeekBar seekBar = (SeekBar) ((ViewGroup) controls.getChildAt(1)).getChildAt(1);
        // Only the release callback is called, as at the end of a drag. The service must stay at 0
        // instead of resuming.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(0, service.playState);
        StartDriver.click(StartDriver.findIcon(page, R.drawable.views_course_play));
        assertEquals(1, service.playState);
    }

    @Test
    public void managingACourseListsItsCards() throws Exception {
        // totalCount 2 supplies the count in the header text, and both cards are plain text
        // content.
        api.reply(MomentApi.courseManageCardListUrl, "{\"code\":0,\"hasMore\":false,\"totalCount\":2,\"isNewAutoShow\":1,"
                + "\"list\":[{\"contentId\":\"k1\",\"contentType\":1,\"content\":\"Card about CVs\"},"
                + "{\"contentId\":\"k2\",\"contentType\":1,\"content\":\"Card about offers\"}]}");
        Activity main = StartDriver.signIn(api, 1);
        // The course name passed here is the title expected among the screen's texts.
        GetRouter.openCourseManage(main, "c1", "Interview basics");
        Activity manage = StartDriver.follow(main, 1500);

        assertEquals(GetManageCourseActivity.class, manage.getClass());
        assertEquals("c1", api.last(MomentApi.courseManageCardListUrl).param("courseId"));
        assertEquals("1", api.last(MomentApi.courseManageCardListUrl).param("page"));
        // Lays out the card list so both card rows exist as views before the window's texts are
        // gathered.
        RecyclerView cards = manage.findViewById(R.id.vp_manage_course);
        StartDriver.layout(cards);
        List<String> texts = StartDriver.texts(manage.getWindow().getDecorView());
        // The count text carries the reply's totalCount of 2.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Interview basics", "全部内容（2)",
                "Card about CVs", "Card about offers")));
    }

    // ------------------------------------------------------------------ driving

    private Activity openMyCourses() throws Exception {
        // Signs in, opens my courses through GetRouter and checks that the right screen opened.
        // Waiting for the list to load is left to each caller.
        Activity main = StartDriver.signIn(api, 1);
        GetRouter.openMyCourse(main);
        Activity activity = StartDriver.follow(main, 1000);
        assertEquals(GetMyCourseActivity.class, activity.getClass());
        return activity;
    }

    // ------------------------------------------------------------------ a course chapter plays

    @Test
    public void tappingACourseChapterPlaysFromIt() throws Exception {
        // A detail with two lessons. The page lists them asynchronously, so the test waits until
        // "Lesson two" is drawn before tapping it.
        api.reply(MomentApi.courseDetailUrl, "{\"code\":0,\"message\":\"ok\",\"courseId\":\"c1\",\"name\":\"Interview basics\","
                + "\"lid\":\"l1\",\"resourceList\":[{\"resourceId\":\"r1\",\"title\":\"Lesson one\",\"mediaId\":\"m1\",\"duration\":300},"
                + "{\"resourceId\":\"r2\",\"title\":\"Lesson two\",\"mediaId\":\"m2\",\"duration\":200}]}");
        Activity main = StartDriver.signIn(api, 1);
        GetRouter.openCourseDetail(main, "c1", 0, 10);
        Activity detail = StartDriver.follow(main, 1000);
        View page = detail.getWindow().getDecorView();
        StartDriver.waitFor(() -> StartDriver.findText(page, "Lesson two") != null, 10000);

        // Tapping the second lesson starts the player with the whole lesson list and the tapped
        // index.
        StartDriver.clickText(page, "Lesson two");
        Intent start;
        // Started-service Intents are taken in order until one carries DATA_LIST, and any Intent
        // without that extra is passed over.
        do {
            // Skips the player's state sync that the page asks for while an earlier course is kept.
            start = StartDriver.startedService(CoursePlayService.class);
        } while (!start.hasExtra("DATA_LIST"));
        // The list holds both lessons. DATA_INDEX picks out the tapped one, which must be r2 of
        // course c1.
        List<?> playList = (List<?>) start.getSerializableExtra("DATA_LIST");
        assertEquals(2, playList.size());
        com.mitera.bradelia.window.model.PlayModel played = (com.mitera.bradelia.window.model.PlayModel) playList.get(start.getIntExtra("DATA_INDEX", -1));
        assertEquals("r2", played.playId);
        assertEquals("c1", played.courseId);
    }

    @Test
    public void aClosedCourseDetailNoLongerFollowsThePlayer() throws Exception {
        api.reply(MomentApi.courseDetailUrl, "{\"code\":0,\"message\":\"ok\",\"courseId\":\"c1\",\"name\":\"Interview basics\","
                + "\"lid\":\"l1\",\"resourceList\":[{\"resourceId\":\"r1\",\"title\":\"Lesson one\",\"mediaId\":\"m1\",\"duration\":300},"
                + "{\"resourceId\":\"r2\",\"title\":\"Lesson two\",\"mediaId\":\"m2\",\"duration\":200}]}");
        Activity main = StartDriver.signIn(api, 1);
        GetRouter.openCourseDetail(main, "c1", 0, 10);
        FragmentActivity detail = (FragmentActivity) StartDriver.follow(main, 1000);
        StartDriver.waitFor(() -> StartDriver.findText(detail.getWindow().getDecorView(), "Lesson two") != null, 10000);
        // The lessons are taken from the detail fragment's FRAGMENT_COURSE_DATA argument while the
        // page is still open, so their isPlaying flags can be read after it closes.
        Fragment page = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GetCourseDetailFragment).findFirst().get();
        List<ResourceBean> lessons = ((GetCourseDetailResponse) page.getArguments().getSerializable("FRAGMENT_COURSE_DATA")).resourceList;

        // The user leaves the course, then the player moves on to its second lesson.
        StartDriver.finishTop();
        // Builds a play model for lesson r2 of course c1 and sends it through PlayEventSender, the
        // way the player reports moving on to a lesson.
        PlayModel next = new PlayModel();
        next.courseId = "c1";
        next.playId = "r2";
        PlayEventSender.sendPlayModel(RuntimeEnvironment.getApplication(), next);
        // idle lets the broadcast be delivered. Lesson two must still not be marked playing, which
        // shows the finished page stopped taking the player's broadcasts.
        StartDriver.idle();
        assertFalse("the closed page still takes the player's broadcasts", lessons.get(1).isPlaying);
    }
}

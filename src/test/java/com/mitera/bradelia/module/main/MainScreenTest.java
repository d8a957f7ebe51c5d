/*
 * Tests the main screen as a signed-in user reaches it, on a 360 by 1600 dp screen. Each test
 * scripts TestApi replies with api.reply and then signs in through StartDriver. Role 0 is paired
 * with job seeker account replies and role 1 with employer ones. The test then reads the texts
 * under the window's decor view, the requests the server recorded, or the activity follow lands
 * on. The static server is started once for the class and reset before each test, and the account
 * is cleared after each. Because sign-in itself triggers the list and account loads, those replies
 * must be in place before signIn is called.
 */
package com.mitera.bradelia.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.filter.FilterAreaSelectActivity;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactFragment;
import com.mitera.bradelia.module.main.fragment.contacts.SubInteractFragment;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.module.main.fragment.geek.GMyFragment;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;
import com.mitera.bradelia.module.position.Employer;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * The main screen as a signed-in user reaches it from the launcher: the tabs of the role, each
 * tab's list loaded from the API stand-in, and the rules of the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class MainScreenTest {

    /**
     * One server for the whole class. Its scripted replies and recorded requests are reset by
     * setUp before every test.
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
    public void signOut() {
        // Clearing the account after every test lets the next sign-in start from a signed-out
        // state. The signing-out test relies on this too.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void jobSeekerSeesJobSeekerTabsAndJobs() throws Exception {
        // Two jobs joined by a comma form the jobList array of the scripted first page.
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));

        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("职位", "公司", "消息", "我的")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android Developer", "Backend Engineer")));
        // The regex keeps only the digits after the last "expectId=" in the feed. If there is no
        // match, the whole feed stays and the assertion fails showing it. "77" matches the
        // expectId of the job seeker account's expectation, as the blue-collar test's reply shows.
        assertEquals("77", api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH).param("batch_method_feed")
                .replaceAll(".*expectId=(\\d+).*", "$1"));
    }

    @Test
    public void emptyJobListShowsEmptyFooter() throws Exception {
        // An empty string gives an empty jobList, so the list shows its empty footer instead of
        // rows.
        Activity main = StartDriver.signInJobSeeker(api, "");

        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.main_list_empty_footer)));
    }

    @Test
    public void jobListCodeNotSuccessShowsServerMessage() throws Exception {
        api.replyGeekAccount();
        // Code 1 marks the list request as failed. The screen still shows its tabs but no jobs,
        // and the reply's message is toasted.
        api.reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":1,\"message\":\"Service busy, try later\"}");
        Activity main = StartDriver.signIn(api, 0);

        assertEquals(MainActivity.class, main.getClass());
        assertNotNull(api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH));
        assertEquals("the list's onFailed toasts the server's message", "Service busy, try later",
                ShadowToast.getTextOfLatestToast());
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("职位"));
        assertFalse(texts.toString(), texts.contains("Android Developer"));
    }

    @Test
    public void employerFindTabListsJobSeekers() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);

        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        // Only the employer's tabs show: 牛人 replaces the job seeker's 职位, and 公司 is absent.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("牛人", "消息", "我的")));
        assertFalse("an employer has no company tab", texts.contains("公司"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhang San", "Li Si")));

        // The bar's job tabs are drawn in white: the bar's own solid colour keeps them readable.
        View bar = main.findViewById(R.id.main_tool_bar).findViewById(R.id.ly_root);
        // "Java" is the name of the employer's job in the account replies, so the job's tab on the
        // tool bar carries that text.
        TextView tab = StartDriver.findText(bar, "Java");
        assertNotNull("the job's tab shows on the bar", tab);
        assertEquals(Color.WHITE, tab.getCurrentTextColor());
        int background = ((ColorDrawable) bar.getBackground()).getColor();
        // The colour is checked as fully opaque (alpha 0xFF) because contrast() is only defined
        // for opaque colours.
        assertEquals(0xFF, Color.alpha(background));
        // With white at luminance 1, a ratio of at least 3 means 1.05 / (L + 0.05) ≥ 3, so the
        // bar's luminance L may be at most 0.30.
        assertTrue("white on the bar reads as large text does (3:1)", contrast(Color.WHITE, background) >= 3);
    }

    /** The contrast ratio of two opaque colours, as WCAG defines it. */
    private static double contrast(int a, int b) {
        // Works for either argument order: the brighter luminance always goes over the darker one.
        // For white on black this gives 1.05 / 0.05 = 21, the top of the scale.
        double la = luminance(a);
        double lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /**
     * Relative luminance per WCAG: each sRGB channel is scaled to 0–1 and linearised, then
     * weighted by how bright it looks. For example, channel 128 gives v ≈ 0.502 and ((0.502 +
     * 0.055) / 1.055)^2.4 ≈ 0.216. Values at or below 0.03928 are instead divided by 12.92.
     */
    private static double luminance(int color) {
        double[] c = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            double v = c[i] / 255;
            c[i] = v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    @Test
    public void contactsTabListsContacts() throws Exception {
        // Contacts must be scripted before sign-in, because the message tab loads its list from
        // these replies once opened.
        ChatDriver.replyContacts(api, 2001, "Zhao Boss", 2002, "Qian Boss");
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));

        StartDriver.click(main.findViewById(R.id.main_tab_message));
        StartDriver.follow(main, 2000);
        assertNotNull(api.last(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhao Boss", "Qian Boss")));
    }

    @Test
    public void myTabShowsTheUser() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));

        StartDriver.click(main.findViewById(R.id.main_tab_my));
        StartDriver.follow(main, 1000);
        // The my tab counts as shown only when a GMyFragment among the activity's top-level
        // fragments is visible.
        assertTrue(((MainActivity) main).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GMyFragment && f.isVisible()));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Li Lei"));
    }

    @Test
    public void signingOutAndInAsEmployerSwitchesTabs() throws Exception {
        Activity geekMain = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        assertTrue(StartDriver.texts(geekMain.getWindow().getDecorView()).contains("公司"));

        // Logs out in place; follow then yields the screen the logout leads to, which becomes the
        // starting point of the employer sign-in.
        LoginSession.getInstance().logout();
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1, StartDriver.follow(geekMain, 2000));

        assertEquals(MainActivity.class, main.getClass());
        // Switching roles builds a new MainActivity rather than reusing the job seeker's one.
        assertNotSame(geekMain, main);
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("牛人", "消息", "我的", "Zhang San")));
        assertFalse(texts.toString(), texts.contains("公司"));
    }

    @Test
    public void pagingStopsWhenReplySaysNoMore() throws Exception {
        api.replyGeekAccount();
        // The first page says hasMore true, so reaching the end asks for page 2. The page-2 reply
        // says hasMore false, so a second scroll to the end must not ask again.
        api.reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.recommend.joblist\":"
                + "{\"code\":0,\"hasMore\":true,\"jobList\":[" + TestApi.job(501, "Android Developer") + "]}}}");
        api.reply(AppConfig2.URL_GEEK_F1_GET_JOB_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"jobList\":["
                + TestApi.job(502, "Backend Engineer") + "]}}");
        Activity main = StartDriver.signIn(api, 0);

        scrollJobListToEnd(main);
        scrollJobListToEnd(main);
        List<ApiServerStub.Recorded> pages = api.all(AppConfig2.URL_GEEK_F1_GET_JOB_LIST);
        // Two scrolls yield exactly one further page request, numbered 2 because page 1 came from
        // the batch.
        assertEquals(pages.toString(), 1, pages.size());
        assertEquals("2", pages.get(0).param("page"));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android Developer", "Backend Engineer")));
    }

    @Test
    public void chosenFilterReachesTheRequest() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        // Drops the sign-in requests, so the batch read below can only come from the filter
        // choice.
        api.server.clearRequests();

        StartDriver.chooseSalaryFilter(main);
        StartDriver.follow(main, 1000);

        ApiServerStub.Recorded request = api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH);
        assertNotNull(request);
        String feed = URLDecoder.decode(request.param("batch_method_feed"), "UTF-8");
        // The chosen salary arrives as a JSON filterParams entry inside the URL-decoded batch
        // feed.
        assertTrue(feed, feed.contains("filterParams={\"salary\":\"405\"}"));
    }

    // ------------------------------------------------------------------ driving

    /** Scrolls the job list to its last row, as a user flinging to the end would. */
    private static void scrollJobListToEnd(Activity main) throws Exception {
        // The list view sits inside the swipe-refresh container with id lv_list.
        ListView list = main.findViewById(R.id.lv_list).findViewById(R.id.lv_swipe_refresh_corec);
        // Selecting the last row and laying the list out again produces the scroll-to-end the list
        // reacts to, without a real fling.
        list.setSelection(list.getCount() - 1);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        StartDriver.follow(main, 1500);
    }

    /** The area filter lists the bundled districts and subway lines of the expectation's city. */
    @Test
    public void areaFilterListsTheCitysDistrictsAndSubwayAndThePickReachesTheList() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        api.server.clearRequests();

        // The area tab of the jobs tab's filter bar shows the expectation's city.
        StartDriver.clickText(main.findViewById(R.id.filter_bar), "Beijing");
        Activity area = StartDriver.follow(main, 1000);
        assertEquals(FilterAreaSelectActivity.class, area.getClass());
        View page = area.getWindow().getDecorView();
        assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).containsAll(Arrays.asList("East District", "West District")));

        StartDriver.click(area.findViewById(R.id.tv_subway));
        assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).containsAll(Arrays.asList("Line 1", "Line 2")));
        StartDriver.click(area.findViewById(R.id.tv_district));
        // Picking a district replaces the list with that district's business areas, checked on the
        // next line.
        StartDriver.clickText(page, "West District");
        assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).containsAll(Arrays.asList("Science Park", "Lakeside")));
        StartDriver.clickText(page, "Science Park");
        StartDriver.clickText(page, "确定");
        Employer.handBack(main, area);
        StartDriver.follow(main, 1500);

        // Both the city and the picked business area travel in the reloaded batch feed.
        String feed = URLDecoder.decode(api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH).param("batch_method_feed"), "UTF-8");
        assertTrue(feed, feed.contains("\"city\":\"101010100\""));
        assertTrue(feed, feed.contains("\"businessDistrict\":\"700102\""));
    }

    // The blue-collar service picker.

    /** The expectation's blue-collar services show over the list; a picked one is the list's position class. */
    @Test
    public void blueCollarServicesOfTheExpectationPickTheListsService() throws Exception {
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},\"f1TabsConfig\":[{\"code\":1,\"name\":\"Recommended\",\"flag\":1}],"
                + "\"expectPositionList\":[{\"expectId\":77,\"position\":300100,\"positionName\":\"Services\",\"location\":101010100,"
                + "\"locationName\":\"Beijing\",\"blueCollarRecommendList\":[{\"code\":300101,\"name\":\"Waiter\"},"
                + "{\"code\":300102,\"name\":\"Cook\"}]}]}}}}");
        // replyGeekJobs scripts the first page of jobs, while the batch reply above carries the
        // account with its blue-collar services.
        api.replyGeekJobs(TestApi.job(501, "Waiter at Noodle House"));
        Activity main = StartDriver.signIn(api, 0);
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Waiter", "Cook")));

        api.server.clearRequests();
        StartDriver.clickText(main.getWindow().getDecorView(), "Cook");
        // The list reloads 200 ms after the pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StartDriver.waitFor(() -> api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH) != null);
        String feed = URLDecoder.decode(api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH).param("batch_method_feed"), "UTF-8");
        // 300102 is the code the reply gives "Cook", so the picked service becomes the list's
        // positionCode.
        assertTrue(feed, feed.contains("positionCode=300102"));
    }

    // Main tab routing, the distance tab.

    @Test
    public void mainLinkOpensTheEmployersJobAndATapOnTheShownTabReloadsItsList() throws Exception {
        api.replyBossAccount();
        // Two open jobs, so the find tab pages through 901 at item 0 and 902 at item 1.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\"},\"jobDetail\":[{\"jobId\":901,\"positionName\":\"Java\","
                + "\"jobStatus\":0},{\"jobId\":902,\"positionName\":\"Kotlin\",\"jobStatus\":0}]}}}");
        Activity main = StartDriver.signIn(api, 1);
        ViewPager jobs = main.findViewById(R.id.vp_fragment_tabs);
        assertEquals(0, jobs.getCurrentItem());

        Map<String, String> params = new HashMap<>();
        params.put("tab", "0");
        params.put("jobId", "902");
        // An openmain link with tab 0 and jobId 902 moves the find tab's pager to the page of job
        // 902, item 1.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("openmain", params)).handleProtocol();
        StartDriver.follow(main, 1000);
        assertEquals(1, jobs.getCurrentItem());

        // Counts batch requests before the tap, so a reload shows as a larger count afterwards.
        int lists = api.all(AppConfig2.URL_BATCH).size();
        StartDriver.click(main.findViewById(R.id.main_tab_find));
        // The list goes back to its top and reloads 200 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StartDriver.follow(main, 1500);
        assertTrue(api.all(AppConfig2.URL_BATCH).size() > lists);
        String feed = URLDecoder.decode(api.last(AppConfig2.URL_BATCH).param("batch_method_feed"), "UTF-8");
        // The reload asks page 1 again, with 15 per page, for the job whose page is shown.
        assertTrue(feed, feed.contains("method=boss.f1.get.geek.list&page=1&pageSize=15&jobId=902"));
    }

    @Test
    public void viewedLinkOpensTheMessageTabsInteractions() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        // openviewed with no params opens the message tab on its interactions, page index 1.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("openviewed", null)).handleProtocol();
        StartDriver.follow(main, 1000);
        // The first BaseContactFragment among the top-level fragments is taken. get() fails the
        // test if none was added.
        BaseContactFragment messages = (BaseContactFragment) ((MainActivity) main).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof BaseContactFragment).findFirst().get();
        assertTrue(messages.isVisible());
        assertEquals(1, messages.getCurrentPage());
    }

    @Test
    public void jobSeekersAreaFilterOffersDistanceFromTheDevicesLocation() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        Application app = RuntimeEnvironment.getApplication();
        // The fine location permission and a last known GPS fix must both be in place before the
        // area page is opened, since it reads the fix when distance is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        // The fix carries the current time, so it counts as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        try {
            StartDriver.clickText(main.findViewById(R.id.filter_bar), "Beijing");
            Activity area = StartDriver.follow(main, 1000);
            assertFalse(StartDriver.texts(area.getWindow().getDecorView()).contains("当前城市不支持按距离筛选"));
            StartDriver.click(area.findViewById(R.id.tv_distance));
            StartDriver.follow(area, 500);
            assertEquals(39.98, LocationService.getLatitude(), 1e-6);
            // The device stand-in's geocoder names no city for the fix, so no distance applies there.
            assertTrue(StartDriver.texts(area.getWindow().getDecorView()).contains("当前城市不支持按距离筛选"));
        } finally {
            // LocationService keeps the fix in static fields. Clearing them in finally keeps this
            // fix away from the tests that run after this one.
            LocationService.currentLocation = null;
            LocationService.lastLocation = null;
        }
    }

    // ------------------------------------------------------------------ data the lists read

    private static final String JAVA_JOB = "{\"jobId\":901,\"positionName\":\"Java\",\"jobStatus\":0}";

    /** More than ten jobs: the find tab has a page for each hot job, in the order of the account's job sort. */
    @Test
    public void employerWithMoreThanTenJobsGetsPagesOfTheHotJobs() throws Exception {
        StringBuilder jobs = new StringBuilder();
        // Builds 11 jobs, 901 to 911. A comma is written only before each job after the first, so
        // the array has no leading comma.
        for (int id = 901; id <= 911; id++) {
            jobs.append(id > 901 ? "," : "").append("{\"jobId\":").append(id).append(",\"positionName\":\"Job ")
                    .append(id).append("\",\"jobStatus\":0}");
        }
        // The sort reply puts 905 before 903 in hotList and 901, 902 in otherList. With more than
        // ten jobs only the hot jobs get tabs, in that order.
        replyBossAccount(jobs.toString(), ",\"zpboss.app.job.sort.list\":{\"code\":0,\"hotList\":\"905,903\",\"otherList\":\"901,902\"}");
        Activity main = StartDriver.signIn(api, 1);

        assertTrue(accountFeed(), accountFeed().contains("method=get.job.sort.list"));
        List<String> tabs = StartDriver.texts(main.findViewById(R.id.main_tool_bar).findViewById(R.id.ly_root));
        assertTrue(tabs.toString(), tabs.indexOf("Job 905") >= 0 && tabs.indexOf("Job 905") < tabs.indexOf("Job 903"));
        assertFalse(tabs.toString(), tabs.contains("Job 901"));
    }

    /** The account's VIP state enables the find tab's filter, which opens the filter page. */
    @Test
    public void employerVipStateEnablesTheFindTabsFilter() throws Exception {
        replyBossAccount(JAVA_JOB, ",\"zpblock.vip.state\":{\"code\":0,\"functionAvailable\":true,\"functionVisible\":true}");
        Activity main = StartDriver.signIn(api, 1);

        assertTrue(accountFeed(), accountFeed().contains("method=get.boss.block.vip.status"));
        TextView filter = StartDriver.findText(main.findViewById(R.id.filter_bar), "筛选");
        // The filter is fully opaque when the VIP state makes the function available. The dimmed
        // case below expects 0.5.
        assertEquals(1f, filter.getAlpha(), 0f);
        StartDriver.clickText(main.findViewById(R.id.filter_bar), "筛选");
        assertEquals(FilterFiltrateSelectActivity.class, StartDriver.follow(main, 1000).getClass());
    }

    /** The list's footer offers to change the filters: it opens the condition page, whose result the find tab reads. */
    @Test
    public void employerListFooterOpensTheConditionFilterPage() throws Exception {
        replyBossAccount(JAVA_JOB, "");
        Activity main = StartDriver.signIn(api, 1);

        StartDriver.clickText(main.getWindow().getDecorView(), "修改筛选");
        // The footer starts the condition page for a result rather than by a plain start, so it is
        // read from the result queue.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the footer opens a page for its result", next);
        assertEquals(next.intent.toString(), new android.content.ComponentName(main, FilterFiltrateSelectActivity.class), next.intent.getComponent());
        // The find tab reads the condition page's answer under request code 1000.
        assertEquals(1000, next.requestCode);
    }

    @Test
    public void employerWithoutTheVipFunctionSeesTheFilterDimmed() throws Exception {
        replyBossAccount(JAVA_JOB, ",\"zpblock.vip.state\":{\"code\":0,\"functionAvailable\":false,\"functionVisible\":true}");
        Activity main = StartDriver.signIn(api, 1);

        assertEquals(0.5f, StartDriver.findText(main.findViewById(R.id.filter_bar), "筛选").getAlpha(), 0f);
    }

    /** The account's refined job seekers' entrance adds their list to the messages tab's interactions. */
    @Test
    public void employerSeesTheRefinedJobSeekersListTheAccountOffers() throws Exception {
        // showEntrance 1 is what adds the refined job seekers' list to the interactions page. The
        // batch feed must carry the entrance method with jobId 0 and source 2.
        replyBossAccount(JAVA_JOB, ",\"zpitem.refinedGeek.entrance\":{\"code\":0,\"showEntrance\":1,\"newGeekCount\":3}");
        Activity main = StartDriver.signIn(api, 1);
        StartDriver.click(main.findViewById(R.id.main_tab_message));
        StartDriver.follow(main, 1000);
        StartDriver.clickText(main.getWindow().getDecorView(), "互动");
        StartDriver.follow(main, 1000);

        assertTrue(accountFeed(), accountFeed().contains("method=get.refined.geek.entrance&jobId=0&source=2"));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新牛人", "精选牛人")));
    }

    /** The jobs list's batch: the interview and moment cards lead the list, the resume quality tip shows above it. */
    @Test
    public void jobsListShowsTheInterviewAndMomentCardsAndTheResumeQualityTip() throws Exception {
        api.replyGeekAccount();
        // One batch reply carries every part of the first screen: the job list, the interview
        // card, the moment card and the resume quality state.
        api.reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":0,\"zpData\":{"
                + "\"zpgeek.app.geek.recommend.joblist\":{\"code\":0,\"hasMore\":false,\"jobList\":[" + TestApi.job(501, "Android Developer") + "]},"
                + "\"zprelation.interview.geek.f1\":{\"code\":0,\"interviewCard\":{\"title\":\"Interview at 10:00\",\"desc\":\"Acme Tech\"}},"
                + "\"moment.get.scene.card\":{\"code\":0,\"type\":2,\"guideText\":\"Get the tips\",\"content\":\"How to answer\","
                + "\"topicName\":\"Interviews\"},"
                + "\"zpgeek.app.geek.resume.queryquality\":{\"code\":0,\"bestResumeStatus\":-1}}}");
        Activity main = StartDriver.signIn(api, 0);

        String feed = URLDecoder.decode(api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH).param("batch_method_feed"), "UTF-8");
        assertTrue(feed, feed.contains("method=check.resume.complete") && feed.contains("method=geek.f1.interview")
                && feed.contains("method=get.moment.scene.card") && feed.contains("method=blue.collar.home.address.guide&tag=0&expectId=77"));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        // The moment card's topicName shows with a "#" in front.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Interview at 10:00", "Acme Tech", "Get the tips",
                "How to answer", "#Interviews", "Android Developer", main.getString(R.string.string_resume_quality_text))));
        // texts() lists texts in view order, so the interview card's title coming first means it
        // leads the list.
        assertTrue(texts.toString(), texts.indexOf("Interview at 10:00") < texts.indexOf("Android Developer"));
        StartDriver.clickText(main.getWindow().getDecorView(), main.getString(R.string.string_resume_quality_action));
        assertEquals(MyResumeEditActivity.class, StartDriver.follow(main, 1000).getClass());
    }

    /** A moment image card whose reply gives no image width still shows, with the jobs below it. */
    @Test
    public void momentImageWithoutWidthStillShowsTheList() throws Exception {
        api.replyGeekAccount();
        // f1Img gives a height of 300 but no width.
        api.reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":0,\"zpData\":{"
                + "\"zpgeek.app.geek.recommend.joblist\":{\"code\":0,\"hasMore\":false,\"jobList\":[" + TestApi.job(501, "Android Developer") + "]},"
                + "\"moment.get.scene.card\":{\"code\":0,\"type\":1,\"f1Img\":{\"url\":\"http://127.0.0.1/m.png\",\"height\":300}}}}");
        Activity main = StartDriver.signIn(api, 0);

        assertTrue(StartDriver.texts(main.getWindow().getDecorView()).contains("Android Developer"));
    }

    /** The employer's satisfaction card: "not good" opens the unsatisfied feedback, "normal" the satisfied one. */
    @Test
    public void satisfactionCardOptionsOpenTheirFeedback() throws Exception {
        replyBossAccount(JAVA_JOB, "");
        // bossF1Feedback with listIndex 0 inserts the satisfaction card at the top of the
        // employer's list.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpboss.app.recomment.list\":{\"code\":0,"
                + "\"zpData\":{\"hasMore\":false,\"bossF1Feedback\":{\"listIndex\":0},\"geekList\":[" + TestApi.geek(31, "Zhang San") + "]}}}}");
        Activity main = StartDriver.signIn(api, 1);

        StartDriver.clickText(main.getWindow().getDecorView(), "不满意");
        Activity feedback = StartDriver.follow(main, 1000);
        assertTrue(StartDriver.texts(feedback.getWindow().getDecorView()).contains("不满意"));
        // Finishing the first feedback page returns to the main screen, so the second option can
        // be tapped there.
        feedback.finish();
        StartDriver.clickText(main.getWindow().getDecorView(), "一般");
        assertTrue(StartDriver.texts(StartDriver.follow(main, 1000).getWindow().getDecorView()).contains("满意"));
    }

    /** The WeChat notify settings link opens its screen while the server's switch 35 is on, and nothing while it is off. */
    @Test
    public void weChatNotifySettingsLinkFollowsSwitch35() throws Exception {
        api.replyBossAccount();
        // Only bit 35 is set in switchCode, so 1L << 35 turns on switch 35 and nothing else.
        api.reply(AppConfig2.URL_SWITCH, "{\"code\":0,\"switchCode\":" + (1L << 35) + "}");
        Activity main = StartDriver.signIn(api, 1);
        // The link is tried only after the switch reply has been received, so it sees the switch
        // on.
        StartDriver.awaitRequest(api, AppConfig2.URL_SWITCH);
        StartDriver.follow(main, 500);

        new ZPProtocolRouter(main, WECHAT_NOTIFY_LINK).handleProtocol();
        assertEquals(WechatGuideSettingsActivity.class, StartDriver.follow(main, 1000).getClass());

        api.reply(AppConfig2.URL_SWITCH, "{\"code\":0,\"switchCode\":0}");
        SwitchManager.refresh();
        // refresh fetches the switches again, now all off. The wait lasts until the manager
        // reports switch 35 off before the link is tried.
        StartDriver.waitFor(() -> !SwitchManager.isSwitch35Enabled());
        new ZPProtocolRouter(main, WECHAT_NOTIFY_LINK).handleProtocol();
        // With the switch off the link opens nothing, so follow returns the same main activity.
        assertSame(main, StartDriver.follow(main, 1000));
    }

    private static final String WECHAT_NOTIFY_LINK = "bosszp://bradelia.app/openwith?type=openWeixinNotifySetting";

    /** The job seeker's interaction list shows the jobs and the VIP tip of its batch reply. */
    @Test
    public void jobSeekersInteractionListShowsItsJobsAndVipTip() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zprelation.interaction.geekGetBoss\":{\"code\":0,"
                + "\"hasMore\":false,\"vipTopBarDesc\":\"See everyone who is interested\",\"cardList\":["
                + TestApi.job(601, "Data Analyst") + "," + TestApi.job(602, "QA Engineer") + "]}}}");
        StartDriver.click(main.findViewById(R.id.main_tab_message));
        StartDriver.follow(main, 1000);
        StartDriver.clickText(main.getWindow().getDecorView(), "互动");
        StartDriver.follow(main, 1000);
        // A pull on the shown list, as its swipe refresh reports it.
        shownInteractList(((MainActivity) main).getSupportFragmentManager()).onRefresh();
        StartDriver.follow(main, 1500);

        String feed = URLDecoder.decode(api.last(AppConfig2.URL_BATCH).param("batch_method_feed"), "UTF-8");
        // geek.get.boss.tag is the method in the refreshed batch feed.
        assertTrue(feed, feed.contains("method=geek.get.boss.tag"));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Data Analyst", "QA Engineer", "See everyone who is interested")));
    }

    /** The list of the interaction page shown (a page of the messages tab's 互动). */
    private static SwipeRefreshListView shownInteractList(FragmentManager manager) {
        // Depth-first over the fragments of one manager and then over each added fragment's
        // children. It returns the first interaction page that is both visible and marked
        // user-visible, or null when none is.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SubInteractFragment && fragment.isVisible() && fragment.getUserVisibleHint()) {
                return fragment.getView().findViewById(R.id.sub_interact_list);
            }
            // Only added fragments are descended into, so fragments that have been removed are
            // skipped.
            SwipeRefreshListView list = fragment.isAdded() ? shownInteractList(fragment.getChildFragmentManager()) : null;
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The account's sticker packs hold the user's own group: a friend's GIF offers to join it, and the add is sent. */
    @Test
    public void friendsGifOffersToJoinTheOwnStickersOfTheAccount() throws Exception {
        // The chat server is started before the account replies, so the chat screen opened below
        // has a peer that can push messages.
        ChatServerStub chat = ChatServerStub.start();
        try {
            ChatDriver.newTest();
            ChatDriver.replyContacts(api, 2001, "Zhao Geek");
            // Pack 0, "Mine", is the user's own group and starts with one item. Pack 7 is another
            // group.
            replyBossAccount(JAVA_JOB, ",\"zpchat.sticker.get\":{\"code\":0,\"packs\":[{\"packId\":0,\"name\":\"Mine\",\"items\":[{\"itemId\":51,"
                    + "\"name\":\"Smile\",\"origUrl\":\"http://127.0.0.1/s.gif\"}]},"
                    + "{\"packId\":7,\"name\":\"Cats\",\"items\":[{\"itemId\":71,\"name\":\"Wave\",\"origUrl\":\"http://127.0.0.1/w.gif\"}]}]}");
            Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
            assertTrue(accountFeed(), accountFeed().contains("method=user.sticker"));
            ChatProtocol.TechwolfImageInfo gif = ChatProtocol.TechwolfImageInfo.newBuilder()
                    .setUrl("http://127.0.0.1/g.gif").setWidth(100).setHeight(100).build();
            // A sticker of type 20 from contact 2001 with emotion id 55, which the own group does
            // not hold yet.
            chat.push(ChatDriver.message(2001, 7401, ChatProtocol.TechwolfMessageBody.newBuilder().setType(20)
                    .setSticker(ChatProtocol.TechwolfSticker.newBuilder().setPackageId(0).setEmotionId(55)
                            .setImage(ChatProtocol.TechwolfImage.newBuilder().setId(3).setTinyImage(gif).setOriginImage(gif)))));
            StartDriver.waitFor(() -> screen.findViewById(R.id.iv_gif) != null);

            StartDriver.tap(screen.findViewById(R.id.iv_gif));
            // The last window view is the newest one on screen, where the popup shown by the tap
            // holds the add action.
            List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
            StartDriver.clickText(windows.get(windows.size() - 1), "添加到表情");
            // The emotion id of the pushed sticker, 55, is sent as the item to add.
            assertEquals("55", StartDriver.awaitRequest(api, AppConfig2.URL_ADD_FAVOURITE_EMOTION).param("itemId"));
            StartDriver.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            // The own group grows from one item to two once the add is confirmed.
            assertEquals("the GIF joins the own group", 2, EmotionManager.getInstance().findLocalGroup().getItems().size());
        } finally {
            chat.stop();
            // The chat host property is cleared along with stopping the server, so it does not
            // outlive this test.
            System.clearProperty(ChatServerStub.HOST_PROPERTY);
        }
    }

    /** The employer's account with the jobs given (JSON objects) and more replies of its batch; the find tab lists Zhang San. */
    private static void replyBossAccount(String jobs, String more) throws Exception {
        // more is spliced into zpData right after the detail object, so it must be empty or start
        // with a comma. jobs must be comma-joined JSON objects.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\"},\"jobDetail\":[" + jobs + "]}" + more + "}}");
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpboss.app.recomment.list\":{\"code\":0,"
                + "\"zpData\":{\"hasMore\":false,\"geekList\":[" + TestApi.geek(31, "Zhang San") + "]}}}}");
    }

    /** The sub-requests of the last account batch the stand-in received. */
    private static String accountFeed() throws Exception {
        // Decodes the URL-encoded batch_method_feed of the most recent account batch, where each
        // sub-request appears as method=… text.
        return URLDecoder.decode(api.last(AppConfig2.URL_BATCH_REQUEST).param("batch_method_feed"), "UTF-8");
    }

    // ------------------------------------------------------------------ the main screen's popups

    @Test
    public void certifiedEmployerIsAskedTheSurveyAndTheAnswerIsSent() throws Exception {
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\",\"certification\":3}}}}");
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zprelation.investigate\":{\"code\":0,\"surveyId\":55,"
                + "\"userType\":1,\"preDialog\":{\"messageType\":2}}}}");
        StartDriver.signIn(api, 1);
        StartDriver.waitFor(() -> StartDriver.dialog() != null);
        View survey = StartDriver.dialog().getWindow().getDecorView();
        assertNotNull(StartDriver.findText(survey, "您对本次服务满意吗？"));

        StartDriver.clickText(survey, "不满意");
        ApiServerStub.Recorded sent = StartDriver.awaitRequest(api, AppConfig2.URL_SATISFACTION_INVESTIGATE_FEEDBACK);
        assertEquals("55", sent.param("surveyId"));
        // Choosing 不满意 sends value 3 together with the survey id 55 from the reply.
        assertEquals("3", sent.param("value"));
    }

    @Test
    public void uncertifiedEmployerGetsNoPopup() throws Exception {
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\",\"certification\":1}}}}");
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpblock.coupon.boss.get.gift\":{\"code\":0,"
                + "\"couponGift\":{}}}}");
        Activity main = StartDriver.signIn(api, 1);
        // Waits for the batch that could carry a popup and lets the screen settle before checking
        // that no dialog is shown.
        StartDriver.awaitRequest(api, AppConfig2.URL_BATCH);
        StartDriver.follow(main, 1000);
        assertEquals(null, StartDriver.dialog());
    }

    @Test
    public void jobSeekerConfirmsTheNewAgreementThenIsAskedTheSurvey() throws Exception {
        // A single batch reply carries both the agreement tip and a survey, so the two must queue
        // for the screen.
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.agreement.update.tip\":{\"code\":0,"
                + "\"agreement\":{\"title\":\"New terms\",\"content\":\"Please read them.\"}},"
                + "\"zprelation.investigate\":{\"code\":0,\"surveyId\":56,\"userType\":0,\"preDialog\":{\"messageType\":1}}}}");
        StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));
        StartDriver.waitFor(() -> StartDriver.dialog() != null
                && StartDriver.findText(StartDriver.dialog().getWindow().getDecorView(), "New terms") != null);
        View agreement = StartDriver.dialog().getWindow().getDecorView();
        assertNotNull(StartDriver.findText(agreement, "Please read them."));

        StartDriver.click(agreement.findViewById(R.id.btn_confirm));
        StartDriver.awaitRequest(api, AppConfig2.URL_USER_AGREEMENT_CONFIRM);
        // The survey waited behind the agreement.
        StartDriver.waitFor(() -> StartDriver.dialog() != null
                && StartDriver.findText(StartDriver.dialog().getWindow().getDecorView(), "您对本次服务满意吗？") != null);
    }

    @Test
    public void refusedAgreementConfirmKeepsTheAgreementOpen() throws Exception {
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.agreement.update.tip\":{\"code\":0,"
                + "\"agreement\":{\"title\":\"New terms\",\"content\":\"Please read them.\"}}}}");
        api.reply(AppConfig2.URL_USER_AGREEMENT_CONFIRM, "{\"code\":1,\"message\":\"Try again later\"}");
        StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));
        StartDriver.waitFor(() -> StartDriver.dialog() != null
                && StartDriver.findText(StartDriver.dialog().getWindow().getDecorView(), "New terms") != null);
        Dialog agreement = StartDriver.dialog();

        StartDriver.click(agreement.findViewById(R.id.btn_confirm));
        StartDriver.awaitRequest(api, AppConfig2.URL_USER_AGREEMENT_CONFIRM);
        StartDriver.waitFor(() -> "Try again later".equals(ShadowToast.getTextOfLatestToast()));
        // Not confirmed: the agreement stays for another try.
        assertTrue(agreement.isShowing());
    }

    // ------------------------------------------------------------------ the contacts' tip bar

    @Test
    public void contactsTipBarShowsTheServersBarWhoseActionOpensItsPage() throws Exception {
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zprelation.friend.getF2TopBar\":{\"code\":0,"
                + "\"f2TopBar\":{\"content\":\"3 employers viewed you\",\"buttonText\":\"See them\","
                + "\"url\":\"https://example.com/viewed\"}}}}");
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));
        StartDriver.click(main.findViewById(R.id.main_tab_message));
        View page = main.getWindow().getDecorView();
        StartDriver.waitFor(() -> StartDriver.findText(page, "3 employers viewed you") != null);
        View found = StartDriver.findText(page, "3 employers viewed you");
        // Climbs parents from the matched text until the TipBar that holds it, so its close button
        // and action are found within that bar.
        while (!(found instanceof com.mitera.bradelia.views.tip.TipBar)) {
            found = (View) found.getParent();
        }
        View tipBar = found;

        StartDriver.clickText(tipBar, "See them");
        android.content.Intent web = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The bar's action opens WebViewActivity, and the server's URL is found in the intent
        // extras.
        assertEquals(com.mitera.bradelia.module.webview.WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("https://example.com/viewed"));

        // Closed, the bar goes.
        StartDriver.click(tipBar.findViewById(R.id.close_iv));
        assertEquals(View.GONE, tipBar.getVisibility());
    }
}

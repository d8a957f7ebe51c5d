package com.mitera.bradelia.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.filter.FilterAreaSelectActivity;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.fragment.geek.GMyFragment;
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

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * The main screen as a signed-in user reaches it from the launcher: the tabs of the role, each
 * tab's list loaded from the API stand-in, and the rules of the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class MainScreenTest {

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
    public void jobSeekerSeesJobSeekerTabsAndJobs() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer") + "," + TestApi.job(502, "Backend Engineer"));

        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("职位", "公司", "消息", "我的")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android Developer", "Backend Engineer")));
        assertEquals("77", api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH).param("batch_method_feed")
                .replaceAll(".*expectId=(\\d+).*", "$1"));
    }

    @Test
    public void emptyJobListShowsEmptyFooter() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, "");

        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.main_list_empty_footer)));
    }

    @Test
    public void jobListCodeNotSuccessShowsServerMessage() throws Exception {
        api.replyGeekAccount();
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
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("牛人", "消息", "我的")));
        assertFalse("an employer has no company tab", texts.contains("公司"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhang San", "Li Si")));

        // The bar's job tabs are drawn in white: the bar's own solid colour keeps them readable.
        View bar = main.findViewById(R.id.main_tool_bar).findViewById(R.id.ly_root);
        TextView tab = StartDriver.findText(bar, "Java");
        assertNotNull("the job's tab shows on the bar", tab);
        assertEquals(Color.WHITE, tab.getCurrentTextColor());
        int background = ((ColorDrawable) bar.getBackground()).getColor();
        assertEquals(0xFF, Color.alpha(background));
        assertTrue("white on the bar reads as large text does (3:1)", contrast(Color.WHITE, background) >= 3);
    }

    /** The contrast ratio of two opaque colours, as WCAG defines it. */
    private static double contrast(int a, int b) {
        double la = luminance(a);
        double lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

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
        assertTrue(((MainActivity) main).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GMyFragment && f.isVisible()));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Li Lei"));
    }

    @Test
    public void signingOutAndInAsEmployerSwitchesTabs() throws Exception {
        Activity geekMain = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        assertTrue(StartDriver.texts(geekMain.getWindow().getDecorView()).contains("公司"));

        LoginSession.getInstance().logout();
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1, StartDriver.follow(geekMain, 2000));

        assertEquals(MainActivity.class, main.getClass());
        assertNotSame(geekMain, main);
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("牛人", "消息", "我的", "Zhang San")));
        assertFalse(texts.toString(), texts.contains("公司"));
    }

    @Test
    public void pagingStopsWhenReplySaysNoMore() throws Exception {
        api.replyGeekAccount();
        api.reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.recommend.joblist\":"
                + "{\"code\":0,\"hasMore\":true,\"jobList\":[" + TestApi.job(501, "Android Developer") + "]}}}");
        api.reply(AppConfig2.URL_GEEK_F1_GET_JOB_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"jobList\":["
                + TestApi.job(502, "Backend Engineer") + "]}}");
        Activity main = StartDriver.signIn(api, 0);

        scrollJobListToEnd(main);
        scrollJobListToEnd(main);
        List<ApiServerStub.Recorded> pages = api.all(AppConfig2.URL_GEEK_F1_GET_JOB_LIST);
        assertEquals(pages.toString(), 1, pages.size());
        assertEquals("2", pages.get(0).param("page"));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android Developer", "Backend Engineer")));
    }

    @Test
    public void chosenFilterReachesTheRequest() throws Exception {
        Activity main = StartDriver.signInJobSeeker(api, TestApi.job(501, "Android Developer"));
        api.server.clearRequests();

        StartDriver.chooseSalaryFilter(main);
        StartDriver.follow(main, 1000);

        ApiServerStub.Recorded request = api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH);
        assertNotNull(request);
        String feed = URLDecoder.decode(request.param("batch_method_feed"), "UTF-8");
        assertTrue(feed, feed.contains("filterParams={\"salary\":\"405\"}"));
    }

    // ------------------------------------------------------------------ driving

    /** Scrolls the job list to its last row, as a user flinging to the end would. */
    private static void scrollJobListToEnd(Activity main) throws Exception {
        ListView list = main.findViewById(R.id.lv_list).findViewById(R.id.lv_swipe_refresh_corec);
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
        StartDriver.clickText(page, "West District");
        assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).containsAll(Arrays.asList("Science Park", "Lakeside")));
        StartDriver.clickText(page, "Science Park");
        StartDriver.clickText(page, "确定");
        Employer.handBack(main, area);
        StartDriver.follow(main, 1500);

        String feed = URLDecoder.decode(api.last(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH).param("batch_method_feed"), "UTF-8");
        assertTrue(feed, feed.contains("\"city\":\"101010100\""));
        assertTrue(feed, feed.contains("\"businessDistrict\":\"700102\""));
    }

    // ------------------------------------------------------------------ issue 39: the main screen's popups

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
        assertEquals("3", sent.param("value"));
    }

    @Test
    public void uncertifiedEmployerGetsNoPopup() throws Exception {
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\",\"certification\":1}}}}");
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpblock.coupon.boss.get.gift\":{\"code\":0,"
                + "\"couponGift\":{}}}}");
        Activity main = StartDriver.signIn(api, 1);
        StartDriver.awaitRequest(api, AppConfig2.URL_BATCH);
        StartDriver.follow(main, 1000);
        assertEquals(null, StartDriver.dialog());
    }

    @Test
    public void jobSeekerConfirmsTheNewAgreementThenIsAskedTheSurvey() throws Exception {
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

    // ------------------------------------------------------------------ issue 39: the contacts' tip bar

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
        while (!(found instanceof com.mitera.bradelia.views.tip.TipBar)) {
            found = (View) found.getParent();
        }
        View tipBar = found;

        StartDriver.clickText(tipBar, "See them");
        android.content.Intent web = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.mitera.bradelia.module.webview.WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("https://example.com/viewed"));

        // Closed, the bar goes.
        StartDriver.click(tipBar.findViewById(R.id.close_iv));
        assertEquals(View.GONE, tipBar.getVisibility());
    }
}

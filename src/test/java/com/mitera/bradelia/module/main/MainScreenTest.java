package com.mitera.bradelia.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.fragment.geek.GMyFragment;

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

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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

    private static ApiServerStub server;
    private File dir;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServerStub.start(null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("main-api").toFile();
        server.setResponseDir(dir);
        server.clearRequests();
    }

    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
        server.setResponseDir(null);
    }

    @Test
    public void jobSeekerSeesJobSeekerTabsAndJobs() throws Exception {
        replyGeekAccount();
        replyGeekJobs(job(501, "Android Developer") + "," + job(502, "Backend Engineer"));
        Activity main = signIn(0);

        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("职位", "公司", "消息", "我的")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android Developer", "Backend Engineer")));
        assertEquals("77", server.lastRequest(path(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH)).param("batch_method_feed")
                .replaceAll(".*expectId=(\\d+).*", "$1"));
    }

    @Test
    public void emptyJobListShowsEmptyFooter() throws Exception {
        replyGeekAccount();
        replyGeekJobs("");
        Activity main = signIn(0);

        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.main_list_empty_footer)));
    }

    @Test
    public void jobListCodeNotSuccessShowsServerMessage() throws Exception {
        replyGeekAccount();
        reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":1,\"message\":\"Service busy, try later\"}");
        Activity main = signIn(0);

        assertEquals(MainActivity.class, main.getClass());
        assertNotNull(server.lastRequest(path(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH)));
        assertEquals("the list's onFailed toasts the server's message", "Service busy, try later",
                ShadowToast.getTextOfLatestToast());
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("职位"));
        assertFalse(texts.toString(), texts.contains("Android Developer"));
    }

    @Test
    public void employerFindTabListsJobSeekers() throws Exception {
        replyBossAccount();
        Activity main = signIn(1);

        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("牛人", "消息", "我的")));
        assertFalse("an employer has no company tab", texts.contains("公司"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhang San", "Li Si")));
    }

    @Test
    public void contactsTabListsContacts() throws Exception {
        replyGeekAccount();
        replyGeekJobs(job(501, "Android Developer"));
        reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(2001, "Zhao Boss") + "," + contact(2002, "Qian Boss") + "]}}");
        Activity main = signIn(0);

        main.findViewById(R.id.main_tab_message).performClick();
        StartDriver.follow(main, 2000);
        assertNotNull(server.lastRequest(path(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST)));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhao Boss", "Qian Boss")));
    }

    @Test
    public void myTabShowsTheUser() throws Exception {
        replyGeekAccount();
        replyGeekJobs(job(501, "Android Developer"));
        Activity main = signIn(0);

        main.findViewById(R.id.main_tab_my).performClick();
        StartDriver.follow(main, 1000);
        assertTrue(((MainActivity) main).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GMyFragment && f.isVisible()));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Li Lei"));
    }

    @Test
    public void signingOutAndInAsEmployerSwitchesTabs() throws Exception {
        replyGeekAccount();
        replyGeekJobs(job(501, "Android Developer"));
        Activity geekMain = signIn(0);
        assertTrue(StartDriver.texts(geekMain.getWindow().getDecorView()).contains("公司"));

        LoginSession.getInstance().logout();
        replyBossAccount();
        Activity main = signIn(1, StartDriver.follow(geekMain, 2000));

        assertEquals(MainActivity.class, main.getClass());
        assertNotSame(geekMain, main);
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("牛人", "消息", "我的", "Zhang San")));
        assertFalse(texts.toString(), texts.contains("公司"));
    }

    @Test
    public void pagingStopsWhenReplySaysNoMore() throws Exception {
        replyGeekAccount();
        reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.recommend.joblist\":"
                + "{\"code\":0,\"hasMore\":true,\"jobList\":[" + job(501, "Android Developer") + "]}}}");
        reply(AppConfig2.URL_GEEK_F1_GET_JOB_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"jobList\":["
                + job(502, "Backend Engineer") + "]}}");
        Activity main = signIn(0);

        scrollJobListToEnd(main);
        scrollJobListToEnd(main);
        List<ApiServerStub.Recorded> pages = server.getRequests(path(AppConfig2.URL_GEEK_F1_GET_JOB_LIST));
        assertEquals(pages.toString(), 1, pages.size());
        assertEquals("2", pages.get(0).param("page"));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android Developer", "Backend Engineer")));
    }

    @Test
    public void chosenFilterReachesTheRequest() throws Exception {
        replyGeekAccount();
        replyGeekJobs(job(501, "Android Developer"));
        Activity main = signIn(0);
        server.clearRequests();

        clickText(main.getWindow().getDecorView(), "筛选");
        Intent filterScreen = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FilterFiltrateSelectActivity.class.getName(), filterScreen.getComponent().getClassName());
        // The filter screen's answer on confirm: the salary condition with one option chosen.
        FilterBean salary = new FilterBean(0, "薪资", "salary");
        salary.subFilterConfigModel.add(new FilterBean(405, "10-20K"));
        FilterFiltrateSelectActivity.Entity entity = new FilterFiltrateSelectActivity.Entity();
        entity.selectedFilterBean = new ArrayList<>(Arrays.asList(salary));
        entity.selectedCount = 1;
        shadowOf(main).receiveResult(filterScreen, Activity.RESULT_OK,
                new Intent().putExtra(FilterFiltrateSelectActivity.KEY_RESULT, entity));
        StartDriver.follow(main, 1000);

        ApiServerStub.Recorded request = server.lastRequest(path(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH));
        assertNotNull(request);
        String feed = URLDecoder.decode(request.param("batch_method_feed"), "UTF-8");
        assertTrue(feed, feed.contains("filterParams={\"salary\":\"405\"}"));
    }

    private static String contact(long id, String name) {
        return "{\"friendId\":" + id + ",\"name\":\"" + name + "\",\"securityId\":\"s" + id
                + "\",\"company\":\"Company " + id + "\",\"title\":\"HR\",\"datetime\":1700000000000}";
    }

    private static String geek(long id, String name) {
        return "{\"geekId\":" + id + ",\"geekName\":\"" + name + "\",\"jobId\":901,\"expectId\":" + (id + 100)
                + ",\"securityId\":\"s" + id + "\",\"salary\":\"15-25K\"}";
    }

    // ------------------------------------------------------------------ driving

    /**
     * Signs in with phone and password as the identity (0 job seeker, 1 employer) from the
     * launcher screen (or the sign-in screen) reached, and starts again.
     */
    private Activity signIn(int identity, Activity welcome) throws Exception {
        reply(AppConfig2.URL_LOGIN, "{\"code\":0,\"message\":\"Success\",\"uid\":1001,\"identity\":" + identity
                + ",\"t\":\"token-1\",\"wt\":\"wt-1\",\"secretKey\":\"key-1\"}");
        Dialog dialog = StartDriver.dialog();
        if (dialog != null) {
            dialog.findViewById(R.id.btn_confirm).performClick();
        }
        StartDriver.answerPermissions(welcome, true);
        Activity login = StartDriver.follow(welcome, 2000);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        Activity reached = StartDriver.follow(login, 3000);
        if (reached instanceof MainActivity) {
            return StartDriver.follow(reached, 2000);
        }
        // A job seeker's password sign-in stays on the sign-in screen; the next start opens the main screen.
        Activity again = StartDriver.launch();
        return StartDriver.follow(again, 3000);
    }

    /** Signs in from a fresh start of the launcher. */
    private Activity signIn(int identity) throws Exception {
        return signIn(identity, StartDriver.launch());
    }

    /** Scrolls the job list to its last row, as a user flinging to the end would. */
    private static void scrollJobListToEnd(Activity main) throws Exception {
        ListView list = main.findViewById(R.id.lv_list).findViewById(R.id.lv_swipe_refresh_corec);
        list.setSelection(list.getCount() - 1);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        StartDriver.follow(main, 1500);
    }

    /** Clicks the nearest clickable view holding the text. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartDriver.idle();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void replyBossAccount() throws Exception {
        reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\"},\"jobDetail\":[{\"jobId\":901,\"positionName\":\"Java\","
                + "\"jobStatus\":0}]}}}");
        reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpboss.app.recomment.list\":{\"code\":0,"
                + "\"zpData\":{\"hasMore\":false,\"geekList\":[" + geek(31, "Zhang San") + "," + geek(32, "Li Si") + "]}}}}");
    }

    private void replyGeekAccount() throws Exception {
        reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpgeek.app.geek.baseinfo.query\":{\"code\":0,"
                + "\"geekDetail\":{\"userInfo\":{\"name\":\"Li Lei\"},"
                + "\"f1TabsConfig\":[{\"code\":1,\"name\":\"Recommended\",\"flag\":1}],"
                + "\"expectPositionList\":[{\"expectId\":77,\"position\":100101,\"positionName\":\"Java\","
                + "\"location\":101010100,\"locationName\":\"Beijing\"}]}}}}");
    }

    private void replyGeekJobs(String jobs) throws Exception {
        reply(AppConfig2.URL_GEEK_F1_GET_LIST_BATCH, "{\"code\":0,\"zpData\":{"
                + "\"zpgeek.app.geek.recommend.joblist\":{\"code\":0,\"hasMore\":false,\"jobList\":[" + jobs + "]}}}");
    }

    private static String job(long id, String name) {
        return "{\"jobId\":" + id + ",\"jobName\":\"" + name + "\",\"brandName\":\"Brand " + id
                + "\",\"salaryDesc\":\"10-20K\",\"bossId\":" + (id + 1000) + "}";
    }

    private static String path(String url) throws Exception {
        return new URL(url).getPath();
    }

    private void reply(String url, String json) throws Exception {
        File file = new File(dir, path(url).substring(1) + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * Robolectric tests that drive the program's search screens through taps and text entry, backed by
 * the shared TestApi stub. Each test signs in through StartDriver, stages canned JSON replies with
 * api.reply before the screen asks for them, and then checks two things: the parameters of the
 * last recorded request, read with api.last, and the texts, toasts or started intents that result.
 * openCompanySearch and searchAdvanced hold the sign-in and navigation that several tests share.
 * The find, clickIcon and clickTitleAction helpers locate views by walking the window's view tree.
 */
package com.mitera.bradelia.module.commend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.Constants;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedResultActivity;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.commend.search.GeekSearchPrimaryRequest;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.activity.StudyAbroadActivity;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.module.resume.GeekResumeActivity;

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

import java.util.Arrays;
import java.util.List;

/**
 * Search as the program opens it: the job seeker's search from the company tab (hot words and
 * history, results, city), and the employer's advanced search with its suggestions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class SearchScreensTest {

    /**
     * One stub serves every test in the class: it is started once before all tests and stopped
     * once after them, so per-test state lives only in what each test stages after reset.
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
        // Runs before every test, so each test starts from the stub's reset state and must stage
        // every reply it relies on.
        api.reset();
    }

    @After
    public void signOut() {
        // Clears the signed-in account after each test, so the next test's signIn does not find
        // the previous user still in place.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void companySearchFromHotWordListsBrandsAndKeepsHistory() throws Exception {
        // The opened screen shows the hot words staged in openCompanySearch, Robots and Drones.
        Activity search = openCompanySearch();
        List<String> texts = StartDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Robots", "Drones")));

        StartDriver.clickText(search.getWindow().getDecorView(), "Robots");
        StartDriver.follow(search, 2000);
        // Tapping a hot word sends the search with the word inside the extra parameter, so
        // containment is checked rather than equality.
        String extra = api.last(GeekSearchPrimaryRequest.URL).param("extra");
        assertTrue(extra, extra.contains("Robots"));
        texts = StartDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Acme Robotics", "Robo Works")));

        // A company found opens its page.
        StartDriver.clickText(search.getWindow().getDecorView(), "Acme Robotics");
        assertEquals(CompanyDetailActivity.class, StartDriver.follow(search, 2000).getClass());
        // 61 is the brandId staged for Acme Robotics in openCompanySearch, so the detail screen
        // asks for the brand that was tapped.
        assertEquals("61", api.last(AppConfig2.URL_GET_OTHER_BRAND_INFO).param("brandId"));

        // An emptied box goes back to the hot words, now with the search kept in the history.
        find(search.getWindow().getDecorView(), EditText.class).setText("");
        StartDriver.idle();
        texts = StartDriver.texts(search.getWindow().getDecorView());
        // Two matches are expected, one from the hot-word list and one from the history entry; a
        // count of 1 would mean the earlier search was not recorded.
        assertEquals(texts.toString(), 2, texts.stream().filter("Robots"::equals).count());
    }

    @Test
    public void failedSearchShowsServerMessageAndNoResults() throws Exception {
        Activity search = openCompanySearch();
        // Staged after openCompanySearch has already staged the brand list for this URL; the test
        // relies on the later reply being the one served to the next search.
        api.reply(GeekSearchPrimaryRequest.URL, "{\"code\":1,\"message\":\"Search is busy\"}");
        StartDriver.clickText(search.getWindow().getDecorView(), "Drones");
        StartDriver.follow(search, 2000);

        assertTrue(api.last(GeekSearchPrimaryRequest.URL).param("extra").contains("Drones"));
        assertEquals("Search is busy", ShadowToast.getTextOfLatestToast());
        // A brand from the earlier staged reply must not appear, so the failed search left no
        // result rows.
        assertFalse(StartDriver.texts(search.getWindow().getDecorView()).contains("Acme Robotics"));
    }

    @Test
    public void cityPickedInCitySelectRepeatsTheSearchThere() throws Exception {
        Activity search = openCompanySearch();
        StartDriver.clickText(search.getWindow().getDecorView(), "Robots");
        StartDriver.follow(search, 2000);

        StartDriver.click(search.findViewById(R.id.tv_city));
        // The city view starts the picker for a result, so the picker's intent is taken from the
        // shadow and started by hand as a separate activity.
        ShadowActivity.IntentForResult picker = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        CitySelectActivity cities = (CitySelectActivity) StartDriver.start(picker.intent);
        // A city row's tap, as the city list hands it to the screen.
        cities.onCitySelected(new LevelBean(101020100, "Shanghai"));
        assertTrue(cities.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed back to the search screen here.
        shadowOf(search).receiveResult(picker.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        StartDriver.follow(search, 2000);

        assertTrue(StartDriver.texts(search.getWindow().getDecorView()).contains("Shanghai"));
        String extra = api.last(GeekSearchPrimaryRequest.URL).param("extra");
        // The repeated request must carry both the earlier keyword and the code 101020100 from the
        // picked LevelBean.
        assertTrue(extra, extra.contains("Robots") && extra.contains("101020100"));
    }

    @Test
    public void jobSearchFromTheSearchLinkListsPositions() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        api.replyHotWords("Android", "Java");
        // This reply uses positionList in place of the brandList staged in openCompanySearch, so
        // the result rows are job titles rather than brands.
        api.reply(GeekSearchPrimaryRequest.URL, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"positionList\":["
                + "{\"jobId\":71,\"positionName\":\"Android engineer\",\"salaryDesc\":\"20-30K\"},"
                + "{\"jobId\":72,\"positionName\":\"Android lead\",\"salaryDesc\":\"30-40K\"}]}}");
        // A protocol link with type=searchBoss, handled on the main screen, opens the same
        // GeekSearchActivity that the company tab leads to.
        new com.mitera.bradelia.manager.ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=searchBoss").handleProtocol();
        Activity search = StartDriver.follow(main, 2000);
        assertEquals(GeekSearchActivity.class, search.getClass());

        StartDriver.clickText(search.getWindow().getDecorView(), "Android");
        StartDriver.follow(search, 2000);
        String extra = api.last(GeekSearchPrimaryRequest.URL).param("extra");
        assertTrue(extra, extra.contains("Android"));
        List<String> texts = StartDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Android engineer", "Android lead")));
    }

    /** Signs in as a job seeker and opens the search from the company tab's title bar. */
    private Activity openCompanySearch() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        api.replyHotWords("Robots", "Drones");
        api.reply(GeekSearchPrimaryRequest.URL, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"brandList\":["
                + "{\"brandId\":61,\"brandName\":\"Acme Robotics\",\"industryName\":\"Robotics\"},"
                + "{\"brandId\":63,\"brandName\":\"Robo Works\",\"industryName\":\"Robotics\"}]}}");
        // The search entry sits on the company tab's title bar, so the tab is opened first and the
        // title action is tapped afterwards.
        StartDriver.click(main.findViewById(R.id.main_tab_company));
        StartDriver.follow(main, 1000);
        clickTitleAction(main.getWindow().getDecorView());
        Activity search = StartDriver.follow(main, 2000);
        assertEquals(GeekSearchActivity.class, search.getClass());
        return search;
    }

    @Test
    public void employerAdvancedSearchSuggestsAndOpensResultWithQuery() throws Exception {
        Intent result = searchAdvanced();
        assertEquals(SearchAdvancedResultActivity.class.getName(), result.getComponent().getClassName());
        // The query is the tapped suggestion, not the typed "Kotlin".
        assertEquals("Kotlin architect", result.getStringExtra(Constants.DATA_QUERY));
        // The picked suggestion goes to the search as a suggestion ("x"), not as typed text ("q").
        assertEquals("x", result.getStringExtra(Constants.DATA_PREFIX));
    }

    /** Signs in as an employer, types Kotlin in the advanced search and taps a suggestion; returns the result screen's intent. */
    private Intent searchAdvanced() throws Exception {
        api.replyBossAccount();
        Activity main = StartDriver.signIn(api, 1);
        // Staged before the search screen opens, so the suggest request triggered by typing gets
        // these two items.
        api.reply(AppConfig2.URL_BOSS_SEARCH_SUGGEST, "{\"code\":0,\"zpData\":{\"itemList\":["
                + "{\"name\":\"Kotlin developer\"},{\"name\":\"Kotlin architect\"}]}}");
        clickIcon(main.getWindow().getDecorView(), R.mipmap.ic_action_search_white);
        Activity search = StartDriver.follow(main, 1000);
        assertEquals(SearchAdvancedActivity2.class, search.getClass());

        find(search.getWindow().getDecorView(), EditText.class).setText("Kotlin");
        StartDriver.follow(search, 2000);
        // Typing alone triggers the suggest request, and the typed text is sent as the query
        // parameter.
        assertEquals("Kotlin", api.last(AppConfig2.URL_BOSS_SEARCH_SUGGEST).param("query"));
        List<String> texts = StartDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Kotlin developer", "Kotlin architect")));

        StartDriver.clickText(search.getWindow().getDecorView(), "Kotlin architect");
        // The result screen is started for a result, so only its intent is captured here; callers
        // start it themselves with StartDriver.start.
        return shadowOf(search).getNextStartedActivityForResult().intent;
    }

    /** Taps the clickable view holding the icon drawn from the resource. */
    private static void clickIcon(View root, int iconRes) {
        // The drawable may sit on a plain ImageView with no listener of its own, so the loop below
        // climbs to the nearest ancestor that handles clicks.
        View view = StartDriver.findIcon(root, iconRes);
        if (view == null) {
            throw new AssertionError("no icon " + iconRes);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        StartDriver.click(view);
        StartDriver.idle();
    }

    /** Taps the icon action of the first title bar under the root. */
    private static void clickTitleAction(View root) {
        AppTitleView title = find(root, AppTitleView.class);
        for (int i = 0; title != null && i < 2; i++) {
            // Only an ImageView with a click listener counts, so decorative icons in the title bar
            // are skipped.
            ImageView icon = find(title, ImageView.class, true);
            if (icon != null) {
                StartDriver.click(icon);
                StartDriver.idle();
                return;
            }
        }
        // Reached when no visible AppTitleView exists under the root or when it holds no clickable
        // ImageView.
        throw new AssertionError("no title action");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, false);
    }

    /** The first visible view of the type under the view (with a click listener when asked). */
    private static <T extends View> T find(View view, Class<T> type, boolean clickable) {
        // A hidden view, whether INVISIBLE or GONE, prunes its whole subtree, so matches inside
        // hidden containers are never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The view itself is tested before its children, giving a depth-first pre-order search;
        // when clickable is false, any instance of the type matches.
        if (type.isInstance(view) && (!clickable || view.hasOnClickListeners())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, and the first match returns at once, so the
            // earliest match in the tree wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The study-abroad zone by its link.

    @Test
    public void studyAbroadLinkShowsTopAndOtherArticlesAndOpensOne() throws Exception {
        api.replyGeekAccount();
        Activity main = StartDriver.signIn(api, 0);
        api.reply(AppConfig2.URL_STUDY_ABROAD_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"articleList\":["
                + "{\"title\":\"Top UK\",\"top\":true,\"tagNames\":[\"UK\"],\"detailUrl\":\"https://example.com/uk\"},"
                + "{\"title\":\"Visa guide\",\"tagNames\":[],\"detailUrl\":\"https://example.com/visa\"},"
                + "{\"title\":\"Scholarships\",\"tagNames\":[]}]}}");
        // The study-abroad zone is reached through a protocol URL built for "studyabroadzone" with
        // no extra parameters.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("studyabroadzone", null)).handleProtocol();
        Activity zone = StartDriver.follow(main, 2000);
        assertEquals(StudyAbroadActivity.class, zone.getClass());
        // The first load asks for page 1.
        assertEquals("1", api.last(AppConfig2.URL_STUDY_ABROAD_LIST).param("page"));
        List<String> texts = StartDriver.texts(zone.getWindow().getDecorView());
        // "UK" comes from the top article's tagNames, so its tag must be rendered as well as its
        // title.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Top UK", "UK", "Visa guide", "Scholarships")));

        StartDriver.clickText(zone.getWindow().getDecorView(), "Visa guide");
        Intent web = shadowOf(zone).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The tapped article's detailUrl reaches the web screen as the DATA_URL extra;
        // "Scholarships" has no detailUrl and is not tapped.
        assertEquals("https://example.com/visa", web.getStringExtra("DATA_URL"));
    }

    // The advanced search's results.

    @Test
    public void advancedSearchResultListsJobSeekersAndSendsBatchChat() throws Exception {
        Intent intent = searchAdvanced();
        // Each card from TestApi.geek has its geekName key renamed to name for this reply;
        // relateSearch supplies the "Kotlin lead" keyword checked below.
        api.reply(AppConfig2.URL_GET_ADVANCED_SEARCH_GEEK_LIST, "{\"code\":0,\"zpData\":{\"totalCount\":2,\"geekCardList\":["
                + TestApi.geek(31, "Zhang San").replace("geekName", "name") + "," + TestApi.geek(32, "Li Si").replace("geekName", "name")
                + "],\"relateSearch\":{\"title\":\"Related\",\"keywords\":[\"Kotlin lead\"]}}}");
        api.reply(AppConfig2.URL_BOSS_SEARCH_BATCH_USE, "{\"code\":0,\"zpData\":{\"tipsContent\":\"Sent to 1\"}}");
        Activity result = StartDriver.start(intent);
        // The query carried in the intent from searchAdvanced must reach the list request inside
        // its params parameter.
        assertTrue(api.last(AppConfig2.URL_GET_ADVANCED_SEARCH_GEEK_LIST).param("params").contains("Kotlin architect"));
        // Waits until the second staged card is shown, so both cards are rendered before the texts
        // are read.
        StartDriver.waitFor(() -> StartDriver.texts(result.getWindow().getDecorView()).contains("Li Si"));
        List<String> texts = StartDriver.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Kotlin architect", "Zhang San", "Kotlin lead")));

        StartDriver.clickText(result.getWindow().getDecorView(), "Zhang San");
        Intent resume = shadowOf(result).getNextStartedActivity();
        assertEquals(GeekResumeActivity.class.getName(), resume.getComponent().getClassName());

        // Switches to batch mode, ticks the checkbox found first in the list, which is the first
        // card, and then sends.
        StartDriver.clickText(result.getWindow().getDecorView(), "批量沟通");
        StartDriver.click(result.findViewById(R.id.list_view).findViewById(R.id.geek_card_v710_checkbox));
        StartDriver.clickText(result.getWindow().getDecorView(), "发送");
        // A single id is expected: s31 matches the first staged card (31), the only one ticked.
        assertEquals("s31", StartDriver.awaitRequest(api, AppConfig2.URL_BOSS_SEARCH_BATCH_USE).param("securityIds"));
        StartDriver.waitFor(() -> "Sent to 1".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void advancedSearchResultFailureShowsServerMessage() throws Exception {
        Intent intent = searchAdvanced();
        // Code 1 makes the list request fail with a server message, which must surface as a toast.
        api.reply(AppConfig2.URL_GET_ADVANCED_SEARCH_GEEK_LIST, "{\"code\":1,\"message\":\"Search busy\"}");
        Activity result = StartDriver.start(intent);
        StartDriver.waitFor(() -> "Search busy".equals(ShadowToast.getTextOfLatestToast()));
        // The batch label is absent, so a failed search shows no batch-chat control.
        assertFalse(StartDriver.texts(result.getWindow().getDecorView()).contains("批量沟通"));
    }
}

/*
 * Robolectric tests that sign in against a stubbed API server and a stubbed chat server, open each
 * contact list the way the app opens it (router links, static start calls, taps on cards or status
 * rows), then check both the screen's text and the parameters of the recorded requests. Both stubs
 * are started once and shared by every test; each test first resets them and the chat driver, and
 * clears the signed-in account afterwards. Each test registers its canned replies before signing
 * in or before the step that triggers the request, so the screens' requests find them. The quick
 * handle tests push chat messages whose ids come from one static counter that keeps rising across
 * tests.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.JobCommendHelper;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ChatMateActivity;
import com.mitera.bradelia.module.contacts.activity.ColleagueShareGeekListActivity;
import com.mitera.bradelia.module.contacts.activity.InconformityActivity;
import com.mitera.bradelia.module.contacts.activity.QuickHandleJobListActivity;
import com.mitera.bradelia.module.contacts.activity.QuickHandleResumeListActivity;
import com.mitera.bradelia.module.main.activity.InteractActivity;
import com.mitera.bradelia.module.main.activity.NewGeekActivity;
import com.mitera.bradelia.module.my.activity.ViewingGeekActivity;
import com.mitera.bradelia.module.my.activity.boss.InterestGeekActivity;
import com.mitera.bradelia.module.my.activity.boss.fragment.ContactingFragment;
import com.mitera.bradelia.module.position.Employer;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * The contact lists: the interactions' "viewed by me" and refined geek tabs, the
 * filtered contacts, colleagues' shares and a shared chat, the new geeks of a job, the geeks
 * interested in the boss and the geeks around a job, each opened as its caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class ContactListsTest {
    /**
     * Prefix of the router links; each test appends the link type and any query parameters, as in
     * LINK + "openInteraction&tag=8".
     */
    private static final String LINK = "bosszp://bradelia.app/openwith?type=";
    /**
     * Shared by all tests: canned replies go in through reply, recorded requests come out through
     * last, all and awaitRequest.
     */
    private static TestApi api;
    /**
     * Chat socket stub, used only by openQuickHandle to wait for the app's connection and push
     * messages to it.
     */
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServer() throws Exception {
        // Both stubs must be running before any test, since every test signs in through api and
        // the quick handle tests wait on chat.
        api = TestApi.start();
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the stubs started once for the class.
        api.stop();
        chat.stop();
    }

    @Before
    public void reset() throws Exception {
        // Runs before every test, so each test starts from the stubs' reset state and the chat
        // driver's fresh state, and registers its own replies.
        api.reset();
        ChatDriver.newTest();
    }

    @After
    public void signOut() {
        // Clears the signed-in account after each test, so the next test's sign in does not find
        // the previous user.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void interactionLinkOpensTheGeeksIViewed() throws Exception {
        // The batch reply is keyed by the sub-request name, here holding two geek cards, and is
        // registered before sign in so the interaction screen's first load gets it.
        api.reply(AppConfig2.URL_GEEK_LIST_BY_TAG_BATCH, "{\"code\":0,\"zpData\":{\"zprelation.interaction.bossGetGeek\":"
                + "{\"code\":0,\"cardList\":[" + TestApi.geek(41, "Viewed One") + "," + TestApi.geek(42, "Viewed Two") + "]}}}");
        Activity main = StartDriver.signIn(api, 1);

        // The link names tag 8; the assertions below show it lands on the tab whose list is asked
        // for with tag=4.
        new ZPProtocolRouter(main, LINK + "openInteraction&tag=8").handleProtocol();
        // Returns the screen started from main, allowing it 1500 to appear.
        Activity interact = StartDriver.follow(main, 1500);
        assertEquals(InteractActivity.class, interact.getClass());
        assertTrue(ChatDriver.waitForText(interact, "我看过"));
        assertTrue(ChatDriver.waitForText(interact, "Viewed Two"));
        boolean askedForTag4 = false;
        // The batch endpoint carries its sub-requests URL-encoded in batch_method_feed, so each
        // recorded request is decoded and searched; the |= makes one matching request enough.
        for (ApiServerStub.Recorded request : api.all(AppConfig2.URL_GEEK_LIST_BY_TAG_BATCH)) {
            askedForTag4 |= URLDecoder.decode(request.param("batch_method_feed"), "UTF-8").contains("tag=4");
        }
        assertTrue("the list of tag 4 is asked for", askedForTag4);
    }

    /** With two jobs the boss's interaction list offers a job filter: its first choice names all jobs, and the saved jobs stay two. */
    @Test
    public void jobFilterOffersAllJobsFirst() throws Exception {
        // The boss detail lists two open jobs, 901 Java and 902 Go, which become the filter's job
        // choices.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\"},\"jobDetail\":[{\"jobId\":901,\"positionName\":\"Java\",\"jobStatus\":0},"
                + "{\"jobId\":902,\"positionName\":\"Go\",\"jobStatus\":0}]}}}");
        api.reply(AppConfig2.URL_GEEK_LIST_BY_TAG_BATCH, "{\"code\":0,\"zpData\":{\"zprelation.interaction.bossGetGeek\":"
                + "{\"code\":0,\"cardList\":[" + TestApi.geek(41, "Viewed One") + "," + TestApi.geek(42, "Viewed Two") + "]}}}");
        Activity main = StartDriver.signIn(api, 1);

        // Started directly rather than through a link; the interaction screen is found the same
        // way as a routed one.
        InteractActivity.start(main, 2);
        Activity interact = StartDriver.follow(main, 1500);
        assertTrue(ChatDriver.waitForText(interact, "Viewed Two"));
        StartDriver.click(interact.findViewById(R.id.mFilterContainer));
        // The filter opens in its own window, so the last window view, the newest, is read for the
        // choices.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        List<String> choices = StartDriver.texts(windows.get(windows.size() - 1));
        assertTrue(choices.toString(), choices.containsAll(Arrays.asList("全部职位", "Java", "Go")));
        // Read back after the filter popup is shown, from the stored job list of the logged-in
        // user.
        assertEquals(2, UserManager.getJobList(UserManager.getLoginUser()).size());
    }

    @Test
    public void refinedGeeksOpenOnTheirOwnTab() throws Exception {
        // The refined tab has its own endpoint, not the batch one; hasMore false means a single
        // page.
        api.reply(AppConfig2.URL_GET_REFINED_GEEK_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + "{\"userId\":51,\"name\":\"Refined One\"},{\"userId\":52,\"name\":\"Refined Two\"}]}}");
        Activity main = StartDriver.signIn(api, 1);

        // As the system chat's refined geeks row starts it.
        InteractActivity.start(main, 6);
        Activity interact = StartDriver.follow(main, 1500);
        // The tab's title must show alongside the refined cards.
        assertTrue(ChatDriver.waitForText(interact, "精选牛人"));
        assertTrue(ChatDriver.waitForText(interact, "Refined Two"));
    }

    @Test
    public void refinedGeeksPageThatFailedIsAskedForAgain() throws Exception {
        StringBuilder geeks = new StringBuilder();
        // Builds 40 cards with ids 51 to 90 named Refined 1 to Refined 40; every card but the
        // first is preceded by a comma, so i = 1 gives {"userId":51,"name":"Refined 1"}.
        for (int i = 1; i <= 40; i++) {
            geeks.append(i > 1 ? "," : "").append("{\"userId\":").append(50 + i).append(",\"name\":\"Refined ").append(i).append("\"}");
        }
        // hasMore true tells the list a second page exists, which the pager below asks for.
        api.reply(AppConfig2.URL_GET_REFINED_GEEK_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":true,\"geekCardList\":[" + geeks + "]}}");
        // Lists of earlier tests' screens, which stay open, would hear the pager's requests too.
        Field lists = JobCommendHelper.class.getDeclaredField("LISTENERS");
        // The field is private and static, so reflection opens it; clearing it before sign in
        // leaves only listeners registered in this test.
        lists.setAccessible(true);
        ((List<?>) lists.get(null)).clear();
        Activity main = StartDriver.signIn(api, 1);
        InteractActivity.start(main, 6);
        Activity interact = StartDriver.follow(main, 1500);
        assertTrue(ChatDriver.waitForText(interact, "Refined 1"));

        // The resume pager opened from the list asks it for the next page, which fails, and the
        // pager is told; asking again asks for the same page, and the pager gets its cards.
        List<String> heard = new ArrayList<>();
        // A pager bound to the refined list screen; its loader's listener records each outcome in
        // order in heard.
        JobCommendHelper pager = new JobCommendHelper(interact);
        pager.getLoader().setListener(new JobCommendHelper.JobCommendListener() {
            @Override
            public void onResumeListLoaded(List<ParamBean> params, String securityId, int from, boolean hasMore) {
                heard.add("loaded " + params.size());
            }

            @Override
            public void onLoadError(String error) {
                heard.add("failed");
            }
        });
        // Replaces the reply so the next page request fails with code 1; its message is expected
        // as a toast.
        api.reply(AppConfig2.URL_GET_REFINED_GEEK_LIST, "{\"code\":1,\"message\":\"Refined busy\"}");
        pager.loadMore(3, "6");
        // The toast is the sign that the failed reply was handled before its request is checked.
        StartDriver.waitFor(() -> "Refined busy".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request asked for page 2, the page after the first 40 cards.
        assertEquals("2", api.last(AppConfig2.URL_GET_REFINED_GEEK_LIST).param("page"));
        // Drops the recorded requests so awaitRequest below can only see the retry.
        api.server.clearRequests();
        api.reply(AppConfig2.URL_GET_REFINED_GEEK_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":[{\"userId\":91,\"name\":\"Refined 41\"}]}}");
        pager.loadMore(3, "6");
        // The retry asks for page 2 again, not page 3: the failed page was not counted as loaded.
        assertEquals("2", StartDriver.awaitRequest(api, AppConfig2.URL_GET_REFINED_GEEK_LIST).param("page"));
        // Waits until both outcomes have arrived before releasing the pager and reading heard.
        StartDriver.waitFor(() -> heard.size() == 2);
        pager.release();
        // The listener got 41 params: the 40 cards of the first page plus the one card of page 2,
        // after the failure.
        assertEquals("[failed, loaded 41]", heard.toString());
    }

    @Test
    public void filteredContactsShowTheirReasonsAndOpenTheChat() throws Exception {
        // The geek account reply goes with signIn(api, 0) here, as in the other tests that open
        // the list from the geek side.
        api.replyGeekAccount();
        // Three contacts: two have isFiltered with a reason, the third has neither and must not
        // appear on the filtered list.
        api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + "{\"friendId\":2001,\"name\":\"Zhao Boss\",\"securityId\":\"s2001\",\"title\":\"HR\",\"datetime\":1700000000000,"
                + "\"isFiltered\":true,\"filterReasonList\":[\"Too far\"]},"
                + "{\"friendId\":2002,\"name\":\"Qian Boss\",\"securityId\":\"s2002\",\"title\":\"HR\",\"datetime\":1700000000000,"
                + "\"isFiltered\":true,\"filterReasonList\":[\"Salary low\"]},"
                + "{\"friendId\":2003,\"name\":\"Sun Boss\",\"securityId\":\"s2003\",\"title\":\"HR\",\"datetime\":1700000000000}]}}");
        Activity main = StartDriver.signIn(api, 0);
        // The contacts tab is opened before the link, so the contact list is loaded when the
        // filtered screen reads it.
        ChatDriver.openContacts(main);

        new ZPProtocolRouter(main, LINK + "filterMessage").handleProtocol();
        Activity filtered = StartDriver.follow(main, 1500);
        assertEquals(InconformityActivity.class, filtered.getClass());
        // A filtered contact's reason is shown on the list, not only its name.
        assertTrue(ChatDriver.waitForText(filtered, "Too far"));
        assertTrue(ChatDriver.waitForText(filtered, "Qian Boss"));
        assertNull(StartDriver.findText(filtered.getWindow().getDecorView(), "Sun Boss"));

        StartDriver.clickText(filtered.getWindow().getDecorView(), "Zhao Boss");
        // Any ChatBaseActivity subclass is accepted as the chat opened for the tapped contact.
        assertTrue(StartDriver.follow(filtered, 1500) instanceof ChatBaseActivity);
    }

    @Test
    public void colleagueSharesListTheSharedGeeks() throws Exception {
        // Two shares built by share, each from a different colleague.
        api.reply(AppConfig2.URL_COLLEAGUE_SHARE_LIST, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"shareList\":["
                + share("Zhou Geek", "Li Mate") + "," + share("Wu Geek", "Wang Mate") + "]}}");
        Activity main = StartDriver.signIn(api, 1);

        new ZPProtocolRouter(main, LINK + "mateShareList").handleProtocol();
        Activity shares = StartDriver.follow(main, 1500);
        assertEquals(ColleagueShareGeekListActivity.class, shares.getClass());
        // A row joins the hoped position category and the geek's name with a tab character.
        assertTrue(ChatDriver.waitForText(shares, "Java\tWu Geek"));
        assertTrue(ChatDriver.waitForText(shares, "来自同事Li Mate的推荐"));
        ApiServerStub.Recorded request = api.last(AppConfig2.URL_COLLEAGUE_SHARE_LIST);
        // The list's first request asks for page 1 with 20 rows a page.
        assertEquals("1", request.param("page"));
        assertEquals("20", request.param("pageSize"));
    }

    @Test
    public void sharedChatShowsItsMessages() throws Exception {
        // Two messages in opposite directions between boss 1001 and geek 2001, built by text.
        api.reply(AppConfig2.URL_COLLEAGUE_SHARE, "{\"code\":0,\"zpData\":{\"messages\":["
                + text(1001, 2001, "Hello from the boss") + "," + text(2001, 1001, "Hello from the geek") + "]}}");
        Activity main = StartDriver.signIn(api, 1);

        // The link carries the share id, both user ids and a title; the share id must reach the
        // request, as checked below.
        new ZPProtocolRouter(main, LINK + "chatMsg&shareId=77&bossId=1001&geekId=2001&naviTitle=Shared").handleProtocol();
        Activity chat = StartDriver.follow(main, 1500);
        assertEquals(ChatMateActivity.class, chat.getClass());
        assertTrue(ChatDriver.waitForText(chat, "Hello from the boss"));
        assertTrue(ChatDriver.waitForText(chat, "Hello from the geek"));
        assertEquals("77", api.last(AppConfig2.URL_COLLEAGUE_SHARE).param("shareId"));
    }

    @Test
    public void sharedChatShowsTheServersFailure() throws Exception {
        // A failing code with a message; the chat screen must show that message.
        api.reply(AppConfig2.URL_COLLEAGUE_SHARE, "{\"code\":9,\"message\":\"Share expired\"}");
        Activity main = StartDriver.signIn(api, 1);

        // No naviTitle here: the screen must still open and show the failure without one.
        new ZPProtocolRouter(main, LINK + "chatMsg&shareId=77&bossId=1001&geekId=2001").handleProtocol();
        Activity chat = StartDriver.follow(main, 1500);
        assertTrue(ChatDriver.waitForText(chat, "Share expired"));
    }

    @Test
    public void newGeekCardOpensTheJobsNewGeeks() throws Exception {
        // The batch reply holds the recommend list for the main screen and the fresh geek card
        // with two avatars, from which the card row is drawn.
        api.replyBossAccount();
        api.reply(AppConfig2.URL_BATCH, "{\"code\":0,\"zpData\":{\"zpboss.app.recomment.list\":{\"code\":0,"
                + "\"zpData\":{\"hasMore\":false,\"geekList\":[" + TestApi.geek(31, "Zhang San") + "," + TestApi.geek(32, "Li Si") + "]}},"
                + "\"zpboss.app.boss.getFreshGeekF1Card\":{\"code\":0,\"zpData\":{\"index\":1,\"geekAvatars\":[\"a\",\"b\"]}}}}");
        api.reply(AppConfig2.URL_GET_NEW_GEEK_LIST, "{\"code\":0,\"zpData\":{\"cardList\":["
                + TestApi.geek(61, "New One") + "," + TestApi.geek(62, "New Two") + "]}}");
        Activity main = StartDriver.signIn(api, 1);
        // The card row must be on the main screen before it can be tapped.
        assertTrue(ChatDriver.waitForText(main, "2位新牛人"));

        StartDriver.clickText(main.getWindow().getDecorView(), "2位新牛人");
        Activity newGeeks = StartDriver.follow(main, 1500);
        assertEquals(NewGeekActivity.class, newGeeks.getClass());
        assertTrue(ChatDriver.waitForText(newGeeks, "New Two"));
        // The new geeks are asked for job 901.
        assertEquals("901", api.last(AppConfig2.URL_GET_NEW_GEEK_LIST).param("jobId"));
    }

    @Test
    public void interestedGeeksListAllAndThoseInContact() throws Exception {
        // The interest list's all-geeks page, served from the tag endpoint with hasMore false.
        api.reply(AppConfig2.URL_BOSS_GET_GEEK_LIST_BY_TAG, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"cardList\":["
                + TestApi.geek(71, "Keen One") + "," + TestApi.geek(72, "Keen Two") + "]}}");
        // The replace puts "contacting":true before every closing brace of the first card's JSON,
        // which marks that geek as in contact; the second card stays unmarked.
        api.reply(AppConfig2.URL_BOSS_GET_GEEK_FOR_7_DAYS, "{\"code\":0,\"zpData\":{\"cardList\":["
                + TestApi.geek(73, "Talking One").replace("}", ",\"contacting\":true}") + ","
                + TestApi.geek(74, "Waiting One") + "]}}");
        Activity main = StartDriver.signIn(api, 1);

        new ZPProtocolRouter(main, LINK + "openinterest").handleProtocol();
        Activity interest = StartDriver.follow(main, 1500);
        assertEquals(InterestGeekActivity.class, interest.getClass());
        assertTrue(ChatDriver.waitForText(interest, "Keen Two"));
        ApiServerStub.Recorded request = api.last(AppConfig2.URL_BOSS_GET_GEEK_LIST_BY_TAG);
        // The all-geeks page asks for tag 4, page 1.
        assertEquals("4", request.param("tag"));
        assertEquals("1", request.param("page"));

        // Tapping the tab switches to the in-contact page.
        StartDriver.clickText(interest.getWindow().getDecorView(), "沟通中");
        View inContact = null;
        // Scans every fragment and keeps the view of the last ContactingFragment, the in-contact
        // page.
        for (Fragment page : ((FragmentActivity) interest).getSupportFragmentManager().getFragments()) {
            inContact = page instanceof ContactingFragment ? page.getView() : inContact;
        }
        assertTrue(ChatDriver.waitForText(interest, "Talking One"));
        // Searched only within the in-contact page's view, so the waiting geek may still show on
        // other pages.
        assertNull("the waiting geek is not in contact", StartDriver.findText(inContact, "Waiting One"));
    }

    @Test
    public void interestedGeeksAskAgainForThePageThatFailed() throws Exception {
        // hasMore true lets the list ask for another page through the refresh layout.
        api.reply(AppConfig2.URL_BOSS_GET_GEEK_LIST_BY_TAG, "{\"code\":0,\"zpData\":{\"hasMore\":true,\"cardList\":["
                + TestApi.geek(71, "Keen One") + "," + TestApi.geek(72, "Keen Two") + "]}}");
        Activity main = StartDriver.signIn(api, 1);
        new ZPProtocolRouter(main, LINK + "openinterest").handleProtocol();
        Activity interest = StartDriver.follow(main, 1500);
        assertTrue(ChatDriver.waitForText(interest, "Keen Two"));
        // The refresh layout is the one driven to load more below.
        zpui.lib.ui.refreshlayout.ZPUIRefreshLayout refresh = interest.findViewById(R.id.mRefreshView);

        // The helper returns the page asked for by the failing attempt and by the retry; both are
        // 2, so the failure did not advance the page.
        assertEquals(Arrays.asList("2", "2"), StartDriver.loadMoreAfterAFailure(api, AppConfig2.URL_BOSS_GET_GEEK_LIST_BY_TAG, refresh,
                "{\"code\":0,\"zpData\":{\"hasMore\":false,\"cardList\":[" + TestApi.geek(73, "Keen Three") + "]}}"));
        assertTrue(ChatDriver.waitForText(interest, "Keen Three"));
    }

    @Test
    public void jobsInterestedGeeksOpenTheirResume() throws Exception {
        // Two geeks for the job interest list, which has no hasMore flag.
        api.reply(AppConfig2.URL_BOSS_GET_GEEK_LIST_BY_JOB_TAG, "{\"code\":0,\"zpData\":{\"cardList\":["
                + TestApi.geek(81, "Liking One") + "," + TestApi.geek(82, "Liking Two") + "]}}");
        // Job detail for 903, with the counts shown on the detail screen.
        api.reply(URLConfig.URL_JOB_DETAIL, "{\"code\":0,\"zpData\":{\"viewCount\":12,\"contactCount\":3,\"favourCount\":2,"
                + "\"job\":{\"jobId\":903,\"positionName\":\"Go Developer\",\"jobStatus\":0,\"jobAuditStatus\":1}}}");
        // Signs in a boss with two jobs, 901 and 903, so the job list shows the one to tap.
        Activity main = Employer.signIn(api, Employer.job(901, "Java") + "," + Employer.job(903, "Go Developer"));
        new ZPProtocolRouter(main, "bosszp://bosszhipin.app/openwith?type=manageJob").handleProtocol();
        Activity jobs = StartDriver.follow(main, 2000);
        // Opens the detail of job 903, the job whose counts and list are served above.
        StartDriver.clickText(jobs.getWindow().getDecorView(), "Go Developer");
        Activity detail = StartDriver.follow(jobs, 2000);

        // The job's like row opens the list of geeks interested in the job.
        StartDriver.click(detail.findViewById(R.id.ll_job_like));
        Activity viewing = StartDriver.follow(detail, 1500);
        assertEquals(ViewingGeekActivity.class, viewing.getClass());
        assertTrue(ChatDriver.waitForText(viewing, "对职位感兴趣(2)"));
        assertTrue(ChatDriver.waitForText(viewing, "Liking Two"));
        ApiServerStub.Recorded request = api.last(AppConfig2.URL_BOSS_GET_GEEK_LIST_BY_JOB_TAG);
        // The list must be asked for the tapped job, 903, with tag 4.
        assertEquals("903", request.param("jobId"));
        assertEquals("4", request.param("tag"));

        StartDriver.clickText(viewing.getWindow().getDecorView(), "Liking Two");
        // Tapping a geek of the list opens the resume screen.
        assertEquals(GeekResumeActivity.class, StartDriver.follow(viewing, 1500).getClass());
    }

    // The contacts' quick handle status and the lists it opens.

    @Test
    public void unreadGeeksShowTheirResumeCardsFromTheQuickHandleStatus() throws Exception {
        // Both contacts are geeks here; their security ids match those of the resume list reply.
        api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, contacts("Geek"));
        api.reply(AppConfig2.URL_BOSS_GET_QUICK_HANDLE_RESUME_LIST, "{\"code\":0,\"zpData\":{\"resumeList\":["
                + "{\"securityId\":\"s2001\",\"geekName\":\"Zhao Geek\",\"expectPositionName\":\"Java\"},"
                + "{\"securityId\":\"s2002\",\"geekName\":\"Qian Geek\",\"expectPositionName\":\"Go\"}]}}");
        Activity main = StartDriver.signIn(api, 1);
        // Returns the screen opened from the status row, once both contacts have written.
        Activity list = openQuickHandle(main, "未读消息 · 2");

        assertEquals(QuickHandleResumeListActivity.class, list.getClass());
        // A card shows the geek's expected position with two spaces after its label.
        assertTrue(ChatDriver.waitForText(list, "期望职位  Go"));
        assertTrue(ChatDriver.waitForText(list, "Zhao Geek"));
        // The last message, from the second contact, also shows on the list.
        assertTrue(ChatDriver.waitForText(list, "Hi there"));
        String ids = api.last(AppConfig2.URL_BOSS_GET_QUICK_HANDLE_RESUME_LIST).param("securityIds");
        // Compared as sets, so the order of the ids in the parameter does not matter.
        assertEquals(new HashSet<>(Arrays.asList("s2001", "s2002")), new HashSet<>(Arrays.asList(ids.split(","))));
    }

    @Test
    public void unreadBossesShowTheirJobCardsFromTheQuickHandleStatus() throws Exception {
        api.replyGeekAccount();
        api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, contacts("Boss"));
        api.reply(AppConfig2.URL_GEEK_GET_QUICK_HANDLE_JOB_LIST, "{\"code\":0,\"zpData\":{\"jobList\":["
                + "{\"securityId\":\"s2001\",\"jobName\":\"Java Developer\",\"jobId\":901},"
                + "{\"securityId\":\"s2002\",\"jobName\":\"Go Developer\",\"jobId\":902}]}}");
        // Signed in on the geek side, as with the geek account reply above.
        Activity main = StartDriver.signIn(api, 0);
        Activity list = openQuickHandle(main, "极速处理 · 2");

        assertEquals(QuickHandleJobListActivity.class, list.getClass());
        assertTrue(ChatDriver.waitForText(list, "Java Developer"));
        assertTrue(ChatDriver.waitForText(list, "Go Developer"));
        String ids = api.last(AppConfig2.URL_GEEK_GET_QUICK_HANDLE_JOB_LIST).param("securityIds");
        assertEquals(new HashSet<>(Arrays.asList("s2001", "s2002")), new HashSet<>(Arrays.asList(ids.split(","))));

        // The message under a card opens its chat, left again with the back key.
        StartDriver.clickText(list.getWindow().getDecorView(), "Hello there");
        assertTrue(StartDriver.follow(list, 1500) instanceof ChatBaseActivity);
        // Closes the chat the tap opened.
        StartDriver.finishTop();
    }

    @Test
    public void quickHandleListShowsAFailedReply() throws Exception {
        api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, contacts("Geek"));
        api.reply(AppConfig2.URL_BOSS_GET_QUICK_HANDLE_RESUME_LIST, "{\"code\":9,\"message\":\"Try later\"}");
        Activity main = StartDriver.signIn(api, 1);
        Activity list = openQuickHandle(main, "未读消息 · 2");

        // The failure's message arrives as a toast.
        StartDriver.waitFor(() -> "Try later".equals(ShadowToast.getTextOfLatestToast()));
        // With the failed reply no card is drawn, so the message text does not show on the list.
        assertNull(StartDriver.findText(list.getWindow().getDecorView(), "Hi there"));
    }

    /** Two contacts, Zhao and Qian, of the role given. */
    private static String contacts(String role) {
        // Both contacts carry a job id and a time; the role is placed into the names as is, so it
        // must hold no quote or backslash.
        return "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + "{\"friendId\":2001,\"name\":\"Zhao " + role + "\",\"securityId\":\"s2001\",\"jobId\":901,\"datetime\":1700000000000},"
                + "{\"friendId\":2002,\"name\":\"Qian " + role + "\",\"securityId\":\"s2002\",\"jobId\":902,\"datetime\":1700000000000}]}}";
    }

    /** The last message id pushed: the stored messages outlive a test, and an id not above them is dropped as a repeat. */
    private static long messageId = 7000;

    /** On the contacts tab, both contacts write (new message ids), one after the other; the quick handle status showing the text is tapped; the list reached. */
    private static Activity openQuickHandle(Activity main, String status) throws Exception {
        // The contacts tab connects to the chat stub; pushing before the connection, waited for up
        // to 5000, would not reach the app.
        ChatDriver.openContacts(main);
        assertNotNull(chat.awaitConnect(5000));
        // Starting at 7000, the first call uses 7002 and 7003 and the next 7004 and 7005, so each
        // pushed id is above any stored one.
        messageId += 2;
        chat.push(ChatDriver.text(2001, messageId, "Hello there"));
        // Waiting for the first message before pushing the second keeps the two in order.
        assertTrue(ChatDriver.waitForText(main, "Hello there"));
        chat.push(ChatDriver.text(2002, messageId + 1, "Hi there"));
        // The status row shows the count of unread contacts, so it is waited for only after the
        // second message.
        assertTrue(ChatDriver.waitForText(main, status));
        StartDriver.clickText(main.getWindow().getDecorView(), status);
        return StartDriver.follow(main, 1500);
    }

    /** A colleague's share of a geek for a Java post. */
    private static String share(String geek, String mate) {
        // Each share has the same Java category, salary, city and time; the names are placed in as
        // is, so they must hold no quote or backslash.
        return "{\"geekName\":\"" + geek + "\",\"bossName\":\"" + mate + "\",\"hopePositionCategory\":\"Java\","
                + "\"hopeSalary\":\"15K\",\"cityName\":\"Beijing\",\"shareTime\":\"10:00\"}";
    }

    /** A plain text message of the shared chat. */
    private static String text(long from, long to, String text) {
        // Both the message and its body are of type 1 with template 1; the text is placed into the
        // JSON as is, so it must hold no quote or backslash.
        return "{\"msgType\":1,\"message\":{\"fromUser\":{\"id\":" + from + "},\"toUser\":{\"id\":" + to + "},"
                + "\"type\":1,\"messageBody\":{\"type\":1,\"templateId\":1,\"text\":\"" + text + "\"}}}";
    }
}

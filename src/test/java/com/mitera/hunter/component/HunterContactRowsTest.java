/*
 * Drives the headhunter's contacts tab in Robolectric against a local API stub and a chat server
 * stub, both started once for the class and shared by every test. Each test scripts its replies
 * with api.reply before HunterDriver.switchToHunter, then taps views by text or id and asserts on
 * the shown texts, the next activity or the requests the stub recorded. setUp resets the scripted
 * replies, deletes the hunter database files and answers recommendations with an empty list.
 * tearDown stops the hunter services before signing out, so the next test's switch opens its own
 * database and chat session.
 */
package com.mitera.hunter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.HNoticeActivity;
import com.mitera.hunter.component.interested.HInteractiveActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import chatserver.ChatServerStub;

/**
 * The headhunter's built-in contact rows: the rejected job seekers, the interacting ones whose row
 * the interaction count that the hunter fetches on its start fills, and the notices that the chat
 * server pushes. Each test on a new hunter database file, its hunter services stopped at its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterContactRowsTest {

    /**
     * Shared by all tests; reset in setUp so replies scripted by one test never reach the next
     * one.
     */
    private static TestApi api;
    /**
     * Chat server stub that the hunter's chat session connects to; only
     * pushedNoticesListFromTheNoticeButton pushes messages on it.
     */
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    @Before
    public void setUp() throws Exception {
        api.reset();
        // Must run before the switch opens the database: a file locked by an earlier test's
        // connection would make every write fail as busy.
        HunterDriver.freshDatabase();
        // Gives the recommendations request a reply with an empty list, so no test here depends on
        // what the recommendation cards show.
        HunterDriver.noRecommendations(api);
    }

    @After
    public void signOut() {
        // Services stop first, as the hunter's own logout does, so the next start in this JVM
        // opens one database and one chat session.
        HunterDriver.stopHunter();
        HunterDriver.signOut();
    }

    @Test
    public void rejectedJobSeekersGatherUnderTheImproperRow() throws Exception {
        // The contact text ends with its only closing brace, so the replace adds the flag to the
        // second row only, for example ...,"company":"Acme"} becomes
        // ...,"company":"Acme","isRejectUser":true}.
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + HunterDriver.contact(3001, "Zhao Geek") + "," + HunterDriver.contact(3002, "Qian Geek").replace("}", ",\"isRejectUser\":true}") + "]}}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        // Waits until the messages tab has asked for the contacts, so the row checks below follow
        // the sync.
        assertTrue(api.server.awaitRequest(TestApi.path(AppConfig2.URL_CONTACT_BASE_INFO_LIST), 5000) != null);
        assertTrue("the rejected contact gathers under its row", ChatDriver.waitForText(main, "不合适的牛人", 15000));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        // The rejected contact is left out of the main list and shown only behind its own row.
        assertTrue(texts.toString(), texts.contains("Zhao Geek") && !texts.contains("Qian Geek"));

        StartDriver.clickText(main.getWindow().getDecorView(), "不合适的牛人");
        Activity improper = StartDriver.follow(main, 2000);
        assertEquals(com.mitera.hunter.component.contact.HImproperActivity.class, improper.getClass());
        texts = StartDriver.texts(improper.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Qian Geek") && !texts.contains("Zhao Geek"));
    }

    @Test
    public void interactingRowOpensTheJobSeekersWhoInteracted() throws Exception {
        // The viewed desc of this reply is the text the interacting row shows once the count is
        // fetched on start.
        api.reply(HunterApiUrls.bossGetInfo, "{\"code\":0,\"zpData\":{\"viewed\":{\"desc\":\"2 viewed your jobs\"}}}");
        api.reply(HunterApiUrls.geekInteractionList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + "{\"geekId\":51,\"geekName\":\"Wu Viewer\",\"geekDesc\":{\"content\":\"Go dev\"},\"interactDesc\":{\"content\":\"Viewed\"}},"
                + "{\"geekId\":52,\"geekName\":\"Zheng Viewer\",\"geekDesc\":{\"content\":\"Java dev\"},\"interactDesc\":{\"content\":\"Viewed\"}}]}}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        assertTrue("the interaction count fills its row", ChatDriver.waitForText(main, "2 viewed your jobs", 15000));

        StartDriver.clickText(main.getWindow().getDecorView(), "互动的牛人");
        Activity interactive = StartDriver.follow(main, 2000);
        assertEquals(HInteractiveActivity.class, interactive.getClass());
        // Opening the page asks for the first page, sent as the string "1".
        assertEquals("1", api.last(HunterApiUrls.geekInteractionList).param("page"));
        assertTrue(StartDriver.texts(interactive.getWindow().getDecorView()).containsAll(Arrays.asList("Wu Viewer", "Zheng Viewer")));
    }

    @Test
    public void interactingJobSeekersAskAgainForAFailedPage() throws Exception {
        api.reply(HunterApiUrls.bossGetInfo, "{\"code\":0,\"zpData\":{\"viewed\":{\"desc\":\"2 viewed your jobs\"}}}");
        // hasMore true leaves the list able to load a further page, which the failure below needs.
        api.reply(HunterApiUrls.geekInteractionList, "{\"code\":0,\"zpData\":{\"hasMore\":true,\"geekCardList\":["
                + "{\"geekId\":51,\"geekName\":\"Wu Viewer\",\"geekDesc\":{\"content\":\"Go dev\"},\"interactDesc\":{\"content\":\"Viewed\"}},"
                + "{\"geekId\":52,\"geekName\":\"Zheng Viewer\",\"geekDesc\":{\"content\":\"Go dev\"},\"interactDesc\":{\"content\":\"Viewed\"}}]}}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        assertTrue(ChatDriver.waitForText(main, "2 viewed your jobs", 15000));
        StartDriver.clickText(main.getWindow().getDecorView(), "互动的牛人");
        Activity interactive = StartDriver.follow(main, 2000);

        zpui.lib.ui.refreshlayout.ZPUIRefreshLayout refresh = interactive.findViewById(R.id.refresh_layout);
        // Both requests after page 1, the failed one and its retry, are expected to ask for page
        // 2; the retry's reply adds one more card.
        assertEquals(Arrays.asList("2", "2"), StartDriver.loadMoreAfterAFailure(api, HunterApiUrls.geekInteractionList, refresh,
                "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                        + "{\"geekId\":53,\"geekName\":\"Feng Viewer\",\"geekDesc\":{\"content\":\"Go dev\"},\"interactDesc\":{\"content\":\"Viewed\"}}]}}"));
        assertTrue(ChatDriver.waitForText(interactive, "Feng Viewer"));
        // The toast carries the message of the failing reply.
        assertEquals("the failure's reason is shown", "Busy", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCountIsFetchedAgainWhenTheNetworkComesBack() throws Exception {
        // Without this the monitor kept from an earlier test would be reused and this start would
        // not register, so the broadcast below could miss it.
        newNetworkMonitor();
        // A code 1 reply is a failure, so the count is not shown and a retry waits for the
        // network.
        api.reply(HunterApiUrls.bossGetInfo, "{\"code\":1,\"message\":\"busy\"}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        String path = TestApi.path(HunterApiUrls.bossGetInfo);
        assertTrue(api.server.awaitRequest(path, 5000) != null);
        // Replaced before the network comes back, so only the retry can get the success reply.
        api.reply(HunterApiUrls.bossGetInfo, "{\"code\":0,\"zpData\":{\"interested\":{\"desc\":\"3 are interested\"}}}");
        StartDriver.follow(main, 1000);
        // One request after a second: a failed count is not asked for again on a timer.
        assertEquals("no network seen yet: the retry waits", 1, api.server.getRequests(path).size());

        // The connectivity broadcast is what the new monitor takes as the network being back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("the network back, the waiting retry runs", ChatDriver.waitForText(main, "3 are interested", 15000));
        // Exactly two requests: the failed one and the single retry.
        assertEquals(2, api.server.getRequests(path).size());
    }

    @Test
    public void pushedNoticesListFromTheNoticeButton() throws Exception {
        Activity main = HunterDriver.messagesTab(api);
        chat.awaitConnect(5000);
        // Each push has its own mid (7101, then 7102), so the two are kept as separate notices.
        chat.push(HunterDriver.text(991, 7101, "Your props arrived", System.currentTimeMillis()));
        assertTrue("the notice row shows the last notice", ChatDriver.waitForText(main, "Your props arrived"));
        chat.push(HunterDriver.text(988, 7102, "Spring campaign", System.currentTimeMillis()));
        StartDriver.follow(main, 1500);

        // Starts from the search box, which sits on the contacts page, and climbs until an
        // ancestor holds the tool bar, so the menu found is the one on that page.
        View page = main.findViewById(R.id.tv_f3_search);
        while (page.findViewById(R.id.main_tool_bar) == null) {
            page = (View) page.getParent();
        }
        ViewGroup menu = page.findViewById(R.id.main_tool_bar).findViewById(com.mitera.bradelia.R.id.ly_menu);
        // The first child of the tool bar's menu is the notice button that this test opens.
        StartDriver.click(menu.getChildAt(0));
        Activity notices = StartDriver.follow(main, 2000);
        assertEquals(HNoticeActivity.class, notices.getClass());
        assertTrue(ChatDriver.waitForText(notices, "Your props arrived"));
        assertTrue(ChatDriver.waitForText(notices, "Spring campaign"));
    }

    /** Forgets the network monitor, as a new process would not have it: the next one registers with this start. */
    private static void newNetworkMonitor() throws ReflectiveOperationException {
        // Clears the static field by reflection; instance.set(null, ...) works only because the
        // field is static.
        java.lang.reflect.Field instance = com.mitera.hunter.foundation.utils.NetworkMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void interactionCountAsksForItsTagType() throws Exception {
        api.reply(HunterApiUrls.bossGetInfo, "{\"code\":0,\"zpData\":{\"viewed\":{\"desc\":\"2 viewed your jobs\"}}}");
        HunterDriver.switchToHunter(api);
        // awaitRequest returns the first recorded call; its tagType must be "1".
        assertEquals("1", api.server.awaitRequest(TestApi.path(HunterApiUrls.bossGetInfo), 5000).param("tagType"));
    }
}

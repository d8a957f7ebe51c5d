/*
 * Robolectric tests that sign in against local API and chat server stubs, open the contacts tab
 * and drive the contact search screens and the chat filter through their views. Both servers live
 * for the whole class. Each test resets the API replies and the chat driver first and clears the
 * account afterwards, so every test signs in afresh. Replies are always set with api.reply before
 * the step that makes the app request them, such as signing in or tapping. Checks are made on
 * shown text, the screens started and the parameters of recorded requests.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.activity.ChatFilterActivity;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.main.fragment.contacts.search.BossSearchActivity;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.views.listview.ChatFilterBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * Finding contacts from the contacts tab: the search screens of both roles over the contacts the
 * server listed, and the employer's chat filter over the ids the server matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class ContactSearchTest {
    /**
     * Shared by every test; its replies are cleared in reset, so a reply one test sets cannot
     * reach the next.
     */
    private static TestApi api;
    private static ChatServerStub chat;

    /**
     * The stubs are started once, since each test only needs fresh replies and not a fresh server.
     */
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
    public void reset() throws Exception {
        api.reset();
        ChatDriver.newTest();
    }

    /**
     * Clearing the stored account means the next test's signIn starts from a signed-out app.
     */
    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void employerSearchFindsContactsByName() throws Exception {
        // Ten contacts are listed because with two the head search row is GONE (see
        // employerSearchHiddenUnderTenContacts), and this test must tap it.
        replyTenContacts();
        // The second argument is 1 in the employer tests and 0 in the job-seeker helper, which
        // also replies a geek account.
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        // The tap goes to the parent of ll_head_search, which is the view the test treats as
        // clickable.
        StartDriver.click((View) main.findViewById(R.id.ll_head_search).getParent());
        Activity search = StartDriver.follow(main, 1000);
        assertEquals(BossSearchActivity.class, search.getClass());

        ((EditText) search.findViewById(R.id.et_input)).setText("Zhao");
        // "Zhao" matches only contact 2001; the absence of Qian shows the list is filtered rather
        // than only shown.
        assertTrue(ChatDriver.waitForText(search, "Zhao GeekHR"));
        assertNull(StartDriver.findText(search.getWindow().getDecorView(), "Qian GeekHR"));

        // Opening a result is what saves the query, which is why the history check comes after the
        // chat screen opens.
        StartDriver.click(ChatDriver.row(StartDriver.findText(search.getWindow().getDecorView(), "Zhao GeekHR")));
        assertEquals(ChatNewActivity.class, StartDriver.follow(search, 1000).getClass());
        ((EditText) search.findViewById(R.id.et_input)).setText("");
        // With the input empty the screen shows its history, where the saved query appears as a
        // tag.
        assertTrue("the search is kept in the history", ChatDriver.waitForText(search, "Zhao"));
    }

    @Test
    public void employerSearchDoneKeyKeepsTheQueryInTheHistory() throws Exception {
        replyTenContacts();
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        StartDriver.click((View) main.findViewById(R.id.ll_head_search).getParent());
        Activity search = StartDriver.follow(main, 1000);
        EditText input = search.findViewById(R.id.et_input);
        input.setText("Qian");
        assertTrue(ChatDriver.waitForText(search, "Qian GeekHR"));

        // Here the query is saved by the keyboard's done action instead of by opening a result.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        input.setText("");
        assertTrue("the query searched from the keyboard is kept in the history", ChatDriver.waitForText(search, "Qian"));
    }

    @Test
    public void employerSearchHistoryTagSearchesItsWholeQuery() throws Exception {
        replyTenContacts();
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        StartDriver.click((View) main.findViewById(R.id.ll_head_search).getParent());
        Activity search = StartDriver.follow(main, 1000);
        EditText input = search.findViewById(R.id.et_input);
        input.setText("Zhou Geek");
        assertTrue(ChatDriver.waitForText(search, "Zhou GeekHR"));
        StartDriver.click(ChatDriver.row(StartDriver.findText(search.getWindow().getDecorView(), "Zhou GeekHR")));
        StartDriver.follow(search, 1000);
        // Closes the chat screen so the search screen is back on top before its input is cleared.
        StartDriver.finishTop();
        input.setText("");
        // The 9-character query "Zhou Geek" shows as its first 7 characters plus an ellipsis,
        // "Zhou Ge…".
        assertTrue("a long query shows shortened in the history", ChatDriver.waitForText(search, "Zhou Ge\u2026"));

        StartDriver.clickText(search.getWindow().getDecorView(), "Zhou Ge\u2026");
        // Tapping the shortened tag puts the full query back into the input, not the shortened
        // text.
        assertEquals("Zhou Geek", input.getText().toString());
        assertTrue(ChatDriver.waitForText(search, "Zhou GeekHR"));
    }

    @Test
    public void employerSearchHistoryIsTheSignedInEmployers() throws Exception {
        replyTenContacts();
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        StartDriver.click((View) main.findViewById(R.id.ll_head_search).getParent());
        Activity search = StartDriver.follow(main, 1000);
        EditText input = search.findViewById(R.id.et_input);
        input.setText("Zhao");
        assertTrue(ChatDriver.waitForText(search, "Zhao GeekHR"));
        StartDriver.click(ChatDriver.row(StartDriver.findText(search.getWindow().getDecorView(), "Zhao GeekHR")));
        StartDriver.follow(search, 1000);
        StartDriver.finishTop();
        input.setText("");
        assertTrue(ChatDriver.waitForText(search, "Zhao"));
        StartDriver.click(search.findViewById(R.id.btn_cancel));

        // Another employer signs in on the same device.
        LoginSession.getInstance().logout();
        // After logout, main starts the launcher; the chain passes it and opens the password
        // sign-in screen.
        Activity login = StartDriver.openPasswordSignIn(StartDriver.passLauncher(StartDriver.follow(main, 2000), 2000));
        // The login reply gives uid 1002 and must be in place before the login tap sends the
        // request.
        api.reply(AppConfig2.URL_LOGIN, "{\"code\":0,\"message\":\"Success\",\"uid\":1002,\"identity\":1,"
                + "\"t\":\"token-2\",\"wt\":\"wt-2\",\"secretKey\":\"key-2\"}");
        ((TextView) login.findViewById(R.id.et_phone)).setText("13900139000");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret2");
        StartDriver.click(login.findViewById(R.id.btn_login));
        Activity otherMain = StartDriver.follow(login, 5000);
        // Confirms the account really changed before the history is checked, so an empty history
        // means it is kept per employer.
        assertEquals(1002, UserManager.getUid());
        ChatDriver.openContacts(otherMain);
        StartDriver.click((View) otherMain.findViewById(R.id.ll_head_search).getParent());
        Activity otherSearch = StartDriver.follow(otherMain, 1000);
        assertEquals(BossSearchActivity.class, otherSearch.getClass());
        assertNull("the first employer's history is not shown", StartDriver.findText(otherSearch.getWindow().getDecorView(), "Zhao"));
    }

    @Test
    public void employerSearchShowsMoreGroupsOnTheirOwnScreen() throws Exception {
        replyTenContacts();
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        // Stores four groups with ids 5001 to 5004, named "Zhao Team 1" to "Zhao Team 4", with
        // member counts i + 2, that is 3 to 6.
        for (int i = 1; i <= 4; i++) {
            // A group sync (data sync 2002) from the chat server makes the program fetch the group and store it.
            api.reply(AppConfig2.URL_GROUP_INFO, "{\"code\":0,\"zpData\":{\"group\":{\"groupId\":500" + i
                    + ",\"name\":\"Zhao Team " + i + "\",\"count\":" + (i + 2) + "}}}");
            chat.push(ChatProtocol.TechwolfChatProtocol.newBuilder().setType(7).setDataSync(ChatProtocol.TechwolfDataSync
                    .newBuilder().setType(2002).setGroupSync(ChatProtocol.TechwolfGroupSync.newBuilder().setGid(5000 + i)))
                    .build().toByteArray());
            // Waits up to 5 s, idling the main looper every 50 ms, until this group is stored; the
            // next pass replaces the group-info reply, so without the wait a later reply could
            // answer an earlier sync.
            long end = System.currentTimeMillis() + 5000;
            while (GroupDataManager.getInstance().getGroupInfo(5000 + i) == null && System.currentTimeMillis() < end) {
                StartDriver.idle();
                Thread.sleep(50);
            }
        }
        StartDriver.click((View) main.findViewById(R.id.ll_head_search).getParent());
        Activity search = StartDriver.follow(main, 1000);
        ((EditText) search.findViewById(R.id.et_input)).setText("Team");
        // "Team" matches all four groups; the list shows three, newest first (Team 4 to Team 2),
        // so Team 1 is absent.
        assertTrue(ChatDriver.waitForText(search, "Zhao Team 4"));
        assertNull("three groups, newest first, then more", StartDriver.findText(search.getWindow().getDecorView(), "Zhao Team 1"));

        // The row around tv_more_tips opens the screen with every matching group.
        StartDriver.click(ChatDriver.row(search.findViewById(R.id.tv_more_tips)));
        Activity groups = StartDriver.follow(search, 1000);
        assertEquals(SearchGroupExpandedActivity.class, groups.getClass());
        assertTrue("all the stored groups", ChatDriver.waitForText(groups, "Zhao Team 1"));
    }

    @Test
    public void employerSearchHiddenUnderTenContacts() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek", 2002, "Qian Geek");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        // With two contacts the search entry is not shown at all.
        assertEquals(View.GONE, main.findViewById(R.id.ll_head_search).getVisibility());
    }

    @Test
    public void jobSeekerSearchFindsContactsByName() throws Exception {
        Activity search = openJobSeekerSearch();
        // The job seeker gets a search screen of a different class from the employer's
        // BossSearchActivity.
        assertEquals(ContactSearchActivity.class, search.getClass());

        ((EditText) search.findViewById(R.id.et_input)).setText("Qian");
        assertTrue(ChatDriver.waitForText(search, "Qian BossCompany 2002"));
        assertNull(StartDriver.findText(search.getWindow().getDecorView(), "Zhao BossCompany 2001"));

        // The text view sits two levels inside the tappable row, hence the two getParent calls.
        StartDriver.click((View) StartDriver.findText(search.getWindow().getDecorView(), "Qian BossCompany 2002").getParent().getParent());
        Activity opened = StartDriver.follow(search, 1000);
        // The chat screen's dataId extra carries the tapped contact's id, 2002; 0 is the default
        // if it is absent.
        assertEquals("the tapped contact's chat opens", 2002L, opened.getIntent().getLongExtra(com.mitera.bradelia.config.ConfigKeys.dataId, 0));
    }

    @Test
    public void jobSeekerSearchClearedBeforeItsResultsShowsNone() throws Exception {
        Activity search = openJobSeekerSearch();

        EditText input = search.findViewById(R.id.et_input);
        // The query is cleared before its results arrive; for 2 s no result may show, and
        // ll_result must stay GONE.
        input.setText("Qian");
        input.setText("");
        assertFalse("a search the input no longer holds shows nothing", ChatDriver.waitForText(search, "Qian BossCompany 2002", 2000));
        assertEquals(View.GONE, search.findViewById(R.id.ll_result).getVisibility());
    }

    @Test
    public void chatFilterListsTheContactsTheServerMatches() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek", 2002, "Qian Geek");
        // Three filter groups, each with an "any" option (-1) at index 0 and one value at index 1:
        // Job 901, Degree 3, Age 2.
        api.reply(AppConfig2.URL_CHAT_FILTER_LIST, "{\"code\":0,\"zpData\":{\"filterGroups\":["
                + group("Job", "901", "Java") + "," + group("Degree", "3", "Master") + "," + group("Age", "2", "25-30") + "]}}");
        // The server matches only friend 2002, so the filtered list must hold Qian and not Zhao.
        api.reply(AppConfig2.URL_CHAT_FILTER_FRIEND_IDS, "{\"code\":0,\"zpData\":{\"zpFriendIdList\":[2002]}}");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);

        StartDriver.clickText(main.findViewById(R.id.contact_list), "筛选");
        assertTrue("the groups the server answers", ChatDriver.waitForText(main, "Master"));
        // "Master" is the Degree group's option 1; confirming should start ChatFilterActivity.
        StartDriver.clickText(main.getWindow().getDecorView(), "Master");
        StartDriver.click(main.findViewById(R.id.confirm));
        assertEquals(ChatFilterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The panel resets its choices right after the start; the host hands the intent on
        // unparcelled, so the result screen is started as the panel starts it, with the choice made.
        List<ChatFilterBean> groups = new Gson().fromJson("[" + group("Job", "901", "Java") + ","
                + group("Degree", "3", "Master") + "," + group("Age", "2", "25-30") + "]",
                new TypeToken<List<ChatFilterBean>>() { }.getType());
        // Rebuilds the choice the panel made: option 1 in Degree and option 0, the "any" choice,
        // in the other groups.
        for (ChatFilterBean group : groups) {
            group.getFilterOptions().get(group.getFilterLabel().equals("Degree") ? 1 : 0).isSelected = true;
        }
        // The screen is started directly with these groups, because the panel clears its choices
        // right after its own start.
        ChatFilterActivity.start(main, groups);
        Activity filter = StartDriver.follow(main, 1500);
        assertEquals(ChatFilterActivity.class, filter.getClass());

        // The friend-ids request carries each group's chosen value: jobId stays -1 from the "any"
        // choice and filter01 is 3, Master's value.
        ApiServerStub.Recorded request = api.last(AppConfig2.URL_CHAT_FILTER_FRIEND_IDS);
        assertEquals("-1", request.param("jobId"));
        assertEquals("3", request.param("filter01"));
        assertTrue(ChatDriver.waitForText(filter, "Qian Geek"));
        assertNull(StartDriver.findText(filter.getWindow().getDecorView(), "Zhao Geek"));
    }

    /** A filter group whose first option is "any" (-1) and second the one given. */
    private static String group(String label, String value, String optionLabel) {
        // Builds one filter group; filterKey is the lowercased label, e.g. "Degree" gives
        // "degree", and option 0 is labelled "Any Degree".
        return "{\"filterLabel\":\"" + label + "\",\"filterKey\":\"" + label.toLowerCase() + "\",\"filterOptions\":["
                + "{\"optionLabel\":\"Any " + label + "\",\"optionValue\":\"-1\"},"
                + "{\"optionLabel\":\"" + optionLabel + "\",\"optionValue\":\"" + value + "\"}]}";
    }

    private static void replyTenContacts() throws Exception {
        // Holds 10 id and name pairs, so 20 slots: i = 0 gives 2001 and "Zhao Geek", i = 9 gives
        // 2010 and "Chen Geek".
        Object[] contacts = new Object[20];
        String[] names = {"Zhao", "Qian", "Sun", "Li", "Zhou", "Wu", "Zheng", "Wang", "Feng", "Chen"};
        for (int i = 0; i < 10; i++) {
            contacts[2 * i] = 2001 + i;
            contacts[2 * i + 1] = names[i] + " Geek";
        }
        ChatDriver.replyContacts(api, contacts);
    }

    /** A job seeker with the contacts Zhao Boss and Qian Boss taps the contacts' search box; returns the search screen. */
    private Activity openJobSeekerSearch() throws Exception {
        // The job-seeker account reply has to come before sign-in so that signIn with 0 lands on
        // the job seeker's main screen.
        api.replyGeekAccount();
        ChatDriver.replyContacts(api, 2001, "Zhao Boss", 2002, "Qian Boss");
        Activity main = StartDriver.signIn(api, 0);
        ChatDriver.openContacts(main);
        // The job seeker reaches search by tapping the hint text of the contacts' search box, not
        // ll_head_search.
        StartDriver.clickText(main.getWindow().getDecorView(), "通过姓名或公司名搜索联系人");
        return StartDriver.follow(main, 1000);
    }
}

/*
 * Tests the headhunter's chat contacts (listed after syncing from the API stub, opened as a
 * conversation, filtered by condition or job, searched by keyword), the actions inside a
 * conversation (switching the job, reporting, voice calls, stickers) and the search tab, with its
 * history, paging, job strip and city picker. Every test scripts replies on one shared API stub
 * before switching to the hunter, then taps views and checks texts, opened activities and recorded
 * request parameters. Robolectric does not route a finished activity's result back by itself, so
 * the tests capture the request with getNextStartedActivityForResult and deliver the result with
 * receiveResult. setUp and tearDown reset the stub and the hunter's database, sync time and
 * services.
 */
package com.mitera.hunter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;
import com.mitera.hunter.R;
import com.mitera.hunter.component.conversation.ConversationActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;

/**
 * The headhunter's chat contacts (synced from the API stand-in into the hunter database, listed,
 * opened as a conversation) and the search tab (suggestions and results for a keyword).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterContactSearchTest {

    /**
     * Started once for the class; replies are reset before every test.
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
        // Deleting the database files before the switch gives each test an empty contact store.
        HunterDriver.freshDatabase();
        // Each test's contacts reply is synced on its start (the hunter syncs them once a day).
        com.lordera.app.AppGlobals.getCachePrefs().edit().remove("sync_contacts_time").commit();
        // Keeps the recommendations request answered with an empty list for every test.
        HunterDriver.noRecommendations(api);
    }

    @After
    public void signOut() {
        // Stopped before signing out, so the next test's start opens one hunter database and one
        // chat session.
        HunterDriver.stopHunter();
        HunterDriver.signOut();
    }

    @Test
    public void contactsListAndOpenTheConversation() throws Exception {
        // Both rows come from contact(), so both are on job 901 Java Lead with security ids c3001
        // and c3002.
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "," + contact(3002, "Qian Geek") + "]}}");
        Activity main = HunterDriver.messagesTab(api);

        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        // The message is the whole text list, so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhao Geek", "Qian Geek")));

        StartDriver.clickText(main.getWindow().getDecorView(), "Zhao Geek");
        Activity conversation = StartDriver.follow(main, 3000);
        assertEquals(ConversationActivity.class, conversation.getClass());
        // The conversation's title carries the contact's name.
        assertTrue(StartDriver.texts(conversation.getWindow().getDecorView()).contains("Zhao Geek"));
    }

    @Test
    public void conversationSwitchesToAnotherJobAndSendsItsCard() throws Exception {
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "]}}");
        Activity main = HunterDriver.messagesTab(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhao Geek");
        Activity conversation = StartDriver.follow(main, 3000);

        // The title action opens a menu in a window of its own; idle lets it show before the
        // windows are read.
        StartDriver.click(conversation.findViewById(com.mitera.bradelia.R.id.iv_title_action_corec));
        StartDriver.idle();
        // The last entry of the window list is taken as the menu window just opened, which is why
        // clickText searches it rather than the activity.
        List<android.view.View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        StartDriver.clickText(windows.get(windows.size() - 1), "换职位");
        // Read before follow, as it takes the started request that is needed below to deliver the
        // job list's result.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(conversation).getNextStartedActivityForResult();
        Activity jobs = StartDriver.follow(conversation, 2000);
        assertEquals(com.mitera.hunter.component.conversation.SwitchJobListActivity.class, jobs.getClass());
        androidx.recyclerview.widget.RecyclerView list = jobs.findViewById(R.id.recyclerView);
        // Scrolls to the last row so that the rows near the end, with Go Lead among them, are
        // bound and can be found by text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartDriver.follow(jobs, 300);
        StartDriver.clickText(jobs.getWindow().getDecorView(), "Go Lead");
        // Hands the job list's result code and intent back to the conversation by hand.
        shadowOf(conversation).receiveResult(request.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        StartDriver.follow(conversation, 1500);
        ApiServerStub.Recorded sent = api.last(HunterApiUrls.geekChatJobChange);
        // 902 is the Go Lead job from HunterDriver's account reply, and c3001 is the security id
        // that contact(3001) builds as "c" + id.
        assertEquals("902", sent.param("jid"));
        assertEquals("c3001", sent.param("securityId"));
    }

    @Test
    public void conversationReportNamesTheContact() throws Exception {
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "]}}");
        Activity main = HunterDriver.messagesTab(api);
        // Both report lists hold the one reason code 7 named Spam, so the report menu offers Spam
        // whichever list the hunter reads.
        String reasons = "[{\"code\":7,\"name\":\"Spam\"}]";
        com.mitera.bradelia.common.DataVersionManager.getInstance().applyExtraData(new org.json.JSONObject()
                .put("dataVersion", 1000).put("dataValue", "{\"BossReports\":" + reasons + ",\"GeekReports\":" + reasons + "}"));
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhao Geek");
        Activity conversation = StartDriver.follow(main, 3000);

        StartDriver.click(conversation.findViewById(com.mitera.bradelia.R.id.iv_title_action_corec));
        StartDriver.idle();
        List<android.view.View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        StartDriver.clickText(windows.get(windows.size() - 1), "举报");
        // Read again: choosing report opened another window on top, and the reasons are in that
        // one.
        windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        StartDriver.clickText(windows.get(windows.size() - 1), "Spam");
        Activity report = StartDriver.follow(conversation, 2000);
        assertEquals(com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity.class, report.getClass());
        // The reported id is the friendId 3001 and the job id is 901, both from the contact row.
        assertEquals("the reported user is the contact", 3001L, report.getIntent().getLongExtra("key_reported_id", -1));
        assertEquals(901L, report.getIntent().getLongExtra("key_job_id", -1));
    }

    @Test
    public void conditionFilterSendsTheChosenOptionAndShowsItsContacts() throws Exception {
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "," + contact(3002, "Qian Geek") + "]}}");
        // Two options under the one parameter systemFilter; the one picked becomes that
        // parameter's value.
        api.reply(HunterApiUrls.friendFilterLayoutV2, "{\"code\":0,\"zpData\":{\"filterLayoutList\":[{\"filterTitle\":\"Status\","
                + "\"filterOptionList\":[{\"optionContent\":\"全部\",\"optionParamName\":\"systemFilter\"},"
                + "{\"optionContent\":\"Unread\",\"optionParamName\":\"systemFilter\"}]}]}}");
        // The filter answers with friend 3001 only, so the result must show Zhao Geek and drop
        // Qian Geek.
        api.reply(HunterApiUrls.bossFilterV2, "{\"code\":0,\"zpData\":{\"zpFriendIdList\":[3001]}}");
        Activity main = HunterDriver.messagesTab(api);

        StartDriver.click(main.findViewById(R.id.ll_filter));
        Activity filter = StartDriver.follow(main, 2000);
        assertEquals(com.mitera.hunter.component.contact.HChatFilterActivity.class, filter.getClass());
        assertTrue(StartDriver.texts(filter.getWindow().getDecorView()).containsAll(Arrays.asList("Status", "全部", "Unread")));
        // tap selects the option by touch; confirm then opens the result page.
        StartDriver.tap(StartDriver.findText(filter.getWindow().getDecorView(), "Unread"));
        StartDriver.clickText(filter.getWindow().getDecorView(), "确定");
        Activity result = StartDriver.follow(filter, 2000);
        assertEquals(com.mitera.hunter.component.contact.HChatFilterResultActivity.class, result.getClass());
        ApiServerStub.Recorded request = api.last(HunterApiUrls.bossFilterV2);
        assertEquals("Unread", request.param("systemFilter"));
        // No job was chosen, so the job id goes out as "0".
        assertEquals("0", request.param("jobId"));
        List<String> texts = StartDriver.texts(result.getWindow().getDecorView());
        // The result page's count reads 1 for the single matching friend.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("筛选·1", "Zhao Geek")) && !texts.contains("Qian Geek"));
    }

    @Test
    public void contactSearchSuggestsKeepsTheKeywordAndOpensTheChat() throws Exception {
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "," + contact(3002, "Qian Geek") + "]}}");
        Activity main = HunterDriver.messagesTab(api);

        StartDriver.click(main.findViewById(R.id.tv_f3_search));
        Activity search = StartDriver.follow(main, 2000);
        assertEquals(com.mitera.hunter.component.search.HContactSearchActivity.class, search.getClass());
        EditText input = search.findViewById(R.id.et_input);
        // Typing alone asks for suggestions; each suggestion reads as the name, a dot and the job
        // name.
        input.setText("Zhao");
        StartDriver.follow(search, 1000);
        List<String> texts = StartDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Zhao Geek · Java Lead") && !texts.contains("Qian Geek · Java Lead"));

        // The editor action keeps the keyword; emptying the input then shows the kept keyword, and
        // tapping it searches again.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        input.setText("");
        StartDriver.follow(search, 500);
        StartDriver.clickText(search.getWindow().getDecorView(), "Zhao");
        StartDriver.follow(search, 1000);
        StartDriver.clickText(search.getWindow().getDecorView(), "Zhao Geek · Java Lead");
        Activity conversation = StartDriver.follow(search, 3000);
        assertEquals(ConversationActivity.class, conversation.getClass());
    }

    @Test
    public void contactSearchByALetterShowsEachMatchingCompanyOnItsOwnLine() throws Exception {
        // Gives the one contact two companies joined by #&#; the search should show them on two
        // lines.
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek").replace("\"Acme\"", "\"Acme Corp#&#Orbit Bank\"") + "]}}");
        Activity main = HunterDriver.messagesTab(api);

        StartDriver.click(main.findViewById(R.id.tv_f3_search));
        Activity search = StartDriver.follow(main, 2000);
        EditText input = search.findViewById(R.id.et_input);
        // The letter r matches both Acme Corp and Orbit Bank, so both lines stay in the match.
        input.setText("r");
        StartDriver.follow(search, 1000);
        List<String> texts = StartDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Acme Corp\nOrbit Bank"));
    }

    @Test
    public void searchSendsTheKeywordForSuggestionsAndResults() throws Exception {
        // Two cards with security ids s41 and s42 on job 901, as geek() builds them.
        api.reply(HunterApiUrls.searchGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + geek(41, "Sun Java") + "," + geek(42, "Zhou Java") + "]}}");
        Activity main = HunterDriver.switchToHunter(api);

        StartDriver.clickText(main.getWindow().getDecorView(), "搜索");
        EditText input = main.findViewById(R.id.et_input);
        input.setText("java");
        StartDriver.follow(main, 1500);
        // Typing asks for suggestions with the raw keyword as the query.
        assertEquals("java", api.last(HunterApiUrls.searchAutoComplete).param("query"));

        // The search editor action runs the search itself, sending the keyword in filterParams.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartDriver.follow(main, 2000);
        // filterParams arrives URL-encoded, so it is decoded before the JSON text is checked.
        String filter = URLDecoder.decode(api.last(HunterApiUrls.searchGeekList).param("filterParams"), "UTF-8");
        assertTrue(filter, filter.contains("\"queryList\":[{\"type\":\"q\",\"value\":\"java\"}]"));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sun Java", "Zhou Java")));

        // The keyword is kept in the history, which shows on an empty input and searches again.
        input.setText("");
        StartDriver.follow(main, 500);
        // Cleared so that the request checked below must come from tapping the history entry, not
        // from the earlier search, which sent the same keyword.
        api.server.clearRequests();
        StartDriver.clickText(main.getWindow().getDecorView(), "java");
        StartDriver.follow(main, 1500);
        filter = URLDecoder.decode(api.last(HunterApiUrls.searchGeekList).param("filterParams"), "UTF-8");
        assertTrue(filter, filter.contains("\"value\":\"java\""));
    }

    @Test
    public void searchResultsShowAFailedNextPageAndAskForItAgain() throws Exception {
        api.reply(HunterApiUrls.searchGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":true,\"geekCardList\":["
                + geek(41, "Sun Java") + "," + geek(42, "Zhou Java") + "]}}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "搜索");
        EditText input = main.findViewById(R.id.et_input);
        input.setText("java");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartDriver.follow(main, 2000);

        // The results' page: the list's nearest parent that holds a refresh layout.
        android.view.View page = StartDriver.findText(main.getWindow().getDecorView(), "Sun Java");
        while (page.findViewById(R.id.refresh_layout) == null) {
            page = (android.view.View) page.getParent();
        }
        zpui.lib.ui.refreshlayout.ZPUIRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // Same paging check as the interacting list: the failed request and its retry both ask for
        // page 2, and the retry's reply adds Wu Java.
        assertEquals(Arrays.asList("2", "2"), StartDriver.loadMoreAfterAFailure(api, HunterApiUrls.searchGeekList, refresh,
                "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":[" + geek(43, "Wu Java") + "]}}"));
        assertEquals("the failure's reason is shown", "Busy", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The card of the retried page shows in the results.
        StartDriver.waitFor(() -> StartDriver.texts(main.getWindow().getDecorView()).contains("Wu Java"));
    }

    @Test
    public void positionFilterListsTheJobsAndShowsTheirContacts() throws Exception {
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "," + contact(3002, "Qian Geek") + "]}}");
        api.reply(HunterApiUrls.bossFilterV2, "{\"code\":0,\"zpData\":{\"zpFriendIdList\":[3002]}}");
        Activity main = HunterDriver.messagesTab(api);

        StartDriver.click(main.findViewById(R.id.ll_position_filter));
        Activity positions = StartDriver.follow(main, 2000);
        assertEquals(com.mitera.hunter.component.contact.HChatPositionFilterActivity.class, positions.getClass());
        assertTrue(StartDriver.texts(positions.getWindow().getDecorView()).containsAll(Arrays.asList("Java Lead", "Go Lead")));
        StartDriver.clickText(positions.getWindow().getDecorView(), "Go Lead");
        Activity result = StartDriver.follow(positions, 2000);
        assertEquals(com.mitera.hunter.component.contact.HChatFilterResultActivity.class, result.getClass());
        assertEquals("902", api.last(HunterApiUrls.bossFilterV2).param("jobId"));
        List<String> texts = StartDriver.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Qian Geek") && !texts.contains("Zhao Geek"));
    }

    @Test
    public void incomingAudioCallShowsAndIsAnswered() throws Exception {
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "]}}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.follow(main, 1000);

        // The chat client's action message of type 85 (a voice interview call from the job seeker).
        com.mitera.hunter.foundation.model.chat.MessageAction call = new com.mitera.hunter.foundation.model.chat.MessageAction();
        call.setFriendId(3001);
        call.setFriendSource(0);
        com.mitera.hunter.foundation.model.chat.MessageAction.ActionBean exData = new com.mitera.hunter.foundation.model.chat.MessageAction.ActionBean();
        exData.type = 85;
        exData.extend = "{\"mediaRoomId\":\"room-1\",\"bossId\":1001,\"geekId\":3001}";
        call.setExData(exData);
        Thread chatThread = new Thread(() -> new com.mitera.hunter.foundation.logic.message.MessageDispatcher(null).dispatch(call));
        chatThread.start();
        chatThread.join();
        Activity ringing = StartDriver.follow(main, 2000);
        assertEquals(com.mitera.hunter.component.videointerview.ReceiveAudioDialogActivity.class, ringing.getClass());
        assertTrue(StartDriver.texts(ringing.getWindow().getDecorView()).contains("Zhao Geek"));
        StartDriver.click(ringing.findViewById(com.mitera.bradelia.R.id.mAnswerCall));
        StartDriver.answerPermissions(ringing, true);
        Activity audio = StartDriver.follow(ringing, 2000);
        assertEquals(com.mitera.hunter.component.videointerview.HAudioActivity.class, audio.getClass());
        assertEquals("the engine stand-in joined the call's room", "room-1", callengine.ShadowFMLiveSDK.currentRoom());
        callengine.ShadowFMLiveSDK.peerJoins("3001");
        StartDriver.follow(audio, 1000);
        List<String> texts = StartDriver.texts(audio.getWindow().getDecorView());
        assertTrue("the call's clock runs once the peer joins: " + texts, texts.stream().anyMatch(t -> t.matches("00:00:0\\d")));
    }

    @Test
    public void moreOnlineJobsListAndThePickedOneIsSearched() throws Exception {
        // Adds jobs 903 to 906, each online and led by a comma, giving six online jobs with 901
        // and 902.
        StringBuilder more = new StringBuilder();
        for (int id = 903; id <= 906; id++) {
            more.append(",{\"jobId\":").append(id).append(",\"jobName\":\"Job ").append(id)
                    .append("\",\"positionName\":\"Job\",\"status\":0,\"proxyCompany\":{\"name4Hunter\":\"Acme Proxy\"}}");
        }
        Activity main = HunterDriver.switchToHunter(api, 0, more.toString());
        StartDriver.clickText(main.getWindow().getDecorView(), "搜索");
        StartDriver.follow(main, 1500);

        // The job strip shows five jobs and the More item, which opens the whole list.
        androidx.recyclerview.widget.RecyclerView strip = find(main.getWindow().getDecorView(),
                com.mitera.hunter.common.view.HunterPositionView.class).findViewById(R.id.rv_condition);
        int count = strip.getAdapter().getItemCount();
        // Six jobs go in but the strip holds five of them and the More item, six adapter rows in
        // all.
        assertEquals("five jobs and More", 6, count);
        // Scrolled so that the last row, More, is bound before its view holder is asked for.
        strip.scrollToPosition(count - 1);
        StartDriver.follow(main, 300);
        StartDriver.click(strip.findViewHolderForAdapterPosition(count - 1).itemView);
        // Read before follow so the job list's result can be handed back to the main screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity jobs = StartDriver.follow(main, 2000);
        assertEquals(com.mitera.hunter.component.search.activity.HunterOnlinePositionListActivity.class, jobs.getClass());
        androidx.recyclerview.widget.RecyclerView list = jobs.findViewById(R.id.rv_search_position);
        // The full list holds all six online jobs, with no More item.
        assertEquals("all six online jobs", 6, list.getAdapter().getItemCount());
        assertTrue(StartDriver.texts(jobs.getWindow().getDecorView()).contains("Java Lead"));
        // Position 2 is the third job, 903, after 901 and 902.
        list.scrollToPosition(2);
        StartDriver.follow(jobs, 300);
        android.view.View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(StartDriver.texts(row).contains("Job 903"));
        StartDriver.click(row);
        // Delivers the picked job back; the search that follows must send its id.
        shadowOf(main).receiveResult(request.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        StartDriver.follow(main, 1500);
        String filter = URLDecoder.decode(api.last(HunterApiUrls.searchGeekList).param("filterParams"), "UTF-8");
        // The decoded filter must contain the picked job's id 903.
        assertTrue(filter, filter.contains("903"));
    }

    @Test
    public void areaButtonPicksCitiesThatTheSearchSends() throws Exception {
        api.reply(HunterApiUrls.searchGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + geek(41, "Sun Java") + "]}}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "搜索");
        StartDriver.follow(main, 500);

        // The area button opens the city picker for a result.
        StartDriver.click(main.findViewById(R.id.tv_options));
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity cities = StartDriver.follow(main, 2000);
        assertEquals(com.mitera.hunter.common.HCityMultiSelectActivity.class, cities.getClass());
        android.view.View page = cities.getWindow().getDecorView();
        // Hangzhou is picked directly; Jiangsu opens its cities, of which Suzhou is then picked.
        StartDriver.clickText(page, "Hangzhou");
        StartDriver.clickText(page, "Jiangsu");
        StartDriver.follow(cities, 500);
        StartDriver.clickText(page, "Suzhou");
        StartDriver.follow(cities, 300);
        // The picker's count reads 2 picked out of 3.
        assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).contains("已选2 / 3"));
        StartDriver.clickText(page, "保存");
        shadowOf(main).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        StartDriver.follow(main, 500);
        // The area button then shows the number of cities picked, 2.
        assertTrue(StartDriver.texts(main.getWindow().getDecorView()).contains("省市 2"));

        // Opened again, the picker shows the cities it handed back, and saves them again (the host
        // hands the picker the caller's own list, which the picker empties once restored).
        StartDriver.click(main.findViewById(R.id.tv_options));
        // A new request is captured, as the picker is opened a second time.
        request = shadowOf(main).getNextStartedActivityForResult();
        cities = StartDriver.follow(main, 2000);
        assertTrue(StartDriver.texts(cities.getWindow().getDecorView()).contains("已选2 / 3"));
        StartDriver.clickText(cities.getWindow().getDecorView(), "保存");
        shadowOf(main).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        StartDriver.follow(main, 500);

        EditText input = main.findViewById(R.id.et_input);
        input.setText("java");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartDriver.follow(main, 2000);
        String filter = URLDecoder.decode(api.last(HunterApiUrls.searchGeekList).param("filterParams"), "UTF-8");
        // The cities go out in the order picked, each as its code and name.
        assertTrue(filter, filter.contains("\"cities\":[{\"code\":101210100,\"name\":\"Hangzhou\"},{\"code\":101190400,\"name\":\"Suzhou\"}]"));
    }

    @Test
    public void cityPickerLocatedOutsideTheHotCitiesStillPicksACity() throws Exception {
        Activity main = HunterDriver.switchToHunter(api);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Location permissions and a last known GPS fix must be in place before the picker opens,
        // as the picker reads them.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        try {
            StartDriver.clickText(main.getWindow().getDecorView(), "搜索");
            StartDriver.follow(main, 500);
            StartDriver.click(main.findViewById(R.id.tv_options));
            Activity cities = StartDriver.follow(main, 2000);
            assertEquals(com.mitera.hunter.common.HCityMultiSelectActivity.class, cities.getClass());

            // The device stand-in's geocoder names no city for the fix, so it is no hot city.
            StartDriver.waitFor(() -> com.mitera.bradelia.service.LocationService.currentLocation != null);
            // Lets the picker take in the location before a city is tapped.
            StartDriver.follow(cities, 300);
            android.view.View page = cities.getWindow().getDecorView();
            StartDriver.clickText(page, "Hangzhou");
            StartDriver.follow(cities, 300);
            // Picking a city still works after location is found, and the count reads 1 of 3.
            assertTrue(StartDriver.texts(page).toString(), StartDriver.texts(page).contains("已选1 / 3"));
        } finally {
            // These static fields outlive the test, so they are cleared even when an assertion
            // fails, and later tests do not see this fix.
            com.mitera.bradelia.service.LocationService.currentLocation = null;
            com.mitera.bradelia.service.LocationService.lastLocation = null;
        }
    }

    @Test
    public void morePanelsVoiceCallLeadsToTheCall() throws Exception {
        // The chat server stub is local to this test and closed by the try block when the test
        // ends.
        try (chatserver.ChatServerStub chat = chatserver.ChatServerStub.start()) {
            api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                    + contact(3001, "Zhao Geek") + "]}}");
            Activity main = HunterDriver.messagesTab(api);
            StartDriver.clickText(main.getWindow().getDecorView(), "Zhao Geek");
            Activity conversation = StartDriver.follow(main, 3000);
            chat.awaitConnect(5000);
            // Both sides have written, which the call needs.
            chat.push(HunterDriver.text(3001, 7301, "Happy to talk", System.currentTimeMillis()));
            assertTrue(com.mitera.bradelia.module.contacts.ChatDriver.waitForText(conversation, "Happy to talk"));
            ((android.widget.TextView) conversation.findViewById(R.id.et_content)).setText("Could we call?");
            StartDriver.click(conversation.findViewById(R.id.tv_send));
            StartDriver.follow(conversation, 1500);

            StartDriver.click(conversation.findViewById(R.id.iv_more_common));
            // The panel opens once the keyboard is down, 100 ms later.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
            // The panel's grid takes its items' taps from the touches on it.
            android.view.View item = StartDriver.findText(conversation.getWindow().getDecorView(), "语音通话");
            // Climbs to the grid's direct child, as the grid picks the tapped item from a touch on
            // itself.
            while (!(item.getParent() instanceof android.widget.GridView)) {
                item = (android.view.View) item.getParent();
            }
            // The item's centre in the grid's coordinates, for example left 0 and width 180 give x
            // 90.
            float x = item.getLeft() + item.getWidth() / 2f;
            float y = item.getTop() + item.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            ((android.view.View) item.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            ((android.view.View) item.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            Activity lead = StartDriver.follow(conversation, 1000);
            StartDriver.click(lead.findViewById(com.mitera.bradelia.R.id.btn_audio_lead_start));
            com.mitera.bradelia.module.position.Employer.handBack(conversation, lead);
            // Grants the permissions the call asks for.
            StartDriver.answerPermissions(conversation, true);
            Activity audio = StartDriver.follow(conversation, 2000);
            // The call screen shows the contact's name.
            assertEquals(com.mitera.hunter.component.videointerview.HAudioActivity.class, audio.getClass());
            assertTrue(StartDriver.texts(audio.getWindow().getDecorView()).contains("Zhao Geek"));
        }
    }

    /** The first view of the type in the tree. */
    private static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        // Depth first, each view before its children, so the first match in layout order is
        // returned; null when no view in the tree is of the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same row text as HunterDriver.contact: job 901 Java Lead, company Acme, security id "c" +
     * id, for example c3001.
     */
    private static String contact(long id, String name) {
        return "{\"friendId\":" + id + ",\"friendSource\":0,\"name\":\"" + name + "\",\"jobId\":901,\"jobName\":\"Java Lead\","
                + "\"securityId\":\"c" + id + "\",\"company\":\"Acme\"}";
    }

    private static String geek(long id, String name) {
        // A search result card, security id "s" + id and job 901, for example s41 for geek 41.
        return "{\"securityId\":\"s" + id + "\",\"geekId\":" + id + ",\"geekName\":\"" + name + "\",\"jobId\":901}";
    }

    // ------------------------------------------------------------------ a sticker from the panel

    @Test
    public void stickerTappedInThePanelIsSentAndKeptAsRecent() throws Exception {
        // One pack with items 701 Wave and 702 Nod; the panel's third tab shows it.
        api.reply(AppConfig2.URL_USER_STICKER, "{\"code\":0,\"zpData\":{\"packs\":[{\"packId\":1,\"name\":\"Cats\",\"items\":["
                + "{\"itemId\":701,\"name\":\"Wave\",\"tinyUrl\":\"http://localhost/t/701.png\",\"origUrl\":\"http://localhost/o/701.gif\"},"
                + "{\"itemId\":702,\"name\":\"Nod\",\"tinyUrl\":\"http://localhost/t/702.png\",\"origUrl\":\"http://localhost/o/702.gif\"}]}]}}");
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "]}}");
        Activity main = HunterDriver.messagesTab(api);
        // The pack must have been asked for before the cache is cleared, so the panel builds its
        // groups from that reply.
        StartDriver.awaitRequest(api, AppConfig2.URL_USER_STICKER);
        // A new start of the process: the groups an earlier test's open conversation cached are gone.
        com.mitera.hunter.common.view.emotion.EmotionDataManager.getInstance().clearCache();
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhao Geek");
        Activity conversation = StartDriver.follow(main, 3000);
        androidx.recyclerview.widget.RecyclerView messages = conversation.findViewById(R.id.msgRecyclerView);
        // The count before, so the sticker sent shows as exactly one more message.
        int before = messages.getAdapter().getItemCount();

        // The panel: its tabs are the recent stickers, the built-in faces and the server's pack.
        StartDriver.click(conversation.findViewById(R.id.iv_express));
        // The panel opens once the keyboard is down, 100 ms later.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        androidx.recyclerview.widget.RecyclerView tabs = conversation.findViewById(R.id.bottom_tab_recyclerview);
        // The third tab, index 2, is the server's pack.
        StartDriver.click(tabs.getChildAt(2));
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // The panel's stickers carry their names as content descriptions, so Wave is found by that
        // and not by a visible text.
        conversation.findViewById(R.id.viewpager).findViewsWithText(found, "Wave", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        StartDriver.clickItem(found.get(0));

        StartDriver.waitFor(() -> messages.getAdapter().getItemCount() == before + 1);
        // The sticker sent, 701, becomes the first item of the recent group.
        assertEquals(701L, com.mitera.hunter.common.view.emotion.EmotionDataManager.getInstance().getRecentGroup().getItems().get(0).getId());
    }
}

package com.mitera.hunter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.session.LoginSession;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

/**
 * The headhunter's chat contacts (synced from the API stand-in into the hunter database, listed,
 * opened as a conversation) and the search tab (suggestions and results for a keyword).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterContactSearchTest {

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
        api.reply(HunterApiUrls.recommendGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":[]}}");
    }

    @After
    public void signOut() {
        LoginSession.getInstance().logout();
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void contactsListAndOpenTheConversation() throws Exception {
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + contact(3001, "Zhao Geek") + "," + contact(3002, "Qian Geek") + "]}}");
        Activity main = HunterDriver.switchToHunter(api);

        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        StartDriver.follow(main, 2000);
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zhao Geek", "Qian Geek")));

        StartDriver.clickText(main.getWindow().getDecorView(), "Zhao Geek");
        Activity conversation = StartDriver.follow(main, 3000);
        assertEquals(ConversationActivity.class, conversation.getClass());
        assertTrue(StartDriver.texts(conversation.getWindow().getDecorView()).contains("Zhao Geek"));
    }

    @Test
    public void searchSendsTheKeywordForSuggestionsAndResults() throws Exception {
        api.reply(HunterApiUrls.searchGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":["
                + geek(41, "Sun Java") + "," + geek(42, "Zhou Java") + "]}}");
        Activity main = HunterDriver.switchToHunter(api);

        StartDriver.clickText(main.getWindow().getDecorView(), "搜索");
        EditText input = main.findViewById(R.id.et_input);
        input.setText("java");
        StartDriver.follow(main, 1500);
        assertEquals("java", api.last(HunterApiUrls.searchAutoComplete).param("query"));

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartDriver.follow(main, 2000);
        String filter = URLDecoder.decode(api.last(HunterApiUrls.searchGeekList).param("filterParams"), "UTF-8");
        assertTrue(filter, filter.contains("\"queryList\":[{\"type\":\"q\",\"value\":\"java\"}]"));
        List<String> texts = StartDriver.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sun Java", "Zhou Java")));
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
        ringing.findViewById(com.mitera.bradelia.R.id.mAnswerCall).performClick();
        StartDriver.answerPermissions(ringing, true);
        Activity audio = StartDriver.follow(ringing, 2000);
        assertEquals(com.mitera.hunter.component.videointerview.HAudioActivity.class, audio.getClass());
        assertEquals("the engine stand-in joined the call's room", "room-1", callengine.ShadowFMLiveSDK.currentRoom());
        callengine.ShadowFMLiveSDK.peerJoins("3001");
        StartDriver.follow(audio, 1000);
        List<String> texts = StartDriver.texts(audio.getWindow().getDecorView());
        assertTrue("the call's clock runs once the peer joins: " + texts, texts.stream().anyMatch(t -> t.matches("00:00:0\\d")));
    }

    private static String contact(long id, String name) {
        return "{\"friendId\":" + id + ",\"friendSource\":0,\"name\":\"" + name + "\",\"jobId\":901,\"jobName\":\"Java Lead\","
                + "\"securityId\":\"c" + id + "\",\"company\":\"Acme\"}";
    }

    private static String geek(long id, String name) {
        return "{\"securityId\":\"s" + id + "\",\"geekId\":" + id + ",\"geekName\":\"" + name + "\",\"jobId\":901}";
    }
}

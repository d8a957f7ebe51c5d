package message.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.common.ChatCommon;
import com.mitera.bradelia.module.contacts.common.CreateFriendManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.main.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import chatserver.ChatServerStub;
import message.handler.dao.MessageDaoFactory;

/**
 * The chat connection as the program joins it: after a sign-in the message client connects to the
 * chat server stand-in; a message the server pushes is stored in the app's message store; a text
 * sent from the chat presenter (ChatCommon, through ConnectionManager) reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class ConnectionManagerTest {
    private static final long ME = 1001;
    private static final long FRIEND = 2002;

    private static TestApi api;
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

    @Test
    public void signedInAppReceivesAndSendsChat() throws Exception {
        assertEquals(MainActivity.class, StartDriver.signIn(api, 1).getClass());

        // The sign-in connects the message client.
        assertNotNull("the app connects to the chat server", chat.awaitConnect(5000));
        StartDriver.waitFor(() -> ConnectionManager.getInstance().isConnected());

        // A text pushed by the server reaches the message store.
        chat.push(ChatDriver.message(FRIEND, 7001, ChatProtocol.TechwolfMessageBody.newBuilder().setType(1).setText("hi there")));
        List<ChatBean> stored = new ArrayList<>();
        StartDriver.waitFor(() -> {
            stored.clear();
            MessageDaoFactory.getDao().listChatsPageLimited(ME, UserManager.getRole().get(), stored, FRIEND, 30);
            return !stored.isEmpty();
        });
        assertEquals("hi there", stored.get(stored.size() - 1).message.messageBody.text);

        // A text written in the chat goes out to the server (the chat opened as ChatNewActivity
        // opens one, making the contact first).
        assertNotNull(CreateFriendManager.getOrCreate(FRIEND, 0, null));
        ChatCommon common = new ChatCommon();
        common.loadChat(FRIEND);
        StartDriver.waitFor(common::isInitialized);
        chat.clearReceived();
        assertTrue(common.sendText("hello back"));
        ChatServerStub.Received sent = chat.awaitPublish(5000);
        assertNotNull("the server receives the text", sent);
        assertEquals("chat", sent.topic);
        ChatProtocol.TechwolfMessage message = ChatProtocol.TechwolfChatProtocol.parseFrom(sent.payload).getMessages(0);
        assertEquals("hello back", message.getBody().getText());
        assertEquals(FRIEND, message.getTo().getId());
        assertFalse(sent.clientId.isEmpty());
    }
}

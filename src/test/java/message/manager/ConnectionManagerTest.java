package message.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.data.store.UserManager;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServerStub;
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

    private static ApiServerStub api;
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServers() throws Exception {
        File dir = Files.createTempDirectory("chat-api").toFile();
        File reply = new File(dir, "api/login.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"message\":\"Success\",\"uid\":" + ME + ",\"identity\":1,"
                + "\"t\":\"token-1\",\"wt\":\"wt-1\",\"secretKey\":\"key-1\"}").getBytes(StandardCharsets.UTF_8));
        api = ApiServerStub.start(dir);
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    @Test
    public void signedInAppReceivesAndSendsChat() throws Exception {
        Activity login = StartDriver.launch();
        StartDriver.dialog().findViewById(R.id.btn_confirm).performClick();
        StartDriver.answerPermissions(login, true);
        login = StartDriver.follow(login, 2000);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class, StartDriver.follow(login, 3000).getClass());

        // The sign-in connects the message client.
        assertNotNull("the app connects to the chat server", chat.awaitConnect(5000));
        assertTrue(waitFor(() -> ConnectionManager.getInstance().isConnected()));

        // A text pushed by the server reaches the message store.
        chat.push(ChatProtocol.TechwolfChatProtocol.newBuilder()
                .setType(1)
                .addMessages(ChatProtocol.TechwolfMessage.newBuilder()
                        .setFrom(ChatProtocol.TechwolfUser.newBuilder().setId(FRIEND).setName("Friend"))
                        .setTo(ChatProtocol.TechwolfUser.newBuilder().setId(ME))
                        .setType(1)
                        .setMessageId(7001)
                        .setTime(System.currentTimeMillis())
                        .setBody(ChatProtocol.TechwolfMessageBody.newBuilder().setType(1).setText("hi there")))
                .build().toByteArray());
        List<ChatBean> stored = new ArrayList<>();
        assertTrue("the pushed message is stored", waitFor(() -> {
            stored.clear();
            MessageDaoFactory.getDao().listChatsPageLimited(ME, UserManager.getRole().get(), stored, FRIEND, 30);
            return !stored.isEmpty();
        }));
        assertEquals("hi there", stored.get(stored.size() - 1).message.messageBody.text);

        // A text written in the chat goes out to the server (the chat opened as ChatNewActivity
        // opens one, making the contact first).
        assertNotNull(CreateFriendManager.getOrCreate(FRIEND, 0, null));
        ChatCommon common = new ChatCommon();
        common.loadChat(FRIEND);
        assertTrue("the chat opens", waitFor(common::isInitialized));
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

    /** Runs the main thread until the condition holds, up to 5 s. */
    private static boolean waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            StartDriver.idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private interface Condition {
        boolean holds() throws Exception;
    }
}

package com.mitera.bradelia.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.contacts.activity.ChatReceiveActivity;
import com.mitera.bradelia.module.contacts.activity.ChatSettingsActivity;
import com.mitera.bradelia.module.contacts.activity.ChatTextDoubleClickActivity;
import com.mitera.bradelia.module.contacts.activity.SetLabelActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * Talking to a contact as a signed-in employer does it: from the contacts tab into the chat, a
 * text out to the chat server stand-in, a pushed message into the open chat and the contact row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class ChatScreenTest {
    private static TestApi api;
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
        chat = ChatServerStub.start();
    }

    @Before
    public void reset() throws Exception {
        api.reset();
        chat.clearReceived();
        ChatDriver.newTest();
    }

    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    @Test
    public void contactClickOpensChatThatSendsAndReceives() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek", 2002, "Qian Geek");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        chat.push(ChatDriver.text(2001, 7001, "When can you start?"));
        assertTrue(ChatDriver.waitForText(main, "When can you start?"));

        Activity screen = ChatDriver.tapContact(main, "Zhao Geek");
        assertEquals(ChatNewActivity.class, screen.getClass());
        assertTrue("the chat shows its history", ChatDriver.waitForText(screen, "When can you start?"));

        chat.clearReceived();
        ((TextView) screen.findViewById(R.id.et_input)).setText("Next Monday");
        StartDriver.click(screen.findViewById(R.id.tv_send));
        ChatServerStub.Received sent = chat.awaitPublish(5000);
        assertNotNull("the text reaches the chat server", sent);
        ChatProtocol.TechwolfMessage message = ChatProtocol.TechwolfChatProtocol.parseFrom(sent.payload).getMessages(0);
        assertEquals("Next Monday", message.getBody().getText());
        assertEquals(2001, message.getTo().getId());
        assertTrue(ChatDriver.waitForText(screen, "Next Monday"));

        chat.push(ChatDriver.text(2001, 7002, "Great, see you"));
        assertTrue("the pushed message shows in the open chat", ChatDriver.waitForText(screen, "Great, see you"));
        ChatDriver.doubleTap(StartDriver.findText(screen.getWindow().getDecorView(), "Next Monday"));
        Activity full = StartDriver.follow(screen, 1000);
        assertEquals(ChatTextDoubleClickActivity.class, full.getClass());
        assertTrue(ChatDriver.waitForText(full, "Next Monday"));
        full.finish();
        screen.finish();
        assertTrue("and in the contact's last-message line", ChatDriver.waitForText(main, "Great, see you"));
    }

    @Test
    public void chatSettingsShowTheCardAndBlacklistTheFriend() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        api.reply(AppConfig2.URL_CHAT_SETTING_GEEK_CARD, "{\"code\":0,\"zpData\":{\"geekCard\":{\"userId\":2001}}}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");

        Activity settings = ChatDriver.openSettings(screen);
        assertEquals(ChatSettingsActivity.class, settings.getClass());
        ApiServerStub.Recorded card = api.last(AppConfig2.URL_CHAT_SETTING_GEEK_CARD);
        assertEquals("2001", card.param("geekId"));
        assertEquals("s2001", card.param("securityId"));
        assertTrue("the card the server answers", ChatDriver.waitForText(settings, "Zhao Geek"));

        StartDriver.click(ChatDriver.row(StartDriver.findText(settings.getWindow().getDecorView(), "将对方加入黑名单")));
        assertTrue(ChatDriver.waitForText(settings, "已加入"));
        ApiServerStub.Recorded black = api.last(AppConfig2.URL_BLACK_LIST_ADDING);
        assertEquals("2001", black.param("blackUserId"));
        assertEquals("1", black.param("identity"));
    }

    @Test
    public void chatSettingsShowTheServersMessageWhenTheCardFails() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        api.reply(AppConfig2.URL_CHAT_SETTING_GEEK_CARD, "{\"code\":1,\"message\":\"Card unavailable\"}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");

        Activity settings = ChatDriver.openSettings(screen);
        assertEquals("Card unavailable", ShadowToast.getTextOfLatestToast());
        assertTrue(ChatDriver.waitForText(settings, "将对方加入黑名单"));
        assertNull("no card without the server's answer", StartDriver.findText(settings.getWindow().getDecorView(), "Zhao Geek"));
    }

    @Test
    public void labelsChosenFromTheServersListAreSaved() throws Exception {
        api.replyGeekAccount();
        ChatDriver.replyContacts(api, 2001, "Zhao Boss");
        api.reply(AppConfig2.URL_CHAT_SETTING_JOB_CARD, "{\"code\":0,\"zpData\":{\"jobCard\":{\"userId\":2001,"
                + "\"title\":\"Android Developer\"},\"remark\":{\"note\":\"\",\"labels\":[]}}}");
        api.reply(AppConfig2.URL_GET_ALL_LABELS, "{\"code\":0,\"zpData\":{\"allLabels\":[\"Fast reply\",\"Remote\"]}}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 0), "Zhao Boss");
        Activity settings = ChatDriver.openSettings(screen);
        assertTrue(ChatDriver.waitForText(settings, "Android Developer"));

        StartDriver.click(ChatDriver.row(StartDriver.findText(settings.getWindow().getDecorView(), "设置备注和标注")));
        Activity remark = StartDriver.follow(settings, 1000);
        StartDriver.click(remark.findViewById(R.id.tv_labels));
        Activity labels = StartDriver.follow(remark, 1500);
        assertEquals(SetLabelActivity.class, labels.getClass());
        assertTrue("the labels the server answers", ChatDriver.waitForText(labels, "Remote"));
        View remote = StartDriver.findText(labels.findViewById(R.id.allLabelsLayout), "Remote");
        remote.setPressed(true);
        StartDriver.click(remote);
        StartDriver.click(((AppTitleView) labels.findViewById(R.id.appTitleView)).getTvBtnAction());
        StartDriver.follow(labels, 1000);

        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_SAVE_NOTE_AND_LABELS);
        assertEquals("Remote", saved.param("labels"));
        assertEquals("2001", saved.param("friendId"));
        assertTrue("the labels come back to the remark screen", labels.isFinishing());
        shadowOf(remark).receiveResult(labels.getIntent(), shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertTrue(ChatDriver.waitForText(remark, "Remote"));
    }

    @Test
    public void systemContactOpensTheReceiveOnlyChat() throws Exception {
        ChatDriver.replyContacts(api, 701, "Job Notices", 2001, "Zhao Geek");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        chat.push(ChatDriver.text(701, 7101, "Your job is online"));
        assertTrue(ChatDriver.waitForText(main, "Your job is online"));

        Activity screen = ChatDriver.tapContact(main, "Job Notices");
        assertEquals(ChatReceiveActivity.class, screen.getClass());
        assertTrue(ChatDriver.waitForText(screen, "Your job is online"));
    }

    @Test
    public void readReceiptMarksTheSentMessageRead() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        ((TextView) screen.findViewById(R.id.et_input)).setText("Are you free?");
        StartDriver.click(screen.findViewById(R.id.tv_send));
        assertNotNull(chat.awaitPublish(5000));
        assertTrue(ChatDriver.waitForText(screen, "Are you free?"));

        chat.push(ChatProtocol.TechwolfChatProtocol.newBuilder().setType(6)
                .addMessageRead(ChatProtocol.TechwolfMessageRead.newBuilder().setUserId(2001)
                        .setMessageId(Long.MAX_VALUE).setReadTime(System.currentTimeMillis()))
                .build().toByteArray());
        // The contact's last message is read.
        StartDriver.waitFor(() -> ContactManager.getInstance().getContact(2001, 1, 0).lastChatStatus == 3);
    }

    @Test
    public void pushedPictureVoiceAndResumeCardShowInTheChat() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        ChatProtocol.TechwolfUser geek = ChatProtocol.TechwolfUser.newBuilder().setId(2001).setName("Zhao Geek").build();
        ChatProtocol.TechwolfImageInfo tiny = ChatProtocol.TechwolfImageInfo.newBuilder()
                .setUrl("http://127.0.0.1/p.png").setWidth(200).setHeight(100).build();
        chat.push(ChatDriver.message(2001, 7201, ChatProtocol.TechwolfMessageBody.newBuilder().setType(3)
                .setImage(ChatProtocol.TechwolfImage.newBuilder().setId(1).setTinyImage(tiny).setOriginImage(tiny))));
        chat.push(ChatDriver.message(2001, 7203, ChatProtocol.TechwolfMessageBody.newBuilder().setType(2)
                .setSound(ChatProtocol.TechwolfSound.newBuilder().setId(2).setUrl("http://127.0.0.1/v.amr").setDuration(17))));
        chat.push(ChatDriver.message(2001, 7202, ChatProtocol.TechwolfMessageBody.newBuilder().setType(9)
                .setResume(ChatProtocol.TechwolfResume.newBuilder().setUser(geek).setDescription("Five years of Android"))));

        assertTrue("the resume card", ChatDriver.waitForText(screen, "Five years of Android"));
        View photo = screen.findViewById(R.id.iv_content_photo);
        assertNotNull("the picture", photo);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertNotNull("the voice message with its seconds", ChatDriver.row(StartDriver.findText(screen.getWindow().getDecorView(), "17"))
                .findViewById(R.id.iv_content_sound));
    }

    @Test
    public void pushedJobCardShowsAndOpensTheEmployersJob() throws Exception {
        api.replyBossAccount();
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        chat.push(ChatDriver.message(2001, 7301, ChatProtocol.TechwolfMessageBody.newBuilder().setType(8)
                .setJobDesc(ChatProtocol.TechwolfJobDesc.newBuilder().setId(901).setTitle("Java Lead").setSalary("30-40K")
                        .setCompany("Acme").setSecurityId("j901")
                        .setBoss(ChatProtocol.TechwolfUser.newBuilder().setId(ChatDriver.ME).setName("Wang Boss")))));

        assertTrue("the job card", ChatDriver.waitForText(screen, "Java Lead"));
        assertTrue(ChatDriver.waitForText(screen, "30-40K"));
        StartDriver.click(ChatDriver.row(StartDriver.findText(screen.getWindow().getDecorView(), "Java Lead")));
        Activity job = StartDriver.follow(screen, 1500);
        assertEquals("the employer's own job opens", com.mitera.bradelia.module.position.MyJobActivity.class, job.getClass());
        assertEquals(901, ((com.mitera.bradelia.module.commend.entity.ParamBean) job.getIntent()
                .getSerializableExtra(com.mitera.bradelia.config.ConfigKeys.RQ_DATA)).jobId);
    }
}

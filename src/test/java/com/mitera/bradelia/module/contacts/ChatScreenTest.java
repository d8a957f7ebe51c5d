/*
 * Robolectric tests that drive the chat and contact screens as a signed-in user would, then check
 * what the screens show, what the HTTP API stub recorded and what the chat server stub received as
 * serialized chat protocol messages. A single TestApi and a single ChatServerStub serve the whole
 * class. They are started once, their state is reset before every test, and the account is cleared
 * after each one. A test first scripts the replies it needs, usually before StartDriver.signIn. It
 * then walks the screens with ChatDriver and StartDriver, pushes protobuf bytes to the app with
 * chat.push, and waits on the main thread for the outcome. Where one screen returns a result to
 * another, the result is handed over by hand with Robolectric's shadowOf(...).receiveResult.
 */
package com.mitera.bradelia.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.common.SelectAlbumActivity;
import com.mitera.bradelia.module.contacts.views.GuideDialogHelper;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.contacts.activity.QuickHandleNewCallActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import message.handler.dao.MessageDaoFactory;


import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * Talking to a contact as a signed-in employer does it: from the contacts tab into the chat, a
 * text out to the chat server stand-in, a pushed message into the open chat and the contact row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class ChatScreenTest {
    /**
     * Static, so the one API stub started in startServers answers every test of the class; reset()
     * prepares it again between tests.
     */
    private static TestApi api;
    /**
     * The chat server stub: push sends bytes to the app as a server push, and getReceived and
     * awaitPublish give back what the app published.
     */
    private static ChatServerStub chat;

    /**
     * Runs once before the first test, so both stubs are up before any activity starts.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
        chat = ChatServerStub.start();
    }

    /**
     * Runs before every test to undo what the previous test left in the shared stubs and in the
     * clock.
     */
    @Before
    public void reset() throws Exception {
        api.reset();
        // Without this, publishes from an earlier test could satisfy awaitSent or awaitPublish in
        // this one.
        chat.clearReceived();
        // Called before anything is tapped. ChatDriver.newTest advances the clock ten minutes more
        // on each call (10, 20, 30 … minutes), so every test's clock runs ahead of all earlier
        // tests.
        ChatDriver.newTest();
    }

    @After
    public void signOut() {
        // Clears the stored account so the next test's signIn starts without one.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @AfterClass
    public static void stopServers() {
        // Both stubs are stopped only once, after the last test of the class.
        api.stop();
        chat.stop();
    }

    @Test
    public void contactClickOpensChatThatSendsAndReceives() throws Exception {
        // Two contacts, 2001 and 2002. Only 2001 is tapped, so the tap must reach the row whose
        // name matches.
        ChatDriver.replyContacts(api, 2001, "Zhao Geek", 2002, "Qian Geek");
        // This test class passes 1 to signIn in its employer-side tests. The tests that pass 0
        // call replyGeekAccount first.
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        // The text is pushed while the contacts tab shows, so it has to appear in the contact list
        // before any chat is open. Its message id, 7001, differs from the later 7002.
        chat.push(ChatDriver.text(2001, 7001, "When can you start?"));
        assertTrue(ChatDriver.waitForText(main, "When can you start?"));

        Activity screen = ChatDriver.tapContact(main, "Zhao Geek");
        // A regular friend's row opens ChatNewActivity. The system contact and the customer
        // service contact further down open other screens.
        assertEquals(ChatNewActivity.class, screen.getClass());
        // The text arrived before this chat existed, so finding it here shows the chat displays
        // messages received earlier, not only live pushes.
        assertTrue("the chat shows its history", ChatDriver.waitForText(screen, "When can you start?"));

        // Drops anything published while the chat was opening, so awaitPublish below returns the
        // typed text.
        chat.clearReceived();
        ((TextView) screen.findViewById(R.id.et_content)).setText("Next Monday");
        StartDriver.click(screen.findViewById(R.id.tv_send));
        // Waits up to 5000 ms; null means nothing was published in that time.
        ChatServerStub.Received sent = chat.awaitPublish(5000);
        assertNotNull("the text reaches the chat server", sent);
        // The payload is one serialized chat protocol; the sent text is its first message.
        ChatProtocol.TechwolfMessage message = ChatProtocol.TechwolfChatProtocol.parseFrom(sent.payload).getMessages(0);
        assertEquals("Next Monday", message.getBody().getText());
        // The recipient is the tapped contact's id, 2001, not the signed-in user ME.
        assertEquals(2001, message.getTo().getId());
        assertTrue(ChatDriver.waitForText(screen, "Next Monday"));

        chat.push(ChatDriver.text(2001, 7002, "Great, see you"));
        assertTrue("the pushed message shows in the open chat", ChatDriver.waitForText(screen, "Great, see you"));
        // ChatDriver.doubleTap sends two down/up pairs 150 ms apart to the sent bubble's text,
        // which opens the full-screen text view.
        ChatDriver.doubleTap(StartDriver.findText(screen.getWindow().getDecorView(), "Next Monday"));
        Activity full = StartDriver.follow(screen, 1000);
        assertEquals(ChatTextDoubleClickActivity.class, full.getClass());
        assertTrue(ChatDriver.waitForText(full, "Next Monday"));
        // Finishing both screens returns to main, whose contact row must then show the latest
        // pushed text.
        full.finish();
        screen.finish();
        assertTrue("and in the contact's last-message line", ChatDriver.waitForText(main, "Great, see you"));
    }

    @Test
    public void chatSettingsShowTheCardAndBlacklistTheFriend() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        // A successful card reply for user 2001. The next test uses the failing reply with code 1.
        api.reply(AppConfig2.URL_CHAT_SETTING_GEEK_CARD, "{\"code\":0,\"zpData\":{\"geekCard\":{\"userId\":2001}}}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");

        Activity settings = ChatDriver.openSettings(screen);
        assertEquals(ChatSettingsActivity.class, settings.getClass());
        ApiServerStub.Recorded card = api.last(AppConfig2.URL_CHAT_SETTING_GEEK_CARD);
        // The card request carries the friend's id and the securityId that replyContacts built as
        // "s" plus the id.
        assertEquals("2001", card.param("geekId"));
        assertEquals("s2001", card.param("securityId"));
        assertTrue("the card the server answers", ChatDriver.waitForText(settings, "Zhao Geek"));

        // The blacklist entry is clicked on its whole row, which is found from the title text with
        // ChatDriver.row.
        StartDriver.click(ChatDriver.row(StartDriver.findText(settings.getWindow().getDecorView(), "将对方加入黑名单")));
        assertTrue(ChatDriver.waitForText(settings, "已加入"));
        ApiServerStub.Recorded black = api.last(AppConfig2.URL_BLACK_LIST_ADDING);
        // blackUserId is the friend. identity is "1" here, the same value passed to signIn in this
        // test.
        assertEquals("2001", black.param("blackUserId"));
        assertEquals("1", black.param("identity"));
    }

    @Test
    public void chatSettingsShowTheServersMessageWhenTheCardFails() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        // A failed card reply carrying a message, which the settings screen must show as a toast.
        api.reply(AppConfig2.URL_CHAT_SETTING_GEEK_CARD, "{\"code\":1,\"message\":\"Card unavailable\"}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");

        Activity settings = ChatDriver.openSettings(screen);
        assertEquals("Card unavailable", ShadowToast.getTextOfLatestToast());
        // The settings rows still show even though the card failed.
        assertTrue(ChatDriver.waitForText(settings, "将对方加入黑名单"));
        // The friend's name is not on the screen, so nothing from the failed reply was used.
        assertNull("no card without the server's answer", StartDriver.findText(settings.getWindow().getDecorView(), "Zhao Geek"));
    }

    @Test
    public void employersChatSettingsShowTheRemarkTheServerAnswers() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        // Besides the card, the reply holds a remark with a note and one label.
        api.reply(AppConfig2.URL_CHAT_SETTING_GEEK_CARD, "{\"code\":0,\"zpData\":{\"geekCard\":{\"userId\":2001},"
                + "\"remark\":{\"note\":\"Call after six\",\"labels\":[\"Fast reply\"]}}}");
        Activity settings = ChatDriver.openSettings(ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek"));

        // The remark row's text is a fixed prefix, four spaces and then the note from the reply.
        assertTrue("the remark row", ChatDriver.waitForText(settings, "描述    Call after six"));
    }

    @Test
    public void deletedContactLeavesTheContactStore() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity settings = ChatDriver.openSettings(ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek"));
        // The contact was stored from the contacts reply; the same lookup must return null once
        // the delete is done.
        assertNotNull(ContactManager.getInstance().getContact(2001, 1, 0));

        StartDriver.click(ChatDriver.row(StartDriver.findText(settings.getWindow().getDecorView(), "删除联系人")));
        // The delete goes through the confirmation dialog's button.
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        // Waits for the delete request before its parameters are read below.
        StartDriver.awaitRequest(api, AppConfig2.URL_DELETE_CONTACT);
        // The settings screen closes itself after the delete.
        StartDriver.waitFor(settings::isFinishing);
        assertEquals("2001", api.last(AppConfig2.URL_DELETE_CONTACT).param("friendId"));
        assertNull("the contact is no longer stored", ContactManager.getInstance().getContact(2001, 1, 0));
    }

    @Test
    public void labelsChosenFromTheServersListAreSaved() throws Exception {
        // A job seeker account: with signIn(api, 0) the settings screen requests the job card
        // rather than the geek card.
        api.replyGeekAccount();
        ChatDriver.replyContacts(api, 2001, "Zhao Boss");
        // Empty note and labels, so any label later shown on the remark screen comes from the
        // choice made in this test.
        api.reply(AppConfig2.URL_CHAT_SETTING_JOB_CARD, "{\"code\":0,\"zpData\":{\"jobCard\":{\"userId\":2001,"
                + "\"title\":\"Android Developer\"},\"remark\":{\"note\":\"\",\"labels\":[]}}}");
        // The full list of labels the picker offers.
        api.reply(AppConfig2.URL_GET_ALL_LABELS, "{\"code\":0,\"zpData\":{\"allLabels\":[\"Fast reply\",\"Remote\"]}}");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 0), "Zhao Boss");
        Activity settings = ChatDriver.openSettings(screen);
        assertTrue(ChatDriver.waitForText(settings, "Android Developer"));

        StartDriver.click(ChatDriver.row(StartDriver.findText(settings.getWindow().getDecorView(), "设置备注和标注")));
        // The remark screen, opened from the settings row.
        Activity remark = StartDriver.follow(settings, 1000);
        StartDriver.click(remark.findViewById(R.id.tv_labels));
        Activity labels = StartDriver.follow(remark, 1500);
        assertEquals(SetLabelActivity.class, labels.getClass());
        assertTrue("the labels the server answers", ChatDriver.waitForText(labels, "Remote"));
        // The search stays inside allLabelsLayout, so the match is the list item and not other
        // text on the screen.
        View remote = StartDriver.findText(labels.findViewById(R.id.allLabelsLayout), "Remote");
        remote.setPressed(true);
        StartDriver.click(remote);
        // The title bar action saves the chosen labels and closes the picker.
        StartDriver.click(((AppTitleView) labels.findViewById(R.id.appTitleView)).getTvBtnAction());
        StartDriver.follow(labels, 1000);

        ApiServerStub.Recorded saved = api.last(AppConfig2.URL_SAVE_NOTE_AND_LABELS);
        // Only "Remote" was chosen, so the saved labels parameter is that single label.
        assertEquals("Remote", saved.param("labels"));
        assertEquals("2001", saved.param("friendId"));
        assertTrue("the labels come back to the remark screen", labels.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller by itself, so the
        // picker's result code and intent are handed to the remark screen here.
        shadowOf(remark).receiveResult(labels.getIntent(), shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertTrue(ChatDriver.waitForText(remark, "Remote"));
    }

    @Test
    public void remarkLinkShowsTheEmployersRemarkEditorWithTheFriendsLabelsAndNote() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        // Two labels, one marked 1 and one marked 0, plus a note; the editor must list all of
        // them.
        api.reply(AppConfig2.URL_GET_ALL_LABELS_AND_NOTE, "{\"code\":0,\"zpData\":{\"note\":\"Call after six\","
                + "\"labels\":[{\"label\":\"Fast reply\",\"marked\":1},{\"label\":\"Remote\",\"marked\":0}]}}");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);

        // Handles an in-app protocol URL of type "remarkFriend" with friendId 2001 from the main
        // screen, as a tapped link would.
        new ZPProtocolRouter(main, ZPProtocolRouter.ProtocolUtils.buildProtocolUrl("remarkFriend",
                Collections.singletonMap("friendId", "2001"))).handleProtocol();
        StartDriver.follow(main, 1500);

        // The editor fetches the labels and note for the friend named in the URL.
        assertEquals("2001", api.last(AppConfig2.URL_GET_ALL_LABELS_AND_NOTE).param("friendId"));
        Dialog editor = StartDriver.dialog();
        assertNotNull("the remark editor shows", editor);
        List<String> texts = StartDriver.texts(editor.getWindow().getDecorView());
        // The editor's title holds the contact's name found from id 2001, which is why the
        // contacts tab was opened first. On failure, the message lists every text found in the
        // dialog.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("编辑Zhao Geek的备注", "Fast reply", "Remote", "Call after six")));
    }

    @Test
    public void systemContactOpensTheReceiveOnlyChat() throws Exception {
        // Contact 701 is listed next to a regular friend; the test expects 701's row to open the
        // receive-only chat.
        ChatDriver.replyContacts(api, 701, "Job Notices", 2001, "Zhao Geek");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        chat.push(ChatDriver.text(701, 7101, "Your job is online"));
        assertTrue(ChatDriver.waitForText(main, "Your job is online"));

        Activity screen = ChatDriver.tapContact(main, "Job Notices");
        // The result is ChatReceiveActivity, not the ChatNewActivity a regular friend's row opens.
        assertEquals(ChatReceiveActivity.class, screen.getClass());
        assertTrue(ChatDriver.waitForText(screen, "Your job is online"));
    }

    @Test
    public void readReceiptMarksTheSentMessageRead() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        ((TextView) screen.findViewById(R.id.et_content)).setText("Are you free?");
        StartDriver.click(screen.findViewById(R.id.tv_send));
        // Only checks that something was published; the first test checks the content of a sent
        // text.
        assertNotNull(chat.awaitPublish(5000));
        assertTrue(ChatDriver.waitForText(screen, "Are you free?"));

        // A type 6 protocol that carries a read receipt from user 2001 instead of messages.
        // Long.MAX_VALUE is at least any message id, so the receipt does not depend on the id the
        // sent text got.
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
        // The resume card's owner: the friend, with a name.
        ChatProtocol.TechwolfUser geek = ChatProtocol.TechwolfUser.newBuilder().setId(2001).setName("Zhao Geek").build();
        // One 200 by 100 image info is used for both the tiny picture and the original picture.
        ChatProtocol.TechwolfImageInfo tiny = ChatProtocol.TechwolfImageInfo.newBuilder()
                .setUrl("http://127.0.0.1/p.png").setWidth(200).setHeight(100).build();
        // Body types 3, 2 and 9 carry a picture, a sound and a resume. Their ids, 7201, 7203 and
        // 7202, are pushed out of order.
        chat.push(ChatDriver.message(2001, 7201, ChatProtocol.TechwolfMessageBody.newBuilder().setType(3)
                .setImage(ChatProtocol.TechwolfImage.newBuilder().setId(1).setTinyImage(tiny).setOriginImage(tiny))));
        chat.push(ChatDriver.message(2001, 7203, ChatProtocol.TechwolfMessageBody.newBuilder().setType(2)
                .setSound(ChatProtocol.TechwolfSound.newBuilder().setId(2).setUrl("http://127.0.0.1/v.amr").setDuration(17))));
        chat.push(ChatDriver.message(2001, 7202, ChatProtocol.TechwolfMessageBody.newBuilder().setType(9)
                .setResume(ChatProtocol.TechwolfResume.newBuilder().setUser(geek).setDescription("Five years of Android"))));

        assertTrue("the resume card", ChatDriver.waitForText(screen, "Five years of Android"));
        // findViewById returns the first picture view in the hierarchy, and one picture message
        // was pushed.
        View photo = screen.findViewById(R.id.iv_content_photo);
        assertNotNull("the picture", photo);
        assertEquals(View.VISIBLE, photo.getVisibility());
        // The sound's 17-second duration shows as the text "17", and the sound icon must sit in
        // that same row.
        assertNotNull("the voice message with its seconds", ChatDriver.row(StartDriver.findText(screen.getWindow().getDecorView(), "17"))
                .findViewById(R.id.iv_content_sound));
    }

    @Test
    public void pushedJobCardShowsAndOpensTheEmployersJob() throws Exception {
        // An employer account, for the card's boss check below.
        api.replyBossAccount();
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        // The job's boss is ME, so the card belongs to the signed-in employer.
        chat.push(ChatDriver.message(2001, 7301, ChatProtocol.TechwolfMessageBody.newBuilder().setType(8)
                .setJobDesc(ChatProtocol.TechwolfJobDesc.newBuilder().setId(901).setTitle("Java Lead").setSalary("30-40K")
                        .setCompany("Acme").setSecurityId("j901")
                        .setBoss(ChatProtocol.TechwolfUser.newBuilder().setId(ChatDriver.ME).setName("Wang Boss")))));

        assertTrue("the job card", ChatDriver.waitForText(screen, "Java Lead"));
        assertTrue(ChatDriver.waitForText(screen, "30-40K"));
        // Clicking the card's row opens the job.
        StartDriver.click(ChatDriver.row(StartDriver.findText(screen.getWindow().getDecorView(), "Java Lead")));
        Activity job = StartDriver.follow(screen, 1500);
        // Because the job is the employer's own, MyJobActivity opens. Its ParamBean under RQ_DATA
        // holds the card's id, 901, as jobId.
        assertEquals("the employer's own job opens", com.mitera.bradelia.module.position.MyJobActivity.class, job.getClass());
        assertEquals(901, ((com.mitera.bradelia.module.commend.entity.ParamBean) job.getIntent()
                .getSerializableExtra(com.mitera.bradelia.config.ConfigKeys.RQ_DATA)).jobId);
    }

    @Test
    public void pushedJobCardWithoutItsBossShows() throws Exception {
        api.replyGeekAccount();
        ChatDriver.replyContacts(api, 2001, "Zhao Boss");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 0), "Zhao Boss");
        // No boss, company or securityId is set; the card must still show its title and salary.
        chat.push(ChatDriver.message(2001, 7311, ChatProtocol.TechwolfMessageBody.newBuilder().setType(8)
                .setJobDesc(ChatProtocol.TechwolfJobDesc.newBuilder().setId(901).setTitle("Java Lead").setSalary("30-40K"))));

        assertTrue("the job card", ChatDriver.waitForText(screen, "Java Lead"));
        assertTrue(ChatDriver.waitForText(screen, "30-40K"));
    }

    // The chat's bottom bar (pictures, voice, quick replies) and the work location card.

    @Test
    public void albumPictureIsConfirmedUploadedAndSentAsAPicture() throws Exception {
        // The upload reply has both a tiny URL and an original URL; the sent picture message must
        // carry each in its own field.
        api.reply(AppConfig2.URL_FILE_UPLOAD, "{\"code\":0,\"zpData\":{\"tinyUrl\":\"http://127.0.0.1/t.png\","
                + "\"url\":\"http://127.0.0.1/o.png\"}}");
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        // Drops publishes made while the chat was opening, so awaitSent returns the picture.
        chat.clearReceived();
        // pickPicture answers the system picker with a 40 by 30 PNG and returns the confirming
        // SelectAlbumActivity.
        Activity confirm = pickPicture(screen);
        assertEquals(SelectAlbumActivity.class, confirm.getClass());
        StartDriver.clickText(confirm.getWindow().getDecorView(), "发送");
        // Hands the confirm screen's result back to the chat by hand, as Robolectric does not
        // deliver it.
        shadowOf(screen).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());

        ChatServerStub.Received sent = awaitSent();
        ChatProtocol.TechwolfMessageBody body = ChatProtocol.TechwolfChatProtocol.parseFrom(sent.payload).getMessages(0).getBody();
        assertEquals(3, body.getType());
        assertEquals("http://127.0.0.1/o.png", body.getImage().getOriginImage().getUrl());
        assertEquals("http://127.0.0.1/t.png", body.getImage().getTinyImage().getUrl());
        // The original width is the picked bitmap's 40 pixels; the upload reply holds no size.
        assertEquals(40, body.getImage().getOriginImage().getWidth());
        assertNotNull("the file went to the upload", api.last(AppConfig2.URL_FILE_UPLOAD));
        // The sent picture also shows in the chat itself.
        StartDriver.waitFor(() -> screen.findViewById(R.id.iv_content_photo) != null);
    }

    @Test
    public void pictureWhoseUploadFailsIsNotSent() throws Exception {
        // A failed upload, code 1, with a message the chat must show as a toast.
        api.reply(AppConfig2.URL_FILE_UPLOAD, "{\"code\":1,\"message\":\"Upload refused\"}");
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        chat.clearReceived();
        Activity confirm = pickPicture(screen);
        StartDriver.clickText(confirm.getWindow().getDecorView(), "发送");
        shadowOf(screen).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());

        StartDriver.waitFor(() -> "Upload refused".equals(ShadowToast.getTextOfLatestToast()));
        // Waits only 500 ms: the upload had already failed, so nothing should be published at all.
        assertNull("nothing reaches the chat server", chat.awaitPublish(500));
    }

    @Test
    public void voiceRecordedOnTheMicrophoneIsSentAsASound() throws Exception {
        // The voice file's upload reply carries only an original URL.
        api.reply(AppConfig2.URL_FILE_UPLOAD, "{\"code\":0,\"zpData\":{\"url\":\"http://127.0.0.1/v.amr\"}}");
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        chat.clearReceived();
        // The more panel's voice item; the permission it asks for is granted on the next line.
        openMorePanelItem(screen, "语音");
        StartDriver.answerPermissions(screen, true);
        // Found by the hold-to-talk string resource rather than an id.
        View talk = StartDriver.findText(screen.getWindow().getDecorView(), screen.getString(R.string.views_audio_hold_to_talk));
        assertTrue("the hold-to-talk button shows", talk != null && talk.isShown());
        // Down at now, the clock moved 3 s, then up with event time now + 3000. That 3-second hold
        // must become duration 3 in the sent sound.
        long now = android.os.SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 10, 10, 0));

        ChatServerStub.Received sent = awaitSent();
        ChatProtocol.TechwolfMessageBody body = ChatProtocol.TechwolfChatProtocol.parseFrom(sent.payload).getMessages(0).getBody();
        assertEquals(2, body.getType());
        assertEquals("http://127.0.0.1/v.amr", body.getSound().getUrl());
        assertEquals(3, body.getSound().getDuration());
    }

    @Test
    public void quickReplyFromTheAccountIsPickedAndSent() throws Exception {
        // The batch reply answers two methods by name: the boss detail and the quick replies list,
        // whose ids are 1 and 2.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\"}},\"zpchat.fastreply.get\":{\"code\":0,\"result\":["
                + "{\"fastReplyId\":1,\"content\":\"Are you free for a call?\"},{\"fastReplyId\":2,\"content\":\"Please send your resume\"}]}}}");
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 1), "Zhao Geek");
        StringBuilder feeds = new StringBuilder();
        // Joins the URL-decoded method feed of every recorded batch request; the chat must have
        // asked for quick replies while it opened.
        for (ApiServerStub.Recorded batch : api.all(AppConfig2.URL_BATCH_REQUEST)) {
            feeds.append(URLDecoder.decode(batch.param("batch_method_feed"), "UTF-8")).append('\n');
        }
        assertTrue(feeds.toString(), feeds.toString().contains("method=user.quick.reply"));
        chat.clearReceived();
        StartDriver.click(screen.findViewById(R.id.iv_common_word));
        // Runs 400 ms of main-thread work so the quick reply list is on screen before its text is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(ChatDriver.waitForText(screen, "Are you free for a call?"));
        // Picking a reply only fills the input; the send button below is what publishes it.
        StartDriver.clickText(screen.getWindow().getDecorView(), "Please send your resume");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("Please send your resume", ((TextView) screen.findViewById(R.id.et_content)).getText().toString());
        StartDriver.click(screen.findViewById(R.id.tv_send));

        ChatServerStub.Received sent = awaitSent();
        assertEquals("Please send your resume", ChatProtocol.TechwolfChatProtocol.parseFrom(sent.payload).getMessages(0).getBody().getText());
    }

    @Test
    public void workLocationCardAcceptedSendsTheReply() throws Exception {
        // A job seeker account, which is the side that answers a work location card.
        api.replyGeekAccount();
        ChatDriver.replyContacts(api, 2001, "Zhao Boss");
        Activity screen = ChatDriver.openChat(StartDriver.signIn(api, 0), "Zhao Boss");
        // Body type 7 with a dialog of type 17. The dialog text is JSON holding the location, and
        // the two buttons come in the order accept, then decline.
        chat.push(ChatDriver.message(2001, 7401, ChatProtocol.TechwolfMessageBody.newBuilder().setType(7)
                .setDialog(ChatProtocol.TechwolfDialog.newBuilder().setType(17).setTitle("Our office")
                        .setText("{\"locationDesc\":\"1 Main Street\",\"longitude\":116.4,\"latitude\":39.9}")
                        .addButtons(ChatProtocol.TechwolfButton.newBuilder().setText("接受"))
                        .addButtons(ChatProtocol.TechwolfButton.newBuilder().setText("拒绝")))));
        assertTrue(ChatDriver.waitForText(screen, "1 Main Street"));
        chat.clearReceived();
        // The accept button in the card's own row.
        StartDriver.click(ChatDriver.row(StartDriver.findText(screen.getWindow().getDecorView(), "1 Main Street"))
                .findViewById(R.id.mAccept));

        // sentText returns "" for payloads it cannot read, so other publishes are skipped instead
        // of failing the wait.
        StartDriver.waitFor(() -> chat.getReceived().stream().anyMatch(r -> "工作地点我可以接受。".equals(sentText(r))));
    }

    @Test
    public void guideDialogFromTheChatServerShowsAndOpensItsTarget() throws Exception {
        // No contacts reply; the guide comes from the chat push alone.
        Activity main = StartDriver.signIn(api, 1);
        // Sender 795, dialog type 5. The second button has templateId 1 and a URL whose target the
        // test expects to be the notices screen.
        chat.push(ChatDriver.message(795, 7501, ChatProtocol.TechwolfMessageBody.newBuilder().setType(7)
                .setDialog(ChatProtocol.TechwolfDialog.newBuilder().setType(5).setTitle("New privacy rules").setText("Please read them")
                        .addButtons(ChatProtocol.TechwolfButton.newBuilder().setText("Later").setTemplateId(0))
                        .addButtons(ChatProtocol.TechwolfButton.newBuilder().setText("Read").setTemplateId(1)
                                .setUrl("bosszp://bradelia.app/openwith?type=opennotice")))));
        // The push starts GuideDialogHelper without any tap; the follow waits up to 3000 ms.
        Activity guide = StartDriver.follow(main, 3000);
        assertEquals(GuideDialogHelper.class, guide.getClass());
        View dialog = StartDriver.dialog().getWindow().getDecorView();
        assertNotNull(StartDriver.findText(dialog, "New privacy rules"));
        assertNotNull(StartDriver.findText(dialog, "Please read them"));
        StartDriver.clickText(dialog, "Read");
        // Clicking the button finishes the guide before its target opens.
        assertTrue("the guide closes", guide.isFinishing());
        Activity notices = StartDriver.follow(guide, 1500);
        assertEquals("the button's target opens", NoticeActivity.class, notices.getClass());
    }

    @Test
    public void noticesOfEverySenderShowAndThePopupSwitchesToOne() throws Exception {
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        // Texts from senders 991 and 987, which must show on the notices screen.
        chat.push(ChatDriver.text(991, 7601, "Your account is verified"));
        chat.push(ChatDriver.text(987, 7602, "Your prop expires soon"));
        // Both messages are stored before the bell is used.
        StartDriver.waitFor(() -> MessageDaoFactory.getDao().queryByContactIds(Arrays.asList(991L, 987L)).size() == 2);

        // The bell is found by its icon; the loop climbs to the first clickable ancestor, which
        // takes the click.
        View bell = StartDriver.findIcon(main.getWindow().getDecorView(), R.mipmap.ic_action_notify_white);
        while (!bell.isClickable()) {
            bell = (View) bell.getParent();
        }
        StartDriver.click(bell);
        Activity notices = StartDriver.follow(main, 1500);
        assertEquals(NoticeActivity.class, notices.getClass());
        assertTrue(ChatDriver.waitForText(notices, "Your account is verified"));
        assertTrue(ChatDriver.waitForText(notices, "Your prop expires soon"));

        // Clicking the title text opens a popup for switching between senders.
        StartDriver.click(((AppTitleView) notices.findViewById(R.id.title_view)).getTitleTextView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // After this item is chosen only 987's notice shows, as the two assertions below check.
        StartDriver.clickText(popup.getContentView(), "道具通知");
        assertTrue(ChatDriver.waitForText(notices, "Your prop expires soon"));
        assertNull(StartDriver.findText(notices.getWindow().getDecorView(), "Your account is verified"));
        // Leaving the notices screen marks both messages read, including the one that was filtered
        // out.
        StartDriver.finishTop();
        StartDriver.waitFor(() -> MessageDaoFactory.getDao().queryByContactIds(Arrays.asList(991L, 987L))
                .stream().allMatch(m -> m.hasRead));
    }

    @Test
    public void threeNewGreetingsShowTheEntryToTheirQuickHandling() throws Exception {
        // Besides the boss detail, the batch reply sets the feature flag f2RecentCallEntryGray to
        // 1.
        api.reply(AppConfig2.URL_BATCH_REQUEST, "{\"code\":0,\"zpData\":{\"zpboss.app.boss.get.detail\":{\"code\":0,"
                + "\"userDetail\":{\"name\":\"Wang Boss\"}},\"zpuser.user.getFeature\":{\"code\":0,\"f2RecentCallEntryGray\":1}}}");
        StringBuilder contacts = new StringBuilder();
        // Builds contacts 2101 to 2103 by hand, because replyContacts sets no stage and each of
        // these has stage 1.
        for (int id = 2101; id <= 2103; id++) {
            contacts.append(id > 2101 ? "," : "").append("{\"friendId\":").append(id).append(",\"name\":\"Geek ").append(id)
                    .append("\",\"securityId\":\"s").append(id).append("\",\"stage\":1,\"datetime\":1700000000000}");
        }
        api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":[" + contacts + "]}}");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        // Waiting for the last row makes the pushes below arrive after all three contacts are
        // stored.
        assertTrue("the contacts are stored first", ChatDriver.waitForText(main, "Geek 2103"));
        chat.push(ChatDriver.text(2101, 7701, "Hello from 2101"));
        assertTrue(ChatDriver.waitForText(main, "Hello from 2101"));
        chat.push(ChatDriver.text(2102, 7702, "Hello from 2102"));
        assertTrue(ChatDriver.waitForText(main, "Hello from 2102"));
        // With two greetings, the entry text with a count of 2 does not appear.
        assertNull("two new greetings show no entry", StartDriver.findText(main.getWindow().getDecorView(), "收到2个新招呼等待处理"));

        chat.push(ChatDriver.text(2103, 7703, "Hello from 2103"));
        // The third greeting brings up the entry with a count of 3.
        assertTrue(ChatDriver.waitForText(main, "收到3个新招呼等待处理"));
        StartDriver.clickText(main.getWindow().getDecorView(), "收到3个新招呼等待处理");
        Activity quick = StartDriver.follow(main, 1500);
        assertEquals(QuickHandleNewCallActivity.class, quick.getClass());
        // The quick handling screen shows 3 of 3.
        assertEquals("3 / 3", ((TextView) quick.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void customerServiceChatChecksTheQueueAndClosesOnLeaving() throws Exception {
        // The contact with id 1400400, whose row the test expects to open the customer service
        // chat.
        ChatDriver.replyContacts(api, 1400400L, "Customer Service");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        assertTrue(ChatDriver.waitForText(main, "Customer Service"));
        // This row's root view is R.id.mRootView, not the R.id.mRootview that
        // ChatDriver.tapContact taps, so the tap is done here directly.
        StartDriver.tap(ChatDriver.row(StartDriver.findText(main.getWindow().getDecorView(), "Customer Service"))
                .findViewById(R.id.mRootView));
        Activity screen = StartDriver.follow(main, 1500);
        assertEquals(CustomerChatActivity.class, screen.getClass());
        // Opening the chat sends the queue check, but no close request yet.
        StartDriver.awaitRequest(api, AppConfig2.URL_QUEUE_CHECK);
        assertNull(api.last(AppConfig2.URL_CLOSE_CUSTOMER));
        // Leaving the chat sends the close request.
        StartDriver.finishTop();
        StartDriver.awaitRequest(api, AppConfig2.URL_CLOSE_CUSTOMER);
    }

    @Test
    public void sourceTitleForAnUnknownFriendLeavesTheRestOfTheBatch() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);
        assertTrue(ChatDriver.waitForText(main, "Zhao Geek"));
        // Action 54 (the friend's source) from someone not in the contacts, then a text, in one push.
        ChatProtocol.TechwolfChatProtocol.Builder batch = ChatProtocol.TechwolfChatProtocol.parseFrom(ChatDriver.message(2009, 7801,
                ChatProtocol.TechwolfMessageBody.newBuilder().setType(4).setAction(ChatProtocol.TechwolfAction.newBuilder()
                        .setType(54).setExtend("{\"sourceTitle\":\"Job fair\"}")))).toBuilder();
        // Appends the text from 2001 as the second message of the same push, so one push carries
        // both the action and the text.
        batch.addMessages(ChatProtocol.TechwolfChatProtocol.parseFrom(ChatDriver.text(2001, 7802, "Still interested?")).getMessages(0));
        chat.push(batch.build().toByteArray());
        // The text after it becomes the contact's last message.
        StartDriver.waitFor(() -> "Still interested?".equals(ContactManager.getInstance().getContact(2001, 1, 0).lastChatText));
    }

    @Test
    public void sourceTitleForAnUnknownGroupLeavesTheRestOfTheBatch() throws Exception {
        // Signs in only; no group is stored before the push.
        StartDriver.signIn(api, 1);
        ChatProtocol.TechwolfMessage action = ChatProtocol.TechwolfChatProtocol.parseFrom(ChatDriver.message(2001, 7811,
                ChatProtocol.TechwolfMessageBody.newBuilder().setType(4).setAction(ChatProtocol.TechwolfAction.newBuilder()
                        .setType(54).setExtend("{\"sourceTitle\":\"Job fair\"}")))).getMessages(0);
        // A text from 2001 that is then re-addressed to group 5010.
        ChatProtocol.TechwolfMessage text = ChatProtocol.TechwolfChatProtocol.parseFrom(ChatDriver.text(2001, 7812, "Hi group")).getMessages(0);
        // Group messages (domain 2): action 54 for a group not stored, then a text to another group.
        chat.push(ChatProtocol.TechwolfChatProtocol.newBuilder().setType(1).setDomain(2)
                .addMessages(action.toBuilder().setTo(ChatProtocol.TechwolfUser.newBuilder().setId(5009)))
                .addMessages(text.toBuilder().setTo(ChatProtocol.TechwolfUser.newBuilder().setId(5010))).build().toByteArray());
        // The text's group 5010 gets stored, which shows the action for the unknown group 5009 did
        // not stop the rest of the batch.
        StartDriver.waitFor(() -> GroupDataManager.getInstance().getGroupInfo(5010, ChatDriver.ME) != null);
    }

    /** The last message the chat server received, waiting (the main thread running) up to 5 s for one. */
    private static ChatServerStub.Received awaitSent() throws Exception {
        // Waits until the stub has received anything; awaitPublish(0) then returns without further
        // waiting.
        StartDriver.waitFor(() -> !chat.getReceived().isEmpty());
        return chat.awaitPublish(0);
    }

    /** The text of a message the chat server received, "" for none. */
    private static String sentText(ChatServerStub.Received received) {
        try {
            // The first message's body text; an empty string when the body has none.
            return ChatProtocol.TechwolfChatProtocol.parseFrom(received.payload).getMessages(0).getBody().getText();
        } catch (Exception e) {
            // Payloads that fail to parse or hold no messages give "", so callers can compare
            // without catching.
            return "";
        }
    }

    /** Opens the bottom bar's "more" panel and taps its item with the title. */
    private static void openMorePanelItem(Activity screen, String title) {
        // The bottom bar's "more" button.
        StartDriver.click(screen.findViewById(R.id.iv_more_common));
        // Runs 200 ms of main-thread work so the panel items exist before their title is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StartDriver.clickText(screen.getWindow().getDecorView(), title);
    }

    /** Picks a 40 by 30 picture from the album (the system picker); the screen confirming it. */
    private static Activity pickPicture(Activity screen) throws Exception {
        // The album item; the permission it asks for is granted on the next line.
        openMorePanelItem(screen, "打开图库");
        StartDriver.answerPermissions(screen, true);
        // The picker intent the chat started for a result.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // A 40 by 30 PNG written to the app's cache, the file the picker "returns".
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with the file's URI as data, in the shape a picker's result takes.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The screen the chat starts next, which these tests expect to be SelectAlbumActivity.
        return StartDriver.follow(screen, 1500);
    }
}

/*
 * Covers a hunter starting a new interview from a conversation, which requires messages from both
 * sides, and the interview mark on a contact that already has an interview. The API server and a
 * chat server are started once for the class, and the test waits for the chat connection before it
 * pushes a message, so the push reaches the open conversation. The test first checks the refusal
 * shown before anyone has written. Then the geek writes through the chat server and the hunter
 * replies, and the invite opens. The test picks the day after today and checks the sent request
 * and the page's result.
 */
package com.mitera.hunter.component.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;
import com.mitera.hunter.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * A new interview invited from the headhunter's conversation, once both sides have written, and the
 * interview bar of a conversation with an interview (a class of its own: the first chat session of
 * a process, whose pushed messages reach the hunter's chat).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterInterviewInviteTest {

    private static TestApi api;
    /**
     * Pushes messages to the app over its chat connection and lives for the whole class.
     */
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
        // Reset only here, because the class has a single test and so no per-test reset.
        api.reset();
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    @Test
    public void interviewIsInvitedFromTheConversationOnceBothHaveWritten() throws Exception {
        HunterDriver.noRecommendations(api);
        // Zhao has no interview yet and is the one invited; Qian's interviewStatus 1 is what his
        // conversation shows as the interview mark at the end.
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":[{\"friendId\":3001,"
                + "\"friendSource\":0,\"name\":\"Zhao Geek\",\"jobId\":901,\"jobName\":\"Java Lead\",\"securityId\":\"c3001\"},"
                + "{\"friendId\":3002,\"friendSource\":0,\"name\":\"Qian Geek\",\"jobId\":901,\"securityId\":\"c3002\",\"interviewStatus\":1}]}}");
        api.reply(HunterApiUrls.interviewAddressList, "{\"code\":0,\"zpData\":{\"addressList\":["
                + "{\"addressId\":81,\"completeAddress\":\"Room 5, Tower A\",\"checked\":true},{\"addressId\":82,\"completeAddress\":\"Hall 2, Tower B\"}]}}");
        api.reply(HunterApiUrls.interviewInvite, "{\"code\":0,\"zpData\":{\"interviewId\":74}}");
        Activity main = HunterDriver.messagesTab(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "Zhao Geek");
        Activity conversation = StartDriver.follow(main, 3000);
        // The push below needs the conversation's chat connection to be in place, so the test
        // waits for it first.
        chat.awaitConnect(5000);

        StartDriver.click(conversation.findViewById(R.id.ll_interview));
        StartDriver.idle();
        // With no messages from either side, the interview entry only shows this toast.
        assertEquals("双方回复之后才能使用", ShadowToast.getTextOfLatestToast());

        System.gc(); // the open conversation's timeline outlives a collection
        // A message from geek 3001, Zhao, so his side has written.
        chat.push(HunterDriver.text(3001, 7201, "Happy to talk", System.currentTimeMillis()));
        assertTrue(ChatDriver.waitForText(conversation, "Happy to talk"));
        ((TextView) conversation.findViewById(R.id.et_content)).setText("Could we meet?");
        // The hunter's own message completes the condition, and the interview entry then opens the
        // invite page.
        StartDriver.click(conversation.findViewById(R.id.tv_send));
        StartDriver.follow(conversation, 1500);
        StartDriver.click(conversation.findViewById(R.id.ll_interview));
        Activity invite = StartDriver.follow(conversation, 2000);
        assertEquals(HunterInterviewInviteActivity.class, invite.getClass());
        List<String> texts = StartDriver.texts(invite.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("邀请Zhao Geek参加面试", "Java Lead", "Room 5, Tower A")));
        // The address list is requested for Zhao's job 901.
        assertEquals("901", api.last(HunterApiUrls.interviewAddressList).param("jobId"));

        RecyclerView days = invite.findViewById(R.id.interview_calendar_view);
        int today = 0;
        while (!StartDriver.texts(days.getChildAt(today)).contains("今天")) {
            today++;
        }
        // Taps the day after today, so the appointment time is in the future.
        StartDriver.click(days.getChildAt(today + 1));
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        StartDriver.click(invite.findViewById(R.id.btn_create));
        StartDriver.follow(invite, 1500);
        ApiServerStub.Recorded sent = api.last(HunterApiUrls.interviewInvite);
        // Worked: securityId c3001 and jobId 901 come from Zhao's contact entry, addressId 81 is
        // the checked address, and interviewId 0 marks a new interview.
        assertEquals("c3001|901|81|0", String.join("|", sent.param("securityId"), sent.param("jobId"),
                sent.param("addressId"), sent.param("interviewId")));
        assertTrue(Long.parseLong(sent.param("appointmentTime")) > System.currentTimeMillis());
        StartDriver.clickText(StartDriver.dialog().getWindow().getDecorView(), "确定");
        // The new id 74 from the invite reply is handed back, and the page finishes.
        assertEquals(74L, shadowOf(invite).getResultIntent().getLongExtra("interviewId", 0));
        assertTrue(invite.isFinishing());

        // Closes Zhao's conversation before Qian's is opened from the list.
        conversation.finish();
        StartDriver.idle();
        StartDriver.clickText(main.getWindow().getDecorView(), "Qian Geek");
        Activity interviewed = StartDriver.follow(main, 3000);
        // Qian's conversation shows the interview text for his interviewStatus 1.
        assertTrue(StartDriver.texts(interviewed.getWindow().getDecorView()).contains("待面试"));
    }
}

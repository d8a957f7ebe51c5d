/*
 * Runs a single scenario of the headhunter's quick handling of new greetings, against a test API
 * server and a chat server that are both started once for the class. The chat server pushes two
 * greetings, the contacts tab then shows its speed handle button, and the quick handle page walks
 * a queue of unread contacts, asking geekDetail for each one. The resume, collect, not-fit, chat
 * and next actions are checked through the requests they send and the toasts and views they leave.
 * Order matters: each resume reply is set before the step that asks for it, and a contact whose
 * resume failed stays in the queue until the end.
 */
package com.mitera.hunter.component.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;
import com.mitera.hunter.R;
import com.mitera.hunter.component.conversation.ConversationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * The headhunter's quick handling of new greetings, from the contacts tab's speed handle button,
 * on the first chat session of a process (the hunter's chat services are set up once a process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterQuickHandleTest {

    private static TestApi api;
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
        // The server is reset once here, since the class has a single test.
        api.reset();
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    @Test
    public void speedHandleGoesThroughTheNewGreetings() throws Exception {
        HunterDriver.noRecommendations(api);
        // Two contacts, 3001 and 3002, make up the contact list.
        api.reply(AppConfig2.URL_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":["
                + HunterDriver.contact(3001, "Zhao Geek") + "," + HunterDriver.contact(3002, "Qian Geek") + "]}}");
        // Every resume request fails at first, so the first page opened shows the failure's
        // reason.
        api.reply(HunterApiUrls.geekDetail, "{\"code\":1,\"message\":\"Resume closed\"}");
        api.reply(HunterApiUrls.userMarkAdd, "{\"code\":0,\"zpData\":{\"markTip\":\"Marked not fit\"}}");
        Activity main = HunterDriver.messagesTab(api);
        chat.awaitConnect(5000);
        // Contact 3001's greeting is dated one minute earlier, so 3002's is the latest and heads
        // the queue.
        chat.push(HunterDriver.text(3001, 8101, "Hello from Zhao", System.currentTimeMillis() - 60000));
        chat.push(HunterDriver.text(3002, 8102, "Hello from Qian", System.currentTimeMillis()));
        // Waits until the later greeting is on screen, so both pushes have arrived.
        assertTrue(ChatDriver.waitForText(main, "Hello from Qian", 15000));

        View speedHandle = main.findViewById(R.id.tv_speed_handle);
        // Polls in 200 ms steps for up to 5 seconds until the button appears, then asserts it.
        long end = System.currentTimeMillis() + 5000;
        while (speedHandle.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            StartDriver.follow(main, 200);
        }
        assertEquals("two greetings unread", View.VISIBLE, speedHandle.getVisibility());

        // An unread contact's avatar opens the queue at that contact; a failed resume leaves it unread (in the queue below).
        StartDriver.click(ChatDriver.row(StartDriver.findText(main.getWindow().getDecorView(), "Zhao Geek")).findViewById(R.id.img_avatar));
        Activity fromRow = StartDriver.follow(main, 3000);
        assertEquals(HunterQuickHandleResumeActivity.class, fromRow.getClass());
        ApiServerStub.Recorded detail = api.server.awaitRequest(TestApi.path(HunterApiUrls.geekDetail), 5000);
        // The tapped contact's request carries securityId c3001.
        assertEquals("the tapped contact comes first", "c3001", detail.param("securityId"));
        assertTrue("the failure's reason shows", ChatDriver.waitForText(fromRow, "Resume closed"));
        // Closing the page returns to the contacts tab with contact 3001 still unread.
        fromRow.finish();
        StartDriver.follow(main, 1500);

        // The resume reply is set before the tap, because the queue asks for the first resume as
        // soon as it opens.
        replyResume(3002, "Qian Geek");
        StartDriver.click(speedHandle);
        Activity quick = StartDriver.follow(main, 3000);
        assertEquals(HunterQuickHandleResumeActivity.class, quick.getClass());
        assertTrue("the latest greeting comes first", ChatDriver.waitForText(quick, "Qian Geek"));
        assertEquals("c3002", api.last(HunterApiUrls.geekDetail).param("securityId"));

        // The title's collect action collects the shown job seeker.
        api.reply(HunterApiUrls.geekResumeCollect, "{\"code\":0,\"zpData\":{\"result\":true}}");
        // The collect action is found by its title text.
        StartDriver.clickText(quick.getWindow().getDecorView(), "收藏");
        assertEquals("c3002", api.server.awaitRequest(TestApi.path(HunterApiUrls.geekResumeCollect), 5000).param("securityId"));
        StartDriver.follow(quick, 1000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // After a successful collect, the action offers to undo it.
        assertNotNull("now offered to take back", StartDriver.findText(quick.getWindow().getDecorView(), "取消收藏"));

        // Marking the contact not fit sends markId 3002, jobId 901 and pageType 1, and shows the
        // server's markTip as a toast.
        StartDriver.click(quick.findViewById(R.id.btn_not_fit));
        ApiServerStub.Recorded reject = api.server.awaitRequest(TestApi.path(HunterApiUrls.userMarkAdd), 5000);
        assertNotNull(reject);
        assertEquals("3002", reject.param("markId"));
        assertEquals("901", reject.param("jobId"));
        assertEquals("1", reject.param("pageType"));
        StartDriver.follow(quick, 1000);
        assertEquals("Marked not fit", ShadowToast.getTextOfLatestToast());

        // The chat with the contact just marked not fit opens with its reject bar.
        StartDriver.click(quick.findViewById(R.id.btn_chat));
        Activity conversation = StartDriver.follow(quick, 2000);
        assertEquals(ConversationActivity.class, conversation.getClass());
        // The conversation opened for the rejected contact has its right button.
        assertNotNull(conversation.findViewById(R.id.tv_right_button));
        conversation.finish();

        replyResume(3001, "Zhao Geek");
        // Next moves to contact 3001, whose failed resume kept it in the queue; its reply is set
        // just before the tap.
        StartDriver.click(quick.findViewById(R.id.btn_next));
        assertTrue("the contact whose resume failed is still new", ChatDriver.waitForText(quick, "Zhao Geek"));
        assertEquals("c3001", api.last(HunterApiUrls.geekDetail).param("securityId"));

        // With both contacts handled, next shows the empty view.
        StartDriver.click(quick.findViewById(R.id.btn_next));
        StartDriver.follow(quick, 1000);
        assertEquals("the queue is done", View.VISIBLE, quick.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * Sets a successful resume reply for one contact, with its id as userId and the relation
     * marked as friends.
     */
    private static void replyResume(long id, String name) throws Exception {
        api.reply(HunterApiUrls.geekDetail, "{\"code\":0,\"zpData\":{\"geekDetailInfo\":{\"geekBaseInfoVO\":{\"userId\":" + id
                + ",\"name\":\"" + name + "\",\"workYearDesc\":\"5 years\"}},\"relationInfo\":{\"isFriend\":true}}}");
    }
}

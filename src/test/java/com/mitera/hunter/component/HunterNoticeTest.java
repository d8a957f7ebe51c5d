package com.mitera.hunter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.HunterDriver;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.HNoticeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import chatserver.ChatServerStub;

/**
 * The headhunter's notices as the chat server pushes them, on the first chat session of a process
 * (the hunter's chat services are set up once a process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class HunterNoticeTest {

    private static TestApi api;
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
        api.reset();
        chat = ChatServerStub.start();
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    @Test
    public void pushedNoticesListFromTheNoticeButton() throws Exception {
        api.reply(HunterApiUrls.recommendGeekList, "{\"code\":0,\"zpData\":{\"hasMore\":false,\"geekCardList\":[]}}");
        Activity main = HunterDriver.switchToHunter(api);
        StartDriver.clickText(main.getWindow().getDecorView(), "消息");
        StartDriver.follow(main, 2000);
        chat.awaitConnect(5000);
        chat.push(notice(991, 7101, "Your props arrived"));
        assertTrue("the notice row shows the last notice", ChatDriver.waitForText(main, "Your props arrived"));
        chat.push(notice(988, 7102, "Spring campaign"));
        StartDriver.follow(main, 1500);

        View page = main.findViewById(R.id.tv_f3_search);
        while (page.findViewById(R.id.main_tool_bar) == null) {
            page = (View) page.getParent();
        }
        ViewGroup menu = page.findViewById(R.id.main_tool_bar).findViewById(com.mitera.bradelia.R.id.ly_menu);
        menu.getChildAt(0).performClick();
        Activity notices = StartDriver.follow(main, 2000);
        assertEquals(HNoticeActivity.class, notices.getClass());
        assertTrue(ChatDriver.waitForText(notices, "Your props arrived"));
        assertTrue(ChatDriver.waitForText(notices, "Spring campaign"));
    }

    /** A text from the notice sender given to the hunter, as the chat server pushes it (hunter ids in uid and mid). */
    private static byte[] notice(long from, long mid, String text) {
        return ChatProtocol.TechwolfChatProtocol.newBuilder().setType(1)
                .addMessages(ChatProtocol.TechwolfMessage.newBuilder()
                        .setFrom(ChatProtocol.TechwolfUser.newBuilder().setUid(from))
                        .setTo(ChatProtocol.TechwolfUser.newBuilder().setUid(ChatDriver.ME))
                        .setType(1).setMid(mid).setTime(System.currentTimeMillis())
                        .setBody(ChatProtocol.TechwolfMessageBody.newBuilder().setType(1).setTemplateId(1).setText(text)))
                .build().toByteArray();
    }
}

package com.mitera.bradelia.module.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.group.activity.GroupChatUserCardActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apiserver.ApiServerStub;

/**
 * A group member's card, opened as the app opens it (the "groupUserInfo" link that the router
 * handles): what the server answers for the member, and the one-on-one chat it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class GroupScreensTest {
    private static final String CARD_LINK = "bosszp://bradelia.app/openwith?type=groupUserInfo&groupId=5001&userId=2001";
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
    public void reset() throws Exception {
        api.reset();
        ChatDriver.newTest();
    }

    @After
    public void signOut() {
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void memberCardShowsTheMemberAndStartsAChat() throws Exception {
        api.reply(AppConfig2.URL_GROUP_MEMBER_INFO, "{\"code\":0,\"zpData\":{\"member\":{\"name\":\"Sun Member\"}}}");
        api.reply(AppConfig2.URL_CREATE_ONE_ON_ONE_GROUP, "{\"code\":0,\"zpData\":{\"group\":{\"groupId\":6001,\"name\":\"Sun and me\"}}}");
        Activity main = StartDriver.signIn(api, 1);

        new ZPProtocolRouter(main, CARD_LINK).handleProtocol();
        Activity card = StartDriver.follow(main, 1500);
        assertEquals(GroupChatUserCardActivity.class, card.getClass());
        ApiServerStub.Recorded info = api.last(AppConfig2.URL_GROUP_MEMBER_INFO);
        assertEquals("5001", info.param("groupId"));
        assertEquals("2001", info.param("userId"));
        assertTrue(ChatDriver.waitForText(card, "Sun Member"));

        StartDriver.clickText(card.getWindow().getDecorView(), "发起会话");
        Activity chat = StartDriver.follow(card, 1500);
        ApiServerStub.Recorded create = api.last(AppConfig2.URL_CREATE_ONE_ON_ONE_GROUP);
        assertEquals("2001", create.param("userId"));
        assertEquals("5001", create.param("fromGroupId"));
        assertEquals(GroupChatActivity.class, chat.getClass());
    }

    @Test
    public void memberCardShowsTheServersTipForCode7001() throws Exception {
        api.reply(AppConfig2.URL_GROUP_MEMBER_INFO, "{\"code\":7001,\"message\":\"Not a member any more\"}");
        Activity main = StartDriver.signIn(api, 1);

        new ZPProtocolRouter(main, CARD_LINK).handleProtocol();
        Activity card = StartDriver.follow(main, 1500);
        assertTrue(ChatDriver.waitForText(card, "Not a member any more"));
        assertEquals(android.view.View.VISIBLE, card.findViewById(R.id.tv_error_tip).getVisibility());
    }
}

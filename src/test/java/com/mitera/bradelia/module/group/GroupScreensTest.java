/*
 * Drives the group screens end to end under Robolectric: each test queues canned server replies on
 * a shared TestApi stub, signs in, opens a screen through ZPProtocolRouter with an app link, and
 * follows the activities it starts. Assertions then check the parameters each recorded request
 * carried and the text, views and toasts the screens show. The stub server is started once for the
 * class and stopped at the end. Before each test it is reset along with the chat helper's state,
 * and after each test the signed-in account is cleared, so no reply, recorded request or session
 * carries over between tests.
 */
package com.mitera.bradelia.module.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.group.activity.GroupChatUserCardActivity;
import com.mitera.bradelia.module.group.activity.GroupInviteesListActivity;
import com.mitera.bradelia.module.group.activity.GroupMaterialActivity;
import com.mitera.bradelia.module.group.activity.GroupMemberListActivity;
import com.mitera.bradelia.module.group.activity.InviteMemberActivity;
import com.mitera.bradelia.module.group.util.GroupPrivacyChecker;
import com.mitera.bradelia.views.AppTitleView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServerStub;

/**
 * A group member's card, opened as the app opens it (the "groupUserInfo" link that the router
 * handles): what the server answers for the member, and the one-on-one chat it starts. Then the
 * group card, the group invite and the group privacy check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class, qualifiers = "w360dp-h1600dp")
public class GroupScreensTest {
    /**
     * The groupId 5001 and userId 2001 in this link are the values the member-info request and the
     * one-on-one chat request must carry.
     */
    private static final String CARD_LINK = "bosszp://bradelia.app/openwith?type=groupUserInfo&groupId=5001&userId=2001";
    /**
     * Shared by every test; started once for the class and reset before each test, so each test
     * queues its own replies.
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
        // Replies are queued before sign-in so they are already in place when the card screen
        // makes its requests.
        Activity main = StartDriver.signIn(api, 1);

        new ZPProtocolRouter(main, CARD_LINK).handleProtocol();
        // Waits for the activity the link starts; the link itself only asks the router to open the
        // card, and this returns what it opened.
        Activity card = StartDriver.follow(main, 1500);
        assertEquals(GroupChatUserCardActivity.class, card.getClass());
        ApiServerStub.Recorded info = api.last(AppConfig2.URL_GROUP_MEMBER_INFO);
        assertEquals("5001", info.param("groupId"));
        assertEquals("2001", info.param("userId"));
        // The shown name comes from member.name in the queued member-info reply.
        assertTrue(ChatDriver.waitForText(card, "Sun Member"));

        StartDriver.clickText(card.getWindow().getDecorView(), "发起会话");
        Activity chat = StartDriver.follow(card, 1500);
        // The chat request carries the member as userId and the card's group as fromGroupId, both
        // taken from the link.
        ApiServerStub.Recorded create = api.last(AppConfig2.URL_CREATE_ONE_ON_ONE_GROUP);
        assertEquals("2001", create.param("userId"));
        assertEquals("5001", create.param("fromGroupId"));
        assertEquals(GroupChatActivity.class, chat.getClass());
    }

    @Test
    public void memberCardShowsTheServersTipForCode7001() throws Exception {
        // A non-zero code with a message stands in for the server turning the card down; the
        // screen shows that message in its error tip view.
        api.reply(AppConfig2.URL_GROUP_MEMBER_INFO, "{\"code\":7001,\"message\":\"Not a member any more\"}");
        Activity main = StartDriver.signIn(api, 1);

        new ZPProtocolRouter(main, CARD_LINK).handleProtocol();
        Activity card = StartDriver.follow(main, 1500);
        assertTrue(ChatDriver.waitForText(card, "Not a member any more"));
        assertEquals(android.view.View.VISIBLE, card.findViewById(R.id.tv_error_tip).getVisibility());
    }

    // The group card (群资料) and the group invite.

    @Test
    public void groupCardShowsTheGroupItsMembersInviteesAndJoinsIt() throws Exception {
        // The count of 12 and inviteeCount of 2 are what the card turns into the labels "群成员（12）"
        // and "待加入成员(2)" that are later clicked, so changing them means changing those labels too.
        api.reply(AppConfig2.URL_GROUP_MATERIAL, "{\"code\":0,\"zpData\":{\"group\":{\"groupId\":5002,"
                + "\"name\":\"Java Circle\",\"introduction\":\"Java talk\",\"count\":12,\"inviteeCount\":2}}}");
        api.reply(AppConfig2.URL_GET_INVITEES_LIST, "{\"code\":0,\"zpData\":{\"invitees\":["
                + "{\"userId\":3001,\"name\":\"Zhou Invitee\"},{\"userId\":3002,\"name\":\"Wu Invitee\"}]}}");
        api.reply(URLConfig.URL_JOIN_GROUP_CHAT, "{\"code\":0,\"zpData\":{\"group\":{\"groupId\":5002,\"name\":\"Java Circle\"}}}");
        Activity main = StartDriver.signIn(api, 1);

        new ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=groupView&groupId=5002").handleProtocol();
        Activity card = StartDriver.follow(main, 1500);
        assertEquals(GroupMaterialActivity.class, card.getClass());
        assertTrue(ChatDriver.waitForText(card, "Java Circle"));
        assertEquals("5002", api.last(AppConfig2.URL_GROUP_MATERIAL).param("groupId"));
        // The member label uses full-width parentheses and the invitee label ASCII ones; the
        // clicks match the text exactly as written.
        assertTrue(ChatDriver.waitForText(card, "群成员（12）"));

        StartDriver.clickText(card.getWindow().getDecorView(), "群成员（12）");
        Activity members = StartDriver.follow(card, 1500);
        assertEquals(GroupMemberListActivity.class, members.getClass());
        assertEquals("5002", StartDriver.awaitRequest(api, AppConfig2.URL_GROUP_MEMBER_LIST).param("groupId"));
        // Closing the member list leaves the group card on top again, so the next click and follow
        // start from the card.
        members.finish();

        StartDriver.clickText(card.getWindow().getDecorView(), "待加入成员(2)");
        Activity invitees = StartDriver.follow(card, 1500);
        assertEquals(GroupInviteesListActivity.class, invitees.getClass());
        assertTrue(ChatDriver.waitForText(invitees, "Wu Invitee"));
        assertEquals("5002", api.last(AppConfig2.URL_GET_INVITEES_LIST).param("groupId"));
        // Closing the invitee list returns to the card for the join step.
        invitees.finish();

        StartDriver.clickText(card.getWindow().getDecorView(), "加入群聊");
        Activity chat = StartDriver.follow(card, 1500);
        assertEquals("5002", api.last(URLConfig.URL_JOIN_GROUP_CHAT).param("groupId"));
        assertEquals(GroupChatActivity.class, chat.getClass());
    }

    @Test
    public void groupInviteSendsThePickedContacts() throws Exception {
        // Two contacts are queued; only the second, 2002, is picked, so userIds in the sent invite
        // is just "2002".
        ChatDriver.replyContacts(api, 2001, "Zhao Geek", 2002, "Qian Geek");
        Activity main = StartDriver.signIn(api, 1);
        // The contact list is opened before the invite link, and the invite screen then lists
        // these contacts by name.
        ChatDriver.openContacts(main);

        new ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=groupInvite&groupId=5002").handleProtocol();
        Activity invite = StartDriver.follow(main, 1500);
        assertEquals(InviteMemberActivity.class, invite.getClass());
        assertTrue(ChatDriver.waitForText(invite, "Zhao Geek"));
        StartDriver.clickText(invite.getWindow().getDecorView(), "Qian Geek");
        // Sending is the title bar's action button rather than a labelled button.
        StartDriver.click(((AppTitleView) invite.findViewById(R.id.title_view)).getTvBtnAction());
        StartDriver.awaitRequest(api, URLConfig.URL_INVITE_USERS_TO_GROUP);
        // Gives the app a turn to handle the invite reply, after which the screen is expected to
        // finish.
        StartDriver.idle();

        ApiServerStub.Recorded sent = api.last(URLConfig.URL_INVITE_USERS_TO_GROUP);
        assertEquals("2002", sent.param("userIds"));
        assertEquals("5002", sent.param("groupId"));
        assertEquals(String.valueOf(ChatDriver.ME), sent.param("inviterId"));
        StartDriver.waitFor(invite::isFinishing);
    }

    @Test
    public void groupInviteShowsTheServersRefusal() throws Exception {
        ChatDriver.replyContacts(api, 2001, "Zhao Geek", 2002, "Qian Geek");
        // A refusing reply whose message should reach the user as a toast while the invite screen
        // stays open.
        api.reply(URLConfig.URL_INVITE_USERS_TO_GROUP, "{\"code\":7,\"message\":\"Group is full\"}");
        Activity main = StartDriver.signIn(api, 1);
        ChatDriver.openContacts(main);

        new ZPProtocolRouter(main, "bosszp://bradelia.app/openwith?type=groupInvite&groupId=5002").handleProtocol();
        Activity invite = StartDriver.follow(main, 1500);
        assertTrue(ChatDriver.waitForText(invite, "Zhao Geek"));
        StartDriver.clickText(invite.getWindow().getDecorView(), "Zhao Geek");
        StartDriver.click(((AppTitleView) invite.findViewById(R.id.title_view)).getTvBtnAction());
        StartDriver.waitFor(() -> "Group is full".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, invite.isFinishing());
    }

    @Test
    public void privacyCheckGoesOnOnceALoadedCardNeedsNoSetUp() throws Exception {
        // A reply with initFlag 0 is the card the test treats as needing no set-up, so the check
        // should go straight on.
        api.reply(AppConfig2.URL_USER_GROUP_CARD, "{\"code\":0,\"name\":\"Zhao Geek\",\"initFlag\":0}");
        Activity main = StartDriver.signIn(api, 1);
        // With the cache emptied, the check has to fetch the card from the server, which the
        // awaited request confirms.
        GroupDataManager.getInstance().clearCache();
        AtomicInteger ready = new AtomicInteger();

        // The callback counts its calls; the wait below passes only once it has run exactly once.
        GroupPrivacyChecker.checkGroupInit(main, 5002, ready::incrementAndGet);
        StartDriver.waitFor(() -> ready.get() == 1);
        StartDriver.awaitRequest(api, AppConfig2.URL_USER_GROUP_CARD);
    }
}

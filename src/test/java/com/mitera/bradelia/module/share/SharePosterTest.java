/*
 * Runs end-to-end Robolectric tests of the poster flow. A boss account signs in against local API
 * and chat servers, and the chat server pushes an action whose extend JSON carries a type. The
 * tests then check what is sent to the share-picture endpoint and what the screen does with the
 * reply. Both servers are started once per class and shared, so each test resets their state first
 * and clears the account afterwards. Replies must be registered with api.reply before the push
 * that triggers the request.
 */
package com.mitera.bradelia.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;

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

import java.util.List;

import apiserver.ApiServerStub;
import chatserver.ChatServerStub;

/**
 * The share poster that the chat server asks for (action 107): the picture is requested from the
 * API stand-in and its card shows over the top screen, where the style is switched and the poster
 * shared to the system share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class SharePosterTest {
    /**
     * Shared by every test in the class and stopped only in stopServers, so per-test state is
     * cleared in reset rather than by restarting.
     */
    private static TestApi api;
    private static ChatServerStub chat;

    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
        chat = ChatServerStub.start();
    }

    @Before
    public void reset() throws Exception {
        // Runs before every test so awaitRequest and api.last see only this test's traffic,
        // alongside a fresh ChatDriver state.
        api.reset();
        chat.clearReceived();
        ChatDriver.newTest();
    }

    @After
    public void signOut() {
        // Clearing the account after each test lets the next signIn start from a signed-out state.
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    @Test
    public void pushedPosterActionShowsTheCardSwitchesAndShares() throws Exception {
        api.replyBossAccount();
        api.reply(AppConfig2.URL_SHARE_PICTURE, picture("Ten hires this year", 0));
        Activity main = StartDriver.signIn(api, 1);
        assertNotNull(chat.awaitConnect(5000));

        // Extend type 3 asks for a poster; the request must echo it as shareType 3 and send
        // switchText 0 for the first picture.
        chat.push(action(7501, "{\"type\":3}"));
        ApiServerStub.Recorded asked = api.server.awaitRequest(TestApi.path(AppConfig2.URL_SHARE_PICTURE), 5000);
        assertNotNull("the picture is asked for", asked);
        assertEquals("3", asked.param("shareType"));
        assertEquals("0", asked.param("switchText"));
        View card = waitForWindow("Ten hires this year");
        assertNotNull("the card shows over the top screen", card);
        List<String> texts = StartDriver.texts(card);
        // brandName and bossTitle are expected joined with no space, and year 2026 as text;
        // shareTextTwo is not checked.
        assertTrue(texts.toString(), texts.containsAll(List.of("Wang Boss", "AcmeHR Lead", "2026", "Dec 16", "Thank you")));

        // backGroundNumber 0 from the first reply is expected to give the dark background;
        // getCreatedFromResId reports which drawable resource it was inflated from.
        assertEquals(R.drawable.bg_card_share_dark,
                shadowOf(card.findViewById(R.id.cardlayout).getBackground()).getCreatedFromResId());
        // Registered before the click so the next-style request gets this reply, whose
        // backGroundNumber 2 is expected to give the green background.
        api.reply(AppConfig2.URL_SHARE_PICTURE, picture("A new style", 2));
        StartDriver.click(card.findViewById(R.id.layout_change_next));
        assertNotNull("the next style", waitForWindow("A new style"));
        assertEquals(R.drawable.bg_card_share_green,
                shadowOf(card.findViewById(R.id.cardlayout).getBackground()).getCreatedFromResId());
        // The switch request sends switchText 1 but keeps shareType 3, so the type from the push
        // is carried into later requests.
        assertEquals("1", api.last(AppConfig2.URL_SHARE_PICTURE).param("switchText"));
        assertEquals("3", api.last(AppConfig2.URL_SHARE_PICTURE).param("shareType"));

        // Share opens a dialog, and its tv_wechat item is expected to start a system chooser
        // wrapping an image send intent.
        StartDriver.click(card.findViewById(R.id.tv_to_share));
        StartDriver.idle();
        StartDriver.click(StartDriver.dialog().findViewById(R.id.tv_wechat));
        StartDriver.idle();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("the poster picture goes to the share sheet", "image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A short wait is enough here, because the card should already be detached after sharing.
        assertNull("sharing closes the card", waitForWindow("A new style", 300));
    }

    @Test
    public void interviewEffectActionIsKeptWithoutAPoster() throws Exception {
        api.replyBossAccount();
        StartDriver.signIn(api, 1);
        assertNotNull(chat.awaitConnect(5000));
        Context app = RuntimeEnvironment.getApplication();

        // Type 10 takes another path: instead of asking for a poster, it sets receivedMessage in
        // the effectTypeInterview preferences, which the loop polls for up to 5 s while idling the
        // looper.
        chat.push(action(7502, "{\"type\":10}"));
        long end = System.currentTimeMillis() + 5000;
        while (!app.getSharedPreferences("effectTypeInterview", Context.MODE_PRIVATE).getBoolean("receivedMessage", false)
                && System.currentTimeMillis() < end) {
            StartDriver.idle();
            Thread.sleep(50);
        }
        assertTrue(app.getSharedPreferences("effectTypeInterview", Context.MODE_PRIVATE).getBoolean("receivedMessage", false));
        // api.last gives null when no request to that path was recorded since reset.
        assertNull("no poster is asked for", api.last(AppConfig2.URL_SHARE_PICTURE));
    }

    @Test
    public void failedPictureReplyShowsTheServersMessageAndNoCard() throws Exception {
        api.replyBossAccount();
        // A nonzero code marks the reply as failed, and its message is expected to appear as a
        // toast.
        api.reply(AppConfig2.URL_SHARE_PICTURE, "{\"code\":1,\"message\":\"Poster unavailable\"}");
        StartDriver.signIn(api, 1);
        assertNotNull(chat.awaitConnect(5000));

        chat.push(action(7503, "{\"type\":3}"));
        assertNotNull(api.server.awaitRequest(TestApi.path(AppConfig2.URL_SHARE_PICTURE), 5000));
        long end = System.currentTimeMillis() + 3000;
        while (!"Poster unavailable".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            StartDriver.idle();
            Thread.sleep(50);
        }
        assertEquals("Poster unavailable", ShadowToast.getTextOfLatestToast());
        // With no reply title to search for, the card is looked for by its own poster_to_share
        // string.
        assertNull("no card shows", waitForWindow(RuntimeEnvironment.getApplication().getString(R.string.poster_to_share), 300));
    }

    /** The share picture reply with the main title and style given. */
    private static String picture(String mainTitle, int style) {
        // The title is spliced in unescaped, so it must hold no quotes or backslashes; only
        // mainTitle and backGroundNumber vary between replies.
        return "{\"code\":0,\"zpData\":{\"mainTitle\":\"" + mainTitle + "\",\"backGroundNumber\":" + style
                + ",\"headMainTitle\":\"My year\",\"headSubTitle\":\"On Bradelia\",\"year\":2026,\"monthAndDays\":\"Dec 16\","
                + "\"bossName\":\"Wang Boss\",\"brandName\":\"Acme\",\"bossTitle\":\"HR Lead\",\"shareTextOne\":\"Thank you\","
                + "\"shareTextTwo\":\"See you\",\"url\":\"https://example.com/poster/1\"}}";
    }

    /** An action message of type 107 with the extend given, as the chat server pushes it. */
    private static byte[] action(long messageId, String extend) {
        // The body of type 4 wraps an action of type 107 whose extend is the given JSON string.
        return ChatDriver.message(2001, messageId, ChatProtocol.TechwolfMessageBody.newBuilder().setType(4)
                .setAction(ChatProtocol.TechwolfAction.newBuilder().setType(107).setExtend(extend)));
    }

    /** The window (a popup over the screen) showing the text within the time (ms), or null. */
    private static View waitForWindow(String text, long millis) throws Exception {
        // Polls every 50 ms, idling the main looper on each pass; the do-while scans at least once
        // even when millis is 0.
        long end = System.currentTimeMillis() + millis;
        do {
            StartDriver.idle();
            // Every registered root view is scanned, so popups and dialogs are found as well as
            // the activity window, while detached roots are skipped so a dismissed card doesn't
            // count.
            for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
                if (root.isAttachedToWindow() && StartDriver.findText(root, text) != null) {
                    return root;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /**
     * Uses 5 s for waits that are expected to succeed.
     */
    private static View waitForWindow(String text) throws Exception {
        return waitForWindow(text, 5000);
    }
}

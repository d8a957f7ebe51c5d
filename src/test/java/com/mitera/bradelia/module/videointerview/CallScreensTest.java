package com.mitera.bradelia.module.videointerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.URLConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.ChatDriver;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.videointerview.audio.AudioActivity;
import com.mitera.bradelia.utils.ActivityTracker;
import com.mitera.bradelia.module.videointerview.audio.ReceiveAudioDialogActivity;
import com.mitera.bradelia.module.videointerview.audio.ReceiveAudioFullScreenActivity;
import com.mitera.bradelia.module.videointerview.video.ReceiveVideoFullScreenActivity;
import com.mitera.bradelia.module.videointerview.video.VideoActivity;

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


import apiserver.ApiServerStub;
import callengine.ShadowFMLiveSDK;
import chatserver.ChatServerStub;

/**
 * Incoming audio and video interview calls as the program receives them: the call arrives as an
 * action message from the chat server stand-in while the chat with the caller is open, its screen
 * shows, it is answered on the call engine's stand-in and hung up, and each step reports its
 * status to the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = com.mitera.bradelia.base.TestApp.class)
public class CallScreensTest {
    private static final long ME = 1001;
    private static final long FRIEND = 2002;

    private static TestApi api;
    private static ChatServerStub chat;
    private static int starts;

    @BeforeClass
    public static void startServers() throws Exception {
        api = TestApi.start();
    }

    @AfterClass
    public static void stopServers() {
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        api.reset();
        if (starts++ > 0) {
            // The screen tracker, a process-wide singleton, registered itself with the first
            // test's application only: each later test is a new start of the app.
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        }
        // A chat server of the test's own, so that only this test's sign-in is connected.
        chat = ChatServerStub.start();
    }

    @After
    public void signOut() {
        chat.stop();
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void incomingAudioCallIsAnsweredAndHungUp() throws Exception {
        Activity chatScreen = openChatWithFriend(1);

        pushCall(85, "room-a", ME, FRIEND, "");
        Activity ringing = StartDriver.follow(chatScreen, 2000);
        assertEquals(ReceiveAudioFullScreenActivity.class, ringing.getClass());
        assertEquals("room-a", api.last(AppConfig2.URL_GET_MEDIA_STATUS).param("mediaRoomId"));
        assertTrue(StartDriver.texts(ringing.getWindow().getDecorView()).contains("Friend"));

        Activity call = answer(ringing, AudioActivity.class, "room-a");
        assertTrue("the call time runs once the other side connects",
                ((TextView) call.findViewById(R.id.tv_status)).getText().toString().startsWith("00:00:0"));
        StartDriver.click(call.findViewById(R.id.tv_hang_up));
        StartDriver.follow(call, 1000);
        assertTrue(call.isFinishing());
        assertNull("the engine left the room", ShadowFMLiveSDK.currentRoom());
        ApiServerStub.Recorded status = api.last(URLConfig.URL_INTERVIEW_MEDIA_STATUS);
        assertEquals("4", status.param("status"));
        assertEquals("room-a", status.param("mediaRoomId"));
    }

    @Test
    public void incomingVideoCallIsAnsweredAndHungUp() throws Exception {
        Activity chatScreen = openChatWithFriend(0);

        pushCall(84, "room-v", FRIEND, ME, "");
        Activity ringing = StartDriver.follow(chatScreen, 2000);
        assertEquals(ReceiveVideoFullScreenActivity.class, ringing.getClass());
        assertTrue(StartDriver.texts(ringing.getWindow().getDecorView()).contains("Friend"));

        Activity call = answer(ringing, VideoActivity.class, "room-v");
        assertEquals("the cover over the video goes once connected", View.GONE, call.findViewById(R.id.mCover).getVisibility());
        StartDriver.click(call.findViewById(R.id.mHangUp));
        StartDriver.idle();
        assertTrue(call.isFinishing());
        assertNull("the engine left the room", ShadowFMLiveSDK.currentRoom());
    }

    @Test
    public void answerTappedTwiceQuicklyOpensOneCallScreen() throws Exception {
        Activity chatScreen = openChatWithFriend(0);
        pushCall(84, "room-t", FRIEND, ME, "");
        Activity ringing = StartDriver.follow(chatScreen, 2000);
        assertEquals(ReceiveVideoFullScreenActivity.class, ringing.getClass());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        StartDriver.click(ringing.findViewById(R.id.mAnswerCall));
        StartDriver.click(ringing.findViewById(R.id.mAnswerCall));

        int callScreens = 0;
        Intent callScreen = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && VideoActivity.class.getName().equals(next.getComponent().getClassName())) {
                callScreens++;
                callScreen = next;
            }
        }
        assertEquals(1, callScreens);
        Activity call = StartDriver.start(callScreen);
        StartDriver.click(call.findViewById(R.id.mHangUp));
        StartDriver.idle();
    }

    @Test
    public void busyLineAndCallerHangingUpWhileRinging() throws Exception {
        Activity chatScreen = openChatWithFriend(1);
        pushCall(85, "room-b", ME, FRIEND, "");
        Activity ringing = StartDriver.follow(chatScreen, 2000);
        assertEquals(ReceiveAudioFullScreenActivity.class, ringing.getClass());

        // A second call meanwhile finds the line busy: it is reported, and no screen opens.
        pushCall(85, "room-c", ME, FRIEND, "");
        assertSame(ringing, StartDriver.follow(ringing, 2000));
        assertEquals("6", api.last(URLConfig.URL_INTERVIEW_MEDIA_STATUS).param("status"));
        assertEquals("room-c", api.last(URLConfig.URL_INTERVIEW_MEDIA_STATUS).param("mediaRoomId"));

        pushCall(86, "room-b", ME, FRIEND, "对方已挂断");
        StartDriver.follow(ringing, 1000);
        assertTrue(ringing.isFinishing());
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callOverAnotherScreenRingsInTheDialogAndIsDeclined() throws Exception {
        openChatWithFriend(1).finish();
        StartDriver.idle();
        Activity main = ActivityTracker.getInstance().getCurrentActivity();

        pushCall(85, "room-d", ME, FRIEND, "");
        Activity ringing = StartDriver.follow(main, 2000);
        assertEquals(ReceiveAudioDialogActivity.class, ringing.getClass());
        assertTrue(StartDriver.texts(ringing.getWindow().getDecorView()).contains("Friend"));

        StartDriver.clickText(ringing.getWindow().getDecorView(), "挂断");
        StartDriver.follow(ringing, 1000);
        assertTrue(ringing.isFinishing());
        assertEquals("4", api.last(URLConfig.URL_INTERVIEW_MEDIA_STATUS).param("status"));
        assertEquals("room-d", api.last(URLConfig.URL_INTERVIEW_MEDIA_STATUS).param("mediaRoomId"));
        assertNull("no call was joined", ShadowFMLiveSDK.currentRoom());
    }

    /** Signs in (0 job seeker, 1 employer) and opens the chat with the friend, as the contacts list does. */
    private Activity openChatWithFriend(int identity) throws Exception {
        if (identity == 0) {
            api.replyGeekAccount();
        } else {
            api.replyBossAccount();
        }
        Activity main = StartDriver.signIn(api, identity);
        if (identity == 0) {
            // A job seeker's client connects when the device reports its network up (on a new
            // start after the sign-in): the Wi-Fi comes up.
            StartDriver.sendConnectivity(ConnectivityManager.TYPE_WIFI, true);
        }
        assertNotNull("the app connects to the chat server", chat.awaitConnect(5000));
        ChatBaseActivity.ChatIntentBuilder.create(main).setChatUserId(FRIEND).setFriendName("Friend").start();
        Activity chatScreen = StartDriver.follow(main, 1500);
        assertEquals(ChatNewActivity.class, chatScreen.getClass());
        return chatScreen;
    }

    /**
     * Answers the ringing call by tapping its answer button, 接听 (the permissions granted): the
     * call screen of the type joins the room on the engine's stand-in, and the friend joins it.
     */
    private static Activity answer(Activity ringing, Class<?> callScreen, String room) throws Exception {
        TextView answerButton = ringing.findViewById(R.id.mAnswerCall);
        assertEquals("接听", answerButton.getText().toString());
        StartDriver.click(answerButton);
        StartDriver.answerPermissions(ringing, true);
        Activity call = StartDriver.follow(ringing, 1000);
        assertEquals(callScreen, call.getClass());
        assertEquals(room, ShadowFMLiveSDK.currentRoom());
        ShadowFMLiveSDK.peerJoins(String.valueOf(FRIEND));
        StartDriver.follow(call, 500);
        return call;
    }

    /**
     * The chat server pushes a call's action message from the friend: 84 a video call, 85 an
     * audio call, 86 the call ended (with a toast).
     */
    private static void pushCall(int action, String room, long bossId, long geekId, String toast) {
        chat.push(ChatDriver.message(FRIEND, System.nanoTime() % 100000, ChatProtocol.TechwolfMessageBody.newBuilder().setType(4)
                .setAction(ChatProtocol.TechwolfAction.newBuilder().setType(action)
                        .setExtend("{\"mediaRoomId\":\"" + room + "\",\"bossId\":" + bossId
                                + ",\"geekId\":" + geekId + ",\"toast\":\"" + toast + "\"}"))));
    }
}

package com.mitera.bradelia.module.contacts;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.StartDriver;
import com.mitera.bradelia.TestApi;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.views.AppTitleView;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** What the chat and contact tests share: contacts replies, chat pushes, opening a chat, waiting for a text. */
public final class ChatDriver {
    /** The signed-in user (TestApi.replyLogin). */
    public static final long ME = 1001;

    private static int testsRun;

    private ChatDriver() {
    }

    /**
     * Moves the clock on past every earlier test of the process: the clock starts again with each
     * test, and the contact rows' tap throttle keeps the time of its last tap.
     */
    public static void newTest() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10L * ++testsRun));
    }

    /** The contact list reply with the contacts (id, name) given. */
    public static void replyContacts(TestApi api, Object... idsAndNames) throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            long id = ((Number) idsAndNames[i]).longValue();
            list.append(i > 0 ? "," : "").append("{\"friendId\":").append(id).append(",\"name\":\"")
                    .append(idsAndNames[i + 1]).append("\",\"securityId\":\"s").append(id)
                    .append("\",\"company\":\"Company ").append(id).append("\",\"title\":\"HR\",\"datetime\":1700000000000}");
        }
        api.reply(AppConfig2.URL_GET_CONTACT_BASE_INFO_LIST, "{\"code\":0,\"zpData\":{\"baseInfoList\":[" + list + "]}}");
    }

    /** A plain text (type 1, template 1) from the friend to me, as the chat server pushes it. */
    public static byte[] text(long from, long messageId, String text) {
        return message(from, messageId, ChatProtocol.TechwolfMessageBody.newBuilder().setType(1).setTemplateId(1).setText(text));
    }

    /** A message with the body given from the friend to me, as the chat server pushes it. */
    public static byte[] message(long from, long messageId, ChatProtocol.TechwolfMessageBody.Builder body) {
        return ChatProtocol.TechwolfChatProtocol.newBuilder().setType(1)
                .addMessages(ChatProtocol.TechwolfMessage.newBuilder()
                        .setFrom(ChatProtocol.TechwolfUser.newBuilder().setId(from).setName("Friend"))
                        .setTo(ChatProtocol.TechwolfUser.newBuilder().setId(ME))
                        .setType(1).setMessageId(messageId).setTime(System.currentTimeMillis())
                        .setBody(body))
                .build().toByteArray();
    }

    /** Opens the contacts tab of the main screen. */
    public static void openContacts(Activity main) throws Exception {
        StartDriver.click(main.findViewById(R.id.main_tab_message));
        StartDriver.follow(main, 1500);
    }

    /** From the main screen, opens the contacts tab and taps the contact's row; the chat reached. */
    public static Activity openChat(Activity main, String name) throws Exception {
        openContacts(main);
        return tapContact(main, name);
    }

    /** Taps the contact's row on the contacts tab shown; the screen reached. */
    public static Activity tapContact(Activity main, String name) throws Exception {
        StartDriver.tap(row(StartDriver.findText(main.getWindow().getDecorView(), name)).findViewById(R.id.mRootview));
        return StartDriver.follow(main, 1500);
    }

    /** Opens the chat's settings by its title bar action; the settings screen reached. */
    public static Activity openSettings(Activity chat) throws Exception {
        StartDriver.click(((AppTitleView) chat.findViewById(R.id.title_view)).getTvBtnAction());
        return StartDriver.follow(chat, 1500);
    }

    /** Two taps in quick succession on the view, as a gesture detector takes a double tap. */
    public static void doubleTap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        long[] times = {t, t + 50, t + 150, t + 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(times[i - i % 2], times[i], actions[i], x, y, 0));
        }
        StartDriver.idle();
    }

    /** Runs the main thread until the activity shows the text, up to 5 s. */
    public static boolean waitForText(Activity activity, String text) throws Exception {
        return waitForText(activity, text, 5000);
    }

    /** Whether the text shows on the activity within the given time (ms). */
    public static boolean waitForText(Activity activity, String text, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            StartDriver.idle();
            if (StartDriver.findText(activity.getWindow().getDecorView(), text) != null) {
                return true;
            }
            Thread.sleep(50);
        }
        System.out.println(StartDriver.describe(activity));
        return false;
    }

    /** The list row holding the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof android.widget.AbsListView)
                && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

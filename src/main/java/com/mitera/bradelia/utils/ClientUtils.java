package com.mitera.bradelia.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.SP;

/**
 * The signed-in user's client settings (notifications, privacy, switches the server syncs),
 * kept in the app's storage per user, and the notifications the app shows for new messages.
 */
public class ClientUtils {
    private static final String CHANNEL_ID = "chat_message";

    private static final String KEY_APP_IMPORT_ENABLED = "appImportEnabled";
    private static final String KEY_APP_IMPORT_AVAILABLE = "appImportAvailable";
    private static final String KEY_FORBID_HUNTER_CONTACT = "forbidHunterContact";
    private static final String KEY_HUNTER_SERVICE_OPEN = "hunterServiceOpen";
    private static final String KEY_INTERVIEW_REMINDER_ENABLED = "interviewReminderEnabled";
    private static final String KEY_NO_CUSTOMIZING = "noCustomizing";
    private static final String KEY_NO_DISTURB_ENABLED = "noDisturbEnabled";
    private static final String KEY_NOT_WATCH_HUNTER_JOB = "notWatchHunterJob";
    private static final String KEY_NOTICE_ENABLED = "noticeEnabled";
    private static final String KEY_NOTIFY_SETTING_OPEN = "notifySettingOpen";
    private static final String KEY_RED_ENVELOPE_ENABLED = "redEnvelopeEnabled";
    private static final String KEY_SEND_RESUME_TO_EMAIL_ENABLED = "sendResumeToEmailEnabled";
    private static final String KEY_SMS_NOTIFY_ENABLED = "smsNotifyEnabled";
    private static final String KEY_SOUND_AND_VIBRATE_ENABLED = "soundAndVibrateEnabled";
    private static final String KEY_VIRTUAL_CALL_AUTHORIZED = "virtualCallAuthorized";
    private static final String KEY_ACCOST_CONTACT_NEW_COUNT = "accostContactNewCount";
    private static final String KEY_ACCOST_CONTACT_UNREAD = "accostContactUnread";
    private static final String KEY_ACCOST_COUNT_LIMIT = "accostCountLimit";
    private static final String KEY_ACCOST_FREE_LIMIT = "accostFreeLimit";
    private static final String KEY_ACCOST_WECHAT_FIRST = "accostWechatFirst";
    private static final String KEY_INTERACT_GREETING_SWITCH = "interactGreetingSwitch";
    private static final String KEY_INTERACT_REPLY_SWITCH = "interactReplySwitch";
    private static final String KEY_LEADER_RIGHTS_AI = "leaderRightsAi";
    private static final String KEY_LEADER_RIGHTS_AI_PRESENT = "leaderRightsAiPresent";
    private static final String KEY_LEADER_RIGHTS_FREE_BACK_EXPOSURE = "leaderRightsFreeBackExposure";
    private static final String KEY_LEADER_RIGHTS_PAID_EXPOSURE = "leaderRightsPaidExposure";
    private static final String KEY_LEADER_RIGHTS_RED_DOT = "leaderRightsRedDot";
    private static final String KEY_NEW_CHAT_CARD_RED_DOT = "newChatCardRedDot";
    private static final String KEY_SCH_GOLD_SIGN_RED_DOT = "schGoldSignRedDot";
    private static final String KEY_FIRST_NOTIFY_ENABLED = "firstNotifyEnabled";
    private static final String KEY_SECOND_NOTIFY_ENABLED = "secondNotifyEnabled";
    private static final String KEY_THIRD_NOTIFY_ENABLED = "thirdNotifyEnabled";

    /** Whether resumes may be imported from another app. */
    public static boolean isAppImportEnabled() {
        return getFlag(KEY_APP_IMPORT_ENABLED, false);
    }

    public static void setAppImportEnabled(boolean value) {
        setFlag(KEY_APP_IMPORT_ENABLED, value);
    }

    /** Whether importing resumes from another app is offered at all. */
    public static boolean isAppImportAvailable() {
        return getFlag(KEY_APP_IMPORT_AVAILABLE, false);
    }

    /** Whether headhunters may not contact the user. */
    public static boolean isForbidHunterContact() {
        return getFlag(KEY_FORBID_HUNTER_CONTACT, false);
    }

    public static void setForbidHunterContact(boolean value) {
        setFlag(KEY_FORBID_HUNTER_CONTACT, value);
    }

    /** Whether the headhunter service is on. */
    public static boolean isHunterServiceOpen() {
        return getFlag(KEY_HUNTER_SERVICE_OPEN, true);
    }

    public static void setHunterServiceOpen(boolean value) {
        setFlag(KEY_HUNTER_SERVICE_OPEN, value);
    }

    /** Whether interview reminders are sent. */
    public static boolean isInterviewReminderEnabled() {
        return getFlag(KEY_INTERVIEW_REMINDER_ENABLED, true);
    }

    public static void setInterviewReminderEnabled(boolean value) {
        setFlag(KEY_INTERVIEW_REMINDER_ENABLED, value);
    }

    /** Whether personalised recommendations are turned off. */
    public static boolean isNoCustomizing() {
        return getFlag(KEY_NO_CUSTOMIZING, false);
    }

    public static void setNoCustomizing(boolean value) {
        setFlag(KEY_NO_CUSTOMIZING, value);
    }

    /** Whether do-not-disturb hours are on. */
    public static boolean isNoDisturbEnabled() {
        return getFlag(KEY_NO_DISTURB_ENABLED, false);
    }

    public static void setNoDisturbEnabled(boolean value) {
        setFlag(KEY_NO_DISTURB_ENABLED, value);
    }

    /** Whether headhunter jobs are hidden. */
    public static boolean isNotWatchHunterJob() {
        return getFlag(KEY_NOT_WATCH_HUNTER_JOB, false);
    }

    public static void setNotWatchHunterJob(boolean value) {
        setFlag(KEY_NOT_WATCH_HUNTER_JOB, value);
    }

    /** Whether new messages show a notification. */
    public static boolean isNoticeEnabled() {
        return getFlag(KEY_NOTICE_ENABLED, true);
    }

    /** Whether the user's notification setting is on. */
    public static boolean isNotifySettingOpen() {
        return getFlag(KEY_NOTIFY_SETTING_OPEN, true);
    }

    /** Whether red envelopes may be received. */
    public static boolean isRedEnvelopeEnabled() {
        return getFlag(KEY_RED_ENVELOPE_ENABLED, true);
    }

    public static void setRedEnvelopeEnabled(boolean value) {
        setFlag(KEY_RED_ENVELOPE_ENABLED, value);
    }

    /** Whether resumes are also sent to the user's e-mail. */
    public static boolean isSendResumeToEmailEnabled() {
        return getFlag(KEY_SEND_RESUME_TO_EMAIL_ENABLED, false);
    }

    public static void setSendResumeToEmailEnabled(boolean value) {
        setFlag(KEY_SEND_RESUME_TO_EMAIL_ENABLED, value);
    }

    /** Whether messages are also announced by SMS. */
    public static boolean isSmsNotifyEnabled() {
        return getFlag(KEY_SMS_NOTIFY_ENABLED, true);
    }

    public static void setSmsNotifyEnabled(boolean value) {
        setFlag(KEY_SMS_NOTIFY_ENABLED, value);
    }

    /** Whether notifications sound and vibrate. */
    public static boolean isSoundAndVibrateEnabled() {
        return getFlag(KEY_SOUND_AND_VIBRATE_ENABLED, true);
    }

    public static void setSoundAndVibrateEnabled(boolean value) {
        setFlag(KEY_SOUND_AND_VIBRATE_ENABLED, value);
    }

    /** Whether virtual calls are authorised. */
    public static boolean isVirtualCallAuthorized() {
        return getFlag(KEY_VIRTUAL_CALL_AUTHORIZED, false);
    }

    public static void setVirtualCallAuthorized(boolean value) {
        setFlag(KEY_VIRTUAL_CALL_AUTHORIZED, value);
    }

    public static void setAccostContactNewCount(boolean value) {
        setFlag(KEY_ACCOST_CONTACT_NEW_COUNT, value);
    }

    public static void setAccostContactUnread(boolean value) {
        setFlag(KEY_ACCOST_CONTACT_UNREAD, value);
    }

    public static void setAccostCountLimit(boolean value) {
        setFlag(KEY_ACCOST_COUNT_LIMIT, value);
    }

    public static void setAccostFreeLimit(boolean value) {
        setFlag(KEY_ACCOST_FREE_LIMIT, value);
    }

    public static void setAccostWechatFirst(boolean value) {
        setFlag(KEY_ACCOST_WECHAT_FIRST, value);
    }

    public static void setInteractGreetingSwitch(boolean value) {
        setFlag(KEY_INTERACT_GREETING_SWITCH, value);
    }

    public static void setInteractReplySwitch(boolean value) {
        setFlag(KEY_INTERACT_REPLY_SWITCH, value);
    }

    public static void setLeaderRightsAi(boolean value) {
        setFlag(KEY_LEADER_RIGHTS_AI, value);
    }

    public static void setLeaderRightsAiPresent(boolean value) {
        setFlag(KEY_LEADER_RIGHTS_AI_PRESENT, value);
    }

    public static void setLeaderRightsFreeBackExposure(boolean value) {
        setFlag(KEY_LEADER_RIGHTS_FREE_BACK_EXPOSURE, value);
    }

    public static void setLeaderRightsPaidExposure(boolean value) {
        setFlag(KEY_LEADER_RIGHTS_PAID_EXPOSURE, value);
    }

    public static void setLeaderRightsRedDot(boolean value) {
        setFlag(KEY_LEADER_RIGHTS_RED_DOT, value);
    }

    public static void setNewChatCardRedDot(boolean value) {
        setFlag(KEY_NEW_CHAT_CARD_RED_DOT, value);
    }

    public static void setSchGoldSignRedDot(boolean value) {
        setFlag(KEY_SCH_GOLD_SIGN_RED_DOT, value);
    }

    public static void setFirstNotifyEnabled(boolean value) {
        setFlag(KEY_FIRST_NOTIFY_ENABLED, value);
    }

    public static void setSecondNotifyEnabled(boolean value) {
        setFlag(KEY_SECOND_NOTIFY_ENABLED, value);
    }

    public static void setThirdNotifyEnabled(boolean value) {
        setFlag(KEY_THIRD_NOTIFY_ENABLED, value);
    }
    private static final String KEY_LEADER_RIGHTS_RED_DOT_EXTRA = "leaderRightsRedDotExtra";
    private static final String KEY_NO_DISTURB_TIME_RANGE = "noDisturbTimeRange";
    private static final String KEY_HOUR_JSON = "hourJson";
    private static final String KEY_RED_ENVELOPE_SETTING_OPENED = "redEnvelopeSettingOpened";

    /** The storage key of a setting of the signed-in user. */
    private static String userKey(String name) {
        return ConfigKeys.packageName + ".CLIENT_" + name + "_" + UserManager.getUid();
    }

    private static boolean getFlag(String name, boolean defaultValue) {
        return SP.get().getBoolean(userKey(name), defaultValue);
    }

    private static void setFlag(String name, boolean value) {
        SP.get().putBoolean(userKey(name), value);
    }

    /** The extra data of the leader-rights red dot, as the server sent it. */
    public static void setLeaderRightsRedDotExtra(String json) {
        SP.get().putString(userKey(KEY_LEADER_RIGHTS_RED_DOT_EXTRA), json);
    }

    /** The do-not-disturb hours as JSON, "" when none were set. */
    public static String getNoDisturbTimeRange() {
        return SP.get().getString(userKey(KEY_NO_DISTURB_TIME_RANGE), "");
    }

    public static void saveNoDisturbTimeRange(String json) {
        SP.get().putString(userKey(KEY_NO_DISTURB_TIME_RANGE), json);
    }

    /** The notification hours of the headhunter settings as JSON, "" when none were set. */
    public static String loadHourJson() {
        return SP.get().getString(userKey(KEY_HOUR_JSON), "");
    }

    public static void saveHourJson(String json) {
        SP.get().putString(userKey(KEY_HOUR_JSON), json);
    }

    /** Notes that the user opened the red envelope settings, so their reminder is not shown again. */
    public static void onRedEnvelopeSettingOpen() {
        setFlag(KEY_RED_ENVELOPE_SETTING_OPENED, true);
    }

    // ------------------------------------------------------------------ notifications

    /**
     * Shows a notification for a new message, unless the user turned notifications off. Tapping
     * it opens the app, with the url (an in-app link) as its data when there is one.
     *
     * @param source    where the message came from, e.g. "mqtt"
     * @param text      the text shown
     * @param url       the in-app link to open, may be empty
     * @param msgId     the message id; one notification is kept per message
     * @param fromUserId the sender
     * @param sound     the sound to play, null for the default
     */
    public static void showNotify(Context context, String source, String text, String url, long msgId,
                                  long fromUserId, String sound) {
        if (context == null || TextUtils.isEmpty(text) || !isNoticeEnabled()) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean soundOn = isSoundAndVibrateEnabled();
            String channelId = !soundOn ? CHANNEL_ID + "_silent"
                    : TextUtils.isEmpty(sound) ? CHANNEL_ID : CHANNEL_ID + "_" + sound;
            if (manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, "消息通知",
                        NotificationManager.IMPORTANCE_HIGH);
                if (!soundOn) {
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                } else if (!TextUtils.isEmpty(sound)) {
                    channel.setSound(Uri.parse(sound), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
                manager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(url)) intent.setData(Uri.parse(url));
        intent.putExtra(ConfigKeys.dataId, msgId);
        intent.putExtra(ConfigKeys.dataFrom, source);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) msgId, intent, flags);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (isSoundAndVibrateEnabled()) {
            if (!TextUtils.isEmpty(sound)) {
                builder.setSound(Uri.parse(sound));
            } else {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
        }
        manager.notify((int) msgId, builder.build());
    }

    /** Shows a notification for a new message; see {@link #showNotify}. */
    public static void sendNotification(Context context, String source, String text, String url, long msgId,
                                        long fromUserId, String sound) {
        showNotify(context, source, text, url, msgId, fromUserId, sound);
    }

    /** Shows a notification for a new chat message; see {@link #showNotify}. */
    public static void showChatNotification(Context context, String source, String text, String url, long msgId,
                                            long fromUserId, String sound) {
        showNotify(context, source, text, url, msgId, fromUserId, sound);
    }

    /** Announces a new message with a notification; see {@link #showNotify}. */
    public static void reportMessage(Context context, String source, String text, String url, long msgId,
                                     long fromUserId, String sound) {
        showNotify(context, source, text, url, msgId, fromUserId, sound);
    }
}

/*
 * Base class for chat screens: a nested builder collects launch parameters and starts one of three
 * chat activities, and the activity itself shows the MQTT connection state in a subclass-supplied
 * TextView. The builder's start() picks the target class from the chat user id, the geek flag and
 * the stored contact, then copies only the set values into the intent as extras. At runtime
 * onCreate lets the subclass initialise, registers for status changes, and replays the current
 * status at once. onMqttConnectStatusChanged and the main-thread handler share the isConnecting
 * flag. Together they run a looping connecting-dots animation that stops as soon as another status
 * arrives.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.common.CreateFriendManager;
import com.mitera.bradelia.module.contacts.service.transfer.MqttConnectStatusObserver;
import message.manager.ConnectionManager;

/**
 * 聊天
 */
public abstract class ChatBaseActivity extends BaseActivity implements MqttConnectStatusObserver {

    /**
     * Holds optional launch parameters for start(), its only consumer; zero, false and null act as
     * "not set" for most fields.
     */
    public static class ChatIntentBuilder {
        private Context context;
        private long chatUserId;
        private long targetMessageId;
        private long jobId;
        private long sourceId;
        private long positionId;

        private String sourceFrom;
        private boolean sourceFlag;
        private String sourceName;
        private String lid;
        private String jobTitle;
        private String extraText;
        private String note;
        private String url;
        private String friendName;
        private String friendExtra;
        private Intent intent;
        private int tabIndex;
        private int bizType;
        private int sourceType;
        private int friendType;
        private int jobClassIndex;
        private int similarPosition;
        private int fromSimilar;
        private boolean freeChat;

        private boolean isGeek;
        private boolean useForResult;

        /**
         * Only reachable through create(); a null context makes start() return without doing
         * anything.
         */
        private ChatIntentBuilder(Context context) {
            this.context = context;
        }

        public static ChatIntentBuilder create(Context context) {
            return new ChatIntentBuilder(context);
        }

        public ChatIntentBuilder setTargetMessageId(long targetMessageId) {
            this.targetMessageId = targetMessageId;
            return this;
        }

        public ChatIntentBuilder setChatUserId(long chatUserId) {
            this.chatUserId = chatUserId;
            return this;
        }

        public ChatIntentBuilder setJobId(long jobId) {
            this.jobId = jobId;
            return this;
        }

        public ChatIntentBuilder setGeek(boolean isGeek) {
            this.isGeek = isGeek;
            return this;
        }

        public ChatIntentBuilder setSourceId(long sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public ChatIntentBuilder setSourceFrom(String sourceFrom) {
            this.sourceFrom = sourceFrom;
            return this;
        }

        public ChatIntentBuilder setLid(String lid) {
            this.lid = lid;
            return this;
        }

        public ChatIntentBuilder setSourceFlag(boolean sourceFlag) {
            this.sourceFlag = sourceFlag;
            return this;
        }

        /**
         * A supplied intent is reused: start() overwrites its target class and adds extras on top
         * of whatever it already carries.
         */
        public ChatIntentBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        /**
         * When true, start() launches with startActivityForResult and request code 0.
         */
        public ChatIntentBuilder setUseForResult(boolean useForResult) {
            this.useForResult = useForResult;
            return this;
        }

        public ChatIntentBuilder setPositionId(long positionId) {
            this.positionId = positionId;
            return this;
        }

        public ChatIntentBuilder setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
            return this;
        }

        public ChatIntentBuilder setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
            return this;
        }

        public ChatIntentBuilder setBizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        public ChatIntentBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public ChatIntentBuilder setNote(String note) {
            this.note = note;
            return this;
        }

        public ChatIntentBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ChatIntentBuilder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public ChatIntentBuilder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public ChatIntentBuilder setJobClassIndex(int jobClassIndex) {
            this.jobClassIndex = jobClassIndex;
            return this;
        }

        /** Whether the job was opened from the similar positions list (1) or not (0). */
        public ChatIntentBuilder setFromSimilar(int fromSimilar) {
            this.fromSimilar = fromSimilar;
            return this;
        }

        public ChatIntentBuilder setSimilarPosition(int similarPosition) {
            this.similarPosition = similarPosition;
            return this;
        }

        public ChatIntentBuilder setFreeChat(boolean freeChat) {
            this.freeChat = freeChat;
            return this;
        }

        public ChatIntentBuilder setFriendType(int friendType) {
            this.friendType = friendType;
            return this;
        }

        public ChatIntentBuilder setFriendName(String friendName) {
            this.friendName = friendName;
            return this;
        }

        public ChatIntentBuilder setFriendExtra(String friendExtra) {
            this.friendExtra = friendExtra;
            return this;
        }

        /**
         * Needs a non-null context and a positive chat user id. Example: id 750 opens
         * ChatReceiveActivity without a contact lookup. Id 1000 with isGeek false and a stored
         * contact whose friendSource is 1 opens ChatNewActivity2. The same id with no stored
         * contact opens ChatNewActivity.
         */
        public void start() {
            if (context == null || chatUserId <= 0) return;
            if (intent == null) intent = new Intent();

            // Ids from 700 up to but not including 800 skip the contact lookup and never receive
            // the ConfigKeys.dataBoolean extra.
            if (chatUserId >= 700 && chatUserId < 800) {
                intent.setClass(context, ChatReceiveActivity.class);
            } else {
                // The lookup uses the logged-in user and passes 1 or 0 for the geek role; a null
                // result falls back to ChatNewActivity unless isGeek is set.
                ContactBean contact = ContactManager.getInstance()
                        .getContact(chatUserId, UserManager.getLoginUser().get(),
                                (isGeek ? 1 : 0));

                // Geek side, or contacts whose friendSource is 1, open ChatNewActivity2
                if (isGeek || (contact != null && contact.friendSource == 1))
                    intent.setClass(context, ChatNewActivity2.class);
                else
                    intent.setClass(context, ChatNewActivity.class);

                // sourceFlag is only forwarded to the two ChatNew activities.
                intent.putExtra(ConfigKeys.dataBoolean, sourceFlag);
            }

            // The target message id and the chat user id are always written, even when the target
            // id is still 0.
            intent.putExtra("SMOOTH_TO_TARGET_MESSAGE_ID", targetMessageId);
            intent.putExtra(ConfigKeys.dataId, chatUserId);
            // Empty strings and non-positive numbers are skipped, so the receiver finds the extra
            // absent rather than holding 0 or "". For example, jobId 0 adds no
            // ConfigKeys.dataJobId.
            if (!TextUtils.isEmpty(note)) intent.putExtra(ConfigKeys.dataSecurityId, note);
            if (jobId > 0) intent.putExtra(ConfigKeys.dataJobId, jobId);
            if (sourceId > 0) intent.putExtra(ConfigKeys.dataLong, sourceId);
            if (!TextUtils.isEmpty(sourceFrom)) intent.putExtra(ConfigKeys.dataFrom, sourceFrom);
            if (!TextUtils.isEmpty(lid)) intent.putExtra("DATA_LID", lid);
            if (positionId > 0) intent.putExtra(ConfigKeys.dataId2, positionId);
            if (tabIndex > 0) intent.putExtra(ConfigKeys.dataInt, tabIndex);
            if (jobClassIndex > 0) intent.putExtra("DATA_JOB_CLASS_INDEX", jobClassIndex);
            if (similarPosition > 0) intent.putExtra("DATA_SIMILAR_POSITION", similarPosition);
            if (fromSimilar > 0) intent.putExtra("DATA_FROM_SIMILAR", fromSimilar);
            if (freeChat) intent.putExtra("DATA_FREE_CHAT", true);
            if (sourceType > 0) intent.putExtra(ChatNewActivity.KEY_SOURCE_TYPE, sourceType);
            if (!TextUtils.isEmpty(jobTitle))
                intent.putExtra(ConfigKeys.dataString, jobTitle);
            if (!TextUtils.isEmpty(url)) intent.putExtra("DATA_URL", url);
            if (!TextUtils.isEmpty(sourceName))
                intent.putExtra(ChatNewActivity.KEY_SOURCE_NAME, sourceName);

            // Friend type, name and extra are written unconditionally, so null names are stored as
            // null extras.
            intent.putExtra(CreateFriendManager.IntentKeys.FRIEND_TYPE, friendType);
            intent.putExtra(CreateFriendManager.IntentKeys.FRIEND_NAME, friendName);
            intent.putExtra(CreateFriendManager.IntentKeys.FRIEND_EXTRA, friendExtra);

            // bizType is always written, 0 included.
            intent.putExtra(ConfigKeys.dataInt2, bizType);
            if (!TextUtils.isEmpty(extraText)) intent.putExtra(ConfigKeys.dataString2, extraText);
            if (useForResult) {
                ActivityNavigator.startActivityForResult(context, intent, 0);
            } else {
                ActivityNavigator.startActivity(context, intent);
            }
        }
    }

    /**
     * Shared by the status callback and the handler; it stops a second animation loop from
     * starting and ends the running one.
     */
    private boolean isConnecting = false;
    /**
     * Runs on the main looper so showStatus updates the view on the UI thread; message code 0 is
     * the only one sent or removed.
     */
    private Handler statusHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        private StringBuilder statusText = new StringBuilder();
        private int dotCount = 0;

        @Override
        public boolean handleMessage(Message msg) {
            // A frame that arrives after connecting ended is swallowed and not re-posted, which
            // ends the loop.
            if (!isConnecting) return true;
            // Dots cycle 0, 1, 2, 3 and then back to 0, because dotCount reaches 4 after the
            // third-dot frame. dotCount lives in the callback and is never reset, so a new
            // connecting phase resumes mid-cycle.
            if (dotCount > 3) dotCount = 0;
            statusText.delete(0, statusText.length());
            statusText.append("连接中");
            for (int i = 0; i < dotCount; i++) {
                statusText.append(".");
            }
            showStatus(statusText.toString());

            dotCount++;
            // The next frame comes in 500 ms, so a full four-frame cycle lasts two seconds.
            statusHandler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass is initialised before registration and the replay below, so getStatusView
        // can return its view on the first call.
        initData(savedInstanceState);
        TransferHub.getInstance().getMqttConnectStatusTransfer().register(this);
        // Replays the current status immediately; otherwise the view would stay empty until the
        // next status change.
        onMqttConnectStatusChanged(ConnectionManager.getInstance().getStatus());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and removing pending frames stops callbacks and the animation from
        // reaching this activity after it is destroyed.
        TransferHub.getInstance().getMqttConnectStatusTransfer().unregister(this);
        statusHandler.removeMessages(0);
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract String getConnectedText();

    /**
     * May return null; showStatus then ignores the update.
     */
    protected abstract TextView getStatusView();

    @Override
    public void onMqttConnectStatusChanged(int status) {
        // Pending frames are cleared first, so at most one animation message is queued at any
        // time.
        statusHandler.removeMessages(0);
        switch (status) {
            case 1:
                isConnecting = false;
                showStatus(getConnectedText());
                break;
            case 3:
                // A repeated connecting status while already animating only re-posts the frame
                // that was just removed, without restarting the dots.
                if (isConnecting) {
                    statusHandler.sendEmptyMessageDelayed(0, 500);
                    return;
                }
                isConnecting = true;
                // The first frame is sent without delay so the connecting text appears at once.
                statusHandler.sendEmptyMessage(0);
                break;
            // Any status other than 1 or 3 stops the animation and shows the not-connected text.
            default:
                isConnecting = false;
                showStatus("未连接");
                break;
        }
    }

    private void showStatus(String text) {
        TextView statusView = getStatusView();
        if (statusView == null) return;
        statusView.setText(text);
    }
}

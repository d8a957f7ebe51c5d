package com.mitera.bradelia.module.company.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.company.circle.bean.NickInfo;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.GeekCircleNickInfoRequest;
import net.bradelia.api.GeekCircleNickInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Screen where a job seeker confirms the anonymous identity (nickname, avatar, expectation) that
 * the circle shows with their posts, likes and comments. Bosses act under their own name and never
 * see it. The confirmation is remembered per user, so the screen shows once.
 */
public class ConfirmAnonymousInfoActivity extends BaseActivity {

    private static final String EXTRA_EXPECT_ID = "expect_id";

    /** Anonymous identity not confirmed yet. */
    public static final int STATE_UNCONFIRMED = 0;
    /** Anonymous identity confirmed (or the user is a boss). */
    public static final int STATE_CONFIRMED = 1;

    private static NickInfo sNickInfo;
    /** Store key that sNickInfo belongs to. */
    private static String sNickKey;
    /** Action waiting for the confirmation. */
    private static Runnable sPending;

    /** Receives the user's anonymous identity and whether it was confirmed (1) or not (0). */
    public interface OnNickInfoListener {
        void onNickInfo(NickInfo nickInfo, int confirmState);
    }

    /** Opens the confirm screen for the given expectation. */
    public static void start(Context context, long expectId) {
        Intent intent = new Intent(context, ConfirmAnonymousInfoActivity.class);
        intent.putExtra(EXTRA_EXPECT_ID, expectId);
        context.startActivity(intent);
    }

    /** The anonymous identity known for the current user, or null when none is known. */
    public static NickInfo getNickInfo() {
        String key = nickKey();
        if (sNickInfo == null || !key.equals(sNickKey)) {
            sNickInfo = null;
            sNickKey = key;
            String json = SP.get().getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    sNickInfo = GsonUtils.getGson().fromJson(json, NickInfo.class);
                } catch (Exception e) {
                    sNickInfo = null;
                }
            }
        }
        return sNickInfo;
    }

    /** Keeps the anonymous identity for the current user. */
    public static void setNickInfo(NickInfo nickInfo) {
        sNickInfo = nickInfo;
        sNickKey = nickKey();
        SP.get().putString(nickKey(), nickInfo == null ? "" : GsonUtils.getGson().toJson(nickInfo));
    }

    /**
     * Asks the server for the job seeker's anonymous identity and keeps it, then hands it (or the
     * one kept before, when the server gives none) and its confirm state to the listener.
     */
    public static void loadNickInfo(BaseActivity activity, OnNickInfoListener listener) {
        HttpExecutor.execute(new GeekCircleNickInfoRequest(new ApiRequestCallback<GeekCircleNickInfoResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekCircleNickInfoResponse> response) {
                if (response.data != null && response.data.nickInfo != null) {
                    setNickInfo(response.data.nickInfo);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null && !activity.isFinishing()) {
                    listener.onNickInfo(getNickInfo(), isConfirmed() ? STATE_CONFIRMED : STATE_UNCONFIRMED);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    /** Same as {@link #loadNickInfo(BaseActivity, OnNickInfoListener)}. */
    public static void getNickInfo(BaseActivity activity, OnNickInfoListener listener) {
        loadNickInfo(activity, listener);
    }

    /** The encrypted id the current user posts under anonymously, or null. */
    public static String getAnonymousEncryptUserId() {
        NickInfo info = getNickInfo();
        return info == null ? null : info.getEncryptUserId();
    }

    /** Same as {@link #getAnonymousEncryptUserId()}. */
    public static String getEncryptUserId() {
        return getAnonymousEncryptUserId();
    }

    /** Whether the current user may act in the circle without confirming first. */
    public static boolean isConfirmed() {
        return UserManager.isBoss() || SP.get().getBoolean(confirmKey(), false);
    }

    /**
     * Runs the action at once when the user is confirmed, else opens the confirm screen and runs
     * it after the user confirms there.
     */
    public static void checkAndRun(BaseActivity activity, Runnable action) {
        if (isConfirmed()) {
            if (action != null) action.run();
            return;
        }
        sPending = action;
        NickInfo info = getNickInfo();
        start(activity, info == null ? 0 : info.getExpectId());
    }

    /** Confirms before a post is published. */
    public static void confirmBeforePost(BaseActivity activity, Runnable action) {
        checkAndRun(activity, action);
    }

    /** Confirms before a comment is sent. */
    public static void confirmBeforeComment(BaseActivity activity, Runnable action) {
        checkAndRun(activity, action);
    }

    /** Confirms before a comment is sent. */
    public static void confirmAnonymousInfo(BaseActivity activity, Runnable action) {
        checkAndRun(activity, action);
    }

    /** Confirms before a like. */
    public static void runAfterConfirm(BaseActivity activity, Runnable action) {
        checkAndRun(activity, action);
    }

    private static String confirmKey() {
        return ConfigKeys.packageName + "_CIRCLE_ANONYMOUS_CONFIRMED_" + UserManager.getUid();
    }

    private static String nickKey() {
        return ConfigKeys.packageName + "_CIRCLE_NICK_INFO_" + UserManager.getUid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_anonymous_info);
        NickInfo info = getNickInfo();
        TextView nameView = findViewById(R.id.tv_anonymous_name);
        TextView descView = findViewById(R.id.tv_anonymous_desc);
        if (info != null) {
            nameView.setText(info.getNickname());
            descView.setText(joinNotEmpty(info.getExpectJob(), info.getExperience(), info.getExpectSalary()));
        }
        findViewById(R.id.btn_anonymous_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SP.get().putBoolean(confirmKey(), true);
                Runnable action = sPending;
                sPending = null;
                finish();
                if (action != null) action.run();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !isConfirmed()) {
            sPending = null;
        }
    }

    private static String joinNotEmpty(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (TextUtils.isEmpty(p)) continue;
            if (sb.length() > 0) sb.append(" · ");
            sb.append(p);
        }
        return sb.toString();
    }
}

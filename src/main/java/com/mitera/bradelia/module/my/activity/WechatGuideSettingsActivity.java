package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.SP;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.PostWechatNotifyToggleRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.WechatNotifyOffRequest;
import net.bradelia.api.WechatNotifyOffResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "微信通知" screen, opened from the settings list, the notify settings and the protocol
 * router: the WeChat notice switch and its new message and interview switches. Turning it off
 * sends the off request, every other change the switches; each change answered is saved, which
 * the messages tab's WeChat tip reads.
 */
public class WechatGuideSettingsActivity extends BaseActivity {

    private static final String KEY_SEEN = "wechat_guide_settings_seen";
    private static final String KEY_SETTINGS = "wechat_guide_settings";

    /**
     * The WeChat notice switches as they start: {WeChat notice, notify on new messages, notify on
     * interviews}; 1 is on.
     */
    public static int[] getDefaultSettings() {
        return new int[]{0, 1, 1};
    }

    /**
     * Fills the array with the switches the user saved; entries with nothing saved keep their
     * value.
     */
    public static void readSettings(int[] settings) {
        if (settings == null) {
            return;
        }
        String saved = SP.get().getString(KEY_SETTINGS);
        if (saved == null || saved.length() == 0) {
            return;
        }
        String[] parts = saved.split(",");
        for (int i = 0; i < parts.length && i < settings.length; i++) {
            try {
                settings[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException ignored) {
                // A damaged entry keeps its value.
            }
        }
    }

    /** The dot on the settings row shows until the user has opened this screen. */
    public static boolean needShowDot() {
        return !SP.get().getBoolean(KEY_SEEN, false);
    }

    public static boolean needShowRedDot() {
        return needShowDot();
    }

    public static boolean shouldShowBadge() {
        return needShowDot();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, WechatGuideSettingsActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    private final int[] settings = getDefaultSettings();
    private final int[] switchIds = {R.id.iv_switch_wechat_notify, R.id.iv_switch_wechat_chat, R.id.iv_switch_wechat_interview};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_guide_settings);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("微信通知");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        SP.get().putBoolean(KEY_SEEN, true);
        readSettings(settings);
        showSettings();
        findViewById(R.id.ll_wechat_notify).setOnClickListener(v -> toggle(0));
        findViewById(R.id.ll_wechat_chat).setOnClickListener(v -> toggle(1));
        findViewById(R.id.ll_wechat_interview).setOnClickListener(v -> toggle(2));
    }

    private void showSettings() {
        for (int i = 0; i < switchIds.length; i++) {
            ((ImageView) findViewById(switchIds[i])).setImageResource(settings[i] == 1
                    ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
        }
    }

    /** Sends the switch at the index turned over; the answer saves and shows it. */
    private void toggle(int index) {
        final int[] next = settings.clone();
        next[index] = 1 - next[index];
        ApiRequestCallback<SuccessResponse> saved = new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                System.arraycopy(next, 0, settings, 0, settings.length);
                SP.get().putString(KEY_SETTINGS, settings[0] + "," + settings[1] + "," + settings[2]);
                showSettings();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };
        if (index == 0 && next[0] == 0) {
            HttpExecutor.execute(new WechatNotifyOffRequest(new ApiRequestCallback<WechatNotifyOffResponse>() {
                @Override
                public void onSuccess(HttpResponse2<WechatNotifyOffResponse> response) {
                    saved.onSuccess(null);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    saved.onFailed(error);
                }
            }));
            return;
        }
        PostWechatNotifyToggleRequest request = new PostWechatNotifyToggleRequest(saved);
        request.notifyStatus = String.valueOf(next[0]);
        request.chatNotifyStatus = String.valueOf(next[1]);
        request.interviewNotifyStatus = String.valueOf(next[2]);
        HttpExecutor.execute(request);
    }
}

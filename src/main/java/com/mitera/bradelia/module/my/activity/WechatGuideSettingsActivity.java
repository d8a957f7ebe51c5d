package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.SP;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "微信通知" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class WechatGuideSettingsActivity extends BaseActivity {

    private static final String KEY_SEEN = "wechat_guide_settings_seen";
    private static final String KEY_SETTINGS = "wechat_guide_settings";

    /**
     * The WeChat notice switches as they start: {bound, notify on new messages, notify on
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("微信通知");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        SP.get().putBoolean(KEY_SEEN, true);
    }
}

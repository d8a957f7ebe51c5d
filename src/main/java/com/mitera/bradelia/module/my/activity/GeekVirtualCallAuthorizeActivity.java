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
 * The "电话授权" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class GeekVirtualCallAuthorizeActivity extends BaseActivity {

    private static final String KEY_DOT_DISMISSED = "virtual_call_authorize_dot_dismissed";

    /** Whether the user has opened this screen, which clears its red dot. */
    public static boolean isDotDismissed() {
        return SP.get().getBoolean(KEY_DOT_DISMISSED, false);
    }

    /** The red dot shows until the user has opened this screen. */
    public static boolean needShowRedDot() {
        return !isDotDismissed();
    }


    public static void start(Context context, int source) {
        Intent intent = new Intent(context, GeekVirtualCallAuthorizeActivity.class);
        intent.putExtra("source", source);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("电话授权");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        SP.get().putBoolean(KEY_DOT_DISMISSED, true);
    }
}

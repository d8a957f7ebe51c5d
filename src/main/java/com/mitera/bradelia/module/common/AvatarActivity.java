package com.mitera.bradelia.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.AxisBean;

/**
 * Shows a user's avatar large: the large picture (or the small one while there is none); a tap
 * closes it. Opened through {@link Builder}.
 */
public class AvatarActivity extends BaseActivity {
    private static final String EXTRA_URLS = "DATA_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        String[] urls = getIntent().getStringArrayExtra(EXTRA_URLS);
        SimpleDraweeView avatarView = findViewById(R.id.iv_avatar);
        if (urls != null && urls.length > 0) {
            String url = urls.length > 1 && !TextUtils.isEmpty(urls[1]) ? urls[1] : urls[0];
            avatarView.setImageURI(url);
        }
        avatarView.setOnClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }

    /**
     * Collects what the viewer opens with: the avatar's addresses {small, large} and where the
     * small one sits on the calling screen.
     */
    public static class Builder {
        private final Activity activity;
        private String[] urls;
        private AxisBean axisBean;
        private long userId;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }

        public Builder setUrls(String[] urls) {
            this.urls = urls;
            return this;
        }

        public Builder setAxisBean(AxisBean axisBean) {
            this.axisBean = axisBean;
            return this;
        }

        /** Whose avatar it is. */
        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        public void launch() {
            Intent intent = new Intent(activity, AvatarActivity.class);
            intent.putExtra(EXTRA_URLS, urls);
            intent.putExtra(ConfigKeys.dataEntity, axisBean);
            if (userId > 0) intent.putExtra(ConfigKeys.dataId, userId);
            ActivityNavigator.startActivity(activity, intent);
        }
    }
}

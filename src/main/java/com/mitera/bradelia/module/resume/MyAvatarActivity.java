/*
 * Shows the signed-in user's avatar large, from a UserBean passed in the intent; a tap on the
 * image closes it.
 */
package com.mitera.bradelia.module.resume;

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
import com.mitera.bradelia.module.login.entity.UserBean;

/**
 * The signed-in user's own avatar shown large. A tap closes it.
 */
public class MyAvatarActivity extends BaseActivity {

    public static void start(Activity activity, UserBean userBean) {
        // A null user opens nothing.
        if (userBean == null) {
            return;
        }
        Intent intent = new Intent(activity, MyAvatarActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, userBean);
        ActivityNavigator.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserBean userBean = (UserBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        if (userBean == null) {
            // The screen closes before inflating the layout when the extra is missing.
            ActivityNavigator.finishActivity((Context) this);
            return;
        }
        setContentView(R.layout.activity_avatar);
        SimpleDraweeView avatarView = findViewById(R.id.iv_avatar);
        // The large avatar comes first, then the normal one; no image is set when both are empty.
        String url = TextUtils.isEmpty(userBean.largeAvatar) ? userBean.avatar : userBean.largeAvatar;
        if (!TextUtils.isEmpty(url)) {
            avatarView.setImageURI(url);
        }
        // Only the image is tappable here, unlike GeekAvatarActivity, which closes on a tap
        // anywhere on its root.
        avatarView.setOnClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

/*
 * Opens a full-screen view of a job seeker's avatar from a GeekBean passed in the intent, with the
 * name, description, work years, degree and age beside it. start and launch both refuse a null
 * bean, and onCreate closes at once if the extra is missing. A tap anywhere on the root closes the
 * screen.
 */
package com.mitera.bradelia.module.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.views.MTextView;

/**
 * A job seeker's avatar shown large, with the seeker's name and short facts. A tap closes it.
 */
public class GeekAvatarActivity extends BaseActivity {

    public static void start(Activity activity, GeekBean geekBean) {
        // Nothing opens for a null bean, and the caller gets no signal.
        if (geekBean == null) {
            return;
        }
        Intent intent = new Intent(activity, GeekAvatarActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, geekBean);
        ActivityNavigator.startActivity(activity, intent);
    }

    /** Same as {@link #start(Activity, GeekBean)}. */
    public static void launch(Activity activity, GeekBean geekBean) {
        start(activity, geekBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen closes before setContentView when the bean is absent, so no view lookups run.
        GeekBean geekBean = (GeekBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        if (geekBean == null) {
            ActivityNavigator.finishActivity((Context) this);
            return;
        }
        setContentView(R.layout.activity_geek_avatar);
        SimpleDraweeView avatarView = findViewById(R.id.iv_large_avatar);
        // The large avatar is preferred, falling back to the normal one; when both are empty no
        // image is set.
        String url = TextUtils.isEmpty(geekBean.userAvatarLarge) ? geekBean.userAvatar : geekBean.userAvatarLarge;
        if (!TextUtils.isEmpty(url)) {
            avatarView.setImageURI(url);
        }
        ((MTextView) findViewById(R.id.tv_geek_name)).setText(geekBean.userName);
        ((MTextView) findViewById(R.id.tv_geek_desc)).setText(geekBean.workEduDesc);
        ((MTextView) findViewById(R.id.tv_geek_work_year)).setTextWithVisibility(geekBean.workYearsDesc, View.GONE);
        ((MTextView) findViewById(R.id.tv_geek_degree)).setTextWithVisibility(geekBean.degreeName, View.GONE);
        ((MTextView) findViewById(R.id.tv_geek_age)).setTextWithVisibility(geekBean.ageDesc, View.GONE);
        // The cast picks the Context overload of finishActivity.
        findViewById(R.id.fl_root).setOnClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

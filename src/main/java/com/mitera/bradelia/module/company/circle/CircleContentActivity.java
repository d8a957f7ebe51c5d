package com.mitera.bradelia.module.company.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.company.circle.callback.BrandHeaderView;
import com.mitera.bradelia.module.company.circle.callback.CirclePostListener;
import com.mitera.bradelia.module.company.question.GeekCircleAskPostActivity;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "圈子" screen, opened by the protocol router and the screens that link to it: hosts the
 * brand's circle (CircleContentFragment) for the brand of its intent (ConfigKeys.dataLong, 0 for
 * the user's own), shows the brand header in its title and opens the question post screen.
 */
public class CircleContentActivity extends BaseActivity implements CirclePostListener, BrandHeaderView {

    private AppTitleView titleView;
    private long brandId;

    public static void start(Context context, String topicName, String topicId, int type, String lid) {
        Intent intent = new Intent(context, CircleContentActivity.class);
        intent.putExtra("topicName", topicName);
        intent.putExtra("topicId", topicId);
        intent.putExtra("type", type);
        intent.putExtra("lid", lid);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void start(Context context, long userId, String topicId, int type, String lid) {
        Intent intent = new Intent(context, CircleContentActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("type", type);
        intent.putExtra("lid", lid);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_content);
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("圈子");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        brandId = getIntent().getLongExtra(ConfigKeys.dataLong, 0);
        CircleContentFragment fragment = savedInstanceState == null ? null
                : (CircleContentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_circle_content);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new CircleContentFragment();
        }
        fragment.setBrandId(brandId);
        fragment.setPresenter(this);
        fragment.setBrandHeader(this);
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_circle_content, fragment).commit();
        }
    }

    @Override
    public void onPostClick(int source) {
        GeekCircleAskPostActivity.start(this, String.valueOf(brandId), source, "", null, null);
    }

    @Override
    public void updateHeader(String brandName, String stat, String brandLogo) {
        titleView.setTitle(brandName);
    }
}

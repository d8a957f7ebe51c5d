/*
 * Asks the server for the rights page that matches the "source" extra, then shows it in a
 * VipAccountRightsFragment. start packs the extras. onCreate sets the title bar, builds the
 * request with its callback, copies the source into the request and executes it. The callback
 * either adds the fragment to fl_container or shows the error.
 */
package com.mitera.bradelia.module.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.vip.fragment.VipAccountRightsFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossVipDetailByTagRequest;
import net.bradelia.api.BossVipDetailByTagResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "账号权益" screen, opened by the protocol router with the link's params as the source: asks
 * for the rights page of that source and shows it.
 */
public class AccountRightsActivity extends BaseActivity {

    public static void start(Context context, String source, String from) {
        Intent intent = new Intent(context, AccountRightsActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("from", from);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zd_mine);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("账号权益");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        BossVipDetailByTagRequest request = new BossVipDetailByTagRequest(new ApiRequestCallback<BossVipDetailByTagResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossVipDetailByTagResponse> response) {
                // Without a body or a page, the container stays empty. The isFinishing check keeps
                // a late answer from adding a fragment to a screen that is closing.
                if (response.data == null || response.data.page == null || isFinishing()) {
                    return;
                }
                // The page object goes into the fragment's arguments under ConfigKeys.dataEntity,
                // so it must stay Serializable.
                Bundle args = new Bundle();
                args.putSerializable(ConfigKeys.dataEntity, response.data.page);
                // commitAllowingStateLoss lets the add go through even when the answer arrives
                // after the activity saved its state, where commit would throw; the fragment may
                // then be missing after a restore.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_container, VipAccountRightsFragment.newInstance(args)).commitAllowingStateLoss();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast appears; the screen keeps its title and an empty
                // container.
                T.ss(error.getErrorReason());
            }
        });
        // ba has to be set before execute sends the request; without the extra it is null.
        request.ba = getIntent().getStringExtra("source");
        HttpExecutor.execute(request);
    }
}

package com.mitera.bradelia.module.pay.zhidou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "我的直豆" screen, opened by the protocol router and the screens that link to it: hosts the
 * recharge page (ZDRechargeFragment), which hears the results of the screens it opens here.
 */
public class ZDMineActivity extends BaseActivity {

    private ZDRechargeFragment rechargeFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ZDMineActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zd_mine);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("我的直豆");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        rechargeFragment = (ZDRechargeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (rechargeFragment == null) {
            rechargeFragment = new ZDRechargeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, rechargeFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recharge page opens the pay choice (999) and the recharge (1000) from this screen.
        rechargeFragment.onActivityResult(requestCode, resultCode, data);
    }
}

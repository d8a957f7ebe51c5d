/*
 * Lets the user bind a WeChat account and returns the resulting openId to the page that opened
 * this one. Tapping the bind button starts an authorization request through WeixinPayHelper. The
 * answer comes back as a broadcast that authReceiver handles, and a non-empty code is passed to
 * the view model's authorize. The view model's openId result is observed, and a non-empty value is
 * put on the launching intent before the page finishes with RESULT_OK. The receiver is registered
 * in setupPage and unregistered in onDestroy, so it listens only while this page exists.
 */
package com.mitera.hunter.component.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.wxapi.WeixinPayHelper;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.viewmodel.HunterWechatAuthorizationViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

/**
 * 微信授权页
 */
public class HunterWechatAuthorizationActivity extends HunterBaseActivity<HunterWechatAuthorizationViewModel> {
    /**
     * Reads the success flag, the code and a message from the extras under ConfigKeys keys; the
     * flag defaults to false when it is absent, which sends the intent down the failure branch.
     */
    private BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(intent.getAction(), ConfigKeys.receiverWxLoginAuthResultAction)) {
                final boolean authSucceed = intent.getBooleanExtra(ConfigKeys.dataBoolean, false);
                final String wechatCode = intent.getStringExtra(ConfigKeys.dataId);
                final String message = intent.getStringExtra(ConfigKeys.dataString);
                if (authSucceed) {
                    // A success flag with no code cannot be exchanged for an openId, so it is
                    // handled like a failure and authorize is never called with an empty code.
                    if (TextUtils.isEmpty(wechatCode)) {
                        T.ss("授权失败，请重试");
                    } else {
                        viewModel.authorize(wechatCode);
                    }
                } else {
                    // On failure the sender's message is passed on as it arrived, with no fallback
                    // text of its own.
                    T.ss(message);
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_wechat_authorization;
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        registerAuthReceiver();
        initTitleAndButtons();
        observeViewModel();
    }

    private void initTitleAndButtons() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("温馨提示");
        titleView.setBackButton(R.drawable.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity((Context) HunterWechatAuthorizationActivity.this);
            }
        });
        findViewById(R.id.btn_bind_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestAuth returns error text when the request cannot be started; a null or
                // empty result means the request went out, and the answer arrives later through
                // authReceiver.
                String error = WeixinPayHelper.requestAuth(HunterWechatAuthorizationActivity.this);
                if (!TextUtils.isEmpty(error)) {
                    T.ss(error);
                }
            }
        });
    }

    private void observeViewModel() {
        // The observer is bound to this activity's lifecycle, so it stops receiving updates once
        // the page is destroyed.
        viewModel.getOpenIdResult().observe(this, openId -> {
            handleOpenId(openId);
        });
    }

    private void handleOpenId(String openId) {
        // A null or empty openId is ignored, which leaves the page open so the user can try again.
        if (!TextUtils.isEmpty(openId)) {
            finishWithOpenId(openId);
        }
    }

    private void registerAuthReceiver() {
        IntentFilter authFilter = new IntentFilter();
        authFilter.addAction(ConfigKeys.receiverWxLoginAuthResultAction);
        // From Android 13 (API 33), a receiver registered at runtime must state whether it is
        // exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. Older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(authReceiver, authFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(authReceiver, authFilter);
        }
    }

    private void finishWithOpenId(String openId) {
        // The openId goes onto the intent that started this page under "key_user_bind_openid", and
        // that intent is returned as the result data for the caller to read.
        Intent intent = getIntent();
        intent.putExtra("key_user_bind_openid", openId);
        setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authReceiver != null) {
            unregisterReceiver(authReceiver);
        }
    }

    @Override
    protected boolean canSwipeBack() {
        return true;
    }
}

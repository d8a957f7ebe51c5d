/*
 * Shows whether the account has WeChat bound and switches it either way. On create it registers a
 * receiver for the WeChat login-auth result and calls loadState with no code to fetch the current
 * state. showState stores the response in state, shows the nickname or the unbound text with the
 * matching button label, and copies the nickname into the saved login user. The button reads that
 * shared state: when bound it sends an unbind with state.openId and reloads, otherwise it starts
 * authorization, whose granted result comes back through the receiver and reloads with the code.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.wxapi.WeixinPayHelper;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BindThirdRequest;
import net.bradelia.api.BindThirdResponse;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.UnbindRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "绑定微信" screen, opened from the account settings and by the protocol router: shows
 * whether WeChat is bound (its nickname); a bound WeChat is unbound, an unbound one is bound
 * with the code of WeChat's authorization.
 */
public class BindWechatSettingActivity extends BaseActivity {

    private MTextView stateText;
    private MTextView actionButton;
    /**
     * The last response shown; it is null until a load succeeds, and while null a click counts as
     * unbound and starts authorization.
     */
    private BindThirdResponse state;

    /** WeChat's answer to the authorization: granted with a code, which binds it. */
    private final BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing flag counts as not granted, so a denied or cancelled authorization leaves
            // the screen as it was.
            if (intent.getBooleanExtra(ConfigKeys.dataBoolean, false)) {
                loadState(intent.getStringExtra(ConfigKeys.dataId));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat_setting);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("绑定微信");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        stateText = findViewById(R.id.tv_wechat_state);
        actionButton = findViewById(R.id.btn_wechat_action);
        actionButton.setOnClickListener(v -> onAction());
        IntentFilter authFilter = new IntentFilter(ConfigKeys.receiverWxLoginAuthResultAction);
        // From API 33 a receiver registered at runtime must say whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps it to broadcasts sent from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(authReceiver, authFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(authReceiver, authFilter);
        }
        loadState(null);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; without it the receiver would outlive the
        // activity and keep a reference to it.
        unregisterReceiver(authReceiver);
        super.onDestroy();
    }

    private void onAction() {
        if (state != null && state.bindWeiXin) {
            unbind();
            return;
        }
        // requestAuth hands back a reason when authorization cannot start; only a non-null reason
        // is shown, and a null one means the request went out.
        String reason = WeixinPayHelper.requestAuth(this);
        if (reason != null) {
            T.ss(reason);
        }
    }

    /** Asks the binding state; with an authorization code the request binds that WeChat. */
    private void loadState(String code) {
        BindThirdRequest request = new BindThirdRequest(new ApiRequestCallback<BindThirdResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BindThirdResponse> response) {
                showState(response.data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.code = code;
        HttpExecutor.execute(request);
    }

    private void showState(BindThirdResponse data) {
        state = data;
        // A null body is shown as unbound, so data is dereferenced only when bound is true.
        boolean bound = data != null && data.bindWeiXin;
        stateText.setText(bound ? data.wxNickname : getString(R.string.settings_wechat_unbound));
        actionButton.setText(bound ? R.string.settings_wechat_unbind : R.string.settings_wechat_bind);
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            // Keeps the cached user in step with the server: an unbound account clears the stored
            // nickname instead of keeping the old one.
            user.wxNickname = bound ? data.wxNickname : null;
            UserManager.saveUser(user);
        }
    }

    private void unbind() {
        UnbindRequest request = new UnbindRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                // The state is fetched again rather than flipped locally, so the button and the
                // cached user follow what the server reports.
                loadState(null);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Reached only from onAction when state is non-null and bound, so state is set here.
        request.thirdUserId = state.openId;
        HttpExecutor.execute(request);
    }
}

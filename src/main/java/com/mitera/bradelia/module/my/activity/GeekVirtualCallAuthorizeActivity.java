package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.SP;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.GeekVirtualCallFunctionDisableDialog;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DirectCallCancelRequest;
import net.bradelia.api.DirectCallCancelResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "电话授权" screen, opened from the settings list and by the protocol router: whether
 * employers may call the job seeker. Turning it off asks the reason, which the cancel request
 * sends; the tree holds no request that grants it, so turning it on is kept on the device.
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
        setContentView(R.layout.activity_virtual_call_authorize);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("电话授权");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        SP.get().putBoolean(KEY_DOT_DISMISSED, true);
        showAuthorized();
        findViewById(R.id.ll_virtual_call).setOnClickListener(v -> {
            if (!ClientUtils.isVirtualCallAuthorized()) {
                ClientUtils.setVirtualCallAuthorized(true);
                showAuthorized();
                return;
            }
            new GeekVirtualCallFunctionDisableDialog(this, (reason, isOther) -> cancel(reason)).show();
        });
    }

    private void showAuthorized() {
        ((ImageView) findViewById(R.id.iv_switch_virtual_call)).setImageResource(ClientUtils.isVirtualCallAuthorized()
                ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
    }

    private void cancel(String reason) {
        DirectCallCancelRequest request = new DirectCallCancelRequest(new ApiRequestCallback<DirectCallCancelResponse>() {
            @Override
            public void onSuccess(HttpResponse2<DirectCallCancelResponse> response) {
                ClientUtils.setVirtualCallAuthorized(false);
                showAuthorized();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.reason = reason;
        HttpExecutor.execute(request);
    }
}

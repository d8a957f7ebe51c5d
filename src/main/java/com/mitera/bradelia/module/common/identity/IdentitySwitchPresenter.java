package com.mitera.bradelia.module.common.identity;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.SwitchIdentityRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * Switches the signed-in user to another role: the server is told, the role is stored and the
 * user goes on to that role's pages (IdentityNavigator). A failed request keeps the current role.
 */
public class IdentitySwitchPresenter {

    private final BaseActivity activity;

    public IdentitySwitchPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /** Asks the server for the role, then stores it and enters its pages. */
    public void switchRole(final ROLE role) {
        SwitchIdentityRequest request = new SwitchIdentityRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在切换身份");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                UserManager.setRole(role);
                IdentityNavigator.dispatch(activity, true);
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.identityType = String.valueOf(role.get());
        HttpExecutor.execute(request);
    }
}

/*
 * Sends a base-info update that carries a freshGraduate flag and a work date, and shows a progress
 * dialog while the request runs. When the response is handled, it writes the graduate value into
 * the stored login user and saves it, then reports success to the optional listener. On completion
 * it dismisses the dialog and sends a local broadcast about the job intent change.
 */
package com.mitera.bradelia.module.my.activity.geek.manager;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public class WorkDateUpdater {

    private Activity activity;
    private ProgressDialog progressDialog;

    public WorkDateUpdater(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }


    /**
     * Both values are sent as decimal strings in extra_map. For example, a graduate of 0 becomes
     * "0" and a workDate of 42 becomes "42".
     */
    public void update(final int graduate, long workDate, ChangeJobIntentManager.OnChangeJobIntentSuccessListener listener) {
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void handleInChildThread(HttpResponse2<UserUpdateBaseInfoResponse> response) {
                super.handleInChildThread(response);
                // The cached user changes only when a login user exists. If geekInfo is missing,
                // the flag is skipped but the user is still saved.
                UserBean u = UserManager.getLoginUser();
                if (u != null) {
                    GeekInfoBean geekInfo = u.geekInfo;
                    if (geekInfo != null) {
                        geekInfo.graduate = graduate;
                    }
                    UserManager.saveUser(u);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<UserUpdateBaseInfoResponse> response) {
                if (listener != null) {
                    listener.onChangeJobIntentSuccessListener();
                }
            }

            @Override
            public void onComplete() {
                dismissProgress();
                // Closes the dialog opened in onStart, then broadcasts receiverGeekChangeJobIntent
                // inside the app through ReceiverUtils.
                Intent intent = new Intent(ConfigKeys.receiverGeekChangeJobIntent);
                ReceiverUtils.sendLocalBroadcast(activity, intent);
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the server's error reason is shown through T.ss, and the listener is
                // not called.
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map.put("freshGraduate", String.valueOf(graduate));
        request.extra_map.put("workDate8", String.valueOf(workDate));
        HttpExecutor.execute(request);
    }

    /**
     * 关闭加载对话框
     */
    private void dismissProgress() {
        //当activity不为null且未被结束时
        if (activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示加载对话框
     */
    private void showProgress() {
        //当activity不为null且未被结束时
        if (activity != null && !activity.isFinishing()) {
            progressDialog.show("切换求职状态中");
        }
    }
}

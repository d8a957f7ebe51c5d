/*
 * Checks with the server whether the user holds an SMS privilege item for a securityId, then
 * either asks for the message text or opens SmsNotifyPrivilegeActivity to obtain the item.
 * checkSmsPrivilege is the only public entry and needs context to be a live BaseActivity, which it
 * reuses for the progress dialogs of both requests and as the owner of SmsPrivilegeDialog. Text
 * submitted in the dialog passes through onPrivilegeConfirmed to commitSmsMessage, which posts it
 * with the same securityId.
 */
package com.mitera.bradelia.module.block.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.SmsPrivilegeDialog;
import com.mitera.bradelia.module.block.SmsNotifyPrivilegeActivity;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CommitMessageRequest;
import net.bradelia.api.SmsItemPreUseRequest;
import net.bradelia.api.SmsItemPreUseResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 拦截短信联系人
 */

public class SmsNotifyUtils {
    /**
     * Must be a BaseActivity for any request to be made; also the launch context for
     * SmsNotifyPrivilegeActivity.
     */
    private Context context;

    public SmsNotifyUtils(Context context) {
        this.context = context;
    }

    /**
     * 拉取是否有拦截短信特权
     */
    public void checkSmsPrivilege(final String securityId, final int sourceType) {
        // Any other Context only logs an error; no request is sent.
        if (!(context instanceof BaseActivity)) {
            L.e("请求失败");
            return;
        }

        final BaseActivity activity = (BaseActivity) context;
        // A finishing or destroyed activity also stops here, so no progress or dialog is shown on
        // a dead window.
        if (activity == null || activity.isFinishing() || activity.isDestroy) {
            L.e("请求失败");
            return;
        }

        SmsItemPreUseRequest request = new SmsItemPreUseRequest(new ApiRequestCallback<SmsItemPreUseResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<SmsItemPreUseResponse> response) {
                SmsItemPreUseResponse result = response.data;
                // A null body does nothing beyond the progress dismissal in onComplete.
                if (result == null) return;
                // hasItem chooses between spending the held item now and opening the page for
                // result.itemType, with sourceType passed through.
                if (result.hasItem) {
                    showPrivilegeDialog(activity, result, securityId);
                } else {
                    SmsNotifyPrivilegeActivity.start(context, result.itemType, sourceType);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // A null or empty securityId is sent as an empty string here.
        request.securityId = TextUtils.isEmpty(securityId) ? "" : securityId;
        request.sourceType = sourceType;
        HttpExecutor.execute(request);
    }

    private void showPrivilegeDialog(final BaseActivity activity, SmsItemPreUseResponse response, final String securityId) {
        SmsPrivilegeDialog dialog = new SmsPrivilegeDialog(activity, response);
        // securityId is captured from the original check call, and the dialog supplies the entered
        // text.
        dialog.setOnSubmitListener(smsContent -> onPrivilegeConfirmed(activity, securityId, smsContent));
        dialog.show();
    }

    private void onPrivilegeConfirmed(BaseActivity activity, String securityId, String smsContent) {
        commitSmsMessage(activity, smsContent, securityId);
    }

    /**
     * 接口-短信提交到服务器
     */
    private void commitSmsMessage(final BaseActivity activity, String smsContent, String securityId) {
        CommitMessageRequest request = new CommitMessageRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> rsp) {
                // Success only shows a toast; the flow ends here.
                T.ss("提交成功");
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // No empty check here, so the securityId is sent exactly as it was given to
        // checkSmsPrivilege.
        request.securityId = securityId;
        request.smsContent = smsContent;
        HttpExecutor.execute(request);
    }
}

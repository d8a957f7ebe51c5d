/*
 * Asks the server to unlock chat with one contact when a view is clicked. Each click sends an
 * unlock request carrying the contact's securityId and shows a progress dialog until the request
 * completes. On success it either opens the chat limitation page, when the response reports a
 * block and supplies a page, or passes the response's VIP chat text to T.ss. A failed request
 * passes the error reason to T.ss.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.block.ChatLimitationActivity;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.UnlockChatRequest;
import net.bradelia.api.UnlockChatResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 点击后请求解锁与联系人的聊天
 */
public class UnLockMessageListener implements View.OnClickListener {
private Context context;
private ProgressDialog progressDialog;
private ContactBean contactBean;

public UnLockMessageListener(Context context, ContactBean contactBean) {
    this.context = context;
    this.contactBean = contactBean;
    // The dialog is created once per listener and reused for every click.
    progressDialog = new ProgressDialog(context);
}

@Override
public void onClick(View v) {
    // With no contact the click does nothing and no request is sent.
    if(contactBean!=null) {
        UnlockChatRequest request = new UnlockChatRequest(new ApiRequestCallback<UnlockChatResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show("加载中");
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(HttpResponse2<UnlockChatResponse> response) {
                UnlockChatResponse bean = response.data;
                // Both conditions are needed: a block with a null page falls through to the VIP
                // text branch.
                if(bean.block&&bean.page!=null){
                    //被拉黑，打开聊天限制页
                    ParamBean paramBean=new ParamBean();
                    // The contact's friendId becomes the user shown on the limitation page.
                    paramBean.userId=contactBean.friendId;
                    ChatLimitationActivity.startWithPassive(context, paramBean, true,bean.page);
                }else {
                    T.ss(bean.vipChatToast);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The securityId is set after the callback is attached and before execution, so the
        // request carries it when sent.
        request.securityId=contactBean.securityId;
        HttpExecutor.execute(request);
    }
}
}

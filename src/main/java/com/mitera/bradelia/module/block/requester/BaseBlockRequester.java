package com.mitera.bradelia.module.block.requester;

import android.app.Activity;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.BaseView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BlockPayRequest;
import net.bradelia.api.BlockPayResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Sends a BlockPayRequest with a progress dialog on the paying page and hands a successful reply
 * to {@link #onPaid}, unless the page has finished meanwhile. A failure shows the server's reason.
 */
abstract class BaseBlockRequester {

    private final Activity activity;
    private final BaseView page;

    BaseBlockRequester(Activity activity, BaseView page) {
        this.activity = activity;
        this.page = page;
    }

    void send(long jobId, String params) {
        BlockPayRequest request = new BlockPayRequest(new ApiRequestCallback<BlockPayResponse>() {
            @Override
            public void onStart() {
                page.showProgressDialog("正在处理中...");
            }

            @Override
            public void onSuccess(HttpResponse2<BlockPayResponse> result) {
                if (result.data == null || (activity != null && activity.isFinishing())) {
                    return;
                }
                onPaid(result.data);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                page.dismissProgressDialog();
            }
        });
        request.jobId = jobId;
        request.params = params == null ? "" : params;
        HttpExecutor.execute(request);
    }

    /** Called on the main thread with the server's reply to a paid item. */
    abstract void onPaid(BlockPayResponse response);
}

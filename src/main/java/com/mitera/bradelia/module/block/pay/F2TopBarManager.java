/*
 * Fetches top-bar data from the server through a single shared instance. The callback gets only a
 * non-null response body. When the call is not silent, progress and error feedback are shown; when
 * it is silent, no UI appears.
 */
package com.mitera.bradelia.module.block.pay;

import android.content.Context;

import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetF2TopBarRequest;
import net.bradelia.api.GetF2TopBarResponse;
import net.bradelia.base.ApiRequestCallback;

public class F2TopBarManager {

    /**
     * Created eagerly when the class loads, so every getInstance call returns the same object.
     */
    private static F2TopBarManager instance = new F2TopBarManager();

    /**
     * Overwritten by each successful non-null response.
     */
    private GetF2TopBarResponse topBarResponse;

    public static F2TopBarManager getInstance() {
        return instance;
    }

    public interface F2TopBarCallback {
        void onSuccessResult(GetF2TopBarResponse response);
    }

    /**
     * Always silent, with no progress dialog and no error toast.
     */
    public void fetchTopBar(Context context, F2TopBarCallback callback) {
        requestTopBar(context, true, callback);
    }

    public void requestTopBar(Context context, final boolean silent, F2TopBarCallback callback) {
        // Only a BaseActivity can host the progress dialog; with any other context the dialog is
        // skipped even when not silent.
        final BaseActivity baseActivity = (context instanceof BaseActivity) ? (BaseActivity) context : null;

        GetF2TopBarRequest request = new GetF2TopBarRequest(new ApiRequestCallback<GetF2TopBarResponse>() {
            @Override
            public void onStart() {
                if (baseActivity != null && !silent) {
                    baseActivity.showProgressDialog("同步数据中");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetF2TopBarResponse> response) {
                GetF2TopBarResponse data = response.data;
                if (data != null) {
                    topBarResponse = data;
                    // Neither failure nor a null body reaches the callback, so callers cannot tell
                    // from it that a request ended.
                    callback.onSuccessResult(data);
                }
            }

            @Override
            public void onComplete() {
                if (baseActivity != null && !silent) {
                    baseActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Error toasts need no activity, so they depend only on silent.
                if (!silent) {
                    T.ss(error.getErrorReason());
                }
            }
        });

        HttpExecutor.execute(request);
    }
}

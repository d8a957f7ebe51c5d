/*
 * Asks the server whether a position code is a blue-collar job. It passes that answer, along with
 * the work-emphasis and work-responsibility type values, to a JobCheckCallback. The BaseActivity
 * shows a progress dialog from onStart until onComplete while the request runs.
 */
package com.mitera.bradelia.module.register.support;

import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CheckBlueCollarJobRequest;
import net.bradelia.api.CheckBlueCollarJobResponse;
import net.bradelia.base.ApiRequestCallback;

public class BlueCollarJobChecker {
    public interface JobCheckCallback {
        void onJobCheck(boolean blueCollarStatus, int workEmphasisType, int workResponseType);
    }

    private BaseActivity activity;

    public BlueCollarJobChecker(BaseActivity activity) {
        this.activity = activity;
    }

    public void checkBlueCollarJob(int jobCode, final JobCheckCallback callback) {
        // A code of zero or below sends nothing, shows no dialog and never reaches the callback.
        if (jobCode <= 0) {
            return;
        }
        CheckBlueCollarJobRequest checkReq = new CheckBlueCollarJobRequest(new ApiRequestCallback<CheckBlueCollarJobResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在获取状态");
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the error reason is passed to T.ss and the callback is skipped.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<CheckBlueCollarJobResponse> response) {
                // A null body or a null callback ends here without effect.
                if (response.data != null && callback != null) {
                    boolean blueCollarStatus = response.data.isBlueCollarPosition;
                    int workEmphasisType = response.data.workEmphasisUnnecessaryType;
                    int workRSPType = response.data.workResponsibilityUnnecessaryType;
                    callback.onJobCheck(blueCollarStatus, workEmphasisType, workRSPType);
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }
        });
        // The position code must be on the request before execute sends it.
        checkReq.positionCode = jobCode;
        HttpExecutor.execute(checkReq);
    }
}

/*
 * Fetches the share information for one interview by id and type and hands it to the view. The
 * view shows loading from the request's start until it completes, and a failure shows its reason
 * as a toast.
 */
package com.mitera.bradelia.module.interview.detail;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;
import net.bradelia.api.BossGetShareDetailRequest;
import net.bradelia.api.BossGetShareDetailResponse;
import net.bradelia.api.bean.ServerShareDetailBean;
import net.bradelia.base.ApiRequestCallback;

public class InterviewSharePresenter {
    private InterviewShareView view;

    public InterviewSharePresenter(InterviewShareView view) {
        this.view = view;
    }

    /**
     * 获取分享面试信息
     */
    public void loadShareDetail(long interviewId, int interviewType) {
        // Each call builds and sends a fresh request; nothing is cached in the presenter.
        BossGetShareDetailRequest request = new BossGetShareDetailRequest(new ApiRequestCallback<BossGetShareDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<BossGetShareDetailResponse> httpResponse) {
                BossGetShareDetailResponse response = httpResponse.data;
                // A null body skips the view call; a non-null body passes shareDetail on even when
                // it is null.
                if (response != null) {
                    ServerShareDetailBean detailBean = response.shareDetail;
                    view.showShareDetail(detailBean);
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        // Both values are sent exactly as the caller passes them.
        request.interviewId = interviewId;
        request.interviewType = interviewType;
        HttpExecutor.execute(request);
    }
}

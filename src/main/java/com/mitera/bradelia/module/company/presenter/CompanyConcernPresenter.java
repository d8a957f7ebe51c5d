/*
 * Sends one POST per call that flips a brand's follow state, and passes the request's lifecycle to
 * an optional ConcernCallback. submitFocus fills a BrandFocusRequest and hands it to HttpExecutor.
 * The anonymous ApiRequestCallback maps onStart to showLoading, success and failure to onSuccess
 * and onFailed, and onComplete to hideLoading. Without a callback the request still goes out and
 * nothing is reported.
 */
package com.mitera.bradelia.module.company.presenter;

import com.google.gson.annotations.Expose;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.config.AppConfig2;

import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * Follows or unfollows a brand on the server and reports the outcome to a ConcernCallback.
 */
public class CompanyConcernPresenter {

    /** What the screen shows around the request. */
    public interface ConcernCallback {
        void showLoading();

        void hideLoading();

        void onSuccess();

        void onFailed(String msg);
    }

    /**
     * May be null. Each handler below checks it before use, so a presenter built without a screen
     * sends requests silently.
     */
    private final ConcernCallback callback;

    public CompanyConcernPresenter(ConcernCallback callback) {
        this.callback = callback;
    }

    /**
     * focusStatus is the state before the request: 1 (followed) unfollows, anything else follows.
     * param is the lid of the visit, source where the tap came from.
     */
    public void submitFocus(int focusStatus, long brandId, String param, int source) {
        BrandFocusRequest request = new BrandFocusRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    callback.showLoading();
                }
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.hideLoading();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    // The screen receives only the error's reason text, not the HttpError.
                    callback.onFailed(error.getErrorReason());
                }
            }
        });
        // The id is sent as text, so 12345 becomes "12345".
        request.brandId = String.valueOf(brandId);
        // Inverts the current state: focusStatus 1 gives focus 0 (unfollow), and 0, 2 or any other
        // value gives focus 1 (follow).
        request.focus = focusStatus == 1 ? 0 : 1;
        request.lid = param;
        request.source = source;
        HttpExecutor.execute(request);
    }

    /** POST brand/focus: focus 1 follows, 0 unfollows. */
    static class BrandFocusRequest extends BaseApiRequest<SuccessResponse> {
        @Expose
        public String brandId;
        @Expose
        public int focus;
        @Expose
        public String lid;
        @Expose
        public int source;

        BrandFocusRequest(ApiRequestCallback<SuccessResponse> callback) {
            super(callback);
        }

        @Override
        public String getUrl() {
            return AppConfig2.buildUrl("brand/focus");
        }

        @Override
        public RequestMethod getMethod() {
            return RequestMethod.POST;
        }
    }
}

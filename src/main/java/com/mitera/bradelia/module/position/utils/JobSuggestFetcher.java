/*
 * Wraps two suggestion requests: job-name suggestions for a typed key, and job-class suggestions
 * for a name. Each method builds a request with an ApiRequestCallback, sets its name field and
 * hands it to HttpExecutor. Results reach the caller only through the matching callback interface,
 * and only when the response carries data. The held BaseActivity is used only to show and dismiss
 * a progress dialog around the class lookup.
 */
package com.mitera.bradelia.module.position.utils;

import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetJobClassSuggestRequest;
import net.bradelia.api.GetJobClassSuggestResponse;
import net.bradelia.api.GetJobNameSuggestRequest;
import net.bradelia.api.GetJobNameSuggestResponse;
import net.bradelia.api.bean.ServerJobClassSuggestBean;
import net.bradelia.api.bean.ServerJobNameSuggestBean;
import net.bradelia.base.ApiRequestCallback;

public class JobSuggestFetcher {
    public interface JobClassSuggestCallback {
        void onSuccess(List<ServerJobClassSuggestBean> positionClassBeans);
    }

    public interface JobNameSuggestCallback {
        void onJobNameSuggest(List<ServerJobNameSuggestBean> positionNameBeans);
    }

    /**
     * Host screen whose progress dialog brackets fetchJobClassSuggest; fetchJobNameSuggest never
     * touches it.
     */
    private BaseActivity activity;

    public JobSuggestFetcher(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs without a progress dialog; on failure the error reason is passed to T.ss and the
     * callback is not called.
     */
    public void fetchJobNameSuggest(String key, final JobNameSuggestCallback callback) {
        GetJobNameSuggestRequest req = new GetJobNameSuggestRequest(new ApiRequestCallback<GetJobNameSuggestResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(final HttpResponse2<GetJobNameSuggestResponse> response) {
                // A response without data ends here, so the caller gets no call at all.
                if (response.data != null) {
                    callback.onJobNameSuggest(response.data.jobNameSuggest);
                }
            }
        });
        // The key has to be on the request before execute is called, since the request object
        // carries it.
        req.name = key;
        HttpExecutor.execute(req);
    }

    /**
     * Failures reach no one: the dialog still closes in onComplete, but neither a message nor the
     * callback follows.
     */
    public void fetchJobClassSuggest(String name, final JobClassSuggestCallback callback) {
        GetJobClassSuggestRequest req = new GetJobClassSuggestRequest(new ApiRequestCallback<GetJobClassSuggestResponse>() {
            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onStart() {
                activity.showProgressDialog("正在获取数据");
            }

            @Override
            public void onSuccess(final HttpResponse2<GetJobClassSuggestResponse> response) {
                if (response.data != null) {
                    callback.onSuccess(response.data.jobPositionSuggest);
                }
            }
        });
        req.name = name;
        HttpExecutor.execute(req);
    }
}

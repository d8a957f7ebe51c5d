/*
 * Requests a pre-order for an item and reports the outcome through four LiveData fields. loading
 * is true from start to completion, bizParam carries a non-empty business parameter, emptyParam
 * flags a response without one, and nullResponse flags either a missing body or a failed request.
 * The body is checked in the callback's child-thread hook, so those results use postValue, while
 * the start, completion and failure callbacks use setValue.
 */
package com.mitera.hunter.component.pay.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HPayOrderPreRequest;
import com.mitera.hunter.net.response.HPayOrderPreResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class HunterPayBusinessViewModel extends BaseViewModel {
    private MediatorLiveData<Boolean> loading = new MediatorLiveData();
    private MediatorLiveData<String> bizParam = new MediatorLiveData();
    private MediatorLiveData<Boolean> emptyParam = new MediatorLiveData();
    private MediatorLiveData<Boolean> nullResponse = new MediatorLiveData();


    public HunterPayBusinessViewModel(Application application) {
        super(application);
    }

    public MediatorLiveData<Boolean> getLoading() {
        return loading;
    }

    public MediatorLiveData<String> getBizParam() {
        return bizParam;
    }

    public MediatorLiveData<Boolean> getEmptyParam() {
        return emptyParam;
    }

    public MediatorLiveData<Boolean> getNullResponse() {
        return nullResponse;
    }

    /**
     * itemId and source are always sent, while jobId and lid are set on the request only when they
     * are non-null and non-empty.
     */
    public void requestPreOrder(long itemId, String jobId, int source, String lid) {
        HPayOrderPreRequest request = new HPayOrderPreRequest(new ApiRequestCallback<HPayOrderPreResponse>() {
            @Override
            public void onStart() {
                loading.setValue(true);
            }

            @Override
            public void handleInChildThread(HttpResponse2<HPayOrderPreResponse> httpResponse2) {
                HPayOrderPreResponse payOrderResponse = httpResponse2.data;
                if (payOrderResponse != null) {
                    // A null and an empty bizParam both go to emptyParam, so bizParam is only ever
                    // posted a non-empty string.
                    if (!TextUtils.isEmpty(payOrderResponse.bizParam)) {
                        String bizParam = payOrderResponse.bizParam;
                        HunterPayBusinessViewModel.this.bizParam.postValue(bizParam);
                    } else {
                        emptyParam.postValue(true);
                    }
                } else {
                    // Observers get this same signal from onFailed, so a missing body and a failed
                    // request cannot be told apart through nullResponse.
                    nullResponse.postValue(true);
                }

            }

            // Does nothing: every result is already posted from handleInChildThread above.
            @Override
            public void onSuccess(HttpResponse2<HPayOrderPreResponse> httpResponse2) {

            }

            @Override
            public void onComplete() {
                loading.setValue(false);
            }

            @Override
            public void onFailed(HttpError httpError) {
                // The error goes to the base class helper first, then nullResponse is also set, so
                // observers of either see the failure.
                showError(httpError);
                nullResponse.setValue(true);
            }
        });
        request.itemId = itemId;
        request.from = source;

        if (!TextUtils.isEmpty(jobId))
            request.jobId = jobId;

        if (!TextUtils.isEmpty(lid))
            request.lid = lid;

        HttpExecutor.execute(request);
    }
}

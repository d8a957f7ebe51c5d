/*
 * Loads the collected card list one page at a time. loadCollectGeeks sends the requested page
 * number and, on success, posts hasMore and the card list to two separate LiveData fields.
 * Failures go to errorLiveData, and every completion clears messageLiveData. getCollectCount reads
 * its count from the job record service, not from this list.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.mitera.hunter.net.request.HCollectGeekListRequest;
import com.mitera.hunter.net.response.HCollectGeekListResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HMyCollectGeekViewModel extends BaseViewModel {

    /**
     * Holds only the latest page's cards; pages are not merged here.
     */
    public MutableLiveData<List<HunterGeekCardBean>> geekList = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>();


    public HMyCollectGeekViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Integer> getCollectCount() {
        return ServiceManager.getInstance().getJobRecordService().getJobRecordCount();
    }

    public void loadCollectGeeks(final int page) {
        HCollectGeekListRequest request = new HCollectGeekListRequest(new ApiRequestCallback<HCollectGeekListResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HCollectGeekListResponse> response) {

            }

            @Override
            public void onSuccess(HttpResponse2<HCollectGeekListResponse> httpResponse2) {
                HCollectGeekListResponse jobCollectListResponse = httpResponse2.data;
                // An empty body posts neither value, so an observer keeps its previous hasMore and
                // list.
                if (null == jobCollectListResponse) {
                    return;
                }
                hasMore.postValue(jobCollectListResponse.hasMore);
                geekList.postValue(jobCollectListResponse.geekCardList);
            }

            @Override
            public void onComplete() {
                messageLiveData.postValue("");
            }

            @Override
            public void onFailed(HttpError errorBean) {
                errorLiveData.postValue(errorBean);
            }
        });
        // The page value is passed through unchanged; the caller decides where numbering starts.
        request.page = page;
        HttpExecutor.execute(request);
    }

}

/*
 * Loads the proxy companies for a query name and publishes two lists from the same response.
 * proxies gets the companies and proxyNames gets the name entries. A null query is sent as an
 * empty string. A missing body or a failed call posts nothing, so both LiveData fields keep their
 * previous values.
 */
package com.mitera.hunter.component.proxycom.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.mitera.hunter.net.request.HGetProxyCompanyListRequest;
import com.mitera.hunter.net.response.HGetProxyCompanyListResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterProxyComSelectViewModel extends BaseViewModel {
    public MediatorLiveData<List<JobRecord.ProxyCompanyBean>> proxies=new MediatorLiveData<>();
    public MediatorLiveData<List<HunterLevelBean>> proxyNames=new MediatorLiveData<>();

    public HunterProxyComSelectViewModel(Application application) {
        super(application);
    }

    public void loadProxies(String queryName) {
        HGetProxyCompanyListRequest request=new HGetProxyCompanyListRequest(new ApiRequestCallback<HGetProxyCompanyListResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponse2<HGetProxyCompanyListResponse> httpResponse2) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HGetProxyCompanyListResponse> httpResponse2) {
                HGetProxyCompanyListResponse response=httpResponse2.data;
                // Both lists are posted from the same response, but each postValue is delivered
                // separately, so observers of one field may run before the other has updated.
                if(response!=null){
                    proxies.postValue(response.proxys);
                    proxyNames.postValue(response.proxyNames);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.queryName= TextUtils.isEmpty(queryName)?"":queryName;
        HttpExecutor.execute(request);
    }
}

/*
 * Saves an edited proxy company and publishes the server's version of it. saveProxyCom copies the
 * bean's fields into an update request. On start it shows a progress message through
 * messageLiveData, and on completion it resets that message. A successful response's proxyCom is
 * posted to proxyCom, and a failure goes to errorLiveData.
 */
package com.mitera.hunter.component.proxycom.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HProxyCompanyUpdateRequest;
import com.mitera.hunter.net.response.HProxyCompanyUpdateResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class HunterProxyComEditViewModel extends BaseViewModel {
    public MediatorLiveData<JobRecord.ProxyCompanyBean> proxyCom=new MediatorLiveData<>();

    public HunterProxyComEditViewModel(Application application) {
        super(application);
    }

    /**
     * This returns the same public field, so observers obtained either way see the same updates.
     */
    public MediatorLiveData<JobRecord.ProxyCompanyBean> getProxyCom() {
        return proxyCom;
    }

    public void saveProxyCom(JobRecord.ProxyCompanyBean comBean){
        HProxyCompanyUpdateRequest request=new HProxyCompanyUpdateRequest(new ApiRequestCallback<HProxyCompanyUpdateResponse>() {
            @Override
            public void onStart() {
                // setValue, unlike postValue, has to be called on the main thread.
                messageLiveData.setValue("正在保存数据");
            }

            @Override
            public void onSuccess(HttpResponse2<HProxyCompanyUpdateResponse> httpResponse2) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HProxyCompanyUpdateResponse> httpResponse2) {
                HProxyCompanyUpdateResponse response=httpResponse2.data;
                // When the body is non-null, its proxyCom is posted as received, even if it is
                // null. A null body posts nothing.
                if(response!=null){
                    proxyCom.postValue(response.proxyCom);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                errorLiveData.setValue(httpError);
            }

            @Override
            public void onComplete() {
                messageLiveData.setValue("");
            }
        });
        request.brandId=comBean.brandId;
        request.comId=comBean.comId;
        request.proxyComId=comBean.proxyComId;
        request.proxyComDesc=comBean.proxyComDesc;
        // The bean's name4GeekCode field is sent as the request's showNameCode.
        request.showNameCode=comBean.name4GeekCode;
        HttpExecutor.execute(request);
    }
}

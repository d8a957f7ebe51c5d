/*
 * Saves a description for a proxy company and reports whether the save worked. The caller first
 * stores the company and brand ids with setComIdAndBrandId. saveDescription then sends them with
 * the text and posts true or false to saveResult.
 */
package com.mitera.hunter.component.proxycom.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HProxyCompanyUpdateRequest;
import com.mitera.hunter.net.response.HProxyCompanyUpdateResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class HComIntroduceAddVIewModel extends BaseViewModel {
    public MutableLiveData<Boolean> saveResult=new MutableLiveData<>();
    /**
     * Both ids default to 0 until setComIdAndBrandId is called. Calling saveDescription first
     * sends zeros.
     */
    long comId,brandId;

    public HComIntroduceAddVIewModel(Application application) {
        super(application);
    }

    public void saveDescription(String desc) {
        HProxyCompanyUpdateRequest request=new HProxyCompanyUpdateRequest(new ApiRequestCallback<HProxyCompanyUpdateResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HProxyCompanyUpdateResponse> httpResponse2) {
                // A success with no body is reported as a failed save, the same as onFailed.
                if(httpResponse2.data==null){
                    saveResult.postValue(false);
                    return;
                }
                saveResult.postValue(true);
            }

            @Override
            public void onFailed(HttpError httpError) {
                saveResult.postValue(false);
            }

            @Override
            public void onComplete() {

            }
        });
        request.brandId=brandId;
        request.comId=comId;
        request.proxyComDesc=desc;
        HttpExecutor.execute(request);
    }

    public void setComIdAndBrandId(long comId,long brandId){
        this.comId=comId;
        this.brandId=brandId;
    }
}

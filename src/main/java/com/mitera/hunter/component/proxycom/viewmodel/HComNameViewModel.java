/*
 * Backs a company-name entry screen with two lookups. loadSuggestions sends the typed text and
 * publishes the matching companies in suggestions. loadBrandsByName fetches the brands for a
 * chosen name into brands. Each call builds its own request and callback, so calls do not share
 * state beyond the two LiveData fields. When calls overlap, the last response to arrive sets the
 * value.
 */
package com.mitera.hunter.component.proxycom.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterBrandItemBean;
import com.mitera.hunter.net.bean.HunterProxyComSuggestBean;
import com.mitera.hunter.net.request.HGetProxyComSuggestListRequest;
import com.mitera.hunter.net.request.HProxyCompanyBrandSelectRequest;
import com.mitera.hunter.net.response.HGetProxyComSuggestListResponse;
import com.mitera.hunter.net.response.HProxyCompanyBrandSelectResponse;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HComNameViewModel extends BaseViewModel {
    public  MutableLiveData<List<HunterProxyComSuggestBean>> suggestions=new MutableLiveData<>();
    public  MutableLiveData<List<HunterBrandItemBean>> brands=new MutableLiveData<>();

    public HComNameViewModel(Application application) {
        super(application);
    }

    public void loadSuggestions(String text) {
        HGetProxyComSuggestListRequest  suggestListRequest=new HGetProxyComSuggestListRequest(new ApiRequestCallback<HGetProxyComSuggestListResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HGetProxyComSuggestListResponse> httpResponse2) {
                HGetProxyComSuggestListResponse response=httpResponse2.data;
                // A null body posts nothing, so the previous suggestions stay shown. The companys
                // list is posted as received, and it can be null.
                if(response==null){return;}
                suggestions.postValue(response.companys);
            }

            @Override
            public void onSuccess(HttpResponse2<HGetProxyComSuggestListResponse> httpResponse2) {

            }

            @Override
            public void onFailed(HttpError httpError) {

            }

            @Override
            public void onComplete() {

            }
        });
        // When LText.empty reports the text as empty, an empty string is sent in its place, so the
        // request always carries a comName value.
        suggestListRequest.comName=LText.empty(text)?"":text;
        HttpExecutor.execute(suggestListRequest);
    }

    public void loadBrandsByName(String comName) {
        HProxyCompanyBrandSelectRequest  brandListRequest=new HProxyCompanyBrandSelectRequest(new ApiRequestCallback<HProxyCompanyBrandSelectResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HProxyCompanyBrandSelectResponse> httpResponse2) {
                HProxyCompanyBrandSelectResponse response=httpResponse2.data;
                // Unlike HComBrandViewModel.loadBrands, a missing or empty result posts null. This
                // lets observers clear a stale list rather than keep it.
                if(response==null||response.brands==null||response.brands.isEmpty()){
                    brands.postValue(null);
                    return;
                }
                // The brands are copied into a new ArrayList, so the posted list is a different
                // object from the one the response holds.
                List<HunterBrandItemBean>  data=new ArrayList<>();
                data.addAll(response.brands);
                brands.postValue(data);
            }

            @Override
            public void onSuccess(HttpResponse2<HProxyCompanyBrandSelectResponse> httpResponse2) {

            }

            @Override
            public void onFailed(HttpError httpError) {
                // A failure also posts null, so observers see the same state as for an empty
                // result.
                brands.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        brandListRequest.comName=comName;
        HttpExecutor.execute(brandListRequest);
    }
}

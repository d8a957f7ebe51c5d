/*
 * Holds the state of a brand-picking screen for a proxy company and runs two requests for it.
 * loadBrands fetches the brands for a company name, marks the one matching a preselected brand id,
 * and publishes the list in brands. The screen then adds and removes picked beans in
 * selectedBrands, which the two getters read back. checkCom sends a company, brand and proxy
 * company id and publishes only a true or false outcome in comCheckResult.
 */
package com.mitera.hunter.component.proxycom.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterBrandItemBean;
import com.mitera.hunter.net.request.HGetComCheckRequest;
import com.mitera.hunter.net.request.HProxyCompanyBrandSelectRequest;
import com.mitera.hunter.net.response.HGetComCheckResponse;
import com.mitera.hunter.net.response.HProxyCompanyBrandSelectResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bradelia.base.ApiRequestCallback;

public class HComBrandViewModel extends BaseViewModel {
    public  MutableLiveData<List<HunterBrandItemBean>> brands=new MutableLiveData<>();
    public  MutableLiveData<Boolean> comCheckResult=new MutableLiveData<>();
    /**
     * Duplicates are judged by the bean's equals and hashCode. The set is read only through its
     * first element, so with more than one bean in it, which one the getters return depends on
     * HashSet iteration order.
     */
    public Set<HunterBrandItemBean> selectedBrands=new HashSet<>();

    public HComBrandViewModel(Application application) {
        super(application);
    }

    public long getSelectedBrandId(){
        if(selectedBrands.isEmpty()){
            // 0 stands for no selection. loadBrands also treats any id of 0 or less as no
            // preselection.
            return 0;
        }
        return selectedBrands.iterator().next().brandId;
    }

    public String getSelectedBrandName(){
        if(selectedBrands.isEmpty()){
            return "";
        }
        return selectedBrands.iterator().next().name;
    }

    public void loadBrands(String comName,long brandId) {
        HProxyCompanyBrandSelectRequest request=new HProxyCompanyBrandSelectRequest(new ApiRequestCallback<HProxyCompanyBrandSelectResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HProxyCompanyBrandSelectResponse> httpResponse2) {
                HProxyCompanyBrandSelectResponse response=httpResponse2.data;
                // A null response, or a null or empty brand list, posts nothing, so observers keep
                // whatever brands held before.
                if(response==null){return;}
                List<HunterBrandItemBean> brandItemBeans=response.brands;
                if(brandItemBeans==null||brandItemBeans.isEmpty()){return;}
                if(brandId>0){
                    for (HunterBrandItemBean itemBean : brandItemBeans) {
                        if (itemBean.brandId==brandId){
                            itemBean.checked=true;
                            // Only the first bean with a matching id is marked. Marking it checked
                            // does not put it into selectedBrands; the screen has to add it.
                            break;
                        }
                    }
                }
                // postValue is used because LiveData allows it from any thread, unlike setValue.
                brands.postValue(brandItemBeans);
            }

            @Override
            public void onSuccess(HttpResponse2<HProxyCompanyBrandSelectResponse> httpResponse2) {

            }

            @Override
            public void onFailed(HttpError httpError) {
                // The toast is skipped when the failure carries no reason text.
                if(!TextUtils.isEmpty(httpError.getErrorReason())){
                    T.ss(httpError.getErrorReason());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        request.comName=comName;
        HttpExecutor.execute(request);
    }

    public void addSelectedBrand(HunterBrandItemBean itemBean){
        selectedBrands.add(itemBean);
    }

    public void removeSelectedBrand(HunterBrandItemBean itemBean){
        selectedBrands.remove(itemBean);
    }

    public void checkCom(long comId,long brandId,long proxyComId) {
        HGetComCheckRequest request=new HGetComCheckRequest(new ApiRequestCallback<HGetComCheckResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HGetComCheckResponse> httpResponse2) {
                // The check counts as passed only when the call succeeds with a non-null body. A
                // failure also posts false, so observers always get an outcome for each call.
                if(httpResponse2.data==null){
                    comCheckResult.postValue(false);
                    return;
                }
                comCheckResult.postValue(true);
            }

            @Override
            public void onFailed(HttpError httpError) {
                comCheckResult.postValue(false);
                T.ss(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.comId=comId;
        request.proxyComId=proxyComId;
        request.brandId=brandId;
        HttpExecutor.execute(request);
    }
}

/*
 * Loads the item mall over HTTP and splits the reply into four LiveData: items, invoice URL, sell
 * history and VIP info. The fields are private and reached only through the getters, which return
 * the mutable objects themselves. loadMallList shows a message through showMessage when the
 * request starts and removes it with clearMessage in onComplete. On failure it passes the error
 * reason to T.ss.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterItemMallBean;
import com.mitera.hunter.net.bean.HunterItemMallVipInfoBean;
import com.mitera.hunter.net.request.HGetMallListRequest;
import com.mitera.hunter.net.response.HGetItemMallResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HMyToolsMallViewModel extends BaseViewModel {

    private MutableLiveData<List<HunterItemMallBean>> itemsLiveData = new MutableLiveData<>();
    private MutableLiveData<String> invoiceUrlLiveData = new MutableLiveData<>();
    private MutableLiveData<List<String>> sellHistoryLiveData = new MutableLiveData<>();
    private MutableLiveData<HunterItemMallVipInfoBean> vipInfoLiveData = new MutableLiveData<>();

    public HMyToolsMallViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<HunterItemMallBean>> getItems() {
        return itemsLiveData;
    }

    public MutableLiveData<String> getInvoiceUrl() {
        return invoiceUrlLiveData;
    }

    public MutableLiveData<List<String>> getSellHistory() {
        return sellHistoryLiveData;
    }

    public MutableLiveData<HunterItemMallVipInfoBean> getVipInfo() {
        return vipInfoLiveData;
    }

    public void loadMallList() {
        HGetMallListRequest request = new HGetMallListRequest(new ApiRequestCallback<HGetItemMallResponse>() {
            @Override
            public void onStart() {
                // super.onStart runs first so the base callback's own start handling still happens
                // before the message is shown.
                super.onStart();

                showMessage("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<HGetItemMallResponse> response) {
                // The four values are set together from one body with setValue, so this hook must
                // run on the main thread. A null body leaves every LiveData at its previous value,
                // while a null field inside a non-null body is set as null.
                if (response.data != null) {
                    itemsLiveData.setValue(response.data.items);
                    invoiceUrlLiveData.setValue(response.data.invoiceUrl);
                    sellHistoryLiveData.setValue(response.data.sellHistory);
                    vipInfoLiveData.setValue(response.data.vipInfo);
                }
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        HttpExecutor.execute(request);
    }
}

/*
 * Loads the user's order list over HTTP and exposes the result through two LiveData fields that
 * screens observe. loadOrders builds the request with a callback and hands it to HttpExecutor. The
 * callback's worker-thread hook unpacks the response and posts the values, while its success,
 * failure and completion hooks do nothing.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.privilege.HunterOrderItemBean;
import com.mitera.hunter.net.request.HGetOrderListRequest;
import com.mitera.hunter.net.response.HGetOrderListResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HMyOrderViewModel extends BaseViewModel {

    /**
     * Posted only when the response carries a non-null order list; otherwise it keeps its previous
     * value.
     */
    public MutableLiveData<List<HunterOrderItemBean>> ordersLiveData = new MutableLiveData<>();
    /**
     * Receives the wallet flag from every non-null response, even one whose order list is null.
     */
    public MutableLiveData<Boolean> walletLiveData = new MutableLiveData<>();

    public HMyOrderViewModel(Application application) {
        super(application);
    }

    public void loadOrders() {
        HGetOrderListRequest request = new HGetOrderListRequest(new ApiRequestCallback<HGetOrderListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HGetOrderListResponse> response) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HGetOrderListResponse> response) {
                HGetOrderListResponse result = response.data;
                if (result == null) {
                    return;
                }
                walletLiveData.postValue(result.wallet);
                if (result.orders == null) {
                    return;
                }
                ordersLiveData.postValue(result.orders);
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        HttpExecutor.execute(request);
    }
}

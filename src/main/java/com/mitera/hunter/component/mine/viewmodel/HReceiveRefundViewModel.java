/*
 * Loads wallet details and a paged list of wallet records, and exposes both through LiveData.
 * loadWallet posts the whole response to walletInfo. loadRecords appends each fetched page to the
 * records already held, posts the merged list with the server's hasMore flag, and then stores the
 * page number in currentPage.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.mine.bean.HWalletRecordBean;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HWalletRecordRequest;
import com.mitera.hunter.net.request.HWalletRequest;
import com.mitera.hunter.net.response.HWalletRecordResponse;
import com.mitera.hunter.net.response.HWalletResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HReceiveRefundViewModel extends BaseViewModel {
    /**
     * Updated only after a page is handled with a non-null body, so a failed or empty reply leaves
     * it at the last loaded page.
     */
    public int currentPage = 0;
    public MutableLiveData<List<HWalletRecordBean>> records = new MutableLiveData<>();
    public MutableLiveData<HWalletResponse> walletInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>();

    public HReceiveRefundViewModel(Application application) {
        super(application);
    }

    public void loadWallet() {
        HWalletRequest request = new HWalletRequest(new ApiRequestCallback<HWalletResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HWalletResponse> response) {
            }

            @Override
            public void handleInChildThread(HttpResponse2<HWalletResponse> response) {
                // A null data body, like a failure (onFailed is empty), leaves walletInfo
                // unchanged.
                HWalletResponse result = response.data;
                if (result == null) {
                    return;
                }
                walletInfo.postValue(result);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError result) {
            }
        });
        HttpExecutor.execute(request);
    }

    /**
     * Requests the given page with 12 records per page and appends the result. Nothing here clears
     * records, so loading the first page again adds to the old list instead of replacing it.
     */
    public void loadRecords(final int page) {
        HWalletRecordRequest request = new HWalletRecordRequest(new ApiRequestCallback<HWalletRecordResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HWalletRecordResponse> response) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HWalletRecordResponse> response) {
                HWalletRecordResponse result = response.data;
                if (result == null) {
                    return;
                }
                // A fresh list is built from the current value plus the new page, so observers get
                // a new instance. For example, 12 held records and a 12-record page post a list of
                // 24.
                List<HWalletRecordBean> list = new ArrayList<>();
                List<HWalletRecordBean> current = records.getValue();
                if (current != null) {
                    list.addAll(current);
                }
                if (result.beanList != null) {
                    list.addAll(result.beanList);
                }
                records.postValue(list);
                hasMore.postValue(result.hasMore);
                currentPage = page;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError result) {
                // A failure reports hasMore as true, so more pages stay marked as available while
                // currentPage stays where it was.
                hasMore.postValue(true);
            }
        });
        request.page = page;
        request.pageSize = 12;
        HttpExecutor.execute(request);
    }
}

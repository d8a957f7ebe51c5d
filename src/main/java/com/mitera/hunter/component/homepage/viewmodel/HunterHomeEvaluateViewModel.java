/*
 * Loads pages of evaluations for the hunter home page and exposes them through two LiveData
 * fields. loadEvaluates picks one of two list requests depending on whether the logged-in user is
 * a hunter. addEvaluates wraps each successful, non-empty response into rows and appends them to
 * the shared evaluateItems list. That list is then posted to evaluateList and true to
 * evaluateSuccess, while an empty page or a failed request sets only false.
 */
package com.mitera.hunter.component.homepage.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeEvaluatePageBaseBean;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.hunter.HunterEvaluateBean;
import com.mitera.hunter.net.request.HunterHomeEvaluateListRequest;
import com.mitera.hunter.net.request.HunterHomeGeekEvaluateListRequest;
import com.mitera.hunter.net.response.HunterEvaluateResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterHomeEvaluateViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> evaluateSuccess = new MutableLiveData<>();
    private MutableLiveData<List<HunterHomeEvaluatePageBaseBean>> evaluateList = new MutableLiveData<>();
    /**
     * Accumulates rows across every page loaded and is never cleared in this class: loading page 1
     * and then page 2 yields one list holding both pages, and the same instance is posted each
     * time.
     */
    List<HunterHomeEvaluatePageBaseBean> evaluateItems = new ArrayList<>();

    public HunterHomeEvaluateViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getEvaluateSuccess() {
        return evaluateSuccess;
    }

    public MutableLiveData<List<HunterHomeEvaluatePageBaseBean>> getEvaluateList() {
        return evaluateList;
    }

    /**
     * Hunters get HunterHomeEvaluateListRequest with only the page set, so hunterId is ignored on
     * that path; other users get the geek request with both page and hunterId.
     */
    public void loadEvaluates(long hunterId, int page) {
        if (UserManager.isHunter()) {
            HunterHomeEvaluateListRequest request = new HunterHomeEvaluateListRequest(new ApiRequestCallback<HunterEvaluateResponse>() {
                @Override
                public void onSuccess(HttpResponse2<HunterEvaluateResponse> response) {
                    if (response.data != null && !LList.isEmpty(response.data.list)) {
                        addEvaluates(response.data);
                        // The same list object is passed to setValue every time, and LiveData
                        // still notifies observers on each call, so they see the grown list.
                        evaluateList.setValue(evaluateItems);
                        evaluateSuccess.setValue(true);
                    } else {
                        // A null body or an empty list sets false without touching evaluateList,
                        // so observers keep the rows they already have.
                        evaluateSuccess.setValue(false);
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailed(HttpError error) {
                    evaluateSuccess.setValue(false);
                }
            });

            request.page = page;
            HttpExecutor.execute(request);
        } else {
            HunterHomeGeekEvaluateListRequest request = new HunterHomeGeekEvaluateListRequest(new ApiRequestCallback<HunterEvaluateResponse>() {
                @Override
                public void onSuccess(HttpResponse2<HunterEvaluateResponse> response) {
                    if (response.data != null && !LList.isEmpty(response.data.list)) {
                        addEvaluates(response.data);
                        evaluateList.setValue(evaluateItems);
                        evaluateSuccess.setValue(true);
                    } else {
                        evaluateSuccess.setValue(false);
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailed(HttpError error) {
                    evaluateSuccess.setValue(false);
                }
            });
            request.page = page;
            request.hunterId = hunterId;
            HttpExecutor.execute(request);
        }


    }

    /**
     * Each bean becomes a row constructed with 3 and is appended in server order; the null and
     * empty checks repeat the caller's, so a null response adds nothing.
     */
    private void addEvaluates(HunterEvaluateResponse response) {
        if (response != null && !LList.isEmpty(response.list)) {
            for (HunterEvaluateBean item : response.list) {
                HunterHomeEvaluatePageBaseBean tag = new HunterHomeEvaluatePageBaseBean(3);
                tag.evaluateBean = item;
                evaluateItems.add(tag);
            }
        }
    }
}

/*
 * Drives the welfare endpoints for one screen. loadWelfare fetches a brand's full and chosen
 * welfare lists and hands them to the WelfareView. saveWelfare wraps the changed beans as request
 * beans, serialises them to one JSON string and posts it. Both success handlers do nothing once
 * the activity is null or finishing, while failures are always shown as a toast through T.ss. The
 * two calls share only the activity and the view.
 */
package com.mitera.bradelia.module.company.presenter;

import android.app.Activity;

import com.google.gson.GsonBuilder;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.module.company.WelfareView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossGetBrandWelfareRequest;
import net.bradelia.api.BossGetBrandWelfareResponse;
import net.bradelia.api.BossUpdateBrandWelfareRequest;
import net.bradelia.api.BossUpdateBrandWelfareResponse;
import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.api.bean.BrandWelfareRequestBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a brand's welfare items and sends the pending changes of the welfare screen.
 */
public class WelfarePresenter {
    private final Activity activity;
    private final WelfareView view;

    public WelfarePresenter(Activity activity, WelfareView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * True when there is no activity or it is finishing. The success handlers return early in that
     * case, so the view is not updated after the screen goes away.
     */
    private boolean isGone() {
        return activity == null || activity.isFinishing();
    }

    public void loadWelfare(long brandId) {
        BossGetBrandWelfareRequest request = new BossGetBrandWelfareRequest(new ApiRequestCallback<BossGetBrandWelfareResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossGetBrandWelfareResponse> response) {
                if (isGone() || response.data == null) {
                    return;
                }
                // Absent lists are replaced with empty ones, so onDataLoaded always receives two
                // non-null lists.
                if (response.data.welfareList == null) {
                    response.data.welfareList = new ArrayList<>();
                }
                if (response.data.choiceWelfareList == null) {
                    response.data.choiceWelfareList = new ArrayList<>();
                }
                view.onDataLoaded(response.data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // The failure toast does not check isGone, so it can appear while the activity is
                // finishing.
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = brandId;
        HttpExecutor.execute(request);
    }

    /**
     * Sends the changed items (each with its optType) as a JSON list; type comes back to the
     * screen in showMessage.
     */
    public void saveWelfare(long brandId, List<BrandWelfareBean> changes, final int type) {
        List<BrandWelfareRequestBean> beans = new ArrayList<>();
        // Each change becomes one request bean, in the same order. A null changes list would throw
        // here, before any request is built.
        for (BrandWelfareBean bean : changes) {
            beans.add(new BrandWelfareRequestBean(bean));
        }
        BossUpdateBrandWelfareRequest request = new BossUpdateBrandWelfareRequest(new ApiRequestCallback<BossUpdateBrandWelfareResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossUpdateBrandWelfareResponse> response) {
                if (isGone()) {
                    return;
                }
                // The fixed success toast comes first. The view then gets a null message and the
                // type passed to saveWelfare, unchanged.
                T.ss("操作成功");
                view.showMessage(null, type);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = brandId;
        // This Gson skips fields without @Expose, so only the marked fields of each request bean
        // reach the JSON. An empty changes list is sent as "[]".
        request.brandWelfareList = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(beans);
        HttpExecutor.execute(request);
    }
}

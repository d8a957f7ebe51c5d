/*
 * Sends company and brand name suggestion requests through HttpExecutor and hands the results to
 * callbacks supplied by the caller. Each public method builds a request around an
 * ApiRequestCallback, fills in the request fields and then executes it, and the results arrive
 * later in that callback. Company results are converted from server beans into CompanyMatchBean
 * objects that carry highlight ranges, while brand results are passed through unchanged. No state
 * is kept between calls.
 */
package com.mitera.bradelia.module.common.suggest;

import com.mitera.bradelia.module.commend.entity.AutoCompleteBean;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandSuggestRequest;
import net.bradelia.api.GetBrandSuggestResponse;
import net.bradelia.api.GetCompanySuggestRequest;
import net.bradelia.api.GetCompanySuggestResponse;
import net.bradelia.api.bean.ServerBrandSuggestBean;
import net.bradelia.api.bean.ServerCompanySuggestBean;
import net.bradelia.api.bean.SuggestHighlightItemBean;
import net.bradelia.base.ApiRequestCallback;

public class SuggestApi {
    public interface BrandSuggestCallback {
        void onSuccess(List<ServerBrandSuggestBean> list);

        void onFailed(HttpError error);
    }

    /**
     * This callback has no failure method, so in searchCompany neither a failed request nor a
     * success without response data reaches the caller.
     */
    public interface CompanySuggestCallback {
        void onSuccess(List<CompanyMatchBean> companyList);
    }

    public void searchCompany(String companyName, final CompanySuggestCallback callback) {
        GetCompanySuggestRequest request = new GetCompanySuggestRequest(new ApiRequestCallback<GetCompanySuggestResponse>() {
            @Override
            public void onFailed(HttpError httpError) {
            }

            @Override
            public void onSuccess(HttpResponse2<GetCompanySuggestResponse> httpResponse) {
                GetCompanySuggestResponse response = httpResponse.data;
                // With null data the callback is not called at all; with a null or empty
                // companyList it is called with an empty list.
                if (response != null) {
                    List<ServerCompanySuggestBean> serverCompanySuggestBeans = response.companyList;
                    List<CompanyMatchBean> companyMatchBeans = new ArrayList<>();
                    if (serverCompanySuggestBeans != null && serverCompanySuggestBeans.size()> 0) {
                        for (ServerCompanySuggestBean suggestBean : serverCompanySuggestBeans) {
                            CompanyMatchBean bean = new CompanyMatchBean();
                            bean.companyId = suggestBean.comId;
                            bean.companyName = suggestBean.name;
                            // The highlight item is optional: when it is absent, the bean's
                            // autoCompleteBean stays unset, and when its highlightList is null,
                            // indexList stays unset.
                            SuggestHighlightItemBean suggestHighlightItemBean = suggestBean.highlightItem;
                            if (suggestHighlightItemBean != null) {
                                AutoCompleteBean autoCompleteBean = new AutoCompleteBean();
                                autoCompleteBean.textTitle = suggestHighlightItemBean.name;
                                autoCompleteBean.compantId = suggestHighlightItemBean.code;
                                if (suggestHighlightItemBean.highlightList != null) {
                                    List<SuggestHighlightItemBean.HighlightItem> highlightItems = suggestHighlightItemBean.highlightList;
                                    List<AutoCompleteIndexBean> indexBeans = new ArrayList<>();
                                    // Each server range is copied one to one and in order, so an
                                    // item with startIndex 0 and endIndex 3 becomes an
                                    // AutoCompleteIndexBean with startIdx 0 and endIdx 3; the
                                    // indices are not checked against the length of the name.
                                    for (SuggestHighlightItemBean.HighlightItem highlightItem : highlightItems) {
                                        AutoCompleteIndexBean indexBean = new AutoCompleteIndexBean();
                                        indexBean.startIdx = highlightItem.startIndex;
                                        indexBean.endIdx = highlightItem.endIndex;
                                        indexBeans.add(indexBean);
                                    }
                                    autoCompleteBean.indexList = indexBeans;
                                }
                                bean.autoCompleteBean = autoCompleteBean;
                            }
                            companyMatchBeans.add(bean);
                        }
                    }
                    callback.onSuccess(companyMatchBeans);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        // The name is set after the request and its callback are built but before execute, so it
        // is included when the request runs.
        request.name = companyName;
        HttpExecutor.execute(request);
    }

    public void searchBrand(String industryType, String brandName, final BrandSuggestCallback callback) {
        GetBrandSuggestRequest request = new GetBrandSuggestRequest(new ApiRequestCallback<GetBrandSuggestResponse>() {

            // Unlike searchCompany, this method forwards failures to the caller.
            @Override
            public void onFailed(HttpError httpError) {
                callback.onFailed(httpError);
            }

            @Override
            public void onSuccess(HttpResponse2<GetBrandSuggestResponse> httpResponse) {
                GetBrandSuggestResponse response = httpResponse.data;
                // brandList is handed over as received, so the callback may get null or an empty
                // list; null response data calls neither callback method.
                if (response != null) {
                    List<ServerBrandSuggestBean> brandSuggestList = response.brandList;
                    callback.onSuccess(brandSuggestList);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        // Both the industry and the name are set on the request before it is executed.
        request.industry = industryType;
        request.name = brandName;
        HttpExecutor.execute(request);
    }
}

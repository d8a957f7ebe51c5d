/*
 * Shows brand search results for the geek search screen. getRequestParams turns the city and
 * filter choices into a JSON request. Each page the base fragment passes to onSearchResult is
 * merged into resultList, and the adapter is given that same list. Page 1 starts a fresh list,
 * which may begin with an aggregation row and may hold a related-term row. Taps open company
 * details, and term taps start a new brand search through the host activity.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.commend.adapter.GeekSearchResultByBrandAdapter;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.SearchBrandBean;
import com.mitera.bradelia.module.commend.entity.SearchPrimaryBean;
import com.mitera.bradelia.module.commend.entity.SearchTermBean;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 公司搜索Fragment
 */

public class SearchBrandFragment extends SearchBaseFragment implements GeekSearchResultByBrandAdapter.OnTermClickListener {

    private GeekSearchResultByBrandAdapter resultAdapter;
    /**
     * Holds mixed row types: the aggregation bean, SearchBrandBean rows and a SearchTermBean. It
     * is cleared in place so the adapter keeps the same list.
     */
    private List<Object> resultList = new ArrayList<>();

    public static SearchBrandFragment newInstance(Bundle bundle) {
        SearchBrandFragment searchCompanyFragment = new SearchBrandFragment();
        searchCompanyFragment.setArguments(bundle);
        return searchCompanyFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_geek_search_by_brand;
    }

    @Override
    protected void onInitView(View view) {

    }

    @Override
    protected void onSetupListeners() {

    }

    @Override
    protected String getRequestParams() {
        // City code goes in first, then each filter whose key and computed value are both
        // non-empty. A later filter with the same key overwrites an earlier one. The map is merged
        // by the inherited buildParams and sent as a JSON object string.
        Map<String, String> optionMap = new ArrayMap<>();
        if (cityBean != null) {
            optionMap.put("city", String.valueOf(cityBean.code));
        }
        if (!LList.isEmpty(filterBeans)) {
            for (FilterBean filterBean : filterBeans) {
                String key = filterBean.paramName;
                String value = StringUtils2.getParamValue(filterBean);
                if (LText.empty(key) || LText.empty(value)) continue;
                optionMap.put(key, value);
            }
        }
        Map<String, String> params = buildParams(optionMap);
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    @Override
    protected void onSearchResult(SearchPrimaryBean primaryBean) {
        if (primaryBean == null) {
            // A null result turns off auto-loading so paging stops, and the rows already shown
            // stay.
            listView.setOnAutoLoadingListener(null);
            return;
        }
        boolean hasMore = primaryBean.hasMore;
        // Page 1 means a new search: scroll to the top and rebuild. The aggregation row is kept
        // only when it lists related brands.
        if (pageIndex == 1) {
            listView.getRefreshableView().smoothScrollToPosition(0);
            resultList.clear();
            if (primaryBean.aggregationBean != null
                    && !LList.isEmpty(primaryBean.aggregationBean.relatedBrands)) {
                resultList.add(primaryBean.aggregationBean);
            }
        }
        if (!LList.isEmpty(primaryBean.brandList)) {
            resultList.addAll(primaryBean.brandList);
            if (pageIndex == 1) {
                // The term row is placed only on page 1 and only after brands were added, so its
                // index counts the aggregation row and the brands.
                addRelatedSearchTerm(primaryBean);
            }
        }

        // The first result creates the adapter and registers exposure tracking once. Later results
        // reuse it with the same list.
        if (resultAdapter == null) {
            resultAdapter = new GeekSearchResultByBrandAdapter(activity, resultList, this);
            listView.setAdapter(resultAdapter);
            try {
                ArrayMap<String, String> pb = new ArrayMap<>(1);
                ExposureTracker.getInstance().register(listView.getRefreshableView(), pb);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        } else {
            resultAdapter.setItems(resultList);
            resultAdapter.notifyDataSetChanged();
        }
        resultAdapter.setKeyword(primaryBean.searchLid);
        // The fragment stays the auto-load listener only while the server reports more pages.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        emptyView.setVisibility(LList.isEmpty(resultList) ? View.VISIBLE : View.GONE);
    }

    private void addRelatedSearchTerm(SearchPrimaryBean primaryBean) {
        SearchTermBean termBean = primaryBean.searchTerm;
        if (termBean == null) return;
        List<String> wordList = termBean.wordList;
        if (wordList == null) return;
        int size = wordList.size();
        if (size == 0) return;
        // At most six words are kept on the bean shown in the list.
        if (size > 6) termBean.wordList = wordList.subList(0, 6);
        // A negative index falls back to 11. With 5 rows and pos 11 the term is appended and
        // inMiddle is false. With 11 rows it is inserted at index 11 and inMiddle is true. With 20
        // rows it lands at index 11, mid-list.
        int pos = primaryBean.wordListIndex < 0 ? 11 : primaryBean.wordListIndex;
        termBean.inMiddle = true;
        if (resultList.size() == 0) {
            termBean.inMiddle = false;
        } else if (resultList.size() < pos) {
            resultList.add(termBean);
            termBean.inMiddle = false;
        } else {
            resultList.add(pos, termBean);
            termBean.inMiddle = true;
        }
        reportRelatedSearchWords(wordList, termBean.lid);
    }

    /**
     * Joins the words as {a,b,c} without quoting and sends them with the term's lid as a
     * related-search-word event.
     */
    private void reportRelatedSearchWords(List<String> wordList, String lid) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        int size = wordList.size();
        for (int i = 0; i < size; i++) {
            builder.append(wordList.get(i));
            if (i < size - 1) {
                builder.append(",");
            }
        }
        builder.append("}");
        EventTracker.obtain().action("related-search-word")
                .param("", builder.toString())
                .param("", lid).send();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchBrandBean item = (SearchBrandBean) parent.getItemAtPosition(position);
        if (item == null) return;
        // Opens company details with the brand's lid and id, marked with source 4.
        Intent intent = new Intent(activity, CompanyDetailActivity.class);
        intent.putExtra(ConfigKeys.dataString, item.lid);
        intent.putExtra("key_sf", "4");
        intent.putExtra(ConfigKeys.dataLong, item.brandId);
        intent.putExtra(ConfigKeys.dataFrom, 4);
        ActivityNavigator.startActivity(activity, intent);
    }

    @Override
    public void resetData() {
        // Clears the rows but keeps the adapter, so a later page 1 refills the same adapter.
        super.resetData();
        resultList.clear();
        if (resultAdapter != null) {
            resultAdapter.setItems(resultList);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTermClick(String text, String lid) {
        // Only a GeekSearchActivity host can rerun the search, and the click event is sent only in
        // that case.
        if (activity instanceof GeekSearchActivity) {
            ((GeekSearchActivity) activity).searchBrand(text);
            EventTracker.obtain().action("related-search-click")
                    .param("", text)
                    .param("", lid).send();
        }
    }
}

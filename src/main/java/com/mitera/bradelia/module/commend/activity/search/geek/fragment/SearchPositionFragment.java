/*
 * Shows position search results, mixing boss, brand, aggregation, position and related-term rows
 * in itemList. Alongside it, paramList keeps one ParamBean per loaded position for the job pager.
 * Each result from the base fragment rebuilds or extends itemList and wraps it in a new
 * SearchItemListModel for SearchResultAdapter. After reloadData, the next visibility change either
 * hands paramList to CommendPresenter.saveJobList or clears the saved security id. Taps open
 * company details or the job pager.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.CommendPresenter;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.commend.adapter.SearchResultAdapter;
import com.mitera.bradelia.module.commend.model.SearchItem;
import com.mitera.bradelia.module.commend.model.SearchItemListModel;
import com.mitera.bradelia.module.commend.model.SearchPositionListener;
import com.mitera.bradelia.module.commend.model.SearchPositionPresenter;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.entity.SearchBossBean;
import com.mitera.bradelia.module.commend.entity.SearchBrandBean;
import com.mitera.bradelia.module.commend.entity.SearchPositionBean;
import com.mitera.bradelia.module.commend.entity.SearchPrimaryBean;
import com.mitera.bradelia.module.commend.entity.SearchTermBean;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.position.BossJobPagerActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerParamBean;

import org.json.JSONObject;

/**
 * 职位搜索Fragment
 */
public class SearchPositionFragment extends SearchBaseFragment implements SearchPositionListener {

    private SearchPositionPresenter presenter;
    private SearchResultAdapter resultAdapter;
    /**
     * Final and cleared in place, so every model built from it shares this one list.
     */
    private final List<SearchItem> itemList = new ArrayList<>();
    /**
     * Filled in server order across pages, skipping null positions. It is passed to the pager and
     * to saveJobList.
     */
    private List<ParamBean> paramList = new ArrayList<>();
    /**
     * Built from the first position of the most recent page that had any positions.
     */
    private ParamBean firstParamBean;
    /**
     * hasMore mirrors the latest page. refreshPending is set by reloadData and cleared only after
     * a successful saveJobList.
     */
    private boolean hasMore, refreshPending;

    public static SearchPositionFragment newInstance(Bundle bundle) {
        SearchPositionFragment searchPositionFragment = new SearchPositionFragment();
        searchPositionFragment.setArguments(bundle);
        return searchPositionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach so it exists before the first result builds the adapter it is passed
        // to.
        presenter = new com.mitera.bradelia.module.commend.presenter.SearchPositionPresenterImpl(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_geek_search_by_position;
    }

    @Override
    protected void onInitView(View rootView) {

    }


    @Override
    protected String getRequestParams() {
        // The city code comes first. A filter is added only when its key and value are both
        // non-empty, and a repeated key keeps the last value. The map is merged by buildParams and
        // serialised to JSON.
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
        // A null result stops auto-loading and leaves the current rows.
        if (primaryBean == null) {
            listView.setOnAutoLoadingListener(null);
            return;
        }

        hasMore = primaryBean.hasMore;

        // A new search resets both lists. The aggregation row takes the search lid and is kept
        // only when it has related brands.
        if (pageIndex == 1) {
            listView.getRefreshableView().smoothScrollToPosition(0);
            itemList.clear();
            paramList.clear();
            if (primaryBean.aggregationBean != null
                    && !LList.isEmpty(primaryBean.aggregationBean.relatedBrands)) {
                primaryBean.aggregationBean.mLid = primaryBean.searchLid;
                itemList.add(primaryBean.aggregationBean);
            }
        }

        List<SearchPositionBean> positionList = primaryBean.positionList;
        if (!LList.isEmpty(positionList)) {
            SearchPositionBean positionBean = positionList.get(0);
            // Each page with positions replaces this, not only page 1.
            if (positionBean != null) firstParamBean = toParamBean(positionBean);
            itemList.addAll(positionList);

            // Order matters: the term index is computed before brands and bosses go in at index 0.
            // Take aggregation A, positions P1..P12, brand B, boss C and pos 11. The term T lands
            // at index 11, after P10. Inserting B and C then gives [C, B, A, P1…] and pushes T to
            // index 13.
            if (pageIndex == 1) {
                addRelatedSearchTerm(primaryBean);
                List<SearchBrandBean> brandList = primaryBean.brandList;
                if (!LList.isEmpty(brandList)) itemList.addAll(0, brandList);
                List<SearchBossBean> bossList = primaryBean.bossList;
                if (!LList.isEmpty(bossList)) itemList.addAll(0, bossList);
            }

            for (SearchPositionBean positionItem : positionList) {
                // Null positions still sit in itemList but get no ParamBean, so pager entries are
                // not aligned with item positions.
                if (positionItem == null) continue;
                ParamBean bean = toParamBean(positionItem);
                paramList.add(bean);
            }
        }

        // A fresh model is built for every result with the current keyword.
        SearchItemListModel model = new SearchItemListModel(itemList, searchKeyword);
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(presenter, model, this);
            listView.setAdapter(resultAdapter.getAdapter());
            try {
                ArrayMap<String, String> pb = new ArrayMap<>(1);
                ExposureTracker.getInstance().register(listView.getRefreshableView(), pb);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        } else {
            resultAdapter.setData(model);
        }
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        // The empty view appears only when no row of any type is present.
        emptyView.setVisibility(LList.isEmpty(itemList) ? View.VISIBLE : View.GONE);
    }

    private void addRelatedSearchTerm(SearchPrimaryBean primaryBean) {
        SearchTermBean termBean = primaryBean.searchTerm;
        if (termBean == null) return;
        List<String> wordList = termBean.wordList;
        if (wordList == null) return;
        int size = wordList.size();
        if (size == 0) return;
        if (size > 6) termBean.wordList = wordList.subList(0, 6);
        // A negative index falls back to 11. A list shorter than pos gets the term appended with
        // inMiddle false. Otherwise it is inserted at pos with inMiddle true, even when pos equals
        // the size.
        int pos = primaryBean.wordListIndex < 0 ? 11 : primaryBean.wordListIndex;
        termBean.inMiddle = true;
        if (itemList.size() == 0) {
            termBean.inMiddle = false;
        } else if (itemList.size() < pos) {
            itemList.add(termBean);
            termBean.inMiddle = false;
        } else {
            itemList.add(pos, termBean);
            termBean.inMiddle = true;
        }

        reportRelatedSearchWords(wordList, termBean.lid);
    }

    /**
     * Joins the words as {a,b,c} without quoting and sends them with the term's lid.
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

    /**
     * Copies the fields the job pager and saved job list need, always tagging the source as 4.
     */
    private ParamBean toParamBean(SearchPositionBean positionBean) {
        ParamBean paramBean = new ParamBean();
        paramBean.userId = positionBean.userId;
        paramBean.jobId = positionBean.jobId;
        paramBean.securityId = positionBean.securityId;
        paramBean.lid = positionBean.lid;
        paramBean.from = 4;
        paramBean.jobName = positionBean.positionName;
        paramBean.degreeName = positionBean.degreeName;
        paramBean.experienceName = positionBean.workYear;
        paramBean.salaryDesc = positionBean.salaryDesc;
        paramBean.city = positionBean.locationName;
        paramBean.businessDistrict = positionBean.areaBusinessName;
        return paramBean;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // On show, the latest first position is offered for saving. On hide, the saved security id
        // is cleared.
        if (visible) {
            requestPositions(true, firstParamBean);
        } else {
            requestPositions(false, null);
        }
    }

    public void reloadData() {
        // The flag must be set before requestData so the next visibility change may save the
        // refreshed list.
        refreshPending = true;
        requestData();
    }

    private void requestPositions(boolean isVisible, ParamBean paramBean) {
        // Does nothing unless reloadData ran since the last save. On hide or with no position yet,
        // it clears the security id but keeps the flag, so a later show with data still saves.
        if (!refreshPending) return;
        CommendPresenter commendPresenter = new CommendPresenter(activity);
        if (!isVisible) {
            commendPresenter.saveSecurityId("");
            return;
        }
        if (paramBean == null) {
            commendPresenter.saveSecurityId("");
            return;
        }
        // Saves the whole paramList with the first position's security id as the current one, then
        // clears the flag so later visibility changes do nothing.
        commendPresenter.saveJobList(paramList, paramBean.securityId, paramBean.from, hasMore);
        refreshPending = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows the adapter marks as not clickable are ignored before casting.
        if (!resultAdapter.isClickable(position)) return;
        SearchItem item = (SearchItem) parent.getItemAtPosition(position);
        if (item instanceof SearchBrandBean) {
            SearchBrandBean brandBean = (SearchBrandBean) item;
            Intent intent = new Intent(activity, CompanyDetailActivity.class);
            // Brand taps start company details in a new task with dataInt2 set to 1.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ConfigKeys.dataLong, brandBean.brandId);
            intent.putExtra(ConfigKeys.dataString, brandBean.lid);
            intent.putExtra("key_sf", "4");
            intent.putExtra(ConfigKeys.dataInt2, 1);
            ActivityNavigator.startActivity(activity, intent);
        } else if (item instanceof SearchPositionBean) {
            SearchPositionBean positionBean = (SearchPositionBean) item;
            ServerParamBean serverParamBean = new ServerParamBean();
            serverParamBean.jobId = positionBean.jobId;
            serverParamBean.securityId = positionBean.securityId;
            serverParamBean.userId = positionBean.userId;
            serverParamBean.from = 4;
            serverParamBean.hasMoreData = hasMore;
            // Position taps open the pager over all loaded positions with request code 101.
            // hasMore tells the pager whether more can be fetched.
            BossJobPagerActivity.startForResult(activity, paramList, serverParamBean, 101);
        }
    }

    @Override
    public void resetData() {
        // Both lists are cleared, but firstParamBean, hasMore and refreshPending keep their
        // values.
        super.resetData();
        itemList.clear();
        paramList.clear();
        if (resultAdapter != null) {
            resultAdapter.setData(new SearchItemListModel(itemList, searchKeyword));
        }
    }

    @Override
    public void onRelatedWordClick(String text, String lid) {
        // Only a GeekSearchActivity host can run the new search. Otherwise the click is only
        // logged as an error.
        if (activity instanceof GeekSearchActivity) {
            ((GeekSearchActivity) activity).searchPosition(text);
            EventTracker.obtain().action("related-search-click")
                    .param("", text)
                    .param("", lid).send();
        } else {
            L.e(SearchPositionFragment.class.getSimpleName()
                    , "依附的Activity不是GeekSearchActivity，无法执行搜索操作");
        }
    }

    @Override
    public void onParentTabChanged(int index) {
        // Tab switches are forwarded only when the parent is a GeekSearchResultFragment.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GeekSearchResultFragment) {
            ((GeekSearchResultFragment) parentFragment).switchTab(index);
        }
    }
}

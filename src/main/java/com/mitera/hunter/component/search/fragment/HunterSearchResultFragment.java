/*
 * Shows a paged list of candidate cards from an advanced search, with a position tab and a filter
 * tab to narrow it. readArguments builds an AdvanceFilterBuilder from the fragment arguments, and
 * every list request sends that builder's toJsonParams output, so the builder must exist before
 * either loader runs. loadFirstPage replaces geekCards and saves the query to history.
 * loadNextPage appends to geekCards and steps the page counter back when it fails. Both loaders
 * end in updateList, which creates or refreshes the adapter and the no-result hint, while results
 * from the position picker and the filter screen come back through onActivityResult, which edits
 * the shared HunterAdvanceBean and relabels the tabs.
 */
package com.mitera.hunter.component.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.JobCommendHelper;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.hunter.R;
import com.mitera.hunter.common.SpanUtils;
import com.mitera.hunter.common.sub.HunterThreeLevelPositionPickActivity;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.component.search.adapter.SearchGeekCardAdapter;
import com.mitera.hunter.component.search.callback.FilterView;
import com.mitera.hunter.component.search.callback.SearchTag;
import com.mitera.hunter.component.search.callback.SearchTagImpl;
import com.mitera.hunter.component.search.filter.AdvanceFilterBuilder;
import com.mitera.hunter.component.search.utils.HunterF2SearchHistoryHelper;
import com.mitera.hunter.component.search.viewmodel.HSearchResultViewModel;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterAdvanceBean;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.mitera.hunter.net.bean.HunterVipInfoBean;
import com.mitera.hunter.net.request.HSearchGeekListRequest;
import com.mitera.hunter.net.response.HSearchGeekListResponse;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 高级搜索-列表页-牛人（综合搜索）
 */
public class HunterSearchResultFragment extends HunterBaseFragment<HSearchResultViewModel> implements View.OnClickListener,
        AdapterView.OnItemClickListener, JobCommendHelper.RecommendListener, FilterView {

    private TipBar tipBar;
    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;

    private MTextView optionsView;
    private MEditText searchEdit;
    private ImageView clearView;
    // 搜索无结果提示
    private MTextView noResultView;

    private FilterBarView filterBarView;

    private SearchGeekCardAdapter adapter;
    private LinearLayout contentLayout;

    private String queryText;
    private String queryLabel;
    /**
     * Starts at 2, but readArguments replaces it with the dataFrom argument, which falls back to 1
     * when the key is absent. After a successful first-page load, a value of 1 or 3 becomes 2.
     */
    private int searchMode = 2;

    // 筛选
    private AdvanceFilterBuilder searchPresenter;
    // 搜索历史
    private HF2SearchHistoryFragment historyFragment;
    // 搜索匹配
    private HunterSearchSuggestFragment suggestFragment;

    /**
     * The same list instance is handed to the adapter and to setCards, so onItemClick can index it
     * with the adapter position.
     */
    private final List<HunterGeekCardBean> geekCards = new ArrayList<>();
    private View rootView;
    private List<ParamBean> selectedParams = new ArrayList<>();
    /**
     * Taken from the latest response and passed to refreshLayout.b in updateList. An empty first
     * page leaves the earlier value in place.
     */
    private boolean hasMore;
    /**
     * Used by updateList only when it is non-null and has a non-empty name. The text gets
     * highlighted only when highlightList has entries.
     */
    private ServerHlShotDescBean emptyHint;
    private JobCommendHelper recommendHelper;

    private SearchTag searchResultListener;
    /**
     * Page number sent with each list request. onLoadMore raises it before loadNextPage runs, and
     * a failed next-page load lowers it again, so the next load-more asks for the same page.
     */
    int page = 1;


    public static HunterSearchResultFragment newInstance() {
        return new HunterSearchResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_search_advanced_result;
    }


    @Override
    protected void onInitView(View view) {
        this.rootView = view;
        findViews(view);
    }

    private void findViews(View view) {
        tipBar = (TipBar) view.findViewById(R.id.tip_bar);
        refreshLayout = (ZPUIRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.list_view);

        optionsView = (MTextView) view.findViewById(R.id.tv_options);
        searchEdit = (MEditText) view.findViewById(R.id.et_search);
        clearView = (ImageView) view.findViewById(R.id.iv_clear);
        noResultView = (MTextView) view.findViewById(R.id.tv_no_result_reason);

        filterBarView = (FilterBarView) view.findViewById(R.id.filter_view);
        filterBarView.setRightTabGravity(Gravity.START);
    }

    /**
     * Uses historyFragment and suggestFragment, so it must run after initChildFragments;
     * onFragmentReady keeps that order.
     */
    private void bindListeners() {
        // 筛选栏
        setupFilterBar();

        // 选中建议搜索
        historyFragment.setOnSearchActionClickResultListener(historyListener);
        suggestFragment.setOnSearchActionClickResultListener(suggestListener);
        refreshLayout.a(new SearchResultRefreshListener(this));

        // The cast to b picks which overload of refreshLayout.a receives this handler; the other
        // overload takes the SearchResultRefreshListener above.
        refreshLayout.a((b) refreshLayout -> onLoadMore(refreshLayout));
    }

    /**
     * Increments before loading, so the first load-more after page 1 requests page 2.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadNextPage();
    }

    /**
     * Clearing first means repeated calls don't stack duplicate tabs. Both tabs start with an
     * empty value, and their keys must match KEY_POSITION and KEY_SUGGESTION, which
     * updateFilterTab looks up.
     */
    private void setupFilterBar() {

        filterBarView.clearRightTabs();

        FilterBarView.FilterTab positionTab = new FilterBarView.FilterTab("", "position");
        filterBarView.addRightTab(positionTab);
        FilterBarView.FilterTab filterTab = new FilterBarView.FilterTab("", "suggestion");
        filterBarView.addRightTab(filterTab);

        // The lambda captures positionTab so the picker can be seeded with the tab's current
        // value.
        filterBarView.setOnRightTabSelectListener((barView, value) -> onFilterTabSelected(positionTab, barView, value));

    }

    private void onFilterTabSelected(FilterBarView.FilterTab positionTab, FilterBarRightTabView tabView, String value) {
        switch (value) {
            case "position":
                // 切换职位类别
                EventTracker.obtain().trackEvent("hunter-change-job-category").send();
                // Passes the tab's value only while the tab is selected; otherwise it passes an
                // empty string, so the picker gets no prior choice.
                HunterThreeLevelPositionPickActivity.start(activity, positionTab.selected ? positionTab.value : "", 0, 1);
                break;
            case "suggestion":
                // 切换筛选
                EventTracker.obtain().trackEvent("hunter-change-job-screen").send();

                Intent intent = new Intent();
                // userInfo is dereferenced directly, so this branch relies on the user LiveData
                // already holding a value.
                UserInfo userInfo = ServiceManager.getInstance().getUserService().getUserInfoLiveData().getValue();
                HunterVipInfoBean vipInfoBean = userInfo.vipInfoBean;
                // VIP counts as available only when vipInfoBean is present and vipStatus equals 1;
                // a null bean yields false.
                boolean vipAvaliable = vipInfoBean != null && vipInfoBean.vipStatus == 1;
                intent.putExtra("vip_avaliable", vipAvaliable);
                // Request code 1002 matches the case in onActivityResult that reads the
                // "intent_condition_list" extra.
                FilterFiltrateSelectActivity.start(activity, 1002, searchPresenter.getFilters(), 7, intent);
                break;
            default:
                break;
        }
    }

    /**
     * Both children go into R.id.container in one transaction; commitAllowingStateLoss lets the
     * commit go through even after state is saved. showPage(1) then hides both.
     */
    private void initChildFragments() {
        historyFragment = HF2SearchHistoryFragment.newInstance();
        suggestFragment = HunterSearchSuggestFragment.newInstance();

        getChildFragmentManager().beginTransaction()
                .add(R.id.container, historyFragment)
                .add(R.id.container, suggestFragment).commitAllowingStateLoss();

        showPage(1);
    }

    /**
     * Copies a chosen history entry into the advance bean before searching. The first position
     * sets currJobId and currJobName, and a non-null positionList replaces the bean's list
     * wholesale; a null list leaves the bean's positions as they were.
     */
    private SearchTag historyListener = new SearchResultBase() {
        public void onSearchActionClick(HunterF2SearchHistoryHelper.Query query, boolean fromReset) {
            queryText = query.query;
            // 修改一级筛选
            HunterLevelBean firstPosition = LList.getElement(query.positionList, 0);
            // Job id and name are only changed when a first element comes back.
            if (firstPosition != null) {
                searchPresenter.getAdvanceBean().currJobId = firstPosition.code;
                searchPresenter.getAdvanceBean().currJobName = firstPosition.name;
            }

            // 修改二级筛选
            if (query.positionList != null) {
                searchPresenter.getAdvanceBean().positionList.clear();
                searchPresenter.getAdvanceBean().positionList.addAll(query.positionList);
            }

            // 开始搜索
            refreshLayout.e();
        }

        // Does nothing until historyFragment exists.
        public void saveHistory(String text) {
            if (historyFragment != null) {
                historyFragment.saveQuery(new HunterF2SearchHistoryHelper.Query(text));
            }
        }
    };

    private SearchTag suggestListener = new SuggestSearchListener(this);

    /**
     * Empty subclass of SearchTagImpl, so the anonymous historyListener only overrides what it
     * needs.
     */
    class SearchResultBase extends SearchTagImpl {
    }

    /**
     * Empties the builder's filters and resets the suggestion tab to count 0, unselected. No new
     * request is started here.
     */
    public void clearSuggestions() {
        searchPresenter.getFilters().clear();
        updateFilterTab(KEY_SUGGESTION, "", 0, false);
    }


    /**
     * Must run after findViews, because it uses refreshLayout. When there are no arguments,
     * searchPresenter stays unset, and later calls that use it would fail.
     */
    public void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // 查询词
            queryText = bundle.getString(ConfigKeys.dataQuery);
            queryLabel = bundle.getString(ConfigKeys.dataPrefix);
            // 高级搜索器
            HunterAdvanceBean advanceBean = (HunterAdvanceBean) bundle.getSerializable(ConfigKeys.dataEntity);

            // 搜索类型
            searchMode = bundle.getInt(ConfigKeys.dataFrom, 1);

            // The builder is given this fragment as its FilterView, then refreshView runs before
            // the first refreshLayout.e call.
            searchPresenter = new AdvanceFilterBuilder(advanceBean, this);
            searchPresenter.refreshView();
            refreshLayout.e();

        }
    }

    public void setOnSearchActionClickResultListener(SearchTag searchActionResultListener) {
        this.searchResultListener = searchActionResultListener;
    }


    @Override
    protected void onFragmentReady() {
        // The order matters: the child fragments must exist before bindListeners attaches
        // listeners to them, and readArguments comes last, so the filter bar is already set up
        // when the builder refreshes its view.
        recommendHelper = new JobCommendHelper(getContext());
        recommendHelper.getView().setRecommendListener(this);
        initChildFragments();
        bindListeners();
        readArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down before onFragmentReady created the helper.
        if (recommendHelper != null) {
            recommendHelper.release();
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Mode 1 hides both children. Mode 3 hides the container and history and shows suggestions.
     * Mode 2 shows history unless the dataBoolean argument is false (it defaults to true); in that
     * case it hides both children. Mode 2 needs non-null arguments.
     */
    private void showPage(int mode) {
        switch (mode) {
            case 2:
                if (getArguments().getBoolean(ConfigKeys.dataBoolean, true)) {
                    hideContainer();
                    showFragment(historyFragment);
                    hideFragment(suggestFragment);
                } else {
                    onSearchCleared();
                    hideFragment(historyFragment);
                    hideFragment(suggestFragment);
                }
                break;

            case 1:
                onSearchCleared();
                hideFragment(historyFragment);
                hideFragment(suggestFragment);
                break;

            case 3:
                // 显示联想词
                hideContainer();
                hideFragment(historyFragment);
                showFragment(suggestFragment);
                break;

            default:
                break;
        }
    }

    private void hideContainer() {
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Each show or hide commits its own transaction, so showPage issues up to two commits per
     * call.
     */
    private void showFragment(Fragment matcher) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.show(matcher);
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(Fragment matcher) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(matcher);
        transaction.commitAllowingStateLoss();
    }

    private void onSearchCleared() {
    }

    /**
     * The position indexes geekCards directly, which holds because the adapter is built on that
     * list and no list header is added here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!LList.isEmpty(geekCards)) {
            HunterGeekCardBean geekCardBean = LList.getElement(geekCards, position);
            if (geekCardBean != null) {
                HResumeParams params = new HResumeParams();
                params.securityId = geekCardBean.securityId;
                params.jobId = geekCardBean.jobId;
                params.expectId = geekCardBean.expectId;
                params.from = 2;
                // The selection is published on ResumeEventBus before the pager activity starts,
                // so the activity opens with it already set.
                ResumeEventBus.openResume(HSelectParam.createSingle(geekCardBean.securityId, params));
                HunterGeekResumePagerActivity.start(activity);
            }
        }
    }


    /**
     * 加载首页数据
     */
    final void loadFirstPage() {
        // On success with cards, geekCards is replaced and hasMore is updated. On success with an
        // empty list, cards and params are cleared but hasMore keeps its old value. When data is
        // null, nothing changes and the query is not saved. onComplete calls c and b whatever the
        // outcome, and a failure only shows the error reason as a toast.
        HSearchGeekListRequest request = new HSearchGeekListRequest(
                new ApiRequestCallback<HSearchGeekListResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<HSearchGeekListResponse> response) {
                        // 存储数据
                        HSearchGeekListResponse data = response.data;
                        if (data != null) {
                            if (!LList.isEmpty(data.geekCardList)) {
                                List<HunterGeekCardBean> cards = data.geekCardList;
                                geekCards.clear();
                                geekCards.addAll(cards);
                                selectedParams.clear();
                                hasMore = data.hasMore;
                            } else {
                                geekCards.clear();
                                selectedParams.clear();
                            }
                            updateList();
                            // Runs after every successful first page with data, including empty
                            // results.
                            saveQuery(queryText);
                            if (searchMode == 1 || searchMode == 3) {
                                searchMode = 2;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.b();
                        refreshLayout.c();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
        String filterParams = searchPresenter.toJsonParams();
        request.page = page;
        // Both loaders request 15 cards per page.
        request.pageSize = 15;
        request.filterParams = filterParams;
        HttpExecutor.execute(request);
    }

    /**
     * 加载新页数据
     */
    private void loadNextPage() {
        // 开始搜索
        HSearchGeekListRequest request = new HSearchGeekListRequest(
                new ApiRequestCallback<HSearchGeekListResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<HSearchGeekListResponse> response) {
                        // 存储数据
                        HSearchGeekListResponse data = response.data;
                        if (data != null) {
                            hasMore = data.hasMore;
                            if (!LList.isEmpty(data.geekCardList)) {
                                List<HunterGeekCardBean> cards = data.geekCardList;
                                geekCards.addAll(cards);
                            }
                            updateList();
                        }
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.c();
                        refreshLayout.b();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        page--;
                        T.ss(error.getErrorReason());
                    }
                });
        String filterParams = searchPresenter.toJsonParams();
        request.page = page;
        request.pageSize = 15;
        request.filterParams = filterParams;
        HttpExecutor.execute(request);
    }

    /**
     * Skips saving when the bean's first position has code 0. Otherwise it installs a new
     * HunterF2SearchHistoryHelper on each call and stores the query together with the current
     * advance bean.
     */
    private void saveQuery(String queryText) {
        // 存储搜索历史
        if (historyFragment != null) {
            HunterAdvanceBean advanceBean = searchPresenter.getAdvanceBean();
            if (advanceBean != null) {
                // The check is skipped for an empty list, so a search with no positions is still
                // saved.
                if (!LList.isEmpty(advanceBean.positionList) && advanceBean.positionList.get(0).code == 0) {
                    return;
                }
                historyFragment.setHelper(new HunterF2SearchHistoryHelper());
                historyFragment.saveQuery(new HunterF2SearchHistoryHelper.Query(queryText).store(advanceBean));
                L.d("SearchAdvancedResultFragment", "saveQuery() called with: queryText = [" + queryText + "]");
            }
        }
    }

    /**
     * The first call builds the adapter, hooks up item clicks and registers exposure tracking with
     * an empty map. Later calls only push the list again and notify the adapter.
     */
    private void updateList() {
        if (adapter == null) {
            adapter = new SearchGeekCardAdapter(activity, geekCards);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            // 添加埋点
            try {
                ArrayMap<String, String> filterParams = new ArrayMap<>(1);
                ExposureTracker.getInstance().register(listView, filterParams);
            } catch (ListAnalyticsException e) {
                // A tracking failure is printed and swallowed, so the list still shows.
                e.printStackTrace();
            }

        } else {
            adapter.setCards(geekCards);
            adapter.notifyDataSetChanged();
        }

        refreshLayout.b(hasMore);

        // With no cards, the no-result view is shown. Its text is replaced only when emptyHint has
        // a name; otherwise it keeps whatever text it had.
        if (LList.isEmpty(geekCards)) {
            noResultView.setVisibility(View.VISIBLE);
            if (emptyHint != null && !LText.empty(emptyHint.name)) {
                String content = emptyHint.name;
                if (!LList.isEmpty(emptyHint.highlightList)) {
                    SpannableStringBuilder builder = SpanUtils.buildHighlight(content, emptyHint.highlightList, ContextCompat.getColor(activity, R.color.app_green));
                    noResultView.setText(builder);
                } else {
                    noResultView.setText(content);
                }
            }
        } else {
            noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCompanyName(String name) {
        TextUtils.isEmpty(name);
    }


    /**
     * The tab shows the name and is selected only for a non-null bean with a non-empty name and a
     * code above 0. A code of 0 clears the tab instead.
     */
    @Override
    public void setPosition(HunterLevelBean hBean) {
        if (null != hBean && !TextUtils.isEmpty(hBean.name) && hBean.code > 0) {
            updateFilterTab(KEY_POSITION, hBean.name, 0, true);
        } else {
            updateFilterTab(KEY_POSITION, "", 0, false);
        }
    }

    @Override
    public void setFilterCount(int filterSize) {
        // Does nothing until setupFilterBar has added the tab. A size of 3 selects the tab with
        // count 3; a size of 0 unselects it.
        FilterBarView.FilterTab tab = filterBarView.findRightTab(KEY_SUGGESTION);
        if (tab != null) {
            updateFilterTab(KEY_SUGGESTION, "", filterSize, filterSize > 0 ? true : false);
        }
    }

    /**
     * These keys must equal the tab values set in setupFilterBar, or findRightTab returns nothing.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_SUGGESTION = "suggestion";

    /**
     * Silently returns when no tab matches the key; otherwise it writes all three fields, then
     * redraws the bar once.
     */
    private void updateFilterTab(String key, String value, int count, boolean selected) {
        FilterBarView.FilterTab tab = filterBarView.findRightTab(key);
        if (tab != null) {
            tab.count = count;
            tab.value = value;
            tab.selected = selected;
            filterBarView.refreshTabs();
        }
    }


    @Override
    public void setCity(String cityName) {
    }

    @Override
    public void refresh() {
        // Scrolls to the top before refreshLayout.e, so the new results start from the first row.
        listView.smoothScrollToPosition(0);
        refreshLayout.e();
    }

    @Override
    public void request(int requestCode, String areaString) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, leave the search unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                HunterLevelBean hBean = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.thirdPositionItem);
                if (hBean == null) {
                    T.ss("");
                    break;
                }
                setPosition(hBean);
                HunterAdvanceBean advanceBean = searchPresenter.getAdvanceBean();
                if (advanceBean == null) {
                    return;
                }
                // The picked position replaces the whole list, so only one position is sent.
                advanceBean.positionList.clear();
                advanceBean.positionList.add(hBean);

                // Resetting a positive currJobId to 0 keeps a job id set from a history entry from
                // being sent with the newly picked position.
                if (advanceBean.currJobId > 0) {
                    advanceBean.currJobId = 0;
                }
                listView.smoothScrollToPosition(0);
                refreshLayout.e();
                break;
            case 6:
                // 城市选择
                HunterLevelBean cityBean = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                if (cityBean == null) {
                    T.ss("");
                    break;
                }
                HunterAdvanceBean cityAdvanceBean = searchPresenter.getAdvanceBean();
                if (cityAdvanceBean == null) {
                    return;
                }
                // Only one city is kept. updateCity refreshes the builder, but no new search is
                // started here.
                cityAdvanceBean.cityList.clear();
                cityAdvanceBean.cityList.add(cityBean);
                searchPresenter.updateCity();
                break;
            case 1002:
                FilterFiltrateSelectActivity.Entity entity = (FilterFiltrateSelectActivity.Entity) data.getSerializableExtra("intent_condition_list");
                if (entity != null) {
                    // Applies the selected filters, refreshes the builder's view and searches
                    // again, then sets the tab count. For example, 2 selected filters give count 2
                    // and a selected tab.
                    searchPresenter.applyFilters(entity.selectedFilterBean);
                    searchPresenter.refreshView();
                    refreshLayout.e();
                    updateFilterTab(KEY_SUGGESTION, "", entity.selectedCount, entity.selectedCount > 0 ? true : false);
                }
                break;
            default:
                break;
        }
    }
}

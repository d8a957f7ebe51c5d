/*
 * Shows a colleague communication progress list for the candidate given by the security_id extra,
 * with tab titles built from the chat, double and exchange counts in each response. initialize
 * reads the intent, finds views, binds LiveData and then attaches listeners, in that order. The
 * starting tab goes into the view model's page LiveData, whose observer makes the first load. Tab
 * changes, refresh and load-more call loadChatProgressList directly, using the shared pageIndex
 * and communicateType fields. Responses replace or append adapter rows depending on pageIndex, and
 * a failure steps the page back and shows the empty view.
 */
package com.mitera.hunter.component.resume;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.resume.adapter.HunterProgressAdapter;
import com.mitera.hunter.component.resume.viewmodel.HunterCoopViewModel;
import com.mitera.hunter.component.resume.views.HunterCoopProgressTitleView;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.privilege.HChatProgressBean;
import com.mitera.hunter.net.response.HGetChatProgressListResponse;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class HunterCoopProgressActivity extends HunterBaseActivity<HunterCoopViewModel> {

    private HunterCoopProgressTitleView tabTitleView;
    private RecyclerView progressList;
    private ZPUIRefreshLayout refreshLayout;
    /**
     * readIntent overwrites this default. getStringExtra returns null when the extra is missing,
     * so the field can become null.
     */
    private String securityId = "";
    private MTextView emptyView;
    /**
     * 1-based page shared by every load path. Tab change and refresh reset it to 1, load-more
     * raises it, and a failure lowers it.
     */
    private int pageIndex = 1;
    private int communicateType = 0;

    HunterProgressAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_coop_progress;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        readIntent();
        initViews();
        bindViewModel();
        bindListeners();
    }

    private void readIntent() {
        securityId = getIntent().getStringExtra("security_id");
        communicateType = getIntent().getIntExtra("communicate_type", 0);
    }

    private AppTitleView titleView;

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle("同事沟通进度");

        tabTitleView = findViewById(R.id.tab_title);
        progressList = findViewById(R.id.rcv_progress_list);
        refreshLayout = findViewById(R.id.layout_refresh);
        emptyView = findViewById(R.id.tv_empty);
        // The empty view stays up until a response with rows arrives.
        showEmptyView(true);
    }

    private void bindViewModel() {

        // The value is set before observing. LiveData hands its stored value to a new observer
        // once the observer is active, so this triggers the first requestProgress for the intent's
        // tab.
        viewModel.getPageLiveData().setValue(communicateType);
        tabTitleView.setIndex(communicateType);
        // The tracked p value is the tab index plus one, so tab 0 is reported as 1.
        EventTracker.obtain().action("hunter-colleague-connect-detail").param("p", communicateType + 1).send();

        viewModel.getPageLiveData().observe(getLifecycleOwner(), this::requestProgress);
        viewModel.getProgressList().observe(getLifecycleOwner(), this::handleProgressResponse);
        viewModel.getHasMoreLiveData().observe(getLifecycleOwner(), this::setRefreshing);
        viewModel.errorLiveData.observe(getLifecycleOwner(), this::onRefreshFailed);
    }

    private void requestProgress(Integer type) {
        viewModel.loadChatProgressList(securityId, type, pageIndex);
    }

    private void handleProgressResponse(HGetChatProgressListResponse response) {
        if (response != null) {
            // The counts go in chat, double, exchange order and reach setTabTexts unchanged.
            List<String> ls = collectCounts(response);
            setTabTitles(ls);
            // An empty dataList shows the empty view only on page 1; later empty pages keep the
            // rows already loaded.
            if (LList.isEmpty(response.dataList)) {
                if (pageIndex <= 1) {
                    showEmptyView(true);
                }
            } else {
                showEmptyView(false);
                // The first response with rows creates the adapter from its list, whatever
                // pageIndex is.
                if (adapter == null) {
                    adapter = new HunterProgressAdapter(response.dataList);
                    progressList.setAdapter(adapter);
                } else {
                    // A later page appends to the rows already shown, and page 1 replaces them.
                    // For example, with 15 rows shown, a page-2 response of 10 rows leaves 25.
                    if (pageIndex > 1) {
                        List<HChatProgressBean> data = new ArrayList<>();
                        data.addAll(adapter.getData());
                        data.addAll(response.dataList);
                        adapter.setNewData(data);
                    } else {
                        adapter.setNewData(response.dataList);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A null response shows the empty view even if rows were loaded earlier.
            showEmptyView(true);
        }
        refreshLayout.b();
        refreshLayout.c();
    }

    private void setRefreshing(Boolean flag) {
        refreshLayout.b(flag);
    }

    private void onRefreshFailed(HttpError error) {
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again. Page 1 is never lowered below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.c();
        refreshLayout.b();
        showEmptyView(true);
    }

    private List collectCounts(HGetChatProgressListResponse response) {
        String chatCount = response.chatCount;
        String doubleCount = response.doubleCount;
        String exchangeCount = response.exchangeCount;
        List<String> ls = new ArrayList<>();
        ls.add(chatCount);
        ls.add(doubleCount);
        ls.add(exchangeCount);
        return ls;
    }

    private void bindListeners() {
        tabTitleView.setOnTabSelectListener(this::onTabSelected);
        refreshLayout.a((com.scwang.smartrefresh.layout.b.d) this::onRefresh);
        refreshLayout.a((b_2) this::onLoadMore);
    }

    /**
     * Switching tab resets paging to page 1 and loads directly, without going through the page
     * LiveData.
     */
    private void onTabSelected(int idx) {
        communicateType = idx;
        pageIndex = 1;
        viewModel.loadChatProgressList(securityId, idx, pageIndex);
        EventTracker.obtain().action("hunter-colleague-connect-detail").param("p", idx + 1).send();
    }

    private void onRefresh(j refreshLayout) {
        pageIndex = 1;
        viewModel.loadChatProgressList(securityId, communicateType, pageIndex);
    }

    private void onLoadMore(j refreshLayout) {
        // The page number moves forward before the response arrives, and a failed load moves it
        // back.
        pageIndex++;
        viewModel.loadChatProgressList(securityId, communicateType, pageIndex);
    }

    private void setTabTitles(List<String> titles) {
        tabTitleView.setTabTexts(titles);
    }

    /**
     * true hides the list and shows the empty text. false does the reverse.
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            progressList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            progressList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}

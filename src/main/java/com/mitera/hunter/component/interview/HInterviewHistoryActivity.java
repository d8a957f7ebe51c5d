/*
 * Shows the interview history list, paging by appointment time rather than by page number. Each
 * load passes a time cursor to HInterviewHistoryViewModel: 0 for a refresh, or the view model's
 * last appointment time for the first load and for load-more. The observer takes the list and the
 * cursor it was loaded with from the response extras, appending when the cursor is positive and
 * replacing the data otherwise, with an empty-state view when a replaced list is empty. The
 * refresh layout's hasMore flag comes from each response.
 */
package com.mitera.hunter.component.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.adapter.HInterviewHistoryAdapter;
import com.mitera.hunter.component.interview.viewmodel.HInterviewHistoryViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.interview.HInterviewHistoryResponse;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpResponse2;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class HInterviewHistoryActivity extends HunterBaseActivity<HInterviewHistoryViewModel> {
    private AppTitleView titleView;
    private RecyclerView recyclerView;
    private ZPUIRefreshLayout refreshLayout;
    private HInterviewHistoryAdapter adapter;

    /**
     * Helper for other screens to open this activity through ActivityNavigator.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HInterviewHistoryActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_interview_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.app_title_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        titleView.setTitle("历史面试");
        titleView.setDefaultBackAction();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HInterviewHistoryAdapter(null);
        recyclerView.setAdapter(adapter);
        // The request goes out before the observer is registered; LiveData still delivers its
        // latest value to an observer once it becomes active.
        viewModel.loadHistory(viewModel.getLastAppointmentTime());

        viewModel.getHistoryResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((HttpResponse2<HInterviewHistoryResponse>) o);
            }

            public void handleResult(HttpResponse2<HInterviewHistoryResponse> response) {
                refreshLayout.b();
                refreshLayout.c();
                // response.data is dereferenced, so each published response needs non-null data.
                refreshLayout.b(response.data.hasMore);
                // The list and the cursor used for the request come from the response extras;
                // "time" is unboxed to long, so it must be present.
                List list = (List) response.getExtra("data");
                long appointmentTime = (Long) response.getExtra("time");
                // A positive cursor means a following page, so rows are appended; a cursor of 0,
                // as sent by refresh, replaces the whole list.
                if (appointmentTime > 0) {
                    adapter.addData(list);
                } else {
                    adapter.setNewData(list);
                    if (LList.isEmpty(list)) {
                        View view = LayoutInflater.from(getContext())
                                .inflate(R.layout.hunter_common_view_empty, recyclerView, false);
                        TextView tvEmptyInfo = view.findViewById(R.id.tv_empty);
                        tvEmptyInfo.setText("暂无历史面试");
                        adapter.setEmptyView(view);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 0 restarts the history from the beginning, which the observer treats as a
                // replacement.
                viewModel.loadHistory(0L);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Continues after the last appointment time the view model holds.
                viewModel.loadHistory(viewModel.getLastAppointmentTime());
            }
        });
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
}

/*
 * Shows the interview schedule as a horizontal day strip above a vertical list of interview cards,
 * both filled from the view model's arrange result, which initData requests once. When the result
 * arrives, the strip is set up and the list is replaced. An empty list gets an empty view that
 * links to interview history; otherwise the strip selects the index day and the list scrolls to
 * it. Scrolling the list by hand re-selects the day of the first visible card, and the shared
 * autoScrolling flag mutes that sync while a programmatic jump runs.
 */
package com.mitera.hunter.component.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.interview.interfaces.DateScrollCallback;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.adapter.HunterInterviewArrangeAdapter;
import com.mitera.hunter.component.interview.component.HorizontalInterviewCalenderView;
import com.mitera.hunter.component.interview.viewmodel.HunterInterviewArrangeViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;
import com.mitera.hunter.net.response.interview.HunterInterviewArrangeResponse;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HunterInterviewArrangeActivity extends HunterBaseActivity<HunterInterviewArrangeViewModel> implements BaseView, DateScrollCallback {
    private HorizontalInterviewCalenderView calendarView;
    private RecyclerView recyclerView;
    private HunterInterviewArrangeAdapter adapter;
    /**
     * 是否正在自动滚动
     */
    boolean autoScrolling = false;

    /**
     * Opens the screen with no extras; everything it shows is loaded by the view model after
     * launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HunterInterviewArrangeActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_interview_arrange;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initViews must run first because render uses calendarView, adapter and recyclerView,
        // which are created there.
        initViews();

        viewModel.getArrangeResult().observe(this, new Observer<HunterInterviewArrangeResponse>() {
            @Override
            public void onChanged(HunterInterviewArrangeResponse response) {
                render(response);
            }

            public void render(HunterInterviewArrangeResponse response) {
                // The strip and divider change only for a non-empty calendar list; otherwise both
                // keep their previous state.
                if (!LList.isEmpty(response.calendarList)) {
                    // 设置日程列表
                    calendarView.setDays(response.calendarList);
                    // 刷新日程
                    calendarView.setupAdapter();
                    // 显示分隔线
                    findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                }

                List<HunterServerInterviewDetailBean> interviewList = response.interviewList;
                adapter.setNewData(interviewList);

                if (LList.isEmpty(interviewList)) {
                    // The view is inflated with recyclerView as parent, for layout params only
                    // (not attached), and the adapter shows it while it has no data; its button
                    // opens the same history screen as the title action.
                    View emptyView = LayoutInflater.from(HunterInterviewArrangeActivity.this.getContext()).inflate(R.layout.hunter_empty_interview_arrange, recyclerView, false);
                    emptyView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HInterviewHistoryActivity.start(getContext());
                        }
                    });
                    adapter.setEmptyView(emptyView);
                } else {
                    // For a non-empty list the strip highlights indexDate8 and scrollToDate moves
                    // the list to the adapter position found for that date.
                    calendarView.selectDay(response.indexDate8);
                    scrollToDate(response.indexDate8);
                }
            }
        });

        viewModel.loadArrange();
    }

    private void initViews() {
        // 顶部日历
        calendarView = new HorizontalInterviewCalenderView(this, this.findViewById(R.id.rv_calender));
        // The activity is the strip's DateScrollCallback, so its scrollToDate is what the strip
        // invokes.
        calendarView.setListener(this);

        recyclerView = findViewById(R.id.recyclerView);

        AppTitleView titleView = findViewById(R.id.tv_title_view);
        titleView.setDefaultBackAction();
        titleView.applyDefaultStyle();
        titleView.setTitle("面试安排");
        titleView.setActionButton("历史面试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("hunter-chat-interview-history-click").send();
                HInterviewHistoryActivity.start(getContext());
            }
        });

        adapter = new HunterInterviewArrangeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item skips both the tracking event and the detail screen.
                HunterServerInterviewDetailBean bean = (HunterServerInterviewDetailBean) adapter.getItem(position);
                if (bean != null) {
                    EventTracker.obtain().action("hunter-chat-chat-interview-card")
                            .param("p", bean.geekId)
                            .param("p2", bean.jobId)
                            .param("p3", bean.status)
                            .send();

                    HunterInterViewDetailActivity.start(getContext(), bean.interviewId, 2);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any return to idle clears the flag, so a user scroll that ends can reset it
                // before the 500 ms timer does.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScrolling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 刷新日历选中状态
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // While autoScrolling is set, the strip is left alone; otherwise each card passed
                // during a jump would re-select its own day. The bounds check rejects NO_POSITION
                // (-1), which an empty list reports, and the null check covers rows without an
                // interview bean. Example: if the first visible card is at position 3, the strip
                // selects that card's appointmentDate8.
                if (!autoScrolling && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                    if (adapter.getItemCount() > firstVisibleItemPosition && firstVisibleItemPosition >= 0) {
                        HunterServerInterviewDetailBean interviewDetailBean = (HunterServerInterviewDetailBean) adapter.getItem(firstVisibleItemPosition);
                        if (interviewDetailBean != null) {
                            calendarView.selectDay(interviewDetailBean.appointmentDate8);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void scrollToDate(int indexDate8) {
        // Does nothing until initViews has created the adapter.
        if (adapter != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager == null) {
                return;
            }
            // The position is looked up from the current data now, but the scroll runs 200 ms
            // later on the main handler. The flag is raised immediately so that scroll callbacks
            // in that window do not re-select a day.
            int position = adapter.findPositionForDate(indexDate8);
            autoScrolling = true;
            App.get().getMainHandler().postDelayed(() -> scrollToPosition(linearLayoutManager, position), 200);
        }
    }

    private void scrollToPosition(LinearLayoutManager layoutManager, int position) {
        // An offset of 0 puts the target card at the top, so it is also the first visible item
        // that onScrolled reads once the flag drops.
        layoutManager.scrollToPositionWithOffset(position, 0);
        // A direct jump does not pass through scroll states, so the idle listener may never clear
        // the flag; this timer clears it 500 ms after the jump.
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                autoScrolling = false;
            }
        }, 500);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}

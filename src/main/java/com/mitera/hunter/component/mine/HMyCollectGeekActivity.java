/*
 * Shows the user's collected geeks as a paged list with pull-to-refresh and load-more. `pageNo`
 * tracks the last requested page: refresh resets it to 1, load-more raises it, and a failed
 * request lowers it again. The view model's list, has-more flag and count flow back through
 * observers. Page 1 replaces the adapter data, and later pages append to it. A local broadcast
 * removes an uncollected geek from the list; it is registered with the observers and unregistered
 * in `onDestroy`.
 */
package com.mitera.hunter.component.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.ReceiverConfig;
import com.mitera.hunter.component.job.HunterJobPostActivity;
import com.mitera.hunter.component.mine.adpter.HMyCollectAdapter;
import com.mitera.hunter.component.mine.viewmodel.HMyCollectGeekViewModel;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class HMyCollectGeekActivity extends HunterBaseActivity<HMyCollectGeekViewModel> {
    AppTitleView titleView;
    /**
     * Rebuilt alongside the adapter data, holding one `securityId`/`jobId` pair per loaded card
     * and cleared when page 1 arrives.
     */
    List<HResumeParams> resumeParams = new ArrayList<>();
    private RecyclerView recyclerView;
    private ZPUIRefreshLayout refreshLayout;
    private HMyCollectAdapter adapter;
    private int pageNo = 1;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ReceiverConfig.receiverUncollectGeek.equals(action)) {
                // A linear scan that removes only the first matching card and then stops, so the
                // loop index never passes a shifted item.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    HunterGeekCardBean geek = (HunterGeekCardBean) adapter.getData().get(i);
                    // A missing id extra reads as 0, which disables the id test and leaves only
                    // the security id comparison.
                    long geekId = intent.getLongExtra(ConfigKeys.dataLong, 0);
                    String securityId = intent.getStringExtra(ConfigKeys.dataString);

                    if ((geekId > 0 && geek.geekId == geekId) || LText.equal(securityId, geek.securityId)) {
                        adapter.remove(i);
                        break;
                    }
                }
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, HMyCollectGeekActivity.class);
        com.mitera.bradelia.common.handler.ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_collect;
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        initViews();
        initAdapter();
        initRefresh();
        observeViewModel();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.rv_my_collect);
        refreshLayout = findViewById(R.id.layout_refresh);

        titleView.setTitle(R.string.hunter_mine_collect_geek);
        titleView.setDefaultBackAction();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.e();
    }

    /**
     * Page 1 tells `onListLoaded` to replace the data rather than append.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        viewModel.loadCollectGeeks(pageNo);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and `onRequestFailed` steps it back so the next
        // load-more asks for the same page again, for example from 3 back to 2.
        pageNo++;
        viewModel.loadCollectGeeks(pageNo);
    }

    private void initAdapter() {
        adapter = new HMyCollectAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check guards against a position that is stale after the receiver removed an
        // item.
        if (position < this.adapter.getData().size()) {
            HunterGeekCardBean card = (HunterGeekCardBean) this.adapter.getItem(position);
            if (card == null) {
                T.ss("数据错误");
                return;
            }

            // Only the security id is passed; the selection is posted on ResumeEventBus, then the
            // pager activity is started.
            HResumeParams resumeParams = new HResumeParams();
            resumeParams.securityId = card.securityId;
            ResumeEventBus.openResume(HSelectParam.createSingle(card.securityId, resumeParams));
            HunterGeekResumePagerActivity.start(getActivity());
        }
    }

    @Override
    protected void onRequestFailed(HttpError err) {
        super.onRequestFailed(err);
        // Page 1 is never decremented, so a failed refresh still leaves `pageNo` at 1.
        if (pageNo > 1) {
            pageNo--;
        }
        refreshLayout.c();
        refreshLayout.b();
    }

    private void observeViewModel() {
        // A null or zero count picks the post-a-job empty text; a positive count picks the
        // find-geeks text and the main route.
        viewModel.getCollectCount().observe(this, count -> showEmptyView(count != null && count > 0));
        viewModel.geekList.observe(getActivity(), this::onListLoaded);
        viewModel.hasMore.observe(getActivity(), this::setRefreshEnabled);
        ReceiverUtils.registerLocalReceiver(getActivity(), receiver, ReceiverConfig.receiverUncollectGeek);
    }

    private void onListLoaded(List<HunterGeekCardBean> cardBeans) {
        refreshLayout.c();
        refreshLayout.b();
        // The first page, even when null or empty, clears resumeParams and replaces the adapter
        // data.
        if (pageNo <= 1) {
            resumeParams.clear();
            adapter.setNewData(cardBeans);
        } else {
            adapter.addData(cardBeans);
        }
        // A null list skips building resume params, after page 1 has already cleared them.
        if (cardBeans != null) {
            for (HunterGeekCardBean card : cardBeans) {
                HResumeParams resumeParams = new HResumeParams();
                resumeParams.securityId = card.securityId;
                resumeParams.jobId = card.jobId;
                this.resumeParams.add(resumeParams);
            }
        }
    }

    private void setRefreshEnabled(Boolean hasMore) {
        refreshLayout.b(hasMore);
    }

    private void showEmptyView(boolean hasCollect) {
        // A fresh empty view is inflated on each count change and replaces the adapter's previous
        // one.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.hunter_empty_collect, refreshLayout, false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        TextView tvGoto = emptyView.findViewById(R.id.tv_goto);
        if (hasCollect) {
            tvEmpty.setText("还没有收藏过牛人哦， \n快去主动寻找牛人吧！");
            tvGoto.setText("找牛人");
        } else {
            tvEmpty.setText("发布职位后牛人才能进行查看哦， \n快去发布职位吧！");
            tvGoto.setText("发布职位");
        }
        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event sends `p` as 1 for the find-geeks branch and 2 for the
                // post-job branch.
                EventTracker.obtain().action("hunter-favorite-geek-null").param("p", hasCollect ? 1 : 2).send();
                if (hasCollect) {
                    new com.sankuai.waimai.router.page.DefaultUriRequest(getActivity(), "/hunter_main_activity").start();
                } else {
                    HunterJobPostActivity.start(getActivity(), 4);
                }
            }
        });
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in `observeViewModel`, so no broadcasts reach the
        // adapter after destruction.
        ReceiverUtils.unregisterLocalReceivers(getActivity(), receiver);
    }
}

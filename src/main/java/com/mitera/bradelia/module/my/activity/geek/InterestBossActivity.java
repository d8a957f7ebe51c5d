/*
 * Shows a paged list of job cards loaded with GeekGetJobListByJobTagRequest and lets the user open
 * or un-favourite each one. The refresh and load-more listeners, the request callback and the
 * removal path all share pageNumber, jobCards and hasMore. A successful response fills jobCards,
 * then refreshList rebinds the adapter and empty view and updateFooter adds or drops the
 * end-of-list footer. A tap opens BossJobActivity with a ParamBean built from the card. A
 * confirmed long press calls FavorHelper.cancelFavor and, on success, removes the matching card
 * from the local list.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.FavorHelper;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.my.activity.geek.adapter.InterestBossAdapter;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetJobListByJobTagRequest;
import net.bradelia.api.GeekGetJobListByJobTagResponse;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 感兴趣的boss页面
 */
public class InterestBossActivity extends BaseActivity implements BaseView, InterestBossAdapter.OnCardActionListener {

    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;

    private InterestBossAdapter adapter;
    private MTextView emptyView;
    private View footerView;

    private FavorHelper presenter;//取消职位收藏的辅助工具类
    private List<ServerJobCardBean> jobCards = new ArrayList<>();//用于存储加载的boss数据
    private boolean hasMore = true;//是否还有更多数据
    /**
     * Load-more raises this before requesting, and a failure or null data lowers it again. On page
     * 2, a failed load-more goes to 3 and then back to 2, so the next attempt asks for page 3
     * again.
     */
    private int pageNumber = 1;//页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_view);

        initViews();//初始化
        // The helper is used only by removeJob, which runs after the user confirms a long press on
        // a card.
        presenter = new FavorHelper(this, this);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("我感兴趣的职位");
        titleView.setDefaultBackAction();

        emptyView = (MTextView) findViewById(R.id.tv_empty);
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = (ZPUIRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear jobCards before appending,
                // so a refresh replaces the list instead of growing it.
                pageNumber = 1;
                loadJobs();//加载职位数据
            }
        });
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before loadJobs reads it into request.page.
                pageNumber++;
                loadJobs();
            }
        });
        refreshLayout.e();
    }

    /**
     * 初始化list数据
     */
    private void refreshList() {
        // The adapter is created on the first successful load. Later calls pass it the same
        // jobCards list and only ask it to redraw.
        if (adapter == null) {
            adapter = new InterestBossAdapter(this);
            adapter.setListener(this);
            adapter.setData(jobCards);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(jobCards);
            adapter.notifyDataSetChanged();
        }
        refreshLayout.b(hasMore);
        // The empty view appears when no cards are held, for example after a page-1 response whose
        // cardList is null or empty.
        emptyView.setVisibility(LList.isEmpty(jobCards) ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新底部的list View
     *
     * @param hasMore 是否还有更多数据
     */
    private void updateFooter(boolean hasMore) {
        // Any existing footer is removed first, so at most one footer is ever attached to the
        // list.
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        // The footer is added only when there are no more pages and at least five cards. With 3
        // cards and hasMore false, no footer is added; with 5 cards, it is.
        if (!hasMore && LList.getCount(jobCards) >= 5) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_contacts_list, null);
            TextView tvNewApplyFoot = (TextView) footerView.findViewById(R.id.tv_bottom);
            tvNewApplyFoot.setBackgroundColor(ContextCompat.getColor(this, R.color.app_common_bg));
            tvNewApplyFoot.setText(R.string.string_list_footer_text);
            listView.addFooterView(footerView);
        }
    }

    /**
     * 处理职位页返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result that is not RESULT_OK, leave the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //状态改变，返回，需要刷新list，只需要刷新第一页
            refreshLayout.e();
        }
    }

    /**
     * 加载感兴趣的boss数据
     */
    private void loadJobs() {
        GeekGetJobListByJobTagRequest request = new GeekGetJobListByJobTagRequest(new ApiRequestCallback<GeekGetJobListByJobTagResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekGetJobListByJobTagResponse> response) {
                GeekGetJobListByJobTagResponse data = response.data;
                // A response without data leaves jobCards untouched and rolls back the page, so
                // the same page is asked for again later.
                if (data == null) {
                    if (pageNumber > 1) pageNumber--;
                    return;
                }
                //处理数据
                if (pageNumber == 1) jobCards.clear();//刷新第一页时，需要清空数据
                //是否还有更多数据
                hasMore = data.hasMore;
                //存储加载的数据
                List<ServerJobCardBean> jobCardList = data.cardList;
                // A null cardList adds nothing, but the list and footer are still refreshed. On
                // page 1 this leaves the list empty, so the empty view shows.
                if (jobCardList != null) {
                    jobCards.addAll(jobCardList);
                }
                refreshList();
                updateFooter(hasMore);
            }

            @Override
            public void onComplete() {
                refreshLayout.b();
                refreshLayout.c();
            }

            @Override
            public void onFailed(HttpError httpError) {
                // Same rollback as for null data, so a failed load-more does not skip a page.
                if (pageNumber > 1) pageNumber--;
                T.ss(httpError.getErrorReason());
            }
        });

        // Page and tag are set after the callback is attached and before execution, so each call
        // sends the pageNumber current at that moment.
        request.page = pageNumber;
        request.tag = 4;
        HttpExecutor.execute(request);
    }

    @Override
    public void onCardClick(ServerJobCardBean bean) {
        //点击了boss岗位卡片
        if (bean == null) return;

        //跳转职位详情页
        ParamBean jobBean = new ParamBean();
        // The card's bossId becomes userId, and jobDegree and jobExperience fill degreeName and
        // experienceName. hasJobClosed comes from isJobInvalid().
        jobBean.jobId = bean.jobId;
        jobBean.userId = bean.bossId;
        jobBean.lid = bean.lid;
        jobBean.jobName = bean.jobName;
        jobBean.degreeName = bean.jobDegree;
        jobBean.experienceName = bean.jobExperience;
        jobBean.hasJobClosed = bean.isJobInvalid();
        jobBean.securityId = bean.securityId;
        BossJobActivity.start(this, jobBean);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCardLongClick(final ServerJobCardBean job) {
        //确认后取消收藏
        new DialogUtils.DialogBuilder(this).setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(getString(R.string.disinterest_prompt_job_format, job.jobName))
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeJob(job);
                    }
                })
                .setNegativeAction(R.string.string_cancel)
                .build()
                .show();
    }


    private void removeJob(final ServerJobCardBean job) {
        // Only a success callback is given, so nothing in this class reacts when the cancel fails.
        presenter.cancelFavor(job.jobId, 0L, job.lid, new FavorHelper.FavoriteCallback() {
            @Override
            public void onSuccess() {
                int index = -1;
                // A linear scan finds the first card with the same jobId. If the list was reloaded
                // in the meantime and no longer holds that job, the index stays -1.
                for (int i = 0, size = jobCards.size(); i < size; i++) {
                    if (jobCards.get(i).jobId == job.jobId) {
                        index = i;
                        break;
                    }
                }
                // Only a card that was found is removed, followed by a redraw, the empty view and
                // the footer. If hasMore is false and removing one card drops the count from 5 to
                // 4, the footer is removed and not added back.
                if (index >= 0) {
                    jobCards.remove(index);
                    adapter.setData(jobCards);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(LList.isEmpty(jobCards) ? View.VISIBLE : View.GONE);
                    updateFooter(hasMore);
                }
            }
        });
    }

}

/*
 * Lists the job cards the user has sent a resume to, loading them from the server page by page
 * with pull-to-refresh and load-more. A refresh resets page to 1 and its response replaces
 * jobCards. A load-more advances page, appends its response, and steps page back if it fails.
 * After each successful load, refreshList binds jobCards to one reused adapter and toggles the
 * empty state, and then updateFooterView decides on the end-of-list footer. Tapping a card opens
 * BossJobActivity with that card's details.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.adapter.PositionCardAdapter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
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

import net.bradelia.api.GeekGetPostedResumeListRequest;
import net.bradelia.api.GeekGetPostedResumeListResponse;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GeekResumePostActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PositionCardAdapter adapter;
    private MButton findBossButton;
    private MTextView emptyView;
    /**
     * Name shown above the empty-state text; replaced by the response's geekName extra on each
     * successful load.
     */
    private String geekName = "";
    private boolean hasMore = true;
    /**
     * Cards from all loaded pages; the same list instance goes to the adapter on creation and
     * again through setData.
     */
    private List<ServerJobCardBean> jobCards = new ArrayList();
    private ListView listView;
    private ZPUIRefreshLayout refreshLayout;
    /**
     * Page of the latest request, counting from 1, shared by the refresh listeners and the request
     * callbacks.
     */
    private int page = 1;
    private View footerView;

    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_resume_post);
        initViews();
    }

    private void initViews() {
        AppTitleView title = (AppTitleView) findViewById(R.id.title_view);
        title.setTitle("已投递简历的职位");
        title.setDefaultBackAction();
        this.listView = (ListView) findViewById(R.id.list_view);
        this.listView.setOnItemClickListener(this);
        this.emptyView = (MTextView) findViewById(R.id.tv_empty);
        this.findBossButton = (MButton) findViewById(R.id.btn_find_boss);
        this.findBossButton.setOnClickListener(this);
        this.refreshLayout = (ZPUIRefreshLayout) findViewById(R.id.refresh_layout);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
           @Override
           public void onRefresh(RefreshLayout refreshLayout) {
               // A refresh always restarts at page 1, which makes onSuccess clear jobCards before
               // adding the new cards.
               GeekResumePostActivity.this.page = 1;
               GeekResumePostActivity.this.loadPostedResumes();
           }
       });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
           @Override
           public void onLoadMore(RefreshLayout refreshLayout) {
               // page is advanced before the request so that request.page carries the next page;
               // the callbacks step it back if this load-more fails.
               GeekResumePostActivity.this.page++;
               GeekResumePostActivity.this.loadPostedResumes();
           }
       });
        this.refreshLayout.e();
    }

    private void refreshList() {
        // The adapter is built on the first result only; later results reuse it and just notify a
        // data change.
        if (this.adapter == null) {
            this.adapter = new PositionCardAdapter(this, this.jobCards);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.setData(this.jobCards);
            this.adapter.notifyDataSetChanged();
        }
        this.refreshLayout.b(this.hasMore);
        // An empty list, such as a refresh that returns no cards, shows the name above the
        // not-yet-posted text together with the find-boss button.
        if (LList.isEmpty(this.jobCards)) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.findBossButton.setVisibility(View.VISIBLE);
            this.emptyView.setText(this.geekName + "\n您尚未投递过简历");
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.findBossButton.setVisibility(View.GONE);
    }

    // Shows the end-of-list footer once everything is loaded and the list is long enough
    private void updateFooterView() {
        // Any earlier footer is removed first, so at most one is attached, and it goes away when a
        // refresh brings hasMore back to true.
        if (this.footerView != null) {
            this.listView.removeFooterView(this.footerView);
            this.footerView = null;
        }
        // With hasMore false, 4 cards add no footer, while 5 or more do.
        if (!this.hasMore && LList.getCount(this.jobCards) >= 5) {
            this.footerView = LayoutInflater.from(this).inflate(R.layout.footer_contacts_list, null);
            TextView tv_bottom = (TextView) this.footerView.findViewById(R.id.tv_bottom);
            tv_bottom.setBackgroundColor(ContextCompat.getColor(this, R.color.app_common_bg));
            tv_bottom.setText(R.string.string_list_footer_text);
            this.listView.addFooterView(this.footerView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_boss:
                Intent intent = new Intent();
                // Before MainActivity opens, a broadcast carrying index 0 under ConfigKeys.dataInt
                // asks the main screen to change its selected index.
                intent.setAction(ConfigKeys.receiverChangeMainSelectIndexAction);
                intent.putExtra(ConfigKeys.dataInt, 0);
                intent.setFlags(32);
                sendBroadcast(intent);
                ActivityNavigator.startActivity(this, new Intent(this, MainActivity.class), true, 0);
                return;
            default:
                return;
        }
    }

    private void loadPostedResumes() {
        GeekGetPostedResumeListRequest request = new GeekGetPostedResumeListRequest(new ApiRequestCallback<GeekGetPostedResumeListResponse>() {
            // Looks up the user's name off the main thread and hands it to onSuccess with the response
            @Override
            public void handleInChildThread(HttpResponse2<GeekGetPostedResumeListResponse> httpResponse) {
                UserBean user = UserManager.getLoginUser();
                // The extra is set only for a logged-in user with a non-empty name.
                if (user != null && !TextUtils.isEmpty(user.name)) {
                    httpResponse.putExtra("geekName", user.name);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GeekGetPostedResumeListResponse> httpResponse) {
                GeekResumePostActivity.this.geekName = (String) httpResponse.getExtra("geekName");
                GeekGetPostedResumeListResponse response = httpResponse.data;
                if (response != null) {
                    // On page 1 the earlier cards are dropped, so a refresh replaces the list
                    // while later pages add to it.
                    if (GeekResumePostActivity.this.page == 1) {
                        GeekResumePostActivity.this.jobCards.clear();
                    }
                    GeekResumePostActivity.this.hasMore = response.hasMore;
                    if (response.cardList != null) {
                        GeekResumePostActivity.this.jobCards.addAll(response.cardList);
                    }
                    // refreshList runs before updateFooterView, and both read the hasMore and
                    // jobCards values just updated.
                    GeekResumePostActivity.this.refreshList();
                    GeekResumePostActivity.this.updateFooterView();
                } else if (GeekResumePostActivity.this.page > 1) {
                    // A load-more with no data body steps page back, so the next load-more asks
                    // for the same page again; for example, page 3 returns to 2 and the retry asks
                    // for 3.
                    GeekResumePostActivity.this.page--;
                }
            }

            @Override
            public void onComplete() {
                GeekResumePostActivity.this.refreshLayout.c();
                GeekResumePostActivity.this.refreshLayout.b();
            }

            @Override
            public void onFailed(HttpError error) {
                // Only load-more pages are rolled back; page 1 stays at 1, so a failed refresh is
                // simply retried as is.
                if (GeekResumePostActivity.this.page > 1) {
                    GeekResumePostActivity.this.page--;
                }
                T.ss(error.getErrorReason());
            }
        });
        // The page is copied into the request when it is built, so later changes to the field do
        // not alter a request already sent.
        request.page = this.page;
        HttpExecutor.execute(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition also covers the footer row, which was added without data and so gives
        // null; the check below ignores taps on it.
        ServerJobCardBean jobCard = (ServerJobCardBean) parent.getItemAtPosition(position);
        if (jobCard != null) {
            // For BossJobActivity, the card's bossId goes in as userId and isJobInvalid as
            // hasJobClosed.
            ParamBean params = new ParamBean();
            params.jobId = jobCard.jobId;
            params.userId = jobCard.bossId;
            params.lid = jobCard.lid;
            params.jobName = jobCard.jobName;
            params.degreeName = jobCard.jobDegree;
            params.experienceName = jobCard.jobExperience;
            params.hasJobClosed = jobCard.isJobInvalid();
            params.securityId = jobCard.securityId;
            BossJobActivity.start(this, params);
        }
    }
}

/*
 * Shows a recruiter's published positions in a pull-to-refresh list with a status filter, a footer
 * that prompts for certification, and a share action. A refresh asks GreenSeedLoader to load jobs,
 * and it is triggered by a pull, by the first layout, or by each onResume. The loader's
 * onJobListResult callback then requests the item banner, and when that request completes the list
 * is rebuilt from the logged-in user's bossInfo.jobList. The rebuild clears the list, adds an
 * optional banner row first, then adds the jobs that pass the current filter, and finally updates
 * the adapter, empty image, title and footer. Choosing a filter reruns only the banner-and-rebuild
 * step, not the loader.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.common.PositionHelper;
import com.mitera.bradelia.common.dialog.PositionFilterPopupWindow;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.authenticate.AuthManager;
import com.mitera.bradelia.module.my.activity.boss.share.JobResult705Fragment;
import com.mitera.bradelia.module.my.adapter.PublishedPositionAdapter;
import com.mitera.bradelia.module.position.BossF3CreatePositionActivity2;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.share.SharePictureHelper;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.share.position.PositionShareListener;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.popup.PopupManager;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.CountDownView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetItemBannerRequest;
import net.bradelia.api.GetItemBannerResponse;
import net.bradelia.api.ItemBannerBean;
import net.bradelia.base.ApiRequestCallback;

public class BossPublishedPositionActivity extends BaseActivity implements View.OnClickListener,
        GreenSeedLoader.JobListView, PublishedPositionAdapter.OnPositionClickListener {

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Where the page was opened from, read from the dataFrom extra (0 if absent) and sent as p3
     * when a job is opened. It is static, so it is shared across instances; onDestroy puts it back
     * to 0.
     */
    public static int sPageType = 0;
    /**
     * The one list handed to the adapter; it mixes an optional GetItemBannerResponse.BannerBean at
     * index 0 with JobBean rows, so readers must check types.
     */
    private final List<Object> jobItems = new ArrayList<>();

    private SwipeRefreshListView listView;
    private PublishedPositionAdapter adapter;

    private ImageView emptyView;
    private AppTitleView titleView;
    private UserBean currentUser;

    private GreenSeedLoader presenter;
    /**
     * Filter index 0..4, used both by getFilterTitle and by filterJobs; any other value gives an
     * empty title and filters every job out.
     */
    private int filterType = 0;// 默认全部
    /**
     * Set in showFilter and cleared only by the popup's dismiss listener, so the title tap toggles
     * based on what the popup actually reports.
     */
    private boolean filterShowing;
    private PositionFilterPopupWindow filterDialog;
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (filterShowing) {
                hideFilter();
            } else {
                showFilter();
            }
        }
    };
    private LinearLayout authenticateView;
    private View bottomView;
    /**
     * Becomes true after the activity has been stopped and restarted once and is never reset;
     * updateFooter opens the position guide for an empty job list only when this is set.
     */
    private boolean restarted = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initViews, because later tracking calls depend on it.
        sPageType = getIntent().getIntExtra(ConfigKeys.dataFrom, 0);
        setContentView(R.layout.activity_boss_published_position);
        initViews();
        // Must run after initViews, because it adds the footer to listView's inner list view.
        initFooter();
        PopupManager.getInstance().register();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // WARNING：在调用getIntent的时候，默认是启动当前Acitivit的Intent信息，如果这里调用了setIntent（intent），那么之后的getIntent就都是这里面的intent参数。
        setIntent(intent);
        boolean isPayError = intent.getBooleanExtra(JobPublishManager.UNPAID_NOTIFY_ACTION, false);
        long jobId = intent.getLongExtra(ConfigKeys.dataJobId, 0L);
        String secId = intent.getStringExtra(ConfigKeys.dataSecurityId);
        boolean isFromOuter705Share = intent.getBooleanExtra(JobResult705Fragment.KEY_FROM_SHARE, false);
        // Only an unpaid-publish notice or a return from the share flow opens the job detail; any
        // other new intent just replaces the stored intent.
        if (isPayError || isFromOuter705Share) {
            ParamBean param = new ParamBean();
            param.userId = UserManager.getUid();
            param.jobId = jobId;
            param.isJobUnPaid = isPayError;
            param.securityId = secId;
            MyJobActivity.start(BossPublishedPositionActivity.this, param);
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        listView = findViewById(R.id.list_view);
        // A pull goes through the loader, and the list is rebuilt later from onJobListResult, not
        // here.
        listView.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                requestJobs();
            }
        });

        listView = findViewById(R.id.list_view);
        adapter = new PublishedPositionAdapter(this, jobItems);
        adapter.setOnPositionClickListener(this);
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.iv_empty);
        findViewById(R.id.btn_post_job).setOnClickListener(this);

        titleView.setTitleWithIcon(this.getFilterTitle(), R.drawable.ic_down_new, filterClickListener);
        // Triggers the first load through the pull listener; onResume repeats this, so every
        // return to the screen reloads.
        listView.autoRefresh();
    }

    private void requestJobs() {
        if (presenter == null) {
            presenter = new GreenSeedLoader();
            presenter.attachView(this);
        }
        presenter.loadJobs();
    }

    private void refreshList() {
        // jobItems is passed again even though the adapter was built with it, and the adapter is
        // then notified of the change.
        adapter.setData(jobItems);
        adapter.notifyDataSetChanged();
        // The banner row counts as content, so the empty image shows only when there is neither a
        // banner nor a job passing the filter.
        emptyView.setVisibility(LList.isEmpty(jobItems) ? View.VISIBLE : View.GONE);
        titleView.setTitleWithIcon(this.getFilterTitle(), R.drawable.ic_down_new, filterClickListener);

        // 福利岗埋点
        List<String> todoList = new ArrayList<>();
        for (Object o : jobItems) {
            if (o instanceof JobBean) {
                JobBean bean = (JobBean) o;
                if (UserManager.isWelfareEligible(bean) && PublishedPositionAdapter.isWelfareUnfinished(bean)) {
                    todoList.add(String.valueOf(bean.id));
                }
            }
        }
        // Lists the ids of welfare-eligible jobs that are not finished, with "#" as separator; for
        // example, ids 12 and 34 give "12#34". The event is sent on every rebuild, even when the
        // list is empty.
        EventTracker.obtain().action("welfare-no-finish").param("p", StringUtils2.join("#", todoList)).send();
    }

    private String getFilterTitle() {
        switch (this.filterType) {
            case 0:
                return "全部";
            case 1:
                return "开放中";
            case 2:
                return "待开放";
            case 3:
                return "已关闭";
            case 4:
                return "审核失败";
            default:
                return "";
        }
    }

    private void initFooter() {
        // Inflated with no parent so it can be attached as a list footer; its bottom block stays
        // hidden until updateFooter decides to show it.
        View container = LayoutInflater.from(this).inflate(R.layout.view_post_job_bottom, null);
        this.bottomView = container.findViewById(R.id.ll_bottom);
        this.authenticateView = container.findViewById(R.id.ll_authenticate);
        this.authenticateView.setOnClickListener(this);
        this.bottomView.setVisibility(View.GONE);
        listView.getRefreshableView().addFooterView(container);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        listView.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        // Adding a job starts the create screen with this class as the source; the certification
        // row starts AuthManager instead.
        if (view.getId() == R.id.btn_post_job) {
            //埋点:添加新职位
            EventTracker.obtain().action("add-newjob-click").send();
            JobExtraParamBean param = JobExtraParamBean.getSelf();
            param.setSourceClass(BossPublishedPositionActivity.class.getName());
            BossF3CreatePositionActivity2.start(this, param);
        } else if (view.getId() == R.id.ll_authenticate) {
            EventTracker.obtain().action("certi-boss").param("p", "3").send();
            new AuthManager(this).start();
        }
    }

    private void showFilter() {
        if (filterDialog == null) {
            // The popup is created lazily and reused; onKeyDown sets it to null, so the next show
            // builds a new one.
            filterDialog = new PositionFilterPopupWindow(this, titleView);
        }
        filterDialog.setFilterType(filterType);
        // Listeners are set again on every show because the popup may have been recreated;
        // choosing a type stores it and rebuilds through reload.
        filterDialog.setOnPositionFilteringListener(type -> setFilterType(type));
        filterDialog.setOnDismissListener(() -> onFilterDismissed());
        filterDialog.show();
        // The icon points up while the popup is open, and onFilterDismissed switches it back down.
        this.titleView.setTitleWithIcon(this.getFilterTitle(), R.drawable.ic_up_new, filterClickListener);
        this.filterShowing = true;
    }

    private void setFilterType(int type) {
        this.filterType = type;
        reload();
    }

    private void onFilterDismissed() {
        this.titleView.setTitleWithIcon(this.getFilterTitle(), R.drawable.ic_down_new, filterClickListener);
        this.filterShowing = false;
    }

    private void hideFilter() {
        if (filterDialog != null) {
            // Only dismisses; filterShowing and the title icon are reset by the dismiss listener.
            this.filterDialog.dismiss();
        }
    }

    @Override
    public void onJobClick(JobBean info) {
        // Builds the tracking status code, and the order of checks decides which code wins. A job
        // with positionAuthenticationStatus 2 gets "6" even if it is also open, and an open
        // free-use job gets "2", not "1". It stays empty if nothing matches.
        String status = "";
        if (info.positionAuthenticationStatus == 2) status = "6";
        else if (info.positionAuthenticationStatus == 5) status = "8";
        else if (info.isJobStatusShutDown()) status = "5";
        else if (info.isJobStatusWaitForOpening()) status = "4";
        else if (info.isFreeUse) status = "2";
        else if (info.isJobStatusOpen()) status = "1";
        else if (info.isJobStatusAboutToOverdue()) status = "3";
        else if (info.isPositionDeleted()) status = "7";// 已删除

        boolean correct = info.isCorrectAudio();
        boolean inReview = info.isInReviewJob();

        // Jobs that are in review or need correction open the check-result screen, which skips the
        // tracking event; every other job opens MyJobActivity.
        if (correct || inReview) {
            PositionCheckResultActivity.launch(this, info.id);
        } else {
            EventTracker.obtain().action("job-list-detail").param("p", String.valueOf(info.id)).param("p2", status).param("p3", String.valueOf(sPageType)).param("p4", String.valueOf(info.showType)).send();
            ParamBean param = new ParamBean();
            param.userId = UserManager.getUid();
            param.jobId = info.id;
            param.securityId = info.securityId;
            MyJobActivity.start(BossPublishedPositionActivity.this, param);
        }
    }

    private void shareBoss() {
        currentUser = UserManager.getLoginUser();
        // Sharing needs a logged-in boss user with bossInfo; otherwise a toast explains why and
        // nothing is built.
        if (currentUser == null || !UserManager.isBossUser(currentUser)) {
            T.ss("您需要先完善信息，才能分享");
            return;
        }
        BossInfoBean boss = currentUser.bossInfo;
        if (boss == null) {
            T.ss("暂时无法分享，请稍候重试");
            return;
        }
        ShareTextBean shareText = boss.shareText;
        ShareBuilder.Builder builder = ShareBuilder.Builder.create(this);
        builder.setWxContent(shareText.wxTitle, shareText.wxDesc);
        builder.setShareUrl(boss.wapShareUrl);
        // Configures the link share with the WeChat text, the wap URL and share type 1.
        builder.setShareType(1);

        builder.setListener(new ShareController.ShareListener() {
            @Override
            public void onStart(ShareType type, int version, String source) {
                EventTracker.obtain().action("shgo").param("p", String.valueOf(type.get()))
                        .param("p2", "job_list").param("p3", String.valueOf(UserManager.getUid()))
                        .param("p6", source).param("p7", String.valueOf(version)).send();
            }

            @Override
            public void onComplete(ShareType type, boolean success, int version, String source) {
                // Failed or cancelled shares are not tracked; only a successful one sends "shok".
                if (!success) return;
                EventTracker.obtain().action("shok").param("p", String.valueOf(type.get()))
                        .param("p2", "job_list").param("p3", String.valueOf(UserManager.getUid()))
                        .param("p6", source).param("p7", String.valueOf(version)).send();
            }

        });

        //海报【带头像】
        builder.setImage(currentUser.largeAvatar, boss.headDefaultImageIndex);

        //海报
        SharePictureHelper positionSharePictureHelper = new SharePictureHelper(this, builder);
        // Builds the poster variant from the same builder, including the avatar image set above;
        // requestSharePicture starts it.
        positionSharePictureHelper.setPosterStyle(true);
        //海报分享切换，埋点
        positionSharePictureHelper.setShareListener(new PositionShareListener() {
            @Override
            public void onChangePicture(String source, String change) {
                EventTracker.obtain().action("shgo-change-pic").param("p2", "job_list")
                        .param("p5", source).param("p6", change).send();
            }
        });
        positionSharePictureHelper.requestSharePicture();
    }

    private void reload() {
        // Rebuilding always goes through the banner request, so the banner row is fetched again
        // before the list is refilled.
        this.requestBanner();
    }

    private void filterJobs(List<JobBean> jobList) {
        // Filter 0 adds every entry, null ones included; the other filters skip nulls.
        if (filterType == 0) {
            jobItems.addAll(jobList);
        } else {
            for (JobBean job : jobList) {
                if (job == null) {
                    continue;
                }
                switch (filterType) {
                    case 1: // 开放中的职位
                        // Jobs that failed authentication or were rejected for changes appear only
                        // under filter 4, even if their status is open, waiting or closed. For
                        // example, an open job that failed authentication is listed under "审核失败",
                        // not "开放中".
                        if ((job.isJobStatusOpen() || job.isFreeUse || job.isJobStatusAboutToOverdue()) && !isAuthFailedOrRejected(job)) {
                            jobItems.add(job);
                        }
                        break;
                    case 2: // 待开放职位
                        if (job.isJobStatusWaitForOpening() && !isAuthFailedOrRejected(job)) {
                            jobItems.add(job);
                        }
                        break;
                    case 3: // 已关闭职位
                        if (job.isJobStatusShutDown() && !isAuthFailedOrRejected(job)) {
                            jobItems.add(job);
                        }
                        break;
                    case 4: // 审核失败
                        if (isAuthFailedOrRejected(job)) {
                            jobItems.add(job);
                        }
                        break;

                }
            }
        }
        // The list and the footer are refreshed after each rebuild, whichever filter was used.
        refreshList();
        updateFooter();
    }

    private boolean isAuthFailedOrRejected(JobBean job) {
        return job.isPositionAuthenticatedFailed() || job.isJobRejectForModifying();
    }

    private void requestBanner() {
        HttpExecutor.execute(new GetItemBannerRequest(new ApiRequestCallback<GetItemBannerResponse>() {
            // Lives in this callback object, so each request starts with no banner and a failed or
            // rejected response leaves the list without one.
            private GetItemBannerResponse.BannerBean bannerBean;

            @Override
            public void onSuccess(HttpResponse2<GetItemBannerResponse> response) {
                GetItemBannerResponse data = response.data;
                String newGuyPicUrl = data.iconUrl;
                String newGuyTitle = data.title;
                String newGuyDesc = data.guideWord;
                String newGuyBtnWords = data.url;
                int activeLevel = data.type;
                int leftSeconds = data.leftSeconds;
                List<ItemBannerBean> jobs = data.jobList;
                // A type 1 banner is always used. Any other type needs icon, title, guide word and
                // url all non-empty; for example, type 2 with an empty title shows no banner.
                if (activeLevel == 1) {
                    bannerBean = new GetItemBannerResponse.BannerBean(newGuyPicUrl, newGuyTitle, newGuyDesc, newGuyBtnWords, activeLevel, leftSeconds, jobs);
                } else {
                    boolean isValidate = (!LText.empty(newGuyPicUrl))
                            && (!LText.empty(newGuyTitle))
                            && (!LText.empty(newGuyDesc))
                            && (!LText.empty(newGuyBtnWords));
                    if (isValidate) {//是否展示顶部banner
                        bannerBean = new GetItemBannerResponse.BannerBean(newGuyPicUrl, newGuyTitle, newGuyDesc, newGuyBtnWords, activeLevel, leftSeconds, jobs);
                    }
                }
            }

            @Override
            public void onComplete() {
                // The rebuild runs from onComplete, not onSuccess. The jobs come from the
                // logged-in user's cached bossInfo, not from this response, which supplies only
                // the optional banner.
                refreshJobs();
            }

            @Override
            public void onFailed(HttpError reason) {

            }

            private void refreshJobs() {
                currentUser = UserManager.getLoginUser();
                // Without a user, bossInfo or jobList, the existing jobItems are left unchanged.
                if (currentUser == null || currentUser.bossInfo == null) {
                    return;
                }
                List<JobBean> jobList = currentUser.bossInfo.jobList;
                if (jobList == null) return;
                // Clearing here, inside the same callback that refills the list, keeps the banner
                // first and prevents rows from being duplicated between requests.
                jobItems.clear();
                if (this.bannerBean != null) {
                    //设置顶部banner
                    jobItems.add(this.bannerBean);
                }
                BossPublishedPositionActivity.this.filterJobs(jobList);
            }

        }));
    }

    private void updateFooter() {
        if (currentUser == null || currentUser.bossInfo == null) {
            return;
        }
        // This covers the case where no banner was added and no job passed the filter; the bottom
        // block is hidden and the share button is left as it was.
        if (LList.isEmpty(jobItems)) {
            this.bottomView.setVisibility(View.GONE);
            return;
        }
        BossInfoBean bossInfo = currentUser.bossInfo;
        List<JobBean> jobList = bossInfo.jobList;
        //剩余可用职位条数
        final int availableCount = UserManager.getOnlineJobList(jobList).size();
        // With no online job, the share icon gets a null listener.
        titleView.setActionButton(R.mipmap.ic_action_share_black, availableCount <= 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBoss();
            }
        });
        if (!LList.isEmpty(jobList)) {
            // Certification 0 or 2 shows the bottom block with the certify row. Certification 3
            // while not yet certified shows it without the certify row. Any other value leaves
            // visibility as it was.
            if (bossInfo.certification == 0 || bossInfo.certification == 2) {
                this.authenticateView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
            } else if (bossInfo.certification == 3 && !UserManager.isCertified(bossInfo)) {
                this.authenticateView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
            }
        } else if (restarted) {
            ActivityNavigator.openPositionGuide(this);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-to-refresh spinner.
        listView.completeRefresh();
    }

    @Override
    public void onJobListResult(boolean success, String msg) {
        listView.completeRefresh();
        // On success the list is rebuilt and PositionHelper state is reset; on failure the
        // loader's message is shown and the old rows stay.
        if (success) { // refresh list
            this.reload();
            onPublishSuccess();
        } else {
            T.ss(msg);
        }
    }

    private void onPublishSuccess() {
        PositionHelper.resetState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the filter popup is open, any key closes it and drops the instance. It returns
        // without calling super, so that key does not reach the default handling.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
            filterDialog = null;
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sPageType = 0;
        // Resets the shared page type, releases CountDownView resources tied to this activity, and
        // broadcasts receiverRefreshFilter.
        CountDownView.release(this);
        ReceiverUtils.sendBroadcast(this, new Intent(ConfigKeys.receiverRefreshFilter));
    }
}

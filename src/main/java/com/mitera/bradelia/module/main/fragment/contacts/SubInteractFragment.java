/*
 * Shows one tab of the contacts interaction area as a pull-to-refresh list that loads more pages
 * on its own, with each row a server card. Boss users get candidate cards: tab 6 loads the refined
 * list and other tabs load the tag-based geek list. Other users get job cards. A refresh sets page
 * back to 1 and a load-more raises it by one; both pick a request from the role and tabIndex. Each
 * success callback merges the page into geekItems or jobItems through a paginator, inserts extra
 * cards, rebuilds paramBeans for the pager screens, redraws the adapter and footers, clears topId
 * and reports the page to the commend helper when the pager asked for it. Broadcast receivers mark
 * cards clicked, remove closed cards and keep the job filter in step with the user's jobs.
 * onViewCreated registers them and releaseResources unregisters them.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.paging.CardPaginator;
import com.mitera.bradelia.common.paging.GeekCardPaginator;
import com.mitera.bradelia.common.paging.JobCardPaginator;
import com.mitera.bradelia.common.paging.RefinedGeekPaginator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.JobCache;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.CommendPresenter;
import com.mitera.bradelia.module.commend.JobCommendHelper;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.InteractActivity;
import com.mitera.bradelia.module.main.adapter.F2GeekListAdapter;
import com.mitera.bradelia.module.main.adapter.F2ListAdapter;
import com.mitera.bradelia.module.main.callback.ActionCallback;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.boss.FilterPositionDialog;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.main.common.JobSceneCardManager;
import com.mitera.bradelia.module.position.BossJobPagerActivity;
import com.mitera.bradelia.module.resume.GeekResumePagerActivity;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.module.resume.broadcast.ResumeBroadcaster;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.NewTabViewLayout;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.api.BossGetGeekResponse;
import net.bradelia.api.BossGetGeekTagRequest;
import net.bradelia.api.GeekGetBossResponse;
import net.bradelia.api.GeekGetBossTagRequest;
import net.bradelia.api.GeekGetShowGarbageDialogRequest;
import net.bradelia.api.GeekIsShowDialogResponse;
import net.bradelia.api.GetF3ItemCardRequest;
import net.bradelia.api.GetF3ItemCardResponse;
import net.bradelia.api.GetGeekListByTagBatchRequest;
import net.bradelia.api.GetGeekListByTagBatchResponse;
import net.bradelia.api.GetJobListByTagBatchRequest;
import net.bradelia.api.GetJobListByTagBatchResponse;
import net.bradelia.api.GetRefinedGeekListRequest;
import net.bradelia.api.GetRefinedGeekListResponse;
import net.bradelia.api.GetSceneCardRequest;
import net.bradelia.api.GetSceneCardResponse;
import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerF2PrivacySettingCardBean;
import net.bradelia.api.bean.ServerF2VipInfoBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerInteractBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerKeyWordBean;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.api.bean.ServerSceneCardBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class SubInteractFragment extends BaseInteractFragment implements AdapterView.OnItemClickListener, BaseView, SwipeRefreshListView.OnAutoLoadingListener {
    /**
     * Local broadcast actions that cardActionReceiver handles: closing a scene card and closing
     * the geek entry card.
     */
    private static final String[] receiverActions;
    /**
     * Prefix only; reads and writes append the user id and role, so a closed card stays closed per
     * user and role.
     */
    private static final String closeSceneCardKey = ConfigKeys.appPackage + ".KEY_CLOSE_GEEK_SCENE_CARD";
    /**
     * Indexed directly by tabIndex in getContentView, so it needs an entry for every tab index
     * from 0 to 6.
     */
    private static final int[] titleResIds;
    /**
     * Maps tabIndex to the tag sent in every list request; each value here equals its index.
     */
    private static final int[] tags;
    private SwipeRefreshListView listView;
    private F2GeekListAdapter geekAdapter;
    /**
     * Built on the first geek-list response and reset on every page 1; its filterNew result, not
     * the raw card list, is what gets appended to geekItems.
     */
    private CardPaginator<ServerGeekCardBean> geekCardPaginator;
    /**
     * Same role as geekCardPaginator, but for the refined list of tab 6.
     */
    private RefinedGeekPaginator refinedGeekPaginator;
    private F2ListAdapter jobAdapter;
    private CardPaginator<ServerJobCardBean> jobCardPaginator;
    /**
     * Mixed row list for boss tabs: geek cards or refined list beans plus inserted scene and entry
     * cards. The prepend helpers may return a new list, so this field can be reassigned.
     */
    private List<Object> geekItems;
    /**
     * Mixed row list for job tabs: job cards plus the entry card and, on tab 1, the item and
     * privacy cards.
     */
    private List<Object> jobItems;
    /**
     * Parallel list built from the raw server cards of every page loaded so far, handed to the
     * pager screens on item click. Cleared on page 1. Inserted cards never appear here, so its
     * size can differ from the row list.
     */
    private List<ParamBean> paramBeans;
    /**
     * One-based page number. loadNextPage raises it before the request and each onFailed lowers it
     * again when above 1, so a failed page is retried next time.
     */
    private int page;
    private String tabName;
    private View titleView;
    private View pointView;

    private View emptyView;
    private SimpleDraweeView emptyImage;
    private ZPUIRoundButton emptyButton;
    private MTextView emptyTips;

    /**
     * When true, the empty-state button also returns to the main screen after switching tabs.
     */
    private boolean showGuide;

    /**
     * Copied from the last successful response. It decides whether the auto-loading listener is
     * attached, whether footers show and what hasMoreData the pager receives.
     */
    private boolean hasMore;

    /**
     * Tip inside the viewed-me list header; requestJobList shows the server's VIP top bar text in
     * it.
     */
    private TipBar viewedMeTip;

    private JobCommendHelper bossCommend;
    private CommendPresenter geekCommend;

    private View headerView;
    private View geekFooterView;
    private View listFooterView;
    /**
     * Text of the refined-list header, stored so that createEliteGeekHeader can read it when
     * building the header.
     */
    private String headerText;
    /**
     * Tip bar from the fragment layout; on tab 4 updateVipFooter uses it to show the VIP price
     * tip.
     */
    private TipBar tipBar;
    /**
     * Read from InteractCache when the view is created and sent with the list request until the
     * first successful load clears it.
     */
    private String topId;

    private MTextView filterText;
    private LinearLayout filterContainer;
    /**
     * Kept as one instance so removeCallbacks can cancel a pending delayed show when scrolling
     * starts again.
     */
    private Runnable showFilterTask;
    /**
     * Job the boss list is filtered by; 0 means no filter. Sent as jobId in geek, refined and
     * scene card requests.
     */
    private long jobId;
    /**
     * Keyword code picked on tab 3. It is sent only on tab 3 and stays in effect for later
     * requests until another keyword is picked.
     */
    private String filterCode;
    private NewPositionTagView keyWordContainer;

    /**
     * Set in onStart of a geek or refined request for page 2 or later. notifyBossCommend clears it
     * only after a successful notifyLoaded.
     */
    private boolean geekLoadingMore;
    /**
     * Job-list counterpart of geekLoadingMore, read by notifyGeekCommend.
     */
    private boolean bossLoadingMore;

    static {
        receiverActions = new String[]{ConfigKeys.receiverCloseSceneCard, ConfigKeys.receiverCloseGeekSceneCard};
        // Both index 5 and index 6 use the refined geek title.
        titleResIds = new int[]{R.string.contacts_tab_interview_title, R.string.contacts_tab_viewed_title, R.string.contacts_tab_new_geek_title, R.string.contacts_tab_new_job_title, R.string.contacts_tab_i_see_title, R.string.contacts_tab_refined_geek, R.string.contacts_tab_refined_geek};
        tags = new int[]{0, 1, 2, 3, 4, 5, 6};
    }

    /**
     * Field defaults: empty lists, page 1 and the delayed-show task that updateFilterScroll posts
     * after scrolling stops.
     */
    public SubInteractFragment() {
        this.geekItems = new ArrayList<>();
        this.jobItems = new ArrayList<>();
        this.paramBeans = new ArrayList<>();
        this.page = 1;
        this.showFilterTask = () -> {
            showFilterDelayed();
        };
    }

    /**
     * Broadcasts the clicked job id. contactsReceiver sets clicked on the matching job card in
     * every instance that receives the action, which later moves where the entry card is inserted.
     */
    public static void notifyJobClicked(Activity activity, long jobId) {
        Intent intent = new Intent(ConfigKeys.receiverRefreshInteract);
        intent.putExtra(ConfigKeys.dataId, jobId);
        ReceiverUtils.sendBroadcast(activity, intent);
    }

    /**
     * Sets the tab fields on the new instance directly; no argument Bundle is used.
     */
    public static SubInteractFragment newInstance(int tabIndex, String tabName, boolean showGuide) {
        SubInteractFragment fragment = new SubInteractFragment();
        fragment.tabIndex = tabIndex;
        fragment.tabName = tabName;
        fragment.showGuide = showGuide;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_msg_notify, container, false);
    }

    /**
     * Keeps a reference to the header's tip so requestJobList can later fill it with the VIP top
     * bar.
     */
    private View createViewedMeHeader() {
        View header = LayoutInflater.from(activity).inflate(R.layout.view_header_viewed_me_tips, null);
        viewedMeTip = header.findViewById(R.id.tip_view_me);
        return header;
    }

    /**
     * Reads the headerText field, so callers must assign it before building. With no text the tip
     * bar is hidden but the header view is still returned.
     */
    private View createEliteGeekHeader() {
        View header = LayoutInflater.from(activity).inflate(R.layout.view_header_elite_geek_text, null);
        TipBar tipBar = header.findViewById(R.id.tip_bar);

        if (TextUtils.isEmpty(headerText)) {
            tipBar.setVisibility(View.GONE);
        } else {
            tipBar.setVisibility(View.VISIBLE);

            TipManager.Tip tip = new TipManager.Tip();
            tip.contentLeftIcon = R.mipmap.ic_elite_geek_header_icon;
            tip.content = headerText;
            tipBar.showTip(tip);
        }

        return header;
    }

    /**
     * Filter tabs are boss tab 2 and tab 6 for any role. This decides whether the filter broadcast
     * is registered and whether updateFilterScroll does anything.
     */
    private boolean isTopFilterTab() {
        return (UserManager.isBoss() && tabIndex == 2)
                || 6 == tabIndex;
    }

    @Override
    public int getTabCount() {
        return tabIndex;
    }

    /**
     * Despite its name, returns the unread count (noneReadCount) of the cached bean for this tab.
     * Tabs 2 and 3 share the new-geek bean; tabs 4 and 5, or a missing bean, give 0.
     */
    @Override
    public int getCurrentTabIndex() {
        int tabIndex = this.tabIndex;

        ServerInteractBean bean = null;
        switch (tabIndex) {
            case 0:
                bean = InteractCache.getInstance().getInterested();
                break;
            case 1:
                bean = InteractCache.getInstance().getViewedMe();
                break;
            case 2:
            case 3:
                bean = InteractCache.getInstance().getNewGeek();
                break;
            case 6:
                bean = InteractCache.getInstance().getRefinedGeek();
                break;
            default:
                break;
        }

        return bean == null ? 0 : bean.noneReadCount;
    }

    @Override
    public String getNotifyKey() {
        return tabName;
    }

    /**
     * Builds the tab title with its red point once and caches it. It uses the application context,
     * so it works before the fragment is attached.
     */
    @Override
    public View getContentView() {
        if (titleView == null) {
            LayoutInflater inflater = LayoutInflater.from(App.getAppContext());
            titleView = inflater.inflate(R.layout.view_contacts_tab_point_title, null);
            MTextView title = titleView.findViewById(R.id.tv_name);
            title.setText(titleResIds[tabIndex]);
            pointView = titleView.findViewById(R.id.v_point);
            updatePointVisibility();
        }

        return titleView;
    }

    /** A list shown loads as when its tab is picked: the base class calls this hook, not the one below. */
    @Override
    public void onBecomeVisible() {
        onBecomeHidden();
    }

    /**
     * Refreshes when no adapter exists yet, the role's row list is empty, or the tab still has
     * unread items. The boss branch checks the geek list and the other branch checks the job list.
     */
    @Override
    public void onBecomeHidden() {
        if (UserManager.isBoss()) {
            if (geekAdapter == null || LList.isEmpty(geekItems) || getCurrentTabIndex() > 0) {
                // listView is null until onViewCreated has run, so an early call asks for no
                // refresh.
                if (listView != null) {
                    listView.autoRefresh();
                }
            }
        } else {
            if (jobAdapter == null || LList.isEmpty(jobItems) || getCurrentTabIndex() > 0) {//点数大于0，要刷新
                if (listView != null) {
                    listView.autoRefresh();
                }
            }
        }
    }

    /**
     * After the base load, the same refresh check runs when either InteractFragment or the hosting
     * InteractActivity reports that a refresh is needed; both can apply at once.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (InteractFragment.needRefresh()) {
            onBecomeHidden();
        }

        if (activity instanceof InteractActivity
                && ((InteractActivity) activity).needRefreshInteract()) {
            onBecomeHidden();
        }
    }

    /**
     * True when the filtered jobId is not among the login user's jobs, including when the user has
     * no jobs, so a deleted or closed job's filter can be dropped.
     */
    private boolean isJobAbsent() {
        List<JobBean> jobs = UserManager.getJobList(UserManager.getLoginUser());
        for (JobBean job : jobs) {
            if (job.id == jobId) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the red point only while the cached unread count is above 0.
     */
    private void updatePointVisibility() {
        if (pointView != null) {
            int count = getCurrentTabIndex();
            pointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The first call creates the adapter, attaches it and registers the list for exposure tracking
     * with empty params. Later calls hand the same list to the adapter again, which matters
     * because the prepend helpers may have replaced geekItems.
     */
    private void refreshGeekList() {
        if (geekAdapter == null) {
            geekAdapter = new F2GeekListAdapter(activity, geekItems);
            geekAdapter.setActionCallback(new ActionCallback() {
                @Override
                public void onAction(long id, String name) {
                    new JobPublishManager(activity, SubInteractFragment.this)
                            .delayRecruit(id, name);
                }
            });
            listView.setAdapter(geekAdapter);

            try {
                ArrayMap<String, String> params = new ArrayMap<>(1);
                ExposureTracker.getInstance().register(listView.getRefreshableView(), params);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        } else {
            geekAdapter.setData(geekItems);
            geekAdapter.notifyDataSetChanged();
        }

        // The auto-loading listener is detached on the last page, so onLoadMore cannot ask for
        // pages past the end.
        listView.setOnAutoLoadingListener(hasMore ? this : null);

        // Only a first page scrolls to the top and rechecks the empty view and filter; appended
        // pages keep the user's position.
        if (page == 1) {
            // Posted so the selection is applied after the adapter change has been laid out.
            listView.post(() -> jumpToTop());
            updateEmptyState(geekItems);
            updateFilterScroll();
        }
        // Loading the list counts as reading the tab, even for an appended page.
        markTabRead();
    }

    private void jumpToTop() {
        listView.getRefreshableView().setSelection(0);
    }

    /**
     * Asks the server whether to show the resume tip dialog. The request tag is 1 for tab 0 and 2
     * for tab 1; other tabs leave it unset. Failure does nothing.
     */
    private void showGarbageDialog(final int tab) {
        final GeekGetShowGarbageDialogRequest garbageDialogRequest = new GeekGetShowGarbageDialogRequest(new ApiRequestCallback<GeekIsShowDialogResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekIsShowDialogResponse> httpResponse2) {
                if (null != httpResponse2 && null != httpResponse2.data && httpResponse2.data.isShowDialog()) {
                    // Compared with the current tabIndex so the dialog opens only for the tab that
                    // asked.
                    if (tab == tabIndex) {
                        if (tab == 0) {
                            EventTracker.obtain().action("f2-modify-resume-popup")
                                    .param("", "1")
                                    .send();
                            showResumeGarbageTip(activity.getString(R.string.string_my_resume_garbage_tip_collection_tab));
                        } else if (tab == 1) {
                            EventTracker.obtain().action("f2-modify-resume-popup")
                                    .param("", "2")
                                    .send();
                            showResumeGarbageTip(activity.getString(R.string.string_my_resume_garbage_tip_see_tab));
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {

            }
        });
        if (tab == 0) {
            garbageDialogRequest.tag = 1;
        } else if (tab == 1) {
            garbageDialogRequest.tag = 2;
        }

        HttpExecutor.execute(garbageDialogRequest);
    }

    /**
     * Cuts the filter label to its first 9 characters plus "...". A 12-character job name keeps 9
     * characters and gets 3 dots; 9 or fewer stay as they are; null gives an empty string.
     */
    private String abbreviate(String text) {
        if (text == null) {
            return "";
        }

        if (text.length() > 9) {
            return text.substring(0, 9) + "...";
        }

        return text;
    }
    private void showFilterDelayed() {
        showFilterContainer();
    }

    /**
     * Acts only while the container is GONE, so repeated calls during scrolling do not restart the
     * 500 ms fade-in.
     */
    private void showFilterContainer() {
        if (filterContainer.getVisibility() == View.GONE) {
            filterContainer.setVisibility(View.VISIBLE);

            AlphaAnimation animation = new AlphaAnimation(0, 1f);
            animation.setDuration(500);
            animation.setRepeatCount(0);

            filterContainer.startAnimation(animation);
            filterContainer.setOnClickListener(filterClickListener);
        }
    }

    /**
     * Runs only on filter tabs after a first page loads. With an empty list, scroll hiding is
     * removed; the filter is hidden when no job is picked, but with a job picked it stays visible
     * when the user has several jobs, so a filter that led to an empty list can be changed.
     */
    private void updateFilterScroll() {
        if (isTopFilterTab()) {
            if (LList.isEmpty(geekItems)) {
                listView.getRefreshableView().setOnScrollListener(null);

                if (0L == jobId) {
                    filterContainer.setVisibility(View.GONE);
                } else {
                    if (hasMultipleJobs()) {
                        showFilterContainer();
                    }
                }
            } else {
                // With one job or none there is nothing to choose, so the filter stays as it is.
                if (hasMultipleJobs()) {
                    showFilterContainer();

                    listView.setOnScrollCallBack(new SwipeRefreshListView.OnScrollCallBack() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            // Hide the filter while scrolling, show it again shortly after scrolling stops
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                // Cancels any pending show from an earlier idle state before
                                // hiding, so the filter does not reappear mid-scroll.
                                App.get().getMainHandler().removeCallbacks(showFilterTask);
                                filterContainer.setVisibility(View.GONE);
                            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                if (hasMultipleJobs()) {
                                    // Shows the filter again 500 ms after scrolling stops, through
                                    // the shared showFilterTask.
                                    App.get().getMainHandler().postDelayed(showFilterTask, 500);
                                }
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        }
                    });

                    filterContainer.setOnClickListener(filterClickListener);
                }
            }
        }
    }

    /**
     * Drops the job filter; the caller decides whether to reload.
     */
    private void clearJobFilter() {
        jobId = 0L;
        filterText.setText("");
    }

    /**
     * More than one job is needed for the job filter to offer a choice.
     */
    private boolean hasMultipleJobs() {
        int jobCount = LList.getCount(UserManager.getJobList(UserManager.getLoginUser()));
        return jobCount > 1;
    }

    /**
     * Opens the job picker with the current jobId preselected. A pick shortens the job name for
     * the label, stores the id and refreshes, so the next request sends the new jobId.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.obtain().action("").send();
            FilterPositionDialog dialog = new FilterPositionDialog(activity);
            dialog.setListener((id, name) -> onJobSelected(id, name));
            dialog.show(jobId);
        }

        private void onJobSelected(long id, String name) {
            filterText.setText(abbreviate(name));
            jobId = id;
            listView.autoRefresh();
        }
    };

    /**
     * Tab 4 first hides the tip bar; it shows a custom VIP tip only when vipPriceStatus is above
     * 0. The action text shows only when both arrowDesc and actionUrl are present, since the
     * listener exists only with a URL.
     */
    private void updateVipFooter(ServerF2VipInfoBean vipInfo) {
        int status = 0;
        if (tabIndex == 4) {
            tipBar.setVisibility(View.GONE);
            if (vipInfo != null && vipInfo.vipPriceStatus > 0) {
                boolean limitFree = vipInfo.limitedFree;
                NewTabViewLayout.updateVipState(activity, 4, limitFree);
                status = vipInfo.vipPriceStatus;

                TipManager.Tip tip = new TipManager.Tip();
                tip.content = vipInfo.discountText;
                if (!TextUtils.isEmpty(vipInfo.arrowDesc)) {
                    tip.actionText = vipInfo.arrowDesc;
                }

                if (!TextUtils.isEmpty(vipInfo.actionUrl)) {
                    tip.actionListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ZPProtocolRouter(activity, vipInfo.actionUrl).handleProtocol();

                            EventTracker.obtain().action("vip-f3-guide").send();
                        }
                    };
                }

                LayoutInflater inflater = LayoutInflater.from(activity);
                View headView = inflater.inflate(R.layout.view_vip_tip_bar_guide, null);
                MTextView tvContent = headView.findViewById(R.id.tv_content);
                tvContent.setText(tip.content);
                MTextView actionView = headView.findViewById(R.id.tv_action);
                if (TextUtils.isEmpty(tip.actionText) || tip.actionListener == null) {
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(tip.actionText);
                    actionView.setOnClickListener(tip.actionListener);
                }

                tipBar.addTip("VIP_INFO", tip);
                tipBar.showView(headView);
            }

            // The old footer is always removed first so the list never holds two footers.
            if (listFooterView != null) {
                listView.getRefreshableView().removeFooterView(listFooterView);
                listFooterView = null;
            }

            // Tab 4 shows its footer on the last page whenever rows exist; the upgrade hint shows
            // only for price status 1, and any other status gives an empty footer line.
            if (!hasMore && !LList.isEmpty(geekItems)) {
                listFooterView = LayoutInflater.from(activity).inflate(R.layout.footer_contacts_list, null);
                TextView tv = listFooterView.findViewById(R.id.tv_bottom);
                tv.setText(status == 1 ? "升级VIP可以查看更多哦~" : "");
                listView.getRefreshableView().addFooterView(listFooterView);
            }
        } else {
            if (listFooterView != null) {
                listView.getRefreshableView().removeFooterView(listFooterView);
                listFooterView = null;
            }

            // Other boss tabs show the end-of-list footer only on the last page and with at least
            // 5 rows; inserted cards count, so 4 geeks and a scene card qualify.
            if (!hasMore && LList.getCount(geekItems) >= 5) {
                listFooterView = LayoutInflater.from(activity).inflate(R.layout.footer_contacts_list, null);
                TextView tv = listFooterView.findViewById(R.id.tv_bottom);
                tv.setText(R.string.string_list_footer_text);
                listView.getRefreshableView().addFooterView(listFooterView);
            }
        }
    }

    /**
     * Same rule as the non-VIP boss footer: the last page and at least 5 job rows.
     */
    private void updateJobFooter() {
        if (listFooterView != null) {
            listView.getRefreshableView().removeFooterView(listFooterView);
            listFooterView = null;
        }

        if (!hasMore && LList.getCount(jobItems) >= 5) {
            listFooterView = LayoutInflater.from(activity).inflate(R.layout.footer_contacts_list, null);
            TextView tv = listFooterView.findViewById(R.id.tv_bottom);
            tv.setText(R.string.string_list_footer_text);
            listView.getRefreshableView().addFooterView(listFooterView);
        }
    }

    /**
     * Job-list twin of refreshGeekList. Here the first page is selected at once instead of through
     * a posted call.
     */
    private void refreshJobList() {
        if (jobAdapter == null) {
            jobAdapter = new F2ListAdapter(activity, jobItems);
            listView.setAdapter(jobAdapter);

            try {
                ArrayMap<String, String> params = new ArrayMap<>(1);
                ExposureTracker.getInstance().register(listView.getRefreshableView(), params);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        } else {
            jobAdapter.setItems(jobItems);
            jobAdapter.notifyDataSetChanged();
        }

        listView.setOnAutoLoadingListener(hasMore ? this : null);

        if (page == 1) {
            listView.getRefreshableView().setSelection(0);
            updateEmptyState(jobItems);
            updateFilterScroll();
        }
        markTabRead();
    }

    /**
     * Shows or hides the empty view from the row count. Tab 0 asks for the resume tip only when
     * empty; tab 1 asks whenever there are fewer than 10 rows, so 3 rows or none both ask.
     */
    private <T> void updateEmptyState(List<T> items) {
        if (LList.isEmpty(items)) {
            showEmptyView();
            if (tabIndex == 0) {
                showGarbageDialog(tabIndex);
            }
        } else {
            hideEmptyView();
        }

        if (tabIndex == 1 && LList.getCount(items) < 10) {
            showGarbageDialog(tabIndex);
        }
    }

    /**
     * Bottom dialog with the given text. Close only dismisses it; submit logs which tab it came
     * from, opens resume editing and dismisses.
     */
    private void showResumeGarbageTip(String tipContent) {
        View tipsView = View.inflate(activity, R.layout.layout_resume_garbage_tip_dialog, null);
        BottomViewDialog dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, tipsView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        //初始化弹窗控件
        ((TextView) tipsView.findViewById(R.id.txt_desc)).setText(tipContent);

        tipsView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tipsView.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabIndex == 0) {
                    EventTracker.obtain().action("f2-modify-resume-click")
                            .param("", "1")
                            .send();
                } else if (tabIndex == 1) {
                    EventTracker.obtain().action("f2-modify-resume-click")
                            .param("", "2")
                            .send();
                }

                //跳转我的简历
                MyResumeEditActivity.start(activity);
                dialog.dismiss();
            }
        });

        dialog.show(true);
    }

    /**
     * Writes the cached bean back for this tab with false, then broadcasts a contacts refresh and
     * updates the point. Tabs 4 and 5 only broadcast and update.
     */
    private void markTabRead() {
        switch (tabIndex) {
            case 0:
                ServerInteractBean interested = InteractCache.getInstance().getInterested();
                if (interested != null) {
                    InteractCache.getInstance().setInterested(interested, false);
                }
                break;
            case 1:
                ServerInteractBean viewedMe = InteractCache.getInstance().getViewedMe();
                if (viewedMe != null) {
                    InteractCache.getInstance().setViewedMe(viewedMe, false);
                }
                break;
            case 2:
            case 3:
                ServerInteractBean newGeek = InteractCache.getInstance().getNewGeek();
                if (newGeek != null) {
                    InteractCache.getInstance().setNewGeek(newGeek, false);
                }
                break;
            case 6:
                ServerInteractBean refinedGeek = InteractCache.getInstance().getRefinedGeek();
                if (refinedGeek != null) {
                    InteractCache.getInstance().setRefinedGeek(refinedGeek, false);
                }
                break;
            default:
                break;
        }

        ContactManager.sendContactsRefreshBroadcast(activity);
        updatePointVisibility();
    }

    /**
     * Sends one batch request holding the tag list request and, on tab 1, the item card request.
     * The callback below merges the page, adds extra cards and redraws.
     */
    private void requestJobList() {
        GetJobListByTagBatchRequest request = new GetJobListByTagBatchRequest(new ApiRequestCallback<GetJobListByTagBatchResponse>() {
            @Override
            public void onStart() {
                // A page beyond 1 counts as a load-more, so notifyGeekCommend will report this
                // page to the pager.
                if (page > 1) {
                    bossLoadingMore = true;
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetJobListByTagBatchResponse> httpResponse2) {
                GetJobListByTagBatchResponse mResponse = httpResponse2.data;
                GeekGetBossResponse geekGetBossResponse = mResponse.bossTagRequest;
                GetF3ItemCardResponse f3ItemCardResponse = mResponse.f3ItemCardRequest;
                // Without a tag list part nothing is updated; onComplete still ends the refresh.
                if (geekGetBossResponse != null) {
                    if (jobCardPaginator == null) {
                        jobCardPaginator = new JobCardPaginator();
                    }

                    hasMore = geekGetBossResponse.hasMore;

                    // A first page starts from scratch: rows, pager params and the paginator's
                    // memory all reset together.
                    if (page == 1) {
                        jobItems.clear();
                        paramBeans.clear();
                        jobCardPaginator.reset();
                    }

                    List<ServerJobCardBean> jobs = geekGetBossResponse.cardList;
                    // Rows come from the paginator's filtered list, while paramBeans below come
                    // from the raw cards.
                    List paginatedJobs = jobCardPaginator.filterNew(jobs);
                    List<ParamBean> beans = toParamBeans(jobs);
                    ParamBean preParamBean = null;
                    if (beans != null && !beans.isEmpty()) {
                        paramBeans.addAll(beans);
                        if (page > 1) {
                            // The first card of an appended page anchors the pager's continuation
                            // in notifyGeekCommend.
                            preParamBean = beans.get(0);
                        }
                    }

                    if (!LList.isEmpty(paginatedJobs)) {
                        jobItems.addAll(paginatedJobs);
                    }

                    // The entry card goes where findInsertPosition says, or nowhere when it
                    // returns -1.
                    int entryPos = findInsertPosition(geekGetBossResponse.itemCard);
                    if (entryPos >= 0) {
                        LList.addElement(jobItems, geekGetBossResponse.itemCard, entryPos);
                    }

                    // Tab 1's item card is added only on the first page, at the top.
                    if (1 == tabIndex && page == 1) {
                        jobItems = prependItemCard(jobItems, f3ItemCardResponse);
                    }

                    UserBean currentUser = UserManager.getLoginUser();
                    ServerF2PrivacySettingCardBean privacySettingCardBean = null;
                    // The privacy card is added on tab 1's first page when the user's resumeStatus
                    // is 1. It is prepended after the item card, so it ends up first: the privacy
                    // card at 0 and the item card at 1.
                    if (1 == tabIndex && page == 1 && currentUser != null && currentUser.geekInfo != null && currentUser.geekInfo.resumeStatus == 1) {
                        privacySettingCardBean = new ServerF2PrivacySettingCardBean();
                        privacySettingCardBean.isShowResumeStatus = true;
                    }
                    if (privacySettingCardBean != null) {
                        jobItems = prependPrivacyCard(jobItems, privacySettingCardBean);
                    }

                    //处理VIP 入口
                    if (TextUtils.isEmpty(geekGetBossResponse.vipTopBarDesc)) {
                        viewedMeTip.setVisibility(View.GONE);
                    } else {
                        viewedMeTip.setVisibility(View.VISIBLE);
                        TipManager.Tip tip = new TipManager.Tip();
                        tip.content = geekGetBossResponse.vipTopBarDesc;
                        tip.contentLeftIcon = R.mipmap.ic_orange_notify;
                        viewedMeTip.showTip(tip);
                    }

                    // Order matters: keywords and rows are bound first, the footer then reads the
                    // new hasMore and row count, and topId is cleared last, after it has been
                    // used.
                    bindKeyWords(geekGetBossResponse);
                    refreshJobList();
                    updateJobFooter();
                    notifyGeekCommend(true, paramBeans, preParamBean, hasMore);
                    clearTopId();
                }
            }

            @Override
            public void onComplete() {
                listView.completeRefresh();
            }

            @Override
            public void onFailed(HttpError httpError) {
                // Lowers page again so the next load-more retries the failed page, then reports
                // the failure to the pager.
                if (page > 1) {
                    page--;
                }
                T.ss(httpError.getErrorReason());
                notifyGeekCommend(false, paramBeans, null, false);
            }

            // Only tab 3's first page rebuilds the keyword bar; it is hidden when the response has
            // no keywords. It returns early while the fragment has no view.
            private void bindKeyWords(GeekGetBossResponse response) {
                if (SubInteractFragment.this.tabIndex == 3
                        && page == 1) {
                    View rootView = SubInteractFragment.this.getView();
                    if (rootView == null) {
                        return;
                    }
                    int keyWordCount = LList.getCount(response.jobKeyWordList);
                    keyWordContainer.setVisibility(keyWordCount > 0 ? View.VISIBLE : View.GONE);
                    keyWordContainer.removeAllViews();
                    rootView.findViewById(R.id.mDivider).setVisibility(View.GONE);

                    keyWordContainer.setCallBack(bean -> onKeyWordSelected(bean));
                    keyWordContainer.setKeyWords(response.jobKeyWordList);
                }
            }
            // Stores the keyword code and refreshes; requestJobList sends it only on tab 3.
            private void onKeyWordSelected(ServerKeyWordBean bean) {
                filterCode = bean.code;
                listView.autoRefresh();
            }

            // Returns null for an empty or null page and skips null cards, so the result can be
            // shorter than the card list.
            private List<ParamBean> toParamBeans(List<ServerJobCardBean> cards) {
                if (LList.isEmpty(cards)) {
                    return null;
                }

                List<ParamBean> beans = new ArrayList<>(cards.size());
                for (ServerJobCardBean card : cards) {
                    if (card == null) continue;

                    beans.add(toParamBean(card));
                }

                return beans;
            }

            // Copies the ids the job pager needs; from is fixed at 3, the same value onItemClick
            // sends.
            private ParamBean toParamBean(ServerJobCardBean card) {
                ParamBean bean = new ParamBean();
                bean.userId = card.bossId;
                bean.jobId = card.jobId;
                bean.securityId = card.securityId;
                bean.expectId = card.expectId;
                bean.lid = card.lid;
                bean.from = 3;
                bean.jobName = card.jobName;
                bean.degreeName = card.jobDegree;
                bean.city = card.cityName;

                return bean;
            }

            // Returns -1 when there is no entry card or one is already in the list. Otherwise it
            // counts job cards up to the first clicked one: for job, clicked job, job the result
            // is 1. With nothing clicked it is the number of job cards, which is the end of a list
            // holding only job cards.
            private int findInsertPosition(ServerF2EntryCardBean itemCard) {
                if (itemCard == null) {
                    return -1;
                }

                for (Object item : jobItems) {
                    if (item instanceof ServerF2EntryCardBean) {
                        return -1;
                    }
                }

                int cardPos = 0;
                int size = jobItems.size();
                for (int i = 0; i < size; i++) {
                    Object item = jobItems.get(i);
                    if (item instanceof ServerJobCardBean) {
                        if (((ServerJobCardBean) item).clicked) {
                            return cardPos;
                        }
                        cardPos++;
                    }
                }

                return cardPos;
            }

            // Puts the privacy card at index 0 only when isShowResumeStatus is set; a null list
            // becomes a new list.
            private List<Object> prependPrivacyCard(List<Object> geeks, ServerF2PrivacySettingCardBean settingCardBean) {
                if (geeks == null) {
                    geeks = new ArrayList<>();
                }
                if (settingCardBean != null) {
                    if (settingCardBean.isShowResumeStatus) {
                        LList.addElement(geeks, settingCardBean, 0);
                    }
                }
                return geeks;
            }

            // Puts the whole item card response at index 0 only when its chartList is not empty.
            private List<Object> prependItemCard(List<Object> geeks, GetF3ItemCardResponse f3ItemCardResponse) {
                if (geeks == null) {
                    geeks = new ArrayList<>();
                }
                if (f3ItemCardResponse != null && !LList.isEmpty(f3ItemCardResponse.chartList)) {
                    LList.addElement(geeks, f3ItemCardResponse, 0);
                }
                return geeks;
            }
        });

        // The tag comes from the tags table and an empty topId is sent as "". filterCode goes only
        // with tab 3.
        GeekGetBossTagRequest geekTagRequest = new GeekGetBossTagRequest();
        geekTagRequest.page = page;
        geekTagRequest.tag = tags[tabIndex];
        geekTagRequest.topId = TextUtils.isEmpty(topId) ? "" : topId;
        if (tabIndex == 3 && !LText.empty(filterCode)) {
            geekTagRequest.filterCode = filterCode;
        }
        request.bossTagRequest = geekTagRequest;
        if (tabIndex == 1) {
            request.f3ItemCardRequest = new GetF3ItemCardRequest();
        }
        HttpExecutor.execute(request);
    }

    /**
     * Boss version of requestJobList. It asks for the scene card with the first page of tab 2 and
     * reports appended pages to bossCommend.
     */
    private void requestGeekList() {

        GetGeekListByTagBatchRequest request = new GetGeekListByTagBatchRequest(new ApiRequestCallback<GetGeekListByTagBatchResponse>() {
            @Override
            public void onStart() {
                if (page > 1) {
                    geekLoadingMore = true;
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetGeekListByTagBatchResponse> httpResponse2) {
                GetGeekListByTagBatchResponse mResponse = httpResponse2.data;
                GetSceneCardResponse sceneCardResponse = mResponse.sceneCardResponse;
                BossGetGeekResponse geekGetsBossResponse = mResponse.getGeekResponse;
                if (geekGetsBossResponse != null) {
                    if (geekCardPaginator == null) {
                        geekCardPaginator = new GeekCardPaginator();
                    }

                    hasMore = geekGetsBossResponse.hasMore;

                    if (page == 1) {
                        geekItems.clear();
                        paramBeans.clear();
                        geekCardPaginator.reset();
                    }

                    List<ServerGeekCardBean> geeks = geekGetsBossResponse.cardList;
                    List paginatedGeeks = geekCardPaginator.filterNew(geeks);
                    List<ParamBean> beans = toParamBeans(geeks);
                    ParamBean preParamBean = null;
                    if (beans != null && !beans.isEmpty()) {
                        paramBeans.addAll(beans);
                        if (page > 1) {
                            preParamBean = beans.get(0);
                        }
                    }

                    if (!LList.isEmpty(paginatedGeeks)) {
                        geekItems.addAll(paginatedGeeks);
                    }

                    // The closed flag is written by cardActionReceiver under the same user- and
                    // role-specific key; once set, no geek tab inserts the entry card again.
                    boolean sceneCardClosed = SP.get().getBoolean(closeSceneCardKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), false);
                    int entryPos = findInsertPosition(geekGetsBossResponse.itemCard);
                    if (entryPos >= 0 && !sceneCardClosed) {
                        LList.addElement(geekItems, geekGetsBossResponse.itemCard, entryPos);
                    }

                    // The scene card is added only on a first page whose raw card list is not
                    // empty.
                    if (!LList.isEmpty(geeks) && page == 1) {
                        geekItems = prependSceneCard(geekItems, sceneCardResponse);
                    }

                    refreshGeekList();
                    // Footer after rows so it reads the new hasMore and geekItems; updateVipFooter
                    // also handles tab 4's VIP tip.
                    updateVipFooter(geekGetsBossResponse.vipInfo);
                    notifyBossCommend(true, paramBeans, preParamBean, hasMore);
                    clearTopId();
                }
            }

            @Override
            public void onComplete() {
                listView.completeRefresh();
            }

            @Override
            public void onFailed(HttpError httpError) {
                // Lowers page again so the next load-more retries the failed page.
                if (page > 1) {
                    page--;
                }
                T.ss(httpError.getErrorReason());
                notifyBossCommend(false, paramBeans, null, false);
            }

            private List<ParamBean> toParamBeans(List<ServerGeekCardBean> geeks) {
                if (LList.isEmpty(geeks)) {
                    return null;
                }

                List<ParamBean> beans = new ArrayList<>(geeks.size());
                for (ServerGeekCardBean geek : geeks) {
                    if (geek == null) continue;

                    beans.add(toParamBean(geek));
                }

                return beans;
            }

            // Besides the shared ids, this sets entrance to 5 and keeps the name, degree and work
            // years for the pager.
            private ParamBean toParamBean(ServerGeekCardBean bean) {
                ParamBean paramBean = new ParamBean();
                paramBean.securityId = bean.securityId;
                paramBean.userId = bean.geekId;
                paramBean.jobId = bean.jobId;
                paramBean.expectId = bean.expectId;
                paramBean.lid = bean.lid;
                paramBean.from = 3;
                paramBean.geekName = bean.geekName;
                paramBean.degreeName = bean.geekDegree;
                paramBean.experienceName = bean.geekWorkYear;
                paramBean.entrance = 5;
                return paramBean;
            }

            // Same placement rule as the job version, counting geek cards up to the first clicked
            // one; -1 when there is no entry card or one is already present.
            private int findInsertPosition(ServerF2EntryCardBean itemCard) {
                if (itemCard == null) {
                    return -1;
                }

                for (Object item : geekItems) {
                    if (item instanceof ServerF2EntryCardBean) {
                        return -1;
                    }
                }

                int cardPos = 0;
                int size = geekItems.size();
                for (int i = 0; i < size; i++) {
                    Object item = geekItems.get(i);
                    if (item instanceof ServerGeekCardBean) {
                        if (((ServerGeekCardBean) item).clicked) {
                            return cardPos;
                        }
                        cardPos++;
                    }
                }

                return cardPos;
            }

            // Places the scene card at the index the server gives. An index at or past the end
            // appends it: index 8 with 5 rows lands at position 5. An index at or below 0 is
            // passed to addElement unchanged.
            private List<Object> prependSceneCard(List<Object> geeks, GetSceneCardResponse sceneCardResponse) {
                if (geeks == null) {
                    geeks = new ArrayList<>();
                }
                if (sceneCardResponse != null && sceneCardResponse.data != null) {
                    ServerSceneCardBean mSceneCardBean = sceneCardResponse.data;
                    if (sceneCardResponse.index <= 0) {
                        LList.addElement(geeks, mSceneCardBean, sceneCardResponse.index);
                    } else if (sceneCardResponse.index >= geeks.size()) {
                        LList.addElement(geeks, mSceneCardBean, geeks.size());
                    } else {
                        LList.addElement(geeks, mSceneCardBean, sceneCardResponse.index);
                    }
                }
                return geeks;
            }
        });

        BossGetGeekTagRequest tagRequest = new BossGetGeekTagRequest();
        tagRequest.jobId = jobId;
        tagRequest.page = page;
        tagRequest.tag = tags[tabIndex];
        tagRequest.topId = TextUtils.isEmpty(topId) ? "" : topId;
        request.geekTagRequest = tagRequest;
        // The scene card is asked for only with tab 2's first page, with source 2 and the current
        // job filter.
        if (tabIndex == 2) {
            if (page == 1) {
                GetSceneCardRequest sceneCardRequest = new GetSceneCardRequest();
                sceneCardRequest.source = 2;
                sceneCardRequest.jobId = jobId;//职位Id
                request.sceneCardRequest = sceneCardRequest;
            }
        }
        HttpExecutor.execute(request);
    }

    /**
     * Loads tab 6's refined list. Unlike the other loaders, page 1 clears the rows and paginator
     * before checking for content, so an empty response still empties the list.
     */
    private void requestRefinedGeekList() {
        GetRefinedGeekListRequest request = new GetRefinedGeekListRequest(new ApiRequestCallback<GetRefinedGeekListResponse>() {
            @Override
            public void onStart() {
                if (page > 1) {
                    geekLoadingMore = true;
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetRefinedGeekListResponse> response) {
                if (refinedGeekPaginator == null) {
                    refinedGeekPaginator = new RefinedGeekPaginator();
                }

                if (page == 1) {
                    geekItems.clear();
                    paramBeans.clear();
                    refinedGeekPaginator.reset();
                }

                GetRefinedGeekListResponse content = response.data;
                if (content != null) {
                    hasMore = content.hasMore;

                    List<ServerGeekListBean> geeks = content.geekCardList;
                    List<Object> paginatedGeeks = refinedGeekPaginator.filterNew(geeks);

                    List<ParamBean> beans = toParamBeans(geeks);
                    ParamBean preParamBean = null;
                    if (beans != null && !beans.isEmpty()) {
                        paramBeans.addAll(beans);
                        if (page > 1) {
                            preParamBean = beans.get(0);
                        }
                    }

                    if (!LList.isEmpty(paginatedGeeks)) {
                        geekItems.addAll(paginatedGeeks);
                    }
                    // Rows first, then header and footer, which read the new text and hasMore.
                    refreshGeekList();
                    updateHeader(content.headerText);
                    updateFooter();
                    notifyBossCommend(true, paramBeans, preParamBean, hasMore);
                    clearTopId();
                }
            }

            @Override
            public void onComplete() {
                listView.completeRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                if (page > 1) {
                    page--;
                }
                T.ss(error.getErrorReason());
                notifyBossCommend(false, paramBeans, null, false);
            }

            // Replaces the list header. The field is updated only when the new text is not empty,
            // and an empty text leaves no header at all.
            private void updateHeader(String headerText) {
                if (headerView != null) {
                    listView.getRefreshableView().removeHeaderView(headerView);
                    headerView = null;
                }

                if (!TextUtils.isEmpty(headerText)) {
                    SubInteractFragment.this.headerText = headerText;
                    headerView = createEliteGeekHeader();
                    listView.getRefreshableView().addHeaderView(headerView);
                }
            }

            // Shows the refined footer on the last page when rows exist, replacing any earlier
            // one.
            private void updateFooter() {
                if (geekFooterView != null) {
                    listView.getRefreshableView().removeFooterView(geekFooterView);
                    geekFooterView = null;
                }

                if (!hasMore && !LList.isEmpty(geekItems)) {
                    geekFooterView = createFooterView();
                    listView.getRefreshableView().addFooterView(geekFooterView);
                }
            }

            // Its button opens advanced search for the current job, like tab 6's empty-state
            // button.
            private View createFooterView() {
                View footerView = LayoutInflater.from(activity).inflate(R.layout.view_footer_elite_geek, null);
                MTextView mTextView = footerView.findViewById(R.id.tv_footer_title);
                mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                footerView.findViewById(R.id.btn_footer_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JobBean jobBean = JobCache.getCurrentJob();
                        SearchAdvancedActivity2.start(activity, jobBean);
                    }
                });

                return footerView;
            }

            private List<ParamBean> toParamBeans(List<ServerGeekListBean> geeks) {
                if (LList.isEmpty(geeks)) {
                    return null;
                }

                List<ParamBean> beans = new ArrayList<>(geeks.size());
                for (ServerGeekListBean geek : geeks) {
                    if (geek == null) continue;

                    beans.add(toParamBean(geek));
                }

                return beans;
            }

            // Same pager fields as the geek card mapping, but tagged with the refined pay source
            // entrance instead of an entrance number.
            private ParamBean toParamBean(ServerGeekListBean geek) {
                ParamBean bean = new ParamBean();
                bean.securityId = geek.securityId;
                bean.userId = geek.userId;
                bean.jobId = geek.jobId;
                bean.expectId = geek.expectId;
                bean.lid = geek.lid;
                bean.from = 3;
                bean.geekName = geek.name;
                bean.degreeName = geek.highestDegreeName;
                bean.experienceName = geek.workYear;
                bean.itemPaySourceEntrance = "choicest_geek_f2";

                return bean;
            }
        });
        // Source 2 and the job filter match the scene card request; no topId is sent for this
        // list.
        request.source = 2;
        request.jobId = jobId;//职位Id
        request.page = page;
        HttpExecutor.execute(request);
    }

    /**
     * Sets page back to 1 and picks the loader: a boss on tab 6 gets the refined list, a boss on
     * any other tab gets the geek list, and other users get the job list except on tab 6, where
     * nothing is requested.
     */
    private void reloadFirstPage() {
        page = 1;

        if (UserManager.isBoss()) {
            if (tabIndex == 6) {
                requestRefinedGeekList();
            } else {
                requestGeekList();
            }
        } else {
            if (tabIndex != 6) {
                requestJobList();
            }
        }
    }

    /**
     * Same loader choice as reloadFirstPage. The page is raised first, and the loaders' onFailed
     * lowers it again.
     */
    private void loadNextPage() {
        page++;

        if (UserManager.isBoss()) {
            if (tabIndex == 6) {
                requestRefinedGeekList();
            } else {
                requestGeekList();
            }
        } else {
            if (tabIndex != 6) {
                requestJobList();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // topId is read once here; the list requests then send it until the first success clears
        // it.
        topId = getTopIdForTab();
        // Also creates the role's commend helper, so bossCommend or geekCommend exists before any
        // list loads.
        registerReceivers();

        tipBar = view.findViewById(R.id.tip_bar);

        listView = view.findViewById(R.id.sub_interact_list);
        listView.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                reloadFirstPage();
            }
        });

        listView = view.findViewById(R.id.sub_interact_list);
        listView.getRefreshableView().setOnItemClickListener(this);

        // Tab 6 keeps its header in headerView so updateHeader can replace it. Other tabs get the
        // viewed-me header, whose tip requestJobList fills.
        if (tabIndex == 6) {
            headerView = createEliteGeekHeader();
            listView.addHeaderView(headerView);
        } else {
            listView.addHeaderView(createViewedMeHeader());
        }

        filterContainer = view.findViewById(R.id.mFilterContainer);
        filterText = view.findViewById(R.id.mFilter);
        keyWordContainer = view.findViewById(R.id.mKeyContainer);

        // Feeds the current visibility hint back in, so visibility handling runs now that the
        // views exist.
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * Called by the list near its end only while hasMore keeps the listener attached.
     */
    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    private void clearTopId() {
        topId = "";
    }

    /**
     * Uses the same tab-to-cache mapping as getCurrentTabIndex; tabs 4 and 5 get an empty topId.
     */
    private String getTopIdForTab() {
        switch (tabIndex) {
            case 0:
                ServerInteractBean interested = InteractCache.getInstance().getInterested();
                return interested != null ? interested.topId : "";
            case 1:
                ServerInteractBean viewedMe = InteractCache.getInstance().getViewedMe();
                return viewedMe != null ? viewedMe.topId : "";
            case 2:
            case 3:
                ServerInteractBean newGeek = InteractCache.getInstance().getNewGeek();
                return newGeek != null ? newGeek.topId : "";
            case 6:
                ServerInteractBean refinedGeek = InteractCache.getInstance().getRefinedGeek();
                return refinedGeek != null ? refinedGeek.topId : "";
        }
        return "";
    }

    /**
     * Picks the empty text and button label by role, tab and whether the user has jobs. Geek users
     * get their own text for tabs 0 and 3 and a shared one otherwise. Boss users get a publish-job
     * prompt whenever they have no jobs; tab 6 reuses tab 4's text for that case.
     */
    private void showEmptyView() {
        List<JobBean> jobs = UserManager.getJobList(UserManager.getLoginUser());
        boolean hasJob = !LList.isEmpty(jobs);

        final int btnTipId;
        final int emptyTipId;

        if (UserManager.isGeek()) {
            btnTipId = R.string.contacts_tab_btn_find_job;
            emptyTipId = tabIndex == 0 ? R.string.contacts_tab_none_data_gi2f :
                    (tabIndex == 3 ? R.string.contacts_tab_none_data_gn2f : R.string.contacts_tab_none_data_gl2f);
        } else {
            if (tabIndex == 0) {
                if (hasJob) {
                    emptyTipId = R.string.contacts_tab_none_data_i2f;
                    btnTipId = R.string.contacts_tab_btn_find_geek;
                } else {
                    emptyTipId = R.string.contacts_tab_none_data_i2r;
                    btnTipId = R.string.contacts_tab_btn_release_job;
                }
            } else if (tabIndex == 2) {
                if (hasJob) {
                    emptyTipId = R.string.contacts_tab_none_data_n2f;
                    btnTipId = R.string.contacts_tab_btn_find_geek;
                } else {
                    emptyTipId = R.string.contacts_tab_none_data_n2r;
                    btnTipId = R.string.contacts_tab_btn_release_job;
                }
            } else if (tabIndex == 4) {
                if (hasJob) {
                    emptyTipId = R.string.contacts_tab_none_data_s2f;
                    btnTipId = R.string.contacts_tab_btn_find_geek;
                } else {
                    emptyTipId = R.string.contacts_tab_none_data_s2r;
                    btnTipId = R.string.contacts_tab_btn_release_job;
                }
            } else if (tabIndex == 6) {
                if (hasJob) {
                    emptyTipId = R.string.contacts_tab_none_data_refined_geek;
                    btnTipId = R.string.contacts_tab_none_data_refined_geek_button;
                } else {
                    emptyTipId = R.string.contacts_tab_none_data_s2r;
                    btnTipId = R.string.contacts_tab_btn_release_job;
                }
            } else {
                if (hasJob) {
                    emptyTipId = R.string.contacts_tab_none_data_l2f;
                    btnTipId = R.string.contacts_tab_btn_find_geek;
                } else {
                    emptyTipId = R.string.contacts_tab_none_data_l2r;
                    btnTipId = R.string.contacts_tab_btn_release_job;
                }
            }
        }

        // The ViewStub can be inflated only once, so the inflated views are cached and reused. It
        // returns early while the fragment has no view.
        if (emptyView == null) {
            View rootView = getView();
            if (rootView == null) {
                return;
            }

            try {
                emptyView = ((ViewStub) rootView.findViewById(R.id.vs_none_data)).inflate();
                emptyImage = emptyView.findViewById(R.id.iv_bg);
                emptyButton = emptyView.findViewById(R.id.btn_goto);
                emptyTips = emptyView.findViewById(R.id.tv_tips);
            } catch (Exception e) {
                L.e("SubInteractFragment", "syncAll empty view error.", e);
            }
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        emptyImage.setImageURI(StringUtils2.getResUri(R.mipmap.ic_contacts_none_data));

        if (emptyButton != null) {
            emptyButton.setText(btnTipId);
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Geek users, and boss users with jobs on tabs other than 6, broadcast a
                    // switch to tab index 0. showGuide also returns to the main screen. Boss users
                    // without jobs open job publishing through the protocol router.
                    if (UserManager.isGeek()) {
                        Intent intent = new Intent(ConfigKeys.receiverSwitchTab);
                        intent.putExtra(ConfigKeys.switchTabIndex, 0);
                        activity.sendBroadcast(intent);
                        if (showGuide) {
                            ActivityNavigator.returnToMain((Context) activity);
                        }
                    } else if (hasJob) {
                        if (SubInteractFragment.this.tabIndex == 6) {
                            JobBean jobBean = JobCache.getCurrentJob();
                            SearchAdvancedActivity2.start(activity, jobBean);
                        } else {
                            Intent intent = new Intent(ConfigKeys.receiverSwitchTab);
                            intent.putExtra(ConfigKeys.switchTabIndex, 0);
                            activity.sendBroadcast(intent);
                            if (showGuide) {
                                ActivityNavigator.returnToMain((Context) activity);
                            }
                        }
                    } else {
                        new ZPProtocolRouter(activity, "bosszp://?type=publishjob").handleProtocol();
                    }
                }
            });
        }

        if (emptyTips != null) {
            emptyTips.setText(emptyTipId);
        }

        // Both lists are cleared and redrawn so the adapters match the empty view.
        if (geekAdapter != null) {
            geekItems.clear();
            geekAdapter.setData(geekItems);
            geekAdapter.notifyDataSetChanged();
        }

        if (jobAdapter != null) {
            jobItems.clear();
            jobAdapter.setItems(jobItems);
            jobAdapter.notifyDataSetChanged();
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * contactsReceiver is registered on the activity for refresh, clicked-job and viewed-resume
     * actions, plus filter refresh on filter tabs. cardActionReceiver is registered locally. The
     * role decides which commend helper is created and listened to.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConfigKeys.receiverContactRefreshAction);
        filter.addAction(ConfigKeys.receiverRefreshInteract);
        filter.addAction(ConfigKeys.receiverResumeAlreadyClicked);
        if (isTopFilterTab()) {
            filter.addAction(ConfigKeys.receiverRefreshFilter);
        }
        activity.registerReceiver(contactsReceiver, filter);

        ReceiverUtils.registerLocalReceiver(activity, cardActionReceiver, receiverActions);

        if (UserManager.getRole() == ROLE.BOSS) {
            bossCommend = new JobCommendHelper(activity);
            bossCommend.getDispatcher().addListener(bossCommendListener);
        } else {
            geekCommend = new CommendPresenter(activity);
            geekCommend.getDispatcher().addListener(geekCommendListener);
        }
    }

    /**
     * Acts only for a load-more started by a geek or refined request. Failure, or an appended page
     * with no cards, reports failure and leaves the flag set. Success passes all beans and the
     * first new bean's securityId and from, then clears the flag.
     */
    private void notifyBossCommend(boolean success, List<ParamBean> beans, ParamBean preParamBean, boolean more) {
        if (geekLoadingMore) {
            JobCommendHelper bossCommend = this.bossCommend;
            if (bossCommend == null) {
                return;
            }
            if (!success) {
                bossCommend.notifyFailed("");
                return;
            }
            if (preParamBean == null) {
                bossCommend.notifyFailed("");
                return;
            }
            bossCommend.notifyLoaded(beans, preParamBean.securityId, preParamBean.from, more);
            geekLoadingMore = false;
        }
    }

    /**
     * Job-list counterpart, driven by bossLoadingMore and reporting to geekCommend.
     */
    private void notifyGeekCommend(boolean success, List<ParamBean> beans, ParamBean preParamBean, boolean more) {
        if (bossLoadingMore) {
            CommendPresenter geekCommend = this.geekCommend;
            if (geekCommend == null) {
                return;
            }
            if (!success) {
                geekCommend.notifyFailed("");
                return;
            }
            if (preParamBean == null) {
                geekCommend.notifyFailed("");
                return;
            }
            geekCommend.notifyLoaded(beans, preParamBean.securityId, preParamBean.from, more);
            bossLoadingMore = false;
        }
    }

    /**
     * Action 3 with a tag equal to this tabIndex loads the next page. onItemClick sends the same
     * value in param.tag, so only the tab that opened the pager loads.
     */
    private JobCommendHelper.RequestListener bossCommendListener = new JobCommendHelper.RequestListener() {
        @Override
        public void request(int action, String tag) {
            if (action == 3 && LText.equal(tag, String.valueOf(tabIndex))) {
                loadNextPage();
            }
        }
    };

    /**
     * Same rule for the non-boss helper: action 3 and a matching tab tag load the next page.
     */
    private CommendPresenter.CommendListener geekCommendListener = new CommendPresenter.CommendListener() {
        @Override
        public void onRequest(int action, String tag) {
            if (action == 3 && LText.equal(tag, String.valueOf(tabIndex))) {
                loadNextPage();
            }
        }
    };

    private BroadcastReceiver cardActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Scene card closing is handled only on tab 2. The closure is recorded with the
            // broadcast's job, source and card type, and then the first scene card of that
            // prolongType is removed from the rows.
            if (TextUtils.equals(action, ConfigKeys.receiverCloseSceneCard) && tabIndex == 2) {// 仅在新牛人界面处理
                int cardType = intent.getIntExtra(ConfigKeys.sceneCardType, 0);

                //保存为已关闭状态
                long jobId = intent.getLongExtra(ConfigKeys.sceneCardJobId, 0);
                int source = intent.getIntExtra(ConfigKeys.sceneCardSource, 0);
                JobSceneCardManager.closeSceneCard(jobId, source, cardType);

                //删除场景卡
                if (geekAdapter != null && !LList.isEmpty(geekItems)) {
                    for (Iterator<Object> iterator = geekItems.iterator(); iterator.hasNext(); ) {
                        Object item = iterator.next();
                        if (item instanceof ServerSceneCardBean) {
                            if (((ServerSceneCardBean) item).prolongType == cardType) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    refreshGeekList();
                }
            } else if (TextUtils.equals(action, ConfigKeys.receiverCloseGeekSceneCard) && tabIndex == 1) {
                if (geekAdapter != null && !LList.isEmpty(geekItems)) {
                    for (Iterator<Object> iterator = geekItems.iterator(); iterator.hasNext(); ) {
                        Object item = iterator.next();
                        if (item instanceof ServerF2EntryCardBean) {
                            iterator.remove();
                            break;
                        }
                    }
                    refreshGeekList();
                    SP.get().putBoolean(closeSceneCardKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), true);
                }
            }
        }
    };

    private BroadcastReceiver contactsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Marks the first job card with the broadcast id as clicked and redraws. This also
            // moves where findInsertPosition places the next entry card.
            if (LText.equal(action, ConfigKeys.receiverRefreshInteract)) {
                long id = intent.getLongExtra(ConfigKeys.dataId, 0);
                if (jobAdapter != null && !LList.isEmpty(jobItems)) {
                    for (Object item : jobItems) {
                        if (item instanceof ServerJobCardBean) {
                            ServerJobCardBean jobCardBean = (ServerJobCardBean) item;
                            if (jobCardBean.jobId == id) {
                                jobCardBean.clicked = true;
                                jobAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            } else if (LText.equal(action, ConfigKeys.receiverResumeAlreadyClicked)) {
                if (geekAdapter != null && !LList.isEmpty(geekItems)) {
                    String securityId = intent.getStringExtra(ResumeBroadcaster.securityIdKey);
                    for (Object item : geekItems) {
                        if (item instanceof ServerGeekCardBean) {
                            ServerGeekCardBean geekCardBean = (ServerGeekCardBean) item;
                            if (TextUtils.equals(geekCardBean.securityId, securityId)) {
                                geekCardBean.clicked = true;
                                geekCardBean.viewed = true;
                                geekAdapter.notifyDataSetChanged();
                                return;
                            }
                        } else if (item instanceof ServerGeekListBean) {
                            ServerGeekListBean geekListBean = (ServerGeekListBean) item;
                            if (TextUtils.equals(geekListBean.securityId, securityId)) {
                                geekListBean.viewed = true;
                                geekAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            } else if (LText.equal(action, ConfigKeys.receiverContactRefreshAction)) {
                updatePointVisibility();
            } else if (LText.equal(action, ConfigKeys.receiverRefreshFilter) && isTopFilterTab()) {
                if (hasMultipleJobs()) {
                    showFilterContainer();
                    if (jobId != 0L
                            && isJobAbsent()) {
                        clearJobFilter();
                        if (null != listView) {
                            listView.autoRefresh();
                        }
                    }
                } else {
                    jobId = 0L;
                    filterContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * getItemAtPosition counts header views, so the position maps to the right row. Inserted cards
     * match none of the branches and open nothing. Every launch passes the full paramBeans plus
     * this tab as the tag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item != null) {
            if (UserManager.isBoss()) {
                if (item instanceof ServerGeekListBean) {
                    ServerGeekListBean geek = (ServerGeekListBean) item;
                    ServerParamBean param = new ServerParamBean();
                    param.userId = geek.userId;
                    param.jobId = geek.jobId;
                    param.expectId = geek.expectId;
                    param.from = 3;
                    param.tag = String.valueOf(tabIndex);
                    param.hasMoreData = hasMore;
                    param.securityId = geek.securityId;

                    GeekResumePagerActivity.launch(activity, paramBeans, param);
                } else if (item instanceof ServerGeekCardBean) {
                    ServerGeekCardBean geek = (ServerGeekCardBean) item;

                    ServerParamBean param = new ServerParamBean();
                    param.userId = geek.geekId;
                    param.jobId = geek.jobId;
                    param.expectId = geek.expectId;
                    param.from = 3;
                    param.tag = String.valueOf(tabIndex);
                    param.hasMoreData = hasMore;
                    param.securityId = geek.securityId;

                    GeekResumePagerActivity.launch(activity, paramBeans, param);
                }
            } else {
                if (UserManager.isGeek()) {
                    if (item instanceof ServerJobCardBean) {
                        ServerJobCardBean job = (ServerJobCardBean) item;

                        ServerParamBean param = new ServerParamBean();
                        param.jobId = job.jobId;
                        param.userId = job.bossId;
                        param.from = 3;
                        param.expectId = job.expectId;
                        param.tag = String.valueOf(tabIndex);
                        param.securityId = job.securityId;
                        param.hasMoreData = hasMore;

                        BossJobPagerActivity.start(activity, paramBeans, param);
                    }
                }
            }
        }
    }

    /**
     * Releases the commend helper for the current role, then unregisters the activity receiver and
     * the local receiver.
     */
    private void unregisterReceivers() {
        if (UserManager.getRole() == ROLE.BOSS) {
            if (bossCommend != null) {
                bossCommend.release();
            }
        } else {
            if (geekCommend != null) {
                geekCommend.release();
            }
        }

        unregisterReceiverSafely(activity, contactsReceiver);
        ReceiverUtils.unregisterLocalReceivers(activity, new BroadcastReceiver[]{cardActionReceiver});
    }

    /**
     * Undoes what onViewCreated registered.
     */
    @Override
    public void releaseResources() {
        unregisterReceivers();
    }

    /**
     * Intentionally empty.
     */
    @Override
    @Deprecated
    public void selectTab(int index) {
    }
}

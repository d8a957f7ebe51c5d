/*
 * Shows one geek's resume page in a RecyclerView, loading the detail only when the page first
 * becomes visible and drawing it through a GeekResumeAdapter. onLazyLoad sends the detail request,
 * and its result replaces geekBean. That result then goes to bindGeekInfo when advance-search data
 * is present, or to bindCallbackInfo otherwise. Both push button and tab state to the
 * ResumeDetailView host and refresh the adapter. Follow-up requests (match jobs, similar info,
 * related geeks on load-more) write into the same geekBean and redraw the list, while paramBean
 * carries the request keys and is updated from the loaded resume. Hiding the page scrolls back to
 * the top, turns the host states off and drops the adapter, so the next load builds a fresh one.
 */
package com.mitera.bradelia.module.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ResumeEventListener;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.adapter.GeekResumeAdapter;
import com.mitera.bradelia.module.resume.broadcast.ResumeBroadcaster;
import com.mitera.bradelia.module.resume.presenter.ResumeDetailView;
import com.mitera.bradelia.module.resume.holder.GeekAttachedResumeViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekRelationInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekTitleInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekWorkInfoCheckViewHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossVIPSwitchOneBodyRequest;
import net.bradelia.api.BossVIPSwitchRequest;
import net.bradelia.api.GetMatchItemJobRequest;
import net.bradelia.api.GetMatchItemJobResponse;
import net.bradelia.api.GetRelatedGeekListRequest;
import net.bradelia.api.GetRelatedGeekListResponse;
import net.bradelia.api.GetResumeDetailRequest;
import net.bradelia.api.GetResumeDetailResponse;
import net.bradelia.api.GetSearchSimilarInfoRequest;
import net.bradelia.api.GetSearchSimilarInfoResponse;
import net.bradelia.api.ResumeAssistantRecordRequest;
import net.bradelia.api.ResumeAssistantRecordResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerSearchSimilarGeekBean;
import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.menu.ActionPopup;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DisplayUtils;

/**
 * Implements the copy and work-check listeners of two view holders; updateAdapter registers this
 * fragment on the adapter so those holder actions come back here.
 */
public class GeekResumePagerFragment extends LazyLoadFragment implements GeekAttachedResumeViewHolder.OnCopyListener, GeekWorkInfoCheckViewHolder.OnActionListener {
    public static final String SHOW_ELITE_POP_KEY = ConfigKeys.packageName + ".SHOW_ELITE_POP_KEY";
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GeekResumeAdapter adapter;
    /**
     * Host that receives header, footer, tab and button state. Scroll and network callbacks check
     * it for null, but bindGeekInfo, bindCallbackInfo and onCopy call it directly, so it must be
     * set before those run.
     */
    private ResumeDetailView resumeCallback;
    /**
     * Told when a resume finishes loading (type 0 refresh) and when the page is hidden.
     * updateAdapter calls it without a null check on type 0, so it must be set before the first
     * successful load.
     */
    private ResumeEventListener pagerListener;
    /**
     * Optional pool shared with other pages; it is only applied in initView, so it has to be set
     * before the view is created.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Request keys read from the arguments. bindGeekInfo and bindCallbackInfo overwrite its userId
     * and secretUserId with values from the loaded resume, and the adapter and host receive this
     * same object.
     */
    private ParamBean paramBean;
    /**
     * Starts as a placeholder built from paramBean and is replaced by the parsed detail in
     * onSuccess; later requests add similar and related data to whichever instance is current.
     */
    private GeekBean geekBean;
    /**
     * True only after the last refresh used type 0; it gates the "detail-lowest" event so that
     * event is not sent while a placeholder or failure list is showing.
     */
    private boolean resumeShown;
    /**
     * Set once related geeks arrive and reset at the start of every lazy load, so load-more
     * fetches them at most once per load.
     */
    private boolean relatedLoaded;
    /**
     * Created on the first showElitePop call that finds a title row, then reused and toggled on
     * later calls.
     */
    private ZPUIPopup elitePopup;

    /**
     * Arguments must hold a serializable ParamBean under ConfigKeys.dataEntity. Without it,
     * onCreate leaves paramBean null and onLazyLoad goes straight to the type 2 list.
     */
    public static GeekResumePagerFragment newInstance(Bundle bundle) {
        GeekResumePagerFragment fragment = new GeekResumePagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setResumeCallback(ResumeDetailView resumeCallback) {
        this.resumeCallback = resumeCallback;
    }

    public void setPagerListener(ResumeEventListener resumeEventListener) {
        this.pagerListener = resumeEventListener;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes that any object under this key is a ParamBean; a missing key just
        // leaves paramBean null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.paramBean = (ParamBean) arguments.getSerializable(ConfigKeys.dataEntity);
        }
        // The placeholder copies the name, avatar and gender from the list entry, so the header
        // scroll callback has something to show before the detail arrives.
        this.geekBean = new GeekBean();
        if (this.paramBean != null) {
            this.geekBean.userName = this.paramBean.geekName;
            this.geekBean.userAvatar = this.paramBean.geekAvatar;
            this.geekBean.gender = this.paramBean.geekGender;
        }
    }

    /**
     * Returns 0 when there are no arguments; onVisibilityChanged passes this value to the pager
     * listener when the page hides.
     */
    public long getExpectId() {
        if (this.paramBean != null) {
            return this.paramBean.expectId;
        }
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_geek_resume;
    }

    @Override
    protected void initView(View rootView) {
        this.refreshLayout = (ZPUIRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        this.refreshLayout.c(false);
        this.refreshLayout.b(false);
        // Pulling up to load more fetches related geeks; the guard inside loadRelatedGeeks makes
        // later pulls do nothing after one success.
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                GeekResumePagerFragment.this.loadRelatedGeeks();
            }
        });
        // The first scroll listener casts the layout manager to LinearLayoutManager, so the
        // manager set here must stay of that type.
        this.recyclerView = (RecyclerView) findView(rootView, R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(manager);
        ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Without a shared pool this list keeps its own recycled views.
        if (this.recycledViewPool != null) {
            this.recyclerView.setRecycledViewPool(this.recycledViewPool);
        }
        // On every scroll step, reports header progress to the host and may log that the bottom of
        // the resume was reached.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) GeekResumePagerFragment.this.recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View findViewByPosition = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (findViewByPosition != null) {
                    // scroll progress over the first 300px, clamped to [0, 1]
                    float height = ((float) ((firstVisibleItemPosition * findViewByPosition.getHeight()) - findViewByPosition.getTop())) * 1.0f / 300f;
                    // Example: first visible position 0 with top at -150 gives (0*h + 150)/300 =
                    // 0.5. Position 1 with a 400px row and top -100 gives (400 + 100)/300 ≈ 1.67,
                    // which is clamped to 1. Any offset of 300px or more reads as fully scrolled.
                    if (height <= 0.0f) {
                        height = 0.0f;
                    } else if (height >= 1.0f) {
                        height = 1.0f;
                    }
                    // The last argument tells the host whether the loaded geek has a positive
                    // userId; the placeholder from onCreate gets its userId only from the GeekBean
                    // default.
                    if (GeekResumePagerFragment.this.resumeCallback != null) {
                        GeekResumePagerFragment.this.resumeCallback.showGeekInfo(height, GeekResumePagerFragment.this.geekBean, GeekResumePagerFragment.this.geekBean.userId > 0);
                    }
                }
                // Sent on each scroll callback while the last item is fully visible, so one long
                // drag at the bottom can send it more than once.
                if (GeekResumePagerFragment.this.resumeShown && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && GeekResumePagerFragment.this.paramBean != null) {
                    EventTracker.obtain().action("detail-lowest").secId(GeekResumePagerFragment.this.paramBean.securityId).param("p", String.valueOf(GeekResumePagerFragment.this.paramBean.userId)).param("p2", String.valueOf(GeekResumePagerFragment.this.paramBean.expectId)).param("p3", String.valueOf(GeekResumePagerFragment.this.paramBean.jobId)).param("p4", String.valueOf(GeekResumePagerFragment.this.paramBean.lid)).send();
                }
            }
        });
        // Separate listener for the moment scrolling stops, used only to log exposure of the
        // related-geek card.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs once per settled scroll
                // and not per pixel.
                if (newState == 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) GeekResumePagerFragment.this.recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        View lastView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
                        if (lastView == null) {
                            return;
                        }
                        // Only counts when the last visible row is the relation-info card; lid
                        // falls back to an empty string when there are no params.
                        if (GeekResumePagerFragment.this.recyclerView.getChildViewHolder(lastView) instanceof GeekRelationInfoViewHolder) {
                            String str = "";
                            if (GeekResumePagerFragment.this.paramBean != null) {
                                str = GeekResumePagerFragment.this.paramBean.lid;
                            }
                            int count = 0;
                            if (!(GeekResumePagerFragment.this.geekBean == null || GeekResumePagerFragment.this.geekBean.relatedExpectInfoBean == null)) {
                                count = LList.getCount(GeekResumePagerFragment.this.geekBean.relatedExpectInfoBean.relatedExpList);
                            }
                            // Nothing is logged when the related list is missing or empty, e.g.
                            // before loadRelatedGeeks has succeeded.
                            if (count > 0) {
                                EventTracker.obtain().action("entrance-exposure").param("p", "anonymous-geek-card").param("p4", str).param("p5", String.valueOf(count)).send();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Public entry used by the request callbacks; it always clears the error message by passing an
     * empty string.
     */
    public void refreshAdapter(int type) {
        updateAdapter(type, "");
    }

    /**
     * Type 0 marks the resume as shown, turns on the host actions and notifies the pager listener.
     * onStart passes 1, and failures, missing data and block cases pass 2.
     */
    private void updateAdapter(int type, String deletedMessage) {
        // The first call after creation, or after onVisibilityChanged dropped the adapter, builds
        // a new one and attaches it. Later calls refresh the existing adapter in place.
        if (this.adapter == null) {
            this.adapter = new GeekResumeAdapter(this.activity, this.geekBean, type);
            this.adapter.setParamBean(this.paramBean);
            if (this.paramBean != null) {
                // Only a new adapter gets the job name; refreshes keep whatever name it already
                // has.
                this.adapter.setJobName(this.paramBean.geekDesc);
            }
            this.adapter.setErrorMessage(deletedMessage);
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.refreshResume(this.geekBean, type);
            this.adapter.setErrorMessage(deletedMessage);
            this.adapter.setParamBean(this.paramBean);
        }
        // Listeners are set again on every call because a freshly built adapter starts without
        // them.
        this.adapter.setActionListener(this.resumeCallback);
        this.adapter.setOnResumeWorkCheckActionListener(this);
        this.adapter.setAttachedResumeListener(this);
        // A type 2 or type 1 refresh makes resumeShown false and turns the host actions off, as
        // long as this page is the visible one.
        this.resumeShown = type == 0;
        setActionsVisible(type == 0);
        if (type == 0) {
            this.pagerListener.onResumeLoaded(this.recyclerView, this.paramBean);
        }
    }

    /**
     * Only the hidden transition does anything; showing the page again is left to the lazy-load
     * base class.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (!visible) {
            if (this.pagerListener != null) {
                this.pagerListener.onPageHidden(getExpectId());
            }
            if (this.resumeCallback != null) {
                this.resumeCallback.setEnabledState(false);
                this.resumeCallback.setFavoriteState(false);
            }
            if (this.recyclerView != null) {
                // Scrolling back to the top means the header progress starts at 0 the next time
                // the page is shown.
                this.recyclerView.getLayoutManager().scrollToPosition(0);
            }
            // Dropping the reference makes the next updateAdapter build and attach a new adapter;
            // the RecyclerView keeps the old one until then.
            if (this.adapter != null) {
                this.adapter = null;
            }
        }
    }

    /**
     * Loads the full resume. Without params it shows the type 2 list at once and sends no request.
     */
    @Override
    protected void onLazyLoad() {
        // Clears the related flag so that load-more can fetch related geeks again for this load.
        this.relatedLoaded = false;
        if (this.paramBean == null) {
            refreshAdapter(2);
            return;
        }
        GetResumeDetailRequest request = new GetResumeDetailRequest(new ApiRequestCallback<GetResumeDetailResponse>() {
            @Override
            public void onStart() {
                // Shows the type 1 list as soon as the request starts, before any data returns.
                GeekResumePagerFragment.this.refreshAdapter(1);
            }

            @Override
            public void handleInChildThread(HttpResponse2<GetResumeDetailResponse> response) {
                GetResumeDetailResponse detailResponse = response.data;
                if (detailResponse != null) {
                    GeekBean geekBean = new GeekBean();
                    geekBean.parseFromServer(detailResponse);
                    response.putExtra("geekBean", geekBean);
                    ContactManager.getInstance().updateContactInfo(GeekResumePagerFragment.this.paramBean.userId, geekBean.userName, geekBean.userAvatar, geekBean.geekSource);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetResumeDetailResponse> response) {
                // A missing extra (null data in the response) is treated like a failure and shows
                // the type 2 list.
                GeekBean geekBean = (GeekBean) response.getExtra("geekBean");
                if (geekBean == null) {
                    GeekResumePagerFragment.this.refreshAdapter(2);
                    return;
                }
                GeekResumePagerFragment.this.geekBean = geekBean;
                // With no host attached, the new bean is stored but nothing is bound or redrawn.
                if (GeekResumePagerFragment.this.resumeCallback != null) {
                    // Resumes without advance-search info take the full contact and block path in
                    // bindCallbackInfo; the others take bindGeekInfo and then decide about match
                    // jobs.
                    if (GeekResumePagerFragment.this.geekBean.advanceSearchInfoBean == null) {
                        GeekResumePagerFragment.this.bindCallbackInfo();
                        return;
                    }
                    GeekResumePagerFragment.this.refreshLayout.b(false);
                    GeekResumePagerFragment.this.bindGeekInfo();
                    int chatCardCount = GeekResumePagerFragment.this.geekBean.advanceSearchInfoBean.searchChatCardCount;
                    int chatCardCost = GeekResumePagerFragment.this.geekBean.advanceSearchInfoBean.searchChatCardCost;
                    boolean geekInfoSuccess = GeekResumePagerFragment.this.geekBean.advanceSearchInfoBean.geekInfoSuccess;
                    boolean alreadyUsed = GeekResumePagerFragment.this.geekBean.advanceSearchInfoBean.alreadyUsed;
                    // Example: count 2 and cost 3 shows no job list because 2 < 3. Count 5 and
                    // cost 3, with both flags false, loads the match jobs. Either flag being true
                    // also skips the request.
                    if (chatCardCount < chatCardCost || geekInfoSuccess || alreadyUsed) {
                        if (GeekResumePagerFragment.this.resumeCallback != null) {
                            GeekResumePagerFragment.this.resumeCallback.showJobList((List<JobBean>) null);
                        }
                    } else {
                        GeekResumePagerFragment.this.loadMatchJobs();
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the error reason is passed to the toast helper and the type 2 list
                // replaces the loading list.
                T.ss(error.getErrorReason());
                GeekResumePagerFragment.this.refreshAdapter(2);
            }

            @Override
            public void onComplete() {
            }
        });
        // Empty or null secret id, lid and security id are sent as empty strings; numeric params
        // are sent as their decimal text.
        String emptyValue = "";
        String secretUserId = TextUtils.isEmpty(this.paramBean.secretUserId) ? emptyValue : this.paramBean.secretUserId;
        long userId = this.paramBean.userId;
        long expectId = this.paramBean.expectId;
        long jobId = this.paramBean.jobId;
        String lid = TextUtils.isEmpty(this.paramBean.lid) ? "" : this.paramBean.lid;
        int viewType = this.paramBean.viewType;
        Map<String, String> extendParamsMap = new HashMap<>();
        extendParamsMap.put("geekId", String.valueOf(userId));
        extendParamsMap.put("expectId", String.valueOf(expectId));
        extendParamsMap.put("suid", secretUserId);
        extendParamsMap.put("viewType", String.valueOf(viewType));
        extendParamsMap.put("jobId", String.valueOf(jobId));
        extendParamsMap.put("simpleEncrypt", String.valueOf(this.paramBean.simpleEncrypt));
        extendParamsMap.put("lid", lid);
        // Asks the server for related expectations only when needRelatedExpect allows it; the flag
        // is computed again later before similar info is loaded.
        extendParamsMap.put("needRelatedExpect", String.valueOf(needRelatedExpect()));
        extendParamsMap.put("matchesCount", String.valueOf(this.paramBean.matchCount));
        extendParamsMap.put("securityId", !TextUtils.isEmpty(this.paramBean.securityId) ? this.paramBean.securityId : emptyValue);
        extendParamsMap.put("similarPosition", String.valueOf(this.paramBean.similarPosition));
        extendParamsMap.put("sourceType", String.valueOf(this.paramBean.listSourceType));
        // highlightParams is only added when the filter JSON is non-empty, and wayType only when a
        // host is attached.
        String geekDetailFilter = this.paramBean.getGeekDetailFilterJson();
        if (!TextUtils.isEmpty(geekDetailFilter)) {
            extendParamsMap.put("highlightParams", geekDetailFilter);
        }
        if (this.resumeCallback != null) {
            extendParamsMap.put("wayType", String.valueOf(this.resumeCallback.getTabIndex()));
        }
        extendParamsMap.put("entrance", String.valueOf(this.paramBean.entrance));
        request.extra_map = extendParamsMap;
        HttpExecutor.execute(request);
    }

    /**
     * False without params, when the viewed user is the logged-in user, or when operation is 2.
     */
    private boolean needRelatedExpect() {
        return this.paramBean != null && this.paramBean.userId != UserManager.getUid() && this.paramBean.operation != 2;
    }

    /**
     * Binds a resume that has advance-search data. It sends the resume broadcast for sources 1 and
     * 3 and copies the user id and suid back into paramBean. Then it sets the header, footer and
     * list, and picks which host actions to show from geekStatus and userId.
     */
    private void bindGeekInfo() {
        int shareVisibility = 8;
        if (this.paramBean.from == 1 || this.paramBean.from == 3) {
            ResumeBroadcaster.sendResumeBroadcast(this.paramBean.securityId, this.paramBean.expectId);
        }
        // A missing biz info means the resume cannot be shared.
        boolean canShareResume = this.geekBean.bizInfoBean != null ? this.geekBean.bizInfoBean.canShare() : false;
        // Overwrites the list-supplied id with the server's; the scroll logging and later requests
        // read this updated paramBean.
        this.paramBean.userId = this.geekBean.userId;
        if (!TextUtils.isEmpty(this.geekBean.suid)) {
            this.paramBean.secretUserId = this.geekBean.suid;
        }
        this.resumeCallback.showGeekDetail(this.paramBean.securityId, this.geekBean);
        this.resumeCallback.setParamBean(this.paramBean);
        // Blurred resumes show the anonymous-geek string in the footer instead of the real name.
        String userName = !this.geekBean.isBlur ? this.geekBean.userName : this.activity.getString(R.string.string_anonymous_geek);
        this.resumeCallback.showFootnote(userName);
        // The type 0 refresh runs before the host states are enabled, so setActionsVisible has
        // already applied them once for a visible page.
        refreshAdapter(0);
        this.resumeCallback.setEnabledState(true);
        this.resumeCallback.setFavoriteState(true);
        String moreGeekUrl = this.geekBean.advanceSearchInfoBean != null ? this.geekBean.advanceSearchInfoBean.itemUrl : "";
        boolean alreadyUsed = this.geekBean.advanceSearchInfoBean != null && this.geekBean.advanceSearchInfoBean.alreadyUsed;
        // Every action is reset to the same state first, so each branch below only has to switch
        // on what it needs.
        resetActionViews();
        // A positive geekStatus shows the error message with the more-geek URL and hides the
        // progress; the elite tip and advance-search views are not bound in this case.
        if (this.geekBean.geekStatus > 0) {
            this.resumeCallback.setCount(8);
            this.resumeCallback.updateActionState(8, false);
            this.resumeCallback.showTabAt(8);
            this.resumeCallback.showErrorMessage(8, moreGeekUrl);
            this.resumeCallback.hideProgress();
        } else {
            // With a real userId the interest state is shown; without one the error message
            // carries the more-geek URL instead.
            if (this.geekBean.userId > 0) {
                this.resumeCallback.setCount(0);
                this.resumeCallback.updateActionState(0, this.geekBean.isInterested());
                this.resumeCallback.showErrorMessage(8, "");
            } else {
                this.resumeCallback.setCount(8);
                this.resumeCallback.updateActionState(8, false);
                this.resumeCallback.showErrorMessage(0, moreGeekUrl);
            }
            // The page-state view gets 0 only when relation info exists and hasMateChat is 1;
            // otherwise it gets 8.
            this.resumeCallback.showPageState((this.geekBean.relationInfoBean == null || this.geekBean.relationInfoBean.hasMateChat != 1) ? 8 : 0);
            if (canShareResume) {
                shareVisibility = 0;
            }
            this.resumeCallback.showTabAt(shareVisibility);
            this.resumeCallback.onVisible();
            this.resumeCallback.showAdvanceSearch(this.geekBean.userId, this.geekBean.advanceSearchInfoBean);
            this.resumeCallback.setTextState(this.geekBean.userAvatar, alreadyUsed);
            // The elite tip is only shown when elite info exists and reports itself as elite.
            if (this.geekBean.eliteGeekInfo != null && this.geekBean.eliteGeekInfo.isElite()) {
                this.resumeCallback.showTip(this.geekBean.eliteGeekInfo.eliteIcon, this.geekBean.eliteGeekInfo.eliteExplainTips);
            }
        }
    }

    /**
     * Does nothing for empty text. Each visible title row toggles the shared popup: if it is
     * showing, it is dismissed, otherwise it opens anchored at that row's elite tag with a 9dp
     * offset.
     */
    public void showElitePop(final String tipText) {
        if (!TextUtils.isEmpty(tipText)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int startIndex = layoutManager.findFirstVisibleItemPosition();
                int endIndex = layoutManager.findLastVisibleItemPosition();
                // Positions come from the layout manager's visible range; rows without a view at a
                // position are skipped.
                for (int position = startIndex; position <= endIndex; position++) {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        RecyclerView.ViewHolder viewHolder = this.recyclerView.getChildViewHolder(view);
                        if (viewHolder instanceof GeekTitleInfoViewHolder) {
                            GeekTitleInfoViewHolder titleViewHolder = (GeekTitleInfoViewHolder) viewHolder;
                            // The content listener captures the tipText of the first call that
                            // creates the popup.
                            if (this.elitePopup == null) {
                                this.elitePopup = ZPUIPopup.create(this.activity).setContentView(R.layout.view_elite_pop_up).setOnViewListener((popupView, popup) -> bindElitePopContent(tipText, popupView, popup)).apply();
                            }
                            // A second call while the popup is open closes it.
                            if (this.elitePopup.isShowing()) {
                                this.elitePopup.dismiss();
                            } else {
                                this.elitePopup.showAtAnchorView(titleViewHolder.eliteTagView, 2, 3, 0, DisplayUtils.dp2px(this.activity, 9.0F), false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Static so the popup lambda keeps no fragment reference; it only fills the button text and
     * the arrow background.
     */
    private static void bindElitePopContent(String eliteTips, View view, ZPUIPopup popup) {
        ((ZPUIRoundButton) view.findViewById(R.id.btn_text)).setText(eliteTips);
        view.findViewById(R.id.v_arrow_top).setBackground(new TriangleDrawable(12, -1291845632));
    }

    /**
     * Binds a resume without advance-search data. A block page or a block dialog stops binding
     * early and shows the type 2 list with the block's text. Otherwise it sets contact, tips and
     * actions, then, for a boss only, picks the progress or refresh step by operation and may load
     * similar info.
     */
    private void bindCallbackInfo() {
        this.resumeCallback.showGeekDetail(this.paramBean.securityId, this.geekBean);
        this.resumeCallback.setParamBean(this.paramBean);
        String str = "";
        // The block page is checked before the block dialog; the error text is the page's
        // short-desc name or the dialog's title, and stays empty when those are missing.
        if (this.resumeCallback == null || !this.resumeCallback.shouldShowBlockPage(this.geekBean.blockPage, this.paramBean)) {
            if (this.resumeCallback != null && this.resumeCallback.shouldShowBlockDialog(this.geekBean.blockInfo)) {
                if (this.geekBean.blockInfo != null) {
                    str = this.geekBean.blockInfo.title;
                }
                updateAdapter(2, str);
                return;
            } else if (this.paramBean.from == 1 || this.paramBean.from == 3) {
                ResumeBroadcaster.sendResumeBroadcast(this.paramBean.securityId, this.paramBean.expectId);
            }
        } else {
            if (!(this.geekBean.blockPage == null || this.geekBean.blockPage.shortDesc == null)) {
                str = this.geekBean.blockPage.shortDesc.name;
            }
            updateAdapter(2, str);
            return;
        }
        // From here on this matches bindGeekInfo's id copy: paramBean takes the loaded userId and
        // any non-empty suid.
        boolean canShareResume = this.geekBean.bizInfoBean != null ? this.geekBean.bizInfoBean.canShare() : false;
        this.paramBean.userId = this.geekBean.userId;
        if (!TextUtils.isEmpty(this.geekBean.suid)) {
            this.paramBean.secretUserId = this.geekBean.suid;
        }
        boolean expectInterested = this.geekBean.isInterested();
        boolean fitForChat = this.geekBean.isFitForChat();
        boolean dianZhangZpSource = this.geekBean.isDianZhangZpSource();
        // getContactBean never returns null here because it builds a contact when the store has
        // none.
        ContactBean contactBean = getContactBean(fitForChat, dianZhangZpSource);
        this.resumeCallback.showContact(contactBean);
        this.resumeCallback.setTextState(this.geekBean.userAvatar, false);
        if (this.geekBean.eliteGeekInfo != null && this.geekBean.eliteGeekInfo.isElite()) {
            this.resumeCallback.showTip(this.geekBean.eliteGeekInfo.eliteIcon, this.geekBean.eliteGeekInfo.eliteExplainTips);
        }
        this.resumeCallback.showPageState((this.geekBean.relationInfoBean == null || this.geekBean.relationInfoBean.hasMateChat != 1) ? 8 : 0);
        this.resumeCallback.showFootnote(this.geekBean.userName);
        resetActionViews();
        // A positive status hides every action. A shop-manager source shows the error message with
        // its introduction URL. The default case shows the interest state, plus the tab only when
        // sharing is allowed.
        int geekStatus = this.geekBean.geekStatus;
        if (geekStatus > 0) {
            this.resumeCallback.updateActionState(8, expectInterested);
            this.resumeCallback.setCount(8);
            this.resumeCallback.showTabAt(8);
        } else if (dianZhangZpSource) {
            this.resumeCallback.setCount(0);
            this.resumeCallback.showErrorMessage(0, this.geekBean.dzIntroductionUrl);
        } else {
            this.resumeCallback.updateActionState(0, expectInterested);
            this.resumeCallback.setCount(0);
            this.resumeCallback.showTabAt(canShareResume ? 0 : 8);
        }
        // The list is refreshed only after all host actions are set, and the host states are
        // enabled right after.
        refreshAdapter(0);
        this.resumeCallback.setEnabledState(true);
        this.resumeCallback.setFavoriteState(true);
        // Non-boss users, or a missing paramBean, only hide the progress and never load similar
        // info.
        if (!UserManager.isBoss() || this.paramBean == null) {
            this.resumeCallback.hideProgress();
            return;
        }
        if (geekStatus > 0) {
            this.resumeCallback.hideProgress();
        } else if (this.paramBean.operation == 2) {
            this.resumeCallback.setVisibleState(contactBean != null && contactBean.isReject);
        } else if (this.paramBean.operation == 1) {
            // For a geek fit for chat, the user's own resume just hides the progress and anyone
            // else's triggers the host refresh.
            if (fitForChat) {
                if (UserManager.getUid() == this.paramBean.userId) {
                    this.resumeCallback.hideProgress();
                } else {
                    this.resumeCallback.onRefresh();
                }
            } else {
                this.resumeCallback.setVisibleState(contactBean != null && contactBean.isReject);
            }
        } else {
            this.resumeCallback.hideProgress();
        }
        // Similar info is requested only for an active geek (status 0) that needRelatedExpect
        // allows.
        if (needRelatedExpect() && geekStatus == 0) {
            loadSimilarInfo();
        }
    }

    /**
     * Sets every action to 8 with no interest state and an empty message, before each bind picks
     * what to show.
     */
    private void resetActionViews() {
        this.resumeCallback.updateActionState(8, false);
        this.resumeCallback.setCount(8);
        this.resumeCallback.showTabAt(8);
        this.resumeCallback.showErrorMessage(8, "");
    }

    /**
     * Looks up the stored contact by user id, current role and source (1 for a shop-manager
     * source, 0 otherwise). When none exists it builds a new one from the params, so the result is
     * never null.
     */
    private ContactBean getContactBean(boolean fitForChat, boolean isDianZhang) {
        ContactBean contactBean = ContactManager.getInstance().getContact(this.paramBean.userId, UserManager.getRole().get(), isDianZhang ? 1 : 0);
        if (contactBean == null) {
            contactBean = new ContactBean();
            contactBean.friendId = this.paramBean.userId;
            contactBean.friendName = this.geekBean.userName;
            contactBean.jobId = this.paramBean.jobId;
            contactBean.friendSource = isDianZhang ? 1 : 0;
            contactBean.jobIntentId = this.paramBean.expectId;
        }
        // lid is always overwritten, even on a stored contact, so the host sees the list id of
        // this visit.
        contactBean.lid = this.paramBean.lid;
        return contactBean;
    }

    /**
     * Applies the state only while this page is the user-visible one, so pages loading off-screen
     * do not change the shared host buttons.
     */
    private void setActionsVisible(boolean visibility) {
        if (getUserVisibleHint()) {
            if (this.resumeCallback != null) {
                this.resumeCallback.setEnabledState(visibility);
                this.resumeCallback.setFavoriteState(visibility);
            }
        }
    }

    /**
     * Also true when both the key and the stored security id are null, because TextUtils.equals
     * treats two nulls as equal.
     */
    public boolean isSecurityIdMatch(String adapterKey) {
        return this.paramBean != null && TextUtils.equals(adapterKey, this.paramBean.securityId);
    }

    /**
     * Requests similar-geek info by security id; a null id is sent as an empty string.
     */
    private void loadSimilarInfo() {
        if (this.paramBean != null) {
            GetSearchSimilarInfoRequest request = new GetSearchSimilarInfoRequest(new ApiRequestCallback<GetSearchSimilarInfoResponse>() {
                @Override
                public void onSuccess(HttpResponse2<GetSearchSimilarInfoResponse> response) {
                    boolean enabled = true;
                    GetSearchSimilarInfoResponse similarResponse = response.data;
                    if (similarResponse != null) {
                        ServerSearchSimilarGeekBean similarGeek = similarResponse.searchSimilarGeek;
                        // Only guideSearch 1 enables the similar block; a null response body
                        // changes nothing, not even the refresh layout.
                        if (similarGeek == null || similarGeek.guideSearch != 1) {
                            enabled = false;
                        }
                        if (enabled) {
                            GeekResumePagerFragment.this.geekBean.searchSimilarGeek = similarGeek;
                            GeekResumePagerFragment.this.refreshAdapter(0);
                        }
                        // The refresh layout gets the opposite of the enabled flag each time a
                        // body arrives.
                        GeekResumePagerFragment.this.refreshLayout.b(!enabled);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                }

                @Override
                public void onComplete() {
                }
            });
            String securityId = this.paramBean.securityId;
            if (TextUtils.isEmpty(securityId)) {
                securityId = "";
            }
            request.securityId = securityId;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Runs from load-more. After one success it does nothing until onLazyLoad clears relatedLoaded
     * again.
     */
    private void loadRelatedGeeks() {
        // Without params it only passes the fixed message to the toast helper and sends no
        // request.
        if (!this.relatedLoaded) {
            if (this.paramBean == null) {
                T.ss("数据错误");
                return;
            }
            GetRelatedGeekListRequest request = new GetRelatedGeekListRequest(new ApiRequestCallback<GetRelatedGeekListResponse>() {
                @Override
                public void onSuccess(HttpResponse2<GetRelatedGeekListResponse> response) {
                    if (response.data != null) {
                        // Only a non-null body marks related geeks as loaded; a failure or an
                        // empty body leaves the flag false so another pull can retry.
                        GeekResumePagerFragment.this.relatedLoaded = true;
                        GeekResumePagerFragment.this.geekBean.relatedExpectInfoBean = response.data.relatedGeeksInfo;
                        GeekResumePagerFragment.this.refreshAdapter(0);
                    }
                    // The refresh layout gets the opposite of relatedLoaded: false after a
                    // success, true after an empty body.
                    GeekResumePagerFragment.this.refreshLayout.b(!GeekResumePagerFragment.this.relatedLoaded);
                }

                @Override
                public void onFailed(HttpError error) {
                }

                @Override
                public void onComplete() {
                    // Runs after success and failure alike, so the load-more state is always
                    // finished.
                    GeekResumePagerFragment.this.refreshLayout.c();
                }
            });
            request.lid = this.paramBean.lid;
            request.securityId = this.paramBean.securityId;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Opens a two-item action menu at the touch point. type is the adapter item to remove and text
     * is sent as the security id when only this geek is hidden.
     */
    @Override
    public void onTouchAt(float dx, float dy, final int type, final String text) {
        new ActionPopup.Builder(this.activity).addItem(R.mipmap.boss_resume_no_see_icon, "仅当前牛人不再展示", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeekResumePagerFragment.this.paramBean != null) {
                    EventTracker.obtain().action("close-anomaly-timeline").param("p", GeekResumePagerFragment.this.paramBean.userId).param("p2", 1).send();
                }
                // Hiding for this geek removes the item at once and sends the per-geek switch with
                // text as the security id.
                GeekResumePagerFragment.this.closeVipOneBody(type, text);
            }
        }).addItem(R.mipmap.boss_resume_close_icon, "关闭简历助手", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeekResumePagerFragment.this.paramBean != null) {
                    EventTracker.obtain().action("close-anomaly-timeline").param("p", GeekResumePagerFragment.this.paramBean.userId).param("p2", 2).send();
                }
                // Closing the whole assistant first asks for confirmation; the item is removed
                // only after the user confirms.
                GeekResumePagerFragment.this.showCloseVipDialog(type);
            }
        }).setLocation(dx, dy).build().show();
    }

    @Override
    public void onItemClick(final ServerGeekResumeWorkExpCheckBean item, final long geekId) {
        if (this.paramBean != null) {
            EventTracker.obtain().action("chat-anomaly-timeline").param("p", this.paramBean.userId).send();
        }
        // The key joins the package name, a fixed tag and the current uid, and defaults to true,
        // so each account sees the dialog once until it confirms.
        if (!SP.get().getBoolean(new StringBuilder(String.valueOf(ConfigKeys.packageName)).append("_SHOW_RESUME_ASSISTANCE_DIALOG_").append(UserManager.getUid()).toString(), true)) {
            if (this.resumeCallback != null) {
                this.resumeCallback.showSubtitle(item.chatDesc);
                recordAssistant(geekId, item.tipId, item.type);
            }
        } else {
            // Cancelling leaves the flag true, so the dialog appears again on the next click.
            ResumeCheckDialogFragment newInstance = ResumeCheckDialogFragment.newInstance(item);
            newInstance.setOnResumeCheckListener(new ResumeCheckDialogFragment.OnResumeCheckListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onAsk() {
                    if (GeekResumePagerFragment.this.resumeCallback != null) {
                        // The flag is only written when a host exists; the subtitle and the
                        // assistant record follow in the same order as the direct path.
                        SP.get().putBoolean(new StringBuilder(String.valueOf(ConfigKeys.packageName)).append("_SHOW_RESUME_ASSISTANCE_DIALOG_").append(UserManager.getUid()).toString(), false);
                        GeekResumePagerFragment.this.resumeCallback.showSubtitle(item.chatDesc);
                        GeekResumePagerFragment.this.recordAssistant(geekId, item.tipId, item.type);
                    }
                }
            });
            // Shown with the fragment manager under a fixed tag.
            newInstance.show(getFragmentManager(), "show_check_dialog");
        }
    }

    /**
     * Removes the adapter item of the given type; without an adapter nothing happens.
     */
    private void setAdapterType(int adapterType) {
        if (this.adapter != null) {
            this.adapter.removeItem(adapterType);
        }
    }

    /**
     * Confirmation for turning off the assistant for all geeks. Both buttons log the choice, with
     * p2 "0" for keep and "1" for close, and only the positive one removes the item and sends the
     * switch.
     */
    private void showCloseVipDialog(final int adapterType) {
        new DialogUtils.DialogBuilder(this.activity).setDoubleButton().setTitle("关闭VIP特权简历助手").setDesc("关闭后全部牛人不再提示异常时间点，不再提供公司辅助信息。您可以通过设置—>VIP功能管理，再次打开").setNegativeAction("我再想想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeekResumePagerFragment.this.paramBean != null) {
                    EventTracker.obtain().action("close-anomaly-timeline-makesure").param("p", String.valueOf(GeekResumePagerFragment.this.paramBean.userId)).param("p2", "0").send();
                }
            }
        }).setPositiveAction("关闭简历助手", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeekResumePagerFragment.this.paramBean != null) {
                    EventTracker.obtain().action("close-anomaly-timeline-makesure").param("p", String.valueOf(GeekResumePagerFragment.this.paramBean.userId)).param("p2", "1").send();
                }
                GeekResumePagerFragment.this.closeVipSwitch(adapterType);
            }
        }).build().show();
    }

    /**
     * The item is removed before the request, and a failed request is not undone; it only passes
     * the error reason to the toast helper.
     */
    private void closeVipSwitch(int adapterType) {
        setAdapterType(adapterType);
        BossVIPSwitchRequest request = new BossVIPSwitchRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // Fixed setting id and state values are sent for the global switch.
        request.settingId = 2;
        request.state = 0;
        HttpExecutor.execute(request);
    }

    /**
     * Per-geek version of closeVipSwitch: removes the item first, then sends the given security
     * id.
     */
    private void closeVipOneBody(int adapterType, String securityId) {
        setAdapterType(adapterType);
        BossVIPSwitchOneBodyRequest request = new BossVIPSwitchOneBodyRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.securityId = securityId;
        HttpExecutor.execute(request);
    }

    /**
     * Forwards the copy hint from the attached-resume holder to the host; it assumes a host is
     * set.
     */
    @Override
    public void onCopy(String hint) {
        this.resumeCallback.showHint(hint);
    }

    /**
     * Fetches the job matched to this geek and orders the boss's job list with that job first
     * before passing it to the host.
     */
    private void loadMatchJobs() {
        if (this.paramBean != null) {
            GetMatchItemJobRequest request = new GetMatchItemJobRequest(new ApiRequestCallback<GetMatchItemJobResponse>() {
                @Override
                public void handleInChildThread(HttpResponse2<GetMatchItemJobResponse> response) {
                    if (response.data != null) {
                        long matchJobId = response.data.jobId;
                        // Reads the logged-in boss's jobs; this list is reordered in place.
                        List<JobBean> currentlyBossJobs = UserManager.getJobList(UserManager.getLoginUser());
                        JobBean targetBean = null;
                        // Stops at the first job whose id equals the server's job id; null entries
                        // are skipped.
                        Iterator<JobBean> iterator = currentlyBossJobs.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            JobBean next = iterator.next();
                            if (next != null && next.id == matchJobId) {
                                iterator.remove();
                                targetBean = next;
                                break;
                            }
                        }
                        // move the matched job to the top of the list
                        if (targetBean != null) {
                            // Example: jobs [A(1), B(7), C(9)] with match id 9 becomes [C, A, B].
                            // With no match the order is unchanged.
                            LList.addElement(currentlyBossJobs, targetBean, 0);
                        }
                        // The ordered list reaches onSuccess as a response extra under "jobList";
                        // it is only stored when the body is non-null.
                        response.putExtra("jobList", currentlyBossJobs);
                    }
                }

                @Override
                public void onSuccess(HttpResponse2<GetMatchItemJobResponse> response) {
                    // The host receives whatever the extra holds, including when no list was
                    // stored.
                    List<JobBean> beanList = (List) response.getExtra("jobList");
                    if (GeekResumePagerFragment.this.resumeCallback != null) {
                        GeekResumePagerFragment.this.resumeCallback.showJobList(beanList);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }

                @Override
                public void onComplete() {
                }
            });
            String securityId = this.paramBean.securityId;
            if (TextUtils.isEmpty(securityId)) {
                securityId = "";
            }
            request.securityId = securityId;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Records which assistant tip was asked about for this geek; nothing is done on success or
     * failure.
     */
    private void recordAssistant(long userId, int tipId, int type) {
        ResumeAssistantRecordRequest request = new ResumeAssistantRecordRequest(new ApiRequestCallback<ResumeAssistantRecordResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ResumeAssistantRecordResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.geekId = userId;
        request.tipId = tipId;
        request.type = type;
        HttpExecutor.execute(request);
    }

    @Override
    public void releaseResources() {
    }
}

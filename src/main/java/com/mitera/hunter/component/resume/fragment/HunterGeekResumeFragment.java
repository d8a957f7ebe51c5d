/*
 * Shows one job seeker's resume as a vertical list and passes its events on to an outside
 * ResumeActionListener. onViewReady reads the HResumeParams from the arguments, builds the
 * RecyclerView and then subscribes to the view model. The view model's resume items, detail
 * result, chat parameters, titles and tip messages become adapter updates, toasts or listener
 * calls. Scrolling reports a 0..1 header progress to the listener, and adapter callbacks (retry,
 * expand, question) go back to the view model or open the Q&A screen. Public methods let the host
 * trigger collect, report, reject and chat-progress requests for the same securityId.
 */
package com.mitera.hunter.component.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.hunter.R;
import com.mitera.hunter.component.conversation.entity.StartChatParams;
import com.mitera.hunter.component.resume.HunterGeekQAActivity;
import com.mitera.hunter.component.resume.adapter.HunterGeekResumeAdapter;
import com.mitera.hunter.component.resume.callbacks.ResumeActionListener;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.items.ResumeItemEntity;
import com.mitera.hunter.component.resume.viewmodel.HunterGeekResumeViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekRelationInfoBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionInfoBean;
import com.mitera.hunter.net.response.HGetGeekResumeDetailResponse;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.app.AppGlobals;
import com.lordera.http.error.HttpError;

import java.util.List;

/**
 * 功能：求职者简历
 */
public class HunterGeekResumeFragment extends HunterBaseFragment<HunterGeekResumeViewModel> implements HunterGeekResumeAdapter.ResumeActionListener {

    /**
     * Read once in onViewReady. It is null when there are no arguments or no entry, and then the
     * load and request methods fall back to defaults or return early.
     */
    private HResumeParams resumeParams;//个人简历信息
    private HunterGeekResumeAdapter adapter;
    /**
     * Holds the last chat parameters from the view model so the host can read them later through
     * getStartChatParams.
     */
    private StartChatParams startChatParams;//沟通界面返回参数
    private ResumeActionListener listener;
    private RecyclerView recyclerView;
    /**
     * Only applied inside initRecyclerView, so it must be set before the view is ready to take
     * effect.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;


    /**
     * The bundle should carry HResumeParams under ConfigKeys.DATA_ENTITY for onViewReady to pick
     * up.
     */
    public static HunterGeekResumeFragment newInstance(Bundle bundle) {
        HunterGeekResumeFragment f = new HunterGeekResumeFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * While no listener is set, every outgoing event (header progress, relation, chat, reload) is
     * dropped.
     */
    public void setListener(ResumeActionListener listener) {
        this.listener = listener;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_geek_resume;
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }

    @Override
    protected void onViewReady(View rootView) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            resumeParams = (HResumeParams) bundle.getSerializable(ConfigKeys.DATA_ENTITY);
        }
        // The list is built before observing so that recyclerView already exists when the first
        // resume items reach updateAdapter.
        initRecyclerView(rootView);
        observeResume();
    }

    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_list);
        // Change animations are turned off next so in-place item updates don't cross-fade; the
        // cast assumes the default item animator is installed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        if (this.recycledViewPool != null) {
            recyclerView.setRecycledViewPool(this.recycledViewPool);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) HunterGeekResumeFragment.this.recyclerView.getLayoutManager();

                if (layoutManager == null) {
                    return;
                }

                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // A null view means the position has no laid-out child, so no update is sent for
                // this scroll event.
                View view = layoutManager.findViewByPosition(firstVisibleItem);

                if (view == null) {
                    return;
                }

                // scroll offset mapped to 0..1 over the first 300px
                float position = ((float) (firstVisibleItem * view.getHeight() - view.getTop()) * (1.0f)) / 300;

                // The offset treats every item above as tall as the visible one, then clamps. Item
                // 0 with top -150 gives 150/300 = 0.5. Item 1 of height 200 with top -50 gives
                // 250/300 ≈ 0.83. Anything past 300px becomes 1.
                if (position <= 0) {
                    position = 0;
                } else if (position >= 1) {
                    position = 1;
                }

                if (listener != null) {
                    // Sent on every scroll callback, even when the clamped value has not changed,
                    // together with the view model's current base info.
                    listener.onHeaderUpdated(position, viewModel.getGeekBaseInfo());
                }
            }
        });
    }

    private void observeResume() {
        // Each stream has one handler: items rebuild the list, detail feeds the listener, chat
        // parameters pick a listener path, titles show as a toast, and tip messages may close the
        // screen.
        viewModel.getResumeItems().observe(this, this::updateAdapter);
        viewModel.getDetailResult().observe(this, this::showGeekDetail);
        viewModel.getStartChatParams().observe(this, this::onChatParamsChanged);
        viewModel.getTitleLiveData().observe(this, T::ss);
        viewModel.getTipMessage().observe(getLifecycleOwner(), this::showErrorToast);
    }

    private void showGeekDetail(HGetGeekResumeDetailResponse response) {
        // Base info is null when the detail block is missing, while relation info is passed on as
        // received.
        HunterGeekBaseInfoBean geekBaseInfoBean = response.geekDetailInfo != null ? response.geekDetailInfo.geekBaseInfoVO : null;
        HunterGeekRelationInfoBean relationInfoBean = response.relationInfo;
        if (listener != null) {
            listener.onRelationLoaded(geekBaseInfoBean, relationInfoBean);
        }
    }

    /**
     * 监听沟通界面返回信息
     *
     * @param params
     */
    private void onChatParamsChanged(StartChatParams params) {
        // Stored even when no listener is attached, so getStartChatParams still returns it.
        startChatParams = params;
        if (listener != null) {
            // A null value asks the host to reload. Otherwise, from values 3, 4 and 5 go to
            // onChatOpened and any other value goes to onStartChat; for example, from 4 opens and
            // from 1 starts.
            if (params == null) {
                listener.onReload();
            } else {
                if (params.from == 3 || params.from == 5 ||
                        params.from == 4) {
                    listener.onChatOpened(params);
                } else {
                    listener.onStartChat(params);
                }
            }
        }
    }

    private void showErrorToast(String content) {
        // Null or empty messages are ignored. Any other message is shown and then the hosting
        // activity is finished.
        if (!LText.isEmptyOrNull(content)) {
            T.ss(content);
            ActivityNavigator.finish(activity);
        }
    }

    @Override
    protected void onRequestError(HttpError errorInfo) {
        T.ss(errorInfo.getErrorReason());
    }

    /**
     * 更新列表
     *
     * @param items
     */
    private void updateAdapter(List<ResumeItemEntity> items) {
        if (adapter == null) {
            // The adapter is created on the first list emission with this fragment as its
            // callback. Later emissions only swap the data on the same adapter.
            adapter = new HunterGeekResumeAdapter(items, this, getActivity());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(items);
        }
    }

    /**
     * 加载简历信息
     */
    private void loadResume() {
        // Without params no request is made and a fixed data-error toast is shown instead.
        if (resumeParams == null) {
            T.ss("数据错误");
            return;
        }
        viewModel.loadResume(resumeParams);
    }

    /**
     * The base retry hook and the adapter's retry click both lead to the same load.
     */
    @Override
    protected void onRetry() {
        loadResume();
    }

    @Override
    public void onRetryClick() {
        loadResume();
    }

    /**
     * 展开工作经历、项目经历、志愿经历列表
     *
     * @param type 1 工作经历
     *             2 项目经历
     *             4 志愿经历
     */
    @Override
    public void onExpandClick(int type) {
        // Any type other than 1, 2 or 4 is ignored.
        if (type == 1) {
            viewModel.expandWorkExp();
        } else if (type == 2) {
            viewModel.expandProjectExp();
        } else if (type == 4) {
            viewModel.expandVolunteerExp();
        }
    }

    /**
     * 返回沟通界面参数
     *
     * @return 沟通界面参数
     */
    public StartChatParams getStartChatParams() {
        return startChatParams;
    }

    /**
     * 比较securityId是否正确
     *
     * @param securityId 数据参数
     * @return 是否相同
     */
    public boolean isSameSecurityId(String securityId) {
        // Returns false whenever params are missing. Otherwise TextUtils.equals also counts two
        // nulls as equal.
        return resumeParams != null && TextUtils.equals(securityId, resumeParams.securityId);
    }

    @Override
    public void onQuestionClick(HunterQuestionInfoBean questionInfo) {
        HunterGeekQAActivity.start(activity, questionInfo);
    }

    public void requestDetail() {
        // Falls back to an empty securityId when params are missing and still calls toggleCollect.
        String securityId = resumeParams != null ? resumeParams.securityId : "";
        viewModel.toggleCollect(securityId);
    }

    public void onReportClicked() {
        // Defaults of "" and 0 are used without params, and the jobId is passed as
        // showReportDialog's second parameter.
        String securityId = "";
        long jobId = 0;
        if (resumeParams != null) {
            securityId = resumeParams.securityId;
            jobId = resumeParams.jobId;
        }

        showReportDialog(securityId, jobId);
    }

    public void onReloadRequested() {
        viewModel.rejectContact();
    }

    public void loadChatProgress() {
        // Unlike requestDetail, nothing is sent without params; the third argument passed to
        // antiReject is always 0.
        if (resumeParams == null) {
            return;
        }
        viewModel.antiReject(resumeParams.securityId, resumeParams.userId, 0, resumeParams.jobId);
    }

    public void showReportDialog(String securityId, long geekId) {
        ReportDialog reportDialog = new ReportDialog();
        // The lambda captures securityId so it travels with the values chosen in the dialog.
        reportDialog.setListener(
                (targetId, source, friendSource, positionId, jobId) -> submitReport(securityId, targetId, source, friendSource, positionId, jobId));
        // The current account uid comes first, and geekId fills both of the last two arguments.
        reportDialog.show(getActivity(), AppGlobals.getAccountUid(), geekId, geekId);
    }

    private void submitReport(String SecurityId, int complaintReason, long sourceType, long jobId, long bossId, long complaintType) {
        // Forwards the dialog's last four values in their order, followed by the fixed value 3 and
        // the captured securityId.
        ReportEvidenceActivity.start(getActivity(), sourceType, jobId, bossId, complaintType, 3, SecurityId);
    }
}

/*
 * Shows one interview's detail page, with its side chosen by the signed-in role. For a boss,
 * InterviewDetailPresenter loads the detail. Rows come back through showDetailItems, and each
 * status callback fills the bottom bar's two buttons; showBottomBar then shows or hides the bar
 * and adds the share action. For a job seeker, showDetail and showFlow keep the detail and flow in
 * fields, and showGeekItems rebuilds the whole row list whenever either one changes or the flow is
 * toggled. The params extra is read before either presenter is built, and a job seeker without
 * params gets no presenter.
 */
package com.mitera.bradelia.module.interview.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.CancelReasonDialog;
import com.mitera.bradelia.common.dialog.GeekInterviewQuestionFlowDialog;
import com.mitera.bradelia.common.dialog.InterviewRemarkEditPanelDialog;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.interview.adapter.BossInterviewInfoAdapter;
import com.mitera.bradelia.module.interview.adapter.GeekInterviewInfoAdapter;
import com.mitera.bradelia.module.interview.detail.InterviewDetailPresenter;
import com.mitera.bradelia.module.interview.detail.InterviewDetailView;
import com.mitera.bradelia.module.interview.detail.InterviewFlowView;
import com.mitera.bradelia.module.interview.detail.InterviewPresenter;
import com.mitera.bradelia.module.interview.detail.InterviewTransmitPresenter;
import com.mitera.bradelia.module.interview.detail.InterviewTransmitView;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.interview.entity.detail.InterviewActionInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewFlowInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewHintInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.share.InterviewShareHelper;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.QuestionFlowBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewFlowBean;
import net.bradelia.api.bean.ServerInterviewRemarksInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "面试详情" screen of both roles, opened by the protocol router and the interview lists with
 * the interview's "params". An employer sees the job seeker's side through
 * {@link InterviewDetailPresenter}; a job seeker sees the employer's side through
 * {@link InterviewPresenter}. The bottom bar holds the actions the interview's status allows.
 */
public class InterviewDetailActivity extends BaseActivity implements InterviewDetailView, InterviewFlowView, InterviewTransmitView {
    private InterviewParams params;
    private InterviewDetailPresenter bossPresenter;
    private InterviewPresenter geekPresenter;
    private GeekInterviewInfoAdapter geekInfoAdapter;
    private BossInterviewInfoAdapter bossInfoAdapter;
    private AppTitleView titleView;
    private View bottomBar;
    private MTextView leftButton;
    private MTextView rightButton;
    /**
     * The last detail delivered to showDetail, kept so that a later flow or visibility change can
     * rebuild the rows without a new request.
     */
    private ServerInterviewDetailBean geekDetail;
    private ServerInterviewFlowBean geekFlow;
    /**
     * Starts true, so the flow row appears as soon as a flow arrives, unless setFlowVisible(false)
     * came first.
     */
    private boolean flowVisible = true;

    public static void start(Context context, InterviewParams params) {
        Intent intent = new Intent(context, InterviewDetailActivity.class);
        // The params travel as a Serializable extra under "params", the key onCreate reads back.
        intent.putExtra("params", params);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_detail);
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("面试详情");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        bottomBar = findViewById(R.id.ll_bottom);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);
        RecyclerView list = findViewById(R.id.rv_list);
        // Read before the role check because both presenters are built with it; a boss gets a
        // presenter even when it is null.
        params = (InterviewParams) getIntent().getSerializableExtra("params");
        if (UserManager.isBoss()) {
            bossPresenter = new InterviewDetailPresenter(this, params, this);
            geekInfoAdapter = new GeekInterviewInfoAdapter(this);
            geekInfoAdapter.setBoss(true);
            // The boss sees the job seeker's rows through GeekInterviewInfoAdapter flagged as
            // boss. loadDetail comes after the adapter is attached, because showDetailItems writes
            // into it.
            list.setAdapter(geekInfoAdapter);
            bossPresenter.loadDetail();
        } else if (params != null) {
            geekPresenter = new InterviewPresenter(this, params, this);
            // The job seeker's adapter also receives the presenter, so its rows can call into it.
            bossInfoAdapter = new BossInterviewInfoAdapter(this, geekPresenter);
            list.setAdapter(bossInfoAdapter);
            geekPresenter.loadDetail();
        }
    }

    /** Puts the buttons given in the bar (showBottomBar shows it); a null text hides that button. */
    private void showButtons(String left, View.OnClickListener leftAction, String right, View.OnClickListener rightAction) {
        // Text, visibility and listener are set for both buttons on every call. A state that needs
        // only one button therefore clears whatever a previous state left, including its listener.
        leftButton.setVisibility(left == null ? View.GONE : View.VISIBLE);
        leftButton.setText(left);
        leftButton.setOnClickListener(leftAction);
        rightButton.setVisibility(right == null ? View.GONE : View.VISIBLE);
        rightButton.setText(right);
        rightButton.setOnClickListener(rightAction);
    }

    /** The cancel reasons; the one picked cancels the interview. */
    private void askCancelReason() {
        CancelReasonDialog dialog = new CancelReasonDialog(this);
        // Only the boss status callbacks reach these button helpers, and all of them act through
        // bossPresenter.
        dialog.setOnReasonSelectedListener(reason -> bossPresenter.cancelInterview(reason));
        dialog.show();
    }

    /** Cancel, or change the invitation (sent again with this interview). */
    private void showCancelOrChange() {
        // The boolean is the only difference from showInviteAgain's call: true here, false there.
        showButtons("取消面试", v -> askCancelReason(), "修改面试", v -> bossPresenter.openCreateInterview(true));
    }

    /** A new invitation to the job seeker. */
    private void showInviteAgain() {
        // The null left text hides the left button, so only the right button remains.
        showButtons(null, null, "再次邀约", v -> bossPresenter.openCreateInterview(false));
    }

    /** The result of the interview: not fit or fit. */
    private void showResultButtons() {
        // The first argument is the verdict (false for 不合适, true for 合适); the second is true for
        // both.
        showButtons("不合适", v -> bossPresenter.submitInterviewResult(false, true),
                "合适", v -> bossPresenter.submitInterviewResult(true, true));
    }

    @Override
    public void showWaitResponse(ServerInterviewDetailBean detail) {
    }

    @Override
    public void showInterviewWaited(ServerInterviewDetailBean detail) {
        // Before the interview starts, the boss can still cancel or change it; the about-to-start
        // state gives the same pair.
        showCancelOrChange();
    }

    @Override
    public void showInterviewAboutToStart(ServerInterviewDetailBean detail) {
        showCancelOrChange();
    }

    @Override
    public void showInterviewTimeup(ServerInterviewDetailBean detail) {
        // Once the time is up, and while feedback is awaited, the boss records fit or not fit.
        showResultButtons();
    }

    @Override
    public void showWaitComment(ServerInterviewDetailBean detail) {
        showResultButtons();
    }

    @Override
    public void showCommented(ServerInterviewDetailBean detail) {
        // Commented, cancelled, withdrawn, ended and any other status all end with the single 再次邀约
        // button.
        showInviteAgain();
    }

    @Override
    public void showInterviewRejected(ServerInterviewDetailBean detail) {
    }

    @Override
    public void showInterviewCancelled(ServerInterviewDetailBean detail) {
        showInviteAgain();
    }

    @Override
    public void showInterviewWithdraw(ServerInterviewDetailBean detail) {
        showInviteAgain();
    }

    @Override
    public void showInterviewEnded(ServerInterviewDetailBean detail) {
        showInviteAgain();
    }

    @Override
    public void showOtherStatus(ServerInterviewDetailBean detail) {
        showInviteAgain();
    }

    @Override
    public void showBottomBar(boolean bottomBar, ServerInterviewDetailBean detail) {
        // The flag only toggles the bar; the buttons it holds were set by the status callback.
        this.bottomBar.setVisibility(bottomBar ? View.VISIBLE : View.GONE);
        // The loaded interview can be shared to WeChat or forwarded to colleagues.
        titleView.setActionButton("分享", v -> share(detail));
    }

    /** The share sheet: recent colleagues get the interview through the transmit request. */
    private void share(ServerInterviewDetailBean detail) {
        InterviewShareHelper helper = new InterviewShareHelper(this, null, detail);
        // A new transmit presenter is made for each share and reports back to this activity
        // through onTransmitFinished.
        InterviewTransmitPresenter transmitPresenter = new InterviewTransmitPresenter(this, this);
        // The helper's colleague listener is routed straight to transmitInterview.
        helper.setMateListener(transmitPresenter::transmitInterview);
        helper.close();
    }

    @Override
    public void onTransmitFinished() {
        // When forwarding ends, the only step is closing the progress dialog.
        dismissProgressDialog();
    }

    @Override
    public void onStatusChanged(int interviewStatus, String reason) {
        // The new status is already shown and broadcast by the presenter.
    }

    @Override
    public void showDetailItems(List<InterviewInfoBaseBean> detail) {
        // The boss's rows arrive ready-made from the presenter and replace the adapter's items as
        // a whole.
        geekInfoAdapter.setItems(detail);
        geekInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRemarks(ServerInterviewRemarksInfoBean infoBean) {
        if (infoBean != null) {
            // The panel's labels and remark go straight to markGeek; a null info bean opens
            // nothing.
            new InterviewRemarkEditPanelDialog(this, infoBean, (labels, remark) -> bossPresenter.markGeek(labels, remark)).show();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void refreshPage() {
        bossPresenter.loadDetail();
    }

    @Override
    public void showDetail(ServerInterviewDetailBean detailBean) {
        // The detail is stored before showGeekItems runs so the rows are built from it; a null
        // detail hides the bar and empties the list.
        geekDetail = detailBean;
        if (detailBean != null && detailBean.isWaitResponse()) {
            // Only an invitation still waiting for an answer gives the job seeker buttons, 拒绝 on
            // the left and 接受 on the right; every other status hides the bar.
            showButtons("拒绝", v -> geekPresenter.rejectInterview(), "接受", v -> geekPresenter.acceptInterview());
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        showGeekItems();
    }

    @Override
    public void showFlow(ServerInterviewFlowBean flowBean) {
        // Flow and detail are stored separately, so the rows can be rebuilt whichever of them came
        // first.
        geekFlow = flowBean;
        showGeekItems();
    }

    @Override
    public void setFlowVisible(boolean show) {
        // Changes only whether the stored flow is listed; no request is made.
        flowVisible = show;
        showGeekItems();
    }

    /** The employer's side in the order contact, actions, details, hint and, where given, the flow. */
    private void showGeekItems() {
        List<InterviewInfoBaseBean> items = new ArrayList<>();
        // Without a detail or its affiliation, no rows are added and the adapter is cleared. With
        // both, plus a visible flow, there are 7 rows: contact, divider, actions, divider,
        // details, hint, flow; without the flow there are 6.
        if (geekDetail != null && geekDetail.affiliation != null) {
            items.add(new InterviewContactInfoBean(geekDetail, params));
            items.add(new InterviewDividerInfo());
            items.add(new InterviewActionInfoBean(geekDetail, params));
            items.add(new InterviewDividerInfo());
            items.add(new InterviewDetailInfoBean(geekDetail, params));
            items.add(new InterviewHintInfoBean(geekDetail, params));
            if (geekFlow != null && flowVisible) {
                items.add(new InterviewFlowInfoBean(geekFlow));
            }
        }
        // The list is built anew on each call and replaces the adapter's items, so repeated
        // callbacks never stack rows.
        bossInfoAdapter.setItems(items);
        bossInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Empty and error states both hide the bar and leave the list as it was.
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onReload() {
        // Accepted: the presenter has already asked for the detail again.
    }

    @Override
    public void onRefresh() {
        // Refused: the presenter has already asked for the detail again.
    }

    @Override
    public void showQuestionFlow(QuestionFlowBean flowBean) {
        // A null question flow opens no dialog.
        if (flowBean != null) {
            new GeekInterviewQuestionFlowDialog(this, flowBean, 0).show();
        }
    }
}

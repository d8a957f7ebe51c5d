/*
 * Shows an interview that was shared with the boss and lets the boss accept it. start passes the
 * interview id and type as strings. onCreate parses them, sets up the list and a bottom bar with
 * only the accept button, and asks an InterviewSharePresenter to load the shared detail.
 * showShareDetail copies the share bean into a ServerInterviewDetailBean so the detail row beans
 * can draw it, and only then shows the bottom bar. acceptShare sends the same id and type back and
 * hides the bar on success.
 */
package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.interview.adapter.InvitationDetailAdapter;
import com.mitera.bradelia.module.interview.detail.InterviewSharePresenter;
import com.mitera.bradelia.module.interview.detail.InterviewShareView;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.InterviewAcceptShareRequest;
import net.bradelia.api.InterviewAcceptShareResponse;
import net.bradelia.api.bean.ServerInterviewAffiliationBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarkBean;
import net.bradelia.api.bean.ServerJobPoiBean;
import net.bradelia.api.bean.ServerShareDetailBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "面试邀请详情" screen: an interview a colleague shared with the boss, as
 * {@link InterviewSharePresenter} loads it (who shared it, the interviewer, the job, time, place
 * and the note); the boss accepts it with {@link InterviewAcceptShareRequest}.
 */
public class InterviewInvitationDetailActivity extends BaseActivity implements InterviewShareView {
    /**
     * Used by the first row bean built in showShareDetail and by the accept request.
     */
    private long interviewId;
    private int interviewType;
    private InvitationDetailAdapter adapter;
    private View bottomBar;

    public static void start(Context context, String interviewId, String examType) {
        Intent intent = new Intent(context, InterviewInvitationDetailActivity.class);
        intent.putExtra("interviewId", interviewId);
        intent.putExtra("examType", examType);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_detail);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("面试邀请详情");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // Both extras arrive as strings from start and are parsed here; the same two numbers go to
        // the load and to the accept request.
        interviewId = LText.getLong(getIntent().getStringExtra("interviewId"));
        interviewType = LText.getInt(getIntent().getStringExtra("examType"));
        adapter = new InvitationDetailAdapter(this);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        bottomBar = findViewById(R.id.ll_bottom);
        // This screen uses only the right-hand button, so the left one is hidden.
        findViewById(R.id.tv_left).setVisibility(View.GONE);
        MTextView acceptView = findViewById(R.id.tv_right);
        acceptView.setText("接受面试邀请");
        acceptView.setOnClickListener(v -> acceptShare());
        // The presenter is not kept in a field; its answers come back through showShareDetail,
        // showLoading and hideLoading.
        new InterviewSharePresenter(this).loadShareDetail(interviewId, interviewType);
    }

    @Override
    public void showShareDetail(ServerShareDetailBean detail) {
        // A null detail leaves the list empty and the bottom bar untouched.
        if (detail == null) return;
        // The rows read the shared interview as an interview detail.
        ServerInterviewDetailBean interview = new ServerInterviewDetailBean();
        interview.interviewId = interviewId;
        interview.addition = detail.addition;
        ServerInterviewAffiliationBean affiliation = new ServerInterviewAffiliationBean();
        affiliation.name = detail.fromBossName;
        affiliation.interviewerName = detail.interviewerName;
        affiliation.interviewerAvatar = detail.interviewerAvatar;
        affiliation.position = detail.jobName;
        // The time is kept as the text the share gives, not as a timestamp.
        affiliation.appointmentTimeStr = detail.appointTime;
        affiliation.jobPoi = new ServerJobPoiBean();
        affiliation.jobPoi.address = detail.address;
        ServerInterviewRemarkBean remark = new ServerInterviewRemarkBean();
        // The note fills both the interview's addition and a single remark, so the remark row has
        // a comment to read.
        remark.comment = detail.addition;
        affiliation.remarks = Collections.singletonList(remark);
        interview.affiliation = affiliation;

        List<InterviewInfoBaseBean> items = new ArrayList<>();
        items.add(new InterviewContactInfoBean(interview, null));
        items.add(new InterviewDividerInfo());
        items.add(new InterviewDetailInfoBean(interview, null));
        // The remark row and its divider appear only when there is a note; the contact and detail
        // rows are added every time.
        if (!LText.empty(detail.addition)) {
            items.add(new InterviewDividerInfo());
            items.add(new InterviewRemarkInfoBean(interview, null));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The accept button appears only once a detail has been drawn.
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void acceptShare() {
        InterviewAcceptShareRequest request = new InterviewAcceptShareRequest(new ApiRequestCallback<InterviewAcceptShareResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.loading));
            }

            @Override
            public void onSuccess(HttpResponse2<InterviewAcceptShareResponse> response) {
                T.ss("已接受面试邀请");
                // Hiding the bar after success removes the button, so this screen cannot send the
                // accept a second time.
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The same id and type that loaded the detail.
        request.interviewId = interviewId;
        request.interviewType = interviewType;
        HttpExecutor.execute(request);
    }

    /**
     * Called by the presenter around its load; the accept request shows the same dialog through
     * its own callback.
     */
    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }
}

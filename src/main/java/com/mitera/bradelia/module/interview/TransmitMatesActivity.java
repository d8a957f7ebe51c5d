/*
 * Lets a boss pick a colleague and forward an interview to them. onCreate reads the interview from
 * the intent's interviewDetailBean extra. It loads colleagues with one batch request that combines
 * the first page of the mate list with the colleagues this job seeker was recently shared with.
 * showMates puts the recent ones first, then adds each listed mate whose userId is not yet
 * present. A tap opens an InterviewTransmitDialog for a note, and its confirm asks
 * InterviewTransmitPresenter to forward; onTransmitFinished dismisses the progress dialog and
 * closes the screen.
 */
package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.contacts.adapter.ChooseMateListAdapter;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.interview.detail.InterviewTransmitPresenter;
import com.mitera.bradelia.module.interview.detail.InterviewTransmitView;
import com.mitera.bradelia.module.interview.views.InterviewTransmitDialog;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetMateListBatchRequest;
import net.bradelia.api.GetMateListBatchResponse;
import net.bradelia.api.GetMateListV2Request;
import net.bradelia.api.GetRecentShareRequest;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The "转发给同事" screen: the colleagues (those shared with lately first) to whom the interview
 * in "interviewDetailBean" can be forwarded; a tap asks for a note, and the interview goes to
 * that colleague through {@link InterviewTransmitPresenter}.
 */
public class TransmitMatesActivity extends BaseActivity implements InterviewTransmitView {
    /**
     * Must be in the intent before onCreate runs: loadMates reads its securityId and geekId, and
     * each forward sends it whole.
     */
    private ServerInterviewDetailBean detail;
    private ChooseMateListAdapter adapter;
    private InterviewTransmitPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_transmit);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.interview_transmit_title));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        detail = (ServerInterviewDetailBean) getIntent().getSerializableExtra("interviewDetailBean");
        presenter = new InterviewTransmitPresenter(this, this);
        adapter = new ChooseMateListAdapter();
        ListView listView = findViewById(R.id.lv_mates);
        listView.setAdapter(adapter);
        // The adapter's item at the tapped position is cast to CompanyMateBean and passed on as
        // is.
        listView.setOnItemClickListener((parent, view, position, id) -> transmitTo((CompanyMateBean) adapter.getItem(position)));
        loadMates();
    }

    private void loadMates() {
        GetMateListBatchRequest request = new GetMateListBatchRequest(new ApiRequestCallback<GetMateListBatchResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.loading));
            }

            @Override
            public void onSuccess(HttpResponse2<GetMateListBatchResponse> response) {
                if (response.data != null) {
                    showMates(response.data);
                }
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
        // Both inner requests ride in the one batch request, so a single response carries both
        // lists.
        request.getMateListRequest = new GetMateListV2Request();
        // Only the first page of colleagues is asked for.
        request.getMateListRequest.page = 1;
        request.recentShareRequest = new GetRecentShareRequest();
        // The recent-share lookup is keyed by this interview's security id and by the job seeker's
        // id, sent as a string.
        request.recentShareRequest.suid = detail.securityId;
        request.recentShareRequest.geekId = String.valueOf(detail.geekId);
        HttpExecutor.execute(request);
    }

    /** The colleagues shared with lately, then the others. */
    private void showMates(GetMateListBatchResponse response) {
        List<CompanyMateBean> mates = new ArrayList<>();
        // Recent colleagues go in first, as given, with no de-duplication among themselves.
        if (response.recentShareResponse != null && !LList.isEmpty(response.recentShareResponse.recentList)) {
            mates.addAll(response.recentShareResponse.recentList);
        }
        if (response.mateListResponse != null && response.mateListResponse.result != null
                && !LList.isEmpty(response.mateListResponse.result.mateList)) {
            for (CompanyMateBean mate : response.mateListResponse.result.mateList) {
                // A colleague already listed among the recent ones is skipped; for example, recent
                // [7] and mates [3, 7, 9] give [7, 3, 9].
                if (mate != null && !isListed(mates, mate.userId)) {
                    mates.add(mate);
                }
            }
        }
        adapter.setData(mates);
    }

    /**
     * One linear scan per mate, so the merge takes about n times m comparisons.
     */
    private static boolean isListed(List<CompanyMateBean> mates, long userId) {
        for (CompanyMateBean mate : mates) {
            if (mate != null && mate.userId == userId) return true;
        }
        return false;
    }

    /** Asks for the note and forwards the interview to the colleague. */
    private void transmitTo(CompanyMateBean mate) {
        // The dialog gets the interview's affiliation to show alongside the chosen colleague.
        InterviewTransmitDialog dialog = new InterviewTransmitDialog(this, mate, detail.affiliation);
        dialog.setConfirmListener(new InterviewTransmitDialog.ConfirmListener() {
            @Override
            public void onConfirm(String note, boolean checkSend) {
                // checkSend comes from the dialog and is passed on unchanged.
                presenter.transmitInterview(mate, detail, note, checkSend);
            }

            // Cancelling does nothing, so the list stays open for another pick.
            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    @Override
    public void onTransmitFinished() {
        // Dismisses the progress dialog before finishing, so it is not left over the closed
        // screen.
        dismissProgressDialog();
        ActivityNavigator.finishActivity((Context) this);
    }
}

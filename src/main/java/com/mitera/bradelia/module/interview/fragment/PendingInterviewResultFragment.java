/*
 * Shows the interviews still waiting for the boss's answer in a ListView. onViewCreated reads the
 * optional "day" argument, builds a PendingInterviewResultAdapter whose option listener calls load
 * again, and loads once. Each successful load replaces the adapter's data with the server's
 * resultList and toggles the empty text. If the host is an InterviewResultActivity, it also passes
 * the pending and handled counts to it. Because every answer triggers a full reload, both the list
 * and the counts always come from the server and are never edited locally.
 */
package com.mitera.bradelia.module.interview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.InterviewInviteDialog;
import com.mitera.bradelia.module.interview.InterviewResultActivity;
import com.mitera.bradelia.module.interview.adapter.PendingInterviewResultAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetInterviewPendingListRequest;
import net.bradelia.api.GetInterviewPendingListResponse;
import net.bradelia.api.bean.OptionsBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * The boss's interviews still waiting for the boss's feedback (of the day given as "day", else
 * all), loaded through the network layer; answering one loads the list again.
 */
public class PendingInterviewResultFragment extends BaseFragment {
    private ListView listView;
    private View emptyView;
    private PendingInterviewResultAdapter adapter;
    private String day;

    public static PendingInterviewResultFragment newInstance(Bundle bundle) {
        PendingInterviewResultFragment fragment = new PendingInterviewResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interview_result_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        day = getArguments() == null ? null : getArguments().getString("day");
        listView = view.findViewById(R.id.lv_interview_result);
        emptyView = view.findViewById(R.id.tv_interview_result_empty);
        adapter = new PendingInterviewResultAdapter(activity);
        // The interview id and chosen option are not used here. Only the fact that an answer was
        // given matters, and the reload then shows whatever the server returns.
        adapter.setListener(new InterviewInviteDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(long interviewId, OptionsBean option) {
                load();
            }
        });
        listView.setAdapter(adapter);
        load();
    }

    private void load() {
        GetInterviewPendingListRequest request = new GetInterviewPendingListRequest(new ApiRequestCallback<GetInterviewPendingListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetInterviewPendingListResponse> response) {
                GetInterviewPendingListResponse data = response.data;
                // Drops a response whose body is null or that arrives after the fragment is
                // detached, so the views of a removed fragment are never touched.
                if (data == null || !isAdded()) return;
                adapter.setData(data.resultList);
                adapter.notifyDataSetChanged();
                // The empty text follows the same list that was just handed to the adapter.
                emptyView.setVisibility(LList.isEmpty(data.resultList) ? View.VISIBLE : View.GONE);
                if (activity instanceof InterviewResultActivity) {
                    ((InterviewResultActivity) activity).updateCounts(data.pendingCount, data.handledCount);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed load keeps the previous rows and empty state and only shows the reason.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // day is set before execute, so a null day is sent unchanged.
        request.day = day;
        HttpExecutor.execute(request);
    }
}

/*
 * Shows the interviews a boss has already handled in a RecyclerView. onViewCreated reads the
 * optional "day" argument, attaches an InterviewAllAdapter and starts one request. On success,
 * every non-null server entry becomes a result item, the adapter's items are replaced and the
 * empty text is toggled. If the host is an InterviewResultActivity, it also gets the pending and
 * handled counts from the same response. A failure only shows the server's reason as a toast and
 * leaves the list as it was.
 */
package com.mitera.bradelia.module.interview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.interview.InterviewResultActivity;
import com.mitera.bradelia.module.interview.adapter.InterviewAllAdapter;
import com.mitera.bradelia.module.interview.entity.InterviewResultItem;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetInterviewHandledListRequest;
import net.bradelia.api.GetInterviewHandledListResponse;
import net.bradelia.api.bean.ServerUnMarkBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The boss's interviews already given feedback (of the day given as "day", else all), loaded
 * through the network layer.
 */
public class HandledInterviewResultFragment extends BaseFragment {
    private InterviewAllAdapter adapter;
    private View emptyView;
    private String day;

    /**
     * The bundle goes through setArguments so it is kept when the fragment is recreated; its "day"
     * key is read in onViewCreated.
     */
    public static HandledInterviewResultFragment newInstance(Bundle bundle) {
        HandledInterviewResultFragment fragment = new HandledInterviewResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interview_handled_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing bundle or key leaves day null, and load copies it onto the request unchanged.
        day = getArguments() == null ? null : getArguments().getString("day");
        RecyclerView recyclerView = view.findViewById(R.id.rv_interview_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        emptyView = view.findViewById(R.id.tv_interview_result_empty);
        adapter = new InterviewAllAdapter(activity);
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        GetInterviewHandledListRequest request = new GetInterviewHandledListRequest(new ApiRequestCallback<GetInterviewHandledListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetInterviewHandledListResponse> response) {
                GetInterviewHandledListResponse data = response.data;
                // The response can arrive after the fragment is detached; isAdded stops it from
                // touching views then, and a null body leaves the list untouched.
                if (data == null || !isAdded()) return;
                // A new list replaces all items on each load, so loading again never duplicates
                // rows.
                List<Object> items = new ArrayList<>();
                if (data.interviewList != null) {
                    for (ServerUnMarkBean bean : data.interviewList) {
                        if (bean != null) items.add(InterviewResultItem.fromUnMarkBean(bean, true));
                    }
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // The empty text shows whenever no item was added, including when interviewList
                // itself is null.
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                if (activity instanceof InterviewResultActivity) {
                    ((InterviewResultActivity) activity).updateCounts(data.pendingCount, data.handledCount);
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
        // day is set before execute, so the request carries the day read from the arguments.
        request.day = day;
        HttpExecutor.execute(request);
    }
}

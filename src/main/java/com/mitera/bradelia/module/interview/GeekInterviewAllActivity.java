/*
 * Lists the job seeker's interviews grouped by day. onCreate sets up the list with an
 * InterviewAllAdapter and starts loadInterviews, which asks the server for the first page of the
 * job seeker's interview list. On success, showInterviews turns the beans into rows, puts a plain
 * day string before the first row of each new day, and hands the mixed list to the adapter. A
 * progress dialog covers the request, and a failure shows the server's reason as a toast.
 */
package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.interview.adapter.InterviewAllAdapter;
import com.mitera.bradelia.module.interview.entity.InterviewResultItem;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetGeekInterviewListRequest;
import net.bradelia.api.GetInterviewListResponse;
import net.bradelia.api.bean.ServerUnMarkBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The "面试" screen: the job seeker's interview records, as {@link GetGeekInterviewListRequest}
 * answers, under a title for each day; a row opens the interview's detail.
 */
public class GeekInterviewAllActivity extends BaseActivity {
    /**
     * Receives one list mixing day strings and InterviewResultItem rows, as showInterviews builds
     * it.
     */
    private InterviewAllAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, GeekInterviewAllActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_list);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("面试");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        adapter = new InterviewAllAdapter(this);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        loadInterviews();
    }

    private void loadInterviews() {
        GetGeekInterviewListRequest request = new GetGeekInterviewListRequest(new ApiRequestCallback<GetInterviewListResponse>() {
            @Override
            public void onStart() {
                // The dialog opened here is dismissed in onComplete.
                showProgressDialog(getString(R.string.loading));
            }

            @Override
            public void onSuccess(HttpResponse2<GetInterviewListResponse> response) {
                // A response with no data leaves the list as it was.
                if (response.data != null) {
                    showInterviews(response.data.interviewList);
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
        // Only the first page is asked for; this screen requests no other page.
        request.page = 1;
        HttpExecutor.execute(request);
    }

    /** The interviews, each day's under the day as its title. */
    private void showInterviews(List<ServerUnMarkBean> interviews) {
        List<Object> items = new ArrayList<>();
        String day = null;
        for (int i = 0; i < LList.getCount(interviews); i++) {
            // Null entries are dropped, with no row and no day title.
            if (interviews.get(i) == null) continue;
            InterviewResultItem item = InterviewResultItem.fromUnMarkBean(interviews.get(i), true);
            // Only the previous title's day is compared, so the list must come sorted by day for
            // each day to get one title. For example, days A, A, B give A, row, row, B, row, while
            // A, B, A give three titles. A row with an empty day gets no title and does not change
            // the current day.
            if (!TextUtils.isEmpty(item.appointmentDate) && !item.appointmentDate.equals(day)) {
                day = item.appointmentDate;
                items.add(day);
            }
            items.add(item);
        }
        adapter.setItems(items);
        // The whole list is redrawn after each load.
        adapter.notifyDataSetChanged();
    }
}

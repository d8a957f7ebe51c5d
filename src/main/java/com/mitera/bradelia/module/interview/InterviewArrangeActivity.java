/*
 * Builds the interview schedule screen from one InterviewArrangeRequest. onCreate sets up the
 * title and an InterviewArrangeAdapter, then starts loadArrange. On success, showArrange may put
 * the response's count text under the title. addGroup then adds a typed title row with the
 * upcoming interviews' rows, and likewise for the unmarked ones. If neither group has entries, an
 * EmptyInterviewItem takes their place, and a watch-history row is added last either way.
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
import com.mitera.bradelia.module.interview.adapter.InterviewArrangeAdapter;
import com.mitera.bradelia.module.interview.entity.EmptyInterviewItem;
import com.mitera.bradelia.module.interview.entity.InterviewResultItem;
import com.mitera.bradelia.module.interview.entity.TypedInterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewItem;
import com.mitera.bradelia.module.interview.viewtype.InterviewGroupView;
import com.mitera.bradelia.module.interview.viewtype.InterviewWatchHistoryItemView;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.InterviewArrangeRequest;
import net.bradelia.api.InterviewArrangeResponse;
import net.bradelia.api.bean.ServerUnMarkBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The "面试日程" screen of both roles: the interviews to come and those still without a result,
 * as {@link InterviewArrangeRequest} answers, each opening its detail; the last row opens all
 * the user's interviews.
 */
public class InterviewArrangeActivity extends BaseActivity {
    /**
     * Kept as a field because showArrange sets its subtitle after the response comes back.
     */
    private AppTitleView titleView;
    private InterviewArrangeAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, InterviewArrangeActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_list);
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("面试日程");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        adapter = new InterviewArrangeAdapter(this);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        loadArrange();
    }

    private void loadArrange() {
        HttpExecutor.execute(new InterviewArrangeRequest(new ApiRequestCallback<InterviewArrangeResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.loading));
            }

            @Override
            public void onSuccess(HttpResponse2<InterviewArrangeResponse> response) {
                // A response with no data leaves the list without the empty row or the history
                // row.
                if (response.data != null) {
                    showArrange(response.data);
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
        }));
    }

    /** The interviews to come, then those without a result, each under its title; an empty row when there are none. */
    private void showArrange(InterviewArrangeResponse response) {
        // An empty count text leaves the subtitle as it was.
        if (!TextUtils.isEmpty(response.geekCountDesc)) {
            titleView.setSubTitle(response.geekCountDesc);
        }
        List<InterviewItem> items = new ArrayList<>();
        // The order here is the order on screen: the upcoming group first, then the past group.
        addGroup(items, InterviewGroupView.TYPE_UPCOMING, response.interviewList);
        addGroup(items, InterviewGroupView.TYPE_PAST, response.unMarkInterview);
        // items is empty only when neither list had entries, because a list with any entry adds
        // its title row.
        if (items.isEmpty()) {
            items.add(new EmptyInterviewItem());
        }
        // Added after the groups or the empty row, so it is the last row.
        TypedInterviewItem history = new TypedInterviewItem();
        history.type = InterviewWatchHistoryItemView.TYPE_WATCH_HISTORY;
        items.add(history);
        adapter.setItems(items);
    }

    private void addGroup(List<InterviewItem> items, int type, List<ServerUnMarkBean> interviews) {
        // A list that LList reports as empty adds nothing, not even its title.
        if (LList.isEmpty(interviews)) return;
        TypedInterviewItem title = new TypedInterviewItem();
        title.type = type;
        items.add(title);
        // Null beans are skipped; a list holding only nulls still leaves its title with no rows
        // under it.
        for (ServerUnMarkBean bean : interviews) {
            if (bean != null) {
                items.add(InterviewResultItem.fromUnMarkBean(bean, true));
            }
        }
    }
}

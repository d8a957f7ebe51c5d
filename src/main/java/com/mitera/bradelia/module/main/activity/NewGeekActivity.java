/*
 * Shows the new geeks for one job. start passes the job id, onCreate reads it and loads page 1,
 * and each successful response replaces the ListView's adapter with a GeekListAdapter over a copy
 * of the returned cards. A progress dialog covers each request, and failures are shown as a toast.
 */
package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.adapter.GeekListAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetNewGeekListRequest;
import net.bradelia.api.GetNewGeekListResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;

/**
 * 新牛人
 * <p>
 * The geeks new to one of the boss's jobs, loaded from the server, as the find tab's geek cards.
 */
public class NewGeekActivity extends BaseActivity {
    /**
     * Page size sent with every request; only page 1 is requested, from onCreate.
     */
    private static final int PAGE_SIZE = 15;
    private long jobId;
    private MTextView emptyView;

    public static void start(Activity activity, long jobId) {
        Intent intent = new Intent(activity, NewGeekActivity.class);
        intent.putExtra(ConfigKeys.dataJobId, jobId);
        ActivityNavigator.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_geek);
        initTitle("新牛人", true);
        // A missing extra gives job id 0, which is still sent with the request.
        jobId = getIntent().getLongExtra(ConfigKeys.dataJobId, 0);
        emptyView = (MTextView) findViewById(R.id.tv_empty);
        ((ListView) findViewById(R.id.lv_list)).setEmptyView(emptyView);
        load(1);
    }

    private void load(int page) {
        GetNewGeekListRequest request = new GetNewGeekListRequest(new ApiRequestCallback<GetNewGeekListResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetNewGeekListResponse> response) {
                ((ListView) findViewById(R.id.lv_list)).setAdapter(new GeekListAdapter(NewGeekActivity.this,
                        response.data.cardList == null ? null : new ArrayList<>(response.data.cardList)));
                // The text is set only after a successful response, so this message replaces the
                // layout's own text only once a load has come back.
                emptyView.setText("暂无新牛人");
            }

            @Override
            public void onComplete() {
                // Closes the dialog opened in onStart once the request ends.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        request.page = page;
        request.pageSize = PAGE_SIZE;
        HttpExecutor.execute(request);
    }
}

/*
 * Opens the page listing all of a boss's jobs. start puts the boss id and security id into the
 * intent. onCreate sets up the title bar and an empty list, then sends one batch request whose
 * profile half and job-list half both carry the boss id, with the job list asking for page 1. On
 * success the adapter receives the boss profile and the job cards and redraws. On failure the
 * error reason is shown as a toast.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.position.adapter.BossAllJobsAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GeekGetBossProfileBatchRequest;
import net.bradelia.api.GeekGetBossProfileBatchResponse;
import net.bradelia.api.GeekGetBossProfileJobListRequest;
import net.bradelia.api.GeekGetBossProfileRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "全部职位" screen of a boss, opened by the job list link: the boss's profile and jobs from
 * one GeekGetBossProfileBatchRequest, shown by {@link BossAllJobsAdapter}.
 */
public class BossAllJobsActivity extends BaseActivity {

    /**
     * The "bossId" key must match the key onCreate reads back with getLongExtra.
     */
    public static void start(Context context, long bossId, String securityId) {
        Intent intent = new Intent(context, BossAllJobsActivity.class);
        intent.putExtra("bossId", bossId);
        intent.putExtra("securityId", securityId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_all_jobs);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("全部职位");
        // The cast selects the Context overload of finishActivity.
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // The list starts empty; the request callback fills it later.
        BossAllJobsAdapter adapter = new BossAllJobsAdapter(this, 0);
        RecyclerView list = findViewById(R.id.rv_all_jobs);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // When the extra is absent this is 0, and that 0 is then sent as the boss id of both
        // sub-requests.
        long bossId = getIntent().getLongExtra("bossId", 0);
        GeekGetBossProfileBatchRequest request = new GeekGetBossProfileBatchRequest(new ApiRequestCallback<GeekGetBossProfileBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekGetBossProfileBatchResponse> response) {
                GeekGetBossProfileBatchResponse data = response.data;
                // Either half of the batch response may be missing. Each missing half is passed to
                // the adapter as null, so it can show whichever half arrived.
                adapter.setData(data.profileResponse != null ? data.profileResponse.bossProfile : null,
                        data.jobListResponse != null ? data.jobListResponse.jobCardList : null);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The sub-requests are filled in after the callback object is built but before execute, so
        // execute must stay the last step.
        request.profileRequest = new GeekGetBossProfileRequest();
        request.profileRequest.bossId = bossId;
        request.jobListRequest = new GeekGetBossProfileJobListRequest();
        request.jobListRequest.bossId = bossId;
        request.jobListRequest.page = 1;
        HttpExecutor.execute(request);
    }
}

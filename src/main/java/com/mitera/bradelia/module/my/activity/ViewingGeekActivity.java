/*
 * Shows one page of geek cards for a job, filtered by a type tag from the intent. onCreate sets
 * the title from the type and count, wires the list to its adapter and empty view, then sends a
 * single request; its callback fills the adapter. Only the first page is ever asked for, and
 * nothing refreshes the list while the screen stays open.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.activity.boss.adapter.GeekCardAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossGetGeekListByJobTagRequest;
import net.bradelia.api.BossGetGeekListByJobTagResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The geeks around one of the boss's jobs (ConfigKeys.dataJobId): those contacted (dataInt 5),
 * those who viewed it (2) or those interested in it (4), with their number
 * ("com.mitera.bradelia.GEEK_COUNT"), asked of the server by the job and the type as its tag.
 */
public class ViewingGeekActivity extends BaseActivity {
    /** The number of geeks, passed by the job's counters. */
    public static final String KEY_GEEK_COUNT = "com.mitera.bradelia.GEEK_COUNT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewing_geek);
        int type = getIntent().getIntExtra(ConfigKeys.dataInt, 0);
        int count = getIntent().getIntExtra(KEY_GEEK_COUNT, 0);
        AppTitleView titleView = findViewById(R.id.title_view);
        // The count shows only when positive: type 2 with count 12 gives "看过职位的牛人(12)", while
        // count 0 gives the bare title.
        titleView.setTitle(titleOf(type) + (count > 0 ? "(" + count + ")" : ""));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));

        MTextView emptyView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_list);
        // The empty view shows whenever the adapter has no rows; its text is set only on success,
        // so while loading or after a failure it keeps the layout's own text.
        listView.setEmptyView(emptyView);
        GeekCardAdapter adapter = new GeekCardAdapter(this);
        listView.setAdapter(adapter);
        BossGetGeekListByJobTagRequest request = new BossGetGeekListByJobTagRequest(new ApiRequestCallback<BossGetGeekListByJobTagResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossGetGeekListByJobTagResponse> response) {
                // Replaces the adapter's rows with this page's cards.
                adapter.setData(response.data.cardList);
                emptyView.setText("暂无数据");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.page = 1;
        request.tag = type;
        // Without the extra the job id is 0.
        request.jobId = getIntent().getLongExtra(ConfigKeys.dataJobId, 0);
        HttpExecutor.execute(request);
    }

    /**
     * Any type other than 5 or 4, including 0 when the extra is absent, gets the viewed-the-job
     * title.
     */
    private static String titleOf(int type) {
        switch (type) {
            case 5:
                return "沟通过的牛人";
            case 4:
                return "对职位感兴趣";
            case 2:
            default:
                return "看过职位的牛人";
        }
    }
}

/*
 * Lists the signed-in boss's jobs from UserManager.getOnlineJobList and returns the one tapped to
 * the caller. startForResult passes an ItemParams in, and a tap writes the job's id into it. The
 * params then go back under the same extra key with RESULT_OK.
 */
package com.mitera.bradelia.module.commend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.interview.adapter.JobPickAdapter;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which of the boss's approved jobs an item is used for with a job seeker: the pick is
 * returned (request code 200) in the item's params under {@link #KEY_ITEM_PARAMS}, marked as a
 * change (ConfigKeys.dataBoolean).
 */
public class SelectPositionToGeekActivity extends BaseActivity {
    /**
     * Used as the extra key both for the params passed in and for the params returned.
     */
    public static final String KEY_ITEM_PARAMS = ConfigKeys.packageName + ".KEY_ITEM_PARAMS";
    /** The request code the result comes back under. */
    public static final int REQUEST_CODE = 200;

    private ItemParams itemParams;
    private final List<JobBean> jobs = new ArrayList<>();

    public static void startForResult(Activity activity, ItemParams params) {
        Intent intent = new Intent(activity, SelectPositionToGeekActivity.class);
        intent.putExtra(KEY_ITEM_PARAMS, params);
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_online_position);
        itemParams = (ItemParams) getIntent().getSerializableExtra(KEY_ITEM_PARAMS);
        // Without params a fresh ItemParams is used, so a tap still returns a result, carrying
        // only the job id.
        if (itemParams == null) itemParams = new ItemParams();

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.string_interview_position_select));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));

        List<JobBean> approved = UserManager.getOnlineJobList(UserManager.getLoginUser());
        if (approved != null) {
            for (JobBean job : approved) {
                // Null entries are left out so every row has a job; the adapter and the click
                // handler share this one list, so a row's position indexes the same job.
                if (job != null) jobs.add(job);
            }
        }
        ListView listView = findViewById(R.id.lv_positions);
        listView.setAdapter(new JobPickAdapter(this, jobs));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only the job id changes; every other field of the params passed in goes back as it
            // came.
            itemParams.jobId = jobs.get(position).id;
            Intent data = new Intent();
            data.putExtra(KEY_ITEM_PARAMS, itemParams);
            // Tells the caller the pick changed; leaving by the back button instead finishes with
            // no result set.
            data.putExtra(ConfigKeys.dataBoolean, true);
            setResult(RESULT_OK, data);
            ActivityNavigator.finishActivity((Context) this);
        });
    }
}

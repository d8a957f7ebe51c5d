/*
 * Lists the online jobs handed in by the caller and returns the one the user taps. The job list
 * arrives as a serializable ArrayList extra under dataEntity and fills the adapter in initView. A
 * tap on a row writes that job back under the same key, sets RESULT_OK and closes the page, and
 * this is what the exposure-card page's onActivityResult reads for request code 100.
 */
package com.mitera.hunter.component.exposure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.exposure.adpter.HJobOnLineCanSellAdapter;
import com.mitera.hunter.component.exposure.viewmodel.HJobOnLineCanSellViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.buy.exposure.HJobBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

/**
 * 描述：在线职位列表页面
 */
public class HJobOnLineCanSellActivity extends HunterBaseActivity<HJobOnLineCanSellViewModel> implements HJobOnLineCanSellAdapter.OnJobItemClickListener {
    RecyclerView recyclerView;
    HJobOnLineCanSellAdapter adapter;

    /**
     * The caller chooses the request code. The list is typed as an ArrayList so it can travel as a
     * Serializable extra.
     */
    public static void start(Context context, ArrayList<HJobBean> canSellJobs, int requestCode) {
        Intent intent = new Intent(context, HJobOnLineCanSellActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, canSellJobs);
        ActivityNavigator.startForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_on_line_can_sell;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppTitleView appTitleView = findViewById(R.id.title_view);
        appTitleView.setTitle("在线职位");
        appTitleView.setDefaultBackAction();
        recyclerView = findViewById(R.id.rv_job_can_sell_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HJobOnLineCanSellAdapter();
        adapter.setJobCanSellItemClickListener(this);
        recyclerView.setAdapter(adapter);
        ArrayList<HJobBean> canSellJobs = (ArrayList<HJobBean>) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        // When LList reports the list empty, the adapter is not given any items.
        if (!LList.isEmpty(canSellJobs)) {
            adapter.setItems(canSellJobs);
        }
    }

    @Override
    public void onJobClick(HJobBean jobBean) {
        // Reuses the launching intent as the result, so the chosen job overwrites the job list
        // stored under the same dataEntity key before the page finishes.
        Intent intent = getIntent();
        intent.putExtra(ConfigKeys.dataEntity, jobBean);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finish(this);
    }
}

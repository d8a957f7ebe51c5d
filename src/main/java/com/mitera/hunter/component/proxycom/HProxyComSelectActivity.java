package com.mitera.hunter.component.proxycom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.proxycom.adapter.HProxyComSelectAdapter;
import com.mitera.hunter.component.proxycom.viewmodel.HunterProxyComSelectViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterLevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the company a job is recruited for among the hunter's proxy companies. A tap on a
 * company returns it (ConfigKeys.dataEntity) to the job screen that opened this one for request
 * code 8; the edit icon opens the company's editor. The list reloads each time the screen shows.
 */
public class HProxyComSelectActivity extends HunterBaseActivity<HunterProxyComSelectViewModel>
        implements HProxyComSelectAdapter.OnProxyComSelectListener {

    /** The request code the job screens read the picked company under. */
    public static final int REQUEST_CODE = 8;

    private HProxyComSelectAdapter adapter;
    private List<HunterLevelBean> proxyNames = new ArrayList<>();

    public static void start(Context context) {
        ActivityNavigator.startActivityForResult(context, new Intent(context, HProxyComSelectActivity.class), REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_proxy_com_select;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("选择代招企业");
        titleView.setDefaultBackAction();
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HProxyComSelectAdapter(this);
        recyclerView.setAdapter(adapter);
        viewModel.proxies.observe(this, list -> adapter.setNewData(list));
        viewModel.proxyNames.observe(this, names -> proxyNames = names != null ? names : new ArrayList<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.loadProxies("");
    }

    @Override
    public void select(JobRecord.ProxyCompanyBean item) {
        Intent data = new Intent();
        data.putExtra(ConfigKeys.dataEntity, item);
        setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(this);
    }

    @Override
    public void edit(JobRecord.ProxyCompanyBean item) {
        HProxyComEditActivity.start(this, item, proxyNames);
    }
}

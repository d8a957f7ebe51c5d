/*
 * Takes a job name, asks the view model for matching position suggestions, lists them with a final
 * view-all entry and returns the tapped entry to the caller. onCreated sets up the views first,
 * then the observers, then fires the request, so LiveData results, loading messages and errors
 * find the adapter ready. A tap puts the view-all flag and three position levels into the
 * launching intent, sets RESULT_OK and closes the screen.
 */
package com.mitera.hunter.common.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.adapter.HJobPositionSelectAdapter;
import com.mitera.hunter.common.viewmodel.HunterJobClassSelectViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterJobPositionSuggestBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HunterJobClassSelectActivity extends HunterBaseActivity<HunterJobClassSelectViewModel> {

    /**
     * Starts for a result with request code 2; the job name is read back in onCreated with
     * getStringExtra.
     */
    public static void start(Context context, String jobName) {
        Intent intent = new Intent(context, HunterJobClassSelectActivity.class);
        intent.putExtra(ConfigKeys.dataString, (Serializable) jobName);
        ActivityNavigator.startActivityForResult(context, intent, 2);
    }

    /**
     * Backing list reused across deliveries; it is cleared and refilled each time and then handed
     * to the adapter.
     */
    private List<HunterJobPositionSuggestBean> positions = new ArrayList<>();
    private HJobPositionSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_job_class_select;
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initViews();
        observeViewModel();
        // A missing extra gives null, which is passed to requestSuggestions unchanged.
        String jobName = getIntent().getStringExtra(ConfigKeys.dataString);
        viewModel.requestSuggestions(jobName);
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        titleView.setDefaultBackAction();

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        AppDividerDecorator appDividerDecorator = new AppDividerDecorator();
        // Thin divider 0.3 dp high with a 16 dp inset, converted to pixels for this screen's
        // density.
        appDividerDecorator.setDividerHeight(Scale.dip2px( this,0.3f));
        appDividerDecorator.setDividerColor(ContextCompat.getColor(this, R.color.app_divider));
        appDividerDecorator.setDividerPadding(Scale.dip2px( this,16f));
        recyclerView.addItemDecoration(appDividerDecorator);

        adapter = new HJobPositionSelectAdapter();
        // The lambda parameter named adapter shadows the field; it is the list's adapter passed in
        // by the click callback.
        adapter.setOnItemClickListener((adapter, view, position) -> onPositionClicked(adapter, view, position));
        recyclerView.setAdapter(adapter);
    }

    private void onPositionClicked(BaseQuickAdapter adapter, View view, int position) {
        // Only suggestion beans produce a result; any other item at that position is ignored.
        Object data = adapter.getItem(position);
        if (data instanceof HunterJobPositionSuggestBean) {
            HunterJobPositionSuggestBean bean = ((HunterJobPositionSuggestBean) data);

            // Writes into the launching intent, so its original job-name extra also goes back. For
            // the view-all row, isViewAll is true and the three config fields hold whatever a new
            // bean has by default.
            Intent intent = getIntent();
            intent.putExtra(ConfigKeys.dataBoolean, bean.isViewAll);
            intent.putExtra(ConfigKeys.firstPositionItem, bean.gParentConfig);
            intent.putExtra(ConfigKeys.secondPositionItem, bean.parentConfig);
            intent.putExtra(ConfigKeys.thirdPositionItem, bean.config);
            setResult(RESULT_OK, intent);
            ActivityNavigator.finishActivity(this);
        }
    }

    private void observeViewModel() {
        // A null or empty message hides the progress dialog, and any other text shows the dialog
        // with that title.
        viewModel.messageLiveData.observe(this, this::showLoading);
        viewModel.errorLiveData.observe(this, HunterJobClassSelectActivity::showError);
        viewModel.getSuggestions().observe(this, this::showPositions);
    }

    private void showLoading(String title) {
        if (TextUtils.isEmpty(title)) {
            dismissProgressDialog();
        } else {
            showProgressDialog(title);
        }
    }

    private static void showError(HttpError httpError) {
        T.ss(httpError.getErrorReason());
    }

    /**
     * A null or empty result still yields one row, the view-all entry, so the list is never empty
     * after a delivery.
     */
    private void showPositions(List<HunterJobPositionSuggestBean> beans) {
        positions.clear();
        if (!LList.isEmpty(beans)) {
            positions.addAll(beans);
        }

        // 列表末尾追加“查看全部”项
        HunterJobPositionSuggestBean viewAllBean = new HunterJobPositionSuggestBean();
        viewAllBean.isViewAll = true;
        positions.add(viewAllBean);

        // initViews sets adapter before the observers are attached, so this check only matters if
        // a delivery arrives earlier.
        if (adapter != null) {
            adapter.setNewData(positions);
        }
    }
}

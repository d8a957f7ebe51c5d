/*
 * Settings page that shows a list built by the view model, a logout button behind a confirmation
 * dialog, and a version check started from an adapter callback. Logout and the version check both
 * show a progress dialog before calling the view model, and each result observer dismisses it
 * first. A successful logout closes the page, and an upgrade response either opens the upgrade
 * dialog or shows that the app is current.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.component.mine.adpter.HAboutUsAdapter;
import com.mitera.hunter.component.mine.adpter.HMySettingAdapter;
import com.mitera.hunter.component.mine.viewmodel.HMySettingViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.response.HBasicDataUpgradeCheckResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.upgrade.UpgradeHelper;

/**
 * Implements the adapter's ActionCallback, so a row in the settings list can start the version
 * check through onAction.
 */
public class HMySettingActivity extends HunterBaseActivity<HMySettingViewModel> implements View.OnClickListener, HAboutUsAdapter.ActionCallback {
    private RecyclerView settingsRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_setting;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HMySettingActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected boolean useDefaultTitleBar() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        initAdapter();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.hunter_setting));
        titleView.setDefaultBackAction();

        findViewById(R.id.btn_logout).setOnClickListener(this);

        settingsRecyclerView = findViewById(R.id.rv_setting);

        // The dialog is dismissed before the null check, so a null response still clears the
        // spinner and then does nothing more.
        viewModel.upgradeCheckLiveData.observe(this, rsp -> {
            dismissProgressDialog();
            if(rsp == null){
                return;
            }
            HBasicDataUpgradeCheckResponse response = rsp;
            // Any positive appUpgrade value counts as an available upgrade and passes the
            // response's link and message to the upgrade dialog; zero or below shows the
            // up-to-date toast.
            if (response.appUpgrade > 0) {
                UpgradeHelper.getInstance().showUpgradeDialog(HMySettingActivity.this, response.upgradeUrl, response.upgradeMessage);
            } else {
                T.ss("已经是最新的版本");
            }
        });

        // Only a true result closes the page; false or null just removes the progress dialog and
        // leaves the user on this page.
        viewModel.logoutResultLiveData.observe(this, isSuccess -> {
            dismissProgressDialog();
            if (isSuccess != null && isSuccess) {
                ActivityNavigator.finishActivity(this);
            }
        });
    }

    private void initAdapter() {
        // The activity is passed in as the adapter's ActionCallback, which is how onAction gets
        // called.
        HMySettingAdapter adapter = new HMySettingAdapter(this);
        settingsRecyclerView.setAdapter(adapter);
        // The list is built by the view model from this context and set after the adapter is
        // attached; notifyDataSetChanged then redraws the rows.
        adapter.setSettings(viewModel.buildSettingList(this));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_logout) {
            // Logout only starts from the dialog's positive button; cancelling closes the dialog
            // without calling the view model.
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton().setTitle(R.string.hunter_warm_prompt)
                    .setDesc(getString(R.string.hunter_logout_notice))
                    .setNegativeAction(R.string.hunter_cancel)
                    .setPositiveAction(R.string.hunter_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("正在退出...");
                            viewModel.logout();
                        }
                    }).build().show();
        }
    }

    @Override
    public void onAction() {
        showProgressDialog("正在检查更新中，请稍候");
        viewModel.checkUpgrade();
        EventTracker.obtain().action("hunter_upgrade_version").send();
    }
}

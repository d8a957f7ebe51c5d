/*
 * Shows the about screen: a titled page with a back action, the app version, and a list of setting
 * items that the view model builds. When the list adapter reports an action, a progress dialog
 * opens and the view model checks for an upgrade. The result comes back through observed live
 * data, which closes the dialog and then either opens the upgrade dialog or shows a toast.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.adpter.HAboutUsAdapter;
import com.mitera.hunter.component.mine.viewmodel.HAboutUsViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.response.HBasicDataUpgradeCheckResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.upgrade.UpgradeHelper;

public class HAboutUsActivity extends HunterBaseActivity<HAboutUsViewModel> implements HAboutUsAdapter.ActionCallback {
    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, HAboutUsActivity.class));
    }

    private RecyclerView recyclerView;

    private MTextView versionText;

    private HAboutUsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_adout_us;
    }

    @Override
    protected void init(Bundle bundle) {
        // initViews must run first because it looks up recyclerView, which initAdapter needs
        // before it can attach the adapter.
        initViews();
        initAdapter();
    }

    private void initViews() {
        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title_view);
        appTitleView.setTitle(getString(R.string.hunter_about));
        appTitleView.setDefaultBackAction();
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_about_us);
        this.versionText = (MTextView) findViewById(R.id.tv_app_version);
        this.versionText.setText("version " + DeviceUtils.getVersionName());
        // The observer is bound to this activity's lifecycle, so upgrade results are delivered
        // only while the screen is active.
        this.viewModel.upgradeCheckResult.observe(this, new Observer<HBasicDataUpgradeCheckResponse>() {
            @Override
            public void onChanged(HBasicDataUpgradeCheckResponse hBasicDataUpgradeCheckResponse) {
                HAboutUsActivity.this.handleUpgradeCheckResult(hBasicDataUpgradeCheckResponse);
            }
        });
    }

    private void handleUpgradeCheckResult(HBasicDataUpgradeCheckResponse hBasicDataUpgradeCheckResponse) {
        // The dialog is dismissed before the null check, so a null result still closes the spinner
        // that onAction opened.
        dismissProgressDialog();
        if (hBasicDataUpgradeCheckResponse == null) {
            return;
        }
        // Any positive appUpgrade value opens the upgrade dialog with the URL and message; zero or
        // a negative value shows the up-to-date toast.
        if (hBasicDataUpgradeCheckResponse.appUpgrade > 0) {
            UpgradeHelper.getInstance().showUpgradeDialog(this, hBasicDataUpgradeCheckResponse.upgradeUrl, hBasicDataUpgradeCheckResponse.upgradeMessage);
        } else {
            T.ss("已经是最新的版本");
        }
    }

    private void initAdapter() {
        this.adapter = new HAboutUsAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        // The items come from the view model, and the adapter reports clicks back through onAction
        // because this activity is its callback.
        this.adapter.setItems(this.viewModel.buildSettingItems(this));
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the spinner from staying up while the screen is hidden; a late
        // result simply calls dismiss again.
        dismissProgressDialog();
    }

    @Override
    public void onAction() {
        showProgressDialog("正在检查更新中，请稍候");
        this.viewModel.checkUpgrade();
    }
}

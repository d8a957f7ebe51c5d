/*
 * Shows the user's profile details as a list and handles two row actions: logging out and editing
 * the industry. initData builds the views, then the adapter, then subscribes to the view model, so
 * the list and dialog helper exist before any observer fires. Each user info from the view model
 * is stored and handed back to buildProfileItems. The resulting rows come back through
 * profileItems and replace the adapter data. Logging out runs from a confirm dialog to a progress
 * dialog to viewModel.logout, and logoutResult closes the screen on success.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.adpter.HMyInfoAdapter;
import com.mitera.hunter.component.mine.dialog.EmploymentDialog;
import com.mitera.hunter.component.mine.viewmodel.HMyInfoViewModel;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.widget.T;

import java.util.List;

public class HMyInfoActivity extends HunterBaseActivity<HMyInfoViewModel> {

    /**
     * Entry point used by the mine tab's header.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HMyInfoActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_info;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        initAdapter();
        observeViewModel();
    }

    // =============== 变量区 ============================
    private EmploymentDialog employmentHelper;


    // ================ 初始化UI =================
    private RecyclerView recyclerView;
    AppTitleView titleView;

    private HMyInfoAdapter adapter;

    /**
     * 初始化View
     */
    private void initViews() {
        recyclerView = findViewById(R.id.rv_hunter_my_info);
        titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.hunter_info);
        titleView.setDefaultBackAction();
        // Created eagerly; onCareerEditClick creates it again if it is null.
        employmentHelper = new EmploymentDialog(getActivity());
    }

    // ================ 初始化列表的适配器 ==================
    private void initAdapter() {
        // Starts with no rows; data arrives only through setAdapterData.
        adapter = new HMyInfoAdapter(null);
        recyclerView.setAdapter(adapter);

        // Child-view clicks are routed by view id, and the adapter position is not used.
        adapter.setOnItemChildClickListener((
                (adapter, view, position) -> onItemChildClick(adapter, view, position)));
    }

    /**
     * 列表点击事件监听
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.rl_hunter_info_loginout) {
            showLogoutDialog();
        } else if (viewId == R.id.tv_change_account_edit_employment) {
            onCareerEditClick();
        }
    }

    // ===================== 观察ViewModel ===========================
    private void observeViewModel() {
        // 用户信息
        viewModel.getUserInfo().observe(getActivity(), info -> onUserInfoChanged(info));

        // 退出登录回调
        viewModel.logoutResult.observe(getActivity(), aBoolean -> onLogoutResult(aBoolean));

        // 列表数据回调
        viewModel.profileItems.observe(getActivity(), list -> setAdapterData(list));
    }

    /**
     * The last non-null user info, read by onCareerEditClick. It stays null until the first
     * emission.
     */
    private UserInfo userInfo;

    // 用户信息
    private void onUserInfoChanged(UserInfo info) {
        // Null info is treated as a data error: a toast is shown and the screen closes.
        if (info == null) {
            T.ss("数据错误");
            ActivityNavigator.finishActivity((Context) getActivity());
            return;
        }

        // 保存用户信息
        this.userInfo = info;

        // The built rows return through the profileItems observer, not directly.
        viewModel.buildProfileItems(info);
    }

    // 退出登录结果
    private void onLogoutResult(Boolean isSuc) {
        // The progress dialog is dismissed for every result. Only true closes the screen; false or
        // null leaves the user here.
        dismissProgressDialog();

        if (isSuc != null && isSuc) {
            ActivityNavigator.finishActivity((Context) getActivity());
        }
    }

    /**
     * 设置adapter的数据
     */
    private void setAdapterData(List list) {
        // Guards against list data arriving before initAdapter has run.
        if (adapter == null) return;
        adapter.setNewData(list);
    }

    // ===============================功能函数

    // 行业编辑入口
    private void onCareerEditClick() {
        final UserInfo userInfo = this.userInfo;
        // Missing career data is handled like missing user info: a toast is shown and the screen
        // closes.
        if (userInfo == null || userInfo.career == null) {
            // 数据有问题
            T.ss("数据错误");
            ActivityNavigator.finishActivity((Context) getActivity());
            return;
        }
        // When editing is allowed, the modify URL opens in a web page. Otherwise, the dialog shows
        // the last modification time and the time editing becomes possible.
        if (userInfo.career.careerCanModify) {
            // 可编辑
            EventTracker.obtain().action("hunter-industry-reedit").send();
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("DATA_URL", this.userInfo.career.careerModifyUrl);
            intent.putExtra(ConfigKeys.dataFrom, "from_hide_back");
            ActivityNavigator.startActivity(getActivity(), intent);
        } else {
            // Falls back to creating the dialog if it was never made, so the show call always has
            // an instance.
            if (employmentHelper != null) {
                employmentHelper.show(userInfo.career.careerLastModifyTime, userInfo.career.careerCanModifyTime);
            } else {
                employmentHelper = new EmploymentDialog(getActivity());
                employmentHelper.show(userInfo.career.careerLastModifyTime, userInfo.career.careerCanModifyTime);
            }
        }
    }

    /**
     * 显示退出登录dialog
     */
    private void showLogoutDialog() {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(getActivity());
        // Only the positive action starts the logout; cancel just closes the dialog.
        builder.setDoubleButton()
                .setTitle(R.string.hunter_warm_prompt)
                .setDesc(getString(R.string.hunter_logout_notice))
                .setNegativeAction(R.string.hunter_cancel)
                .setPositiveAction(R.string.hunter_confirm, this::onLogoutConfirmed)
                .build()
                .show();
    }

    /**
     * 退出登录点击
     */
    private void onLogoutConfirmed(View v) {
        // The progress dialog stays up until onLogoutResult receives the outcome.
        showProgressDialog("正在退出...");
        viewModel.logout();
    }

}

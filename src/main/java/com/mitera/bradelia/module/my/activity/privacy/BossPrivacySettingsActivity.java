/*
 * Shows a privacy screen with one on/off switch for the no-customizing flag kept in ClientUtils,
 * plus a row that opens PermissionManagementActivity. Tapping the switch sends an
 * UpdateNotifySettingsRequest for the opposite of the stored flag, with a progress dialog shown
 * while it runs. Only on success does setSwitchState save the new flag and redraw the icon; on
 * failure the error reason appears as a toast.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateNotifySettingsRequest;
import net.bradelia.base.ApiRequestCallback;

public class BossPrivacySettingsActivity extends BaseActivity2 implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_switch_no_customizing) {
            // The target state comes from the stored flag, not the icon: stored false gives
            // enabled true.
            final boolean enabled = !ClientUtils.isNoCustomizing();
            UpdateNotifySettingsRequest request = new UpdateNotifySettingsRequest(new ApiRequestCallback<SuccessResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog("");
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(HttpResponse2<SuccessResponse> response) {
                    // The flag and icon change only after the server accepts, so a failed request
                    // leaves both as they were.
                    setSwitchState(enabled);
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });

            request.notifyType = 117;
            // Switching on sends 4 and switching off sends 5.
            request.settingType = enabled ? 4 : 5;

            HttpExecutor.execute(request);
        }
    }

    /**
     * Assigned in onCreate before its click listener is set, so setSwitchState always has a view.
     */
    private ImageView switchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boss_privacy_settings);

        AppTitleView titleView = findViewById(R.id.title);
        titleView.setTitle("隐私设置");
        titleView.setDefaultBackAction();

        switchView = findViewById(R.id.iv_switch_no_customizing);
        switchView.setOnClickListener(this);
        // Redraws the icon from the stored flag and writes that same value back.
        setSwitchState(ClientUtils.isNoCustomizing());
        //权限管理
        findViewById(R.id.clPermissionManage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限管理
                PermissionManagementActivity.start(BossPrivacySettingsActivity.this);
            }
        });

    }

    private void setSwitchState(final boolean onOrOff) {
        // The flag is saved and the icon updated together, keeping both in step.
        ClientUtils.setNoCustomizing(onOrOff);
        switchView.setImageResource(onOrOff ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off);
    }
}

/*
 * Shows one switch for receiving red envelopes and keeps it in step with a flag stored through
 * ClientUtils. The switch starts from the stored flag. When the user moves it away from that flag,
 * an update request is sent whose settingType depends on the flag's value before the change. Only
 * a successful response flips the stored flag, and on completion the switch is set from the flag
 * again, so the switch follows the server result rather than the tap.
 */
package com.mitera.bradelia.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateNotifySettingsRequest;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.switcher.ZPUISwitchButton;

public class GeekRedEnvelopeSettingsActivity extends BaseActivity implements View.OnClickListener {
    private ZPUISwitchButton switchButton;

    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_red_envelope_settings);
        AppTitleView title = (AppTitleView) findViewById(R.id.title_view);
        title.setTitle(R.string.string_geek_receive_red_envelope);
        title.setDefaultBackAction();
        this.switchButton = (ZPUISwitchButton) findViewById(R.id.sb_switch);
        // The switch is set from the stored flag before the listener is attached, so this initial
        // setChecked sends no request.
        refreshSwitch();
        this.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public  void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.sb_switch:
                        // refreshSwitch setting the stored state back, as after a failed request,
                        // asks for no update.
                        if (isChecked == GeekRedEnvelopeSettingsActivity.this.isRedEnvelopeOn()) {
                            return;
                        }
                        buttonView.setChecked(isChecked);
                        GeekRedEnvelopeSettingsActivity.this.requestSettingUpdate();
                        return;
                    default:
                        return;
                }
            }


        });
    }

    private boolean isRedEnvelopeOn() {
        return ClientUtils.isRedEnvelopeEnabled();
    }

    private void refreshSwitch() {
        this.switchButton.setChecked(isRedEnvelopeOn());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the same toggle request as changing the switch does.
            case R.id.iv_switch:
                requestSettingUpdate();
                return;
            default:
                return;
        }
    }

    private void requestSettingUpdate() {
        UpdateNotifySettingsRequest request = new UpdateNotifySettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> httpResponse) {
                // The stored flag is flipped rather than read from the switch, which matches the
                // settingType that was picked from that same flag when the request was built; for
                // example, a flag that was on before the call becomes off.
                ClientUtils.setRedEnvelopeEnabled(!GeekRedEnvelopeSettingsActivity.this.isRedEnvelopeOn());
                T.ss("");
            }

            @Override
            public void onComplete() {
                // Re-reads the stored flag; if this follows a failure, which leaves the flag
                // untouched, the switch goes back to its old position.
                GeekRedEnvelopeSettingsActivity.this.refreshSwitch();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.notifyType = 105;
        // Chosen from the flag before the toggle: stored on gives 5, stored off gives 4.
        request.settingType = isRedEnvelopeOn() ? 5 : 4;
        HttpExecutor.execute(request);
    }
}

/*
 * Manages three notification options: sound and vibrate, SMS, and do-not-disturb. Each option has
 * an HServerSettingBean carrying a type code (100, 101 or 112), and applySwitchState switches on
 * the same codes. On setup, the switches are restored from ClientUtils and the saved hours are
 * requested. Tapping an option's container shows a progress dialog and sends that bean to the view
 * model. Each result on settingLiveData closes the dialog and sets the matching switch. The time
 * picker stores the chosen hours in the view model, then sends the do-not-disturb bean with an
 * extra argument of 4.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.mitera.hunter.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.component.mine.bean.HServerSettingBean;
import com.mitera.hunter.component.mine.viewmodel.HNotifySettingViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.foundation.widget.NoDisturbTimeDialog;

/**
 * 通知设置页面
 * 1、声音和震动
 * 2、短信通知
 * 3、免打扰模式
 */
public class HNotifySettingActivity extends HunterBaseActivity<HNotifySettingViewModel> implements View.OnClickListener {

    private Switch soundVibrateSwitch;
    private Switch smsNotifySwitch;
    private Switch noDisturbanceSwitch;
    private View   noDisturbingTimeRange;
    private FrameLayout soundVibrateContainer;
    private FrameLayout smsNotifyContainer;
    private FrameLayout noDisturbanceContainer;
    private MTextView timeIntervalView;

    /**
     * The time picker is created on first use and reused after that.
     */
    private NoDisturbTimeDialog timePicker;

    /**
     * Each bean is created once and reused for every request. Its code must match a case in
     * applySwitchState, or results for it never reach a switch.
     */
    private HServerSettingBean soundVibrateSetting = new HServerSettingBean(100);
    private HServerSettingBean smsSetting          = new HServerSettingBean(101);
    private HServerSettingBean noDisturbanceSetting = new HServerSettingBean(112);

    public static void start(Context context) {
        Intent intent = new Intent(context, HNotifySettingActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_notify_settings;
    }

    @Override
    protected void onSetup(Bundle savedInstanceState) {
        initTitleAndViews();
    }

    private void initTitleAndViews() {
        AppTitleView title = findViewById(R.id.title_view);
        title.setTitle(getString(R.string.hunter_setting_notify));
        title.setDefaultBackAction();

        soundVibrateSwitch        = findViewById(R.id.switch_sound_and_vibrate);
        smsNotifySwitch           = findViewById(R.id.switch_sms_notify);
        noDisturbanceSwitch       = findViewById(R.id.switch_no_disturbance);
        noDisturbingTimeRange     = findViewById(R.id.cl_no_disturbing_time_range);
        soundVibrateContainer     = findViewById(R.id.switch_sound_and_vibrate_container);
        smsNotifyContainer        = findViewById(R.id.switch_sms_notify_container);
        noDisturbanceContainer    = findViewById(R.id.switch_no_disturbance_container);

        // Clicks are taken on the containers, not on the switches. A switch's checked state
        // changes only through restoreSwitchStates or a settingLiveData result.
        soundVibrateContainer.setOnClickListener(this);
        smsNotifyContainer.setOnClickListener(this);
        noDisturbanceContainer.setOnClickListener(this);

        timeIntervalView          = findViewById(R.id.tv_select_time_interval);
        timeIntervalView.setOnClickListener(this);

        //恢复通知设置数据
        restoreSwitchStates();

        //监听设置状态
        viewModel.settingLiveData.observe(this, setting -> {
            // The dialog is dismissed before the null check, so it also closes when the result is
            // null.
            dismissProgressDialog();
            if (setting == null) return;
            // notifyType selects the switch to update; a type with no matching case changes
            // nothing, because the switch has no default.
            applySwitchState(setting.notifyType, setting.isFunctionEnable());
        });

        viewModel.summaryLiveData.observe(this, timeSummary -> {
            // An empty summary leaves the current time text in place.
            if (TextUtils.isEmpty(timeSummary)) return;
            timeIntervalView.setText(timeSummary);
        });
    }

    /**
     * For example, notifyType 112 with enable true checks the do-not-disturb switch and shows the
     * time-range row. With false, the row becomes GONE and takes no space.
     */
    private void applySwitchState(int notifyType, boolean enable) {
        switch (notifyType) {
            case 100:
                soundVibrateSwitch.setChecked(enable);
                break;
            case 101:
                smsNotifySwitch.setChecked(enable);
                break;
            case 112:
                noDisturbanceSwitch.setChecked(enable);
                if (enable) {
                    noDisturbingTimeRange.setVisibility(View.VISIBLE);
                } else {
                    noDisturbingTimeRange.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The ClientUtils flags are written into the beans first, and isFunctionEnable is then read
     * back, so each switch shows the bean's state. The do-not-disturb flag also decides whether
     * the time-range row is visible.
     */
    private void restoreSwitchStates() {
        //恢复声音震动和短信通知的开关设置
        soundVibrateSetting.setSettingType(ClientUtils.isSoundAndVibrateEnabled());
        smsSetting.setSettingType(ClientUtils.isSmsNotifyEnabled());
        noDisturbanceSetting.setSettingType(ClientUtils.isNoDisturbEnabled());
        if (soundVibrateSetting.isFunctionEnable()) {
            soundVibrateSwitch.setChecked(true);
        } else {
            soundVibrateSwitch.setChecked(false);
        }
        if (smsSetting.isFunctionEnable()) {
            smsNotifySwitch.setChecked(true);
        } else {
            smsNotifySwitch.setChecked(false);
        }

        if (noDisturbanceSetting.isFunctionEnable()) {
            noDisturbanceSwitch.setChecked(true);
            noDisturbingTimeRange.setVisibility(View.VISIBLE);
        } else {
            noDisturbanceSwitch.setChecked(false);
            noDisturbingTimeRange.setVisibility(View.GONE);
        }

        // Loads the saved hours into the view model; showTimePicker later reads them from
        // startHour and endHour.
        viewModel.loadSavedHours();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_time_interval) {
            showTimePicker();
        } else if (id == R.id.switch_sound_and_vibrate_container) {
            // The dialog opens before the request, and the settingLiveData observer closes it when
            // a result arrives.
            showProgressDialog("加载中");
            viewModel.updateSetting(soundVibrateSetting);

        } else if (id == R.id.switch_sms_notify_container) {
            showProgressDialog("加载中");
            viewModel.updateSetting(smsSetting);

        } else if (id == R.id.switch_no_disturbance_container) {
            showProgressDialog("加载中");
            viewModel.updateSetting(noDisturbanceSetting);

        }
    }

    private void showTimePicker() {
        if (timePicker == null) {
            timePicker = new NoDisturbTimeDialog(this);
            // The listener is attached only once, when the picker is created.
            timePicker.setOnWheelSelectedListener((int startHour, int endHour) -> {
                onTimeRangeSelected(startHour, endHour);
            });
        }

        // Every time the picker opens, it preselects the view model's current hours.
        timePicker.selectTime(viewModel.startHour, viewModel.endHour);

        timePicker.show("请选择时段");
    }

    private void onTimeRangeSelected(int startHour, int endHour) {
        // The hours are stored in the view model before the do-not-disturb bean is sent with type
        // 4. No progress dialog is shown for this request.
        viewModel.setHourRange(startHour, endHour);
        viewModel.updateSettingWithType(noDisturbanceSetting, 4);
    }

    /**
     * Returns true, so the base activity's title bar is enabled for this screen.
     */
    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}

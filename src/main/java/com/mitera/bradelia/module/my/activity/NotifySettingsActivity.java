/*
 * Screen for switching notification options: sound and vibration, SMS, interview reminders,
 * do-not-disturb with an hour range, app-important notifications and, for the BOSS role, sending
 * resumes to email. On create, each switch is drawn from a local flag read through ClientUtils. A
 * click computes the wanted state into the shared settingType field and calls updateSettings,
 * which sends an UpdateNotifySettingsRequest. Only its success callback redraws the switch through
 * refreshSwitchState and writes the new state back through ClientUtils, so a failed request
 * changes neither the icon nor the stored flag. The do-not-disturb hours live in startHour and
 * endHour, are stored as JSON, and go back to 22 and 8 when the mode is turned off.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.adapter.TimeFormatter;
import com.mitera.bradelia.module.company.views.NoDisturbingTimeDialog;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ZPUIBadgeUtils;

import java.util.Locale;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateNotifySettingsRequest;
import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import zpui.lib.ui.badge.ZPUIBadgeView;

/**
 * 通知与提醒
 */
public class NotifySettingsActivity extends BaseActivity implements View.OnClickListener {

    // 通知类型
    private static final int NOTIFY_TYPE_SOUND_AND_VIBRATE = 100;
    /**
     * Notify types sent as request.notifyType; the same value selects the branch in
     * refreshSwitchState.
     */
    private static final int NOTIFY_TYPE_SMS = 101;
    private static final int NOTIFY_TYPE_CREATE_INTERVIEW = 106;
    private static final int NOTIFY_TYPE_DISTURB = 112;
    private static final int NOTIFY_TYPE_APP_IMPORT_SWITCHABLE = 113;
    private static final int NOTIFY_TYPE_SEND_RESUME_TO_EMAIL = 116;

    // 设置状态
    private static final int NOTIFY_SETTING_TYPE_INVALID = 0;
    /**
     * ON and OFF are the only states a switch keeps; INVALID means no change has been chosen by
     * the current click.
     */
    private static final int NOTIFY_SETTING_TYPE_ON = 4;
    private static final int NOTIFY_SETTING_TYPE_OFF = 5;

    private ImageView soundSwitch, smsSwitch, interviewSwitch, resumeEmailSwitch;
    private ImageView noDisturbSwitch;
    private View timeRangeDivider;
    private ConstraintLayout timeRangeLayout;
    private MTextView timeRangeValue;
    /**
     * Each bean pairs a notify type with its last confirmed state; only settingType is read back,
     * and it is compared with ON to pick the toggle direction.
     */
    private ServerSettingBean soundSettings = new ServerSettingBean(), smsSettings = new ServerSettingBean(),
            interviewSettings = new ServerSettingBean(), noDisturbSettings = new ServerSettingBean(),
            resumeEmailSettings = new ServerSettingBean();
    /**
     * Target state of the change in flight: written in onClick and read both when the request is
     * built and, later, inside its success callback, which reads the field at response time rather
     * than a copy.
     */
    private int settingType = NOTIFY_SETTING_TYPE_INVALID;
    private NoDisturbingTimeDialog timeRangeDialog;
    /**
     * Current do-not-disturb hours, defaulting to hour 22 through hour 8; they are sent with
     * do-not-disturb requests and preselected in the dialog.
     */
    private int startHour = 22, endHour = 8;
    private ConstraintLayout appImportLayout;
    private ImageView appImportSwitch;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotifySettingsActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notify_settings);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("通知与提醒");
        titleView.setDefaultBackAction();

        initSwitches();
    }

    private void initSwitches() {
        // 声音与震动
        soundSettings.notifyType = NOTIFY_TYPE_SOUND_AND_VIBRATE;
        // A true flag maps to ON (4) and false to OFF (5); the icon below is chosen from that
        // value.
        soundSettings.settingType = ClientUtils.isSoundAndVibrateEnabled() ?
                NOTIFY_SETTING_TYPE_ON : NOTIFY_SETTING_TYPE_OFF;
        soundSwitch = findViewById(R.id.iv_switch_sound_and_vibrate);
        soundSwitch.setOnClickListener(this);
        if (soundSettings.settingType == NOTIFY_SETTING_TYPE_ON) {
            soundSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            soundSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        }

        // 短信通知
        smsSettings.notifyType = NOTIFY_TYPE_SMS;
        smsSettings.settingType = ClientUtils.isSmsNotifyEnabled() ?
                NOTIFY_SETTING_TYPE_ON : NOTIFY_SETTING_TYPE_OFF;
        smsSwitch = findViewById(R.id.iv_switch_sms);
        smsSwitch.setOnClickListener(this);
        if (smsSettings.settingType == NOTIFY_SETTING_TYPE_ON) {
            smsSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            smsSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        }

        // 新建面试安排的日程提醒
        interviewSwitch = findViewById(R.id.iv_switch_create_interview);
        interviewSwitch.setOnClickListener(this);
        interviewSettings.notifyType = NOTIFY_TYPE_CREATE_INTERVIEW;
        interviewSettings.settingType = ClientUtils.isInterviewReminderEnabled() ?
                NOTIFY_SETTING_TYPE_ON : NOTIFY_SETTING_TYPE_OFF;
        if (interviewSettings.settingType == NOTIFY_SETTING_TYPE_ON) {
            interviewSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            interviewSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        }
        // The interview row is only made visible for the BOSS role; other roles keep whatever
        // visibility the layout gives it.
        if (UserManager.getRole() == ROLE.BOSS) {
            findViewById(R.id.cl_create_interview).setVisibility(View.VISIBLE);
        }

        // 消息免打扰
        noDisturbSwitch = findViewById(R.id.iv_switch_no_disturbing);
        timeRangeDivider = findViewById(R.id.v_divider_time_range);
        timeRangeLayout = findViewById(R.id.cl_no_disturbing_time_range);
        timeRangeValue = findViewById(R.id.tv_no_disturbing_time_range_value);

        noDisturbSwitch.setOnClickListener(this);
        timeRangeLayout.setOnClickListener(this);

        noDisturbSettings.notifyType = NOTIFY_TYPE_DISTURB;
        noDisturbSettings.settingType =ClientUtils.isNoDisturbEnabled() ?
                NOTIFY_SETTING_TYPE_ON : NOTIFY_SETTING_TYPE_OFF;
        // Showing or hiding the time-range row and its divider goes with the switch, so the range
        // can only be picked while do-not-disturb is on.
        if (noDisturbSettings.settingType == NOTIFY_SETTING_TYPE_ON) {
            showNoDisturbOn();
        } else {
            showNoDisturbOff();
        }

        // 设置免打扰时间段
        String timeRange = ClientUtils.getNoDisturbTimeRange();
        L.d("NotifySettingsActivity", "timeRange: " + timeRange);
        // The stored value is the JSON written by saveTimeRange, for example
        // {"startHour":23,"endHour":7}, which gives hours 23 and 7; a missing key falls back to 22
        // or 8, and a parse error keeps the field defaults and leaves the range text untouched.
        if (timeRange != null) {
            try {
                JSONObject jsonObject = new JSONObject(timeRange);
                startHour = jsonObject.optInt("startHour", 22);
                endHour = jsonObject.optInt("endHour", 8);
                setTimeRange(startHour, endHour);
                showTimeRange(startHour, endHour);
            } catch (JSONException e) {
                // do nothing
            }
        }

        // The dialog is built once and its wheel selection is routed to onTimeRangeSelected.
        if (timeRangeDialog == null) {
            timeRangeDialog = new NoDisturbingTimeDialog(this);
        }
        timeRangeDialog.setOnWheelSelectedListener((startTime, endTime) -> onTimeRangeSelected(startTime, endTime));

        // 微信提醒
        ConstraintLayout wechatNotifyLayout = findViewById(R.id.cl_wechat_notify);
        // The badge sits at the end of the WeChat label and is shown or hidden by
        // WechatGuideSettingsActivity.shouldShowBadge.
        ZPUIBadgeView zpuiBadgeView = ZPUIBadgeUtils.createBadgeIcon(this, findViewById(R.id.tv_wechat_notify), true);
        zpuiBadgeView.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        if (WechatGuideSettingsActivity.shouldShowBadge()) {
            zpuiBadgeView.show();
        } else {
            zpuiBadgeView.hide(false);
        }
        wechatNotifyLayout.setOnClickListener(this);

        // App 重要通知
        appImportLayout = findViewById(R.id.cl_app_import);
        appImportLayout.setOnClickListener(this);
        appImportSwitch = findViewById(R.id.iv_app_important);
        // This switch has no ServerSettingBean; its state is always read straight from
        // ClientUtils.isAppImportEnabled.
        if (ClientUtils.isAppImportEnabled()) {
            appImportSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        } else {
            appImportSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        }
        // Hunters never see the row; others see it only when ClientUtils reports it available, and
        // when it is not, the divider mDivider is hidden as well.
        if (UserManager.isHunter()) {
            appImportLayout.setVisibility(View.GONE);
        } else if (ClientUtils.isAppImportAvailable()) {
            appImportLayout.setVisibility(View.VISIBLE);
        } else {
            appImportLayout.setVisibility(View.GONE);
            findViewById(R.id.mDivider).setVisibility(View.GONE);
        }

        // Boss 允许推简历到邮箱
        if (UserManager.getRole() == ROLE.BOSS) {
            findViewById(R.id.cl_allow_send_resume_to_email).setVisibility(View.VISIBLE);
            resumeEmailSwitch = findViewById(R.id.iv_switch_allow_send_resume_to_email);
            resumeEmailSwitch.setOnClickListener(this);
            resumeEmailSettings.notifyType = NOTIFY_TYPE_SEND_RESUME_TO_EMAIL;
            resumeEmailSettings.settingType = ClientUtils.isSendResumeToEmailEnabled() ?
                    NOTIFY_SETTING_TYPE_ON : NOTIFY_SETTING_TYPE_OFF;
            if (resumeEmailSettings.settingType == NOTIFY_SETTING_TYPE_ON) {
                resumeEmailSwitch.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                resumeEmailSwitch.setImageResource(R.mipmap.ic_online_switch_off);
            }
        }
    }

    // 选择时间段
    private void onTimeRangeSelected(int startTime, int endTime) {
        // The hours are stored before the request so updateSettings attaches them; settingType is
        // still ON from the click on the time-range row, so the request keeps do-not-disturb on
        // with the new hours.
        setTimeRange(startTime, endTime);
        updateSettings(NOTIFY_TYPE_DISTURB);
        EventTracker.obtain().action("no-disturb-time")
                .param("p", UserManager.isBoss() ? "1" : "0")
                .param("p2", startTime + "," + endTime)
                .send();
    }

    // 显示选择时间段
    private void showTimeRange(int startTime, int endTime) {
        // Text is written only for a range the dialog accepts; for 22 and 8 it is formatHour(22),
        // " - ", then formatHour(8).
        if (NoDisturbingTimeDialog.isValidRange(startTime, endTime)) {
            timeRangeValue.setText(String.format(Locale.getDefault(),
                    "%s - %s", TimeFormatter.formatHour(startTime), TimeFormatter.formatHour(endTime)));
        }
    }

    // 免打扰打开
    private void showNoDisturbOn() {
        noDisturbSwitch.setImageResource(R.mipmap.ic_online_switch_on);
        timeRangeDivider.setVisibility(View.VISIBLE);
        timeRangeLayout.setVisibility(View.VISIBLE);
    }

    // 免打扰关闭
    private void showNoDisturbOff() {
        noDisturbSwitch.setImageResource(R.mipmap.ic_online_switch_off);
        timeRangeDivider.setVisibility(View.GONE);
        timeRangeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Reset first so a click that picks no state, such as the WeChat row, leaves INVALID
        // rather than the value from an earlier click.
        settingType = NOTIFY_SETTING_TYPE_INVALID;
        int id = v.getId();
        if (id == R.id.iv_switch_sound_and_vibrate) { // 声音与震动
            // The target is the opposite of the confirmed state: a stored ON (4) asks for OFF (5),
            // anything else asks for ON.
            settingType = soundSettings.settingType == NOTIFY_SETTING_TYPE_ON ?
                    NOTIFY_SETTING_TYPE_OFF : NOTIFY_SETTING_TYPE_ON;
            updateSettings(NOTIFY_TYPE_SOUND_AND_VIBRATE);
        } else if (id == R.id.iv_switch_sms) { // 短信
            settingType = smsSettings.settingType == NOTIFY_SETTING_TYPE_ON ?
                    NOTIFY_SETTING_TYPE_OFF : NOTIFY_SETTING_TYPE_ON;
            updateSettings(NOTIFY_TYPE_SMS);
        } else if (id == R.id.iv_switch_create_interview) { // 新建面试安排的日程提醒
            settingType = interviewSettings.settingType == NOTIFY_SETTING_TYPE_ON ?
                    NOTIFY_SETTING_TYPE_OFF : NOTIFY_SETTING_TYPE_ON;
            updateSettings(NOTIFY_TYPE_CREATE_INTERVIEW);
        } else if (id == R.id.iv_switch_no_disturbing) { // 免打扰 开关
            settingType = noDisturbSettings.settingType == NOTIFY_SETTING_TYPE_ON ?
                    NOTIFY_SETTING_TYPE_OFF : NOTIFY_SETTING_TYPE_ON;
            updateSettings(NOTIFY_TYPE_DISTURB);
            // p is 1 for a boss and 0 otherwise; p2 is 1 when the request turns do-not-disturb on.
            EventTracker.obtain().action("no-disturb-open")
                    .param("p", UserManager.isBoss() ? "1" : "0")
                    .param("p2", settingType == NOTIFY_SETTING_TYPE_ON ? "1" : "0")
                    .param("p3", "0")
                    .send();
        } else if (id == R.id.cl_no_disturbing_time_range) { // 设置免打扰时间段
            // The range row is only visible while do-not-disturb is on, so the request sent after
            // picking keeps it ON.
            settingType = NOTIFY_SETTING_TYPE_ON;
            // The wheels open at the current hours, 22 and 8 unless changed.
            timeRangeDialog.setSelection(startHour, endHour);
            timeRangeDialog.showDialog("请选择时段");
        } else if (id == R.id.cl_wechat_notify) { // 微信通知页面
            WechatGuideSettingsActivity.start(this);
            EventTracker.obtain().action("wechat-notice").send();
        } else if (id == R.id.cl_app_import) { // App 重要通知设置
            // The direction comes from the ClientUtils flag, since this option keeps no bean.
            settingType = ClientUtils.isAppImportEnabled() ? NOTIFY_SETTING_TYPE_OFF : NOTIFY_SETTING_TYPE_ON;
            updateSettings(NOTIFY_TYPE_APP_IMPORT_SWITCHABLE);
        } else if (id == R.id.iv_switch_allow_send_resume_to_email) { // 允许推简历到邮箱 通知设置
            settingType = resumeEmailSettings.settingType == NOTIFY_SETTING_TYPE_ON ?
                    NOTIFY_SETTING_TYPE_OFF : NOTIFY_SETTING_TYPE_ON;
            updateSettings(NOTIFY_TYPE_SEND_RESUME_TO_EMAIL);
        }
    }

    // 设置选择的免打扰时间段
    private void setTimeRange(int start, int end) {
        startHour = start;
        endHour = end;
    }

    // 请求更新设置数据
    private void updateSettings(final int type) {
        // Builds and sends one request for the given notify type with the current settingType; the
        // progress dialog opens on start and closes on complete, and a failure only shows the
        // error reason.
        UpdateNotifySettingsRequest request = new UpdateNotifySettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在更新设置信息数据");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // The flag must be written before refreshSwitchState, whose app-import branch
                // picks the icon from ClientUtils rather than from settingType.
                if (type == NOTIFY_TYPE_APP_IMPORT_SWITCHABLE) {
                    ClientUtils.setAppImportEnabled(settingType == NOTIFY_SETTING_TYPE_ON);
                }
                refreshSwitchState(type, settingType);
                if (type == NOTIFY_TYPE_DISTURB) {
                    // Turning do-not-disturb off resets the hours to 22 and 8 before saving;
                    // turning it on or picking a range saves the current hours.
                    if (settingType == NOTIFY_SETTING_TYPE_OFF) {
                        startHour = 22;
                        endHour = 8;
                    }
                    saveTimeRange(startHour, endHour);
                    showTimeRange(startHour, endHour);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.notifyType = type;
        request.settingType = settingType;
        // Hours are attached only to do-not-disturb requests with a range the dialog accepts;
        // otherwise the request's hour fields are not set here.
        if (type == NOTIFY_TYPE_DISTURB && NoDisturbingTimeDialog.isValidRange(startHour, endHour)) {
            request.startHour = startHour;
            request.endHour = endHour;
        }
        HttpExecutor.execute(request);
    }

    /**
     * The settingType parameter shadows the field; for each type this redraws the switch, records
     * the state in its bean and persists it through ClientUtils, except app-import, whose flag the
     * caller has already written.
     */
    private void refreshSwitchState(int type, int settingType) {
        if (type == NOTIFY_TYPE_SOUND_AND_VIBRATE) { // 声音与震动
            if (settingType == NOTIFY_SETTING_TYPE_ON) {
                soundSwitch.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                soundSwitch.setImageResource(R.mipmap.ic_online_switch_off);
            }
            soundSettings.settingType = settingType;
            ClientUtils.setSoundAndVibrateEnabled(settingType == NOTIFY_SETTING_TYPE_ON);
        } else if (type == NOTIFY_TYPE_SMS) { // 短信通知
            if (settingType == NOTIFY_SETTING_TYPE_ON) {
                smsSwitch.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                smsSwitch.setImageResource(R.mipmap.ic_online_switch_off);
            }
            smsSettings.settingType = settingType;
            ClientUtils.setSmsNotifyEnabled(settingType == NOTIFY_SETTING_TYPE_ON);
        } else if (type == NOTIFY_TYPE_CREATE_INTERVIEW) { // 新建面试安排的日程提醒
            if (settingType == NOTIFY_SETTING_TYPE_ON) {
                interviewSwitch.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                interviewSwitch.setImageResource(R.mipmap.ic_online_switch_off);
            }
            interviewSettings.settingType = settingType;
            ClientUtils.setInterviewReminderEnabled(settingType == NOTIFY_SETTING_TYPE_ON);
        } else if (type == NOTIFY_TYPE_DISTURB) { // 免打扰
            if (settingType == NOTIFY_SETTING_TYPE_ON) {
                showNoDisturbOn();
            } else {
                showNoDisturbOff();
            }
            noDisturbSettings.settingType = settingType;
            ClientUtils.setNoDisturbEnabled(settingType == NOTIFY_SETTING_TYPE_ON);
        } else if (type == NOTIFY_TYPE_APP_IMPORT_SWITCHABLE) { // App 重要通知设置
            // This branch ignores the settingType argument and draws from the stored flag.
            if (ClientUtils.isAppImportEnabled()) {
                appImportSwitch.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                appImportSwitch.setImageResource(R.mipmap.ic_online_switch_off);
            }
        } else if (type == NOTIFY_TYPE_SEND_RESUME_TO_EMAIL) { // 允许推简历到邮箱 通知设置
            if (settingType == NOTIFY_SETTING_TYPE_ON) {
                resumeEmailSwitch.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                resumeEmailSwitch.setImageResource(R.mipmap.ic_online_switch_off);
            }
            resumeEmailSettings.settingType = settingType;
            ClientUtils.setSendResumeToEmailEnabled(settingType == NOTIFY_SETTING_TYPE_ON);
        }
    }

    // 保存免打扰时间段
    private void saveTimeRange(int start, int end) {
        // An invalid range is not written, so the JSON stored earlier stays; the keys match the
        // ones initSwitches reads.
        if (NoDisturbingTimeDialog.isValidRange(start, end)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("startHour", start);
                jsonObject.put("endHour", end);
                ClientUtils.saveNoDisturbTimeRange(jsonObject.toString());
            } catch (JSONException e) {

            }
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

}

/*
 * Lets a user confirm or pick the date they started working, seeded from a server payload, and
 * reports the choice to a WorkTimeConfirmListener. Callers set title and selectedIndex before
 * show(), because show reads both; show fills the text views, takes data.workDate when it is
 * positive and sends an exposure event. Tapping the time row opens WorkTimeWheelPicker, whose
 * selection goes to WorkDatePicker, and when that picker's listener fires applyWorkTime stores the
 * values and refreshes the label. The confirm button checks the shared workDate and unlimited
 * fields, logs a confirm event, closes the dialog and then calls the listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.wheelview.work.WorkDateFormatter;
import com.mitera.bradelia.module.my.activity.geek.manager.WorkDatePicker;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.WorkTimeWheelPicker;

import net.bradelia.api.bean.ServerGeekModifyWorkYearDialog;

public class GeekWorkExpDialog implements View.OnClickListener {

    private BaseActivity activity;
    private ServerGeekModifyWorkYearDialog data;
    private Dialog dialog;
    private MTextView workTimeView;
    private WorkTimeConfirmListener listener;

    private boolean unlimited;//是否无工作经验
    private long workDate;//工作时间
    private String title;
    /**
     * Used only as the p2 parameter of both tracking events; it stays 0 if never set.
     */
    private int selectedIndex;

    public void setTitle(String title) {
        this.title = title;
    }

    public GeekWorkExpDialog(BaseActivity activity, ServerGeekModifyWorkYearDialog data) {
        this.activity = activity;
        this.data = data;
    }

    public void setOnWorkTimeSelectionConfirmListener(WorkTimeConfirmListener listener) {
        this.listener = listener;
    }

    private boolean canShow() {
        return activity != null && !activity.isFinishing() && data != null;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 展示弹窗
     */
    public boolean show(boolean cancelAble) {
        if (!canShow()) {
            return false;
        }

        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // cancelAble governs only the back key; outside touches never dismiss, so a non-cancelable
        // dialog closes only through a successful confirm or an outside call to dismiss().
        dialog.setCancelable(cancelAble);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_geek_work_exp_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(contentView, params);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            //弹窗背景变暗程度
            layoutParams.dimAmount = 0.75f;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        MTextView titleView = (MTextView) contentView.findViewById(R.id.tv_title);
        titleView.setText(title);

        MTextView descView = (MTextView) contentView.findViewById(R.id.tv_desc);
        workTimeView = (MTextView) contentView.findViewById(R.id.tv_work_time);

        descView.setText(data.content);
        // A zero or negative server date leaves workDate and unlimited as they were, 0 and false
        // on the first show, and the time label keeps its layout text.
        if(data.workDate > 0){
            this.workDate = data.workDate;
            workTimeView.setText(WorkDateFormatter.format(workDate));
            unlimited = false;
        }
        contentView.findViewById(R.id.cl_work_time_selection).setOnClickListener(this);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        // The exposure event that follows reports workDate as it stands, so it sends 0 when the
        // server gave no date.
        dialog.show();

        //埋点
        EventTracker.obtain().action("fresh-change-worktime-client")
                .param("p", String.valueOf(workDate))
                .param("p2", String.valueOf(selectedIndex))
                .send();
        return true;
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.cl_work_time_selection) {
            showWheelPicker();
        } else if (id == R.id.btn_confirm) {
            onConfirm();
        }
    }

    private void onConfirm() {
        // Confirm needs either a positive date or the no-experience flag; for example workDate 0
        // with unlimited false shows the throttled hint on the time label and keeps the dialog
        // open.
        if (workDate <= 0 && !unlimited) {
            ViewClickUtils.setThrottledClickWithToast(workTimeView, "请选择开始工作时间");
            return;
        }

        EventTracker.obtain().action("fresh-change-worktime-sure")
                .param("p", String.valueOf(workDate))
                .param("p2", String.valueOf(selectedIndex))
                .send();
        // The dialog is closed before the listener runs, so the callback finds it dismissed and
        // the dialog field null.
        dismiss();
        if (listener != null) {
            listener.onWorkTimeConfirmed(workDate, unlimited);
        }
    }

    private void showWheelPicker() {
        WorkTimeWheelPicker wheelPicker = new WorkTimeWheelPicker(activity);
        wheelPicker.setOnWorkTimeSelectListener(this::onWheelSelected);
        // The wheel opens at the current workDate, which is 0 until a date has been seeded or
        // applied.
        wheelPicker.show(workDate);
    }

    private void onWheelSelected(String label, long timestamp, boolean isUnlimited) {
        showDatePicker(timestamp, isUnlimited);
    }


    private void showDatePicker(long timestamp, boolean unlimited) {
        WorkDatePicker picker = new WorkDatePicker(activity);
        // The lambda captures the timestamp and flag from the wheel selection, and these are what
        // get stored when the date picker reports back.
        picker.setListener(() -> applyWorkTime(unlimited, timestamp));
        picker.updateWorkDate(timestamp);
    }

    private void applyWorkTime(boolean newUnlimited, long newWorkDate) {
        this.unlimited = newUnlimited;
        this.workDate = newWorkDate;
        // Reformatting from the stored field keeps the label in step with the value onConfirm will
        // send.
        workTimeView.setText(WorkDateFormatter.format(workDate));
    }


    public interface WorkTimeConfirmListener {
        void onWorkTimeConfirmed(long workTime, boolean isWorkYearUnlimited);
    }
}

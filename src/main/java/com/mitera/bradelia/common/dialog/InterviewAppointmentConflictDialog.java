/*
 * Shows a cancel/confirm dialog about an interview appointment clash, with a message built from
 * the appointment time, the candidate's name and the position name. The two names are colored and
 * clickable: the candidate name opens the resume page and the position name opens the job page,
 * each given ids from the appointment and job. Either button dismisses the dialog first; only
 * confirm then calls the listener set through setPosListener, which must be set before the click.
 * A null or finishing activity leaves everything unbuilt, so show() does nothing.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.views.MTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.bradelia.api.bean.ServerInterviewAppointmentBean;

/**
 * @Description 预约面试时间冲突
 * @ClassName InterviewAppointmentConflictDialog
 */
public class InterviewAppointmentConflictDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;

    private View.OnClickListener positiveListener;

    /**
     * Static, so each constructor overwrites the value for all instances. The clickable spans read
     * it each time they draw.
     */
    private static int highlightColor;

    public void setPosListener(View.OnClickListener posListener) {
        this.positiveListener = posListener;
    }

    public InterviewAppointmentConflictDialog(Activity activity, ServerInterviewAppointmentBean appointment, JobBean job) {
        // Returning here also leaves the activity field null.
        if (activity == null || activity.isFinishing()) return;
        this.activity = activity;
        highlightColor = ContextCompat.getColor(activity, R.color.app_green);

        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_interview_appointment_conflict, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        dialog.addContentView(dialogView, layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams1 = window.getAttributes();
            layoutParams1.dimAmount = 0.6f;
            window.setAttributes(layoutParams1);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        MTextView contentTv = dialogView.findViewById(R.id.tv_content);
        // Returns null when either name is empty, so the message then has no spans.
        SpannableStringBuilder conflictSpanStr = buildConflictText(appointment, job);
        contentTv.setText(conflictSpanStr);
        // ClickableSpan taps only reach onClick when the TextView uses LinkMovementMethod.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        View cancelBtn = dialogView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);
        View confirmBtn = dialogView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
    }

    private SpannableStringBuilder buildConflictText(ServerInterviewAppointmentBean appointment, JobBean job) {
        // appointTime is read as epoch milliseconds and formatted in the device's default time
        // zone as zero-padded month and day plus 24-hour time.
        String appointStartStr = new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(appointment.appointTime));
        String geekName = appointment.geekName;
        String jobName = job.positionName;
        // The time is formatted before this check, so an empty name still costs that work but
        // yields null.
        if (TextUtils.isEmpty(geekName) || TextUtils.isEmpty(job.positionName)) return null;
        String conflictStr = activity.getString(R.string.string_interview_appointment_conflict_desc, appointStartStr, geekName, jobName);
        SpannableStringBuilder conflictSpanStr = new SpannableStringBuilder(conflictStr);

        // The span covers the first occurrence of the name in the formatted message: a 2-character
        // name found at index 10 spans 10 to 12.
        int clickableTextIndex = conflictStr.indexOf(geekName);
        int clickableTextEndIndex = clickableTextIndex + geekName.length();
        // INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its end.
        conflictSpanStr.setSpan(new ForegroundColorSpan(highlightColor), clickableTextIndex, clickableTextEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ParamBean paramBean = new ParamBean();
                paramBean.userId = appointment.geekId;
                paramBean.jobId = job.id;
                paramBean.lid = appointment.lid;
                paramBean.securityId = appointment.securityId;
                GeekResumeActivity.start(activity, paramBean);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super sets only the color, so the link is drawn
                // without the default underline.
                ds.setColor(highlightColor);
            }
        };
        conflictSpanStr.setSpan(clickableSpan, clickableTextIndex, clickableTextEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The same first-occurrence lookup is repeated for the position name, reusing the index
        // variables.
        clickableTextIndex = conflictStr.indexOf(jobName);
        clickableTextEndIndex = clickableTextIndex + jobName.length();
        conflictSpanStr.setSpan(new ForegroundColorSpan(highlightColor), clickableTextIndex, clickableTextEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ParamBean paramBean = new ParamBean();
                // The job page is opened with the current user's id, while the resume link uses
                // the candidate's id.
                paramBean.userId = UserManager.getUid();
                paramBean.jobId = job.id;
                paramBean.lid = appointment.lid;
                paramBean.securityId = appointment.securityId;
                MyJobActivity.start(activity, paramBean);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(highlightColor);
            }
        };
        conflictSpanStr.setSpan(clickableSpan, clickableTextIndex, clickableTextEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return conflictSpanStr;
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    /**
     * Clearing the field makes later dismiss or show calls no-ops.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes for either button; cancel does nothing more, and confirm passes the
        // clicked view to the listener.
        dismiss();
        int viewId = v.getId();
        if (viewId == R.id.btn_cancel) {

        } else if (viewId == R.id.btn_confirm) {
            if (positiveListener != null) positiveListener.onClick(v);
        }
    }
}

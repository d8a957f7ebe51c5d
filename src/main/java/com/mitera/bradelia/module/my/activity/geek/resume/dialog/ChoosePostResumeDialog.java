/*
 * Shows resumes in a bottom sheet so the user can pick one, or cancel and have that reported. Call
 * setResumes and setPosition before show. Each non-null resume becomes a ResumeHolder row with its
 * more icon hidden. Tapping a row hands that resume to the ItemClickListener and closes the sheet.
 * Backing out or tapping cancel sends a tracking event with the resume count and the position,
 * unless a row was picked first.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.activity.geek.resume.holder.ResumeHolder;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerResumeBean;

public class ChoosePostResumeDialog implements View.OnClickListener {
    private Activity activity;
    private LinearLayout.LayoutParams itemLayoutParams;
    private List<ServerResumeBean> resumes;
    /**
     * Sent as the p2 value of the cancel event.
     */
    public int position;
    // The cancel event is only reported while no resume has been picked
    private boolean reportCancel = true;
    private BottomViewDialog dialog;
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (reportCancel) {
                // p is the number of resumes given, so three resumes and position 1 give p "3" and
                // p2 "1".
                EventTracker.obtain().action("choose-resume-cancel").param("p", String.valueOf(LList.getCount(resumes))).param("p2", String.valueOf(position)).send();
            }
        }
    };

    public void setResumes(List<ServerResumeBean> resumes) {
        this.resumes = resumes;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ChoosePostResumeDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ItemClickListener itemClickListener) {
        if (activity == null || activity.isFinishing()) return;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_choose_post_resume_dialog, null);
        LinearLayout llResume = rootView.findViewById(R.id.ll_resume);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // With a null or empty list no dialog is built, so nothing appears and neither the item
        // listener nor the cancel event fires.
        if (LList.getCount(resumes) == 0) return;

        for (final ServerResumeBean resume : resumes) {
            // Null entries get no row, but the cancel event still counts them in p.
            if (resume == null) continue;
            ResumeHolder resumeHolder = new ResumeHolder(activity);
            resumeHolder.setMoreVisible(false);
            resumeHolder.bind(resume);

            View itemView = resumeHolder.getItemView();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismissing so that a pick is never also reported as a cancel.
                    reportCancel = false;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(resume);
                    }
                    dismiss();
                }
            });
            llResume.addView(itemView, getItemLayoutParams());
        }

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setOnCancelListener(cancelListener);
        dialog.show(true);
        // Set back to true on every show, so a picked row in an earlier showing does not stop a
        // later cancel from being reported.
        reportCancel = true;
    }

    /**
     * Creates one LayoutParams instance on first use and shares it across all rows: full width,
     * height wrapped to content.
     */
    private LinearLayout.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return itemLayoutParams;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // The cancel button reports through the same listener as a dialog cancel. The listener
            // ignores its argument, so null is passed.
            cancelListener.onCancel(null);
            dismiss();
        }
    }

    /**
     * dialog stays null until show gets past the empty-list check.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ItemClickListener {
        void onItemClickListener(ServerResumeBean serverResumeBean);
    }
}

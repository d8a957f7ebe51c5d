/*
 * Handles taps on a bottom sheet's cancel, send-to-email, rename and delete options. Each option
 * first dismisses the dialog when one is set. The three action options then pass the held resume,
 * or only its id for delete, to the ResumeActionListener when one is set.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.dialog;

import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

import net.bradelia.api.bean.ServerResumeBean;

public class EditResumeDialog implements View.OnClickListener {
    private ResumeActionListener listener;
    private BottomViewDialog dialog;
    private ServerResumeBean resume;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.tv_send_email) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.sendToEmail(resume);
            }
        } else if (id == R.id.tv_rename) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.rename(resume);
            }
        } else if (id == R.id.tv_delete) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                // Reads resumeId from resume, so resume must be non-null before delete is tapped.
                listener.deleteResume(resume.resumeId);
            }
        }
    }

    public interface ResumeActionListener {
        void sendToEmail(ServerResumeBean serverResumeBean);

        void rename(ServerResumeBean serverResumeBean);

        void deleteResume(long resumeId);
    }

}

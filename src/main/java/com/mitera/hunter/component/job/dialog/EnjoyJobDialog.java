/*
 * Shows a modal notice over a BaseActivity, with a styled title stating that the job is a premium
 * listing. show builds a fresh Dialog on each call, configures its window and wires the two
 * buttons. Either button dismisses the dialog first and then calls the listener. dismiss drops the
 * Dialog reference, so repeated calls do nothing.
 */
package com.mitera.hunter.component.job.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mitera.hunter.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.MTextView;

public class EnjoyJobDialog {
    private BaseActivity activity;
    private Dialog dialog;
    private ConfirmListener listener;

    public EnjoyJobDialog(BaseActivity activity, ConfirmListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * A missing or finishing activity makes show return false without building anything.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    public boolean show() {
        if (!isActivityAlive()) {
            return false;
        }

        dialog = new Dialog(activity, R.style.common_dialog);
        // Outside taps and the back key cannot close the dialog, so it ends only through the two
        // buttons or dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View root = LayoutInflater.from(activity).inflate(R.layout.hunter_job_enjoy_view_dialog, null);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(root, rootParams);

        Window dlWin = dialog.getWindow();
        if (dlWin != null) {
            WindowManager.LayoutParams params = dlWin.getAttributes();
            // Dims the content behind to three quarters; the flag below turns the dimming on.
            params.dimAmount = 0.75f;
            dlWin.setAttributes(params);
            dlWin.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            //状态栏透明化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dlWin.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        MTextView tvTitle = root.findViewById(R.id.tv_title);
        String text = "您发布的职位为" + "优享职位" + "\n可增加额外职位曝光";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The title's first line is 7 + 4 = 11 characters, so the size span covers indices 0 to 11
        // and the colour span covers 7 to 11, just the four-character phrase. The line break and
        // the second line keep normal style.
        builder.setSpan(new RelativeSizeSpan(1.14f), 0, ("您发布的职位为" + "优享职位").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FAAC3D")), 7, ("您发布的职位为" + "优享职位").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(builder);
        root.findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClicked);
        root.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        dialog.show();
        return true;
    }

    private void onConfirmClicked(View view) {
        // Dismissing before the callback means the listener runs with the dialog already gone.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second dismiss call a no-op.
            dialog = null;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}

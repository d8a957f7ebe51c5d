package com.zalsara.lbase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message, shown while work is in progress. Showing or
 * dismissing it for a finishing activity is skipped.
 */
public class ProgressDialog extends Dialog {

    private final TextView messageView;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        ProgressBar bar = new ProgressBar(context);
        root.addView(bar, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(pad, 0, 0, 0);
        root.addView(messageView);
        setContentView(root);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** The message shown beside the spinner. */
    public CharSequence getMessage() {
        return messageView.getText();
    }

    /** Shows the dialog with the message; it cannot be cancelled with the back key. */
    public void show(CharSequence message) {
        show(message, false);
    }

    /** Shows the dialog with the message; cancelable says whether the back key closes it. */
    public void show(CharSequence message, boolean cancelable) {
        messageView.setText(TextUtils.isEmpty(message) ? "" : message);
        setCancelable(cancelable);
        if (isOwnerFinishing()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // the window has already gone with its activity
        }
    }

    private boolean isOwnerFinishing() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}

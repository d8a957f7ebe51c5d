/*
 * Wraps a bottom dialog built from the welcome-launch layout, where a tap on the parent container
 * or the confirm button closes it and then passes the click on to the caller's listener. The
 * dialog is built once in the constructor and dismiss discards it, so show works only until the
 * first dismissal.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

/**
 * App进入欢迎页弹窗
 */
public class AppWelcomeLaunchDialog implements View.OnClickListener {
    private Context context;
    private BottomViewDialog dialog;
    private View.OnClickListener clickListener;

    public AppWelcomeLaunchDialog(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        buildDialog();
    }

    private void buildDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_welcome_launch_dialog, null);

        dialogView.findViewById(R.id.ll_parent).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);
    }

    public void show() {
        if (dialog != null) {
            dialog.show(false);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog is closed even for a view id that is not
        // forwarded.
        dismiss();
        int viewId = v.getId();
        if (viewId != R.id.ll_parent && viewId != R.id.btn_confirm) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}

/*
 * Shows a full-screen dialog that displays two time strings, with a tv_i_know button that closes
 * it. Each call to show builds a new Dialog and stores it in the dialog field, which the button's
 * listener then dismisses.
 */
package com.mitera.hunter.component.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.hunter.R;

public class EmploymentDialog {

    private Context context;
    private Dialog dialog;

    public EmploymentDialog(Context context) {
        this.context = context;
    }

    public void show(String time1, String time2) {
        // With a null context, show does nothing and no dialog is created.
        if (context == null) {
            return;
        }
        dialog = new Dialog(context, R.style.common_dialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.hunter_view_change_employ, null);
        dialog.setCanceledOnTouchOutside(true);
        // MATCH_PARENT in both directions makes the inflated view fill the dialog window.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(customView, lp);
        // The light-status-bar flag exists from API 23; together with the white bar colour, it
        // makes the status bar icons draw dark so they stay visible.
        if (Build.VERSION.SDK_INT >= 23) {
            dialog.getWindow().setStatusBarColor(Color.WHITE);
            int flags = dialog.getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        dialog.show();

        // The button and time views are looked up after show(), which works because they belong to
        // customView, and that view is already attached.
        View btn = customView.findViewById(R.id.tv_i_know);
        TextView tv1 = customView.findViewById(R.id.time1);
        TextView tv2 = customView.findViewById(R.id.time2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv1.setText(time1);
        tv2.setText(time2);
    }
}

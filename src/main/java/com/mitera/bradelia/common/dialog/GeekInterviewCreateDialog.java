/*
 * Shows a bottom sheet holding a note about interview creation, which closes when the user taps
 * its acknowledge button. show() inflates the layout, wires that button, and slides the sheet up.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

public class GeekInterviewCreateDialog {
    private BottomViewDialog dialog;
    private Activity activity;

    public GeekInterviewCreateDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_geek_interview_create, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        contentView.findViewById(R.id.tv_geek_interview_create_note_iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is read at tap time, so the tap dismisses whichever sheet the
                // latest show() created.
                if (dialog != null && activity != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show(true);
    }
}

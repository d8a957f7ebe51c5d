/*
 * Shows a bottom sheet that invites the user to join the app. The constructor only stores the job
 * id and picks the note text. show() builds and displays the sheet, and tapping confirm closes it
 * and opens the get-started screen with that job id.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

public class EntryAppDialog implements View.OnClickListener {
    private BottomViewDialog dialog;
    private Context context;
    private String message;
    private long jobId;

    public EntryAppDialog(Context context, long jobId, boolean isCanChat) {
        this.context = context;
        this.jobId = jobId;
        // The chat flag only selects the note text that show() puts in tv_note; it has no other
        // effect.
        if (isCanChat) {
            message = "加入ExampleApp，立即和Boss开聊~";
        } else {
            message = "加入ExampleApp，查看更多信息~";
        }
    }

    /**
     * Each call inflates a fresh view and replaces the dialog field, so dismiss() reaches only the
     * most recent sheet.
     */
    public void show() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_entry_app, null);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        MTextView tv_note = (MTextView) contentView.findViewById(R.id.tv_note);
        tv_note.setText(message);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog.show(true);
    }

    public void dismiss() {
        // Calling dismiss() before show() does nothing.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        dismiss();
        Intent intent = new Intent();
        intent.setClass(context, GetStartedActivity2.class);
        // The job id travels under ConfigKeys.dataLong, so the next screen reads it as a long.
        intent.putExtra(ConfigKeys.dataLong, jobId);
        ActivityNavigator.startActivity(context, intent);
    }
}

/*
 * Builds and shows a two-button dialog asking whether to write the interview to the calendar.
 * Declining reports to the caller's listener, while accepting opens the system Settings screen.
 */
package com.mitera.bradelia.module.interview.views;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;

public class CalendarPermissionDialogHelper {

    public void showCalendarPermissionDialog(final Activity activity, final View.OnClickListener listener){

        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(R.string.write_interview_to_calendar_title)
                .setDesc(R.string.write_interview_to_calendar_content)
                .setNegativeAction(R.string.no_thanks, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            // The listener gets a null view, so it must not rely on its argument.
                            // It runs only when the user declines.
                            listener.onClick(null);
                        }
                    }
                })
                .setPositiveAction(R.string.open_now, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener is not notified on this path.
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .build()
                .show();
    }
}

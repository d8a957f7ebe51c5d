/*
 * Shows a bottom dialog with two switches, each saved as a boolean preference, that turn the
 * page-data display and the view-click layout borders on or off. Tapping a row flips its
 * preference and swaps the switch icon. It then starts or stops the matching feature through
 * ActivityTracker or BorderManager, refreshes the floating icon, and closes the dialog 100 ms
 * later. The open dialog is held in pageDialog from show until dismiss. The caller's
 * OnCancelListener is forwarded from the dialog's cancel event only.
 */
package com.lordera.analysis.dac;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lordera.analysis.R;
import com.lordera.analysis.layoutborder.BorderManager;
import com.lordera.analysis.support.SharedPrefsUtil;

public class DACSwitchDialog {

    private Activity activity;

    private OnCancelListener cancelListener;

    private PageDialog pageDialog;

    public DACSwitchDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void show() {
        // Nothing is built for a missing or finishing Activity, because adding a dialog window to
        // a finishing Activity can fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dac_switch_dialog, null);
        // The cancel row closes the dialog without touching either preference, then still
        // refreshes the floating icon.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityTracker.getInstance().showFloatIconIfAllowed(activity);
            }
        });

        // A missing key reads as off, so on first use both switches start in the off state.
        boolean pageDataOn = SharedPrefsUtil.getBoolean("dac_page_data_switch", false);
        final ImageView pageDataSwitch = contentView.findViewById(R.id.iv_page_data_switch);
        if (pageDataOn) {
            pageDataSwitch.setImageResource(R.drawable.ic_online_switch_on);
        } else {
            pageDataSwitch.setImageResource(R.drawable.ic_online_switch_off);
        }
        contentView.findViewById(R.id.rl_page_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is read again here instead of reusing pageDataOn, so the flip
                // always starts from what is saved now.
                boolean on = SharedPrefsUtil.getBoolean("dac_page_data_switch", false);
                SharedPrefsUtil.putBoolean("dac_page_data_switch", !on);
                // `on` holds the old value: true means the switch is being turned off and the page
                // data is hidden, while false means it is turned on and BorderManager is told the
                // page is visible.
                if (on) {
                    pageDataSwitch.setImageResource(R.drawable.ic_online_switch_off);
                    ActivityTracker.getInstance().dismissPageData();
                } else {
                    pageDataSwitch.setImageResource(R.drawable.ic_online_switch_on);
                    BorderManager.getInstance().onPageVisible();
                }
                ActivityTracker.getInstance().showFloatIconIfAllowed(activity);
                // The Handler uses the looper of the thread running the click, which is the UI
                // thread, and the dialog closes 100 ms after the icon swap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
            }
        });

        boolean viewClickOn = SharedPrefsUtil.getBoolean("dac_view_click_switch", false);
        final ImageView viewClickSwitch = contentView.findViewById(R.id.iv_view_click_switch);
        if (viewClickOn) {
            viewClickSwitch.setImageResource(R.drawable.ic_online_switch_on);
        } else {
            viewClickSwitch.setImageResource(R.drawable.ic_online_switch_off);
        }
        contentView.findViewById(R.id.rl_view_click_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean on = SharedPrefsUtil.getBoolean("dac_view_click_switch", false);
                SharedPrefsUtil.putBoolean("dac_view_click_switch", !on);
                // Same flip as the page-data row: an old value of true stops the layout borders,
                // and false starts them.
                if (on) {
                    viewClickSwitch.setImageResource(R.drawable.ic_online_switch_off);
                    ActivityTracker.getInstance().stopLayoutBorder();
                } else {
                    viewClickSwitch.setImageResource(R.drawable.ic_online_switch_on);
                    ActivityTracker.getInstance().startLayoutBorder();
                }
                ActivityTracker.getInstance().showFloatIconIfAllowed(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
            }
        });

        pageDialog = new PageDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        pageDialog.setWindowAnimations(R.style.BottomToTopAnim);
        // Only a cancel of the dialog itself reaches the caller's listener; closing through
        // dismiss() does not call it from here.
        pageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        pageDialog.show(false);
    }

    /**
     * Clearing pageDialog makes later calls do nothing, for example the delayed runnable firing
     * after the dialog was already closed.
     */
    public void dismiss() {
        if (pageDialog != null) {
            pageDialog.dismiss();
            pageDialog = null;
        }
    }

    public interface OnCancelListener {

        void onCancel();
    }
}

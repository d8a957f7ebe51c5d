/*
 * Settings entry that toggles "DAC_SWITCH_KEY" through AnalysisInitializer and then starts or
 * tears down tracking to match. Turning the switch on starts page tracking and, depending on two
 * sub-switches, ends the page track and uploads. Turning it off stops, resumes and clears the
 * data, then resets both sub-switches to false.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.app.Activity;
import android.content.Context;

import com.lordera.startup.AnalysisInitializer;

public class SettingDACSwitchBean extends SettingsBaseBean {
    public boolean switchOn;

    public SettingDACSwitchBean(boolean switchOn) {
        super(17);
        this.switchOn = switchOn;
    }

    @Override
    public void doAction(Context context) {
        boolean prev = AnalysisInitializer.getInstance().getSwitch("DAC_SWITCH_KEY");
        AnalysisInitializer.getInstance().setSwitch("DAC_SWITCH_KEY", !prev);

        // Both sub-switches are read before the branch, so they hold their values from before the
        // reset in the off path.
        boolean recordPageData = AnalysisInitializer.getInstance().getSwitch("dac_page_data_switch");
        boolean recordClickData = AnalysisInitializer.getInstance().getSwitch("dac_view_click_switch");
        if (!prev) {
            // With a non-Activity context the switch still flips, but no tracking starts.
            if (context instanceof Activity) {
                AnalysisInitializer.getInstance().startPageTrack((Activity) context);
                if (recordPageData) {
                    AnalysisInitializer.getInstance().endPageTrack((Activity) context);
                }
                if (recordClickData) {
                    AnalysisInitializer.getInstance().uploadDac();
                }
            }
        } else {
            AnalysisInitializer.getInstance().stopDac();
            AnalysisInitializer.getInstance().resumeDac();
            AnalysisInitializer.getInstance().clearDac();
            AnalysisInitializer.getInstance().setSwitch("dac_page_data_switch", false);
            AnalysisInitializer.getInstance().setSwitch("dac_view_click_switch", false);
        }
    }
}

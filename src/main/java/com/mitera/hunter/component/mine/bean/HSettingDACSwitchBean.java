/*
 * Settings row that toggles the data-collection analytics switch. It reads and writes the
 * persisted flags in AnalysisInitializer instead of the switchOn field.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.content.Context;

import com.lordera.startup.AnalysisInitializer;

public class HSettingDACSwitchBean extends HSettingsBaseBean {
    /**
     * Only set at construction. doAction neither reads nor updates it.
     */
    public boolean switchOn;

    public HSettingDACSwitchBean(boolean switchOn) {
        super(SETTING_DAC_SWITCH, "CTR数据球", false);
        this.switchOn = switchOn;
    }

    @Override
    public void doAction(Context context) {
        // Flips the stored flag, so each tap alternates between the on and off branches.
        boolean newSwitchValue = !AnalysisInitializer.getInstance().getSwitch("DAC_SWITCH_KEY");
        AnalysisInitializer.getInstance().setSwitch("DAC_SWITCH_KEY", newSwitchValue);
        // Both sub-flags are read before branching, so the on branch uses their values from before
        // this tap.
        boolean pageDataSwitch = AnalysisInitializer.getInstance().getSwitch("dac_page_data_switch");
        boolean viewClickSwitch = AnalysisInitializer.getInstance().getSwitch("dac_view_click_switch");
        if (newSwitchValue) {
            // Page tracking starts only when the context is an Activity. Otherwise only the flag
            // is saved.
            if (context instanceof Activity) {
                AnalysisInitializer.getInstance().startPageTrack((Activity) context);
                if (pageDataSwitch) {
                    AnalysisInitializer.getInstance().endPageTrack((Activity) context);
                }
                if (viewClickSwitch) {
                    AnalysisInitializer.getInstance().uploadDac();
                }
            }
        } else {
            // Calls stop, resume and clear in this order, then turns both sub-switches off, so a
            // later switch-on starts with neither enabled.
            AnalysisInitializer.getInstance().stopDac();
            AnalysisInitializer.getInstance().resumeDac();
            AnalysisInitializer.getInstance().clearDac();
            AnalysisInitializer.getInstance().setSwitch("dac_page_data_switch", false);
            AnalysisInitializer.getInstance().setSwitch("dac_view_click_switch", false);
        }
    }
}

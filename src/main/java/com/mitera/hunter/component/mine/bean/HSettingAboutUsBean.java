/*
 * Deprecated about-us settings row that shows the current version and opens the about page on tap.
 */
package com.mitera.hunter.component.mine.bean;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.HAboutUsActivity;

@Deprecated
public class HSettingAboutUsBean extends HSettingsBaseBean {

    public String currentVersionName;
    public String newVersionName;
    public boolean showUpgrade;

    public HSettingAboutUsBean(String currentVersionName, String newVersionName, boolean showUpgrade) {
        // Uses the three-argument base constructor, so the arrow stays shown and the stored
        // description stays empty.
        super(SETTING_ABOUT_US, App.getAppContext().getString(R.string.hunter_about_us), true);
        this.currentVersionName = currentVersionName;
        this.newVersionName = newVersionName;
        this.showUpgrade = showUpgrade;
    }

    @Override
    public void doAction(Context context) {
        HAboutUsActivity.start(context);
    }

    @Override
    public String getSettingDesc() {
        // Overrides the stored description; a null version name gives "V null".
        return "V " + currentVersionName;
    }
}

package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.view.View;

/**
 * A page of a tabbed screen that makes its own tab and shows whether it is the selected one.
 */
public interface TabPage {

    /** Makes the view shown in the tab bar for this page. */
    View createTabView(Context ctx);

    /** Called when this page's tab becomes selected or stops being selected. */
    void setSelected(boolean isSelected);
}

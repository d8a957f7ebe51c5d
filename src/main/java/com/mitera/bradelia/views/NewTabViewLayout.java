package com.mitera.bradelia.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The row of tab views on the contacts page. A tab can carry the VIP "limited free" look, shown
 * through the tab view's activated state.
 */
public class NewTabViewLayout extends LinearLayout {

    public NewTabViewLayout(Context context) {
        super(context);
    }

    public NewTabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTabViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows (or clears) the "limited free" look on the tab at the index. */
    public void setVipState(int tabIndex, boolean limitFree) {
        View tab = getChildAt(tabIndex);
        if (tab != null) {
            tab.setActivated(limitFree);
        }
    }

    /** Updates the VIP look of the tab at the index in every tab row of the activity. */
    public static void updateVipState(Activity activity, int tabIndex, boolean limitFree) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        update(activity.getWindow().getDecorView(), tabIndex, limitFree);
    }

    private static void update(View view, int tabIndex, boolean limitFree) {
        if (view instanceof NewTabViewLayout) {
            ((NewTabViewLayout) view).setVipState(tabIndex, limitFree);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                update(group.getChildAt(i), tabIndex, limitFree);
            }
        }
    }
}

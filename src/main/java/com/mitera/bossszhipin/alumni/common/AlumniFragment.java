/*
 * Base for fragments shown as tabs. createTabView inflates a tab holding the tab name and keeps
 * its unread-count view for updateUnreadCount. adjustTabTopMargin centres the subclass's tab view
 * vertically in the space from the fragment's top to the bottom of the screen.
 */
package com.mitera.bossszhipin.alumni.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.lordera.ui.DotUtils;

public abstract class AlumniFragment extends BaseFragment {
    /**
     * These buffers are reused, so adjustTabTopMargin allocates nothing per call.
     */
    private final int[] location = new int[2];
    private final DisplayMetrics metrics = new DisplayMetrics();
    private TextView nonReadView;

    public abstract String getTabName();

    protected View getTabView(){
        return null;
    }

    public View createTabView(Context context, LinearLayout parent){
        View tabView = LayoutInflater.from(context).inflate(R.layout.expand_psts2_tab_layout, parent, false);
        TextView textView = tabView.findViewById(R.id.tv_tab_name);
        textView.setText(getTabName());
        nonReadView = tabView.findViewById(R.id.tv_non_read);
        return tabView;
    }

    protected void updateUnreadCount(int count){
        // Does nothing until createTabView has run.
        if (nonReadView != null){
            DotUtils.showCountDot(nonReadView.getContext(), nonReadView, count);
        }
    }

    public void adjustTabTopMargin() {
        View tabView = getTabView();
        // With the default null from getTabView, this always returns early.
        if (tabView == null || tabView.getVisibility() != View.VISIBLE) return;
        View view = getView();
        if (view == null) {
            return;
        }
        view.getLocationInWindow(location);
        int viewTop = location[1];
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int extra = metrics.heightPixels - viewTop;
        // Half the remaining height minus half the tab height centres the tab. For example, a 2000
        // px screen, a 400 px top and a 200 px tab give 1600 / 2 − 100 = 700.
        int topMargin = extra / 2 - tabView.getMeasuredHeight() / 2;
        // The tab view must carry FrameLayout params, or this cast fails.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        tabView.setLayoutParams(layoutParams);
    }
}

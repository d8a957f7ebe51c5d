/*
 * Builds one equal-width tab per privilege bean, highlights the chosen tab and reports its index
 * to the listener. setData rebuilds all tabs and selects index 0, which notifies the listener at
 * once. For that reason setListener must be called first if the listener is to hear the initial
 * choice. The selected index stays -1 while the list is null or empty.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.ServerGeekPrivilegeBean;

import java.util.List;

/**
 * The tabs of the job seeker's secret-chat privileges (tab 0 the first privilege, tab 1 the
 * second): the chosen tab is highlighted and reported to the listener, the first one on setData.
 */
public class SecretGeekChatPrivilegeView extends LinearLayout {

    /** Told which tab is chosen. */
    public interface OnTabSelectListener {
        void onTabSelected(int tabIndex);
    }

    private OnTabSelectListener listener;
    private int selected = -1;

    public SecretGeekChatPrivilegeView(Context context) {
        this(context, null);
    }

    public SecretGeekChatPrivilegeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Builds one tab per privilege and chooses the first. */
    public void setData(List<ServerGeekPrivilegeBean> list) {
        removeAllViews();
        // -1 means no tab is chosen; it stays that way for a null or empty list, and in that case
        // the listener is not called.
        selected = -1;
        if (list == null || list.isEmpty()) {
            return;
        }
        // Converts 12 dp to pixels for the padding of each tab.
        int pad = Scale.dip2px(getContext(), 12);
        for (int i = 0; i < list.size(); i++) {
            ServerGeekPrivilegeBean bean = list.get(i);
            MTextView tab = new MTextView(getContext());
            // A null bean still gets a tab, with null text, so tab indices keep matching list
            // positions.
            tab.setText(bean != null ? bean.title : null);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            addView(tab);
        }
        select(0);
    }

    private void select(int index) {
        // Each child is an MTextView tab added above, so the cast in the loop holds.
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((MTextView) getChildAt(i)).setTextColor(i == selected ? Color.parseColor("#15B3B3") : Color.parseColor("#666666"));
        }
        // Fires on every tap, including a tap on the tab that is already selected.
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }
}

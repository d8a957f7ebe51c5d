package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter bar over a list: on the left the list's modes (FilterItem: "recommended", "latest"
 * ...), one of them selected; on the right the filter tabs (FilterTab: "area", "filter",
 * "keyword" ...), each with the count of options chosen on its page. A click on a mode selects
 * it and tells the left listener; a click on a filter tab tells the right listener, which opens
 * the tab's selection page. The screens change a tab's fields and call refreshTabs() to show
 * them. Setting the selection from code does not call the listener.
 */
public class FilterBarView extends LinearLayout {

    /** Told when a mode on the left is clicked. */
    public interface OnLeftTabSelectListener {
        /**
         * @param changed true when the click moved the selection to this mode
         */
        void onItemSelected(FilterBarLeftTabView view, String tag, boolean changed);
    }

    /** Told when a filter tab on the right is clicked. */
    public interface OnRightTabSelectListener {
        void onItemSelected(FilterBarRightTabView view, String tag);
    }

    /** A mode of the list, shown on the left. */
    public static class FilterItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public String tag;
        /** What the screen keeps with the mode (the page of the elite list, for one). */
        public Object extra;

        public FilterItem(String title, String tag) {
            this.title = title;
            this.tag = tag;
        }
    }

    /** A filter tab, shown on the right. */
    public static class FilterTab implements Serializable {
        private static final long serialVersionUID = 1L;

        /** The tab's title. text and value are the same title under the names other screens set. */
        public String title;
        public String text;
        public String value;
        public String tag;
        /** Options chosen on the tab's page; shown after the title when above 0. */
        public int count;
        /** The tab carries the "new" mark (also set while a choice is in force). */
        public boolean newTag;
        /** A choice is in force: the tab is highlighted. selected is the same under its other name. */
        public boolean active;
        public boolean selected;
        public boolean redDot;
        /** The tab's VIP function is free for now. */
        public boolean vipFree;
        /** The tab's function is available; a tab that is not is shown dimmed. */
        public boolean enabled = true;
        /** The tab is a privilege of the user (shows the VIP icon mark). */
        public boolean privilege;

        public FilterTab(String title, String tag) {
            this.title = title;
            this.tag = tag;
        }

        public FilterTab(String title, String tag, boolean newTag) {
            this(title, tag);
            this.newTag = newTag;
        }

        /** The title shown: text, else value, else title (each screen sets one of them). */
        public String getLabel() {
            if (!TextUtils.isEmpty(text)) return text;
            if (!TextUtils.isEmpty(value)) return value;
            return title;
        }
    }

    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final List<FilterItem> leftItems = new ArrayList<>();
    private final List<FilterTab> rightTabs = new ArrayList<>();
    private String selectedLeftTag;
    private OnLeftTabSelectListener leftListener;
    private OnRightTabSelectListener rightListener;

    public FilterBarView(Context context) {
        this(context, null);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.filter_bar_bg));
        int padding = (int) (getResources().getDisplayMetrics().density * 8);
        setPadding(padding, 0, padding, 0);

        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(rightLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnLeftTabSelectListener(OnLeftTabSelectListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightTabSelectListener(OnRightTabSelectListener listener) {
        this.rightListener = listener;
    }

    /** Where the filter tabs stand in their part of the bar (Gravity.START or END). */
    public void setRightTabGravity(int gravity) {
        rightLayout.setGravity(Gravity.CENTER_VERTICAL | gravity);
    }

    // ---- modes on the left ----

    public void addLeftTab(FilterItem item) {
        if (item == null) return;
        leftItems.add(item);
        refreshLeftTabs();
    }

    /** Inserts the mode at index (kept within the list's bounds). */
    public void insertLeftTab(FilterItem item, int index) {
        if (item == null) return;
        leftItems.add(Math.max(0, Math.min(index, leftItems.size())), item);
        refreshLeftTabs();
    }

    /** The mode with the tag, or null. */
    public FilterItem findLeftTab(String tag) {
        for (FilterItem item : leftItems) {
            if (TextUtils.equals(item.tag, tag)) return item;
        }
        return null;
    }

    /** Removes the mode with the tag; the selection stays on it only if it comes back. */
    public void removeLeftTab(String tag) {
        FilterItem item = findLeftTab(tag);
        if (item != null) {
            leftItems.remove(item);
            refreshLeftTabs();
        }
    }

    public void clearLeftTabs() {
        leftItems.clear();
        selectedLeftTag = null;
        refreshLeftTabs();
    }

    /** The number of modes. */
    public int getLeftTabTotalSize() {
        return leftItems.size();
    }

    /** Selects the mode at index, without telling the listener. */
    public void setLeftSelectedItem(int index) {
        if (index < 0 || index >= leftItems.size()) return;
        selectedLeftTag = leftItems.get(index).tag;
        refreshLeftTabs();
    }

    /** Selects the mode with the tag, without telling the listener. */
    public void setLeftSelectItemByTag(String tag) {
        selectedLeftTag = tag;
        refreshLeftTabs();
    }

    /** The tag of the selected mode, or null. */
    public String getLeftSelectedTag() {
        return selectedLeftTag;
    }

    // ---- filter tabs on the right ----

    public void addRightTab(FilterTab tab) {
        if (tab == null) return;
        rightTabs.add(tab);
        refreshRightTabs();
    }

    /** Inserts the tab at index (kept within the list's bounds). */
    public void insertRightTab(FilterTab tab, int index) {
        if (tab == null) return;
        rightTabs.add(Math.max(0, Math.min(index, rightTabs.size())), tab);
        refreshRightTabs();
    }

    /** The filter tab with the tag, or null. */
    public FilterTab findRightTab(String tag) {
        for (FilterTab tab : rightTabs) {
            if (TextUtils.equals(tab.tag, tag)) return tab;
        }
        return null;
    }

    public void removeRightTab(String tag) {
        FilterTab tab = findRightTab(tag);
        if (tab != null) {
            rightTabs.remove(tab);
            refreshRightTabs();
        }
    }

    public void clearRightTabs() {
        rightTabs.clear();
        refreshRightTabs();
    }

    // ---- showing ----

    /** Shows the modes and filter tabs as their fields are now. */
    public void refreshTabs() {
        refreshLeftTabs();
        refreshRightTabs();
    }

    /** Shows the modes as they are now, the selected one marked. */
    public void refreshLeftTabs() {
        leftLayout.removeAllViews();
        for (final FilterItem item : leftItems) {
            final FilterBarLeftTabView view = new FilterBarLeftTabView(getContext());
            view.setItem(item);
            view.setChecked(TextUtils.equals(item.tag, selectedLeftTag));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean changed = !TextUtils.equals(item.tag, selectedLeftTag);
                    selectedLeftTag = item.tag;
                    refreshLeftTabs();
                    if (leftListener != null) {
                        leftListener.onItemSelected(view, item.tag, changed);
                    }
                }
            });
            leftLayout.addView(view);
        }
    }

    /** Shows the filter tabs as their fields are now. */
    public void refreshRightTabs() {
        rightLayout.removeAllViews();
        for (final FilterTab tab : rightTabs) {
            final FilterBarRightTabView view = new FilterBarRightTabView(getContext());
            view.setTab(tab);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onItemSelected(view, tab.tag);
                    }
                }
            });
            rightLayout.addView(view);
        }
    }
}

package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar above a list: sort items on the left (one is selected) and filter tabs on the right.
 * Items and tabs are found by their tag; a change to a tab's fields shows after refresh.
 */
public class FilterBarView extends LinearLayout {

    /**
     * Told when a left item is tapped: the item's view, its tag and whether it is now selected.
     */
    public interface OnLeftTabSelectListener {
        void onItemSelected(FilterBarLeftTabView view, String tag, boolean selected);
    }

    /**
     * Told when a right tab is tapped: the tab's view and its tag.
     */
    public interface OnRightTabSelectListener {
        void onItemSelected(FilterBarRightTabView view, String tag);
    }

    /**
     * A sort item on the left: the title shown and the tag it is found by.
     */
    public static class FilterItem {
        public String title;
        public String tag;
        public Object extra;

        public FilterItem(String title, String tag) {
            this.title = title;
            this.tag = tag;
        }
    }

    /**
     * A filter tab on the right: the title, the tag (value) it is found by, the text shown
     * instead of the title once something is chosen, the count chosen, and its marks.
     */
    public static class FilterTab {
        public String title;
        public String value;
        public String text;
        public int count;
        public boolean active;
        public boolean selected;
        public boolean enabled = true;
        public boolean newTag;
        public boolean redDot;
        public boolean privilege;
        public boolean vipFree;

        public FilterTab(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public FilterTab(String title, String value, boolean newTag) {
            this(title, value);
            this.newTag = newTag;
        }

        /** The text shown: the chosen text or the title, with the count when above 0. */
        public String getLabel() {
            String label = TextUtils.isEmpty(text) ? title : text;
            if (label == null) {
                label = "";
            }
            return count > 0 ? label + "·" + count : label;
        }
    }

    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final List<FilterItem> items = new ArrayList<>();
    private final List<FilterTab> tabs = new ArrayList<>();
    private int selectedIndex = 0;
    private OnLeftTabSelectListener leftListener;
    private OnRightTabSelectListener rightListener;

    public FilterBarView(Context context) {
        this(context, null);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftLayout = new LinearLayout(context);
        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnLeftTabSelectListener(OnLeftTabSelectListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightTabSelectListener(OnRightTabSelectListener listener) {
        this.rightListener = listener;
    }

    public void setRightTabGravity(int gravity) {
        rightLayout.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    // ---- left items ----

    public void addItem(FilterItem item) {
        insertLeftTab(item, items.size());
    }

    public void addLeftItem(FilterItem item) {
        addItem(item);
    }

    public void addLeftTab(FilterItem item) {
        addItem(item);
    }

    public void insertLeftTab(FilterItem item, int index) {
        if (item == null) {
            return;
        }
        items.add(Math.max(0, Math.min(index, items.size())), item);
        refreshLeft();
    }

    public FilterItem findItem(String tag) {
        for (FilterItem item : items) {
            if (TextUtils.equals(item.tag, tag)) {
                return item;
            }
        }
        return null;
    }

    public FilterItem findLeftTab(String tag) {
        return findItem(tag);
    }

    public void removeItem(String tag) {
        FilterItem item = findItem(tag);
        if (item != null) {
            int index = items.indexOf(item);
            items.remove(item);
            if (selectedIndex > index || selectedIndex >= items.size()) {
                selectedIndex = Math.max(0, selectedIndex - 1);
            }
            refreshLeft();
        }
    }

    public void removeLeftTab(String tag) {
        removeItem(tag);
    }

    public void clearItems() {
        items.clear();
        selectedIndex = 0;
        refreshLeft();
    }

    public void clearLeftTabs() {
        clearItems();
    }

    public void removeAllLeftTabs() {
        clearItems();
    }

    public int getLeftTabTotalSize() {
        return items.size();
    }

    /** Selects the item at index without telling the listener. */
    public void setLeftSelectedItem(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            refreshLeft();
        }
    }

    /** Selects the item with this tag without telling the listener. */
    public void setLeftSelectItemByTag(String tag) {
        FilterItem item = findItem(tag);
        if (item != null) {
            setLeftSelectedItem(items.indexOf(item));
        }
    }

    private void refreshLeft() {
        leftLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final FilterBarLeftTabView view = new FilterBarLeftTabView(getContext());
            view.setItem(items.get(i));
            view.setChecked(i == selectedIndex);
            view.setOnClickListener(v -> {
                boolean changed = index != selectedIndex;
                selectedIndex = index;
                refreshLeft();
                if (leftListener != null) {
                    leftListener.onItemSelected(view, items.get(index).tag, changed);
                }
            });
            leftLayout.addView(view);
        }
    }

    // ---- right tabs ----

    public void addTab(FilterTab tab) {
        insertRightTab(tab, tabs.size());
    }

    public void addRightTab(FilterTab tab) {
        addTab(tab);
    }

    public void insertRightTab(FilterTab tab, int index) {
        if (tab == null) {
            return;
        }
        tabs.add(Math.max(0, Math.min(index, tabs.size())), tab);
        refreshTabs();
    }

    public FilterTab findTab(String value) {
        for (FilterTab tab : tabs) {
            if (TextUtils.equals(tab.value, value)) {
                return tab;
            }
        }
        return null;
    }

    public FilterTab findRightTab(String value) {
        return findTab(value);
    }

    public void removeRightTab(String value) {
        FilterTab tab = findTab(value);
        if (tab != null) {
            tabs.remove(tab);
            refreshTabs();
        }
    }

    public void clearTabs() {
        tabs.clear();
        refreshTabs();
    }

    public void clearRightTabs() {
        clearTabs();
    }

    public void removeAllRightTabs() {
        clearTabs();
    }

    /** Shows the current fields of every tab. */
    public void refreshTabs() {
        rightLayout.removeAllViews();
        for (final FilterTab tab : tabs) {
            final FilterBarRightTabView view = new FilterBarRightTabView(getContext());
            view.setTab(tab);
            view.setOnClickListener(v -> {
                if (rightListener != null) {
                    rightListener.onItemSelected(view, tab.value);
                }
            });
            rightLayout.addView(view);
        }
    }

    public void refreshRightTabs() {
        refreshTabs();
    }

    /** Shows the current items and tabs. */
    public void refresh() {
        refreshLeft();
        refreshTabs();
    }
}

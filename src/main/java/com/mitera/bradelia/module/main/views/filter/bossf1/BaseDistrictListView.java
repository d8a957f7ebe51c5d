package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.module.main.FilterSelectionListener;
import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * A place list of the filter panel: the groups of an {@link ExpandableLevelAdapter} on the left,
 * the children of the expanded group on the right. Changes of the choice go to the
 * {@link FilterSelectionListener} (with this list's selection type), and a choice made here
 * asks the other lists to drop theirs through the {@link SecondLevelItemSelectListener}.
 */
public abstract class BaseDistrictListView extends LinearLayout {

    /** Told when an item of a list is chosen, so the other lists drop their choices. */
    public interface SecondLevelItemSelectListener {
        void onSelectionReset();
    }

    private final ListView groupList;
    private final ListView childList;
    private ExpandableLevelAdapter adapter;
    private FilterSelectionListener listener;
    private SecondLevelItemSelectListener secondLevelListener;

    protected BaseDistrictListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        groupList = new ListView(context);
        groupList.setBackgroundColor(Color.parseColor("#F5F5F5"));
        childList = new ListView(context);
        addView(groupList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(childList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
        groupList.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter != null) {
                adapter.onGroupClick(position);
            }
        });
        childList.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter != null && adapter.onChildClick(position)) {
                if (secondLevelListener != null) {
                    secondLevelListener.onSelectionReset();
                }
                if (listener != null) {
                    listener.onSelectionCountChanged(getSelectionType());
                }
            }
        });
    }

    /** The selection type this list reports (district, subway). */
    protected abstract int getSelectionType();

    public void setListener(FilterSelectionListener listener) {
        this.listener = listener;
    }

    public void setOnSecondLevelItemSelectListener(SecondLevelItemSelectListener listener) {
        this.secondLevelListener = listener;
    }

    public void setAdapter(final ExpandableLevelAdapter adapter) {
        this.adapter = adapter;
        final BaseAdapter groups = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getGroupCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getGroup(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getGroupView(position, convertView, parent);
            }
        };
        final BaseAdapter children = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getGroupCount() == 0 ? 0 : adapter.getChildCount(adapter.getExpandedGroupPosition());
            }

            @Override
            public Object getItem(int position) {
                return adapter.getChild(adapter.getExpandedGroupPosition(), position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getChildView(adapter.getExpandedGroupPosition(), position, convertView, parent);
            }
        };
        adapter.setOnChangeListener(() -> {
            groups.notifyDataSetChanged();
            children.notifyDataSetChanged();
        });
        groupList.setAdapter(groups);
        childList.setAdapter(children);
    }

    /** Shows a choice made before (null keeps the current one). */
    public void setSelectedItems(LevelBean selection) {
        if (adapter != null && selection != null) {
            adapter.setSelectedItem(selection);
            adapter.notifyChanged();
        }
    }

    /** The choice (a copy of the root with the chosen group and children), null without data. */
    public LevelBean getSelectedItems() {
        return adapter == null ? null : (LevelBean) adapter.getSelectedItem();
    }

    public void clearSelections() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }
}

package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level list for a place filter: groups on the left, the children of the expanded group on
 * the right. One group is expanded at a time; several of its children may be chosen (up to
 * {@link #getMaxVisibleCount()}), child 0 standing for the whole group. Subclasses give the rows
 * and turn the choice into a result.
 */
public abstract class ExpandableLevelAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /** The root of the data. */
    protected Object mRootBean;
    /** The group shown as chosen on the left. */
    protected int mSelectedGroupPosition;
    /** The group whose children are shown and chosen. */
    protected int mExpandedGourpPosition;
    /** The chosen children of the expanded group (child positions). */
    protected final List<Integer> mSelectedChildPositions = new ArrayList<>();

    private Runnable changeListener;

    protected ExpandableLevelAdapter(Context context, Object rootBean) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mRootBean = rootBean;
    }

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int groupPosition);

    protected abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    protected abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    /** The choice as a result object (a copy). */
    protected abstract Object getSelectedItem();

    /** Shows a choice made before. */
    protected abstract void setSelectedItem(Object o);

    protected abstract Object getGroup(int groupPosition);

    protected abstract Object getChild(int groupPosition, int childPosition);

    /** How many children may be chosen at once. */
    protected int getMaxVisibleCount() {
        return 5;
    }

    /** Marks a child row chosen or not. */
    protected void setChildSelected(TextView textView, boolean selected) {
        textView.setSelected(selected);
        textView.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.app_green_dark : R.color.text_c6));
    }

    /** Called after each change of the choice or of the expanded group. */
    void setOnChangeListener(Runnable listener) {
        this.changeListener = listener;
    }

    int getExpandedGroupPosition() {
        return mExpandedGourpPosition;
    }

    /** Whether any child other than the "all" row is chosen, or a group other than the first. */
    boolean hasSelection() {
        return mExpandedGourpPosition > 0 || !mSelectedChildPositions.isEmpty();
    }

    /** Expands the group; its children start unchosen. */
    void onGroupClick(int groupPosition) {
        if (groupPosition == mExpandedGourpPosition) {
            return;
        }
        mSelectedGroupPosition = groupPosition;
        mExpandedGourpPosition = groupPosition;
        mSelectedChildPositions.clear();
        notifyChanged();
    }

    /**
     * Chooses or unchooses a child of the expanded group. Child 0 (the whole group) clears the
     * others; choosing more than {@link #getMaxVisibleCount()} is refused.
     *
     * @return whether the choice changed
     */
    boolean onChildClick(int childPosition) {
        if (childPosition == 0) {
            if (mSelectedChildPositions.isEmpty()) {
                return false;
            }
            mSelectedChildPositions.clear();
        } else if (mSelectedChildPositions.contains(childPosition)) {
            mSelectedChildPositions.remove(Integer.valueOf(childPosition));
        } else {
            if (mSelectedChildPositions.size() >= getMaxVisibleCount()) {
                T.ss("最多选择" + getMaxVisibleCount() + "个");
                return false;
            }
            mSelectedChildPositions.add(childPosition);
        }
        notifyChanged();
        return true;
    }

    /** Back to the first group with nothing chosen. */
    void clearSelection() {
        mSelectedGroupPosition = 0;
        mExpandedGourpPosition = 0;
        mSelectedChildPositions.clear();
        notifyChanged();
    }

    void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}

/*
 * Backs a two-level place picker as an expandable list built from one root LevelBean. Group 0 is
 * the root itself, and groups 1..n are the root's sub-levels. Each group's child 0 is the group's
 * own level, shown as an "all" row, and children 1..m are its sub-levels. updateSelection reads a
 * selected tree into the shared fields mSelectedGroupPosition, mExpandedGourpPosition and
 * mSelectedChildPositions. buildResult turns those fields back into a new tree of the same shape,
 * so setSelectedItem and getSelectedItem round-trip through these fields.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class LevelFilterAdapter extends ExpandableLevelAdapter {

    LevelFilterAdapter(Context context, LevelBean levelBean) {
        super(context, levelBean);
    }

    @Override
    protected int getGroupCount() {
        // One group per root sub-level plus one for the root row, so a root with 3 sub-levels
        // gives 4 groups; a null root gives 0.
        int groupCount = mRootBean == null ? 0 : ((LevelBean) mRootBean).subLevelModeList.size();
        groupCount = mRootBean == null ? 0 : groupCount + 1;
        return groupCount;
    }

    @Override
    protected int getChildCount(int groupPosition) {
        // The root group has a single child, which getChildLevel maps back to the root itself.
        if (groupPosition == 0) {
            return 1;
        }
        // The extra child is the group's own "all" row, so a group with 5 sub-levels reports 6
        // children.
        return getLevelAt(groupPosition).subLevelModeList.size() + 1;
    }

    /**
     * Shifts positions by one because group 0 is the root; a position past the list size throws
     * from List.get.
     */
    protected LevelBean getLevelAt(int groupPosition) {
        LevelBean bean = null;
        if (groupPosition == 0) {
            bean = (LevelBean) mRootBean;
        } else {
            bean = ((LevelBean) mRootBean).subLevelModeList.get(groupPosition - 1);
        }
        return bean;
    }

    protected LevelBean getChildLevel(int groupPosition, int childPosition) {
        LevelBean parentLevel = getLevelAt(groupPosition);
        // Child 0 stands for the whole parent level, so the parent is returned rather than a
        // sub-level.
        if (childPosition == 0) {
            return parentLevel;
        }
        LevelBean bean = parentLevel.subLevelModeList.get(childPosition - 1);
        return bean;
    }

    @Override
    protected View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        LevelBean level = getLevelAt(groupPosition);
        if (level == null) {
            return null;
        }
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_area_filter_first_position, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.title);
        tv.setText(level.name);
        // The activated state follows mSelectedGroupPosition, which updateSelection sets.
        convertView.setActivated(mSelectedGroupPosition == groupPosition);
        return convertView;
    }

    @Override
    protected View getChildView(int groupPosition, final int childPosition,
                                View convertView, ViewGroup parent) {
        LevelBean level = getChildLevel(groupPosition, childPosition);
        if (level == null) {
            return null;
        }
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_area_filter_second_position, parent, false);
        }
        TextView tv = (TextView) convertView;
        // The "all" row puts the parent name into the area_filter_format string; other rows show
        // the plain name.
        tv.setText(childPosition == 0 ? mContext.getString(R.string.area_filter_format, level.name) : level.name);
        // Selection marks are drawn only in the expanded group, since the child positions refer to
        // that group alone.
        if (groupPosition == mExpandedGourpPosition && mSelectedChildPositions.contains(childPosition)) {
            //二级item被选中
            setChildSelected(tv, true);
        } else {
            //二级item没有被选中
            if (childPosition == 0) {
                //默认选中全部
                if (groupPosition == mExpandedGourpPosition
                        && mSelectedChildPositions.isEmpty()) {//如果没有子选项为选中状态，则默认全部选中
                    setChildSelected(tv, true);
                } else {
                    setChildSelected(tv, false);
                }
            } else {
                setChildSelected(tv, false);
            }
        }
        return convertView;
    }

    @Override
    protected int getMaxVisibleCount() {
        // VIP users get 15 visible rows; all others use the base class value.
        if (UserManager.isVip()) {
            return 15;
        } else {
            return super.getMaxVisibleCount();
        }
    }

    /**
     * Expects a tree shaped like buildResult output: the root, at most one first-level node, and
     * under it the chosen second-level nodes. Only the first first-level entry is read.
     */
    protected void updateSelection(LevelBean levelSelected) {
        if (mRootBean == null || levelSelected == null) {
            return;
        }
        if (((LevelBean) mRootBean).code != levelSelected.code) {
            return;//根节点不一样
        }
        // Cleared before the early return so old child picks never carry over.
        mSelectedChildPositions.clear();
        if (levelSelected.subLevelModeList.isEmpty()) {//没有选中其它节点
            // With no first-level node chosen, the root group is selected and expanded.
            mSelectedGroupPosition = 0;
            mExpandedGourpPosition = 0;
            return;
        }
        LevelBean childBestSelected = levelSelected.subLevelModeList.get(0);

        //选中一级节点
        int count = ((LevelBean) mRootBean).subLevelModeList.size();
        LevelBean childParent = null;
        // Matches by code and adds one for the root row. If nothing matches, the group fields keep
        // their earlier values and no child is selected.
        for (int i = 0; i < count; i++) {
            LevelBean candidate = ((LevelBean) mRootBean).subLevelModeList.get(i);
            if (candidate.code == childBestSelected.code) {//选中二级节点
                childParent = candidate;
                mSelectedGroupPosition = i + 1;
                mExpandedGourpPosition = i + 1;
                break;
            }
        }
        int positionChild;
        if (childParent != null) {
            count = childParent.subLevelModeList.size();
            // Child positions start at 1 because 0 is the "all" row. If the group holds [A, B, C]
            // and C was chosen, 3 is added.
            for (int i = 0; i < count; i++) {
                LevelBean child = childParent.subLevelModeList.get(i);
                if (containsLevel(childBestSelected.subLevelModeList, child)) {
                    positionChild = i + 1;
                    mSelectedChildPositions.add(positionChild);
                }
            }
        }
    }

    //从节点列表中判断节点是否存在
    private boolean containsLevel(List<LevelBean> list, LevelBean levelBean) {
        // Compares by code only and skips null entries; a null or empty list or a null bean gives
        // false.
        if (LList.isEmpty(list) || levelBean == null) {
            return false;
        }
        for (LevelBean level : list) {
            if (level == null) {
                continue;
            }
            if (level.code == levelBean.code) {//找到
                return true;
            }
        }
        return false;
    }

    /**
     * 退回对象，注意深复制
     */
    protected LevelBean buildResult() {
        // Always copies the root. When the expanded group is above 0, it adds a copy of that
        // group, holding copies of the selected children. For example, expanded 2 with children
        // {1, 3} gives root → group 2 → [its sub-levels 0 and 2].
        LevelBean ret = null;//返回值
        ret = getLevelAt(0);
        if (ret == null) {
            return null;
        }
        ret = new LevelBean(ret.code, ret.name);//深复制
        if (mExpandedGourpPosition > 0) {//已经指定一级节点
            LevelBean levelSel = getLevelAt(mExpandedGourpPosition);
            LevelBean levelChild = new LevelBean(levelSel.code, levelSel.name);//深复制,子集节点
            ret.subLevelModeList.add(levelChild);//添加子集节点，深复制
            //添加二级节点
            for (int selected : mSelectedChildPositions) {
                levelSel = getChildLevel(mExpandedGourpPosition, selected);
                LevelBean subLevelChild = new LevelBean(levelSel.code, levelSel.name);//深复制
                levelChild.subLevelModeList.add(subLevelChild);
            }
        }
        return ret;
    }

    @Override
    protected Object getSelectedItem() {
        // Builds a new tree on each call from the current selection fields.
        return buildResult();
    }

    @Override
    protected void setSelectedItem(Object o) {
        // Casts without a check, so an argument that is not a LevelBean throws ClassCastException.
        updateSelection((LevelBean) o);
    }

    @Override
    protected Object getGroup(int groupPosition) {
        return getLevelAt(groupPosition);
    }

    @Override
    protected Object getChild(int groupPosition, int childPosition) {
        return getChildLevel(groupPosition, childPosition);
    }
}

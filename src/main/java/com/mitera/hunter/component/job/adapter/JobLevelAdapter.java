/*
 * Adapts a list of LevelBean trees to BaseThreeLevelAdapter, where each bean's subLevelModeList
 * holds the next level down. setLevels stores the root list and calls notifyDataChanged. The count
 * and item getters then index into that same list by first, second and third index. Row views are
 * inflated once and reused through convertView. Only third-level rows show selection: when
 * selectChecker is set, it matches each bean's code and name to decide whether the row shows the
 * status icon and green text.
 */
package com.mitera.hunter.component.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.common.RecommendFilter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.threelevel.BaseThreeLevelAdapter;
import com.mitera.hunter.R;

import java.util.List;

public class JobLevelAdapter extends BaseThreeLevelAdapter {
    private LayoutInflater inflater;
    private List<LevelBean> levels;
    /**
     * Public and never assigned in this class, so callers set it; while it is null, no third-level
     * row renders as selected.
     */
    public RecommendFilter selectChecker;

    @Override
    public Object getThirdLevelItem(int firstLevelIndex, int secondLevelIndex, int thirdLevelIndex) {
        return getThirdLevel(firstLevelIndex, secondLevelIndex, thirdLevelIndex);
    }

    @Override
    public Object getFirstLevelItem(int firstLevelIndex) {
        return getFirstLevel(firstLevelIndex);
    }

    @Override
    public Object getSecondLevelItem(int firstLevelIndex, int secondLevelIndex) {
        return getSecondLevel(firstLevelIndex, secondLevelIndex);
    }

    public JobLevelAdapter(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * The assignment must come before notifyDataChanged so that any refresh triggered by that call
     * reads the new list.
     */
    public void setLevels(List<LevelBean> levels) {
        this.levels = levels;
        notifyDataChanged();
    }

    /**
     * A null list, either before setLevels or after setLevels(null), reports zero rows instead of
     * throwing.
     */
    @Override
    public int getFirstLevelCount() {
        if (this.levels == null) {
            return 0;
        }
        return this.levels.size();
    }

    @Override
    public int getSecondLevelCount(int firstLevelIndex) {
        LevelBean level0 = getFirstLevel(firstLevelIndex);
        if (level0.subLevelModeList == null) {
            return 0;
        }
        return level0.subLevelModeList.size();
    }

    @Override
    public int getThirdLevelCount(int firstLevelIndex, int secondLevelIndex) {
        LevelBean level1 = getSecondLevel(firstLevelIndex, secondLevelIndex);
        if (level1.subLevelModeList == null) {
            return 0;
        }
        return level1.subLevelModeList.size();
    }

    /**
     * These getters do no bounds or null checks. An index past a list's size throws
     * IndexOutOfBoundsException, and a null subLevelModeList on the path throws
     * NullPointerException, so only indexes within the counts above are valid.
     */
    public LevelBean getFirstLevel(int firstLevelIndex) {
        return this.levels.get(firstLevelIndex);
    }

    public LevelBean getSecondLevel(int firstLevelIndex, int secondLevelIndex) {
        return this.levels.get(firstLevelIndex).subLevelModeList.get(secondLevelIndex);
    }

    public LevelBean getThirdLevel(int firstLevelIndex, int secondLevelIndex, int thirdLevelIndex) {
        return this.levels.get(firstLevelIndex).subLevelModeList.get(secondLevelIndex).subLevelModeList.get(thirdLevelIndex);
    }

    @Override
    public View getFirstLevelView(int position, View convertView, ViewGroup parent) {
        View view;
        LevelBean levelBean = getFirstLevel(position);
        if (levelBean == null) {
            return null;
        }
        // Reuses the recycled row when one is given; a new row is inflated without a parent, and
        // the parent argument is never used.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.item_first_position, (ViewGroup) null, false);
        } else {
            view = convertView;
        }
        ((TextView) view.findViewById(R.id.tv_text)).setText(levelBean.name);
        return view;
    }

    @Override
    public View getSecondLevelView(int position, int childPosition, View convertView, ViewGroup parent) {
        LevelBean l2 = getSecondLevel(position, childPosition);
        if (l2 == null) {
            return null;
        }
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_second_second_position, (ViewGroup) null, false);
        }
        ((TextView) convertView).setText(l2.name);
        return convertView;
    }

    @Override
    public View getThirdLevelView(int position, int childPosition, int subPosition, View convertView, ViewGroup parent) {
        boolean isSelect;
        int colorRes;
        LevelBean level3 = getThirdLevel(position, childPosition, subPosition);
        if (level3 == null) {
            return null;
        }
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_second_third_position, (ViewGroup) null, false);
        }
        // The row is selected only when a checker exists and matches this bean's code and name
        // together.
        if (this.selectChecker == null || !this.selectChecker.matches(level3.code, level3.name)) {
            isSelect = false;
        } else {
            isSelect = true;
        }
        MTextView tv = (MTextView) convertView.findViewById(R.id.tv_text);
        ((ImageView) convertView.findViewById(R.id.iv_status)).setVisibility(isSelect ? 0 : 8);
        if (isSelect) {
            colorRes = R.color.app_green;
        } else {
            colorRes = R.color.text_c6;
        }
        tv.setTextColor(ContextCompat.getColor(App.get().getContext(), colorRes));
        tv.setText(level3.name);
        return convertView;
    }
}

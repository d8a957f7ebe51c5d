/*
 * Adapts a three-level tree of LevelBean for a three-level picker: the top level is the levels
 * list, and each node's subLevelModeList holds its children. The count methods treat a missing
 * list as zero children, while the getters index straight into the nested lists, so callers must
 * keep positions within those counts. First and second levels show just the name; third-level
 * views also show a status icon and colour the text when selectListener matches the item's code
 * and name.
 */
package com.mitera.bradelia.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.common.RecommendFilter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.threelevel.BaseThreeLevelAdapter;

import java.util.List;

public class LevelAdapter extends BaseThreeLevelAdapter {

    private LayoutInflater inflater;
    /**
     * Null until setLevels is called; getFirstLevelCount then returns 0.
     */
    private List<LevelBean> levels;
    /**
     * Assigned directly by the owner; while it is null, no third-level item is shown as selected.
     */
    public RecommendFilter selectListener;

    public LevelAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setLevels(List<LevelBean> levels) {
        this.levels = levels;
        // Replacing the list triggers a data-change notification so the picker rebuilds from the
        // new tree.
        notifyDataChanged();
    }

    @Override
    public int getFirstLevelCount() {
        return levels == null ? 0 : levels.size();
    }

    @Override
    public int getSecondLevelCount(int position) {
        // A first-level node with a null subLevelModeList reports 0 children instead of failing.
        LevelBean first = getFirstLevel(position);
        return first.subLevelModeList == null ? 0 : first.subLevelModeList.size();
    }

    @Override
    public int getThirdLevelCount(int pos, int secondPos) {
        LevelBean second = getSecondLevel(pos, secondPos);
        return second.subLevelModeList == null ? 0 : second.subLevelModeList.size();
    }

    @Override
    public LevelBean getFirstLevel(int position) {
        // No range or null checks: position must be below getFirstLevelCount().
        return levels.get(position);
    }

    @Override
    public LevelBean getSecondLevel(int pos, int secondPos) {
        // Walks two levels; secondPos must be below getSecondLevelCount(pos), otherwise the list
        // get throws.
        return levels.get(pos).subLevelModeList.get(secondPos);
    }

    @Override
    public LevelBean getThirdLevel(int pos, int secondPos, int thirdPos) {
        // Each index must be within the matching count, e.g. thirdPos below
        // getThirdLevelCount(pos, secondPos).
        return levels.get(pos).subLevelModeList.get(secondPos).subLevelModeList.get(thirdPos);
    }

    @Override
    public View getFirstLevelView(int position, View convertView, ViewGroup parent) {
        LevelBean first = getFirstLevel(position);
        // A null bean at this position gives no view at all.
        if (first == null) {
            return null;
        }
        if (convertView == null) {
            // Inflated without attaching to a parent; the picker adds the view.
            convertView = inflater.inflate(R.layout.item_first_position, null, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_text);

        textView.setText(first.name);
        return convertView;
    }

    @Override
    public View getSecondLevelView(int pos, int secondPos, View convertView, ViewGroup parent) {
        LevelBean second = getSecondLevel(pos, secondPos);
        if (second == null) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_second_second_position, null, false);
        }
        ((TextView) convertView).setText(second.name);
        return convertView;
    }

    @Override
    public View getThirdLevelView(int pos, int secondPos, int thirdPos, View convertView, ViewGroup parent) {
        LevelBean third = getThirdLevel(pos, secondPos, thirdPos);
        if (third == null) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_second_third_position, null, false);
        }

        // Selection is worked out on every bind from code and name, so a recycled view always gets
        // its icon and colour reset.
        boolean isSelect = this.selectListener != null && selectListener.matches(third.code, third.name);

        MTextView textView = (MTextView) convertView.findViewById(R.id.tv_text);
        ImageView ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);

        ivStatus.setVisibility(isSelect ? View.VISIBLE : View.GONE);

        // Colours come from the application context: app_green when selected, text_c6 otherwise.
        textView.setTextColor(isSelect ? ContextCompat.getColor(App.get().getContext(),R.color.app_green) : ContextCompat.getColor(App.get().getContext(),R.color.text_c6));

        textView.setText(third.name);
        return convertView;
    }
}

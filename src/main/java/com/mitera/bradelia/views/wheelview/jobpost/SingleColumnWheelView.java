/*
 * Shows a list of LevelBean entries on one wheel and reports the entry under the wheel when it
 * turns and when the OK button is clicked. The constructor builds everything at once. The start
 * position is the entry whose code matches the given level, or else the given index clipped to the
 * last entry. An empty list skips building, leaving no wheel or title view.
 */
package com.mitera.bradelia.views.wheelview.jobpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class SingleColumnWheelView extends FrameLayout implements View.OnClickListener {

    private WheelView wheel;
    private MTextView titleView;
    private List<LevelBean> levels;
    private String[] labels;
    private int selectedIndex;
    /**
     * Used only to pick the start position, by comparing its code rather than its identity.
     */
    private final LevelBean initialLevel;
    private SingleColumnWheelView.OnItemSelectedListener itemSelectedListener;
    /**
     * Set by the constructor and replaceable through setOnWheelChangedListener.
     */
    private OnWheelChangedListener2 changeListener;

    public interface OnItemSelectedListener {
        void onSingleWheelItemSelectedDone(LevelBean level);
    }

    public interface OnWheelChangedListener2 {
        void onWheelChanged(LevelBean level);
    }

    public SingleColumnWheelView(Context context, List<LevelBean> levels, LevelBean selectedLevel,
                                 int selectedIndex, OnWheelChangedListener2 listener) {
        super(context);
        this.levels = levels;
        this.initialLevel = selectedLevel;
        this.selectedIndex = selectedIndex;
        this.changeListener = listener;
        setupView();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener2 listener) {
        this.changeListener = listener;
    }

    public void setOnSingleWheelItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Has no effect when setupView returned early on an empty list, since the title view is then
     * never looked up.
     */
    public void setTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * A label gets an entry's name only when both name and code are non-empty; other slots stay
     * null. The wheel still has one row per entry, so row indices keep matching levels.
     */
    private void setupView() {
        if (LList.getCount(levels) <= 0) {
            return;
        }
        selectedIndex = findLevelIndex(levels, selectedIndex, initialLevel);
        labels = new String[levels.size()];
        for (int j = 0; j < labels.length; j++) {
            LevelBean bean = levels.get(j);
            if (!LText.empty(bean.name) && !LText.empty(bean.code)) {
                labels[j] = bean.name;
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_wes_single_wheel, this, false);
        titleView = (MTextView) view.findViewById(R.id.tv_title);
        wheel = (WheelView) view.findViewById(R.id.wv_wheelview);
        wheel.setVisibleItems(5);
        wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wheel.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wheel.setShadowColor(0xAAFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        wheel.setDrawShadows(true);
        wheel.addChangingListener((wheelView, oldValue, newValue) -> onWheelChanged(wheelView, oldValue, newValue));
        wheel.setViewAdapter(new LevelItemAdapter(getContext()));
        wheel.setCurrentItem(selectedIndex);
        view.findViewById(R.id.iv_ok).setOnClickListener(this);
        addView(view);
    }

    /**
     * Reports the level at the wheel's current item rather than using newValue; labels and levels
     * share indices, so the position maps straight to its bean.
     */
    private void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
        if (null != changeListener) {
            changeListener.onWheelChanged(levels.get(wheel.getCurrentItem()));
        }
    }

    /**
     * Requires a selection listener; without one, an OK click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (null != itemSelectedListener && v.getId() == R.id.iv_ok) {
            itemSelectedListener.onSingleWheelItemSelectedDone(levels.get(wheel.getCurrentItem()));
        }
    }

    private class LevelItemAdapter extends AbstractWheelTextAdapter {

        protected LevelItemAdapter(Context context) {
            super(context, R.layout.item_wes_single_column, 0);
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return labels.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return labels[index];
        }
    }

    /**
     * A code match always wins over the passed index. With five levels and no match, index 7
     * becomes 4 and index 2 stays 2.
     */
    private int findLevelIndex(List<LevelBean> levels, int selectedIndex, LevelBean levelBean) {
        if (levelBean != null) {
            for (int index = 0; index < levels.size(); index++) {
                if (LText.equal(levelBean.code, levels.get(index).code)) {
                    return index;
                }
            }
        }
        return selectedIndex > levels.size() - 1 ? levels.size() - 1 : selectedIndex;
    }
}

package com.mitera.bradelia.views.wheelview;

import android.content.Context;

import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a pair of wheels over a two-level list (e.g. start year, then end year): the first wheel
 * shows the first level, the second wheel the picked item's sub levels. Turning the first wheel
 * refills the second.
 */
public abstract class BaseWheelAdapter {

    protected final Context context;
    protected WheelView firstWheel;
    protected WheelView secondWheel;
    private List<LevelBean> firstLevels = new ArrayList<>();
    private List<LevelBean> secondLevels = new ArrayList<>();

    public BaseWheelAdapter(Context context) {
        this.context = context;
    }

    /** The items of the first wheel. */
    public abstract List<LevelBean> getFirstLevelList();

    /** The index in the first wheel of the item with the code. */
    public abstract int getFirstLevelIndex(int firstCode);

    /** The index in the second wheel of the item with the code. */
    public abstract int getSecondLevelIndex(int secondCode);

    /** Whether the pair may be confirmed. */
    public abstract boolean isSelectionValid(LevelBean first, LevelBean second);

    /**
     * Called after the second wheel got new items: changed is true when the first wheel was turned
     * by the user. Returns true when it placed the second wheel itself.
     */
    public boolean onSecondLevelRefreshed(boolean changed, List<LevelBean> secondLevels) {
        return false;
    }

    /** Fills the wheels and places them on the items with the given codes. */
    public void bind(WheelView firstWheel, WheelView secondWheel, int firstCode, int secondCode) {
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
        firstLevels = getFirstLevelList();
        if (firstLevels == null) {
            firstLevels = new ArrayList<>();
        }
        firstWheel.setViewAdapter(new LevelTextAdapter(context, firstLevels));
        firstWheel.setCurrentItem(Math.max(0, getFirstLevelIndex(firstCode)));
        refreshSecondLevel(false, secondCode);
        firstWheel.addChangingListener((wheel, oldValue, newValue) -> refreshSecondLevel(true, 0));
    }

    private void refreshSecondLevel(boolean changed, int secondCode) {
        LevelBean first = LList.getElement(firstLevels, firstWheel.getCurrentItem());
        secondLevels = first == null || first.subLevelModeList == null ? new ArrayList<>() : first.subLevelModeList;
        secondWheel.setViewAdapter(new LevelTextAdapter(context, secondLevels));
        if (!onSecondLevelRefreshed(changed, secondLevels)) {
            secondWheel.setCurrentItem(changed ? 0 : Math.max(0, getSecondLevelIndex(secondCode)));
        }
    }

    public LevelBean getSelectedFirst() {
        return firstWheel == null ? null : LList.getElement(firstLevels, firstWheel.getCurrentItem());
    }

    public LevelBean getSelectedSecond() {
        return secondWheel == null ? null : LList.getElement(secondLevels, secondWheel.getCurrentItem());
    }

    /** Shows LevelBean names in a wheel. */
    public static class LevelTextAdapter extends AbstractWheelTextAdapter {

        private final List<LevelBean> levels;

        public LevelTextAdapter(Context context, List<LevelBean> levels) {
            super(context);
            this.levels = levels == null ? new ArrayList<>() : levels;
        }

        @Override
        public int getItemsCount() {
            return levels.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            LevelBean bean = LList.getElement(levels, index);
            return bean == null ? "" : bean.name;
        }
    }
}

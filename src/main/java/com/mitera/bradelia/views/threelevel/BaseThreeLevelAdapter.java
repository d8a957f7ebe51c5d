package com.mitera.bradelia.views.threelevel;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * The data of a {@link ThreeLevelListView}: a tree three levels deep (e.g. job category,
 * sub-category, job type), with a view for each item of each level.
 */
public abstract class BaseThreeLevelAdapter {

    /** Run when the data changed; set by the {@link ThreeLevelListView} showing this adapter. */
    private Runnable dataObserver;

    void setDataObserver(Runnable observer) {
        this.dataObserver = observer;
    }

    /** Tells the list view showing this adapter that the tree changed, so it draws it again. */
    public void notifyDataChanged() {
        if (dataObserver != null) {
            dataObserver.run();
        }
    }

    public abstract int getFirstLevelCount();

    public abstract int getSecondLevelCount(int firstLevelIndex);

    public abstract int getThirdLevelCount(int firstLevelIndex, int secondLevelIndex);

    public abstract View getFirstLevelView(int firstLevelIndex, View convertView, ViewGroup parent);

    public abstract View getSecondLevelView(int firstLevelIndex, int secondLevelIndex, View convertView, ViewGroup parent);

    public abstract View getThirdLevelView(int firstLevelIndex, int secondLevelIndex, int thirdLevelIndex,
                                           View convertView, ViewGroup parent);

    /** The first-level bean at the index, or null. */
    public LevelBean getFirstLevel(int firstLevelIndex) {
        return null;
    }

    /** The second-level bean at the indexes, or null. */
    public LevelBean getSecondLevel(int firstLevelIndex, int secondLevelIndex) {
        return null;
    }

    /** The third-level bean at the indexes, or null. */
    public LevelBean getThirdLevel(int firstLevelIndex, int secondLevelIndex, int thirdLevelIndex) {
        return null;
    }

    /** The first-level item at the index; the bean unless a subclass keeps other items. */
    public Object getFirstLevelItem(int firstLevelIndex) {
        return getFirstLevel(firstLevelIndex);
    }

    public Object getSecondLevelItem(int firstLevelIndex, int secondLevelIndex) {
        return getSecondLevel(firstLevelIndex, secondLevelIndex);
    }

    public Object getThirdLevelItem(int firstLevelIndex, int secondLevelIndex, int thirdLevelIndex) {
        return getThirdLevel(firstLevelIndex, secondLevelIndex, thirdLevelIndex);
    }
}

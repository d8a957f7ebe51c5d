/*
 * Shows a list of LevelBeans as a three-level picker: each level's items are the subLevelModeList
 * of the bean picked above, and every item is drawn as a padded text of the bean's name. setData
 * copies the beans and gives the inner list view a new adapter whose counts, beans and views all
 * read that copy through the range-checked level lookups. Clicks from the inner list arrive as
 * indexes; the listener turns each index into its bean, null when out of range, and passes both to
 * the callback if one is set.
 */
package com.mitera.bradelia.views.threelevel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The job type tree of the job-intent picker: a {@link ThreeLevelListView} over LevelBeans and
 * their sub levels, reporting the picked beans to a {@link ThreeLevelClickCallBack}.
 */
public class JobIntentTreeView extends FrameLayout {

    private final ThreeLevelListView listView;
    /**
     * The first level; only setData changes its contents, and the adapter reads it on every call.
     */
    private final List<LevelBean> levels = new ArrayList<>();
    /**
     * Null until set; clicks are then ignored.
     */
    private ThreeLevelClickCallBack callBack;

    public JobIntentTreeView(Context context) {
        this(context, null);
    }

    public JobIntentTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ThreeLevelListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Each click also carries the beans of the levels above it, looked up from the same
        // indexes.
        listView.setThreeLevelItemClickListener(new ThreeLevelListView.ThreeLevelItemClickListener() {
            @Override
            public void onOneLevelItemClick(AdapterView<?> parent, View view, int one) {
                if (callBack != null) {
                    callBack.onLevelOneClick(parent, level(one), one);
                }
            }

            @Override
            public void onTwoLevelItemClick(AdapterView<?> parent, View view, int one, int two) {
                if (callBack != null) {
                    callBack.onLevelTwoClick(parent, level(one), one, level(one, two), two);
                }
            }

            @Override
            public void onThreeLevelItemClick(AdapterView<?> parent, View view, int one, int two, int three) {
                if (callBack != null) {
                    callBack.onLevelThreeClick(parent, level(one), one, level(one, two), two, level(one, two, three), three);
                }
            }
        });
    }

    /** The tree: first-level beans with their sub levels. */
    public void setData(List<LevelBean> data) {
        // Copies the given beans into this list, so later adding to or removing from the caller's
        // list does not change the tree; null leaves it empty.
        levels.clear();
        if (data != null) {
            levels.addAll(data);
        }
        // A new adapter is set even for null or empty data, giving an empty first level.
        listView.setAdapter(new TreeAdapter());
    }

    public void setOnThreeLevelClickCallBack(ThreeLevelClickCallBack callBack) {
        this.callBack = callBack;
    }

    private LevelBean level(int one) {
        // Null for an index outside the list, e.g. -1 or levels.size().
        return one >= 0 && one < levels.size() ? levels.get(one) : null;
    }

    private LevelBean level(int one, int two) {
        LevelBean parent = level(one);
        // Null when the parent bean is missing, has no sub list or the index falls outside it;
        // e.g. a parent with 3 sub levels gives null for two = 3.
        return parent == null || parent.subLevelModeList == null || two < 0 || two >= parent.subLevelModeList.size()
                ? null : parent.subLevelModeList.get(two);
    }

    private LevelBean level(int one, int two, int three) {
        LevelBean parent = level(one, two);
        return parent == null || parent.subLevelModeList == null || three < 0 || three >= parent.subLevelModeList.size()
                ? null : parent.subLevelModeList.get(three);
    }

    private static int count(LevelBean bean) {
        // A missing bean or sub list counts as no children, so a leaf or an out-of-range index
        // gives 0.
        return bean == null || bean.subLevelModeList == null ? 0 : bean.subLevelModeList.size();
    }

    private View text(LevelBean bean, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is an MTextView, else makes one; either way padding,
        // colour and text are set again.
        MTextView view = convertView instanceof MTextView ? (MTextView) convertView : new MTextView(parent.getContext());
        // 12 dp on every side, e.g. 36 px at a density of 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.parseColor("#333333"));
        // A null bean shows an empty label rather than failing.
        view.setText(bean == null ? "" : bean.name);
        return view;
    }

    /**
     * Every method goes through the lookups above, so an index past the data gives a count of 0 or
     * a null bean instead of an exception.
     */
    private class TreeAdapter extends BaseThreeLevelAdapter {

        @Override
        public int getFirstLevelCount() {
            return levels.size();
        }

        @Override
        public int getSecondLevelCount(int one) {
            // E.g. levels holding only A with 3 sub levels: index 0 gives 3, index 1 gives 0
            // because level(1) is null.
            return count(level(one));
        }

        @Override
        public int getThirdLevelCount(int one, int two) {
            return count(level(one, two));
        }

        @Override
        public LevelBean getFirstLevel(int one) {
            return level(one);
        }

        @Override
        public LevelBean getSecondLevel(int one, int two) {
            return level(one, two);
        }

        @Override
        public LevelBean getThirdLevel(int one, int two, int three) {
            return level(one, two, three);
        }

        @Override
        public View getFirstLevelView(int one, View convertView, ViewGroup parent) {
            return text(level(one), convertView, parent);
        }

        @Override
        public View getSecondLevelView(int one, int two, View convertView, ViewGroup parent) {
            return text(level(one, two), convertView, parent);
        }

        @Override
        public View getThirdLevelView(int one, int two, int three, View convertView, ViewGroup parent) {
            return text(level(one, two, three), convertView, parent);
        }
    }
}

/*
 * Shows a three-level tree as three equal-width list columns side by side, whose shown rows depend
 * on two picked positions, firstIndex and secondIndex. A click in the first or second column
 * updates those positions and calls refreshLists, which re-reads every column through
 * LevelListAdapter; that adapter asks the BaseThreeLevelAdapter for counts and views using the
 * current positions. setAdapter has to run before refreshLists, because refreshLists notifies the
 * column adapters that setAdapter installs. setAdapter also registers refreshLists as the data
 * observer, so notifyDataChanged on the tree adapter redraws the columns.
 */
package com.mitera.bradelia.views.threelevel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Three lists side by side for a three-level tree: picking an item of the first list shows its
 * children in the second, picking one there shows its children in the third, and picking in the
 * third is the final choice. Every pick is reported to the listener.
 */
public class ThreeLevelListView extends LinearLayout {

    private final ListView firstList;
    private final ListView secondList;
    private final ListView thirdList;
    private BaseThreeLevelAdapter adapter;
    private ThreeLevelItemClickListener listener;
    /**
     * Picked first-column position; it starts at 0, so the first group's children show without a
     * click.
     */
    private int firstIndex;
    /**
     * -1 means nothing is picked in the second column; the third column then has no rows and stays
     * invisible.
     */
    private int secondIndex = -1;

    public ThreeLevelListView(Context context) {
        this(context, null);
    }

    public ThreeLevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstList = newList(context, Color.parseColor("#F5F5F5"));
        secondList = newList(context, Color.parseColor("#FAFAFA"));
        thirdList = newList(context, Color.WHITE);
        addView(firstList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(secondList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(thirdList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // A new group clears secondIndex, since the old second pick indexed a different group's
        // children. Both the one-level and group callbacks get the same position.
        firstList.setOnItemClickListener((parent, view, position, id) -> {
            firstIndex = position;
            secondIndex = -1;
            refreshLists();
            if (listener != null) {
                listener.onOneLevelItemClick(parent, view, position);
                listener.onThreeLevelGroupClick(parent, view, position);
            }
        });
        // firstIndex is kept, so the third column shows the children of this item within the
        // current group.
        secondList.setOnItemClickListener((parent, view, position, id) -> {
            secondIndex = position;
            refreshLists();
            if (listener != null) {
                listener.onTwoLevelItemClick(parent, view, firstIndex, position);
                listener.onThreeLevelChildClick(parent, view, firstIndex, position);
            }
        });
        // A third-column pick changes no state and redraws nothing; it only reports the full path.
        thirdList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onThreeLevelItemClick(parent, view, firstIndex, secondIndex, position);
            }
        });
    }

    private static ListView newList(Context context, int background) {
        ListView list = new ListView(context);
        list.setBackgroundColor(background);
        list.setDivider(null);
        // Single choice mode is what lets setItemChecked mark the picked row.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return list;
    }

    public void setAdapter(BaseThreeLevelAdapter adapter) {
        // Detaches the old adapter so its notifyDataChanged stops redrawing this view.
        if (this.adapter != null) {
            this.adapter.setDataObserver(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setDataObserver(this::refreshLists);
        }
        // Each new adapter starts with the first group picked and nothing picked in the second
        // column.
        firstIndex = 0;
        secondIndex = -1;
        // Each column adapter reads the outer adapter field on every call, so it follows later
        // changes to it.
        firstList.setAdapter(new LevelListAdapter(1));
        secondList.setAdapter(new LevelListAdapter(2));
        thirdList.setAdapter(new LevelListAdapter(3));
        refreshLists();
    }

    public BaseThreeLevelAdapter getAdapter() {
        return adapter;
    }

    public void setThreeLevelItemClickListener(ThreeLevelItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the lists again, e.g. after the adapter's data changed. */
    public void refreshLists() {
        // The first column is rechecked before the notifications, and the second after them, where
        // a -1 pick clears its mark.
        firstList.setItemChecked(firstIndex, true);
        ((BaseAdapter) firstList.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) secondList.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) thirdList.getAdapter()).notifyDataSetChanged();
        if (secondIndex >= 0) {
            secondList.setItemChecked(secondIndex, true);
        } else {
            secondList.clearChoices();
        }
        // INVISIBLE rather than GONE keeps the third column's weighted width, so the first two
        // columns don't widen.
        thirdList.setVisibility(secondIndex >= 0 ? VISIBLE : INVISIBLE);
    }

    /** One column of the tree. */
    private class LevelListAdapter extends BaseAdapter {

        private final int level;

        LevelListAdapter(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            if (adapter == null) {
                return 0;
            }
            if (level == 1) {
                return adapter.getFirstLevelCount();
            }
            // A stale pick shows no children: with firstIndex 3 but only 2 groups after a data
            // change, columns two and three both count 0.
            if (firstIndex < 0 || firstIndex >= adapter.getFirstLevelCount()) {
                return 0;
            }
            if (level == 2) {
                return adapter.getSecondLevelCount(firstIndex);
            }
            // Same guard one level down, e.g. secondIndex 5 with 4 second-level items gives 0
            // rows.
            if (secondIndex < 0 || secondIndex >= adapter.getSecondLevelCount(firstIndex)) {
                return 0;
            }
            return adapter.getThirdLevelCount(firstIndex, secondIndex);
        }

        @Override
        public Object getItem(int position) {
            // No null check is needed here: ListView asks only for positions below getCount, which
            // is 0 without an adapter.
            if (level == 1) {
                return adapter.getFirstLevelItem(position);
            } else if (level == 2) {
                return adapter.getSecondLevelItem(firstIndex, position);
            }
            return adapter.getThirdLevelItem(firstIndex, secondIndex, position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position within the column.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (level == 1) {
                return adapter.getFirstLevelView(position, convertView, parent);
            } else if (level == 2) {
                return adapter.getSecondLevelView(firstIndex, position, convertView, parent);
            }
            return adapter.getThirdLevelView(firstIndex, secondIndex, position, convertView, parent);
        }
    }

    /** Told of picks in the three lists; callers override the ones they need. */
    public interface ThreeLevelItemClickListener {

        default void onOneLevelItemClick(AdapterView<?> parent, View view, int oneLevelPosition) {
        }

        default void onTwoLevelItemClick(AdapterView<?> parent, View view, int oneLevelPosition, int twoLevelPosition) {
        }

        default void onThreeLevelItemClick(AdapterView<?> parent, View view, int oneLevelPosition,
                                           int twoLevelPosition, int threeLevelPosition) {
        }

        /**
         * The group and child callbacks get the same positions as the one-level and two-level
         * callbacks, for listeners using either naming.
         */
        default void onThreeLevelGroupClick(AdapterView<?> parent, View view, int groupPosition) {
        }

        default void onThreeLevelChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition) {
        }
    }

    /** Same as {@link ThreeLevelItemClickListener}. */
    public interface OnThreeLevelItemClickListener extends ThreeLevelItemClickListener {
    }
}

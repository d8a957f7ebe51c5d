package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.FilterSelectionListener;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;

/**
 * The distance list of the filter panel: one distance of the city's distance level may be chosen,
 * measured from a location. While an empty-view tip is set (the city has no distance filter) the
 * tip shows instead of the list.
 */
public class DistanceFilterView extends LinearLayout {
    /** The selection type reported by this list. */
    public static final int SELECTION_TYPE = 2;

    private final TextView emptyView;
    private final LinearLayout itemsLayout;
    private LevelBean distanceLevel;
    private LevelBean selected;
    private LocationService.LocationBean location;
    private JobBean job;
    private FilterSelectionListener countListener;
    private BaseDistrictListView.SecondLevelItemSelectListener secondLevelListener;

    public DistanceFilterView(Context context) {
        this(context, null);
    }

    public DistanceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, 48, 0, 48);
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSecondLevelItemSelectListener(BaseDistrictListView.SecondLevelItemSelectListener listener) {
        this.secondLevelListener = listener;
    }

    public void setOnSelectedItemCountChangeListener(FilterSelectionListener listener) {
        this.countListener = listener;
    }

    /** The distances to choose from (the sub levels of distance) for the job. */
    public void setDistanceData(LevelBean distance, JobBean job) {
        this.distanceLevel = distance;
        this.job = job;
        showItems();
    }

    /** Shows a distance chosen before; null chooses none. */
    public void setSelectedItem(LevelBean item) {
        this.selected = item;
        showItems();
    }

    /** Where the distance is measured from. */
    public void setLocation(LocationService.LocationBean location) {
        this.location = location;
    }

    /** A tip shown instead of the list; null shows the list. */
    public void setEmptyView(String tip) {
        boolean empty = !TextUtils.isEmpty(tip);
        emptyView.setText(tip);
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        itemsLayout.setVisibility(empty ? GONE : VISIBLE);
    }

    public void clearSelections() {
        selected = null;
        showItems();
    }

    /** The chosen distance (a copy of the level holding only it) and its location; null when none. */
    public DistanceLocationBean getDistanceLocation() {
        if (selected == null || distanceLevel == null) {
            return null;
        }
        DistanceLocationBean bean = new DistanceLocationBean();
        bean.distance = new LevelBean(distanceLevel.code, distanceLevel.name);
        bean.distance.subLevelModeList.add(new LevelBean(selected.code, selected.name));
        bean.location = location;
        return bean;
    }

    private void showItems() {
        itemsLayout.removeAllViews();
        if (distanceLevel == null || distanceLevel.subLevelModeList == null) {
            return;
        }
        for (final LevelBean item : distanceLevel.subLevelModeList) {
            if (item == null) {
                continue;
            }
            TextView row = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_area_filter_second_position, itemsLayout, false);
            row.setText(item.name);
            boolean chosen = selected != null && selected.code == item.code;
            row.setSelected(chosen);
            row.setTextColor(ContextCompat.getColor(getContext(), chosen ? R.color.app_green_dark : R.color.text_c6));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            itemsLayout.addView(row);
        }
    }

    private void onItemClick(LevelBean item) {
        if (selected != null && selected.code == item.code) {
            selected = null;
        } else {
            selected = item;
            if (secondLevelListener != null) {
                secondLevelListener.onSelectionReset();
            }
        }
        showItems();
        if (countListener != null) {
            countListener.onSelectionCountChanged(SELECTION_TYPE);
        }
    }
}

/*
 * Builds the rows of a city picker for an adapter-backed list. setData fills one flat list,
 * optionally headed by a whole-country entry. getView turns each entry into either a group title
 * over a FlexboxLayout of tappable city chips, or a single tappable title. Every tap, on a title
 * or on a chip, reports its LevelBean through the one OnCitySelectListener the adapter holds.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.listener.OnCitySelectListener;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list: a level with sub levels is a group (its name over its cities to tap), any
 * other level a city to tap. With showAll the list starts with the whole country (code 0).
 */
public class CitySelectAdapter extends BaseAdapter {
    /** The whole country, offered first with showAll. */
    private static final long CODE_COUNTRY = 0;

    private final Context context;
    private final boolean showAll;
    private final List<LevelBean> items = new ArrayList<>();
    /**
     * May stay null. Each click handler reads this field at the moment of the tap, so a listener
     * set after rows were drawn still receives taps from those rows.
     */
    private OnCitySelectListener listener;

    public CitySelectAdapter(Context context, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
        // Runs setData with no cities so that, with showAll, the country entry is already present
        // before any data arrives.
        setData(null);
    }

    public void setOnCityClickListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    /** Shows the cities (groups of cities); null shows none. */
    public void setData(List<LevelBean> cities) {
        // Each call replaces the whole list rather than appending to it. The country entry is
        // added first, so it always heads the list when showAll is set.
        items.clear();
        if (showAll) {
            items.add(new LevelBean(CODE_COUNTRY, context.getString(R.string.city_select_country)));
        }
        if (cities != null) {
            for (LevelBean city : cities) {
                // Null entries are dropped here, so getView can read the fields of every item
                // without a null check.
                if (city != null) items.add(city);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LevelBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Both row kinds use this one layout, so any recycled view can be reused. The branches
        // below reset the title colour, the click listener and the chip visibility, because a
        // reused view keeps whatever the previous row set.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_city_select_group, parent, false);
        }
        final LevelBean item = getItem(position);
        TextView titleView = view.findViewById(R.id.tv_group_title);
        FlexboxLayout citiesLayout = view.findViewById(R.id.fl_cities);
        // Clears chips left by the previous row bound to this view. Without it, a recycled group
        // row would show the old cities plus the new ones.
        citiesLayout.removeAllViews();
        // A non-null, non-empty sub list makes the row a group. An empty sub list is treated the
        // same as none, so such a level becomes a tappable city.
        if (item.subLevelModeList != null && !item.subLevelModeList.isEmpty()) {
            titleView.setText(item.name);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            // The group name itself selects nothing. This line also removes a handler left behind
            // by a city row that used this view.
            titleView.setOnClickListener(null);
            for (LevelBean city : item.subLevelModeList) {
                if (city != null) citiesLayout.addView(createCityView(city));
            }
            citiesLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(item.name);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onCitySelected(item);
                }
            });
            citiesLayout.setVisibility(View.GONE);
        }
        return view;
    }

    private View createCityView(final LevelBean city) {
        TextView cityView = new TextView(context);
        // This is 8 dp converted to pixels and truncated. For density 2.75 it is 22 px, which
        // gives 44 px side padding, 22 px top and bottom padding, and 22 px top and right margins
        // between chips.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 8);
        cityView.setText(city.name);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cityView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        cityView.setBackgroundResource(R.drawable.bg_hot_word_with_corner);
        cityView.setPadding(padding * 2, padding, padding * 2, padding);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, padding, padding, 0);
        cityView.setLayoutParams(params);
        // Chips are built fresh on every bind, and each gets its own handler that captures its
        // city.
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCitySelected(city);
            }
        });
        return cityView;
    }
}

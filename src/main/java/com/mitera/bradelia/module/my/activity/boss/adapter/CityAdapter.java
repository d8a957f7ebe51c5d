/*
 * Binds a list of LevelBean cities into RecyclerView rows. The first row also shows a location
 * view that forwards clicks to the listener passed in. Tapping a row inside
 * SelectWorkLocationActivity closes the current back-stack entry, applies that city, reruns the
 * search and logs a tracking event. The list is held by reference, so changes made through
 * getLevels need the usual RecyclerView notify calls to appear.
 */
package com.mitera.bradelia.module.my.activity.boss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LevelBean> levels;
    private View.OnClickListener clickListener;

    public CityAdapter(Context context, List<LevelBean> levels, View.OnClickListener clickListener) {
        this.context = context;
        this.levels = levels;
        this.clickListener = clickListener;
    }

    public List<LevelBean> getLevels() {
        return levels;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(levels);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CityViewHolder cityHolder = (CityViewHolder) holder;
        final LevelBean level = levels.get(position);
        // A null entry leaves the row as it was and wires no click handlers.
        if (level == null) return;
        cityHolder.cityText.setText(level.name);
        // Only position 0 shows the location view; every other row hides it, so a recycled first
        // row doesn't carry it elsewhere.
        cityHolder.locationText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        cityHolder.locationText.setOnClickListener(clickListener);
        cityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing outside SelectWorkLocationActivity, or while the row shows the
                // placeholder text instead of a city.
                if (context instanceof SelectWorkLocationActivity &&
                        !"定位服务未开启".equals(cityHolder.cityText.getText().toString()))//未开启定位服务不能选择城市
                {
                    final SelectWorkLocationActivity activity = (SelectWorkLocationActivity) context;
                    // Pops the top back-stack entry synchronously, before the city is set and the
                    // search is submitted.
                    activity.getSupportFragmentManager().popBackStackImmediate();
                    activity.setCity(level.name, true);
                    activity.submitSearch();
                    // The tracking value p is "1" for the first row and "2" for any other, so
                    // tapping position 3 sends p=2 with the city's code as p2.
                    final String p = position == 0 ? "1" : "2";
                    EventTracker.obtain().action("choose-job-location-city").param("p", p).param("p2", String.valueOf(level.code)).send();
                }
            }
        });
    }

    /**
     * Bounds-checked lookup that returns null for a negative or too-large position instead of
     * throwing, unlike the direct get in onBindViewHolder.
     */
    public LevelBean getLevel(int position) {
        if (position >= 0 && position < levels.size()) {
            return levels.get(position);
        } else {
            return null;
        }
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        MTextView cityText;
        MTextView locationText;

        CityViewHolder(View itemView) {
            super(itemView);
            cityText = itemView.findViewById(R.id.tv_city);
            locationText = itemView.findViewById(R.id.tv_location);
        }
    }
}

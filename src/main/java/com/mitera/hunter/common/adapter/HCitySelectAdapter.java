/*
 * Backs a city picker list in which each HCityItemBean's type field picks the row layout: 1 is a
 * section title, 2 is the current-location row, and any other value is a plain city cell. The item
 * list comes from setCityItems, and taps on location or city rows go to an OnCitySelectListener
 * registered through setOnCityClickListener. A separate list of chosen TypedLabelBean entries is
 * kept for callers to fill and read.
 */
package com.mitera.hunter.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.hunter.common.bean.HCityItemBean;
import com.mitera.hunter.common.bean.TypedLabelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择适配器
 */
public class HCitySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty. setCityItems swaps in the caller's list by reference, so the caller must
     * notify the adapter afterwards for RecyclerView to redraw.
     */
    private List<HCityItemBean> cityItems;
    private OnCitySelectListener cityClickListener;

    //已选的城市
    private List<TypedLabelBean> selectedCities;

    public HCitySelectAdapter() {
        cityItems = new ArrayList<>();
        selectedCities = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These viewType values are the type codes returned by getItemViewType. Any value other
        // than 1 or 2 falls through to the city cell layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_city_title, parent, false);
            return new HCityTitleViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_city_location, parent, false);
            return new HCityLocationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_city_select, parent, false);
            return new HCitySelectViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HCityItemBean item = getItem(position);
        // When getItem yields null for a position, the holder is left as it was last bound.
        if (item == null) {
            return;
        }
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            HCityTitleViewHolder viewHolder = (HCityTitleViewHolder) holder;
            viewHolder.textView.setText(item.name);
        } else if (itemViewType == 2) {
            // A negative code marks a location row with no resolved city, so the no-location view
            // is shown and the city text hidden. Otherwise the reverse is set, so a recycled
            // holder never keeps the previous row's visibility.
            if (item.code < 0) {
                HCityLocationViewHolder viewHolder = (HCityLocationViewHolder) holder;
                viewHolder.noLocationView.setVisibility(View.VISIBLE);
                viewHolder.textView.setVisibility(View.GONE);
            } else {
                HCityLocationViewHolder viewHolder = (HCityLocationViewHolder) holder;
                viewHolder.noLocationView.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.VISIBLE);
            }
            HCityLocationViewHolder viewHolder = (HCityLocationViewHolder) holder;
            viewHolder.textView.setText(item.name);
            // Listeners are reattached on each bind and capture the final item, so a recycled view
            // reports the item it currently shows.
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityClickListener != null) {
                        cityClickListener.onCitySelected(item);
                    }
                }
            });

            // Tapping the location area calls onLocationSelected with no item, whether or not a
            // city is known.
            viewHolder.locationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityClickListener != null) {
                        cityClickListener.onLocationSelected();
                    }
                }
            });

        } else {
            HCitySelectViewHolder viewHolder = (HCitySelectViewHolder) holder;
            viewHolder.textView.setText(item.name);
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityClickListener != null) {
                        cityClickListener.onCitySelected(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type straight from the item, so it must agree with the layouts chosen in
        // onCreateViewHolder.
        return getItem(position).type;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(cityItems);
    }

    public void setCityItems(List<HCityItemBean> cityItems) {
        this.cityItems = cityItems;
    }

    public HCityItemBean getItem(int position) {
        return LList.getElement(cityItems, position);
    }

    public void setOnCityClickListener(OnCitySelectListener listener) {
        this.cityClickListener = listener;
    }

    public void addSelectedCities(List<TypedLabelBean> list) {
        // Appends without checking for duplicates. getSelectedCities returns this same list, not a
        // copy.
        selectedCities.addAll(list);
    }

    public List<TypedLabelBean> getSelectedCities() {
        return selectedCities;
    }

    public interface OnCitySelectListener {
        void onCitySelected(HCityItemBean bean);

        void onLocationSelected();
    }

}

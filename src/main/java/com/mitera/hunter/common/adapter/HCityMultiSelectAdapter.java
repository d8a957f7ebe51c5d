/*
 * Shows a mixed city list in which each bean's type picks the row: 1 is a title, 2 is a location
 * row, and any other value is a selectable city. Only selectable city rows are filled in here.
 * Their text colour and background follow the bean's selected flag, and a tap forwards the bean to
 * the click listener.
 */
package com.mitera.hunter.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.hunter.common.bean.HCityItemBean;
import com.mitera.hunter.common.bean.TypedLabelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HCityMultiSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setCities stores the caller's list itself rather than a copy, so later edits to that list
     * change what this adapter reads.
     */
    private List<HCityItemBean> cities = new ArrayList<>();
    private List<TypedLabelBean> selections = new ArrayList<>();
    private HCityMultiSelectAdapter.CityClickListener cityClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the title layout and type 2 the location layout; any other type, including 0
        // or an unknown value, gets the select layout.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_city_title, parent, false);
            return new HCityTitleViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_city_location, parent, false);
            return new HCityLocationViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_city_select, parent, false);
            return new HCitySelectViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HCityItemBean item = getCity(position);
        if (item == null) return;

        // Title and location holders return here, so their views keep whatever their layouts
        // define.
        if (!(holder instanceof HCitySelectViewHolder)) return;
        HCitySelectViewHolder vh = (HCitySelectViewHolder) holder;
        vh.textView.setText(item.name);
        // Selected rows get colour 12ADA9 text and a stroke background; unselected rows get colour
        // 666666 text on an f5f5f5 fill.
        vh.textView.setTextColor(item.isSelected() ? ContextCompat.getColor(holder.itemView.getContext(), R.color.hunter_color_12ADA9) : ContextCompat.getColor(holder.itemView.getContext(), R.color.hunter_color_666666));
        vh.textView.setBackground(item.isSelected() ? ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.hunter_bg_stroke_color_12ada9) : ContextCompat.getDrawable(holder.itemView.getContext(), R.color.hunter_color_f5f5f5));

        // The entry named "全国" gets the white stroke drawable when selected, and its unselected
        // look is unchanged. A non-null name is required here.
        if (item.name.equals("全国")) {
            vh.textView.setBackground(item.isSelected() ? ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.hunter_bg_stroke_color_12ada9_white) : ContextCompat.getDrawable(holder.itemView.getContext(), R.color.hunter_color_f5f5f5));
        }

        vh.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(item);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is returned unchanged and drives the layout choice in
        // onCreateViewHolder.
        HCityItemBean city = getCity(position);
        return city.type;
    }

    @Override
    public int getItemCount() {
        return  LList.getCount(cities);
    }

    /**
     * No notification is sent here; the caller refreshes the RecyclerView.
     */
    public void setCities(List<HCityItemBean> cities) {
        this.cities = cities;
    }

    public HCityItemBean getCity(int position) {
        return LList.getElement(cities, position);
    }

    public void setOnCityClickListener(CityClickListener listener) {
        this.cityClickListener = listener;
    }

    public interface CityClickListener {
        void onCityClick(HCityItemBean itemBean);
    }
}

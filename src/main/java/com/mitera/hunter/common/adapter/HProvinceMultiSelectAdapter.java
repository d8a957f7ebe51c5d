/*
 * Shows a list of provinces, each with a badge counting its selected entries and a highlighted
 * name when the province itself is chosen. Every row uses one layout whatever its type, and
 * tapping a name passes the item to an OnProvinceSelectListener. The province list is passed in
 * and read back by reference, so callers can change each item's selectCount or chosen state and
 * then refresh the adapter.
 */
package com.mitera.hunter.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.hunter.common.bean.HCityItemBean;
import com.mitera.hunter.common.bean.TypedLabelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HProvinceMultiSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HCityItemBean> cityItems;
    private OnProvinceSelectListener cityClickListener;

    //已选的城市
    private List<TypedLabelBean> selectedCities;

    public HProvinceMultiSelectAdapter() {
        cityItems = new ArrayList<>();
        selectedCities = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row inflates the province layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_province_select, parent, false);
        return new HProvinceSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HCityItemBean item = getItem(position);
        if (item == null) {
            return;
        }
        HProvinceSelectViewHolder viewHolder = (HProvinceSelectViewHolder) holder;
        viewHolder.textView.setText(item.name);
        // The badge appears only for a positive selectCount, so a count of zero or below hides it.
        // Both branches set its visibility because holders are recycled.
        if (item.selectCount > 0) {
            viewHolder.countView.setText(item.selectCount + "");
            viewHolder.countView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.countView.setVisibility(View.GONE);
        }
        // Chosen items get the teal colour and others get grey. Both cases are set explicitly so a
        // recycled row doesn't keep an old colour.
        viewHolder.textView.setTextColor(item.isChoosen() ?
                ContextCompat.getColor(holder.itemView.getContext(), R.color.hunter_color_12ADA9) :
                ContextCompat.getColor(holder.itemView.getContext(), R.color.hunter_color_666666));
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityClickListener != null) {
                        cityClickListener.onProvinceSelected(item);
                    }
                }
            });
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(cityItems);
    }

    public void setCityItems(List<HCityItemBean> cityItems) {
        this.cityItems = cityItems;
    }

    /**
     * Returns the same list the adapter binds from, not a copy.
     */
    public List<HCityItemBean> getCityItems() {
        return cityItems;
    }

    public HCityItemBean getItem(int position) {
        return LList.getElement(cityItems, position);
    }

    public void setOnCityClickListener(OnProvinceSelectListener listener) {
        this.cityClickListener = listener;
    }

    public interface OnProvinceSelectListener {

        void onProvinceSelected(HCityItemBean bean);
    }

}

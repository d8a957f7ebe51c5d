/*
 * Shows a list of city beans as tappable text rows and passes the tapped bean to a listener.
 * setItems copies the given list into an owned list, and the RecyclerView reads its count and
 * elements from that list. Each bind attaches a click that reports its bean; rows with an empty
 * name get blank text and no click.
 */
package com.mitera.hunter.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.common.bean.HCityItemBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class CityKeywordSelectionItemAdapter extends RecyclerView.Adapter<CityKeywordSelectionItemAdapter.F1KeywordSelectionViewHolder> {
    private Activity activity;
    private CityKeywordSelectionItemAdapter.OnItemSelectListener listener;
    /**
     * Owned list whose contents are replaced by setItems; the reference itself never changes, so
     * later edits to the caller's list are not seen here.
     */
    private ArrayList<HCityItemBean> items = new ArrayList<>();

    public CityKeywordSelectionItemAdapter(Activity activity, CityKeywordSelectionItemAdapter.OnItemSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * No change notification is sent here, so the caller has to refresh the RecyclerView after
     * calling this.
     */
    public void setItems(List<HCityItemBean> items) {
        this.items.clear();
        // A null or empty input leaves the list cleared, which gives a count of zero.
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @Override
    public F1KeywordSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(activity).inflate(R.layout.item_f1_filter_selections, parent, false);
        return new F1KeywordSelectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull F1KeywordSelectionViewHolder holder, int position) {
        final HCityItemBean item = getItem(position);
        // Guards a missing element so binding leaves the row as it was instead of failing.
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.name)){
            holder.textView.setText(item.name);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        } else {
            // Text and listener are both reset because holders are recycled; without this, a
            // nameless row would keep the previous row's name and click target.
            holder.textView.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    private HCityItemBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    static class F1KeywordSelectionViewHolder extends RecyclerView.ViewHolder {
        MTextView textView;

        F1KeywordSelectionViewHolder(View itemView) {
            super(itemView);
            textView = (MTextView) itemView.findViewById(R.id.tv_selection);
        }
    }

    public interface OnItemSelectListener {
        void onItemClick(HCityItemBean item);
    }
}

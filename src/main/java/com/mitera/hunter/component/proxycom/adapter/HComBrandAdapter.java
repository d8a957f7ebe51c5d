/*
 * Feeds a RecyclerView with brand rows, each showing a logo, a name, an industry name and a check
 * box mirroring the bean's checked flag. replaceItems copies a new list into the adapter's own
 * list and redraws everything, and rows read that list through the LList helpers. A tap on a row
 * passes the bound bean to the registered select listener. The adapter never changes the checked
 * flag itself, so the listener must update the beans and call replaceItems again to show a new
 * selection.
 */
package com.mitera.hunter.component.proxycom.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.hunter.net.bean.HunterBrandItemBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HComBrandAdapter extends RecyclerView.Adapter {
    /**
     * Owned copy of the rows; callers change it only through replaceItems.
     */
    private List<HunterBrandItemBean> brands = new ArrayList<>();
    private OnEnterpriseSelectListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds an HComBrandViewHolder.
        bindViewHolder((HComBrandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandViewHolder(parent, viewType);
    }

    public HComBrandViewHolder createBrandViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_com_brand, parent, false);
        return new HComBrandViewHolder(root);
    }

    public void bindViewHolder(HComBrandViewHolder holder, final int position) {
        final HunterBrandItemBean item = getItem(position);
        // A null entry returns before any view is touched, so the row keeps whatever it showed
        // last.
        if (item == null) {
            return;
        }
        holder.checkBox.setChecked(item.checked);
        if (!TextUtils.isEmpty(item.logo)) {
            holder.logo.setImageURI(item.logo);
        } else {
            // Passing an explicit null clears a logo left over from a recycled row.
            holder.logo.setImageURI((String) null);
        }
        holder.enterpriseName.setText(item.name);
        holder.departmentName.setText(item.industryName);
        // The listener is read at click time, so one set after binding still receives taps, while
        // the item is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.select(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(brands);
    }

    public HunterBrandItemBean getItem(int position) {
        return LList.getElement(brands, position);
    }

    public void replaceItems(List<HunterBrandItemBean> items) {
        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (items == null) return;
        if (!brands.isEmpty()) {
            brands.clear();
        }
        // Elements are copied, so later changes to the caller's list show only after another
        // replaceItems.
        brands.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnEnterpriseSelectListener(OnEnterpriseSelectListener listener) {
        this.listener = listener;
    }

    public interface OnEnterpriseSelectListener {
        void select(HunterBrandItemBean item);
    }
}

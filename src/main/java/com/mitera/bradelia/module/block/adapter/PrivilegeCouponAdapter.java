/*
 * Shows the discount coupons offered with a purchase. Each row is inflated from a layout with a
 * name text and a description text. The list is held by reference and read through the LList
 * helpers. Tapping a row hands that coupon's discountId to the listener given at construction.
 */
package com.mitera.bradelia.module.block.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerDiscountBean;

import java.util.List;

/**
 * The coupons (discounts) offered with a purchase; tapping one hands its id to the listener.
 */
public class PrivilegeCouponAdapter extends RecyclerView.Adapter<PrivilegeCouponAdapter.Holder> {

    /** Told which coupon was tapped. */
    public interface OnCouponClickListener {
        void onCouponClick(long couponId);
    }

    private final Context context;
    private final OnCouponClickListener listener;
    private List<ServerDiscountBean> data;

    public PrivilegeCouponAdapter(Context context, OnCouponClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not refresh; call
     * notifyDataSetChanged after setting it.
     */
    public void setData(List<ServerDiscountBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_privilege_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerDiscountBean bean = LList.getElement(data, position);
        // For a null element, returns early and leaves the row's texts and click action as they
        // were last bound.
        if (bean == null) {
            return;
        }
        holder.nameText.setText(bean.name);
        holder.descText.setText(bean.desc);
        holder.itemView.setOnClickListener(v -> {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onCouponClick(bean.discountId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(data);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView descText;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_coupon_name);
            descText = itemView.findViewById(R.id.tv_coupon_desc);
        }
    }
}

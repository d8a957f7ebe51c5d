/*
 * Shows order discounts as RecyclerView rows, each filled from a HunterPayOrderDiscountBean, and
 * passes any row tap to one listener without saying which row was tapped. The caller fills the
 * list through setDiscounts, which replaces the whole list and redraws. onCreateViewHolder and
 * onBindViewHolder hand off to the public inflateViewHolder and bindDiscount methods. The adapter
 * keeps its own list, so later changes to the caller's list show up only after setDiscounts is
 * called again.
 */
package com.mitera.hunter.component.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;
import com.mitera.hunter.net.bean.HunterPayOrderDiscountBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HPayOrderDiscountAdapter extends RecyclerView.Adapter {
    private OnDiscountClickListener listener;
    private List<HunterPayOrderDiscountBean> discounts = new ArrayList<>();

    public interface OnDiscountClickListener {
        void onDiscountClick();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works only because every holder comes from inflateViewHolder; a holder of any
        // other type would throw ClassCastException.
        bindDiscount((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CommonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.hunter_item_order_discount, parent, false));
    }

    public void bindDiscount(CommonViewHolder holder, int position) {
        HunterPayOrderDiscountBean discount = getDiscount(position);
        // A null entry can reach here because addAll copies nulls. The row then keeps whatever
        // text, state and click listener its recycled view had before.
        if (discount == null) return;

        ((MTextView) holder.getView(R.id.tv_coupon_tip)).setText(discount.discountTag);
        ((MTextView) holder.getView(R.id.tv_coupon_label)).setText(discount.discountDesc);

        ((MTextView) holder.getView(R.id.tv_coupon_name)).setText(discount.discountAmountDesc);

        // Type 2 disables the row and hides its arrow, and a disabled view does not deliver taps
        // to the listener set below. Both branches set both values because holders are recycled,
        // so a row that was disabled earlier must be turned back on.
        if (discount.discountType == 2) {
            holder.itemView.setEnabled(false);
            holder.getView(R.id.iv_arrow).setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setEnabled(true);
            holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
        }

        // A negative id colours the amount text text_c3, and any other id gets
        // hunter_vip_tag_color.
        if (discount.discountId < 0) {
            ((MTextView) holder.getView(R.id.tv_coupon_name)).setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.text_c3));
        } else {
            ((MTextView) holder.getView(R.id.tv_coupon_name)).setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.hunter_vip_tag_color));
        }

        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDiscountClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(discounts);
    }

    private HunterPayOrderDiscountBean getDiscount(int position) {
        return LList.getElement(discounts, position);
    }

    public void setDiscounts(List<HunterPayOrderDiscountBean> discounts) {
        // A null list keeps the current rows, while an empty list clears them.
        if (discounts == null) return;
        if (!this.discounts.isEmpty()) {
            this.discounts.clear();
        }
        // Only the element references are copied into the adapter's own list; the caller's list
        // object is not kept.
        this.discounts.addAll(discounts);
        notifyDataSetChanged();
    }

    public void setOnDiscountClickListener(OnDiscountClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Draws the rows of the coupon picker. View type 0 is a coupon card, and type 1 is a single row
 * with only a check mark. A row is checked when its coupon's discountId equals selectedDiscountId.
 * The adapter only draws: the dialog sets the id before the list is attached and handles taps. A
 * row whose view type and item class do not match stays unbound.
 */
package com.mitera.hunter.component.pay.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.pay.coupon.BaseCouponItem;
import com.mitera.hunter.component.pay.coupon.CouponDetailItem;
import com.mitera.hunter.component.pay.coupon.CouponItem;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterCouponItemBean;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class HunterPayCouponSelectAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Must be set before the first bind. Changing it later has no visible effect until the rows
     * are redrawn.
     */
    private long selectedDiscountId;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((HBaseViewHolder) holder, (BaseCouponItem) item);
    }

    public HunterPayCouponSelectAdapter(List data) {
        super(data);
        // Maps view type 0 to the coupon card layout and type 1 to the no-use layout.
        addItemType(0, R.layout.hunter_item_coupon);
        addItemType(1, R.layout.hunter_item_coupon_no_use);
    }

    public void setSelectedDiscountId(long selectedDiscountId) {
        this.selectedDiscountId = selectedDiscountId;
    }

    protected void bindItem(HBaseViewHolder holder, BaseCouponItem item) {
        if (item == null) return;

        int type = holder.getItemViewType();
        // Both the view type and the item class must match; if they do not, the row is left with
        // the contents of its recycled view.
        if (type == 0 && item instanceof CouponItem) {
            bindCouponItem(holder, (CouponItem) item);
        } else if (type == 1 && item instanceof CouponDetailItem) {
            bindNoUseItem(holder, (CouponDetailItem) item);
        }
    }

    private boolean isSelected(HunterCouponItemBean coupon) {
        return selectedDiscountId == coupon.discountId;
    }

    private void bindCouponItem(HBaseViewHolder holder, CouponItem item) {
        HunterCouponItemBean coupon = item.coupon;
        MTextView tvCouponOffAmount = holder.getView(R.id.tv_coupon_off_amount);
        MTextView tvCouponAmountDesc = holder.getView(R.id.tv_coupon_amount_desc);
        MTextView tvCouponTimeDesc = holder.getView(R.id.tv_coupon_time_desc);
        // offAmount is formatted by StringUtils2.formatAmount and placed into the hunter_pay_price
        // string.
        tvCouponOffAmount.setText(mContext.getString(R.string.hunter_pay_price, StringUtils2.formatAmount(coupon.offAmount)));
        tvCouponAmountDesc.setText(coupon.limitAmountDesc);
        tvCouponTimeDesc.setText(coupon.timeDesc);

        ImageView ivCheck = holder.getView(R.id.iv_check);
        ZPUIRoundButton btnUnavailable = holder.getView(R.id.btn_unavailable);

        // An invalid coupon gets a grey background, the unavailable badge, grey text and a
        // disabled check icon, whatever the current selection.
        if (coupon.isInvalid()) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
            btnUnavailable.setVisibility(View.VISIBLE);
            tvCouponOffAmount.setTextColor(ContextCompat.getColor(mContext, R.color.text_c4));
            tvCouponAmountDesc.setTextColor(ContextCompat.getColor(mContext, R.color.text_c4));
            tvCouponTimeDesc.setTextColor(ContextCompat.getColor(mContext, R.color.text_c4));
            ivCheck.setImageResource(R.drawable.ic_pay_check_disable);
        } else {
            // The valid branch resets the background, badge, colours and icon because a recycled
            // holder may last have shown an invalid coupon.
            holder.itemView.setBackgroundResource(R.drawable.bg_selector_relativelayout_item);
            btnUnavailable.setVisibility(View.GONE);
            tvCouponOffAmount.setTextColor(ContextCompat.getColor(mContext, R.color.text_c6));
            tvCouponAmountDesc.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3));
            tvCouponTimeDesc.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3));

            if (isSelected(coupon)) {
                ivCheck.setImageResource(R.drawable.ic_pay_check_red);
            } else {
                ivCheck.setImageResource(R.drawable.ic_pay_uncheck_red);
            }
        }
    }

    private void bindNoUseItem(HBaseViewHolder holder, CouponDetailItem item) {
        ImageView ivCheck = holder.getView(R.id.iv_check);
        // The dialog gives this row's coupon discountId -1, so it is checked only when -1 is the
        // selection.
        if (isSelected(item.coupon)) {
            ivCheck.setImageResource(R.drawable.ic_pay_check_red);
        } else {
            ivCheck.setImageResource(R.drawable.ic_pay_uncheck_red);
        }
    }
}

/*
 * Standard VIP variant of the rights view. Head, tab and bottom are inflated once and cached
 * without data, and each row is inflated anew. bindPrices shows the market price struck through
 * next to the discount price.
 */
package com.mitera.bradelia.module.vip.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;

public class VipItemRightsView extends BaseRightsView {
    private View headView;
    private View tabView;
    private View bottomView;

    public VipItemRightsView(Context context) {
        this(context, null);
    }

    public VipItemRightsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipItemRightsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.include_rights_head, this, false);
        }
        return headView;
    }

    @Override
    protected View getTabView() {
        if (tabView == null) {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.include_rights_tab, this, false);
        }
        return tabView;
    }

    @Override
    protected View getItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.include_view_right_item, this, false);
    }

    @Override
    protected View getBottomView() {
        if (bottomView == null) {
            bottomView = LayoutInflater.from(getContext()).inflate(R.layout.include_rights_bottom, this, false);
        }
        return bottomView;
    }

    @Override
    public void bindPrices(RightsInfo rightsInfo) {
        // Both lookups hit the same cached bottom view, inflating it on the first call if needed.
        TextView tvMarketPrice = getBottomView().findViewById(R.id.tv_market_price);
        TextView tvDiscountPrice = getBottomView().findViewById(R.id.tv_discount_price);

        // A null rightsInfo leaves both price texts unchanged.
        if (rightsInfo != null) {
            // ORs the strike-through bit into the existing paint flags, so other flags already set
            // on the paint are kept.
            tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvMarketPrice.setText(rightsInfo.marketPrice);
            tvDiscountPrice.setText(rightsInfo.discountPrice);
        }
    }
}

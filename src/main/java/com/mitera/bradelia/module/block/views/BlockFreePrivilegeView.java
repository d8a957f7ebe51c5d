/*
 * Builds a vertical card of title, description and an optional radio group of prices for one
 * privilege item, and reports the chosen price's bean count, unit and id to the base class.
 * bindData fills the views that initViews created, so initViews must have run first. When
 * isPriceV2 is false the price group is hidden and emptied, and the getters fall back to the
 * item's own beanCount and unitDesc. The chosen price is cleared on every bind, so a price picked
 * for an earlier item never carries over.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

/**
 * Card of the free privilege (card 9): its title and free-use text; shown without prices.
 */
public class BlockFreePrivilegeView extends BlockBasePrivilegeView {
    private TextView titleView;
    private TextView descView;
    private RadioGroup priceGroup;
    private ServerPrivilegePriceBean selectedPrice;

    public BlockFreePrivilegeView(@NonNull Context context) {
        this(context, null);
    }

    public BlockFreePrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockFreePrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels with the display density; at density 2.0 the padding is 32 px,
        // and fractional results are truncated by the int cast.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        priceGroup = new RadioGroup(context);
        root.addView(titleView);
        root.addView(descView);
        root.addView(priceGroup);
        addView(root);
    }

    @Override
    protected void bindData(@NonNull ServerVipItemBean itemBean, boolean isPriceV2) {
        vipItemBean = itemBean;
        showPricePanel = isPriceV2;
        titleView.setText(itemBean.title);
        // Shows the free-use text and falls back to the subtitle only when freeDesc is null; an
        // empty freeDesc is still shown, as empty text.
        descView.setText(itemBean.freeDesc != null ? itemBean.freeDesc : itemBean.subTitle);
        // Reset before the panel is filled, so a price from a previous item cannot be reported
        // while nothing is chosen.
        selectedPrice = null;
        if (isPriceV2) {
            priceGroup.setVisibility(VISIBLE);
            // The callback stores whatever price the filled group hands back, and the three
            // getters below read that field.
            fillPrices(priceGroup, itemBean.priceList, price -> selectedPrice = price);
        } else {
            priceGroup.setVisibility(GONE);
            // Children are removed as well as hidden, so a panel left over from an earlier V2 bind
            // holds no prices.
            priceGroup.removeAllViews();
        }
    }

    /** The price chosen in the panel, or null. */
    public ServerPrivilegePriceBean getSelectedPriceItem() {
        return selectedPrice;
    }

    @Override
    protected int getSelectedBeanCount() {
        // A chosen price wins; without one the item's own count is used, and 0 when no item has
        // been bound yet.
        if (selectedPrice != null) {
            return selectedPrice.beanCount;
        }
        return vipItemBean != null ? vipItemBean.beanCount : 0;
    }

    @Override
    protected String getSelectedUnitDesc() {
        if (selectedPrice != null) {
            return selectedPrice.unitDesc;
        }
        return vipItemBean != null ? vipItemBean.unitDesc : "";
    }

    @Override
    protected long getSelectedPriceId() {
        // 0 stands for no chosen price, which is always the case after a non-V2 bind because
        // selectedPrice stays null.
        return selectedPrice != null ? selectedPrice.priceId : 0;
    }
}

/*
 * Lists one item's name followed by one tappable row for each non-null price, and tags each row
 * with its price bean. A tap only reports the price to the listener. The highlight changes only
 * when a caller passes a price to setSelectItem or calls clearSelection, both of which recolour
 * every tagged row. hasPriceItem lets a caller that holds several panels find the one that owns a
 * price.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

/**
 * One VIP card of the "view chat" block page: its name and its prices; tapping a price selects
 * it and tells the listener.
 */
public class BlockViewChatPricePanel extends LinearLayout {

    /** Told when the user taps a price of this panel. */
    public interface PriceSelectListener {
        void onPriceSelected(ServerPrivilegePriceBean priceBean);
    }

    private ServerVipItemBean item;
    private ServerPrivilegePriceBean selectItem;

    public BlockViewChatPricePanel(Context context) {
        this(context, null);
    }

    public BlockViewChatPricePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindData(ServerVipItemBean item, int index, final PriceSelectListener listener) {
        this.item = item;
        // Old rows are removed, but selectItem is kept; a new row is highlighted for it only if it
        // is the very same object.
        removeAllViews();
        TextView nameView = new TextView(getContext());
        nameView.setText(item.itemName);
        addView(nameView);
        if (item.priceList == null) {
            // With no price list, only the name is shown.
            return;
        }
        for (ServerPrivilegePriceBean price : item.priceList) {
            if (price == null) continue;
            TextView priceView = new TextView(getContext());
            priceView.setTag(price);
            // A null expireName adds nothing after the space.
            priceView.setText(price.priceName + " " + (price.expireName == null ? "" : price.expireName));
            priceView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPriceSelected((ServerPrivilegePriceBean) v.getTag());
                }
            });
            addView(priceView);
        }
    }

    /** True when the price belongs to this panel. */
    public boolean hasPriceItem(ServerPrivilegePriceBean priceBean) {
        // contains compares with equals, whereas refreshSelection matches rows by reference.
        return priceBean != null && item != null && item.priceList != null && item.priceList.contains(priceBean);
    }

    public void setSelectItem(ServerPrivilegePriceBean priceBean) {
        this.selectItem = priceBean;
        refreshSelection();
    }

    public void clearSelection() {
        this.selectItem = null;
        refreshSelection();
    }

    public ServerPrivilegePriceBean getSelectItem() {
        return selectItem;
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Skips the name view, which is the only untagged child.
            if (!(getChildAt(i) instanceof TextView) || getChildAt(i).getTag() == null) continue;
            TextView child = (TextView) getChildAt(i);
            // Identity comparison; a null selectItem leaves every row unselected.
            boolean selected = child.getTag() == selectItem;
            child.setSelected(selected);
            child.setTextColor(selected ? Color.parseColor("#12ADA9") : Color.parseColor("#333333"));
        }
    }
}

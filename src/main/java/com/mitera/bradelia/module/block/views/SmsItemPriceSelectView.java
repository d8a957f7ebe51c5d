/*
 * Lists one row per non-null item of the response, picks an initial selection and lets taps change
 * it, highlighting the chosen row. setData resets everything, so data from a previous response
 * never remains. Callers read the choice through getSelectPrice, because no listener is notified.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelia.api.GetItemDetailResponse;
import net.bradelia.api.bean.ServerItemContentBean;

/**
 * The price options of an item (for example virtual calls): one row per price, the one the
 * server marks (priceType 1) selected at first; tapping a row selects it.
 */
public class SmsItemPriceSelectView extends LinearLayout {

    private ServerItemContentBean selectPrice;

    public SmsItemPriceSelectView(Context context) {
        this(context, null);
    }

    public SmsItemPriceSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(GetItemDetailResponse response) {
        removeAllViews();
        // Cleared so that a null response, or one without an item list, leaves no selection.
        selectPrice = null;
        if (response == null || response.itemList == null) {
            return;
        }
        for (ServerItemContentBean bean : response.itemList) {
            if (bean == null) continue;
            // The first non-null bean is taken, then any later bean with priceType 1 replaces it,
            // so the last such bean wins; types [0, 1, 1] select the third row, and [0, 2] select
            // the first.
            if (selectPrice == null || bean.priceType == 1) {
                selectPrice = bean;
            }
            TextView textView = new TextView(getContext());
            textView.setTag(bean);
            textView.setText(bean.amountDesc + "  " + bean.specDesc);
            textView.setOnClickListener(v -> {
                // A tap only updates the field and recolours the rows.
                selectPrice = (ServerItemContentBean) v.getTag();
                refreshSelection();
            });
            addView(textView);
        }
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is a text view added in setData, so the cast holds.
            TextView child = (TextView) getChildAt(i);
            // Rows are matched by reference to the selected bean.
            boolean selected = child.getTag() == selectPrice;
            child.setSelected(selected);
            child.setTextColor(selected ? Color.parseColor("#12ADA9") : Color.parseColor("#333333"));
        }
    }

    /** The selected price, or null when there is none. */
    public ServerItemContentBean getSelectPrice() {
        return selectPrice;
    }
}

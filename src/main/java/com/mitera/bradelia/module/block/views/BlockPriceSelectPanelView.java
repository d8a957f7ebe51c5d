package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The price line of a privilege card: the amount of beans and its unit.
 */
public class BlockPriceSelectPanelView extends LinearLayout {
    private final TextView priceView;

    public BlockPriceSelectPanelView(Context context) {
        this(context, null);
    }

    public BlockPriceSelectPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        priceView = new TextView(context);
        priceView.setTextColor(Color.BLACK);
        addView(priceView);
    }

    /** Shows e.g. "30 直豆"; selected marks the line as the chosen price. */
    public void setPriceInfo(int beanCount, String unitDesc, boolean selected) {
        priceView.setText(beanCount + " " + (unitDesc == null ? "" : unitDesc));
        setSelected(selected);
    }
}

/*
 * Renders a pay panel from a PayPanelData: a large price line, a struck-through original price,
 * one combined tag line and a full-width button. setData can be called again with new data; each
 * call replaces the texts, the visibility and the click listener. A null data leaves the previous
 * content as it was. Tapping the button passes the listener the button text that is actually
 * shown.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.module.block.entity.PayPanelData;

import java.util.List;

/**
 * The pay panel of a blocked privilege: the price in beans, the original price struck through,
 * the discount and preferential tags, and the button that pays; the button's text goes to the
 * listener.
 */
public class BlockPayPanelView extends LinearLayout {

    /**
     * Told when the pay button is tapped, with the button's text.
     */
    public interface OnPayConfirmListener {
        void onConfirm(String value);
    }

    private final TextView priceView;
    private final TextView originView;
    private final TextView tagView;
    private final Button payButton;

    public BlockPayPanelView(Context context) {
        this(context, null);
    }

    public BlockPayPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        priceView = new TextView(context);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        priceView.setTextColor(Color.parseColor("#ff5151"));
        originView = new TextView(context);
        originView.setTextColor(Color.parseColor("#999999"));
        // ORs in the strike-through flag so the existing paint flags are kept.
        originView.setPaintFlags(originView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tagView = new TextView(context);
        tagView.setTextColor(Color.parseColor("#ff8c1a"));
        payButton = new Button(context);
        addView(priceView);
        addView(originView);
        addView(tagView);
        addView(payButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(PayPanelData data, OnPayConfirmListener listener) {
        if (data == null) {
            return;
        }
        // The count and unit are joined with no separator; a null unitDesc adds nothing.
        priceView.setText(data.priceCount + (data.unitDesc == null ? "" : data.unitDesc));
        originView.setText(data.originPriceDesc);
        originView.setVisibility(TextUtils.isEmpty(data.originPriceDesc) ? GONE : VISIBLE);
        List<String> tags = data.preferentialTags;
        String tagText = "";
        if (tags != null && !tags.isEmpty()) {
            // With displayAllTag set, all tags are joined by two spaces, otherwise only the first
            // is shown; tags [A, B] give "A  B" or just "A".
            tagText = data.displayAllTag ? TextUtils.join("  ", tags) : tags.get(0);
        }
        if (!TextUtils.isEmpty(data.discountDesc)) {
            // The discount text goes in front: discount D with tag text "A" reads "D  A", and with
            // no tags just "D".
            tagText = TextUtils.isEmpty(tagText) ? data.discountDesc : data.discountDesc + "  " + tagText;
        }
        tagView.setText(tagText);
        // The line is hidden only when there is neither a tag nor a discount.
        tagView.setVisibility(TextUtils.isEmpty(tagText) ? GONE : VISIBLE);
        // Falls back to a fixed default label when the data has no button or the button's text is
        // empty.
        final String buttonText = data.button != null && !TextUtils.isEmpty(data.button.text) ? data.button.text : "立即支付";
        payButton.setText(buttonText);
        // The lambda captures this call's text and listener and replaces any earlier click
        // handler; with a null listener a tap does nothing.
        payButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(buttonText);
            }
        });
    }
}

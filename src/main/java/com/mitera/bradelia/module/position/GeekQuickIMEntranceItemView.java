/*
 * A text view that styles itself in code. The padding, vertical centering, 13sp text, text colour
 * and bubble background are all set in the constructor, so either constructor gives the same look.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.Scale;

/**
 * One quick question row of {@link GeekQuickIMEntranceView}: a rounded bubble holding the
 * question text.
 */
public class GeekQuickIMEntranceItemView extends AppCompatTextView {

    public GeekQuickIMEntranceItemView(Context context) {
        // Delegates to the two-argument constructor with no attributes.
        this(context, null);
    }

    public GeekQuickIMEntranceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of padding on the sides and 6dp at top and bottom, converted to pixels for the
        // current screen.
        int h = Scale.dip2px(context, 12);
        int v = Scale.dip2px(context, 6);
        setPadding(h, v, h, v);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(13);
        setTextColor(ContextCompat.getColor(context, R.color.text_c6));
        setBackgroundResource(R.drawable.bg_quick_im_entrance_item);
    }
}

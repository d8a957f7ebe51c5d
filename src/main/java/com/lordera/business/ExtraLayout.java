package com.lordera.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The extra line under a card (e.g. "热招 Java 等5个职位"). {@link #setData} shows one line of text
 * in it and hides it for empty text; callers may also fill it with views of their own.
 */
public class ExtraLayout extends FrameLayout {

    public ExtraLayout(Context context) {
        this(context, null);
    }

    public ExtraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(CharSequence text) {
        removeAllViews();
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        TextView line = new TextView(getContext());
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        line.setTextColor(0xFF666666);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setText(text);
        addView(line);
        setVisibility(VISIBLE);
    }
}

/*
 * Shows a notice under a thin divider, with the server-given character ranges drawn in an accent
 * color. setData rebuilds the children each time, and the static highlightText turns the content
 * and its index list into a styled string.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightDescBean;
import net.bradelia.api.bean.ServerHighlightIndexBean;

public class ExtraCardView extends LinearLayout {

    private Context context;
    /**
     * Resolved once in the constructor and passed to highlightText for every span.
     */
    private int accentColor;

    public ExtraCardView(Context context) {
        this(context, null);
    }

    public ExtraCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        accentColor = ContextCompat.getColor(context, R.color.app_green_dark);
        setOrientation(VERTICAL);
    }

    /**
     * Returns null for null or empty content, and plain text when indexList is null. Null entries
     * and out-of-range entries are skipped, not clamped, so one bad range never drops the others.
     */
    public static SpannableStringBuilder highlightText(String content, List<ServerHighlightIndexBean> indexList, int accentColor) {
        if (TextUtils.isEmpty(content)) return null;
        int contentLen = content.length();
        SpannableStringBuilder span = new SpannableStringBuilder(content);
        if (indexList != null) {
            for (int i = 0, len = indexList.size(); i < len; i++) {
                ServerHighlightIndexBean indexBean = indexList.get(i);
                if (indexBean == null) continue;
                int start = indexBean.start;
                int end = indexBean.end;
                // With "hello world" (length 11), a range of 6 to 11 colors "world", while 6 to
                // 12, 5 to 5 or -1 to 3 is skipped.
                if (start < 0 || end <= start || end > contentLen) continue;
                // Overlapping ranges each add their own span, and that is harmless because they
                // share one color.
                span.setSpan(
                        new ForegroundColorSpan(accentColor),
                        indexBean.start,
                        indexBean.end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public void setData(ServerHighlightDescBean desc) {
        // Clearing first lets setData run again without stacking a second divider and notice.
        removeAllViews();

        View viewDivider = new View(context);
        viewDivider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Scale.dip2px(context, 0.3f)));
        viewDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.app_divider1));

        MTextView tvNotice = new MTextView(context);
        LayoutParams lpNotice = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpNotice.setMargins(0, Scale.dip2px(context, 18f), 0, 0);
        tvNotice.setLayoutParams(lpNotice);
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tvNotice.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        // desc must be non-null here; a null or empty desc.content leaves the notice with no text.
        tvNotice.setText(highlightText(desc.content, desc.indexList, accentColor));
        addView(viewDivider);
        addView(tvNotice);
    }
}

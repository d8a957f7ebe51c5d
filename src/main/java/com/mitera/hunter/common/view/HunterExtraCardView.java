/*
 * Shows a thin divider above a text block in which server-given character ranges are drawn in a
 * highlight colour and size. setData rebuilds both child views on each call. The static
 * buildHighlightText does the span work and can also be called on its own.
 */
package com.mitera.hunter.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.net.bean.HunterHighlightDescBean;
import com.mitera.hunter.net.bean.HunterHighlightIndexBean;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class HunterExtraCardView extends LinearLayout {
    private Context context;
    /**
     * Body text size, in dip units.
     */
    private int textSize = 12;
    private int highlightColor;
    /**
     * Size for highlighted ranges; setData passes it with dip set to true.
     */
    private int highlightTextSize = 12;

    public HunterExtraCardView(Context context) {
        this(context, null);
    }

    public HunterExtraCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterExtraCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.highlightColor = ContextCompat.getColor(context, R.color.app_green_dark);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(HunterHighlightDescBean highlightDescBean) {
        // Clearing the old children first stops repeated setData calls from stacking extra
        // dividers and text views.
        removeAllViews();
        int margin15 = Scale.dip2px(context, 15f);
        View lineView = new View(context);
        lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Scale.dip2px(context, 0.3f)));
        lineView.setBackgroundColor(ContextCompat.getColor(context,
                R.color.app_divider1));
        MTextView textView = new MTextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, margin15, 0, 0);
        textView.setLayoutParams(textParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(ContextCompat.getColor(context,
                R.color.text_c3));

        // buildHighlightText returns null for null or empty content, and that null is passed
        // straight to setText.
        CharSequence cs = buildHighlightText(
                highlightDescBean.content, highlightDescBean.indexList,
                highlightColor, highlightTextSize, true);
        textView.setText(cs);
        addView(lineView);
        addView(textView);
    }


    /**
     * Returns null for null or empty content. Otherwise it wraps the content in a builder and adds
     * a colour span and a size span for each valid range. A null list or one with no valid entries
     * gives back the plain text.
     */
    public static SpannableStringBuilder buildHighlightText(String content,
                                                            List<HunterHighlightIndexBean> indexList,
                                                            @ColorInt int highlightColor,
                                                            int highLightSize,
                                                            boolean dip) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int contentLength = content.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (indexList != null) {
            int size = indexList.size();
            for (int i = 0; i < size; i++) {
                HunterHighlightIndexBean item = indexList.get(i);
                if (item == null) {
                    continue;
                }
                int start = item.start;
                int end = item.end;
                // 跳过越界或无效的高亮区间
                if (start < 0 || end <= start || end > contentLength) {
                    continue;
                }
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
                // When dip is true, highLightSize is read as dp; otherwise it is read as pixels.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(highLightSize, dip);
                ssb.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour span is inclusive at its start, so text later inserted at start also
                // takes the highlight colour; the size span does not grow that way.
                ssb.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }
}

package com.mitera.bradelia.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Checks a text against a least and a most length and shows the count beside an input.
 *
 * <p>Length is counted in characters the way the server counts them: a CJK or other full-width
 * character is one, two half-width characters are one (rounded up), so "ab" and "中" are both 1.
 * A least length of 0 means any length is long enough; no most length means any is short enough.
 */
public class TextLengthLimiter {
    private static final int COLOR_INVALID = Color.parseColor("#FF5151");
    private static final int COLOR_VALID = Color.parseColor("#15B3B3");
    private static final int COLOR_LIMIT = Color.parseColor("#999999");

    private final Context context;
    private int minLength;
    private int maxLength = Integer.MAX_VALUE;

    public TextLengthLimiter(Context context) {
        this.context = context;
    }

    public TextLengthLimiter(Context context, int maxLength) {
        this(context, 0, maxLength);
    }

    public TextLengthLimiter(Context context, int minLength, int maxLength) {
        this.context = context;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** The length of the text in characters as described above; 0 for null. */
    public static int countOf(CharSequence text) {
        return (StringUtils2.getTextLength(text) + 1) / 2;
    }

    // ------------------------------------------------------------------ checks

    /** Whether the text is longer than the most length. */
    public boolean isOverLimit(String text) {
        return countOf(text) > maxLength;
    }

    /** Whether the text is shorter than the least length. */
    public boolean isUnderMin(String text) {
        return countOf(text) < minLength;
    }

    /** Whether the text is shorter than the least or longer than the most length. */
    public boolean isOutOfRange(String text) {
        return isUnderMin(text) || isOverLimit(text);
    }

    /**
     * How many chars of the text fit within the most length, for cutting it: with a most length
     * of 2, "abcde" gives 4 and "中文字" gives 2.
     */
    public int getCutIndex(String text) {
        if (text == null) return 0;
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += text.charAt(i) < 0x80 ? 1 : 2;
            if ((units + 1) / 2 > maxLength) return i;
        }
        return text.length();
    }

    // ------------------------------------------------------------------ tips

    /** The tip for a text that is too long. */
    public String getMaxLengthTip() {
        return "最多输入" + maxLength + "个字";
    }

    /** The tip for a text that is too short. */
    public String getMinLengthTip() {
        return "最少输入" + minLength + "个字";
    }

    // ------------------------------------------------------------------ count views

    /**
     * Shows "count/most" in the view: the count red when the text is too short or too long, else
     * teal, and "/most" grey. Without a most length only the count shows.
     */
    public void updateCount(TextView view, String text) {
        if (view == null) return;
        int count = countOf(text);
        String countText = String.valueOf(count);
        SpannableStringBuilder builder = new SpannableStringBuilder(countText);
        int color = isOutOfRange(text) ? COLOR_INVALID : COLOR_VALID;
        builder.setSpan(new ForegroundColorSpan(color), 0, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (maxLength != Integer.MAX_VALUE) {
            String limit = "/" + maxLength;
            builder.append(limit);
            builder.setSpan(new ForegroundColorSpan(COLOR_LIMIT), countText.length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
    }

    /**
     * Shows the count through the caller's own formats: the one for a too short, a too long or a
     * fitting text, each given the count and the most length (HTML allowed).
     */
    public void updateCountText(TextView view, String text, int underFormatRes, int overFormatRes, int okFormatRes) {
        if (view == null || context == null) return;
        int res = isUnderMin(text) ? underFormatRes : isOverLimit(text) ? overFormatRes : okFormatRes;
        String shown = context.getString(res, countOf(text), maxLength);
        view.setText(Html.fromHtml(shown));
    }
}

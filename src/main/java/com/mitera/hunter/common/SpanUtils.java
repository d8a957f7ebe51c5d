/*
 * Turns server-supplied index ranges into styled text. One method colours each range with a single
 * foreground colour; the other applies a ColorRangeSpan built from a left and a right colour. Both
 * return null for null or empty text and otherwise return a builder over the whole text.
 */
package com.mitera.hunter.common;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.mitera.bradelia.utils.ColorRangeSpan;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

public class SpanUtils {

    public static SpannableStringBuilder buildHighlight(String text, List<ServerHighlightListBean> highlightBeans, int color) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        int length = text.length();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // A null list returns the text as a builder with no spans.
        if (highlightBeans != null) {
            ServerHighlightListBean item;
            int startIndex, endIndex;
            for (int i = 0, size = highlightBeans.size(); i < size; i++) {
                item = highlightBeans.get(i);
                if (item == null) continue;
                startIndex = item.startIndex;
                endIndex = item.endIndex;
                // Ranges are end-exclusive and must satisfy 0 <= start < end <= length; for
                // "abcde", 1..3 colours "bc", while 3..3 or 2..6 is skipped instead of making
                // setSpan throw.
                if (startIndex < 0 || endIndex <= startIndex || endIndex > length) continue;
                // INCLUSIVE_EXCLUSIVE makes text inserted at a range's start take the colour,
                // while text inserted at its end does not.
                spanBuilder.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanBuilder;
    }

    public static SpannableStringBuilder buildGradientHighlight(String text, List<ServerHighlightListBean> highlightBeans, int leftColor,int rightColor) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        int length = text.length();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        if (highlightBeans != null) {
            ServerHighlightListBean item;
            int startIndex, endIndex;
            for (int i = 0, size = highlightBeans.size(); i < size; i++) {
                item = highlightBeans.get(i);
                if (item == null) continue;
                startIndex = item.startIndex;
                endIndex = item.endIndex;
                // The same bounds check as buildHighlight, so a bad range is skipped, not applied.
                if (startIndex < 0 || endIndex <= startIndex || endIndex > length) continue;
                spanBuilder.setSpan(new ColorRangeSpan(leftColor,rightColor), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanBuilder;
    }
}

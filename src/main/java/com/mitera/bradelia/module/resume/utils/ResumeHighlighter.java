/*
 * Turns a plain string into a SpannableStringBuilder with one highlight span per server-given
 * character range. Both methods follow the same steps: empty content returns null, a null range
 * list leaves the text unstyled, and null or out-of-bounds ranges are skipped one by one.
 */
package com.mitera.bradelia.module.resume.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.mitera.bradelia.utils.ColorRangeSpan;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

public class ResumeHighlighter {

    public static SpannableStringBuilder applyHighlight(String content, List<ServerHighlightListBean> rangeList, int highlightColor) {
        if (TextUtils.isEmpty(content)) return null;
        int contentLength = content.length();
        SpannableStringBuilder contentSpannable = new SpannableStringBuilder(content);
        if (rangeList != null) {
            SpannableStringBuilder contentBuilder;
            ServerHighlightListBean range;
            int totalCount = rangeList.size();
            for (int i = 0; i < totalCount; i++) {
                range = rangeList.get(i);
                if (range == null) continue;
                int startIndex = range.startIndex;
                int endIndex = range.endIndex;
                contentBuilder = contentSpannable;
                // Ranges are half-open [start, end), as setSpan expects. A range that is negative,
                // empty or runs past the text is dropped, not thrown on. For "abcde" (length 5),
                // 1..5 is kept, while 2..2 and 3..6 are skipped.
                if (startIndex < 0 || endIndex <= startIndex || endIndex > contentLength) continue;
                // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the start of a range joins
                // the highlight, while text inserted at its end stays outside it.
                contentBuilder.setSpan(new BackgroundColorSpan(highlightColor), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return contentSpannable;
    }

    public static SpannableStringBuilder applyHighlightStyled(String content, List<ServerHighlightListBean> rangeList, int highlightColor, int bgColor) {
        if (TextUtils.isEmpty(content)) return null;
        int contentLength = content.length();
        SpannableStringBuilder contentSpannable = new SpannableStringBuilder(content);
        if (rangeList != null) {
            SpannableStringBuilder contentBuilder;
            ServerHighlightListBean range;
            int totalCount = rangeList.size();
            for (int i = 0; i < totalCount; i++) {
                range = rangeList.get(i);
                if (range == null) continue;
                int startIndex = range.startIndex;
                int endIndex = range.endIndex;
                contentBuilder = contentSpannable;
                if (startIndex < 0 || endIndex <= startIndex || endIndex > contentLength) continue;
                // The range rules are the same as in applyHighlight, but each kept range gets a
                // ColorRangeSpan built from both colors instead of a plain background span.
                contentBuilder.setSpan(new ColorRangeSpan(highlightColor, bgColor), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return contentSpannable;
    }
}

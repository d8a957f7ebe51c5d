package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.mitera.bradelia.views.MTextView;

/**
 * Text that shows collapsed to its max lines with an expand text at the end of the last line;
 * tapping the expand text shows the whole text and tells the listener.
 */
public class CollapseTextView3 extends MTextView {

    /** Told when the text is expanded (true) or collapsed (false). */
    public interface OnTextExpandListener {
        void onTextExpand(boolean expanded);
    }

    private int contentWidth;
    private CharSequence expandText = "展开";
    private OnTextExpandListener expandListener;
    private int collapsedMaxLines = Integer.MAX_VALUE;

    public CollapseTextView3(Context context) {
        super(context);
    }

    public CollapseTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedMaxLines = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
    }

    /** Width in px the text is measured against when it is cut. */
    public void setContentWidth(int width) {
        this.contentWidth = width;
    }

    public void setExpandText(CharSequence text) {
        this.expandText = text;
    }

    public void setOnTextExpandListener(OnTextExpandListener listener) {
        this.expandListener = listener;
    }

    @Override
    public void setMaxLines(int maxLines) {
        collapsedMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * Shows the text collapsed: cut to the max lines with "… " and the expand text when longer.
     */
    public void setCloseText(final CharSequence text) {
        if (text == null) {
            setText("");
            return;
        }
        int width = contentWidth > 0 ? contentWidth : getWidth();
        if (collapsedMaxLines == Integer.MAX_VALUE || width <= 0) {
            setText(text);
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= collapsedMaxLines) {
            setText(text);
            return;
        }
        int end = layout.getLineEnd(collapsedMaxLines - 1);
        String tail = "… " + expandText;
        float tailWidth = paint.measureText(tail);
        int lineStart = layout.getLineStart(collapsedMaxLines - 1);
        while (end > lineStart && paint.measureText(text, lineStart, end) + tailWidth > width) {
            end--;
        }
        if (end > lineStart && text.charAt(end - 1) == '\n') {
            end--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text.subSequence(0, end));
        builder.append("… ");
        int start = builder.length();
        builder.append(expandText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CollapseTextView3.super.setMaxLines(Integer.MAX_VALUE);
                setText(text);
                if (expandListener != null) {
                    expandListener.onTextExpand(true);
                }
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
        if (TextUtils.isEmpty(getText())) {
            setText(text);
        }
    }
}

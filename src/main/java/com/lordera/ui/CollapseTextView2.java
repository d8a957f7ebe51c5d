package com.lordera.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Text that folds to a number of lines: when the text set by {@link #setCloseText} needs more
 * lines than {@link #setMaxLines} allows (measured at the width given to {@link #initWidth}), it is
 * cut to fit, followed by "…" and the expand label. Tapping the label (or the folded text when the
 * label is empty) shows the whole text and tells the {@link OnTextExpandListener} true. With
 * {@link #setShowCollapseFeature} the open text ends in a "收起" label that folds it again and tells
 * the listener false.
 */
public class CollapseTextView2 extends AppCompatTextView {
    static final String ELLIPSIS = "\u2026";
    static final String COLLAPSE_TEXT = "收起";

    private int availableWidth;
    private CharSequence expandText = "";
    private int maxLineCount = Integer.MAX_VALUE;
    private boolean showCollapseFeature;
    private int collapseLineCount;
    private int collapseColor = Color.parseColor("#12ADA9");
    private boolean collapseBold;
    private CharSequence fullText;
    private boolean expanded;
    private OnTextExpandListener onTextExpandListener;

    /** Told when the text opens (true) or folds again (false) by a tap. */
    public interface OnTextExpandListener {

        void onTextExpand(boolean expanded);
    }

    public CollapseTextView2(Context context) {
        super(context);
    }

    public CollapseTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxLineCount = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
    }

    public CollapseTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxLineCount = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
    }

    /** The width, in pixels, the text is measured at (the view's, padding included). */
    public void initWidth(int width) {
        this.availableWidth = width;
    }

    /** The label after the folded text, e.g. "展开"; empty for none. */
    public void setExpandText(String text) {
        this.expandText = text == null ? "" : text;
    }

    /** The lines shown while folded; Integer.MAX_VALUE shows the whole text. */
    @Override
    public void setMaxLines(int maxLines) {
        this.maxLineCount = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        super.setMaxLines(maxLineCount);
    }

    /** Whether the open text gets a "收起" label that folds it back to the given lines. */
    public void setShowCollapseFeature(boolean show, int lines) {
        this.showCollapseFeature = show;
        this.collapseLineCount = lines;
    }

    /** The colour resource of the labels. */
    public void setCollapseColor(int colorRes) {
        this.collapseColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setCollapseTextBold() {
        this.collapseBold = true;
    }

    public void setOnTextExpandListener(OnTextExpandListener listener) {
        this.onTextExpandListener = listener;
    }

    /** Sets the text, folded to the max lines when it needs more. */
    public void setCloseText(CharSequence text) {
        this.fullText = text == null ? "" : text;
        this.expanded = maxLineCount == Integer.MAX_VALUE;
        render();
    }

    /** Shows the whole text, with no folding and no label. */
    public void setWrapContentText(CharSequence text) {
        this.fullText = text == null ? "" : text;
        this.expanded = true;
        this.maxLineCount = Integer.MAX_VALUE;
        super.setMaxLines(Integer.MAX_VALUE);
        setText(fullText);
    }

    private void render() {
        int width = textWidth();
        if (width <= 0) {
            setText(fullText);
            return;
        }
        int lines = measure(fullText, width).getLineCount();
        if (expanded) {
            super.setMaxLines(Integer.MAX_VALUE);
            if (showCollapseFeature && collapseLineCount > 0 && lines > collapseLineCount) {
                SpannableStringBuilder builder = new SpannableStringBuilder(fullText).append(" ");
                appendLabel(builder, COLLAPSE_TEXT, false);
                setLinkText(builder);
            } else {
                setText(fullText);
            }
            return;
        }
        if (lines <= maxLineCount) {
            setText(fullText);
            return;
        }
        setLinkText(foldedText(width));
    }

    /** The longest head of the text that fits the max lines together with "…" and the label. */
    CharSequence foldedText(int width) {
        Layout layout = measure(fullText, width);
        int end = layout.getLineEnd(Math.min(maxLineCount, layout.getLineCount()) - 1);
        while (end > 0) {
            SpannableStringBuilder candidate = buildFolded(end);
            if (measure(candidate, width).getLineCount() <= maxLineCount) {
                return candidate;
            }
            end--;
        }
        return buildFolded(0);
    }

    private SpannableStringBuilder buildFolded(int end) {
        CharSequence head = fullText.subSequence(0, end);
        int trimmed = head.length();
        while (trimmed > 0 && Character.isWhitespace(head.charAt(trimmed - 1))) {
            trimmed--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(head.subSequence(0, trimmed)).append(ELLIPSIS);
        if (expandText.length() > 0) {
            appendLabel(builder, expandText, true);
        } else {
            builder.setSpan(new LabelSpan(true, false), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void appendLabel(SpannableStringBuilder builder, CharSequence label, boolean expand) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new LabelSpan(expand, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setLinkText(CharSequence text) {
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private int textWidth() {
        int width = availableWidth > 0 ? availableWidth : getWidth();
        return width - getPaddingLeft() - getPaddingRight();
    }

    private StaticLayout measure(CharSequence text, int width) {
        TextPaint paint = getPaint();
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private void toggle(boolean expand) {
        expanded = expand;
        if (!expand) {
            maxLineCount = collapseLineCount > 0 ? collapseLineCount : maxLineCount;
            super.setMaxLines(maxLineCount);
        }
        render();
        if (onTextExpandListener != null) {
            onTextExpandListener.onTextExpand(expand);
        }
    }

    /** A tap target that opens or folds the text; a label is drawn in the label colour. */
    private class LabelSpan extends ClickableSpan {
        private final boolean expand;
        private final boolean styled;

        LabelSpan(boolean expand, boolean styled) {
            this.expand = expand;
            this.styled = styled;
        }

        @Override
        public void onClick(View widget) {
            toggle(expand);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setUnderlineText(false);
            if (styled) {
                paint.setColor(collapseColor);
                if (collapseBold) {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } else {
                paint.setColor(getCurrentTextColor());
            }
        }
    }
}

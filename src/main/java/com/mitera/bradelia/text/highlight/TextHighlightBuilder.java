/*
 * Turns the web addresses and phone numbers in a text view's current text into coloured, tappable
 * spans. The setters only store options; apply() reads them, sets the text size, scans the text
 * with each pattern in turn, and swaps in a SpannableString and a custom LinkMovementMethod only
 * when something matched. That movement method marks the spans under the finger as pressed on
 * touch-down and clears all pressed flags on up or cancel, so the pressed colour shows only while
 * touched. Every span runs the one shared callback, which is not told which part was tapped.
 */
package com.mitera.bradelia.text.highlight;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Highlights the links of a text view's text: web addresses and phone numbers get the normal
 * colour (the pressed colour while touched) and become tappable; a tap runs the click callback.
 * apply() works on the text the view shows at that moment.
 */
public class TextHighlightBuilder {

    /** Told when a highlighted part is tapped. */
    public interface OnClickCallback {
        void onClick();
    }

    /**
     * The second pattern takes 11 digits starting with 1, or a 0 plus two or three digits, an
     * optional dash and seven or eight digits; for example "010-12345678" matches whole.
     */
    private static final Pattern[] PATTERNS = {Patterns.WEB_URL, Pattern.compile("1\\d{10}|0\\d{2,3}-?\\d{7,8}")};

    private final TextView textView;
    private int normalColor = Color.BLUE;
    private int pressedColor = Color.BLUE;
    /**
     * Stays 0 unless setTextSize got a value, and apply() changes the size only when it is above
     * 0, so negative values are ignored too.
     */
    private float textSize;
    private OnClickCallback callback;

    public TextHighlightBuilder(TextView textView) {
        this.textView = textView;
    }

    public TextHighlightBuilder setNormalColor(int color) {
        this.normalColor = color;
        return this;
    }

    public TextHighlightBuilder setPressedColor(int color) {
        this.pressedColor = color;
        return this;
    }

    /** Text size of the whole view, in sp; 0 keeps the view's size. */
    public TextHighlightBuilder setTextSize(float sizeSp) {
        this.textSize = sizeSp;
        return this;
    }

    public TextHighlightBuilder setOnClickCallback(OnClickCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Highlights the links of the view's current text. */
    public void apply() {
        if (textView == null) {
            return;
        }
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        boolean found = false;
        // Patterns run in array order, so web addresses are marked first; a later match that
        // shares text with an existing span is skipped whole rather than split.
        for (Pattern pattern : PATTERNS) {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                if (spannable.getSpans(matcher.start(), matcher.end(), HighlightSpan.class).length > 0) {
                    continue;
                }
                spannable.setSpan(new HighlightSpan(), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                found = true;
            }
        }
        // With no match the view keeps its original text and movement method.
        if (found) {
            textView.setText(spannable);
            textView.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        // Removes padding and adds scroll so the touch point is in layout
                        // coordinates, then maps it to the character offset under the finger.
                        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                        Layout layout = widget.getLayout();
                        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                        for (HighlightSpan span : buffer.getSpans(off, off, HighlightSpan.class)) {
                            span.pressed = true;
                        }
                        widget.invalidate();
                    }
                    // On ACTION_UP the superclass fires the span's onClick while it is still
                    // pressed; the flags are cleared only afterwards.
                    boolean handled = super.onTouchEvent(widget, buffer, event);
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        for (HighlightSpan span : buffer.getSpans(0, buffer.length(), HighlightSpan.class)) {
                            span.pressed = false;
                        }
                        widget.invalidate();
                    }
                    return handled;
                }
            });
            // Hides the selection colour drawn over a touched link, so the pressed colour is the
            // only touch feedback.
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    private class HighlightSpan extends ClickableSpan {
        private boolean pressed;

        @Override
        public void onClick(View widget) {
            widget.invalidate();
            if (callback != null) {
                callback.onClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Each span picks its colour from its own pressed flag.
            ds.setColor(pressed ? pressedColor : normalColor);
            ds.setUnderlineText(false);
        }
    }
}

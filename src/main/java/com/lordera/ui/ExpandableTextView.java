/*
 * Shows text trimmed either to a character count or to a number of laid-out lines, with a colored
 * label appended after an ellipsis, and expands to the full text when tapped. Every public setText
 * call stores the raw text and re-renders through getTrimmedText. In line mode the cut point is
 * only known after layout, so a one-shot global-layout listener posts a handler message that
 * measures the layout and renders again. The readMore flag holds the collapsed/expanded state; the
 * view's click listener clears it, and the label's span flips it.
 */
package com.lordera.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    public static final int DEFAULT_TRIM_LENGTH = 240;

    public static final int TRIM_MODE_LINES = 0;

    public static final int TRIM_MODE_LENGTH = 1;

    public static final String ELLIPSIZE = "... ";

    public static final int DEFAULT_TRIM_LINES = 2;

    public static final boolean DEFAULT_SHOW_TRIM_EXPANDED_TEXT = true;

    private CharSequence text;

    private BufferType bufferType;

    /**
     * True while collapsed; getTrimmedText reads it to choose between the collapsed and expanded
     * forms.
     */
    private boolean readMore = true;

    /**
     * When false, tapping the view no longer expands the text, though a tap on the span still
     * toggles it.
     */
    private boolean shouldExpandText = true;

    /**
     * Maximum characters kept in length mode; text this long or shorter is shown unchanged.
     */
    private int trimLength = DEFAULT_TRIM_LENGTH;

    private CharSequence trimCollapsedText;

    private CharSequence trimExpandedText;

    private boolean showTrimExpandedText = DEFAULT_SHOW_TRIM_EXPANDED_TEXT;

    /**
     * Line count to keep in line mode; 0 means the first line only.
     */
    private int trimLines;

    /**
     * Character offset where the last kept line ends, measured from the layout; 0 means line mode
     * leaves the text untrimmed.
     */
    private int lineEndIndex;

    /**
     * Starts at 0, which is TRIM_MODE_LINES, so line mode is active until setTrimMode changes it.
     */
    private int trimMode;

    private int colorClickableText;

    private ReadMoreClickableSpan viewMoreSpan;

    private OnTextExpandListener listener;

    /**
     * Handles the message posted after layout: it measures the line end, then re-renders with that
     * cut point.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            refreshLineEndIndex();
            setText();
            return true;
        }
    });

    public ExpandableTextView(final Context context) {
        this(context, null);
    }

    public ExpandableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        viewMoreSpan = new ReadMoreClickableSpan();
        // Registers the layout listener before the first render, so line mode gets a measured cut
        // point once the view is laid out.
        onGlobalLayoutLineEndIndex();

        setText();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only a collapsed view expands on a plain tap; an expanded view ignores the tap.
                if (shouldExpandText && readMore) {
                    readMore = false;
                    setText();

                    if (listener != null) {
                        listener.onTextExpand();
                    }
                }

            }
        });
    }

    /**
     * Re-renders from the stored raw text; LinkMovementMethod makes the appended span receive
     * taps, and the transparent highlight hides the tap flash.
     */
    private void setText() {
        super.setText(getDisplayableText(), bufferType);
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setHighlightColor(Color.TRANSPARENT);
    }

    private CharSequence getDisplayableText() {
        return getTrimmedText(text);
    }

    /**
     * Every external text change comes through here. Resetting lineEndIndex keeps the old text's
     * cut point from being applied to the new text until the new layout is measured.
     */
    @Override
    public void setText(CharSequence text, final BufferType type) {
        this.text = text;
        bufferType = type;
        lineEndIndex = 0;
        onGlobalLayoutLineEndIndex();
        setText();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private CharSequence getTrimmedText(CharSequence text) {
        // Length mode trims only text longer than trimLength and has both a collapsed and an
        // expanded form; line mode trims only after a measurement and, when expanded, returns the
        // plain text with no label.
        if (trimMode == TRIM_MODE_LENGTH && text != null && text.length() > trimLength) {
            return readMore ? updateCollapsedText() : updateExpandedText();
        } else if (trimMode == TRIM_MODE_LINES && text != null && lineEndIndex > 0) {
            if (readMore) {
                return updateCollapsedText();
            }
        }
        return text;
    }

    private CharSequence updateCollapsedText() {
        // Starts at the full length, so an unknown mode keeps the whole text.
        int trimEndIndex = text.length();
        switch (trimMode) {
            case TRIM_MODE_LENGTH:
                // The kept prefix is one character longer than trimLength: with 240, characters 0
                // to 240 stay.
                trimEndIndex = trimLength + 1;
                break;
            case TRIM_MODE_LINES:
                // Leaves room for the label, the ellipsis and a space within the measured lines:
                // lineEndIndex 60 and a four-character label give 60 - 9 = 51 kept characters; a
                // negative result falls back to 4.
                trimEndIndex = lineEndIndex - (trimCollapsedText.length() + 4 + 1);
                if (trimEndIndex < 0) {
                    trimEndIndex = 4;
                }
                break;
        }
        // A cut point past the end, such as a short text in line mode, shows the text with nothing
        // appended.
        if (trimEndIndex > text.length()) {
            return new SpannableStringBuilder(text);
        }
        SpannableStringBuilder s =
                new SpannableStringBuilder(text, 0, trimEndIndex).append(ELLIPSIZE).append(" ")
                        .append(Html
                                .fromHtml(
                                        "<font color=" + colorClickableText + ">" + trimCollapsedText
                                                + "</font>"));
        return s;
    }

    /**
     * Appends the label after a space and makes only the label clickable, so a tap on it collapses
     * the text again.
     */
    private CharSequence updateExpandedText() {
        if (showTrimExpandedText) {
            SpannableStringBuilder s = new SpannableStringBuilder(text, 0, text.length()).append(" ")
                    .append(
                    Html.fromHtml("<font color=" + colorClickableText + ">" + trimExpandedText
                            + "</font>"));
            return addClickableSpan(s, trimExpandedText);
        }
        return text;
    }

    private CharSequence addClickableSpan(SpannableStringBuilder s,
            CharSequence trimText) {
        // The span covers the last trimText.length() characters, which works because the label was
        // appended last.
        s.setSpan(viewMoreSpan, s.length() - trimText.length(), s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Only this setter re-renders; the other setters take effect on the next setText.
     */
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        setText();
    }

    public void setShowTrimExpandedText(boolean showTrimExpandedText) {
        this.showTrimExpandedText = showTrimExpandedText;
    }

    public void setColorClickableText(int colorClickableText) {
        this.colorClickableText = colorClickableText;
    }

    public void setTrimCollapsedText(CharSequence text) {
        this.trimCollapsedText = text;
    }

    public void setTrimExpandedText(CharSequence text) {
        this.trimExpandedText = text;
    }

    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    public void setShouldExpandText(boolean shouldTrimText) {
        shouldExpandText = shouldTrimText;
    }

    public interface OnTextExpandListener {

        void onTextExpand();
    }

    private class ReadMoreClickableSpan extends ClickableSpan {

        @Override
        public void onClick(final View widget) {
            // Toggles instead of only expanding, so the same span serves as both the expand and
            // the collapse label.
            readMore = !readMore;
            setText();
            // The tap also queued the view's click, which would expand the text again.
            widget.cancelPendingInputEvents();
        }

        @Override
        public void updateDrawState(final TextPaint ds) {
            ds.setColor(colorClickableText);
        }
    }

    /**
     * Does nothing outside line mode. The listener removes itself on its first call, so each text
     * change measures once.
     */
    private void onGlobalLayoutLineEndIndex() {
        if (trimMode == TRIM_MODE_LINES) {
            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = getViewTreeObserver();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        obs.removeOnGlobalLayoutListener(this);
                    } else {
                        obs.removeGlobalOnLayoutListener(this);
                    }
                    // The short delay lets the new layout settle before getLayout is read.
                    handler.sendEmptyMessageDelayed(0, 16);
                }
            });
        }
    }

    private void refreshLineEndIndex() {
        Layout layout = getLayout();
        if (layout == null) {
            lineEndIndex = 0;
            return;
        }
        // A trimLines of 0 cuts at the end of the first line.
        if (trimLines == 0) {
            lineEndIndex = layout.getLineEnd(0);
        } else if (trimLines > 0 && getLineCount() >= trimLines) {
            // When trimLines is 2 and the text spans 3 lines, the cut point is the end of the
            // second line; text with fewer lines than trimLines is left untrimmed.
            lineEndIndex = layout.getLineEnd(trimLines - 1);
        } else {
            lineEndIndex = 0;
        }
    }

    public void setOnTextExpandListener(OnTextExpandListener listener) {
        this.listener = listener;
    }
}

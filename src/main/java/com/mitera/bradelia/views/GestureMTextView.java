package com.mitera.bradelia.views;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text view for chat and post contents. Links in the text become {@link LinkSpan}s, and taps,
 * double taps and touches are reported to a {@link GestureCallback}.
 */
public class GestureMTextView extends MTextView {

    private GestureCallback callback;
    private GestureDetector detector;

    public GestureMTextView(Context context) {
        super(context);
    }

    public GestureMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the text with its web links turned into {@link LinkSpan}s. */
    public void setContentText(String text) {
        setContentText(text, Linkify.WEB_URLS);
    }

    /**
     * Shows the text with the links found by the given {@link Linkify} mask (1 is web links)
     * turned into {@link LinkSpan}s, so every clickable span in the text is a LinkSpan.
     */
    public void setContentText(CharSequence text, int linkMask) {
        if (TextUtils.isEmpty(text)) {
            setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        if (linkMask != 0) {
            Linkify.addLinks(spannable, linkMask);
        }
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new LinkSpan(urlSpan.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    /** Reports the taps on this view to the callback; null stops reporting. */
    public void setCallback(GestureCallback callback) {
        this.callback = callback;
        if (callback != null && detector == null) {
            detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    GestureCallback cb = GestureMTextView.this.callback;
                    if (cb != null) {
                        LinkSpan span = findLinkSpan(e);
                        String url = span != null ? span.getUrl() : null;
                        if (url != null) {
                            cb.onTextClick(url);
                        }
                        cb.onContentClick(url);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (GestureMTextView.this.callback != null) {
                        GestureMTextView.this.callback.onDoubleClick();
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (GestureMTextView.this.callback != null) {
                        GestureMTextView.this.callback.onContentAction();
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback != null) {
            callback.onTouch(event);
            callback.onContentTouch(event);
            return detector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hands a tap on a link to the listener: when the touch ends on a {@link LinkSpan}, the
     * listener gets that span. Returns whether a link was hit.
     */
    public boolean handleLinkTouch(MotionEvent event, OnLinkClickListener listener) {
        if (event == null) {
            return false;
        }
        LinkSpan span = findLinkSpan(event);
        if (span == null) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP && listener != null) {
            listener.onLinkClick(span);
        }
        return true;
    }

    /** The link span under the touch point, or null. */
    private LinkSpan findLinkSpan(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spannable) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spannable) text).getSpans(offset, offset, ClickableSpan.class);
        for (ClickableSpan span : spans) {
            if (span instanceof LinkSpan) {
                return (LinkSpan) span;
            }
        }
        return null;
    }

    /** A clickable link in the text, keeping its url. */
    public static class LinkSpan extends ClickableSpan {

        private final String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /** An underline span that draws no underline: used to take the underline off links. */
    public static class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /** Receives the taps on a {@link GestureMTextView}; each caller overrides what it needs. */
    public interface GestureCallback {

        /** A single tap on a link, with its url. */
        default void onTextClick(String url) {
        }

        /** A single tap on the text; url is the tapped link's, or null. */
        default void onContentClick(String url) {
        }

        /** A double tap on the text. */
        default void onDoubleClick() {
        }

        /** A long press on the text. */
        default void onContentAction() {
        }

        /** Every touch event on the text. */
        default void onTouch(MotionEvent event) {
        }

        /** Every touch event on the text. */
        default void onContentTouch(MotionEvent event) {
        }
    }

    /** Receives the link tapped in {@link #handleLinkTouch(MotionEvent, OnLinkClickListener)}. */
    public interface OnLinkClickListener {
        void onLinkClick(LinkSpan linkSpan);
    }
}

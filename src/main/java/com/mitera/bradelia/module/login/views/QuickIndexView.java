/*
 * Lays out a column of equal-height text entries and turns a vertical touch position into one of
 * them. setIndexer copies the entries into indexes; onMeasure asks for 1.3 font heights per entry,
 * but onDraw and onTouchEvent split the height actually laid out evenly, so a taller or shorter
 * view stretches or squeezes the rows. touchedIndex holds the last entry reported, so a slide
 * reports each change of entry once; it is reset when the touch ends.
 */
package com.mitera.bradelia.module.login.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of index letters beside a list (A, B, C ... or "#"). Touching or sliding over it tells
 * the listener which entry is under the finger, so the list can jump to its section; letting go
 * tells it the touch ended.
 */
public class QuickIndexView extends View {

    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndexChangeListener listener;
    /**
     * -1 means no touch is in progress; it differs from every real entry, so the first ACTION_DOWN
     * always reports.
     */
    private int touchedIndex = -1;

    public QuickIndexView(Context context) {
        this(context, null);
    }

    public QuickIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The entries shown, top to bottom. */
    public void setIndexer(List<String> indexer) {
        // The entries are copied, so later changes to the caller's list show only after another
        // setIndexer call.
        indexes.clear();
        if (indexer != null) {
            indexes.addAll(indexer);
        }
        // The measured height depends on the number of entries, so the view is laid out again, not
        // just redrawn.
        requestLayout();
        invalidate();
    }

    public void setIndexTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Text size in pixels. */
    public void setIndexTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setOnIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        if (indexes.isEmpty()) {
            return 0;
        }
        // Example: a height of 600 px with 20 px padding at top and bottom and 26 entries gives
        // 560 / 26 = 21.54 px per entry. With no entries the result is 0, which onDraw and
        // onTouchEvent treat as nothing to show.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lineHeight = (int) Math.ceil((fm.descent - fm.ascent) * 1.3f);
        // Example: 12 sp at a scaled density of 3 is a 36 px text size, so the width is 72 px plus
        // padding.
        int width = (int) Math.ceil(paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = lineHeight * indexes.size() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // until the glyphs sit centred on centerY.
            canvas.drawText(indexes.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            // With no entries, touches are passed on and not consumed.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: y = 100 with 20 px top padding and 21.54 px entries gives 80 / 21.54 =
                // 3.71, so entry 3.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // A slide above or below the column stays on the first or last entry, and
                // indexes.get never goes out of range.
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onIndexChanged(index, indexes.get(index));
                    }
                }
                // Returning true on ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lets the next touch report again, even on the same entry.
                touchedIndex = -1;
                if (listener != null) {
                    listener.onIndexReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Told of the entry under the finger and of the end of the touch. */
    public interface IndexChangeListener {
        /** The finger is on entry position, whose text is targetText. */
        void onIndexChanged(int position, String targetText);

        /** The finger left the column. */
        void onIndexReleased();
    }
}

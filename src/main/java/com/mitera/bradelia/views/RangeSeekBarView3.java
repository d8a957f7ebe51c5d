/*
 * Keeps the picked range as two indexes into the level list, with startIndex never above endIndex,
 * and maps each index to an x position spread evenly across the padded width. setData and reset
 * pick the whole list, setSelection picks by level code, and every change goes through
 * updateSelected so the view's selected state follows the range. A touch picks the nearer thumb on
 * ACTION_DOWN and snaps it to the closest mark on each move. The callback fires only when an index
 * really changes, and onDraw draws the track, the picked segment, both thumbs and the names above
 * them.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar with two thumbs to pick a range of levels (e.g. ages or salaries): the levels are evenly
 * spaced marks, and each thumb snaps to a mark. The whole range means "no limit"; the view counts
 * as selected ({@link #isSelected()}) while a narrower range is picked. Dragging reports the
 * range to the callback.
 */
public class RangeSeekBarView3 extends View {

    /**
     * Copy of the data given to setData with null entries dropped; getData returns this same list,
     * not a copy.
     */
    private final List<LevelBean> levels = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexes into levels of the two thumbs; every setter keeps 0 <= startIndex <= endIndex, and
     * both are 0 while levels is empty.
     */
    private int startIndex;
    private int endIndex;
    private boolean enable = true;
    /**
     * -1 while no finger is down, 0 while the start thumb is dragged, 1 while the end thumb is.
     */
    private int draggingThumb = -1;
    private OnSeekbarChangeCallBack callBack;

    public RangeSeekBarView3(Context context) {
        this(context, null);
    }

    public RangeSeekBarView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBarView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        // Track and picked segment share the same 2dp stroke, so the segment fully covers the
        // track beneath it.
        trackPaint.setStrokeWidth(dp(2));
        rangePaint.setColor(Color.parseColor("#15B3B3"));
        rangePaint.setStrokeWidth(dp(2));
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(Color.parseColor("#15B3B3"));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The levels to pick from, in order; the whole range is picked. */
    public void setData(List<LevelBean> data) {
        // Clearing before copying means a null list leaves the bar empty, and reset then puts both
        // indexes back to 0.
        levels.clear();
        if (data != null) {
            for (LevelBean bean : data) {
                if (bean != null) {
                    levels.add(bean);
                }
            }
        }
        reset();
    }

    public List<LevelBean> getData() {
        return levels;
    }

    /** Picks the range between the levels with the given codes; unknown levels pick the ends. */
    public void setSelection(LevelBean start, LevelBean end) {
        // An unknown or null start falls back to the first level and an unknown end to the last,
        // e.g. with 5 levels, an unknown start and an end at index 2, the range becomes 0..2.
        int from = indexOf(start, 0);
        int to = indexOf(end, levels.size() - 1);
        // The smaller index becomes the start, so swapped arguments still give a valid range: from
        // 3 and to 1 give start 1 and end 3.
        startIndex = Math.max(0, Math.min(from, to));
        endIndex = Math.max(from, to);
        updateSelected();
        invalidate();
    }

    public LevelBean getStartSelection() {
        // Null on an empty bar; otherwise startIndex is always a valid index thanks to the
        // invariant.
        return levels.isEmpty() ? null : levels.get(startIndex);
    }

    public LevelBean getEndSelection() {
        return levels.isEmpty() ? null : levels.get(endIndex);
    }

    /** The levels from the start to the end of the picked range. */
    public List<LevelBean> getSelectedData() {
        List<LevelBean> list = new ArrayList<>();
        if (!levels.isEmpty()) {
            // subList excludes its end index, hence the +1; the levels are copied into a new list.
            list.addAll(levels.subList(startIndex, endIndex + 1));
        }
        return list;
    }

    /** Picks the whole range again. */
    public void reset() {
        startIndex = 0;
        // Math.max keeps endIndex at 0 rather than -1 when there are no levels.
        endIndex = Math.max(0, levels.size() - 1);
        updateSelected();
        invalidate();
    }

    /** Whether the thumbs can be dragged; a disabled bar is drawn greyed. */
    public void setEnable(boolean enable) {
        this.enable = enable;
        // Only the drawing is dimmed; onTouchEvent checks enable to block dragging.
        setAlpha(enable ? 1f : 0.4f);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setOnSeekbarChangeCallBack(OnSeekbarChangeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Finds the first level whose code matches, compared with ==; a null bean or no match returns
     * the fallback, clamped so it is never negative.
     */
    private int indexOf(LevelBean bean, int fallback) {
        if (bean != null) {
            for (int i = 0; i < levels.size(); i++) {
                if (levels.get(i).code == bean.code) {
                    return i;
                }
            }
        }
        return Math.max(0, fallback);
    }

    private void updateSelected() {
        // With 5 levels, the range 0..4 is the whole list and clears the selected state, while
        // 1..4 sets it; an empty bar is never selected.
        setSelected(!levels.isEmpty() && (startIndex > 0 || endIndex < levels.size() - 1));
    }

    /**
     * Marks run from one thumb radius inside the left padding to one radius inside the right, so a
     * thumb is never drawn past the edge. With left 20, right 280 and 5 levels, index 2 lies at 20
     * + 260 * 2 / 4 = 150. A single level sits at the left end.
     */
    private float xOf(int index) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        if (levels.size() <= 1) {
            return left;
        }
        return left + (right - left) * index / (levels.size() - 1);
    }

    /**
     * Nearest mark to x; on a tie the lower index wins because the comparison is strict.
     */
    private int indexAt(float x) {
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < levels.size(); i++) {
            float distance = Math.abs(xOf(i) - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private float thumbRadius() {
        return dp(11);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one thumb diameter, one line of text and 12dp of gaps plus vertical padding;
        // resolveSize lets the parent's spec cap or override it.
        int height = (int) (thumbRadius() * 2 + textPaint.getTextSize() + dp(12)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (levels.isEmpty()) {
            return;
        }
        // The thumb centre line sits one radius plus 2dp above the bottom padding, and the names
        // are drawn above it.
        float cy = getHeight() - getPaddingBottom() - thumbRadius() - dp(2);
        canvas.drawLine(xOf(0), cy, xOf(levels.size() - 1), cy, trackPaint);
        float startX = xOf(startIndex);
        float endX = xOf(endIndex);
        canvas.drawLine(startX, cy, endX, cy, rangePaint);
        // Each thumb is filled white first, then outlined, so the outline stays visible.
        for (float x : new float[]{startX, endX}) {
            canvas.drawCircle(x, cy, thumbRadius(), thumbPaint);
            canvas.drawCircle(x, cy, thumbRadius(), thumbBorderPaint);
        }
        float textY = cy - thumbRadius() - dp(6);
        canvas.drawText(String.valueOf(levels.get(startIndex).name), startX, textY, textPaint);
        // When both thumbs share a mark only one name is drawn, so the two do not overlap.
        if (endIndex != startIndex) {
            canvas.drawText(String.valueOf(levels.get(endIndex).name), endX, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled bars and bars with fewer than two levels have nothing to drag and take the
        // default handling.
        if (!enable || levels.size() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch is dragged; at equal distance the start thumb wins.
                draggingThumb = Math.abs(event.getX() - xOf(startIndex)) <= Math.abs(event.getX() - xOf(endIndex)) ? 0 : 1;
                // With both thumbs on one mark the distance always ties, so the side of the touch
                // decides instead; otherwise the start thumb would be chosen and could not move
                // right past the end.
                if (startIndex == endIndex) {
                    draggingThumb = event.getX() < xOf(startIndex) ? 0 : 1;
                }
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touched mark at once, not only on the first move.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing hands touch interception back to the parent.
                draggingThumb = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        int index = indexAt(x);
        boolean changed = false;
        // The start may reach but not pass the end, and vice versa; staying on the same mark
        // counts as no change, so repeated moves within one mark do not repeat the callback.
        if (draggingThumb == 0 && index <= endIndex && index != startIndex) {
            startIndex = index;
            changed = true;
        } else if (draggingThumb == 1 && index >= startIndex && index != endIndex) {
            endIndex = index;
            changed = true;
        }
        if (changed) {
            updateSelected();
            invalidate();
            if (callBack != null) {
                // Reports the levels at both ends; setSelection, reset and setData change the
                // range without calling back.
                callBack.onSeekbarChange(getStartSelection(), getEndSelection());
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told of the picked range while the thumbs are dragged. */
    public interface OnSeekbarChangeCallBack {
        void onSeekbarChange(LevelBean start, LevelBean end);
    }
}

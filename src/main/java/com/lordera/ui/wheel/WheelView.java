/*
 * Draws the wheel itself instead of holding child views. onDraw asks the adapter for views around
 * currentItem, measures and lays each one out at row size, and paints it shifted by
 * scrollingOffset. Drags feed scrollBy directly. Flings run a Scroller that computeScroll drains
 * into scrollBy, and settle clears the leftover offset when the finger lifts or the fling ends.
 * scrollBy keeps the offset within about half a row by stepping currentItem and notifying
 * listeners. The row height is read from the first item and cached until a new adapter is set.
 */
package com.lordera.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items in a column, the current one in the middle band,
 * {@link #setVisibleItems} of them in view. Dragging or flinging turns the wheel; when it stops it
 * settles on the nearest item. Every change of the current item, by touch or by
 * {@link #setCurrentItem}, is told to the changing listeners.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * A cached row height, where 0 means not yet known; getItemHeight fills it.
     */
    private int itemHeight;
    /** How far the wheel is turned past the current item, in pixels (positive: towards later items). */
    private int scrollingOffset;
    private boolean drawShadows = true;
    /**
     * The colours run from the edge to the middle for both fades; the gradients are built from
     * them lazily in onDraw.
     */
    private int[] shadowColors = {0xEFE0E0E0, 0xAFE0E0E0, 0x3FE0E0E0};
    private Drawable wheelBackground;
    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Adapter views indexed by draw slot, handed back to the adapter as the view to reuse on later
     * frames.
     */
    private final List<View> cachedViews = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * The scroller position already applied, so computeScroll passes only the new delta to
     * scrollBy.
     */
    private int lastScrollerY;
    /**
     * True while a fling runs, so that lifting the finger does not snap the wheel in the middle of
     * a fling.
     */
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling at once. The offset it left stays until the touch
                // ends and settle runs.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the last position minus the current one, so dragging upwards gives
                // a positive distance and turns the wheel towards later items.
                scrollBy((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // The fling range is the whole list in pixels, at least one row. Example: 10 items
                // of 80px allow 800px either way, and scrollBy clamps at the ends anyway.
                int range = Math.max(1, getItemsCount()) * getItemHeight();
                // The velocity is negated so that an upward flick gives a rising scroller Y, the
                // same sign as a drag in onScroll.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -range, range);
                flinging = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
        // With long press off, a finger held still and then moved keeps producing scroll events.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // Views from the old adapter must not be offered to the new one, and the row height is
        // measured again from its first item.
        cachedViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        int count = getItemsCount();
        // Pulls currentItem back into range, or to 0 when the adapter is empty. Listeners are not
        // told of this change.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes the item current; an index outside the items is ignored. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (index < 0 || index >= count) {
            return;
        }
        // Any partial turn is dropped, and listeners hear only a real change of index.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row is always visible.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null) {
            changingListeners.add(listener);
        }
    }

    /** The drawable behind the whole wheel. */
    public void setWheelBackground(int resId) {
        wheelBackground = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** The drawable over the middle band, marking the current item. */
    public void setWheelForeground(int resId) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** The fade over the top and bottom items: the colours from the edge towards the middle. */
    public void setShadowColor(int start, int middle, int end) {
        // Drops the old gradients so that onDraw rebuilds them with the new colours.
        shadowColors = new int[]{start, middle, end};
        topShadow = null;
        bottomShadow = null;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners while being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /** The height of one item: the first item's own height, or 40dp without items. */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Slot 0 is shared with onMeasure and onDraw, so this view may later be reused for another
        // item.
        View first = getItemView(0, 0);
        if (first != null) {
            // Measured with no constraints, so the row height is the first item's natural height,
            // and every row uses it.
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = first.getMeasuredHeight();
        }
        // Falls back to 40dp when there are no items or when the first item measures 0 high.
        if (itemHeight <= 0) {
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_ITEM_HEIGHT_DP, getResources().getDisplayMetrics());
        }
        return itemHeight;
    }

    /** The view for the item, kept in the given slot of the cache so it is reused. */
    private View getItemView(int index, int slot) {
        if (adapter == null || index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Grows the cache with empty slots so that the get and set below stay in range.
        while (cachedViews.size() <= slot) {
            cachedViews.add(null);
        }
        // The slot's previous view is passed as the view to reuse, and whatever comes back is
        // stored in that slot.
        View view = adapter.getItem(index, cachedViews.get(slot), null);
        cachedViews.set(slot, view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is visibleItems rows plus padding; for example, 5 rows of 80px with no
        // padding give 400px before resolveSize.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int widest = 0;
        // The width follows the current item only, measured at the row height.
        View first = getItemView(currentItem, 0);
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getItemHeight(), MeasureSpec.EXACTLY));
            widest = first.getMeasuredWidth();
        }
        int width = resolveSize(Math.max(widest + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (wheelBackground != null) {
            wheelBackground.setBounds(0, 0, width, height);
            wheelBackground.draw(canvas);
        }
        int rowHeight = getItemHeight();
        int center = height / 2;
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // Draws one extra row above and below the visible ones, so rows sliding in during a turn
        // are already painted. Example: with 5 visible, half is 3, so indexes current-3 to
        // current+3 are drawn.
        int half = visibleItems / 2 + 1;
        int slot = 0;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            // Indexes outside the items return null and are skipped without using a slot, so the
            // slots stay packed from 0.
            View view = getItemView(index, slot);
            if (view == null) {
                continue;
            }
            slot++;
            // Each view is measured and laid out here at row size because it is never attached as
            // a child.
            view.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, contentWidth, rowHeight);
            // Centres the current row, then offsets by the distance in rows minus the turn.
            // Example: height 400, row 80, current 5, index 6, offset 20 gives 200 - 40 + 80 - 20
            // = 220.
            int top = center - rowHeight / 2 + (index - currentItem) * rowHeight - scrollingOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }
        // The band is where the current row rests; the foreground and the shadows are drawn over
        // the items.
        int bandTop = center - rowHeight / 2;
        int bandBottom = center + rowHeight / 2;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, bandTop, width, bandBottom);
            centerDrawable.draw(canvas);
        }
        if (drawShadows) {
            // The gradients are created once and reused until setShadowColor clears them.
            if (topShadow == null) {
                topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
                bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            }
            // The shadows cover everything above and below the band.
            topShadow.setBounds(0, 0, width, bandTop);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, bandBottom, width, height);
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel takes no touches, so they go to the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over a drag that starts here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Without a fling, lifting the finger snaps to the current item; a fling settles itself in
        // computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        // Only flings drive the scroller, because drags have already applied their distance.
        if (!flinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is applied, because scrollBy adds to
            // scrollingOffset.
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                flinging = false;
                settle();
            } else {
                // Requests another frame, and its draw calls computeScroll again.
                postInvalidateOnAnimation();
            }
        } else {
            flinging = false;
            settle();
        }
    }

    /**
     * Turns the wheel by the distance: each half item passed moves the current item one step,
     * stopping at the first and last item.
     */
    private void scrollBy(int distance) {
        int rowHeight = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += distance;
        // Integer division and remainder round towards zero, so the remainder has the same sign as
        // scrollingOffset.
        int steps = scrollingOffset / rowHeight;
        int remainder = scrollingOffset % rowHeight;
        // Being more than half a row past an item counts as the next one. Example: row 80, offset
        // 130 gives steps 1 and remainder 50 > 40, so steps becomes 2 and the offset becomes -30.
        if (Math.abs(remainder) > rowHeight / 2) {
            steps += remainder > 0 ? 1 : -1;
        }
        int target = currentItem + steps;
        if (target < 0) {
            target = 0;
        } else if (target >= count) {
            target = count - 1;
        }
        int moved = target - currentItem;
        // Removes the rows actually moved, so the offset is now measured from the new currentItem.
        scrollingOffset -= moved * rowHeight;
        // No turning past the ends.
        if (target == 0 && scrollingOffset < 0) {
            scrollingOffset = 0;
        } else if (target == count - 1 && scrollingOffset > 0) {
            scrollingOffset = 0;
        }
        if (moved != 0) {
            int old = currentItem;
            currentItem = target;
            // Listeners get one call per scrollBy with the old and new index, even when several
            // rows are passed at once.
            notifyChangingListeners(old, target);
        }
        invalidate();
    }

    /** Stops on the nearest item. */
    private void settle() {
        // Snaps at once without animation. currentItem already holds the nearest item, because
        // scrollBy rounds at half a row.
        if (scrollingOffset != 0) {
            scrollingOffset = 0;
            invalidate();
        }
    }
}

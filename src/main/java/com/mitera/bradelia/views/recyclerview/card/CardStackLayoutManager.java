package com.mitera.bradelia.views.recyclerview.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.recyclerview.card.internal.AnimationSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's items out as a stack of cards: the top card in front and the next few
 * behind it, each a little smaller and shifted. The top card can be dragged (see
 * {@link CardStackView}) and leaves the stack when let go past the swipe threshold, or when the
 * app swipes it; the next card then comes to the top.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /** Where the cards behind the top card show. */
    public enum StackFrom {
        None, Top, Bottom
    }

    private final Context context;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<AnimationSetting.Direction> directions = new ArrayList<>(AnimationSetting.Direction.HORIZONTAL);
    private int[] overlayIds = new int[]{-1, -1, -1, -1};
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private AnimationSetting swipeSetting = new SwipeSetting.Builder().build();
    private AnimationSetting manualSwipeSetting = new ManualSwipeSetting.Builder().build();
    private SwipeCallbacks callbacks = new SwipeCallbacks.SimpleCallback();
    private int topPosition;
    private float dragX;
    private float dragY;
    private boolean animating;
    private int shownPosition = -1;

    public CardStackLayoutManager(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) {
            topPosition = count;
        }
        int last = Math.min(count, topPosition + visibleCount);
        for (int position = last - 1; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            place(view, position - topPosition);
        }
        notifyShown();
    }

    /** Scales and shifts a card by its depth in the stack; the top card follows the drag. */
    private void place(View view, int depth) {
        if (depth == 0) {
            view.setTranslationX(dragX);
            view.setTranslationY(dragY);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setRotation(getWidth() == 0 ? 0 : maxDegree * dragX / getWidth());
            return;
        }
        float scale = (float) Math.pow(scaleInterval, depth);
        float shift = translationInterval * depth * context.getResources().getDisplayMetrics().density;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setRotation(0);
        view.setTranslationX(0);
        view.setTranslationY(stackFrom == StackFrom.Bottom ? shift : stackFrom == StackFrom.Top ? -shift : 0);
    }

    private void notifyShown() {
        View top = getTopView();
        if (top != null && shownPosition != topPosition) {
            shownPosition = topPosition;
            callbacks.onCardShown(top, topPosition);
        }
    }

    /** The card in front, or null when none is left. */
    public View getTopView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == topPosition) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position of the card in front. */
    public int getTopPosition() {
        return topPosition;
    }

    // ------------------------------------------------------------------ settings

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    /** How many cards show at once. */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = Math.max(1, visibleCount);
        requestLayout();
    }

    /** The shift between cards, in dp. */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
        requestLayout();
    }

    /** The scale of each card relative to the one in front of it. */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    /** How far (as a share of the width or height) a card must be dragged to leave. */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    /** The rotation of a card dragged its full width, in degrees. */
    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<AnimationSetting.Direction> directions) {
        this.directions = new ArrayList<>(directions);
    }

    /** The ids of the overlay views of a card, per direction (left, top, right, bottom); -1 for none. */
    public void setOverlayIds(int[] overlayIds) {
        this.overlayIds = overlayIds == null ? new int[]{-1, -1, -1, -1} : overlayIds;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /** How the overlay's opacity follows the drag. */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    /** The animation of a card let go past the threshold. */
    public void setSwipeSetting(SwipeSetting swipeSetting) {
        this.swipeSetting = swipeSetting;
    }

    /** The animation of the next {@link CardStackView#swipe()}. */
    public void setManualSwipeSetting(ManualSwipeSetting manualSwipeSetting) {
        this.manualSwipeSetting = manualSwipeSetting;
    }

    public void setCardStackListener(SwipeCallbacks callbacks) {
        this.callbacks = callbacks == null ? new SwipeCallbacks.SimpleCallback() : callbacks;
    }

    // ------------------------------------------------------------------ dragging

    boolean canDrag() {
        return !animating && swipeableMethod.canSwipeManually() && getTopView() != null;
    }

    /** Moves the top card with the finger and shows the overlay of the drag's direction. */
    void drag(float dx, float dy) {
        View top = getTopView();
        if (top == null) {
            return;
        }
        dragX = directions.contains(AnimationSetting.Direction.Left) || directions.contains(AnimationSetting.Direction.Right) ? dx : 0;
        dragY = directions.contains(AnimationSetting.Direction.Top) || directions.contains(AnimationSetting.Direction.Bottom) ? dy : 0;
        place(top, 0);
        AnimationSetting.Direction direction = dragDirection();
        float ratio = dragRatio();
        showOverlay(top, direction, ratio);
        callbacks.onCardDragging(direction, ratio, overlayIds);
    }

    /** Ends a drag: the card leaves when past the threshold and allowed, else it goes back. */
    void release() {
        View top = getTopView();
        if (top == null) {
            return;
        }
        AnimationSetting.Direction direction = dragDirection();
        float ratio = dragRatio();
        if (ratio >= 1f && directions.contains(direction) && callbacks.canSwipe(direction, ratio, overlayIds)) {
            swipeOut(top, direction, swipeSetting.getDuration());
        } else {
            callbacks.onSwipeCanceled();
            dragX = 0;
            dragY = 0;
            top.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showOverlay(top, direction, 0);
                    callbacks.onCardReset(top, topPosition);
                }
            }).start();
        }
    }

    /** Swipes the top card away with the manual swipe setting. */
    void swipe() {
        View top = getTopView();
        if (top == null || animating || !swipeableMethod.canSwipeAutomatically()) {
            return;
        }
        swipeOut(top, manualSwipeSetting.getDirection(), manualSwipeSetting.getDuration());
    }

    private void swipeOut(View top, AnimationSetting.Direction direction, int duration) {
        animating = true;
        float width = Math.max(getWidth(), 1) * 1.5f;
        float height = Math.max(getHeight(), 1) * 1.5f;
        float toX = direction == AnimationSetting.Direction.Left ? -width : direction == AnimationSetting.Direction.Right ? width : 0;
        float toY = direction == AnimationSetting.Direction.Top ? -height : direction == AnimationSetting.Direction.Bottom ? height : 0;
        showOverlay(top, direction, 1f);
        top.animate().translationX(toX).translationY(toY).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                top.animate().setListener(null);
                showOverlay(top, direction, 0);
                animating = false;
                dragX = 0;
                dragY = 0;
                topPosition++;
                callbacks.onCardSwiped(direction);
                requestLayout();
            }
        }).start();
    }

    private AnimationSetting.Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) {
            return dragX < 0 ? AnimationSetting.Direction.Left : AnimationSetting.Direction.Right;
        }
        return dragY < 0 ? AnimationSetting.Direction.Top : AnimationSetting.Direction.Bottom;
    }

    /** How far the card is dragged toward the threshold; 1 or more is past it. */
    private float dragRatio() {
        float horizontal = getWidth() == 0 ? 0 : Math.abs(dragX) / (getWidth() * swipeThreshold);
        float vertical = getHeight() == 0 ? 0 : Math.abs(dragY) / (getHeight() * swipeThreshold);
        return Math.max(horizontal, vertical);
    }

    private void showOverlay(View card, AnimationSetting.Direction direction, float ratio) {
        for (int i = 0; i < overlayIds.length; i++) {
            if (overlayIds[i] == -1) {
                continue;
            }
            View overlay = card.findViewById(overlayIds[i]);
            if (overlay != null) {
                boolean active = direction != null && direction.ordinal() == i;
                overlay.setAlpha(active ? overlayInterpolator.getInterpolation(Math.min(1f, ratio)) : 0f);
            }
        }
    }
}

package com.mitera.bradelia.views.recyclerview.card;

import android.view.View;

import com.mitera.bradelia.views.recyclerview.card.internal.AnimationSetting;

/**
 * Told what happens to the cards of a card stack.
 */
public interface SwipeCallbacks {

    /** The card at the position came to the top. */
    void onCardShown(View view, int position);

    /** The top card left in the direction. */
    void onCardSwiped(AnimationSetting.Direction direction);

    /** The top card is being dragged; ratio is how far, 0 to 1, toward the swipe threshold. */
    void onCardDragging(AnimationSetting.Direction direction, float ratio, int[] tipIds);

    /** A dragged card went back to its place. */
    void onCardReset(View view, int position);

    /** A swipe was let go before the threshold. */
    void onSwipeCanceled();

    /** Whether the card may leave in the direction at this drag ratio. */
    boolean canSwipe(AnimationSetting.Direction direction, float ratio, int[] tipIds);

    /** Empty callbacks; override the ones needed. Swiping is allowed by default. */
    class SimpleCallback implements SwipeCallbacks {

        @Override
        public void onCardShown(View view, int position) {
        }

        @Override
        public void onCardSwiped(AnimationSetting.Direction direction) {
        }

        @Override
        public void onCardDragging(AnimationSetting.Direction direction, float ratio, int[] tipIds) {
        }

        @Override
        public void onCardReset(View view, int position) {
        }

        @Override
        public void onSwipeCanceled() {
        }

        @Override
        public boolean canSwipe(AnimationSetting.Direction direction, float ratio, int[] tipIds) {
            return true;
        }
    }
}

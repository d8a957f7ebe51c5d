package com.mitera.bradelia.module.commend.callback;

/**
 * The screen that lists job seeker cards (from an advanced search) and hosts what is done with
 * them, the cards checked for a batch chat among it. MixedCardAdapter needs its activity to be
 * one; the cards get it as their callback.
 */
public interface CommendCallback {
}

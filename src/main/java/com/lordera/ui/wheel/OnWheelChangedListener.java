package com.lordera.ui.wheel;

/**
 * Told when the current item of a {@link WheelView} changes, by a scroll or by setCurrentItem.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}

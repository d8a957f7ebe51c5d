/*
 * Groups callbacks for reset, a salary range, and level change or selection; onDismiss defaults to
 * doing nothing, so implementers may skip it.
 */
package com.mitera.bradelia.views.wheelview.jobpost;

import com.mitera.bradelia.module.my.entity.LevelBean;

public interface WheelSelectionListener {
    void onReset();
    void onRangeSelected(int low, int high, int month);
    void onLevelChanged(LevelBean level);
    void onLevelSelected(LevelBean level);
    default void onDismiss() {
    }
}

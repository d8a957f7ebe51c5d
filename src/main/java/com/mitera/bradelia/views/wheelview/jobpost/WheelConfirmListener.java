/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package com.mitera.bradelia.views.wheelview.jobpost;

public interface WheelConfirmListener {
    void onConfirm();
}

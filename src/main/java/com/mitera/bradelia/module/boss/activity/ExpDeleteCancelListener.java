/*
 * Cancel button of the swipe-delete dialog; it puts the swiped experience back through
 * restorePendingExperience.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;

class ExpDeleteCancelListener implements View.OnClickListener {
    final ExpSwipeDeleteCallback owner;

    ExpDeleteCancelListener(ExpSwipeDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.restorePendingExperience();
    }
}

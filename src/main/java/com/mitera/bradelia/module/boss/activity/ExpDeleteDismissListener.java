/*
 * Close action of the swipe-delete dialog; it acts like cancel and returns the swiped experience
 * to its old position.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;

class ExpDeleteDismissListener implements View.OnClickListener {
    final ExpSwipeDeleteCallback owner;

    ExpDeleteDismissListener(ExpSwipeDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.restorePendingExperience();
    }
}

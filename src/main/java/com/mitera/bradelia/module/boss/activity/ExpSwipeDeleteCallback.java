/*
 * Handles a swipe on the activity's experience list by asking for confirmation before deleting.
 * The swiped experience and its position are kept as pending state, shared with the three dialog
 * listeners. Confirm deletes the experience on the server, while cancel and close put it back.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.boss.helper.SwipeToDeleteCallback;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.Experience;

class ExpSwipeDeleteCallback implements SwipeToDeleteCallback.OnSwipeListener {

    final BossHomePageEditActivity2 activity;
    Experience pendingExperience;
    private int pendingPosition;

    ExpSwipeDeleteCallback(BossHomePageEditActivity2 activity) {
        this.activity = activity;
        this.pendingPosition = -1;
    }

    @Override
    public void onSwiped(int position) {
        pendingPosition = position;
        pendingExperience = LList.getElement(activity.experiences, position);
        // A position of -1, or one with no experience, shows no dialog and leaves the list
        // unchanged.
        if (pendingPosition == -1 || pendingExperience == null) {
            return;
        }

        int type = pendingExperience.type;
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(R.string.string_prompt)
                .setDesc("确定删除？")
                .setPositiveAction(R.string.string_confirm, new ExpDeleteConfirmListener(this, type))
                .setNegativeAction(R.string.string_cancel, new ExpDeleteCancelListener(this))
                .setCloseListener(new ExpDeleteDismissListener(this))
                .build()
                .show();

        // The item is hidden while the dialog is open; cancelling puts it back
        if (position < activity.experiences.size()) {
            activity.experiences.remove(position);
            activity.expList.getAdapter().notifyItemRemoved(position);
        }

    }

    final void restorePendingExperience() {
        // Reinsertion is allowed up to the list size, which appends at the end. Clearing the
        // pending fields afterwards makes a second call, such as cancel followed by close, do
        // nothing.
        if (pendingPosition <= activity.experiences.size() && pendingExperience != null) {
            activity.experiences.add(pendingPosition, pendingExperience);
            activity.expList.getAdapter().notifyItemInserted(pendingPosition);
            pendingPosition = -1;
            pendingExperience = null;
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity.
        return activity.getApplicationContext();
    }

}

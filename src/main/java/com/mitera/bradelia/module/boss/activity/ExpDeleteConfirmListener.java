/*
 * Confirm button of the swipe-delete dialog. It deletes the pending experience on the server with
 * the work-experience helper for type 1 or the education helper for type 2, and does nothing for
 * other types. After a deletion the activity reloads its basic info, which rebuilds the experience
 * list from the server.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;

import com.mitera.bradelia.module.boss.fragment.AddEduExpFragment;
import com.mitera.bradelia.module.boss.fragment.AddWorkExpFragment;

class ExpDeleteConfirmListener implements View.OnClickListener {
    final ExpSwipeDeleteCallback owner;
    final int type;

    ExpDeleteConfirmListener(ExpSwipeDeleteCallback owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The item was already removed from the list at swipe time, so confirming restores
        // nothing.
        if (type == 1) {
            AddWorkExpFragment.deleteExperience(owner.activity, owner.pendingExperience.experienceId, String.valueOf(owner.activity.getBossId()), new AddWorkExpFragment.EditWorkExpCallback() {
                @Override
                public void onDeleted() {
                    owner.activity.onExperienceChanged();
                }

            });
        } else if (type == 2) {
            AddEduExpFragment.deleteExperience(owner.activity, owner.pendingExperience.experienceId, String.valueOf(owner.activity.getBossId()), new AddEduExpFragment.EditEduExpCallback() {

                @Override
                public void onDeleted() {
                    owner.activity.onExperienceChanged();
                }

            });
        }
    }
}

/*
 * On click, opens the work or education experience fragment for the owner's experience, identified
 * by its id together with the current user id. A result callback wrapping this listener is
 * attached, and a type other than 1 or 2 does nothing.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;

import com.mitera.bradelia.module.boss.fragment.AddEduExpFragment;
import com.mitera.bradelia.module.boss.fragment.AddWorkExpFragment;

 class ExperienceEditClickListener implements View.OnClickListener {

     final ExperienceSwipeListener owner;
     final int type;

    ExperienceEditClickListener(ExperienceSwipeListener owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // 1: work experience, 2: education experience
        if (type == 1) {
            // The owner must already hold an experience and the activity, since both are read
            // without a null check.
            AddWorkExpFragment.show(owner.activity, owner.experience.experienceId,
                    String.valueOf(owner.activity.getCurrentUserId()),
                    new AddWorkExpCallback(this));
        } else if (type == 2) {
            AddEduExpFragment.show(owner.activity, owner.experience.experienceId,
                    String.valueOf(owner.activity.getCurrentUserId()),
                    new AddEduExpCallback(this));
        }
    }
}

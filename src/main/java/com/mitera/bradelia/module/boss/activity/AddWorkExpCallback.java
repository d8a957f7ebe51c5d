package com.mitera.bradelia.module.boss.activity;

import com.mitera.bradelia.module.boss.fragment.AddWorkExpFragment;

/**
 * Reloads the owner's experience list once the work experience opened from a swipe was saved
 * or deleted.
 */
class AddWorkExpCallback implements AddWorkExpFragment.EditWorkExpCallback {

    final ExperienceEditClickListener owner;

    AddWorkExpCallback(ExperienceEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleted() {
        owner.owner.activity.onExperienceChanged();
    }

    @Override
    public void onSaved() {
        owner.owner.activity.onExperienceChanged();
    }
}

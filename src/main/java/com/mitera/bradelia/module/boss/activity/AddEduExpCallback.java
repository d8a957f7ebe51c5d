package com.mitera.bradelia.module.boss.activity;

import com.mitera.bradelia.module.boss.fragment.AddEduExpFragment;

/**
 * Reloads the owner's experience list once the education experience opened from a swipe was saved
 * or deleted.
 */
class AddEduExpCallback implements AddEduExpFragment.EditEduExpCallback {

    final ExperienceEditClickListener owner;

    AddEduExpCallback(ExperienceEditClickListener owner) {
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

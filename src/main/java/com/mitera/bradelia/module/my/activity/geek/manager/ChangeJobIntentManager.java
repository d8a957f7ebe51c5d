package com.mitera.bradelia.module.my.activity.geek.manager;

/**
 * Holds the listener told when a change of the job seeker's work date and job intent went
 * through.
 */
public final class ChangeJobIntentManager {

    private ChangeJobIntentManager() {
    }

    /** Told once the change was saved. */
    public interface OnChangeJobIntentSuccessListener {
        void onChangeJobIntentSuccessListener();
    }
}

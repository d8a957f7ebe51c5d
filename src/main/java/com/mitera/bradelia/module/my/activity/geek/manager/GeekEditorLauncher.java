package com.mitera.bradelia.module.my.activity.geek.manager;

import android.app.Activity;

/**
 * Saves the job seeker's graduate state and first work date before an editor opens; the editor
 * is opened by the listener once the save went through. The same update as WorkDateUpdater.
 */
public class GeekEditorLauncher extends WorkDateUpdater {

    public GeekEditorLauncher(Activity activity) {
        super(activity);
    }

    /** Same as update. */
    public void launch(int graduate, long workDate, ChangeJobIntentManager.OnChangeJobIntentSuccessListener listener) {
        update(graduate, workDate, listener);
    }
}

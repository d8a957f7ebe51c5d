package com.mitera.bradelia.common;

import android.app.Activity;

/**
 * Takes care of a page's loading dialog.
 */
public class LoadingHelper {
    private final Activity activity;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    /** The page is shown again with its data: a loading dialog left open is closed. */
    public void refresh() {
        if (activity != null) {
            com.mitera.bradelia.utils.LoadingHelper.dismiss();
        }
    }
}

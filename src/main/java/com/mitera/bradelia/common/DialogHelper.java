package com.mitera.bradelia.common;

import android.app.Activity;

import com.mitera.bradelia.common.dialog.DialogUtils;

/**
 * The app's prompt dialogs; see {@link DialogUtils}.
 */
public class DialogHelper {
    /** Describes a prompt dialog; see {@link DialogUtils.DialogBuilder}. */
    public static class Builder extends DialogUtils.DialogBuilder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}

/*
 * Wraps an indeterminate ProgressDialog in a DialogFragment. setCancelable(false) on the fragment
 * blocks back, and setCanceledOnTouchOutside(false) blocks outside touches, so only dismissing the
 * fragment closes it.
 */
package com.webank.facenum.ui.component;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.os.Bundle;

/** A spinning wait dialog that the user cannot dismiss. */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }
}

package com.zalsara.lbase.activity.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalsara.lbase.dialog.ProgressDialog;

/**
 * Base Fragment of the library: keeps the activity it is attached to in {@link #activity} and
 * shows a progress dialog on request.
 */
public class LFragment extends Fragment {

    /** The activity the fragment is attached to; null while detached. */
    protected FragmentActivity activity;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        dismissProgressDialog();
        progressDialog = null;
        super.onDetach();
        activity = null;
    }

    /** Shows the progress dialog with the message (not cancelable). */
    public void showProgressDialog(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.show(message);
    }

    /** Hides the progress dialog. */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

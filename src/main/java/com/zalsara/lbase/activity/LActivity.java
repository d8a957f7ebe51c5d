package com.zalsara.lbase.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsara.lbase.dialog.ProgressDialog;

/**
 * Base Activity of the library: shows and hides a progress dialog, and records when it is
 * destroyed.
 */
public class LActivity extends AppCompatActivity {

    /** True once onDestroy has run. */
    public boolean isDestroy;

    private ProgressDialog progressDialog;

    /** Shows the progress dialog with the message; it cannot be cancelled with the back key. */
    public void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    /** Shows the progress dialog with the message of the string resource. */
    public void showProgressDialog(int messageRes) {
        showProgressDialog(getString(messageRes), false);
    }

    /** Shows the progress dialog with the message; cancelable lets the back key close it. */
    public void showProgressDialog(String message, boolean cancelable) {
        if (isFinishing() || isDestroy) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show(message, cancelable);
    }

    /** Hides the progress dialog. */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        isDestroy = true;
        super.onDestroy();
    }
}

package com.mitera.bradelia.common;

/**
 * A screen that can show a blocking progress dialog while work runs.
 */
public interface BaseView {
    /** Shows the progress dialog with the text. */
    void showProgressDialog(String text);

    /** Closes the progress dialog. */
    void dismissProgressDialog();
}

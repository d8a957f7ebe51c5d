package com.mitera.bradelia.zxing.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener that finishes the given activity when a dialog is clicked or cancelled.
 */
public final class FinishListener
        implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

  private final Activity activity;

  public FinishListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    run();
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  /**
   * Clicking, cancelling and running directly all end here, so every path closes the activity.
   */
  @Override
  public void run() {
    activity.finish();
  }

}

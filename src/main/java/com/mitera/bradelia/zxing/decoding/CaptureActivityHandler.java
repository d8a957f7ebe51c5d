/*
 * Drives the barcode scan loop on the thread that owns this handler. It starts a decode thread,
 * asks the camera for preview frames addressed to that thread, and reacts to the messages that
 * come back. A failed decode at once requests another frame. A success hands the Result to the
 * activity and requests no more frames until a restart_preview message arrives. Auto-focus is
 * re-requested only while the state is PREVIEW. quitSynchronously stops the preview, joins the
 * decode thread and drops pending result messages.
 */
package com.mitera.bradelia.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mitera.bradelia.R;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

  private static final String logTag = CaptureActivityHandler.class.getSimpleName();

  private final com.mitera.bradelia.zxing.activity.CaptureActivity activity;
  private final DecodeThread decodeThread;
  /**
   * SUCCESS means frame requests are paused, either after a result or at startup; PREVIEW means a
   * frame is out for decoding; DONE is set by quitSynchronously.
   */
  private State state;

  private enum State {
    PREVIEW,
    SUCCESS,
    DONE
  }

  public CaptureActivityHandler(
          com.mitera.bradelia.zxing.activity.CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
          String characterSet) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                                        new com.mitera.bradelia.zxing.view.ViewfinderView(activity.getViewfinderView()));
    decodeThread.start();
    // Starting in SUCCESS is needed because restartPreviewAndDecode acts only from SUCCESS; in any
    // other state the first frame would never be requested.
    state = State.SUCCESS;

    // Start ourselves capturing previews and decoding.
    com.mitera.bradelia.zxing.camera.CameraManager.get().startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.auto_focus) {
      // When one auto focus pass finishes, start another.
      if (state == State.PREVIEW) {
        // This state check ends the focus loop once a result has arrived or the handler has quit.
        com.mitera.bradelia.zxing.camera.CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
      }
    } else if (message.what == R.id.restart_preview) {
      Log.d(logTag, "Got restart preview message");
      restartPreviewAndDecode();
    } else if (message.what == R.id.decode_succeeded) {
      Log.d(logTag, "Got decode succeeded message");
      // Leaving PREVIEW means later auto_focus messages do not re-arm focus, and only a
      // restart_preview message resumes scanning.
      state = State.SUCCESS;
      activity.handleDecode((Result) message.obj);
    } else if (message.what == R.id.decode_failed) {
      // We're decoding as fast as possible, so when one decode fails, start another.
      state = State.PREVIEW;
      // Frames go to the decode thread's handler tagged R.id.decode, so decoding stays off this
      // thread.
      com.mitera.bradelia.zxing.camera.CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    } else if (message.what == R.id.return_scan_result) {
      Log.d(logTag, "Got return scan result message");
      // message.obj must be an Intent here and a String for launch_product_query; any other type
      // throws ClassCastException at the cast.
      activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
      activity.finish();
    } else if (message.what == R.id.launch_product_query) {
      Log.d(logTag, "Got product query message");
      String url = (String) message.obj;
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
      activity.startActivity(intent);
    }
  }

  public void quitSynchronously() {
    // DONE stops restartPreviewAndDecode and the auto-focus branch from requesting more work.
    state = State.DONE;
    com.mitera.bradelia.zxing.camera.CameraManager.get().stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
    quit.sendToTarget();
    try {
      // join waits for the decode thread to handle quit and exit; an interrupt is swallowed, so
      // this can return while that thread still runs.
      decodeThread.join();
    } catch (InterruptedException e) {
      // continue
    }

    // Be absolutely sure we don't send any queued up messages
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  /**
   * This acts only from SUCCESS, so a restart_preview that arrives mid-scan does not queue a
   * second frame request.
   */
  private void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      com.mitera.bradelia.zxing.camera.CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      com.mitera.bradelia.zxing.camera.CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
      activity.drawViewfinder();
    }
  }

}

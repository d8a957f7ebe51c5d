/*
 * Decodes camera frames on its own looper thread, so the UI thread never runs the decoder. The
 * constructor fixes the decode hints once. run prepares the looper, builds the reader and the
 * handler, then releases a latch. getHandler blocks on that latch before handing the handler out,
 * so start must be called before getHandler. Each decoded or failed frame is reported to the
 * activity's current handler.
 */
package com.mitera.bradelia.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.mitera.bradelia.R;
import com.mitera.bradelia.zxing.activity.CaptureActivity;
import com.mitera.bradelia.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames. Each decode message carries one frame; the outcome
 * goes to the activity's handler as decode_succeeded (with the Result) or decode_failed. A quit
 * message ends the thread.
 */
final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Counted down once by run, after the handler exists.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.activity = activity;
        // An empty list goes to the default because EnumSet.copyOf throws on an empty collection
        // that is not an EnumSet.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(decodeFormats));
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (resultPointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }
    }

    /** The handler taking frames; waits until the thread runs. */
    Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the returned handler may still be null here.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must exist on this thread before the Handler below is created.
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    // arg1 and arg2 are the frame width and height and obj holds its bytes, as
                    // CameraManager.requestPreviewFrame packs them.
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        // Ends Looper.loop, so run returns and the thread finishes.
                        looper.quit();
                    }
                }
            }
        };
        // Released only after the handler is assigned, so waiting callers see it.
        handlerReady.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            // Runs on success and failure alike, so no reader state carries over to the next
            // frame.
            reader.reset();
        }
        Handler target = activity.getHandler();
        // After the activity's handler is torn down, the outcome is dropped.
        if (target == null) {
            return;
        }
        if (result != null) {
            Message.obtain(target, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget();
        }
    }
}

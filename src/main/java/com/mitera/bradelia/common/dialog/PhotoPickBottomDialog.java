/*
 * Shows a list of photo sources on the main thread and reports the tapped one, or a cancel, to the
 * listener. The album type decides which of the two entries appear. Because the list may hold a
 * single entry, a tap is matched by its label, not its position. Setters called right after
 * construction still take effect, since showing is posted.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks where a photo comes from: the camera or the gallery. It opens as soon as it is made (once
 * the caller has set it up); the album type limits the choice (1 camera only, 2 gallery only,
 * otherwise both).
 */
public class PhotoPickBottomDialog {
    /** Hears the choice. */
    public interface OnPickListener {
        void onCameraClickListener();

        void onGalleryClickListener();

        void onCancelClickListener();
    }

    private final Activity activity;
    /**
     * Left unset it stays 0, which shows both entries.
     */
    private int albumType;
    private OnPickListener listener;

    public PhotoPickBottomDialog(Activity activity) {
        this.activity = activity;
        // Posted so that setAlbumType and setOnPickListener, called after the constructor, are
        // applied before the list is built.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    private void show() {
        // The activity may have closed before the post runs; then nothing shows and no callback
        // fires.
        if (activity == null || activity.isFinishing()) return;
        // Type 2 drops the camera and type 1 drops the gallery. For example, type 1 gives camera
        // true and gallery false, so only the camera entry is listed.
        final boolean camera = albumType != 2;
        final boolean gallery = albumType != 1;
        final String[] items = camera && gallery ? new String[]{"拍照", "从相册选择"}
                : camera ? new String[]{"拍照"} : new String[]{"从相册选择"};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) return;
                        // Position alone would mislead: with type 2 the single entry at index 0 is
                        // the gallery.
                        if ("拍照".equals(items[which])) {
                            listener.onCameraClickListener();
                        } else {
                            listener.onGalleryClickListener();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onCancelClickListener();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Pressing back or touching outside also counts as a cancel, so the
                        // listener hears about it in those cases too.
                        if (listener != null) listener.onCancelClickListener();
                    }
                })
                .show();
    }
}

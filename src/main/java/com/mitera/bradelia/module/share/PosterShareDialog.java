/*
 * Shows a full-width dialog at the bottom of the screen with WeChat, Moments and cancel choices
 * for a poster bitmap. init supplies the bitmap and the report id, and attach supplies the popup
 * to close; both come before show. A pick shares the bitmap through a ShareController, reports the
 * target, and closes the dialog and the attached popup.
 */
package com.mitera.bradelia.module.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.event.EventTracker;

/**
 * The choice of where to share a poster (WeChat friends or Moments), shown at the bottom over
 * the poster popup; sharing closes both.
 */
public class PosterShareDialog {
    private final Context context;
    private final int sourceId;
    private Bitmap bitmap;
    private String shareId;
    private PopupWindow attachedPopup;
    private Dialog dialog;

    public PosterShareDialog(Context context, int sourceId) {
        this.context = context;
        this.sourceId = sourceId;
    }

    /** The poster picture and the id it is reported under. */
    public void init(Bitmap bitmap, String shareId) {
        this.bitmap = bitmap;
        this.shareId = shareId;
    }

    /** The popup that showed the poster; it closes after a share. */
    public void attach(PopupWindow popupWindow) {
        this.attachedPopup = popupWindow;
    }

    public void show() {
        // share casts the context to Activity, so a non-Activity context or a finishing activity
        // gets no dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_poster_share_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height turns the dialog into a sheet
            // along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.findViewById(R.id.tv_wechat).setOnClickListener(v -> share(false));
        dialog.findViewById(R.id.tv_timeline).setOnClickListener(v -> share(true));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void share(boolean timeline) {
        // The empty braces create an anonymous subclass of ShareController, bound to this activity
        // for this one share.
        ShareController controller = new ShareController((Activity) context) {
        };
        if (timeline) {
            controller.shareBitmapToTimeline(bitmap, null);
        } else {
            controller.shareBitmapToWechat(bitmap, null);
        }
        // Reports the source id, the target ("timeline" or "wechat") and the share id as p, p2 and
        // p3.
        EventTracker.obtain().action("poster_share_to")
                .param("p", String.valueOf(sourceId))
                .param("p2", timeline ? "timeline" : "wechat")
                .param("p3", shareId)
                .send();
        dialog.dismiss();
        // Closes the popup only if one was attached and it is still showing.
        if (attachedPopup != null && attachedPopup.isShowing()) {
            attachedPopup.dismiss();
        }
    }
}

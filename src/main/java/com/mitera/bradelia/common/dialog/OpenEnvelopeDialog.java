/*
 * Shows a dialog over an activity that cannot be dismissed by touching outside it. Its width and
 * height are worked out from the display width. The top margins of three text views, and the
 * margin and size of the open image, are then scaled so the layout keeps its proportions. Tapping
 * close only dismisses the dialog; tapping the open image dismisses it and then calls the
 * registered listener. Each show() inflates a new view and creates a new Dialog, and
 * dismissDialog() clears the field so the next show() starts fresh.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

public class OpenEnvelopeDialog {
    /**
     * Used for inflation, for creating the dialog and for dip conversion; show() does nothing if
     * it is null or finishing.
     */
    private Activity activity;
    /**
     * Non-null only while a dialog created by show() has not yet been dismissed through
     * dismissDialog().
     */
    private Dialog dialog;
    private OnEnvelopeOpenListener envelopeListener;

    public interface OnEnvelopeOpenListener {
        void openEnvelope();
    }

    public OpenEnvelopeDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnEnvelopeOpenListener(OnEnvelopeOpenListener envelopeListener) {
        this.envelopeListener = envelopeListener;
    }

    public void show() {
        if (activity != null && !activity.isFinishing()) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.view_open_envelope_dialog, null);

            dialog = new Dialog(activity, R.style.common_cancelable_dialog);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Example: with a display width of 1080 and dip2px(activity, 40) returning 120, width
            // is 960 and height is (int)(960 * 1.382) = 1326, with the fraction truncated.
            int width = App.get().getDisplayWidth() - Scale.dip2px(activity, 40);
            int height = (int) (width * 1.382);
            Window window = dialog.getWindow();
            if (window != null) {
                // The size and a 0.6 dim are applied to the window after show(), and
                // FLAG_DIM_BEHIND is added so that the dim amount takes effect.
                WindowManager.LayoutParams params =  window.getAttributes();
                params.width = width;
                params.height = height;
                params.dimAmount = 0.6f;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            MTextView tvName = contentView.findViewById(R.id.tv_name);
            MTextView tvDesc = contentView.findViewById(R.id.tv_desc);
            MTextView tvGreet = contentView.findViewById(R.id.tv_greet);
            ImageView ivOpen = contentView.findViewById(R.id.iv_open);
            // Ratio of the real dialog width to 601 dip; each layout value below is given in dip
            // against that width and multiplied by this ratio, e.g. 960 / 1803 ≈ 0.53 if 601 dip
            // converts to 1803.
            float scaleFactor = width / (float)Scale.dip2px(activity, 601);

            // These casts require each view's parent in the inflated layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
            nameParams.topMargin = (int) (Scale.dip2px(activity, 140) * scaleFactor);
            tvName.setLayoutParams(nameParams);

            RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
            descParams.topMargin = (int) (Scale.dip2px(activity, 216) * scaleFactor);
            tvDesc.setLayoutParams(descParams);

            RelativeLayout.LayoutParams greetParams = (RelativeLayout.LayoutParams) tvGreet.getLayoutParams();
            greetParams.topMargin = (int) (Scale.dip2px(activity, 328) * scaleFactor);
            tvGreet.setLayoutParams(greetParams);

            RelativeLayout.LayoutParams openParams = (RelativeLayout.LayoutParams) ivOpen.getLayoutParams();
            openParams.topMargin = (int) (Scale.dip2px(activity, 468) * scaleFactor);
            openParams.width = (int) (Scale.dip2px(activity, 184) * scaleFactor);
            openParams.height = (int) (Scale.dip2px(activity, 180) * scaleFactor);
            ivOpen.setLayoutParams(openParams);

            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });

            ivOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes first, so the listener runs after the dialog is gone and its
                    // field is already null.
                    dismissDialog();
                    if (envelopeListener != null) {
                        envelopeListener.openEnvelope();
                    }
                }
            });
        }
    }

    /**
     * Calls after the first do nothing, because the field is cleared until show() creates a new
     * dialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

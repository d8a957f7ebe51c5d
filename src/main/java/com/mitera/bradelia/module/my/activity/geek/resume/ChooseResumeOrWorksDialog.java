/*
 * Shows a bottom-sheet dialog that lets the user pick between uploading a resume and uploading
 * works, and reports the pick to an OnChooseListener as 1 or 2 before closing. Each show() call
 * inflates a fresh layout and builds a new BottomViewDialog, so dismiss() only has an effect after
 * show() has run. One shared touch listener makes both choice rows zoom in on press and back out
 * on release or cancel, without consuming the touch.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomViewDialog;

public class ChooseResumeOrWorksDialog {

    private View contentView;
    private Activity activity;
    private BottomViewDialog dialog;
    private OnChooseListener listener;

    public ChooseResumeOrWorksDialog(Activity activity, OnChooseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // A missing or finishing activity cannot host a dialog window, so the whole sheet is
        // skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_resume_work_choose, null);
        AppTitleView appTitleView = contentView.findViewById(R.id.appTitleView);
        appTitleView.setBackButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        appTitleView.setTitle("");
        appTitleView.setDividerInvisible();
        LinearLayout uploadResumeLl = contentView.findViewById(R.id.upload_resume_ll);
        LinearLayout uploadWorksLl = contentView.findViewById(R.id.upload_works_ll);
        // type 1: resume
        uploadResumeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeChosen(1);
                }
                dismiss();
            }
        });
        // type 2: works
        uploadWorksLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeChosen(2);
                }
                dismiss();
            }
        });
        // The dialog is created only after both click listeners are wired, and it is stored so
        // that dismiss() can close it.
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show();
        dialog.setCancelable(true);

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer-index bits, so multi-touch variants still match the
                // plain action constants.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        playZoomAnimation(v, R.anim.zoom_in_resume);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        playZoomAnimation(v, R.anim.zoom_out_resume);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        playZoomAnimation(v, R.anim.zoom_out_resume);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the row's click listener still
                // fires and reports the choice.
                return false;
            }
        };

        uploadResumeLl.setOnTouchListener(onTouchListener);
        uploadWorksLl.setOnTouchListener(onTouchListener);
    }

    private synchronized void playZoomAnimation(View view, int animationResId) {
        Animation animation = AnimationUtils.loadAnimation(activity, animationResId);
        // Keeping the final transform holds the zoomed-in scale until the zoom-out animation
        // replaces it on release.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private void dismiss() {
        // The dialog is null if show() returned early or was never called, so dismissing is then a
        // no-op.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnChooseListener {
        /**
         * Receives 1 for the resume row and 2 for the works row.
         */
        void onTypeChosen(int type);
    }
}

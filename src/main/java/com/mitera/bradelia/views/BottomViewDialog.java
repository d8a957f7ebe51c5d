package com.mitera.bradelia.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows a view across the bottom of the screen, in the given theme (for example
 * R.style.BottomViewTheme_Defalut or R.style.BottomViewTheme_Transparent).
 */
public class BottomViewDialog {

    private final Context context;
    private final View contentView;
    private final Dialog dialog;
    private int animationStyle;
    private OnStateChangeListener stateChangeListener;
    private boolean keyboardShown;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;

    public BottomViewDialog(Context context, int themeResId, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.dialog = new Dialog(context, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
    }

    /** The window animation the dialog opens and closes with, e.g. R.style.BottomToTopAnim. */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(animationStyle);
        }
    }

    /** Whether the back key closes the dialog. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** Whether a touch outside the view closes the dialog. */
    public void setOutsideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    /** Told when the soft keyboard opens (true) or closes (false) over the dialog. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /** Shows the dialog; a touch outside it closes it. */
    public void show() {
        show(true);
    }

    /**
     * Shows the dialog at the bottom of the screen, full width. cancelableOutside says whether a
     * touch outside the view closes it. Nothing is shown for a finishing activity.
     */
    public void show(boolean cancelableOutside) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        watchKeyboard();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Closes the dialog if it shows. */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The dialog that holds the view. */
    public Dialog getDialog() {
        return dialog;
    }

    /** Reports the keyboard opening and closing while the dialog shows. */
    private void watchKeyboard() {
        if (keyboardWatcher != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
            return;
        }
        keyboardWatcher = () -> {
            if (stateChangeListener == null) {
                return;
            }
            View root = contentView.getRootView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int screenHeight = root.getResources().getDisplayMetrics().heightPixels;
            boolean shown = screenHeight - visible.bottom > screenHeight / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                stateChangeListener.onStateChanged(shown);
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    /** Told when the soft keyboard opens or closes over the dialog. */
    public interface OnStateChangeListener {
        void onStateChanged(boolean isShow);
    }
}

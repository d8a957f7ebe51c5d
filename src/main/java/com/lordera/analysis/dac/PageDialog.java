/*
 * Shows a supplied content view in a Dialog that spans the display width and sits at the bottom of
 * the screen, or at the top when alignTop is set. The cancelable flag governs both back presses
 * and touches outside. The cancel listener and the animation are read only when the dialog is
 * built, so they must be set before show. show does nothing for a finishing or destroyed Activity
 * context.
 */
package com.lordera.analysis.dac;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class PageDialog {

    private boolean alignTop = false;
    private DialogInterface.OnCancelListener cancelListener;
    private Context context;
    private View contentView;
    private Dialog dialog;
    private int themeResId;
    private int animationRes;

    public PageDialog(Context context, int themeResId, View view){
        this.themeResId = themeResId;
        this.context = context;
        this.contentView = view;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void show(boolean cancelable) {
        if (canShow()) {
            showDialog(cancelable);
        }
    }

    private void showDialog(boolean cancelable) {
        // A theme of 0 means no explicit theme, so the default dialog theme is used.
        if(themeResId == 0){
            dialog = new Dialog(context);
        } else {
            dialog = new Dialog(context,themeResId);
        }

        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // requestFeature has to come before setContentView, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The height is read before the view is attached and falls back to MATCH_PARENT when the
        // view has no params. Only a positive height is applied below: a height of 600 sets the
        // window to 600, while MATCH_PARENT or WRAP_CONTENT leaves the window height unchanged.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        int contentHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        if (layoutParams != null) {
            contentHeight = layoutParams.height;
        }

        // A view still attached elsewhere cannot be added again, so it is detached first; this
        // lets the same view be shown repeatedly.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        windowParams.width = display.getWidth();
        if (contentHeight > 0) {
            windowParams.height = contentHeight;
        }
        if (alignTop) {
            windowParams.gravity = Gravity.TOP;
        } else {
            windowParams.gravity = Gravity.BOTTOM;
        }
        // A value of 0 keeps the theme's window animations.
        if(animationRes != 0)
        {
            window.setWindowAnimations(animationRes);
        }
        window.setAttributes(windowParams);
        dialog.show();
    }

    private boolean canShow() {
        boolean canShow = true;
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone;
        // non-Activity contexts always pass.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                canShow = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                canShow = false;
            }
        }
        return canShow;
    }

    public void setWindowAnimations(int animationRes)
    {
        this.animationRes = animationRes;
    }

    /**
     * Does nothing until a dialog has been built by show.
     */
    public void dismiss() {
        if(dialog != null)
            dialog.dismiss();
    }

}

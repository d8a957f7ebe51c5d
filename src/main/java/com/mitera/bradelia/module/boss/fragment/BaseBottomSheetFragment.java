/*
 * Base bottom-sheet dialog that opens fully expanded, sizes its sheet in onStart, and dismisses
 * itself once the sheet reaches the hidden state. Subclasses configure it before it starts:
 * setOffsetTop shrinks the sheet from full screen height, setFixedHeight overrides that, and
 * setHeightLocked leaves the layout height untouched. getBehavior returns null until onStart has
 * run. Subclasses close the sheet by setting the behavior to STATE_HIDDEN, which the callback
 * turns into a dismiss.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mitera.bradelia.R;

public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior<FrameLayout> behavior;
    private int offsetTop = 0;
    /**
     * 是否锁定高度，锁定时不在onStart中修改弹窗高度
     */
    private boolean heightLocked = false;
    private int fixedHeight;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            // Without a context the default dialog is used, so the transparent style is not
            // applied.
            return super.onCreateDialog(savedInstanceState);
        } else {
            return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the soft keyboard hidden when the sheet appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The height is rewritten each time onStart runs unless locked; locking keeps whatever
            // height the layout already has.
            if (!heightLocked) {
                layoutParams.height = calculateHeight();
            }

            behavior = BottomSheetBehavior.from(bottomSheet);
            // Expands straight away so the sheet opens at its full computed height rather than at
            // a peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // Both swiping the sheet down and calling setState(STATE_HIDDEN) end here
                        // and remove the dialog.
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }
    }

    private int calculateHeight() {
        // A positive fixed height wins; zero or a negative value falls through to the screen-based
        // height.
        if (fixedHeight > 0) {
            return getFixedHeight();
        }
        int bottomSheetHeight = 1920;
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(size);
                // Screen height minus the top offset, e.g. 2340 px with offsetTop 150 gives 2190
                // px; 1920 is kept only when no context or window manager is available.
                bottomSheetHeight = size.y - getOffsetTop();
            }
        }
        return bottomSheetHeight;
    }

    public int getOffsetTop() {
        return offsetTop;
    }

    public void setOffsetTop(int offsetTop) {
        this.offsetTop = offsetTop;
    }

    public void setHeightLocked(boolean enable) {
        this.heightLocked = enable;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }
}

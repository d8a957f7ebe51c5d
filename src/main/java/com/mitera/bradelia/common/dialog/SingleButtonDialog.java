/*
 * Builds a centered dialog with a title, a list of content lines, an optional top image, optional
 * extra text, a confirm button and an optional dismiss icon. The constructor inflates the layout
 * and wires both buttons to this instance. The chained setters then fill or hide each part, and
 * show displays the dialog. A click on either button first closes the dialog and then passes the
 * clicked view to the listener set for that button. Because dismiss clears the dialog reference,
 * an instance can be shown only once; a later show returns without effect.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.DialogContentsAdapter;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.R;
import com.lordera.util.ScreenUtils;

import java.util.List;

class SingleButtonDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private MTextView title;
    private RecyclerView contentsList;
    private SimpleDraweeView topBackground;
    private SimpleDraweeView topIcon;
    private MTextView extraText;
    private MButton confirmButton;
    private ImageView dismissButton;

    private DialogContentsAdapter contentsAdapter;

    public SingleButtonDialog(Activity activity) {
        this.activity = activity;
        // Nothing is built for a null or finishing activity, so every view field stays null. The
        // setters therefore depend on this check having passed.
        if (this.activity != null && !this.activity.isFinishing()) {
            dialog = new Dialog(activity, R.style.twl_ui_common_dialog);
            // Touches outside the window do not close the dialog, so it closes through the buttons
            // or the back key.
            dialog.setCanceledOnTouchOutside(false);
            // The layout is inflated without a parent, so the MATCH_PARENT parameters passed to
            // addContentView below decide the root's size.
            View view = LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_single_button_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            dialog.addContentView(view, layoutParams);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is added next.
                // The value 0.6 darkens the screen behind the dialog by 60 percent.
                lp.dimAmount = BACKGROUND_DIM_AMOUNT;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
            title = view.findViewById(R.id.tv_title);
            contentsList = view.findViewById(R.id.rv_contents);
            contentsList.setNestedScrollingEnabled(false);
            topBackground = view.findViewById(R.id.iv_top_background);
            topIcon = view.findViewById(R.id.iv_top_icon);
            extraText = view.findViewById(R.id.tv_extra_text);
            confirmButton = view.findViewById(R.id.btn_confirm);
            confirmButton.setOnClickListener(this);
            dismissButton = view.findViewById(R.id.iv_dismiss);
            dismissButton.setOnClickListener(this);

            contentsAdapter = new DialogContentsAdapter(activity);
            contentsList.setAdapter(contentsAdapter);
        }
    }

    public void show() {
        // Returns silently when the activity is gone, or when the dialog was never built or has
        // already been dismissed.
        if (activity == null || activity.isFinishing() || dialog == null) return;
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes repeated dismiss calls do nothing and stops show from
            // reopening this instance.
            dialog = null;
        }
    }

    public SingleButtonDialog setTitle(String titleText) {
        // A null title becomes the empty string before it is passed on together with View.GONE.
        titleText = TextUtils.isEmpty(titleText) ? "" : titleText;
        title.setTextWithVisibility(titleText, View.GONE);
        return this;
    }

    public SingleButtonDialog setContents(List<CharSequence> dataList) {
        // An empty list hides the whole list view. Otherwise the adapter's items are replaced and
        // notifyDataSetChanged redraws every row.
        if (LList.isEmpty(dataList)) {
            contentsList.setVisibility(View.GONE);
        } else {
            contentsList.setVisibility(View.VISIBLE);
            if (contentsAdapter == null) return this;
            contentsAdapter.setItems(dataList);
            contentsAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public SingleButtonDialog setTopImage(DialogUtils.ImageParams imageParams) {
        // All four checks must pass. A missing uri, a type of zero or below, or a ratio of height
        // to width that is not positive hides both image views.
        if (imageParams == null || imageParams.uri == null || imageParams.type <= 0
                || imageParams.ratioHtW <= 0) {
            topBackground.setVisibility(View.GONE);
            topIcon.setVisibility(View.GONE);
            return this;
        }

        switch (imageParams.type) {
            // background image across the top
            case 1:
                topBackground.setVisibility(View.VISIBLE);
                topBackground.setImageURI(imageParams.uri);
                // The width is the screen width minus 60dp, and the height follows from the ratio.
                // On a 1080px screen where 60dp is 180px, the width is 900, and a ratio of 0.5
                // gives a height of 450, truncated by the int cast.
                int imageWidth = ScreenUtils.getScreenWidth(activity) - Scale.dip2px(activity, 60.0F);
                int imageHeight = (int) (imageWidth * imageParams.ratioHtW);
                // The computed size is written only if the background view already has layout
                // params.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topBackground.getLayoutParams();
                if (params != null) {
                    params.height = imageHeight;
                    params.width = imageWidth;
                    topBackground.setLayoutParams(params);
                }
                break;
            // icon above a centered title
            case 2:
                topIcon.setVisibility(View.VISIBLE);
                topIcon.setImageURI(imageParams.uri);
                // Only type 2 centers the title text; type 1 leaves the title's gravity as laid
                // out.
                title.setGravity(Gravity.CENTER);
                break;
            // Types above 2 pass the checks above but leave both image views as they were.
            default:
                break;
        }
        return this;
    }

    public SingleButtonDialog setExtraText(String extra) {
        // Empty text leaves the view's visibility unchanged rather than hiding it.
        if (!TextUtils.isEmpty(extra)) {
            extraText.setVisibility(View.VISIBLE);
            extraText.setText(extra);
        }
        return this;
    }

    private View.OnClickListener confirmListener;

    public SingleButtonDialog setConfirmText(String confirmText) {
        confirmButton.setText(confirmText);
        return this;
    }

    public SingleButtonDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    private View.OnClickListener dismissListener;

    /**
     * A null listener hides the dismiss icon and detaches its click handling. A non-null listener
     * shows the icon and attaches this instance again, so the icon is clickable only while a
     * listener is set.
     */
    public SingleButtonDialog setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
        if (dismissListener != null) {
            dismissButton.setVisibility(View.VISIBLE);
            dismissButton.setOnClickListener(this);
        } else {
            dismissButton.setVisibility(View.GONE);
            dismissButton.setOnClickListener(null);
        }
        return this;
    }

    public SingleButtonDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    private static final float BACKGROUND_DIM_AMOUNT = 0.6f;

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so each listener runs after it is gone and cannot show this
        // instance again.
        dismiss();
        int viewId = view.getId();
        // The buttons are told apart by view id, and each listener receives the same clicked view.
        if (viewId == R.id.btn_confirm) {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        } else if (viewId == R.id.iv_dismiss) {
            if (dismissListener != null) {
                dismissListener.onClick(view);
            }
        }
    }
}

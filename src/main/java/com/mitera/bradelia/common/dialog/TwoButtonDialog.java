/*
 * Builds a modal dialog with an optional header image, a title, a list of content lines, optional
 * extra text, a close icon and two text buttons, configured through chained setters that each
 * return the same instance. Most setters update views at once, but button texts and listeners are
 * only stored and applied when show() calls bindButtons, so they must be set before show(). Every
 * click, on either button or the close icon, first dismisses the dialog and then forwards to the
 * matching listener. After dismiss() the Dialog reference is cleared, so the object cannot be
 * shown again.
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
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.R;
import com.lordera.util.ScreenUtils;

import java.util.List;

/**
 * 两个按钮的弹框。
 */
class TwoButtonDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Also decides whether the close icon is shown; see setDismissListener.
     */
    private View.OnClickListener dismissListener;
    /**
     * Held until bindButtons runs in show(), which decides the button layout from their trimmed
     * lengths.
     */
    private String positiveText, negativeText;

    private ImageView closeView;
    private MTextView extraTextView;
    private MTextView titleView;
    private SimpleDraweeView topBackgroundView, topIconView;
    private RecyclerView contentsView;
    private DialogContentsAdapter contentsAdapter;

    private LinearLayout buttonContainer;
    private MTextView positiveButton;
    private MTextView negativeButton;

    public TwoButtonDialog(Activity activity) {
        this.activity = activity;

        dialog = new Dialog(activity, R.style.twl_ui_common_dialog);
        dialog.setCanceledOnTouchOutside(false);

        // Inflated with a null parent, so the layout's root params are replaced by the
        // MATCH_PARENT params added on the next line.
        View v = LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_two_button_layout, null);
        dialog.addContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.6f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        buttonContainer = v.findViewById(R.id.ll_btn_container);
        titleView = v.findViewById(R.id.tv_title);
        contentsView = v.findViewById(R.id.rv_contents);
        // Turned off so the list does not take nested scroll events itself.
        contentsView.setNestedScrollingEnabled(false);
        topBackgroundView = v.findViewById(R.id.iv_top_background);
        topIconView = v.findViewById(R.id.iv_top_icon);
        extraTextView = v.findViewById(R.id.tv_extra_text);
        closeView = v.findViewById(R.id.iv_dismiss);

        contentsAdapter = new DialogContentsAdapter(activity);
        contentsView.setAdapter(contentsAdapter);
    }

    public TwoButtonDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TwoButtonDialog setTitle(String title) {
        String newTitle = TextUtils.isEmpty(title) ? "温馨提示" : title;
        titleView.setTextWithVisibility(newTitle, 8);
        return this;
    }

    public TwoButtonDialog setContents(List<CharSequence> contentList) {
        // A null or empty list hides the list view; the adapter keeps whatever items it had
        // before.
        if (LList.isEmpty(contentList)) {
            contentsView.setVisibility(View.GONE);
        } else {
            contentsView.setVisibility(View.VISIBLE);
            if (contentsAdapter != null) {
                contentsAdapter.setItems(contentList);
                contentsAdapter.notifyDataSetChanged();
            }
        }
        return this;
    }

    public TwoButtonDialog setImage(DialogUtils.ImageParams image) {
        // Every field must be usable before either image view is touched; e.g. a ratioHtW of 0
        // hides both views, even for type 2.
        if (image == null || image.uri == null || image.type <= 0 || image.ratioHtW <= 0.0f) {
            topBackgroundView.setVisibility(View.GONE);
            topIconView.setVisibility(View.GONE);
            return this;
        }

        // A positive type other than 1 or 2 matches no case, so both image views keep their
        // current visibility.
        switch (image.type) {
            case 1:
                topBackgroundView.setVisibility(View.VISIBLE);
                topBackgroundView.setImageURI(image.uri);

                // The banner fills the screen width less 30 dp on each side, and its height
                // follows ratioHtW: at a scale where 60 dp is 180 px, a 1080 px screen gives width
                // 900, and ratio 0.5 gives height 450.
                int width = ScreenUtils.getScreenWidth(activity) - Scale.dip2px(activity, 30 * 2);
                int height = (int)(width * image.ratioHtW);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)topBackgroundView.getLayoutParams();
                if (lp != null) {
                    lp.height = height;
                    lp.width = width;
                    topBackgroundView.setLayoutParams(lp);
                }
                break;
            case 2:
                topIconView.setVisibility(View.VISIBLE);
                topIconView.setImageURI(image.uri);
                // With an icon above it, the title is centred.
                titleView.setGravity(Gravity.CENTER);
                break;
        }

        return this;
    }

    public TwoButtonDialog setExtraText(String text) {
        // Empty or null text leaves the view as it was; it is never hidden here.
        if (!TextUtils.isEmpty(text)) {
            extraTextView.setVisibility(View.VISIBLE);
            extraTextView.setText(text);
        }
        return this;
    }

    /**
     * Only stores the values; nothing reaches the views until show().
     */
    public TwoButtonDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveListener = listener;
        this.positiveText = text;
        return this;
    }

    public TwoButtonDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeListener = listener;
        this.negativeText = text;
        return this;
    }

    public TwoButtonDialog setDismissListener(View.OnClickListener listener) {
        this.dismissListener = listener;
        // A listener shows the close icon and routes its click through onClick; null hides the
        // icon and drops its click handler.
        if (listener != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(this);
        } else {
            closeView.setVisibility(View.GONE);
            closeView.setOnClickListener(null);
        }
        return this;
    }

    public void show() {
        // Buttons are bound before the activity check, so their views are set up even when the
        // dialog is not shown.
        bindButtons();
        if (activity != null && !activity.isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    private void bindButtons() {
        // 按钮文字超过6个字时纵向排列
        if (TextUtils.getTrimmedLength(positiveText) > 6 || TextUtils.getTrimmedLength(negativeText) > 6) {
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
            // Inflates into buttonContainer and attaches there, so the included layout must
            // provide tv_positive and tv_negative for the lookups below.
            LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_button_include_vertical, buttonContainer, true);
        } else {
            buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
            LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_button_include_horizontal, buttonContainer, true);
        }

        positiveButton = buttonContainer.findViewById(R.id.tv_positive);
        negativeButton = buttonContainer.findViewById(R.id.tv_negative);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so later dismiss() calls do nothing and show() no longer displays anything.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the dispatch means a listener that opens another dialog does so with
        // this one already closed.
        dismiss();

        int id = v.getId();
        if (id == R.id.iv_dismiss) {
            if (dismissListener != null) {
                dismissListener.onClick(v);
            }
        } else if (id == R.id.tv_positive) {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        } else if (id == R.id.tv_negative) {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        }
    }
}

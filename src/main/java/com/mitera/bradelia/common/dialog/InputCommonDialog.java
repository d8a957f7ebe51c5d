/*
 * Builds a modal dialog with a title, a text field, a character counter and two buttons,
 * configured through chained setters before show(). The constructor inflates the layout and routes
 * both buttons to this class's onClick, while setInputText seeds the field and attaches a watcher
 * that refreshes the counter through the TextLengthLimiter on every edit. The positive button
 * accepts the trimmed text only when it is non-empty and within the limiter's bounds. It then
 * hides the keyboard, dismisses the dialog and passes the text on. The negative button closes the
 * dialog and then notifies its own listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.R;

/**
 * @Description 输入问题&长度校验的弹窗
 * @ClassName InputCommonDialog
 */
public class InputCommonDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;

    private MTextView titleView;
    private MEditText inputView;
    private MTextView countView;
    private MButton positiveButton;
    private MButton negativeButton;
    private InputConfirmListener confirmListener;
    private View.OnClickListener cancelListener;

    private TextLengthLimiter inputValidator;

    public InputCommonDialog(Activity activity) {
        this.activity = activity;
        // The activity is stored before this check, so a null or finishing activity leaves the
        // dialog and all views unassigned and show() then does nothing.
        if (activity == null || activity.isFinishing()) return;
        dialog = new Dialog(activity, R.style.twl_ui_common_dialog);
        // Outside touches do not close the dialog, so it closes only through the buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.twl_ui_dialog_input_common_layout, null);
        // -1 is MATCH_PARENT, so the content fills the dialog window in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        dialog.addContentView(dialogView, layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams1 = window.getAttributes();
            layoutParams1.dimAmount = 0.6f;
            // ADJUST_RESIZE shrinks the window when the soft keyboard opens, keeping the field and
            // buttons on screen.
            layoutParams1.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(layoutParams1);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The translucent status flag exists only from API 19, hence the guard.
            if (Build.VERSION.SDK_INT >= 19) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        titleView = dialogView.findViewById(R.id.tv_title);
        inputView = dialogView.findViewById(R.id.et_input);
        countView = dialogView.findViewById(R.id.tv_input_count);
        positiveButton = dialogView.findViewById(R.id.btn_positive);
        negativeButton = dialogView.findViewById(R.id.btn_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // Holds the min and max lengths that both the counter and the positive-button checks use.
        inputValidator = new TextLengthLimiter(activity);
    }

    public InputCommonDialog setTitle(String title) {
        titleView.setTextWithVisibility(title, 8);
        return this;
    }

    /**
     * Each call registers one more watcher and earlier ones stay attached, so the counter is
     * refreshed once per registered watcher.
     */
    public InputCommonDialog setInputText(String inputText, int limitMinLength, int limitMaxLength) {
        inputView.setText(inputText);
        // The cursor goes to the length of the trimmed text: for "ab  " (length 4) it lands at 2,
        // before the trailing spaces.
        inputView.setSelection(inputView.getText().toString().trim().length());
        inputValidator.setMinLength(limitMinLength);
        inputValidator.setMaxLength(limitMaxLength);
        // The first count uses inputText as given, while later counts use the trimmed text from
        // the watcher.
        inputValidator.updateCount(countView, inputText);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null editable counts as empty, and trimming keeps leading or trailing spaces
                // out of the count.
                String inputStr = editable == null ? "" : editable.toString().trim();
                inputValidator.updateCount(countView, inputStr);
            }
        });
        return this;
    }

    public InputCommonDialog setInputHint(String inputHint) {
        inputView.setHint(inputHint);
        return this;
    }

    public InputCommonDialog setMultiLine(boolean multiLine) {
        // The cast assumes the field sits directly in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) inputView.getLayoutParams();
        if (layoutParams != null) {
            if (multiLine) {
                // Multi-line mode uses a 100dp box with text starting at the top left; single-line
                // mode uses 40dp with text centered vertically.
                layoutParams.height = Scale.dip2px(activity, 100);
                inputView.setGravity(Gravity.TOP | Gravity.LEFT);
                inputView.setSingleLine(false);
            } else {
                layoutParams.height = Scale.dip2px(activity, 40);
                inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                inputView.setSingleLine(true);
            }
            // Setting the params again makes the changed height take effect in the next layout
            // pass.
            inputView.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * A null listener is allowed; a valid confirm then just closes the dialog.
     */
    public InputCommonDialog setPositiveButton(String positiveText, InputConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        positiveButton.setText(positiveText);
        return this;
    }

    public InputCommonDialog setNegativeButton(String negativeText, View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        negativeButton.setText(negativeText);
        return this;
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    /**
     * Clearing the field makes repeat dismiss calls and any later show() no-ops, so an instance
     * cannot be shown again once closed.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the branch.
        int viewId = v.getId();
        if (viewId == R.id.btn_negative) {
            // The keyboard is hidden and the dialog closed before the cancel listener runs, so the
            // listener sees the dialog already gone.
            ActivityNavigator.hideKeyboard(activity, inputView);
            dismiss();
            if (cancelListener != null) cancelListener.onClick(v);

        } else if (viewId == R.id.btn_positive) {
            // Checks run in order: empty, over max, under min. With min 2 and max 10, "a" shows
            // the min tip, an 11-character text shows the max tip and "" shows no length tip. In
            // each of these cases the dialog stays open.
            String inputStr = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                ViewClickUtils.setThrottledClick(inputView);
            } else if (inputValidator.isOverLimit(inputStr)) {
                ViewClickUtils.setThrottledClickWithToast(inputView, inputValidator.getMaxLengthTip());
            } else if (inputValidator.isUnderMin(inputStr)) {
                ViewClickUtils.setThrottledClickWithToast(inputView, inputValidator.getMinLengthTip());
            } else {
                // 通过所有校验
                ActivityNavigator.hideKeyboard(activity, inputView);
                dismiss();
                // The listener receives the trimmed text, and the dialog is already dismissed at
                // that point.
                if (confirmListener != null) confirmListener.onInputConfirm(inputStr);
            }
        }
    }

    /************************************** open interface start **************************************/
    public interface InputConfirmListener {
        /**
         * Called once per confirm, with trimmed text that passed the empty and length checks.
         */
        void onInputConfirm(String inputStr);
    }

    /** Receives the confirmed input; the form the input dialog builder of DialogUtils takes. */
    public interface OnInputListener {
        void onInput(String inputStr);
    }
    /*************************************** open interface end ***************************************/
}

/*
 * Shows a dialog with a title, a text input and cancel and confirm buttons, and dims the screen
 * behind it. The setters only store configuration. show copies the button texts onto the buttons,
 * so the setters must be called before show. Confirm checks the trimmed input and keeps the dialog
 * open when it is empty or over the limit. Otherwise confirm closes the dialog and hands the text
 * to InputCallback, while cancel closes it and calls the optional cancel listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

public class TextInputDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private MTextView title;
    private MEditText inputEdit;
    private MButton cancelButton;
    private MButton confirmButton;
    private int maxLength;
    private InputCallback inputCallback;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener cancelListener;

    public TextInputDialog(Activity activity) {
        // For a null or finishing activity nothing is built, and every field stays null.
        if (activity == null || activity.isFinishing()) return;
        this.activity = activity;
        dialog = new Dialog(activity, R.style.common_dialog);
        // A touch outside closes the dialog through Dialog's own cancel, which bypasses onClick,
        // so neither the callback nor the cancel listener runs.
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_text_input_dialog, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(view, layoutParams);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = BACKGROUND_DIM_AMOUNT;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input stays
            // visible.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        title = view.findViewById(R.id.tv_title);
        inputEdit = view.findViewById(R.id.et_input);

        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public TextInputDialog setMaxLength(int maxLength) {
        // Also writes the limit into the title through a format string resource. setLimit alone
        // changes the length check but not the title.
        title.setTextWithVisibility(activity.getString(R.string.string_input_max_length, maxLength), View.GONE);
        return setLimit(maxLength);
    }

    public TextInputDialog setConfirm(String confirmText, InputCallback callback) {
        this.inputCallback = callback;
        this.confirmText = confirmText;
        return this;
    }

    public TextInputDialog setCancelText(String cancel) {
        return setCancel(cancel, null);
    }

    public TextInputDialog setCancel(String cancelText, View.OnClickListener listener) {
        this.cancelListener = listener;
        this.cancelText = cancelText;
        return this;
    }

    /**
     * The stored limit is read on each confirm click.
     */
    public TextInputDialog setLimit(int limit) {
        this.maxLength = limit;
        return this;
    }

    public void show() {
        // Texts set after show are never applied, because they are copied onto the buttons only
        // here.
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_confirm) {
            // A new limiter is built on each click from the current maxLength.
            TextLengthLimiter limiter = new TextLengthLimiter(activity, maxLength);
            String input = getInputText();
            // Empty input, including input of only spaces, returns before dismiss, so the dialog
            // stays open and the callback is not called.
            if (TextUtils.isEmpty(input)) {
                ViewClickUtils.setThrottledClick(inputEdit);
                return;
            } else if (limiter.isOverLimit(input)) {
                ViewClickUtils.warnTooLong(inputEdit, "" + maxLength + "");
                return;
            }
            // The dialog closes before the callback, which receives the trimmed text that passed
            // both checks.
            dismiss();
            if (this.inputCallback != null) {
                this.inputCallback.onInputConfirmed(input);
            }
        } else if (viewId == R.id.btn_cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        }
    }

    public String getInputText() {
        // Trimming means "  ab  " is checked and delivered as "ab".
        return inputEdit.getText().toString().trim();
    }

    public interface InputCallback {
        void onInputConfirmed(String input);
    }

    private static final float BACKGROUND_DIM_AMOUNT = 0.6f;
}

/*
 * Shows a modal dialog that asks for a text reason, with a live length counter, and passes the
 * trimmed text to a ConfirmListener only when its length is between 5 and 40. Length is
 * StringUtils2.getTextLength divided by two and rounded up, and isTooShort, isTooLong and
 * updateCount all compute it the same way. The whole dialog is built in the constructor; show only
 * displays it, and dismiss closes it and drops the Dialog reference.
 */
package com.mitera.hunter.component.interview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

public class InterviewCancelDialog implements View.OnClickListener {
    private Dialog dialog;
    private ImageView dismissButton;
    private ConfirmListener listener;
    private MEditText inputEditText;
    private MTextView countText;

    public interface ConfirmListener {
        void onClick(String text);
    }

    public InterviewCancelDialog(Context context) {
        dialog = new Dialog(context, R.style.common_dialog);
        // Touching outside does not close the dialog; only the dismiss icon, the cancel button or
        // a valid confirm close it.
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.hunter_view_interview_cancel, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(view, lp);

        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.dimAmount = 0.6f;

            mWindow.setAttributes(params);
            // The window resizes for the keyboard and asks for the keyboard to be shown whenever
            // it gains focus.
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        inputEditText = view.findViewById(R.id.et_input);
        countText = view.findViewById(R.id.tv_input_count);
        dismissButton = view.findViewById(R.id.iv_dismiss);
        dismissButton.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Fills the counter before any typing so it is never blank.
        updateCount("");
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // The counter uses trimmed text, the same form that confirm validates.
                String text = s.toString().trim();
                updateCount(text);
            }
        });
    }

    /**
     * Returns this so the caller can chain show after it.
     */
    public InterviewCancelDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dismiss) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // Without a listener, the confirm button does nothing at all, including validation.
            if (null != listener) {
                String text = inputEditText.getText().toString().trim();
                // Empty input only triggers setThrottledClick on the field, with no message;
                // out-of-range input also shows a toast.
                if (TextUtils.isEmpty(text)) {
                    ViewClickUtils.setThrottledClick(inputEditText);
                } else if (isTooShort(text) || isTooLong(text)) {
                    ViewClickUtils.setThrottledClickWithToast(inputEditText, "请输入5-40个字以内的原因");
                } else {
                    // The dialog is dismissed before the listener runs, so the listener receives
                    // the text after the dialog has already closed.
                    dismiss();
                    listener.onClick(text);
                }
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    private boolean isTooShort(String editString) {
        double wordLen = StringUtils2.getTextLength(editString);
        // Example: a getTextLength of 9 gives ceil(4.5) = 5, which passes, while 8 gives 4, which
        // is too short.
        int len = (int) Math.ceil(wordLen / 2);
        return len < 5;
    }

    private boolean isTooLong(String editString) {
        double wordLen = StringUtils2.getTextLength(editString);
        int len = (int) Math.ceil(wordLen / 2);
        // Example: a getTextLength of 80 gives 40, which passes, while 81 gives ceil(40.5) = 41,
        // which is too long.
        return len > 40;
    }

    private void updateCount(String content) {
        double wordLen = StringUtils2.getTextLength(content);
        int len = (int) Math.ceil(wordLen / 2);

        // The count is drawn in the warning colour when it is outside 5 to 40 and in the other
        // colour otherwise; the denominator is always 40.
        if (isTooLong(content) || isTooShort(content)) {
            countText.setText(Html.fromHtml("<font color=#fa716a>" + len + "</font>" + "<font color=#aaaaaa>" + "/40</font>"));
        } else {
            countText.setText(Html.fromHtml("<font color=#37C2BC>" + len + "</font>" + "<font color=#aaaaaa>" + "/40</font>"));
        }
    }
}

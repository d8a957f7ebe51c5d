/*
 * Shows a dialog that asks for an email address, optionally prefilled through setEmail, and passes
 * a valid entry to the EmailSubmitListener given at construction. Each show call inflates a fresh
 * layout into a new Dialog and wires its save, clear and blank-area clicks. Save checks the
 * trimmed text for emptiness, a length limit and LText.isEmail, then dismisses and calls onSubmit.
 * setEmail must run before show to prefill, because the value is read only while the view is
 * built.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class ChatEmailDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Prefill value, read once in show; null or empty leaves the input blank.
     */
    private String email;

    private EmailSubmitListener listener;

    public ChatEmailDialog(Context context, EmailSubmitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * requestType picks the first rule line: 2 selects R.string.email_2 and any other value
     * selects R.string.email_1. Each call replaces the dialog field, so dismiss only closes the
     * most recently shown dialog.
     */
    public void show(int requestType) {
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_set_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(view, params);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams mParams = dialogWindow.getAttributes();
        // Resize the window when the soft keyboard opens so the input stays visible; dimAmount
        // only takes effect together with FLAG_DIM_BEHIND, which is added below.
        mParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        mParams.dimAmount = 0.6f;
        dialogWindow.setAttributes(mParams);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        view.findViewById(R.id.v_center_line).setVisibility(View.GONE);
        view.findViewById(R.id.rl_content_view).setVisibility(View.VISIBLE);

        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(R.mipmap.ic_email_exchange);

        MTextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请填写您的企业邮箱");

        final MEditText et_input = view.findViewById(R.id.et_input);
        et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        RelativeLayout rl_blank = view.findViewById(R.id.rl_blank);

        ImageView iv_clear_edit = view.findViewById(R.id.iv_clear_edit);

        MTextView tv_save = view.findViewById(R.id.tv_save);
        MTextView tv_rule_1 = view.findViewById(R.id.tv_rule_1);
        MTextView tv_rule_2 = view.findViewById(R.id.tv_rule_2);
        if (!LText.empty(email)) {
            et_input.setText(email);
            // Puts the cursor after the prefilled text, e.g. at index 10 for a ten-character
            // address.
            et_input.setSelection(email.length());
        }
        if (requestType == 2) {
            tv_rule_1.setText(context.getString(R.string.email_2));
        } else {
            tv_rule_1.setText(context.getString(R.string.email_1));
        }
        tv_rule_2.setText(context.getString(R.string.email_3));

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_input.getText().toString().trim();
                // With no listener a save tap does nothing at all: no validation, no dismissal.
                if (listener != null) {
                    if (LText.empty(content)) {
                        ViewClickUtils.setThrottledClick(et_input);
                    } else if (StringUtils2.getTextLength((CharSequence) content) > 64) {
                        ViewClickUtils.setThrottledClickWithToast(et_input, "邮箱地址不能超过64个字");
                    } else if (!LText.isEmail(content)) {
                        ViewClickUtils.setThrottledClickWithToast(et_input, "您输入的邮箱格式有误");
                    } else {
                        // Dismiss first so the dialog is already gone when the listener runs.
                        ChatEmailDialog.this.dismiss();
                        listener.onSubmit(content);
                    }
                }
            }
        });
        iv_clear_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_input.getText().clear();
            }
        });
        // A tap on the blank area around the content closes without submitting.
        rl_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatEmailDialog.this.dismiss();
            }
        });
        dialog.show();
    }

    public interface EmailSubmitListener {
        void onSubmit(String content);
    }

    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}

/*
 * Shows a dimmed dialog that reuses a shared input layout, fills in its icon, hint and two rule
 * texts, and passes validated input to an OnWechatInputListener. Each show() call builds a new
 * Dialog and stores it in the dialog field. dismissDialog later closes that dialog from the save
 * handler or the blank-area handler. Saving trims the input and rejects empty or overlong text
 * without closing the dialog. Otherwise it dismisses the dialog first and then calls the callback
 * once.
 */
package com.mitera.hunter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LText;

public class ChatWechatDialog {

    private OnWechatInputListener callback;

    private Context context;
    private String text;

    public ChatWechatDialog(Context context, OnWechatInputListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        // Each call replaces the stored reference, so dismissDialog can only close the most
        // recently shown dialog.
        dialog = new Dialog(context,
                R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // Inflating with a null parent drops the root's own layout params, and the MATCH_PARENT
        // params passed to addContentView size it instead.
        View rootView = LayoutInflater
                .from(context)
                .inflate(
                        R.layout.hunter_view_chat_set_view,
                        null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(rootView, layoutParams);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // ADJUST_RESIZE resizes the window when the soft keyboard opens, keeping the input and
        // save views above it.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        // The dim amount only takes effect because FLAG_DIM_BEHIND is added after setAttributes.
        params.dimAmount = 0.6f;
        win.setAttributes(params);
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final MEditText et_input = (MEditText) rootView.findViewById(R.id.et_input);
        RelativeLayout rl_blank = (RelativeLayout) rootView
                .findViewById(R.id.rl_blank);

        ImageView iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);

        ImageView ivClearEdit = (ImageView) rootView.findViewById(R.id.iv_clear_edit);
        MTextView tvSave = (MTextView) rootView.findViewById(R.id.tv_save);

        MTextView tvRule1 = (MTextView) rootView.findViewById(R.id.tv_rule_1);
        MTextView tvRule2 = (MTextView) rootView.findViewById(R.id.tv_rule_2);

        rootView.findViewById(R.id.v_center_line).setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_content_view).setVisibility(View.VISIBLE);
        iv_icon.setImageResource(R.mipmap.ic_wechat_exchange);
        et_input.setHint(context.getString(R.string.wechat_hint));

        if (!LText.empty(text)) {
            et_input.setText(text);
            // Places the cursor after any prefilled text.
            et_input.setSelection(text.length());

        }
        tvRule1.setText(context.getString(R.string.wechat_1));
        tvRule2.setText(context.getString(R.string.hunter_wechat_2));
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_input.getText().toString().trim();
                // Without a callback, tapping save does nothing and the dialog stays open.
                if (callback != null) {
                    if (LText.empty(reason)) {
                        // Empty or whitespace-only input only triggers the throttled-click
                        // handling on the field, and nothing is returned.
                        ViewClickUtils.setThrottledClick(et_input);
                        return;
                    }
                    int reasonLength = StringUtils2.getTextLength(reason);
                    // The limit is on StringUtils2.getTextLength, not String.length: a measured
                    // 100 passes, while 101 shows the toast and keeps the dialog open.
                    if (reasonLength > 100) {
                        ViewClickUtils.setThrottledClickWithToast(et_input, "输入的内容不能超过50个字");

                        return;
                    }
                    // The dialog is dismissed before notifying, so the callback runs with it
                    // already closed.
                    dismissDialog();
                    callback.onInputConfirmed(reason);
                }
            }
        });

        ivClearEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_input.getText().clear();
            }
        });

        rl_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the blank area closes the dialog without calling the callback, as does
                // touching outside it.
                dismissDialog();
            }
        });

        dialog.show();
    }

    public interface OnWechatInputListener {
        void onInputConfirmed(String content);
    }

    private Dialog dialog;

    /**
     * The null check covers calls made before show() has ever created a dialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

/*
 * Opens a dimmed dialog to write or edit a quick reply and reports the result through one of three
 * listener callbacks. show stores the reply being edited (null means a new reply), builds the
 * window, prefills the text, and updates a character counter on every edit. Save and send reject
 * blank or over-limit text with a toast and leave the dialog open. Otherwise they compare the
 * trimmed text with the original to choose the callback, then dismiss. show must run before any
 * click, because it creates the views and counter that onClick and buildBean use.
 */
package com.mitera.hunter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.zalsara.lbase.util.LText;

public class QuickReplyDialog implements View.OnClickListener{
    public interface QuickReplyListener{
        void onQuickReplySent(HunterUserQuickReplyBean replyBean, boolean editted);
        void onQuickReplySaved(HunterUserQuickReplyBean replyBean, boolean editted);
        void onQuickReplySelected(HunterUserQuickReplyBean replyBean);
    }
    /**
     * Called on every successful save or send without a null check, so it must be non-null.
     */
    private QuickReplyListener listener;
    private SoftInputDialog dialog;
    private Context context;
    /**
     * Null while writing a new reply; otherwise its content and fastReplyId feed the comparisons
     * in onClick and buildBean.
     */
    private HunterUserQuickReplyBean quickReplyBean;
    private MEditText contentEdit;
    private TextLengthLimiter textCounter;
    private MTextView counterView;

    public QuickReplyDialog(Context context, QuickReplyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(HunterUserQuickReplyBean quickReplyBean) {
        this.quickReplyBean = quickReplyBean;
        // Each show call builds a new Dialog and view tree and replaces the earlier references.
        dialog = new SoftInputDialog(context, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(true);
        View inflate = LayoutInflater.from(context).inflate(R.layout.hunter_view_quick_reply, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(inflate, layoutParams);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_DIM_BEHIND is what makes dimAmount take effect; 0.6 darkens the screen behind the
        // dialog.
        params.dimAmount = 0.6f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        contentEdit = inflate.findViewById(R.id.et_content);
        // Built with the bounds 1 and 200; the toasts in onClick state the 200-character limit.
        textCounter = new TextLengthLimiter(context, 1, 200);

        inflate.findViewById(R.id.tv_save).setOnClickListener(this);
        inflate.findViewById(R.id.tv_send).setOnClickListener(this);

        counterView = inflate.findViewById(R.id.tv_current_number);
        // The cursor goes to the end of the prefilled text. The counter is set before the watcher
        // is attached, so it shows the starting length at once.
        if (quickReplyBean != null && !LText.empty(quickReplyBean.content)) {
            textCounter.updateCount(counterView, quickReplyBean.content);
            contentEdit.setText(quickReplyBean.content);
            contentEdit.setSelection(quickReplyBean.content.length());
        }else {
            textCounter.updateCount(counterView, "");
        }

        // Only afterTextChanged does work: it refreshes the counter with the full text after each
        // edit.
        contentEdit.addTextChangedListener(new TextWatcher() {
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
                textCounter.updateCount(counterView, s.toString());
            }
        });

        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays empty if show never ran, so the checks below treat the input as blank.
        String content = "";
        if(contentEdit != null) {
            content = contentEdit.getText().toString();
        }
        if (v.getId() == R.id.tv_save) {
            if (TextUtils.isEmpty(content.trim())) {
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "您还没有输入哦~");
            }else if(textCounter.isOverLimit(content)) {
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "长度不能超过200个字符");
            }else {
                if (quickReplyBean == null) {
                    listener.onQuickReplySaved(buildBean(), false);
                }else {
                    // Example: original "Hi " and edited "Hi" are equal after trimming, so nothing
                    // is reported, but the dialog still closes. Only changed text calls
                    // onQuickReplySaved with editted set to true.
                    if (!(quickReplyBean.content == null ? "" : quickReplyBean.content).trim().equals(contentEdit.getText().toString().trim())) {
                        listener.onQuickReplySaved(buildBean(), true);
                    }
                }
                dismiss();
            }
        }else if(v.getId() == R.id.tv_send) {
            if (TextUtils.isEmpty(content.trim())) {
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "您还没有输入哦~");
            }else if(textCounter.isOverLimit(content)) {
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "长度不能超过200个字符");
            }else {
                // New reply calls onQuickReplySent with false. Unchanged existing text calls
                // onQuickReplySelected. Changed text calls onQuickReplySent with true.
                if (quickReplyBean == null) {
                    listener.onQuickReplySent(buildBean(), false);
                }else if ((quickReplyBean.content == null ? "" : quickReplyBean.content).trim().equals(contentEdit.getText().toString().trim())) {
                    listener.onQuickReplySelected(buildBean());
                }else {
                    listener.onQuickReplySent(buildBean(), true);
                }
                dismiss();
            }
        }
    }

    /**
     * The result always carries the trimmed editor text. fastReplyId is copied only when editing,
     * so a new reply leaves it at its default.
     */
    private HunterUserQuickReplyBean buildBean() {
        HunterUserQuickReplyBean replyBean = new HunterUserQuickReplyBean();
        if (quickReplyBean == null) {
            replyBean.content = contentEdit.getText().toString().trim();
        }else {
            replyBean.content = contentEdit.getText().toString().trim();
            replyBean.fastReplyId = quickReplyBean.fastReplyId;
        }
        return replyBean;
    }

    /**
     * Sets its keyboard mode in onCreate: the soft keyboard starts hidden, and the window resizes
     * when the keyboard opens.
     */
    public static class SoftInputDialog extends Dialog {
        public SoftInputDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}

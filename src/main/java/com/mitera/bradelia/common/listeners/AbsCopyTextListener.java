/*
 * Asks the user to confirm before copying a fixed piece of text to the clipboard. Subclasses bind
 * performCopy to a tap or a long press. The context, label and text are set once in the
 * constructor. On confirm, the text is copied and a short toast is shown.
 */
package com.mitera.bradelia.common.listeners;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

public abstract class AbsCopyTextListener {

    private String content;
    private String label;
    private Context context;

    public AbsCopyTextListener(Context context, String label, String content) {
        this.context = context;
        this.label = label;
        this.content = content;
    }

    protected void performCopy() {
        showCopyDialog();
    }

    private void showCopyDialog() {
        // Returns silently if there is no context or nothing to copy. The context must be an
        // Activity, because the dialog builder below casts it.
        if (context == null || TextUtils.isEmpty(content)) return;
        String tip;
        // An empty label gives the generic "copy this content?" prompt. Otherwise the label is
        // joined into the question.
        if (LText.empty(label)) {
            tip = "是否复制该内容";
        } else {
            tip = "是否复制" + label;
        }
        new DialogUtils.DialogBuilder((Activity) context).setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) tip)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copy and the toast happen only on the positive button. Cancel just
                        // closes the dialog.
                        StringUtils2.copyToClipboard(context, content);
                        T.ss("复制完成");
                    }
                })
                .setNegativeAction(R.string.string_cancel)
                .build()
                .show();
    }
}

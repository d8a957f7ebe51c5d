/*
 * Shows a modal agreement dialog that cannot be cancelled, with the agreement title and content
 * text in which server-given ranges are coloured and open the agreement's url when tapped. Tapping
 * the confirm button sends a confirmation request through HttpExecutor, with a progress dialog
 * shown while it runs. On success the dialog is dismissed and the ConfirmListener is told. A null
 * or finishing activity, or a null agreement, leaves the dialog unbuilt, so show() and dismiss()
 * do nothing.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UserAgreementConfirmRequest;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerUserAgreementBean;
import net.bradelia.base.ApiRequestCallback;

public class UserAgreementConfirmDialog implements View.OnClickListener {
    private BaseActivity activity;
    private Dialog dialog;
    /**
     * Optional; called only after the server confirms.
     */
    private ConfirmListener confirmListener;

    public UserAgreementConfirmDialog(final BaseActivity activity, final ServerUserAgreementBean agreement, ConfirmListener confirmListener) {
        this.activity = activity;
        this.confirmListener = confirmListener;

        // Returning here leaves dialog null, which show() and dismiss() check for.
        if (activity == null || activity.isFinishing() || agreement == null)
            return;

        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Together with the line above, neither back nor an outside touch closes the dialog, so
        // confirming is the only way out.
        dialog.setCancelable(false);

        View v = LayoutInflater.from(activity).inflate(R.layout.view_user_agreement_confirm_dialog, null);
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

        final MTextView titleView = v.findViewById(R.id.tv_title);
        final MTextView tipsView = v.findViewById(R.id.tv_content);
        final View confirmButton = v.findViewById(R.id.btn_confirm);

        confirmButton.setOnClickListener(this);
        titleView.setText(agreement.title);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = agreement.content;
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
            // Highlight ranges are checked against this length so setSpan is never given an index
            // outside the text.
            int len = text.length();
            if (!LList.isEmpty(agreement.highlightList)) {
                int size = agreement.highlightList.size();
                for (int i=0; i<size; i++) {
                    ServerHighlightListBean item = agreement.highlightList.get(i);
                    if (item == null) {
                        continue;
                    }

                    int start = item.startIndex;
                    int end = item.endIndex;
                    // Invalid ranges are skipped and the rest are still applied; for content of
                    // length 20, a range 5..25 is dropped while 3..8 is kept.
                    if (start < 0 || end <= start || end > len) {
                        continue;
                    }

                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.app_green_dark)),
                            start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Each range opens the same agreement.url, whatever text it covers.
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            new ZPProtocolRouter(activity, agreement.url).handleProtocol();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Drops the default link underline and keeps the same green as the
                            // colour span above.
                            ds.setUnderlineText(false);
                            ds.setColor(ContextCompat.getColor(activity, R.color.app_green_dark));
                        }
                    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        tipsView.setText(builder);
        // Without this movement method the clickable spans would not get taps.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open while the request runs and closes only on success. On failure
        // the error message is toasted and the dialog remains.
        if (v.getId() == R.id.btn_confirm) {
            requestConfirm();
        } else {
            // Only the confirm button gets this listener in the shown code, so this branch covers
            // any other view it is attached to.
            dismiss();
        }
    }

    private void requestConfirm() {
        ApiRequestCallback<SuccessResponse> callback = new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                // A progress dialog is shown while the request runs and hidden in onComplete.
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only the reason is toasted; the dialog stays open so the user can try
                // again.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> httpResponse2) {
                // The dialog closes here, once the confirmation has succeeded.
                dismiss();
                if(confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        };

        HttpExecutor.execute(new UserAgreementConfirmRequest(callback));
    }

    /**
     * Implemented by the caller to go on once the agreement is confirmed.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}

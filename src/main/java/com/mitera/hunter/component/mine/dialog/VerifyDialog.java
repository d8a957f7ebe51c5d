/*
 * Shows a dialog with the amount and a password field, and on confirm sends the password, amount
 * and openId in one ApplyWxWithdrawRequest. The response decides what happens next. A wrong
 * password either toasts the tries left and keeps the dialog open, or, with none left, closes it
 * and calls onPasswordWrong. A right password with an accepted order closes the dialog and hands
 * the converted order to openWithdrawPost. The request reads openId at send time, so setOpenId
 * must come before confirm.
 */
package com.mitera.hunter.component.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.module.pay.wallet.entity.OrderResultBean;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.ApplyWxWithdrawRequest;
import net.bradelia.api.ApplyWxWithdrawResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.Locale;

/**
 * Asks for the wallet password before a withdrawal to WeChat and applies for it. A right
 * password with an accepted order opens the result screen; a wrong one tells how many tries are
 * left, and with none left the account is frozen. The user may also freeze the account here.
 */
public class VerifyDialog {

    /** What the dialog reports to the withdrawal screen. */
    public interface Callback {
        /** The withdrawal was applied for; result is its order. */
        void openWithdrawPost(OrderResultBean result);

        /** The password was wrong with no tries left. */
        void onPasswordWrong();

        /** The user asked to freeze the account. */
        void onFreezeAccountClick();
    }

    private final Activity activity;
    /**
     * The amount in cents: shown divided by 100, and sent unchanged.
     */
    private final int amountInCents;
    private final Callback callback;
    private String openId;
    private Dialog dialog;

    public VerifyDialog(Activity activity, int amountInCents, Callback callback) {
        this.activity = activity;
        this.amountInCents = amountInCents;
        this.callback = callback;
    }

    /** The WeChat account the money goes to. */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.hunter_dialog_wallet_verify, null);
        TextView amountView = view.findViewById(R.id.tv_amount);
        final EditText passwordInput = view.findViewById(R.id.et_password);
        // Converts cents to a two-decimal figure: 12345 shows as ¥123.45 and 5 as ¥0.05. The
        // default locale picks the decimal mark.
        amountView.setText(String.format(Locale.getDefault(), "¥%.2f", amountInCents / 100.0));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_freeze).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onFreezeAccountClick();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String password = passwordInput.getText().toString().trim();
            // Only emptiness is checked here; whether the password is right is left to the server.
            if (LText.empty(password)) {
                T.ss("请输入密码");
                return;
            }
            apply(password);
        });
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    private void apply(String password) {
        ApplyWxWithdrawRequest request = new ApplyWxWithdrawRequest(new ApiRequestCallback<ApplyWxWithdrawResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ApplyWxWithdrawResponse> response) {
                ApplyWxWithdrawResponse data = response.data;
                // A response without data does nothing: no toast appears and the dialog stays
                // open.
                if (data == null) {
                    return;
                }
                if (!data.pwOk) {
                    // Zero or fewer tries left is the frozen case. For example, remainTimes 2 only
                    // toasts the count and keeps the dialog for another try.
                    if (data.remainTimes <= 0) {
                        dismiss();
                        if (callback != null) {
                            callback.onPasswordWrong();
                        }
                    } else {
                        T.ss("密码错误，还可以输入" + data.remainTimes + "次");
                    }
                    return;
                }
                // With a right password but orderOk false, nothing is shown and the dialog stays
                // open.
                if (data.orderOk) {
                    dismiss();
                    if (callback != null) {
                        callback.openWithdrawPost(toResult(data.withdrawOrder));
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (!TextUtils.isEmpty(error.getErrorReason())) {
                    T.ss(error.getErrorReason());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.pw = password;
        // Sent as the cents count in text, e.g. 12345 as "12345", not as the yuan figure shown.
        request.amount = String.valueOf(amountInCents);
        request.openId = openId;
        HttpExecutor.execute(request);
    }

    /**
     * A null order still gives an empty OrderResultBean with default fields, so openWithdrawPost
     * never receives null from here.
     */
    private static OrderResultBean toResult(ApplyWxWithdrawResponse.WithdrawOrder order) {
        OrderResultBean result = new OrderResultBean();
        if (order != null) {
            result.orderId = LText.getLong(order.orderId);
            // The order's amount is divided by 100, e.g. 12345 becomes 123.45.
            result.amount = order.amount / 100.0;
            result.userName = order.name;
            result.orderTime = order.time;
            result.payChannelString = order.payChannelStr;
            result.statusString = order.statusStr;
        }
        return result;
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Nulled whether or not the dialog was showing, so later calls skip the dismiss.
        dialog = null;
    }
}

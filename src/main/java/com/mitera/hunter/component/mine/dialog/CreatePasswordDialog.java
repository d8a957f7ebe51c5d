/*
 * Shows a dialog that takes a six-digit wallet password twice and sends it to the server with
 * HSetupWalletPasswordRequest. Confirm checks the input locally and only then calls create. The
 * outcome reaches the activity through Callback when the activity implements that interface, and
 * only success closes the dialog.
 */
package com.mitera.hunter.component.mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.hunter.R;
import com.mitera.hunter.net.request.HSetupWalletPasswordRequest;
import com.mitera.hunter.net.response.HSetupWalletPasswordResponse;
import com.zalsara.lbase.widget.T;

import net.bradelia.base.ApiRequestCallback;

/**
 * Sets the wallet password (six digits, typed twice) before the first withdrawal. The activity
 * that opens it must implement {@link Callback}.
 */
public class CreatePasswordDialog {

    /** What the dialog reports to its activity. */
    public interface Callback {
        void onPasswordCreated();

        void onCreatePasswordFailed();
    }

    private static final int PASSWORD_LENGTH = 6;

    private final Activity activity;
    private Dialog dialog;

    public CreatePasswordDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // A null or finishing activity shows nothing, so no dialog is attached to a closing
        // window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.hunter_dialog_wallet_create_password, null);
        final EditText passwordInput = view.findViewById(R.id.et_password);
        final EditText confirmInput = view.findViewById(R.id.et_password_confirm);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String password = passwordInput.getText().toString().trim();
            String confirm = confirmInput.getText().toString().trim();
            // Both checks run on the trimmed text. matches needs the whole string to be digits, so
            // 123456 passes while 12345a or 1234567 fails.
            if (password.length() != PASSWORD_LENGTH || !password.matches("\\d+")) {
                T.ss("请输入6位数字密码");
                return;
            }
            if (!password.equals(confirm)) {
                T.ss("两次输入的密码不一致");
                return;
            }
            create(password);
        });
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    private void create(String password) {
        // Resolved at each send. An activity without Callback still has the request made but hears
        // nothing back.
        final Callback callback = activity instanceof Callback ? (Callback) activity : null;
        HSetupWalletPasswordRequest request = new HSetupWalletPasswordRequest(new ApiRequestCallback<HSetupWalletPasswordResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HSetupWalletPasswordResponse> response) {
                dismiss();
                if (callback != null) {
                    callback.onPasswordCreated();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // The dialog stays open on failure, so the user can try again with the same
                // fields.
                if (callback != null) {
                    callback.onCreatePasswordFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.pw = password;
        HttpExecutor.execute(request);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Nulled even when the dialog was not showing, so a repeated call finds nothing to
        // dismiss.
        dialog = null;
    }
}

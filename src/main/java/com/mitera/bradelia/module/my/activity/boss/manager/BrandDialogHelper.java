package com.mitera.bradelia.module.my.activity.boss.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.mitera.bradelia.module.my.activity.boss.brand.bean.DialogInfo;

/**
 * Shows the dialog the server asks for before the boss changes the company; going on runs
 * next. Without a dialog the boss goes on at once.
 */
public class BrandDialogHelper {

    private BrandDialogHelper() {
    }

    public static void showDialog(Activity activity, Runnable next, DialogInfo dialog) {
        if (dialog == null || activity == null || activity.isFinishing()) {
            if (next != null) {
                next.run();
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(dialog.title)
                .setMessage(dialog.content)
                .setPositiveButton(TextUtils.isEmpty(dialog.confirmText) ? "继续" : dialog.confirmText, (d, which) -> {
                    if (next != null) {
                        next.run();
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(dialog.cancelText) ? "取消" : dialog.cancelText, null)
                .show();
    }
}

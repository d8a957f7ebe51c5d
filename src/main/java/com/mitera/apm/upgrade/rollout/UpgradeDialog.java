package com.mitera.apm.upgrade.rollout;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.StringUtil2;
import com.mitera.apm.config.content.ContentManager;
import com.mitera.apm.config.content.bean.pri.Upgrade;

/**
 * Offers the newer version the APM config names: its description, "立即更新" starts the download
 * and install, "以后再说" closes. Shown only when that version is above the installed one.
 */
public class UpgradeDialog extends DialogFragment {
    static final String TAG = "apm_upgrade";

    /** Shows the dialog when there is a newer version; otherwise does nothing. */
    public void show(FragmentManager manager) {
        Upgrade upgrade = ContentManager.getInstance().getUpgrade();
        if (upgrade == null || upgrade.version_code <= StringUtil2.toLong(AppInfo.getVersionCode())
                || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        show(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Upgrade upgrade = ContentManager.getInstance().getUpgrade();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(AppInfo.getAppName())
                .setMessage(upgrade == null ? "" : upgrade.description)
                .setNegativeButton("以后再说", null);
        if (upgrade != null) {
            final String url = upgrade.url;
            builder.setPositiveButton("立即更新", (dialog, which) ->
                    requireContext().startService(InstallApkService.newIntent(requireContext(), url)));
        }
        return builder.create();
    }
}

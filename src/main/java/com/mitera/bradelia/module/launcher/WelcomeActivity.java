/*
 * Splash screen that does setup in onCreate, such as the window background, notification fromId
 * handling, push registration and an empty identity when logged out. The launch flow starts on the
 * first window focus. At that point it builds a permission list and either shows a welcome dialog
 * or goes straight to startNextPage. The dialog's click stores a shown flag and requests the
 * permissions, and startNextPage runs on the result whether or not the permissions were granted.
 * LaunchHelper then drives navigation, with this activity registered as its status listener. The
 * back key is consumed.
 */
package com.mitera.bradelia.module.launcher;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.dialog.AppWelcomeLaunchDialog;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.entry.launch.LaunchHelper;
import com.mitera.bradelia.module.company.views.BackgroundDrawable;
import com.mitera.bradelia.module.main.fragment.manager.BarItemManager;
import com.mitera.bradelia.push.PushManager;
import com.mitera.bradelia.utils.StatusBarUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements LaunchHelper.StatusListener {

    /**
     * Set on the first focus so that regaining focus, for example after the dialog or the system
     * permission prompt closes, does not start the flow a second time.
     */
    private boolean permissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_welcome);
        StatusBarUtils.setImmersiveWindow(getWindow());
        // Any failure while building the splash background is ignored and leaves the default
        // window background in place.
        try {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_app_splash);
            getWindow().setBackgroundDrawable(new BackgroundDrawable(drawable));
        } catch (Exception ignored) {
        }
        // For non-hunter users, a positive fromId from the intent is passed to BarItemManager
        // unless the notify URL is the open-personal link. For example, fromId "12" with any other
        // URL leads to handleFromId(12).
        if (!UserManager.isHunter()) {
            Intent intent = getIntent();
            if (intent != null) {
                String fromId = intent.getStringExtra("fromId");
                String notifyUrl = intent.getStringExtra(ConfigKeys.notifyStringUrl);
                long fromIdLong = LText.getLong(fromId);
                if (fromIdLong > 0 && !"bosszp://bradelia.app/openwith?type=openpersonal".equals(notifyUrl)) {
                    BarItemManager.handleFromId(fromIdLong);
                }
            }
        }
        PushManager.getInstance().register(this);
        // A logged-out user gets an identity initialised with an empty string before the launch
        // flow starts.
        if (!UserManager.isLogin()) {
            UserManager.initIdentity("");
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!permissionRequested) {
                permissionRequested = true;
                List<String> requestPermissions = new ArrayList<>();
                requestPermissions.add(Manifest.permission.READ_PHONE_STATE);
                requestPermissions.add(Manifest.permission.GET_TASKS);
                // The two external-storage permissions are only added on API 16 and above, so
                // older devices request only the first two.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//版本保护
                    requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // True only when the user is logged out, the permissions are not all held, and the
                // dialog flag has not been stored yet.
                if (shouldRequestPermissions(requestPermissions)) {
                    showPermissionDialog(requestPermissions);
                } else {
                    startNextPage();
                }
            }
        }

    }

    private void requestPermissions(List<String> requestPermissions) {
        PermissionHelper helper = new PermissionHelper(this);
        // The array is sized to the list so that toArray fills it in place.
        String[] permissions = new String[requestPermissions.size()];
        helper.requestPermissions(requestPermissions.toArray(permissions), new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean granted, boolean neverAskAgainChecked) {
                // Launch continues whatever the outcome, including when the permissions are denied
                // or "never ask again" is checked.
                startNextPage();
            }
        });
    }


    private boolean shouldRequestPermissions(List<String> requestPermissions) {
        boolean isLogin = UserManager.isLogin();
        boolean checkPermissions;
        String[] perString = new String[requestPermissions.size()];
        checkPermissions = PermissionHelper.checkPermissions(this, requestPermissions.toArray(perString));
        // The flag defaults to false and is only set in showPermissionDialog's click handler, so
        // once it has been stored, later launches skip the dialog.
        boolean hasShowLaunchPage = SP.get().getBoolean(ConfigKeys.showLauncherKey, false);
        return !isLogin && !checkPermissions && !hasShowLaunchPage;
    }

    private void showPermissionDialog(final List<String> permissions) {
        AppWelcomeLaunchDialog dialog = new AppWelcomeLaunchDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the request is made, so it is stored even if the
                // permission prompt is never answered.
                SP.get().putBoolean(ConfigKeys.showLauncherKey, true);
                requestPermissions(permissions);//请求权限
            }
        });
        dialog.show();
    }

    /**
     * Required by LaunchHelper.StatusListener; status changes are not acted on here.
     */
    @Override
    public void onStatusChanged(int oldStatus, int newStatus) {
    }

    private void startNextPage() {
        // A new LaunchHelper is created for each call, with this activity registered as its status
        // listener before start.
        LaunchHelper navigator = new LaunchHelper(this);
        navigator.setStatusListener(WelcomeActivity.this);
        navigator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user cannot leave the splash screen with
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁用返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

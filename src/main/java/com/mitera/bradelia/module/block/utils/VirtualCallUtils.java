/*
 * Drives a virtual-number call: phone-state permission, a server pre-use check, a confirm dialog,
 * a use request that returns a number, then the system dialer. Callers set securityId and source,
 * plus any analytics values, before calling requestPhonePermission or preUseDirectCall, because
 * every request reads those fields. When the user holds no call item, VirtualCallPrivilegeActivity
 * is opened instead. The host has to forward onActivityResult so that a qualifying return restarts
 * the pre-use check. Both requests show the activity's progress dialog in onStart and dismiss it
 * in onComplete.
 */
package com.mitera.bradelia.module.block.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.VirtualCallConfirmUsingDialog;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.VirtualCallPrivilegeActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DirectCallPreUseRequest;
import net.bradelia.api.DirectCallPreUseResponse;
import net.bradelia.api.DirectCallUseRequest;
import net.bradelia.api.DirectCallUseResponse;
import net.bradelia.base.ApiRequestCallback;

public class VirtualCallUtils {
    private BaseActivity activity;
    private PermissionHelper permissionRequester;
    private String securityId;
    /**
     * Defaults to 1 when setSecurityIdAndSource is never called; sent with the use request and to
     * the privilege page.
     */
    private int source = 1;
    /**
     * These four values are only sent as params p to p4 of the permission event, and each is 0
     * unless set.
     */
    private long analysisParam1;
    private long analysisParam2;
    private long analysisParam3;
    private long analysisParam4;

    public VirtualCallUtils(BaseActivity activity) {
        this.activity = activity;
        permissionRequester = new PermissionHelper(activity);
    }

    /**
     * Must be called before any request, otherwise securityId is sent as null.
     */
    public void setSecurityIdAndSource(String securityId, int source) {
        this.securityId = securityId;
        this.source = source;
    }

    public void setAnalysisParam1(long analysisParam1) {
        this.analysisParam1 = analysisParam1;
    }

    public void setAnalysisParam2(long analysisParam2) {
        this.analysisParam2 = analysisParam2;
    }

    public void setAnalysisParam3(long analysisParam3) {
        this.analysisParam3 = analysisParam3;
    }

    public void setAnalysisParam4(long analysisParam4) {
        this.analysisParam4 = analysisParam4;
    }

    public void requestPhonePermission() {
        // Only READ_PHONE_STATE is requested; both result flags are forwarded to
        // onPermissionResult.
        permissionRequester.request(new String[]{Manifest.permission.READ_PHONE_STATE}, (granted, neverAskAgain) -> {
            onPermissionResult(granted, neverAskAgain);
        });
    }

    private void onPermissionResult(boolean granted, boolean neverAskAgain) {
        if (granted) {
            preUseDirectCall();
        } else {
            // Denial with neverAskAgain true shows the settings dialog. With neverAskAgain false,
            // nothing is shown.
            if (neverAskAgain) showSettingsDialog();
        }

        // The event is sent on every result, granted or not: p5 is 0 when granted and 1 when
        // denied, and p6 is 1 when neverAskAgain is set.
        EventTracker.obtain().action("zhipin-phone-authorization-pop-up")
                .param("p", analysisParam1).param("p2", analysisParam2)
                .param("p3", analysisParam3).param("p4", analysisParam4)
                .param("p5", granted ? 0 : 1).param("p6", neverAskAgain ? 1 : 0)
                .send();
    }

    private void showSettingsDialog() {
        new DialogUtils.DialogBuilder(activity).setDoubleButton()
                .setTitle("无法拨打")
                .setDesc("您关闭了Example App拨打电话的权限，请开启权限后重新尝试")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the general system Settings screen, where the user must find the
                        // permission on their own.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivity(intent);
                    }
                })
                .build()
                .show();
    }

    /**
     * Public so callers can skip the permission step; it is also reached after a grant and from
     * onActivityResult.
     */
    public void preUseDirectCall() {
        DirectCallPreUseRequest request = new DirectCallPreUseRequest(new ApiRequestCallback<DirectCallPreUseResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<DirectCallPreUseResponse> response) {
                DirectCallPreUseResponse result = response.data;
                // A null body does nothing beyond the progress dismissal in onComplete.
                if (result == null) return;
                if (result.hasItem) {
                    showCallPrivilegeDialog(result);
                } else {
                    VirtualCallPrivilegeActivity.start(activity, securityId, result.itemType, source);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Error code 600140 gets a single-button dialog with the server's reason; every
                // other code only gets a toast.
                if (error.getErrorCode() == 600140) {
                    new DialogUtils.DialogBuilder(activity)
                            .setSingleButton()
                            .setTitle("无法拨打")
                            .setDesc(error.getErrorReason())
                            .setConfirmAction(R.string.string_confirm)
                            .build()
                            .show();
                } else {
                    T.ss(error.getErrorReason());
                }
            }
        });
        request.securityId = securityId;
        HttpExecutor.execute(request);
    }

    private void showCallPrivilegeDialog(DirectCallPreUseResponse response) {
        // The dialog is built from the pre-use response, and its confirm click sends the use
        // request.
        VirtualCallConfirmUsingDialog dialog = new VirtualCallConfirmUsingDialog(activity, response, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDirectCallUse();
            }
        });
        dialog.show();
    }

    private void requestDirectCallUse() {
        DirectCallUseRequest request = new DirectCallUseRequest(new ApiRequestCallback<DirectCallUseResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<DirectCallUseResponse> response) {
                DirectCallUseResponse result = response.data;
                if (result == null) return;
                // An empty telX means nothing is dialed and nothing is shown.
                if (!TextUtils.isEmpty(result.telX)) {
                    dialPhone(result.telX);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.securityId = securityId;
        request.source = source;
        HttpExecutor.execute(request);
    }

    private void dialPhone(String phoneNumber) {
        Intent intent = new Intent();
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in, so the user
        // still places the call and no call permission is needed.
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setAction(Intent.ACTION_DIAL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // no app can handle the dial intent
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns unless the request code is 109, the result is RESULT_OK and data is not null.
        if (!(requestCode == 109 && resultCode == Activity.RESULT_OK) || data == null)
            return;

        int sourceType = data.getIntExtra(VirtualCallPrivilegeActivity.SOURCE_TYPE, 0);
        String securityId = data.getStringExtra(VirtualCallPrivilegeActivity.PARAM_ITEM_SECURITY_ID);
        // The repeated check sends the securityId field set earlier, not the value read from data.
        preUseDirectCall();
    }
}

package com.mitera.bradelia.zxing.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.my.activity.QrSuccessActivity;

/**
 * The QR code scanner (e.g. to upload a resume from a computer). A code of the web site (its
 * qrId, or text that is no link) opens QrSuccessActivity, which reports the scan with the scan
 * type the caller gave; another app or web link is opened. The decoded text is also handed back
 * to the caller as the result, with the scan type.
 */
public class ScanZxingActivity extends CaptureActivity {

    /** The decoded text in the result. */
    public static final String EXTRA_RESULT = "SCAN_RESULT";

    @Override
    public void handleDecode(Result result) {
        String text = result == null ? null : result.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String editType = getIntent().getStringExtra(ConfigKeys.editType);
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        data.putExtra(ConfigKeys.editType, editType);
        setResult(RESULT_OK, data);
        Uri uri = Uri.parse(text);
        String qrId = uri.isHierarchical() ? uri.getQueryParameter("qrId") : null;
        ZPProtocolRouter router = new ZPProtocolRouter(this, text);
        if (qrId == null && (router.isSchemeType() || router.isWebType())) {
            router.handleProtocol();
        } else {
            Intent success = new Intent(this, QrSuccessActivity.class);
            success.putExtra(ConfigKeys.qrId, qrId != null ? qrId : text);
            success.putExtra(ConfigKeys.actionId, uri.isHierarchical() ? uri.getQueryParameter("action_id") : null);
            success.putExtra(ConfigKeys.editType, editType);
            ActivityNavigator.startActivity(this, success);
        }
        finish();
    }
}

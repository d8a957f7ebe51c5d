package com.mitera.bradelia.zxing.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.manager.ZPProtocolRouter;

/**
 * The QR code scanner (e.g. to upload a resume from a computer). A decoded app or web link is
 * opened; the decoded text is also handed back to the caller as the result, with the scan type
 * the caller gave.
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
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        data.putExtra(ConfigKeys.editType, getIntent().getStringExtra(ConfigKeys.editType));
        setResult(RESULT_OK, data);
        ZPProtocolRouter router = new ZPProtocolRouter(this, text);
        if (router.isSchemeType() || router.isWebType()) {
            router.handleProtocol();
        }
        finish();
    }
}

/*
 * Opens a messaging app with the stored text prefilled and no recipient set. Call setSmsContent
 * before sendSms, or the body is null.
 */
package com.mitera.bradelia.module.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalsara.lbase.widget.T;

public class SmsShareHelper {
    private Context context;
    private String smsContent;

    public SmsShareHelper(Context context) {
        this.context = context;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public void sendSms() {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsContent);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            T.ss("没有找到可用的短信");
        }
    }
}

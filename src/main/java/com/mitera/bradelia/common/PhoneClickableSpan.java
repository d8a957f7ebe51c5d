package com.mitera.bradelia.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * What a tapped phone number in a text offers: calling it or copying it.
 */
public class PhoneClickableSpan {
    private static final String TEL_PREFIX = "tel:";

    /**
     * Asks whether to call or copy the number ("tel:" in front is dropped). Without a screen to
     * ask on, the dialer opens with the number.
     */
    public static void showActionDialog(final Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) return;
        final String number = link.startsWith(TEL_PREFIX) ? link.substring(TEL_PREFIX.length()) : link;
        if (!(context instanceof Activity)) {
            StringUtils2.dial(context, number);
            return;
        }
        new DialogUtils.DialogBuilder((Activity) context)
                .setDoubleButton()
                .setTitle(number)
                .setDesc("拨打或复制这个号码")
                .setPositiveAction("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringUtils2.dial(context, number);
                    }
                })
                .setNegativeAction("复制", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils2.copyToClipboard(context, number)) {
                            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build()
                .show();
    }
}

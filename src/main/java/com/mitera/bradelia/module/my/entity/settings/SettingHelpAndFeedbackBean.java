/*
 * Settings entry that opens help and FAQ in WebViewActivity, passing the page address in the
 * "DATA_URL" extra.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.webview.WebViewActivity;

public class SettingHelpAndFeedbackBean extends SettingsBaseBean {

    public SettingHelpAndFeedbackBean() {
        super(6, "帮助与反馈", true);
    }

    @Override
    public void doAction(Context context) {
        // This is plain concatenation, so the base URL from AppConfig2 must end with a slash for
        // the path to join correctly.
        final String url = AppConfig2.getBaseUrl() + "mpa/html/faq/qa_first";
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        ActivityNavigator.startActivity(context, intent);
    }
}

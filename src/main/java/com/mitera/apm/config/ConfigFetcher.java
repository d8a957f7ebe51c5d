/*
 * Fetches this user's configuration from the server using the app key and the encrypted user id.
 * The response's content string is parsed a second time as Content JSON, stored through
 * ContentManager, and then the upgrade notification is shown. Each failure is either logged or,
 * for a failed request, ignored, and none of them is thrown to the caller.
 */
package com.mitera.apm.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.apm.common.net.ApiUrls;
import com.mitera.apm.common.net.EmptyApmCallback;
import com.mitera.apm.common.net.HttpClient;
import com.mitera.apm.common.util.Crypto;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.config.content.ContentManager;
import com.mitera.apm.config.content.bean.ConfigResponse;
import com.mitera.apm.config.content.bean.Content;
import com.mitera.apm.upgrade.UpgradeNotifier;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ConfigFetcher {

    private static final String TAG = ConfigFetcher.class.getSimpleName();

    public static void fetchConfig(ApmConfig config) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appKey", config.getSecretKey());
            // The user id is read from the supplier at call time, and build guarantees the
            // supplier is non-null. String.valueOf turns a null Long into "null". Exceptions
            // thrown here, including from encryption, are caught and logged below.
            params.put("userId", Crypto.getInstance().encrypt(String.valueOf(config.getUserIdSupplier().get())));

            // The result reaches handleResponse only through onSuccess. A failed request does
            // nothing, so any previously stored content stays in use.
            HttpClient.get(ApiUrls.userConfigUrl, params, new EmptyApmCallback<ConfigResponse>() {
                @Override
                public void onSuccess(Call call, ConfigResponse result) {
                    handleResponse(result);
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private static void handleResponse(ConfigResponse configResponse) {
        try {
            // content is a JSON string nested inside the response, so it needs its own Gson parse
            // into Content.
            String rawContent = configResponse.content;
            if (TextUtils.isEmpty(rawContent)) {
                Logger.error(TAG, "'content' is empty");
                return;
            }

            Content content;
            try {
                content = new Gson().fromJson(rawContent, Content.class);
            } catch (JsonSyntaxException e) {
                Logger.error(TAG, "parse error: " + e.getMessage());
                return;
            }

            // The content is stored before the upgrade notification is shown. Empty or malformed
            // content returns earlier, so it never replaces the stored config.
            ContentManager.getInstance().saveContent(content);

            UpgradeNotifier.showUpgradeNotification();

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }
}

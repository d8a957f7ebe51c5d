package com.mitera.bradelia.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.mitera.bradelia.common.share.listener.ShareListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts shares and the apps they go to: a share built from its parts with the ids it carries,
 * WeChat itself, and WeChat mini programs.
 */
public class ShareLauncher {
    /** The WeChat app. */
    public static final int TYPE_WECHAT = 2;

    /** A share for the screen, to be filled in. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** The parameters of the ids a share carries, ready to add to its link. */
    public static Map<String, String> createShareParams(Map<String, String> info) {
        return info == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(info);
    }

    /** Opens the app of the type (2: WeChat); says so when it is not installed. */
    public static void launch(Activity activity, int type) {
        if (activity == null) return;
        String packageName = type == TYPE_WECHAT ? ShareController.PACKAGE_WECHAT : null;
        Intent intent = packageName == null ? null
                : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Opens a WeChat mini program: WeChat is opened on it when installed, else the user is told
     * WeChat is missing.
     *
     * @param userName the mini program's id
     * @param path     the page within it
     */
    public static void openMiniProgram(Context context, String userName, String path, boolean release) {
        if (context == null) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ShareController.PACKAGE_WECHAT);
        if (intent == null) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(userName)) {
            intent.setData(Uri.parse("weixin://dl/business/?appid=" + Uri.encode(userName)
                    + (TextUtils.isEmpty(path) ? "" : "&path=" + Uri.encode(path))));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Fills a share; the ids given are added to its link. */
    public static class Builder {
        private final ShareBuilder share;
        private Map<String, String> params;

        Builder(Activity activity) {
            share = ShareBuilder.create(activity);
        }

        public Builder setShareParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setWxTitle(String title) {
            share.wxTitle = title;
            return this;
        }

        public Builder setWxDesc(String desc) {
            share.wxDesc = desc;
            return this;
        }

        public Builder setShareUrl(String url) {
            share.setShareUrl(url);
            return this;
        }

        public Builder setSmsTitle(String title) {
            share.setSmsTitle(title);
            return this;
        }

        public Builder setListener(ShareListener listener) {
            share.setListener(listener);
            return this;
        }

        /** The share, its link carrying the ids. */
        public ShareController build() {
            if (params != null && !params.isEmpty() && !TextUtils.isEmpty(share.shareUrl)) {
                Uri.Builder url = Uri.parse(share.shareUrl).buildUpon();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    url.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                share.setShareUrl(url.build().toString());
            }
            return share;
        }
    }
}

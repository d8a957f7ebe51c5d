/*
 * Holds the content of a share in protected fields that subclasses fill, and turns it into an
 * intent for the chosen target. Text targets build a plain-text send intent from shareText, image
 * targets a stream intent from a file, url or bitmap, and both go through startIn, which pins the
 * intent to the target's package if it is installed or wraps it in a chooser. Every path ends in
 * start or in a direct notify pair, so the listener hears one start and one completion per call.
 */
package com.mitera.bradelia.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.utils.StringUtils2;

import java.io.File;

/**
 * Shares a link, a text or a picture to another app: WeChat, Moments, QQ, a text message, the
 * clipboard, or any app through the system's share sheet. The target app is handed the content
 * by an intent; when it is not installed the share sheet opens instead. The listener hears the
 * start and whether the hand-over worked.
 */
public abstract class ShareController {
    /** Told when sharing starts and how it ended. */
    public interface ShareListener extends com.mitera.bradelia.common.share.listener.ShareListener {
    }

    /**
     * Package names used both to check whether the app is installed and to pin the intent to it.
     */
    static final String PACKAGE_WECHAT = "com.tencent.mm";
    static final String PACKAGE_QQ = "com.tencent.mobileqq";

    protected final Activity activity;
    protected String wxTitle;
    protected String wxDesc;
    protected String smsTitle;
    protected String shareUrl;
    protected String imageUrl;
    protected File imageFile;
    protected com.mitera.bradelia.common.share.listener.ShareListener listener;

    protected ShareController(Activity activity) {
        this.activity = activity;
    }

    /** The link that is shared. */
    public String getLink() {
        return shareUrl;
    }

    /** The text of a share: title, description and link, each on its own line. */
    protected String shareText() {
        StringBuilder builder = new StringBuilder();
        // Empty parts are skipped and no blank line is left: title "Job", an empty description and
        // link "u" give "Job", a line break, then "u".
        for (String part : new String[]{wxTitle, wxDesc, shareUrl}) {
            if (TextUtils.isEmpty(part)) continue;
            if (builder.length() > 0) builder.append('\n');
            builder.append(part);
        }
        return builder.toString();
    }

    // ------------------------------------------------------------------ targets

    public void shareToWechat() {
        sendText(ShareType.WECHAT, PACKAGE_WECHAT);
    }

    public void shareToTimeline() {
        sendText(ShareType.TIMELINE, PACKAGE_WECHAT);
    }

    public void shareToQq() {
        sendText(ShareType.QQ, PACKAGE_QQ);
    }

    /** Opens a text message with the SMS title and the link. */
    public void shareToSms() {
        // Without an SMS title the body falls back to the full share text; with a title but no
        // link it is the title alone, else the title, a space and the link.
        String body = TextUtils.isEmpty(smsTitle) ? shareText()
                : TextUtils.isEmpty(shareUrl) ? smsTitle : smsTitle + " " + shareUrl;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        start(ShareType.SMS, intent);
    }

    /** Copies the link (or the text, without a link). */
    public void shareToClipboard() {
        notifyStart(ShareType.CLIPBOARD);
        String text = TextUtils.isEmpty(shareUrl) ? shareText() : shareUrl;
        boolean copied = StringUtils2.copyToClipboard(activity, text);
        // The clipboard gets no intent, so start and completion are reported here directly, with
        // code 0 on success and -1 on failure.
        notifyComplete(ShareType.CLIPBOARD, copied, copied ? 0 : -1, copied ? "" : "copy failed");
    }

    /** Copies the given link. */
    public void copyLink(String link) {
        notifyStart(ShareType.CLIPBOARD);
        boolean copied = StringUtils2.copyToClipboard(activity, link);
        notifyComplete(ShareType.CLIPBOARD, copied, copied ? 0 : -1, copied ? "" : "copy failed");
    }

    /** Opens the system's share sheet with the text. */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText());
        // Wrapped in a chooser so the user picks the target app.
        start(ShareType.SYSTEM, Intent.createChooser(intent, null));
    }

    public void shareImageToWechat() {
        sendImage(ShareType.WECHAT, imageUri());
    }

    public void shareImageToTimeline() {
        sendImage(ShareType.TIMELINE, imageUri());
    }

    public void shareBitmapToWechat(Bitmap bitmap, String title) {
        sendImage(ShareType.WECHAT, bitmapUri(bitmap, title));
    }

    public void shareBitmapToTimeline(Bitmap bitmap, String title) {
        sendImage(ShareType.TIMELINE, bitmapUri(bitmap, title));
    }

    // ------------------------------------------------------------------ helpers

    private Uri imageUri() {
        if (imageFile != null) return fileUri(imageFile);
        return TextUtils.isEmpty(imageUrl) ? null : Uri.parse(imageUrl);
    }

    private Uri fileUri(File file) {
        if (activity == null) return null;
        try {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths; that case yields no picture.
            return FileProvider.getUriForFile(activity,
                    activity.getString(R.string.string_fileprovider_authority), file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Uri bitmapUri(Bitmap bitmap, String title) {
        if (bitmap == null || activity == null) return null;
        try {
            // insertImage writes the bitmap into the device's image store and returns its content
            // url, or null if the insert fails.
            String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    TextUtils.isEmpty(title) ? "share" : title, null);
            return url == null ? null : Uri.parse(url);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void sendText(ShareType type, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, wxTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareText());
        startIn(type, intent, packageName);
    }

    private void sendImage(ShareType type, Uri image) {
        // A missing picture still produces a start and a failed completion, so listeners see the
        // same pair as for a real share.
        if (image == null) {
            notifyStart(type);
            notifyComplete(type, false, -1, "no image");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        // Lets the receiving app read the content uri of the picture.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Every image share, including the Moments ones, is pinned to the WeChat package when it
        // is installed.
        startIn(type, intent, PACKAGE_WECHAT);
    }

    /** Hands the intent to the app of the package when it is installed, else to the share sheet. */
    private void startIn(ShareType type, Intent intent, String packageName) {
        // The activity check comes first because isInstalled uses the activity without checking
        // it.
        if (activity != null && isInstalled(packageName)) {
            intent.setPackage(packageName);
            start(type, intent);
        } else {
            start(type, Intent.createChooser(intent, null));
        }
    }

    boolean isInstalled(String packageName) {
        try {
            // A package that is not found throws, which counts as not installed.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void start(ShareType type, Intent intent) {
        notifyStart(type);
        // A closed or closing screen cannot start the target, so the share fails right after its
        // start is reported.
        if (activity == null || activity.isFinishing()) {
            notifyComplete(type, false, -1, "no screen");
            return;
        }
        try {
            activity.startActivity(intent);
            // Success means the intent was started, not that the other app finished the share.
            notifyComplete(type, true, 0, "");
        } catch (ActivityNotFoundException | SecurityException e) {
            notifyComplete(type, false, -1, "no app to share to");
        } catch (RuntimeException e) {
            // Any other runtime failure is reported with its message, or "null" when it has none.
            notifyComplete(type, false, -1, String.valueOf(e.getMessage()));
        }
    }

    private void notifyStart(ShareType type) {
        if (listener != null) listener.onStart(type, 0, "");
    }

    private void notifyComplete(ShareType type, boolean success, int code, String message) {
        if (listener != null) listener.onComplete(type, success, code, message);
    }
}

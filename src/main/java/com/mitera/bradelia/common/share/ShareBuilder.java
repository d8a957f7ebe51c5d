package com.mitera.bradelia.common.share;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.utils.AvatarUrls;
import com.mitera.bradelia.utils.StringUtils2;

import java.io.File;

/**
 * A share: the WeChat title and description, the SMS title, the link, the picture, and the
 * listener. Fill it with the setters, then share it through the {@link ShareController} methods
 * or hand it to the share dialog.
 */
public class ShareBuilder extends ShareController {
    private int shareFrom;
    private int shareType;

    protected ShareBuilder(Activity activity) {
        super(activity);
    }

    public static ShareBuilder create(Activity activity) {
        return new ShareBuilder(activity);
    }

    /** The title and description shown in WeChat. */
    public ShareBuilder setWxContent(String title, String desc) {
        this.wxTitle = title;
        this.wxDesc = desc;
        return this;
    }

    /** The text of a text-message share. */
    public ShareBuilder setSmsTitle(String smsTitle) {
        this.smsTitle = smsTitle;
        return this;
    }

    /** The link that is shared. */
    public ShareBuilder setShareUrl(String url) {
        this.shareUrl = url;
        return this;
    }

    /**
     * The picture of the share: the image at the url; without one, the built-in default avatar
     * of the index (1 and up), if any.
     */
    public ShareBuilder setImage(String url, int defaultAvatarIndex) {
        if (!TextUtils.isEmpty(url)) {
            this.imageUrl = url;
        } else if (defaultAvatarIndex >= 1 && defaultAvatarIndex <= AvatarUrls.DEFAULT_AVATARS.length) {
            this.imageUrl = StringUtils2.getResUri(AvatarUrls.DEFAULT_AVATARS[defaultAvatarIndex - 1]).toString();
        } else {
            this.imageUrl = null;
        }
        return this;
    }

    /** A local picture to share. */
    public ShareBuilder setImageFile(File file) {
        this.imageFile = file;
        return this;
    }

    public ShareBuilder setListener(com.mitera.bradelia.common.share.listener.ShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Where the share was started from, for the report. */
    public ShareBuilder setShareFrom(int shareFrom) {
        this.shareFrom = shareFrom;
        return this;
    }

    /** What kind of content is shared, for the report. */
    public ShareBuilder setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    /** The share, ready to be shared. */
    public ShareBuilder build() {
        return this;
    }

    /** The same share, started from a builder. */
    public static class Builder extends ShareBuilder {
        protected Builder(Activity activity) {
            super(activity);
        }

        public static Builder create(Activity activity) {
            return new Builder(activity);
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }
    }
}

package com.mitera.bradelia.common.preview;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.listeners.OnAvatarClickListener;

/**
 * Opens the preview of a tapped avatar, then runs the given listener; see
 * {@link OnAvatarClickListener}.
 */
public class AvatarPreviewClickListener extends OnAvatarClickListener {
    public AvatarPreviewClickListener(Activity activity, View.OnClickListener delegate) {
        super(activity, delegate);
    }

    private boolean hasAvatar;

    /** The small avatar, shown first. */
    public void setAvatarUrl(String url) {
        hasAvatar = url != null && !url.isEmpty();
        setSmallAvatar(url);
    }

    /** The large avatar, shown once loaded. */
    public void setLargeAvatarUrl(String url) {
        setLargeAvatar(url);
    }

    /**
     * The user's default avatar index. It counts only for a user without an avatar of their own:
     * a default avatar has nothing to preview.
     */
    public void setDefaultAvatarIndex(int index) {
        setAvatarId(hasAvatar ? 0 : index);
    }
}

package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.AvatarLoader;

/**
 * A contact's avatar in the contact lists: the picture at the url, or the default avatar with
 * the given index when there is none.
 */
public class AvatarConfigView extends SimpleDraweeView {

    public AvatarConfigView(Context context) {
        super(context);
    }

    public AvatarConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarConfigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the avatar at the url, or default avatar number defaultIndex. */
    public void setAvatar(int defaultIndex, String url) {
        AvatarLoader.load(this, defaultIndex, url);
    }
}

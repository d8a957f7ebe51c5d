/*
 * Avatar item for a multi-type list: it keeps the large and small image URLs and opens an animated
 * preview that starts from the tapped view's position.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.main.AxisBean;
import com.mitera.hunter.component.mine.HMyAvatarActivity;

public class HMyAvatarBean extends HMyMultiItemBean {

    public String largeUrl;
    public String smallUrl;
    public int avatarIndex;

    public HMyAvatarBean(String largeUrl, String smallUrl, int avatarIndex) {
        // Fixes the list item type at 0.
        super(0);
        this.largeUrl = largeUrl;
        this.smallUrl = smallUrl;
        this.avatarIndex = avatarIndex;
    }

    public void openPreview(Activity context, View avatar) {
        // Takes the on-screen location of the tapped avatar view, so the preview can animate out
        // from that spot.
        AxisBean locationEventBean = AvatarLoader.getViewAxis(context, avatar);
        HMyAvatarActivity.Builder.create(context)
                .setSourceAxis(locationEventBean)
                .setDataUrls(new String[]{largeUrl, smallUrl})
                .start();
    }
}

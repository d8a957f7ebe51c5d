/*
 * Opens a full-screen preview of a chat's images, starting at a given one. On tap it builds a
 * preview Intent through ImagePreviewBuilder from the image list, the start position and the
 * tapped view's info from AvatarLoader.getViewInfo, with the page indicator shown. It then
 * launches ImagePreviewActivity with that Intent.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;

import java.util.ArrayList;

/**
 * comment: 大图预览
 */
public class OnPicturePreviewClickListener implements View.OnClickListener {
    private final Activity activity;
    private final ArrayList<Image> images;
    private final int position;

    public OnPicturePreviewClickListener(Activity activity, ArrayList<Image> images, int position) {
        this.activity = activity;
        this.images = images;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The view info is read at tap time, so it reflects where the tapped view is laid out now.
        // Position is an index into images.
        Intent intent = ImagePreviewBuilder.from(activity)
                .setImages(images)
                .setExtraParams(new ExtraParams(position, AvatarLoader.getViewInfo(view)))
                .setFullScreen(true)
                .setShowIndicator(true)
                .build();
        ImagePreviewActivity.start(activity, intent);
    }
}

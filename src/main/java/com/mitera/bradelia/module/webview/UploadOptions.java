package com.mitera.bradelia.module.webview;

import com.mitera.bradelia.common.AvatarLoader;

/**
 * Settings of one picture upload asked for by a web page: crop, minimum size, album and privacy.
 */
public class UploadOptions {
    /** Privacy state of the uploaded picture. */
    public int pri;
    /** Where the upload comes from, sent with the upload. */
    public String uploadPhotoSource;
    /** 1 camera, 2 album. */
    public int albumType;
    /** Height/width ratio of the crop; 0 means no crop. */
    public float cropscale;
    /** Crop size; null (or a size of 0) means no crop. */
    public AvatarLoader.CutInfo cutInfo;
    /** Smallest accepted picture size. */
    public int minwidth;
    public int minheight;
    /** Only pick the picture, do not upload it. */
    public boolean onlySelect;

    /** Back to the defaults before a new request. */
    public void clear() {
        pri = 0;
        uploadPhotoSource = null;
        albumType = 0;
        cropscale = 0;
        cutInfo = null;
        minwidth = 0;
        minheight = 0;
        onlySelect = false;
    }
}

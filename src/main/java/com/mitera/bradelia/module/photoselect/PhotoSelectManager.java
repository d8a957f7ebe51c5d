/*
 * Builds PhotoSelectBean settings for the picker and starts PhotoSelectActivity with one of them
 * under DATA_ENTITY. Each factory sets a maximum selection count and a list of MIME types. The
 * activity turns the types into its MediaStore filter and switches to the video store when any
 * type contains "video".
 */
package com.mitera.bradelia.module.photoselect;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.common.navigation.ActivityLauncher;
import com.mitera.bradelia.config.IntentKeys;

public final class PhotoSelectManager {

    public static void startPhotoSelect(Context context, PhotoSelectBean bean, int requestCode) {
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra(IntentKeys.DATA_ENTITY, bean);
        // The result comes back to the caller under requestCode: a maximum count of 1 yields a
        // path and gif flag, any other count yields a list.
        ActivityLauncher.startActivityForResult(context, intent, requestCode);
    }

    public static PhotoSelectBean createDefaultImageBean() {
        PhotoSelectBean selectBean = new PhotoSelectBean();
        selectBean.setMaxSelectCount(1);
        String[] mimeTypes = new String[]{"image/png", "image/jpeg", "image/jpeg"};
        selectBean.setQueryMediaType(mimeTypes);
        return selectBean;
    }

    public static PhotoSelectBean createVideoBean() {
        PhotoSelectBean selectBean = new PhotoSelectBean();
        selectBean.setMaxSelectCount(1);
        // Every entry here contains "video", so the activity queries the video store and applies
        // its duration and size limits.
        String[] mimeTypes = new String[]{"video/mp4", "video/x-flv", "video/3gpp", "video/quicktime"
                , "video/x-msvideo", "video/x-ms-wmv"};
        selectBean.setQueryMediaType(mimeTypes);
        return selectBean;
    }

    public static PhotoSelectBean createGifBean() {
        PhotoSelectBean selectBean = new PhotoSelectBean();
        selectBean.setMaxSelectCount(1);
        // Adding "image/gif" lets the picker mark gif items and return their flag.
        String[] mimeTypes = new String[]{"image/png", "image/jpeg", "image/jpeg", "image/gif"};
        selectBean.setQueryMediaType(mimeTypes);
        return selectBean;
    }

    /**
     * A max above 1 turns on multi-select, with the "(n/max)" counter on the confirm button.
     */
    public static PhotoSelectBean createImageBean(int max) {
        PhotoSelectBean selectBean = new PhotoSelectBean();
        selectBean.setMaxSelectCount(max);
        String[] mimeTypes = new String[]{"image/png", "image/jpeg", "image/jpeg"};
        selectBean.setQueryMediaType(mimeTypes);
        return selectBean;
    }

    /**
     * The activity reads this back with getSerializableExtra, so these fields travel inside the
     * intent.
     */
    public static class PhotoSelectBean extends BaseEntity {
        private int maxSelectCount;
        //要查询的 MIME 类型
        public String[] queryMediaType;

        public int getMaxSelectCount() {
            return maxSelectCount;
        }

        public String[] getQueryMediaType() {
            return queryMediaType;
        }

        public void setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
        }

        /**
         * Each entry becomes one bind argument of the activity's MIME filter, so the array length
         * sets the number of "=?" clauses.
         */
        public void setQueryMediaType(String[] queryMediaType) {
            this.queryMediaType = queryMediaType;
        }
    }
}

/*
 * Lists the panel entry kinds, each constant pairing a display title with a mipmap drawable
 * resource id that PanItemBean copies when built from it.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.R;

public enum PanItemType {
    TYPE_OPEN_CAMERA("打开相机", R.mipmap.ic_camera_shot),
    TYPE_OPEN_GALLERY("打开图库", R.mipmap.ic_gallery_select),
    TYPE_FRIEND_RECOMMEND("转发牛人", R.mipmap.ic_transfer_geek),
    TYPE_ANNEX_RESUME("快捷回复", R.mipmap.ic_annex_resume),
    TYPE_RED_ENVELOPE("发红包", R.mipmap.ic_red_envelope),
    TYPE_CHANGE_JOB("更换职位", R.mipmap.ic_change_position_chat),
    TYPE_AUDIO("语音", R.mipmap.ic_voice_chat),
    TYPE_ASK("提问", R.mipmap.ic_common_ask),
    TYPE_SHARE_POSITION("分享职位", R.mipmap.ic_share_position),
    TYPE_SHARE_RESUME("分享简历", R.mipmap.ic_share_resume),
    TYPE_VIDEO_INTERVIEW("视频面试", R.mipmap.ic_video_interview),
    TYPE_AUDIO_INTERVIEW("语音通话", R.mipmap.ic_audio_interview),
    TYPE_SMS_NOTIFY("短信通知", R.mipmap.ic_sms_notify),
    /**
     * Shares its icon resource with TYPE_OPEN_GALLERY, so an icon id alone does not tell these two
     * types apart.
     */
    TYPE_OPEN_CAMERA_AND_PHOTO("图片", R.mipmap.ic_gallery_select),
    TYPE_SEND_LOCATION("发送位置", R.mipmap.ic_chat_send_location);

    PanItemType(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    /**
     * Assigned only by the constructor and never changed, so each constant's title and icon are
     * fixed for the process.
     */
    private String title;
    private int iconResId;

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}

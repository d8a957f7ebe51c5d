/*
 * Lists the actions the chat "more" panel can offer. Each constant supplies its own drawable and a
 * fixed Chinese title string rather than a string resource. TYPE_OPEN_GALLERY and
 * TYPE_OPEN_CAMERA_AND_PHOTO use the same icon.
 */
package com.mitera.hunter.common.view.chat;

import com.mitera.hunter.R;

public enum PanItemType {

    TYPE_OPEN_CAMERA {
        @Override
        public int getIconResId() {
            return R.drawable.hunter_ic_camera_shot;
        }

        @Override
        public String getTitle() {
            return "打开相机";
        }
    },

    TYPE_OPEN_GALLERY {
        @Override
        public int getIconResId() {
            return R.drawable.hunter_ic_gallery_select;
        }

        @Override
        public String getTitle() {
            return "打开图库";
        }
    },

    TYPE_AUDIO {
        @Override
        public int getIconResId() {
            return R.drawable.hunter_ic_voice_chat;
        }

        @Override
        public String getTitle() {
            return "语音";
        }
    },

    TYPE_AUDIO_INTERVIEW {
        @Override
        public int getIconResId() {
            return R.drawable.hunter_ic_audio_interview;
        }

        @Override
        public String getTitle() {
            return "语音通话";
        }
    },

    TYPE_VIDEO_INTERVIEW {
        @Override
        public int getIconResId() {
            return R.drawable.hunter_ic_video_interview;
        }

        @Override
        public String getTitle() {
            return "视频面试";
        }
    },

    TYPE_OPEN_CAMERA_AND_PHOTO {
        @Override
        public int getIconResId() {
            return R.drawable.hunter_ic_gallery_select;
        }

        @Override
        public String getTitle() {
            return "图片";
        }
    };

    /**
     * Every constant overrides both getters, so their values come from the constant bodies.
     */
    private int iconResId;
    private String title;

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

}

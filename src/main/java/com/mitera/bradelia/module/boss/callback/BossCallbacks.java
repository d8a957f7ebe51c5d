package com.mitera.bradelia.module.boss.callback;

import java.util.ArrayList;

/**
 * Groups the listener interfaces used by the boss module callbacks.
 */
public interface BossCallbacks {

    interface ProgressListener {

        void onSubmit(String mini, String maxi, String uuid);

        void onRetry();

        void onClose();
    }

    interface ResultListener {

        void onReset();

        void onMessage(String message);

        void onUpdate(String mode, String text);

        /** Asks the host to pick a video. */
        void onSelectVideo();

        /** Asks the host to preview the chosen video. */
        void onPreviewVideo(String videoPath);

        /** The video was uploaded under videoId, with its cover at imageUrl. */
        void onVideoUploaded(String videoId, String imageUrl);
    }

    interface ListListener {

        void onCount(int count);

        void onPair(String carrier, String phone);

        void onList(ArrayList<String> array, int errno);
    }
}

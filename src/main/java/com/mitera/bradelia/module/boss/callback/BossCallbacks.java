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
    }

    interface ListListener {

        void onCount(int count);

        void onPair(String carrier, String phone);

        void onList(ArrayList<String> array, int errno);
    }
}

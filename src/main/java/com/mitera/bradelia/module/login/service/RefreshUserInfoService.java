package com.mitera.bradelia.module.login.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mitera.bradelia.module.login.loader.GreenSeedLoader;

/**
 * A one-shot service started right after a sign-in: it fetches the signed-in user's account
 * again (GreenSeedLoader saves it into the stored user), then stops itself.
 */
public class RefreshUserInfoService extends Service {
    /** Keeps repeated start commands from sending a second request while one is pending. */
    private boolean loading = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!loading) {
            loading = true;
            new GreenSeedLoader().setView(new GreenSeedLoader.JobListView() {
                @Override
                public void onLoadResult(boolean success, String message) {
                    loading = false;
                    stopSelf();
                }
            }).load();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

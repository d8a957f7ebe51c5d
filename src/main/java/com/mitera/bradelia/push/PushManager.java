package com.mitera.bradelia.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.RegisterTokenRequest;
import net.bradelia.api.RegisterTokenResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.UUID;

/**
 * Registers the device with the push service and hands arriving messages to the handler of the
 * PushConfig. The push service here is a stand-in that lives in this process: registering gives
 * the device a token (made once and kept), which is sent to the API server while a user is
 * signed in; messages come in through {@link #onMessage}.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final String KEY_TOKEN = "push_token";
    /** Push service type sent with the token. */
    static final String TOKEN_TYPE = "standin";

    private static final PushManager INSTANCE = new PushManager();

    private Application application;
    private PushConfig config;
    private volatile boolean registered;
    private volatile boolean tokenSent;
    private volatile boolean appForeground;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Same as getInstance. */
    public static PushManager get() {
        return INSTANCE;
    }

    /** Keeps the application and the push config; registering needs both. */
    public synchronized void init(Application application, PushConfig config) {
        this.application = application;
        this.config = config;
    }

    /** Registers the device (from a screen; same as register()). */
    public void register(Context context) {
        register();
    }

    /**
     * Registers the device with the push service; while a user is signed in, its token is sent
     * to the server (once per registration). Does nothing before init.
     */
    public void register() {
        if (application == null || config == null) {
            return;
        }
        registered = true;
        if (UserManager.isLogin() && !tokenSent) {
            sendToken(getToken());
        }
    }

    /** Leaves the push service: messages are no longer handled and the token counts as unsent. */
    public void unregister() {
        registered = false;
        tokenSent = false;
    }

    /** Registers again from scratch. */
    public void reset() {
        unregister();
        register();
    }

    /** True between register and unregister. */
    public boolean isRegistered() {
        return registered;
    }

    /** Whether a screen of the app is visible (pushes then need no system notification). */
    public void setAppForeground(boolean foreground) {
        appForeground = foreground;
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    /** The device's push token, made on first use and kept across runs. */
    public String getToken() {
        String token = SP.get().getString(KEY_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            SP.get().putString(KEY_TOKEN, token);
        }
        return token;
    }

    /** A notification message arrived from the push service. */
    public void onMessage(String title, String text, String url) {
        PushConfig c = config;
        if (!registered || c == null || c.pushHandler == null || application == null) {
            return;
        }
        c.pushHandler.onNotification(application, title, text, url, appForeground);
    }


    private void sendToken(String token) {
        RegisterTokenRequest request = new RegisterTokenRequest(new ApiRequestCallback<RegisterTokenResponse>() {
            @Override
            public void onSuccess(HttpResponse2<RegisterTokenResponse> response) {
                tokenSent = true;
            }

            @Override
            public void onFailed(HttpError error) {
                L.i(TAG, "token not registered: %s", error == null ? "" : error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.type = TOKEN_TYPE;
        request.token = token;
        request.sysType = "android";
        HttpExecutor.execute(request);
    }
}

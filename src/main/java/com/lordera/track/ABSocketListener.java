/*
 * Handles A/B socket events. A successful connection sends event 112 to the reporter. Each text
 * message is parsed into a screen response, which is kept only when its app version equals the
 * running app's and it carries screens; its first screen is then sent on. Failure, disconnect and
 * binary callbacks only log, and the open, close and sent callbacks do nothing.
 */
package com.lordera.track;

import android.text.TextUtils;
import android.util.Log;

import com.lordera.ab.component.ErrorResult;
import com.lordera.ab.net.HttpEchoViewInfoResponse;
import com.lordera.ab.util.AppInfo;
import com.lordera.ab.websocket.WebSocketListener;
import com.lordera.ab.websocket.message.SocketMessage;
import com.lordera.http.gson.GsonProvider;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ABSocketListener implements WebSocketListener {
    @Override
    public void onConnected() {
        Log.e("onConnected==", "");
        ABSdk.getInstance().getReporter().sendEmpty(112);
    }

    @Override
    public void onConnectFailed(Throwable cause) {
        Log.e("onConnectFailed==", "");
    }

    @Override
    public void onDisconnect() {
        Log.e("onDisconnect==", "");
    }

    @Override
    public <T> void onMessage(String message, T byteBuffer) {
        Log.e("onMessage==string", message);

        HttpEchoViewInfoResponse response = this.parseResponse(message);
        if (response == null) {
            return;
        }
        // Versions are compared as strings, so null on either side matches only another null.
        if(!TextUtils.equals(AppInfo.getAppVersion(),response.app_version)){
            return;
        }
        if (response.screen_data == null || response.screen_data.isEmpty()) {
            return;
        }
        // Only the first screen in the list is forwarded; any others are dropped.
        ABSdk.getInstance().getReporter().sendScreen(response.screen_data.get(0));
    }

    @Override
    public <T> void onMessage(ByteBuffer message, T callback) {
        Log.e("onMessage==bytes", message.toString());
    }

    @Override
    public void onOpen(okhttp3.Response sh) {

    }

    @Override
    public void onClosed(okhttp3.Response sh) {

    }

    @Override
    public void onSent(SocketMessage msg) {

    }

    public HttpEchoViewInfoResponse parseResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A message with no code field reads as 0 and so counts as success.
            int code = jsonObject.optInt("code");
            if (code != 0) {
                ErrorResult error = new ErrorResult();
                error.code = code;
                // A non-zero code yields null, and code 88 also sends event 113 to the reporter.
                if (error.code == 88) {
                    ABSdk.getInstance().getReporter().sendEmpty(113);
                }
                error.message = jsonObject.optString("message");
                return null;
            }

            JSONObject zpData = jsonObject.optJSONObject("zpData");
            // The response is read from zpData when present, otherwise from the whole message;
            // e.g. {"code":0,"zpData":{...}} parses only the inner object.
            String data = zpData == null ? result : zpData.toString();
            return GsonProvider.getInstance().getGson().fromJson(data, HttpEchoViewInfoResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

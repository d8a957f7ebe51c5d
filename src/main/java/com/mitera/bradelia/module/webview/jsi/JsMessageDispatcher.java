/*
 * Routes JSON messages from the web page to the handler registered under the message name. The
 * constructor creates one handler per action name, and every handler shares the same activity.
 * dispatch parses the body into PostMessage with Gson and calls the matching handler. An unknown
 * name goes to T.ss. So does any exception from parsing or from a handler.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.google.gson.Gson;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;

import java.util.HashMap;
import java.util.Map;

public class JsMessageDispatcher {

    private final Map<String, JsActionHandler> handlers = new HashMap<>();

    public JsMessageDispatcher(LActivity activity) {
        handlers.put("sharePic", new SharePicHandler(activity));
        handlers.put("downloadPic", new DownloadPicHandler(activity));
        handlers.put("shareUrl", new ShareUrlHandler(activity));
        handlers.put("switchHunter", new SwitchHunterHandler(activity));
        handlers.put("setWKCookie", new WebTokenHandler(activity));
        handlers.put("syncData", new SyncDataHandler(activity));
        handlers.put("uploadPic", new UploadPicHandler(activity));
    }

    public void dispatch(String body) {
        L.d("JavascriptMessageHandler", "======JavascriptMessageHandler==postMessage: " + body);

        try {
            // Gson returns null for a null or empty body, so reading message.name then throws and
            // ends in the catch below.
            PostMessage message = new Gson().fromJson(body, PostMessage.class);
            String action = message.name;
            JsActionHandler handler = handlers.get(action);

            if(handler != null){
                handler.handle(message);
            } else {
                T.ss("内部错误，未注册的动作：" + action);
            }

        } catch (Exception e) {
            T.ss("内部错误，请稍后重试：" + e.getMessage());
        }
    }

}

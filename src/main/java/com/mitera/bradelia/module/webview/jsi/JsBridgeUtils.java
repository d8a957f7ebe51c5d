/*
 * Helpers shared by the bridge handlers: decoding a base64 data URL into bytes or a Bitmap, and
 * sending share events through EventTracker with the page's bgaction map as parameters.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.mitera.bradelia.event.EventTracker;
import com.zalsara.lbase.util.LText;

import java.util.Map;

public class JsBridgeUtils {
    public static byte[] decodeBase64(String dataUrl) {
        // Keeps only the text after the first comma, so "data:image/png;base64,XYZ" becomes "XYZ".
        // With no comma, indexOf gives -1 and the whole string is decoded.
        String base64Str = dataUrl.substring(dataUrl.indexOf(",") + 1);

        return Base64.decode(base64Str, Base64.DEFAULT);
    }

    public static Bitmap decodeBitmap(String dataUrl) {
        byte[] bytes = decodeBase64(dataUrl);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 分享开始时上报数据
     *
     * @param bgaction 上报参数
     */
    public static void reportShareStart(Map<String, String> bgaction) {
        if (bgaction == null)
            return;

        String action = bgaction.get("action");
        if (LText.empty(action)) {
            action = "shgo";
        }

        EventTracker.obtain().action(action).params(bgaction).send();
    }

    /**
     * 分享完成后上报数据
     *
     * @param bgaction 埋点参数
     */
    public static void reportShareComplete(Map<String, String> bgaction) {
        if (bgaction == null)
            return;

        // Removes the action key from the caller's own map, so the "shok" event carries only the
        // other keys.
        bgaction.remove("action");
        EventTracker.obtain().action("shok").params(bgaction).send();
    }

}

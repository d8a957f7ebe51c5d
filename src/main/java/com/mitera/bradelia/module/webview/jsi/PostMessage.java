package com.mitera.bradelia.module.webview.jsi;

import java.util.Map;

/**
 * A message a web page posts to the app: the action's name, its parameters and the tracking
 * parameters to report with it.
 */
public class PostMessage {
    public String name;
    public Params params;
    public Map<String, String> bgaction;

    /**
     * The parameters of a page's message; each action reads its own.
     */
    public static class Params {
        public String name;
        public String value;
        public String url;
        /** 0 a picture address, 1 the picture's data (a data URL). */
        public int dataType;
        public String data;
        /** 0 WeChat friend, 1 WeChat moments, 2 ... the share target. */
        public String shareType;
        public String imgUrl;
        public String shareUrl;
        public String wxShareTitle;
        public String wxShareDesc;
        public String smsShareTitle;
        public float cropscale;
        public int minwidth;
        public int minheight;
        public int type;
        public int pri;
        public String source;
        public int maximum;

        /** The share target as a number; -1 when missing or not a number. */
        public int getShareType() {
            try {
                return shareType == null ? -1 : Integer.parseInt(shareType.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}

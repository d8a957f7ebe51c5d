/*
 * Response for an added emotion item: its id, plus a URL, height and width for both the tiny and
 * the original image.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HAddEmotionResponse extends HttpResponse {
    public long itemId;
    public String tinyUrl;
    public int tinyHeight;
    public int tinyWidth;
    public String origUrl;
    public int origHeight;
    public int origWidth;
}

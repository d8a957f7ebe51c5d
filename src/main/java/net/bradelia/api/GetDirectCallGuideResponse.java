/*
 * Carries the title texts, button text and jump address of a guide prompt, plus an int showTimes.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetDirectCallGuideRequest.
 */
public class GetDirectCallGuideResponse extends HttpResponse {
    public String jumpUrl;
    public String title;
    public String subTitle;
    public String buttonText;
    public int showTimes;
}

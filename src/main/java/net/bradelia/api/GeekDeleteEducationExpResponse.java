/*
 * Holds the share link and share text returned after an education entry is deleted.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekDeleteEducationExpRequest.
 */
public class GeekDeleteEducationExpResponse extends HttpResponse {
    public String shareUrl;
    public String shareText;
}

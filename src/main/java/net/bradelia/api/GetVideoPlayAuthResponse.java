package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetCoursePlayAuthRequest and GetVideoPlayAuthRequest.
 */
public class GetVideoPlayAuthResponse extends HttpResponse {
    public String videoId;
    public String playAuth;
}

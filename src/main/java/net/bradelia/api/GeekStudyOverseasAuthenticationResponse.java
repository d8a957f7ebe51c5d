/*
 * Holds an int, needGuide, and a guideUrl string from the authentication reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekStudyOverseasAuthenticationRequest.
 */
public class GeekStudyOverseasAuthenticationResponse extends HttpResponse {
    public int needGuide;
    public String guideUrl;
}

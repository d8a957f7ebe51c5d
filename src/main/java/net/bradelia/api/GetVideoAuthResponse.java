/*
 * Reply that carries upload credentials, an expiry and a thumbnail path, all as strings.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetVideoRefreshAuthRequest and GetVideoUploadAuthRequest.
 */
public class GetVideoAuthResponse extends HttpResponse {
    /**
     * Kept as a string; nothing here parses it into a time.
     */
    public String expiration;
    public String securityToken;
    /**
     * Secret material that should be kept out of logs.
     */
    public String accessKeySecret;
    public String accessId;
    /**
     * A path kept apart from the credentials.
     */
    public String thumbnailPath;
}

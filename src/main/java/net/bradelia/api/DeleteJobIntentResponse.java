package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of DeleteJobIntentRequest.
 */
public class DeleteJobIntentResponse extends HttpResponse {
    /** The job seeker's share link and share texts (JSON) after the change. */
    public String shareUrl;
    public String shareText;
}

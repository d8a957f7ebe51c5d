package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of EduExpUpdateRequest.
 */
public class EduExpUpdateResponse extends HttpResponse {
    /** Id of the saved education entry. */
    public long eduId;
    public String wapShareUrl;
    /** The share texts as JSON (wxTitle, wxDesc, smsTitle). */
    public String shareText;
}

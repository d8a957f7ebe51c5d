package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SaveResumeDesignWorkRequest.
 */
public class SaveResumeDesignWorkResponse extends HttpResponse {
}

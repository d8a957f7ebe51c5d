package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UpdateGeekBaseInfoRequest.
 */
public class UpdateGeekBaseInfoResponse extends HttpResponse {
}

package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GroupInfoRequest.
 */
public class GroupInfoResponse extends HttpResponse {
}

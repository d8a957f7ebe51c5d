package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SyncGroupMembersRequest.
 */
public class SyncGroupMembersResponse extends HttpResponse {
}

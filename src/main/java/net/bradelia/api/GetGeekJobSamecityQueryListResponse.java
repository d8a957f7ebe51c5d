package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGeekJobSamecityQueryListRequest.
 */
public class GetGeekJobSamecityQueryListResponse extends HttpResponse {
}

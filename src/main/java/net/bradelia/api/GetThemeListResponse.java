package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetThemeListRequest.
 */
public class GetThemeListResponse extends HttpResponse {
}

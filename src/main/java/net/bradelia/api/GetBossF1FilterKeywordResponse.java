package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGeekF1FilterKeywordRequest.
 */
public class GetBossF1FilterKeywordResponse extends HttpResponse {
}

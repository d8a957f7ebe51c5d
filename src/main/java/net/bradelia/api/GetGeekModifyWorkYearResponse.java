package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGeekModifyWorkYearRequest.
 */
public class GetGeekModifyWorkYearResponse extends HttpResponse {
}

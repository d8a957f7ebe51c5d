package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of StatisticsRequest.
 */
public class StatisticsResponse extends HttpResponse {
}

package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGetGeekListByJobTagRequest.
 */
public class BossGetGeekListByJobTagResponse extends HttpResponse {
}

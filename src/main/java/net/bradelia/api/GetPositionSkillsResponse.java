package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetPositionSkillsRequest.
 */
public class GetPositionSkillsResponse extends HttpResponse {
}

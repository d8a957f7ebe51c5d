package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossCheckUserInfoByTagRequest.
 */
public class BossCheckUserInfoByTagResponse extends HttpResponse {
}

package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossCheckForbiddenWordsRequest and BossCheckPositionDescRequest.
 */
public class BossCheckForbiddenWordsResponse extends HttpResponse {
}

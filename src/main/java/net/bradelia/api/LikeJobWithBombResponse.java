package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of LikeJobWithBombRequest.
 */
public class LikeJobWithBombResponse extends HttpResponse {
}

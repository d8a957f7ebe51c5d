package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SceneCardCloseRequest.
 */
public class SceneCardCloseResponse extends HttpResponse {
}

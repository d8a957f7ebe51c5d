package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of EmotionUploadRequest.
 */
public class ServerAddEmotionResponse extends HttpResponse {
}

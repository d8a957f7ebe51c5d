package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserStickerRequest.
 */
public class GetUserStickerResponse extends HttpResponse {
}

package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetShowGarbageDialogRequest.
 */
public class GeekIsShowDialogResponse extends HttpResponse {
}

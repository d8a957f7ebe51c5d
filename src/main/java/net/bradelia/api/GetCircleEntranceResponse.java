/*
 * Carries a logo address, an open flag and a description as plain fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetCircleRequest.
 */
public class GetCircleEntranceResponse extends HttpResponse {
    public String enterLogo;
    public boolean openStatus;
    public String desc;
}

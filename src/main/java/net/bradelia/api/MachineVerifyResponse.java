package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of MachineVerifyRequest.
 */
public class MachineVerifyResponse extends HttpResponse {
}

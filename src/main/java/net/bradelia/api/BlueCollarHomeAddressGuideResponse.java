package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BlueCollarHomeAddressGuideRequest.
 */
public class BlueCollarHomeAddressGuideResponse extends HttpResponse {
}

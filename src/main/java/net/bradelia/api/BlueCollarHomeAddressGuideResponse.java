package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BlueCollarHomeAddressGuideRequest.
 */
public class BlueCollarHomeAddressGuideResponse extends HttpResponse {
    /** Whether the list asks for the home address (to show the jobs' distance). */
    public boolean showGuide;
}

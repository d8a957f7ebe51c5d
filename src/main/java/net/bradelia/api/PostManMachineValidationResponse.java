/*
 * Reply that holds a machine check flag and captcha start data.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of PostManMachineValidationRequest.
 */
public class PostManMachineValidationResponse extends HttpResponse {
    /**
     * Read before the captcha string.
     */
    public boolean isMachine;
    public String startCaptcha;
}

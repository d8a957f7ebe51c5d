/*
 * Reply that holds an invite count and a brand name for a popup.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GuideWorkExpPopUIRequest.
 */
public class GuideWorkExpPopUIResponse extends HttpResponse {
    /**
     * Zero when absent.
     */
    public int inviteNum;
    public String brandName;
}

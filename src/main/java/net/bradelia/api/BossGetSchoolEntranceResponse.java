/*
 * Adds an entrance's logo, title, description and a long push time to the base reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGetSchoolEntranceRequest.
 */
public class BossGetSchoolEntranceResponse extends HttpResponse {
    public String enterLogo;
    public String title;
    public String desc;
    public long pushTime;
}

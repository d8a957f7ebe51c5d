/*
 * Holds the logo, title, description and target url of the school entrance.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetSchoolEntranceRequest.
 */
public class GeekGetSchoolEntranceResponse extends HttpResponse {
    public String enterLogo;
    public String title;
    public String desc;
    public String url;
}

/*
 * Holds the flags, status codes and banner text read back from the URL_INTERACT_HIGH_GEEK call.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class InteractHighGeekResponse extends HttpResponse {

    public boolean gray;
    public int highGeekStatus;
    public int popupStatus;
    public String yellowWord;
    public int yellowStatus;
    public long userId;
    public int type;
}

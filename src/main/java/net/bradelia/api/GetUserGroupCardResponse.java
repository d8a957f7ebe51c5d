package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserGroupCardRequest: the user's own group card.
 */
public class GetUserGroupCardResponse extends HttpResponse {
    public String name;
    public String avatarUrl;
    public String company;
    public String position;
    /** Whether the card was filled in yet. */
    public int initFlag;
}

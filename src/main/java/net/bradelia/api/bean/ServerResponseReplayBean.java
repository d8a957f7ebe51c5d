package net.bradelia.api.bean;

import net.bradelia.base.HttpResponse;

/**
 * Reply whose fields the callers read.
 */
public class ServerResponseReplayBean extends HttpResponse {
    public int reasonType;
    public String content;
    public String title;
}

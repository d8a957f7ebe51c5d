package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;
import net.bradelia.api.bean.ServerResponseReplayBean;

/**
 * Reply of ResponseReplayRequest.
 */
public class ResponseReplayResponse extends HttpResponse {
    /** The reasons with their replies. */
    public List<ServerResponseReplayBean> reasonReplyList;
    /** Whether the automatic reply is on, its type (1 one text for all) and that text. */
    public boolean openAutoReply;
    public int autoReplyType;
    public String uniformContent;
}

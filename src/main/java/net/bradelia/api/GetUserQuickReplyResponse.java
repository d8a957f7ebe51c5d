package net.bradelia.api;

import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetUserQuickReplyRequest.
 */
public class GetUserQuickReplyResponse extends HttpResponse {
    /** The user's quick replies, null when the server lists none. */
    public List<NewQuickReplyBean> result;
}

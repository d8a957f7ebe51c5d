package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import com.mitera.bradelia.views.listview.ChatFilterBean;
import java.util.List;

/**
 * Reply of GetChatFilterListRequest.
 */
public class GetChatFilterListResponse extends HttpResponse {
    /** The filter groups to choose from. */
    public List<ChatFilterBean> filterGroups;
}

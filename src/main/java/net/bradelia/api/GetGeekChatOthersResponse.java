/*
 * Reply to GetGeekChatOthersRequest, holding one list of link record beans named mateList.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerLinkRecordBean;
import net.bradelia.base.HttpResponse;

public class GetGeekChatOthersResponse extends HttpResponse {
    public List<ServerLinkRecordBean> mateList;
}

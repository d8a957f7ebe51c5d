/*
 * Holds two remark lists, bossRemarkList and mateRemarkList, that share the same remark bean type.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerRemarkBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetRemarkListRequest.
 */
public class GetAccountRemarkResponse extends HttpResponse {
    public List<ServerRemarkBean> bossRemarkList;
    public List<ServerRemarkBean> mateRemarkList;
}

/*
 * Parsed page of geek cards, with a hasMore flag for paging plus entry card and VIP data
 * alongside.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerF2VipInfoBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

public class BossGetGeekResponse extends HttpResponse {
    public List<ServerGeekCardBean> cardList;
    public String vUrl;
    public ServerF2EntryCardBean itemCard;
    /**
     * Stays false when the JSON has no hasMore key.
     */
    public boolean hasMore;
    public ServerF2VipInfoBean vipInfo;
}

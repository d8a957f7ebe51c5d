/*
 * Carries a page of ServerJobCardBean cards and a hasMore flag, with no logic of its own.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetFocusBrandJobListRequest.
 */
public class GetFocusBrandJobListResponse extends HttpResponse {
    public List<ServerJobCardBean> cardList;
    public boolean hasMore;
}

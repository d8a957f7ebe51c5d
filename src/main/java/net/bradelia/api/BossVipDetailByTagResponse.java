package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.HttpResponse;

/**
 * Reply of BossVipDetailByTagRequest: the account rights page.
 */
public class BossVipDetailByTagResponse extends HttpResponse {
    public ServerBlockPage page;
}

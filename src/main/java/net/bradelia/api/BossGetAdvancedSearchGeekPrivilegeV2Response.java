/*
 * Result of the V2 privilege call: the server's list of advanced search items, null when the JSON
 * omits it.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerAdvancedSearchItemBean;
import net.bradelia.base.HttpResponse;

public class BossGetAdvancedSearchGeekPrivilegeV2Response extends HttpResponse {

    public List<ServerAdvancedSearchItemBean> result;

}

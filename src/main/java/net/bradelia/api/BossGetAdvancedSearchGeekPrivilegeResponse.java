/*
 * Adds one field to the base reply: the list of geek privileges, under the name result.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGeekPrivilegeBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of BossGetAdvancedSearchGeekPrivilegeRequest.
 */
public class BossGetAdvancedSearchGeekPrivilegeResponse extends HttpResponse {
    public List<ServerGeekPrivilegeBean> result;
}

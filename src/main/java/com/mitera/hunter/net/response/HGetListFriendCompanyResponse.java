/*
 * Response with two untyped String-to-Object maps, data and dzData.
 */
package com.mitera.hunter.net.response;

import java.util.Map;

import net.bradelia.base.HttpResponse;

public class HGetListFriendCompanyResponse extends HttpResponse {
    public Map<String, Object> data;
    public Map<String, Object> dzData;
}

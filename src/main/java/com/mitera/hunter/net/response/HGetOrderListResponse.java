/*
 * Response with a wallet flag and a list of HunterOrderItemBean orders.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.privilege.HunterOrderItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetOrderListResponse extends HttpResponse {
    public boolean wallet;
    public List<HunterOrderItemBean> orders;
}

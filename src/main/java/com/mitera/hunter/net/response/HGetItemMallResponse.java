/*
 * Response for the item mall: item beans, VIP info, a list of sell history strings and an invoice
 * URL.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterItemMallBean;
import com.mitera.hunter.net.bean.HunterItemMallVipInfoBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetItemMallResponse extends HttpResponse {
    public List<HunterItemMallBean> items;
    public HunterItemMallVipInfoBean vipInfo;
    public List<String> sellHistory;
    public String invoiceUrl;
}

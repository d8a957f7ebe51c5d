/*
 * Carries the item-query reply on top of whatever HttpResponse holds: three ServerUserItemBean
 * lists, usingCount, totalCount and introUrl.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerUserItemBean;
import net.bradelia.base.HttpResponse;

public class GetUserGeekItemResponse extends HttpResponse {

    public String introUrl;
    public List<ServerUserItemBean> itemUniteList;
    public int usingCount;
    public int totalCount;
    public List<ServerUserItemBean> pointItemList;
    public List<ServerUserItemBean> mixItemList;

}

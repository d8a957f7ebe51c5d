/*
 * Carries only itemUniteList, a list of ServerUserItemBean entries, with no logic of its own.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerUserItemBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetItemOwnRequest.
 */
public class GetItemOwnResponse extends HttpResponse {
    public List<ServerUserItemBean> itemUniteList;
}

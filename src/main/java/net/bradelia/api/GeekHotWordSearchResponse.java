/*
 * Holds the list of hot search word beans returned by the hot word search request.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerHotWordBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekHotWordSearchRequest.
 */
public class GeekHotWordSearchResponse extends HttpResponse {
    public List<ServerHotWordBean> hotSearchList;
}

package com.mitera.hunter.foundation.http.response;

import com.mitera.hunter.foundation.http.bean.HServerAddFriendBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * The base info of the contacts asked for by HGetContactBaseInfoListRequest.
 */
public class HGetContactBaseInfoListResponse extends HttpResponse {
    public List<HServerAddFriendBean> baseInfoList;
}

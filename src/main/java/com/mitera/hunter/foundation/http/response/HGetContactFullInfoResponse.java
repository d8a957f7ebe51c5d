/*
 * Response type of HGetContactFullInfoRequest; fullInfo holds the contact's profile as an
 * HFullInfoFriendBean.
 */
package com.mitera.hunter.foundation.http.response;

import com.mitera.hunter.foundation.http.bean.HFullInfoFriendBean;

import net.bradelia.base.HttpResponse;

public class HGetContactFullInfoResponse extends HttpResponse {

    public long userId;
    public int identity;
    public HFullInfoFriendBean fullInfo;

}

/*
 * Removes a contact by POSTing a friend id and friend source to contactDelete. The endpoint comes
 * from AppConfig2 rather than HunterApiUrls, and the reply is the generic HttpResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * hunter端删除好友
 */
public class HDeleteContactRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Sent as a string, unlike the long ids that other requests here use.
     */
    @Expose
    public String friendId;
    @Expose
    public int friendSource;


    public HDeleteContactRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.contactDelete;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

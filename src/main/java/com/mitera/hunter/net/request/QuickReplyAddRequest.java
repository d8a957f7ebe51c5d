/*
 * POSTs a quick reply's title and content to fastreplyUpdate, with actionType choosing between
 * creating and updating. The reply is parsed as QuickReplyAddResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.QuickReplyAddResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * One class and one URL serve both actions. All four fields are Strings and stay null unless the
 * caller sets them.
 */
public class QuickReplyAddRequest extends BaseApiRequest<QuickReplyAddResponse> {

    // 常用短语编号
    @Expose
    public String fastReplyId;
    // 创建或更新
    @Expose
    public String actionType;
    // 内容
    @Expose
    public String content;
    // 标题
    @Expose
    public String title;

    public QuickReplyAddRequest(HttpCallback<QuickReplyAddResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.fastreplyUpdate;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

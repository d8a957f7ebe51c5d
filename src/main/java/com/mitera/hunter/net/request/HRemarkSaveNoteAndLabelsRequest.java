/*
 * Saves a remark and its labels for one person in a single POST. The caller fills all six public
 * fields and gets a plain HttpResponse back through the callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * labels is one String, so the caller must join several labels into it. from holds 0 if unset,
 * which is neither listed entry code.
 */
public class HRemarkSaveNoteAndLabelsRequest extends BaseApiRequest<HttpResponse> {

    // 密文id
    @Expose
    public String securityId;
    // 操作入口（1：IM列表，2：IM会话）
    @Expose
    public int from;
    // 标签
    @Expose
    public String labels;
    // 备注
    @Expose
    public String remark;
    // 面试id
    @Expose
    public long interviewId;
    // 面试状态
    @Expose
    public int interviewStatus;

    public HRemarkSaveNoteAndLabelsRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekRemarkLabelSave;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POSTs a change of the job tied to a chat, carrying the friend id, old and new expect ids, old
 * and new job ids and a friend source code, with a SuccessBooleanResponse reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 变更会话工作
 */
public class ChangeChatJobRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @Expose
    public String lid;// 隐藏的参数
    @Expose
    public String friendId;
    @Expose
    public String expectId;
    @Expose
    public String oldExpectId;
    /**
     * The only int field, so it holds 0 when unset, while unset string ids stay null.
     */
    @Expose
    public int friendSource;
    @Expose
    public String oldJobId;//老工作ID
    @Expose
    public String newJobId;//新工作ID

    public ChangeChatJobRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHANGE_CHAT_JOB;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

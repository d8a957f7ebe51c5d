/*
 * POSTs a remind type code to the not-remind address so a chosen chat card prompt can be switched
 * off, with a SuccessBooleanResponse reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ChatNotRemindRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * Unset, it is 0, which matches the first listed code.
     */
    @Expose
    public long remindType; // 0:简历插卡一周不在提醒, 1:顶部信息插卡管理不在提醒, 2:底部信息插卡管理不在提醒

    public ChatNotRemindRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_NOT_REMIND;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

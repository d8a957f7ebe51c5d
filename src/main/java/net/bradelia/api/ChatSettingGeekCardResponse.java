package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerChatSettingGeekCardBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of ChatSettingGeekCardRequest.
 */
public class ChatSettingGeekCardResponse extends HttpResponse {
    public ServerChatSettingGeekCardBean geekCard;
    public Remark remark;

    /**
     * Nested part of ChatSettingGeekCardResponse.
     */
    public static class Remark extends BaseServerBean {
    }
}

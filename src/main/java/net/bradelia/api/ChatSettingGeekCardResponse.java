/*
 * Plain data holder for this reply: the job seeker's card bean, plus a nested Remark with one note
 * string and a list of label strings.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerChatSettingGeekCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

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
        public String note;
        /**
         * Each entry is a single label string.
         */
        public List<String> labels;
    }
}

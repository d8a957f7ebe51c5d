/*
 * Plain data holder for a job card reply: the card bean, a Remark with one note and a list of
 * labels, and a competition info bean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerChatSettingJobCardBean;
import net.bradelia.api.bean.ServerCompetitionBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of ChatSettingJobCardRequest.
 */
public class ChatSettingJobCardResponse extends HttpResponse {
    public ServerChatSettingJobCardBean jobCard;
    /**
     * This uses the Remark nested below, not the one in ChatSettingGeekCardResponse, even though
     * both declare the same two fields.
     */
    public Remark remark;
    public ServerCompetitionBean competitiveInfo;

    /**
     * Nested part of ChatSettingJobCardResponse.
     */
    public static class Remark extends BaseServerBean {
        public String note;
        public List<String> labels;
    }
}

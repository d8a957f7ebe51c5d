/*
 * Encodes a plain text chat message, optionally with @-mention uids, and decodes the mention data
 * back into a ChatAtBean. The text itself lives in the base message content, so only mention info
 * becomes extra data, and summaries strip phone or copy markup tags.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.List;

public class MessageText extends ChatMessage<MessageText.ChatAtBean> {
    /**
     * Nothing is written when the content is empty, mentions included. Mentions go out only with
     * non-empty uids, and always with flag 0.
     */
    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
        if (!LText.empty(getContent())) {
            body.setText(getContent());
            if (!LList.isEmpty(mExData.uids)) {
                body.setAtInfo(ChatProtocol.AtInfo.newBuilder().addAllUids(mExData.uids).setFlag(0));
            }
        }
    }

    /**
     * Only the at-info is read. A flag of 0 or less gives null extra data, so a message encoded
     * here with flag 0 decodes with no mentions.
     */
    @Override
    public MessageText fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        setExData(parseToAtBean(body.getAtInfo()));
        return this;
    }

    /**
     * Phone markup is checked first: "call <phone>123</phone>" gives "call 123". Only the matching
     * tag pair is removed, and text with neither tag falls through to the base summary.
     */
    @Override
    public String getSummary() {
        if (!LText.empty(StringUtils2.parsePhone(getContent()))) {
            return getContent().replace("<phone>", "").replace("</phone>", "");
        } else if (!LText.empty(StringUtils2.parseCopy(getContent()))) {
            return getContent().replace("<copy>", "").replace("</copy>", "");
        } else {
            return super.getSummary();
        }
    }

    @Override
    public SummaryType getSummaryType() {
        if (getTemplateId() != 1) {
            return SummaryType.NONE;
        }
        return super.getSummaryType();
    }

    private ChatAtBean parseToAtBean(ChatProtocol.AtInfo pick) {
        if (pick == null) return null;
        ChatAtBean atInfoBean = null;
        if (pick.getFlag() > 0) {
            atInfoBean = new ChatAtBean();
            atInfoBean.flag = pick.getFlag();
            // Keeps the protobuf list itself rather than a copy.
            atInfoBean.uids = pick.getUidsList();
        }
        return atInfoBean;
    }

    @Override
    public int getMediaType() {
        return 1;
    }

    public static class ChatAtBean implements Serializable {

        private static final long serialVersionUID = -1L;

        public int flag;
        public List<Long> uids;
    }
}

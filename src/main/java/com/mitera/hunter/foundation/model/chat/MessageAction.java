/*
 * Action messages carry a numeric action id and an optional extension string instead of visible
 * content, and every new instance starts hidden. The payload maps one to one onto the protobuf
 * action entry in both directions. The action id also chooses the conversation summary text, and
 * request actions add a suffix taken from the local send status.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;

public class MessageAction extends ChatMessage<MessageAction.ActionBean> {

    /**
     * Every instance is hidden from construction. fromDB and fromPB work on that same instance, so
     * messages loaded from either source also begin hidden unless something changes it later.
     */
    public MessageAction() {
        setShow(false);
    }

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder builder) {
        ChatProtocol.TechwolfAction.Builder action = ChatProtocol.TechwolfAction.newBuilder();
        action.setAid(mExData.type);
        if (!LText.empty(mExData.extend)) {
            action.setExtend(mExData.extend);
        }
        builder.setAction(action);
    }

    @Override
    public ChatMessage<ActionBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        setExData(parseToChatActionBean(body.getAction()));
        return this;
    }

    private ActionBean parseToChatActionBean(ChatProtocol.TechwolfAction action) {
        ActionBean actionBean = new ActionBean();
        // A null action yields a bean with type 0 and a null extend rather than a null payload.
        if (action == null) {
            return actionBean;
        }
        actionBean.type = action.getAid();
        actionBean.extend = action.getExtend();
        return actionBean;
    }

    String getStatusString() {
        // Status 0 gives no suffix, 1 gives the send-failed text and any other value gives the
        // sent text. fromPB only assigns 2 or 3, so both of those read as sent.
        if (getStatus() == 0) {
            return "";
        } else if (getStatus() == 1) {
            return "发送失败";
        } else {
            return "已发送";
        }
    }

    @Override
    public String getSummary() {
        if (mExData == null) {
            return LText.empty(getContent()) ? "您有一条新消息" : getContent();
        }
        // Ids 27, 32 and 37 append the status suffix; for example, id 27 with status 1 returns the
        // phone-exchange request text followed by the failure text. The other listed ids return
        // fixed reply texts, and unknown ids fall back to the content.
        switch (mExData.type) {
            case 27:
                return "请求交换电话" + getStatusString();
            case 28:
                return "对方同意交换联系方式";
            case 29:
                return "对方拒绝交换联系方式";
            case 32:
                return "请求交换微信" + getStatusString();
            case 33:
                return "对方同意交换微信";
            case 34:
                return "对方拒绝交换微信";
            case 37:
                return "请求附件简历" + getStatusString();
            case 41:
                return "对方同意接收附件简历";
            case 42:
                return "对方拒绝接收附件简历";
            case 39:
                return "对方拒绝发送附件简历";
            case 48:
                return "对方拒绝接收面试";
            default:
                return LText.empty(getContent()) ? "您有一条新消息" : getContent();
        }
    }

    @Override
    public SummaryType getSummaryType() {
        return SummaryType.NONE;
    }

    @Override
    public int getMediaType() {
        return 4;
    }

    public static class ActionBean implements Serializable {
        private static final long serialVersionUID = -1L;
        public int type;
        public String extend;

        @Override
        public String toString() {
            return "ChatActionBean{" +
                    "type=" + type +
                    ", extend='" + extend + '\'' +
                    '}';
        }
    }
}

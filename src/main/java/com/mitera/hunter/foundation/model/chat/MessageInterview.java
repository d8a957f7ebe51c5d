/*
 * Holds an interview notice read from the protobuf body: a condition code, text, link url and an
 * extend string. It is parsed but not serialized, and its summary is the notice text.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.foundation.logic.contact.SummaryType;

import java.io.Serializable;

public class MessageInterview extends ChatMessage<MessageInterview.InterviewBean> {

    public static class InterviewBean implements Serializable {
        private static final long serialVersionUID = -1L;
        public int condition;
        public String text;
        //超链接
        public String url;
        public String extend;

        @Override
        public String toString() {
            return "ChatInterviewBean{" +
                    "condition=" + condition +
                    ", text='" + text + '\'' +
                    ", url='" + url + '\'' +
                    ", extend='" + extend + '\'' +
                    '}';
        }
    }

    /**
     * Writes nothing to the builder, so a serialized body has no interview part.
     */
    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder builder) {
    }

    @Override
    public ChatMessage<InterviewBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody pbBody) {
        ChatProtocol.TechwolfInterview in = pbBody.getInterview();
        // The payload is replaced only when the interview is non-null; otherwise any earlier
        // payload is kept.
        if (in != null) {
            InterviewBean bean = new InterviewBean();
            bean.condition = in.getCondition();
            bean.text = in.getText();
            bean.url = in.getUrl();
            bean.extend = in.getExtend();
            setExData(bean);
        }
        return this;
    }

    @Override
    public String getSummary() {
        // When a payload exists its text is returned as is, even if null.
        return mExData != null ? mExData.text : super.getSummary();
    }

    @Override
    public SummaryType getSummaryType() {
        // Summary type is NONE for this message.
        return SummaryType.NONE;
    }

    @Override
    public int getMediaType() {
        return 14;
    }
}

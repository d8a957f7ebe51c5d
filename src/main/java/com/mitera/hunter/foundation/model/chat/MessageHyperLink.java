/*
 * Carries a link message with a highlighted text span, turning a HyperLinkBean into a protobuf
 * hyperlink and back. Outgoing, only text, link type and url are written. Incoming, those three
 * come from the hyperlink, and the file size, mail tip and highlight range come from its optional
 * extra JSON string.
 */
package com.mitera.hunter.foundation.model.chat;

import android.text.TextUtils;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHyperLink extends ChatMessage<MessageHyperLink.HyperLinkBean> {

    /**
     * 高亮部分链接
     */
    public static class HyperLinkBean implements Serializable {
        private static final long serialVersionUID = -1L;
        public String text;
        public String url;
        public int linkType;
        public String fileSize;
        public String desc;
        public int highlightStart;
        public int highlightLength;

        /**
         * linkType is printed under the label templateId.
         */
        @Override
        public String toString() {
            return "ChatHyperLinkBean{" +
                    "text='" + text + '\'' +
                    ", url='" + url + '\'' +
                    ", templateId=" + linkType +
                    ", fileSize='" + fileSize + '\'' +
                    ", desc='" + desc + '\'' +
                    ", highlightStart=" + highlightStart +
                    ", highlightLength=" + highlightLength +
                    '}';
        }
    }

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder builder) {
        if (mExData != null) {
            ChatProtocol.TechwolfHyperLink.Builder hl = ChatProtocol.TechwolfHyperLink.newBuilder();
            // Empty text or url is skipped; linkType is always written, zero included.
            if (!LText.empty(mExData.text)) hl.setText(mExData.text);
            hl.setHyperLinkType(mExData.linkType);
            if (!LText.empty(mExData.url)) hl.setUrl(mExData.url);
            builder.setHyperLink(hl);
        }
    }

    @Override
    public ChatMessage<HyperLinkBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody pbBody) {
        setExData(parseToHyperLinkBean(pbBody));
        return this;
    }

    @Override
    public String getSummary() {
        if (mExData != null) {
            // Returns the link text, which can be null or empty; the superclass summary is used
            // only when no payload is set.
            return mExData.text;
        }
        return super.getSummary();
    }

    private HyperLinkBean parseToHyperLinkBean(ChatProtocol.TechwolfMessageBody pbBody) {
        HyperLinkBean bean = null;
        ChatProtocol.TechwolfHyperLink l = pbBody.getHyperLink();
        if (l != null) {
            bean = new HyperLinkBean();
            bean.text = l.getText();
            bean.url = l.getUrl();
            bean.linkType = l.getHyperLinkType();

            // Keys read are fileSizeDesc, mailTip, highlightStart and highlightLength; missing
            // keys give "" for strings and 0 for ints, per the org.json opt methods. Example:
            // {"highlightStart":2,"highlightLength":3} yields start 2, length 3, fileSize "" and
            // desc "".
            String s = l.getExtraJson();
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jo = new JSONObject(s);
                    bean.fileSize = jo.optString("fileSizeDesc");
                    bean.desc = jo.optString("mailTip");
                    bean.highlightStart = jo.optInt("highlightStart");
                    bean.highlightLength = jo.optInt("highlightLength");
                } catch (JSONException e) {
                    bean.fileSize = null;
                    bean.desc = null;
                }
            }
        }
        return bean;
    }

    @Override
    public int getMediaType() {
        return 12;
    }
}

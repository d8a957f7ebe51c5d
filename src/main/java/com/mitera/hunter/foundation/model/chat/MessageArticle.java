/*
 * Article messages carry a single card: title, description, picture and link, button text,
 * statistics string, highlighted and dimmed text ranges, and a subtitle. Writing puts the card as
 * the first article of the protobuf body and leaves empty strings unset. Reading takes only the
 * first article of the body and copies each field and each slice back into a bean. The card's
 * title also serves as the conversation summary. MessageArticleMulti reuses ArticleBean and
 * HighLight for messages that hold several cards.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageArticle extends ChatMessage<MessageArticle.ArticleBean> {

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
        ChatProtocol.TechwolfArticle.Builder article = ChatProtocol.TechwolfArticle.newBuilder();
        if (!LText.empty(mExData.title)) {
            article.setTitle(mExData.title);
        }
        if (!LText.empty(mExData.description)) {
            article.setDescription(mExData.description);
        }
        if (!LText.empty(mExData.photoUrl)) {
            article.setPicUrl(mExData.photoUrl);
        }
        if (!LText.empty(mExData.url)) {
            article.setUrl(mExData.url);
        }
        // templateId is always written, so a 0 goes out as the protobuf default.
        article.setTemplateId(mExData.templateId);
        if (!LText.empty(mExData.buttonText)) {
            article.setBottomText(mExData.buttonText);
        }
        if (!LText.empty(mExData.statisticParameters)) {
            article.setStatisticParameters(mExData.statisticParameters);
        }
        if (mExData.highLightList != null) {
            // Each highlight becomes one start/end slice, in list order; dimmed parts follow the
            // same rule below.
            for (HighLight highLight : mExData.highLightList) {
                article.addHighlightParts(parseSliceToPB(highLight));
            }
        }
        if (mExData.dimParts != null) {
            for (HighLight highLight : mExData.dimParts) {
                article.addDimParts(parseSliceToPB(highLight));
            }
        }
        if (!LText.empty(mExData.subTitle)) {
            article.setSubTitle(mExData.subTitle);
        }
        // Inserting at index 0 puts this card first in the body's article list.
        body.addArticles(0, article.build());
    }

    @Override
    public String getSummary() {
        // With a payload, the title is returned as is, even when it is empty. The generic fallback
        // applies only when there is no payload.
        if (mExData != null) {
            return mExData.title;
        }
        return super.getSummary();
    }

    private ChatProtocol.TechwolfSlice parseSliceToPB(HighLight hl) {
        // A null entry maps to null; otherwise end and start copy over unchanged as slice indices.
        if (hl == null) {
            return null;
        }
        ChatProtocol.TechwolfSlice.Builder builder = ChatProtocol.TechwolfSlice.newBuilder();
        builder.setEndIndex(hl.getEnd());
        builder.setStartIndex(hl.getStart());
        return builder.build();
    }

    @Override
    public ChatMessage<ArticleBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        setExData(parseToChatArticleBean(body));
        return this;
    }

    private ArticleBean parseToChatArticleBean(ChatProtocol.TechwolfMessageBody body) {
        // A body with no articles yields a null payload, so getSummary falls back. When the body
        // holds several articles, only the first one is read.
        if (body.getArticlesCount() > 0) {
            ChatProtocol.TechwolfArticle article = body.getArticles(0);
            ArticleBean articleBean = new ArticleBean();
            articleBean.title = article.getTitle();
            articleBean.description = article.getDescription();
            articleBean.photoUrl = article.getPicUrl();
            articleBean.url = article.getUrl();
            articleBean.templateId = article.getTemplateId();
            articleBean.buttonText = article.getBottomText();
            articleBean.timeout = article.getTimeout();
            articleBean.statisticParameters = article.getStatisticParameters();

            List<ChatProtocol.TechwolfSlice> highLights = article.getHighlightPartsList();
            // Each slice becomes a HighLight with the same start and end. Protobuf list getters
            // return an empty list rather than null, so a body with no slices gives an empty list.
            if (highLights != null) {
                articleBean.highLightList = new ArrayList<>();
                for (ChatProtocol.TechwolfSlice slice : highLights) {
                    HighLight highLight = new HighLight();
                    highLight.setEnd(slice.getEndIndex());
                    highLight.setStart(slice.getStartIndex());
                    articleBean.highLightList.add(highLight);
                }
            }

            List<ChatProtocol.TechwolfSlice> dimParts = article.getDimPartsList();
            if (dimParts != null) {
                articleBean.dimParts = new ArrayList<>();
                for (ChatProtocol.TechwolfSlice slice : dimParts) {
                    HighLight highLight = new HighLight();
                    highLight.setEnd(slice.getEndIndex());
                    highLight.setStart(slice.getStartIndex());
                    articleBean.dimParts.add(highLight);
                }
            }
            articleBean.subTitle = article.getSubTitle();
            return articleBean;
        }
        return null;
    }

    @Override
    public int getMediaType() {
        return 5;
    }


    /**
     * Plain field holder that Gson writes to and reads from the extension string in toDB and
     * fromDB. It is also read and filled by the protobuf conversions here and in
     * MessageArticleMulti.
     */
    public static class ArticleBean implements Serializable {
        private static final long serialVersionUID = -1L;

        public String title;
        public String description;
        public String photoUrl;
        public String url;
        public int templateId;
        public String buttonText;
        public long timeout;
        public String statisticParameters;
        public List<HighLight> highLightList;
        public List<HighLight> dimParts;
        public String subTitle;

        @Override
        public String toString() {
            return "ChatArticleBean{" +
                    "title_view='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", photoUrl='" + photoUrl + '\'' +
                    ", url='" + url + '\'' +
                    ", templateId=" + templateId +
                    ", buttonText='" + buttonText + '\'' +
                    ", timeout=" + timeout +
                    ", statisticParameters='" + statisticParameters + '\'' +
                    '}';
        }
    }

    /**
     * Holds a start and end index pair that is copied to and from a protobuf slice. No check keeps
     * start at or below end.
     */
    public static class HighLight implements Serializable {
        private static final long serialVersionUID = -1L;
        private int start;
        private int end;

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}

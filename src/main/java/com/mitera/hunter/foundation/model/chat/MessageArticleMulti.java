/*
 * Multi-article messages carry a list of article cards and reuse MessageArticle's ArticleBean and
 * HighLight types. Writing appends one protobuf article per bean in list order. Reading turns
 * every article in the body into a bean in the same order, so the list round-trips in sequence.
 * The summary comes from the first card's title, or from its description.
 */
package com.mitera.hunter.foundation.model.chat;

import android.text.TextUtils;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class MessageArticleMulti extends ChatMessage<List<MessageArticle.ArticleBean>> {

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
        for (MessageArticle.ArticleBean articleBean : mExData) {
            ChatProtocol.TechwolfArticle.Builder article = ChatProtocol.TechwolfArticle.newBuilder();
            if (!LText.empty(articleBean.title)) {
                article.setTitle(articleBean.title);
            }
            if (!LText.empty(articleBean.description)) {
                article.setDescription(articleBean.description);
            }
            if (!LText.empty(articleBean.photoUrl)) {
                article.setPicUrl(articleBean.photoUrl);
            }
            if (!LText.empty(articleBean.url)) {
                article.setUrl(articleBean.url);
            }
            article.setTemplateId(articleBean.templateId);
            if (!LText.empty(articleBean.buttonText)) {
                article.setBottomText(articleBean.buttonText);
            }
            if (!LText.empty(articleBean.statisticParameters)) {
                article.setStatisticParameters(articleBean.statisticParameters);
            }
            if (articleBean.highLightList != null) {
                for (MessageArticle.HighLight highLight : articleBean.highLightList) {
                    article.addHighlightParts(parseSliceToPB(highLight));
                }
            }
            if (articleBean.dimParts != null) {
                for (MessageArticle.HighLight highLight : articleBean.dimParts) {
                    article.addDimParts(parseSliceToPB(highLight));
                }
            }
            if (!LText.empty(articleBean.subTitle)) {
                article.setSubTitle(articleBean.subTitle);
            }
            // Appending rather than inserting at 0 keeps the wire order the same as the list
            // order.
            body.addArticles(article);
        }
    }

    /**
     * Mirrors MessageArticle's slice conversion: a null entry maps to null, otherwise start and
     * end copy over unchanged.
     */
    private ChatProtocol.TechwolfSlice parseSliceToPB(MessageArticle.HighLight hl) {
        if (hl == null) {
            return null;
        }
        ChatProtocol.TechwolfSlice.Builder builder = ChatProtocol.TechwolfSlice.newBuilder();
        builder.setEndIndex(hl.getEnd());
        builder.setStartIndex(hl.getStart());
        return builder.build();
    }

    @Override
    public ChatMessage<List<MessageArticle.ArticleBean>> fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        setExData(parseToChatArticleBeans(body));
        return this;
    }

    private List<MessageArticle.ArticleBean> parseToChatArticleBeans(ChatProtocol.TechwolfMessageBody body) {
        // Protobuf list getters return an empty list rather than null. A body without articles
        // therefore gives an empty payload list, not null, and getSummary then falls back to the
        // base text.
        List<ChatProtocol.TechwolfArticle> articlesList = body.getArticlesList();
        if (articlesList != null) {
            List<MessageArticle.ArticleBean> articles = new ArrayList<>();
            for (ChatProtocol.TechwolfArticle multiArticle : articlesList) {
                MessageArticle.ArticleBean articleBean = new MessageArticle.ArticleBean();
                articleBean.title = multiArticle.getTitle();
                articleBean.description = multiArticle.getDescription();
                articleBean.photoUrl = multiArticle.getPicUrl();
                articleBean.url = multiArticle.getUrl();
                articleBean.templateId = multiArticle.getTemplateId();
                articleBean.buttonText = multiArticle.getBottomText();
                articleBean.timeout = multiArticle.getTimeout();
                articleBean.statisticParameters = multiArticle.getStatisticParameters();

                List<ChatProtocol.TechwolfSlice> highLights = multiArticle.getHighlightPartsList();
                if (highLights != null) {
                    articleBean.highLightList = new ArrayList<>();
                    for (ChatProtocol.TechwolfSlice slice : highLights) {
                        MessageArticle.HighLight highLight = new MessageArticle.HighLight();
                        highLight.setEnd(slice.getEndIndex());
                        highLight.setStart(slice.getStartIndex());
                        articleBean.highLightList.add(highLight);
                    }
                }

                List<ChatProtocol.TechwolfSlice> dimParts = multiArticle.getDimPartsList();
                if (dimParts != null) {
                    articleBean.dimParts = new ArrayList<>();
                    for (ChatProtocol.TechwolfSlice slice : dimParts) {
                        MessageArticle.HighLight highLight = new MessageArticle.HighLight();
                        highLight.setEnd(slice.getEndIndex());
                        highLight.setStart(slice.getStartIndex());
                        articleBean.dimParts.add(highLight);
                    }
                }
                articleBean.subTitle = multiArticle.getSubTitle();
                articles.add(articleBean);
            }
            return articles;
        }
        return null;
    }

    @Override
    public String getSummary() {
        // An empty list is treated like no payload. With cards present, the first card's title is
        // used. If that is empty, its description is used, and if both are empty the base fallback
        // applies; for example, title "" and description "Hi" gives "Hi".
        if (mExData != null && mExData.size() > 0) {
            MessageArticle.ArticleBean articleBean = mExData.get(0);
            if (!TextUtils.isEmpty(articleBean.title)) {
                return articleBean.title;
            }
            if (!TextUtils.isEmpty(articleBean.description)) {
                return articleBean.description;
            }

        }
        return super.getSummary();
    }

    @Override
    public int getMediaType() {
        return 15;
    }
}

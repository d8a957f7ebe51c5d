/*
 * Gathers every kind of content a chat message can carry, with one nullable public field per card
 * kind next to the shared type, templateId, title and text. A part field holds a value only when a
 * sender fills it and otherwise keeps its default null, so readers must check for null before
 * using one. toString serializes the whole tree to JSON, including the nested beans.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.contacts.entity.ChatShareBean;
import com.mitera.bradelia.module.contacts.entity.InterviewShare;
import java.util.List;

/**
 * What a message carries. type picks the part that is filled.
 */
public class ChatMessageBodyBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public int type;
    public int templateId;
    public String title;
    public String text;
    /** Users mentioned in a text. */
    public ChatAtBean atBean;
    public ChatSoundBean sound;
    public ChatImageBean image;
    public ChatActionBean action;
    public ChatArticleBean article;
    /**
     * article holds a single card, while articleList holds several cards of the same kind.
     */
    public List<ChatArticleBean> articleList;
    public ChatNotifyBean notify;
    public ChatDialogBean dialog;
    public ChatJobBean job;
    public ChatResumeBean resume;
    public ChatRedEnvelopeBean redEnvelope;
    public ChatHyperLinkBean hyperLinkBean;
    public ChatVideoBean videoBean;
    public ChatInterviewBean interviewBean;
    public ChatJobShareBean jobShareBean;
    public ChatResumeShareBean resumeShareBean;
    public ChatGifImageBean gifImageBean;
    public ChatShareBean chatShareBean;
    public ChatOrderBean orderBean;
    public InterviewShare interviewShare;
    public ChatCustomerFlingList flingList;
    public ChatGradeCardBean gradeCardBean;

    @Override
    public String toString() {
        // Gson walks every non-null nested bean, so the JSON grows with the filled parts.
        return GsonUtils.getGson().toJson(this);
    }
}

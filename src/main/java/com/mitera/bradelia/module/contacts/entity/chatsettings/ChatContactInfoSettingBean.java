package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

import net.bradelia.api.bean.ServerChatSettingGeekCardBean;
import net.bradelia.api.bean.ServerChatSettingJobCardBean;
import net.bradelia.api.bean.ServerCompetitionBean;

/**
 * The card at the top of the chat settings: for a boss the geek (a tap opens the resume), for a
 * geek the job (a tap opens the boss's home page, and the competitiveness entry when there is
 * one).
 */
public class ChatContactInfoSettingBean extends ChatSettingsBaseBean {
    private static final long serialVersionUID = 1L;

    private final ServerChatSettingGeekCardBean geekCard;
    private final ServerChatSettingJobCardBean jobCard;
    private final ServerCompetitionBean competition;
    private final transient ChatSettingListener listener;

    /** The geek's card, as a boss sees it. */
    public ChatContactInfoSettingBean(ServerChatSettingGeekCardBean geekCard, ChatSettingListener listener) {
        super(TYPE_CONTACT_INFO);
        this.geekCard = geekCard;
        this.jobCard = null;
        this.competition = null;
        this.listener = listener;
    }

    /** The job's card, as a geek sees it; a null listener makes the card only show. */
    public ChatContactInfoSettingBean(ServerChatSettingJobCardBean jobCard, ServerCompetitionBean competition,
                                      ChatSettingListener listener) {
        super(TYPE_CONTACT_INFO, jobCard != null ? jobCard.title : null);
        this.geekCard = null;
        this.jobCard = jobCard;
        this.competition = competition;
        this.listener = listener;
    }

    public ServerChatSettingGeekCardBean getGeekCard() {
        return geekCard;
    }

    public ServerChatSettingJobCardBean getJobCard() {
        return jobCard;
    }

    public ServerCompetitionBean getCompetition() {
        return competition;
    }

    /** Whether the card shows the competitiveness entry (a geek's card with unused analysis). */
    public boolean hasCompetitionEntry() {
        return listener != null && competition != null && !competition.used;
    }

    /** The competitiveness entry of the card was tapped. */
    public void onCompetitionClick() {
        if (listener != null) {
            listener.onCompetitionClick();
        }
    }

    @Override
    public void doAction(Context context) {
        if (listener == null) {
            return;
        }
        if (geekCard != null) {
            listener.onResumeClick();
        } else {
            listener.onFriendHomePageClick();
        }
    }
}

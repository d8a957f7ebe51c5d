package com.mitera.bradelia.module.contacts.entity.chatsettings;

/**
 * What the rows of the chat settings list ask the settings screen to do.
 */
public interface ChatSettingListener {

    /** Open the friend's (the boss's) home page. */
    void onFriendHomePageClick();

    /** Open the friend's (the geek's) resume. */
    void onResumeClick();

    /** Follow (stick on top) the contact, or stop following. */
    void onStickTopClick();

    /** Open the competitiveness analysis. */
    void onCompetitionClick();

    /** Mark the contact as not suitable, or undo it. */
    void onFitOrUnfitClick();

    /** Put the contact on the blacklist, or take them off. */
    void onBlackListClick();

    void onReportClick();

    void onDeleteContactClick();

    /**
     * Edit the remark and tags; source tells the row ("1" remark, "2" tags, "3" the combined
     * row).
     */
    void onRemarkAndTagClick(String remark, String label, String source);
}

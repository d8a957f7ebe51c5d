/*
 * Plain holder for the values used to open a chat with a contact. ConversationViewModel.startChat
 * copies securityId, jobId, itemType, greetingMsg and from into its friend request. The
 * five-argument constructor leaves greetingMsg, expectId, itemType and isReject at their Java
 * defaults.
 */
package com.mitera.hunter.component.conversation.entity;

import com.mitera.bradelia.base.BaseEntity;

public class StartChatParams extends BaseEntity {

    public String securityId;
    public long friendId;
    public long jobId;
    public boolean isFriend;
    public int from;
    public boolean isReject;

    public String greetingMsg;
    public long expectId;
    public int itemType;

    public StartChatParams() {

    }

    public StartChatParams(String securityId, long friendId, long jobId, boolean isFriend, int from) {
        this.securityId = securityId;
        this.friendId = friendId;
        this.jobId = jobId;
        this.isFriend = isFriend;
        this.from = from;
    }
}

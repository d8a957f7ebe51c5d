package com.mitera.bradelia.module.company.circle.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.base.BaseEntity;

/**
 * One notice of the circle's message list (a like, an answer, an invitation to answer); itemType
 * picks its row.
 */
public class MessageNotifyBean extends BaseEntity implements MultiItemEntity {
    private static final long serialVersionUID = 1L;

    public int itemType;
    public UserInfoBean userInfo;
    public long topicId;
    public String themeTag;
    public String content;
    public int likeStatus;
    public int likeNum;
    public int answerNum;
    /** How many invitations the row stands for. */
    public int totalNum;

    @Override
    public int getItemType() {
        return itemType;
    }
}

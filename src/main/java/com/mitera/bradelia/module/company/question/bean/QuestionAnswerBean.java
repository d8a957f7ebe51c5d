package com.mitera.bradelia.module.company.question.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;

import java.util.List;

/**
 * A question of the company circle (itemType 0) or one of its answers (itemType 1), with its
 * author, pictures and counts.
 */
public class QuestionAnswerBean extends BaseEntity implements MultiItemEntity {
    private static final long serialVersionUID = 1L;

    public int itemType;
    /** 1 question, 2 answer. */
    public int type;
    public long questionId;
    public long topicId;
    public long themeId;
    public String themeTag;
    public long brandId;
    public long userId;
    public String encryptUserId;
    /** 0 job seeker, 1 boss. */
    public int identity;
    public UserInfoBean userInfo;
    public String content;
    public String questionContent;
    /** The pictures, as addresses joined by commas. */
    public String media;
    public String tinyMedia;
    public List<CircleImage> tinyMediaList;
    public long addTime;
    public String showTime;
    public int answerNum;
    public int commentNum;
    public int likeNum;
    public int likeStatus;
    /** How many answers the question has in all. */
    public int totalNum;
    private transient boolean heightLight;

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getUserId() {
        return userId;
    }

    public String getEncryptUserId() {
        return encryptUserId;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public boolean isGeekFeed() {
        return identity == 0;
    }

    public boolean isBossFeed() {
        return identity == 1;
    }

    public boolean isHeightLight() {
        return heightLight;
    }

    public void setHeightLight(boolean heightLight) {
        this.heightLight = heightLight;
    }
}

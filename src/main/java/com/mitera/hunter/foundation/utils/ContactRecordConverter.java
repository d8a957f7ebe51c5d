package com.mitera.hunter.foundation.utils;

import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.http.bean.HServerAddFriendBean;

/**
 * Copies the contact fields that the server sends for a friend into a contact record.
 */
public final class ContactRecordConverter {

    private ContactRecordConverter() {
    }

    /**
     * Fills record from info and returns it. The avatar comes from the tiny url; fields the server
     * does not send (sex, status) keep their values.
     */
    public static ContactRecord fillRecordFromAddFriend(HServerAddFriendBean info, ContactRecord record) {
        record.setId(info.getFriendId());
        record.setSource(info.getFriendSource());
        record.setName(info.getName());
        record.setAvatar(info.getTinyUrl());
        record.setHeadDefaultImageIndex(info.getHeadImg());
        record.setCompany(info.getCompany());
        record.setJobId(info.getJobId());
        record.setJobName(info.getJobName());
        record.setExpectId(info.getExpectId());
        record.setExpectPositionName(info.getExpectPositionName());
        record.setCertification(info.getCertification());
        record.setSecurityId(info.getSecurityId());
        record.setSourceTitle(info.getSourceTitle());
        record.setTop(info.isTop());
        record.setStar(info.isStar());
        record.setRejectUser(info.isRejectUser());
        record.setInterviewStatus(info.getInterviewStatus());
        record.setInterviewStatusDesc(info.getInterviewStatusDesc());
        record.setInterviewUrl(info.getInterviewUrl());
        return record;
    }
}

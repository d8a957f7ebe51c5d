/*
 * Copies friend data from server beans into ContactRecord objects. Both fill methods write the
 * same fields into the given record in place and return that same record. They differ only in the
 * company: the add-friend bean supplies it directly, while the full-info bean's company history
 * list is joined by ContactCompanySyncHandler. createRecordFromAddFriend applies the first method
 * to a new record.
 */
package com.mitera.hunter.foundation.utils;

import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.http.bean.HFullInfoFriendBean;
import com.mitera.hunter.foundation.http.bean.HServerAddFriendBean;
import com.mitera.hunter.foundation.logic.contact.ContactCompanySyncHandler;

public class ContactRecordHelper {

    /**
     * Fields not set here keep whatever values targetRecord already had, and a null bean or record
     * throws.
     */
    public static ContactRecord fillRecordFromAddFriend(HServerAddFriendBean serverBean, ContactRecord targetRecord) {
        targetRecord.setId(serverBean.getFriendId());
        targetRecord.setSource(serverBean.getFriendSource());
        targetRecord.setAvatar(serverBean.getTinyUrl());
        targetRecord.setName(serverBean.getName());
        targetRecord.setCompany(serverBean.getCompany());
        targetRecord.setTop(serverBean.getIsTop());
        targetRecord.setHeadDefaultImageIndex(serverBean.getHeadImg());
        targetRecord.setJobId(serverBean.getJobId());
        targetRecord.setJobName(serverBean.getJobName());
        targetRecord.setCertification(serverBean.getCertification());
        targetRecord.setSecurityId(serverBean.getSecurityId());
        targetRecord.setSourceTitle(serverBean.getSourceTitle());
        targetRecord.setExpectId(serverBean.getExpectId());
        targetRecord.setExpectPositionName(serverBean.getExpectPositionName());
        targetRecord.setRejectUser(serverBean.getIsRejectUser());
        // Both the top flag and the star flag take the bean's isTop value.
        targetRecord.setStar(serverBean.getIsTop());
        targetRecord.setInterviewUrl(serverBean.getInterviewUrl());
        targetRecord.setInterviewStatus(serverBean.getInterviewStatus());
        targetRecord.setInterviewStatusDesc(serverBean.getInterviewStatusDesc());
        // Status is set to 1 whatever the bean holds.
        targetRecord.setStatus(1);
        return targetRecord;
    }

    public static ContactRecord createRecordFromAddFriend(HServerAddFriendBean serverBean) {
        // Starts from a fresh record, so only the copied fields and ContactRecord's defaults are
        // set.
        return fillRecordFromAddFriend(serverBean, new ContactRecord());
    }

    public static ContactRecord fillRecordFromFullInfo(HFullInfoFriendBean serverBean, ContactRecord targetRecord) {
        targetRecord.setId(serverBean.getFriendId());
        targetRecord.setSource(serverBean.getFriendSource());
        targetRecord.setAvatar(serverBean.getTinyUrl());
        targetRecord.setName(serverBean.getName());
        // The company comes from joining the full-info company history rather than from a single
        // field.
        targetRecord.setCompany(ContactCompanySyncHandler.joinCompanyNames(serverBean.getCompanyHistoryList()));
        targetRecord.setTop(serverBean.getIsTop());
        targetRecord.setHeadDefaultImageIndex(serverBean.getHeadImg());
        targetRecord.setJobId(serverBean.getJobId());
        targetRecord.setJobName(serverBean.getJobName());
        targetRecord.setCertification(serverBean.getCertification());
        targetRecord.setSecurityId(serverBean.getSecurityId());
        targetRecord.setSourceTitle(serverBean.getSourceTitle());
        targetRecord.setExpectId(serverBean.getExpectId());
        targetRecord.setExpectPositionName(serverBean.getExpectPositionName());
        targetRecord.setRejectUser(serverBean.getIsRejectUser());
        // As in fillRecordFromAddFriend, star mirrors isTop, and status below is fixed at 1.
        targetRecord.setStar(serverBean.getIsTop());
        targetRecord.setInterviewUrl(serverBean.getInterviewUrl());
        targetRecord.setInterviewStatus(serverBean.getInterviewStatus());
        targetRecord.setInterviewStatusDesc(serverBean.getInterviewStatusDesc());
        targetRecord.setStatus(1);
        return targetRecord;
    }

}

/*
 * Settings row with id 3 that forwards the stored contact through ForwardSender and then records a
 * tracking event about the share.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.share.ForwardParams;
import com.mitera.bradelia.module.share.ForwardSender;

public class ChatRecommendContactToColleagueBean extends ChatSettingsBaseBean {
    private ContactBean mContactBean;

    public ChatRecommendContactToColleagueBean(ContactBean contactBean) {
        super(3, "转发牛人",true);
        mContactBean = contactBean;
    }

    @Override
    public void doAction(Context context) {
        // Without a contact there are no ids to forward, so the row does nothing and no event is
        // tracked.
        if (mContactBean == null) {
            return;
        }
        // Copies the contact's friend, job, job-intent, security and lid values into the forward
        // parameters, with the friend type fixed to "3".
        ForwardParams mForwardParams = ForwardParams.newBuilder()
                .setGeekId(mContactBean.friendId)
                .setJobId(mContactBean.jobId)
                .setJobIntentId(mContactBean.jobIntentId)
                .setSecurityId(mContactBean.securityId)
                .setLid(mContactBean.lid)
                .setFriendType("3").build();
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException here, before anything is sent or tracked.
        ForwardSender mForwardSender = new ForwardSender((BaseActivity) context, null,
                mForwardParams);
        mForwardSender.send();
        // 埋点：分享牛人
        EventTracker.obtain().action("share-geek").param("p", "2")
                .param("p3", String.valueOf(mForwardParams.getGeekId()))
                .param("p4", mForwardParams.getSecurityId())
                .send();
    }
}

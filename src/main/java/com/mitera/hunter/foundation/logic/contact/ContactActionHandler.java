/*
 * Applies server-pushed contact actions to the local contact store. handleAction accepts only
 * MessageAction payloads, and dispatchAction routes each action string either to a direct store
 * update or to one of three handlers. The revoke handler rewrites the contact's last-message
 * summary. The interview handler updates interview fields on the contact record. The video
 * interview handler builds a call bean and hands it to the video interview queue. Each path reads
 * the friend id and source from the action and works on the ContactDataStore given at
 * construction.
 */
package com.mitera.hunter.foundation.logic.contact;

import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.common.interview.InterviewHelper;
import com.mitera.hunter.component.videointerview.VideoInterviewQueue;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.logic.message.MessageFactory;
import com.mitera.hunter.foundation.model.chat.MessageAction;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.utils.AppDatabaseHelper;
import com.zalsara.lbase.util.LText;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactActionHandler {

    /**
     * Set once in the constructor and used for every read and write made by the handlers below.
     */
    ContactDataStore store;

    public ContactActionHandler(ContactDataStore store) {
        this.store = store;
    }

    public void handleAction(String action, Object exData) {
        // Payloads of any other type, null included, are ignored without error.
        if (exData instanceof MessageAction) {
            dispatchAction(action, (MessageAction) exData);
        }
    }

    private void dispatchAction(String action, MessageAction messageAction) {
        // Action strings not listed reach default and change nothing; the first three cases each
        // write 0 into the named store field for the action's friend id and source.
        switch (action) {
            case "exchange_phone_time_reset":
                store.updateLastMessageTime(messageAction.getFriendId(), messageAction.getFriendSource(), 0);
                break;
            case "exchange_wechat_time_reset":
                store.updateLastReadTime(messageAction.getFriendId(), messageAction.getFriendSource(), 0);
                break;
            case "exchange_annex_resume_time_reset":
                store.updateStarState(messageAction.getFriendId(), messageAction.getFriendSource(), 0);
                break;
            case "interview_result":
                handleInterviewStatus(messageAction);
                break;
            case "update_contact_withdraw_message":
                handleRevoke(messageAction);
                break;
            case "audio_interview":
                handleVideoInterview(messageAction);
                break;
            default:
                break;
        }
    }

    private void handleRevoke(MessageAction messageAction) {

        ContactExt contactExt = store.getContactExt(messageAction.getFriendId(), messageAction.getFriendSource());
        try {
            JSONObject jsonObject = new JSONObject(messageAction.getExData().extend);
            long mid = jsonObject.optLong("mid");
            // optLong yields 0 when mid is absent. Example: with a lastMessageId of 50, a mid of
            // 48 returns here and leaves the summary alone, while a mid of 52 goes on. A JSON
            // parse failure only prints the stack trace, so processing continues without this
            // check.
            if (contactExt != null && mid < contactExt.getLastMessageId()) return;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String summary = "撤回了一条消息";
        // A sender equal to the current account uid gets the first-person wording; otherwise the
        // contact's name is quoted when a record exists, else the generic text stays.
        if (messageAction.getSender() == AppGlobals.getAccountUid()) {
            summary = "你撤回了一条消息";
        } else {
            ContactRecord contactRecord = store.getContactRecord(messageAction.getFriendId(), messageAction.getFriendSource());
            if (contactRecord != null) {
                summary = String.format("\"%s\"撤回了一条消息", contactRecord.getName());
            }
        }
        // Nothing is written without a stored ext, nor when the action time is not later than the
        // ext's last message time.
        if (contactExt != null && messageAction.getTime() > contactExt.getLastMessageTime()) {
            // summary is reassigned above, so it is copied into an effectively final local that
            // the lambda can capture.
            String text = summary;
            AppDatabaseHelper.runInDatabase(() -> saveRevokeNotice(messageAction, text));
        }
    }

    /**
     * Writes the revoke text as the last message with the action's mid and time, then sets the
     * summary type to NONE, whose label is empty.
     */
    private void saveRevokeNotice(MessageAction messageAction, String summary) {
        store.updateLastMessageDetail(messageAction.getFriendId(), messageAction.getFriendSource(), messageAction.getMid(), summary
                , messageAction.getTime());
        store.updateSummaryType(messageAction.getFriendId(), messageAction.getFriendSource(), SummaryType.NONE);
    }

    private void handleInterviewStatus(MessageAction messageAction) {

        MessageAction.ActionBean exData = messageAction.getExData();
        // Returns without change when the action has no ex data, when the contact is unknown, or
        // when the extend JSON does not parse.
        if (exData == null) {
            return;
        }
        ContactRecord contactRecord = store.getContactRecord(messageAction.getFriendId(), messageAction.getFriendSource());
        if (contactRecord == null) return;

        JSONObject jsonObject = MessageFactory.parseJson(exData.extend);
        if (jsonObject == null) return;

        TLog.info("ContactActionHandler", "handlerInterviewContactStatus type=%d , action = %s",
                exData.type, exData.extend);

        contactRecord.setInterviewStatus(InterviewHelper.toInterviewStatusIndex(exData.type));
        // The description and URL come from the msg and url keys; optString gives an empty string
        // for a missing key.
        contactRecord.setInterviewStatusDesc(jsonObject.optString("msg"));
        contactRecord.setInterviewUrl(jsonObject.optString("url"));

        // The status written here replaces the one set above. Type 67 reads interviewStatus from
        // the JSON, with 13 passed to LText.getInt as the fallback, and every other type is mapped
        // through InterviewHelper.
        if (exData.type == 67) {
            contactRecord.setInterviewStatus(LText.getInt(jsonObject.optString("interviewStatus"), 13));
        } else {
            contactRecord.setInterviewStatus(InterviewHelper.toInterviewStatusIndex(exData.type));
        }

        // The setters change only the in-memory record, so this save is what persists them.
        store.saveContactRecord(contactRecord);
    }

    /**
     * 视频面试
     */
    private void handleVideoInterview(MessageAction messageAction) {

        JSONObject jsonObject = MessageFactory.parseJson(messageAction.getExData().extend);
        if (jsonObject == null) return;
        String mediaRoomId = jsonObject.optString("mediaRoomId");

        long bossId = jsonObject.optLong("bossId");
        long geekId = jsonObject.optLong("geekId");
        // The friend is whichever side is not the current account. Example: account 10 with bossId
        // 10 and geekId 20 gives friendId 20; if the account matches neither id, bossId is used.
        long friendId = AppGlobals.getAccountUid() == bossId ? geekId : bossId;

        ContactRecord contactRecord = store.getContactRecord(friendId, messageAction.getFriendSource());
        if (contactRecord == null) return;

        JobRecord jobRecord = ServiceManager.getInstance().getJobRecordService().getJobRecord(contactRecord.getJobId()).getValue();
        // When no job record is available the salary part is empty.
        String salaryDesc = jobRecord != null ? jobRecord.salaryDesc : "";
        String jobTag = StringUtils2.join(" · ", contactRecord.getExpectPositionName(), salaryDesc);

        // The bean gets type 1, an empty friend info and callingPart false before the queue adds
        // and processes it.
        AVideoInterviewBean interview = new AVideoInterviewBean();
        interview.setType(1);
        interview.setFriendName(contactRecord.getName());
        interview.setFriendInfo("");
        interview.setRoomId(mediaRoomId);
        interview.setAvatarUrl(contactRecord.getAvatar());
        interview.setBossId(bossId);
        interview.setGeekId(geekId);
        interview.setCallingPart(false);

        VideoInterviewQueue.getInstance().addAndProcess(interview);
    }
}

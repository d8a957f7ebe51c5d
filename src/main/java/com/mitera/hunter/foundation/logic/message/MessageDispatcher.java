/*
 * Acts on action messages according to the type in their ActionBean. Some types only post the
 * message on MessageBus under a key for listeners. Others shut the service down, clear stored
 * messages, add or remove calendar events, open the incoming video screen or start a report task.
 * MessageCache is the only shared state, used to look up a stored message and clear messages.
 * Adding a calendar event hops to the main thread, because it needs a FragmentActivity to ask for
 * calendar permissions; the other calls are made on the caller's thread.
 */
package com.mitera.hunter.foundation.logic.message;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.InterviewCalendarHelper;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.report.ActionReportTask;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.logic.MessageBus;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageAction;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.utils.AppDatabaseHelper;
import com.zalsara.lbase.util.LDate;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.app.AppGlobals;

import org.json.JSONObject;

public final class MessageDispatcher {

    private MessageCache cache;

    public MessageDispatcher(MessageCache cache) {
        this.cache = cache;
    }

    public void dispatch(final MessageAction message) {
        MessageAction.ActionBean exData = message.getExData();
        // Messages without ExData are ignored, as is any type with no case below.
        if (exData == null) return;

        switch (exData.type) {
            case 10:
                ServiceManager.getInstance().shutdownInternal(true);
                break;
            case 75:
                // Looks up the stored message for this friend by the mid in the extend JSON;
                // optLong gives 0 when the field is absent. Only if that message exists is
                // markDeleted called, with the mid as its first argument and 1 as the source,
                // followed by the bus post. Unparsable extend or an unknown mid does nothing.
                JSONObject ret = MessageFactory.parseJson(exData.extend);
                if (ret != null) {
                    ChatMessage ctm = cache.loadMessage(message.getFriendId(),
                            message.getFriendSource(), ret.optLong("mid"));
                    if (ctm == null) return;
                    cache.markDeleted(ret.optLong("mid"), 1);
                    MessageBus.getInstance().postKeyValue("update_contact_withdraw_message", message);
                }
                break;
            case 999:
                // scheduleSwitchReminder reads the extend JSON again, independently of this
                // switch.
                scheduleSwitchReminder(message);
                break;
            case 28:
                // Both types of each pair 28/29, 33/34 and 38/39 post under one key. The whole
                // message is passed, so listeners can still read its type.
                MessageBus.getInstance().postKeyValue("exchange_phone_time_reset", message);
                break;
            case 29:
                MessageBus.getInstance().postKeyValue("exchange_phone_time_reset", message);
                break;
            case 33:
                MessageBus.getInstance().postKeyValue("exchange_wechat_time_reset", message);
                break;
            case 34:
                MessageBus.getInstance().postKeyValue("exchange_wechat_time_reset", message);
                break;
            case 38:
                MessageBus.getInstance().postKeyValue("exchange_annex_resume_time_reset", message);
                break;
            case 39:
                MessageBus.getInstance().postKeyValue("exchange_annex_resume_time_reset", message);
                break;
            case 47:
                // The calendar event is added later on the main thread, so this post goes out
                // before the permission answer arrives.
                scheduleCalendarEvent(exData);
                MessageBus.getInstance().postKeyValue("interview_result", message);
                break;
            case 48:
            case 61:
            case 62:
            case 63:
            case 65:
            case 66:
            case 67:
            case 68:
                MessageBus.getInstance().postKeyValue("interview_result", message);
                break;
            case 64:
                // Removes the calendar event of the interview whose id is parsed from the url
                // field, then posts like the other interview types.
                openUrl(exData);
                MessageBus.getInstance().postKeyValue("interview_result", message);
                break;
            case 85: {
                MessageBus.getInstance().postKeyValue("audio_interview", message);
                break;
            }
            case 87: {
                // optString and optLong give "" or 0 for missing fields, and the screen is started
                // with them as they are, with 1 as the fifth argument.
                final JSONObject json = MessageFactory.parseJson(exData.extend);
                if (json != null) {
                    String toast = json.optString("toast");
                    String mediaRoomId = json.optString("mediaRoomId");
                    long bossId = json.optLong("bossId");
                    long geekId = json.optLong("geekId");
                    BaseReceiveAVideoActivity.start(App.getAppContext(), bossId, geekId, mediaRoomId, 1, toast);
                }
                break;
            }
            default:
                break;
        }
    }

    private void openUrl(MessageAction.ActionBean actionBean) {
        // Builds an InterviewCalendarHelper on the application context and deletes the event for
        // the interview id parsed from url. Invalid extend JSON does nothing.
        JSONObject json = MessageFactory.parseJson(actionBean.extend);
        if (json != null) {
            InterviewCalendarHelper helper = new InterviewCalendarHelper(App.getAppContext());
            helper.deleteEventByInterview(InterviewCalendarHelper.parseInterviewId(json.optString("url")));
        }
    }

    private void scheduleCalendarEvent(final MessageAction.ActionBean exData) {
        // The permission request runs on the main handler and needs the current FragmentActivity;
        // when App's current context is not one, nothing is added. Exceptions while requesting go
        // to Bugly through CrashReport and are not rethrown.
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Context context = App.get().getContext();
                    if (!(context instanceof FragmentActivity)) return;

                    PermissionHelper permissionHelper = new PermissionHelper((FragmentActivity) context);
                    String[] permissions = new String[]{
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR
                    };
                    permissionHelper.request(permissions, (granted, userHasOp) -> addCalendarEvent(context, exData, granted, userHasOp));
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }

            // Runs from the permission callback. It stops if permission was refused or the context
            // is no longer valid. It adds an event only for a non-empty title and a positive
            // appointmentTimeLong, using that time as both start and end, 60 as the fifth
            // argument, and the interview id parsed from url.
            private void addCalendarEvent(Context context, MessageAction.ActionBean exData, boolean granted, boolean userHasOp) {
                if (!granted) {
                    return;
                }
                if (com.mitera.bradelia.utils.ActivityUtils.isInvalid(context)) {
                    return;
                }
                String extend = exData.extend;
                if (!TextUtils.isEmpty(extend)) {
                    JSONObject jo = MessageFactory.parseJson(extend);
                    if (jo != null) {
                        String mTitle = jo.optString("title");
                        long millis = jo.optLong("appointmentTimeLong");
                        try {
                            if (!TextUtils.isEmpty(mTitle) && millis > 0) {
                                String desc = context.getString(R.string.interview_calendar_detail);
                                InterviewCalendarHelper helper = new InterviewCalendarHelper(context);
                                helper.addEventWithReminder(mTitle, desc, millis, millis, 60, InterviewCalendarHelper.parseInterviewId(jo.optString("url")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void scheduleSwitchReminder(MessageAction message) {
        // exData is non-null here because dispatch returns early without it.
        MessageAction.ActionBean exData = message.getExData();
        JSONObject ret = MessageFactory.parseJson(exData.extend);
        if (ret == null) {
            return;
        }
        int actionType = ret.optInt("switchType");
        String dateTime = ret.optString("date");
        long userId = ret.optLong("userId");
        // Only a switchType of 4 addressed to the current account starts the task. The date is
        // parsed with the pattern yyyyMMdd and passed with the message mid and the database path.
        if (userId == AppGlobals.getAccountUid() && actionType == 4) {
            long time = LDate.stringToLong(dateTime, "yyyyMMdd");
            new ActionReportTask(time, message.getMid(), AppDatabaseHelper.getDatabasePath()).startIfNew();
        }
    }
}

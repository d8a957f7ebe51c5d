/*
 * Converts video-call chat messages between the protobuf TechwolfVideo and a VideoBean, and turns
 * call outcomes into display text. Decoding can also rewrite the message's sender or friend id,
 * based on a JSON status in the text field and the logged-in account uid. VideoBean.getContent
 * prefers the JSON text; otherwise it picks a phrase from the status and the caller's side,
 * formatting durations with secToTime and unitFormat.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.zalsara.lbase.util.LText;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageVideo extends ChatMessage<MessageVideo.VideoBean> {

    @Override
    public ChatMessage<VideoBean> fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        ChatProtocol.TechwolfVideo video = body.getVideo();
        VideoBean videoBean = new VideoBean();
        videoBean.type = video.getType();
        videoBean.status = video.getStatus();
        videoBean.text = video.getText();
        videoBean.duration = video.getDuration();
        // Logs the ids before any rewrite below changes them.
        TLog.info("MessageVideo", "video ====" +
                "sendid = [" + getSender() + "]" +
                "friendid = [" + this.getFriendId() + "]" +
                "uid = [" + AppGlobals.getAccountUid() + "]");
        if (!LText.empty(videoBean.text)) {
            try {
                JSONObject jsonObject = new JSONObject(videoBean.text);
                // optInt returns 0 when status is missing, so a JSON object without it takes the
                // sender branch.
                int operaction = jsonObject.optInt("status");
                // Picks the id that is not the local account: with friendId 100 equal to the own
                // uid and sender 200, dest is 200.
                long dest = getFriendId() != AppGlobals.getAccountUid() ? getFriendId() : getSender();
                if (operaction == 0) {
                    setSender(AppGlobals.getAccountUid());
                } else {
                    setFriendId(dest);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setExData(videoBean);
        return this;
    }

    @Override
    public SummaryType getSummaryType() {
        return SummaryType.NONE;
    }

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
        if (mExData != null) {
            ChatProtocol.TechwolfVideo.Builder builder = ChatProtocol.TechwolfVideo.newBuilder();
            builder.setType(mExData.type);
            builder.setStatus(mExData.status);
            builder.setDuration(mExData.duration);
            body.setVideo(builder);
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to its MessageVideo.
     */
    public class VideoBean extends BaseEntity {

        private static final long serialVersionUID = -1L;

        public int type, status, duration;
        public String  text;

        /**
         * Leaves text out.
         */
        @Override
        public String toString() {
            return "ChatVideoBean{" +
                    "type=" + type +
                    ", status=" + status +
                    ", duration=" + duration +
                    '}';
        }

        /**
         * Non-empty text wins: its videoText value is returned, or an empty string when that key
         * is missing or the JSON fails to parse. Otherwise status picks the phrase, and self flips
         * the wording for 2, 3 and 4; status 0 and unknown codes share the failure text.
         */
        public String getContent(boolean self) {
            if (!LText.empty(text)) {
                try {
                    final JSONObject jsonObject = new JSONObject(text);
                    return jsonObject.optString("videoText");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }
            String selfStPrefix = self ? "" : "对方";
            switch (status) {
                case 0:
                    return "通话失败";
                case 1:
                    // For example, a duration of 125 shows as 02:05.
                    return "聊天时长 " + secToTime(duration);
                case 2:
                    return selfStPrefix + "已取消";
                case 3:
                    return (self ? "对方" : "") + "已拒绝";
                case 4:
                    return self ? "对方无应答" : "对方已取消";
                default:
                    return "通话失败";
            }
        }
    }

    /**
     * 把秒数转换为 00:00:00 时间格式
     *
     * @param time 秒数
     * @return 时间字符串
     */
    private static String secToTime(int time) {
        // Under an hour the output has only minutes and seconds, and zero or negative input gives
        // 00:00.
        if (time <= 0) {
            return "00:00";
        } else {
            int minute = time / 60;
            int hour;
            if (minute < 60) {
                int second = time % 60;
                return unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // For 3725: minute is 62, hour 1, minute 2, and second is 3725 - 3600 - 120 = 5,
                // giving 01:02:05. From 360000 seconds (hour 100) the text is capped.
                hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                int second = time - hour * 3600 - (minute * 60);
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
    }

    /**
     * Pads 0 to 9 with a leading zero; larger values and negatives print as they are.
     */
    private static String unitFormat(int value) {
        String retStr;
        if (value >= 0 && value < 10) {
            retStr = "0" + Integer.toString(value);
        } else {
            retStr = "" + value;
        }
        return retStr;
    }

    @Override
    public int getMediaType() {
        return 13;
    }

    @Override
    public String getSummary() {
        return "[语音聊天]";
    }
}

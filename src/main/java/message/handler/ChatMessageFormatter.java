/*
 * Turns a chat message into the one-line preview text shown in the conversation list, and answers
 * yes/no questions about what kind of message it is. The kind checks read messageBody.type, and
 * for type 4 also the action type, and return false when a part is missing. getContactLastText and
 * getGroupLastText use isSpecialCardMessage to decide whether stored last-chat text should be
 * rebuilt by getDisplayText when the message is the latest one. getDisplayText and getChatListText
 * both stop early on encrypted bodies, missing bodies and status 4, then map the body type to a
 * string and prefix the sender in group chats. The class keeps no state; user and group data come
 * from UserManager and GroupDataManager on every call.
 */
package message.handler;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.net.URLDecoder;

import message.handler.dao.MessageDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息展示文本格式化工具
 *
 * 负责将聊天消息转换为会话列表展示文本，
 * 同时提供消息类型判断等辅助方法。
 */
public class ChatMessageFormatter {

    /**
     * 判断是否为带按钮的模板消息
     */
    public static boolean hasDialogButtons(ChatBean chatBean) {
        // Each link in the chain is null-checked in order, so a partly filled message yields false
        // instead of throwing. Only a type 7 body whose dialog has a non-empty buttons list yields
        // true.
        return chatBean != null && chatBean.message != null && chatBean.message.messageBody != null
                && chatBean.message.messageBody.type == 7
                && chatBean.message.messageBody.dialog != null && chatBean.message.messageBody.dialog.buttons != null
                && chatBean.message.messageBody.dialog.buttons.size() > 0;
    }

    /**
     * 判断是否为系统消息
     */
    public static boolean isActionMessage(ChatBean chatBean) {
        // Null-safe down to the body, but it does not require action to be set, so the action-type
        // helpers below must still check action for null themselves.
        return chatBean != null
                && chatBean.message != null
                && chatBean.message.messageBody != null
                && chatBean.message.messageBody.type == 4;
    }

    /**
     * 交换手机
     */
    public static boolean isPhoneExchangeAction(ChatBean chatBean) {
        // Passing this guard ensures chatBean.message.messageBody is non-null, so the field access
        // below cannot throw.
        if (!isActionMessage(chatBean)) {
            return false;
        }

        ChatActionBean chatActionBean = chatBean.message.messageBody.action;
        // A type 4 body may still carry no action; that counts as no match rather than an error.
        if (chatActionBean == null) {
            return false;
        }

        return chatActionBean.type == 27;
    }

    /**
     * 交换微信
     */
    public static boolean isWeChatExchangeAction(ChatBean chatBean) {
        // Same guard sequence as isPhoneExchangeAction; only the action type compared differs,
        // here 32.
        if (!isActionMessage(chatBean)) {
            return false;
        }

        ChatActionBean chatActionBean = chatBean.message.messageBody.action;
        if (chatActionBean == null) {
            return false;
        }

        return chatActionBean.type == 32;
    }

    /**
     * 交换附件
     */
    public static boolean isAttachmentRequestAction(ChatBean chatBean) {
        // Same guard sequence as isPhoneExchangeAction, comparing against action type 37.
        if (!isActionMessage(chatBean)) {
            return false;
        }

        ChatActionBean chatActionBean = chatBean.message.messageBody.action;
        if (chatActionBean == null) {
            return false;
        }

        return chatActionBean.type == 37;
    }

    /**
     * 发送附件
     */
    public static boolean isAttachmentResumeAction(ChatBean chatBean) {
        // Same guard sequence as isPhoneExchangeAction, comparing against action type 40.
        if (!isActionMessage(chatBean)) {
            return false;
        }

        ChatActionBean chatActionBean = chatBean.message.messageBody.action;
        if (chatActionBean == null) {
            return false;
        }

        return chatActionBean.type == 40;
    }


    /**
     * ***************************************************
     * 兼容DB中保存的联系人lastChatText判断
     * ***************************************************
     */
    public static String getContactLastText(ChatBean chatBean, ContactBean u, boolean existClientId) {
        // chatBean and u must both be non-null, since isSpecialCardMessage reads chatBean.msgType
        // and u is read on every path. A message that isSpecialCardMessage rejects keeps the
        // stored text unchanged.
        if (!isSpecialCardMessage(chatBean)) {
            return u.lastChatText;
        } else {
            // When a client id is available, only the message whose clientTempMessageId equals the
            // contact's lastChatClientMessageId is treated as the latest. Any other message leaves
            // the stored text in place.
            if (existClientId) {
                if (u.lastChatClientMessageId == chatBean.clientTempMessageId) {
                    // This writes -1 into lastChatStatus on the ContactBean passed in, before its
                    // text is rebuilt.
                    u.lastChatStatus = -1;
                    return getDisplayText(chatBean, u.lastChatText);
                } else {
                    return u.lastChatText;
                }
            } else {
                // Without a client id there is nothing to match against, so the message is treated
                // as the latest and is always reformatted from the stored text.
                return getDisplayText(chatBean, u.lastChatText);
            }
        }
    }


    /**
     * ***************************************************
     * 兼容DB中保存的群组lastChatText判断
     * ***************************************************
     */
    public static String getGroupLastText(ChatBean chatBean, GroupInfoBean g, MessageDao chatDao) {
        // Unlike the contact variant, this one decides which message is latest by querying
        // chatDao, so one call can run up to two queries for the same group.
        if (!isSpecialCardMessage(chatBean)) {
            return g.lastChatText;
        } else {
            // msgId is compared with the group's latest stored server id. If this check fails or
            // is skipped, the local-id check below still runs.
            if (chatBean.msgId > 0) {//有msgId时先按msgId比较
                // For example, msgId 120 against a stored latest id of 118 counts as the latest
                // and is formatted. msgId 117 does not, and control moves on to the local-id
                // check.
                boolean isLastMessage = chatBean.msgId >= chatDao.queryGroupLastMessageId(g.groupId);
                if (isLastMessage) {
                    return getDisplayText(chatBean, g.lastChatText);
                }
            }

            // A local id of 0 or below skips the row-id query altogether.
            if (chatBean.id > 0) {//再按本地id比较
                // A local id at or above the group's latest stored row id also marks the message as
                // the last one.
                boolean isLastMessage = chatBean.id >= chatDao.queryGroupLastRowId(g.groupId);
                if (isLastMessage) {
                    return getDisplayText(chatBean, g.lastChatText);
                }
            }

            // Reached when neither id shows the message to be the latest, including when both ids
            // are 0 or below.
            return g.lastChatText;
        }
    }


    /**
     * ***************************************************
     * 系统交换消息类型串
     * ***************************************************
     */
    public static String getExchangeMessageTypes() {
        // Builds a fixed comma-separated list of nineteen body type codes with no trailing comma.
        // Codes 6, 16, 17 and 21 are not included, even though they lie within the listed range.
        StringBuilder msgTypes = new StringBuilder();
        msgTypes
                .append("1").append(",")
                .append("2").append(",")
                .append("3").append(",")
                .append("4").append(",")
                .append("5").append(",")
                .append("7").append(",")
                .append("8").append(",")
                .append("9").append(",")
                .append("10").append(",")
                .append("11").append(",")
                .append("12").append(",")
                .append("13").append(",")
                .append("14").append(",")
                .append("15").append(",")
                .append("18").append(",")
                .append("19").append(",")
                .append("20").append(",")
                .append("22").append(",")
                .append("23");

        return msgTypes.toString();
    }

    /**
     * ***************************************************
     * 聊天列表消息展示
     * 只允许根据msgType进行格式化
     * ***************************************************
     */
    public static String getDisplayText(ChatBean chatBean, String lastChatText) {
        //如果加密则不再解析消息
        if (hasEncryptedBody(chatBean)) {
            // hasEncryptedBody is null-safe, so it can run before the null checks. An encrypted
            // message gets the localized notice string and its body is never parsed.
            return App.get().getString(R.string.chat_entry_msg_notice);
        }
        // A missing message or body gives the generic new-message text. fromUser is not checked
        // here, so the body types that read the sender name need it to be set.
        if (chatBean == null || chatBean.message == null || chatBean.message.messageBody == null) {
            return "您有一条新消息";
        }
        // Status 4 overrides the body type entirely, and the preview comes from
        // CardActionHandler.getStatusText.
        if (chatBean.status == 4) {
            return CardActionHandler.getStatusText(chatBean);
        }

        // This default stays for body types the switch does not list, such as 6 or 17. It also
        // stays for listed cases whose nested object is null.
        String chatText = "您有一条新消息";
        ChatMessageBodyBean chatMessageBodyBean = chatBean.message.messageBody;
        switch (chatMessageBodyBean.type) {
            case 1://文本消息
                // A text body is shown as-is. A null or empty text is later replaced by the body
                // title, or by the generic text.
                chatText = chatMessageBodyBean.text;
                break;
            case 2://语音消息
                chatText = "[语音]";
                break;
            case 3://图片消息
                chatText = "[图片]";
                break;
            case 4://系统消息
                if (chatMessageBodyBean.action != null) {
                    // Action types without a case here keep the generic default text.
                    switch (chatMessageBodyBean.action.type) {
                        case 27://请求交换电话
                            // Status 1 picks the sent variant and status 2 the failed variant. Any
                            // other status, including 0, gives the plain request text.
                            switch (chatBean.status) {
                                case 1:
                                    chatText = "请求交换电话已发送";
                                    break;
                                case 2:
                                    chatText = "请求交换电话发送失败";
                                    break;
                                default:
                                    chatText = "请求交换电话";
                                    break;
                            }
                            break;
                        case 32://交换微信号
                            switch (chatBean.status) {
                                case 1:
                                    chatText = "请求交换微信已发送";
                                    break;
                                case 2:
                                    chatText = "请求交换微信发送失败";
                                    break;
                                default:
                                    chatText = "请求交换微信";
                                    break;
                            }
                            break;
                        case 28://同意交换联系方式
                            chatText = "对方同意交换联系方式";
                            break;
                        case 29://拒绝交换联系方式
                            chatText = "对方拒绝交换联系方式";
                            break;
                        case 33://同意交换微信号
                            chatText = "对方同意交换微信";
                            break;
                        case 34://拒绝交换微信号
                            chatText = "对方拒绝交换微信";
                            break;
                        case 38://同意发送附件简历
                            chatText = "对方同意发送附件简历";
                            break;
                        case 39://拒绝发送附件简历
                            chatText = "对方拒绝发送附件简历";
                            break;
                        case 40://发送附件简历
                            // Only statuses 1, 2 and 3 are mapped. This inner switch has no
                            // default branch, so any other status leaves chatText at the generic
                            // default.
                            switch (chatBean.status) {
                                case 3:
                                    chatText = "发送附件简历";
                                    break;
                                case 1:
                                    chatText = "附件简历已发送";
                                    break;
                                case 2:
                                    chatText = "附件简历发送失败";
                                    break;
                            }
                            break;
                        case 41://同意接受附件简历
                            chatText = "对方同意接收附件简历";
                            break;
                        case 42://拒绝接受附件简历
                            chatText = "对方拒绝接收附件简历";
                            break;
                    }
                }
                break;
            case 15://文字消息素材列表
                if (chatMessageBodyBean.articleList != null && chatMessageBodyBean.articleList.size() > 0) {
                    // Only the first article is used, and its description stands in when its title
                    // is null or empty.
                    chatText = chatMessageBodyBean.articleList.get(0).title;
                    if (TextUtils.isEmpty(chatText))
                        chatText = chatMessageBodyBean.articleList.get(0).description;
                }
                break;
            case 5://普通消息素材
                if (chatMessageBodyBean.article != null) {
                    chatText = chatMessageBodyBean.article.title;
                }
                break;
            case 7://模板消息
                if (chatMessageBodyBean.dialog != null) {
                    ChatDialogBean dialog = chatMessageBodyBean.dialog;
                    // Dialog types 13, 15, 16, 17, 21 and 18 are tested before the sender check,
                    // so for those types the sender id has no effect.
                    if (dialog.type == 13) {
                        chatText = "[对方向你预约视频面试]";
                    } else if (dialog.type == 15) {
                        chatText = dialog.text;
                        //自定义标签替换为font标签后按富文本解析
                        if (!LText.empty(chatText) && chatText.contains("<bzp")) {
                            // The rendered Spanned is turned back into a string, so the markup is
                            // dropped and only plain text remains. For example, '<bzp
                            // color=red>2</bzp> new' becomes '2 new'.
                            chatText = Html.fromHtml(chatText.replaceAll("<bzp", "<font")
                                    .replaceAll("</bzp>", "</font>")).toString();
                        }
                    } else if (dialog.type == 16) {
                        chatText = dialog.title;
                    } else if (dialog.type == 17) {
                        // With no buttons, the text is parsed as JSON and its locationDesc is
                        // shown. optString returns an empty string for a missing key, and the
                        // final empty check turns that into the generic text. A dialog with
                        // buttons shows a fixed question instead.
                        if (LList.isEmpty(dialog.buttons) && !LText.empty(dialog.text)) {
                            try {
                                chatText = new JSONObject(dialog.text).optString("locationDesc");
                            } catch (Exception e) {
                                // Any exception from parsing is caught here, not only
                                // JSONException, and it maps to the generic text.
                                chatText = "您有一条新消息";
                            }
                        } else {
                            chatText = "您是否接受此工作地点？";
                        }
                    } else if (dialog.type == 21) {
                        chatText = chatMessageBodyBean.dialog.title;
                    } else if (dialog.type == 18) {
                        // parseJson URL-decodes first and returns null on failure. In that case
                        // chatText keeps its generic default.
                        JSONObject object = parseJson(dialog.text);
                        if (object != null) {
                            // The title is preferred. subTitle is used only when the title key is
                            // missing or empty.
                            chatText = object.optString("title");
                            if (LText.empty(chatText)) {
                                chatText = object.optString("subTitle");
                            }
                        }
                    } else if (chatBean.fromUserId == 1400400L) {
                        // For this one sender id, only the dialog text is shown, without the title
                        // prefix that other senders get.
                        chatText = chatMessageBodyBean.dialog.text;
                    } else {
                        // The title and the text are joined with one space. For example, title
                        // 'Offer' and text 'ready' give 'Offer ready'. An empty title gives just
                        // 'ready'.
                        chatText = LText.empty(dialog.title) ? "" : dialog.title + " ";
                        String dialogText = chatMessageBodyBean.dialog.text;
                        chatText += dialogText;
                    }
                }
                break;
            case 8:
                // Types 8 and 9 produce the same sentence, built from the sender's name. fromUser
                // must be non-null here.
                chatText = getCommunicatingText(chatBean.message.fromUser.name);
                break;
            case 9:
                chatText = getCommunicatingText(chatBean.message.fromUser.name);
                break;
            case 10://红包消息
                // The sender decides the direction. The current user's own red envelope reads as
                // sent. Others read as received, with the envelope text appended when redEnvelope
                // exists.
                if (chatBean.fromUserId == UserManager.getUid()) {
                    chatText = "[发送一个红包]";
                } else {
                    chatText = "[收到一个红包]。";
                    if (chatMessageBodyBean.redEnvelope != null)
                        chatText += "他说" + chatMessageBodyBean.redEnvelope.text;
                }
                break;
            case 11://订单消息
                if (chatMessageBodyBean.orderBean != null) {
                    chatText = chatMessageBodyBean.orderBean.title;
                }
                break;
            case 12://超链
                if (chatMessageBodyBean.hyperLinkBean != null) {
                    chatText = chatMessageBodyBean.hyperLinkBean.text;
                }
                break;
            case 13://视频聊天
                if (chatMessageBodyBean.videoBean != null) {
                    // Video type 1 reads as a voice call. Every other value, including 0, reads as
                    // a video call.
                    if (chatMessageBodyBean.videoBean.type == 1) {
                        chatText = "[语音聊天]";
                    } else {
                        chatText = "[视频聊天]";
                    }
                }
                break;
            case 14://面试消息
                if (chatMessageBodyBean.interviewBean != null) {
                    chatText = chatMessageBodyBean.interviewBean.text;
                }
                break;
            case 16://打招呼后发送的职位信息
                // Only templateId 8 and 9 of the first article are mapped, each with text that
                // depends on the user's role. Every other case returns lastChatText at once, which
                // skips the title fallback, the group sender prefix and the final empty check.
                ChatArticleBean bean = null;
                if (chatMessageBodyBean.articleList != null && chatMessageBodyBean.articleList.size() > 0) {
                    bean = chatMessageBodyBean.articleList.get(0);
                }
                if (bean != null && bean.templateId == 8) {
                    if (UserManager.isBoss()) {
                        chatText = "您的新招呼问题已发送给牛人";
                    } else {
                        chatText = "收到来自boss的问题...";
                    }
                } else if (bean != null && bean.templateId == 9) {
                    if (UserManager.isBoss()) {
                        chatText = "牛人面试申请";
                    } else {
                        chatText = "您有一条新消息";
                    }
                } else {
                    return lastChatText;
                }
                // fall through
            case 18://职位分享
                // This code is reached from case 18 and also by falling through from case 16. On
                // either path, a non-null jobShareBean replaces chatText with the share text
                // naming the sender.
                if (chatMessageBodyBean.jobShareBean != null) {
                    chatText = "[新的职位] " + "「" + chatBean.message.fromUser.name + "」分享了一份职位";
                }
                break;
            case 19://分享简历
                // In a domain 2 chat, a resume the current user forwarded gets first-person text.
                // Otherwise the share text needs resumeShareBean; without it, the generic default
                // stays.
                if (chatBean.domain == 2 && chatBean.fromUserId == UserManager.getUid()) {
                    chatText = "我给你转发了一份简历";
                } else if (chatMessageBodyBean.resumeShareBean != null) {
                    chatText = "[新的简历] " + "「" + chatBean.message.fromUser.name + "」分享了一份简历";
                }
                break;
            case 20://彩蛋消息
                // A named GIF shows its name in brackets, so name 'Cheers' gives '[Cheers]'. A
                // missing bean or an empty name gives the generic animation label.
                if (chatMessageBodyBean.gifImageBean != null && !LText.empty(chatMessageBodyBean.gifImageBean.name)) {
                    chatText = "[" + chatMessageBodyBean.gifImageBean.name + "]";
                } else {
                    chatText = "[动画表情]";
                }
                break;
            case 22://分享聊天记录
                if (chatMessageBodyBean.chatShareBean != null) {
                    chatText = chatMessageBodyBean.chatShareBean.title;
                }
                break;
            case 23://面试分享
                if (chatMessageBodyBean.interviewShare != null) {
                    chatText = chatMessageBodyBean.interviewShare.title;
                }
                break;
            case 24://职位滑动卡片
                if (chatMessageBodyBean.flingList != null) {
                    chatText = chatMessageBodyBean.flingList.title;
                }
                break;
            case 25://成绩单分享
                if (chatMessageBodyBean.gradeCardBean != null) {
                    chatText = chatMessageBodyBean.gradeCardBean.title;
                }
                break;
        }


        // This applies after every case that breaks out of the switch: a null or empty result
        // falls back to the body's own title when that title is set.
        if (LText.empty(chatText) && !LText.empty(chatMessageBodyBean.title)) {
            chatText = chatMessageBodyBean.title;
        }

        //群聊情况下需要在前面展示用户昵称
        if (!LText.empty(chatText) && chatBean.fromUserId != UserManager.getUid() && chatBean.domain == 2) {

            // The toUserId of a group message serves as the group id. In a known group with a
            // positive type, the sender prefix is added only when internal is also positive. For
            // example, type 1 with internal 0 gets no prefix, while an unknown group, or one with
            // type 0 or below, always gets it.
            GroupInfoBean groupInfoBean = GroupDataManager.getInstance().getGroupInfo(chatBean.toUserId);
            if (groupInfoBean != null && groupInfoBean.type > 0) {
                if (groupInfoBean.internal > 0) {
                    chatText = chatBean.message.fromUser.name + ": " + chatText;
                }
            } else {
                chatText = chatBean.message.fromUser.name + ": " + chatText;
            }
        }
        // Final guard: an empty result from any path that reaches here, such as an empty location
        // description, becomes the generic text.
        if (TextUtils.isEmpty(chatText)) {
            return "您有一条新消息";
        } else
            return chatText;
    }

    /**
     * 解析可能经过URL编码的JSON文本，失败时返回null
     */
    private static JSONObject parseJson(String text) {
        // Null or empty input returns null without trying to parse.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Decoding first lets both plain and URL-encoded JSON parse. A malformed escape
            // throws, that exception is swallowed, and the text is parsed as it was received.
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            //解码失败时按原文解析
        }
        JSONObject object;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            // The error is logged and null is returned, so every caller must null-check the
            // result.
            MException.printError(e);
            object = null;
        }
        return object;
    }


    /**
     * ***************************************************
     * 聊天列表消息展示
     * 只允许根据msgType进行格式化
     * ***************************************************
     */
    public static String getChatListText(ChatBean chatBean, String lastChatText) {

        //如果加密则不再解析消息
        if (hasEncryptedBody(chatBean)) {
            // Same early exits as getDisplayText, in the same order: encrypted body, then missing
            // body, then status 4.
            return App.get().getString(R.string.chat_entry_msg_notice);
        }

        if (chatBean == null || chatBean.message == null || chatBean.message.messageBody == null) {
            return "您有一条新消息";
        }

        if (chatBean.status == 4) {
            return CardActionHandler.getStatusText(chatBean);
        }

        // The body text is built first and the prefix added after. prefixSenderName skips empty
        // text, so an empty body result is never prefixed and instead becomes the generic text
        // below.
        String chatText = prefixSenderName(chatBean, getMessageBodyText(chatBean, lastChatText));
        if (TextUtils.isEmpty(chatText)) {
            chatText = "您有一条新消息";
        }
        return chatText;
    }

    /**
     * Same group-prefix rule as the end of getDisplayText. It applies only to domain 2 messages
     * not sent by the current user, and it is skipped for a known group with positive type unless
     * internal is positive.
     */
    private static String prefixSenderName(ChatBean chatBean, String chatText) {
        if (!LText.empty(chatText) && chatBean.fromUserId != UserManager.getUid() && chatBean.domain == 2) {

            GroupInfoBean groupInfoBean = GroupDataManager.getInstance().getGroupInfo(chatBean.toUserId);
            if (groupInfoBean != null && groupInfoBean.type > 0) {
                if (groupInfoBean.internal > 0) {
                    chatText = chatBean.message.fromUser.name + ": " + chatText;
                }
            } else {
                chatText = chatBean.message.fromUser.name + ": " + chatText;
            }
        }
        return chatText;
    }

    /**
     * Matches the body-type switch of getDisplayText but does no encryption, status or prefix
     * handling. chatBean.message.messageBody must be non-null, which getChatListText checks before
     * calling.
     */
    private static String getMessageBodyText(ChatBean chatBean, String lastChatText) {
        String chatText = "您有一条新消息";
        ChatMessageBodyBean chatMessageBodyBean = chatBean.message.messageBody;
        switch (chatMessageBodyBean.type) {
            case 1:
                chatText = chatMessageBodyBean.text;
                break;
            case 2:
                chatText = "[语音]";
                break;
            case 3:
                chatText = "[图片]";
                break;
            case 4:
                if (chatMessageBodyBean.action != null) {
                    switch (chatMessageBodyBean.action.type) {
                        case 27:
                            switch (chatBean.status) {
                                case 1:
                                    chatText = "请求交换电话已发送";
                                    break;
                                case 2:
                                    chatText = "请求交换电话发送失败";
                                    break;
                                default:
                                    chatText = "请求交换电话";
                                    break;
                            }
                            break;
                        case 32:
                            switch (chatBean.status) {
                                case 1:
                                    chatText = "请求交换微信已发送";
                                    break;
                                case 2:
                                    chatText = "请求交换微信发送失败";
                                    break;
                                default:
                                    chatText = "请求交换微信";
                                    break;
                            }
                            break;
                        case 28:
                            chatText = "对方同意交换联系方式";
                            break;
                        case 29:
                            chatText = "对方拒绝交换联系方式";
                            break;
                        case 33:
                            chatText = "对方同意交换微信";
                            break;
                        case 34:
                            chatText = "对方拒绝交换微信";
                            break;
                        case 38:
                            chatText = "对方同意发送附件简历";
                            break;
                        case 39:
                            chatText = "对方拒绝发送附件简历";
                            break;
                        case 40:
                            switch (chatBean.status) {
                                case 3:
                                    chatText = "发送附件简历";
                                    break;
                                case 1:
                                    chatText = "附件简历已发送";
                                    break;
                                case 2:
                                    chatText = "附件简历发送失败";
                                    break;
                            }
                            break;
                        case 41:
                            chatText = "对方同意接收附件简历";
                            break;
                        case 42:
                            chatText = "对方拒绝接收附件简历";
                            break;
                    }
                }
                break;
            case 5:
                if (chatMessageBodyBean.article != null) {
                    chatText = chatMessageBodyBean.article.title;
                }
                break;
            case 7:
                if (chatMessageBodyBean.dialog != null) {
                    ChatDialogBean dialog = chatMessageBodyBean.dialog;
                    // Here only dialog type 13 and the one special sender get their own text.
                    // Every other dialog type, including 15 to 21, uses the title-and-text join.
                    if (dialog.type == 13) {
                        chatText = "[对方向你预约视频面试]";
                    } else if (chatBean.fromUserId == 1400400L) {
                        chatText = chatMessageBodyBean.dialog.text;
                    } else {
                        chatText = LText.empty(dialog.title) ? "" : dialog.title + " ";
                        chatText += chatMessageBodyBean.dialog.text;
                    }
                }
                break;
            case 8:
                chatText = getCommunicatingText(chatBean.message.fromUser.name);
                break;
            case 9:
                chatText = getCommunicatingText(chatBean.message.fromUser.name);
                break;
            case 10:
                if (chatBean.fromUserId == UserManager.getUid()) {
                    chatText = "[发送一个红包]";
                } else {
                    // Gives the same string that getDisplayText builds by concatenation for
                    // received red envelopes.
                    StringBuilder builder = new StringBuilder();
                    builder.append("[收到一个红包]。");
                    if (chatMessageBodyBean.redEnvelope != null)
                        builder.append("他说" + chatMessageBodyBean.redEnvelope.text);
                    chatText = builder.toString();
                }
                break;
            case 11:
                if (chatMessageBodyBean.orderBean != null) {
                    chatText = chatMessageBodyBean.orderBean.title;
                }
                break;
            case 12:
                if (chatMessageBodyBean.hyperLinkBean != null) {
                    chatText = chatMessageBodyBean.hyperLinkBean.text;
                }
                break;
            case 13:
                if (chatMessageBodyBean.videoBean != null) {
                    if (chatMessageBodyBean.videoBean.type == 1) {
                        chatText = "[语音聊天]";
                    } else {
                        chatText = "[视频聊天]";
                    }
                }
                break;
            case 14:
                if (chatMessageBodyBean.interviewBean != null) {
                    chatText = chatMessageBodyBean.interviewBean.text;
                }
                break;
            case 15:
                if (chatMessageBodyBean.articleList != null && chatMessageBodyBean.articleList.size() > 0) {
                    chatText = chatMessageBodyBean.articleList.get(0).title;
                    if (TextUtils.isEmpty(chatText))
                        chatText = chatMessageBodyBean.articleList.get(0).description;
                }
                break;
            case 16://打招呼后发送的职位信息

                ChatArticleBean bean = null;
                if (chatMessageBodyBean.articleList != null && chatMessageBodyBean.articleList.size() > 0) {
                    bean = chatMessageBodyBean.articleList.get(0);
                }
                if (bean != null && bean.templateId == 8) {
                    if (UserManager.isBoss()) {
                        chatText = "您的新招呼问题已发送给牛人";
                    } else {
                        chatText = "收到来自boss的问题...";
                    }
                } else if (bean != null && bean.templateId == 9) {
                    if (UserManager.isBoss()) {
                        chatText = "牛人面试申请";
                    } else {
                        chatText = "您有一条新消息";
                    }
                } else {
                    // Here the case 16 fallback only assigns lastChatText and carries on. Unlike
                    // getDisplayText, it still runs through case 18, the title fallback and the
                    // sender prefix.
                    chatText = lastChatText;
                }
                // fall through
            case 18:
                if (chatMessageBodyBean.jobShareBean != null) {
                    chatText = "[新的职位] " + "「" + chatBean.message.fromUser.name + "」分享了一份职位";
                }
                break;
            case 19:
                if (chatBean.domain == 2 && chatBean.fromUserId == UserManager.getUid()) {
                    chatText = "我给你转发了一份简历";
                } else if (chatMessageBodyBean.resumeShareBean != null) {
                    chatText = "[新的简历] " + "「" + chatBean.message.fromUser.name + "」分享了一份简历";
                }
                break;
            case 20:
                if (chatMessageBodyBean.gifImageBean != null && !LText.empty(chatMessageBodyBean.gifImageBean.name)) {
                    chatText = "[" + chatMessageBodyBean.gifImageBean.name + "]";
                } else {
                    chatText = "[动画表情]";
                }
                break;
            case 22:
                if (chatMessageBodyBean.chatShareBean != null) {
                    chatText = chatMessageBodyBean.chatShareBean.title;
                }
                break;
            case 23:
                if (chatMessageBodyBean.interviewShare != null) {
                    chatText = chatMessageBodyBean.interviewShare.title;
                }
                break;
            case 24:
                if (chatMessageBodyBean.flingList != null) {
                    chatText = chatMessageBodyBean.flingList.title;
                }
                break;
            case 25:
                if (chatMessageBodyBean.gradeCardBean != null) {
                    chatText = chatMessageBodyBean.gradeCardBean.title;
                }
                break;
        }
        // The same title fallback as in getDisplayText, applied to every path, including the
        // lastChatText one from case 16.
        if (LText.empty(chatText) && !LText.empty(chatMessageBodyBean.title)) {
            chatText = chatMessageBodyBean.title;
        }
        return chatText;
    }

    private static String getCommunicatingText(String candidateName) {
        StringBuilder builder = new StringBuilder();
        // The peer's role label comes from UserManager.isBoss() and is joined straight onto the
        // name with no separator before the closing word.
        builder.append("您正在与")
                .append(UserManager.isBoss() ? "牛人" : "Boss")
                .append(candidateName)
                .append("沟通");
        return builder.toString();
    }

    /**
     * ***************************************************
     * 聊天刷新广播
     * ***************************************************
     */
    public static void sendChatUpdateBroadcast(Context context, long friendId) {
        Intent intent = new Intent();
        // The broadcast is implicit, identified only by the action string, with the friend id
        // carried as a long extra under ConfigKeys.dataId.
        intent.setAction(ConfigKeys.chatViewRefreshAction);
        intent.putExtra(ConfigKeys.dataId, friendId);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach applications in the stopped
        // state. setFlags replaces any flags set earlier on this intent.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    /**
     * 判断消息是否可见
     */
    public static boolean isVisibleMessage(ChatBean chat) {
        //非普通消息不显示
        if (chat.msgType != 1) {
            // Anything other than msgType 1 is hidden. chat must be non-null, because this check
            // runs outside the try block.
            return false;
        }
        //类型17的消息不显示
        try {
            // A null message or body throws into the catch below, so such a message counts as
            // visible. Only a complete body of type 17 is hidden.
            if (chat.message.messageBody.type == 17) {
                return false;
            }
        } catch (Exception e) {
            //消息体不完整时按可见处理
        }
        return true;
    }

    /**
     * 判断消息在会话列表中是否需要按消息内容生成展示文本
     */
    public static boolean isSpecialCardMessage(ChatBean chat) {
        // chat must be non-null, because msgType is read before the try block starts.
        if (chat.msgType != 1) {
            return false;
        }

        try {
            // Every field access from here on is inside the try, so a null message, body, action,
            // dialog or hyperLinkBean ends in the catch and yields false instead of throwing.
            ChatMessageBodyBean body = chat.message.messageBody;

            // A text body qualifies unless its templateId is 10. The other listed types qualify
            // whatever their contents.
            if ((body.type == 1 && body.templateId != 10)
                    || body.type == 2
                    || body.type == 3
                    || body.type == 5
                    || body.type == 8
                    || body.type == 9
                    || body.type == 10
                    || body.type == 11
                    || body.type == 13
                    || body.type == 15
                    || body.type == 16
                    || body.type == 18
                    || body.type == 19
                    || body.type == 25) {
                return true;
            }

            //系统消息处理
            if (body.type == 4) {
                // action is read without a null check; a null action throws into the catch and
                // gives false.
                int type = body.action.type;
                if (type == 27
                        || type == 32
                        || type == 37
                        || type == 40
                        || type == 84
                        || type == 85
                        || type == 81
                        || type == 82
                        || type == 107
                        || type == 109) {
                    return true;
                }
            }

            //模板消息处理
            if (body.type == 7) {
                // Any non-null dialog qualifies except types 3, 5, 7, 9 and 10. A null dialog
                // falls through to the checks below and ends as false.
                if (body.dialog != null && body.dialog.type != 3
                        && body.dialog.type != 5
                        && body.dialog.type != 7
                        && body.dialog.type != 9
                        && body.dialog.type != 10) {
                    return true;
                }
            }
            //超链接处理
            if (body.type == 12 && body.hyperLinkBean.templateId != 4) {
                return true;
            }

            if (body.type == 14) {
                // An interview qualifies unless its condition is 6. A null interviewBean still
                // qualifies.
                if (body.interviewBean != null && body.interviewBean.condition == 6) {
                    return false;
                }

                return true;
            }

            //彩蛋
            if (body.type == 20 && body.gifImageBean != null) {
                return true;
            }
            //分享聊天
            if (body.type == 22 && body.chatShareBean != null) {
                return true;
            }
            //面试分享
            if (body.type == 23 && body.interviewShare != null) {
                return true;
            }

            // Type 24 with templateId 2 is excluded before flingList is even checked. Any other
            // templateId needs a non-null flingList.
            if (body.type == 24 && body.templateId != 2) {
                if (body.flingList == null) {//缺少职位时不显示
                    return false;
                }
                return true;
            }
        } catch (Exception ignored) {
        }
        // Unlisted body types, unmatched action or dialog types, and any exception all end here as
        // false.
        return false;
    }

    /**
     * 是否为文本消息
     */
    public static boolean isTextMessage(ChatBean chatBean) {
        // chatBean itself must be non-null. message and body are null-checked, so a partly filled
        // message gives false.
        return chatBean.msgType == 1
                && chatBean.message != null
                && chatBean.message.messageBody != null
                && chatBean.message.messageBody.type == 1;
    }

    /**
     * 判断消息体是否被加密
     */
    public static boolean hasEncryptedBody(ChatBean chatBean) {
        // An empty array counts as not encrypted. Only a body with at least one byte makes the
        // display methods skip parsing.
        return chatBean != null && chatBean.message != null && chatBean.message.encryptedBody != null && chatBean.message.encryptedBody.length > 0;
    }
}

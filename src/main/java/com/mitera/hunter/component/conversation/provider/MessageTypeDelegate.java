/*
 * Maps each ChatMessage to the integer view type that the providers above return from
 * getItemCount. Withdrawal is checked before media type. The media type then picks a fixed value,
 * a pair chosen by sender, or a helper that looks at the template id, exData or JSON.
 * resolveActionType also rewrites the message content with a status suffix, so resolving a type
 * changes the message. Any unmatched case falls back to 0.
 */
package com.mitera.hunter.component.conversation.provider;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageAction;
import com.mitera.hunter.foundation.model.chat.MessageDialog;
import com.mitera.hunter.foundation.model.chat.MessageHyperLink;
import com.mitera.hunter.foundation.model.chat.MessageInterview;
import com.mitera.hunter.foundation.model.chat.MessageUtils;
import com.mitera.hunter.foundation.model.chat.MessageVideo;
import com.zalsara.lbase.util.LText;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTypeDelegate extends MultiTypeDelegate {

    @Override
    public int getItemType(Object o) {
        // The cast assumes every adapter item is a ChatMessage.
        return resolveType((ChatMessage) o);
    }

    public int resolveType(ChatMessage message) {
        String data = message.getContent();
        // Checked first, so a withdrawn message of any media type, for example mediaType 3, still
        // resolves to 99.
        if (message.getWithdraw() == 1) {
            return 99;
        } else if (message.getMediaType() == 1) {
            return resolveTemplateType(message, data);
        } else if (message.getMediaType() == 3) {
            // In each pair the self type is given first: for mediaType 3 a self message gets 11
            // and another sender's message gets 10.
            return isSelfMessage(message) ? 11 : 10;
        } else if (message.getMediaType() == 20) {
            return isSelfMessage(message) ? 13 : 12;
        } else if (message.getMediaType() == 2) {
            // Voice messages split on sender and content: a self message with empty content gets
            // 22 and one with content gets 24. From another sender the values are 21 and 23.
            if (isSelfMessage(message)) {
                return LText.empty(message.getContent()) ? 22 : 24;
            } else {
                return LText.empty(message.getContent()) ? 21 : 23;
            }
        } else if (message.getMediaType() == 5) {
            return 17;
        } else if (message.getMediaType() == 7) {
            MessageDialog.DialogBean exData = (MessageDialog.DialogBean) message.getExData();
            // exData.type 22 gives 43, which MessageDialogProvider renders; any other dialog type
            // gives 15.
            return exData.type == 22 ? 43 : 15;
        } else if (message.getMediaType() == 8) {
            return 16;
        } else if (message.getMediaType() == 4) {
            return resolveActionType(message);
        } else if (message.getMediaType() == 9) {
            return 32;
        } else if (message.getMediaType() == 12) {
            return resolveHyperLinkType(message);
        } else if (message.getMediaType() == 13) {
            return resolveVideoType(message);
        } else if (message.getMediaType() == 14) {
            // The cast assumes every mediaType 14 message is a MessageInterview.
            return resolveInterviewType((MessageInterview) message);
        } else if (message.getMediaType() == 15) {
            return 18;
        } else if (message.getMediaType() == 1000) {
            return 5;
        }
        return 0;
    }

    private int resolveVideoType(ChatMessage message) {
        if (message.getExData() != null) {
            MessageVideo.VideoBean exData = (MessageVideo.VideoBean) message.getExData();
            if (!LText.empty(exData.text)) {
                try {
                    // exData.text is read as JSON, and optInt returns 0 when status is absent. So
                    // {} gives 26 and {"status":1} gives 25.
                    JSONObject obj = new JSONObject(exData.text);
                    int status = obj.optInt("status");
                    return status == 0 ? 26 : 25;
                } catch (JSONException e) {
                    // A parse failure falls through to the sender rule below.
                    e.printStackTrace();
                }
            }
        }
        // Without a readable status the sender decides the type
        return isSelfMessage(message) ? 26 : 25;
    }

    private int resolveInterviewType(MessageInterview message) {
        MessageInterview.InterviewBean exdata = message.getExData();
        if (exdata != null) {
            // Conditions not listed here, such as 2 or 6, return 0, the same as a null exData.
            switch (exdata.condition) {
                case 1:
                    return 37;
                case 3:
                case 4:
                case 5:
                    return isSelfMessage(message) ? 37 : 36;
                case 7:
                case 8:
                    return 36;
                case 9:
                    return 37;
            }
        }
        return 0;
    }

    private int resolveActionType(ChatMessage message) {
        MessageAction.ActionBean exData = (MessageAction.ActionBean) message.getExData();
        String statusText = getStatusText(message.getStatus());
        switch (exData.type) {
            case 27: {
                // The content is overwritten on every resolve with a fixed prefix plus
                // getStatusText. For example, type 27 with status 1 gets the phone prefix followed
                // by the failure label.
                message.setContent("请求交换电话" + statusText);
                return 4;
            }
            case 32: {
                message.setContent("请求交换微信" + statusText);
                return 4;
            }
            case 37: {
                message.setContent("请求附件简历" + statusText);
                return 4;
            }
        }
        return 0;
    }

    private int resolveHyperLinkType(ChatMessage message) {
        MessageHyperLink.HyperLinkBean exData = (MessageHyperLink.HyperLinkBean) message.getExData();
        if (exData != null) {
            // linkType 1 or 7 gives 40; 2, 3 or 5 gives 42; 6 gives 4; any other value gives 0.
            if (exData.linkType == 1 || exData.linkType == 7) {
                return 40;
            } else if (exData.linkType == 2 || exData.linkType == 3 || exData.linkType == 5) {
                return 42;
            } else if (exData.linkType == 6)
                return 4;
        }
        return 0;
    }

    private int resolveTemplateType(ChatMessage message, String data) {
        switch (message.getTemplateId()) {
            case 1: {
                return isSelfMessage(message) ? 1 : 2;
            }
            case 2:
                return 3;
            case 3:
                return 4;

            case 5: {
                // For template 5, empty content gives 0. If parsePhone finds something the type is
                // 7; otherwise, if parseCopy finds something it is 8. If neither finds anything,
                // control leaves the switch and returns 0.
                if (LText.empty(data)) {
                    return 0;
                }
                if (!LText.empty(StringUtils2.parsePhone(data))) {
                    return 7;
                }
                if (!LText.empty(StringUtils2.parseCopy(data))) {
                    return 8;
                }
            }
        }
        return 0;
    }

    /**
     * A message counts as self when MessageUtils.isSelfSend accepts its sender.
     */
    public static boolean isSelfMessage(ChatMessage chatMessage) {
        return MessageUtils.isSelfSend(chatMessage.getSender());
    }

    String getStatusText(int status) {
        // Statuses 0 and 1 have their own labels; any other value, including negatives, gets the
        // sent label.
        if (status == 0) {
            return "发送中...";
        } else if (status == 1) {
            return "发送失败";
        } else {
            return "已发送";
        }
    }
}

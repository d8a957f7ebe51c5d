package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.callback.ChatCallback;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatVideoBean;
import com.mitera.bradelia.module.group.chat.GroupReeditCallback;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GeekWorkCompanyLayout;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import java.util.List;

import message.handler.ChatMessageFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends LBaseAdapter {

    // 我发送的文本消息
    private static final int ITEM_MY_TEXT = 0;
    // 对方发送的文本消息
    private static final int ITEM_FRIEND_TEXT = 3;

    // item_my_image
    private static final int ITEM_MY_IMAGE = 2;
    // 对方发送图片消息
    private static final int ITEM_FRIEND_IMAGE = 5;

    // 我发送的语音消息
    private static final int ITEM_MY_SOUND = 1;
    // 对方语言消息
    private static final int ITEM_FRIEND_SOUND = 4;

    // 视频消息
    private static final int ITEM_MY_VIDEO = 25;
    private static final int ITEM_TEMPLATE_FRIEND_VIDEO = 26;

    private Activity activity;
    private int mode = 0;

    private long geekId;
    private long contactId;
    private long bossId;
    private long jobId;
    private String senderName;

    private int sourceType;

    private GroupReeditCallback groupListener;

    private OnTextClickListener listener;
    private OnLinkClickListener clickListener;
    private ChatCallback chatListener;
    private OnItemActionListener buttonClickListener;
    private OnLocationClickListener replyListener;
    private OnLocationButtonClickListener locationListener;
    private OnChatBeanClickListener clickListener2;
    private OnIdSelectedListener actionListener;

    private boolean showStatus = true;

    public boolean clickable = true;
    private CardActionHandler chatHelper;

    public ChatAdapter(Activity activity, long geekId, long contactId, List<ChatBean> list, long bossId, long jobId) {
        super(activity, list);
        this.activity = activity;
        this.geekId = geekId;
        this.contactId = contactId;
        this.bossId = bossId;
        this.jobId = jobId;
    }

    /**
     * Replaces all four ids at once. Ownership checks in getItemViewType compare against the new
     * geekId on the next bind.
     */
    public void setIds(long geekId, long contactId, long bossId, long jobId) {
        this.geekId = geekId;
        this.contactId = contactId;
        this.bossId = bossId;
        this.jobId = jobId;
    }

    /**
     * Only stores the flag; it does not refresh rows already bound.
     */
    public void setShowTime(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setGroupListener(GroupReeditCallback listener) {
        this.groupListener = listener;
    }

    /**
     * The value is stored as sourceType, not under the name of this setter.
     */
    public void setViewMode(int viewMode) {
        this.sourceType = viewMode;
    }

    /**
     * The value becomes mode. Any non-zero value makes every bound bean's status 3, and 2 also
     * changes which name the copy layout (key 15) shows.
     */
    public void setSendState(int sendState) {
        this.mode = sendState;
    }

    public void setSenderName(String name) {
        this.senderName = name;
    }

    public void setChatFilter(ChatCallback listener) {
        this.chatListener = listener;
    }

    public void setOnClickZPManagerUrlListener(OnLinkClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnClickMessageListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    public void setLocationClickListener(OnLocationButtonClickListener listener) {
        locationListener = listener;
    }

    /**
     * Every item is cast to ChatBean, so the list passed to the constructor must only hold
     * ChatBean objects.
     */
    @Override
    public View getView(int position, View convertView, Object itemObj, LayoutInflater inflater) {
        return this.createItemView(position, convertView, (ChatBean) itemObj, inflater);
    }

    /**
     * Maps a row to the layout key that createItemView switches on. The two methods share these
     * numbers, so a new or changed key must be edited in both. -1 means no renderable layout;
     * createItemView then keeps the passed convertView, or returns a blank white View if there is
     * none.
     */
    @Override
    public int getItemViewType(int position) {
        ChatBean itemData = (ChatBean) getItem(position);
        if (itemData == null) {
            return -1;
        }
        if (itemData.msgType != 1) {
            return -1;
        }

        ChatMessageBean message = itemData.message;
        if (message == null) {
            return -1;
        }

        // 消息被撤回
        if (itemData.status == 4) {
            return 39;
        }

        // Encrypted bodies get key 36 before their type is read, so no body-specific layout is
        // chosen for them.
        if (ChatMessageFormatter.hasEncryptedBody(itemData)) {
            return 36;
        }

        ChatMessageBodyBean messageBody = message.messageBody;
        if (messageBody == null) {
            return -1;
        }

        switch (messageBody.type) {
            case 1:
                // 文本消息按模板区分
                switch (messageBody.templateId) {
                    case 1:
                        // A message counts as mine only when fromUser is present and its id equals
                        // geekId. A null fromUser always lands on the friend-side layout. The same
                        // test repeats for sound, image, type 10, interview, and type 20 messages.
                        return (message.fromUser != null && ((ChatUserBean) message.fromUser).id == geekId) ?
                                ITEM_MY_TEXT : ITEM_FRIEND_TEXT;
                    case 2:
                        return 11;
                    case 3:
                        // Template 3 uses the key-14 layout whenever extractTemplateText yields
                        // something, and falls back to the plain centre text (12) otherwise.
                        if (!LText.empty(StringUtils2.extractTemplateText(messageBody.text))) {
                            return 14;
                        }
                        return 12;
                    case 4:
                        return 13;
                    // The order matters: copyable text (14) wins over a name match (15), and only
                    // then does it fall back to 12. Empty text is dropped with -1 before any
                    // extraction runs.
                    case 5: {
                        String text = messageBody.text;
                        if (LText.empty(text)) {
                            return -1;
                        }
                        if (!LText.empty(StringUtils2.extractCopyText(messageBody.text))) {
                            return 14;
                        }
                        if (!LText.empty(StringUtils2.extractNameText(text))) {
                            return 15;
                        }
                        return 12;
                    }
                    case 6:
                        return 18;
                    case 7:
                        return 20;
                    case 8:
                        return 24;
                    default:
                        return -1;
                }
            case 2:
                // A voice message that carries text uses the voice-with-text layouts (38 mine, 37
                // friend) instead of the plain sound ones.
                if (!LText.empty(messageBody.text)) {
                    return (message.fromUser != null && ((ChatUserBean) message.fromUser).id == geekId) ?
                            38 : 37;
                }
                return (message.fromUser != null && ((ChatUserBean) message.fromUser).id == geekId) ?
                        ITEM_MY_SOUND : ITEM_FRIEND_SOUND;
            case 3:
                return (message.fromUser != null && ((ChatUserBean) message.fromUser).id == geekId) ?
                        ITEM_MY_IMAGE : ITEM_FRIEND_IMAGE;
            case 4: {
                ChatActionBean action = messageBody.action;
                if (action != null) {
                    // Only these four action types get a row, rendered as a centre status line.
                    // Any other action, or a null action, yields -1. createItemView depends on
                    // this, because it reads action.type without a null check.
                    if (action.type == 27 ||
                            action.type == 32 ||
                            action.type == 37 ||
                            action.type == 40)
                        return 12;
                }
                return -1;
            }
            case 5:
                if (messageBody.article != null) {
                    return 7;
                } else {
                    return -1;
                }
            case 7: {
                ChatDialogBean dialog = messageBody.dialog;
                if (dialog != null) {
                    if (dialog.type == 6) {
                        return 23;
                    } else if (dialog.type == 17) {
                        return 47;
                    } else if (dialog.type == 19) {
                        return 48;
                    } else if (dialog.type == 22) {
                        return 50;
                    }
                    return 8;
                } else {
                    return -1;
                }
            }
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return (message.fromUser != null && ((ChatUserBean) message.fromUser).id == geekId) ?
                        16 : 17;
            case 11:
                return 19;
            case 12: {
                ChatHyperLinkBean chatLinkBean = messageBody.hyperLinkBean;
                if (chatLinkBean != null) {
                    // Templates 2, 3 and 5 share one layout. Any template not listed here, or a
                    // null hyperlink bean, gives -1.
                    if (chatLinkBean.templateId == 1) {
                        return 22;
                    } else if (chatLinkBean.templateId == 2
                            || chatLinkBean.templateId == 3
                            || chatLinkBean.templateId == 5) {
                        return 21;
                    } else if (chatLinkBean.templateId == 6) {
                        return 27;
                    } else if (chatLinkBean.templateId == 7) {
                        return 30;
                    }
                }
                return -1;
            }
            case 13: {
                ChatVideoBean videoBean = messageBody.videoBean;
                if (videoBean != null) {
                    // When the video bean has text, the layout is decided by the JSON "status" and
                    // not by the sender. optInt returns 0 for a missing field, so JSON without
                    // "status" gets the key-25 layout. Text that is not valid JSON drops the row
                    // with -1.
                    if (!LText.empty(videoBean.text)) {
                        int status = 0;
                        try {
                            JSONObject videoJson = new JSONObject(videoBean.text);
                            status = videoJson.optInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return -1;
                        }

                        if (status == 0) {
                            return ITEM_MY_VIDEO;
                        }

                        return ITEM_TEMPLATE_FRIEND_VIDEO;
                    }

                    // Without text, the sender decides the layout, using the same geekId test as
                    // other messages.
                    if (message.fromUser != null && ((ChatUserBean) message.fromUser).id == geekId) {
                        return ITEM_MY_VIDEO;
                    }

                    return ITEM_TEMPLATE_FRIEND_VIDEO;
                }
                return -1;
            }
            case 14: {
                ChatInterviewBean interviewBean = messageBody.interviewBean;
                if (interviewBean != null) {
                    // Conditions 7, 8 and 9 each have separate layouts for a boss and for a
                    // non-boss viewer (40/41, 42/43, 44/45), chosen by the current user's role and
                    // not by the sender.
                    if (interviewBean.condition == 7 ||
                            interviewBean.condition == 8 ||
                            interviewBean.condition == 9) {
                        if (UserManager.isBoss()) {
                            if (interviewBean.condition == 7) {
                                return 40;
                            } else if (interviewBean.condition == 8) {
                                return 42;
                            } else if (interviewBean.condition == 9) {
                                return 44;
                            }
                        } else {
                            if (interviewBean.condition == 7) {
                                return 41;
                            } else if (interviewBean.condition == 8) {
                                return 43;
                            } else if (interviewBean.condition == 9) {
                                return 45;
                            }
                        }
                    } else {
                        // Only a boss viewing condition 1 with a non-empty extend gets key 49.
                        // Every other condition falls to the mine/friend interview layouts.
                        if (UserManager.isBoss() && interviewBean.condition == 1 && !LText.empty(interviewBean.extend)) {
                            return 49;
                        }
                        return (message.fromUser != null && ((ChatUserBean) message.fromUser).id == geekId) ?
                                28 : 29;
                    }
                }
                return -1;
            }
            case 15: {
                // A single article reuses the one-article layout (7), the same as type 5. An empty
                // or null list gives -1.
                int articleCount = LList.getCount(messageBody.articleList);
                if (articleCount == 1) {
                    return 7;
                } else if (articleCount > 1) {
                    return 6;
                }
                return -1;
            }
            case 16: {
                // Only the first article's templateId picks the layout. An empty list or an
                // unlisted template gives -1.
                ChatArticleBean article = LList.getElement(messageBody.articleList, 0);
                if (article != null) {
                    if (article.templateId == 4) {
                        return 31;
                    } else if (article.templateId == 5 || article.templateId == 9) {
                        return 32;
                    } else if (article.templateId == 6) {
                        return 33;
                    } else if (article.templateId == 8) {
                        return 46;
                    }
                }
                return -1;
            }
            case 20:
                return (message.fromUser != null && ((ChatUserBean) message.fromUser).id == geekId)
                        ? 34 : 35;
            default:
                return -1;
        }
    }

    /**
     * Builds or rebinds one row. The null and msgType checks are repeated here because the group
     * callback and status update run before the view type is computed.
     */
    public View createItemView(int pos, View convertView, ChatBean chatBean, LayoutInflater inflater) {

        // The group listener is told about every non-null bean, including ones that are then shown
        // as an empty View.
        if (groupListener != null && chatBean != null) {
            groupListener.onMessageBound(chatBean.id);
        }

        if (chatBean == null || chatBean.msgType != 1 ||
                chatBean.message == null) {
            return new View(activity);
        }
        // This writes the status back onto the shared bean. Any mode other than 0 forces status 3.
        // Otherwise a bean still at 0 that was sent more than 2 * 60 * 1000 = 120000 ms ago
        // becomes 2, and the sending/failed text below picks that up. For example, a message sent
        // 121 s ago that is still at 0 is shown as status 2.
        if (mode != 0) {
            chatBean.status = 3;
        } else if (chatBean.status == 0 && System.currentTimeMillis() - chatBean.messageSendTime > 2 * 60 * 1000) {
            chatBean.status = 2;
        }

        // This runs after the status update above. A withdrawn bean (status 4) bound while mode !=
        // 0 therefore has status 3 by now, and is typed by its body.
        int realItemType = getItemViewType(pos);
        switch (realItemType) {
            case ITEM_MY_TEXT:
                convertView = getMyTextView(convertView, chatBean);
                break;
            case ITEM_MY_SOUND:
                convertView = getMySoundView(convertView, chatBean);
                break;
            case ITEM_MY_IMAGE:
                convertView = buildMyImageView(convertView, chatBean);
                break;
            case ITEM_FRIEND_TEXT:
                convertView = buildFriendTextView(convertView, chatBean);
                break;
            case ITEM_FRIEND_SOUND:
                convertView = buildFriendSoundView(convertView, chatBean);
                break;
            case ITEM_FRIEND_IMAGE:
                convertView = buildFriendImageView(convertView, chatBean);
                break;
            case 6:
                convertView = bindMultiArticleView(convertView, chatBean);
                break;
            case 7:
                convertView = bindArticleView(convertView, chatBean);
                break;
            case 8:
                convertView = createDialogView(convertView, chatBean.message.fromUser, chatBean);
                break;
            case 9:
                convertView = createType8MessageView(convertView, chatBean);
                break;
            case 10:
                convertView = createType9MessageView(convertView, chatBean);
                break;
            case 11:
                convertView = createGrayCenterTextView(convertView, chatBean.message.messageBody.text);
                break;
            case 12:
                // Key 12 covers both action messages and text templates 3/5. Only type 4 reads the
                // action; the others show the body text.
                if (chatBean.message.messageBody.type == 4) {
                    int actionType = chatBean.message.messageBody.action.type;
                    if (actionType == 27) {
                        // Each action type has three texts: status 0, status 2, and a third for
                        // every other status.
                        if (chatBean.status == 0) {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u4ea4\u6362\u7535\u8bdd\u53d1\u9001\u4e2d...");
                        } else if (chatBean.status == 2) {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u4ea4\u6362\u7535\u8bdd\u53d1\u9001\u5931\u8d25");
                        } else {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u4ea4\u6362\u7535\u8bdd\u5df2\u53d1\u9001");
                        }
                    } else if (actionType == 32) {
                        if (chatBean.status == 0) {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u4ea4\u6362\u5fae\u4fe1\u53d1\u9001\u4e2d...");
                        } else if (chatBean.status == 2) {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u4ea4\u6362\u5fae\u4fe1\u53d1\u9001\u5931\u8d25");
                        } else {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u4ea4\u6362\u5fae\u4fe1\u5df2\u53d1\u9001");
                        }
                    } else if (actionType == 37) {
                        if (chatBean.status == 0) {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u9644\u4ef6\u7b80\u5386\u53d1\u9001\u4e2d...");
                        } else if (chatBean.status == 2) {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u9644\u4ef6\u7b80\u5386\u53d1\u9001\u5931\u8d25");
                        } else {
                            convertView = createCenterTextView(convertView, "\u8bf7\u6c42\u9644\u4ef6\u7b80\u5386\u5df2\u53d1\u9001");
                        }
                    } else if (actionType == 40) {
                        if (chatBean.status == 0) {
                            convertView = createCenterTextView(convertView, "\u9644\u4ef6\u7b80\u5386\u53d1\u9001\u4e2d...");
                        } else if (chatBean.status == 2) {
                            convertView = createCenterTextView(convertView, "\u9644\u4ef6\u7b80\u5386\u53d1\u9001\u5931\u8d25");
                        } else {
                            // resumeName comes from the JSON "resumeName" in action.extend. Empty
                            // extend, invalid JSON or a missing field all give "", and the fixed
                            // text is used instead.
                            String extend = chatBean.message.messageBody.action.extend;
                            String resumeName;
                            if (!TextUtils.isEmpty(extend)) {
                                try {
                                    resumeName = new JSONObject(extend).optString("resumeName");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    resumeName = "";
                                }
                            } else {
                                resumeName = "";
                            }
                            convertView = createCenterTextView(convertView,
                                    !TextUtils.isEmpty(resumeName)
                                            ? "\u53d1\u9001\u9644\u4ef6\u7b80\u5386\u7684  "
                                            + (resumeName.length() > 6 ? resumeName.substring(0, 5) + "..." : resumeName)
                                            + "  \u7684\u8bf7\u6c42\u5df2\u53d1\u9001\u7ed9Boss"
                                            : "\u9644\u4ef6\u7b80\u5386\u5df2\u53d1\u9001");
                        }
                    }
                    break;
                }
                convertView = createCenterTextView(convertView, chatBean.message.messageBody.text);
                break;
            case 13:
                convertView = createTitleTextView(convertView, chatBean.message.messageBody.title, chatBean.message.messageBody.text);
                break;
            case 14:
                convertView = createPhoneCenterView(convertView, chatBean.message.messageBody.text);
                break;
            case 15:
                // In mode 2 the name comes from the message's own fromUser. Otherwise the name set
                // through setSenderName is used.
                convertView = getWechatCopyView(convertView, chatBean.message.messageBody.text, mode == 2 ? chatBean.message.fromUser.name : senderName);
                break;
            case 16:
                convertView = buildMyType10View(convertView, chatBean);
                break;
            case 17:
                convertView = buildFriendType10View(convertView, chatBean);
                break;
            case 18:
                convertView = createNoticeCenterView(convertView, chatBean.message.messageBody.text);
                break;
            case 19:
                convertView = createType11MessageView(convertView, chatBean);
                break;
            case 20:
                convertView = buildTextTemplate7View(convertView, chatBean);
                break;
            case 21:
                convertView = bindHrefView(convertView, chatBean.message.messageBody.title, chatBean);
                break;
            case 22:
                convertView = bindHyperLinkView(convertView, chatBean);
                break;
            case 23:
                convertView = createDialogType6View(convertView, chatBean);
                break;
            case 24:
                convertView = new View(activity);
                break;
            case ITEM_MY_VIDEO:
                convertView = bindMyVideoView(convertView, chatBean);
                break;
            case ITEM_TEMPLATE_FRIEND_VIDEO:
                convertView = bindFriendVideoView(convertView, chatBean);
                break;
            case 27: {
                ChatHyperLinkBean hyperLinkBean = chatBean.message.messageBody.hyperLinkBean;
                // The highlight end is start plus length. For example, start 4 and length 3 mark
                // the span [4, 7).
                convertView = createClickableCenterText(convertView, hyperLinkBean.text, hyperLinkBean.url, hyperLinkBean.highlightStart, hyperLinkBean.highlightStart + hyperLinkBean.highlightLength);
                break;
            }
            case 28:
                convertView = bindInterviewMine(convertView, chatBean);
                break;
            case 29:
                convertView = bindInterviewFriend(convertView, chatBean);
                break;
            case 30:
                convertView = bindHyperLinkView(convertView, chatBean);
                break;
            case 31:
                convertView = bindCardTemplate4View(convertView, chatBean);
                break;
            case 32:
                convertView = bindCardView(convertView, chatBean);
                break;
            case 33:
                convertView = bindCardTemplate6View(convertView, chatBean);
                break;
            case 34:
                convertView = buildMyType20View(convertView, chatBean);
                break;
            case 35:
                convertView = buildFriendType20View(convertView, chatBean);
                break;
            case 36:
                convertView = buildContactEntryView(convertView, chatBean);
                break;
            case 37:
                convertView = buildFriendSoundTextView(convertView, chatBean);
                break;
            case 38:
                convertView = buildMySoundTextView(convertView, chatBean);
                break;
            case 39:
                convertView = buildRevocationView(convertView, chatBean);
                break;
            case 40:
                convertView = bindBossCondition7View(convertView, chatBean);
                break;
            case 41:
                convertView = bindGeekCondition7View(convertView, chatBean);
                break;
            case 42:
                convertView = bindBossCondition8View(convertView, chatBean);
                break;
            case 43:
                convertView = bindGeekCondition8View(convertView, chatBean);
                break;
            case 44:
                convertView = bindBossCondition9View(convertView, chatBean);
                break;
            case 45:
                convertView = bindGeekCondition9View(convertView, chatBean);
                break;
            case 46:
                convertView = bindCardTemplate8View(convertView, chatBean);
                break;
            case 47:
                convertView = createDialogType17View(convertView, chatBean);
                break;
            case 48:
                convertView = createSimpleDialogView(convertView, chatBean.message.fromUser, chatBean);
                break;
            case 49:
                convertView = bindBossInterviewExtendView(convertView, chatBean);
                break;
            case 50:
                convertView = createDialogType22View(convertView, chatBean);
                break;
            // Unknown keys, including -1, leave convertView as it was passed in.
            default:
                break;
        }
        if (convertView != null && chatBean.message.messageBody != null) {
            // 有标题或居中提示类消息不显示时间，其余与上一条相隔五分钟以上才显示
            boolean showTime;
            if (TextUtils.isEmpty(chatBean.message.messageBody.title) && realItemType != 9
                    && realItemType != 10 && realItemType != 11 && realItemType != 12) {
                // preTime stays 0 for the first row, or when the previous row has no message. Any
                // message time of 300000 or more then shows its timestamp.
                long preTime = 0;
                if (pos > 0) {
                    ChatBean preChatBean = (ChatBean) getItem(pos - 1);
                    if (preChatBean != null && preChatBean.message != null) {
                        preTime = preChatBean.message.time;
                    }
                }
                showTime = chatBean.message.time - preTime >= 5 * 60 * 1000;
            } else {
                showTime = false;
            }
            // Layouts without tv_time make findViewById return null, so the time step is skipped
            // for them.
            MTextView tvTime = (MTextView) convertView.findViewById(R.id.tv_time);
            if (tvTime != null) {
                if (showTime) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(GroupViewBinder.formatTime(chatBean.message.time));
                } else {
                    tvTime.setVisibility(View.GONE);
                }
            }
        }
        // A null convertView at this point is replaced by a blank white View, so getView never
        // returns null.
        if (convertView == null) {
            convertView = new View(activity);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    /**
     * Receives the text of a tapped message.
     */
    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    /**
     * Receives the link of a tapped link.
     */
    public interface OnLinkClickListener {
        void onLinkClicked(String link);
    }

    public interface OnLocationButtonClickListener {
        void onLocationButtonClickListener(String url);
    }

    /**
     * Receives the bean together with the action type that was triggered on it.
     */
    public interface OnItemActionListener {
        void onBulletAction(ChatBean chatBean, int actionType);
    }

    public interface OnChatBeanClickListener {
        void onBulletClick(ChatBean chatBean);
    }

    public interface OnLocationClickListener {
        void onLocationClick(String url);
    }

    public interface OnIdSelectedListener {
        void onIdSelected(long id);
    }

    /**
     * The holder classes below cache child views for each layout key, so recycled rows skip
     * repeated lookups.
     */
    static class ActionCardHolder {
        MTextView titleView;
        MTextView subTitleView;
        LinearLayout bottomLayout;
        MTextView actionView;
    }

    private static class FriendInterviewHolder {
        MTextView titleView;
        LinearLayout contentLayout;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    private static class GeekLocationHolder {
        private MTextView locationInfo;
        private LinearLayout rootView;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private LinearLayout buttonParent;

        /**
         * Each lookup returns null if the inflated layout lacks that id, so parent must be the
         * layout these ids belong to.
         */
        public GeekLocationHolder(View parent) {
            locationInfo = parent.findViewById(R.id.mLocationInfo);
            rootView = parent.findViewById(R.id.mRootView);
            descView = parent.findViewById(R.id.mDesc);
            acceptView = parent.findViewById(R.id.mAccept);
            rejectView = parent.findViewById(R.id.mReject);
            mapView = parent.findViewById(R.id.mMapView);
            avatarView = parent.findViewById(R.id.mAvatar);
            buttonParent = parent.findViewById(R.id.mBtnParent);
        }
    }

    private static class MyTextCardHolder {
        SimpleDraweeView avatarView;
        MTextView nameView;
        MTextView jobTitleView;
        MTextView salaryView;
        MTextView cityView;
        MTextView experienceView;
        MTextView educationView;
        MTextView companyView;
        MTextView industryView;
        PositionCardTagLayout tagLayout;
        MTextView descView;
        MTextView dateView;
        MTextView statusView;
        MTextView remarkView;
        ImageView iconView;
        GeekWorkCompanyLayout companyLayout;
        LinearLayout leftContainer;
        LinearLayout rightContainer;
    }

    private static class FriendRedEnvelopeHolder {
        MTextView titleView;
        LinearLayout bottomLayout;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    private static class LocationCardHolder {
        private MTextView timeView;
        private MTextView subTitleView;
        private MTextView descView;
        private MTextView descView2;
        private SimpleDraweeView avatarView;
        private LinearLayout bottomLayout;
        private LinearLayout bottomGroup;
        private MTextView buttonView;
    }

    private static class CompanyCardHolder {
        SimpleDraweeView photoView;
        MTextView timeView;
        MTextView titleView;
        MTextView descView;
        MTextView typeView;
        View lineView;
        MTextView bottomTextView;
        View newIcon;
        LinearLayout parentContainer;
    }

    private static class FriendTextHolder {
        SimpleDraweeView avatarView;
        GestureMTextView contentView;
    }

    private static class CenterTextHolder {
        MTextView textView;
    }

    static class ContactCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView statusView;
    }

    static class GroupCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView groupInfoView;
        MTextView actionView;
    }

    static class ContactHolder {
        MTextView newIconView;
        MTextView titleView;
        MTextView typeView;
        SimpleDraweeView avatarView;
        MTextView groupInfoView;

        /**
         * avatarView is looked up last. Every id must exist in the row's layout, or that field
         * stays null.
         */
        public ContactHolder(View parent) {
            newIconView = parent.findViewById(R.id.new_icon);
            titleView = parent.findViewById(R.id.tv_title);
            typeView = parent.findViewById(R.id.tv_type);
            groupInfoView = parent.findViewById(R.id.tv_group_info);
            avatarView = parent.findViewById(R.id.iv_avatar);
        }
    }

    private static class UnlockHolder {
        private SimpleDraweeView avatarView;
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;

        public UnlockHolder(View parent) {
            avatarView = parent.findViewById(R.id.iv_avatar);
            unlockLayout = parent.findViewById(R.id.ll_unlock);
            unlockIcon = parent.findViewById(R.id.iv_unlock);
        }
    }

    private static class TextHolder {
        private MTextView textView;
        public TextHolder(View parent) {
            textView = parent.findViewById(R.id.tv_text);
        }
    }

    private static class ContentTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        /**
         * The casts assume tv_content_text is an MTextView and iv_avatar a SimpleDraweeView in the
         * inflated layout. Otherwise a ClassCastException is thrown here.
         */
        private ContentTextHolder(View parent) {
            contentText = (MTextView) parent.findViewById(R.id.tv_content_text);
            avatarView = (SimpleDraweeView) parent.findViewById(R.id.iv_avatar);
        }
    }

}

/*
 * Turns a list of ChatBean messages into chat list rows. getItemViewType sorts each bean into one
 * of about fifty row types, using the body type, the template, the sender and the current role.
 * createItemView then hands the bean to a bind method for that type, which inflates a layout or
 * reuses a recycled row through a holder kept in the view's tag. The bind methods share the
 * adapter state: geekId decides which rows count as the local user's, contactId, bossId and jobId
 * go to click handlers and tracking, and mode switches rows between interactive (0) and
 * display-only. Most listeners from the setters are copied into click handlers while a row binds,
 * so a changed listener reaches a row only when it binds again. Some binders write back into the
 * beans (status, read flags, shortened fields) and redraw the list after an action succeeds.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordera.ui.DotUtils;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.common.TextViewUtils;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.listeners.BulletMenu;
import com.mitera.bradelia.common.listeners.OnZPUIChatGifLongClickListener;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatTextDoubleClickActivity;
import com.mitera.bradelia.module.contacts.activity.GreetingWordsActivity;
import com.mitera.bradelia.module.contacts.adapter.listener.ChatSoundPlayer;
import com.mitera.bradelia.module.contacts.adapter.listener.LinkMovementHelper;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickInterviewMessageListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickJobMessage;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickMyAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickResumeListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickSoundListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnDialogViewButtonClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnDialogViewClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnPicturePreviewClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnSendFailClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnSendMoneyClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnSendTextClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnURLClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.UnLockMessageListener;
import com.mitera.bradelia.module.contacts.callback.ChatCallback;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.common.ChatListUtils;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatOrderBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatOrderDetailItemBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatRedEnvelopeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatVideoBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.chat.GroupReeditCallback;
import com.mitera.bradelia.module.group.util.GroupMessageSender;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.interview.InterviewCreateActivity2;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.photoselect.utils.ImageSizeUtils;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.GeekWorkCompanyLayout;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.NLPSuggestTagView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import java.util.ArrayList;
import java.util.List;
import message.handler.ChatMessageFormatter;
import message.handler.chat.SingleMessageHandler;
import message.handler.dao.MessageCountDao;
import org.json.JSONException;
import org.json.JSONObject;
import zpui.lib.ui.utils.DisplayUtils;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * LBaseAdapter calls the four-argument getView below once it has fetched the item. The list passed
 * to the constructor goes to the base class. getItem, getData and getContext, used throughout,
 * come from that base class.
 */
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
    /**
     * The video types. 25 is chosen for a video whose JSON text has status 0, or for a video with
     * no text that the local user sent. 26 covers every other video bean. Both are returned and
     * matched as plain numbers elsewhere in the type switch.
     */
    private static final int ITEM_TEMPLATE_FRIEND_VIDEO = 26;

    /**
     * The hosting screen. It serves as the inflater source, as the context for colors and dialogs,
     * and as the launcher for every activity and route opened from a row.
     */
    private Activity activity;
    /**
     * 0 means the rows are interactive: send status, gesture menus and most click handlers are
     * bound. Any other value makes rows display-only and forces statuses in createItemView.
     */
    private int mode = 0;

    /**
     * Compared with message.fromUser.id in getItemViewType to pick the "my" layout or the "friend"
     * layout for text, sound, image, video, interview and gif messages. It is not the logged-in
     * uid: location dialogs use UserManager.getUid() instead.
     */
    private long geekId;
    /**
     * Used to look up the ContactBean at click time and as the "p" value in tracking events.
     * Anonymous click handlers read the field when clicked, so setIds changes them without
     * rebinding.
     */
    private long contactId;
    /**
     * Passed into avatar and resume listeners when a row binds, and read at click time by tracking
     * calls and the location-route launch.
     */
    private long bossId;
    private long jobId;
    /**
     * The name placed into the copy-dialog text of copy rows (type 15). In mode 2 the message's
     * own sender name is used instead.
     */
    private String senderName;

    /**
     * Set through setViewMode. It is copied into avatar and resume params, and the value 1 sets a
     * flag on every BulletMenu opened from a row.
     */
    private int sourceType;

    /**
     * Told about every non-null bean bound, even beans that end up as an empty View. It also
     * receives the original text when a withdrawn message is re-edited.
     */
    private GroupReeditCallback groupListener;

    /**
     * Passed to OnClickInterviewMessageListener for hyperlink rows and interview rows.
     */
    private OnTextClickListener listener;
    /**
     * Called with the link of a clickable gray center row (type 27) when the highlighted span is
     * tapped and the link is not empty.
     */
    private OnLinkClickListener clickListener;
    /**
     * Handed to every sound player and OnClickSoundListener, so playback events for voice and
     * voice-with-text rows reach the owner.
     */
    private ChatCallback chatListener;
    /**
     * Receives dialog button presses (1-based index), smart-reply button presses and the gif
     * bullet-menu action. The smart-reply and dialog paths skip it when it is null.
     */
    private OnItemActionListener buttonClickListener;
    /**
     * Set through setOnClickSendTextListener. Quick-reply buttons (type 23) give it the button
     * text through OnSendTextClickListener.
     */
    private OnLocationClickListener replyListener;
    /**
     * Receives a fixed reply text as soon as accept or reject is tapped on a location card, before
     * the server call completes.
     */
    private OnLocationButtonClickListener locationListener;
    /**
     * Set through setOnClickSendFailViewListener. It is wrapped in OnSendFailClickListener on the
     * status icon of own messages that failed to send.
     */
    private OnChatBeanClickListener clickListener2;
    /**
     * Set through setTimeClickListener. Red-envelope rows hand it to OnSendMoneyClickListener
     * together with the envelope id.
     */
    private OnIdSelectedListener actionListener;

    /**
     * Forwarded to GroupViewBinder.bindStatus and bindSendStatus on every own-message row.
     * setShowTime writes this field, not the public showTime field.
     */
    private boolean showStatus = true;

    /**
     * When false, avatar click listeners are not attached. A recycled row may still carry the
     * listener set at an earlier bind.
     */
    public boolean clickable = true;
    /**
     * Created on first use by getPresenter and shared by every row's menu action. Its callback
     * redraws the whole list.
     */
    private CardActionHandler chatHelper;

    /**
     * Holds the ids used before setIds is called. The list is given to LBaseAdapter and not copied
     * here.
     */
    public ChatAdapter(Activity activity, long geekId, long contactId, List<ChatBean> list, long bossId, long jobId) {
        super(activity, list);
        this.activity = activity;
        this.geekId = geekId;
        this.contactId = contactId;
        this.bossId = bossId;
        this.jobId = jobId;
    }

    /**
     * Replaces all four ids together. Handlers built at bind time (avatar params, resume params)
     * keep the old values until their row binds again. Anonymous click handlers read contactId and
     * bossId when clicked.
     */
    public void setIds(long geekId, long contactId, long bossId, long jobId) {
        this.geekId = geekId;
        this.contactId = contactId;
        this.bossId = bossId;
        this.jobId = jobId;
    }

    /**
     * Only controls whether the send-status icons are shown. The time labels above messages depend
     * on the 5-minute rule in createItemView, not on this flag.
     */
    public void setShowTime(boolean showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * The listener is called from createItemView before the bean is checked, so it sees ids of
     * beans that render as blank rows too.
     */
    public void setGroupListener(GroupReeditCallback listener) {
        this.groupListener = listener;
    }

    /**
     * Stored as sourceType. It is read on every bind, so a change shows after the next
     * notifyDataSetChanged.
     */
    public void setViewMode(int viewMode) {
        this.sourceType = viewMode;
    }

    /**
     * The value becomes mode. Any non-zero value makes every bound bean's status 3 unless it is
     * withdrawn (status 4), and 2 also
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

    /** Same as {@link #setChatFilter(ChatCallback)}. */
    public void setChatCallback(ChatCallback listener) {
        setChatFilter(listener);
    }

    /** The friend's name, shown where a row names the other side; same as setSenderName. */
    public void setFriendName(String name) {
        setSenderName(name);
    }

    /**
     * Builds an inflater from the activity on each call. Every layout is inflated with a null
     * parent, so attributes that need a parent are not applied on inflate.
     */
    private LayoutInflater getInflater() {
        return LayoutInflater.from(activity);
    }

    /**
     * Location dialogs (type 17): the sender sees the plain card, the receiver the card with the
     * accept and reject buttons.
     */
    private View createDialogType17View(View convertView, ChatBean chatBean) {
        ChatUserBean from = chatBean.message.fromUser;
        // Compares against the logged-in uid, not geekId. A null fromUser, or a sender other than
        // the current user, takes the receiver's card with accept and reject buttons.
        if (from != null && from.id == UserManager.getUid()) {
            return bossLocationView(convertView, chatBean);
        }
        return geekLocationView(convertView, chatBean);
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
     * Every list item is cast to ChatBean, so the list given to the constructor may hold only
     * ChatBean objects. A null item reaches createItemView, which returns a blank View.
     */
    @Override
    public View getView(int position, View convertView, Object itemObj, LayoutInflater inflater) {
        return this.createItemView(position, convertView, (ChatBean) itemObj, inflater);
    }

    /**
     * Maps a bean to a layout id in 0..50, or to -1. -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE,
     * so the list never keeps those rows for recycling. The checks run in a fixed order: withdrawn
     * first, then encrypted, then the body type. The result depends on the bean's current status,
     * so createItemView calls this only after updating that status.
     */
    @Override
    public int getItemViewType(int position) {
        ChatBean itemData = (ChatBean) getItem(position);
        // A null item or any msgType other than 1 is never rendered as a message and falls to -1.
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
            // The withdrawn check comes before the encryption check and the body check. A
            // withdrawn message always shows the revocation row, even when its body is encrypted
            // or missing.
            return 39;
        }

        // Checked before messageBody is read, so an encrypted bean gets the contact-entry row (36)
        // even with a null body.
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
                    // Template 1 is the only text template split by sender. With geekId 10, a
                    // message from user 10 is type 0 and one from user 20 is type 3. A null
                    // fromUser counts as the friend's.
                    case 1:
                        return (message.fromUser != null && message.fromUser.id == geekId) ?
                                ITEM_MY_TEXT : ITEM_FRIEND_TEXT;
                    case 2:
                        return 11;
                    case 3:
                        // A phone number found in the text turns template 3 into the phone row
                        // (14). Otherwise the text goes on the plain center row (12).
                        if (!LText.empty(StringUtils2.parsePhone(messageBody.text))) {
                            return 14;
                        }
                        return 12;
                    case 4:
                        return 13;
                    // Template 5 checks for a phone number before a copy marker. Text holding both
                    // a phone number and a copy marker therefore renders as the phone row. Empty
                    // text yields -1 and no row.
                    case 5: {
                        String text = messageBody.text;
                        if (LText.empty(text)) {
                            return -1;
                        }
                        if (!LText.empty(StringUtils2.parsePhone(messageBody.text))) {
                            return 14;
                        }
                        if (!LText.empty(StringUtils2.parseCopy(text))) {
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
                // Voice messages with a non-empty transcript use the waveform rows: 38 for mine,
                // 37 for the friend's. Voice without text uses the plain sound rows 1 and 4.
                if (!LText.empty(messageBody.text)) {
                    return (message.fromUser != null && message.fromUser.id == geekId) ?
                            38 : 37;
                }
                return (message.fromUser != null && message.fromUser.id == geekId) ?
                        ITEM_MY_SOUND : ITEM_FRIEND_SOUND;
            case 3:
                return (message.fromUser != null && message.fromUser.id == geekId) ?
                        ITEM_MY_IMAGE : ITEM_FRIEND_IMAGE;
            case 4: {
                ChatActionBean action = messageBody.action;
                if (action != null) {
                    // Only these four action types are shown, all on the center row 12.
                    // createItemView later picks their text by action type and send status. Any
                    // other action returns -1.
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
                // Dialog types 6, 17, 19 and 22 each have a dedicated row. Any other dialog type,
                // including 0, falls to the generic dialog row 8. A missing dialog is -1.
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
                return (message.fromUser != null && message.fromUser.id == geekId) ?
                        16 : 17;
            case 11:
                return 19;
            case 12: {
                ChatHyperLinkBean chatLinkBean = messageBody.hyperLinkBean;
                // Hyperlink templates map as 1→22, 2/3/5→21, 6→27 and 7→30. Template 4, any other
                // template, and a null bean all yield -1.
                if (chatLinkBean != null) {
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
                    // Text present: a JSON "status" of 0, or no status key, gives 25 whatever the
                    // sender. For example {"status":1} gives 26. Text that is not JSON returns -1
                    // at once.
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

                    // Without text, the video row follows the sender like the other split types.
                    if (message.fromUser != null && message.fromUser.id == geekId) {
                        return ITEM_MY_VIDEO;
                    }

                    return ITEM_TEMPLATE_FRIEND_VIDEO;
                }
                return -1;
            }
            case 14: {
                ChatInterviewBean interviewBean = messageBody.interviewBean;
                if (interviewBean != null) {
                    // Conditions 7, 8 and 9 get result rows chosen by role. For a boss they map to
                    // 40/42/44, for anyone else to 41/43/45. The role comes from UserManager, so
                    // the same bean maps differently after a role switch.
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
                        // A boss viewing a condition-1 invitation with extend data gets the
                        // invitation card (49). Every other interview bean is split by sender into
                        // 28 and 29.
                        if (UserManager.isBoss() && interviewBean.condition == 1 && !LText.empty(interviewBean.extend)) {
                            return 49;
                        }
                        return (message.fromUser != null && message.fromUser.id == geekId) ?
                                28 : 29;
                    }
                }
                return -1;
            }
            case 15: {
                int articleCount = LList.getCount(messageBody.articleList);
                // A single article reuses the single-article row (7), and bindArticleView then
                // falls back to articleList[0]. Two or more use the multi-article row (6). An
                // empty or null list is -1.
                if (articleCount == 1) {
                    return 7;
                } else if (articleCount > 1) {
                    return 6;
                }
                return -1;
            }
            case 16: {
                // Only the first article's template decides the row: 4→31, 5 or 9→32, 6→33, 8→46.
                // Other templates, or an empty list, give -1.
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
                // Gif messages split by sender: 34 for mine, 35 for the friend's.
                return (message.fromUser != null && message.fromUser.id == geekId)
                        ? 34 : 35;
            default:
                return -1;
        }
    }

    /**
     * Builds or refreshes one row. It first normalises the bean's status, then types the row,
     * binds it, sets the time label and, as a last resort, substitutes a white View. It returns
     * the view the list should show.
     */
    public View createItemView(int pos, View convertView, ChatBean chatBean, LayoutInflater inflater) {

        if (groupListener != null && chatBean != null) {
            groupListener.onMessageBound(chatBean.id);
        }

        // Beans that cannot be typed get a fresh empty View. That is never tagged, so it is never
        // reused as a holder.
        if (chatBean == null || chatBean.msgType != 1 ||
                chatBean.message == null) {
            return new View(activity);
        }
        // This writes the status back onto the shared bean. Any mode other than 0 forces status 3
        // on a bean that is not withdrawn (status 4).
        // Otherwise a bean still at 0 that was sent more than 2 * 60 * 1000 = 120000 ms ago
        // becomes 2, and the sending/failed text below picks that up. For example, a message sent
        // 121 s ago that is still at 0 is shown as status 2.
        if (mode != 0) {
            if (chatBean.status != 4) chatBean.status = 3;
        } else if (chatBean.status == 0 && System.currentTimeMillis() - chatBean.messageSendTime > 2 * 60 * 1000) {
            chatBean.status = 2;
        }

        // This runs after the status update above. A withdrawn bean (status 4) keeps that status
        // in every mode, so it is typed as withdrawn.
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
                convertView = bindBossJobCard(convertView, chatBean);
                break;
            case 10:
                convertView = bindGeekResumeCard(convertView, chatBean);
                break;
            case 11:
                convertView = createGrayCenterTextView(convertView, chatBean.message.messageBody.text);
                break;
            case 12:
                // Type 12 is shared by action messages and plain text templates 3 and 5. Only
                // action bodies (type 4) go through the per-action texts. Text bodies fall through
                // to createCenterTextView with their own text.
                if (chatBean.message.messageBody.type == 4) {
                    int actionType = chatBean.message.messageBody.action.type;
                    // Each of the four action types has three fixed texts chosen by status: 0, 2,
                    // and any other value. Mode and elapsed time have already changed status
                    // above, so a stale message shows the status-2 text.
                    if (actionType == 27) {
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
                            // The resume name comes from the action's JSON extend. A missing
                            // extend, malformed JSON or an empty "resumeName" all lead to the
                            // short fallback text.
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
                // Text templates 3 and 5 without a phone number or copy marker show their raw text
                // centred.
                convertView = createCenterTextView(convertView, chatBean.message.messageBody.text);
                break;
            case 13:
                // The body title is passed along, but only the text is displayed.
                convertView = getSkillTagView(convertView, chatBean.message.messageBody.title, chatBean.message.messageBody.text);
                break;
            case 14:
                convertView = createPhoneCenterView(convertView, chatBean.message.messageBody.text);
                break;
            case 15:
                // In mode 2 the name comes from the message's own fromUser when present. Otherwise
                // the name set through setSenderName is used.
                convertView = getWechatCopyView(convertView, chatBean.message.messageBody.text, mode == 2 && chatBean.message.fromUser != null ? chatBean.message.fromUser.name : senderName);
                break;
            case 16:
                convertView = buildMyRedEnvelopeView(convertView, chatBean);
                break;
            case 17:
                convertView = bindRedMoneyView(convertView, chatBean);
                break;
            case 18:
                convertView = getMoneyView(convertView, chatBean.message.messageBody.text);
                break;
            case 19:
                convertView = bindOrderView(convertView, chatBean);
                break;
            case 20:
                convertView = getIceBreakerView(convertView, chatBean);
                break;
            case 21:
                convertView = bindHrefView(convertView, chatBean.message.messageBody.title, chatBean);
                break;
            case 22:
                convertView = bindResumeView(convertView, chatBean);
                break;
            case 23:
                convertView = bindQuickReplyView(convertView, chatBean);
                break;
            case 24:
                // Text template 8 gets a blank View with no content.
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
                // The highlight end is start plus length. For start 4 and length 3 the clickable
                // span covers characters 4 to 7. Out-of-range pairs are widened to the whole text
                // inside createClickableCenterText.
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
                convertView = bindResumeView(convertView, chatBean);
                break;
            case 31:
                convertView = createNoticeTextView(convertView, chatBean);
                break;
            case 32:
                convertView = createNoticePhotoView(convertView, chatBean);
                break;
            case 33:
                convertView = createInviteGroupView(convertView, chatBean);
                break;
            case 34:
                convertView = bindGifMessage(convertView, chatBean);
                break;
            case 35:
                convertView = friendGifView(convertView, chatBean);
                break;
            case 36:
                // Encrypted bodies are shown as an unlock entry instead of their content.
                convertView = buildContactEntryView(convertView, chatBean);
                break;
            case 37:
                convertView = buildFriendBulletView(convertView, chatBean);
                break;
            case 38:
                convertView = buildBulletView(convertView, chatBean);
                break;
            case 39:
                convertView = buildRevocationView(convertView, chatBean);
                break;
            case 40:
                convertView = bindBossSendInterviewResult(convertView, chatBean);
                break;
            case 41:
                convertView = bindGeekReceiveInterviewResult(convertView, chatBean);
                break;
            case 42:
                convertView = bindAskInterviewResult(convertView, chatBean);
                break;
            case 43:
                convertView = bindGeekAskInterviewResult(convertView, chatBean);
                break;
            case 44:
                convertView = bindGeekSignInResult(convertView, chatBean);
                break;
            case 45:
                convertView = buildInterviewArrivedView(convertView, chatBean);
                break;
            case 46:
                convertView = bindSettingProblem(convertView, chatBean);
                break;
            case 47:
                // Location dialogs go to the sender's card or the receiver's card.
                convertView = createDialogType17View(convertView, chatBean);
                break;
            case 48:
                convertView = createSimpleDialogView(convertView, chatBean.message.fromUser, chatBean);
                break;
            case 49:
                convertView = bindInterviewView(convertView, chatBean);
                break;
            case 50:
                convertView = bindSmartReplyView(convertView, chatBean);
                break;
            // Unmatched types leave convertView as it came in. When that is null, the white
            // fallback below is used.
            default:
                break;
        }
        // The time label is decided only for a view and a body that are present.
        if (convertView != null && chatBean.message.messageBody != null) {
            // 有标题或居中提示类消息不显示时间，其余与上一条相隔五分钟以上才显示
            boolean showTime;
            // Rows with a title and the card and center rows (types 9 to 12) never show a time.
            // Others show it when at least 5 * 60 * 1000 = 300000 ms have passed since the
            // previous item. For example, times 1,000,000 and 1,250,000 differ by 250,000 and hide
            // the label. The first row compares with 0, so it shows a label for any real
            // timestamp.
            if (TextUtils.isEmpty(chatBean.message.messageBody.title) && realItemType != 9
                    && realItemType != 10 && realItemType != 11 && realItemType != 12) {
                long preTime = 0;
                if (pos > 0) {
                    // A previous item with no message counts as time 0, so the current row shows
                    // its time.
                    ChatBean preChatBean = (ChatBean) getItem(pos - 1);
                    if (preChatBean != null && preChatBean.message != null) {
                        preTime = preChatBean.message.time;
                    }
                }
                showTime = chatBean.message.time - preTime >= 5 * 60 * 1000;
            } else {
                showTime = false;
            }
            // Only layouts that contain tv_time get a label. Other rows skip this step without
            // error.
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
        // Binders that find no article return null, for example bindSettingProblem or
        // createNoticeTextView. A white View keeps the list from receiving null.
        if (convertView == null) {
            convertView = new View(activity);
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    /**
     * Handed to interview-message click handlers as the receiver of their text.
     */
    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    /**
     * Receives the link string of a tapped clickable center row.
     */
    public interface OnLinkClickListener {
        void onLinkClicked(String link);
    }

    /**
     * Receives the fixed reply text produced by accepting or rejecting a location card.
     */
    public interface OnLocationButtonClickListener {
        void onLocationButtonClickListener(String url);
    }

    /**
     * The int is the 1-based position of the pressed button, or 1 for the gif bullet-menu action.
     */
    public interface OnItemActionListener {
        void onBulletAction(ChatBean chatBean, int actionType);
    }

    /**
     * Given to OnSendFailClickListener together with the failed bean.
     */
    public interface OnChatBeanClickListener {
        void onBulletClick(ChatBean chatBean);
    }

    /**
     * Set through setOnClickSendTextListener. The String passed on is a quick-reply button's text.
     */
    public interface OnLocationClickListener {
        void onLocationClick(String url);
    }

    /**
     * Receives a red-envelope id from OnSendMoneyClickListener.
     */
    public interface OnIdSelectedListener {
        void onIdSelected(long id);
    }

    /**
     * Used only by bindSettingProblem. Only the title, subtitle, bottom and action views are
     * looked up.
     */
    static class ActionCardHolder {
        MTextView titleView;
        MTextView subTitleView;
        LinearLayout bottomLayout;
        MTextView actionView;
        LinearLayout contentLayout;
        MTextView descView;
        LinearLayout buttonLayout;
    }

    /**
     * Used by bindInterviewFriend. titleView holds tv_content_text.
     */
    private static class FriendInterviewHolder {
        MTextView titleView;
        LinearLayout contentLayout;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    /**
     * Looks up the receiver-side location card's views once, so a recycled row skips the
     * findViewById calls. buttonParent holds both action buttons.
     */
    private static class GeekLocationHolder {
        private MTextView locationInfo;
        private LinearLayout rootView;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private LinearLayout buttonParent;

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

    /**
     * Used by bindGeekResumeCard. Several fields hold views whose ids differ from the field name,
     * for example companyView holds tv_degree. The mapping in that method is the one to follow.
     */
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
        LinearLayout contentLayout;
    }

    /**
     * Used by bindMultiArticleView. bottomLayout holds ll_item, the container for article rows
     * after the first, and buttonView holds the new-message marker new_icon.
     */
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

    /**
     * Used by bindArticleView. parentContainer receives the click that marks the article read.
     */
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

    /**
     * Used by buildFriendTextView. Only avatarView and contentView are filled in.
     */
    private static class FriendTextHolder {
        SimpleDraweeView avatarView;
        GestureMTextView contentView;
        GestureMTextView textView;
    }

    /**
     * Used by createCenterTextView for type 12 rows.
     */
    private static class CenterTextHolder {
        MTextView textView;
    }

    /**
     * Used by createNoticePhotoView. avatarView holds the banner image iv_banner, not an avatar.
     */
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

    /**
     * Used by createInviteGroupView. The constructor looks up every view, so the method only has
     * to tag the root.
     */
    static class ContactHolder {
        MTextView newIconView;
        MTextView titleView;
        MTextView typeView;
        SimpleDraweeView avatarView;
        MTextView groupInfoView;

        public ContactHolder(View parent) {
            newIconView = parent.findViewById(R.id.new_icon);
            titleView = parent.findViewById(R.id.tv_title);
            typeView = parent.findViewById(R.id.tv_type);
            groupInfoView = parent.findViewById(R.id.tv_group_info);
            avatarView = parent.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Used by buildContactEntryView. The same unlock listener goes on both the icon and the
     * layout.
     */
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

    /**
     * Used by buildRevocationView for the withdrawn-message text.
     */
    private static class TextHolder {
        private MTextView textView;
        public TextHolder(View parent) {
            textView = parent.findViewById(R.id.tv_text);
        }
    }

    /**
     * Used by bindGeekAskInterviewResult and bindGeekSignInResult.
     */
    private static class ContentTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private ContentTextHolder(View parent) {
            contentText = (MTextView) parent.findViewById(R.id.tv_content_text);
            avatarView = (SimpleDraweeView) parent.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Binds the smart-reply dialog row (type 50). It rebuilds every button on each bind from
     * dialog.buttons and appends a grey suffix to the text. Button presses go to
     * buttonClickListener with a 1-based index.
     */
    private View bindSmartReplyView(View convertView, ChatBean bean) {
        PhotoHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            if (convertView.getTag() instanceof ChatAdapter.ImageTextViewHolder)
                holder = (PhotoHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new PhotoHolder();
            convertView = getInflater().inflate(R.layout.item_contact_smart_reply, null);
            holder.contentTextView = (MTextView) convertView.findViewById(R.id.tv_content_text);
            holder.buttonContainer = (LinearLayout) convertView.findViewById(R.id.ll_button);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }
        // The sender's profile is resolved by user and friend source. When it is null, the avatar
        // and its listener are left as they were.
        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (userInfo != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(userInfo.id,
                        userInfo.avatar, userInfo.name,
                        jobId, bossId, sourceType), mode));
        }

        // Type 50 is only assigned when the dialog is non-null, so it is used without a check.
        ChatDialogBean dialogBean = bean.message.messageBody.dialog;
        holder.contentTextView.setText(dialogBean.text);

        // Buttons are added to the container on every bind, so the old ones must go first or a
        // recycled row would pile them up.
        holder.buttonContainer.removeAllViews();
        if (dialogBean.buttons != null) {
            for (int i = 0; i < dialogBean.buttons.size(); i++) {
                // Once answered, only the selected button (1-based index) is shown
                if (dialogBean.operated && dialogBean.selectedIndex - 1 != i) {
                    continue;
                }

                final ChatDialogButtonBean buttonBean = dialogBean.buttons.get(i);

                Context context = holder.buttonContainer.getContext();
                TextView button = new TextView(context);
                // Template 2 buttons get the negative icon and template 3 buttons the positive
                // icon, each in its chosen variant once operated. Any other template always gets
                // the negative-chosen icon.
                int tmp = R.drawable.ic_chat_smart_replay_negativechose;
                if (buttonBean.templateId == 2) {
                    tmp = dialogBean.operated ? R.drawable.ic_chat_smart_replay_negativechose : R.drawable.ic_chat_smart_replay_negative;
                } else if (buttonBean.templateId == 3) {
                    tmp = dialogBean.operated ? R.drawable.ic_chat_smart_replay_positivechose : R.drawable.ic_chat_smart_replay_positive;
                }
                button.setBackgroundResource(R.drawable.bg_chat_smart_replay_dianzan);
                button.setTextSize(12);
                button.setTextColor(Color.parseColor("#12ADA9"));

                int padding = DisplayUtils.dp2px(holder.buttonContainer.getContext(), 7);
                button.setPadding(padding, padding, padding, padding);
                button.setCompoundDrawablePadding(DisplayUtils.dp2px(holder.buttonContainer.getContext(), 5));
                button.setCompoundDrawablesWithIntrinsicBounds(tmp, 0, 0, 0);
                button.setText(buttonBean.text);

                // -2 is LayoutParams.WRAP_CONTENT, so each button is as wide as its text.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);

                // A 1-based index, matching dialog.selectedIndex, so the listener can report which
                // button was chosen.
                final int position = i + 1;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read at click time, so a listener set after binding is
                        // still used.
                        if (buttonClickListener != null) {
                            buttonClickListener.onBulletAction(bean, position);
                        }
                    }
                });
                // Once the dialog is operated, the shown button stays visible but no longer reacts
                // to taps.
                button.setEnabled(!dialogBean.operated);
                layoutParams.leftMargin = DisplayUtils.dp2px(holder.buttonContainer.getContext(), 8);
                holder.buttonContainer.addView(button, layoutParams);
            }
        }

        // The suffix is appended after the dialog text. The span starts at the original text
        // length, so only the suffix is greyed. For a 5-character text, the span runs from 5 to
        // the end.
        String content = dialogBean.text.concat(" [智能回复]");
        SpannableString spannableContent = new SpannableString(content);

        int color = ContextCompat.getColor(activity, R.color.text_c3);
        spannableContent.setSpan(new ForegroundColorSpan(color), dialogBean.text.length(), spannableContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.contentTextView.setText(spannableContent);

        return convertView;
    }


    /**
     * Binds the invitation card a boss sees for a condition-1 interview with extend data (type
     * 49). The extend JSON supplies the button label and picture. Tapping either the button or the
     * body does the same thing.
     */
    private View bindInterviewView(View convertView, final ChatBean bean) {
        DetailHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            if (convertView.getTag() instanceof ChatAdapter.ImageTextViewHolder)
                holder = (DetailHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new DetailHolder();
            convertView = getInflater().inflate(R.layout.item_contact_interview_invitation, null);
            holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.ll_content_view);
            holder.contentTextView = (MTextView) convertView.findViewById(R.id.tv_content_text);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.picView = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
            holder.actionButton = (MTextView) convertView.findViewById(R.id.tv_btn_action);
            convertView.setTag(holder);
        }
        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (userInfo != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(userInfo.id,
                        userInfo.avatar, userInfo.name,
                        jobId, bossId, sourceType), mode));
        }

        final ChatInterviewBean interview = bean.message.messageBody.interviewBean;
        holder.contentTextView.setText(interview.text);

        // extend must be a JSON object with "bottomText" and "picUrl". When parsing fails, text
        // and picture keep whatever the holder showed before.
        try {
            String extend = interview.extend;
            JSONObject json = new JSONObject(extend);
            String bottomText = json.optString("bottomText");
            // 8 is the value of View.GONE, the same constant other rows pass as a named value.
            holder.actionButton.setTextWithVisibility(bottomText, 8);
            String imgUrl = json.optString("picUrl");
            holder.picView.setImageURI(imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless the contact for the current contactId is cached for this
                // role. Then a non-empty interview url is routed. With no url, only a boss opens
                // the interview-creation screen.
                ContactBean contact = ContactManager.getInstance().getContact(contactId, UserManager.getRole().get(), 0);
                if (contact != null) {
                    if (!TextUtils.isEmpty(interview.url)) {
                        new ZPProtocolRouter(activity, ZPProtocolRouter.appendLocalFromType(activity, interview.url, true)).handleProtocol();
                    } else if (UserManager.getRole() == ROLE.BOSS) {
                        InterviewCreateActivity2.start(activity, contact, 0L, false, null, 1);
                    }
                }
            }
        });

        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the button's action, so tapping anywhere on the card behaves like the
                // button.
                ContactBean contact = ContactManager.getInstance().getContact(contactId, UserManager.getRole().get(), 0);
                if (contact != null) {
                    if (!TextUtils.isEmpty(interview.url)) {
                        new ZPProtocolRouter(activity, ZPProtocolRouter.appendLocalFromType(activity, interview.url, true)).handleProtocol();
                    } else if (UserManager.getRole() == ROLE.BOSS) {
                        InterviewCreateActivity2.start(activity, contact, 0L, false, null, 1);
                    }

                }
            }
        });

        return convertView;
    }

    /**
     * Picks the layout by comparing the bean's fromUserId with the logged-in uid. When nobody is
     * logged in, the message is treated as the friend's.
     */
    private View bindMessageView(View convertView, ChatBean bean) {
        boolean isSentBySelf = UserManager.isLogin() && bean.fromUserId == UserManager.getUid();
        return isSentBySelf ? getMyTextView(convertView, bean) : buildFriendTextView(convertView, bean);
    }

    /**
     * Used by bossLocationView, the sender-side location card. mapViewParent holds mMapViewParent,
     * which receives the map image.
     */
    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private MTextView locationInfo;
        private MTextView descView;
        private SimpleDraweeView mapViewParent;

        public LocationHolder(View convertView) {
            this.rootView = (LinearLayout) convertView.findViewById(R.id.mRootView);
            this.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.mAvatar);
            this.locationInfo = (MTextView) convertView.findViewById(R.id.mLocationInfo);
            this.descView = (MTextView) convertView.findViewById(R.id.mDesc);
            this.mapViewParent = (SimpleDraweeView) convertView.findViewById(R.id.mMapViewParent);
        }
    }

    private static class ImageTextViewHolder {
        SimpleDraweeView avatarView;
        MTextView textView;
        ImageView iconView;
        LinearLayout container;
    }

    /**
     * Used by bindRedMoneyView. titleView shows the envelope text, subTitleView a fixed label and
     * tagView the envelope title.
     */
    private static class BulletHolder {
        SimpleDraweeView avatarView;
        LinearLayout bottomLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView tagView;
    }

    /**
     * Used by buildFriendBulletView. Each holder owns one AudioSummary, which the waveform reads
     * and the sound player drives. Recycling the row reuses the same summary for another message.
     */
    private static class VoiceHolder {
        private final AudioSummary recorder = new AudioSummary();
        private View emptyView;
        private ImageView fakePlayIcon;

        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView playIcon;
        private MTextView textView;
        private Waveform waveform;
        private SimpleDraweeView avatarView;

        public VoiceHolder(View convertView) {
            this.emptyView = convertView.findViewById(R.id.emptyView);
            this.fakePlayIcon = (ImageView) convertView.findViewById(R.id.iv_fake_play);
            this.seekLayout = (RelativeLayout) convertView.findViewById(R.id.rl_seek);
            this.containerLayout = (LinearLayout) convertView.findViewById(R.id.ll_container);
            this.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
            this.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            this.waveform = (Waveform) convertView.findViewById(R.id.waveform);
            this.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Used by buildFriendSoundView. textView shows the duration.
     */
    private static class RelativeCardHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView iconView;
        MTextView textView;
    }

    /**
     * Used by bindInterviewView.
     */
    private static class DetailHolder {
        LinearLayout contentContainer;
        SimpleDraweeView avatarView;
        MTextView contentTextView;
        SimpleDraweeView picView;
        MTextView actionButton;
    }

    /**
     * Used by bindSmartReplyView. buttonContainer is cleared and refilled on every bind.
     */
    private static class PhotoHolder {
        SimpleDraweeView avatarView;
        MTextView contentTextView;
        LinearLayout buttonContainer;
    }
    //------------------------创建填充视图----------------------------------
    
    private View geekLocationView(View convertView, final ChatBean chatBean) {
        View v;
        GeekLocationHolder holder;
        // A view is reused only when its tag is exactly this holder type. Any other recycled view
        // is dropped and a new card is inflated.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof GeekLocationHolder)) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_geek_show_location_map, null);
            holder = new GeekLocationHolder(v);
            v.setTag(holder);
        } else {
            holder = (GeekLocationHolder) convertView.getTag();
            v = convertView;
        }
        ChatUserInfoModel userInfoModel = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getFriendSource(chatBean));
        if (userInfoModel != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfoModel.headDefaultImageIndex, userInfoModel.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(userInfoModel.id, userInfoModel.avatar, userInfoModel.name
                                , jobId, bossId, sourceType), mode));
            }
        }
        final ChatDialogBean chatDialogBean = chatBean.message.messageBody.dialog;
        String locationStr = chatDialogBean.text;
        // The dialog text must be JSON with locationDesc, longitude and latitude. With org.json,
        // missing coordinates read as NaN and a missing description as "".
        if (!LText.empty(locationStr)) {
            try {
                JSONObject json = new JSONObject(locationStr);
                final String mLocationInfo = json.optString("locationDesc");
                final double mLongitude = json.optDouble("longitude");
                final double mLatitude = json.optDouble("latitude");
                holder.mapView.setImageURI(StringUtils2.toUri(chatDialogBean.backgroundUrl));
                holder.locationInfo.setText(mLocationInfo);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap logs three tracking events. It writes the chat ids into
                        // WorkLocationReviewActivity's static fields before launching the route
                        // screen. The lid is "" when the contact is not cached.
                        EventTracker.obtain().action("location-card-click")
                                .param("p", "" + contactId)
                                .param("p2", "" + bossId)
                                .send();
                        WorkLocationReviewActivity.isFromChat = true;
                        WorkLocationReviewActivity.chatContactId = "" + contactId;
                        WorkLocationReviewActivity.chatBossId = "" + bossId;
                        ContactBean mContactBean = ContactManager.getInstance().getContact(contactId, UserManager.getRole().get(), 0);
                        GeekRouteActivity.launch(getContext(), mLocationInfo, "", mLatitude, mLongitude, null, bossId, mContactBean != null ? mContactBean.lid : "");

                        EventTracker.obtain().action("go-click")
                                .param("p", String.valueOf(bossId))
                                .param("p2", String.valueOf(1))
                                .send();
                        EventTracker.obtain().action("detail-chat-readposition").param("p", String.valueOf(contactId)).param("p2", String.valueOf(bossId)).send();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An operated dialog greys both buttons and turns them off. Otherwise they are re-enabled,
        // which matters when a recycled card showed an operated dialog before.
        if (chatDialogBean.operated) {
            holder.acceptView.setEnabled(false);
            holder.rejectView.setEnabled(false);
            holder.rejectView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            holder.acceptView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
        } else {
            holder.acceptView.setEnabled(true);
            holder.rejectView.setEnabled(true);
            holder.rejectView.setTextColor(ContextCompat.getColor(activity, R.color.text_c1));
            holder.acceptView.setTextColor(ContextCompat.getColor(activity, R.color.app_green));
        }
        // The button row is shown only when the dialog lists buttons. The handlers below are
        // attached either way.
        if (!LList.isEmpty(chatDialogBean.buttons)) {
            holder.buttonParent.setVisibility(View.VISIBLE);
        } else {
            holder.buttonParent.setVisibility(View.GONE);
        }
        holder.acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 112 with 1 is the accept reply and 113 with 0 below is the reject reply. On
                // success the dialog is marked operated in memory and persisted through
                // MessageCountDao, and the list is redrawn so both buttons grey out.
                NLPSuggestTagView.sendNlpChat(contactId, chatBean.msgId, bossId, 112, 1, new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean success, GroupMessageSender groupMessageSender, ChatBean result) {
                        if (success) {
                            chatBean.message.messageBody.dialog.operated = true;
                            notifyDataSetChanged();
                            new MessageCountDao().update(chatBean);
                        }
                    }
                });
                // The reply text goes to the listener straight away, whether or not the server
                // call later succeeds.
                if (locationListener != null) {
                    locationListener.onLocationButtonClickListener("工作地点我可以接受。");
                }
                EventTracker.obtain().action("chat-location-agree").param("p", "" + contactId).send();
            }
        });
        holder.descView.setTextWithVisibility(chatDialogBean.title, 8);
        holder.rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NLPSuggestTagView.sendNlpChat(contactId, chatBean.msgId, bossId, 113, 0, new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean success, GroupMessageSender groupMessageSender, ChatBean result) {
                        if (success) {
                            chatBean.message.messageBody.dialog.operated = true;
                            notifyDataSetChanged();
                            new MessageCountDao().update(chatBean);
                        }
                    }
                });
                if (locationListener != null) {
                    locationListener.onLocationButtonClickListener("不好意思，贵司办公地址有点远，暂时不在我考虑范围之内。");
                }
                EventTracker.obtain().action("chat-location-refuse").param("p", "" + contactId).send();
            }
        });
        return v;

    }

    /**
     * Binds the sender-side location card. The avatar opens the local user's profile, and tapping
     * the card opens the location review screen. There are no action buttons.
     */
    private View bossLocationView(View convertView, final ChatBean chatBean) {
        View v;
        LocationHolder holder;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof LocationHolder)) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_boss_show_location_map, null);
            holder = new LocationHolder(v);
            v.setTag(holder);
        } else {
            holder = (LocationHolder) convertView.getTag();
            v = convertView;
        }
        ChatUserInfoModel userInfoModel = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getFriendSource(chatBean));

        if (userInfoModel != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfoModel.headDefaultImageIndex, userInfoModel.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(),
                        jobId, bossId, mode));
            }
        }
        ChatDialogBean chatDialogBean = chatBean.message.messageBody.dialog;
        final String locationStr = chatDialogBean.text;
        // The title is applied before the JSON is parsed, so it shows even when the location text
        // is missing or malformed.
        holder.descView.setTextWithVisibility(chatDialogBean.title, 8);
        if (!LText.empty(locationStr)) {
            try {
                JSONObject json = new JSONObject(locationStr);
                final double mLongitude = json.optDouble("longitude");
                final double mLatitude = json.optDouble("latitude");
                final String mLocationInfo = json.optString("locationDesc");
                holder.mapViewParent.setImageURI(StringUtils2.toUri(chatDialogBean.backgroundUrl));
                holder.locationInfo.setText(mLocationInfo);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkLocationReviewActivity.launch(getContext(), mLocationInfo, "", mLatitude, mLongitude);
                        EventTracker.obtain().action("go-click")
                                .param("p", String.valueOf(bossId))
                                .param("p2", String.valueOf(1))
                                .send();
                        EventTracker.obtain().action("detail-chat-readposition").param("p", String.valueOf(contactId)).param("p2", String.valueOf(bossId)).send();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    /**
     * Binds a gif sent by the other side (type 35) with autoplay, and attaches a touch helper that
     * handles long-press actions on the gif.
     */
    private View friendGifView(View convertView, final ChatBean chatBean) {
        View v = convertView;
        FriendImageHolder holder = (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof FriendImageHolder)) ? null : (FriendImageHolder) convertView.getTag();
        if (holder == null) {
            v = getInflater().inflate(R.layout.item_friend_send_gif, null);
            holder = new FriendImageHolder();
            holder.gifView = v.findViewById(R.id.iv_gif);
            holder.avatarView = v.findViewById(R.id.iv_avatar);
            v.setTag(holder);
        }
        ChatUserInfoModel userInfoModel = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getFriendSource(chatBean));
        if (userInfoModel != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfoModel.headDefaultImageIndex, userInfoModel.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(userInfoModel.id, userInfoModel.avatar, userInfoModel.name, jobId, bossId, sourceType), mode));
            }
        }
        final ChatGifImageBean gifImageBean = chatBean.message.messageBody.gifImageBean;
        // The controller's content description stores the gif url. When the row binds again with
        // the same url, the running controller is kept and the animation does not restart.
        DraweeController currentController = holder.gifView.getController();
        if (currentController == null || !LText.equal(currentController.getContentDescription(), gifImageBean.image.originImage.url)) {
            // setOldController hands the previous controller to Fresco so it can be reused instead
            // of building a new hierarchy.
            DraweeController gifController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(gifImageBean.image.originImage.url))
                    .setAutoPlayAnimations(true)
                    .setOldController(holder.gifView.getController())
                    .setContentDescription(gifImageBean.image.originImage.url)
                    .build();
            holder.gifView.setController(gifController);
        }

        // A new long-click handler is created and attached on every bind, carrying the current gif
        // bean.
        final OnZPUIChatGifLongClickListener gifLongClickListener = new OnZPUIChatGifLongClickListener(getContext());
        gifLongClickListener.setGifBean(gifImageBean);
        GestureListenerHelper.attach(activity, holder.gifView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                gifLongClickListener.handleTouchEvent(event);
            }
        });

        return v;
    }
    //-----------------------------ViewHoder-----------------------------

    private static class CardTextHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
    }

    private static class CardHolderG {
        private MTextView
                contentText;
        private SimpleDraweeView avatarView;

        private CardHolderG(View view) {
            contentText = view.findViewById(R.id.tv_content_text);
            avatarView = view.findViewById(R.id.iv_avatar);
        }
    }

    private static class FriendImageHolder {
        SimpleDraweeView gifView;
        SimpleDraweeView avatarView;
        SimpleDraweeView photoView;
    }

    /**
     * 聊天设置问题卡片
     */
    private View bindSettingProblem(View convertView, ChatBean item) {
        ChatArticleBean chatArticleBean = null;
        if (item.message.messageBody.articleList != null && item.message.messageBody.articleList.size() > 0) {
            chatArticleBean = item.message.messageBody.articleList.get(0);
        }
        if (chatArticleBean == null) {
            return null;
        }
        ActionCardHolder holder = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ActionCardHolder)) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_problem, null);
            holder = new ActionCardHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.subTitleView = convertView.findViewById(R.id.tv_sub_title);
            holder.bottomLayout = convertView.findViewById(R.id.ll_bottom);
            holder.actionView = convertView.findViewById(R.id.tv_link);
            convertView.setTag(holder);
        } else {
            holder = (ActionCardHolder) convertView.getTag();
        }
        // dimParts blur the title and highLightList blurs the subtitle. Both use image spans 1.2
        // times the text size, so the blur covers the glyph height.
        holder.titleView.setTextWithVisibility(buildHighlightSpans(chatArticleBean.title, holder.titleView.getTextSize() * 1.2f, chatArticleBean.dimParts), 8);
        holder.subTitleView.setTextWithVisibility(buildHighlightSpans(chatArticleBean.subTitle, holder.subTitleView.getTextSize() * 1.2f, chatArticleBean.highLightList), 8);
        holder.actionView.setTextWithVisibility(chatArticleBean.buttonText, 8);
        holder.bottomLayout.setVisibility(LText.empty(chatArticleBean.buttonText) ? View.GONE : View.VISIBLE);
        // An empty url clears the click listener, so a recycled row does not keep an old target.
        if (TextUtils.isEmpty(chatArticleBean.url)) {
            convertView.setOnClickListener(null);
        } else {
            OnURLClickListener onURLClickListener = new OnURLClickListener(activity, chatArticleBean.url);
            onURLClickListener.setTrackingParam(chatArticleBean.statisticParameters);
            convertView.setOnClickListener(onURLClickListener);
        }
        return convertView;
    }

    /**
     * Binds the row a boss sees after sending an interview result (type 40). The text is fixed,
     * and tapping only shows a toast.
     */
    private View bindBossSendInterviewResult(View convertView, ChatBean item) {
        InterviewResultHolder holderK = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InterviewResultHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_boss_send_interview_result, null);
            holderK = new InterviewResultHolder(convertView);
        } else {
            holderK = (InterviewResultHolder) convertView.getTag();
        }
        holderK.contentText.setText("发送了面试结果");
        ChatUserInfoModel from = UserManager.getChatUserInfo(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.load(holderK.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holderK.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.ss("已发送面试结果给牛人");
            }
        });
        return convertView;
    }

    /**
     * Binds the result row a non-boss receives (type 41). Tapping routes the interview url.
     */
    private View bindGeekReceiveInterviewResult(View convertView, final ChatBean item) {
        InterviewResultHolder holderK = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InterviewResultHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_geek_receive_interview_result, null);
            holderK = new InterviewResultHolder(convertView);
        } else {
            holderK = (InterviewResultHolder) convertView.getTag();
        }
        holderK.contentText.setText("发送了面试结果");
        ChatUserInfoModel from = UserManager.getChatUserInfo(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.load(holderK.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holderK.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(activity, item.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        return convertView;
    }

    /**
     * 提问面试结果
     */
    private View bindGeekAskInterviewResult(View convertView, final ChatBean item) {
        ContentTextHolder holder = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ContentTextHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_ask_interview_result, null);
            holder = new ContentTextHolder(convertView);
        } else {
            holder = (ContentTextHolder) convertView.getTag();
        }
        ChatUserInfoModel from = UserManager.getChatUserInfo(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.load(holder.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(from.id, from.avatar, from.name, jobId, bossId, sourceType), mode));
        }
        holder.contentText.setText("牛人询问了面试结果");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getRole() == ROLE.BOSS) {
                    // Only a boss sends this tracking event. p3 is the "interviewid" query value
                    // parsed out of the interview url.
                    EventTracker.obtain().action("chat-interview-msg").param("p", String.valueOf(item.fromUserId)).param("p2", String.valueOf(bossId)).param("p3", ZPProtocolRouter.ProtocolUtils.parseQueryParams(item.message.messageBody.interviewBean.url).get("interviewid")).param("p5", "询问了面试结果").send();
                }
                new ZPProtocolRouter(activity, item.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        return convertView;
    }

    /**
     * 提问面试结果
     */
    private View bindAskInterviewResult(View convertView, final ChatBean item) {
        InterviewResultHolder holderK = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InterviewResultHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_geek_ask_interview_result, null);
            holderK = new InterviewResultHolder(convertView);
        } else {
            holderK = (InterviewResultHolder) convertView.getTag();
        }
        holderK.contentText.setText("询问了面试结果");

        ChatUserInfoModel from = UserManager.getChatUserInfo(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.load(holderK.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holderK.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(activity, item.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        return convertView;
    }


    /**
     * Binds the arrival notice a boss sees (type 44). Tapping routes the interview url.
     */
    private View bindGeekSignInResult(View convertView, final ChatBean item) {
        ContentTextHolder holder = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ContentTextHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_receive_geek_singn_in, null);
            holder = new ContentTextHolder(convertView);
        } else {
            holder = (ContentTextHolder) convertView.getTag();
        }
        ChatUserInfoModel from = UserManager.getChatUserInfo(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.load(holder.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(from.id, from.avatar, from.name, jobId, bossId, sourceType), mode));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(activity, item.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        holder.contentText.setText("牛人已达面试现场");
        return convertView;
    }

    /**
     * Shared by the result and ask rows of types 40, 41 and 42.
     */
    private static class InterviewResultHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private InterviewResultHolder(View convertView) {
            contentText = convertView.findViewById(R.id.tv_content_text);
            avatarView = convertView.findViewById(R.id.iv_avatar);
        }
    }

    static class LinkCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView groupInfoView;
        MTextView actionView;
    }
    private OnLinkClickListener linkListener;

    static class NoticeHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView actionView;
        MTextView textView;
    }

    /**
     * Same views and ids as GeekLocationHolder, under other names.
     */
    private static class LocationRequestHolder {
        private MTextView locationInfo;
        private LinearLayout rootView;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private LinearLayout buttonLayout;

        public LocationRequestHolder(View convertView) {
            locationInfo = convertView.findViewById(R.id.mLocationInfo);
            rootView = convertView.findViewById(R.id.mRootView);
            descView = convertView.findViewById(R.id.mDesc);
            acceptView = convertView.findViewById(R.id.mAccept);
            rejectView = convertView.findViewById(R.id.mReject);
            mapView = convertView.findViewById(R.id.mMapView);
            avatarView = convertView.findViewById(R.id.mAvatar);
            buttonLayout = convertView.findViewById(R.id.mBtnParent);
        }
    }

    /**
     * Used by buildInterviewArrivedView.
     */
    private static class InterviewSignInHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private InterviewSignInHolder(View convertView) {
            contentText = convertView.findViewById(R.id.tv_content_text);
            avatarView = convertView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Binds the non-boss's own arrival row (type 45). Its text is fixed and a tap routes the
     * interview url.
     */
    private View buildInterviewArrivedView(View convertView, ChatBean bean) {
        InterviewSignInHolder holder;
        View view;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof InterviewSignInHolder) {
            view = convertView;
            holder = (InterviewSignInHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_geek_interview_singn_in, null);
            holder = new InterviewSignInHolder(view);
        }
        holder.contentText.setText("我已经到达面试现场");
        ChatUserInfoModel user = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(activity, bean.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        return view;
    }


    /**
     * Binds a withdrawn message (type 39). CardActionHandler writes the text and wires the re-edit
     * action, which logs an event and hands the original text to groupListener.
     */
    private View buildRevocationView(View convertView, ChatBean bean) {
        TextHolder holder;
        View view;
        if (null != convertView && convertView.getTag() != null && convertView.getTag() instanceof TextHolder) {
            view = convertView;
            holder = (TextHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_revocation_message, null);
            holder = new TextHolder(view);
        }
        CardActionHandler.bindRevocationText(bean, holder.textView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("message-reedit").param("p", String.valueOf(contactId)).send();
                if (groupListener != null)
                    groupListener.onReEdit(bean.message.messageBody.text);
            }
        });
        return view;
    }

    /**
     * Binds the local user's voice-with-text message (type 38): transcript, send status, waveform
     * and play state. In mode 0 a long press opens the bullet menu and a single tap toggles
     * playback.
     */
    private View buildBulletView(View convertView, ChatBean bean) {
        MyVoiceHolder holder;
        View view;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof MyVoiceHolder) {
            view = convertView;
            holder = (MyVoiceHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_bullet_with_text, null);
            holder = new MyVoiceHolder(view);
            view.setTag(holder);
        }
        ChatUserInfoModel user = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity,
                        UserManager.getRole(), jobId, bossId, mode));
            }
        }
        // Leading and trailing whitespace is trimmed here; the friend's version shows the text as
        // sent.
        holder.textView.setText(bean.message.messageBody.text.trim());
        final ChatSoundBean sound = bean.message.messageBody.sound;
        // Without a sound bean only the avatar and text are bound. Status and gestures are
        // skipped.
        if (sound == null) {
            return view;
        }
        GroupViewBinder.bindStatus(holder.statusIcon, bean.status, showStatus);
        // 进度恢复
        if (!sound.playing) {
            holder.fakePlayIcon.setVisibility(View.VISIBLE);
            holder.seekLayout.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
            if (holder.audioSummary != null) {
                sound.progress = 0;
                holder.audioSummary.setProgress(sound.progress);
                holder.waveform.invalidate();
            }
        } else {
            holder.fakePlayIcon.setVisibility(View.INVISIBLE);
            holder.seekLayout.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            holder.audioSummary.setProgress(sound.progress);
            holder.audioSummary.setUrl(sound.url);
            holder.waveform.setSource(holder.audioSummary);
            holder.waveform.start();
            holder.playIcon.setImageResource(R.mipmap.ic_bullet_pause);
        }

        // Gestures are bound only in mode 0, so display-only rows cannot be played or opened in a
        // menu.
        if (mode == 0) {
            GestureListenerHelper.attach(activity, holder.containerLayout, new GestureListenerHelper.TouchCallback() {

                @Override
                public void onLongPress(View view, MotionEvent event) {
                    final BulletMenu menu = new BulletMenu(bean, activity);
                    menu.setOnActionListener(() -> notifyAction(bean));
                    menu.setSourceFlag(sourceType == 1);
                    menu.show(event);
                }

                // forwards the menu action to the item action listener
                private void notifyAction(ChatBean bean) {
                    // Action 1 is sent to the shared CardActionHandler.
                    getPresenter().onBulletAction(bean, 1);
                }

                @Override
                public void onSingleTap(View view, MotionEvent event) {
                    if (holder.fakePlayIcon.getVisibility() == View.VISIBLE) {
                        holder.fakePlayIcon.setVisibility(View.INVISIBLE);
                        holder.seekLayout.setVisibility(View.VISIBLE);
                        holder.emptyView.setVisibility(View.GONE);
                    }
                    // The icon flips at once, based on the state before the player acts. Stopping
                    // resets the progress to 0, so the next play starts at the beginning.
                    boolean toBePlay = !sound.playing;
                    holder.playIcon.setImageResource(toBePlay ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);
                    holder.audioSummary.setUrl(sound.url);
                    if (!toBePlay) {
                        sound.progress = 0;
                    }
                    holder.waveform.setSource(holder.audioSummary);

                    // The player is created only for its constructor's effect on this sound; the
                    // reference is not kept.
                    new ChatSoundPlayer(chatListener, sound, holder.audioSummary);
                }
            });
        }
        return view;
    }


    /**
     * Binds the friend's voice-with-text message (type 37). It works like buildBulletView but has
     * no send-status icon, and in mode 0 a plain click toggles playback.
     */
    private View buildFriendBulletView(View convertView, ChatBean bean) {
        View view;
        VoiceHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof VoiceHolder) {
            view = convertView;
            holder = (VoiceHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_friend_bullet_with_text, null);
            holder = new VoiceHolder(view);
            view.setTag(holder);
        }
        ChatUserInfoModel user = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity,
                        UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(
                        user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }
        holder.textView.setText(bean.message.messageBody.text);
        final ChatSoundBean sound = bean.message.messageBody.sound;
        if (sound == null) {
            return view;
        }
        if (!sound.playing) {
            holder.fakePlayIcon.setVisibility(View.VISIBLE);
            holder.seekLayout.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
            if (holder.recorder != null) {
                sound.progress = 0;
                holder.recorder.setProgress(sound.progress);
                holder.waveform.invalidate();
            }
        } else {
            holder.fakePlayIcon.setVisibility(View.INVISIBLE);
            holder.seekLayout.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            holder.recorder.setProgress(sound.progress);
            holder.recorder.setUrl(sound.url);
            holder.waveform.setSource(holder.recorder);
            holder.waveform.start();
            holder.playIcon.setImageResource(R.mipmap.ic_friend_bullet_pause);
        }
        if (mode == 0) {
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.fakePlayIcon.getVisibility() == View.VISIBLE) {
                        holder.fakePlayIcon.setVisibility(View.INVISIBLE);
                        holder.seekLayout.setVisibility(View.VISIBLE);
                        holder.emptyView.setVisibility(View.GONE);
                    }
                    boolean toBePlay = !sound.playing;
                    holder.playIcon.setImageResource(toBePlay ? R.mipmap.ic_friend_bullet_pause : R.mipmap.ic_friend_bullet_play);
                    holder.recorder.setUrl(sound.url);
                    if (!toBePlay) {
                        sound.progress = 0;
                    }
                    holder.waveform.setSource(holder.recorder);
                    new ChatSoundPlayer(chatListener, sound, holder.recorder);
                }
            });
        }
        return view;
    }

    /**
     * Binds an encrypted message (type 36) as an unlock entry. When the contact is cached, tapping
     * the icon or the layout runs UnLockMessageListener for that contact.
     */
    private View buildContactEntryView(View convertView, ChatBean bean) {
        final View view;
        final UnlockHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof UnlockHolder) {
            view = convertView;
            holder = (UnlockHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_entry, null);
            holder = new UnlockHolder(view);
            view.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity,
                        UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(
                        user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }
        // The contact is looked up with the sender's friendSource, which assumes fromUser is
        // present.
        ContactBean currentContact = ContactManager.getInstance().getContact(contactId, UserManager.getRole().get(),
                bean.message.fromUser.friendSource);
        if (currentContact != null) {
            holder.unlockIcon.setOnClickListener(new UnLockMessageListener(activity, currentContact));
            holder.unlockLayout.setOnClickListener(new UnLockMessageListener(activity, currentContact));
        }
        return view;
    }
    private OnItemActionListener itemActionListener;


    /**
     * Binds a centred text containing a phone number (type 14), with send-message, dial and copy
     * actions. The <phone> markers are removed from the displayed text.
     */
    private View createPhoneCenterView(View convertView, final String text) {
        PhoneCenterHolder holder;
        if (convertView != null && convertView.getTag() instanceof PhoneCenterHolder) {
            holder = (PhoneCenterHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new PhoneCenterHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_gray_phone, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.sendMsgView = (MTextView) convertView.findViewById(R.id.tv_send_msg);
            holder.dialView = (MTextView) convertView.findViewById(R.id.tv_dial);
            holder.copyView = (MTextView) convertView.findViewById(R.id.tv_copy);
            convertView.setTag(holder);
        }

        final String phone = StringUtils2.parsePhone(text);
        holder.sendMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an SMS composer through the smsto: scheme. If no app handles the intent,
                // the exception is dropped and nothing appears.
                Uri uri = Uri.parse("smsto:" + phone);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    activity.startActivity(it);
                } catch (Exception e) {
                }
            }
        });
        holder.dialView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when a number was parsed, but the tracking event is sent on every
                // tap.
                if (!LText.empty(phone)) {
                    StringUtils2.dial(activity, phone);
                }

                EventTracker.obtain().action("make-call").param("p", String.valueOf(contactId)).send();
            }
        });
        holder.copyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.copyToClipboard(activity, phone)) {
                    T.ss("电话号码复制成功");
                } else {
                    T.ss("电话号码复制失败");
                }
            }
        });

        String content = text;
        // Only the marker tags are removed. For example "Call <phone>123</phone>" displays as
        // "Call 123".
        content = content.replace("<phone>", "");
        content = content.replace("</phone>", "");

        holder.textView.setText(content);
        return convertView;
    }

    private static class PhoneCenterHolder {
        MTextView textView;
        MTextView sendMsgView;
        MTextView dialView;
        MTextView copyView;
    }


    /**
     * Binds a group-invite notice (type 33) from the first article. It shows a date, sender name,
     * unread marker, title and photo. A tap marks it read and routes the article url.
     */
    private View createInviteGroupView(View convertView, final ChatBean chatBean) {
        final ContactHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ContactHolder) {
            holder = (ContactHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_invite_add_group, null);
            holder = new ContactHolder(convertView);
            convertView.setTag(holder);
        }

        final ChatArticleBean articleBean = LList.getElement(chatBean.message.messageBody.articleList, 0);
        if (articleBean != null) {
            // The date label is formatted from chatBean.time, not message.time.
            holder.titleView.setTextWithVisibility(TimeFormatter.format(chatBean.time, "MM月dd日"), View.GONE);
            holder.typeView.setTextWithVisibility(NoticeInfo.getName(chatBean.fromUserId), View.GONE);
            holder.newIconView.setVisibility(chatBean.hasRead ? View.GONE : View.VISIBLE);
            holder.groupInfoView.setText(articleBean.title);
            AvatarLoader.load(holder.avatarView, 0, articleBean.photoUrl);

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.newIconView.setVisibility(View.GONE);
                    // The read flag is written to the bean and persisted only on the first tap.
                    // Later taps just route the url.
                    if (!chatBean.hasRead) {
                        chatBean.hasRead = true;
                        MessageCountDao dao = new MessageCountDao();
                        dao.update(chatBean);
                    }

                    ZPProtocolRouter router = new ZPProtocolRouter(activity, articleBean.url);
                    router.handleProtocol();
                }
            });
        }

        return convertView;
    }

    /**
     * Finds links in the view's text and replaces each URLSpan with a LinkSpan. Taps then go
     * through ZPProtocolRouter or the phone action dialog instead of the default URL handling.
     */
    private void applyUrlSpans(final MTextView view) {
        // 5 is passed straight to TextViewUtils.addLinks as the flags for which kinds of link to
        // detect.
        TextViewUtils.addLinks(view, 5);

        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy keeps every span of the original text, highlight spans included. Only the
            // URLSpans just collected are removed, so they are replaced by the LinkSpans added
            // below. Their positions still come from sp.
            for (URLSpan url : urls) {
                style.removeSpan(url);
            }

            for (final URLSpan url : urls) {
                GestureMTextView.LinkSpan span = new GestureMTextView.LinkSpan(url.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        ZPProtocolRouter router = new ZPProtocolRouter(activity, url.getURL());
                        // Scheme and web links are routed inside the app. Any other link goes to
                        // PhoneClickableSpan's action dialog.
                        if (router.isSchemeType() || router.isWebType()) {
                            router.handleProtocol();
                        } else {
                            PhoneClickableSpan.showActionDialog(activity, url.getURL());
                        }
                    }
                };
                style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            view.setText(style);
        }
    }

    static class NoticeTextHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;

        MTextView groupInfoView;
        MTextView actionView;
        LinearLayout contentLayout;
    }

    /**
     * Binds a text notice (type 31) from the first article. It shows a blurred title and subtitle,
     * a description, a button label and a photo, and a tap opens the article url. Returns null
     * when the list is empty.
     */
    private View createNoticeTextView(View convertView, final ChatBean chatBean) {
        final ChatArticleBean articleBean =
                chatBean.message.messageBody.articleList == null ||
                        chatBean.message.messageBody.articleList.size() <= 0 ? null : chatBean.message.messageBody.articleList.get(0);
        if (articleBean == null) {
            return null;
        }

        NoticeTextHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof NoticeTextHolder) {
            holder = (NoticeTextHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_notice_text, null);
            holder = new NoticeTextHolder();
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_sub_title);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.groupInfoView = (MTextView) convertView.findViewById(R.id.tv_link);
            holder.actionView = (MTextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        }
        final NoticeTextHolder mHolder = holder;


        mHolder.titleView.setTextWithVisibility(buildHighlightSpans(articleBean.title, holder.titleView.getTextSize() * 1.2f, articleBean.dimParts), View.GONE);
        mHolder.descView.setTextWithVisibility(buildHighlightSpans(articleBean.subTitle, holder.descView.getTextSize() * 1.2f, articleBean.highLightList), View.GONE);
        mHolder.actionView.setTextWithVisibility(articleBean.description, View.GONE);
        mHolder.groupInfoView.setTextWithVisibility(articleBean.buttonText, View.GONE);

        AvatarLoader.load(holder.avatarView, 0, articleBean.photoUrl);
        mHolder.bottomLayout.setVisibility(LText.empty(articleBean.buttonText) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(articleBean.url)) {
            convertView.setOnClickListener(null);
        } else {
            OnURLClickListener listener = new OnURLClickListener(activity, articleBean.url);
            listener.setTrackingParam(articleBean.statisticParameters);
            convertView.setOnClickListener(listener);
        }
        return convertView;
    }

    /**
     * Returns a copy of title with each valid range covered by the blur image, scaled to height
     * size. Returns null for an empty title, so the caller hides the view.
     */
    private SpannableString buildHighlightSpans(String title, float size, List<HighLight> highlightList) {
        if (LText.empty(title)) {
            return null;
        }
        SpannableString span = new SpannableString(title);
        if (highlightList != null) {
            int titleSize = title.length();
            for (HighLight highLight : highlightList) {
                int start = highLight.getStart();
                int end = highLight.getEnd();
                // A range must start before the end of the title and must not run past it. For a
                // 10-character title, 2..6 and 0..10 are accepted and 4..12 is skipped.
                if (start <= end && start < titleSize && end <= titleSize) {
                    Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_chat_blur);
                    // Height is size and width keeps the drawable's aspect ratio. For size 48 and
                    // a 20×40 drawable, the width is 48 / 40 * 20 = 24.
                    drawable.setBounds(0, 0, (int) (size / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth()), (int) (size));
                    span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return span;
    }

    /**
     * Binds a photo notice (type 32) from the first article: banner, title, subtitle and button
     * label, with a tap opening the article url. Returns null when the list is empty.
     */
    private View createNoticePhotoView(View convertView, final ChatBean chatBean) {
        final ChatArticleBean articleBean = LList.getElement(chatBean.message.messageBody.articleList, 0);
        if (articleBean == null) {
            return null;
        }

        ContactCardHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ContactCardHolder) {
            holder = (ContactCardHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_notice_text_photo, null);
            holder = new ContactCardHolder();
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_banner);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_sub_title);
            holder.statusView = (MTextView) convertView.findViewById(R.id.tv_link);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            convertView.setTag(holder);
        }

        AvatarLoader.load(holder.avatarView, 0, articleBean.photoUrl);
        holder.titleView.setTextWithVisibility(buildHighlightSpans(articleBean.title, holder.titleView.getTextSize(), articleBean.dimParts), View.GONE);
        // The title is held to one line only when a description exists.
        holder.titleView.setSingleLine(!LText.empty(articleBean.description));
        holder.descView.setTextWithVisibility(articleBean.subTitle, View.GONE);
        holder.statusView.setTextWithVisibility(articleBean.buttonText, View.GONE);
        holder.bottomLayout.setVisibility(LText.empty(articleBean.buttonText) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(articleBean.url)) {
            convertView.setOnClickListener(null);
        } else {
            OnURLClickListener listener = new OnURLClickListener(activity, articleBean.url);
            listener.setTrackingParam(articleBean.statisticParameters);
            convertView.setOnClickListener(listener);
        }

        return convertView;
    }

    /**
     * Binds a gray centred text (type 27) in which the range from startIndex to endIndex forwards
     * its link to clickListener. Empty text leaves the view as it was.
     */
    private View createClickableCenterText(View convertView, final String text, final String link, int startIndex, int endIndex) {
        GrayCenterHolder holder;
        if (convertView != null && convertView.getTag() instanceof GrayCenterHolder) {
            holder = (GrayCenterHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new GrayCenterHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_gray, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }
        if (!LText.empty(text)) {
            // An empty, reversed or out-of-bounds range makes the whole text clickable. For length
            // 10, start 3 and end 15 becomes 0..10, and so does start 4 with end 4.
            if (startIndex >= endIndex || endIndex == 0 || endIndex > text.length()) {
                startIndex = 0;
                endIndex = text.length();
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (TextUtils.isEmpty(link))
                        return;
                    if (clickListener != null) {
                        clickListener.onLinkClicked(link);
                    }
                }
            };
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.textView.setText(spannableStringBuilder);
            // Without a movement method a TextView does not dispatch ClickableSpan taps.
            holder.textView.setMovementMethod(LinkMovementHelper.getInstance());
        }

        return convertView;
    }

    /**
     * Binds a plain centred text on the item_contact_text_center layout.
     */
    private View createCenterTextView(View convertView, final String text) {
        CenterTextHolder holder;
        if (convertView != null && convertView.getTag() instanceof CenterTextHolder) {
            holder = (CenterTextHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new CenterTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }
        holder.textView.setText(text);
        return convertView;
    }

    /**
     * Binds a gray centred text (type 11). It shares GrayCenterHolder and its layout with the
     * clickable center row, so either can reuse the other's view.
     */
    private View createGrayCenterTextView(View convertView, final String text) {
        GrayCenterHolder holder;
        if (convertView != null && convertView.getTag() instanceof GrayCenterHolder) {
            holder = (GrayCenterHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new GrayCenterHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_gray, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }
        holder.textView.setText(text);
        return convertView;
    }

    private static class GrayCenterHolder {
        MTextView textView;
    }

    private static class AvatarPairHolder {
        SimpleDraweeView avatarView, photoView;
    }

    private static class GestureTextAvatarHolder {
        private SimpleDraweeView avatarView;
        private GestureMTextView contentText;
        private MTextView settingTextView;
    }

    private static class CopyTextHolder {
        MTextView textView;
    }

    private static class MoneyTextHolder {
        MTextView textView;
    }

    static class CardHolderC {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView statusView;
    }

    /**
     * Binds a centred text with a copy marker (type 15). Tapping copies the marked value and shows
     * a one-button dialog naming the person passed as jobTitle. The <copy> tags are removed from
     * the display.
     */
    private View getWechatCopyView(View convertView, String message, String jobTitle) {
        CopyTextHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof CopyTextHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (CopyTextHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new CopyTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_gray_wechat , null);
            parentHolder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(parentHolder);
        }

        final String wechat = StringUtils2.parseCopy(message);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only when copying succeeds. A failed copy gives no feedback.
                if (StringUtils2.copyToClipboard(activity, wechat)) {
                    DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
                    builder.setTitle("微信号已复制");
                    builder.setDesc(jobTitle + "的微信号" + wechat + "已复制，您可到微信中直接粘贴，添加" + jobTitle + "为好友");
                    builder.setButtonText("我知道了");
                    builder.setSingleButton();
                    builder.build().show();
                }
            }
        });
        String realMsg = message.replace("<copy>", "").replace("</copy>", "");
        parentHolder.textView.setText(realMsg);
        return convertView;
    }

    /**
     * Binds the received-money notice (type 18) as plain text.
     */
    private View getMoneyView(View convertView, String message) {
        MoneyTextHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof MoneyTextHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (MoneyTextHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new MoneyTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_receive_money_text, null);
            parentHolder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(parentHolder);
        }

        parentHolder.textView.setText(message);
        return convertView;
    }

    /**
     * Binds the skill-tag notice (type 13). Only message is displayed; keyword is not read.
     */
    private View getSkillTagView(View convertView, String keyword, String message) {
        NoticeHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof NoticeHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (NoticeHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new NoticeHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_skill, null);
            parentHolder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(parentHolder);
        }

        parentHolder.textView.setText(message);
        return convertView;
    }

    /**
     * Binds the ice-breaker greeting (type 20). Link taps route or show the action dialog, a
     * double tap opens the full-text screen, and the setting text opens the greeting editor.
     */
    private View getIceBreakerView(View convertView, final ChatBean bean) {
        GestureTextAvatarHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof GestureTextAvatarHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (GestureTextAvatarHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new GestureTextAvatarHolder();
            convertView = getInflater().inflate(R.layout.item_contact_ice_breakers, null);
            parentHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            parentHolder.contentText = (GestureMTextView) convertView.findViewById(R.id.tv_content_text);
            parentHolder.settingTextView= (MTextView) convertView.findViewById(R.id.tv_setting_text);
            convertView.setTag(parentHolder);
        }

        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (userInfo != null) {
            AvatarLoader.load(parentHolder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
        }

        parentHolder.contentText.setVisibility(View.VISIBLE);
        final String text = bean.message.messageBody.text;
        parentHolder.contentText.setContentText(text);
        parentHolder.contentText.setCallback(new GestureMTextView.GestureCallback() {
            @Override
            public void onTextClick(String params) {
                ZPProtocolRouter protocolParser = new ZPProtocolRouter(activity, params);

                if (protocolParser.isSchemeType() || protocolParser.isWebType()) {
                    protocolParser.handleProtocol();
                } else {
                    PhoneClickableSpan.showActionDialog(activity, params);
                }
            }

            @Override
            public void onDoubleClick() {
                ChatTextDoubleClickActivity.start(activity, text);
            }

            @Override
            public void onTouch(MotionEvent event) {

            }
        });

        parentHolder.settingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GreetingWordsActivity.start(activity,0);
            }
        });
        return convertView;
    }

    /**
     * Binds the local user's text message (type 0). In mode 0 it shows the send status, a retry on
     * failure and gestures. In other modes the status icon is hidden and no gestures are bound.
     */
    private View getMyTextView(View convertView, final ChatBean bean) {
        GestureImageHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof GestureImageHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (GestureImageHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new GestureImageHolder();
            convertView = getInflater().inflate(R.layout.item_contact_my_text, null);
            parentHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            parentHolder.contentText = (GestureMTextView) convertView.findViewById(R.id.tv_content_text);
            parentHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_content_status);
            convertView.setTag(parentHolder);
        }

        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (userInfo != null) {
            AvatarLoader.load(parentHolder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
            if (this.clickable) {
                parentHolder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
            }
        }

        parentHolder.contentText.setVisibility(View.VISIBLE);
        final String text = bean.message.messageBody.text;
        parentHolder.contentText.setContentText(text);

        if (mode == 0) {
            GroupViewBinder.bindStatus(parentHolder.statusIcon, bean.status, showStatus);
            // Only a failed status gets a retry handler. Otherwise the listener is cleared so a
            // recycled row does not keep one.
            parentHolder.statusIcon.setOnClickListener(GroupViewBinder.isSendFailed(bean.status) ?
                    new OnSendFailClickListener(clickListener2, bean) : null);

            final MTextView textView = parentHolder.contentText;
            GestureListenerHelper.bind(activity, parentHolder.contentText, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View view, MotionEvent event) {
                    BulletMenu menu = new BulletMenu(bean, activity);
                    menu.addAction(() -> {
                        performBulletAction(bean);
                    });
                    menu.setSourceSelf(sourceType == 1);
                    menu.show(event);
                }

                private void performBulletAction(ChatBean bean) {
                    getPresenter().handleAction(bean, 1);
                }

                @Override
                public void onDoubleClick(View view, MotionEvent event) {
                    ChatTextDoubleClickActivity.start(activity, text);
                }

                @Override
                public void onClick(View view, MotionEvent event) {
                    // find the link span under the touch point
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();
                    x += textView.getScrollX();
                    y += textView.getScrollY();

                    Layout layout = textView.getLayout();
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

                    CharSequence content = textView.getText();
                    if (content != null && content instanceof Spannable) {
                        Spannable spannable = (Spannable) textView.getText();
                        if (spannable != null) {
                            // getSpans with the same start and end returns the spans covering that
                            // character. The first span found is treated as a LinkSpan and its url
                            // decides the action.
                            ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
                            if (spans != null && spans.length > 0) {
                                GestureMTextView.LinkSpan span = (GestureMTextView.LinkSpan) spans[0];
                                ZPProtocolRouter protocolParser = new ZPProtocolRouter(activity, span.getUrl());

                                if (protocolParser.isSchemeType() || protocolParser.isWebType()) {
                                    protocolParser.handleProtocol();
                                } else {
                                    PhoneClickableSpan.showActionDialog(activity, span.getUrl());
                                }
                            }
                        }
                    }
                }
            });
        } else {
            parentHolder.statusIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Builds the CardActionHandler the first time a menu action needs it. Its callback calls
     * refresh, which redraws every row.
     */
    private CardActionHandler getPresenter() {
        if (chatHelper == null) {
            chatHelper = new CardActionHandler(activity, () -> {
                        this.refresh();
                    });
        }
        return chatHelper;
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Delegates unchanged to LBaseAdapter, which in turn calls the four-argument getView above.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    /**
     * Pads a voice bubble in proportion to its length, capped at half the screen minus 20 dp. On a
     * 1080-px screen, half is 540 and each second adds 540 / 60 = 9 px, so 30 s gives 270 px. At
     * 3x density the cap is 540 − 60 = 480, so 60 s gives 540 and is cut to 480.
     */
    private int getSoundPaddingWidth(int times) {
        int deviceWidth = App.get().getDisplayWidth();
        int maxWidth = deviceWidth / 2;

        int paddingWidth = times * (maxWidth / 60);
        int padding20Width = Scale.dip2px(getContext(), 20);

        int realPadding = 0;

        if (paddingWidth > maxWidth - padding20Width) {
            realPadding = maxWidth - padding20Width;
        } else {
            realPadding = paddingWidth;
        }

        return realPadding;
    }

    /**
     * Binds the local user's voice message (type 1): duration, animation and padding. In mode 0 it
     * also binds the send status, a retry on failure, tap-to-play and a long-press menu.
     */
    private View getMySoundView(View convertView, final ChatBean bean) {
        MySoundHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof MySoundHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (MySoundHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new MySoundHolder();
            convertView = getInflater().inflate(R.layout.item_contact_my_sound, null);
            parentHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            parentHolder.contentView = (RelativeLayout) convertView.findViewById(R.id.rl_content_view);
            parentHolder.soundView = (ImageView) convertView.findViewById(R.id.iv_content_sound);
            parentHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_content_status);
            parentHolder.timeView = (MTextView) convertView.findViewById(R.id.tv_content_sound_time);

            convertView.setTag(parentHolder);
        }

        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (userInfo != null) {
            AvatarLoader.load(parentHolder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
            if (this.clickable) {
                parentHolder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
            }
        }

        final ChatSoundBean soundB = bean.message.messageBody.sound;

        if (soundB != null) {
            LinearLayout.LayoutParams paramsT = (LinearLayout.LayoutParams) parentHolder.timeView.getLayoutParams();
            if (paramsT != null) {
                // The right margin of the duration label pushes the bubble out by
                // getSoundPaddingWidth, so longer recordings look wider.
                paramsT.rightMargin = getSoundPaddingWidth(soundB.duration);
                parentHolder.timeView.setLayoutParams(paramsT);
            }
            updateSoundAnimation(parentHolder.soundView, true, soundB);
            parentHolder.timeView.setText(String.valueOf(soundB.duration));
        }

        if (mode == 0) {
            GroupViewBinder.bindStatus(parentHolder.statusIcon, bean.status, showStatus);

            final ImageView soundView = parentHolder.soundView;
            parentHolder.statusIcon.setOnClickListener(GroupViewBinder.isSendFailed(bean.status) ?
                    new OnSendFailClickListener(clickListener2, bean) : null);

            // The tap handler creates an OnClickSoundListener for each tap, holding the current
            // sound bean and icon.
            GestureListenerHelper.bind(activity, parentHolder.contentView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onClick(View view, MotionEvent event) {
                    new OnClickSoundListener(chatListener, true, soundB, soundView).onClick(view);
                }

                @Override
                public void onLongPress(View view, MotionEvent event) {
                    BulletMenu menu = new BulletMenu(bean, activity);
                    menu.addAction(() -> {
                        performBulletAction(bean);
                    });
                    menu.setSourceSelf(sourceType == 1);
                    menu.show(event);
                }

                private void performBulletAction(ChatBean bean) {
                    getPresenter().handleAction(bean, 1);
                }
            });
        } else {
            parentHolder.statusIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    //======================= Builder部分 =============

    private View buildMyImageView(View itemView, ChatBean data) {
        AvatarImageHolder holder = null;
        if (itemView != null && itemView.getTag() instanceof AvatarImageHolder)
            holder = (AvatarImageHolder) itemView.getTag();
        if (holder == null) {
            holder = new AvatarImageHolder();
            itemView = getInflater().inflate(R.layout.item_contact_my_image, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_content_photo);
            holder.statusIcon = (ImageView) itemView.findViewById(R.id.iv_content_status);
            itemView.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getChatUserInfo(data.message.fromUser, SingleMessageHandler.getFriendSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
            }
        }

        final ChatImageBean image = data.message.messageBody.image;
        if (image != null && image.tinyImage != null) {
            ImageSizeUtils.ImageSize size = ImageSizeUtils.calculateSize(image.tinyImage.width, image.tinyImage.height);
            // RelativeLayout params replace the photo's existing ones, so this layout must hold
            // the photo in a RelativeLayout.
            holder.photoView.setLayoutParams(new RelativeLayout.LayoutParams(size.getWidth(), size.getHeight()));
            holder.photoView.setImageURI(StringUtils2.toUri(image.tinyImage.url));
        }
        if (mode == 0) {
            GroupViewBinder.bindStatus(holder.statusIcon, data.status, showStatus);
            // This row checks GroupViewBinder.isFailed, while the text and sound rows check
            // isSendFailed.
            holder.statusIcon.setOnClickListener(GroupViewBinder.isFailed(data.status) ? new OnSendFailClickListener(clickListener2, data)
                    : null);
            final ChatBean finalBean = data;
            GestureListenerHelper.bind(activity, holder.photoView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View v, MotionEvent e) {
                    BulletMenu menu = new BulletMenu(finalBean, activity);
                    menu.setOnActionListener(() -> performBulletAction(finalBean));
                    menu.setGroupChat(sourceType == 1);
                    menu.show(e);
                }

                private void performBulletAction(ChatBean finalBean) {
                    getPresenter().onMessageAction(finalBean, 1);
                }

                @Override
                public void onSingleTap(View v, MotionEvent e) {
                    // The preview needs both image sizes. The list of all images, and this bean's
                    // index in it, are rebuilt from the adapter data on each tap.
                    if (image != null && image.originImage != null && image.tinyImage != null) {
                        ArrayList<ChatBean> tempReadyData = new ArrayList<>();
                        ArrayList<Image> images = ChatListUtils.collectImages(getData(), tempReadyData);
                        int currentPosition = ChatListUtils.indexOf(tempReadyData, finalBean);
                        OnPicturePreviewClickListener listener = new OnPicturePreviewClickListener(activity, images, currentPosition);
                        listener.onClick(v);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the icon's space, so the bubble does not shift in display-only mode.
            holder.statusIcon.setVisibility(View.INVISIBLE);
        }

        return itemView;
    }

    /**
     * Binds the local user's red envelope (type 16). In mode 0, tapping it passes the envelope id
     * and true to actionListener.
     */
    private View buildMyRedEnvelopeView(View itemView, ChatBean data) {
        FriendInfoHolder holder = null;
        if (itemView != null && itemView.getTag() instanceof FriendInfoHolder)
            holder = (FriendInfoHolder) itemView.getTag();
        if (holder == null) {
            holder = new FriendInfoHolder();
            itemView = getInflater().inflate(R.layout.item_contact_my_money, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_red_money);
            holder.iconView = (ImageView) itemView.findViewById(R.id.iv_red_money);
            holder.amountView = (MTextView) itemView.findViewById(R.id.tv_red_money_text);
            holder.descView = (MTextView) itemView.findViewById(R.id.tv_red_money_desc);
            holder.titleView = (MTextView) itemView.findViewById(R.id.tv_red_money_title);
            itemView.setTag(holder);
        }

        final ChatUserInfoModel user = UserManager.getChatUserInfo(data.message.fromUser, SingleMessageHandler.getFriendSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
            }
        }

        ChatRedEnvelopeBean bean = data.message.messageBody.redEnvelope;
        if (bean != null) {
            if (mode == 0) {
                holder.contentLayout.setOnClickListener(new OnSendMoneyClickListener(bean.id, true, actionListener));
            }
            holder.iconView.setImageResource(R.mipmap.ic_red_envelope_small);
            holder.amountView.setText(bean.text);
            holder.descView.setText("拆开红包");
            holder.titleView.setText(bean.title);
        }

        return itemView;
    }

    /**
     * Binds the friend's text message (type 3). Unlike the local user's text, gestures are bound
     * in every mode.
     */
    private View buildFriendTextView(View itemView, ChatBean data) {
        FriendTextHolder holder = null;
        if (itemView != null && itemView.getTag() instanceof FriendTextHolder)
            holder = (FriendTextHolder) itemView.getTag();
        if (holder == null) {
            holder = new FriendTextHolder();
            itemView = getInflater().inflate(R.layout.item_contact_friend_text, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.contentView = (GestureMTextView) itemView.findViewById(R.id.tv_content_text);
            itemView.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getChatUserInfo(data.message.fromUser, SingleMessageHandler.getFriendSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(user.id,
                        user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }

        holder.contentView.setVisibility(View.VISIBLE);
        final String text = data.message.messageBody.text;
        holder.contentView.setContentText(text);
        final MTextView textView = holder.contentView;
        {
            final ChatBean finalBean = data;
            GestureListenerHelper.bind(activity, holder.contentView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View v, MotionEvent e) {
                    BulletMenu menu = new BulletMenu(finalBean, activity);
                    menu.setOnActionListener(() -> performBulletAction(finalBean));
                    menu.setGroupChat(sourceType == 1);
                    menu.show(e);
                }

                private void performBulletAction(ChatBean finalBean) {
                    getPresenter().onMessageAction(finalBean, 1);
                }

                @Override
                public void onDoubleTap(View v, MotionEvent e) {
                    ChatTextDoubleClickActivity.start(activity, text);
                }

                // Same hit test as getMyTextView: the tap is moved into layout coordinates and the
                // first clickable span at that character decides the route.
                @Override
                public void onSingleTap(View v, MotionEvent e) {
                    //获取触摸点的横纵坐标
                    int x = (int) e.getX();
                    int y = (int) e.getY();

                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();

                    x += textView.getScrollX();
                    y += textView.getScrollY();

                    Layout layout = textView.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    CharSequence spannedtxt = textView.getText();
                    ClickableSpan[] link = null;
                    if (spannedtxt != null && spannedtxt instanceof Spannable) {
                        final Spannable mySpannableTxt = (Spannable) textView.getText();
                        if (mySpannableTxt != null) {
                            link = mySpannableTxt.getSpans(off, off, ClickableSpan.class);
                            if (link != null && link.length > 0) {
                                final GestureMTextView.LinkSpan url = (GestureMTextView.LinkSpan) link[0];
                                ZPProtocolRouter rp = new ZPProtocolRouter(activity, url.getUrl());
                                //处理特殊协议
                                if (rp.isSchemeType() || rp.isWebType()) {
                                    rp.handleProtocol();
                                } else {
                                    PhoneClickableSpan.showActionDialog(activity, url.getUrl());
                                }
                            }

                        }
                    }

                }
            });

        }

        return itemView;
    }

    /**
     * Binds the friend's voice message (type 4). The bubble is padded by duration, and in mode 0 a
     * click plays it.
     */
    private View buildFriendSoundView(View itemView, ChatBean data) {
        RelativeCardHolder holder = null;
        if (itemView != null && itemView.getTag() instanceof RelativeCardHolder)
            holder = (RelativeCardHolder) itemView.getTag();
        if (holder == null) {
            holder = new RelativeCardHolder();
            itemView = getInflater().inflate(R.layout.item_contact_friend_sound, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_view);
            holder.iconView = (ImageView) itemView.findViewById(R.id.iv_content_sound);
            holder.textView = (MTextView) itemView.findViewById(R.id.tv_content_sound_time);
            itemView.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getChatUserInfo(data.message.fromUser, SingleMessageHandler.getFriendSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(user.id,
                        user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }

        ChatSoundBean bean = data.message.messageBody.sound;
        if (bean != null) {
            //更新时长
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
            if (params != null) {
                // The friend's bubble grows through the left margin, mirroring the right margin
                // used for own messages.
                params.leftMargin = getSoundPaddingWidth(bean.duration);
                holder.textView.setLayoutParams(params);
            }
            updateSoundAnimation(holder.iconView, false, bean);
            holder.textView.setText(String.valueOf(bean.duration));
        }
        if (mode == 0)
            holder.contentLayout.setOnClickListener(new OnClickSoundListener(chatListener, false, bean, holder.iconView));

        return itemView;
    }

    /**
     * Binds the friend's image (type 5) at a size from the tiny image. When an original image
     * exists, a click opens the preview at this bean's position.
     */
    private View buildFriendImageView(View itemView, ChatBean data) {
        FriendImageHolder holder;
        if (itemView != null && itemView.getTag() instanceof FriendImageHolder) {
            holder = (FriendImageHolder) itemView.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new FriendImageHolder();
            itemView = getInflater().inflate(R.layout.item_contact_friend_image, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_content_photo);
            itemView.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getChatUserInfo(data.message.fromUser, SingleMessageHandler.getFriendSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(user.id,
                        user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }

        final ChatImageBean image = data.message.messageBody.image;
        if (image != null && image.tinyImage != null) {
            holder.photoView.setVisibility(View.VISIBLE);
            ImageSizeUtils.ImageSize size = ImageSizeUtils.calculateSize(image.tinyImage.width, image.tinyImage.height);
            // LinearLayout params here, in contrast to the RelativeLayout params used in the local
            // user's image layout.
            holder.photoView.setLayoutParams(new LinearLayout.LayoutParams(size.getWidth(), size.getHeight()));
            holder.photoView.setImageURI(StringUtils2.toUri(image.tinyImage.url));
            if (image.originImage != null) {
                ArrayList<ChatBean> tempReadyData = new ArrayList<>();
                // The image list is gathered from all adapter data on every bind, which costs a
                // scan of the whole list per image row.
                ArrayList<Image> images = ChatListUtils.collectImages(getData(), tempReadyData);
                holder.photoView.setOnClickListener(new OnPicturePreviewClickListener(activity, images, ChatListUtils.indexOf(tempReadyData, data)));
            }
        }

        return itemView;
    }


    //======================= Holder部分 =============

    private static class FriendInfoHolder {
        LinearLayout contentLayout;
        ImageView iconView;
        MTextView amountView, descView, titleView;
        SimpleDraweeView avatarView;
    }

    private static class AvatarImageHolder {
        SimpleDraweeView avatarView, photoView;
        ImageView statusIcon;
    }

    /**
     * Read only by bindRedMoneyView, where it gates the avatar click listener in place of
     * clickable.
     */
    public boolean showTime = true;

    /**
     * 红包领取消息
     */
    private View bindRedMoneyView(View convertView, ChatBean chatBean) {
        BulletHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof BulletHolder) {
            holder = (BulletHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new BulletHolder();
            convertView = getInflater().inflate(R.layout.item_contact_friend_money, null);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_money);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_red_money);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_red_money_text);
            holder.subTitleView = (MTextView) convertView.findViewById(R.id.tv_red_money_desc);
            holder.tagView = (MTextView) convertView.findViewById(R.id.tv_red_money_title);
            convertView.setTag(holder);
        }

        ChatUserInfoModel chatUserInfoModel =
                UserManager.getChatUserInfo(
                        chatBean.message.fromUser, SingleMessageHandler.getFriendSource(chatBean));
        if (chatUserInfoModel != null) {
            AvatarLoader.loadAvatar(
                    holder.avatarView,
                    chatUserInfoModel.headDefaultImageIndex,
                    chatUserInfoModel.avatar);
            if (showTime) {
                holder.avatarView.setOnClickListener(
                        new OnClickFriendAvatarListener(
                                activity,
                                UserManager.getRole(),
                                new OnClickFriendAvatarListener.FriendAvatarParams(
                                        chatUserInfoModel.id,
                                        chatUserInfoModel.avatar,
                                        chatUserInfoModel.name,
                                        jobId,
                                        bossId,
                                        sourceType),
                                mode));
            }
        }
        ChatRedEnvelopeBean redEnvelopeBean = chatBean.message.messageBody.redEnvelope;
        if (redEnvelopeBean != null) {
            if (mode == 0) {
                holder.bottomLayout.setOnClickListener(
                        new OnSendMoneyClickListener(
                                redEnvelopeBean.id, false, actionListener));
            }
            holder.iconView.setImageResource(R.mipmap.ic_red_envelope_small);
            holder.titleView.setText(redEnvelopeBean.text);
            holder.subTitleView.setText("拆开红包");
            holder.tagView.setText(redEnvelopeBean.title);
        }

        return convertView;
    }

    /**
     * Binds a single article card (type 7). It uses the body's article, or else the first item of
     * articleList, and shows photo, title, highlighted description with live links, date, sender
     * name, button text and unread marker. Returns null when neither exists.
     */
    private View bindArticleView(View convertView, final ChatBean chatBean) {
        ChatArticleBean articleBean = chatBean.message.messageBody.article;
        if (articleBean == null) {
            articleBean = LList.getElement(chatBean.message.messageBody.articleList, 0);
        }
        if (articleBean == null) {
            return null;
        }
        // 不显示图片
        if (articleBean.templateId == 1) {
            // Clears the photo on the bean itself, so template-1 articles stay photo-less on every
            // later bind.
            articleBean.photoUrl = "";
        }
        final CompanyCardHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof CompanyCardHolder)) {
            holder = new CompanyCardHolder();
            convertView = getInflater().inflate(R.layout.item_contact_article_single, null);
            holder.photoView = convertView.findViewById(R.id.iv_photo);
            holder.parentContainer = convertView.findViewById(R.id.ll_parent);
            holder.timeView = convertView.findViewById(R.id.tv_art_single_time);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.descView = convertView.findViewById(R.id.tv_desc);
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.typeView = convertView.findViewById(R.id.tv_type);
            holder.bottomTextView = convertView.findViewById(R.id.tv_bottom_text);
            holder.newIcon = convertView.findViewById(R.id.new_icon);
            convertView.setTag(holder);
        } else {
            holder = (CompanyCardHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(articleBean.photoUrl)) {
            holder.photoView.setVisibility(View.GONE);
        } else {
            holder.photoView.setAspectRatio(1.8f);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setImageURI(StringUtils2.formatImageUrl(articleBean.photoUrl));
        }

        holder.titleView.setTextWithVisibility(articleBean.title, View.GONE);
        // With highlights, the description is bolded and colored by range. Without them, the
        // default grey color is set again, which undoes any color a recycled view carried.
        if (articleBean.highLightList != null && !LText.empty(articleBean.description)) {
            // 高亮渲染
            SpannableString spannableString = buildHighLightText(articleBean,
                    articleBean.description);
            holder.descView.setTextWithVisibility(spannableString, View.GONE);
        } else {
            holder.descView.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
            holder.descView.setTextWithVisibility(articleBean.description, View.GONE);
        }
        // Links are added only to a shown description, after its spans are set, so highlight spans
        // stay in place.
        if (holder.descView.getVisibility() == View.VISIBLE) {
            applyUrlSpans(holder.descView);
        }
        holder.timeView.setTextWithVisibility(TimeFormatter.format(chatBean.time, "MM月dd日"), View.GONE);
        holder.typeView.setTextWithVisibility(NoticeInfo.getName(chatBean.fromUserId), View.GONE);
        boolean emptyButtonText = LText.empty(articleBean.buttonText);
        holder.bottomTextView.setVisibility(emptyButtonText ? View.GONE : View.VISIBLE);
        holder.lineView.setVisibility(emptyButtonText ? View.GONE : View.VISIBLE);
        holder.bottomTextView.setText(articleBean.buttonText);
        // DotUtils.showNew styles the marker whenever the article is still unread.
        if (chatBean.hasRead) {
            holder.newIcon.setVisibility(View.GONE);
        } else {
            holder.newIcon.setVisibility(View.VISIBLE);
            DotUtils.showNew(activity, holder.newIcon);
        }
        if (TextUtils.isEmpty(articleBean.url)) {
            holder.parentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.newIcon.setVisibility(View.GONE);
                    // The read state is persisted through updateReadState on the first tap only.
                    // When a url exists, the same tap then opens it.
                    if (!chatBean.hasRead) {
                        chatBean.hasRead = true;
                        MessageCountDao dao = new MessageCountDao();
                        dao.updateReadState(chatBean);
                    }
                }
            });
        } else {
            final OnURLClickListener urlListener =
                    new OnURLClickListener(activity, articleBean.url);
            urlListener.setTrackingParam(articleBean.statisticParameters);
            holder.parentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.newIcon.setVisibility(View.GONE);
                    if (!chatBean.hasRead) {
                        chatBean.hasRead = true;
                        MessageCountDao dao = new MessageCountDao();
                        dao.updateReadState(chatBean);
                    }
                    urlListener.onClick(holder.parentContainer);
                }
            });
        }
        return convertView;
    }

    /**
     * Binds a multi-article card (type 6). The first article fills the header and later articles
     * with a url and a title or description become tappable rows. A lone article in the body is
     * wrapped in a one-item list.
     */
    private View bindMultiArticleView(View convertView, final ChatBean chatBean) {
        List<ChatArticleBean> articleBeans = chatBean.message.messageBody.articleList;
        if (articleBeans == null) {
            ChatArticleBean articleBean = chatBean.message.messageBody.article;
            if (articleBean == null) {
                return null;
            }
            articleBeans = new ArrayList<>();
            articleBeans.add(articleBean);
        }
        final LocationCardHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof LocationCardHolder)) {
            holder = new LocationCardHolder();
            convertView =
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_contact_article_multiple, null);
            holder.timeView = (MTextView) convertView.findViewById(R.id.tv_art_mul_time);
            holder.subTitleView = (MTextView) convertView.findViewById(R.id.tv_type);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.descView2 = (MTextView) convertView.findViewById(R.id.tv_desc);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.bottomGroup = (LinearLayout) convertView.findViewById(R.id.ll_title_desc);
            holder.buttonView = (MTextView) convertView.findViewById(R.id.new_icon);
            convertView.setTag(holder);
        } else {
            holder = (LocationCardHolder) convertView.getTag();
        }

        // Rows for later articles are rebuilt on every bind, so the old ones are removed first.
        holder.bottomLayout.removeAllViews();
        int size = articleBeans.size();
        for (int i = 0; i < size; i++) {
            ChatArticleBean articleBean = LList.getElement(articleBeans, i);
            if (articleBean == null) {
                continue;
            }
            // Only index 0 fills the header views. Skipping a null first element leaves the header
            // as the recycled view had it.
            if (i == 0) {
                holder.timeView.setTextWithVisibility(TimeFormatter.format(chatBean.time, "MM月dd日"), View.GONE);
                holder.subTitleView.setTextWithVisibility(NoticeInfo.getName(chatBean.fromUserId),
                        View.GONE);
                holder.descView.setTextWithVisibility(articleBean.title, View.GONE);
                // The marker is styled whenever the card binds and then hidden when the message is
                // already read.
                DotUtils.showNew(activity, holder.buttonView);
                holder.buttonView.setVisibility(chatBean.hasRead ? View.GONE : View.VISIBLE);
                if (articleBean.highLightList != null && !LText.empty(
                        articleBean.description)) {
                    // 高亮渲染
                    SpannableString spannableString = buildHighLightText(articleBean,
                            articleBean.description);
                    holder.descView2.setTextWithVisibility(spannableString, View.GONE);
                } else {
                    holder.descView2.setTextWithVisibility(articleBean.description, View.GONE);
                    holder.descView2.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
                }
                if (holder.descView2.getVisibility() == View.VISIBLE) {
                    applyUrlSpans(holder.descView2);
                }
                final OnURLClickListener urlListener =
                        new OnURLClickListener(activity, articleBean.url);
                urlListener.setTrackingParam(articleBean.statisticParameters);
                holder.bottomGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.buttonView.setVisibility(View.GONE);
                        if (!chatBean.hasRead) {
                            chatBean.hasRead = true;
                            MessageCountDao dao = new MessageCountDao();
                            dao.updateReadState(chatBean);
                        }
                        urlListener.onClick(holder.bottomGroup);
                    }
                });
                if (TextUtils.isEmpty(articleBean.photoUrl)) {
                    holder.avatarView.setVisibility(View.GONE);
                } else {
                    holder.avatarView.setAspectRatio(1.8f);
                    holder.avatarView.setVisibility(View.VISIBLE);
                    holder.avatarView.setImageURI(StringUtils2.formatImageUrl(articleBean.photoUrl));
                }
            } else if ((!LText.empty(articleBean.title) || !LText.empty(
                    articleBean.description))
                    && !LText.empty(articleBean.url)) {
                View itemView =
                        LayoutInflater.from(getContext()).inflate(R.layout.view_article_item, null);
                MTextView titleView = (MTextView) itemView.findViewById(R.id.tv_item_title);
                MTextView descView = (MTextView) itemView.findViewById(R.id.tv_item_desc);

                titleView.setTextWithVisibility(articleBean.title, View.INVISIBLE);
                descView.setTextWithVisibility(articleBean.description, View.INVISIBLE);

                final OnURLClickListener urlListener =
                        new OnURLClickListener(activity, articleBean.url);
                urlListener.setTrackingParam(articleBean.statisticParameters);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.buttonView.setVisibility(View.GONE);
                        if (!chatBean.hasRead) {
                            chatBean.hasRead = true;
                            MessageCountDao dao = new MessageCountDao();
                            dao.updateReadState(chatBean);
                        }
                        urlListener.onClick(itemView);
                    }
                });
                holder.bottomLayout.addView(itemView);
            }
        }
        return convertView;
    }

    /**
     * 按 highLightList 给文本加粗并着色
     */
    private SpannableString buildHighLightText(ChatArticleBean articleBean, String text) {
        if (!LText.empty(text)) {
            SpannableString spannableString = new SpannableString(text);
            int length = text.length();
            if (LList.isEmpty(articleBean.highLightList)) {
                return spannableString;
            }
            for (HighLight highLight : articleBean.highLightList) {
                int start = highLight.getStart();
                int end = highLight.getEnd();
                // The end is exclusive and must be greater than the start. For a 10-character
                // text, 2..5 is styled while 5..5 and 8..12 are skipped.
                if (start < length && end <= length && start < end) {
                    // 每个区间各用一组 span，同一 span 对象只能挂在一个区间上
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.text_c5));
                    spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        }
        return null;
    }

    private static class DialogViewHolder {
        SimpleDraweeView avatarView;
        MTextView textView;
        LinearLayout buttonLayout;
        ImageView iconView;
    }

    /**
     * Binds the generic dialog card (type 8): avatar, icon and text, then one pair layout or a
     * stack of buttons, and optionally a row-level click. isEnable decides colors and the icon,
     * while isOperate decides whether clicks are attached.
     */
    private View createDialogView(View convertView, ChatUserBean f, ChatBean item1) {
        DialogViewHolder holder = null;
        ChatMessageBean item = item1 != null ? item1.message : null;
        if (convertView != null && convertView.getTag() instanceof DialogViewHolder) {
            holder = (DialogViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new DialogViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_dialog, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ll_more_button_view);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }

        // The avatar is reset first, so a recycled row never shows the previous sender while the
        // lookup runs.
        AvatarLoader.load(holder.avatarView, 0, "");
        ChatUserInfoModel user = UserManager.getChatUserInfo(f, SingleMessageHandler.getFriendSource(item1));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(), new OnClickFriendAvatarListener.FriendAvatarParams(user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
        } else {
            AvatarLoader.load(holder.avatarView, 0, "");
            holder.avatarView.setOnClickListener(null);
        }

        ChatDialogBean dialog = item != null && item.messageBody != null ? item.messageBody.dialog : null;
        if (dialog == null) return convertView;

        holder.textView.setText(dialog.text);
        boolean isEnable = true;
        boolean isOperate = false;

        // Mode 0 with clickMore is always live. An operated dialog is dead. Otherwise a click
        // within 120000 ms keeps the buttons bright but unclickable. For example, clickTime 60 s
        // ago gives enabled but not operable, and 3 min ago gives operable.
        if (mode == 0) {
            // 按钮是否可以点击
            if (dialog.clickMore) {
                isEnable = true;
                isOperate = true;
            } else {
                if (dialog.operated) {  // 已经点击过了, 不可点击
                    isEnable = false;
                } else {
                    // 两分钟内点击过, 暂不可操作
                    if (System.currentTimeMillis() - dialog.clickTime <= 120000L) {
                        isEnable = true;
                    } else {
                        isEnable = true;
                        isOperate = true;
                    }
                }
            }
        } else {
            isEnable = false;
        }

        // Type 13 goes dead once the current time reaches dialog.timeout, unless clickMore is set.
        // A timeout of 0 therefore disables it at once.
        if (!dialog.clickMore && dialog.type == 13) {
            //如果面试邀请已经过了面试时间，那么他的状态为失效
            if (System.currentTimeMillis() - dialog.timeout >= 0L) {
                isEnable = false;
                isOperate = false;
            }
        }

        holder.iconView.setImageResource(getDialogIconRes(dialog.type, isEnable));

        int actionCount = LList.getCount(dialog.buttons);
        //移除按钮
        holder.buttonLayout.removeAllViews();
        // Two buttons share one side-by-side layout. When live, a templateId of 0 gets the green
        // color and any other id grey.
        if (actionCount == 2) {  //两个按钮
            //动态加载有区别的布局
            View buttonView = LayoutInflater.from(activity).inflate(R.layout.item_contact_dialog_two_button, null);
            MTextView btnLeft = buttonView.findViewById(R.id.tv_dialog_btn_left);
            MTextView btnRight = buttonView.findViewById(R.id.tv_dialog_btn_right);
            holder.buttonLayout.addView(buttonView, new LinearLayout.LayoutParams(-1, -2));
            ChatDialogButtonBean btn1 = LList.getElement(dialog.buttons, 0);
            ChatDialogButtonBean btn2 = LList.getElement(dialog.buttons, 1);

            if (btn1 != null) btnLeft.setText(btn1.text);
            if (btn2 != null) btnRight.setText(btn2.text);
            if (isOperate) {
                if (btn1 != null)
                    btnLeft.setTextColor(btn1.templateId == 0 ? ContextCompat.getColor(activity, R.color.app_green) : ContextCompat.getColor(activity, R.color.text_c3));
                if (btn2 != null)
                    btnRight.setTextColor(btn2.templateId == 0 ? ContextCompat.getColor(activity, R.color.app_green) : ContextCompat.getColor(activity, R.color.text_c3));
                // Indices are 1-based: 1 for the left button, 2 for the right.
                btnLeft.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 1));
                btnRight.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 2));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            } else {
                btnLeft.setOnClickListener(null);
                btnRight.setOnClickListener(null);
                btnRight.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                btnLeft.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            }
        } else if (actionCount > 0) {
            holder.buttonLayout.removeAllViews();
            for (int i = 0; i < actionCount; i++) {
                ChatDialogButtonBean b = LList.getElement(dialog.buttons, i);
                if (b != null) {
                    View buttonView = getInflater().inflate(R.layout.item_contact_dialog_button, null);
                    MTextView v = (MTextView) buttonView.findViewById(R.id.tv_dialog_button);
                    v.setText(b.text);
                    if (isOperate)
                        buttonView.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, i + 1));
                    else
                        buttonView.setOnClickListener(null);

                    // Enabled controls colors only. A dialog clicked within two minutes looks live
                    // but has no click listener.
                    if (isEnable) {
                        v.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
                        holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
                    } else {
                        v.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                        holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                    }
                    LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(-1, -2);
                    pm.height = Scale.dip2px(activity, 44);
                    buttonView.setLayoutParams(pm);
                    holder.buttonLayout.addView(buttonView);

                    // Dividers go between buttons, not after the last one. Three buttons get
                    // dividers after the first and second.
                    boolean needDivider = actionCount > 1 && i >= 0 && i < actionCount - 1;
                    if (needDivider) {
                        View divider = LayoutInflater.from(activity).inflate(R.layout.item_contact_dialog_divider, null);
                        pm = new LinearLayout.LayoutParams(-1, -2);
                        pm.height = Scale.dip2px(activity, 0.5f);
                        divider.setLayoutParams(pm);
                        holder.buttonLayout.addView(divider);
                    }
                }
            }
        }
        // A type-2 dialog with exactly one button makes the whole card act as that button.
        // Otherwise a target url opens on card tap. When live with neither, the listener is not
        // changed.
        final boolean hasUrl = !LText.empty(dialog.dialogTargetUrl);
        final boolean singleBtnUrl = dialog.type == 2 && actionCount == 1;
        if (isOperate) {
            if (singleBtnUrl) {
                convertView.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 1));
            } else if (hasUrl) {
                convertView.setOnClickListener(new OnDialogViewClickListener(activity, dialog.dialogTargetUrl));
            }
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }


    /**
     * Binds the simpler dialog card (type 48) with no avatar or icon. Unlike createDialogView, a
     * click within the last 120000 ms turns the buttons off, and one enabled flag controls both
     * colors and clicks.
     */
    private View createSimpleDialogView(View convertView, ChatUserBean f, ChatBean item1) {
        DialogViewHolder holder = null;
        ChatMessageBean item = item1 != null ? item1.message : null;
        if (convertView != null && convertView.getTag() instanceof DialogViewHolder) {
            holder = (DialogViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new DialogViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_dialog2, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ll_more_button_view);
            convertView.setTag(holder);
        }
        ChatDialogBean dialog = item != null && item.messageBody != null ? item.messageBody.dialog : null;
        if (dialog == null) return convertView;
        holder.textView.setText(dialog.text);
        boolean mIsEnable = false;

        //btn list
        int count = LList.getCount(dialog.buttons);

        //如果点击过按钮了，不允许再次点击
        if (mode == 0) {
            // 按钮是否可以点击
            if (dialog.clickMore) {
                mIsEnable = true;
            } else {
                if (dialog.operated) {  // 已经点击过了, 不可点击
                    mIsEnable = false;
                } else {
                    // 两分钟内点击过, 暂不可操作
                    if (System.currentTimeMillis() - dialog.clickTime <= 120000L) {
                        mIsEnable = false;
                    } else {
                        mIsEnable = true;
                    }
                }
            }
        } else {
            mIsEnable = false;
        }

        // The timeout check here applies even when clickMore is set.
        if (dialog.type == 13) {
            //如果面试邀请已经过了面试时间，那么他的状态为失效
            if (System.currentTimeMillis() - dialog.timeout >= 0L) {
                mIsEnable = false;
            }

        }

        //移除按钮
        holder.buttonLayout.removeAllViews();
        if (count == 2) {//两个按钮
            //动态加载有区别的布局
            View buttonView = LayoutInflater.from(activity).inflate(R.layout.item_contact_dialog_two_button, null);
            MTextView btnLeft = buttonView.findViewById(R.id.tv_dialog_btn_left);
            MTextView btnRight = buttonView.findViewById(R.id.tv_dialog_btn_right);
            holder.buttonLayout.addView(buttonView, new LinearLayout.LayoutParams(-1, -2));
            ChatDialogButtonBean btn1 = LList.getElement(dialog.buttons, 0);
            ChatDialogButtonBean btn2 = LList.getElement(dialog.buttons, 1);
            if (btn1 != null) btnLeft.setText(btn1.text);
            if (btn2 != null) btnRight.setText(btn2.text);
            if (mIsEnable) {
                if (btn1 != null)
                    btnLeft.setTextColor(btn1.templateId == 0 ? ContextCompat.getColor(activity, R.color.app_green) : ContextCompat.getColor(activity, R.color.text_c3));
                if (btn2 != null)
                    btnRight.setTextColor(btn2.templateId == 0 ? ContextCompat.getColor(activity, R.color.app_green) : ContextCompat.getColor(activity, R.color.text_c3));
                btnLeft.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 1));
                btnRight.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 2));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            } else {
                btnLeft.setOnClickListener(null);
                btnRight.setOnClickListener(null);
                btnRight.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                btnLeft.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            }
        } else if (count > 0) {
            holder.buttonLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                ChatDialogButtonBean b = LList.getElement(dialog.buttons, i);
                if (b != null) {
                    View buttonView = getInflater().inflate(R.layout.item_contact_dialog_button, null);
                    MTextView v = (MTextView) buttonView.findViewById(R.id.tv_dialog_button);
                    v.setText(b.text);

                    if (mIsEnable) {
                        buttonView.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, i + 1));
                    } else {
                        buttonView.setOnClickListener(null);
                    }
                    // Stacked buttons always use the dark green color, whether enabled or not.
                    v.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green_dark));
                    LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(-1, -2);
                    pm.height = Scale.dip2px(activity, 44);
                    buttonView.setLayoutParams(pm);
                    holder.buttonLayout.addView(buttonView);

                    boolean needDivider = count > 1 && i >= 0 && i < count - 1;
                    if (needDivider) {
                        View divider = LayoutInflater.from(activity).inflate(R.layout.item_contact_dialog_divider, null);
                        pm = new LinearLayout.LayoutParams(-1, -2);
                        pm.height = Scale.dip2px(activity, 0.5f);
                        divider.setLayoutParams(pm);
                        holder.buttonLayout.addView(divider);
                    }
                }
            }
        }
        final boolean hasUrl = !LText.empty(dialog.dialogTargetUrl);
        final boolean singleBtnUrl = dialog.type == 2 && count == 1;
        if (mIsEnable) {
            if (singleBtnUrl) {
                convertView.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 1));
            } else if (hasUrl) {
                convertView.setOnClickListener(new OnDialogViewClickListener(activity, dialog.dialogTargetUrl));
            }
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }


    /**
     * Types 1, 2 and 11 have colored and grey icons chosen by enable. Type 13 always uses the
     * video icon. Any other type gets the common dialog icon.
     */
    private int getDialogIconRes(int type, boolean enable) {
        switch (type) {
            case 1:
                return enable ? R.mipmap.ic_chat_wx_2 : R.mipmap.ic_chat_wx_2_gray;
            case 2:
                return enable ? R.mipmap.ic_resume_received : R.mipmap.ic_resume_received_gray;
            case 11:
                return enable ? R.mipmap.ic_chat_phone_2 : R.mipmap.ic_chat_phone_2_gray;
            case 13:
                return R.mipmap.ic_video_interview;
            default:
                return R.mipmap.ic_dialog_common;
        }
    }
    private TextClickListener textClickListener;
    private TextActionListener textActionListener;
    private LocationButtonClickListener locationButtonClickListener;
    private CardActionHandler cardActionHandler;
    private IdCallback idCallback;
    private ChatBeanActionListener chatBeanActionListener;
    public boolean enabled = true;

    public interface TextActionListener {
        void onTextAction(String text);
    }

    public interface TextClickListener {
        void onTextClick(String text);
    }

    public interface ChatBeanListener {
        void onChatBean(ChatBean bean);
    }

    public interface TextCallback {
        void onText(String text);
    }

    public interface ChatBeanActionListener {
        void onChatBeanAction(ChatBean bean, int value);
    }

    public interface IdCallback {
        void onId(long id);
    }

    public interface LocationButtonClickListener {
        void onLocationButtonClickListener(String location);
    }

    private static class JobCardHolder {
        SimpleDraweeView avatarView;
        ImageView groupIconView;
        MTextView userInfoView;
        MTextView companyNameView;
        MTextView positionNameView;
        MTextView salaryView;
        MTextView financeStageView;
        MTextView contactTimeView;
        MTextView headhuntView;
        LinearLayout bottomLayout;
        LinearLayout footLayout;
        PositionCardTagLayout requestTagLayout;
        PositionCardTagLayout skillsTagLayout;
        MTextView detailView;

        MTextView expectSalaryView;
        MTextView expectPositionView;
    }

    private static class AvatarTextHolder {
        private SimpleDraweeView avatarView;
        private MTextView contentText;

        private AvatarTextHolder(View view) {
            contentText = view.findViewById(R.id.tv_content_text);
            avatarView = view.findViewById(R.id.iv_avatar);
        }
    }

    static class InfoCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView groupInfoView;
        MTextView actionView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView subTitleView;
        MTextView extraView;
        View dividerView;
        View bottomDividerView;
    }

    /**
     * Binds the boss job card (type 9): boss info, job fields, request tags, skills and
     * expectations. A card tap opens the job message and a bottom tap opens the boss job screen.
     * Both log "detail-connect", with p5 set to 1 or 2.
     */
    private View bindBossJobCard(View view, ChatBean chatBean) {
        final ChatJobBean job = chatBean.message.messageBody.job;
        JobCardHolder holder = null;
        if (view != null && view.getTag() instanceof JobCardHolder) {
            holder = (JobCardHolder) view.getTag();
        }
        if (null == holder) {
            holder = new JobCardHolder();
            view = getInflater().inflate(R.layout.item_contact_geek_view_boss_job_card, null);
            holder.avatarView = view.findViewById(R.id.iv_avatar);
            holder.userInfoView = view.findViewById(R.id.tv_user_info);
            holder.groupIconView = view.findViewById(R.id.groupIcon);
            holder.expectPositionView = view.findViewById(R.id.tv_expect_position);
            holder.expectSalaryView = view.findViewById(R.id.tv_expect_salary);
            holder.detailView = view.findViewById(R.id.tv_detail);
            holder.positionNameView = view.findViewById(R.id.tv_position_name);
            holder.salaryView = view.findViewById(R.id.tv_salary);
            holder.companyNameView = view.findViewById(R.id.tv_company_name);
            holder.financeStageView = view.findViewById(R.id.tv_finance_stage);
            holder.contactTimeView = view.findViewById(R.id.tv_contact_time);
            holder.headhuntView = view.findViewById(R.id.tv_headhunt);
            holder.bottomLayout = view.findViewById(R.id.ll_bottom);
            holder.footLayout = view.findViewById(R.id.ll_foot);
            holder.requestTagLayout = view.findViewById(R.id.ll_request);
            holder.skillsTagLayout = view.findViewById(R.id.ll_skills);
            view.setTag(holder);
        }
        AvatarLoader.loadAvatar(holder.avatarView, null == job.bossInfo ? 0 : job.bossInfo.headDefaultImageIndex, null == job.bossInfo ? "" : job.bossInfo.avatar);
        holder.userInfoView.setText(StringUtils2.join(" · ", new String[]{(null == job.bossInfo ? "" : job.bossInfo.name), job.bossPositionName}));

        // Bit 0x80 of profileFlags shows the group icon. For example flags 0x81 show it and 0x01
        // hide it.
        holder.groupIconView.setVisibility((job.profileFlags & 0x80L) != 0L ? View.VISIBLE : View.GONE);

        holder.positionNameView.setTextWithVisibility(job.title, View.GONE);
        holder.salaryView.setTextWithVisibility(job.salary, View.GONE);
        holder.companyNameView.setTextWithVisibility(job.company, View.GONE);
        holder.financeStageView.setTextWithVisibility(job.stage, View.GONE);

        // City, experience and education longer than 5 characters are cut on the bean itself.
        // "Shenzhen" becomes "Shenz...". A second bind sees 8 characters, cuts again and gets the
        // same "Shenz...", so repeated binds leave it unchanged.
        if (!LText.empty(job.city) && job.city.length() > 5) {
            job.city = job.city.substring(0, 5) + "...";
        }
        if (!LText.empty(job.experience) && job.experience.length() > 5) {
            job.experience = job.experience.substring(0, 5) + "...";
        }
        if (!LText.empty(job.education) && job.education.length() > 5) {
            job.education = job.education.substring(0, 5) + "...";
        }
        holder.requestTagLayout.setTags(job.city, job.experience, job.education);
        holder.contactTimeView.setTextWithVisibility(job.bottomText, View.GONE);

        holder.bottomLayout.setVisibility(LText.empty(job.bottomText) ? View.GONE : View.VISIBLE);

        // The contact is looked up with the boss id and the sender's friend source. Its
        // jobIntentId goes into the tracking p3, or 0 when it is not cached.
        ContactBean contactBean = null == job.bossInfo ? null : ContactManager.getInstance().getContact(job.bossInfo.id, UserManager.getRole().get(), chatBean.message.fromUser.friendSource);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("detail-connect").secId(job.securityid)
                        .param("p", String.valueOf(job.bossInfo.id)).param("p2", String.valueOf(job.id)).param("p3", String.valueOf(contactBean != null ? contactBean.jobIntentId : 0L))
                        .param("p5", "1").send();
                new OnClickJobMessage(activity, job, mode == 0).onClick(v);
            }
        });
        holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("detail-connect").secId(job.securityid)
                        .param("p", String.valueOf(job.bossInfo.id)).param("p2", String.valueOf(job.id)).param("p3", String.valueOf(contactBean != null ? contactBean.jobIntentId : 0L))
                        .param("p5", "2").send();
                ParamBean paramBean = new ParamBean();
                paramBean.jobId = job.id;
                paramBean.userId = job.bossInfo.id;
                paramBean.lid = job.lid;
                paramBean.securityId = job.securityid;

                BossJobActivity.start(getContext(), paramBean);
            }
        });

        holder.headhuntView.setVisibility(LText.empty(job.jobLabel) ? View.GONE : View.VISIBLE);
        holder.headhuntView.setText(job.jobLabel);
        holder.detailView.setTextWithVisibility(job.positionDesc, View.GONE);
        holder.skillsTagLayout.setTagList(job.skills);
        holder.skillsTagLayout.setVisibility(LList.isEmpty(job.skills) ? View.GONE : View.VISIBLE);
        // The footer is hidden only when both expectation texts are empty.
        boolean hideAll = LText.empty(job.expectPosition) && LText.empty(job.expectSalary);

        holder.expectPositionView.setText(job.expectPosition);
        holder.expectSalaryView.setText(job.expectSalary);
        holder.footLayout.setVisibility(hideAll ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Binds the geek resume card (type 10): avatar, name, gender icon, summary lines, skills, work
     * history and bottom strip. The left part opens the resume and the right part opens the job
     * message.
     */
    private View bindGeekResumeCard(View view, final ChatBean chatBean) {
        final ChatResumeBean resumeBean = chatBean.message.messageBody.resume;
        MyTextCardHolder holder = null;
        if (view != null && view.getTag() instanceof MyTextCardHolder) {
            holder = (MyTextCardHolder) view.getTag();
        }
        if (null == holder) {
            holder = new MyTextCardHolder();
            view = getInflater().inflate(R.layout.item_contact_boss_view_geek_resume, null);
            holder.avatarView = view.findViewById(R.id.iv_avatar);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.remarkView = view.findViewById(R.id.tv_incumbency);
            holder.salaryView = view.findViewById(R.id.tv_geek_info);

            holder.jobTitleView = view.findViewById(R.id.tv_position_salary);
            holder.cityView = view.findViewById(R.id.tv_position_exp);
            holder.companyView = view.findViewById(R.id.tv_degree);//学历
            holder.educationView = view.findViewById(R.id.tv_age);
            holder.descView = view.findViewById(R.id.tv_advantage);
            holder.dateView = view.findViewById(R.id.tv_contact_time);
            holder.statusView = view.findViewById(R.id.tv_expect_position);
            holder.experienceView = view.findViewById(R.id.tv_expect_salary);
            holder.industryView = view.findViewById(R.id.tv_competitive);
            holder.iconView = view.findViewById(R.id.iv_gender);
            holder.tagLayout = view.findViewById(R.id.ll_skills);
            holder.companyLayout = view.findViewById(R.id.ll_work_companies);
            holder.leftContainer = view.findViewById(R.id.ll_head);
            holder.rightContainer = view.findViewById(R.id.ll_bottom);
            view.setTag(holder);
        }
        if (null != resumeBean.userInfo) {
            AvatarLoader.loadAvatar(holder.avatarView, resumeBean.userInfo.headDefaultImageIndex, resumeBean.userInfo.avatar);
            holder.nameView.setText(resumeBean.userInfo.name);
            // Sex 0 and 1 get the female and male icons. Any other value clears the icon with
            // resource 0.
            switch (resumeBean.userInfo.sex) {
                case 0: //女
                    holder.iconView.setImageResource(R.mipmap.ic_gender_female_16);
                    break;
                case 1: //男
                    holder.iconView.setImageResource(R.mipmap.ic_gender_male_16);
                    break;
                default:
                    holder.iconView.setImageResource(0);
                    break;
            }
        } else {
            AvatarLoader.loadAvatar(holder.avatarView, 0, "");
            holder.nameView.setText(" ");
        }

        // The info line shows firstText, or secondText when firstText is empty.
        holder.salaryView.setText(!LText.empty(resumeBean.firstText) ? resumeBean.firstText : resumeBean.secondText);

        holder.jobTitleView.setTextWithVisibility(resumeBean.expSalary, View.GONE);
        holder.cityView.setTextWithVisibility(resumeBean.workAge, View.GONE);
        holder.companyView.setTextWithVisibility(resumeBean.education, View.GONE);
        holder.educationView.setTextWithVisibility(resumeBean.age, View.GONE);
        holder.descView.setText(resumeBean.description);
        holder.remarkView.setText(resumeBean.applyStatus);

        final String thirdText = resumeBean.thirdText;
        // The competitive line shows only when thirdText is present. Tapping it routes thirdText
        // as a protocol url after logging the click.
        holder.industryView.setVisibility(LText.empty(thirdText) ? View.GONE : View.VISIBLE);
        holder.industryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("click-job-competitive")
                        .param("p", String.valueOf(contactId))
                        .param("p2", String.valueOf(bossId))
                        .send();

                new ZPProtocolRouter(activity, thirdText).handleProtocol();
            }
        });

        holder.dateView.setTextWithVisibility(resumeBean.bottomText, View.GONE);
        holder.statusView.setTextWithVisibility(resumeBean.positionCategory, View.GONE);
        holder.experienceView.setTextWithVisibility(resumeBean.jobSalary, View.GONE);
        List<String> tags = resumeBean.labels;
        int count = LList.getCount(tags);
        if (count > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.setTagList(tags);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        // The bottom strip hides only when its three texts are all empty.
        boolean allEmpty = LText.empty(resumeBean.bottomText) && LText.empty(resumeBean.positionCategory) && LText.empty(resumeBean.jobSalary);
        holder.rightContainer.setVisibility(allEmpty ? View.GONE : View.VISIBLE);
        holder.companyLayout.setExperiences(resumeBean.experiences);


        // The security id comes from the cached contact of the sender, or "" when none is cached.
        ContactBean contactBean = ContactManager.getInstance().getContact(chatBean.fromUserId, UserManager.getRole().get(), SingleMessageHandler.getFriendSource(chatBean));
        String holderSecurityId = contactBean != null ? contactBean.securityId : "";
        // the resume may come without user info
        String avatar = resumeBean.userInfo != null ? resumeBean.userInfo.avatar : "";
        String name = resumeBean.userInfo != null ? resumeBean.userInfo.name : "";
        holder.leftContainer.setOnClickListener(new OnClickResumeListener(activity, resumeBean.lid, bossId, new OnClickResumeListener.ResumeParams(contactId, avatar, name, resumeBean.id, holderSecurityId, sourceType), mode == 0));
        holder.rightContainer.setOnClickListener(new OnClickJobMessage(activity, buildJobFromResume(resumeBean), mode == 0));
        return view;
    }

    /**
     * Builds a job bean holding only the resume's jobId, so OnClickJobMessage receives a bare job
     * with all other fields at defaults.
     */
    private ChatJobBean buildJobFromResume(ChatResumeBean resumeBean) {
        ChatJobBean jobBean = new ChatJobBean();
        jobBean.id = resumeBean.jobId;
        return jobBean;
    }

    private static class OrderViewHolder {
        LinearLayout parentLayout;
        LinearLayout itemLayout;
        MTextView titleView;
        MTextView dateView, noticeTypeView;
    }

    private static class ImageViewHolder {
        ImageView iconView;
        MTextView nameView;
        View dividerView;
    }

    private static class ImageTextSideHolder {
        MTextView contentText;
        ImageView contentIcon;
        SimpleDraweeView avatarView;
    }

    private static class LinkTextHolder {
        MTextView textView, descView;
        LinearLayout listLayout;
    }

    private static class FriendVideoViewHolder {
        MTextView contentText;
        ImageView contentIcon;
        SimpleDraweeView avatarView;
    }

    /**
     * Binds an order detail card (type 19): date, sender name, title and one name/value row per
     * detail item. It opens the order url on tap when one exists.
     */
    @SuppressLint("InflateParams")
    private View bindOrderView(View convertView, ChatBean item) {
        OrderViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof OrderViewHolder) {
            holder = (OrderViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new OrderViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_money_detail, null);
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            // Margins are set only when the layout is first inflated. A recycled card keeps them.
            LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int sp_10 = Scale.dip2px(activity, 10);
            parentLayoutParams.leftMargin = sp_10;
            parentLayoutParams.rightMargin = sp_10;
            parentLayoutParams.bottomMargin = sp_10;
            holder.parentLayout.setLayoutParams(parentLayoutParams);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.dateView = (MTextView) convertView.findViewById(R.id.tv_date);
            holder.noticeTypeView = (MTextView) convertView.findViewById(R.id.tv_notice_type);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        }
        ChatOrderBean bean = item.message.messageBody.orderBean;
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.url)) {
                holder.parentLayout.setOnClickListener(new OnURLClickListener(activity, bean
                        .url));
            }
            holder.dateView.setTextWithVisibility(bean.datetime, MTextView.GONE);
            holder.noticeTypeView.setTextWithVisibility(NoticeInfo.getName(item.fromUserId), MTextView.GONE);
            holder.titleView.setText(bean.title);
            holder.itemLayout.removeAllViews();
            List<ChatOrderDetailItemBean> detailList = bean.item;
            if (detailList != null) {
                int sp_10 = Scale.dip2px(activity, 10);
                int sp_5 = sp_10 / 2;
                for (ChatOrderDetailItemBean itemBean : detailList) {
                    // Items named "___line___" and null items are left out of the row list.
                    if (itemBean == null || "___line___".equals(itemBean.name)) {
                        // ___line___ 是画线的特殊格式数据，要去掉
                        continue;
                    }
                    LinearLayout linearLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // An item with an empty name gets a negative top margin so it sits closer to
                    // the row above. At 3x density that is −15 px instead of 15 px.
                    paramsItem.setMargins(sp_10, TextUtils.isEmpty(itemBean.name) ? -sp_5 : sp_5, sp_10, sp_5);
                    linearLayout.setLayoutParams(paramsItem);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    MTextView itemLeftTv = new MTextView(activity);
                    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    leftParams.setMargins(0, 0, sp_10, 0);
                    itemLeftTv.setLayoutParams(leftParams);
                    itemLeftTv.setEllipsize(TextUtils.TruncateAt.END);
                    itemLeftTv.setMaxLines(1);

                    itemLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemLeftTv.setTextColor(activity.getResources().getColor(R.color.text_c3));
                    itemLeftTv.setText(itemBean.name);
                    linearLayout.addView(itemLeftTv);
                    MTextView itemRightTv = new MTextView(activity);
                    LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rightParams.weight = 1;
                    rightParams.leftMargin = sp_5;
                    itemRightTv.setLayoutParams(rightParams);
                    itemRightTv.setGravity(Gravity.LEFT);
                    itemRightTv.setEllipsize(TextUtils.TruncateAt.END);
                    itemRightTv.setSingleLine();
                    itemRightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemRightTv.setTextColor(activity.getResources().getColor(R.color.text_c3));
                    itemRightTv.setText(itemBean.value);
                    linearLayout.addView(itemRightTv);
                    holder.itemLayout.addView(linearLayout);
                }
            }
        }
        return convertView;
    }

    /**
     * Binds a hyperlink card (type 21). Templates 2, 3 and 5 pick a label and background and, in
     * mode 0, open the interview message. Other templates get no click, and a null bean yields a
     * blank View.
     */
    @SuppressLint("InflateParams")
    private View bindHrefView(View convertView, final String place, final ChatBean item) {
        CardTextHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof ChatHyperLinkBean) {
            holder = (CardTextHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new CardTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_href, null);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_content);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_click_bg);
            convertView.setTag(holder);
        }
        final ChatHyperLinkBean bean = item.message.messageBody.hyperLinkBean;
        if (bean != null) {
            holder.titleView.setText(bean.text);
            switch (bean.templateId) {
                case 2:
                    holder.descView.setText(getContext().getString(R.string.click_to_see));
                    holder.bottomLayout
                            .setBackgroundResource(R.drawable.bg_right_corner_orange);
                    if (mode == 0) {
                        convertView.setOnClickListener(new OnClickInterviewMessageListener(listener,
                                contactId, bossId, bean.text, bean.url));
                    } else {
                        convertView.setOnClickListener(null);
                    }
                    break;
                case 3:
                    holder.descView.setText(getContext().getString(R.string.click_to_see));
                    holder.bottomLayout.setBackgroundResource(R.drawable.bg_right_corner_gray);
                    if (mode == 0) {
                        convertView.setOnClickListener(new OnClickInterviewMessageListener(listener,
                                contactId, bossId, bean.text, bean.url));
                    } else {
                        convertView.setOnClickListener(null);
                    }
                    break;
                case 5:
                    holder.descView.setText(R.string.click_feed_back);
                    holder.bottomLayout.setBackgroundResource(R.drawable.bg_right_corner_orange);
                    if (mode == 0) {
                        convertView.setOnClickListener(new OnClickInterviewMessageListener(listener,
                                contactId, bossId, bean.text, bean.url));
                    } else {
                        convertView.setOnClickListener(null);
                    }
                    break;
                default:
                    convertView.setOnClickListener(null);
                    break;
            }
        } else {
            convertView = new View(activity);
        }
        return convertView;
    }

    /**
     * Binds a resume-link row for hyperlink templates 1 and 7 (types 22 and 30). In mode 0 a tap
     * routes the link url. Any other bean becomes a blank View.
     */
    @SuppressLint("InflateParams")
    private View bindResumeView(View convertView, ChatBean item) {
        ImageViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ImageViewHolder) {
            holder = (ImageViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new ImageViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_view_resume, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_resume_icon);
            holder.nameView = (MTextView) convertView.findViewById(R.id.tv_resume_name);
            holder.dividerView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        }

        final ChatHyperLinkBean bean = item.message.messageBody.hyperLinkBean;
        if (bean != null
                && (bean.templateId == 1 || bean.templateId == 7)) {
            holder.nameView.setText(bean.text);
            holder.iconView.setImageResource(R.mipmap.ic_resume_received);
            if (mode == 0) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ZPProtocolRouter(activity, bean.url).handleProtocol();
                    }
                });
            } else {
                convertView.setOnClickListener(null);
            }
        } else {
            convertView = new View(activity);
        }
        return convertView;
    }

    /**
     * Binds a quick-reply dialog (type 23). Each non-null button becomes a green item that sends
     * its own text through replyListener.
     */
    @SuppressLint("InflateParams")
    private View bindQuickReplyView(View convertView, ChatBean item) {
        LinkTextHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof LinkTextHolder) {
            holder = (LinkTextHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new LinkTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_view_quick_reply, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_desc);
            holder.listLayout = (LinearLayout) convertView.findViewById(R.id.ll_list);
            convertView.setTag(holder);
        }

        ChatDialogBean bean = item.message.messageBody.dialog;
        if (bean != null) {
            holder.textView.setText(bean.text);
            holder.descView.setText(bean.title);
            holder.listLayout.removeAllViews();
            List<ChatDialogButtonBean> list = bean.buttons;
            if (list != null) {
                int sp_5 = Scale.dip2px(activity, 5);
                // One LayoutParams object is shared by every item, so all replies get the same
                // width and 5 dp top margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, sp_5, 0, 0);
                for (ChatDialogButtonBean buttonBean : list) {
                    if (buttonBean == null) {
                        continue;
                    }
                    MTextView itemView = new MTextView(activity);
                    itemView.setLayoutParams(layoutParams);
                    itemView.setPadding(sp_5, sp_5, sp_5, sp_5);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemView.setTextColor(Color.WHITE);
                    itemView.setText(buttonBean.text);
                    itemView.setBackgroundResource(R.drawable.bg_corner_green);
                    itemView.setOnClickListener(new OnSendTextClickListener(replyListener, buttonBean.text));
                    holder.listLayout.addView(itemView);
                }
            }
        } else {
            convertView = new View(activity);
        }
        return convertView;
    }

    /**
     * Binds the local user's call record (type 25). The avatar comes from the logged-in user, not
     * from the message, and type 1 shows the audio icon instead of the video icon.
     */
    @SuppressLint("InflateParams")
    private View bindMyVideoView(View convertView, ChatBean item) {
        ImageTextSideHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ImageTextSideHolder) {
            holder = (ImageTextSideHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new ImageTextSideHolder();
            convertView = getInflater().inflate(R.layout.item_contact_my_video, null);
            holder.contentText = (MTextView) convertView.findViewById(R.id.tv_content_text);
            holder.contentIcon = (ImageView) convertView.findViewById(R.id.tv_content_icon);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }

        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            holder.avatarView.setImageURI(StringUtils2.toUri(userBean.avatar));
        }
        if (clickable) {
            holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
        }

        ChatVideoBean bean = item.message.messageBody.videoBean;
        holder.contentText.setText(bean.getContent(true));
        if (bean.type == 1) {
            holder.contentIcon.setImageResource(R.mipmap.icon_my_audio);
        } else {
            holder.contentIcon.setImageResource(R.mipmap.icon_my_video);
        }
        return convertView;
    }

    /**
     * Binds the friend's call record (type 26). The avatar comes from the cached contact for
     * contactId. Type 1 shows the audio icon.
     */
    @SuppressLint("InflateParams")
    private View bindFriendVideoView(View convertView, ChatBean item) {
        FriendVideoViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof FriendVideoViewHolder) {
            holder = (FriendVideoViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new FriendVideoViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_friend_video, null);
            holder.contentText = (MTextView) convertView.findViewById(R.id.tv_content_text);
            holder.contentIcon = (ImageView) convertView.findViewById(R.id.tv_content_icon);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }

        ROLE role = UserManager.getRole();
        ContactBean contactBean = ContactManager.getInstance().getContact(contactId, role.get(), item.message.fromUser.friendSource);
        if (contactBean != null) {
            AvatarLoader.load(holder.avatarView, contactBean.friendDefaultAvatarIndex, contactBean.friendDefaultAvatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(contactBean.friendId, contactBean.friendDefaultAvatar, contactBean.friendName, jobId, bossId, sourceType), mode));
            }
        }

        ChatVideoBean bean = item.message.messageBody.videoBean;
        holder.contentText.setText(bean.getContent(false));
        if (bean.type == 1) {
            holder.contentIcon.setImageResource(R.mipmap.icon_friend_audio);
        } else {
            holder.contentIcon.setImageResource(R.mipmap.icon_friend_video);
        }
        return convertView;
    }       //地址按钮的点击事件

    /**
     * Despite its name, sets the listener that red-envelope rows notify with the envelope id.
     */
    public void setTimeClickListener(OnIdSelectedListener listener) {
        this.actionListener = listener;
    }

    public void setItemActionListener(OnItemActionListener listener) {
        this.buttonClickListener = listener;
    }

    public void setOnClickSendTextListener(OnLocationClickListener listener) {
        this.replyListener = listener;
    }
    public void setOnClickSendFailViewListener(OnChatBeanClickListener listener){
        this.clickListener2 = listener;
    }

    /**
     * Must be larger than the largest type returned by getItemViewType, which is 50. -1 is exempt
     * because the list ignores it.
     */
    @Override
    public int getViewTypeCount() {
        return 51;
    }

    private static class NoticeCardHolder {
        private LinearLayout bottomLayout;
        private LinearLayout bottomGroup;
        private MTextView timeView;
        private MTextView subTitleView;
        private MTextView descView;
        private MTextView descView2;
        private MTextView buttonView;
        private SimpleDraweeView avatarView;
    }

    static class GroupNoticeHolder {
        MTextView titleView;
        MTextView descView;
        SimpleDraweeView avatarView;
        MTextView statusView;
        LinearLayout bottomLayout;
    }

    static class GroupActivityHolder {
        LinearLayout bottomLayout;
        MTextView titleView;
        MTextView descView;
        SimpleDraweeView avatarView;
        MTextView groupInfoView;
        MTextView actionView;
    }

    static class GroupRecruitHolder {
        MTextView newIconView;
        MTextView titleView;
        MTextView typeView;
        SimpleDraweeView avatarView;
        MTextView groupInfoView;

        public GroupRecruitHolder(View view) {
            newIconView = (MTextView) view.findViewById(R.id.new_icon);
            titleView = (MTextView) view.findViewById(R.id.tv_title);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            typeView = (MTextView) view.findViewById(R.id.tv_type);
            groupInfoView = (MTextView) view.findViewById(R.id.tv_group_info);
        }
    }

    private static class MyGroupInviteHolder {
        MTextView titleView;
        LinearLayout bottomLayout;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    //<editor-fold desc="我发的gif消息">

    private static class MyGifHolder {
        SimpleDraweeView gifView;
        SimpleDraweeView avatarView;
        ImageView statusIcon;
    }

    /**
     * Binds the local user's gif (type 34). The Fresco controller is kept while the url is
     * unchanged, the send status is shown, and a long press opens the bullet menu.
     */
    private View bindGifMessage(View view, final ChatBean chatBean){
        MyGifHolder holder = view != null && view.getTag() != null && view.getTag() instanceof MyGifHolder ? (MyGifHolder) view.getTag() : null;
        if (holder == null) {
            view = getInflater().inflate(R.layout.item_my_send_gif, null);
            holder = new MyGifHolder();
            holder.gifView = (SimpleDraweeView) view.findViewById(R.id.iv_gif);
            holder.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            holder.statusIcon = (ImageView) view.findViewById(R.id.iv_content_status);
            view.setTag(holder);
        }

        ChatUserInfoModel user = UserManager.getChatUserInfo(chatBean.message.fromUser,  SingleMessageHandler.getFriendSource(chatBean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }
        ChatGifImageBean gifImageBean =chatBean.message.messageBody.gifImageBean;
        DraweeController controller = holder.gifView.getController();
        // 地址未变时复用已有的controller,避免重复加载
        if (controller == null || !LText.equal(controller.getContentDescription(), gifImageBean.image.originImage.url)) {
            DraweeController newController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(gifImageBean.image.originImage.url))
                    .setAutoPlayAnimations(true)
                    .setOldController(holder.gifView.getController())
                    .setContentDescription(gifImageBean.image.originImage.url)
                    .build();
            holder.gifView.setController(newController);
        }

        // This row uses bindSendStatus where the text and sound rows use bindStatus. It runs in
        // every mode.
        GroupViewBinder.bindSendStatus(holder.statusIcon, chatBean.status, showStatus);
        GestureListenerHelper.setTouchCallback(activity, holder.gifView, new GestureListenerHelper.TouchCallback() {

            @Override
            public void onPrimaryGesture(View v, final MotionEvent event) {
                BulletMenu bulletMenu = new BulletMenu(chatBean, activity);
                bulletMenu.setOnActionListener(() -> performBulletAction(chatBean));
                bulletMenu.setFromHr(sourceType == 1);
                bulletMenu.show(event);
            }

            private void performBulletAction(ChatBean bean) {
                // The menu action goes directly to buttonClickListener with action 1, not through
                // CardActionHandler.
                buttonClickListener.onBulletAction(bean, 1);
            }

            @Override
            public void onSecondaryGesture(View v, MotionEvent event) {

            }
        });
        return view;
    }
    //	</editor-fold>

    /**
     * 我的面试邀请
     */
    private View bindInterviewMine(View view, final ChatBean chatBean) {
        MyInterviewHolder holder = view != null && view.getTag() != null && view.getTag() instanceof MyInterviewHolder ? (MyInterviewHolder) view.getTag() : null;
        if (holder == null) {
            holder = new MyInterviewHolder();
            view = getInflater().inflate(R.layout.item_contact_my_interview, null);
            holder.container =view.findViewById(R.id.ll_content_view);
            holder.textView = view.findViewById(R.id.tv_content_text);
            holder.iconView = view.findViewById(R.id.tv_content_icon);
            holder.avatarView = view.findViewById(R.id.iv_avatar);
            view.setTag(holder);
        }

        ChatUserInfoModel user = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getFriendSource(chatBean));

        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getRole(), jobId, bossId, mode));
            }
        }

        ChatInterviewBean interviewBean =chatBean.message.messageBody.interviewBean;
        holder.textView.setText(interviewBean.text);

        // Conditions 2, 4 and 5 share the refuse icon. Any other condition sets no icon here.
        switch (interviewBean.condition) {
            case 1:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_m_send);
                break;
            case 2:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_m_refuse);
                break;
            case 3:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_m_accept);
                break;
            case 4:
            case 5:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_m_refuse);
                break;
        }
        holder.container.setOnClickListener(new OnClickInterviewMessageListener(listener, contactId, bossId, interviewBean.text, interviewBean.url));
        return view;
    }

    private static class MyInterviewHolder {
        LinearLayout container;
        ImageView iconView;
        MTextView textView;
        SimpleDraweeView avatarView;
    }

    /**
     * 对方的面试邀请
     */

    private View bindInterviewFriend(View view, final ChatBean chatBean) {
        FriendInterviewHolder holder = view != null && view.getTag() != null && view.getTag() instanceof FriendInterviewHolder ? (FriendInterviewHolder) view.getTag() : null;
        if (holder == null) {
            holder = new FriendInterviewHolder();
            view = getInflater().inflate(R.layout.item_contact_friend_interview, null);
            holder.contentLayout =view.findViewById(R.id.ll_content_view);
            holder.titleView = view.findViewById(R.id.tv_content_text);
            holder.iconView = view.findViewById(R.id.tv_content_icon);
            holder.avatarView = view.findViewById(R.id.iv_avatar);
            view.setTag(holder);
        }

        ChatUserInfoModel user = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getFriendSource(chatBean));

        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);

            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }

        ChatInterviewBean interviewBean =chatBean.message.messageBody.interviewBean;
        holder.titleView.setText(interviewBean.text);

        switch (interviewBean.condition) {
            case 1:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_f_send);
                break;
            case 2:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_f_refuse);
                break;
            case 3:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_f_accept);
                break;
            case 4:
            case 5:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_f_refuse);
                break;
        }
        holder.contentLayout.setOnClickListener(new OnClickInterviewMessageListener(listener, contactId, bossId, interviewBean.text, interviewBean.url));
        return view;
        
    }

    /**
     * 更新语音播放动画
     */
    public static void updateSoundAnimation(ImageView imageView, boolean isSelf, ChatSoundBean soundBean) {
        if (imageView == null) {
            return;
        }
        imageView.clearAnimation();
        if (soundBean.playing) {
            if (isSelf) {
                imageView.setImageResource(R.drawable.anim_player_my_sound_animation);
            } else {
                imageView.setImageResource(R.drawable.anim_player_friend_sound_animation);
            }
            // The animation resource is cast straight to AnimationDrawable. Stopping a running one
            // first makes start() begin again from the first frame.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
        } else {
            // Only a running animation needs stopping before the static icon replaces it.
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }

            if (isSelf) {
                imageView.setImageResource(R.mipmap.ic_voice_white);
            } else {
                imageView.setImageResource(R.mipmap.ic_contact_friend_sound);
            }
        }
    }

    static class TextCardHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout contentLayout;
        MTextView actionView;
    }

    private static class LocationActionHolder {
        private MTextView locationInfoView;
        private LinearLayout rootView;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private LinearLayout buttonLayout;

        public LocationActionHolder(View view) {
            locationInfoView = (MTextView) view.findViewById(R.id.mLocationInfo);
            rootView = (LinearLayout) view.findViewById(R.id.mRootView);
            descView = (MTextView) view.findViewById(R.id.mDesc);
            acceptView = (MTextView) view.findViewById(R.id.mAccept);
            rejectView = (MTextView) view.findViewById(R.id.mReject);
            mapView = (SimpleDraweeView) view.findViewById(R.id.mMapView);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
            buttonLayout = (LinearLayout) view.findViewById(R.id.mBtnParent);
        }
    }

    private static class MyImageHolder {
        SimpleDraweeView photoView;
        SimpleDraweeView avatarView;
    }

    private static class IconTextHolder {
        MTextView textView;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    private static class StatusTextHolder {
        MTextView textView;
        ImageView statusIcon;
        SimpleDraweeView avatarView;
    }

    private static class TextPairHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout contentLayout;
    }

    private static class IconTextLineHolder {
        ImageView iconView;
        MTextView textView;
        View lineView;
    }

    private static class GeekCardHolder {
        SimpleDraweeView avatarView;
        MTextView textView1;
        MTextView textView2;
        MTextView textView3;
        MTextView textView4;
        MTextView textView5;
        MTextView textView6;
        MTextView textView7;
        MTextView textView8;
        PositionCardTagLayout tagLayout;
        MTextView textView9;
        MTextView textView10;
        MTextView textView11;
        MTextView textView12;
        ImageView iconView;
        GeekWorkCompanyLayout workCompanyLayout;
        LinearLayout contentLayout;
        LinearLayout bottomLayout;
    }

    private static class PositionCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        ImageView iconView;
        MTextView textView1;
        MTextView textView2;
        MTextView textView3;
        MTextView textView4;
        MTextView textView5;
        MTextView textView6;
        MTextView textView7;
        MTextView textView8;
        MTextView textView9;
        LinearLayout contentLayout;
        LinearLayout bottomLayout;
        PositionCardTagLayout tagLayout;
        PositionCardTagLayout secondTagLayout;
    }

    private static class FriendContentHolder {
        SimpleDraweeView avatarView;
        LinearLayout contentLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView descView;
        MTextView actionView;
    }

    private static class FriendSoundHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView playIcon;
        MTextView durationView;
    }

    private static class MyContentHolder {
        SimpleDraweeView avatarView;
        LinearLayout contentLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView descView;
        MTextView actionView;
    }

    private static class ImageStatusHolder {
        SimpleDraweeView avatarView;
        SimpleDraweeView imageView;
        ImageView statusIcon;
    }

    private static class MySoundHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView iconView;
        ImageView playIcon;
        MTextView durationView;
        RelativeLayout contentView;
        ImageView soundView;
        ImageView statusIcon;
        MTextView timeView;
    }

    private static class GestureImageHolder {
        SimpleDraweeView avatarView;
        GestureMTextView contentText;
        ImageView statusIcon;
    }

    private static class MyTextHolder {
        SimpleDraweeView avatarView;
        GestureMTextView textView;
        ImageView statusIcon;
    }

    private static class TextNoteHolder {
        SimpleDraweeView avatarView;
        GestureMTextView textView;
        MTextView noteView;
    }

    private static class SingleTextHolder {
        MTextView textView;
    }

    private static class HintTextHolder {
        MTextView textView;
    }

    private static class TipTextHolder {
        MTextView textView;
    }

    private static class DetailTextHolder {
        MTextView titleView;
        MTextView descView;
        MTextView extraView;
        MTextView actionView;
    }

    private static class TimeTextHolder {
        MTextView textView;
    }

    private static class NotifyTextHolder {
        MTextView textView;
    }

    /**
     * Same views as VoiceHolder, looked up the same way, with the AudioSummary field named
     * audioSummary.
     */
    private static class FriendVoiceHolder {
        private final AudioSummary audioSummary = new AudioSummary();
        private View emptyView;
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView playIcon;
        private MTextView textView;
        private Waveform waveform;
        private SimpleDraweeView avatarView;

        public FriendVoiceHolder(View view) {
            emptyView = view.findViewById(R.id.emptyView);
            fakePlayIcon = (ImageView) view.findViewById(R.id.iv_fake_play);
            seekLayout = (RelativeLayout) view.findViewById(R.id.rl_seek);
            containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            textView = (MTextView) view.findViewById(R.id.tv_text);
            waveform = (Waveform) view.findViewById(R.id.waveform);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Used by buildBulletView. Besides the VoiceHolder views it holds statusIcon for the send
     * status. Its AudioSummary belongs to the holder and moves with the recycled row.
     */
    private static class MyVoiceHolder {
        private final AudioSummary audioSummary = new AudioSummary();
        private View emptyView;
        private LinearLayout containerLayout;
        private ImageView statusIcon;
        private Waveform waveform;
        private ImageView playIcon;
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private MTextView textView;
        private SimpleDraweeView avatarView;

        public MyVoiceHolder(View view) {
            emptyView = view.findViewById(R.id.emptyView);
            containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
            statusIcon = (ImageView) view.findViewById(R.id.iv_content_status);
            waveform = (Waveform) view.findViewById(R.id.waveform);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            fakePlayIcon = (ImageView) view.findViewById(R.id.iv_fake_play);
            seekLayout = (RelativeLayout) view.findViewById(R.id.rl_seek);
            textView = (MTextView) view.findViewById(R.id.tv_text);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        }
    }

    private static class ImageCardHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout contentLayout;
        SimpleDraweeView avatarView;
        SimpleDraweeView imageView;
    }

    private static class BossActionCardHolder {
        MTextView contentTextView;
        SimpleDraweeView avatarView;
        LinearLayout buttonContainer;
    }

}

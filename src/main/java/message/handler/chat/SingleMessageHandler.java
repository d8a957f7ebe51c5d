/*
 * Turns batches of incoming one-to-one chat messages into stored rows, contact updates and side
 * effects such as notifications, dialogs, adverts, video calls and calendar entries.
 * handleMessages drives the pipeline in a fixed order. prepareMessages validates and normalises
 * each item, filterDuplicateMessages and filterTempMessages drop what the database already holds,
 * and saveMessages inserts the rest. handleMessage then dispatches on the body type, sending
 * action bodies through handleAction's switch on the action type. Contact changes go through
 * ContactManager and are announced by broadcasts, and delayed work runs through three DelayRunner
 * instances. The calendar permission flow keeps static flags, so its state is shared by every
 * instance for the life of the process.
 */
package message.handler.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.DialogTaskHelper;
import com.mitera.bradelia.common.InterviewCalendarHelper;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.DataCacheManager;
import com.mitera.bradelia.data.store.MateNoticeHelper;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.company.circle.report.NewMessageStore;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.chatblock.ChatProtocolParser;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.AdvertBean;
import com.mitera.bradelia.module.contacts.entity.AllDialogBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatDialogTaskBean;
import com.mitera.bradelia.module.contacts.entity.actions.AdvertCache;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.fragment.WriteOffResultActivity;
import com.mitera.bradelia.module.contacts.service.AdvertService;
import com.mitera.bradelia.module.contacts.audio.AudioCacheStore;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.module.customer.view.ChangeCustomerView;
import com.mitera.bradelia.module.interview.entity.InterviewCardBean;
import com.mitera.bradelia.module.interview.entity.InterviewComplainCardBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.main.activity.ConfirmLoginActivity;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.share.PosterSharePopup;
import com.mitera.bradelia.module.share.image.SharePictureLoader;
import com.mitera.bradelia.module.videointerview.VideoInterviewQueue;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.report.ActionReportTask;
import com.mitera.bradelia.utils.ActivityTracker;
import com.mitera.bradelia.utils.AppStateUtils;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.utils.InterviewStatusUtils;
import com.mitera.bradelia.utils.NetUtils;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.techwolf.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.mms.service.ForegroundChecker;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.TWLException;
import com.lordera.util.Base64Util;
import com.lordera.util.DelayRunner;
import com.lordera.util.GsonUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageCountDao;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;

import net.bradelia.api.MessageRefreshResponse;
import net.bradelia.api.MessageUpdateRequest;
import net.bradelia.api.bean.ServerBatchCommunicateBean;
import net.bradelia.api.bean.ServerInteractBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理接收到的单聊消息
 */
public class SingleMessageHandler {
    private static final String TAG = "chat";

    /**
     * Application context taken at construction. Most broadcasts, preference writes and service
     * starts in this class go through it, but a few call sites fetch App.getAppContext()
     * themselves, and the calendar prompt looks up its own context from App.
     */
    private Context context;

    private ContactManager contactManager;

    /**
     * Built with a 3000 ms delay. It carries the contact-list refresh after a multi-message batch,
     * and the chat-update broadcasts posted by action types 52 and 54.
     */
    private DelayRunner refreshRunner;
    /**
     * Built with a 5000 ms delay. It carries the new-message notifications of multi-message
     * batches, while a lone message is notified through the main handler instead.
     */
    private DelayRunner messageRunner;
    /**
     * Built with a 2000 ms delay. It carries the group-circle handling of action type 109 and the
     * contact refresh of action type 118.
     */
    private final DelayRunner actionRunner = new DelayRunner(2000L);

    /**
     * DAO passed in by the caller. It answers the duplicate and temp-id lookups, stores the
     * filtered batch and finds the contact of a chat. Action types 71, 97 and 998 partly or wholly
     * use MessageDaoFactory.getDao() or their own DAO instead of this field.
     */
    private MessageDao messageDao;

    /**
     * Holds the calendar explanation dialog built in requestCalendarPermission. It is replaced
     * each time that dialog is created.
     */
    private DialogUtils calendarDialog;

    /**
     * Static running total shared by all instances. It counts every raw incoming message before
     * any filtering and is only written to log lines.
     */
    static long receivedCount;

    public SingleMessageHandler(MessageDao messageDao) {
        this.context = App.getAppContext();
        this.contactManager = ContactManager.getInstance();
        this.refreshRunner = new DelayRunner(3000L);
        this.messageRunner = new DelayRunner(5000L);
        this.messageDao = messageDao;
    }

    /**
     * Reads friendSource from the other party's user bean. If the current uid is the receiver, it
     * reads fromUser; if the current uid is the sender, it reads toUser. The result is 0 for a
     * null message, when the uid matches neither side, or when a nested field is null and the read
     * throws. handleMessages treats that 0 as the first of its two refresh groups.
     */
    public static int getFriendSource(ChatBean message) {
        int friendSource = 0;
        if (message != null) {
            try {
                // toUserId and fromUserId are the copies that prepareMessages took from the nested
                // user beans. Before that step runs, they may not match the message body.
                if (message.toUserId == UserManager.getUid()) {
                    friendSource = message.message.fromUser.friendSource;
                } else if (message.fromUserId == UserManager.getUid()) {
                    friendSource = message.message.toUser.friendSource;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return friendSource;
    }

    /**
     * 第一次清理数据，包括去重和去除不符合要求的数据
     */
    private List<ChatBean> prepareMessages(List<ChatBean> list, long myId, int role) {
        // Builds a new list rather than editing the input. Items missing the ChatBean, its
        // message, either user or the body are logged and dropped. Inside one batch the first copy
        // of each msgId is kept and later copies are skipped; for example, ids [7, 7, 8] become
        // [7, 8]. Kept items are stamped with the owner's uid and role, plus sender and receiver
        // ids, so later DAO queries scoped by (myId, role) match them.
        List<ChatBean> messageList = new ArrayList<>();

        Set<Long> filterSet = new HashSet<>();

        for (ChatBean message : list) {
            if (message == null || message.message == null ||
                    message.message.fromUser == null ||
                    message.message.toUser == null ||
                    message.message.messageBody == null
                    ) {
                TLog.warn(TAG, "接收到一条信息不全的数据");
                if (message != null) {
                    TLog.warn(TAG, "message is :" + GsonUtils.getGson().toJson(message));
                }
                continue;
            }
            if (!filterSet.contains(message.msgId)) {
                ChatMessageBean bean = message.message;

                message.myUserId = myId;
                message.myRole = role;
                message.fromUserId = bean.fromUser.id;
                message.toUserId = bean.toUser.id;
                // The local send time is reset to 0 for every received message, whatever value it
                // arrived with.
                message.messageSendTime = 0;
                // Server status 0 or 1 becomes local status 1, and any other value becomes 3; for
                // example, 2 maps to 3. Only the ChatBean field changes. handleMessage still reads
                // the server value in message.message.status to decide whether a message is old.
                if (bean.status == 0 || bean.status == 1) {
                    message.status = 1;
                } else {
                    message.status = 3;
                }
                messageList.add(message);
                filterSet.add(message.msgId);
            }
        }

        return messageList;
    }

    /**
     * Drops messages whose msgId is already stored for this uid and role. A lone message is
     * checked with one count query, and the input list itself is cleared when it is a duplicate.
     * For larger batches, the latest stored id limits the queries. For example, with latest id 500
     * and incoming ids 498 and 501, only 498 is counted in the database, and 501 is kept with no
     * query.
     */
    private List<ChatBean> filterDuplicateMessages(List<ChatBean> list, long myId, int role) {
        if (list.size() == 1) {
            ChatBean message = list.get(0);
            if (messageDao.countChatsByMsgId(myId, role, message.msgId) > 0) {
                TLog.warn(TAG, "接收到一条重复的数据[%d] maxId:[%d]",
                        message.msgId, MessageDaoFactory.getMaxMessageId());
                // Emptying the list makes handleMessages stop right after this filter, so nothing
                // is stored, dispatched or notified for the repeated message.
                list.clear();
            }
            return list;
        }

        long maxMessageId = messageDao.queryLatestIdByType(myId, role);

        List<ChatBean> result = new ArrayList<>();
        Set<Long> filterSet = new HashSet<>();

        for (ChatBean message : list) {
            long count = 0;
            if (message.msgId <= maxMessageId) {
                count = messageDao.countChatsByMsgId(myId, role, message.msgId);
            }
            if (count > 0) {
                filterSet.add(message.msgId);
            } else {
                result.add(message);
            }
        }

        // The duplicate ids are only logged. Any exception from serialising them is swallowed, so
        // logging cannot interrupt the batch.
        try {
            if (filterSet.size() > 0) {
                TLog.warn(TAG, "接收到重复的数据[%s] maxId:[%d]", GsonUtils.getGson().toJson(filterSet), MessageDaoFactory.getMaxMessageId());
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Matches echoes of messages this client sent itself. A message whose positive
     * clientTempMessageId is already stored updates that row through updateChatByClientId and
     * leaves the list, so the local copy is replaced rather than duplicated. Ids of 0 or less skip
     * the check. In batches the largest stored client id limits the lookups: with maximum 40, id
     * 38 is looked up and id 45 is kept without a query.
     */
    private List<ChatBean> filterTempMessages(List<ChatBean> list, long myId, int role) {
        if (list.size() == 1) {
            ChatBean message = list.get(0);
            if (message.clientTempMessageId > 0) {
                if (messageDao.countChatsByClientId(myId, role, message.clientTempMessageId) > 0) {
                    messageDao.updateChatByClientId(message);
                    list.clear();
                }
            }
            return list;
        }

        long maxTempMessageId = messageDao.queryMaxClientId(myId, role);

        List<ChatBean> result = new ArrayList<>();

        for (ChatBean message : list) {
            if (message.clientTempMessageId > 0 &&
                    message.clientTempMessageId <= maxTempMessageId) {
                if (messageDao.countChatsByClientId(myId, role, message.clientTempMessageId) > 0) {
                    messageDao.updateChatByClientId(message);
                } else {
                    result.add(message);
                }
            } else {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * Inserts only messages below the fixed msgId limit that also pass isSpecialCardMessage.
     * Others are logged as not saved but stay in the list, so handleMessage still dispatches them.
     * maxId tracks the largest msgId handed to insertChats, and saveMaxMessageId runs only when
     * the insert reports rows. The method returns true in every case, and handleMessages ignores
     * the result.
     */
    private boolean saveMessages(List<ChatBean> list) {
        List<ChatBean> messageList = new ArrayList<>();

        long maxId = 0;
        for (ChatBean message : list) {
            // isSpecialCardMessage holds for ordinary texts too: it picks the types that are stored.
            if (message.msgId < 1455442337042L &&
                    ChatMessageFormatter.isSpecialCardMessage(message)) {
                messageList.add(message);

                if (maxId < message.msgId) {
                    maxId = message.msgId;
                }
            } else {
                TLog.warn(TAG, "message not save:" + message.msgId);
            }
        }

        if (messageDao.insertChats(messageList) > 0) {
            MessageDaoFactory.saveMaxMessageId(false, maxId);
        }
        return true;
    }

    /**
     * Entry point for a received batch. It counts, prepares, filters out stored and echoed
     * messages, saves, dispatches each message, then refreshes cached contact data. Any step that
     * leaves the list empty ends processing there. A null or empty input returns before even the
     * counter changes.
     */
    public void handleMessages(List<ChatBean> list, long myId, int role) {
        if (list == null || list.size() == 0) {
            return;
        }

        // Counted before any filtering, so duplicates and malformed items still add to the total.
        receivedCount += list.size();
        TLog.warn(TAG, "======single=======list:" + receivedCount);

        list = prepareMessages(list, myId, role);
        if (list == null || list.size() == 0) {
            return;
        }

        list = filterDuplicateMessages(list, myId, role);
        if (list == null || list.size() == 0) {
            return;
        }

        list = filterTempMessages(list, myId, role);
        if (list == null || list.size() == 0) {
            return;
        }

        saveMessages(list);

        // A lone message is recorded in ReceivedMessageCache and handled with ordered=false, so
        // its notification goes to the main handler, and the contact list is refreshed at once. A
        // batch is handled with ordered=true, so each notification goes through messageRunner, and
        // a single contact refresh is posted through refreshRunner after the loop.
        if (list.size() == 1) {
            ChatBean message = list.get(0);

            ReceivedMessageCache.getInstance().record(message);

            handleMessage(message, myId, role, false);

            ContactManager.sendContactsRefreshBroadcast(context);
        } else {
            for (ChatBean message : list) {
                handleMessage(message, myId, role, true);
            }
            refreshRunner.post(this::refreshContacts);
        }

        // Collects the other party of each message flagged isContactNeedRefresh, deduplicated per
        // group. friendSource 0 goes to bossIds and any other value to civilIds. For example, two
        // messages from user 55 with source 0 and one from 77 with source 2 give bossIds [55] and
        // civilIds [77]. updateCache runs only when at least one list is non-empty.
        List<Long> bossIds = new ArrayList<>();
        List<Long> civilIds = new ArrayList<>();
        for (ChatBean message : list) {
            if (message == null || !message.isContactNeedRefresh) {
                continue;
            }
            long id = 0;
            // The other party is whichever id is not the current uid. A message the user sent to
            // themself would therefore yield their own id.
            if (message.fromUserId == UserManager.getUid()) {
                id = message.toUserId;
            } else {
                id = message.fromUserId;
            }
            //按friendSource分组，最后一起更新状态
            if (getFriendSource(message) == 0) {
                if (!bossIds.contains(id)) {
                    bossIds.add(id);
                }
            } else {
                if (!civilIds.contains(id)) {
                    civilIds.add(id);
                }
            }
        }
        if (!LList.isEmpty(bossIds) || !LList.isEmpty(civilIds)) {
            DataCacheManager.getInstance().updateCache(bossIds, civilIds);
        }
        TLog.info(TAG, "==== handle complete" + receivedCount);
    }

    /**
     * Target of refreshRunner for multi-message batches. It sends the same contact-list broadcast
     * that a lone message triggers directly.
     */
    private void refreshContacts() {
        ContactManager.sendContactsRefreshBroadcast(context);
    }

    /**
     * Applies one message's side effects by body type, then updates the other party's contact and
     * raises a chat notification. Several branches return early and so skip that contact and
     * notification step. ordered chooses between messageRunner and the main handler for the
     * notification.
     */
    private void handleMessage(ChatBean message, long userId, int role, boolean ordered) {
        TLog.info(TAG, "====type 1 message handler===：" + message.toString());

        ChatMessageBean bean = message.message;

        boolean isOld = false;
        long friendId = 0;

        // friendId is the other party. With uid 10, a message from 20 gives 20, and a message sent
        // to 30 gives 30.
        if (message.toUserId == userId) {
            friendId = message.fromUserId;
        } else {
            friendId = message.toUserId;
        }

        //状态非0的消息视为旧消息
        if (bean.status != 0) {
            isOld = true;
        }

        ChatMessageBodyBean body = bean.messageBody;

        // For a non-negative flag, the low two bits carry a role, and only values 0 and 1 are
        // compared with the local role. Flag 5 gives 1, which is reported when the local role is
        // 0; flag 6 gives 2 and is not checked. A mismatch is only logged and reported, and the
        // message is still processed.
        if (bean.flag >= 0) {
            int msgRole = bean.flag & 3;
            if ((msgRole == 0 || msgRole == 1) && msgRole != role) {
                TLog.warn(TAG, "message.flag not equal local role :" + bean.flag);
                ErrorReporter.report(new TWLException(11120,
                        new Exception("message.flag not equal local role :" + bean.flag)));
            }
        }

        switch (body.type) {
            // Sound bodies are played through AudioCacheStore whether old or new, and then
            // continue to the contact update.
            case 2:
                handleSound(body.sound);
                break;
            case 9: {
                if (body.job != null) {
                    // A job card marks the contact as a headhunter when bossPositionName ends with
                    // the fixed suffix. An empty name gives false.
                    boolean isHeadhunter = !LText.empty(body.job.bossPositionName) && body.job.bossPositionName.endsWith("认证猎头");
                    ContactBean contact = ContactManager.getInstance().getContact(friendId,
                            UserManager.getRole().get(), getFriendSource(message));
                    if (contact != null) {
                        contact.isHeadhunter = isHeadhunter;
                    }
                }
                break;
            }
            case 12: {
                ChatHyperLinkBean link = body.hyperLinkBean;
                if (link != null) {
                    // Template 4 links become a local broadcast only when new. Both new and old
                    // ones return before the contact update and notification.
                    if (link.templateId == 4) {
                        if (!isOld) {
                            sendHyperLink(link);
                        }
                        return;
                    }
                    // Templates 1 and 7 store the link url on the contact as exchangeResumeUrl,
                    // read through message.message, which is the same bean as body.
                    if (link.templateId == 7 ||
                            link.templateId == 1) {
                        //保存简历地址
                        ContactBean contact = ContactManager.getInstance().getContact(friendId,
                                UserManager.getRole().get(), getFriendSource(message));
                        if (contact != null) {
                            contact.exchangeResumeUrl = message.message.messageBody.hyperLinkBean.url;
                        }
                    }
                }
                break;
            }
            case 17: {
                String text = body.text;
                // Only new messages addressed to the current user save their text as the sender's
                // dangerous hint. Messages the user sent are ignored here.
                if (!isOld && message.toUserId == UserManager.getUid()) {
                    ContactManager.getInstance().saveDangerousHint(message.fromUserId, text);
                }
                break;
            }
            // handleAction returns false only for action types 27, 32, 37 and 40. Every other
            // action ends here without a contact text update or a notification.
            case 4:
                //动作消息，返回true时不再继续处理
                if (handleAction(message, userId, role, friendId, isOld)) {
                    return;
                }
                break;
            case 5: {
                ChatArticleBean chatArticleBean = body.article;
                // Only new article bodies with template 2 become adverts, keyed by the message id.
                if (chatArticleBean != null && chatArticleBean.templateId == 2 && !isOld) {
                    saveArticleAdvert(chatArticleBean, message.msgId);
                }
                break;
            }
            /*
             * 处理通知栏消息体
             */
            case 6:
                // Notify bodies return whether new or not, so they never reach the contact update
                // or the chat notification. Only new ones may show a system notification.
                if (!isOld) {
                    handleNotify(message.msgId, bean, userId);
                }
                return;
            /*
             * 处理对话框消息体
             */
            case 7: {
                ChatDialogBean chatDialogBean = body.dialog;
                if (chatDialogBean == null) {
                    break;
                }
                // Dialog types 1, 2 and 11 set messageExchangeIcon to 3, 2 and 4 and save the
                // contact. These types match none of the later checks, so they reach the break and
                // continue to the contact update.
                if (chatDialogBean.type == 1) {
                    ContactBean contact = ContactManager.getInstance().getContact(friendId,
                            UserManager.getRole().get(), getFriendSource(message));
                    if (contact != null) {
                        contact.messageExchangeIcon = 3;
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                    }
                }

                if (chatDialogBean.type == 2) {
                    ContactBean contact = ContactManager.getInstance().getContact(friendId,
                            UserManager.getRole().get(), getFriendSource(message));
                    if (contact != null) {
                        contact.messageExchangeIcon = 2;
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                    }
                }

                if (chatDialogBean.type == 11) {
                    ContactBean contact = ContactManager.getInstance().getContact(friendId,
                            UserManager.getRole().get(), getFriendSource(message));
                    if (contact != null) {
                        contact.messageExchangeIcon = 4;
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                    }
                }
                // Dialog types 3, 5, 7, 9 and 10 are handled only when new, and all of them
                // return, whether new or old. Unmatched dialog types continue like ordinary
                // messages.
                if (chatDialogBean.type == 3) {
                    //广告消息
                    if (!isOld) {
                        saveDialogAdvert(chatDialogBean, message.msgId);
                    }
                    return;
                }
                if (chatDialogBean.type == 5) {
                    if (!isOld) {
                        showAllDialog(chatDialogBean);
                    }
                    return;
                }
                if (chatDialogBean.type == 7) {
                    if (!isOld) {
                        broadcastDialog(chatDialogBean, friendId);
                    }
                    return;
                }
                if (chatDialogBean.type == 9 ||
                        chatDialogBean.type == 10) {
                    if (!isOld) {
                        showTaskDialog(chatDialogBean, userId, role);
                    }
                    return;
                }
                break;
            }
            case 14: {
                // An interview body with condition 1 sets messageExchangeIcon 5 on the contact.
                // Other conditions just continue to the contact update.
                if (body.interviewBean != null && body.interviewBean.condition == 1) {
                    ContactBean contact = ContactManager.getInstance().getContact(friendId,
                            UserManager.getRole().get(), getFriendSource(message));
                    if (contact != null) {
                        contact.messageExchangeIcon = 5;
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                    }
                }
                break;
            }
            default:
                break;
        }

        // A msgId above the fixed limit is logged, reported and tracked as an arrival event, and
        // nothing else happens: there is no contact update and no notification. Ids up to the
        // limit take the normal path.
        if (message.msgId > 1455442337042L) {
            TLog.warn(TAG, "message is too large :" + message.toString());
            ErrorReporter.report(new TWLException(11113,
                    new Exception("msgId is too large,message bean is:" + message.toString())));
            EventTracker.obtain().action("msg_arrive").param("p2", String.valueOf(message.msgId))
                    .param("p3", ForegroundChecker.isForeground() ? "foreground" : "background")
                    .param("p4", "mqtt")
                    .param("p6", "time").send();
        } else {
            // The contact is found from the chat itself, not from friendId. Its last text is
            // rebuilt from this message and saved under the given role. Only new incoming messages
            // raise the unread count.
            ContactBean lastContact = messageDao.findContactOfChat(message, userId, role);
            if (lastContact != null) {
                lastContact.lastChatText = ChatMessageFormatter.getContactLastText(message, lastContact, false);
                if (!isOld && message.toUserId == userId) {
                    // A new message from the friend stays unread until the chat is read.
                    lastContact.noneReadCount++;
                }
                contactManager.insertContact(lastContact, role);
            }


            // Both paths end in notifyNewChatMessage. A batch delays each notification through
            // messageRunner, while a lone message is posted straight to the main thread's handler.
            if (ordered) {
                messageRunner.post(() -> {
                    notifyNewChatMessage(message);
                });
            } else {
                App.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyNewChatMessage(message);
                    }
                });
            }
        }
    }

    /**
     * Passes the message to TransferHub's chat transfer. It is only called from the runnables that
     * handleMessage posts.
     */
    private static void notifyNewChatMessage(ChatBean message) {
        TransferHub.getInstance().getChatTransfer().onNewChatMessage(message);
    }

    /**
     * A null sound bean is ignored. Otherwise its url is handed to AudioCacheStore.play, even when
     * the url is empty.
     */
    private void handleSound(ChatSoundBean sound) {
        if (sound == null) {
            return;
        }

        String url = sound.url;
        AudioCacheStore.getInstance().play(url);
    }


    /**
     * 处理动作消息
     *
     * @return true 表示消息已处理完毕，不再继续后续流程
     */
    private boolean handleAction(ChatBean message, long uid, int role,
                                 long friendId, boolean isOld) {
        // Dispatches on the action type. Many cases read their settings from the extend string
        // through parseJsonObject, and an empty or unparsable payload makes such a case return
        // true at once. Cases that update a contact usually save it through ContactManager and
        // send a chat-update broadcast for the friend. Unknown types fall to default and also
        // return true.
        ChatActionBean actionBean = message.message.messageBody.action;
        int type = actionBean.type;

        switch (type) {
            case 27:
            case 32:
            case 37:
            case 40:
                // These four types return false, so handleMessage treats them like ordinary
                // messages: contact last text, unread count and notification.
                return false;
            case 10:
                // Type 10 only asks UserManager to refresh the logged-in user.
                UserManager.refreshUser(App.getAppContext(), true);
                break;
            //交换手机号
            case 28:
            case 29: {
                // Phone exchange: exchangePhoneTime is reset to 0 and saved with updateStatus,
                // then the chat page is told through a broadcast. Nothing happens when no contact
                // is found.
                ContactBean phoneContact = contactManager.getContact(friendId, role, getFriendSource(message));
                if (phoneContact != null) {
                    phoneContact.exchangePhoneTime = 0;
                    contactManager.updateStatus(phoneContact);
                    ChatMessageFormatter.sendChatUpdateBroadcast(context, phoneContact.friendId);
                }
                break;
            }
            //交换微信
            case 33:
            case 34: {
                // WeChat exchange follows the same pattern, resetting exchangeWxNumberTime and
                // saving it with updateLabel.
                ContactBean wxContact = contactManager.getContact(friendId, role, getFriendSource(message));
                if (wxContact != null) {
                    wxContact.exchangeWxNumberTime = 0;
                    contactManager.updateLabel(wxContact);
                    ChatMessageFormatter.sendChatUpdateBroadcast(context, wxContact.friendId);
                }
                break;
            }
            case 30:
            case 31:
            case 35:
            case 58: {
                // Interaction counters. The info object becomes a ServerInteractBean stored as
                // viewed-me (30), interested (31) or new-geek (35). For 58 the info is built but
                // matches no inner case, and only count goes to MateNoticeHelper. A missing count
                // reads as 0.
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }

                int count = json.optInt("count");
                JSONObject jsonInfo = json.optJSONObject("info");
                if (jsonInfo != null) {
                    ServerInteractBean interactBean = new ServerInteractBean();
                    interactBean.title = jsonInfo.optString("title");
                    interactBean.desc = jsonInfo.optString("desc");
                    interactBean.timeMills = jsonInfo.optLong("timeMills");
                    interactBean.topId = jsonInfo.optString("anchor");

                    switch (type) {
                        case 30:
                            InteractCache.getInstance().setViewedMe(interactBean, true);
                            break;
                        case 31:
                            InteractCache.getInstance().setInterested(interactBean, true);
                            break;
                        case 35:
                            InteractCache.getInstance().setNewGeek(interactBean, true);
                            break;
                    }
                }
                if (type == 58) {
                    MateNoticeHelper.setUnreadCount(count);
                }
                break;
            }
            //附件简历
            case 38:
            case 39:
            case 41:
            case 42: {
                // Attachment resume: exchangeAnnexResumeTime is reset to 0 and saved with
                // updateNote, then the chat-update broadcast is sent.
                ContactBean attachContact = contactManager.getContact(friendId, role, getFriendSource(message));
                if (attachContact != null) {
                    attachContact.exchangeAnnexResumeTime = 0;
                    contactManager.updateNote(attachContact);
                    ChatMessageFormatter.sendChatUpdateBroadcast(context, attachContact.friendId);
                }
                break;
            }
            case 43: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }

                // Missing keys read as 0. Both counts are stored with the current time before the
                // refresh broadcast, so listeners see the new values.
                int newCount = json.optInt("newCount");
                int totalCount = json.optInt("totalCount");

                MateNoticeHelper.setNewCount(newCount);
                MateNoticeHelper.setTotalCount(totalCount);
                MateNoticeHelper.setLastTime(System.currentTimeMillis());

                MateNoticeHelper.sendRefreshBroadcast(context);
                break;
            }
            case 47:
            case 48:
                // Both types update the interview status on the contact. Only type 47 also goes
                // through the calendar permission flow to add an event.
                updateInterviewStatus(role, friendId, actionBean, message);

                //添加到系统日历
                if (type == 47) {
                    requestCalendarPermission(actionBean);
                }
                break;
            case 49:
                break;
            case 50: {
                JSONObject jsonObject = parseJsonObject(actionBean.extend);
                if (jsonObject == null) {
                    return true;
                }
                UserBean user = UserManager.getLoginUser();
                if (user == null) {
                    return true;
                }

                // The -1 defaults mark a missing key. A missing count leaves interviewCount
                // unchanged, while an explicit 0 clears it. canAcceptCount applies only to the
                // geek role. The user is saved and the main-tab refresh is broadcast even when no
                // field changed.
                int pendingCount = jsonObject.optInt("count", -1);
                int acceptCount = jsonObject.optInt("canAcceptCount", -1);
                if (pendingCount >= 0) {
                    if (role == ROLE.BOSS.get() && user.bossInfo != null) {
                        user.bossInfo.interviewCount = pendingCount;
                    } else if (role == ROLE.GEEK.get() && user.geekInfo != null) {
                        user.geekInfo.interviewCount = pendingCount;
                    }
                }
                if (acceptCount >= 0 && role == ROLE.GEEK.get() && user.geekInfo != null) {
                    user.geekInfo.waitHandleInterviewCount = acceptCount;
                }

                UserManager.saveUser(user);

                Intent userIntent = new Intent();
                userIntent.setAction(ConfigKeys.ACTION_REFRESH_MAIN_TAB);
                userIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                context.sendBroadcast(userIntent);
                break;
            }
            case 51: {
                //更新求职意向
                JSONObject jsonObject = parseJsonObject(actionBean.extend);
                if (jsonObject == null) {
                    return true;
                }
                // A missing or non-positive expectId ends the case with no change. Otherwise the
                // contact's jobIntentId is set and saved.
                long jobId = jsonObject.optLong("expectId");
                if (jobId <= 0) {
                    return true;
                }
                ContactBean contact = contactManager.getContact(friendId, role, getFriendSource(message));
                if (contact == null) {
                    return true;
                }
                contact.jobIntentId = jobId;
                contactManager.insertContact(contact, role);

                ChatMessageFormatter.sendChatUpdateBroadcast(context, contact.friendId);
                break;
            }
            case 52: {
                //更新好友的冻结状态
                JSONObject jsonObject = parseJsonObject(actionBean.extend);
                if (jsonObject == null) {
                    return true;
                }
                boolean isFreeze = jsonObject.optBoolean("isFreeze");
                // The contact is looked up by the payload's freezeUserId, not by the chat's
                // friendId. The chat-update broadcast is posted through refreshRunner rather than
                // sent at once.
                long freezeId = jsonObject.optLong("freezeUserId");

                ContactBean contact = contactManager.getContact(freezeId, role, getFriendSource(message));
                if (contact == null) {
                    return true;
                }
                contact.isFreeze = isFreeze;
                contactManager.insertContact(contact, role);

                long friend = contact.friendId;
                refreshRunner.post(() -> refreshFriendStatus(friend));
                break;
            }
            case 54: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                ContactBean contact = contactManager.getContact(friendId, role, getFriendSource(message));
                if (contact == null) {
                    // When getContact finds nothing, the contact of the chat is used instead. If
                    // both are null the case returns.
                    contact = messageDao.findContactOfChat(message, uid, role);
                }
                if (contact == null) {
                    return true;
                }
                contact.userFromTitle = json.optString("sourceTitle");
                contactManager.updateMyRole(contact, role);
                long id = contact.friendId;
                refreshRunner.post(() -> refreshFriendChat(id));
                break;
            }
            case 55: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                // Only a non-empty appLink is forwarded, as a local broadcast carrying it as the
                // url extra.
                String appLink = json.optString("appLink");
                if (!TextUtils.isEmpty(appLink)) {
                    Intent intent = new Intent();
                    intent.setAction(ConfigKeys.ACTION_APP_LINK);
                    intent.putExtra(ConfigKeys.EXTRA_URL, appLink);
                    ReceiverUtils.sendLocalBroadcast(context, intent);
                }
                break;
            }
            case 57:
                // Opening the confirm-login screen is posted to the main handler instead of
                // running on the calling thread.
                HandlerFactory.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmLoginActivity.start(context);
                    }
                });
                break;
            case 59:
            case 60:
                break;
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
                // These types only update the interview status. Inside updateInterviewStatus, type
                // 64 also deletes the matching calendar event.
                updateInterviewStatus(role, friendId, actionBean, message);
                break;
            case 69: {
                // Only new messages build an interview card. The card's friendId is the other
                // party, computed the same way as friendId in handleMessage.
                if (isOld) {
                    return true;
                }
                InterviewCardBean cardBean = parseBean(actionBean.extend, InterviewCardBean.class);
                if (cardBean == null) {
                    return true;
                }
                long fromUserId = message.fromUserId;
                long toUserId = message.toUserId;
                cardBean.uid = uid;
                cardBean.role = role;
                cardBean.friendId = toUserId == uid ? fromUserId : toUserId;
                InterviewCardBean.handler(cardBean);
                break;
            }
            case 70: {
                JSONObject announcement = parseJsonObject(actionBean.extend);
                if (announcement == null) {
                    return true;
                }
                // The securityUrl is saved before the login session is cleared.
                UserManager.saveSecurityUrl(announcement.optString("securityUrl"));
                LoginSession.getInstance().clearSession();
                break;
            }
            case 71: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                // Loads the friend's chats matching secretKey and rebuilds the contact's
                // lastChatText from the last one. It then broadcasts a record-deleted intent and a
                // reload intent carrying friend source and id, even when nothing was found.
                String secretKey = json.optString("secretKey");
                List<ChatBean> chatList = MessageDaoFactory.getDao().listChatsByKey(friendId, secretKey);

                ContactBean contactDel = ContactManager.getInstance().getContact(friendId,
                        UserManager.getRole().get(), getFriendSource(message));
                ChatBean lastChat = LList.getElement(chatList, LList.getCount(chatList) - 1);
                if (contactDel != null && lastChat != null) {
                    contactDel.lastChatText = ChatMessageFormatter.getContactLastText(lastChat, contactDel, false);
                }

                Intent intent1 = new Intent(ConfigKeys.ACTION_CHAT_RECORD_DELETED);
                ReceiverUtils.sendBroadcast(context, intent1);

                Intent intent2 = new Intent(ConfigKeys.ACTION_CHAT_RELOAD);
                intent2.putExtra(ConfigKeys.EXTRA_FRIEND_SOURCE, getFriendSource(message));
                intent2.putExtra(ConfigKeys.EXTRA_FRIEND_ID, friendId);
                ReceiverUtils.sendBroadcast(context, intent2);
                break;
            }
            case 73: {
                // The contact is looked up by the sender id. Its block flag is cleared and its
                // head bar emptied before it is saved. The finished broadcast is sent even when no
                // contact was found.
                ContactBean blockContact = ContactManager.getInstance().getContact(message.fromUserId,
                        UserManager.getRole().get(), getFriendSource(message));
                if (blockContact != null) {
                    blockContact.isTechGeekBlock = false;
                    blockContact.chatMsgBlockHeadBar = "";
                    ContactManager.getInstance().insertContact(blockContact,
                            UserManager.getRole().get());
                }

                Intent intent = new Intent(ConfigKeys.ACTION_BLOCK_DIALOG_FINISHED);
                intent.putExtra(ConfigKeys.EXTRA_FRIEND_ID, message.fromUserId);
                ReceiverUtils.sendBroadcast(context, intent);
                break;
            }
            case 74: {
                // Cancellation only broadcasts, keyed by the sender id. No contact data changes.
                Intent intent = new Intent(ConfigKeys.ACTION_BLOCK_DIALOG_CANCELED);
                intent.putExtra(ConfigKeys.EXTRA_FRIEND_ID, message.fromUserId);
                ReceiverUtils.sendBroadcast(context, intent);
                break;
            }
            case 75: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                // A missing mid reads as 0 and is still passed to CardActionHandler.
                long mid = json.optLong("mid");
                CardActionHandler.handle(context, messageDao, mid);
                break;
            }
            case 77: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                String jsonMsg = json.toString();
                if (!LText.empty(jsonMsg)) {
                    ServerBatchCommunicateBean batchBean = GsonUtils.getGson().fromJson(jsonMsg,
                            ServerBatchCommunicateBean.class);
                    if (batchBean != null) {
                        InteractCache.getInstance().saveBatchCommunicate(batchBean);
                    }
                }
                break;
            }
            case 79: {
                // Sends a read receipt for this single friend, resets its unread count to 0, saves
                // the contact and refreshes the main tab. Nothing happens without a contact.
                ContactBean contactBean = ContactManager.getInstance()
                        .getContact(message.fromUserId,
                                UserManager.getRole().get(),
                                getFriendSource(message));
                if (contactBean != null) {
                    List<Long> ids = new ArrayList<>();
                    ids.add(contactBean.friendId);
                    ContactManager.getInstance().sendReadReceipts(ids);
                    contactBean.noneReadCount = 0;
                    ContactManager.getInstance().insertContact(contactBean,
                            UserManager.getRole().get());

                    Intent intent = new Intent();
                    intent.setAction(ConfigKeys.ACTION_REFRESH_MAIN_TAB);
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    App.getAppContext().sendBroadcast(intent);
                }
                break;
            }
            case 84: {
                //视频面试进入等待状态
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json != null) {
                    final String mediaRoomId = json.optString("mediaRoomId");
                    final long bossId = json.optLong("bossId");
                    final long geekId = json.optLong("geekId");
                    // Only runs when video interviews are enabled and a contact exists for the
                    // payload's bossId. It queues an incoming call of type 0, with company and
                    // position joined by ".".
                    if (UserManager.isVideoInterviewEnabled()) {
                        ContactBean contact = ContactManager.getInstance().getContact(bossId,
                                UserManager.getRole().get(), getFriendSource(message));
                        if (contact != null) {
                            AVideoInterviewBean avi = new AVideoInterviewBean();
                            avi.setType(0);
                            avi.setFriendName(contact.friendName);
                            avi.setFriendInfo(StringUtils2.join(".",
                                    new String[]{contact.bossCompanyName, contact.geekPositionName}));
                            avi.setAvatarUrl(contact.friendDefaultAvatar);
                            avi.setRoomId(mediaRoomId);
                            avi.setBossId(bossId);
                            avi.setGeekId(geekId);
                            avi.setCallingPart(false);
                            VideoInterviewQueue.getInstance().enqueue(avi);
                        }
                    }
                }
                break;
            }
            case 85: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json != null) {
                    final String mediaRoomId = json.optString("mediaRoomId");
                    final long bossId = json.optLong("bossId");
                    final long geekId = json.optLong("geekId");
                    // The other party is geekId when the current uid is bossId, otherwise bossId.
                    // Friend info shows job position and duty for the boss side, and company and
                    // position for the geek side.
                    long otherId = UserManager.getUid() == bossId ? geekId : bossId;
                    ContactBean contact = ContactManager.getInstance().getContact(otherId,
                            UserManager.getRole().get(), getFriendSource(message));
                    if (contact != null) {
                        String friendInfo;
                        if (UserManager.getUid() == bossId) {
                            String dutyName = UserManager.getJobName(contact.jobId);
                            friendInfo = StringUtils2.join(" · ", new String[]{contact.bossJobPosition, dutyName});
                        } else {
                            friendInfo = StringUtils2.join(" · ", new String[]{contact.bossCompanyName, contact.geekPositionName});
                        }
                        AVideoInterviewBean avi = new AVideoInterviewBean();
                        avi.setType(1);
                        avi.setFriendName(contact.friendName);
                        avi.setFriendInfo(friendInfo);
                        avi.setRoomId(mediaRoomId);
                        avi.setAvatarUrl(contact.friendDefaultAvatar);
                        avi.setBossId(bossId);
                        avi.setGeekId(geekId);
                        avi.setCallingPart(false);
                        VideoInterviewQueue.getInstance().enqueue(avi);
                    }
                }
                break;
            }
            case 86: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json != null) {
                    String mediaRoomId = json.optString("mediaRoomId");
                    String toast = json.optString("toast");
                    long bossId = json.optLong("bossId");
                    long geekId = json.optLong("geekId");
                    // Types 86 and 87 open the same receive screen with mode 0 and 1 respectively,
                    // passing the toast and room id.
                    BaseReceiveAVideoActivity.start(context, bossId, geekId, mediaRoomId, 0, toast);
                }
                break;
            }
            case 87: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json != null) {
                    String toast = json.optString("toast");
                    String mediaRoomId = json.optString("mediaRoomId");
                    long bossId = json.optLong("bossId");
                    long geekId = json.optLong("geekId");
                    BaseReceiveAVideoActivity.start(context, bossId, geekId, mediaRoomId, 1, toast);
                }
                break;
            }
            case 89:
                WriteOffResultActivity.start(context);
                break;
            case 91: {
                //设置视频面试的顶部和浮动按钮文案
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json != null) {
                    String fixTopText = json.optString("shortMsg");
                    String topText = json.optString("longMsg");
                    // The target is the payload's friendId, not the chat's. shortMsg fills the
                    // floating-button text and longMsg the top text.
                    long targetId = json.optLong("friendId");
                    ContactBean contact = ContactManager.getInstance().getContact(targetId,
                            UserManager.getRole().get(), getFriendSource(message));
                    if (contact != null) {
                        contact.videoInterviewChatTopText = topText;
                        contact.videoInterviewF2Text = fixTopText;
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());

                        ChatMessageFormatter.sendChatUpdateBroadcast(context, contact.friendId);
                    }
                }
                break;
            }
            case 92: {
                //清除视频面试的顶部和浮动按钮文案
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json != null) {
                    long targetId = json.optLong("friendId");
                    // The texts are cleared and the calendar event is deleted by interviewId only
                    // when a contact exists for the payload's friendId.
                    long interviewId = json.optLong("interviewId");
                    ContactBean contact = ContactManager.getInstance().getContact(targetId,
                            UserManager.getRole().get(), getFriendSource(message));
                    if (contact != null) {
                        contact.videoInterviewChatTopText = "";
                        contact.videoInterviewF2Text = "";
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());

                        ChatMessageFormatter.sendChatUpdateBroadcast(context, contact.friendId);

                        //移除对应的日历事件
                        new InterviewCalendarHelper(App.getAppContext()).deleteEventByInterview(interviewId);
                    }
                }
                break;
            }
            case 96: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                // A missing mid reads as 0 and is still passed to refreshMessage.
                long mid = json.optLong("mid");
                messageDao.refreshMessage(mid);
                break;
            }
            case 97: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                long msgId = json.optLong("mid");
                // Non-positive ids send no request. The response carries a base64 protobuf that
                // may hold several chats. Each parsed chat is stamped with the current uid and
                // role before saveChat. A malformed protobuf is only printed, and completion and
                // failure do nothing.
                if (msgId > 0) {
                    //从服务器拉取该消息并保存
                    MessageUpdateRequest request = new MessageUpdateRequest(
                            new ApiRequestCallback<MessageRefreshResponse>() {
                                @Override
                                public void onSuccess(HttpResponse2<MessageRefreshResponse> response) {
                                    byte[] data = Base64Util.decode(response.data.msg);
                                    try {
                                        ChatProtocol.TechwolfChatProtocol protocol = ChatProtocol.TechwolfChatProtocol.parseFrom(data);
                                        for (ChatBean chat : ChatProtocolParser.getInstance().parse(protocol)) {
                                            if (chat == null) {
                                                continue;
                                            }
                                            chat.myUserId = UserManager.getUid();
                                            chat.myRole = UserManager.getRole().get();
                                            messageDao.saveChat(chat);
                                        }
                                    } catch (InvalidProtocolBufferException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onFailed(HttpError error) {

                                }
                            }
                    );
                    request.messageId = msgId;
                    HttpExecutor.execute(request);
                }
                break;
            }
            case 100:
            case 101:
            case 102:
                break;
            case 103: {
                //更换客服 开始
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                // Shows the change-customer view with customerName, which is empty when missing.
                // Type 104 resets it.
                ChangeCustomerView.show(json.optString("customerName"));
                break;
            }
            case 104:
                //更换客服 结束
                ChangeCustomerView.reset();
                break;
            case 105:
                // Stores a flag under CustomerChatActivity's auto-show key, for that screen to
                // read.
                SP.get().putBoolean(CustomerChatActivity.getAutoShowKey(), true);
                break;
            case 107: {
                Activity topActivity = ActivityTracker.getInstance().getTopActivity();
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json != null) {
                    // A missing type reads as 0. Types -1 and 10 show no poster, and the poster
                    // also needs a top Activity and a logged-in user. Type 10 instead records a
                    // private preference flag.
                    int shareType = json.optInt("type");
                    if (topActivity != null && shareType != -1 && UserManager.isLogin() && shareType != 10) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("type", shareType);
                        params.put("switchText", 0);
                        PosterSharePopup popup = new PosterSharePopup(topActivity);
                        popup.setSourceId(shareType);
                        SharePictureLoader pictureLoader = new SharePictureLoader(topActivity, popup);
                        popup.setPresenter(pictureLoader);

                        pictureLoader.setParams(params);
                        pictureLoader.requestPicture();
                    }
                    if (shareType == 10) {
                        SharedPreferences.Editor edit = context.getSharedPreferences(
                                "effectTypeInterview", Context.MODE_PRIVATE).edit();
                        edit.putBoolean("receivedMessage", true);
                        edit.apply();
                    }
                }
                break;
            }
            case 108: {
                Intent intent = new Intent();
                intent.setAction(ConfigKeys.ACTION_REFRESH_HOME);
                ReceiverUtils.sendLocalBroadcast(App.getAppContext(), intent);
                break;
            }
            case 109:
                //集团圈消息
                actionRunner.post(() -> handleGroupCircle(actionBean));
                return true;
            case 115: {
                // Only new messages build the complaint card. A missing cancel or click button
                // becomes empty text and url.
                if (isOld) {
                    return true;
                }
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                String picUrl = json.optString("picUrl");
                String title = json.optString("title");
                String contentText = json.optString("subTitle");
                String cancelButtonText;
                String cancelButtonUrl;
                JSONObject cancelJson = json.optJSONObject("cancelButton");
                if (cancelJson != null) {
                    cancelButtonText = cancelJson.optString("text");
                    cancelButtonUrl = cancelJson.optString("url");
                } else {
                    cancelButtonText = "";
                    cancelButtonUrl = "";
                }
                String clickButtonText;
                String clickButtonUrl;
                JSONObject targetJson = json.optJSONObject("clickButton");
                if (targetJson != null) {
                    clickButtonText = targetJson.optString("text");
                    clickButtonUrl = targetJson.optString("url");
                } else {
                    clickButtonText = "";
                    clickButtonUrl = "";
                }

                long fromUserId = message.fromUserId;
                long toUserId = message.toUserId;
                InterviewComplainCardBean complainCardBean = new InterviewComplainCardBean(uid,
                        role, toUserId == uid ? fromUserId : toUserId, picUrl, title, contentText,
                        cancelButtonText, cancelButtonUrl, clickButtonText, clickButtonUrl);
                InterviewComplainCardBean.handler(complainCardBean);
                break;
            }
            case 118: {
                JSONObject jsonFilter = parseJsonObject(actionBean.extend);
                if (jsonFilter == null) {
                    return true;
                }
                String collectText = jsonFilter.optString("collectGeekText");
                // The favourite text and time change only when a cached favourite exists. The
                // contact refresh is posted either way.
                ServerInteractBean serverInteractBean = InteractCache.getInstance().getFavourite();
                if (serverInteractBean != null) {
                    serverInteractBean.desc = collectText;
                    serverInteractBean.timeMills = System.currentTimeMillis();
                    InteractCache.getInstance().setFavourite(serverInteractBean, false);
                }
                actionRunner.post(() -> refreshContactsData());
                break;
            }
            case 997: {
                //系统账号下发的删除联系人
                if (message.fromUserId == 999L) {
                    MessageCountDao countDao = new MessageCountDao();
                    JSONObject json = parseJsonObject(actionBean.extend);
                    if (json != null) {
                        JSONObject users = json.optJSONObject("users");
                        if (users != null) {
                            JSONArray jsonArray = users.optJSONArray("0");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        long id = jsonArray.getLong(i);
                                        if (id > 0) {
                                            ContactBean contact = ContactManager.getInstance().getContact(id,
                                                    UserManager.getRole().get(), getFriendSource(message));
                                            if (contact != null) {
                                                //当前正在与该好友聊天时先关闭聊天页
                                                Activity activity = ActivityTracker.getInstance().getTopActivity();
                                                if (activity != null && activity instanceof ChatNewActivity) {
                                                    Intent intent = activity.getIntent();
                                                    if (intent != null
                                                            && intent.getLongExtra(ConfigKeys.dataId, 0L) == id) {
                                                        ((ChatNewActivity) activity).closeChat();
                                                        try {
                                                            Thread.sleep(200L);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                ContactManager.getInstance().removeContact(contact);
                                                countDao.deleteChats(contact.myId, message.myRole, contact.friendId);
                                                ContactManager.sendContactsRefreshBroadcast(App.get()
                                                        .getApplicationContext());
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            /*
             * 删除本地历史聊天消息
             */
            case 998: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }
                long serverId = json.optLong("discard_id");
                // A missing or non-positive discard_id does nothing. Otherwise the delete runs
                // through the factory DAO and its result is logged.
                if (serverId > 0) {
                    TLog.warn(TAG, "====delete history result:"
                            + MessageDaoFactory.getDao().deleteChatsByMsgId(serverId) + " serverId:" + serverId);
                }
                break;
            }
            case 999: {
                JSONObject json = parseJsonObject(actionBean.extend);
                if (json == null) {
                    return true;
                }

                long userId = json.optLong("userId");
                int switchType = json.optInt("switchType");
                String switchDate = json.optString("date");

                // Acts only when the payload's userId is the current uid and switchType is 4. The
                // date is parsed as yyyyMMdd and the report task started only if new for this
                // msgId.
                if (userId == uid && switchType == 4) {
                    long dateTime = LDate.stringToLong(switchDate, "yyyyMMdd");
                    new ActionReportTask(dateTime, message.msgId).startIfNew();
                }
                break;
            }
            default:
                break;
        }
        // Every case that breaks ends here, so only the four early false returns let handleMessage
        // continue.
        return true;
    }

    /**
     * Target of refreshRunner for action 52. It sends the chat-update broadcast for the frozen
     * contact's friend id.
     */
    private void refreshFriendStatus(long fId) {
        ChatMessageFormatter.sendChatUpdateBroadcast(context, fId);
    }

    /**
     * Target of refreshRunner for action 54. It does the same broadcast after the contact's source
     * title was saved.
     */
    private void refreshFriendChat(long fId) {
        ChatMessageFormatter.sendChatUpdateBroadcast(context, fId);
    }

    /**
     * 处理集团圈消息
     */
    private void handleGroupCircle(ChatActionBean actionBean) {
        // Runs later from actionRunner. It parses the payload again, stores it as JSON text in
        // NewMessageStore and refreshes the contact list. An empty or invalid payload does
        // nothing.
        JSONObject jsonObject = parseJsonObject(actionBean.extend);
        if (jsonObject == null) {
            return;
        }
        //保存消息
        NewMessageStore.getInstance().save(jsonObject.toString());
        //刷新联系人列表
        ContactManager.sendContactsRefreshBroadcast(App.getAppContext());
    }


    /**
     * Target of actionRunner for action 118. It broadcasts a contact-list refresh through the
     * application context.
     */
    private static void refreshContactsData() {
        ContactManager.sendContactsRefreshBroadcast(App.getAppContext());
    }

    /**
     * 申请日历权限后将面试写入系统日历
     */
    private void requestCalendarPermission(ChatActionBean action) {
        // Posted to the main handler because it may show a dialog. With permissions already
        // granted, the event is written at once. Without them, a non-FragmentActivity context ends
        // the flow and leaves the flags alone. The first request shows the explanation dialog and
        // sets both flags. The button clears pending and requests access. A later type 47 requests
        // directly, but one arriving while the dialog is open is dropped.
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Context context = App.get().getContext();
                if (PermissionHelper.hasPermissions(context, CALENDAR_PERMISSIONS)) {
                    addCalendarEvent(action);
                    return;
                } else if (!(context instanceof FragmentActivity)) {
                    return;
                }

                /*
                 * 第一次先弹出说明弹窗，之后直接申请权限；说明弹窗未关闭时不重复申请
                 */
                final FragmentActivity activity = (FragmentActivity) context;
                if (calendarPermissionAsked) {
                    if (calendarDialogPending) {
                        return;
                    }

                    requestCalendarAccess(activity, action);
                    return;
                }
                calendarPermissionAsked = true;
                calendarDialogPending = true;
                calendarDialog = new DialogUtils.DialogBuilder(activity)
                        .setCancelable(false)
                        .setSingleButton()
                        .setTitle("申请日历权限")
                        .setDesc("申请日历权限，是为了将您的面试日程同步到手机日历中，方便接收面试提醒。" +
                                "如不授权将无法为您提供该服务，但不影响使用其他功能。")
                        .setPositiveButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                calendarDialogPending = false;
                                requestCalendarAccess(activity, action);
                            }
                        })
                        .create();
                calendarDialog.show();
            }
        });
    }

    private void requestCalendarAccess(FragmentActivity activity, ChatActionBean action) {
        try {
            // Any exception from the permission request is posted as a caught exception instead of
            // propagating.
            new PermissionHelper(activity).request(CALENDAR_PERMISSIONS,
                    (granted, shouldShow) -> onCalendarPermissionResult(action, granted, shouldShow));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    //日历权限是否申请过
    private static boolean calendarPermissionAsked;
    //日历权限说明弹窗是否正在显示
    private static boolean calendarDialogPending;
    /**
     * Both read and write calendar permissions are checked and requested together.
     */
    private static final String[] CALENDAR_PERMISSIONS = new String[]{
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"
    };


    /**
     * Only a grant writes the event. shouldShow is not used, and a denial leaves nothing behind.
     */
    private void onCalendarPermissionResult(ChatActionBean action, boolean granted, boolean shouldShow) {
        if (granted) {
            addCalendarEvent(action);
        }
    }

    private void addCalendarEvent(ChatActionBean action) {
        // Returns early when a network is available and no user is logged in.
        if (NetUtils.isNetworkAvailable(context) && !UserManager.isLogin()) {
            return;
        }
        // The payload is parsed here without the URL decoding that parseJsonObject applies. Both
        // an empty title and a non-positive appointmentTimeLong skip the event. The same time is
        // passed as start and end, with 60 and the interview id parsed from url. Any exception is
        // printed.
        String extend = action.extend;
        if (TextUtils.isEmpty(extend)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(extend);
        } catch (JSONException e) {
        }
        if (json == null) {
            return;
        }

        String title = json.optString("title");
        long startTime = json.optLong("appointmentTimeLong");

        try {
            if (!TextUtils.isEmpty(title) && startTime > 0) {
                new InterviewCalendarHelper(context)
                        .addEventWithReminder(title, context.getString(R.string.interview_calendar_detail),
                                startTime, startTime, 60,
                                InterviewCalendarHelper.parseInterviewId(json.optString("url")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateInterviewStatus(int role, long friendId, ActionBeanHolder unused) {
    }

    /**
     * Needs the contact, otherwise nothing changes. When the payload parses, the status comes from
     * the action type through InterviewStatusUtils, desc and protocol come from msg and url, and
     * the contact is saved with updateFlag and broadcast. Type 64 also deletes the calendar event
     * named by the protocol just stored. Whatever the payload, exchangeInterviewTime is then reset
     * and saved with updateTag.
     */
    private void updateInterviewStatus(int role, long friendId, ChatActionBean actionBean, ChatBean chatBean) {
        ContactBean contact = contactManager.getContact(friendId, role, getFriendSource(chatBean));
        if (contact == null) {
            return;
        }

        JSONObject json = parseJsonObject(actionBean.extend);
        if (json != null) {
            contact.currentInterviewStatus = InterviewStatusUtils.toStatus(actionBean.type);
            contact.currentInterviewDesc = json.optString("msg");
            contact.currentInterviewProtocol = json.optString("url");
            contactManager.updateFlag(contact);
            ContactManager.sendContactUpdateBroadcast(context, contact.friendId);
            if (actionBean.type == 64) {
                //从系统日历中删除对应事件
                new InterviewCalendarHelper(context).deleteEventByInterview(
                        InterviewCalendarHelper.parseInterviewId(contact.currentInterviewProtocol));
            }
        }


        contact.exchangeInterviewTime = 0;
        contactManager.updateTag(contact);
        ChatMessageFormatter.sendChatUpdateBroadcast(context, contact.friendId);
    }

    /**
     * Payloads may be URL-encoded, so the text is decoded as UTF-8 first; for example,
     * %7B%22mid%22%3A12%7D becomes {"mid":12}. If decoding throws, the original text is parsed.
     * URLDecoder also turns '+' into a space. Empty input or invalid JSON gives null, so callers
     * test for null.
     */
    private JSONObject parseJsonObject(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            content = URLDecoder.decode(content, "UTF-8");
            //解码失败时直接用原文解析
        } catch (Exception e) {

        }
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            MException.printError(e);
        }
        return json;
    }

    /**
     * Uses the same decoding as parseJsonObject, but the Gson call sits outside any try block.
     * Malformed JSON therefore throws to the caller instead of returning null, and only empty
     * input returns null.
     */
    private <T> T parseBean(String content, Class<T> type) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            content = URLDecoder.decode(content, "UTF-8");
        } catch (Exception e) {
        }

        return GsonUtils.getGson().fromJson(content, type);
    }

    /**
     * 检查是否可以发出通知，只有系统账号（id小于1000）的通知才会显示
     */
    private void handleNotify(long msgId, ChatMessageBean message, long myUserId) {
        if (AppStateUtils.getAppState() == 1) {
            return;
        }

        boolean isNotify = false;
        ChatUserBean toUser = message.toUser;
        ChatUserBean fromUser = message.fromUser;
        if (message.messageBody != null && message.messageBody.notify != null) {
            ChatNotifyBean n = message.messageBody.notify;

            if (fromUser == null || toUser == null) {
                isNotify = true;
            } else if (toUser.id == myUserId && fromUser.id >= 1000L) {
                //普通用户发来的通知不显示
                isNotify = true;
            } else if (fromUser.id == myUserId
                    && toUser.id >= 1000L) {
                //发给普通用户的通知不显示
                isNotify = true;
            }

            if (!isNotify) {
                String iconUrl = n.url;
                String title = n.title;
                ClientUtils.showNotify(context, "mqtt", title, iconUrl, msgId, fromUser.id, null);
            } else {
                L.d(TAG, "接收到一条不可通知的通知消息");
                EventTracker.obtain().action("msg_arrive").param("p2", String.valueOf(msgId))
                        .param("p3", ForegroundChecker.isForeground() ? "foreground" : "background")
                        .param("p4", "mqtt").param("p5", "notify_error").send();
            }
        }
    }

    /**
     * Article adverts get type 0 and the message id. Start time is now, end time is the article's
     * timeout, and the photo starts as not downloaded. After saving, AdvertService is started.
     */
    private void saveArticleAdvert(ChatArticleBean articleBean, long id) {
        if (articleBean == null) {
            return;
        }

        AdvertBean bean = new AdvertBean();
        bean.id = id;
        bean.type = 0;
        bean.photoUrl = articleBean.photoUrl;
        bean.photoDownloadComplete = false;

        bean.startTime = System.currentTimeMillis();
        bean.endTime = articleBean.timeout;
        bean.whereUrl = articleBean.url;
        bean.isShowed = false;
        bean.titleText = articleBean.title;
        bean.descText = articleBean.description;
        bean.buttonText = articleBean.buttonText;
        bean.extension = articleBean.statisticParameters;
        AdvertCache.getInstance().saveAdvert(bean);

        AdvertService.startupAdvertService(context);
    }

    /**
     * Dialog adverts get type 1. Only the first two buttons are read: templateId 1 fills the
     * cancel text and url, any other fills the main ones. A null among them returns without
     * saving. With fewer than two buttons the advert is saved with none.
     */
    private void saveDialogAdvert(ChatDialogBean dialogBean, long id) {
        if (dialogBean == null) {
            return;
        }
        AdvertBean bean = new AdvertBean();
        bean.id = id;
        bean.type = 1;
        bean.photoUrl = dialogBean.backgroundUrl;
        bean.photoDownloadComplete = false;
        bean.startTime = System.currentTimeMillis();
        bean.endTime = dialogBean.timeout;
        bean.descText = dialogBean.text;
        bean.extension = dialogBean.statisticParameters;
        bean.isShowed = false;

        List<ChatDialogButtonBean> buttons = dialogBean.buttons;
        if (buttons != null && buttons.size() >= 2) {
            for (int i = 0; i < 2; i++) {
                ChatDialogButtonBean buttonBean = buttons.get(i);
                if (buttonBean == null) {
                    return;
                }
                if (buttonBean.templateId == 1) {
                    bean.buttonCancelText = buttonBean.text;
                    bean.whereCancelUrl = buttonBean.url;
                } else {
                    bean.buttonText = buttonBean.text;
                    bean.whereUrl = buttonBean.url;
                }
            }
        }
        AdvertCache.getInstance().saveAdvert(bean);

        AdvertService.startupAdvertService(context);
    }

    /**
     * Applies the same two-button rule, but templateId 1 fills the right button and any other the
     * left. A null button stops the method before the broadcast, so no dialog is shown.
     */
    private void showAllDialog(ChatDialogBean dialogBean) {
        if (dialogBean == null) {
            return;
        }

        AllDialogBean fDialogBean = new AllDialogBean();
        fDialogBean.title = dialogBean.title;
        fDialogBean.icon = dialogBean.backgroundUrl;
        fDialogBean.text = dialogBean.text;

        List<ChatDialogButtonBean> buttons = dialogBean.buttons;
        if (buttons != null && buttons.size() >= 2) {
            for (int i = 0; i < 2; i++) {
                ChatDialogButtonBean buttonBean = buttons.get(i);
                if (buttonBean == null) {
                    return;
                }
                if (buttonBean.templateId == 1) {
                    fDialogBean.rightButtonText = buttonBean.text;
                    fDialogBean.rightButtonTarget = buttonBean.url;
                } else {
                    fDialogBean.leftButtonText = buttonBean.text;
                    fDialogBean.leftButtonTarget = buttonBean.url;
                }
            }
        }

        fDialogBean.extend = dialogBean.statisticParameters;
        Intent intent = new Intent();
        intent.setAction(ConfigKeys.ACTION_SHOW_DIALOG);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ConfigKeys.EXTRA_DIALOG_BEAN, fDialogBean);
        context.sendBroadcast(intent);
    }

    /**
     * Forwards the whole dialog bean with the friend id as a broadcast, for the chat screen that
     * handles it.
     */
    private void broadcastDialog(ChatDialogBean dialogBean, long id) {
        if (dialogBean == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ConfigKeys.ACTION_CHAT_DIALOG);
        intent.putExtra(ConfigKeys.EXTRA_DIALOG_BEAN, dialogBean);
        intent.putExtra(ConfigKeys.EXTRA_FRIEND_ID, id);
        ReceiverUtils.sendBroadcast(context, intent);
    }

    /**
     * Buttons are taken only when there are exactly two, index 0 as left and 1 as right. A null
     * button stops the method before the task is posted. The dialog type, 9 or 10, is copied onto
     * the task.
     */
    private void showTaskDialog(ChatDialogBean dialogBean, long uid, int role) {
        if (dialogBean == null) {
            return;
        }

        ChatDialogTaskBean task = new ChatDialogTaskBean();
        task.uid = uid;
        task.role = role;
        task.type = dialogBean.type;
        task.title = dialogBean.title;
        task.desc = dialogBean.text;

        List<ChatDialogButtonBean> buttons = dialogBean.buttons;
        if (buttons != null && buttons.size() == 2) {
            ChatDialogButtonBean leftButton = buttons.get(0);
            if (leftButton == null) {
                return;
            }
            task.leftButton = leftButton.text;
            task.leftProtocol = leftButton.url;

            ChatDialogButtonBean rightButton = buttons.get(1);
            if (rightButton == null) {
                return;
            }
            task.rightButton = rightButton.text;
            task.rightProtocol = rightButton.url;
        }

        task.endTime = dialogBean.timeout;

        DialogTaskHelper.postTask(task);
    }

    /**
     * Sends the link's text and url as a local broadcast. A null link sends nothing.
     */
    private void sendHyperLink(ChatHyperLinkBean chatHyperLinkBean) {
        if (chatHyperLinkBean == null) {
            return;
        }

        Intent intent = new Intent(ConfigKeys.ACTION_HYPER_LINK);
        intent.putExtra(ConfigKeys.EXTRA_TEXT, chatHyperLinkBean.text);
        intent.putExtra(ConfigKeys.EXTRA_URL, chatHyperLinkBean.url);
        ReceiverUtils.sendLocalBroadcast(context, intent);
    }
}

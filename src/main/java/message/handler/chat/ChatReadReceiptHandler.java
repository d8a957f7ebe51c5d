package message.handler.chat;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.module.contacts.chatblock.ChatBlockChecker;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.techwolf.lib.tlog.TLog;

import java.util.List;

import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageDao;

/**
 * 处理已读回执，更新会话未读数和最后一条消息的状态
 */
public class ChatReadReceiptHandler {

    private Context context;
    private ContactManager contactManager = ContactManager.getInstance();
    private MessageDao dao;
    public ChatReadReceiptHandler(MessageDao dao) {
        this.context = App.getAppContext();
        this.dao = dao;
    }

    /**
     * An invalid entry (null, or userId or messageId not positive) stops processing of it and of
     * every later entry. Entries with sync set recount unread messages; the others update the
     * status of messages up to messageId.
     */
    public void handleReadReceipts(ChatBean chatBean, long myId, int myRole) {
        List<ChatMessageReadBean> messageRead = chatBean.messageRead;
        if (messageRead != null) {
            for (final ChatMessageReadBean readBean : messageRead) {
                if (readBean != null) {
                    TLog.info("chat", "read uid:%d msgid:%d sync:%b", readBean.userId, readBean.messageId, readBean.sync);
                }
                if (readBean == null || readBean.userId <= 0 || readBean.messageId <= 0) {
                    //数据不对,不处理此数据及往后的数据
                    return;
                }
                ContactBean contact = this.contactManager.getContact(readBean.userId, myRole, 0);
                if (readBean.sync) {
                    if (chatBean.isGroup()) {
                        //被组群通知已读
                        GroupInfoBean groupInfo = GroupDataManager.getInstance().getGroupInfo(readBean.userId);
                        // Returning here, as on a missing contact or zero unread below, also skips
                        // every remaining entry.
                        if (null == groupInfo)
                            return;
                        // The unread count only ever decreases here; a higher recount leaves the
                        // stored count as it is.
                        int unReadCount = (int) dao.countGroupMessagesAfter(readBean.messageId, myId);
                        if (unReadCount < groupInfo.noneReadCount) {
                            groupInfo.noneReadCount = unReadCount;
                            GroupDataManager.getInstance().saveGroupInfo(groupInfo);
                            ContactManager.sendContactsRefreshBroadcast(context);
                        }
                    } else {
                        //被单聊通知已读
                        if (contact == null || contact.noneReadCount <= 0) {
                            return;
                        }
                        // Same rule for single chats. Reaching zero also calls
                        // setSwitch1Open(false, 1).
                        long neCount = dao.countMessagesSince(readBean.messageId, myId, myRole, readBean.userId, myId);
                        TLog.info("chat", "contact noneReadCount:%d size :%d ", contact.noneReadCount, neCount);
                        if (neCount < contact.noneReadCount) {
                            contact.noneReadCount = (int) neCount;
                            if (contact.noneReadCount <= 0) {
                                contact.setSwitch1Open(false, (byte) 1);
                            }
                            this.contactManager.insertContact(contact, myRole);
                            //刷新未读气泡
                            ContactManager.sendContactsRefreshBroadcast(context);
                        }
                    }
                } else {
                    ChatBean readChat = dao.findChat(readBean.messageId);
                    if (readChat != null) {
                        // Blocked messages are stored with status 3. The send-status callback runs
                        // on the main thread.
                        if (ChatBlockChecker.isBlocked(readChat)) {
                            readChat.status = 3;
                            dao.updateChat(readChat);
                            App.get().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    TransferHub.getInstance().getChatTransfer().onUpdateSendStatus(readChat.clientTempMessageId, readChat.status);
                                }
                            });
                            ChatMessageFormatter.sendChatUpdateBroadcast(context, readBean.userId);
                        }
                        // The contact's last status follows this message only when it is the
                        // contact's last message and its body type is 1, 2, 3 or 20. A
                        // lastChatClientMessageId of -1 never matches.
                        if (!chatBean.isGroup()) {
                            if (contact != null && readChat.message != null && readChat.message.messageBody != null
                                    && contact.lastChatClientMessageId != -1
                                    && contact.lastChatClientMessageId == readChat.clientTempMessageId) {
                                int type = readChat.message.messageBody.type;
                                if (type == 1
                                        || type == 2
                                        || type == 3
                                        || type == 20) {
                                    contact.lastChatStatus = readChat.status;
                                    this.contactManager.insertContact(contact, myRole);
                                    ContactManager.sendContactsRefreshBroadcast(context);
                                }
                            }
                        }
                    } else {
                        // When messageId is not stored locally, the contact's last message is
                        // marked status 3 if its id is at or below the read id.
                        if (contact != null) {
                            ChatBean lastChat = dao.loadChat(contact.lastChatClientMessageId);
                            if (!chatBean.isGroup() && lastChat != null && lastChat.msgId <= readBean.messageId) {
                                int type = lastChat.message.messageBody.type;
                                if (type == 1
                                        || type == 2
                                        || type == 3
                                        || type == 20) {
                                    contact.lastChatStatus = 3;
                                    this.contactManager.insertContact(contact, myRole);
                                    ContactManager.sendContactsRefreshBroadcast(context);
                                }
                            }
                        }
                    }
                    // Chats in the window with status 2 are skipped, blocked ones get status 3,
                    // and the contact's last status follows the matching one. The update broadcast
                    // and reload run only when the window returned rows.
                    List<ChatBean> list = dao.listChatsByWindow(readBean.messageId, myId, myRole, myId, readBean.userId, 3);
                    if (list != null && list.size() > 0) {
                        for (ChatBean item : list) {
                            if (item.status == 2) {
                                //已读,不处理
                                continue;
                            }
                            if (ChatBlockChecker.isBlocked(item)) {
                                //拉黑消息
                                item.status = 3;
                                dao.updateChat(item);
                            }
                            if (contact != null && item.message != null && item.message.messageBody != null
                                    && contact.lastChatClientMessageId != -1
                                    && contact.lastChatClientMessageId == item.clientTempMessageId) {
                                int type = item.message.messageBody.type;
                                if (type == 1
                                        || type == 2
                                        || type == 3
                                        || type == 20) {
                                    contact.lastChatStatus = item.status;
                                    this.contactManager.insertContact(contact, myRole);
                                    ContactManager.sendContactsRefreshBroadcast(context);
                                }
                            }
                        }
                        ChatMessageFormatter.sendChatUpdateBroadcast(context, readBean.userId);
                        App.get().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                TransferHub.getInstance().getChatTransfer().onReloadData();
                            }
                        });
                    }
                }
            }
        }
    }
}

/*
 * Confirms sent chats once the server acknowledges them. Each sync bean that carries both a client
 * id and a server id has its stored row, found by client id, rewritten with the server id and a
 * sent status. After the update it broadcasts a chat refresh, tells the chat transfer about the id
 * change, and records the new id as the stored maximum message id, using the group variant for
 * group chats. For one-to-one chats, the contact's last-chat status is also refreshed when the
 * contact's last client message is this one.
 */
package message.handler.chat;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageSyncBean;
import com.techwolf.lib.tlog.TLog;

import java.util.List;

import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;
import message.handler.watcher.MessageWatcher;

public class ChatSyncHandler {

    private Context context;
    private MessageDao dao;
    private ContactManager contactManager = ContactManager.getInstance();
    public ChatSyncHandler(MessageDao dao) {
        this.context = App.getAppContext();
        this.dao = dao;
    }

    public void handleSyncList(List<ChatBean> cbList, long myId, int myRole) {
        // Beans are handled one at a time in list order, each independently of the others.
        for (ChatBean cb : cbList) {
            handleSyncBean(cb, myRole);
        }
    }

    private void handleSyncBean(ChatBean chatBean, final int myRole) {
        ChatMessageSyncBean messageSync = chatBean.messageSync;
        if (messageSync != null) {
            TLog.info("chat", "sid:[%d] cid:[%d]", messageSync.serverId, messageSync.clientId);
        }
        // Both ids must be positive; a bean lacking either is only logged.
        if (messageSync != null && messageSync.clientId > 0 && messageSync.serverId > 0) {

            // The pending task for this client id is cancelled before the row lookup, so it is
            // cancelled even when no stored row exists.
            MessageWatcher.getInstance().cancelTask(messageSync.clientId);

            ChatBean dbChatBean = dao.loadChat(messageSync.clientId);
            if (dbChatBean == null) {
                return;
            }

            dbChatBean.msgId = messageSync.serverId;
            dbChatBean.messageSendTime = 0;
            // The send time is reset to 0 and the status becomes 1, except that status 3 is kept
            // as it is.
            if (dbChatBean.status != 3) {
                dbChatBean.status = 1;
            }
            // The stored row is passed to updateChatByClientId after its msgId has been switched to
            // the server id.
            dao.updateChatByClientId(dbChatBean);

            ChatMessageFormatter.sendChatUpdateBroadcast(context, dbChatBean.toUserId);
            TransferHub.getInstance().getChatTransfer().onUpdateMsgId(messageSync.clientId, messageSync.serverId);

            // Group chats update only the group maximum id; contact state is touched only for
            // one-to-one chats.
            if (chatBean.isGroup()) {
                MessageDaoFactory.saveMaxGroupMessageId(false, dbChatBean.msgId);
            } else {
                ContactBean contact = this.contactManager.getContact(dbChatBean.toUserId, myRole, 0);
                if (contact != null) {
                    // The -1 check keeps a contact whose lastChatClientMessageId is -1 from
                    // matching a bean whose clientTempMessageId is also -1. Only a real match
                    // copies the status and refreshes the contact list.
                    if (contact.lastChatClientMessageId != -1
                            && contact.lastChatClientMessageId == dbChatBean.clientTempMessageId) {
                        contact.lastChatStatus = dbChatBean.status;
                        this.contactManager.insertContact(contact, myRole);
                        ContactManager.sendContactsRefreshBroadcast(context);
                    }
                }
                MessageDaoFactory.saveMaxMessageId(false, dbChatBean.msgId);
            }
        }
    }
}

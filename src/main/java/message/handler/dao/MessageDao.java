package message.handler.dao;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;

/**
 * Storage contract for chat records. MessageDaoFactory.init binds it to a MessageCountDao, and
 * getDao returns null until then.
 */
public interface MessageDao {
    int insertChats(List<ChatBean> chatBeans);
    long queryMaxMessageId();
    long queryMaxMessageIdByType(long myId, int myRole);
    long countChatsByMsgId(long myId, int myRole, long msgId);
    long queryMaxMessageIdWith(long myId, int myRole, long friendId, int target);
    long countGroupMessagesAfter(long sinceMsgId, long myId);
    /**
     * Five adjacent long or int ids. A swapped argument still compiles, so keep call sites in this
     * exact order.
     */
    long countMessagesSince(long sinceMsgId, long myId, int myRole, long fromUserId, long toUserId);
    long insertChat(ChatBean chatBean);
    ContactBean findContactOfChat(ChatBean chatBean, long myId, int myRole);
    ChatBean findChat(long id);

    List<ChatBean> listChatsByType(int myRole);
    List<ChatBean> listChatsPage(long myId, int myRole, List<ChatBean> list, long friendId);
    List<ChatBean> listChatsPageLimited(long myId, int myRole, List<ChatBean> list, long friendId, int maxCount);
    List<ChatBean> listChatsPageWindow(long myId, int myRole, List<ChatBean> list, long friendId, long beforeRowId, int maxCount);
    /**
     * As in countMessagesSince, the message id comes first and the owner myId second.
     * Check the order at each call.
     */
    List<ChatBean> listChatsByWindow(long upToMsgId, long myId, int myRole, long fromUserId, long toUserId, int maxCount);
    /**
     * Unlike every other method here, the second argument (secretKey) is a String.
     */
    List<ChatBean> listChatsByKey(long friendId, String secretKey);

    List<ChatBean> listChatsByIds(List<Long> ids, long myId);
    int updateChatByClientId(ChatBean chatBean);
    /** Removes every message between the owner myId (in role myRole) and friendId. */
    int deleteChats(long myId, int myRole, long friendId);
    /** True when the owner myId (in role myRole) and friendId have each sent the other a message. */
    boolean hasBothReplied(long myId, int myRole, long friendId);
    long queryMaxClientId(long myId, int myRole);
    long countChatsByClientId(long myId, int myRole, long clientId);
    ChatBean loadChat(long id);
    /**
     * Argument order matches countGroupMessagesAfter: the message id first, then myId.
     */
    ChatBean loadChatByPair(long msgId, long myId);
    List<ChatBean> listChatsByIdList(List<Long> ids);
    /** Every message of the signed-in user with the given contacts. */
    List<ChatBean> queryByContactIds(List<Long> contactIds);
    /** A page of 15 messages with the given contacts older than time, newest first. */
    List<ChatBean> queryBefore(List<Long> contactIds, long time);

    int deleteChatsByMsgId(long id);
    int saveChat(ChatBean chatBean);
    long countChatsByType(long myId, int myRole);

    long countChatsWith(long myId, int myRole, long friendId);
    int updateChat(ChatBean chatBean);
    int update(List<ChatBean> chatBeans);
    int refreshMessage(long msgId);
    long queryLatestMessageId(long myId);
    long queryLatestIdByType(long myId, int myRole);

    boolean hasChatsWith(long myId, int myRole, long friendId);
    int countUnreadMessages(long myId, int myRole, long friendId);
    long queryEarliestMessageId(long myId);
    long queryEarliestIdByType(long myId, int myRole);
    long queryNextMessageId(long id);

    long queryEarliestMessageIdWith(long myId, int myRole, long friendId);
    long queryPrevMessageId(long id);
    boolean hasChat(long id);
    long queryChatStamp(long id);

    long queryGroupLastRowId(long groupId);
    long queryGroupLastMessageId(long groupId);
}

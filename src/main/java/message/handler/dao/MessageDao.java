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
    long queryMessageIdsByType(long json, int maxCount);
    long queryMessageIdsAfter(long beforeMessageId, int chatType, long minMessageId);
    long queryMessageIdsInRange(long json, int maxCount, long limit, int target);
    long queryMessageIdsByPair(long beforeMessageId, long maxMessageId);
    /**
     * Five adjacent long or int ids. A swapped argument still compiles, so keep call sites in this
     * exact order.
     */
    long queryMessageIdsInWindow(long beforeMessageId, long maxMessageId, int chatType, long minMessageId, long target);
    long insertChat(ChatBean chatBean);
    ContactBean findContactOfChat(ChatBean jsonObject, long maxMessageId, int chatType);
    ChatBean findChat(long id);

    List<ChatBean> listChatsByType(int chatType);
    List<ChatBean> listChatsPage(long maxMessageId, int chatType, List<ChatBean> chatBean, long l);
    List<ChatBean> listChatsPageLimited(long maxMessageId, int chatType, List<ChatBean> chatBean, long l, int maxCount);
    List<ChatBean> listChatsPageWindow(long maxMessageId, int chatType, List<ChatBean> chatBean, long minMessageId, long target, int maxCount);
    /**
     * beforeMessageId comes after maxMessageId here, but before it in queryMessageIdsInWindow.
     * Check the order at each call.
     */
    List<ChatBean> listChatsByWindow(long maxMessageId, long beforeMessageId, int chatType, long minMessageId, long target, int maxCount);
    /**
     * Unlike every other method here, minMessageId is a String in this one.
     */
    List<ChatBean> listChatsByKey(long maxMessageId, String minMessageId);

    List<ChatBean> listChatsByIds(List<Long> ids, long beforeMessageId);
    int deleteChat(ChatBean chatBean);
    /** Removes every message between the owner myId (in role myRole) and friendId. */
    int deleteChats(long myId, int myRole, long friendId);
    /** True when the owner myId (in role myRole) and friendId have each sent the other a message. */
    boolean hasBothReplied(long myId, int myRole, long friendId);
    long countMessagesByType(long json, int maxCount);
    long countMessagesAfter(long beforeMessageId, int chatType, long minMessageId);
    ChatBean loadChat(long id);
    /**
     * Argument order matches queryMessageIdsByPair: beforeMessageId first, then maxMessageId.
     */
    ChatBean loadChatByPair(long beforeMessageId, long maxMessageId);
    List<ChatBean> listChatsByIdList(List<Long> ids);
    /** Every message of the signed-in user with the given contacts. */
    List<ChatBean> queryByContactIds(List<Long> contactIds);
    /** A page of 15 messages with the given contacts older than time, newest first. */
    List<ChatBean> queryBefore(List<Long> contactIds, long time);

    int countChatsById(long id);
    int countChat(ChatBean chatBean);
    long sumMessagesByType(long json, int maxCount);

    long sumMessagesAfter(long beforeMessageId, int chatType, long minMessageId);
    int updateChat(ChatBean chatBean);
    int update(List<ChatBean> chatBeans);
    int refreshMessage(long msgId);
    long queryLatestMessageId(long maxMessageId);
    long queryLatestIdByType(long json, int maxCount);

    boolean hasMessagesAfter(long beforeMessageId, int chatType, long minMessageId);
    int countUnreadMessages(long json, int maxCount, long limit);
    long queryEarliestMessageId(long maxMessageId);
    long queryEarliestIdByType(long json, int maxCount);
    long queryNextMessageId(long id);

    long queryNextIdInRange(long json, int maxCount, long limit);
    long queryPrevMessageId(long id);
    boolean hasChat(long id);
    long queryChatStamp(long id);

    long queryChatCount(long id);
    long queryChatVersion(long id);
}

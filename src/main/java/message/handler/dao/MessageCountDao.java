package message.handler.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.lordera.util.GsonUtils;
import com.techwolf.lib.tlog.TLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import message.handler.db.MessageDbHelper;

/**
 * The chat records in table _a of {@link MessageDbHelper}'s database. Each row holds one stored
 * message: the columns that queries select on, and the whole bean as JSON in _a10.
 * <pre>
 * _a0 msgId (server id)      _a1 clientTempMessageId   _a2 myUserId     _a3 myRole
 * _a4 fromUserId             _a5 toUserId (group id)   _a6 msgType      _a7 version
 * _a8 time                   _a9 status                _a10 bean (JSON)  _a11 domain
 * </pre>
 * All instances share one database helper. Every method catches database errors, logs them and
 * answers as for "nothing found".
 */
public class MessageCountDao implements MessageDao {
    private static final String TAG = "MessageCountDao";
    private static final String TABLE = "_a";
    private static final String ALL = "_id,_a10";

    private static MessageDbHelper helper;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new MessageDbHelper(App.getAppContext());
        }
        return helper.getWritableDatabase();
    }

    private static String s(long value) {
        return String.valueOf(value);
    }

    // ---------------------------------------------------------------- conversion

    private static ContentValues toValues(ChatBean bean) {
        ContentValues values = new ContentValues();
        values.put("_a0", bean.msgId);
        values.put("_a1", bean.clientTempMessageId);
        values.put("_a2", bean.myUserId);
        values.put("_a3", bean.myRole);
        values.put("_a4", bean.fromUserId);
        values.put("_a5", bean.toUserId);
        values.put("_a6", bean.msgType);
        values.put("_a7", bean.version);
        values.put("_a8", bean.time);
        values.put("_a9", bean.status);
        values.put("_a10", GsonUtils.getGson().toJson(bean).getBytes(StandardCharsets.UTF_8));
        values.put("_a11", bean.domain);
        return values;
    }

    private static ChatBean fromCursor(Cursor cursor) {
        byte[] data = cursor.getBlob(1);
        if (data == null) {
            return null;
        }
        ChatBean bean = GsonUtils.getGson().fromJson(new String(data, StandardCharsets.UTF_8), ChatBean.class);
        if (bean != null) {
            bean.id = cursor.getLong(0);
        }
        return bean;
    }

    private List<ChatBean> query(String where, String[] args, String order, String limit) {
        List<ChatBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db().query(TABLE, ALL.split(","), where, args, null, null, order, limit);
            while (cursor.moveToNext()) {
                ChatBean bean = fromCursor(cursor);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            TLog.error(TAG, e, "query %s", where);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private ChatBean queryOne(String where, String[] args, String order) {
        List<ChatBean> list = query(where, args, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first column of the first row of a select, 0 when there is none. */
    private long queryLong(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery(sql, args);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            TLog.error(TAG, e, "query %s", sql);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    private long count(String where, String[] args) {
        return queryLong("SELECT COUNT(*) FROM " + TABLE + " WHERE " + where, args);
    }

    private long max(String column, String where, String[] args) {
        return queryLong("SELECT MAX(" + column + ") FROM " + TABLE + " WHERE " + where, args);
    }

    private long min(String column, String where, String[] args) {
        return queryLong("SELECT MIN(" + column + ") FROM " + TABLE + " WHERE " + where, args);
    }

    private int update(ChatBean bean, String where, String[] args) {
        if (bean == null) {
            return 0;
        }
        try {
            return db().update(TABLE, toValues(bean), where, args);
        } catch (Exception e) {
            TLog.error(TAG, e, "update %s", where);
            return 0;
        }
    }

    private int delete(String where, String[] args) {
        try {
            return db().delete(TABLE, where, args);
        } catch (Exception e) {
            TLog.error(TAG, e, "delete %s", where);
            return 0;
        }
    }

    /** Messages of the owner with friendId in either direction. */
    private static final String WITH_FRIEND = "_a2=? AND _a3=? AND (_a4=? OR _a5=?)";

    private static String[] withFriend(long myId, int myRole, long friendId) {
        return new String[]{s(myId), s(myRole), s(friendId), s(friendId)};
    }

    // ---------------------------------------------------------------- writing

    @Override
    public long insertChat(ChatBean chatBean) {
        if (chatBean == null) {
            return -1;
        }
        try {
            long rowId = db().insert(TABLE, null, toValues(chatBean));
            if (rowId > 0) {
                chatBean.id = rowId;
            }
            return rowId;
        } catch (Exception e) {
            TLog.error(TAG, e, "insertChat");
            return -1;
        }
    }

    /** Inserts in one transaction; returns how many rows were added. */
    @Override
    public int insertChats(List<ChatBean> chatBeans) {
        if (chatBeans == null || chatBeans.isEmpty()) {
            return 0;
        }
        int count = 0;
        SQLiteDatabase db;
        try {
            db = db();
        } catch (Exception e) {
            TLog.error(TAG, e, "insertChats");
            return 0;
        }
        db.beginTransaction();
        try {
            for (ChatBean bean : chatBeans) {
                if (bean != null && insertChat(bean) > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TLog.error(TAG, e, "insertChats");
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Writes the bean over its row, found by local row id (or, without one, by server id). */
    @Override
    public int updateChat(ChatBean chatBean) {
        if (chatBean == null) {
            return 0;
        }
        if (chatBean.id > 0) {
            return update(chatBean, "_id=?", new String[]{s(chatBean.id)});
        }
        if (chatBean.msgId > 0) {
            return update(chatBean, "_a0=?", new String[]{s(chatBean.msgId)});
        }
        return 0;
    }

    /** Same as {@link #updateChat(ChatBean)}. */
    public int update(ChatBean chatBean) {
        return updateChat(chatBean);
    }

    /** Writes each bean over its row in one transaction; returns the rows written. */
    @Override
    public int update(List<ChatBean> chatBeans) {
        if (chatBeans == null || chatBeans.isEmpty()) {
            return 0;
        }
        int count = 0;
        SQLiteDatabase db;
        try {
            db = db();
        } catch (Exception e) {
            TLog.error(TAG, e, "update");
            return 0;
        }
        db.beginTransaction();
        try {
            for (ChatBean bean : chatBeans) {
                count += updateChat(bean);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TLog.error(TAG, e, "update");
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Stores the bean's read mark (hasRead) with the rest of it. */
    public int updateReadState(ChatBean chatBean) {
        return updateChat(chatBean);
    }

    /**
     * Writes the bean over the owner's row that has the same clientTempMessageId: a sent message
     * that the server acknowledged or echoed back takes the server's id and status.
     */
    @Override
    public int updateChatByClientId(ChatBean chatBean) {
        if (chatBean == null || chatBean.clientTempMessageId <= 0) {
            return 0;
        }
        ChatBean stored = queryOne("_a2=? AND _a1=?", new String[]{s(chatBean.myUserId), s(chatBean.clientTempMessageId)}, "_id DESC");
        if (stored == null) {
            return 0;
        }
        chatBean.id = stored.id;
        return update(chatBean, "_id=?", new String[]{s(stored.id)});
    }

    /**
     * Saves the bean: over the row with its local id, server id or client id when there is one,
     * as a new row otherwise. Returns 1 when it was stored.
     */
    @Override
    public int saveChat(ChatBean chatBean) {
        if (chatBean == null) {
            return 0;
        }
        if (chatBean.id > 0 && update(chatBean, "_id=?", new String[]{s(chatBean.id)}) > 0) {
            return 1;
        }
        if (chatBean.msgId > 0) {
            ChatBean stored = queryOne("_a2=? AND _a0=?", new String[]{s(chatBean.myUserId), s(chatBean.msgId)}, null);
            if (stored != null) {
                chatBean.id = stored.id;
                return update(chatBean, "_id=?", new String[]{s(stored.id)});
            }
        }
        if (chatBean.clientTempMessageId > 0 && updateChatByClientId(chatBean) > 0) {
            return 1;
        }
        return insertChat(chatBean) > 0 ? 1 : 0;
    }

    /** Removes the message with server id msgId (history discarded by the server). */
    @Override
    public int deleteChatsByMsgId(long id) {
        if (id <= 0) {
            return 0;
        }
        return delete("_a0=?", new String[]{s(id)});
    }

    /** Removes every message between the owner and friendId. */
    public int deleteChats(long myId, int myRole, long friendId) {
        return delete(WITH_FRIEND, withFriend(myId, myRole, friendId));
    }

    @Override
    public boolean hasBothReplied(long myId, int myRole, long friendId) {
        String where = "_a2=? AND _a3=? AND _a4=? AND _a5=?";
        return count(where, new String[]{s(myId), s(myRole), s(myId), s(friendId)}) > 0
                && count(where, new String[]{s(myId), s(myRole), s(friendId), s(myId)}) > 0;
    }

    /**
     * Writes the stored message msgId again from its bean, so its columns match what it holds.
     * Returns the rows written.
     */
    @Override
    public int refreshMessage(long msgId) {
        ChatBean stored = findChat(msgId);
        return stored == null ? 0 : update(stored, "_id=?", new String[]{s(stored.id)});
    }

    // ---------------------------------------------------------------- single rows

    /** The message with server id id. */
    @Override
    public ChatBean findChat(long id) {
        if (id <= 0) {
            return null;
        }
        return queryOne("_a0=?", new String[]{s(id)}, "_id DESC");
    }

    /** The message with client id id, the latest one when there are several. */
    @Override
    public ChatBean loadChat(long id) {
        if (id <= 0) {
            return null;
        }
        return queryOne("_a1=?", new String[]{s(id)}, "_id DESC");
    }

    /** The owner's (myId) message with server id msgId. */
    @Override
    public ChatBean loadChatByPair(long msgId, long myId) {
        return queryOne("_a0=? AND _a2=?", new String[]{s(msgId), s(myId)}, "_id DESC");
    }

    @Override
    public boolean hasChat(long id) {
        return count("_a0=?", new String[]{s(id)}) > 0;
    }

    /** When the message with server id id was stored, 0 when it is not. */
    @Override
    public long queryChatStamp(long id) {
        return queryLong("SELECT _a8 FROM " + TABLE + " WHERE _a0=? ORDER BY _id DESC LIMIT 1", new String[]{s(id)});
    }

    /** Contact of the other side of the message, for the owner's role. */
    @Override
    public ContactBean findContactOfChat(ChatBean chatBean, long myId, int myRole) {
        if (chatBean == null) {
            return null;
        }
        long friendId = chatBean.fromUserId == myId ? chatBean.toUserId : chatBean.fromUserId;
        return ContactManager.getInstance().getContact(friendId, myRole, 0);
    }

    // ---------------------------------------------------------------- lists

    /** All of the current user's messages stored under role myRole, oldest first. */
    @Override
    public List<ChatBean> listChatsByType(int myRole) {
        return query("_a2=? AND _a3=?", new String[]{s(UserManager.getUid()), s(myRole)}, "_a8 ASC, _id ASC", null);
    }

    private static List<ChatBean> fill(List<ChatBean> target, List<ChatBean> found) {
        if (target == null) {
            return found;
        }
        target.addAll(found);
        return target;
    }

    /** Adds every message between owner myId and friend friendId to the list, oldest first. */
    @Override
    public List<ChatBean> listChatsPage(long myId, int myRole, List<ChatBean> list, long friendId) {
        return fill(list, query(WITH_FRIEND, withFriend(myId, myRole, friendId), "_a8 ASC, _id ASC", null));
    }

    /** Adds the latest maxCount messages with friend friendId, oldest first. */
    @Override
    public List<ChatBean> listChatsPageLimited(long myId, int myRole, List<ChatBean> list, long friendId, int maxCount) {
        List<ChatBean> found = query(WITH_FRIEND, withFriend(myId, myRole, friendId), "_a8 DESC, _id DESC", s(maxCount));
        java.util.Collections.reverse(found);
        return fill(list, found);
    }

    /** Adds the maxCount messages with friend friendId stored before the row beforeRowId, oldest first. */
    @Override
    public List<ChatBean> listChatsPageWindow(long myId, int myRole, List<ChatBean> list, long friendId, long beforeRowId, int maxCount) {
        String[] args = {s(myId), s(myRole), s(friendId), s(friendId), s(beforeRowId)};
        List<ChatBean> found = query(WITH_FRIEND + " AND _id<?", args, "_id DESC", s(maxCount));
        java.util.Collections.reverse(found);
        return fill(list, found);
    }

    /**
     * The last maxCount messages that fromUserId sent to toUserId, up to server id upToMsgId,
     * stored for owner myId and role myRole: the ones a read receipt covers.
     */
    @Override
    public List<ChatBean> listChatsByWindow(long upToMsgId, long myId, int myRole, long fromUserId, long toUserId, int maxCount) {
        String[] args = {s(myId), s(myRole), s(fromUserId), s(toUserId), s(upToMsgId)};
        return query("_a2=? AND _a3=? AND _a4=? AND _a5=? AND _a0>0 AND _a0<=?", args, "_a0 DESC", s(maxCount));
    }

    /**
     * The messages left with friend friendId after the server removed the ones of the
     * deletion named by the key (secretKey), oldest first.
     */
    @Override
    public List<ChatBean> listChatsByKey(long friendId, String secretKey) {
        TLog.info(TAG, "listChatsByKey friend:%d key:%s", friendId, secretKey);
        long myId = UserManager.getUid();
        String[] args = {s(myId), s(friendId), s(friendId)};
        return query("_a2=? AND (_a4=? OR _a5=?)", args, "_a8 ASC, _id ASC", null);
    }

    /** The owner's (myId) messages with the given server ids. */
    @Override
    public List<ChatBean> listChatsByIds(List<Long> ids, long myId) {
        List<ChatBean> list = new ArrayList<>();
        if (ids == null) {
            return list;
        }
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            ChatBean bean = loadChatByPair(id, myId);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /** The messages with the given local row ids. */
    @Override
    public List<ChatBean> listChatsByIdList(List<Long> ids) {
        List<ChatBean> list = new ArrayList<>();
        if (ids == null) {
            return list;
        }
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            ChatBean bean = queryOne("_id=?", new String[]{s(id)}, null);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The owner (signed-in user and role) followed by the contact ids twice, for a where clause
     * made by withContacts.
     */
    private static String[] contactArgs(List<Long> contactIds) {
        List<String> args = new ArrayList<>();
        args.add(s(UserManager.getUid()));
        args.add(s(UserManager.getRole().get()));
        for (int i = 0; i < 2; i++) {
            for (Long id : contactIds) {
                args.add(s(id == null ? 0 : id));
            }
        }
        return args.toArray(new String[0]);
    }

    /** Messages of the owner with any of count contacts, in either direction. */
    private static String withContacts(int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return "_a2=? AND _a3=? AND (_a4 IN (" + marks + ") OR _a5 IN (" + marks + "))";
    }

    @Override
    public List<ChatBean> queryByContactIds(List<Long> contactIds) {
        if (contactIds == null || contactIds.isEmpty()) {
            return new ArrayList<>();
        }
        return query(withContacts(contactIds.size()), contactArgs(contactIds), "_a8 DESC, _id DESC", null);
    }

    @Override
    public List<ChatBean> queryBefore(List<Long> contactIds, long time) {
        if (contactIds == null || contactIds.isEmpty()) {
            return new ArrayList<>();
        }
        String[] owner = contactArgs(contactIds);
        String[] args = new String[owner.length + 1];
        System.arraycopy(owner, 0, args, 0, owner.length);
        args[owner.length] = s(time);
        return query(withContacts(contactIds.size()) + " AND _a8<?", args, "_a8 DESC, _id DESC", "15");
    }

    /** Group messages of groupId with server id below beforeMsgId, oldest first. */
    public List<ChatBean> queryMessages(long groupId, long beforeMsgId) {
        return query("_a5=? AND _a11>1 AND _a0<?", new String[]{s(groupId), s(beforeMsgId)}, "_a0 ASC", null);
    }

    // ---------------------------------------------------------------- counts and ids

    @Override
    public long queryMaxMessageId() {
        return queryLong("SELECT MAX(_a0) FROM " + TABLE, null);
    }

    /** Largest server id stored for owner myId and role myRole. */
    @Override
    public long queryMaxMessageIdByType(long myId, int myRole) {
        return max("_a0", "_a2=? AND _a3=?", new String[]{s(myId), s(myRole)});
    }

    /** How many of the owner's messages (role myRole) have server id msgId. */
    @Override
    public long countChatsByMsgId(long myId, int myRole, long msgId) {
        return count("_a2=? AND _a3=? AND _a0=?", new String[]{s(myId), s(myRole), s(msgId)});
    }

    /** Largest server id of the messages with friend friendId (owner myId, role myRole). */
    @Override
    public long queryMaxMessageIdWith(long myId, int myRole, long friendId, int target) {
        return max("_a0", WITH_FRIEND, withFriend(myId, myRole, friendId));
    }

    /** How many group messages from others stored for owner myId are newer than sinceMsgId. */
    @Override
    public long countGroupMessagesAfter(long sinceMsgId, long myId) {
        String[] args = {s(myId), s(sinceMsgId), s(myId)};
        return count("_a2=? AND _a11>1 AND _a0>? AND _a4<>?", args);
    }

    /**
     * How many messages fromUserId sent to toUserId that are newer than sinceMsgId (owner
     * myId, role myRole): the ones still unread after a read up to sinceMsgId.
     */
    @Override
    public long countMessagesSince(long sinceMsgId, long myId, int myRole, long fromUserId, long toUserId) {
        String[] args = {s(myId), s(myRole), s(fromUserId), s(toUserId), s(sinceMsgId)};
        return count("_a2=? AND _a3=? AND _a4=? AND _a5=? AND _a0>?", args);
    }

    /** Largest client id the owner (myId, role myRole) has stored. */
    @Override
    public long queryMaxClientId(long myId, int myRole) {
        return max("_a1", "_a2=? AND _a3=?", new String[]{s(myId), s(myRole)});
    }

    /** How many of the owner's messages (role myRole) have client id clientId. */
    @Override
    public long countChatsByClientId(long myId, int myRole, long clientId) {
        return count("_a2=? AND _a3=? AND _a1=?", new String[]{s(myId), s(myRole), s(clientId)});
    }

    /** How many messages the owner (myId, role myRole) has stored. */
    @Override
    public long countChatsByType(long myId, int myRole) {
        return count("_a2=? AND _a3=?", new String[]{s(myId), s(myRole)});
    }

    /** How many messages there are with friend friendId. */
    @Override
    public long countChatsWith(long myId, int myRole, long friendId) {
        return count(WITH_FRIEND, withFriend(myId, myRole, friendId));
    }

    /** Largest server id the owner has stored. */
    @Override
    public long queryLatestMessageId(long myId) {
        return max("_a0", "_a2=?", new String[]{s(myId)});
    }

    @Override
    public long queryLatestIdByType(long myId, int myRole) {
        return queryMaxMessageIdByType(myId, myRole);
    }

    @Override
    public boolean hasChatsWith(long myId, int myRole, long friendId) {
        return countChatsWith(myId, myRole, friendId) > 0;
    }

    /** How many messages friend friendId sent to the owner myId that are not read (status 3). */
    @Override
    public int countUnreadMessages(long myId, int myRole, long friendId) {
        String[] args = {s(myId), s(myRole), s(friendId), s(myId)};
        return (int) count("_a2=? AND _a3=? AND _a4=? AND _a5=? AND _a9<>3", args);
    }

    /** Smallest server id the owner has stored. */
    @Override
    public long queryEarliestMessageId(long myId) {
        return min("_a0", "_a2=? AND _a0>0", new String[]{s(myId)});
    }

    @Override
    public long queryEarliestIdByType(long myId, int myRole) {
        return min("_a0", "_a2=? AND _a3=? AND _a0>0", new String[]{s(myId), s(myRole)});
    }

    /** The next server id after id, 0 when there is none. */
    @Override
    public long queryNextMessageId(long id) {
        return min("_a0", "_a0>?", new String[]{s(id)});
    }

    /** Smallest server id with friend friendId (owner myId, role myRole). */
    @Override
    public long queryEarliestMessageIdWith(long myId, int myRole, long friendId) {
        return min("_a0", WITH_FRIEND + " AND _a0>0", withFriend(myId, myRole, friendId));
    }

    /** The server id before id, 0 when there is none. */
    @Override
    public long queryPrevMessageId(long id) {
        return max("_a0", "_a0>0 AND _a0<?", new String[]{s(id)});
    }

    /** Local row id of the latest message of group groupId. */
    @Override
    public long queryGroupLastRowId(long groupId) {
        return max("_id", "_a5=? AND _a11>1", new String[]{s(groupId)});
    }

    /** Server id of the latest message of group groupId. */
    @Override
    public long queryGroupLastMessageId(long groupId) {
        return max("_a0", "_a5=? AND _a11>1", new String[]{s(groupId)});
    }
}

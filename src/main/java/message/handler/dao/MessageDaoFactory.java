/*
 * Holds the app-wide message DAO and two high-water message ids, one for direct messages and one
 * for group messages, kept in the private SharedPreferences file msg_max_file. init must run
 * before getDao, which returns null until then. Each save method reads the stored id, logs it, and
 * then may write through apply, which persists asynchronously. Whether a write happens depends on
 * a fixed upper bound, the force flag and the static ChatReaderHandler.readerEnabled switch.
 * getLargestMessageId merges the two stored ids into one value.
 */
package message.handler.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.techwolf.lib.tlog.TLog;

import message.handler.ChatReaderHandler;
import message.handler.db.MessageDbHelper;

public class MessageDaoFactory {
    /**
     * Created lazily by getPrefs. It is volatile so the double-checked lock there hands other
     * threads a fully set reference.
     */
    private static volatile SharedPreferences prefs;
    private static MessageDbHelper dbHelper;
    private static MessageDao dao;

    /**
     * Replaces both static references each time it is called.
     */
    public static void init(Context context) {
        dbHelper = new MessageDbHelper(context);
        dao = new MessageCountDao();
    }

    public static MessageDao getDao() {
        return dao;
    }

    /**
     * The outer null test skips the lock once the file is loaded; the inner test stops two racing
     * threads from each loading it. It uses App.getAppContext, so it works even before init.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (MessageDaoFactory.class) {
                if (prefs == null) {
                    prefs = App.getAppContext().getSharedPreferences("msg_max_file", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    /**
     * messageId is the candidate id. force writes it even when it is below the stored id. A
     * messageId of 1455442337042 or more is always dropped.
     */
    public static void saveMaxMessageId(boolean force, long messageId) {
        long maxId = getMaxMessageId();
        TLog.info("MessageDaoFactory", "saveMaxMessageId current maxId:"
                + maxId + " setId:" + messageId + " ps:" + ChatReaderHandler.readerEnabled + " ms:" + force);
        // This test runs before the force check, so even a forced write cannot store an id at or
        // above this bound.
        if (messageId >= 1455442337042L) {
            return;
        }
        if (force) {
            putMaxMessageId(messageId);
        } else if (ChatReaderHandler.readerEnabled) {
            // Example with stored 100 and force false: messageId 90 keeps 100, messageId 120 stores
            // 120. When readerEnabled is false, nothing is written.
            if (messageId > maxId || maxId >= 1455442337042L) {
                putMaxMessageId(messageId);
            }
        }
    }

    private static void putMaxMessageId(long messageId) {
        getPrefs().edit().putLong(ConfigKeys.messageMaxId, messageId).apply();
    }

    public static long getMaxMessageId() {
        // Returns 0 when nothing is stored, for example right after clearMaxMessageIds.
        return getPrefs().getLong(ConfigKeys.messageMaxId, 0);
    }

    public static void clearMaxMessageIds() {
        TLog.info("MessageDaoFactory", "clear max message id");
        // Each key is removed in its own edit and apply, so the two removals are separate
        // asynchronous commits.
        getPrefs().edit().remove(ConfigKeys.messageMaxId).apply();
        getPrefs().edit().remove(ConfigKeys.messageMaxGroupId).apply();
    }

    /**
     * Follows the same rules as saveMaxMessageId, but on the group key. Ids at or above
     * 1455442337042 are dropped and force writes unconditionally. Otherwise only a larger id is
     * written, and only while readerEnabled is true.
     */
    public static void saveMaxGroupMessageId(boolean force, long messageId) {
        long maxId = getMaxGroupMessageId();
        TLog.info("MessageDaoFactory", "saveMaxGroupMessageId current maxId:"
                + maxId + " setId:" + messageId + " ps:" + ChatReaderHandler.readerEnabled + " ms:" + force);
        if (messageId >= 1455442337042L) {
            return;
        }
        if (force) {
            putMaxGroupMessageId(messageId);
        } else if (ChatReaderHandler.readerEnabled) {
            if (messageId > maxId || maxId >= 1455442337042L) {
                putMaxGroupMessageId(messageId);
            }
        }
    }

    public static long getMaxGroupMessageId() {
        return getPrefs().getLong(ConfigKeys.messageMaxGroupId, 0);
    }

    private static void putMaxGroupMessageId(long maxId) {
        getPrefs().edit().putLong(ConfigKeys.messageMaxGroupId, maxId).apply();
    }

    public static long getLargestMessageId() {
        long maxMsgId = getMaxMessageId();
        long maxGroupMsgId = getMaxGroupMessageId();
        // Example: a stored direct id of 500 and a group id of 800 give 800. With neither stored,
        // both read 0 and 0 is returned.
        return maxMsgId > maxGroupMsgId ? maxMsgId : maxGroupMsgId;
    }
}

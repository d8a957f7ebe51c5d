/*
 * Runs a local search for a key string on an AsyncTask worker thread and hands the combined rows
 * to a listener on the UI thread. A set of integer filter types picks which sources run: 0 scans
 * contacts from ContactManager in memory by name and position, 10 queries contacts by company
 * prefix, 20 and 21 query chat messages, and 30 and 31 scan groups. doInBackground calls search,
 * which appends each source's rows into one list in a fixed order; onPostExecute then passes that
 * list through deliverResult. The listener is held weakly and is told when the query starts and
 * when results arrive, but only while it is still reachable. Filter setters belong before
 * execute(), because search reads the set on the worker thread.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.ContactSorter;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.fragment.contacts.search.bean.ContactQueryBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.bean.MessageQueryBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.ContactBeanItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.ContactSearchItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.GroupSearchItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.MessageSearchItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.MoreItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.SearchItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.F2ContactSearchListView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Input is the String varargs given to execute(), there is no progress type, and the output is a
 * SearchGroupResult.
 */
public class SearchGroupTask extends AsyncTask<String, Void, SearchGroupTask.SearchGroupResult> {

    /**
     * Holds the list exactly as search built it; the list is not copied.
     */
    public static class SearchGroupResult {
        public final List<AdapterItem> items;

        SearchGroupResult(List<AdapterItem> items) {
            this.items = items;
        }
    }

    public interface SearchGroupTaskListener {
        /**
         * Called from onPreExecute on the UI thread. By default it forwards to onSearchStart, so
         * an implementer may override either method, but overriding this one bypasses
         * onSearchStart.
         */
        default void onQueryStarted() {
            onSearchStart();
        }

        /** Same as onQueryStarted. */
        default void onSearchStart() {
        }

        /**
         * Called on the UI thread after doInBackground. A cancelled task never reaches it, because
         * AsyncTask then calls onCancelled instead of onPostExecute.
         */
        void onResult(SearchGroupResult result);
    }

    /**
     * Starts with types 0, 10, 20 and 30; types 21 and 31 run only when they are set explicitly.
     */
    private Set<Integer> filterTypes = defaultFilterTypes();

    /**
     * Returns a new mutable set on each call, so a caller can add to it, for example add 21 to
     * include one contact's messages.
     */
    public static Set<Integer> defaultFilterTypes() {
        Set<Integer> types = new HashSet<>();
        types.add(0);
        types.add(10);
        types.add(20);
        types.add(30);
        return types;
    }


    /**
     * Weak so a pending task does not keep the listener reachable; once the listener is collected,
     * the start and result calls are skipped.
     */
    private final WeakReference<SearchGroupTaskListener> listener;

    public SearchGroupTask(SearchGroupTaskListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Keeps the caller's set itself, so later changes to that set reach this task. null leaves the
     * current set in place. Returns this for chaining.
     */
    public SearchGroupTask setFilterTypes(Set<Integer> filterTypes) {
        if (filterTypes != null) {
            this.filterTypes = filterTypes;
        }
        return this;
    }

    /**
     * Copies the varargs into a new HashSet. With no arguments the set is empty, and search then
     * returns an empty list. A null array is ignored.
     */
    public SearchGroupTask setFilterTypesArray(Integer... filterTypes) {
        if (filterTypes != null) {
            this.filterTypes = new HashSet<>(Arrays.asList(filterTypes));
        }
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts.
        if (listener.get() != null) {
            listener.get().onQueryStarted();
        }
    }

    // 参数 params 对应 AsyncTask 中的第一个参数: params[0] 为搜索关键字, params[1] 为联系人 id
    protected SearchGroupResult search(String... params) {
        // params[0] must be present and non-null, because the in-memory scans call indexOf on it.
        String key = params[0];
        // Sources append in the order below, so the result lists contacts, then company matches,
        // then messages, then groups, whatever the set's iteration order.
        List<AdapterItem> resultItems = new ArrayList<>();
        if (hasFilterType(0)) {
            addContacts(key, resultItems);
        }
        if (hasFilterType(10)) {
            addContactsByPrefix(key, resultItems);
        }
        if (hasFilterType(20)) {
            addMessagesByPrefix(key, resultItems);
        }
        if (hasFilterType(21)) {
            // params[1] is read only when 21 is set, so execute needs a second argument only in
            // that case; an id that LText.empty reports as empty skips the query.
            String friendId = params[1];
            if (!LText.empty(friendId)) {
                addMessagesForContact(key, friendId, resultItems);
            }
        }
        // 30 takes precedence over 31: with both set, groups are capped at three plus a MoreItem,
        // and the full list is not added.
        if (hasFilterType(30)) {
            addGroupsLimited(key, resultItems);
        } else if (hasFilterType(31)) {
            addAllGroups(key, resultItems);
        }
        return new SearchGroupResult(resultItems);
    }

    /**
     * The null check guards the field, although both setters refuse null.
     */
    private boolean hasFilterType(Integer type) {
        return filterTypes != null && filterTypes.contains(type);
    }

    // 通讯录
    private void addContacts(String key, List<AdapterItem> resultItems) {
        List<ContactBean> contacts = ContactManager.getInstance().getAllVisibleContacts();
        // Sorting first fixes the order of the matches, because the loop keeps list order.
        ContactSorter.sortByLastChat(contacts);
        List<SearchItem> items = new ArrayList<>();
        for (ContactBean contact : contacts) {
            if (contact == null) {
                continue;
            }
            // The match and its indexes refer to this combined text, which is also stored below as
            // the suggestion's name.
            String fullText = StringUtils2.join("", contact.friendName, contact
                    .bossJobPosition);
            // indexOf finds only the first occurrence and is case-sensitive. An empty key matches
            // at 0, so every contact except the skipped one is returned.
            int startIndex = fullText.indexOf(key);
            if (startIndex >= 0) {
                if (contact.friendId == 1400400L) {
                    // 跳过 1400400 号账号
                    continue;
                }
                // Half-open match range: key "li" found at index 2 gives start 2 and end 4.
                int endIndex = startIndex + key.length();
                F2ContactSearchListView.InnerBean suggestion = new F2ContactSearchListView.InnerBean();
                suggestion.setJobId(contact.jobId);
                // friendSource 1 sets this flag; the raw value is also copied into friendSource
                // below.
                suggestion.setFromDZ(contact.friendSource == 1 ? true : false);
                suggestion.setAvatarUrl(contact.friendDefaultAvatar);
                suggestion.setEndIndex(endIndex);
                suggestion.setStartIndex(startIndex);
                suggestion.setJobIntentId(contact.jobIntentId);
                suggestion.setName(fullText);
                suggestion.setFriendId(contact.friendId);
                suggestion.setSecurityId(contact.securityId);
                suggestion.friendSource = contact.friendSource;

                items.add(new ContactSearchItem(suggestion));
            }
        }
        resultItems.addAll(items);
    }

    // 通讯录 - 按公司名前缀搜索
    private void addContactsByPrefix(String key, List<AdapterItem> resultItems) {
        // 开始查询
        SQLiteDatabase mDb = App.get().db().getReadableDatabase();
        Cursor cursor = null;
        List<AdapterItem> tempList = new ArrayList<AdapterItem>();
        try {
            // Rows are limited to myRole 1 and myId equal to the current uid. friendId must lie in
            // 1–699, 800–896, equal 898, or be above 1000 and not 1400400, so 0, 700–799, 897 and
            // 899–1000 never appear. Newest lastChatTime comes first.
            String sql = "select friendId, friendName, friendDefaultAvatar, bossJobPosition, friendCompanies, securityId, friendSource"
                    + " from Contact "
                    + "where ((friendId between 1 and 699) or (friendId between 800 and 896) or (friendId = 898)"
                    + " or (friendId > 1000 and friendId <> 1400400)) "
                    + "and myRole = 1"
                    + " /* 7.05只搜索Boss身份下的数据 */ "
                    + "and myId = ?"
                    + " and friendCompanies like ? order by lastChatTime desc";
            // The trailing % makes a prefix match on friendCompanies: key "Ab" becomes "Ab%".
            // SQLite LIKE ignores ASCII case by default.
            String firstPinYin = key + "%";
            // Both values are bound as strings; the uid is turned into text by concatenation.
            cursor = mDb.rawQuery(sql, new String[]{
                    UserManager.getUid() + "", firstPinYin});
            // A null or empty cursor adds nothing.
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                        .moveToNext()) {
                    long friendId = cursor.getLong(cursor
                            .getColumnIndex("friendId"));
                    String name = cursor.getString(cursor
                            .getColumnIndex("friendName"));
                    String avatar = cursor
                            .getString(cursor
                                    .getColumnIndex("friendDefaultAvatar"));
                    String position = cursor.getString(cursor
                            .getColumnIndex("bossJobPosition"));
                    String desc = cursor.getString(cursor
                            .getColumnIndex("friendCompanies"));
                    String securityId = cursor.getString(cursor
                            .getColumnIndex("securityId"));
                    int friendSource = cursor.getInt(cursor
                            .getColumnIndex("friendSource"));

                    // Each row becomes a ContactBeanItem; unlike the in-memory scan, no match
                    // range is computed.
                    tempList.add(new ContactBeanItem(ContactQueryBean.builder()
                            .setFriendId(friendId)
                            .setAvatar(avatar)
                            .setName(name)
                            .setPosition(position)
                            .setCompanies(desc)
                            .setSecurityId(securityId)
                            .setSource(friendSource)
                            .build()));
                }

            }
        } catch (Exception e) {
            // The exception is logged and swallowed; rows read before it stay in tempList and are
            // still added below.
            L.e("QueryTask", e.getMessage());
        } finally {
            // Closed in finally, so the cursor is released on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (LList.getCount(tempList) > 0) {
            resultItems.addAll(tempList);
        }
    }

    // 群聊
    private void addGroupsLimited(String key, List<AdapterItem> resultItems) {
        // Groups come from GroupDataManager in its list order and are filtered by buildGroupItems.
        List<AdapterItem> groupItems = buildGroupItems(key, GroupDataManager.getInstance().getGroupList());
        int size = LList.getCount(groupItems);
        // With 5 matches the list becomes the first three plus a MoreItem, giving 4 rows; with
        // exactly 3 matches, all three are kept and no MoreItem is added.
        if ((size > 0) && (size > 3)) {
            // 限定到3个以内, 并添加"更多"
            groupItems = groupItems.subList(0, 3);
            // Adding through the subList view inserts into the backing ArrayList at index 3, so
            // the view grows to four elements.
            groupItems.add(new MoreItem(""));
        }
        resultItems.addAll(groupItems);
    }

    // 群聊
    private void addAllGroups(String key, List<AdapterItem> resultItems) {
        // Same matching as the limited form, with no cap and no MoreItem.
        resultItems.addAll(buildGroupItems(key, GroupDataManager.getInstance().getGroupList()));
    }

    /**
     * Keeps groups whose name contains key and whose type is 0 or less, in list order, each with
     * its match range and its count.
     */
    private List<AdapterItem> buildGroupItems(String key, List<GroupInfoBean> groups) {
        List<AdapterItem> groupItems = new ArrayList<>();
        int startIndex, endIndex;
        for (GroupInfoBean bean : groups) {
            startIndex = bean.name.indexOf(key);
            if (startIndex < 0 || bean.type > 0) {
                continue;
            }
            endIndex = startIndex + key.length();
            F2ContactSearchListView.InnerBean groupSuggestion = new F2ContactSearchListView.InnerBean();
            groupSuggestion.setAvatarUrl(bean.avatarUrl);
            groupSuggestion.setEndIndex(endIndex);
            groupSuggestion.setStartIndex(startIndex);
            groupSuggestion.setName(bean.name);
            groupSuggestion.setGroupId(bean.groupId);
            // count is stored as text, so 12 becomes "12".
            groupSuggestion.setDesc(bean.count + "");
            groupItems.add(new GroupSearchItem(groupSuggestion));
        }
        return groupItems;
    }

    // 聊天消息
    private void addMessagesByPrefix(String key, List<AdapterItem> resultItems) {
        List<AdapterItem> items = new ArrayList<>();
        // 获取聊天对象, 消息内容按 key 前缀用 like 匹配

        // 开始查询
        SQLiteDatabase mDb = App.get().db().getReadableDatabase();
        Cursor cursor = null;
        try {
            // Prefix match on the message text: key "hi" becomes "hi%", so text with "hi" only
            // later on does not match.
            String letterPinYin = key + "%";
            // Joins contacts to messages sent to or from them. Both sides must be role 1, and
            // messages must be type 1, templateId 1 and sessionType 1, with the same friendId
            // ranges as the contact query. Grouping by friendId gives one row per contact, and
            // chatNum counts that contact's matching messages.
            String sql = "select c.friendDefaultAvatar, c.friendName, c.bossJobPosition, "
                    + "c.friendId, c.securityId, c.friendSource, m.id as mid, "
                    + "m.fromUid, m.toUid, m.text, m.time, count(c.friendId) as chatNum "
                    + "from Contact as c, MessageTable as m "
                    + "where ((c.friendId between 1 and 699) or (c.friendId between 800 and 896)"
                    + " or(c.friendId = 898) or (c.friendId > 1000 and c.friendId <> 1400400))"
                    + " and (c.friendId = m.fromUid or c.friendId = m.toUid)"
                    + " and c.myRole = 1 and m.myRole = 1"
                    + " and c.myId = ?" + "and m.type = 1 and m.templateId = 1"
                    + " and m.sessionType = 1 and m.text like ?"
                    + " group by c.friendId order by m.time desc";
            cursor = mDb.rawQuery(sql, new String[]{UserManager.getUid() + "", letterPinYin});
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    long friendId = cursor.getLong(cursor.getColumnIndex("friendId"));
                    String avatar = cursor.getString(cursor.getColumnIndex("friendDefaultAvatar"));
                    String name = cursor.getString(cursor.getColumnIndex("friendName"));
                    String position = cursor.getString(cursor.getColumnIndex("bossJobPosition"));
                    long id = cursor.getLong(cursor.getColumnIndex("mid"));
                    String keyword = cursor.getString(cursor.getColumnIndex("text"));
                    // chatNum is set only here; the per-contact query does not set it.
                    int num = cursor.getInt(cursor.getColumnIndex("chatNum"));
                    String securityId = cursor.getString(cursor.getColumnIndex("securityId"));
                    int friendSource = cursor.getInt(cursor.getColumnIndex("friendSource"));
                    items.add(new MessageSearchItem(MessageQueryBean.newBuilder()
                            .setFriendId(friendId)
                            .setAvatar(avatar)
                            .setName(name)
                            .setPosition(position)
                            .setMessageId(id)
                            .setText(keyword)
                            .setChatNum(num)
                            .setSecurityId(securityId)
                            .setFriendSource(friendSource)
                            .build()));
                }
            }
        } catch (Exception e) {
            // Logged and swallowed like the other queries; rows read before the failure are kept.
            L.e("QueryTask", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (LList.getCount(items) > 0) {
            resultItems.addAll(items);
        }
    }

    // 指定联系人的聊天消息
    private void addMessagesForContact(String key, String contactUid, List<AdapterItem> resultItems) {
        // 开始查询
        SQLiteDatabase mDb = App.get().db().getReadableDatabase();
        Cursor cursor = null;
        List<AdapterItem> tempList = new ArrayList<AdapterItem>();
        try {
            // Wildcards on both sides make a contains match: key "hi" becomes "%hi%", unlike the
            // prefix match used across all contacts.
            String firstPinYin = "%" + key + "%";
            // The third parameter pins one friendId. Each matching message of that contact becomes
            // its own row, newest time first, with no grouping.
            String sql = "select c.friendId, c.friendDefaultAvatar, c.friendName, c.bossJobPosition, c.securityId, c.friendSource, m.id as mid, m.text, "
                    + "m.time "
                    + "from Contact as c, MessageTable as m "
                    + "where ((c.friendId between 1 and 699) or (c.friendId between 800 and 896) or"
                    + "(c.friendId = 898) or (c.friendId > 1000 "
                    + "and c.friendId <> 1400400)) and "
                    + "(c.friendId = m.fromUid or c.friendId = m.toUid)"
                    + " and c.myRole = 1"
                    + " and m.myRole = 1"
                    + " and c.myId = ? "
                    + "and m.type = 1 and m.templateId = 1 and m.sessionType = 1 "
                    + " and m.text like ?"
                    + " and c.friendId = ? order by time desc";
            cursor = mDb.rawQuery(
                    sql,
                    new String[]{UserManager.getUid() + "",
                            firstPinYin, contactUid});
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                        .moveToNext()) {
                    long friendId = cursor.getLong(cursor
                            .getColumnIndex("friendId"));
                    String avatar = cursor
                            .getString(cursor
                                    .getColumnIndex("friendDefaultAvatar"));
                    String name = cursor.getString(cursor
                            .getColumnIndex("friendName"));
                    String position = cursor.getString(cursor
                            .getColumnIndex("bossJobPosition"));
                    long id = cursor.getLong(cursor.getColumnIndex("mid"));
                    String keyword = cursor.getString(cursor.getColumnIndex("text"));
                    // time is read only here; the all-contacts message query does not set it.
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    String securityId = cursor.getString(cursor
                            .getColumnIndex("securityId"));
                    int friendSource = cursor.getInt(cursor.getColumnIndex("friendSource"));

                    tempList.add(new MessageSearchItem(MessageQueryBean.newBuilder()
                            .setFriendId(friendId)
                            .setAvatar(avatar)
                            .setName(name)
                            .setPosition(position)
                            .setTime(time)
                            .setMessageId(id)
                            .setText(keyword)
                            .setSecurityId(securityId)
                            .setFriendSource(friendSource)
                            .build()));
                }
            }
        } catch (Exception e) {
            L.e("QueryTask", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (LList.getCount(tempList) > 0) {
            resultItems.addAll(tempList);
        }
    }

    /**
     * 数据处理写在这里，运行在子线程
     */
    @Override
    protected SearchGroupResult doInBackground(String... params) {
        // search is protected, so it can also be called directly; here it runs on the worker
        // thread.
        return search(params);
    }

    /**
     * 运行在 ui 线程中，在调用 doInBackground( )之后
     */
    @Override
    protected void onPostExecute(SearchGroupResult result) {
        // Routes through deliverResult, which subclasses can override because it is protected.
        deliverResult(result);
    }

    protected void deliverResult(SearchGroupResult result) {
        // Calls the base AsyncTask onPostExecute, which does nothing by default, before notifying
        // the listener.
        super.onPostExecute(result);
        // Skipped once the listener has been collected, so the result is then dropped silently.
        if (listener.get() != null) {
            listener.get().onResult(result);
        }
    }

    /**
     * Returns true only when task is non-null, not already cancelled, not finished, and
     * cancel(true) succeeds; otherwise cancel is never attempted. Passing true lets a running
     * worker thread be interrupted, and a cancelled task then gets onCancelled instead of
     * onResult.
     */
    public static boolean cancelTask(AsyncTask task) {
        return task != null && !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED &&
                task.cancel(true);
    }
}

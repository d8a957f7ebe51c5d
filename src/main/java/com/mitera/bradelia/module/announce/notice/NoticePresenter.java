package com.mitera.bradelia.module.announce.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.MateNoticeHelper;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.announce.AnnounceProvider;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.announce.NoticeListView;
import com.mitera.bradelia.module.announce.model.NoticeEntry;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.handler.dao.MessageDaoFactory;

/**
 * Presenter for the notice list; tracks the selected notice id and pages that notice's messages
 * through ChatLoadTask.
 */
public class NoticePresenter implements AnnounceProvider {
    private NoticeListView view;
    private final List<Long> selectedIds = new ArrayList<>(1);
    /**
     * -1 means nothing has been selected yet.
     */
    private long currentId = -1;
    private final List<NoticeEntry> noticeItems = new ArrayList<>();

    private ChatLoadTask loadTask;

    public NoticePresenter(NoticeListView view) {
        this.view = view;
        // 获取支持的通知类型
        getNotices();
    }

    @Override
    public void show(Activity context, long contactId) {
        // Choosing the notice that is already selected does nothing: no reload and no unread
        // clearing.
        if (contactId == currentId) return;
        currentId = contactId;
        // Stops any in-flight load and clears the shared paging pointer and cache, so the new
        // selection starts again from the newest message. resetAndForce also pushes an empty list
        // to the view.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask.resetAndForce();
        }
        view.onNoticeSwitched();

        if (contactId != NoticeInfo.All_NOTICE.id) {
            // 更新未读数
            List<NoticeEntry> items = getNotices();
            for (NoticeEntry item : items) {
                if (item == null || item.id != contactId) continue;

                item.count = 0;
                ContactBean contactBean = ContactManager.getInstance().getContact(item.id, UserManager.getUid(), 0);
                // Unread clearing and read receipts need a stored contact, but the refresh
                // broadcast is sent whenever a matching entry is found.
                if (contactBean != null) {
                    ContactManager.getInstance().clearUnread(Collections.singletonList(contactBean));
                    ContactManager.getInstance().sendReadReceipts(Collections.singletonList(item.id));
                }

                ReceiverUtils.sendBroadcast(context, new Intent(ConfigKeys.receiverContactRefreshAction));
                break;
            }

        } else {
            // "All" clears unread for every notice contact at once. With none, it returns before
            // broadcasting.
            List<ContactBean> noticeContacts = ContactManager.getInstance().getNoticeContacts();
            // 空列表，不处理
            if (LList.isEmpty(noticeContacts)) return;

            List<Long> items = new ArrayList<>();
            for (ContactBean noticeContact : noticeContacts) {
                items.add(noticeContact.friendId);
            }

            // 清除有未读数的，设置已读
            ContactManager.getInstance().sendReadReceipts(items);
            ContactManager.getInstance().clearUnread(noticeContacts);

            ReceiverUtils.sendBroadcast(context, new Intent(ConfigKeys.receiverContactRefreshAction));
        }
    }

    @Override
    public void hide() {
        // A new task is created on every call because an AsyncTask can be executed only once.
        loadTask = new ChatLoadTask();
        loadTask.setView(view);
        if (currentId == NoticeInfo.All_NOTICE.id) {
            List<NoticeEntry> items = getNotices();
            List<Long> ids = new ArrayList<>();
            for (NoticeEntry item : items) {
                // The list of ids includes the All_NOTICE entry's own id.
                ids.add(item.id);
            }
            loadTask.execute(ids);
        } else {
            // selectedIds never holds more than one id; the previous one is replaced.
            if (!LList.isEmpty(selectedIds)) {
                selectedIds.remove(0);
            }
            selectedIds.add(currentId);
            loadTask.execute(selectedIds);
        }
    }

    @Override
    public void refresh() {
        // Paging state is static in ChatLoadTask, so a refresh continues from the last loaded time
        // rather than restarting.
        hide();
    }

    @Override
    public long getNoticeId() {
        return currentId;
    }

    @Override
    public List<NoticeEntry> getNotices() {
        // The same list instance is cleared and refilled, so callers that kept an earlier result
        // see it change.
        noticeItems.clear();
        noticeItems.add(new NoticeEntry(NoticeInfo.All_NOTICE.id, NoticeInfo.All_NOTICE.name, 0));
        if (UserManager.isBoss()) {
            for (NoticeInfo noticeItem : NoticeInfo.getBossNoticeList()) {
                int count;
                // The VIP report entry is listed only when its contact exists. Its count comes
                // from that contact's noneReadCount.
                if (noticeItem.id == NoticeInfo.VIP_REPORT_NOTICE.id) {
                    ContactBean contact = ContactManager.getInstance().getContact(noticeItem.id, UserManager.getUid(), 0);
                    if (contact != null) {
                        count = contact.noneReadCount;
                    } else {
                        continue;
                    }
                } else {
                    if (noticeItem.id == NoticeInfo.MATE_NOTICE.id) {
                        count = MateNoticeHelper.getUnreadCount();
                    } else {
                        count = ContactManager.getInstance().getUnreadCountOf(noticeItem.id);
                    }
                }
                noticeItems.add(new NoticeEntry(noticeItem.id, noticeItem.name, count));
            }
        } else {
            for (NoticeInfo noticeItem : NoticeInfo.getGeekNoticeList()) {
                int count = ContactManager.getInstance().getUnreadCountOf(noticeItem.id);
                noticeItems.add(new NoticeEntry(noticeItem.id, noticeItem.name, count));
            }
        }
        return noticeItems;
    }

    @Override
    public void markRead() {
        List<Long> ids = new ArrayList<>();
        // Uses the entries from the most recent getNotices call.
        for (NoticeEntry item : noticeItems) {
            ids.add(item.id);
        }
        List<ChatBean> items = MessageDaoFactory.getDao().queryByContactIds(ids);
        List<ChatBean> needToUpdate = new ArrayList<>();
        for (ChatBean item : items) {
            if (item == null) {
                continue;
            }
            // Only unread rows are written back, and the update is skipped when none changed.
            if (!item.hasRead) {
                item.hasRead = true;
                needToUpdate.add(item);
            }
        }
        if (!LList.isEmpty(needToUpdate)) {
            MessageDaoFactory.getDao().update(needToUpdate);
        }
        // Clears the cache without notifying the view, unlike resetAndForce.
        if (loadTask != null) {
            // 取消加载,清空缓存
            loadTask.cancel(true);
            loadTask.clearCache();
        }
    }

    /**
     * Chat load task
     */
    private static class ChatLoadTask extends AsyncTask<List<Long>, Integer, List<ChatBean>> {
        // 时间指针, 从该时间点对应的item开始加载
        private static long lastTime;
        // 缓存
        private static final List<ChatBean> cache = new ArrayList<>();

        private boolean hasMore = true;

        private NoticeListView view;

        @Override
        protected List<ChatBean> doInBackground(List<Long>... params) {
            return queryMessages(params);
        }

        @Override
        protected void onPostExecute(List<ChatBean> chatList) {
            handleResult(chatList);
        }

        private void setView(NoticeListView view) {
            this.view = view;
        }

        /**
         * 重置数据并通知界面
         */
        public void resetAndForce() {
            // view must be set first; show relies on hide having called setView on this task.
            lastTime = 0;
            cache.clear();
            view.showMessages(cache, true);
        }

        /**
         * 清空缓存
         */
        private void clearCache() {
            cache.clear();
            lastTime = 0;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 0 means start from the newest. Long.MAX_VALUE makes queryBefore include every
            // message.
            if (lastTime <= 0) {
                lastTime = Long.MAX_VALUE;
            }
            hasMore = lastTime == Long.MAX_VALUE;
        }

        /**
         * 查询消息记录
         */
        protected List<ChatBean> queryMessages(List<Long>... params) {
            List<Long> contactIds = params[0];
            // Loads messages older than lastTime for the given contact ids; params[0] is the only
            // list used.
            return MessageDaoFactory.getDao().queryBefore(contactIds, lastTime);
        }

        /**
         * 更新到UI
         */
        protected void handleResult(List<ChatBean> result) {
            super.onPostExecute(result);

            if (result != null) {
                // The static cache accumulates every page, and the view always receives the whole
                // cache.
                cache.addAll(result);
            }

            // A page of exactly 15 rows is taken to mean more may follow, for example 15 rows
            // gives true and 14 gives false. A null result counts as 0 rows.
            boolean fullPage = LList.getCount(result) == Integer.valueOf("15");
            view.showMessages(cache, fullPage);

            // The next page starts from the time of this page's last row. An empty or null result
            // leaves lastTime unchanged.
            ChatBean last = LList.getElement(result, LList.getCount(result) - 1);
            if (last != null) {
                lastTime = last.time;
            }
        }
    }
}

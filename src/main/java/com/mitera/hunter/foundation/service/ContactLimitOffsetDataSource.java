/*
 * Pages contacts for a paged list by joining an in-memory head of contacts with rows read from the
 * database. loadInitial builds that head from all contacts via ContactItemBean and works out the
 * total, then both loadInitial and loadRange go through fetchRange, which maps list positions onto
 * database offsets. A Room invalidation observer on the ContactData table invalidates the source
 * whenever that table changes.
 */
package com.mitera.hunter.foundation.service;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;
import androidx.room.InvalidationTracker;

import com.mitera.hunter.foundation.db.AppDatabase;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.logic.contact.ContactDataStore;
import com.mitera.hunter.foundation.utils.AppDatabaseHelper;
import com.mitera.hunter.net.bean.ContactItemBean;
import com.techwolf.lib.tlog.TLog;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContactLimitOffsetDataSource extends PositionalDataSource<ContactData> {
    private ContactDataStore contactRepository;
    private volatile boolean initialized = false;
    /**
     * Set by loadInitial and read by fetchRange, so loadInitial must run before any range is
     * fetched.
     */
    private ContactItemBean contactItems;

    private final InvalidationTracker.Observer invalidationObserver = new InvalidationTracker.Observer(
            new String[]{"ContactData"}) {
        @Override
        public void onInvalidated(@NonNull Set<String> tables) {
            TLog.info("DataSource", "onInvalidated====tables = [" + tables + "]");
            invalidate();
        }
    };

    /**
     * Without a database at construction time no observer or repository is created, so
     * AppDatabaseHelper must already hold a database.
     */
    public ContactLimitOffsetDataSource() {
        if (AppDatabaseHelper.getDatabase() != null) {
            registerObserver(AppDatabaseHelper.getDatabase());
        }
    }

    private void registerObserver(AppDatabase database) {
        if (initialized) return;
        if (database != null) {
            // Registered as a weak observer, so Room drops it once this data source is no longer
            // reachable.
            database.getInvalidationTracker().addWeakObserver(invalidationObserver);
            contactRepository = new ContactDataStore(AppDatabaseHelper.getDatabase().getContactDao());
            initialized = true;
        } else {
            TLog.error("DataSource", "onInvalidated==== database is null");
        }
    }

    public int getTotalCount() {
        return contactRepository.getContactCount();
    }

    @Override
    public boolean isInvalid() {
        if (AppDatabaseHelper.getDatabase() != null) {
            // Syncing the tracker first lets any pending table change fire the observer, and so
            // invalidate(), before the flag is read.
            AppDatabaseHelper.getDatabase().getInvalidationTracker().refreshVersionsSync();
        }
        return super.isInvalid();
    }

    /**
     * 快照位置转换成数据库位置
     */
    public List<ContactData> fetchRange(int startPosition, int count) {
        int needAddCount = contactItems.mContactData.size();
        int startPositionWrap;
        int realCount = count;
        TLog.info("DataSource", "loadRange====startPosition = [" + startPosition + "], count = [" + count + "]], needAddCount = [" + needAddCount + "]");
        // Positions below needAddCount are served from contactItems.mContactData; later positions
        // map to database offsets starting at topCount. With needAddCount 5 and topCount 3,
        // position 7 becomes offset 5.
        if (startPosition >= needAddCount) {
            startPositionWrap = contactItems.topCount + startPosition - needAddCount;
        } else if (startPosition + count >= needAddCount) {
            // A range that straddles the boundary reads from topCount with a smaller database
            // count: startPosition 3, count 10 and needAddCount 5 give realCount 8.
            startPositionWrap = contactItems.topCount;
            realCount = count - needAddCount + startPosition;
        } else {
            // A range inside the head reads nothing from the database, since realCount is 0.
            startPositionWrap = startPosition;
            realCount = 0;
        }
        List<ContactData> data = contactRepository.pageContacts(startPositionWrap, realCount);
        // 本地联系人落在所需范围内时拼到结果前面
        if (data.size() < count) {
            // The subList end is the end of the range, capped at needAddCount. For example,
            // startPosition 3 and count 10 with needAddCount 5 give end 5.
            if (contactItems.mContactData.size() > startPosition) {
                data.addAll(0, contactItems.mContactData.subList(startPosition, Math.min(needAddCount, startPosition + count)));
            }
        }
        TLog.info("DataSource", "loadRange====startPositionWrap = [" + startPositionWrap + "] ,size = [" + data.size() + "] " + ((startPosition + count) - data.size()));
        return data;
    }

    /**
     * Load initial data.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<ContactData> callback) {
        List<ContactData> toAdd = fetchAllContacts();
        contactItems = ContactItemBean.create(toAdd);
        int needAddCount = contactItems.mContactData.size();
        // The database count is adjusted by swapping the number fetched for the number kept in the
        // head: a count of 120 with 20 fetched and 8 kept gives 108.
        int totalCount = getTotalCount() - toAdd.size() + needAddCount;
        if (totalCount == 0) {
            // An empty source reports no items at position 0 with total 0 and skips the page math.
            callback.onResult(Collections.emptyList(), 0, 0);
            return;
        }
        // These PositionalDataSource helpers derive the start and size from the requested
        // position, page size and total.
        int firstLoadPosition = computeInitialLoadPosition(params, totalCount);
        int firstLoadSize = computeInitialLoadSize(params, firstLoadPosition, totalCount);

        TLog.info("DataSource", "loadInitial====firstLoadPosition = [" + firstLoadPosition + "], firstLoadSize = [" + firstLoadSize + "], totalCount = [" + totalCount + "]");
        List<ContactData> data = fetchRange(firstLoadPosition, firstLoadSize);
        if (data != null) {
            // A page of exactly firstLoadSize is delivered with the full total. A shorter page
            // reports its own end as the total.
            if (data.size() == firstLoadSize) {
                callback.onResult(data, firstLoadPosition, totalCount);
            } else {
                callback.onResult(data, firstLoadPosition, firstLoadPosition + data.size());
            }
        }
    }

    private List<ContactData> fetchAllContacts() {
        return contactRepository.getAllContacts();
    }

    /**
     * Load list data.
     */
    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<ContactData> callback) {

        TLog.info("DataSource", "loadRange: ");
        List<ContactData> data = fetchRange(params.startPosition, params.loadSize);
        if (data != null) {
            callback.onResult(data);
        } else {
            // A null page invalidates the source instead of delivering a result.
            invalidate();
        }
    }
}

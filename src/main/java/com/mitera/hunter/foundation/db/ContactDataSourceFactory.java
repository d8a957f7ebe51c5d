/*
 * Supplies Room paging data sources that load ContactData pages from a prepared query and turn
 * each page's cursor rows into ContactData objects. The query and daoImpl fields must both be set
 * before create runs, since every source takes its SQL from query and its database from
 * daoImpl.__db. create delegates to createSource, which returns a LimitOffsetDataSource watching
 * the ContactData table; when that table changes, Room invalidates the source and the paging
 * library asks this factory for a new one.
 */
package com.mitera.hunter.foundation.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.HunterConverters;

import java.util.ArrayList;
import java.util.List;

class ContactDataSourceFactory extends DataSource.Factory<Integer, ContactData> {
    /**
     * Shared by every source this factory creates; nothing here sets it, so the owner assigns it
     * after construction.
     */
    RoomSQLiteQuery query;
    ContactDaoImpl daoImpl;

    /**
     * Returns the raw DataSource type to override the generic factory method while handing out the
     * typed source from createSource.
     */
    @Override
    public DataSource create() {
        return createSource();
    }

    public LimitOffsetDataSource<ContactData> createSource() {
        // The false flag keeps Room from wrapping the count and page loads in a transaction, and
        // the table name is what Room watches for invalidation.
        return new LimitOffsetDataSource<ContactData>(daoImpl.__db, query, false, "ContactData") {
            @Override
            protected List<ContactData> convertRows(Cursor cursorSource) {
                // Column indexes are looked up by name once per page, before the row loop;
                // getColumnIndexOrThrow throws IllegalArgumentException if the query leaves out
                // any of these 22 columns, so the SQL must select every one of them.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursorSource, "id");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursorSource, "source");
                final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(cursorSource, "jobId");
                final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(cursorSource, "jobName");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursorSource, "name");
                final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursorSource, "avatar");
                final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(cursorSource, "headDefaultImageIndex");
                final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(cursorSource, "securityId");
                final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(cursorSource, "sourceTitle");
                final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(cursorSource, "isRejectUser");
                final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(cursorSource, "isStar");
                final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(cursorSource, "isTop");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursorSource, "status");
                final int _cursorIndexOfBadged = CursorUtil.getColumnIndexOrThrow(cursorSource, "badged");
                final int _cursorIndexOfSummaryType = CursorUtil.getColumnIndexOrThrow(cursorSource, "summaryType");
                final int _cursorIndexOfChatStatus = CursorUtil.getColumnIndexOrThrow(cursorSource, "chatStatus");
                final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(cursorSource, "draft");
                final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(cursorSource, "lastMessage");
                final int _cursorIndexOfNoReadCount = CursorUtil.getColumnIndexOrThrow(cursorSource, "noReadCount");
                final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(cursorSource, "lastMessageTime");
                final int _cursorIndexOfLastMessageSendId = CursorUtil.getColumnIndexOrThrow(cursorSource, "lastMessageSendId");
                final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(cursorSource, "lastMessageStatus");
                // Presized to the page's row count so the list does not grow while filling.
                final List<ContactData> _result = new ArrayList<ContactData>(cursorSource.getCount());
                // The cursor starts before its first row, so moveToNext visits each row once; an
                // empty page yields an empty list.
                while (cursorSource.moveToNext()) {
                    final ContactData _item;
                    _item = new ContactData();
                    // Each field is copied by the index resolved above; a new ContactData column
                    // needs both a lookup there and an assignment here.
                    _item.id = cursorSource.getLong(_cursorIndexOfId);
                    _item.source = cursorSource.getInt(_cursorIndexOfSource);
                    _item.jobId = cursorSource.getLong(_cursorIndexOfJobId);
                    _item.jobName = cursorSource.getString(_cursorIndexOfJobName);
                    _item.name = cursorSource.getString(_cursorIndexOfName);
                    _item.avatar = cursorSource.getString(_cursorIndexOfAvatar);
                    _item.headDefaultImageIndex = cursorSource.getInt(_cursorIndexOfHeadDefaultImageIndex);
                    _item.securityId = cursorSource.getString(_cursorIndexOfSecurityId);
                    _item.sourceTitle = cursorSource.getString(_cursorIndexOfSourceTitle);
                    // Boolean fields are stored as integers: any nonzero value maps to true, so 1
                    // or 2 read as true and only 0 reads as false.
                    final int _tmp;
                    _tmp = cursorSource.getInt(_cursorIndexOfIsRejectUser);
                    _item.isRejectUser = _tmp != 0;
                    final int _tmp_1;
                    _tmp_1 = cursorSource.getInt(_cursorIndexOfIsStar);
                    _item.isStar = _tmp_1 != 0;
                    final int _tmp_2;
                    _tmp_2 = cursorSource.getInt(_cursorIndexOfIsTop);
                    _item.isTop = _tmp_2 != 0;
                    _item.status = cursorSource.getInt(_cursorIndexOfStatus);
                    _item.badged = cursorSource.getInt(_cursorIndexOfBadged);
                    // The integer column is mapped back to the SummaryType enum by
                    // HunterConverters.
                    _item.summaryType = HunterConverters.toSummaryType(cursorSource.getInt(_cursorIndexOfSummaryType));
                    _item.chatStatus = cursorSource.getInt(_cursorIndexOfChatStatus);
                    _item.draft = cursorSource.getString(_cursorIndexOfDraft);
                    _item.lastMessage = cursorSource.getString(_cursorIndexOfLastMessage);
                    _item.noReadCount = cursorSource.getInt(_cursorIndexOfNoReadCount);
                    _item.lastMessageTime = cursorSource.getLong(_cursorIndexOfLastMessageTime);
                    _item.lastMessageSendId = cursorSource.getLong(_cursorIndexOfLastMessageSendId);
                    _item.lastMessageStatus = cursorSource.getInt(_cursorIndexOfLastMessageStatus);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
}

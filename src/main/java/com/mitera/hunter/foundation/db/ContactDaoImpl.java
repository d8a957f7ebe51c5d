package com.mitera.hunter.foundation.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.HunterConverters;
import com.mitera.hunter.foundation.entity.SearchData;
import com.mitera.hunter.foundation.logic.contact.SummaryType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContactDaoImpl implements ContactDao {
   final RoomDatabase __db;

   private final EntityInsertionAdapter __insertionAdapterOfContactRecord;

   private final EntityInsertionAdapter __insertionAdapterOfContactExt;

   private final EntityInsertionAdapter __insertionAdapterOfContactExt_1;

   private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactRecord;

   private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

   private final SharedSQLiteStatement __preparedStmtOfDeleteExt;

   private final SharedSQLiteStatement __preparedStmtOfUpdateCompany;

   private final SharedSQLiteStatement __preparedStmtOfUpdateJob;

   private final SharedSQLiteStatement __preparedStmtOfUpdateReject;

   private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

   private final SharedSQLiteStatement __preparedStmtOfDeleteHighId;

   private final SharedSQLiteStatement __preparedStmtOfUpdateTop;

   private final SharedSQLiteStatement __preparedStmtOfClearNoReadCount;

   private final SharedSQLiteStatement __preparedStmtOfUpdateNoReadCount;

   private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessageDetail;

   private final SharedSQLiteStatement __preparedStmtOfBindJob;

   private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessageTime;

   private final SharedSQLiteStatement __preparedStmtOfUpdateLastReadTime;

   private final SharedSQLiteStatement __preparedStmtOfUpdateStarState;

   private final SharedSQLiteStatement __preparedStmtOfUpdateDraft;

   private final SharedSQLiteStatement __preparedStmtOfUpdateSummaryType;

   private final SharedSQLiteStatement __preparedStmtOfUpdateChatStatus;

   private final SharedSQLiteStatement __preparedStmtOfUpdateSourceId;

   private final SharedSQLiteStatement __preparedStmtOfUpdateSourceType;

   public ContactDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfContactRecord = new EntityInsertionAdapter<ContactRecord>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `ContactRecord`(`id`,`source`,`jobId`,`jobName`,`expectId`,`expectPositionName`,`certification`,`name`,`avatar`,`company`,`headDefaultImageIndex`,`sex`,`securityId`,`sourceTitle`,`isRejectUser`,`isStar`,`isTop`,`status`,`interviewStatus`,`interviewStatusDesc`,`interviewUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ContactRecord value) {
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getSource());
            stmt.bindLong(3, value.getJobId());
            if (value.getJobName() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getJobName());
            }
            stmt.bindLong(5, value.getExpectId());
            if (value.getExpectPositionName() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getExpectPositionName());
            }
            stmt.bindLong(7, value.getCertification());
            if (value.getName() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getName());
            }
            if (value.getAvatar() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getAvatar());
            }
            if (value.getCompany() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getCompany());
            }
            stmt.bindLong(11, value.getHeadDefaultImageIndex());
            stmt.bindLong(12, value.getSex());
            if (value.getSecurityId() == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.getSecurityId());
            }
            if (value.getSourceTitle() == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindString(14, value.getSourceTitle());
            }
            final int _tmp;
            _tmp = value.isRejectUser() ? 1 : 0;
            stmt.bindLong(15, _tmp);
            final int _tmp_1;
            _tmp_1 = value.isStar() ? 1 : 0;
            stmt.bindLong(16, _tmp_1);
            final int _tmp_2;
            _tmp_2 = value.isTop() ? 1 : 0;
            stmt.bindLong(17, _tmp_2);
            stmt.bindLong(18, value.getStatus());
            stmt.bindLong(19, value.getInterviewStatus());
            if (value.getInterviewStatusDesc() == null) {
               stmt.bindNull(20);
            } else {
               stmt.bindString(20, value.getInterviewStatusDesc());
            }
            if (value.getInterviewUrl() == null) {
               stmt.bindNull(21);
            } else {
               stmt.bindString(21, value.getInterviewUrl());
            }
         }
      };
      this.__insertionAdapterOfContactExt = new EntityInsertionAdapter<ContactExt>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `ContactExt`(`id`,`source`,`lastMessageId`,`lastMessage`,`lastMessageTime`,`summaryType`,`sourceTitle`,`badged`,`noReadCount`,`draft`,`phoneNumber`,`wxNumber`,`exchangePhoneTime`,`exchangeWxNumberTime`,`exchangeAnnexResumeTime`,`chatStatus`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ContactExt value) {
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getSource());
            stmt.bindLong(3, value.getLastMessageId());
            if (value.getLastMessage() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getLastMessage());
            }
            stmt.bindLong(5, value.getLastMessageTime());
            stmt.bindLong(6, HunterConverters.summaryTypetoIndex(value.getSummaryType()));
            if (value.getSourceTitle() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getSourceTitle());
            }
            stmt.bindLong(8, value.getBadged());
            stmt.bindLong(9, value.getNoReadCount());
            if (value.getDraft() == null) {
               stmt.bindNull(10);
            } else {
              stmt.bindString(10, value.getDraft());
            }
            if (value.getPhoneNumber() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getPhoneNumber());
            }
            if (value.getWxNumber() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getWxNumber());
            }
            stmt.bindLong(13, value.getExchangePhoneTime());
            stmt.bindLong(14, value.getExchangeWxNumberTime());
            stmt.bindLong(15, value.getExchangeAnnexResumeTime());
            stmt.bindLong(16, value.getChatStatus());
            stmt.bindLong(17, value.getUpdateTime());
         }
      };
      this.__insertionAdapterOfContactExt_1 = new EntityInsertionAdapter<ContactExt>(__db) {
         @Override
         public String createQuery() {
             return "INSERT OR IGNORE INTO `ContactExt`(`id`,`source`,`lastMessageId`,`lastMessage`,`lastMessageTime`,`summaryType`,`sourceTitle`,`badged`,`noReadCount`,`draft`,`phoneNumber`,`wxNumber`,`exchangePhoneTime`,`exchangeWxNumberTime`,`exchangeAnnexResumeTime`,`chatStatus`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ContactExt value) {
             stmt.bindLong(1, value.getId());
             stmt.bindLong(2, value.getSource());
             stmt.bindLong(3, value.getLastMessageId());
             if (value.getLastMessage() == null) {
                 stmt.bindNull(4);
             } else {
                 stmt.bindString(4, value.getLastMessage());
             }
             stmt.bindLong(5, value.getLastMessageTime());
             stmt.bindLong(6, HunterConverters.summaryTypetoIndex(value.getSummaryType()));
             if (value.getSourceTitle() == null) {
                 stmt.bindNull(7);
             } else {
                 stmt.bindString(7, value.getSourceTitle());
             }
             stmt.bindLong(8, value.getBadged());
             stmt.bindLong(9, value.getNoReadCount());
             if (value.getDraft() == null) {
                 stmt.bindNull(10);
             } else {
                 stmt.bindString(10, value.getDraft());
             }
             if (value.getPhoneNumber() == null) {
                 stmt.bindNull(11);
             } else {
                 stmt.bindString(11, value.getPhoneNumber());
             }
             if (value.getWxNumber() == null) {
                 stmt.bindNull(12);
             } else {
                 stmt.bindString(12, value.getWxNumber());
             }
             stmt.bindLong(13, value.getExchangePhoneTime());
             stmt.bindLong(14, value.getExchangeWxNumberTime());
             stmt.bindLong(15, value.getExchangeAnnexResumeTime());
             stmt.bindLong(16, value.getChatStatus());
             stmt.bindLong(17, value.getUpdateTime());
         }
      };
      this.__deletionAdapterOfContactRecord = new EntityDeletionOrUpdateAdapter<ContactRecord>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `ContactRecord` WHERE `id` = ? AND `source` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ContactRecord value) {
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getSource());
         }
      };
      this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM CONTACTRECORD  WHERE id =? AND source=?";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteExt = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM CONTACTEXT  WHERE id =? AND source=?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateCompany = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTRECORD SET company =? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateJob = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE ContactRecord SET jobId=? , jobName = ? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateReject = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE ContactRecord SET  isRejectUser = ? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE ContactRecord SET  status = ? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteHighId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM CONTACTRECORD WHERE id > 1000";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateTop = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE ContactRecord SET isTop=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfClearNoReadCount = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE ContactExt SET noReadCount=0 WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateNoReadCount = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET noReadCount=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateLastMessageDetail = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET lastMessageId =?, lastMessage = ?, lastMessageTime=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfBindJob = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET lastMessageId =? WHERE lastMessageId=?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateLastMessageTime = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET exchangePhoneTime=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateLastReadTime = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET exchangeWxNumberTime=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateStarState = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET exchangeAnnexResumeTime=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateDraft = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET draft=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateSummaryType = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET summaryType=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateChatStatus = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET chatStatus=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateSourceId = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET updateTime=? WHERE id=? AND source = ?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateSourceType = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE CONTACTEXT SET badged=? WHERE id=? AND source = ?";
            return _query;
         }
      };
   }

   @Override
   public void saveContactRecord(final ContactRecord entity) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfContactRecord.insert(entity);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void saveContactRecords(final List<ContactRecord> entities) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfContactRecord.insert(entities);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void saveContactExt(final ContactExt entity) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfContactExt.insert(entity);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void deleteContactExt(final ContactExt entity) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfContactExt_1.insert(entity);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void deleteContactExts(final List<ContactExt> entities) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfContactExt_1.insert(entities);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void updateStatus(final long id, final int source) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteRecord.release(_stmt);
      }
   }

   @Override
   public void deleteContact(final long id, final int source) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExt.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteExt.release(_stmt);
      }
   }

   @Override
   public void updateSourceInfo(final String id, final int source, final String company) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompany.acquire();
      int _argIndex = 1;
      if (company == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, company);
      }
      _argIndex = 2;
      if (id == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, id);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateCompany.release(_stmt);
      }
   }

   @Override
   public void updateLastMessage(final long id, final int source, final long jobId,
       final String jobName) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJob.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, jobId);
      _argIndex = 2;
      if (jobName == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, jobName);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateJob.release(_stmt);
      }
   }

   @Override
   public void updateTop(final long id, final int source, final boolean top) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReject.acquire();
      int _argIndex = 1;
      final int _tmp;
      _tmp = top ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateReject.release(_stmt);
      }
   }

   @Override
   public void updateChatStatus(final long id, final int source, final int status) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateStatus.release(_stmt);
      }
   }

   @Override
   public int getRecordCount() {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHighId.acquire();
      __db.beginTransaction();
      try {
         final int _result = _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
         return _result;
      } finally {
         __db.endTransaction();
         __preparedStmtOfDeleteHighId.release(_stmt);
      }
   }

   @Override
   public void updateBadged(final long id, final int source, final int badged) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTop.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, badged);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateTop.release(_stmt);
      }
   }

   @Override
   public void clearDraft(final long id, final int source) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfClearNoReadCount.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfClearNoReadCount.release(_stmt);
      }
   }

   @Override
   public void updateRejectState(final long id, final int source, final int read) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoReadCount.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, read);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateNoReadCount.release(_stmt);
      }
   }

   @Override
   public void updateLastMessageDetail(final long id, final int source,
       final long lastMessageId, final String lastMessage, final long lastMessageTime) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessageDetail.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, lastMessageId);
      _argIndex = 2;
      if (lastMessage == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, lastMessage);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, lastMessageTime);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateLastMessageDetail.release(_stmt);
      }
   }

   @Override
   public void bindJob(final long tmpId, final long id) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfBindJob.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, tmpId);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfBindJob.release(_stmt);
      }
   }

   @Override
   public void updateLastMessageTime(final long id, final int source,
       final long exchangePhoneTime) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessageTime.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, exchangePhoneTime);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateLastMessageTime.release(_stmt);
      }
   }

   @Override
   public void updateLastReadTime(final long id, final int source,
       final long exchangeWxNumberTime) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastReadTime.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, exchangeWxNumberTime);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateLastReadTime.release(_stmt);
      }
   }

   @Override
   public void updateStarState(final long id, final int source,
       final long exchangeAnnexResumeTime) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStarState.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, exchangeAnnexResumeTime);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateStarState.release(_stmt);
      }
   }

   @Override
   public void updateDraft(final long id, final int source, final String draft) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDraft.acquire();
      int _argIndex = 1;
      if (draft == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, draft);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateDraft.release(_stmt);
      }
   }

   @Override
   public void updateSummaryType(final long id, final int source,
       final SummaryType summaryType) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSummaryType.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, HunterConverters.summaryTypetoIndex(summaryType));
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateSummaryType.release(_stmt);
      }
   }

   @Override
   public void updateSourceId(final long id, final int source, final long updateTime) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSourceId.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, updateTime);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateSourceId.release(_stmt);
      }
   }

   @Override
   public void updateSourceType(final long id, final int source, final int badged) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSourceType.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, badged);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateSourceType.release(_stmt);
      }
   }

   @Override
   public Integer getContactCount() {
      final String _sql = "SELECT count(*) FROM ContactData WHERE status = 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final Integer _result;
         if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<ContactData> getAllContacts() {
      final String _sql = "SELECT * FROM ContactData WHERE status = 1 and isTop = 1 ORDER BY lastMessageTime desc , id desc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
         final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
         final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
         final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
         final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
         final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
         final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
         final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
         final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
         final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         final int _cursorIndexOfBadged = CursorUtil.getColumnIndexOrThrow(_cursor, "badged");
         final int _cursorIndexOfSummaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryType");
         final int _cursorIndexOfChatStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chatStatus");
         final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
         final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
         final int _cursorIndexOfNoReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "noReadCount");
         final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
         final int _cursorIndexOfLastMessageSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSendId");
         final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
         final List<ContactData> _result = new ArrayList<ContactData>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final ContactData _item;
            _item = new ContactData();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.source = _cursor.getInt(_cursorIndexOfSource);
            _item.jobId = _cursor.getLong(_cursorIndexOfJobId);
            _item.jobName = _cursor.getString(_cursorIndexOfJobName);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.headDefaultImageIndex = _cursor.getInt(_cursorIndexOfHeadDefaultImageIndex);
            _item.securityId = _cursor.getString(_cursorIndexOfSecurityId);
            _item.sourceTitle = _cursor.getString(_cursorIndexOfSourceTitle);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
            _item.isRejectUser = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _item.isStar = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isTop = _tmp_2 != 0;
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.badged = _cursor.getInt(_cursorIndexOfBadged);
            _item.summaryType = HunterConverters.toSummaryType(_cursor.getInt(_cursorIndexOfSummaryType));
            _item.chatStatus = _cursor.getInt(_cursorIndexOfChatStatus);
            _item.draft = _cursor.getString(_cursorIndexOfDraft);
            _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _item.noReadCount = _cursor.getInt(_cursorIndexOfNoReadCount);
            _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
            _item.lastMessageSendId = _cursor.getLong(_cursorIndexOfLastMessageSendId);
            _item.lastMessageStatus = _cursor.getInt(_cursorIndexOfLastMessageStatus);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<ContactData> pageContacts(final int offset, final int count) {
      final String _sql = "SELECT * FROM ContactData WHERE status = 1 ORDER BY isTop desc,  lastMessageTime desc , id desc LIMIT ? OFFSET?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, count);
      _argIndex = 2;
      _statement.bindLong(_argIndex, offset);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
         final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
         final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
         final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
         final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
         final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
         final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
         final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
         final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
         final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         final int _cursorIndexOfBadged = CursorUtil.getColumnIndexOrThrow(_cursor, "badged");
         final int _cursorIndexOfSummaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryType");
         final int _cursorIndexOfChatStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chatStatus");
         final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
         final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
         final int _cursorIndexOfNoReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "noReadCount");
         final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
         final int _cursorIndexOfLastMessageSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSendId");
         final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
         final List<ContactData> _result = new ArrayList<ContactData>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final ContactData _item;
            _item = new ContactData();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.source = _cursor.getInt(_cursorIndexOfSource);
            _item.jobId = _cursor.getLong(_cursorIndexOfJobId);
            _item.jobName = _cursor.getString(_cursorIndexOfJobName);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.headDefaultImageIndex = _cursor.getInt(_cursorIndexOfHeadDefaultImageIndex);
            _item.securityId = _cursor.getString(_cursorIndexOfSecurityId);
            _item.sourceTitle = _cursor.getString(_cursorIndexOfSourceTitle);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
            _item.isRejectUser = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _item.isStar = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
            _item.isTop = _tmp_2 != 0;
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.badged = _cursor.getInt(_cursorIndexOfBadged);
            _item.summaryType = HunterConverters.toSummaryType(_cursor.getInt(_cursorIndexOfSummaryType));
            _item.chatStatus = _cursor.getInt(_cursorIndexOfChatStatus);
            _item.draft = _cursor.getString(_cursorIndexOfDraft);
            _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _item.noReadCount = _cursor.getInt(_cursorIndexOfNoReadCount);
            _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
            _item.lastMessageSendId = _cursor.getLong(_cursorIndexOfLastMessageSendId);
            _item.lastMessageStatus = _cursor.getInt(_cursorIndexOfLastMessageStatus);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public LiveData<List<ContactData>> observeContactsByIds(final List<Long> ids,
       final int source) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM ContactData WHERE id IN (");
      final int _inputSize = ids.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")  AND source = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" ORDER BY isTop desc, lastMessageTime desc");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 1 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (Long _item : ids) {
        if (_item == null) {
           _statement.bindNull(_argIndex);
        } else {
           _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      _argIndex = 1 + _inputSize;
      _statement.bindLong(_argIndex, source);
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactData"}, false, new Callable<List<ContactData>>() {
         @Override
         public List<ContactData> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
               final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
               final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
               final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
               final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
               final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
               final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
               final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
               final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
               final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               final int _cursorIndexOfBadged = CursorUtil.getColumnIndexOrThrow(_cursor, "badged");
               final int _cursorIndexOfSummaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryType");
               final int _cursorIndexOfChatStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chatStatus");
               final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
               final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
               final int _cursorIndexOfNoReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "noReadCount");
               final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
               final int _cursorIndexOfLastMessageSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSendId");
               final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
               final List<ContactData> _result = new ArrayList<ContactData>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                  final ContactData _item_1;
                  _item_1 = new ContactData();
                  _item_1.id = _cursor.getLong(_cursorIndexOfId);
                  _item_1.source = _cursor.getInt(_cursorIndexOfSource);
                  _item_1.jobId = _cursor.getLong(_cursorIndexOfJobId);
                  _item_1.jobName = _cursor.getString(_cursorIndexOfJobName);
                  _item_1.name = _cursor.getString(_cursorIndexOfName);
                  _item_1.avatar = _cursor.getString(_cursorIndexOfAvatar);
                  _item_1.headDefaultImageIndex = _cursor.getInt(_cursorIndexOfHeadDefaultImageIndex);
                  _item_1.securityId = _cursor.getString(_cursorIndexOfSecurityId);
                  _item_1.sourceTitle = _cursor.getString(_cursorIndexOfSourceTitle);
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
                  _item_1.isRejectUser = _tmp != 0;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
                  _item_1.isStar = _tmp_1 != 0;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
                  _item_1.isTop = _tmp_2 != 0;
                  _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
                  _item_1.badged = _cursor.getInt(_cursorIndexOfBadged);
                  _item_1.summaryType = HunterConverters.toSummaryType(_cursor.getInt(_cursorIndexOfSummaryType));
                  _item_1.chatStatus = _cursor.getInt(_cursorIndexOfChatStatus);
                  _item_1.draft = _cursor.getString(_cursorIndexOfDraft);
                  _item_1.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                  _item_1.noReadCount = _cursor.getInt(_cursorIndexOfNoReadCount);
                  _item_1.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
                  _item_1.lastMessageSendId = _cursor.getLong(_cursorIndexOfLastMessageSendId);
                  _item_1.lastMessageStatus = _cursor.getInt(_cursorIndexOfLastMessageStatus);
                  _result.add(_item_1);
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public LiveData<List<ContactData>> observeAllContacts() {
      final String _sql = "SELECT * FROM ContactData WHERE isRejectUser = 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactData"}, false, new Callable<List<ContactData>>() {
         @Override
         public List<ContactData> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
               final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
               final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
               final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
               final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
               final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
               final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
               final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
               final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
               final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               final int _cursorIndexOfBadged = CursorUtil.getColumnIndexOrThrow(_cursor, "badged");
               final int _cursorIndexOfSummaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryType");
               final int _cursorIndexOfChatStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chatStatus");
               final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
               final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
               final int _cursorIndexOfNoReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "noReadCount");
               final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
               final int _cursorIndexOfLastMessageSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSendId");
               final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
               final List<ContactData> _result = new ArrayList<ContactData>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                  final ContactData _item;
                  _item = new ContactData();
                  _item.id = _cursor.getLong(_cursorIndexOfId);
                  _item.source = _cursor.getInt(_cursorIndexOfSource);
                  _item.jobId = _cursor.getLong(_cursorIndexOfJobId);
                  _item.jobName = _cursor.getString(_cursorIndexOfJobName);
                  _item.name = _cursor.getString(_cursorIndexOfName);
                  _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
                  _item.headDefaultImageIndex = _cursor.getInt(_cursorIndexOfHeadDefaultImageIndex);
                  _item.securityId = _cursor.getString(_cursorIndexOfSecurityId);
                  _item.sourceTitle = _cursor.getString(_cursorIndexOfSourceTitle);
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
                  _item.isRejectUser = _tmp != 0;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
                  _item.isStar = _tmp_1 != 0;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
                  _item.isTop = _tmp_2 != 0;
                  _item.status = _cursor.getInt(_cursorIndexOfStatus);
                  _item.badged = _cursor.getInt(_cursorIndexOfBadged);
                  _item.summaryType = HunterConverters.toSummaryType(_cursor.getInt(_cursorIndexOfSummaryType));
                  _item.chatStatus = _cursor.getInt(_cursorIndexOfChatStatus);
                  _item.draft = _cursor.getString(_cursorIndexOfDraft);
                  _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                  _item.noReadCount = _cursor.getInt(_cursorIndexOfNoReadCount);
                  _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
                  _item.lastMessageSendId = _cursor.getLong(_cursorIndexOfLastMessageSendId);
                  _item.lastMessageStatus = _cursor.getInt(_cursorIndexOfLastMessageStatus);
                  _result.add(_item);
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public long getLatestContactId() {
      final String _sql = "SELECT count(*) FROM ContactRecord WHERE isRejectUser = 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final long _result;
         if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0);
         } else {
            _result = 0;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public LiveData<ContactRecord> findContactRecord(final long id) {
      final String _sql = "SELECT * FROM ContactRecord  WHERE id = ? LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactRecord"}, false, new Callable<ContactRecord>() {
         @Override
         public ContactRecord call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
               final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
               final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
               final int _cursorIndexOfExpectId = CursorUtil.getColumnIndexOrThrow(_cursor, "expectId");
               final int _cursorIndexOfExpectPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "expectPositionName");
               final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
               final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
               final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
               final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
               final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
               final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
               final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
               final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
               final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
               final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               final int _cursorIndexOfInterviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatus");
               final int _cursorIndexOfInterviewStatusDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatusDesc");
               final int _cursorIndexOfInterviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewUrl");
               final ContactRecord _result;
               if (_cursor.moveToFirst()) {
                  _result = new ContactRecord();
                  _result.setId(_cursor.getLong(_cursorIndexOfId));
                  _result.setSource(_cursor.getInt(_cursorIndexOfSource));
                  _result.setJobId(_cursor.getLong(_cursorIndexOfJobId));
                  _result.setJobName(_cursor.getString(_cursorIndexOfJobName));
                  _result.setExpectId(_cursor.getLong(_cursorIndexOfExpectId));
                  _result.setExpectPositionName(_cursor.getString(_cursorIndexOfExpectPositionName));
                  _result.setCertification(_cursor.getInt(_cursorIndexOfCertification));
                  _result.setName(_cursor.getString(_cursorIndexOfName));
                  _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
                  _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
                  _result.setHeadDefaultImageIndex(_cursor.getInt(_cursorIndexOfHeadDefaultImageIndex));
                  _result.setSex(_cursor.getInt(_cursorIndexOfSex));
                  _result.setSecurityId(_cursor.getString(_cursorIndexOfSecurityId));
                  _result.setSourceTitle(_cursor.getString(_cursorIndexOfSourceTitle));
                  final boolean _tmpIsRejectUser;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
                  _tmpIsRejectUser = _tmp != 0;
                  _result.setRejectUser(_tmpIsRejectUser);
                  final boolean _tmpIsStar;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
                  _tmpIsStar = _tmp_1 != 0;
                  _result.setStar(_tmpIsStar);
                  final boolean _tmpIsTop;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
                  _tmpIsTop = _tmp_2 != 0;
                  _result.setTop(_tmpIsTop);
                  _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                  _result.setInterviewStatus(_cursor.getInt(_cursorIndexOfInterviewStatus));
                  _result.setInterviewStatusDesc(_cursor.getString(_cursorIndexOfInterviewStatusDesc));
                  _result.setInterviewUrl(_cursor.getString(_cursorIndexOfInterviewUrl));
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public ContactRecord getContactRecord(final long id, final int source) {
      final String _sql = "SELECT * FROM ContactRecord WHERE id =? AND source=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      _argIndex = 2;
      _statement.bindLong(_argIndex, source);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
         final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
         final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
         final int _cursorIndexOfExpectId = CursorUtil.getColumnIndexOrThrow(_cursor, "expectId");
         final int _cursorIndexOfExpectPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "expectPositionName");
         final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
         final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
         final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
         final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
         final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
         final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
         final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
         final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
         final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
         final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         final int _cursorIndexOfInterviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatus");
         final int _cursorIndexOfInterviewStatusDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatusDesc");
         final int _cursorIndexOfInterviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewUrl");
         final ContactRecord _result;
         if (_cursor.moveToFirst()) {
            _result = new ContactRecord();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setSource(_cursor.getInt(_cursorIndexOfSource));
            _result.setJobId(_cursor.getLong(_cursorIndexOfJobId));
            _result.setJobName(_cursor.getString(_cursorIndexOfJobName));
            _result.setExpectId(_cursor.getLong(_cursorIndexOfExpectId));
            _result.setExpectPositionName(_cursor.getString(_cursorIndexOfExpectPositionName));
            _result.setCertification(_cursor.getInt(_cursorIndexOfCertification));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.setHeadDefaultImageIndex(_cursor.getInt(_cursorIndexOfHeadDefaultImageIndex));
            _result.setSex(_cursor.getInt(_cursorIndexOfSex));
            _result.setSecurityId(_cursor.getString(_cursorIndexOfSecurityId));
            _result.setSourceTitle(_cursor.getString(_cursorIndexOfSourceTitle));
            final boolean _tmpIsRejectUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
            _tmpIsRejectUser = _tmp != 0;
            _result.setRejectUser(_tmpIsRejectUser);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            _result.setStar(_tmpIsStar);
            final boolean _tmpIsTop;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
            _tmpIsTop = _tmp_2 != 0;
            _result.setTop(_tmpIsTop);
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.setInterviewStatus(_cursor.getInt(_cursorIndexOfInterviewStatus));
            _result.setInterviewStatusDesc(_cursor.getString(_cursorIndexOfInterviewStatusDesc));
            _result.setInterviewUrl(_cursor.getString(_cursorIndexOfInterviewUrl));
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public LiveData<ContactExt> observeContactExt(final long id, final int source) {
      final String _sql = "SELECT * FROM CONTACTEXT WHERE id =? AND source=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      _argIndex = 2;
      _statement.bindLong(_argIndex, source);
      return __db.getInvalidationTracker().createLiveData(new String[]{"CONTACTEXT"}, false, new Callable<ContactExt>() {
         @Override
         public ContactExt call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
               final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
               final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
               final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
               final int _cursorIndexOfSummaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryType");
               final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
               final int _cursorIndexOfBadged = CursorUtil.getColumnIndexOrThrow(_cursor, "badged");
               final int _cursorIndexOfNoReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "noReadCount");
               final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
               final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
               final int _cursorIndexOfWxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "wxNumber");
               final int _cursorIndexOfExchangePhoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangePhoneTime");
               final int _cursorIndexOfExchangeWxNumberTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeWxNumberTime");
               final int _cursorIndexOfExchangeAnnexResumeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeAnnexResumeTime");
               final int _cursorIndexOfChatStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chatStatus");
               final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
               final ContactExt _result;
               if (_cursor.moveToFirst()) {
                  _result = new ContactExt();
                  _result.setId(_cursor.getLong(_cursorIndexOfId));
                  _result.setSource(_cursor.getInt(_cursorIndexOfSource));
                  _result.setLastMessageId(_cursor.getLong(_cursorIndexOfLastMessageId));
                  _result.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
                  _result.setLastMessageTime(_cursor.getLong(_cursorIndexOfLastMessageTime));
                  _result.setSummaryType(HunterConverters.toSummaryType(_cursor.getInt(_cursorIndexOfSummaryType)));
                  _result.setSourceTitle(_cursor.getString(_cursorIndexOfSourceTitle));
                  _result.setBadged(_cursor.getInt(_cursorIndexOfBadged));
                  _result.setNoReadCount(_cursor.getInt(_cursorIndexOfNoReadCount));
                  _result.setDraft(_cursor.getString(_cursorIndexOfDraft));
                  _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                  _result.setWxNumber(_cursor.getString(_cursorIndexOfWxNumber));
                  _result.setExchangePhoneTime(_cursor.getLong(_cursorIndexOfExchangePhoneTime));
                  _result.setExchangeWxNumberTime(_cursor.getLong(_cursorIndexOfExchangeWxNumberTime));
                  _result.setExchangeAnnexResumeTime(_cursor.getLong(_cursorIndexOfExchangeAnnexResumeTime));
                  _result.setChatStatus(_cursor.getInt(_cursorIndexOfChatStatus));
                  _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public ContactExt getContactExt(final long id, final int source) {
      final String _sql = "SELECT * FROM ContactExt WHERE id =? AND source=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      _argIndex = 2;
      _statement.bindLong(_argIndex, source);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
         final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
         final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
         final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
         final int _cursorIndexOfSummaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryType");
         final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
         final int _cursorIndexOfBadged = CursorUtil.getColumnIndexOrThrow(_cursor, "badged");
         final int _cursorIndexOfNoReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "noReadCount");
         final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
         final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
         final int _cursorIndexOfWxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "wxNumber");
         final int _cursorIndexOfExchangePhoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangePhoneTime");
         final int _cursorIndexOfExchangeWxNumberTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeWxNumberTime");
         final int _cursorIndexOfExchangeAnnexResumeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeAnnexResumeTime");
         final int _cursorIndexOfChatStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chatStatus");
         final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         final ContactExt _result;
         if (_cursor.moveToFirst()) {
            _result = new ContactExt();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setSource(_cursor.getInt(_cursorIndexOfSource));
            _result.setLastMessageId(_cursor.getLong(_cursorIndexOfLastMessageId));
            _result.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
            _result.setLastMessageTime(_cursor.getLong(_cursorIndexOfLastMessageTime));
            _result.setSummaryType(HunterConverters.toSummaryType(_cursor.getInt(_cursorIndexOfSummaryType)));
            _result.setSourceTitle(_cursor.getString(_cursorIndexOfSourceTitle));
            _result.setBadged(_cursor.getInt(_cursorIndexOfBadged));
            _result.setNoReadCount(_cursor.getInt(_cursorIndexOfNoReadCount));
            _result.setDraft(_cursor.getString(_cursorIndexOfDraft));
            _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
            _result.setWxNumber(_cursor.getString(_cursorIndexOfWxNumber));
            _result.setExchangePhoneTime(_cursor.getLong(_cursorIndexOfExchangePhoneTime));
            _result.setExchangeWxNumberTime(_cursor.getLong(_cursorIndexOfExchangeWxNumberTime));
            _result.setExchangeAnnexResumeTime(_cursor.getLong(_cursorIndexOfExchangeAnnexResumeTime));
            _result.setChatStatus(_cursor.getInt(_cursorIndexOfChatStatus));
            _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public LiveData<Integer> observeContactCount() {
      final String _sql = "SELECT sum(noReadCount) FROM ContactExt , ContactRecord WHERE ContactRecord.id=ContactExt.id and ContactRecord.status = 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactExt","ContactRecord"}, false, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final Integer _result;
               if (_cursor.moveToFirst()) {
                  final Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }
                  _result = _tmp;
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public LiveData<Integer> observeUnreadTotal() {
      final String _sql = "SELECT count(*) FROM ContactExt , ContactRecord WHERE ContactRecord.id=ContactExt.id and ContactRecord.status = 1 and ContactExt.badged=1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactExt","ContactRecord"}, false, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final Integer _result;
               if (_cursor.moveToFirst()) {
                  final Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }
                  _result = _tmp;
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public LiveData<Integer> observeTopCount() {
      final String _sql = "SELECT sum(noReadCount) FROM ContactExt , ContactRecord WHERE ContactRecord.id=ContactExt.id and ContactRecord.id > 1000 and ContactRecord.status = 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactExt","ContactRecord"}, false, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final Integer _result;
               if (_cursor.moveToFirst()) {
                  final Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }
                  _result = _tmp;
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public LiveData<Integer> countByIds(final long[] ids) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT sum(noReadCount) FROM ContactExt , ContactRecord WHERE ContactRecord.id=ContactExt.id and ContactRecord.id  NOT IN (");
      final int _inputSize = ids.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") and ContactRecord.status = 1");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (long _item : ids) {
         _statement.bindLong(_argIndex, _item);
         _argIndex ++;
      }
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactExt","ContactRecord"}, false, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final Integer _result;
               if (_cursor.moveToFirst()) {
                  final Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }
                  _result = _tmp;
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public LiveData<Integer> observeNoReadCountForIds(final long... ids) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT sum(noReadCount) FROM ContactExt , ContactRecord WHERE ContactRecord.id=ContactExt.id and ContactExt.id IN (");
      final int _inputSize = ids.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") and ContactRecord.status = 1");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (long _item : ids) {
         _statement.bindLong(_argIndex, _item);
         _argIndex ++;
      }
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactExt","ContactRecord"}, false, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final Integer _result;
               if (_cursor.moveToFirst()) {
                  final Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }
                  _result = _tmp;
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public LiveData<List<ContactRecord>> observeContactRecords() {
      final String _sql = "SELECT ContactRecord.* FROM  ContactRecord,ContactExt WHERE ContactRecord.id=ContactExt.id and ContactExt.id > 1000 and ContactExt.noReadCount > 0 and status = 1 ORDER BY isTop desc, lastMessageTime desc , id desc";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __db.getInvalidationTracker().createLiveData(new String[]{"ContactRecord","ContactExt"}, false, new Callable<List<ContactRecord>>() {
         @Override
         public List<ContactRecord> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
               final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
               final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
               final int _cursorIndexOfExpectId = CursorUtil.getColumnIndexOrThrow(_cursor, "expectId");
               final int _cursorIndexOfExpectPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "expectPositionName");
               final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
               final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
               final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
               final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
               final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
               final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
               final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
               final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
               final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
               final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               final int _cursorIndexOfInterviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatus");
               final int _cursorIndexOfInterviewStatusDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatusDesc");
               final int _cursorIndexOfInterviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewUrl");
               final List<ContactRecord> _result = new ArrayList<ContactRecord>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                  final ContactRecord _item;
                  _item = new ContactRecord();
                  _item.setId(_cursor.getLong(_cursorIndexOfId));
                  _item.setSource(_cursor.getInt(_cursorIndexOfSource));
                  _item.setJobId(_cursor.getLong(_cursorIndexOfJobId));
                  _item.setJobName(_cursor.getString(_cursorIndexOfJobName));
                  _item.setExpectId(_cursor.getLong(_cursorIndexOfExpectId));
                  _item.setExpectPositionName(_cursor.getString(_cursorIndexOfExpectPositionName));
                  _item.setCertification(_cursor.getInt(_cursorIndexOfCertification));
                  _item.setName(_cursor.getString(_cursorIndexOfName));
                  _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
                  _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
                  _item.setHeadDefaultImageIndex(_cursor.getInt(_cursorIndexOfHeadDefaultImageIndex));
                  _item.setSex(_cursor.getInt(_cursorIndexOfSex));
                  _item.setSecurityId(_cursor.getString(_cursorIndexOfSecurityId));
                  _item.setSourceTitle(_cursor.getString(_cursorIndexOfSourceTitle));
                  final boolean _tmpIsRejectUser;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
                  _tmpIsRejectUser = _tmp != 0;
                  _item.setRejectUser(_tmpIsRejectUser);
                  final boolean _tmpIsStar;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
                  _tmpIsStar = _tmp_1 != 0;
                  _item.setStar(_tmpIsStar);
                  final boolean _tmpIsTop;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
                  _tmpIsTop = _tmp_2 != 0;
                  _item.setTop(_tmpIsTop);
                  _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                  _item.setInterviewStatus(_cursor.getInt(_cursorIndexOfInterviewStatus));
                  _item.setInterviewStatusDesc(_cursor.getString(_cursorIndexOfInterviewStatusDesc));
                  _item.setInterviewUrl(_cursor.getString(_cursorIndexOfInterviewUrl));
                  _result.add(_item);
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

        @Override
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public List<SearchData> searchContacts(final String content) {
      final String _sql = "SELECT * FROM ContactRecord WHERE name LIKE '%' || ? || '%' AND id > 1000 AND status= 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (content == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, content);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
         final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
         final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
         final int _cursorIndexOfExpectId = CursorUtil.getColumnIndexOrThrow(_cursor, "expectId");
         final int _cursorIndexOfExpectPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "expectPositionName");
         final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
         final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
         final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
         final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
         final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
         final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
         final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
         final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
         final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
         final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         final int _cursorIndexOfInterviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatus");
         final int _cursorIndexOfInterviewStatusDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatusDesc");
         final int _cursorIndexOfInterviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewUrl");
         final List<SearchData> _result = new ArrayList<SearchData>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchData _item;
            final ContactRecord _tmpMContact;
            final boolean _tmpIsRejectUser;
            final int _tmp;
            final boolean _tmpIsStar;
            final int _tmp_1;
            final boolean _tmpIsTop;
            final int _tmp_2;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfJobId) && _cursor.isNull(_cursorIndexOfJobName) && _cursor.isNull(_cursorIndexOfExpectId) && _cursor.isNull(_cursorIndexOfExpectPositionName) && _cursor.isNull(_cursorIndexOfCertification) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfHeadDefaultImageIndex) && _cursor.isNull(_cursorIndexOfSex) && _cursor.isNull(_cursorIndexOfSecurityId) && _cursor.isNull(_cursorIndexOfSourceTitle) && _cursor.isNull(_cursorIndexOfIsRejectUser) && _cursor.isNull(_cursorIndexOfIsStar) && _cursor.isNull(_cursorIndexOfIsTop) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfInterviewStatus) && _cursor.isNull(_cursorIndexOfInterviewStatusDesc) && _cursor.isNull(_cursorIndexOfInterviewUrl))) {
               _tmpMContact = new ContactRecord();
               _tmpMContact.setId(_cursor.getLong(_cursorIndexOfId));
               _tmpMContact.setSource(_cursor.getInt(_cursorIndexOfSource));
               _tmpMContact.setJobId(_cursor.getLong(_cursorIndexOfJobId));
               _tmpMContact.setJobName(_cursor.getString(_cursorIndexOfJobName));
               _tmpMContact.setExpectId(_cursor.getLong(_cursorIndexOfExpectId));
               _tmpMContact.setExpectPositionName(_cursor.getString(_cursorIndexOfExpectPositionName));
               _tmpMContact.setCertification(_cursor.getInt(_cursorIndexOfCertification));
               _tmpMContact.setName(_cursor.getString(_cursorIndexOfName));
               _tmpMContact.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
               _tmpMContact.setCompany(_cursor.getString(_cursorIndexOfCompany));
               _tmpMContact.setHeadDefaultImageIndex(_cursor.getInt(_cursorIndexOfHeadDefaultImageIndex));
               _tmpMContact.setSex(_cursor.getInt(_cursorIndexOfSex));
               _tmpMContact.setSecurityId(_cursor.getString(_cursorIndexOfSecurityId));
               _tmpMContact.setSourceTitle(_cursor.getString(_cursorIndexOfSourceTitle));
               _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
               _tmpIsRejectUser = _tmp != 0;
               _tmpMContact.setRejectUser(_tmpIsRejectUser);
               _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
               _tmpIsStar = _tmp_1 != 0;
               _tmpMContact.setStar(_tmpIsStar);
               _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
               _tmpIsTop = _tmp_2 != 0;
               _tmpMContact.setTop(_tmpIsTop);
               _tmpMContact.setStatus(_cursor.getInt(_cursorIndexOfStatus));
               _tmpMContact.setInterviewStatus(_cursor.getInt(_cursorIndexOfInterviewStatus));
               _tmpMContact.setInterviewStatusDesc(_cursor.getString(_cursorIndexOfInterviewStatusDesc));
               _tmpMContact.setInterviewUrl(_cursor.getString(_cursorIndexOfInterviewUrl));
            } else {
               _tmpMContact = null;
            }
            _item = new SearchData();
            _item.mContact = _tmpMContact;
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<SearchData> searchContactsByName(final String content) {
      final String _sql = "SELECT * FROM ContactRecord WHERE company LIKE '%' || ? || '%' AND id > 1000 AND status= 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (content == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, content);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
         final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
         final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
         final int _cursorIndexOfExpectId = CursorUtil.getColumnIndexOrThrow(_cursor, "expectId");
         final int _cursorIndexOfExpectPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "expectPositionName");
         final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
         final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
         final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
         final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
         final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
         final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
         final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
         final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
         final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
         final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         final int _cursorIndexOfInterviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatus");
         final int _cursorIndexOfInterviewStatusDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatusDesc");
         final int _cursorIndexOfInterviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewUrl");
         final List<SearchData> _result = new ArrayList<SearchData>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchData _item;
            final ContactRecord _tmpMContact;
            final boolean _tmpIsRejectUser;
            final int _tmp;
            final boolean _tmpIsStar;
            final int _tmp_1;
            final boolean _tmpIsTop;
            final int _tmp_2;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfJobId) && _cursor.isNull(_cursorIndexOfJobName) && _cursor.isNull(_cursorIndexOfExpectId) && _cursor.isNull(_cursorIndexOfExpectPositionName) && _cursor.isNull(_cursorIndexOfCertification) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfHeadDefaultImageIndex) && _cursor.isNull(_cursorIndexOfSex) && _cursor.isNull(_cursorIndexOfSecurityId) && _cursor.isNull(_cursorIndexOfSourceTitle) && _cursor.isNull(_cursorIndexOfIsRejectUser) && _cursor.isNull(_cursorIndexOfIsStar) && _cursor.isNull(_cursorIndexOfIsTop) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfInterviewStatus) && _cursor.isNull(_cursorIndexOfInterviewStatusDesc) && _cursor.isNull(_cursorIndexOfInterviewUrl))) {
               _tmpMContact = new ContactRecord();
               _tmpMContact.setId(_cursor.getLong(_cursorIndexOfId));
               _tmpMContact.setSource(_cursor.getInt(_cursorIndexOfSource));
               _tmpMContact.setJobId(_cursor.getLong(_cursorIndexOfJobId));
               _tmpMContact.setJobName(_cursor.getString(_cursorIndexOfJobName));
               _tmpMContact.setExpectId(_cursor.getLong(_cursorIndexOfExpectId));
               _tmpMContact.setExpectPositionName(_cursor.getString(_cursorIndexOfExpectPositionName));
               _tmpMContact.setCertification(_cursor.getInt(_cursorIndexOfCertification));
               _tmpMContact.setName(_cursor.getString(_cursorIndexOfName));
               _tmpMContact.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
               _tmpMContact.setCompany(_cursor.getString(_cursorIndexOfCompany));
               _tmpMContact.setHeadDefaultImageIndex(_cursor.getInt(_cursorIndexOfHeadDefaultImageIndex));
               _tmpMContact.setSex(_cursor.getInt(_cursorIndexOfSex));
               _tmpMContact.setSecurityId(_cursor.getString(_cursorIndexOfSecurityId));
               _tmpMContact.setSourceTitle(_cursor.getString(_cursorIndexOfSourceTitle));
               _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
               _tmpIsRejectUser = _tmp != 0;
               _tmpMContact.setRejectUser(_tmpIsRejectUser);
               _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
               _tmpIsStar = _tmp_1 != 0;
               _tmpMContact.setStar(_tmpIsStar);
               _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
               _tmpIsTop = _tmp_2 != 0;
               _tmpMContact.setTop(_tmpIsTop);
               _tmpMContact.setStatus(_cursor.getInt(_cursorIndexOfStatus));
               _tmpMContact.setInterviewStatus(_cursor.getInt(_cursorIndexOfInterviewStatus));
               _tmpMContact.setInterviewStatusDesc(_cursor.getString(_cursorIndexOfInterviewStatusDesc));
               _tmpMContact.setInterviewUrl(_cursor.getString(_cursorIndexOfInterviewUrl));
            } else {
               _tmpMContact = null;
            }
            _item = new SearchData();
            _item.mContact = _tmpMContact;
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<SearchData> searchContactsBySecurityId(final String content) {
      final String _sql = "SELECT ContactRecord.* ,MessageRecord.content as lastMessage ,count(MessageRecord.mid) as msgCount FROM MessageRecord,ContactRecord WHERE content LIKE '%' || ? || '%'  AND  (MessageRecord.friendId = ContactRecord.id OR MessageRecord.sender = ContactRecord.id) AND ContactRecord.id > 1000 AND MessageRecord.friendSource = ContactRecord.source AND MessageRecord.mediaType = 1 AND MessageRecord.templateId = 1 AND isShow = 1  GROUP BY ContactRecord.id ORDER BY time DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (content == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, content);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
         final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
         final int _cursorIndexOfJobName = CursorUtil.getColumnIndexOrThrow(_cursor, "jobName");
         final int _cursorIndexOfExpectId = CursorUtil.getColumnIndexOrThrow(_cursor, "expectId");
         final int _cursorIndexOfExpectPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "expectPositionName");
         final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "certification");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
         final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
         final int _cursorIndexOfHeadDefaultImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex");
         final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
         final int _cursorIndexOfSecurityId = CursorUtil.getColumnIndexOrThrow(_cursor, "securityId");
         final int _cursorIndexOfSourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle");
         final int _cursorIndexOfIsRejectUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser");
         final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
         final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
         final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         final int _cursorIndexOfInterviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatus");
         final int _cursorIndexOfInterviewStatusDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatusDesc");
         final int _cursorIndexOfInterviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewUrl");
         final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
         final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
         final List<SearchData> _result = new ArrayList<SearchData>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final SearchData _item;
            final ContactRecord _tmpMContact;
            final boolean _tmpIsRejectUser;
            final int _tmp;
            final boolean _tmpIsStar;
            final int _tmp_1;
            final boolean _tmpIsTop;
            final int _tmp_2;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfJobId) && _cursor.isNull(_cursorIndexOfJobName) && _cursor.isNull(_cursorIndexOfExpectId) && _cursor.isNull(_cursorIndexOfExpectPositionName) && _cursor.isNull(_cursorIndexOfCertification) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfHeadDefaultImageIndex) && _cursor.isNull(_cursorIndexOfSex) && _cursor.isNull(_cursorIndexOfSecurityId) && _cursor.isNull(_cursorIndexOfSourceTitle) && _cursor.isNull(_cursorIndexOfIsRejectUser) && _cursor.isNull(_cursorIndexOfIsStar) && _cursor.isNull(_cursorIndexOfIsTop) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfInterviewStatus) && _cursor.isNull(_cursorIndexOfInterviewStatusDesc) && _cursor.isNull(_cursorIndexOfInterviewUrl))) {
               _tmpMContact = new ContactRecord();
               _tmpMContact.setId(_cursor.getLong(_cursorIndexOfId));
               _tmpMContact.setSource(_cursor.getInt(_cursorIndexOfSource));
               _tmpMContact.setJobId(_cursor.getLong(_cursorIndexOfJobId));
               _tmpMContact.setJobName(_cursor.getString(_cursorIndexOfJobName));
               _tmpMContact.setExpectId(_cursor.getLong(_cursorIndexOfExpectId));
               _tmpMContact.setExpectPositionName(_cursor.getString(_cursorIndexOfExpectPositionName));
               _tmpMContact.setCertification(_cursor.getInt(_cursorIndexOfCertification));
               _tmpMContact.setName(_cursor.getString(_cursorIndexOfName));
               _tmpMContact.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
               _tmpMContact.setCompany(_cursor.getString(_cursorIndexOfCompany));
               _tmpMContact.setHeadDefaultImageIndex(_cursor.getInt(_cursorIndexOfHeadDefaultImageIndex));
               _tmpMContact.setSex(_cursor.getInt(_cursorIndexOfSex));
               _tmpMContact.setSecurityId(_cursor.getString(_cursorIndexOfSecurityId));
               _tmpMContact.setSourceTitle(_cursor.getString(_cursorIndexOfSourceTitle));
               _tmp = _cursor.getInt(_cursorIndexOfIsRejectUser);
               _tmpIsRejectUser = _tmp != 0;
               _tmpMContact.setRejectUser(_tmpIsRejectUser);
               _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
               _tmpIsStar = _tmp_1 != 0;
               _tmpMContact.setStar(_tmpIsStar);
               _tmp_2 = _cursor.getInt(_cursorIndexOfIsTop);
               _tmpIsTop = _tmp_2 != 0;
               _tmpMContact.setTop(_tmpIsTop);
               _tmpMContact.setStatus(_cursor.getInt(_cursorIndexOfStatus));
               _tmpMContact.setInterviewStatus(_cursor.getInt(_cursorIndexOfInterviewStatus));
               _tmpMContact.setInterviewStatusDesc(_cursor.getString(_cursorIndexOfInterviewStatusDesc));
               _tmpMContact.setInterviewUrl(_cursor.getString(_cursorIndexOfInterviewUrl));
            } else {
               _tmpMContact = null;
            }
            _item = new SearchData();
            _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            if (_cursor.isNull(_cursorIndexOfMsgCount)) {
               _item.msgCount = null;
            } else {
               _item.msgCount = _cursor.getInt(_cursorIndexOfMsgCount);
            }
            _item.mContact = _tmpMContact;
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   // ---------------------------------------------------------------- the rest of ContactDao

   /** Contacts whose job name holds the text; rows of ContactRecord as in searchContacts. */
   @Override
   public List<SearchData> searchContactsByJobName(final String jobName) {
      final String _sql = "SELECT * FROM ContactRecord WHERE jobName LIKE '%' || ? || '%' AND id > 1000 AND status= 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (jobName == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, jobName);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
         final List<SearchData> _result = new ArrayList<SearchData>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final ContactRecord _record = new ContactRecord();
            _record.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
            _record.setSource(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "source")));
            _record.setJobId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "jobId")));
            _record.setJobName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "jobName")));
            _record.setExpectId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "expectId")));
            _record.setExpectPositionName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "expectPositionName")));
            _record.setCertification(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "certification")));
            _record.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
            _record.setAvatar(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")));
            _record.setCompany(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "company")));
            _record.setHeadDefaultImageIndex(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "headDefaultImageIndex")));
            _record.setSex(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sex")));
            _record.setSecurityId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "securityId")));
            _record.setSourceTitle(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sourceTitle")));
            _record.setRejectUser(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isRejectUser")) != 0);
            _record.setStar(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isStar")) != 0);
            _record.setTop(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isTop")) != 0);
            _record.setStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status")));
            _record.setInterviewStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatus")));
            _record.setInterviewStatusDesc(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatusDesc")));
            _record.setInterviewUrl(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "interviewUrl")));
            final SearchData _item = new SearchData();
            _item.mContact = _record;
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /** The sum of the unread counts of the contacts given, as observeNoReadCountForIds; with none, of all (observeContactCount). */
   @Override
   public LiveData<Integer> observeUnreadCount(final long... jobIds) {
      return jobIds.length == 0 ? observeContactCount() : observeNoReadCountForIds(jobIds);
   }

   @Override
   public void updateNoReadCount(final long contactId, final int source, final int noReadCount) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoReadCount.acquire();
      _stmt.bindLong(1, noReadCount);
      _stmt.bindLong(2, contactId);
      _stmt.bindLong(3, source);
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __preparedStmtOfUpdateNoReadCount.release(_stmt);
      }
   }

   @Override
   public void updateJobId(final long contactId, final int source, final long jobId) {
      executeUpdate("UPDATE ContactRecord SET jobId=? WHERE id=? AND source = ?", jobId, contactId, source);
   }

   /** The sender of the contact's last message (what ContactData reads as lastMessageSendId). */
   @Override
   public void updateLastMessageSendId(final long contactId, final int source, final long lastMessageSendId) {
      executeUpdate("UPDATE MessageRecord SET sender=? WHERE mid = (SELECT lastMessageId FROM ContactExt WHERE id=? AND source = ?)",
            lastMessageSendId, contactId, source);
   }

   private void executeUpdate(final String sql, final long... args) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
      for (int i = 0; i < args.length; i++) {
         _stmt.bindLong(i + 1, args[i]);
      }
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }
}

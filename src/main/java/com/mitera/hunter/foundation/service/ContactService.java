/*
 * Exposes contact queries and updates to other modules on top of a ContactRepository that exists
 * only between onStartService and onStopService. Every method reads contactLogic once into a local
 * and falls back when it is null: LiveData getters return an empty MediatorLiveData, lookups
 * return null and searches an empty list. Field updates capture the repository on the calling
 * thread and run on ContactsTaskExecutor, while reads, saves and the company sync run on the
 * caller's thread. Saved records are also posted to recordsLiveData, which lives as long as the
 * service object.
 */
package com.mitera.hunter.foundation.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.SearchData;
import com.mitera.hunter.foundation.logic.ContactRepository;
import com.mitera.hunter.foundation.logic.MessageBus;
import com.mitera.hunter.foundation.logic.message.MessageListener;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人相关服务，供外部访问
 */
public class ContactService extends ServiceBase {
    /**
     * Written on start and stop; methods copy it to a local so a stop between the null check and
     * the call cannot turn the check into a null dereference.
     */
    private ContactRepository contactLogic;
    /**
     * Separate from the repository, so it keeps its observers and last value across stop and
     * start.
     */
    private MutableLiveData<List<ContactRecord>> recordsLiveData = new MutableLiveData<>();

    ContactService() {

    }

    @Override
    void onStartService() {
        // getContactService here yields the DatabaseService; its DAO is null until that service
        // has started, so it must start before this one.
        final DatabaseService databaseService = ServiceManager.getInstance().getContactService();
        contactLogic = new ContactRepository(databaseService.getContactDao());
    }

    @Override
    void onStopService() {
        ContactRepository logic = contactLogic;
        if (logic != null) {
            // dispose runs before the field is cleared, and callers that already copied the field
            // keep using that instance.
            logic.dispose();
        }
        // 解除引用
        contactLogic = null;
    }

    /**
     * 获取所有联系人LiveData缓存
     */
    public LiveData<List<ContactData>> getAllContactsLiveData() {
        ContactRepository logic = contactLogic;
        // The fallback MediatorLiveData has no sources and no value, so observers attached while
        // stopped receive nothing, and it is not linked to a later repository, so they stay silent
        // after a restart.
        return logic != null ? logic.getContactStore().observeAllContacts() : new MediatorLiveData<>();
    }

    /**
     * 获取特定联系人记录LiveData缓存
     *
     * @param securityId 联系人id
     */
    public LiveData<ContactRecord> getContactRecordLiveData(long securityId) {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().findContactRecord(securityId) : new MediatorLiveData<>();
    }

    /**
     * 获取特定联系人LiveData缓存
     *
     * @param ids 联系人id列表
     */
    public LiveData<List<ContactData>> getContactsLiveData(List<Long> ids, int type) {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().observeContactsByIds(ids, type) : new MediatorLiveData<>();
    }

    /**
     * 获取特定联系人相关数据；
     *
     * @param securityId 聊天人id
     * @return 联系人
     */
    public ContactRecord getContactRecord(long securityId, int type) {
        ContactRepository logic = contactLogic;
        // Returns null while stopped, so callers must handle a missing record.
        return logic != null ? logic.getContactStore().getContactRecord(securityId, type) : null;
    }

    /**
     * 获取特定聊天记录业务数据
     */
    public ContactExt getContactExt(long securityId, int type) {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().getContactExt(securityId, type) : null;
    }

    /**
     * 获取特定聊天记录业务数据LiveData，可订阅监听其变化
     */
    public LiveData<ContactExt> getContactExtLiveData(long securityId, int type) {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().observeContactExt(securityId, type) : new MediatorLiveData<>();
    }

    /**
     * 保存特定联系人数据
     *
     * @param record 联系人。
     */
    public void saveContactRecord(ContactRecord record) {
        ContactRepository logic = contactLogic;
        if (logic != null) {
            logic.getContactStore().saveContactRecord(record);
        }
        // The change is posted even when no repository is set, so getRecordsLiveData observers see
        // records that were not stored.
        postRecordChange(record);
    }

    private void postRecordChange(ContactRecord record) {
        List<ContactRecord> cList = new ArrayList<>(1);
        cList.add(record);
        if (cList.size() > 0) {
            // postValue hands the list to the main thread; if several saves post before it runs,
            // observers see only the last list.
            recordsLiveData.postValue(cList);
        }
    }

    /**
     * 更新聊天对象状态信息；
     */
    public void updateStatus(long securityId, int type) {
        ContactRepository logic = contactLogic;
        if (logic != null) {
            // updateStatus and deleteContact run on the caller's thread, unlike the update methods
            // below that go through ContactsTaskExecutor.
            logic.getContactStore().updateStatus(securityId, type);
        }
    }

    public void deleteContact(long securityId, int type) {
        ContactRepository logic = contactLogic;
        if (logic != null) {
            logic.getContactStore().deleteContact(securityId, type);
        }
    }

    /**
     * 根据关键词查找会话
     */
    public List<SearchData> searchContacts(String keyword) {
        ContactRepository logic = contactLogic;
        // The empty fallback is immutable, so callers must copy it before adding results.
        return logic != null ? logic.getContactStore().searchContacts(keyword) : Collections.emptyList();
    }

    public List<SearchData> searchContactsByName(String keyword) {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().searchContactsByName(keyword) : Collections.emptyList();
    }

    public List<SearchData> searchContactsBySecurityId(String keyword) {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().searchContactsBySecurityId(keyword) : Collections.emptyList();
    }

    MessageListener getMessageListener() {
        // Returns null while the service is stopped.
        return contactLogic;
    }

    public LiveData<Integer> observeContactCount() {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().observeContactCount() : new MediatorLiveData<>();
    }

    public LiveData<Integer> observeUnreadTotal() {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().observeUnreadTotal() : new MediatorLiveData<>();
    }

    public LiveData<Integer> countByIds(long[] securityIds) {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().countByIds(securityIds) : new MediatorLiveData<>();
    }

    /**
     * 置顶总数
     */
    public LiveData<Integer> observeTopCount() {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().observeTopCount() : new MediatorLiveData<>();
    }

    /**
     * 所有联系人记录变化事件源
     */
    public LiveData<List<ContactRecord>> observeContactRecords() {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().observeContactRecords() : new MediatorLiveData<>();
    }

    /**
     * 计算某联系人们未读数
     */
    public LiveData<Integer> observeUnreadCount(long... args) {
        ContactRepository logic = contactLogic;
        return logic != null ? logic.getContactStore().observeUnreadCount(args) : new MediatorLiveData<>();
    }

    public void saveContactExt(ContactExt ext) {
        ContactRepository logic = contactLogic;
        if (logic != null) {
            logic.getContactStore().saveContactExt(ext);
        }
    }

    public void updateLastMessageTime(final long securityId, final int type, final long value) {
        final ContactRepository repository = contactLogic;
        // The repository read above is the one used when the task runs; if it was null at call
        // time the task does nothing, even if the service has started since.
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.getContactStore().updateLastMessageTime(securityId, type, value);
                }
            }
        });
    }

    public LiveData<List<ContactRecord>> getRecordsLiveData() {
        return recordsLiveData;
    }

    public void updateLastReadTime(final long securityId, final int type, final long value) {
        final ContactRepository repository = contactLogic;
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.getContactStore().updateLastReadTime(securityId, type, value);
                }
            }
        });
    }

    public void updateStarState(final long securityId, final int type, final long value) {
        final ContactRepository repository = contactLogic;
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.getContactStore().updateStarState(securityId, type, value);
                }
            }
        });
    }

    public void updateBadged(final long securityId, final int type, final int value) {
        final ContactRepository repository = contactLogic;
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.getContactStore().updateBadged(securityId, type, value);
                }
            }
        });
    }

    public void updateDraft(final long securityId, final int type, final String value) {
        final ContactRepository repository = contactLogic;
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.getContactStore().updateDraft(securityId, type, value);
                }
            }
        });
    }

    /**
     * 更新联系人来源类型
     *
     * @param securityId
     * @param sourceType
     */
    public void updateSourceType(final long securityId, final int type, final int sourceType) {
        final ContactRepository repository = contactLogic;
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.getContactStore().updateSourceType(securityId, type, sourceType);
                }
            }
        });
    }

    public void requestContactSync() {
        // Sync is requested through MessageBus by key, so this works whether or not the repository
        // is set.
        MessageBus.getInstance().postKey("contact_sync");
    }

    /**
     * 联系人部分同步
     *
     * @param securityId
     * @param type
     */
    public void requestPartSync(final long securityId, final int type) {
        final ContactRepository repository = contactLogic;
        // Unlike syncCompanyContacts, the partial sync runs on the contacts executor rather than
        // the caller's thread.
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.requestPartSync(securityId, type);
                }
            }
        });
    }

    /**
     * 同步联系人
     */
    public void syncCompanyContacts() {
        ContactRepository logic = contactLogic;
        // Runs on the calling thread and does nothing while the service is stopped.
        if (logic != null) {
            logic.syncCompanyContacts();
        }
    }

    public void updateRejectStatus(ContactRecord record) {
        ContactRepository logic = contactLogic;
        if (logic != null) {
            // Also runs synchronously on the caller's thread.
            logic.updateRejectStatus(record);
        }
    }
}

/*
 * Backs the contact list screen: it supplies the paging factory and unread and status LiveData
 * from the feed and settings services, and sends delete, pin and anti-reject requests through
 * HttpExecutor. Request callbacks report failures with a toast or showError, and the delete and
 * anti-reject callbacks also show and clear a progress message. Changes to the local feed store
 * are written from handleInChildThread or onSuccess, and reach the list through the feed service's
 * own data. The one result the screen observes here, rejectState, is posted from the anti-reject
 * callback.
 */
package com.mitera.hunter.component.contact.veiwmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.service.ContactLimitOffsetDataSource;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.ContactAntiRejectRequest;
import com.mitera.hunter.net.request.HDeleteContactRequest;
import com.mitera.hunter.net.request.HSetTopContactRequest;
import com.mitera.hunter.net.response.ContactAntiRejectResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class ContactViewModel extends BaseViewModel {
    /**
     * Holds the unmark flag from the last anti-reject response that carried data; set with
     * postValue from the child-thread callback.
     */
    private MutableLiveData<Boolean> rejectState = new MutableLiveData<>();
    private boolean loaded = false;

    public ContactViewModel(Application application) {
        super(application);
    }

    /**
     * A new factory on each call; Paging calls create() on every invalidation, giving a fresh
     * ContactLimitOffsetDataSource each time the list reloads.
     */
    public DataSource.Factory<Integer, ContactData> createPagingFactory() {
        ContactDataSourceFactory contactDataSourceFactory = new ContactDataSourceFactory();
        return contactDataSourceFactory;
    }

    static class ContactDataSourceFactory extends DataSource.Factory<Integer, ContactData> {

        @Override
        public DataSource<Integer, ContactData> create() {
            return new ContactLimitOffsetDataSource();
        }
    }

    public LiveData<Integer> getUnreadCount() {
        return ServiceManager.getInstance().getFeedService().observeUnreadCount();
    }

    public LiveData<Integer> getNoticeCount() {
        // Counts unread only for the single NoticeInfo.All_NOTICE id, unlike getUnreadCount, which
        // passes no ids.
        long[] all = new long[]{NoticeInfo.All_NOTICE.id};
        return ServiceManager.getInstance().getFeedService().observeUnreadCount(all);
    }

    public void deleteContact(final ContactData contact) {
        // A null contact or a non-positive id shows a failure toast and sends nothing.
        if (contact == null || contact.id <= 0) {
            T.ss("删除好友失败，请稍后再试");
            return;
        }
        showMessage("正在删除");
        HDeleteContactRequest deleteContactRequest = new HDeleteContactRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HttpResponse> response) {
                EventTracker.obtain().action("friend_delete")
                        .param("p", contact.id)
                        .param("p2", 0)
                        .param("p3", 0)
                        .send();

                // Local cleanup runs in the child-thread callback in this order: status update,
                // contact removal, then message deletion, all for the same id and source.
                ServiceManager.getInstance().getFeedService().updateStatus(contact.id, contact.source);
                ServiceManager.getInstance().getFeedService().deleteContact(contact.id, contact.source);
                ServiceManager.getInstance().getChatService().deleteMessages(contact.id, contact.source);
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                T.ss("删除成功");
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        // The id goes over the wire as a decimal string.
        deleteContactRequest.friendId = contact.id + "";
        deleteContactRequest.friendSource = contact.source;
        HttpExecutor.execute(deleteContactRequest);
    }

    public void clearContactCache() {
        ServiceManager.getInstance().getFeedService().requestContactSync();
    }

    /**
     * contact.isTop is the state before this toggle: for a pinned contact the request sends "0"
     * and success writes badged 0; for an unpinned one it sends "1" and badged 1, which
     * ContactItemProvider draws as a dot badge.
     */
    public void setTopContact(ContactData contact) {
        HSetTopContactRequest request = new HSetTopContactRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                T.ss(contact.isTop ? "取消置顶成功" : "置顶成功");
                ServiceManager.getInstance().getFeedService().updateBadged(contact.id, contact.source, contact.isTop ? 0 : 1);
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.friendId = contact.id + "";
        request.friendSource = contact.source;
        request.securityId = contact.securityId;
        request.isTop = contact.isTop ? "0" : "1";
        HttpExecutor.execute(request);
    }

    public MutableLiveData<Boolean> getRejectState() {
        return rejectState;
    }

    public void markAntiReject(String securityId, long markId, long expectId, long jobId) {
        ContactAntiRejectRequest request = new ContactAntiRejectRequest(new ApiRequestCallback<ContactAntiRejectResponse>() {

            @Override
            public void onSuccess(HttpResponse2<ContactAntiRejectResponse> response) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<ContactAntiRejectResponse> response) {
                // A response without data leaves rejectState and the stored record untouched.
                ContactAntiRejectResponse bean = response.data;
                if (bean == null) {
                    return;
                }

                rejectState.postValue(bean.unmark);

                // Clear the reject mark on the locally stored contact record
                final ContactRecord contactRecord = ServiceManager.getInstance().getFeedService().getContactRecord(markId, 0);
                // The record is looked up by markId with source 0, and saved back after the flag
                // is cleared.
                contactRecord.setRejectUser(false);
                ServiceManager.getInstance().getFeedService().saveContactRecord(contactRecord);
            }

            @Override
            public void onStart() {
                showMessage("正在处理中");
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }
        });
        request.securityId = securityId;
        request.markId = markId;
        request.expectId = expectId;
        request.jobId = jobId;
        // pageType 4, markType 1 and an empty lid are fixed for every call of this method.
        request.pageType = 4;
        request.markType = 1;
        request.lid = "";
        HttpExecutor.execute(request);
    }

    public LiveData<Byte> getContactStatus() {
        return ServiceManager.getInstance().getSettingsService().getStatus();
    }
}

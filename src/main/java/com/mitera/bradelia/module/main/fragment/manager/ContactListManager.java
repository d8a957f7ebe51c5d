/*
 * Keeps one process-wide instance that holds the last top bar reply of the contacts list, counts
 * the contacts with unread messages in ContactManager's list, and fetches the contacts' base info
 * from the server into the contact store. loadContacts sends one request whose child-thread
 * handler merges each returned entry into an existing or new ContactBean and inserts it for the
 * current role. On success it then broadcasts a contacts refresh, and on completion it runs the
 * caller's callback. The stage and pin flags written here are what HelloContactManager later
 * filters greetings on.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;

import net.bradelia.api.GetContactBaseInfoListRequest;
import net.bradelia.api.GetContactBaseInfoListResponse;
import net.bradelia.api.GetF2TopBarResponse;
import net.bradelia.api.bean.ServerAddFriendBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;

/**
 * State of the contacts list shared by its header views: the last top bar reply and the count of
 * contacts with unread messages.
 */
public class ContactListManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final ContactListManager INSTANCE = new ContactListManager();

    /**
     * Only set and read back here; nothing clears it, so it holds the last reply until it is
     * replaced, and is null before the first one.
     */
    private GetF2TopBarResponse topBarResponse;

    private ContactListManager() {
    }

    public static ContactListManager getInstance() {
        return INSTANCE;
    }

    public GetF2TopBarResponse getTopBarResponse() {
        return topBarResponse;
    }

    public void setTopBarResponse(GetF2TopBarResponse topBarResponse) {
        this.topBarResponse = topBarResponse;
    }

    /**
     * The contacts that have unread messages (the "only unread" entry shows while it is above 0).
     */
    public int getContactsCount() {
        // A null list counts as 0; a contact with 2 unread messages adds 1, not 2.
        List<ContactBean> contacts = ContactManager.getInstance().getContactList();
        int count = 0;
        if (contacts != null) {
            for (ContactBean contact : contacts) {
                if (contact != null && contact.noneReadCount > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Loads the base info of the user's contacts from the server and stores each one as a contact
     * of the current role (keeping the chat state of contacts already stored). The contact lists
     * are told to refresh; onDone runs on the main thread afterwards, also on failure.
     */
    public void loadContacts(final Runnable onDone) {
        GetContactBaseInfoListRequest request = new GetContactBaseInfoListRequest(new ApiRequestCallback<GetContactBaseInfoListResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<GetContactBaseInfoListResponse> response) {
                if (response == null || response.data == null || response.data.baseInfoList == null) {
                    return;
                }
                // The role is read once per reply, so every contact in one load is stored under
                // the same role.
                int role = UserManager.getRole().get();
                for (ServerAddFriendBean info : response.data.baseInfoList) {
                    // Null entries and friend ids of 0 or below are skipped and stored nowhere.
                    if (info == null || info.getFriendId() <= 0) {
                        continue;
                    }
                    ContactBean contact = ContactManager.getInstance().getContact(info.getFriendId(), role, info.getFriendSource());
                    // Only a contact not yet stored gets its last chat time from the server's
                    // datetime; a stored one keeps its own time, while fill below overwrites the
                    // listed profile fields for both.
                    if (contact == null) {
                        contact = new ContactBean();
                        contact.friendId = info.getFriendId();
                        contact.friendSource = info.getFriendSource();
                        contact.lastChatTime = info.getDatetime();
                    }
                    fill(contact, info);
                    ContactManager.getInstance().insertContact(contact, role);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetContactBaseInfoListResponse> response) {
                ContactManager.sendContactsRefreshBroadcast(App.getAppContext());
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
                // The caller's hook is optional; with null, completion does nothing.
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
        HttpExecutor.execute(request);
    }

    private static void fill(ContactBean contact, ServerAddFriendBean info) {
        contact.friendName = info.getName();
        contact.friendDefaultAvatarIndex = info.getHeadImg();
        contact.securityId = info.getSecurityId();
        contact.jobId = info.getJobId();
        contact.jobIntentId = info.getExpectId();
        // A null job name falls back to the position name; an empty one is kept as it is.
        contact.positionName = info.getJobName() != null ? info.getJobName() : info.getPositionName();
        contact.salaryDesc = info.getSalaryDesc();
        contact.workplace = info.getWorkplace();
        contact.bossJobPosition = info.getTitle();
        contact.bossCompanyName = info.getCompany();
        // The one company value fills both the boss company field and the friend companies field.
        contact.friendCompanies = info.getCompany();
        contact.expectPositionName = info.getExpectPositionName();
        contact.userFromTitle = info.getSourceTitle();
        contact.friendPhone = info.getPhoneNumber();
        contact.friendWxNumber = info.getWxNumber();
        contact.exchangeResumeUrl = info.getResumeUrl();
        contact.chatMsgBlockHeadBar = info.getChatMsgBlockHeadBar();
        contact.isTop = info.isTop();
        contact.isStar = info.isStar();
        contact.isBlack = info.isBlack();
        contact.blackDesc = info.getBlackDesc();
        contact.isReject = info.isRejectUser();
        contact.rejectReason = info.getRejectDesc();
        contact.isFreeze = info.isFreeze();
        contact.isFiltered = info.isFiltered();
        contact.filterReasonList = info.getFilterReasonList();
        contact.isHeadhunter = info.isHeadhunter();
        contact.isTechGeekBlock = info.isTechGeekBlock();
        // A stage of 0 makes the contact a greeting for HelloContactManager, which also reads the
        // isTop set above to pin it.
        contact.fridendStage = info.getStage();
    }
}

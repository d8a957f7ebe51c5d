package com.mitera.bradelia.module.contacts.quickhandle;

import com.lordera.http.error.HttpError;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.QuickHandleNewCallBean;

import net.bradelia.api.bean.ServerGeekCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-greetings cards (quick handling of the geeks who greeted a boss): the view they show
 * in, and the loader that reads them page by page from the stored contacts.
 */
public class QuickHandleContract {

    /** Cards per page. */
    public static final int PAGE_SIZE = 20;

    private QuickHandleContract() {
    }

    /** The screen of the cards. */
    public interface ContactListView<T> {
        /** All contacts to handle were found; returns whether the view took them. */
        boolean onContactsLoaded(List<ContactBean> contacts);

        /** The cards loaded so far, to show. */
        void onCardsLoaded(List<T> cards);

        void onLoadFailed(HttpError error);
    }

    /**
     * Reads the contacts to handle (see the data loader) and turns them into cards, a page at a
     * time for the view.
     */
    public static class ContactListLoader extends com.mitera.bradelia.module.contacts.quickhandle.data.ContactListLoader {
        private final ContactListView<QuickHandleNewCallBean> view;
        private final List<QuickHandleNewCallBean> cards = new ArrayList<>();
        private List<ContactBean> contacts = new ArrayList<>();

        /** A loader that only counts (loadContacts), without a view. */
        public ContactListLoader() {
            this(null);
        }

        public ContactListLoader(ContactListView<QuickHandleNewCallBean> view) {
            this.view = view;
        }

        /** Reads the contacts and shows the first page of cards. */
        public void start() {
            contacts = loadContacts();
            cards.clear();
            if (view != null) {
                view.onContactsLoaded(contacts);
            }
            loadMore();
        }

        /** Shows the next page of cards; nothing when all are shown. */
        public void loadMore() {
            int from = cards.size();
            if (from >= contacts.size() && from > 0) {
                return;
            }
            int to = Math.min(contacts.size(), from + PAGE_SIZE);
            for (int i = from; i < to; i++) {
                cards.add(toCard(contacts.get(i)));
            }
            if (view != null) {
                view.onCardsLoaded(new ArrayList<>(cards));
            }
        }

        private static QuickHandleNewCallBean toCard(ContactBean contact) {
            QuickHandleNewCallBean card = new QuickHandleNewCallBean();
            card.contactBean = contact;
            ServerGeekCardBean resume = new ServerGeekCardBean();
            resume.geekId = contact.friendId;
            resume.geekName = contact.friendName;
            resume.geekAvatar = contact.friendDefaultAvatar;
            resume.securityId = contact.securityId;
            resume.jobId = contact.jobId;
            resume.expectId = contact.jobIntentId;
            resume.salary = contact.salaryDesc;
            card.resumeBean = resume;
            return card;
        }
    }
}

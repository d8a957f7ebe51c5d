package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * The app's own contacts in the chat list (system notices, customer service, the inconformity
 * folder): they show fixed icons and cannot be operated on like a person.
 */
public class OperateInterface {
    /** The customer service contact. */
    public static final long CUSTOMER_SERVICE_ID = 1400400L;
    /** The folder of contacts that do not fit. */
    public static final long INCONFORMITY_ID = 9223372036854775799L;

    private OperateInterface() {
    }

    /**
     * System contacts with a fixed avatar.
     */
    public enum DefaultIconType {
        CUSTOMER_SERVICE(CUSTOMER_SERVICE_ID, R.mipmap.ic_contact_customer_service),
        INCONFORMITY(INCONFORMITY_ID, R.mipmap.ic_contact_inconformity);

        public final long friendId;
        public final int resourceId;

        DefaultIconType(long friendId, int resourceId) {
            this.friendId = friendId;
            this.resourceId = resourceId;
        }
    }

    /** The lowest id of the app's entry rows (notices, interactions, folders ...). */
    private static final long ENTRY_ID_MIN = 9223372036854775794L;

    /**
     * A contact run by the app (system ids below 1000, customer service, the entry rows).
     */
    public static boolean isOperateUser(long friendId) {
        if (friendId > 0 && friendId < ContactBean.SYSTEM_ID_LIMIT || friendId >= ENTRY_ID_MIN) {
            return true;
        }
        for (DefaultIconType type : DefaultIconType.values()) {
            if (type.friendId == friendId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as isOperateUser: such contacts cannot be deleted or marked.
     */
    public static boolean isSystemContact(long friendId) {
        return isOperateUser(friendId);
    }
}

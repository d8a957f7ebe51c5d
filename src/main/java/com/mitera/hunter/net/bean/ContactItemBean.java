/*
 * Splits a contact list into a short head of contacts followed by a sticky toggle item, and keeps
 * the remaining contacts in mTopContactData. create picks the head, appends the sticky item and
 * calls switchExpand. switchExpand relabels the sticky item and then either removes the remaining
 * contacts from the displayed list or inserts them.
 */
package com.mitera.hunter.net.bean;

import com.mitera.hunter.foundation.entity.ContactData;

import java.util.ArrayList;
import java.util.List;

public class ContactItemBean {
    public static final int ITEM_TYPE_STICKY = -1000;
    public static final int STICKY_EXPAND = -1001;
    public static final int STICKY_COLLAPSE = -1002;
    public static final int MAX_COUNT = 3;
    public int topCount;
    public List<ContactData> mContactData = new ArrayList<>();
    public List<ContactData> mTopContactData = new ArrayList<>();
    public int separation = 1;
    /**
     * Static, so it is shared by every instance; create passes its negation to switchExpand.
     */
    public static boolean isExpand = false;
    /**
     * Static, so it always holds the sticky item made by the latest create call, whichever
     * instance later calls switchExpand.
     */
    private static ContactData mTopToolItem = null;

    /**
     * Up to three leading contacts with unread messages form the head; if the first contact has
     * none, the first contact alone does. Example: unread counts 2, 1, 0, 4, 0 give separation 2,
     * a head of two contacts, three remaining ones, and topCount 5. Empty input returns a bean
     * with empty lists and no sticky item.
     */
    public static ContactItemBean create(List<ContactData> contactDataList) {
        ContactItemBean data = new ContactItemBean();
        data.topCount = contactDataList.size();
        if (contactDataList.size() > 0) {
            for (int i = 0; i < contactDataList.size(); i++) {
                ContactData item = contactDataList.get(i);
                if (item.noReadCount == 0) {
                    break;
                }
                if (data.separation < MAX_COUNT) {
                    data.mContactData.add(item);
                    data.separation = i + 1;
                } else {
                    break;
                }
            }

            if (data.mContactData.size() == 0) {
                data.mContactData = new ArrayList<>(contactDataList.subList(0, data.separation));
            }
            // subList is a view backed by the input list, so later changes to that list show
            // through here.
            data.mTopContactData = contactDataList.subList(data.separation, contactDataList.size());
            mTopToolItem = createStickyData();
            data.mContactData.add(mTopToolItem);
            if (data.mTopContactData.size() > 0) {
                data.switchExpand(!isExpand);
            }
        }

        return data;
    }

    public static ContactData createStickyData() {
        ContactData contactData = new ContactData();
        contactData.id = ITEM_TYPE_STICKY;
        contactData.status = STICKY_COLLAPSE;
        return contactData;
    }

    public static boolean isSticky(ContactData contactData) {
        return contactData.id == ITEM_TYPE_STICKY;
    }

    public static boolean isExpand(ContactData contactData) {
        return contactData.id == ITEM_TYPE_STICKY && contactData.status == STICKY_EXPAND;
    }

    public int getCount() {
        return mContactData.size();
    }

    /**
     * true sets COLLAPSE status with the 查看全部 label and removes the remaining contacts; false sets
     * EXPAND status with the 收起 label and inserts them at index separation, before the sticky
     * item.
     */
    void switchExpand(boolean expand) {
        if (mTopToolItem != null) {
            if (expand) {
                mTopToolItem.status = ContactItemBean.STICKY_COLLAPSE;
                mTopToolItem.name = "查看全部 " + topCount + " 位";

                mContactData.removeAll(mTopContactData);
            } else {
                mTopToolItem.status = ContactItemBean.STICKY_EXPAND;
                mTopToolItem.name = "收起";
                mContactData.addAll(separation, mTopContactData);
            }
        }
    }
}

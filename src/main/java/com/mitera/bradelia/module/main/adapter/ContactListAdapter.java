/*
 * Backs an ExpandableListView with up to two groups: pinned contacts under group type 0 and
 * regular contacts under type 1. loadData rebuilds both collections from the two lists and adds a
 * group only when its list is non-empty. Because of that, group position and group type match only
 * when both groups are present. Group headers are a divider or an empty view. Child rows are
 * created by ContactViewTypes, and each bound row is reported to an optional ContactItemListener.
 * getContactType separately maps a contact's fields to a row type number.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.main.fragment.contacts.helper.ContactViewTypes;
import com.mitera.bradelia.module.main.fragment.contacts.helper.ContactsCallbacks;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseExpandableListAdapter {

    public interface OnExpandOrCombineListener {
        void onExpandOrCombineTopContactClickListener();
    }

    /**
     * Holds only the group's type, which serves both as the key into childrenByGroup and as the
     * group id.
     */
    private static class GroupInfo {
        public int type;
    }

    private Context context;

    private ArrayList<GroupInfo> groups = new ArrayList<>(2);

    /**
     * Children are keyed by group type (0 or 1), not by group position.
     */
    private SparseArray<List<ContactBean>> childrenByGroup = new SparseArray<>(2);

    private final ContactViewTypes viewTypes;

    private ContactsCallbacks.ContactItemListener listener;

    public ContactListAdapter(Activity context, List<ContactBean> stickyContacts, List<ContactBean> contacts, ContactViewTypes viewTypes) {
        this.context = context;
        this.viewTypes = viewTypes;
        loadData(stickyContacts, contacts);
    }

    private void loadData(List<ContactBean> stickyContacts, List<ContactBean> contacts) {
        // Both collections are cleared first so a repeated setData call keeps no stale groups. The
        // pinned group is built before the regular one, so keys reach SparseArray.append in rising
        // order, the case that method is optimized for.
        groups.clear();
        childrenByGroup.clear();

        addFirstGroup(stickyContacts);
        addSecondGroup(contacts);

    }

    @Override
    public int getChildTypeCount() {
        return viewTypes.getChildTypeCount();
    }

    @Override
    public int getGroupTypeCount() {
        return viewTypes.getGroupTypeCount();
    }

    private void addFirstGroup(List<ContactBean> stickyContacts) {

        // A null or empty list creates no group, so getGroupCount can return 0, 1 or 2.
        if (LList.isEmpty(stickyContacts)) {
            return;
        }

        GroupInfo groupInfo = new GroupInfo();
        groupInfo.type = 0;

        groups.add(
                0, // pinned item should at first.
                groupInfo
        );

        // The list is copied, so later changes to the caller's list do not change the rows until
        // setData runs again.
        childrenByGroup.append(
                groupInfo.type,
                new ArrayList<>(stickyContacts)
        );
    }

    private void addSecondGroup(List<ContactBean> contacts) {

        if (LList.isEmpty(contacts)) {
            return;
        }

        GroupInfo groupInfo = new GroupInfo();
        groupInfo.type = 1;
        groups.add(groupInfo);

        childrenByGroup.append(
                groupInfo.type,
                new ArrayList<>(contacts)
        );
    }

    public void setData(List<ContactBean> stickyContacts, List<ContactBean> contacts) {
        loadData(stickyContacts, contacts);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Position is mapped to type first. With no pinned contacts, position 0 holds type 1, so a
        // lookup by position would miss.
        return childrenByGroup.get(groups.get(groupPosition).type).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition).type).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groups.get(groupPosition).type;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from friendId, while hasStableIds returns false.
        return childrenByGroup.get(groups.get(groupPosition).type).get(childPosition).friendId;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Position 1 exists only when both groups are present, so the divider appears only between
        // pinned and regular contacts. Every other header is a blank View, and headers are created
        // anew on each call without using convertView.
        if (groupPosition == 1) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.view_divider,
                    null
            );

            view.setOnClickListener(null);

            return view;
        }

        return new View(context);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ContactBean item = (ContactBean) getChild(groupPosition, childPosition);

        View result = viewTypes.getChildView(
                groupPosition,
                childPosition,
                isLastChild,
                convertView,
                parent,
                item
        );

        // The listener receives the same view that is returned, after ContactViewTypes has filled
        // it.
        notifyItemBound(isLastChild, result, item);

        return result;
    }

    public void setListener(ContactsCallbacks.ContactItemListener listener) {
        this.listener = listener;
    }

    private void notifyItemBound(
            boolean isLastChild, View view,
            ContactBean item
    ) {
        if (listener != null) {
            listener.onItemBound(
                    isLastChild, view,
                    item
            );
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取聊天item type
     */
    public static int getContactType(ContactBean contactBean, boolean isExpand) {
        // Checks run in priority order and the first match wins; fridendStage and
        // messageExchangeIcon decide first in both modes. Expanded mode checks
        // currentInterviewStatus before exchangeResumeUrl and also tests friendPhone and
        // friendWxNumber. Collapsed mode instead maps status 0 to 5 and status 1 or more to 6. For
        // example, icon 0, status 0 and no resume URL gives 8 when expanded and 5 when collapsed.
        if (isExpand) {
            if (contactBean.fridendStage == 1) {
                return 1;
            } else if (contactBean.messageExchangeIcon == 2) {
                return 2;
            } else if (contactBean.messageExchangeIcon == 3) {
                return 3;
            } else if (contactBean.messageExchangeIcon == 4) {
                return 4;
            } else if (contactBean.currentInterviewStatus > -1) {
                return 8;
            } else if (!LText.empty(contactBean.exchangeResumeUrl)) {
                return 5;
            } else if (!LText.empty(contactBean.friendPhone)) {
                return 6;
            } else if (!LText.empty(contactBean.friendWxNumber)) {
                return 7;
            } else if (contactBean.isStar) {
                return 9;
            }
        } else {
            if (contactBean.fridendStage == 1) {
                return 1;
            } else if (contactBean.messageExchangeIcon == 2) {
                return 2;
            } else if (contactBean.messageExchangeIcon == 3) {
                return 3;
            } else if (contactBean.messageExchangeIcon == 4) {
                return 4;
            } else if (!LText.empty(contactBean.exchangeResumeUrl)) {
                return 5;
            } else if (contactBean.currentInterviewStatus == 0) {
                return 5;
            } else if (contactBean.currentInterviewStatus >= 1) {
                return 6;
            } else if (contactBean.isStar) {
                return 9;
            }
        }

        // 0 is returned when no rule matches. For example, a collapsed contact with stage not 1,
        // icon 0, status -1, no resume URL and isStar false returns 0.
        return 0;
    }
}

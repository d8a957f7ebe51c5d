/*
 * Merges two sections into one flat list: invited groups first, then groups of interest. Positions
 * 0 to n-1 map to invitationList and n to n+m-1 map to interestList; anything else is type 2,
 * which yields a null item and a blank View. bindView shows a section title on the first row of
 * each section. It shows a view-all link on a section's last row when more groups exist. Join and
 * view-all taps go to the GroupActionListener with numeric codes.
 */
package com.mitera.bradelia.module.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.group.chat.GroupActionListener;
import com.mitera.bradelia.module.group.holder.GroupContactItemView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class GroupDiscoverListAdapter extends BaseAdapter {
    private Activity activity;
    private GroupActionListener listener;

    /**
     * These lists are the adapter's own; setData clears them and copies the caller's elements in,
     * so later changes to the caller's lists are not seen.
     */
    private List<GroupInfoBean> invitationList = new ArrayList<>();
    private List<GroupInfoBean> interestList = new ArrayList<>();

    /**
     * These flags only decide whether the last row of each section shows the view-all link.
     */
    private boolean hasMoreInvitations;
    private boolean hasMoreInterests;


    public GroupDiscoverListAdapter(Activity activity, List<GroupInfoBean> invitationList,
                                    boolean hasMoreInvitations, List<GroupInfoBean> interestList,
                                    boolean hasMoreInterests, GroupActionListener listener) {
        this.activity = activity;
        setData(invitationList, hasMoreInvitations, interestList, hasMoreInterests);
        this.listener = listener;
    }

    /**
     * This method does not notify observers itself; call notifyDataSetChanged afterwards when the
     * adapter is already attached.
     */
    public void setData(List<GroupInfoBean> invitation, boolean hasMoreInvitations,
                        List<GroupInfoBean> interest, boolean hasMoreInterests) {
        invitationList.clear();
        // A null or empty input simply leaves that section empty.
        if (!LList.isEmpty(invitation)) {
            invitationList.addAll(invitation);
        }
        interestList.clear();
        if (!LList.isEmpty(interest)) {
            interestList.addAll(interest);
        }

        this.hasMoreInvitations = hasMoreInvitations;
        this.hasMoreInterests = hasMoreInterests;
    }


    @Override
    public int getCount() {
        // For example, 3 invitations plus 2 interests gives 5 rows.
        return LList.getCount(invitationList) + LList.getCount(interestList);
    }

    @Override
    public Object getItem(int position) {
        return getGroupAt(position);
    }

    public GroupInfoBean getGroupAt(int position) {
        // With 3 invitations, position 4 is type 1 and maps to interestList index 4 - 3 = 1.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            return LList.getElement(invitationList, position);
        } else if (viewType == 1) {
            return LList.getElement(interestList, position - LList.getCount(invitationList));
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a group across setData calls.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int invitationCount = LList.getCount(invitationList);
        if (position >= 0 && position < invitationCount) {//邀请的群
            return 0;
        } else if (position >= invitationCount && position < invitationCount + LList.getCount(interestList)) {//感兴趣的群
            return 1;
        }

        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Three types are reported, matching the three values getItemViewType can return, so the
        // list keeps a separate recycle pool for each.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_group_chat_contact, null);
            holder = new ContactHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        GroupInfoBean group = getGroupAt(position);
        // A null group only occurs for type 2 positions, which get a fresh empty View and leave
        // the inflated row unused.
        if (group != null) {
            bindView(group, holder, position);
            return convertView;
        }

        return new View(activity);
    }

    private void bindView(final GroupInfoBean group, ContactHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // With 3 invitations, position 0 gets the invitation title and position 3 the interest
        // title. If there are no invitations, position 0 is type 1 and equals the count 0, so it
        // gets the interest title.
        if (viewType == 0 && position == 0) {//群邀请头部
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(activity.getString(R.string.string_group_chat_contact_invitation_list));
        } else if (viewType == 1 && position == LList.getCount(invitationList)) {//感兴趣头部
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(activity.getString(R.string.string_group_chat_contact_interest_list));
        } else {
            // Recycled rows may still show a title from an earlier binding, so it has to be hidden
            // explicitly.
            holder.titleView.setVisibility(View.GONE);
        }

        // The link goes on the last row of a section: position count - 1 for invitations and
        // getCount() - 1 for interests. It reports code 1 for invitations and 2 for interests.
        if (viewType == 0 && position == LList.getCount(invitationList) - 1 && hasMoreInvitations) {//更多邀请的群
            holder.viewAllView.setVisibility(View.VISIBLE);
            holder.viewAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewAllClick(1);
                    }
                }
            });
        } else if (viewType == 1 && position == getCount() - 1 && hasMoreInterests) {//更多感兴趣的群
            holder.viewAllView.setVisibility(View.VISIBLE);
            holder.viewAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewAllClick(2);
                    }
                }
            });
        } else {
            // Only visibility is reset here; a click listener from a previous binding stays
            // attached to the hidden view.
            holder.viewAllView.setVisibility(View.GONE);
        }

        holder.contactItemView.setData(group);
        holder.contactItemView.setGroupActionText("加入");
        holder.contactItemView.setGroupActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewType is captured when the row is bound, so a tap uses the section the row
                // belonged to at that time.
                boolean isInterest = viewType == 1;
                boolean isInvite = viewType == 0;

                // interested groups use check type 2, invited groups 1
                int checkType = 0;
                // Rows of type 2 never reach bindView, so in practice checkType is 1 or 2.
                if (isInterest) {
                    checkType = 2;
                } else if (isInvite) {
                    checkType = 1;
                }

                if (listener != null) {
                    listener.onJoinGroup(group, checkType);
                }
            }
        });
    }

    /**
     * All view types share this holder, because every row inflates the same layout.
     */
    static class ContactHolder {
        MTextView titleView;
        MTextView viewAllView;

        GroupContactItemView contactItemView;

        public ContactHolder(View view) {
            titleView = view.findViewById(R.id.tv_group_type_title);
            contactItemView = view.findViewById(R.id.group_contact_item_view);
            viewAllView = view.findViewById(R.id.tv_view_all);
        }
    }

}

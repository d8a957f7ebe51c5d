/*
 * Binds GroupMemberBean rows into item_group_member_list views for a RecyclerView. Rows read the
 * caller's list by position, so changes to that list appear once the caller notifies the adapter.
 * Each bind sets the avatar, the name, the admin mark from GroupAdminHelper and a company ·
 * position line. It also attaches a click that forwards to whatever listener is set when the tap
 * happens.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.module.group.util.GroupAdminHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

/**
 * Rows of a group member list: avatar, name with the admin mark, and company · position. A tap on
 * a row goes to the listener, when one is set.
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.MemberHolder> {

    /** Told which member's row was tapped. */
    public interface OnMemberClickListener {
        void onMemberClick(GroupMemberBean member);
    }

    private final Context context;
    private final List<GroupMemberBean> members;
    /**
     * May stay null. It is read at tap time, so a listener set after binding still gets taps on
     * rows bound earlier.
     */
    private OnMemberClickListener listener;

    /** members is shown as given (the caller's list, not a copy). */
    public GroupMemberListAdapter(Context context, List<GroupMemberBean> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_member_list, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        // A null member returns early, so a recycled view keeps its previous texts and click
        // handler.
        final GroupMemberBean member = LList.getElement(members, position);
        if (member == null) {
            return;
        }
        holder.avatarView.setImageURI(StringUtils2.toUri(member.avatarUrl));
        holder.nameView.setText(member.name);
        // The admin mark is shown or hidden on every bind, so a recycled row never keeps the mark
        // of the member it showed before.
        holder.adminView.setVisibility(GroupAdminHelper.isGroupAdmin(member.groupId, member) ? View.VISIBLE : View.GONE);
        String desc = StringUtils2.join(" · ", member.company, member.position);
        holder.descView.setText(desc);
        // The description line is hidden when the joined text is empty, so no blank line takes
        // space.
        holder.descView.setVisibility(LText.empty(desc) ? View.GONE : View.VISIBLE);
        // A new handler is attached on each bind and captures this row's member, so a recycled
        // view always reports the member it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMemberClick(member);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(members);
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        MTextView nameView;
        ImageView adminView;
        MTextView descView;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        MemberHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            adminView = itemView.findViewById(R.id.iv_admin);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}

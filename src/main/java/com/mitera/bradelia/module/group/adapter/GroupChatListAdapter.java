/*
 * Renders each row of a group list. The base adapter hands getView the item as an Object, and
 * getView casts it to GroupInfoBean. buildView then inflates a new row or reuses a recycled one,
 * keeping its child views in a holder stored as the view's tag. Finally it fills in the group's
 * name, member count and avatar.
 */
package com.mitera.bradelia.module.group.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

public class GroupChatListAdapter extends LBaseAdapter {
    @Override
    public View getView(int i, View view, Object o, LayoutInflater layoutInflater) {
        // The cast throws ClassCastException if the adapter's data holds anything other than
        // GroupInfoBean.
        return buildView(i, view, (GroupInfoBean) o, layoutInflater);
    }

    public View buildView(int i, View view, GroupInfoBean groupInfo, LayoutInflater layoutInflater) {
        GroupItemHolder holder;
        // A row is inflated only when no recycled view is supplied. The holder is stored as the
        // tag, so a reused row skips the findViewById lookups. Every reused view must therefore
        // carry a GroupItemHolder tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_group_chat, null);
            holder = new GroupItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupItemHolder) view.getTag();
        }

        holder.nameView.setText(groupInfo.name);
        // The count is concatenated with a fixed suffix, so a count of 12 displays as "12"
        // followed by that suffix.
        holder.countView.setText(groupInfo.count + "人");
        holder.avatarView.setImageURI(StringUtils2.toUri(groupInfo.avatarUrl));

        return view;
    }

    /**
     * All three fields are looked up once, when the row is first inflated.
     */
    private static class GroupItemHolder {
        private SimpleDraweeView avatarView;
        private MTextView nameView;
        private MTextView countView;

        public GroupItemHolder(View convertView) {
            nameView = (MTextView) convertView.findViewById(R.id.tv_name);
            countView = (MTextView) convertView.findViewById(R.id.tv_member_count);
            avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        }
    }

}

/*
 * Renders contact search results as an avatar plus one line of text. The text depends on the
 * current user's role: a boss sees the contact's name and job position, while any other user sees
 * the name, company and position name. The parts are joined by StringUtils2 with a " · "
 * separator. Rows reuse a tagged ViewHolder.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

/**
 * 功能: 联系人搜索适配器
 */
public class ContactSearchAdapter extends LBaseAdapter {
    @Override
    public View getView(int position, View convertView, Object object, LayoutInflater inflater) {
        // Items must be ContactBean instances; they arrive as Object and are cast here.
        return bindView(position, convertView, (ContactBean) object, inflater);
    }

    static class ViewHolder {
        SimpleDraweeView avatar;
        MTextView userInfo;

        public ViewHolder(View root) {
            avatar = (SimpleDraweeView) root.findViewById(R.id.iv_avatar);
            userInfo = (MTextView) root.findViewById(R.id.tv_user_info);
        }
    }

    public View bindView(int position, View convertView, ContactBean data, LayoutInflater inflater) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // UserManager's role is read on every bind, so a role change shows up as soon as rows are
        // rebound.
        if (UserManager.isBoss()) {
            viewHolder.userInfo.setText(StringUtils2.join(" · ", data.friendName, data.bossJobPosition));
        } else {
            viewHolder.userInfo.setText(StringUtils2.join(" · ", data.friendName, data.bossCompanyName, data.geekPositionName));
        }
        // The avatar is loaded from the contact's default avatar index and default avatar.
        AvatarLoader.load(viewHolder.avatar, data.friendDefaultAvatarIndex, data.friendDefaultAvatar);
        return convertView;
    }
}

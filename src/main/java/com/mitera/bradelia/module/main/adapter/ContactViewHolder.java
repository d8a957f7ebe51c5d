package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordera.ui.DotUtils;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LDate;

/**
 * A contact row of the plain contact lists: avatar, name, what the contact is (company and
 * title of an employer, expected position of a job seeker), the last message, its time, the
 * unread count and a status icon.
 */
public class ContactViewHolder {
    public View contentView;
    public SimpleDraweeView avatarView;
    public MTextView nameView;
    public MTextView descView;
    public MTextView messageView;
    public MTextView timeView;
    public MTextView noneReadView;
    public ImageView statusIconView;

    /**
     * Builds the row's views.
     */
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_contact, null);
        contentView = view.findViewById(R.id.ll_contact_content);
        avatarView = view.findViewById(R.id.iv_contact_avatar);
        nameView = view.findViewById(R.id.tv_contact_name);
        descView = view.findViewById(R.id.tv_contact_desc);
        messageView = view.findViewById(R.id.tv_contact_message);
        timeView = view.findViewById(R.id.tv_contact_time);
        noneReadView = view.findViewById(R.id.tv_contact_none_read);
        statusIconView = view.findViewById(R.id.iv_contact_status);
        return view;
    }

    /**
     * Shows the contact as seen by the role (an employer sees the job seeker's expected position,
     * a job seeker the employer's company and title).
     */
    public void bindData(Context context, ContactBean contact, ROLE role) {
        if (contact == null) {
            return;
        }
        AvatarLoader.loadAvatar(avatarView, contact.friendDefaultAvatarIndex, contact.friendDefaultAvatar);
        nameView.setText(contact.friendName);
        String desc = role == ROLE.BOSS
                ? contact.expectPositionName
                : StringUtils2.join(" · ", contact.bossCompanyName, contact.bossJobPosition);
        descView.setTextWithVisibility(desc, View.GONE);
        messageView.setText(TextUtils.isEmpty(contact.RoughDraft) ? contact.lastChatText : contact.RoughDraft);
        timeView.setText(contact.lastChatTime > 0 ? formatTime(contact.lastChatTime) : "");
        DotUtils.showCountDot(context, noneReadView, contact.noneReadCount);
        statusIconView.setVisibility(contact.isStar ? View.VISIBLE : View.GONE);
        if (contact.isStar) {
            statusIconView.setImageResource(R.mipmap.ic_contact_star);
        }
    }

    private static String formatTime(long time) {
        if (LDate.isToday(time)) {
            return LDate.getDate(time, "HH:mm");
        }
        return LDate.getDate(time, "M月d日");
    }
}

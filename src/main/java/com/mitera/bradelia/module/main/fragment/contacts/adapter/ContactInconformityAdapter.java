/*
 * Renders contacts that were judged not to fit, each row showing its filter reasons as labels.
 * bindView reuses a tagged ViewHolder and fills the row text, an unread count, the avatar and a
 * send-status icon. For each reason in the contact's filterReasonList it inflates one label into a
 * flex layout. Tapping the avatar opens the quick-handle screen in its unfit-list form when
 * messages are unread, and the full resume screen otherwise.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.module.resume.GeekResumeQuickHandleActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AvatarConfigView;
import com.mitera.bradelia.views.ContactExchangeChatView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LList;

/**
 * 筛选过的人
 *
 */
public class ContactInconformityAdapter extends LBaseAdapter {

    /**
     * Every item must be a ContactBean; the base adapter passes it as Object and this cast would
     * throw on anything else.
     */
    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return bindView(position, convertView, (ContactBean) item, inflater);
    }

    /**
     * Holds the row's child views, found once per inflated row and reused through the view tag.
     */
    static class ViewHolder {
        AvatarConfigView avatar;
        MTextView name;
        MTextView companyAndPosition;
        MTextView userFrom;
        MTextView time;
        MTextView msg;
        ImageView tip;
        ImageView msgStatus;
        ImageView redSilent;
        ContactExchangeChatView exchange;
        MTextView notReadCount;
        FlexboxLayout flowLayout;

        public ViewHolder(View root) {
            avatar = (AvatarConfigView) root.findViewById(R.id.iv_avatar);
            name = (MTextView) root.findViewById(R.id.tv_name);
            companyAndPosition = (MTextView) root.findViewById(R.id.tv_company_and_position);
            userFrom = (MTextView) root.findViewById(R.id.tv_user_from);
            time = (MTextView) root.findViewById(R.id.tv_time);
            msg = (MTextView) root.findViewById(R.id.tv_msg);
            notReadCount = (MTextView) root.findViewById(R.id.tv_not_read_count);
            tip = (ImageView) root.findViewById(R.id.iv_tip);
            msgStatus = (ImageView) root.findViewById(R.id.iv_msg_status);
            redSilent = (ImageView) root.findViewById(R.id.iv_red_silent);
            exchange = (ContactExchangeChatView) root.findViewById(R.id.iv_exchange);
            flowLayout = (FlexboxLayout) root.findViewById(R.id.flow_layout);
        }
    }

    /**
     * Same rule as the filtered list: prefer lastChatTime, fall back to updateTime, and return an
     * empty label when neither is positive. Today's times show hour and minute, yesterday a fixed
     * label, and older times month and day.
     */
    private String formatLastChatTime(ContactBean item) {
        long timeStamp = 0;
        if (item.lastChatTime > 0) {
            timeStamp = item.lastChatTime;
        } else if (item.updateTime > 0) {
            timeStamp = item.updateTime;
        }
        if (timeStamp > 0) {
            if (LDate.isToday(timeStamp)) {
                return LDate.getDate(timeStamp, "HH:mm");
            }
            if (LDate.isYesterday(timeStamp)) {
                return "昨天";
            }
            return LDate.getDate(timeStamp, "M月d日");
        } else {
            return "";
        }
    }

    /**
     * item is final because the avatar click listener below captures it.
     */
    public View bindView(int position, View convertView, final ContactBean item, LayoutInflater inflater) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_inconformity, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(item.friendName);
        viewHolder.companyAndPosition.setText(item.bossJobPosition);
        viewHolder.time.setText(formatLastChatTime(item));
        // The unread count is formatted and written to its own text view instead of a badge; the
        // second argument, 4, sets the visibility this view takes.
        viewHolder.notReadCount.setTextWithVisibility(StringUtils2.formatCount(item.noneReadCount), 4);
        viewHolder.notReadCount.setBackgroundResource(R.drawable.ic_red_count_bg);
        viewHolder.userFrom.setText(item.userFromTitle);
        viewHolder.msg.setText(item.lastChatText);
        viewHolder.avatar.setAvatar(item.friendDefaultAvatarIndex, item.friendDefaultAvatar);
        viewHolder.exchange.bindContact(item);
        updateStatusIcon(viewHolder, item);
        // A listener is set on every bind, so a recycled row always responds for the contact it
        // currently shows.
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.noneReadCount > 0) {
                    // Logs the quick-process click with the unread count and a fixed "2", then
                    // opens quick handling with the unfit-list flag set to true.
                    EventTracker.obtain().action("quick-process-click").param("p", String.valueOf(item.noneReadCount)).param("p2", "2").send();
                    GeekResumeQuickHandleActivity.startFromUnfitList(getContext(), item.friendId, true);
                } else {
                    // With no unread messages, the contact's ids, name, avatar and securityId go
                    // into a ParamBean, with operation set to 2, for the resume screen.
                    ParamBean paramBean = new ParamBean();
                    paramBean.userId = item.friendId;
                    paramBean.expectId = item.jobIntentId;
                    paramBean.jobId = item.jobId;
                    paramBean.geekName = item.friendName;
                    paramBean.geekAvatar = item.friendDefaultAvatar;
                    paramBean.operation = 2;
                    paramBean.securityId = item.securityId;
                    GeekResumeActivity.start(getContext(), paramBean);
                }
            }
        });

        // Labels show only for filtered contacts that have at least one reason. Old labels are
        // cleared first so a recycled row does not keep the previous contact's reasons.
        if (item.isFiltered && !LList.isEmpty(item.filterReasonList)) {
            //绑定标签
            viewHolder.flowLayout.removeAllViews();
            for (String filterReason : item.filterReasonList) {
                // Inflated against the flex layout without attaching, so the label gets that
                // layout's params before addView adds it once.
                MTextView label = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_label_inconformity, viewHolder.flowLayout, false);
                label.setText(filterReason);
                viewHolder.flowLayout.addView(label);
            }
            viewHolder.flowLayout.setVisibility(View.VISIBLE);
        } else {
            // Unfiltered contacts, or those without reasons, hide the label area entirely.
            viewHolder.flowLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The icon starts hidden; operate users never get one. Otherwise only lastChatStatus 0 to 3
     * picks sending, failed, succeeded or read, and any other value leaves it hidden.
     */
    private void updateStatusIcon(ViewHolder viewHolder, ContactBean item) {
        viewHolder.msgStatus.setVisibility(View.GONE);
        if (OperateInterface.isOperateUser(item.friendId)) {
            return;
        }
        switch (item.lastChatStatus) {
            case 0:
                viewHolder.msgStatus.setVisibility(View.VISIBLE);
                viewHolder.msgStatus.setBackgroundResource(R.mipmap.ic_msg_send);
                break;
            case 2:
                viewHolder.msgStatus.setVisibility(View.VISIBLE);
                viewHolder.msgStatus.setBackgroundResource(R.mipmap.ic_msg_failure);
                break;
            case 1:
                viewHolder.msgStatus.setVisibility(View.VISIBLE);
                viewHolder.msgStatus.setBackgroundResource(R.mipmap.ic_msg_succeed);
                break;
            case 3:
                viewHolder.msgStatus.setVisibility(View.VISIBLE);
                viewHolder.msgStatus.setBackgroundResource(R.mipmap.ic_msg_read);
                break;
            default:
                break;
        }
    }
}

/*
 * Renders each contact row in a filtered contacts list and sends taps on the row or avatar to the
 * right follow-up screen. bindView reuses a tagged ViewHolder and fills name, job, time, last
 * message, avatar and an unread badge. It then picks one status icon, either a simple failure-only
 * rule or the ranked rules in updateStatusIcon. The three setters and setTouchListener change
 * flags that only take effect on rows bound after they are called.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.module.resume.GeekResumeQuickHandleActivity;
import com.mitera.bradelia.views.AvatarConfigView;
import com.mitera.bradelia.views.ContactExchangeChatView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LDate;
import com.lordera.ui.ZPUIBadgeUtils;

import zpui.lib.ui.badge.ZPUIBadgeView;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * 筛选过的人
 *
 */
public class ContactFilterNewAdapter extends LBaseAdapter {

    /**
     * When true, the status icon shows only for a failed send (lastChatStatus 2), and
     * updateStatusIcon is skipped.
     */
    private boolean simpleStatusMode; // 是否简单状态模式
    /**
     * Defaults to true; when false, bindView attaches no avatar click listener.
     */
    private boolean clickEnabled = true;
    /**
     * Chooses how unread messages appear on the avatar badge: a plain dot when true, the unread
     * count when false.
     */
    private boolean showUnreadDot;
    /**
     * Optional; when it is null, no press/release gesture handling is attached to rows.
     */
    OnContactTouchListener touchListener;

    /**
     * Receives the bound contact along with the raw touch event when a row's content area is
     * pressed or released.
     */
    public interface OnContactTouchListener {
        void onItemPressed(ContactBean contact, MotionEvent event);

        void onItemReleased(ContactBean contact, MotionEvent event);
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        // The base adapter hands over items as Object, so every item in this adapter must be a
        // ContactBean or this cast throws.
        return bindView(position, convertView, (ContactBean) item, inflater);
    }

    /**
     * Caches the row's child views once per inflated row, so recycled rows skip repeated
     * findViewById lookups.
     */
    static class ViewHolder {
        RelativeLayout contentView;
        AvatarConfigView avatar;
        MTextView name;
        MTextView companyAndPosition;
        MTextView userFrom;
        MTextView time;
        MTextView msg;
        ImageView tip;
        ImageView msgStatus;
        ContactExchangeChatView exchange;
        ZPUIBadgeView badge;

        public ViewHolder(View root) {
            contentView = (RelativeLayout) root.findViewById(R.id.rl_content_view);
            avatar = (AvatarConfigView) root.findViewById(R.id.iv_avatar);
            name = (MTextView) root.findViewById(R.id.tv_name);
            companyAndPosition = (MTextView) root.findViewById(R.id.tv_company_and_position);
            userFrom = (MTextView) root.findViewById(R.id.tv_user_from);
            time = (MTextView) root.findViewById(R.id.tv_time);
            msg = (MTextView) root.findViewById(R.id.tv_msg);
            tip = (ImageView) root.findViewById(R.id.iv_tip);
            msgStatus = (ImageView) root.findViewById(R.id.iv_msg_status);
            exchange = (ContactExchangeChatView) root.findViewById(R.id.iv_exchange);
            // The badge is created here and anchored to the avatar view, so unread state is drawn
            // over the avatar.
            badge = ZPUIBadgeUtils.createBadgeIcon(root.getContext(), avatar, false);
        }
    }

    /**
     * Builds the row's time label from lastChatTime, falling back to updateTime when lastChatTime
     * is 0 or negative; with neither positive, it returns an empty label.
     */
    private String formatLastChatTime(ContactBean item) {
        long timeStamp = 0;
        if (item.lastChatTime > 0) {
            timeStamp = item.lastChatTime;
        } else if (item.updateTime > 0) {
            timeStamp = item.updateTime;
        }
        if (timeStamp > 0) {
            // For a timestamp from today this gives hour and minute, e.g. "09:30"; yesterday gets
            // a fixed label, and older dates get month and day.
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
     * 未读消息是否以红点显示
     **/
    public void setShowUnreadDot(boolean showUnreadDot) {
        this.showUnreadDot = showUnreadDot;
    }

    public void setSimpleStatusMode(boolean simpleStatusMode) {
        this.simpleStatusMode = simpleStatusMode;
    }

    public View bindView(int position, View convertView, ContactBean item, LayoutInflater inflater) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; the ViewHolder is stored as the tag so a recycled
            // convertView can get it back below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contacts_filter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(item.friendName);
        viewHolder.companyAndPosition.setText(item.bossJobPosition);
        viewHolder.time.setText(formatLastChatTime(item));
        // Hides any badge left from the contact this recycled row showed before; it is shown again
        // only when this contact has unread messages.
        viewHolder.badge.hide(false);
        // With 0 unread nothing more is done and the badge stays hidden; otherwise the dot or the
        // number is shown, each with its own padding.
        if (item.noneReadCount > 0) {
            if (showUnreadDot) {
                viewHolder.badge.setBadgePadding(3.2f, true);
                viewHolder.badge.showDot();
            } else {
                viewHolder.badge.setBadgePadding(5f, true);
                viewHolder.badge.setBadgeNumber(item.noneReadCount);
            }
        }
        viewHolder.userFrom.setText(item.userFromTitle);
        viewHolder.msg.setText(item.lastChatText);
        viewHolder.avatar.setAvatar(item.friendDefaultAvatarIndex, item.friendDefaultAvatar);
        viewHolder.exchange.bindContact(item);

        // Simple mode hides the icon for every status except 2, which shows the failure icon.
        if (simpleStatusMode) {
            if (item.lastChatStatus != 2)
                viewHolder.msgStatus.setVisibility(View.GONE);
            else {
                viewHolder.msgStatus.setVisibility(View.VISIBLE);
                viewHolder.msgStatus.setBackgroundResource(R.mipmap.ic_msg_failure);
            }
        } else {
            updateStatusIcon(viewHolder, item);
        }

        // The avatar click opens the quick-handle screen when there are unread messages; otherwise
        // it opens the full resume screen.
        if (clickEnabled) {
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.noneReadCount > 0) {
                        // Logs the quick-process click with the unread count as parameter "p" and
                        // a fixed "2" as "p2" before opening the quick-handle screen.
                        EventTracker.obtain().action("quick-process-click").param("p", String.valueOf(item.noneReadCount)).param("p2", "2").send();
                        GeekResumeQuickHandleActivity.start(getContext(), item.friendId);
                    } else {
                        // Without unread messages, a ParamBean copies the contact's ids, name,
                        // avatar and securityId, with operation set to 2, for the resume screen.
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
        }

        if (touchListener != null) {
            // Gesture callbacks are attached to the whole content layout and capture this row's
            // item, so they report the contact that was bound here.
            GestureListenerHelper.attach(getContext(), viewHolder.contentView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onReleased(View view, MotionEvent event) {
                    // Checked again at event time because setTouchListener can replace or clear
                    // the listener after the row was bound.
                    if (touchListener != null)
                        touchListener.onItemReleased(item, event);
                }

                @Override
                public void onPressed(View view, MotionEvent event) {
                    if (touchListener != null)
                        touchListener.onItemPressed(item, event);
                }
            });
        }
        return convertView;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Starts from a hidden icon, then applies rules in order; a later match overwrites the icon an
     * earlier rule set.
     */
    private void updateStatusIcon(ViewHolder viewHolder, ContactBean item) {
        viewHolder.msgStatus.setVisibility(View.GONE);
        // Rows for operate users never show a status icon.
        if (OperateInterface.isOperateUser(item.friendId)) {
            return;
        }
        // For friend stage 0 or 1 with a non-empty last message, a new-call icon is set, but the
        // checks below can still replace it. Example: stage 1 with lastChatStatus 3 ends with the
        // read icon; stage 1 with status 5 keeps new-call.
        if ((item.fridendStage == 1
                || item.fridendStage == 0)
                && !TextUtils.isEmpty(item.lastChatText)) {
            viewHolder.msgStatus.setBackgroundResource(R.mipmap.new_call);
            viewHolder.msgStatus.setVisibility(View.VISIBLE);
        }
        // Highest-priority icon: with video interview enabled, unread messages and exchange icon
        // 5, it shows the interview icon and stops.
        if (UserManager.isVideoInterviewEnabled() && item.noneReadCount > 0 && (item.messageExchangeIcon == 5)) {
            viewHolder.msgStatus.setBackgroundResource(R.mipmap.chat_interview);
            viewHolder.msgStatus.setVisibility(View.VISIBLE);
            return;
        }
        // Exchange icon 2 with unread messages shows the resume icon and skips the send-status
        // icons.
        if (item.messageExchangeIcon == 2 && item.noneReadCount > 0) {
            viewHolder.msgStatus.setBackgroundResource(R.mipmap.chat_resume);
            viewHolder.msgStatus.setVisibility(View.VISIBLE);
            return;
        }
        // Send status 0 to 3 maps to sending, succeeded, failed or read icons; any other value
        // leaves whatever the earlier rules set.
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
        }
    }


    /**
     * Takes effect only for rows bound after this call, because the gesture helper is attached
     * inside bindView.
     */
    public void setTouchListener(OnContactTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}

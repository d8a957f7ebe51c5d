/*
 * Base for the chat row providers. It holds the other party's ContactRecord, the own UserInfo and
 * a JobRecord, all set from outside through setters. It turns the adapter's bind, payload and
 * click hooks into chains of overridable methods. A subclass that overrides bindView without
 * calling super skips the whole chain, and with it the avatar. Payload binds can refresh only the
 * send-status icon. dispatchChildClick packs the message and position into a Bundle for the
 * ChildClickListener, tagged with the provider's getItemCount().
 */
package com.mitera.hunter.component.conversation.provider;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mitera.hunter.HunterUtils;
import com.mitera.hunter.R;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.widget.recyclerview.BaseRecyclerAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

import java.util.List;

public abstract class MessageItemProvider extends BaseRecyclerAdapter<ChatMessage, HBaseViewHolder> {

    /**
     * Optional; when it is null, dispatchChildClick does nothing at all.
     */
    ChildClickListener listener;
    protected ContactRecord contactRecord;//对方用户
    private UserInfo userInfo;//自己
    private JobRecord jobRecord;//历史沟通职位

    public MessageItemProvider() {
    }

    public MessageItemProvider(ChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(HBaseViewHolder helper, ChatMessage data, int position) {
        convert(helper, data, position);
    }

    /**
     * The row binding under the names the providers override (convert, bindContent,
     * bindViewHolder, bindData): each hands on to the next, and the last binds the avatar, so a
     * provider calling its super binds the avatar once.
     */
    public void convert(HBaseViewHolder helper, ChatMessage data, int position) {
        bindContent(helper, data, position);
    }

    public void bindContent(HBaseViewHolder helper, ChatMessage data, int position) {
        bindViewHolder(helper, data, position);
    }

    public void bindViewHolder(HBaseViewHolder helper, ChatMessage data, int position) {
        bindData(helper, data, position);
    }

    public void bindData(HBaseViewHolder helper, ChatMessage data, int position) {
        bindAvatar(helper, data, position);
    }

    /** A partial rebind with payloads; hands on to {@link #bindPartial}. */
    public void convertPayloads(HBaseViewHolder helper, ChatMessage data, int position, List<Object> payloads) {
        bindPartial(helper, data, position, payloads);
    }

    public void bindPartial(HBaseViewHolder helper, ChatMessage data, int position, List<Object> payloads) {
    }

    /** A click on the row, under the names the providers override. */
    @Override
    public void onBindView(HBaseViewHolder helper, ChatMessage data, int position) {
        onItemClick(helper, data, position);
    }

    public void onItemClick(HBaseViewHolder helper, ChatMessage data, int position) {
        onMessageClick(helper, data, position);
    }

    public void onMessageClick(HBaseViewHolder helper, ChatMessage data, int position) {
    }

    @Override
    public void onBindViewWithPayloads(HBaseViewHolder holder, ChatMessage item, int position, List<Object> payloads) {
        // payload 10 asks for a refresh of the send status only
        for (Integer payload : (List<Integer>) (List) payloads) {
            // A payload list holding 10 twice refreshes the status twice. That is harmless,
            // because bindSendStatus resets the icon and its listener each time.
            if (10 == payload) {
                bindMsgStatus(holder, item);
            }
        }
        // Runs for every payload list, 10 included, so subclasses see the same payloads after the
        // status refresh.
        convertPayloads(holder, item, position, payloads);
    }

    protected void bindAvatar(HBaseViewHolder helper, final ChatMessage data, int position) {
        // Nothing is bound, and no click handler is set, until setContactRecord has supplied the
        // other party and the layout has an iv_avatar.
        if (helper.getView(R.id.iv_avatar) != null && contactRecord != null) {
            if (!MessageTypeDelegate.isSelfMessage(data)) {
                helper.setImageSized(R.id.iv_avatar, contactRecord.getHeadDefaultImageIndex(), contactRecord.getAvatar());
            } else if (userInfo != null) {
                helper.setImageSized(R.id.iv_avatar, 0, userInfo.getTiny());
            }
            helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // contactRecord is read when the avatar is tapped, not when the row is bound,
                    // so a later setContactRecord changes whose resume opens.
                    if (MessageTypeDelegate.isSelfMessage(data)) {
                        HunterUtils.openHomeDetail(context);
                    } else {
                        HResumeParams params = new HResumeParams();
                        params.securityId = contactRecord.getSecurityId();
                        params.jobId = contactRecord.getJobId();
                        params.userId = contactRecord.getId();
                        params.expectId = contactRecord.getExpectId();
                        params.from = 4;
                        // The params are posted to ResumeEventBus, keyed by the contact's
                        // securityId, before HunterGeekResumePagerActivity is started.
                        ResumeEventBus.openResume(HSelectParam.createSingle(contactRecord.getSecurityId(), params));
                        HunterGeekResumePagerActivity.start(context);
                    }
                }
            });
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setContactRecord(ContactRecord contactRecord) {
        this.contactRecord = contactRecord;
    }

    public void setJobRecord(JobRecord jobRecord) {
        this.jobRecord = jobRecord;
    }

    protected void bindSendStatus(ImageView messageStatus, ChatMessage msg) {
        // Cleared first so a recycled view does not keep the resend handler of an earlier message.
        messageStatus.setOnClickListener(null);
        switch (msg.getStatus()) {
            // Status 1 is the only one with a tap action: it resends msg through the chat service.
            case 1:
                messageStatus.setImageResource(R.mipmap.ic_chat_none_send);
                messageStatus.setVisibility(View.VISIBLE);
                messageStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceManager.getInstance().getChatService().resendMessage(msg);
                    }
                });
                break;
            case 2:
                messageStatus.setVisibility(View.VISIBLE);
                messageStatus.setImageResource(R.mipmap.ic_chat_send_status);
                break;
            case 0:
                messageStatus.setVisibility(View.VISIBLE);
                messageStatus.setImageResource(R.mipmap.ic_chat_sending_status);
                break;
            case 3:
                messageStatus.setImageResource(R.mipmap.ic_chat_read_status);
                messageStatus.setVisibility(View.VISIBLE);
                break;
            // Any other status leaves the icon, its visibility and the cleared listener as they
            // are.
            default:
        }
    }

    protected void bindMsgStatus(HBaseViewHolder helper, final ChatMessage msg) {
        // Layouts without tv_msg_status skip the status entirely, whether on a full or a payload
        // bind.
        if (helper.getView(R.id.tv_msg_status) != null) {
            ImageView messageStatus = helper.getView(R.id.tv_msg_status);
            bindSendStatus(messageStatus, msg);
        }
    }

    protected void dispatchChildClick(View view, int itemType, ChatMessage message, int position) {
        dispatchChildClick(view, itemType, message, position, null);
    }

    /**
     * A caller's Bundle is filled in place, and its message and position keys are overwritten.
     * Without a listener the Bundle is not touched. getItemCount() goes out as the viewType, e.g.
     * 16 for job cards.
     */
    protected void dispatchChildClick(View view, int itemType, ChatMessage message, int position, Bundle params) {
        if (listener != null) {
            if (params == null) {
                params = new Bundle();
            }
            params.putSerializable("message", message);
            params.putInt("position", position);
            listener.onChildClick(getItemCount(), view, itemType, params);
        }
    }

    /**
     * When called from dispatchChildClick, params carry the ChatMessage under "message" and the
     * adapter position under "position".
     */
    public interface ChildClickListener {
        void onChildClick(int viewType, View view, int itemType, Bundle params);
    }

}

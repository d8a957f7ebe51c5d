/*
 * Binds interview hyperlink messages: the link text goes into tv_content, and a button's label and
 * background depend on linkType. A tap on the button routes, in order of preference, to the
 * contact record's interview URL, the message's own URL, or HunterInterviewInviteActivity.
 */
package com.mitera.hunter.component.conversation.provider;

import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.HunterInterviewInviteActivity;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageHyperLink;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

public class MessageInterViewWithHyperLinkProvider extends MessageItemProvider {
    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_interview_hyper;
    }

    @Override
    public void bindViewHolder(HBaseViewHolder holder, ChatMessage data, int position) {
        super.bindViewHolder(holder, data, position);
        if (!(data instanceof MessageHyperLink)) {
            return;
        }
        MessageHyperLink.HyperLinkBean bean = (MessageHyperLink.HyperLinkBean) data.getExData();
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_content, bean.text);
        // 3 gives the click_to_see label on gray, 5 the feedback label on orange, and 2
        // click_to_see on orange; any other value leaves the label and background as a recycled
        // view last had them.
        switch (bean.linkType) {
            case 3:
                holder.setText(R.id.tv_text, context.getString(R.string.click_to_see));
                holder.setBackgroundRes(R.id.ll_click_bg, R.drawable.bg_right_corner_gray);
                break;
            case 5:
                //反馈

                holder.setText(R.id.tv_text, context.getString(R.string.click_feed_back));
                holder.setBackgroundRes(R.id.ll_click_bg, R.drawable.bg_right_corner_orange);
                break;
            case 2:
                holder.setText(R.id.tv_text, context.getString(R.string.click_to_see));
                holder.setBackgroundRes(R.id.ll_click_bg, R.drawable.bg_right_corner_orange);
                break;
        }
        holder.getView(R.id.ll_click_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap while contactRecord is null.
                if (contactRecord != null) {
                    // The record's interview URL wins only when its interview status is -1 or more
                    // and the URL is non-empty; status -1 or below falls through to the bean's
                    // URL.
                    if (contactRecord.getInterviewStatus() > -1 && !TextUtils.isEmpty(contactRecord.getInterviewUrl())) {
                        new ZPProtocolRouter(context, ZPProtocolRouter.appendLocalFromType(context, contactRecord.getInterviewUrl(), true))
                                .handleProtocol();
                    } else if (!TextUtils.isEmpty(bean.url)) {
                        new ZPProtocolRouter(context, ZPProtocolRouter.appendLocalFromType(context, bean.url, true))
                                .handleProtocol();
                    } else {
                        // With neither URL set, the invite screen opens for this contact record
                        // with the argument 1.
                        HunterInterviewInviteActivity.launch(context, contactRecord, 1);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 42;
    }

}

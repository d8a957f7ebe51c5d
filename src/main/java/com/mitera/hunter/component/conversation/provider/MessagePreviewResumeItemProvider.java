/*
 * Binds a resume-preview row from the HyperLinkBean of a MessageHyperLink. It does not call super,
 * so the base chain and avatar binding do not run, and a message of any other type binds nothing.
 */
package com.mitera.hunter.component.conversation.provider;

import android.view.View;

import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageHyperLink;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

public class MessagePreviewResumeItemProvider extends MessageItemProvider {

    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_preview_resume;
    }

    @Override
    public int getItemCount() {
        return 40;
    }

    @Override
    public void bindView(HBaseViewHolder helper, ChatMessage data, int position) {
        if (data instanceof MessageHyperLink) {
            MessageHyperLink.HyperLinkBean hyperLinkBean = (MessageHyperLink.HyperLinkBean) data.getExData();
            // Only link types 1 and 7 get the name text and the received-resume icon; other types
            // leave both views as they were.
            if (hyperLinkBean.linkType == 1 || hyperLinkBean.linkType == 7) {
                helper.setText(R.id.tv_resume_name, hyperLinkBean.text);
                helper.setImageResource(R.id.iv_resume_icon, R.mipmap.ic_resume_received);
            }
            // Wired for every link type: a tap on the description hands the bean's url to
            // ZPProtocolRouter, read when the tap happens.
            helper.getView(R.id.tv_resume_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ZPProtocolRouter(context, hyperLinkBean.url).handleProtocol();
                }
            });
        }
    }

}

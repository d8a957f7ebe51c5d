/*
 * Shows a centered gray text message in which one range can be tapped. For a MessageHyperLink, the
 * bean supplies text, a start and a length. If that range fits inside the text, it gets an
 * ununderlined ClickableSpan that routes url, and a link movement method so taps reach the span.
 * Otherwise the text is shown plain; other message types show their content.
 */
package com.mitera.hunter.component.conversation.provider;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.adapter.listener.LinkMovementHelper;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageHyperLink;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

public class HyperLinkProvider extends MessageItemProvider {

    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_text_center_gray;
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public void bindContent(HBaseViewHolder helper, ChatMessage message, int position) {
        if (message instanceof MessageHyperLink) {
            final MessageHyperLink.HyperLinkBean linkBean = (MessageHyperLink.HyperLinkBean) message.getExData();
            if (linkBean == null) {
                return;
            }

            // Example: for "Tap here now" (length 12), start 4 and length 4 give an end of 8, so
            // "here" is linked. Start 10 with length 4 gives 14, which is past 12, so the text is
            // shown plain. A length of 0 is plain too.
            int maxEndIndex = linkBean.highlightStart + linkBean.highlightLength;
            if (TextUtils.isEmpty(linkBean.text)
                    || linkBean.highlightStart >= maxEndIndex
                    || linkBean.text.length() < maxEndIndex) {
                helper.setText(R.id.tv_text, linkBean.text);
                return;
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    // A click on a link without a url does nothing.
                    if (!TextUtils.isEmpty(linkBean.url)) {
                        ZPProtocolRouter router = new ZPProtocolRouter(context, linkBean.url);
                        router.handleProtocol();
                    }
                }
            };

            SpannableStringBuilder ss = new SpannableStringBuilder(linkBean.text);
            ss.setSpan(clickableSpan, linkBean.highlightStart, maxEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            helper.setText(R.id.tv_text, ss);
            if (helper.getView(R.id.tv_text) != null) {
                ((TextView) helper.getView(R.id.tv_text)).setMovementMethod(LinkMovementHelper.getInstance());
            }
        } else {
            helper.setText(R.id.tv_text, message.getContent());
        }
    }
}

/*
 * Binds interview-card chat rows: the outer provider handles the other party's messages and the
 * nested one the user's own, each with its own layout. Both call the base bindView first, which
 * runs the base chain down to the avatar. They then cast the message's extra data to an
 * InterviewBean, show its text, and map its condition code to an icon in reach_tv. On the other
 * party's side, condition 8 replaces the text with one that ends in a tappable feedback link. On
 * the own side, the text itself reacts to taps for conditions 7 and 9.
 */
package com.mitera.hunter.component.conversation.provider;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.adapter.listener.LinkMovementHelper;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageInterview;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.widget.T;

/**
 * Boss会话面试邀请卡片消息
 *
 */
public class MessageInterviewItemProvider extends MessageItemProvider {

    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_interview_common;
    }

    @Override
    public int getItemCount() {
        // Sent as the viewType argument when the base class dispatches child clicks to its
        // listener, so it tells the listener which provider the click came from.
        return 36;
    }

    @Override
    public void bindView(final HBaseViewHolder helper, ChatMessage data, int position) {
        super.bindView(helper, data, position);

        // The cast assumes getExData() holds an InterviewBean. The plain text set next stays for
        // every condition except 8, which replaces it with the linked version.
        final MessageInterview.InterviewBean exData = (MessageInterview.InterviewBean) data.getExData();
        helper.setText(R.id.tv_content_text, exData.text);

        // Conditions 1 and 3 share one icon, and 2, 4 and 5 share another. Any value not listed
        // leaves reach_tv as the layout or an earlier bind set it.
        switch (exData.condition) {
            case 1:
            case 3:
                helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_interview);
                break;
            case 2:
            case 4:
            case 5:
                helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_close);
                break;
            case 7:
                helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_location);
                break;
            case 8:
                TextView tv = (TextView) helper.getView(R.id.tv_content_text);
                // Without the text view the plain text stays unlinked, but the question icon below
                // is still set.
                if (tv != null) {
                    helper.setText(R.id.tv_content_text, buildFeedbackText(exData));
                    // A TextView only hands taps to ClickableSpans through its movement method, so
                    // this call is what lets the feedback link respond.
                    tv.setMovementMethod(LinkMovementHelper.getInstance());
                }
                helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_question);
                break;
            case 9:
                helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_tips);
                break;
            default:
        }
    }

    /**
     * Appends the suffix to the bean's text and turns the four characters after the suffix's
     * leading comma into a link. The link is drawn in hunter_color_12ADA9 without underline, and a
     * tap opens exData.url through ZPProtocolRouter.
     */
    private SpannableStringBuilder buildFeedbackText(MessageInterview.InterviewBean exData) {
        ClickableSpan feedbackSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.hunter_color_12ADA9));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                new ZPProtocolRouter(context, exData.url).handleProtocol();
            }
        };

        int textLength = exData.text.length();
        int spanTextLength = 4;
        String suffix = "，点击反馈";
        String text = exData.text + suffix;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The +1 skips the suffix's comma. For a 10-character text, the whole string is 15
        // characters and the span covers 11 to 15, the final four.
        int start = textLength + 1;
        int end = start + spanTextLength;
        // EXCLUSIVE_INCLUSIVE makes text inserted right at the span's end part of the link, while
        // text inserted at its start is not.
        builder.setSpan(feedbackSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Own-side variant. It uses the _self icons for conditions 1, 3 and 2, 4, 5, adds no feedback
     * link for 8, and instead puts a tap handler on the text.
     */
    public static class MessageInterviewSelfItemProvider extends MessageItemProvider {

        @Override
        public int getItemViewType() {
            return R.layout.hunter_item_message_interview_common_self;
        }

        @Override
        public int getItemCount() {
            // Differs from the other side's 36, so child-click dispatch can tell the two providers
            // apart.
            return 37;
        }

        @Override
        public void bindView(final HBaseViewHolder helper, ChatMessage data, int position) {
            super.bindView(helper, data, position);

            final MessageInterview.InterviewBean exData = (MessageInterview.InterviewBean) data.getExData();
            helper.setText(R.id.tv_content_text, exData.text);

            switch (exData.condition) {
                case 1:
                case 3:
                    helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_interview_self);
                    break;
                case 2:
                case 4:
                case 5:
                    helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_close_self);
                    break;
                case 7:
                    helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_location);
                    break;
                case 8:
                    helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_question);
                    break;
                case 9:
                    helper.setImageResource(R.id.reach_tv, R.drawable.hunter_ic_message_tips);
                    break;
                default:
            }

            // Set on every bind, so a recycled row's listener reads the current bean. Taps for
            // conditions other than 7 and 9 do nothing.
            helper.getView(R.id.tv_content_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exData.condition == 9) {
                        T.ss("已发送面试结果给牛人");
                    } else if (exData.condition == 7) {
                        new ZPProtocolRouter(context, exData.url).handleProtocol();
                    }
                }
            });

        }
    }
}

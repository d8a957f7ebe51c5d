/*
 * Renders a recall notice as a centred gray line in the chat list. The user's own text message
 * that is still inside the ten-minute window gets trailing edit words as a tappable span. Tapping
 * it logs an event and forwards the tap to the child-click listener, so the text can be edited
 * again. Other own messages get a plain notice, and a peer's recall names the contact.
 */
package com.mitera.hunter.component.conversation.provider;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

/**
 * 消息撤回
 */
public class RecallItemProvider extends MessageItemProvider {

    public RecallItemProvider(ChildClickListener childClickListener) {
        super(childClickListener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_text_center_gray;
    }

    @Override
    public int getItemCount() {
        return 99;
    }

    /**
     * Three cases decide the text. An own message of media type 1 recalled at most 600000 ms ago
     * gets the link; for example, one sent 9 minutes (540000 ms) earlier qualifies. An own message
     * that is older or of another type gets the plain notice. Anything else names the peer.
     */
    @Override
    public void convert(HBaseViewHolder helper, final ChatMessage item, int position) {
        if (MessageTypeDelegate.isSelfMessage(item)) {
            // own text messages can be re-edited within ten minutes
            if (item.getMediaType() == 1
                    && (System.currentTimeMillis() - item.getTime()) <= 10 * 60 * 1000) {
                // The span runs from index 8, the space after the eight-character notice, to the
                // end, so only the trailing edit words are clickable and coloured.
                SpannableString spannableString = new SpannableString("你撤回了一条消息 重新编辑");
                spannableString.setSpan(new ClickableSpan() {
                                            @Override
                                            public void updateDrawState(TextPaint ds) {
                                                // Drops the default link underline and uses the
                                                // hunter_color_12ADA9 resource in place of the
                                                // default link color.
                                                ds.setUnderlineText(false);
                                                ds.setColor(ContextCompat.getColor(App.getAppContext(), R.color.hunter_color_12ADA9));
                                            }

                                            @Override
                                            public void onClick(View widget) {
                                                // Logs the re-edit action with the contact id, or 0
                                                // when contactRecord is not set.
                                                EventTracker.obtain().action("message-reedit")
                                                        .param("p", contactRecord != null ? contactRecord.getId() : 0).send();
                                                // Hands the tap to the listener given to the
                                                // constructor, with action code 1110 plus the
                                                // message and its adapter position.
                                                dispatchChildClick(widget, 1110, item, position);
                                            }
                                        },
                        8,
                        spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tvText = helper.getView(R.id.tv_text);
                // Without a link movement method the TextView ignores touches on a ClickableSpan,
                // so the edit words would not respond.
                tvText.setMovementMethod(LinkMovementMethod.getInstance());
                tvText.setText(spannableString);
            } else {
                helper.setText(R.id.tv_text, "你撤回了一条消息");
            }
        } else {
            // Wraps the contact name in quotes; with no contactRecord the name is empty, leaving a
            // pair of empty quotes before the notice.
            helper.setText(R.id.tv_text, "\"" + (contactRecord != null ? contactRecord.getName() : "") + "\"" + "撤回了一条消息");
        }
    }
}

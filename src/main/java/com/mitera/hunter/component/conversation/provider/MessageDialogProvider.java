/*
 * Renders a dialog message in the self-text bubble layout. It appends a fixed tag to the dialog
 * text and colours only that tag, then attaches gesture handling to the content view. A single tap
 * goes to link handling, a double tap opens the full-text screen with the message content, and a
 * long press does nothing. The avatar is bound through the inherited bindAvatar.
 */
package com.mitera.hunter.component.conversation.provider;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.module.contacts.activity.ChatTextDoubleClickActivity;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.conversation.sound.LinkClickListener;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageDialog;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

public class MessageDialogProvider extends MessageItemProvider {

    public MessageDialogProvider(ChildClickListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_text_self;
    }

    @Override
    public void convert(HBaseViewHolder helper, final ChatMessage data, final int position) {
        final GestureMTextView textView = helper.getView(R.id.tv_msg_content);
        bindAvatar(helper, data, position);
        // Only a MessageDialog carries a DialogBean in exData. For any other message the text view
        // is left untouched, but gestures are still attached below.
        if (data instanceof MessageDialog) {
            MessageDialog.DialogBean exData = (MessageDialog.DialogBean) data.getExData();
            String tag = " [智能回复]";
            SpannableString spanString = new SpannableString(exData.text.concat(tag));
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hunter_color_afe7e4));
            // The span starts at the original text length, so only the appended tag is coloured.
            // For example, text "ok" has length 2, so indices 2 through the end of the string get
            // the colour.
            spanString.setSpan(span, exData.text.length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_msg_content, spanString);
        }
        // Attached on every bind, so a recycled view gets callbacks that capture the data and
        // position of the current item.
        GestureListenerHelper.attach(context, textView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onLongPress(View view, MotionEvent motionEvent) {
            }

            @Override
            public void onSingleTap(View view, MotionEvent motionEvent) {
                LinkClickListener.attach(textView, motionEvent);
            }

            @Override
            public void onDoubleTap(View view, MotionEvent motionEvent) {
                // Passes getContent(), not the tagged dialog text that is shown in the bubble.
                ChatTextDoubleClickActivity.start(context, data.getContent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return 43;
    }
}

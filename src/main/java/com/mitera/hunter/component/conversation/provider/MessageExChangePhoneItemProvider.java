/*
 * Shows a gray system message that contains a phone number, with buttons to text it, dial it or
 * copy it. convert parses the number out of the message content once. The three click listeners
 * share that value. The body text is the content with its phone markers stripped.
 */
package com.mitera.hunter.component.conversation.provider;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

/**
 * 出现(拨号 复制) 条样式
 */
public class MessageExChangePhoneItemProvider extends MessageTextProvider {


    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_gray_phone;
    }

    @Override
    public void convert(HBaseViewHolder helper, ChatMessage item, int position) {
        // The parsed number is captured by all three listeners, so every button acts on the same
        // value.
        final String phone = StringUtils2.parsePhone(item.getContent());

        helper.setOnClickListener(R.id.tv_send_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a messaging app addressed to the number through an ACTION_SENDTO smsto:
                // URI. If starting the activity fails, for example because no app handles it, the
                // tap simply does nothing.
                String sendTo = "smsto:" + phone;
                Uri smsToUri = Uri.parse(sendTo);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                try {
                    context.startActivity(sendIntent);
                } catch (Exception e) {

                }

            }
        });
        helper.setOnClickListener(R.id.tv_dial, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialing is skipped when no number could be parsed.
                if (!LText.empty(phone)) {
                    StringUtils2.dial(context, phone);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_copy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copy gives a toast either way, one text for success and one for failure.
                boolean res = StringUtils2.copyToClipboard(context, phone);
                if (res) {
                    T.ss("电话号码复制成功");
                } else {
                    T.ss("电话号码复制失败");
                }

            }
        });

        String content = item.getContent();
        // Only the <phone> and </phone> markers are removed and the number stays inline, e.g.
        // "call <phone>123</phone>" shows "call 123". The content must not be null here.
        String textToSet = content.replace("<phone>", "").replace("</phone>", "");
        helper.setText(R.id.tv_text, textToSet);

    }

    @Override
    public int getItemCount() {
        return 7;
    }
}

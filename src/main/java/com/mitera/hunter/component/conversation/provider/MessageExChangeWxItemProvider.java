/*
 * Shows a gray system message that holds a WeChat ID, with one button that copies the ID to the
 * clipboard. convert parses the ID from the message content. The text view and the copy listener
 * both use it.
 */
package com.mitera.hunter.component.conversation.provider;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

/**
 * 出现(复制微信号) 条样式
 */
public class MessageExChangeWxItemProvider extends MessageTextProvider {


    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_gray_wechat;
    }

    @Override
    public void convert(HBaseViewHolder helper, ChatMessage item, int position) {
        final String wechat = StringUtils2.parseCopy(item.getContent());

        helper.setOnClickListener(R.id.tv_copy_wechat, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog appears only when the copy succeeds and the context is
                // an Activity, since the builder needs one. In every other case the tap shows
                // nothing.
                boolean res = StringUtils2.copyToClipboard(context, wechat);
                if (res) {
                    if (context instanceof Activity) {
                        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder((Activity) context);
                        builder.setTitle("微信号已复制");
                        // The dialog names the contact and the ID when a contact record is
                        // present. Otherwise it falls back to a generic message without either.
                        if (contactRecord != null) {
                            builder.setDesc(contactRecord.getName() + "的微信号" + wechat + "已复制，您可到微信中直接粘贴，添加" + contactRecord.getName() + "为好友");
                        } else {
                            builder.setDesc("已复制，您可到微信中直接粘贴，添加好友");
                        }
                        builder.setPositiveAction("我知道了");
                        builder.setSingleButton();
                        builder.build().show();
                    }
                }
            }
        });
        // Unlike the phone item, the body shows only the parsed ID, not the full message content.
        helper.setText(R.id.tv_text, wechat);
    }

    @Override
    public int getItemCount() {
        return 8;
    }
}

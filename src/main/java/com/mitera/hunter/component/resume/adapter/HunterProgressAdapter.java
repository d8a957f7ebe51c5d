/*
 * Shows chat-progress cards in a RecyclerView, one per HChatProgressBean. convert casts each item
 * and passes it to bindProgress, which sets the action description, the date text and the avatar
 * image.
 */
package com.mitera.hunter.component.resume.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.privilege.HChatProgressBean;

import java.util.List;

/**
 * 求职者-沟通进度
 */
public class HunterProgressAdapter extends HBaseRvAdapter {

    public HunterProgressAdapter(List data) {
        super(R.layout.hunter_item_chat_progress_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProgress((HBaseViewHolder) helper, (HChatProgressBean) item);
    }

    protected void bindProgress(HBaseViewHolder helper, HChatProgressBean item) {
        // A null entry leaves the recycled card showing whatever it was last bound with.
        if (item == null) return;

        MTextView tvActionDesc = helper.getView(R.id.tv_actionDesc);
        SimpleDraweeView ivAvatar = helper.getView(R.id.iv_avatar);
        MTextView tvData = helper.getView(R.id.tv_data);

        tvActionDesc.setText(item.actionDesc);
        tvData.setText(item.dateDesc);
        // The avatar is loaded by Fresco from the tiny URI string.
        ivAvatar.setImageURI(item.tiny);
    }

    @Override
    public void setNewData(List data) {
        // Only delegates to the base replacement of data.
        super.setNewData(data);
    }
}

/*
 * Shows a horizontal strip of demonstration cards, each with a title, a text and an image loaded
 * from a URL. updateItems replaces the data and reads the display width. Each bind then sizes the
 * card from that width, at 70% of it and with a fixed 264:330 aspect ratio. The first card gets a
 * wider left margin.
 */
package com.mitera.bradelia.module.block.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerItemHeadRotateBean;

public class VirtualCallItemDemonstrationAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<ServerItemHeadRotateBean> itemList = new ArrayList<>();
    /**
     * Read only in updateItems; before that call the list is also empty, so no card is ever sized
     * from a zero width.
     */
    private int displayWidth;

    public VirtualCallItemDemonstrationAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the items and refreshes the width without notifying the RecyclerView, so the caller
     * must call a notify method afterwards.
     */
    public void updateItems(List<ServerItemHeadRotateBean> list) {
        itemList.clear();
        if (!LList.isEmpty(list)) {
            itemList.addAll(list);
        }
        displayWidth = App.get().getDisplayWidth();
    }

    @Override
    public int getItemCount() {
        return LList.getCount(itemList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDemonstrationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDemonstrationViewHolder((DemonstrationViewHolder) holder, position);
    }

    public DemonstrationViewHolder createDemonstrationViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_virtual_call_demonstration, parent, false);
        return new DemonstrationViewHolder(view);
    }

    public void bindDemonstrationViewHolder(DemonstrationViewHolder holder, int position) {
        ServerItemHeadRotateBean item = getItemAt(position);
        if (item == null) return;

        holder.titleText.setText(item.headTitle);
        holder.descText.setText(item.content);

        // With no URL the image is cleared, so a recycled holder does not keep the previous item's
        // image.
        if (!TextUtils.isEmpty(item.imgUrl)) {
            holder.imageView.setImageURI(item.imgUrl);
        } else {
            holder.imageView.setImageURI((String) null);
        }

        // Worked example: on a 1080 px wide display a card is 756 px wide and 756 * 330 / 264 =
        // 945 px tall.
        float cardWidthPx = displayWidth * 0.7f;

        // The cast requires the card's parent in the item layout to be a FrameLayout; otherwise
        // binding throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.cardLayout.getLayoutParams();
        layoutParams.width = (int) cardWidthPx;
        layoutParams.height = (int) (cardWidthPx * 330f / 264f);
        layoutParams.rightMargin = Scale.dip2px(activity, 3.0f);
        // Every card has 3 dp on each side, but the first uses 20 dp on the left, which sets the
        // strip's leading inset.
        layoutParams.leftMargin = Scale.dip2px(activity, position == 0 ? 20.0f : 3.0f);

        holder.cardLayout.setLayoutParams(layoutParams);
    }

    private ServerItemHeadRotateBean getItemAt(int position) {
        return LList.getElement(itemList, position);
    }

    static class DemonstrationViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cardLayout;
        MTextView titleText;
        MTextView descText;
        SimpleDraweeView imageView;

        DemonstrationViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.cl_card);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            imageView = itemView.findViewById(R.id.iv_img);
        }
    }
}

/*
 * Splits a list of suggested question strings into pages and shows each page as one RecyclerView
 * card with a title, a page counter and tappable question rows. setData fills pages and stores the
 * title and chat bean, and onBindViewHolder reads these for every card. Tapping a row passes the
 * question text and the message's taskId to the listener from setOnItemClickListener, then sends a
 * tracking event. Only the first card shows the robot avatar. The customer name line comes from
 * the message's bizId.
 */
package com.mitera.bradelia.module.customer.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatCustomerFlingList;
import com.mitera.bradelia.module.customer.util.CustomerNameProvider;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class SubGuessListAdapter extends RecyclerView.Adapter<SubGuessListAdapter.VH> {

    /**
     * Each inner list holds one card's questions. With paging, these are subList views over the
     * items list given to setData, so they follow that list.
     */
    private final List<List<String>> pages = new ArrayList<>();

    private GuessAskListFactory.OnItemClickListener listener;
    private String title;
    private ChatBean chatBean;

    public void setOnItemClickListener(GuessAskListFactory.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(ChatCustomerFlingList flingList, ChatBean chatBean) {
        pages.clear();
        if (flingList != null) {
            this.title = flingList.title;
            List<String> items = flingList.items;
            if (items != null) {
                int pageSize = flingList.pageSize;
                // A pageSize of 0 turns off paging, and the whole items list becomes a single
                // page.
                if (pageSize == 0) {
                    pages.add(items);
                } else {
                    int count = items.size();
                    for (int i = 0; i < count; i += pageSize) {
                        int to = i + pageSize;
                        // Only full pages are kept, so a trailing partial page is dropped. For
                        // example, 7 items with pageSize 3 give pages [0,3) and [3,6), and item 6
                        // is never shown.
                        if (i < count && to <= count) {
                            List<String> list = items.subList(i, to);
                            pages.add(list);
                        }
                    }
                }
            }
        }
        // chatBean is stored even when flingList is null. Row clicks and the customer name lookup
        // read it later.
        this.chatBean = chatBean;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_ask, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The robot avatar appears only on the first page. Every other card hides the avatar
        // layout.
        if (position == 0) {
            holder.avatar.setImageURI(StringUtils2.getResUri(R.mipmap.customer_robot));
            holder.avatarLayout.setVisibility(View.VISIBLE);
        } else {
            holder.avatarLayout.setVisibility(View.GONE);
        }
        holder.titleTv.setText(title);
        int count = getItemCount();
        // The counter is 1-based, so with 3 pages, position 1 shows "2/3". It stays hidden when
        // there is only one page.
        if (count == 1) {
            holder.pageNumTv.setVisibility(View.GONE);
        } else {
            holder.pageNumTv.setText(position + 1 + "/" + count);
            holder.pageNumTv.setVisibility(View.VISIBLE);
        }

        List<String> list = LList.getElement(pages, position);
        // Old rows must be cleared first, because a recycled holder still carries the rows of the
        // page it showed before.
        holder.containerLl.removeAllViews();

        if (list != null) {
            for (final String item : list) {
                MTextView tv = (MTextView) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_guess_ask_sub, null);
                tv.setText(item);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called only when a listener, chatBean and message are
                        // all present. The tracking event below is sent in every case.
                        if (listener != null && chatBean != null && chatBean.message != null) {
                            listener.onItemClickListener(item, chatBean.message.taskId);
                        }
                        EventTracker.obtain().action("zhs-guess-question-click").param("p", item)
                                .param("p2", title).send();
                    }
                });
                holder.containerLl.addView(tv);
            }
        }

        if (chatBean != null && chatBean.message != null) {
            long bizId = LText.getLong(chatBean.message.bizId);
            // bizId is parsed from the message. A value of zero or less hides the name, and so
            // does an empty name from CustomerNameProvider.
            boolean bizIdAvailable = bizId > 0;
            if (bizIdAvailable) {
                String name = CustomerNameProvider.getName(bizId);
                holder.customerNameTv.setText(name);
                holder.customerNameTv.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            } else {
                holder.customerNameTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each page is one card, so the item count equals the number of pages.
        return LList.getCount(pages);
    }

    /**
     * Looks up the card's views once at creation so that every bind can reuse them.
     */
    class VH extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        MTextView titleTv;
        MTextView pageNumTv;
        LinearLayout containerLl;
        LinearLayout avatarLayout;
        MTextView customerNameTv;

        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the card clickable without triggering any action.
                }
            });
            avatar = itemView.findViewById(R.id.mAvatar);
            titleTv = itemView.findViewById(R.id.title_tip_tv);
            pageNumTv = itemView.findViewById(R.id.page_num_tv);
            containerLl = itemView.findViewById(R.id.container_ll);
            avatarLayout = itemView.findViewById(R.id.avator_ll);
            customerNameTv = itemView.findViewById(R.id.customer_name_tv);
        }
    }
}

/*
 * Shows notice rows from its own list, followed by an optional footer row that exists only while
 * footerText is non-empty. getItemCount adds one for that footer, and getItemViewType treats every
 * position at or past the data size as the footer, so both depend on the same data size. Clicks go
 * to the MessageNotifyActionListener, which is read when the click happens and so may be set after
 * binding. None of the setters notify the RecyclerView, so the caller triggers the refresh after
 * changing data or footer.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.circle.bean.MessageNotify;
import com.mitera.bradelia.module.company.circle.listener.MessageNotifyActionListener;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies shown in the circle's message list, then one footer row whose text the screen sets
 * ("查看更早的消息～" opens the earlier notices; "已经到底了～" marks the end). No footer text, no row.
 */
public class CircleMessageNotifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /** The footer text that asks for the earlier notices. */
    private static final String FOOTER_EARLIER = "查看更早的消息～";

    /**
     * Owned by the adapter: setData and addData copy elements in rather than keeping the caller's
     * list.
     */
    private final List<MessageNotify> data = new ArrayList<>();
    private String footerText;
    private MessageNotifyActionListener listener;

    public void setOnItemActionListener(MessageNotifyActionListener listener) {
        this.listener = listener;
    }

    /** Replaces the rows; null empties the list. */
    public void setData(List<MessageNotify> list) {
        data.clear();
        addData(list);
    }

    /**
     * Appends after the existing rows, so the footer stays last; a null list adds nothing.
     */
    public void addData(List<MessageNotify> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    /** Drops the footer row. */
    public void resetFooter() {
        this.footerText = null;
    }

    private boolean hasFooter() {
        // An empty string counts the same as null, so setFooterText("") also hides the footer.
        return !TextUtils.isEmpty(footerText);
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 notices and a footer, the count is 4 and only position 3 gets TYPE_FOOTER.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_circle_message_notify_footer, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_circle_message_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // Only the exact "earlier" text makes the footer clickable; any other text, such as
            // the end marker, shows without a click.
            final boolean earlier = FOOTER_EARLIER.equals(footerText);
            ((FooterHolder) holder).footer.setText(footerText);
            // Setting null on the other branch clears a listener that a recycled footer holder may
            // still carry from an earlier bind.
            holder.itemView.setOnClickListener(earlier ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewEarlierClick();
                    }
                }
            } : null);
            return;
        }
        // Safe to index because footer positions returned above, leaving only positions below
        // data.size().
        final MessageNotify item = data.get(position);
        ItemHolder h = (ItemHolder) holder;
        h.avatar.setImageURI(item.url);
        h.name.setText(item.name);
        // Identity 0 shows the user's own info line; any other identity shows brand and
        // certification joined, e.g. "Acme" and "Verified" give "Acme · Verified".
        h.info.setText(item.identity == 0 ? item.userInfo : joinNonEmpty(item.brandName, item.certInfo));
        h.desc.setText(item.desc);
        h.message.setText(item.message);
        // The item is captured per bind, so a recycled holder always reports the row it currently
        // shows.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Returns b when a is empty (even if b is also empty or null), a when only b is empty,
     * otherwise both joined by " · ".
     */
    private static String joinNonEmpty(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b;
        }
        return TextUtils.isEmpty(b) ? a : a + " · " + b;
    }

    /**
     * Looks up its five views once at creation so binding only sets values.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final MTextView name;
        final MTextView info;
        final MTextView desc;
        final MTextView message;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            info = itemView.findViewById(R.id.tv_info);
            desc = itemView.findViewById(R.id.tv_desc);
            message = itemView.findViewById(R.id.tv_message);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final MTextView footer;

        FooterHolder(View itemView) {
            super(itemView);
            footer = itemView.findViewById(R.id.tv_footer);
        }
    }
}

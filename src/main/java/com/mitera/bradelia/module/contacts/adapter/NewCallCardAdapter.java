/*
 * Adapts QuickHandleNewCallBean items into cards showing the wrapped contact's avatar, name,
 * expected position and last message. A tap on the card and a tap on the "not suitable" button are
 * passed to listeners the owner supplies. The click listener is fixed at construction, while the
 * unfit listener and the activity are set afterwards. setData replaces the whole list and
 * refreshes it at once.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.QuickHandleNewCallBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the new-greetings stack: the geek's avatar, name and latest message, with a "not
 * suitable" button. Tapping a card opens the geek's resume.
 */
public class NewCallCardAdapter extends RecyclerView.Adapter<NewCallCardAdapter.CardHolder> {

    /** A card was tapped. */
    public interface OnCardClickListener {
        void onCardClick(QuickHandleNewCallBean bean, int position);
    }

    /** The "not suitable" button of a card was tapped. */
    public interface OnUnfitListener {
        void onUnfit(ContactBean contact);
    }

    private final OnCardClickListener clickListener;
    /**
     * Optional; while unset, taps on the button do nothing.
     */
    private OnUnfitListener unfitListener;
    private Activity activity;
    /**
     * Starts empty and is never null, so getItemCount and onBindViewHolder work before the first
     * setData.
     */
    private List<QuickHandleNewCallBean> data = new ArrayList<>();

    public NewCallCardAdapter(OnCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnUnfitListener(OnUnfitListener listener) {
        this.unfitListener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Replaces the cards and shows them. */
    public void setData(List<QuickHandleNewCallBean> data) {
        // The caller's list is kept by reference, not copied; a null list becomes empty.
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public QuickHandleNewCallBean getItem(int position) {
        // Positions are looked up through LList.getElement rather than by indexing the list
        // directly.
        return LList.getElement(data, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_call_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        final QuickHandleNewCallBean bean = data.get(position);
        final ContactBean contact = bean.contactBean;
        // Text and avatar are set only when the bean wraps a contact.
        if (contact != null) {
            AvatarLoader.loadAvatar(holder.avatarView, contact.friendDefaultAvatarIndex, contact.friendDefaultAvatar);
            holder.nameView.setText(contact.friendName);
            // setTextWithVisibility receives View.GONE for the position and the message.
            holder.descView.setTextWithVisibility(contact.expectPositionName, View.GONE);
            holder.messageView.setTextWithVisibility(contact.lastChatText, View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at tap time, so it reflects moves since binding;
                // RecyclerView returns NO_POSITION (-1) for a holder no longer in the adapter.
                clickListener.onCardClick(bean, holder.getAdapterPosition());
            }
        });
        holder.unfitView.setOnClickListener(v -> {
            // Needs both a listener and a contact, so a card without a contact ignores the button.
            if (unfitListener != null && contact != null) {
                unfitListener.onUnfit(contact);
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatarView;
        final MTextView nameView;
        final MTextView descView;
        final MTextView messageView;
        final MTextView unfitView;

        CardHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            descView = (MTextView) itemView.findViewById(R.id.tv_desc);
            messageView = (MTextView) itemView.findViewById(R.id.tv_message);
            unfitView = (MTextView) itemView.findViewById(R.id.tv_unfit);
        }
    }
}

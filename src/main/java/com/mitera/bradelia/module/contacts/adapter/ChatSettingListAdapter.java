/*
 * Renders the chat-settings rows in a RecyclerView from a list of ChatSettingsBaseBean items and
 * one ContactBean. getItemViewType folds each bean type into one of three layouts: a divider, the
 * contact card or a text row. onBindViewHolder fills the card from the contact and the item, and
 * fills text rows with the item's title and a state label derived from contact flags. Both the
 * rows and the contact can be swapped through setData and setContact; neither setter refreshes the
 * list, so the caller must notify afterwards.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatContactInfoSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatSettingsBaseBean;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the chat settings screen: dividers, the contact card, and text rows whose state
 * (following, blacklisted, not suitable) comes from the contact. A tap runs the row's action.
 */
public class ChatSettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter view types, kept separate from the bean's own type codes; getItemViewType maps one
     * to the other.
     */
    private static final int VIEW_DIVIDER = 0;
    private static final int VIEW_INFO = 1;
    private static final int VIEW_TEXT = 2;

    private final Context context;
    private List<ChatSettingsBaseBean> items;
    /**
     * Source of the card's avatar and name and of every state label. It may be null, in which case
     * the card keeps only its description and no row shows a state.
     */
    private ContactBean contact;

    public ChatSettingListAdapter(Context context, List<ChatSettingsBaseBean> items, ContactBean contact) {
        this.context = context;
        // A null list is replaced with an empty one, so getItemCount never fails.
        this.items = items != null ? items : new ArrayList<>();
        this.contact = contact;
    }

    /** Replaces the rows; notifyDataSetChanged shows them. */
    public void setData(List<ChatSettingsBaseBean> items) {
        // Only the reference changes; without a later notify the RecyclerView keeps drawing the
        // old rows.
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).getType();
        if (type == ChatSettingsBaseBean.TYPE_DIVIDER) {
            return VIEW_DIVIDER;
        }
        // Every bean type other than divider and contact info, delete included, uses the text
        // layout.
        return type == ChatSettingsBaseBean.TYPE_CONTACT_INFO ? VIEW_INFO : VIEW_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_DIVIDER) {
            // Dividers need no view references, so an anonymous holder is enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_chat_setting_divider, parent, false)) {
            };
        } else if (viewType == VIEW_INFO) {
            return new InfoHolder(inflater.inflate(R.layout.item_chat_setting_info, parent, false));
        }
        return new TextHolder(inflater.inflate(R.layout.item_chat_setting_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatSettingsBaseBean item = items.get(position);
        if (holder instanceof InfoHolder) {
            // Assumes any TYPE_CONTACT_INFO bean is a ChatContactInfoSettingBean; any other class
            // here throws ClassCastException.
            bindInfo((InfoHolder) holder, (ChatContactInfoSettingBean) item);
        } else if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            textHolder.titleView.setText(getTitle(item));
            // A null state is passed with View.GONE.
            textHolder.stateView.setTextWithVisibility(getState(item), View.GONE);
            // The separator line is drawn only for items that ask for a top line.
            textHolder.lineView.setVisibility(item.hasTopLine() ? View.VISIBLE : View.GONE);
        }
        // The card sets its own click in bindInfo and dividers get none, so only text rows get a
        // listener here.
        if (!(holder instanceof InfoHolder) && item.getType() != ChatSettingsBaseBean.TYPE_DIVIDER) {
            holder.itemView.setOnClickListener(v -> item.doAction(context));
        }
    }

    private void bindInfo(InfoHolder holder, final ChatContactInfoSettingBean item) {
        if (contact != null) {
            // Avatar and name come from the contact, not the item, so setContact followed by a
            // refresh updates the card.
            AvatarLoader.loadAvatar(holder.avatarView, contact.friendDefaultAvatarIndex, contact.friendDefaultAvatar);
            holder.nameView.setText(contact.friendName);
        }
        holder.descView.setTextWithVisibility(item.getTitle(), View.GONE);
        // The competition entry shows only when the item offers it, and its tap is handled apart
        // from the card's tap.
        holder.competitionView.setVisibility(item.hasCompetitionEntry() ? View.VISIBLE : View.GONE);
        holder.competitionView.setOnClickListener(v -> item.onCompetitionClick());
        holder.itemView.setOnClickListener(v -> item.doAction(context));
    }

    private CharSequence getTitle(ChatSettingsBaseBean item) {
        // The delete row's title is fixed here and overrides whatever the bean returns.
        if (item.getType() == ChatSettingsBaseBean.TYPE_DELETE) {
            return "删除联系人";
        }
        return item.getTitle();
    }

    /** The state a row shows on its right, from the contact; null for none. */
    private CharSequence getState(ChatSettingsBaseBean item) {
        if (contact == null) {
            return null;
        }
        // Only three row types carry a state, each shown only while its flag is true; for example
        // isTop true gives "已关注" and isTop false gives null.
        switch (item.getType()) {
            case ChatSettingsBaseBean.TYPE_STICK_TOP:
                return contact.isTop ? "已关注" : null;
            case ChatSettingsBaseBean.TYPE_FIT_OR_UNFIT:
                return contact.isReject ? "已标记" : null;
            case ChatSettingsBaseBean.TYPE_BLACK_LIST:
                return contact.isBlack ? "已加入" : null;
            default:
                return null;
        }
    }

    private static class InfoHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatarView;
        final MTextView nameView;
        final MTextView descView;
        final MTextView competitionView;

        InfoHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            descView = (MTextView) itemView.findViewById(R.id.tv_desc);
            competitionView = (MTextView) itemView.findViewById(R.id.tv_competition);
        }
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        final MTextView titleView;
        final MTextView stateView;
        final View lineView;

        TextHolder(View itemView) {
            super(itemView);
            titleView = (MTextView) itemView.findViewById(R.id.tv_title);
            stateView = (MTextView) itemView.findViewById(R.id.tv_state);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}

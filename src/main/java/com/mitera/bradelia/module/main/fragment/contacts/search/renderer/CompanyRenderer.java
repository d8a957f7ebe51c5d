/*
 * Draws a contact found through its company and opens a chat with it on tap. createViewHolder
 * inflates the company row layout and gives the holder the renderer's extra as its actions.
 * setItem fills the avatar, a name line and the company text from the item's ContactQueryBean, and
 * onItemClick builds a chat intent from that same bean instead of calling the actions.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.main.fragment.contacts.search.bean.ContactQueryBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchActions;
import com.mitera.bradelia.module.main.fragment.contacts.search.holder.SuggestHolder;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.ContactBeanItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * Renders a contact found by its company: avatar, name and the companies. A tap opens the chat.
 */
public class CompanyRenderer extends SuggestRenderer<ContactBeanItem, CompanyRenderer.CompanyHolder, SearchActions> {

    public CompanyRenderer(Context context, SearchActions actions) {
        super(context, actions);
    }

    @NonNull
    @Override
    public CompanyRenderer.CompanyHolder createViewHolder(@NonNull ViewGroup parent) {
        return new CompanyHolder(inflate(R.layout.item_company_search, parent, false), getExtra());
    }

    static class CompanyHolder extends SuggestHolder<ContactBeanItem, SearchActions> {
        private final SimpleDraweeView avatarView;
        private final MTextView nameView;
        private final MTextView companyView;

        CompanyHolder(View itemView, SearchActions actions) {
            super(itemView, actions);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_company_contact_name);
            companyView = itemView.findViewById(R.id.tv_company_contact_company);
        }

        @Override
        public void setItem(ContactBeanItem data) {
            super.setItem(data);
            ContactQueryBean contact = data.contact;
            avatarView.setImageURI(StringUtils2.toUri(contact.getAvatar()));
            // The name and position are joined with " · ", so a name N and a position P give "N ·
            // P".
            nameView.setText(StringUtils2.join(" · ", contact.getName(), contact.getPosition()));
            companyView.setText(contact.getCompanies());
        }

        @Override
        public void onItemClick(View v) {
            super.onItemClick(v);
            ContactQueryBean contact = getItem().contact;
            // The chat opens directly from here. A source of 1 marks the contact as a job seeker
            // for the chat screen; any other source does not.
            ChatBaseActivity.ChatIntentBuilder.create(getContext()).setChatUserId(contact.getFriendId())
                    .setGeek(contact.getSource() == 1).start();
        }
    }
}

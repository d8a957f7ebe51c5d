/*
 * Renders a contact suggestion row in contact search. The holder shows the contact's avatar and
 * name, with the part of the name that matched the query coloured. A tap opens a chat with that
 * contact and logs a click event. createViewHolder inflates the row layout and hands the
 * renderer's action callback to the holder; setItem fills the row from the item's suggestion bean,
 * and onItemClick reads that bean back through getItem.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.renderer;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchActions;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.ContactSearchItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.holder.SuggestHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.F2ContactSearchListView;
import com.mitera.bradelia.views.MTextView;

public class ContactRenderer extends SuggestRenderer<ContactSearchItem, ContactRenderer.ContactHolder, SearchActions> {

    public ContactRenderer(Context context, SearchActions actions) {
        super(context, actions);
    }

    @NonNull
    @Override
    public ContactRenderer.ContactHolder createViewHolder(@NonNull ViewGroup parent) {
        return createContactHolder(parent);
    }

    @NonNull
    public ContactRenderer.ContactHolder createContactHolder(ViewGroup parent) {
        // getExtra supplies the SearchActions that the holder reports taps to.
        return new ContactHolder(inflate(R.layout.item_contact_search2, parent, false), getExtra());
    }

    static class ContactHolder extends SuggestHolder<ContactSearchItem, SearchActions> {
        private SimpleDraweeView avatarView;
        private MTextView userInfoView;

        ContactHolder(View view, SearchActions actions) {
            super(view, actions);
            avatarView = view.findViewById(R.id.iv_avatar);
            userInfoView = view.findViewById(R.id.tv_user_info);
        }

        @Override
        public void setItem(ContactSearchItem data) {
            super.setItem(data);

            F2ContactSearchListView.InnerBean suggestContact = data.suggestion;
            // The match is coloured only for a non-empty range with a start of 0 or more. For the
            // name "Alexander", start 0 and end 4 colour "Alex", while equal indexes or a negative
            // start show the plain name.
            if (suggestContact.startIndex < 0 || suggestContact.endIndex <= 0 || suggestContact.startIndex >= suggestContact.endIndex) {
                userInfoView.setText(suggestContact.name);
            } else {
                SpannableString spannableString = new SpannableString(suggestContact.name);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.light_green)), suggestContact.startIndex, suggestContact.endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                userInfoView.setText(spannableString);
            }
            avatarView.setImageURI(StringUtils2.toUri(suggestContact.avatarUrl));
        }

        @Override
        public void onItemClick(View v) {
            // Calling super first reports the tap through onSuggestionClick before the chat opens.
            super.onItemClick(v);
            F2ContactSearchListView.InnerBean innerBean = getItem().suggestion;
            // The chat is opened for the friend id, with the job and job-intent ids passed along;
            // the geek flag is true only when friendSource equals 1.
            ChatBaseActivity.ChatIntentBuilder.create(getContext()).setChatUserId(innerBean.friendId)
                    .setJobId(innerBean.jobId).setSourceId(innerBean.jobIntentId).setGeek(innerBean.friendSource ==1).start();
            // The event sends the current query text from the actions as p and sets p4 to "1",
            // while group rows send "4".
            EventTracker.obtain().action("f2-search-click-detail")
                    .secId(innerBean.securityId)
                    .param("p", getActions().getText())
                    .param("p2", String.valueOf(0))
                    .param("p4", "1")
                    .param("p5", String.valueOf(innerBean.friendId))
                    .send();
        }
    }
}

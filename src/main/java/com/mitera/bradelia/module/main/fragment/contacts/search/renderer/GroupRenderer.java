/*
 * Renders a group-chat suggestion row in contact search. The holder shows the group's avatar, its
 * description text and its name, with the matched part coloured. A tap opens that group's chat and
 * logs a click event. createViewHolder inflates the row and hands the renderer's action callback
 * to the holder; setItem fills the row from the item's groupSuggestion bean, and onItemClick reads
 * it again through getItem.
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
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchActions;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.GroupSearchItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.holder.SuggestHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.F2ContactSearchListView;
import com.mitera.bradelia.views.MTextView;

public class GroupRenderer extends SuggestRenderer<GroupSearchItem, GroupRenderer.GroupHolder, SearchActions> {
    public GroupRenderer(Context context, SearchActions actions) {
        super(context, actions);
    }

    @NonNull
    @Override
    public GroupRenderer.GroupHolder createViewHolder(@NonNull ViewGroup parent) {
        return createGroupHolder(parent);
    }

    @NonNull
    public GroupRenderer.GroupHolder createGroupHolder(ViewGroup parent) {
        // getExtra supplies the SearchActions that the holder reports taps to, the same wiring as
        // the contact renderer.
        return new GroupHolder(inflate(R.layout.view_f2_group_search2, parent, false), getExtra());
    }

    static class GroupHolder extends SuggestHolder<GroupSearchItem, SearchActions> {
        private final MTextView countView;
        private final MTextView nameView;
        private final SimpleDraweeView avatarView;

        GroupHolder(@NonNull View itemView, SearchActions actions) {
            super(itemView, actions);
            this.countView = itemView.findViewById(R.id.group_count);
            this.nameView = itemView.findViewById(R.id.group_name);
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
        }

        @Override
        public void setItem(GroupSearchItem data) {
            super.setItem(data);
            final F2ContactSearchListView.InnerBean innerBean = data.groupSuggestion;
            this.avatarView.setImageURI(StringUtils2.toUri(innerBean.avatarUrl));
            // The desc field fills the view bound as the group count.
            this.countView.setText(innerBean.desc);
            // Same colouring rule as contact rows: only a non-empty range with a start of 0 or
            // more is coloured. On "Hiking Club", start 2 and end 5 colour "kin"; otherwise the
            // plain name is shown.
            if (innerBean.startIndex < 0 || innerBean.endIndex <= 0 || innerBean.startIndex >= innerBean.endIndex) {
                this.nameView.setText(innerBean.name);
            } else {
                SpannableString spannableString = new SpannableString(innerBean.name);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.light_green)), innerBean.startIndex, innerBean.endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.nameView.setText(spannableString);
            }
        }

        @Override
        public void onItemClick(View v) {
            // super reports the tap through onSuggestionClick before the group chat opens.
            super.onItemClick(v);
            F2ContactSearchListView.InnerBean groupSuggestion = getItem().groupSuggestion;
            GroupChatActivity.start(getContext(), groupSuggestion.groupId);
            // Unlike contact rows, no security id or friend id is sent, and p4 is "4" where
            // contact rows send "1".
            EventTracker.obtain().action("f2-search-click-detail")
                    .param("p", getActions().getText())
                    .param("p2", String.valueOf(0))
                    .param("p4", "4")
                    .send();
        }
    }

}

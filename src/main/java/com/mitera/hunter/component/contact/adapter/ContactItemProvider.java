/*
 * Binds one conversation row of the contact list from a ContactData and routes taps on it.
 * bindItem fills the title, job, summary, time and unread badge, then wires the avatar either to a
 * quick resume-handling screen or to the resume pager. getSummary and highlightTag build the
 * second line, coloring a leading bracketed tag for drafts and failed sends. navigateToContact
 * sends a row tap to a fixed page for each of three local entries and to the conversation screen
 * for every other contact.
 */
package com.mitera.hunter.component.contact.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.common.interview.InterviewHelper;
import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.HunterQuickHandleResumeActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.logic.contact.ContactFactory;
import com.mitera.hunter.foundation.logic.contact.LocalContact;
import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.mitera.hunter.foundation.widget.recyclerview.BaseRecyclerAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LText;
import com.sankuai.waimai.router.Router;

import zpui.lib.ui.utils.BadgeUtils;

class ContactItemProvider extends BaseRecyclerAdapter {
    @Override
    public void onBindView(HBaseViewHolder holder, final Object data, final int pos) {
        // Casts the row data to ContactData, so only contact rows may reach this provider, and
        // hands it to navigateToContact.
        navigateToContact(holder, (ContactData) data, pos);
    }

    @Override
    public void bindView(HBaseViewHolder h, Object data, int pos) {
        bindItem(h, (ContactData) data, pos);
    }

    @Override
    public int getItemViewType() {
        // The row layout resource doubles as this provider's view type.
        return R.layout.hunter_f3_item_contact;
    }

    public void bindItem(HBaseViewHolder h, final ContactData contact, int pos) {
        // The prefix text and color both come from summaryType; further down, the prefix
        // visibility is decided again from send status and draft.
        h.setTextOrGone(R.id.tv_tag, (CharSequence) contact.sourceTitle)
                .setTextOrGone(R.id.tv_sub_title_prefix, (CharSequence) contact.summaryType.summary)
                .setTextColor(R.id.tv_sub_title_prefix, ContextCompat.getColor(context, contact.summaryType.resource))
                .setText(R.id.tv_title, contact.name)
                .setText(R.id.tv_small_title, contact.jobName)
                .setText(R.id.tv_sub_title, getSummary(contact))
                .setGone(R.id.tv_msg_count, contact.noReadCount > 0 || contact.badged == 1)
                .setText(R.id.tv_time, InterviewHelper.formatChatTime(contact.lastMessageTime));
        // A badged value of 1 shows a plain dot, and showCount is skipped, even when unread
        // messages exist.
        if (contact.badged == 1) {
            BadgeUtils.showDot(context, h.getView(R.id.tv_msg_count));
            h.setGone(R.id.tv_msg_count, true);
        } else {
            TextView tvRead = (TextView) h.getView(R.id.tv_msg_count);
            // Holders are reused across rows, so the badge view is put back to wrap-content size
            // before a count is drawn on it.
            ViewGroup.LayoutParams layoutParams = tvRead.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvRead.requestLayout();
            BadgeUtils.showCount(context, tvRead, contact.noReadCount);
        }


        TextView tvTitle = (TextView) h.getView(R.id.tv_title);
        if (tvTitle != null) {
            // Ids accepted by NoticeInfo.isNotion get a title up to 10 ems wide; every other
            // contact is limited to 5.
            tvTitle.setMaxEms(NoticeInfo.isNotion(contact.id) ? 10 : 5);
        }
        // The time view's visibility depends on whether this row is the local REJECT entry.
        h.setGone(R.id.tv_time, LocalContact.REJECT.id != contact.id);
        // The prefix view's visibility depends on the last send status being 1 and on whether a
        // draft exists, the same two cases in which getSummary adds a tag.
        h.setGone(R.id.tv_sub_title_prefix, contact.lastMessageStatus != 1 && LText.empty(contact.draft));
        h.addOnClickListener(R.id.img_avatar);
        h.getView(R.id.img_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps do nothing for ids accepted by NoticeInfo.isNotion.
                if (NoticeInfo.isNotion(contact.id)) {
                    return;
                }
                // With unread messages the tap logs the unread count and opens the quick
                // resume-handling screen for this friend id; otherwise the full resume pager
                // opens.
                if (contact.noReadCount > 0) {
                    EventTracker.obtain().action("quick-process-click")
                            .param("p", contact.noReadCount)
                            .param("p2", 2)
                            .send();
                    HunterQuickHandleResumeActivity.startWithFriendId(context, contact.id);
                } else {
                    HResumeParams hResumeParams = new HResumeParams();
                    hResumeParams.securityId = contact.securityId;
                    hResumeParams.jobId = contact.jobId;
                    hResumeParams.userId = contact.id;
                    hResumeParams.from = 5;
                    // A single-item selection keyed by the contact's securityId, with from set to
                    // 5, is published on ResumeEventBus first, and only then is the pager activity
                    // started.
                    HSelectParam hSelectParam = HSelectParam.createSingle(contact.securityId, hResumeParams);
                    ResumeEventBus.openResume(hSelectParam);

                    HunterGeekResumePagerActivity.start(context);
                }
            }
        });
        // Local ids take their avatar from the matching local contact's icon resource; other
        // contacts load the avatar URL together with headDefaultImageIndex.
        if (ContactFactory.isLocalId(contact.id)) {
            h.setImageResource(R.id.img_avatar, ContactFactory.localContactById(contact.id).icon);
        } else {
            h.setImageSized(R.id.img_avatar, contact.headDefaultImageIndex, contact.avatar);
        }
    }

    /**
     * A non-empty draft takes precedence over the last message; next, a last message with status 1
     * gets the failure prefix; otherwise the plain last message is returned, which may be null or
     * empty.
     */
    private CharSequence getSummary(ContactData contact) {
        if (!LText.empty(contact.draft)) {
            return highlightTag(SummaryType.DRAFT.summary.concat(contact.draft), ContextCompat.getColor(context, SummaryType.DRAFT.resource));
        }
        if (!LText.empty(contact.lastMessage)) {
            if (contact.lastMessageStatus == 1) {
                String summary = SummaryType.FAILURE.summary.concat(contact.lastMessage);
                return highlightTag(summary, ContextCompat.getColor(context, SummaryType.FAILURE.resource));

            }
        }
        return contact.lastMessage;
    }

    public void navigateToContact(HBaseViewHolder h, ContactData contact, int pos) {
        // The three local entries are matched by id first, and the interactive and reject pages
        // open without extras; any other id opens the conversation screen with contact_id and
        // contact_source.
        if (LocalContact.INTERACTIVE.id == contact.id) {
            EventTracker.obtain().action("hunter-interact-geek-list").send();
            Router.startUri(context, "/hunter_activity_interested");
        } else if (LocalContact.REJECT.id == contact.id) {
            Router.startUri(context, "/hunter_reject_page");
        } else if (LocalContact.SYSTEM_NOTIFY.id == contact.id) {
            EventTracker.obtain().action("detail-notify")
                    .param("p2", 1)
                    .send();
            new com.sankuai.waimai.router.page.DefaultUriRequest(context, "/hunter_notice")
                    .putExtra("contact_id", contact.id)
                    .putExtra("contact_source", contact.source)
                    .start();
        } else {
            EventTracker.obtain().action("hf3-detail-dialog")
                    .param("p", contact.id)
                    .send();
            new com.sankuai.waimai.router.page.DefaultUriRequest(context, "/hunter_conversation_activity")
                    .putExtra("contact_id", contact.id)
                    .putExtra("contact_source", contact.source)
                    .start();
        }
    }

    /**
     * Null yields an empty builder. When the text starts with "[", the first "]" found from index
     * 1 closes the tag: for "[Draft]hi" end is 6 and the span runs from 0 to 7, coloring both
     * brackets. INCLUSIVE_EXCLUSIVE lets text inserted at the start take the color but not text
     * added after the tag. Text with no leading "[" or no "]" comes back uncolored.
     */
    private SpannableStringBuilder highlightTag(String summary, int color) {
        if (summary == null) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(summary);
        if (summary.startsWith("[")) {
            int end = summary.indexOf("]", 1);
            if (end > 0) {
                builder.setSpan(new ForegroundColorSpan(color), 0, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

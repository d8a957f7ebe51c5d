/*
 * Fills a vertical layout with one 64dp row per non-null InnerBean, and rebuilds all rows on each
 * setContacts or setGroups call; both go through the same bind step. Each row is built in code: a
 * 40dp avatar loaded from its url when one is given, a single-line name whose matched range
 * highlight colours, and a description below it. A click on a row first tells the callback the
 * name and an id. It then starts either GroupChatActivity or a chat through ChatBaseActivity's
 * builder, chosen by whether the group id is non-zero. InnerBean holds each result in public
 * fields with accessors.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.main.fragment.contacts.listener.ContactUpdateListener;

import java.util.List;

/**
 * The contact (or group) results of the contact search: one row per result with its avatar,
 * its name with the matched part highlighted, and a description. A tap on a row is reported to
 * the callback with the row's name and its friend id (or group id), then opens that chat.
 */
public class F2ContactSearchListView extends LinearLayout {

    /**
     * Colour of the matched part of a name.
     */
    private static final int HIGHLIGHT = Color.parseColor("#15B3B3");

    /**
     * Optional; while null, a tap only opens the chat.
     */
    private ContactUpdateListener itemClickCallBack;

    public F2ContactSearchListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public F2ContactSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public F2ContactSearchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickCallBack(ContactUpdateListener callBack) {
        this.itemClickCallBack = callBack;
    }

    /** Shows the contact results; the view hides when there are none. */
    public void setContacts(List<InnerBean> contacts) {
        bind(contacts);
    }

    /** Shows the group results; the view hides when there are none. */
    public void setGroups(List<InnerBean> groups) {
        bind(groups);
    }

    private void bind(List<InnerBean> list) {
        // Old rows are removed before the empty check, so an empty list leaves no earlier rows
        // inside the hidden view.
        removeAllViews();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (InnerBean bean : list) {
            // Null entries are skipped; a list holding only nulls leaves the view visible with no
            // rows.
            if (bean != null) {
                addView(createRow(bean), new LayoutParams(LayoutParams.MATCH_PARENT, dp(64)));
            }
        }
    }

    private LinearLayout createRow(final InnerBean bean) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, dp(16), 0);

        SimpleDraweeView avatar = new SimpleDraweeView(context);
        // Without a url no image is requested for the avatar.
        if (!TextUtils.isEmpty(bean.getAvatarUrl())) {
            avatar.setImageURI(Uri.parse(bean.getAvatarUrl()));
        }
        LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));
        avatarParams.rightMargin = dp(12);
        row.addView(avatar, avatarParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        MTextView nameView = new MTextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText(highlight(bean));
        texts.addView(nameView);
        MTextView descView = new MTextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.parseColor("#999999"));
        descView.setTextWithVisibility(bean.getDesc(), GONE);
        texts.addView(descView);
        // Width 0 with weight 1 gives the texts the rest of the row after the avatar, so a long
        // name ends in an ellipsis instead of running past the padding.
        row.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        row.setOnClickListener(v -> {
            if (itemClickCallBack != null) {
                // A non-zero group id marks a group result, and the same test below picks the
                // screen to open, so the reported id and the opened chat agree. For example,
                // groupId 0 and friendId 42 reports 42 and opens the chat with user 42.
                long id = bean.getGroupId() != 0 ? bean.getGroupId() : bean.getFriendId();
                itemClickCallBack.onContactUpdated(bean.getName(), id);
            }
            if (bean.getGroupId() != 0) {
                GroupChatActivity.start(getContext(), bean.getGroupId());
            } else {
                // Opens the chat with the friend id, passing the job id, the job intent id as the
                // source id, and isFromDZ to setGeek.
                ChatBaseActivity.ChatIntentBuilder.create(getContext()).setChatUserId(bean.getFriendId())
                        .setJobId(bean.getJobId()).setSourceId(bean.getJobIntentId()).setGeek(bean.isFromDZ()).start();
            }
        });
        return row;
    }

    /** The name with the matched part (start to end index) coloured; bad indexes colour nothing. */
    private static CharSequence highlight(InnerBean bean) {
        // A null name becomes an empty string, so any range fails the end check below and nothing
        // is coloured.
        String name = bean.getName() == null ? "" : bean.getName();
        SpannableString text = new SpannableString(name);
        int start = bean.getStartIndex();
        int end = bean.getEndIndex();
        // The span needs 0 <= start < end <= length. For the name "Alice", 1 and 3 colour "li",
        // while 2 and 2, or 1 and 9, colour nothing.
        if (start >= 0 && end > start && end <= name.length()) {
            text.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One search result: a contact (friend id) or a group (group id). */
    public static class InnerBean {
        public long friendId;
        /**
         * Non-zero makes the click report and open the group instead of the friend.
         */
        public long groupId;
        /**
         * Passed to the chat builder as the job id when a contact row is tapped.
         */
        public long jobId;
        /**
         * Passed to the chat builder as the source id when a contact row is tapped.
         */
        public long jobIntentId;
        public boolean fromDZ;
        public String avatarUrl;
        public String name;
        public String desc;
        /**
         * Start index (inclusive) of the matched part of name; highlight pairs it with endIndex
         * (exclusive), as setSpan expects.
         */
        public int startIndex;
        public int endIndex;
        /** The contact's security id, sent when its chat or resume is opened. */
        public String securityId;
        /** Where the contact came from (1: the store-manager app). */
        public int friendSource;

        public String getSecurityId() {
            return securityId;
        }

        public void setSecurityId(String securityId) {
            this.securityId = securityId;
        }

        public long getFriendId() {
            return friendId;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public long getJobId() {
            return jobId;
        }

        public void setJobId(long jobId) {
            this.jobId = jobId;
        }

        public long getJobIntentId() {
            return jobIntentId;
        }

        public void setJobIntentId(long jobIntentId) {
            this.jobIntentId = jobIntentId;
        }

        /** Whether the contact came from the store-manager app. */
        public boolean isFromDZ() {
            return fromDZ;
        }

        public void setFromDZ(boolean fromDZ) {
            this.fromDZ = fromDZ;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }
    }
}

/*
 * Lists quick-handle entries, each pairing a job card with the latest chat from one contact.
 * bindView inflates item_quick_handle_job once per row and keeps a QuickHandleViewHolder in its
 * tag. The holder fills the card, the last message, its time and an unread count dot. A click on
 * the message area collects the contact's and the job's ids and passes them to the
 * StartChatListener given to the constructor.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.DotUtils;

import java.util.List;

public class QuickHandleJobListAdapter extends LBaseAdapter {

    /**
     * Receives 0, or an empty uid, for any value whose contact or job part is missing from the
     * clicked bean.
     */
    public interface StartChatListener {
        void onStartChat(long friendId, String friendUid, long jobId, long expectId, int friendSource);
    }

    static class QuickHandleViewHolder {
        ConstraintLayout container;
        JobCardView jobCardView;
        MTextView lastChatTimeView;
        MTextView lastChatTextView;
        MTextView unreadCountView;

        /**
         * setupForQuickHandle runs once per inflated row, so reused rows keep that setup.
         */
        public QuickHandleViewHolder(View view) {
            jobCardView = view.findViewById(R.id.job_card_view);
            jobCardView.setupForQuickHandle();
            container = view.findViewById(R.id.cl_contact_message);
            lastChatTimeView = view.findViewById(R.id.tv_contact_message_time);
            lastChatTextView = view.findViewById(R.id.tv_contact_message);
            unreadCountView = view.findViewById(R.id.tv_contact_message_count);
        }

        public void bind(Activity activity, QuickHandleBean bean) {
            // A bean lacking either part hides both the card and the message area and clears the
            // text, so a recycled row shows nothing from its previous bean.
            if (bean == null || bean.jobBean == null || bean.contactBean == null) {
                jobCardView.setVisibility(View.GONE);
                lastChatTextView.setText("");
                container.setVisibility(View.GONE);
                return;
            }

            jobCardView.setVisibility(View.VISIBLE);
            jobCardView.setJobQuickHandle(bean.jobBean);

            ContactBean bossChatBean = bean.contactBean;
            String lastTimeText = formatLastChatTime(bossChatBean);
            lastChatTimeView.setTextWithVisibility(lastTimeText, View.GONE);
            lastChatTextView.setText(bossChatBean.lastChatText);
            // The message area appears only when there is last chat text to show.
            container.setVisibility(!LText.empty(bossChatBean.lastChatText) ? View.VISIBLE : View.GONE);
            int unreadCount = bossChatBean.noneReadCount;
            DotUtils.showCountDot(activity, unreadCountView, unreadCount);
        }
    }


    /**
     * The activity is passed to the holder on each bind to draw the unread dot.
     */
    private Activity activity;
    private StartChatListener listener;

    public QuickHandleJobListAdapter(Activity activity, List<QuickHandleBean> data, StartChatListener listener) {
        super(activity, data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, Object o, LayoutInflater layoutInflater) {
        return bindView(i, view, (QuickHandleBean) o, layoutInflater);
    }


    public View bindView(int position, View convertView, final QuickHandleBean bean, LayoutInflater inflater) {
        QuickHandleViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_quick_handle_job, null);
            holder = new QuickHandleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QuickHandleViewHolder) convertView.getTag();
        }

        holder.bind(activity, bean);
        // Replaced on each bind so the click reports the bean this row now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    long friendId = 0;
                    String friendUid = "";
                    long jobId = 0;
                    long expectId = 0;
                    int friendSource = 0;
                    if (bean.contactBean != null) {
                        friendId = bean.contactBean.friendId;
                        friendUid = bean.contactBean.securityId;
                    }
                    if (bean.jobBean != null) {
                        jobId = bean.jobBean.jobId;
                        expectId = bean.jobBean.expectId;
                        friendSource = bean.jobBean.friendSource;
                    }
                    if (listener != null) {
                        listener.onStartChat(friendId, friendUid, jobId, expectId, friendSource);
                    }
                }
            }
        });

        return convertView;
    }


    /**
     * Uses lastChatTime when positive, otherwise updateTime, and 0 when neither is set. A time
     * from today is shown as "HH:mm", one from yesterday as "昨天", and any older one as month and
     * day ("M月d日"); with no time the label is empty. For example, lastChatTime 0 and an updateTime
     * from today at 09:05 give "09:05".
     */
    private static String formatLastChatTime(ContactBean contactBean) {
        long startTime = 0;
        if (contactBean.lastChatTime > 0) {
            startTime = contactBean.lastChatTime;
        } else if (contactBean.updateTime > 0) {
            startTime = contactBean.updateTime;
        }

        if (startTime > 0) {
            if (LDate.isToday(startTime)) {
                return LDate.getDate(startTime, "HH:mm");
            } else if (LDate.isYesterday(startTime)) {
                return "昨天";
            } else {
                return LDate.getDate(startTime, "M月d日");
            }
        } else {
            return "";
        }
    }
}

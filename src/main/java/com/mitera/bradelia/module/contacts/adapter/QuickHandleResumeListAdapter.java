package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;
import com.mitera.bradelia.module.main.views.card.GeekQuickHandleCardView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LDate;
import com.lordera.ui.DotUtils;

import java.util.List;

/**
 * Rows are QuickHandleBean items, each showing a resume card above the contact's latest chat
 * message.
 */
public class QuickHandleResumeListAdapter extends LBaseAdapter {

    private Activity activity;
    private ContactClickListener listener;
    public QuickHandleResumeListAdapter(Activity activity, List<QuickHandleBean> datas, ContactClickListener listener) {
        super(activity, datas);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View cView, Object data, LayoutInflater inflater) {
        return bindView(position, cView, (QuickHandleBean) data, inflater);
    }

    public View bindView(int position, View cView, QuickHandleBean bean, LayoutInflater inflater) {
        QuickHandleViewHolder holder;
        if (cView == null) {
            cView = inflater.inflate(R.layout.item_quick_handle_resume, null);
            holder = new QuickHandleViewHolder(cView);

            cView.setTag(holder);
        } else {
            holder = (QuickHandleViewHolder) cView.getTag();
        }

        holder.bindData(activity, bean);

        // The listener is set again on every bind because rows are recycled; the closure captures
        // the bean now shown, so a tap reports this row's contact.
        holder.messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactBean contact = bean.contactBean;
                // Source stays 0 when the bean carries no resume.
                int source = 0;
                if (bean.resumeBean != null) {
                    source = bean.resumeBean.friendSource;
                }

                // A tap on a row without a contact is dropped.
                if (listener != null && contact != null) {
                    listener.onContactClick(contact, source);
                }
            }
        });

        return cView;
    }


    static class QuickHandleViewHolder {
        GeekQuickHandleCardView cardView;
        MTextView messageView;
        MTextView timeView;
        MTextView countView;
        ConstraintLayout contentLayout;


        public QuickHandleViewHolder(View convertView) {
            cardView = convertView.findViewById(R.id.geek_card_view);
            contentLayout = convertView.findViewById(R.id.cl_contact_message);
            timeView = convertView.findViewById(R.id.tv_contact_message_time);
            messageView = convertView.findViewById(R.id.tv_contact_message);
            countView = convertView.findViewById(R.id.tv_contact_message_count);
        }

        public void bindData (Activity activity, QuickHandleBean data) {
            // All three parts are required; if one is missing, the card and the chat texts are
            // hidden, so a recycled row shows nothing of its previous bind.
            if (data == null || data.resumeBean == null || data.contactBean == null) {
                cardView.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                return;
            }

            cardView.setVisibility(View.VISIBLE);
            cardView.setData(data.resumeBean);

            ContactBean bean = data.contactBean;
            // Empty string when the contact has no usable time.
            String time = formatChatTime(bean);
            messageView.setVisibility(View.VISIBLE);
            timeView.setTextWithVisibility(time, View.GONE);

            messageView.setText(bean.lastChatText);

            int unReadCount = bean.noneReadCount;
            DotUtils.showCountDot(activity, countView, unReadCount);
        }

    }

    public interface ContactClickListener {
        void onContactClick(ContactBean bean, int source);
    }

    /**
     * Prefers lastChatTime and falls back to updateTime; a value of 0 or below counts as unknown
     * and yields "". Today gives "HH:mm" (e.g. "09:05"), yesterday a fixed label, anything older a
     * month-day form such as "3月7日".
     */
    private static String formatChatTime(ContactBean bean) {
        long time = 0;

        if(bean.lastChatTime > 0){
            time = bean.lastChatTime;
        }else if(bean.updateTime > 0){
            time= bean.updateTime;
        }
        if (time > 0) {
            if (LDate.isToday(time)) {
                return LDate.getDate(time, "HH:mm");
            }else if (LDate.isYesterday(time)) {
                return "昨天";
            } else {
                return LDate.getDate(time, "M月d日");
            }
        }
        return "";
    }


}

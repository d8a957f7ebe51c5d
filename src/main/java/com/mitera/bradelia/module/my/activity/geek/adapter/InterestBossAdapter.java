/*
 * Binds job-card rows for a list adapter. getView casts each item to ServerJobCardBean and passes
 * it to bindCardView, which reuses a recycled row when its tag holds a JobCardViewHolder2 and
 * otherwise inflates a new one. Taps and long presses on a row go to the single
 * OnCardActionListener set through setListener, which may be null.
 */
package com.mitera.bradelia.module.my.activity.geek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.viewholder.JobCardViewHolder2;
import com.zalsara.lbase.adapter.LBaseAdapter;

import net.bradelia.api.bean.ServerJobCardBean;

public class InterestBossAdapter extends LBaseAdapter {
    private OnCardActionListener listener;

    public InterestBossAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
        return bindCardView(position, convertView, (ServerJobCardBean) data, inflater);
    }

    public View bindCardView(int position, View convertView, final ServerJobCardBean jobCard, LayoutInflater inflater) {
        JobCardViewHolder2 holder = null;
        // Checking the tag type lets rows carrying another kind of tag fall through to a fresh
        // inflate instead of failing on the cast.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof JobCardViewHolder2) {
            holder = (JobCardViewHolder2) convertView.getTag();
        }
        if (holder == null) {
            convertView = inflater.inflate(R.layout.item_position_card, null);
            holder = new JobCardViewHolder2(convertView);
            holder.updateIndex(1);
            convertView.setTag(holder);
        }
        holder.bindActionDateItem(jobCard);
        // The listeners are attached again on every bind because a recycled row must report the
        // card at its current position, not the card it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(jobCard);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onCardLongClick(jobCard);
                    // Returning true marks the long press as consumed. With no listener the method
                    // returns false, so the long press counts as not handled.
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    public void setListener(OnCardActionListener listener) {
        this.listener = listener;
    }

    public interface OnCardActionListener {
        void onCardClick(ServerJobCardBean jobCard);

        void onCardLongClick(ServerJobCardBean jobCardBean);
    }
}

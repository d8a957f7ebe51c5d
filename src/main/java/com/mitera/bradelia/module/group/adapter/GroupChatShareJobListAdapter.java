/*
 * Shows a list of ServerJobCardBean items as job cards and reports taps to a listener supplied by
 * the caller. The constructor passes the context and list to LBaseAdapter, whose getView supplies
 * each item as an Object. fillView casts the item, reuses or inflates a row, and binds the card.
 * Each card is initialised once, when its holder is built, and refreshed on every bind.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;

public class GroupChatShareJobListAdapter extends LBaseAdapter {

    private OnJobClickListener listener;

    public GroupChatShareJobListAdapter(Context context, List<ServerJobCardBean> list, OnJobClickListener listener) {
        super(context, list);
        // The listener may be null; the click handler checks for that before calling it.
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, Object o, LayoutInflater layoutInflater) {
        return fillView(i, view, (ServerJobCardBean) o, layoutInflater);
    }

    public View fillView(int i, View view, final ServerJobCardBean job, LayoutInflater layoutInflater) {
        JobCardHolder holder;
        // Reused rows carry a JobCardHolder tag, so the card is found and initialised only on
        // first inflation.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_chat_share_job, null);
            holder = new JobCardHolder(view);
            view.setTag(holder);
        } else {
            holder = (JobCardHolder) view.getTag();
        }

        // setItem must come before refreshView so that the refresh draws the job for this
        // position, not the one a recycled card last showed.
        holder.jobCardView.setItem(job);
        holder.jobCardView.refreshView();
        // A new listener is set on every bind and replaces the old one on a recycled card. Because
        // it captures the final job parameter, a tap always reports the job now shown.
        holder.jobCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onJobClick(job);
                }
            }
        });

        return view;
    }

    static class JobCardHolder {
        JobCardView jobCardView;

        public JobCardHolder(View view) {
            jobCardView = (JobCardView) view.findViewById(R.id.job_card_view);
            // initView runs once per inflated card, not on each rebind.
            jobCardView.initView();
        }
    }


    /**
     * Implemented by the caller to receive the tapped job.
     */
    public static interface OnJobClickListener {
        void onJobClick(ServerJobCardBean job);
    }

}

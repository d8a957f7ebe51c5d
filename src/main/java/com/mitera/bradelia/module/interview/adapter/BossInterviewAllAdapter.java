/*
 * Shows one list that mixes date group headers and interview entries in a RecyclerView. setItems
 * copies the caller's elements into the adapter's own list. getItemViewType picks a row type from
 * each element's runtime class, and onCreateViewHolder and onBindViewHolder switch on that type. A
 * String becomes a header whose text is the string itself. An InterviewResultItem becomes a row
 * with avatar, label, texts and a click handler that opens InterviewDetailActivity for that
 * interview. Any other element gets an empty placeholder view.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.InterviewResultItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewDetailActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class BossInterviewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_INTERVIEW = 1;
    private static final int ITEM_TYPE_GROUP = 2;
    /**
     * Row order is display order; Strings and InterviewResultItems can be interleaved freely, and
     * the type of each position is re-derived from this list on every query.
     */
    private final List<Object> items = new ArrayList<>();

    private Activity activity;

    public BossInterviewAllAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears first, so each call replaces the rows rather than appending; when LList.isEmpty
     * reports the input empty, the list is simply left empty.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the element's class alone. For example, ["Mon", item] yields GROUP
        // at position 0 and INTERVIEW at position 1. A null or unrecognised element falls through
        // to the superclass value, which no case below matches.
        Object item = LList.getElement(items, position);
        if (item != null) {
            if (item instanceof InterviewResultItem) {
                return ITEM_TYPE_INTERVIEW;
            } else if (item instanceof String) {
                return ITEM_TYPE_GROUP;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ITEM_TYPE_GROUP:
                // Inflated with the application context and no parent, so the layout gets no
                // parent-based layout params at inflation time.
                view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_boss_all_interview_group, null);
                return new GroupViewHolder(view);
            case ITEM_TYPE_INTERVIEW:
                view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_boss_interview_all, null);
                return new ItemViewHolder(view);
            default:
                // Unknown types get a bare View so the list can still lay the position out; its
                // holder is never bound.
                view = new View(App.getAppContext());
                return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = LList.getElement(items, position);
        // The type is recomputed from the same element. The instanceof checks skip binding when
        // holder and element disagree instead of throwing a ClassCastException.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_GROUP:
                if (holder instanceof GroupViewHolder && item instanceof String) {
                    GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                    String date = (String) item;
                    groupViewHolder.titleView.setText(date);
                }
                break;
            case ITEM_TYPE_INTERVIEW:
                if (item instanceof InterviewResultItem && holder instanceof ItemViewHolder) {
                    final InterviewResultItem interviewBean = (InterviewResultItem) item;
                    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    itemViewHolder.avatarView.setImageURI(StringUtils2.toUri(interviewBean.remark));
                    // Both branches set visibility because holders are recycled; without the GONE
                    // branch, a label shown for one row would stay on the next.
                    if (interviewBean.highlighted) {
                        itemViewHolder.headhunterLabel.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.headhunterLabel.setVisibility(View.GONE);
                    }
                    itemViewHolder.nameView.setText(interviewBean.title);
                    itemViewHolder.infoView.setText(interviewBean.description);
                    itemViewHolder.dateView.setText(interviewBean.appointmentTime);
                    itemViewHolder.statusView.setText(interviewBean.statusDesc);
                    // A new listener is set on every bind. It captures this position's item, so a
                    // recycled holder opens the interview it now shows, not an earlier one.
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InterviewParams interviewParams = new InterviewParams();
                            interviewParams.interviewId = interviewBean.interviewId;
                            interviewParams.securityId = interviewBean.securityId;
                            // from and apiFrom are the same fixed values for every row of this
                            // adapter; only the id fields vary per item.
                            interviewParams.from = 1;
                            interviewParams.apiFrom = "2";
                            InterviewDetailActivity.start(activity, interviewParams);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * Holder for the placeholder view created for unknown types; it holds no child views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        private MTextView titleView;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatarView;
        private ImageView headhunterLabel;
        private TextView nameView;
        private TextView infoView;
        private TextView dateView;
        private TextView statusView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            headhunterLabel = itemView.findViewById(R.id.iv_headhunter_label);
            nameView = itemView.findViewById(R.id.tv_name);
            infoView = itemView.findViewById(R.id.tv_info);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}

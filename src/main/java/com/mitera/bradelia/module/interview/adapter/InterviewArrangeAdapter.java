/*
 * Builds a RecyclerView list of interview rows by handing each row to one of four
 * InterviewViewType handlers. The constructor registers the handlers in a fixed order, and each
 * handler's index in that list is the view type RecyclerView sees. onCreateViewHolder and
 * onBindViewHolder look the handler up by that index and delegate to it. Because the first
 * matching handler wins, changing the registration order changes which layout an item gets.
 * findPositionById and getItem let callers locate rows in the current list.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.interview.interfaces.InterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewViewType;
import com.mitera.bradelia.module.interview.viewtype.EmptyInterviewItemView;
import com.mitera.bradelia.module.interview.viewtype.InterviewGroupView;
import com.mitera.bradelia.module.interview.viewtype.InterviewItemView;
import com.mitera.bradelia.module.interview.viewtype.InterviewWatchHistoryItemView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class InterviewArrangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Order matters: each handler's index is its view type number, and earlier handlers are tried
     * first.
     */
    private final List<InterviewViewType> viewTypes = new ArrayList<>();

    private final List<InterviewItem> items = new ArrayList<>();
    private Activity activity;

    public InterviewArrangeAdapter(Activity activity) {
        this.activity =activity;
        viewTypes.add(new InterviewWatchHistoryItemView());
        viewTypes.add(new InterviewGroupView());
        // Only the item handler receives the Activity; the other three are built without one.
        viewTypes.add(new InterviewItemView(activity));
        viewTypes.add(new EmptyInterviewItemView());
    }

    public  void setItems(List<InterviewItem> items) {
          // A null or empty list is ignored and the previous rows stay on screen, so this method
          // cannot clear the list.
          if (LList.isEmpty(items))
              return;

          this.items.clear();
          this.items.addAll(items);
          this.notifyDataSetChanged();
    }

    // the view type is the index of the first registered type that accepts the item
    @Override
    public int getItemViewType(int position) {
        InterviewItem interviewItem = LList.getElement(items, position);
        int viewTypeCount = viewTypes.size();
        for (int i = 0; i < viewTypeCount; i++) {
            InterviewViewType interviewViewType = LList.getElement(viewTypes, i);
            if (interviewViewType != null && interviewViewType.matches(interviewItem)) {
                return i;
            }
        }
        // When no handler matches, the default type 0 is returned, which is also the index of the
        // first registered handler.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every value getItemViewType returns is an index into viewTypes, so get can be used
        // directly.
        return viewTypes.get(viewType).createViewHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        InterviewViewType interviewViewType = LList.getElement(viewTypes, viewType);
        // The handler receives the position and the item, so the adapter itself reads no item
        // fields.
        if (interviewViewType != null) {
            interviewViewType.bindViewHolder(holder, position, items.get(position));
        }
    }

    /**
     * Linear scan that returns the first row whose getId equals interviewId, or -1 when none does;
     * a duplicate id after the first match is never returned.
     */
    public int findPositionById(int interviewId) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
          InterviewItem interviewItem = LList.getElement(items, i);
          if (interviewItem != null && interviewItem.getId() == interviewId) {
             return i;
          }
        }
        return -1;
    }
    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    public InterviewItem getItem(int position) {
        return LList.getElement(items,position);
    }
}

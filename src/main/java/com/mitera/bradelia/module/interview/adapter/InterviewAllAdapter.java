/*
 * Shows one RecyclerView list that mixes interview entries with plain-string group titles. Entries
 * are kept as untyped Objects, and getItemViewType sorts them by class: an InterviewResultItem
 * gets type 1, a String gets type 2, and anything else falls to the default type.
 * onCreateViewHolder builds the matching holder for each type and onBindViewHolder fills it.
 * Tapping an entry row opens InterviewDetailActivity for that interview. setItems only replaces
 * the stored list, so the caller must refresh the adapter afterwards.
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

public class InterviewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * The adapter owns this list and has no getter for it; setItems copies the given references
     * into it.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Used only as the starting Activity when a tapped entry opens its detail screen.
     */
    private Activity activity;

    public InterviewAllAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is cleared first, so passing null or an empty list leaves zero rows rather than
     * keeping the old ones.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = LList.getElement(items, position);
        // A null element skips both class checks and ends up at the default type.
        if (item != null) {
            if (item instanceof InterviewResultItem)
                return 1;

            else if (item instanceof String) {
                return 2;
            }
        }
        // RecyclerView's default type is 0, which onCreateViewHolder handles with an empty
        // placeholder view.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_interview_all, null);
                return new ItemViewHolder(itemView);
            case 2:
                View groupView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_all_interview_group, null);
                return new GroupViewHolder(groupView);
            default:
                // Type 0 and any other unknown type get a bare View, so an unexpected item takes a
                // row but shows nothing.
                return new ViewHolder(new View(App.getAppContext()));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      Object item = LList.getElement(items, position);
      // The type is recomputed here rather than read from the holder, and the instanceof checks
      // below still guard each cast.
      int viewType = getItemViewType(position);
      switch (viewType) {
          case 1:
              if (item instanceof InterviewResultItem && holder instanceof ItemViewHolder) {
                  InterviewResultItem interviewResultItem = (InterviewResultItem) item;
                  ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                  // The avatar image is loaded from the item's remark field after
                  // StringUtils2.toUri converts it.
                  itemViewHolder.avatarView.setImageURI(StringUtils2.toUri(interviewResultItem.remark));
                  // Both branches set the label's visibility because holders are reused, so a row
                  // that showed the label must hide it again for an item that is not highlighted.
                  if (interviewResultItem.highlighted) {
                      itemViewHolder.headhunterLabel.setVisibility(View.VISIBLE);
                  } else {
                      itemViewHolder.headhunterLabel.setVisibility(View.GONE);
                  }
                  itemViewHolder.nameView.setText(interviewResultItem.title);
                  itemViewHolder.infoView.setText(interviewResultItem.description);
                  itemViewHolder.dateView.setText(interviewResultItem.appointmentTime);
                  itemViewHolder.statusView.setText(interviewResultItem.statusDesc);
                  // A new listener is set on every bind, replacing the one left by a previous
                  // item. It captures this item, so the tap opens the interview the row now shows.
                  itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          InterviewParams params = new InterviewParams();
                          params.interviewId = interviewResultItem.interviewId;
                          params.securityId = interviewResultItem.securityId;
                          // from and apiFrom are fixed for every tap from this list; only
                          // interviewId and securityId vary per item.
                          params.from = 1;
                          params.apiFrom = "2";
                          InterviewDetailActivity.start(activity, params);
                      }
                  });
              }
              break;
          case 2:
              if (holder instanceof GroupViewHolder && item instanceof String) {
                  GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                  String title = (String) item;
                  groupViewHolder.titleView.setText(title);
              }
              break;
      }

    }

    @Override
    public int getItemCount() {
        // Counts the stored list, so it matches whatever setItems last kept.
        return LList.getCount(items);
    }

    /**
     * Placeholder holder for the default type; onBindViewHolder binds nothing to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the six views of one entry row, looked up once when the row is created so binding does
     * not search the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
      private   SimpleDraweeView avatarView;
      private   ImageView headhunterLabel;
      private   TextView nameView;
      private   TextView infoView;
      private  TextView dateView;
      private   TextView statusView;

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

    /**
     * Holds the title of a group header row; tv_name here is looked up in the group layout, not
     * the entry layout.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
       private MTextView titleView;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView =itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Builds a location-picker list of at most three rows: the current location, shown only when it is
 * non-null; a single row that holds every history location, shown only when the history list has
 * entries; and a map-selection row that is always last. The data comes in through the constructor
 * and has no setters. getItemViewType and getItemCount derive the layout from the same two
 * presence checks. Clicks are forwarded to the optional ChangeLocationActionListener, which is
 * read at click time: onLocationSelected gets source 2 from the current row or 3 from a history
 * entry, and the map row calls onMapSelect. With no listener set, clicks do nothing.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ChangeLocationRecommendAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LocationService.LocationBean currentLocation;
    private List<LocationService.LocationBean> historyLocations;

    private ChangeLocationRecommendAdapter.ChangeLocationActionListener actionListener;

    /**
     * sourcePage tells the receiver which row produced the pick: 2 for the current location and 3
     * for a history entry.
     */
    public interface ChangeLocationActionListener {
        void onLocationSelected(LocationService.LocationBean bean, int sourcePage);

        void onMapSelect();
    }

    public ChangeLocationRecommendAdapter(Activity context, LocationService.LocationBean currentLocation, List<LocationService.LocationBean> historyLocations) {
        this.activity = context;
        this.currentLocation = currentLocation;
        this.historyLocations = historyLocations;
    }

    /**
     * The field is read inside each click handler, so a listener set after binding still receives
     * later clicks.
     */
    public void setOnChangeLocationActionClickListener(ChangeLocationActionListener listener) {
        actionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_change_location_recommend_current, parent, false);
            return new ChangeLocationRecommendAdapter.CurrentLocationViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_change_location_history_search, parent, false);
            return new ChangeLocationRecommendAdapter.HistoryLocationViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_change_location_select_on_map, parent, false);
            return new ChangeLocationRecommendAdapter.MapSelectLocationViewHolder(view);
        }
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding needs both the type and the matching holder class. An EmptyViewHolder, or any
        // mismatch, is left unbound.
        int viewType = getItemViewType(position);
        if (viewType == 0 && holder instanceof ChangeLocationRecommendAdapter.CurrentLocationViewHolder) {
            ChangeLocationRecommendAdapter.CurrentLocationViewHolder vh = (ChangeLocationRecommendAdapter.CurrentLocationViewHolder) holder;
            // Type 0 exists only when currentLocation is non-null, so it can be dereferenced here.
            vh.locationText.setText(currentLocation.street);
            vh.locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onLocationSelected(currentLocation, 2);
                    }
                }
            });
        } else if (viewType == 1 && holder instanceof ChangeLocationRecommendAdapter.HistoryLocationViewHolder) {
            ChangeLocationRecommendAdapter.HistoryLocationViewHolder vh = (ChangeLocationRecommendAdapter.HistoryLocationViewHolder) holder;
            // The whole history row is rebuilt on each bind. Clearing first keeps a rebind from
            // duplicating entries, and null entries are skipped.
            vh.historyList.removeAllViews();
            int size = historyLocations.size();
            for (int i = 0; i < size; i++) {
                LocationService.LocationBean item = historyLocations.get(i);
                if (item == null) {
                    continue;
                }
                // Inflating with a null root drops the layout params declared in the XML root.
                // addView then gives each entry the LinearLayout's default params.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_change_location_suggest_word, null);
                MTextView txtSuggest = view.findViewById(R.id.tv_suggest_word);
                txtSuggest.setText(item.address);
                vh.historyList.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            // item is the entry from this loop pass, so each view reports its own
                            // location.
                            actionListener.onLocationSelected(item, 3);
                        }
                    }
                });
            }
        } else if (viewType == 2 && holder instanceof ChangeLocationRecommendAdapter.MapSelectLocationViewHolder) {
            ChangeLocationRecommendAdapter.MapSelectLocationViewHolder vh = (ChangeLocationRecommendAdapter.MapSelectLocationViewHolder) holder;
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onMapSelect();
                    }
                }
            });
        }
    }

    /**
     * start and historyCount are each 0 or 1, and end marks the map row. For example, with a
     * current location and two history entries, start = 1, historyCount = 1 and end = 3, so
     * positions 0, 1 and 2 map to types 0, 1 and 2. With neither present, position 0 maps to 2.
     * Positions outside the range get 3, which onCreateViewHolder turns into an empty holder.
     */
    @Override
    public int getItemViewType(int position) {
        int start = currentLocation == null ? 0 : 1;
        int historyCount = LList.getCount(historyLocations) <= 0 ? 0 : 1;
        int end = start + historyCount + 1;
        if (position >= 0 && position < start) {
            return 0;
        } else if (position >= start && position < start + historyCount) {
            return 1;
        } else if (position >= start + historyCount && position < end) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        // This must mirror the arithmetic in getItemViewType, because both decide which rows
        // exist. The count ranges from 1 to 3.
        return (currentLocation == null ? 0 : 1) + (LList.getCount(historyLocations) <= 0 ? 0 : 1) + 1;
    }

    private static class CurrentLocationViewHolder extends RecyclerView.ViewHolder {
        private MTextView locationText;

        CurrentLocationViewHolder(View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.tv_location);
        }
    }

    private static class HistoryLocationViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout historyList;

        HistoryLocationViewHolder(View itemView) {
            super(itemView);
            historyList = itemView.findViewById(R.id.ll_history_list);
        }
    }

    /**
     * Has no child views to look up, since the whole item view is the click target for map
     * selection.
     */
    private static class MapSelectLocationViewHolder extends RecyclerView.ViewHolder {
        MapSelectLocationViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Drives a horizontal strip of interview days shown in a RecyclerView, with one day highlighted as
 * selected. The caller sets the listener and the day list, then calls setupAdapter, which hands
 * both to a new inner adapter. The adapter copies the list, so a later setDays call does not reach
 * it until setupAdapter runs again. The adapter owns the selected index: tapping a day whose count
 * is above zero reports its date and moves the highlight, while selectDay moves it from code by
 * date and scrolls the strip so the day lands nearer the middle.
 */
package com.mitera.hunter.component.interview.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.interview.interfaces.InterviewDayListener;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HorizontalInterviewCalenderView {
    private Context context;
    private RecyclerView recyclerView;
    private InterViewAdapter adapter;
    private InterviewDayListener listener;
    /**
     * selectDay uses positions in this list as adapter positions, so they line up only while the
     * adapter holds a copy of this same list.
     */
    public List<DayItem> days;


    public HorizontalInterviewCalenderView(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        initLayoutManager();
    }

    private void initLayoutManager() {
        // Runs from the constructor, so the strip lays days out in one sideways row before any
        // adapter is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }


    public void setListener(InterviewDayListener listener) {
        this.listener = listener;
    }

    public void setDays(List<DayItem> dayItems) {
        days = dayItems;
    }

    /**
     * Must run after setListener and setDays, since the adapter takes the listener and a copy of
     * days only here. A null or empty days list leaves the new adapter with no items.
     */
    public void setupAdapter() {
        adapter = new InterViewAdapter();
        adapter.setListener(listener);
        adapter.setDays(days);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing before setupAdapter or when there are no days. Each day whose date equals the
     * given value and is not already selected becomes selected, the whole strip is redrawn and a
     * smooth scroll starts; the listener is not called. With duplicate dates the last match ends
     * selected.
     */
    public void selectDay(int dateInRespVal) {
        if (adapter == null || LList.isEmpty(days)) {
            return;
        }

        for (int i = 0; i < days.size(); i++) {
            DayItem dayItem = days.get(i);
            if (dateInRespVal == dayItem.date && i != adapter.selectedPosition) {
                adapter.selectedPosition = i;
                adapter.notifyDataSetChanged();

                int scrollToPosition = calcScrollPosition(i);
                recyclerView.smoothScrollToPosition(scrollToPosition);
            }
        }
    }

    /**
     * Returns the position to scroll to so that the selected item ends up near the middle of the visible range.
     */
    public int calcScrollPosition(int selectedPosition) {
        // Reads the first and last attached children and the adapter count, so it expects
        // setupAdapter to have run and items to be laid out.
        int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        int itemCount = adapter.getItemCount();
        // This is one less than the number of visible items: with positions 3 to 9 visible it is
        // 6, so the offset is 3.
        int screenItemCount = lastPosition - firstPosition;
        int midPositionOffset = screenItemCount / 2;

        // Items before the visible range, and items nearer the left edge, target selected minus
        // the offset; the rest, including items past the right edge, target selected plus the
        // offset. With 3 to 9 visible, position 4 targets 1 and position 8 targets 11, so
        // scrolling there pulls extra items beyond the selected one into view.
        if (firstPosition > selectedPosition) {
            selectedPosition = selectedPosition - midPositionOffset;
        } else if (lastPosition >= selectedPosition && lastPosition - selectedPosition > selectedPosition - firstPosition) {
            selectedPosition = selectedPosition - midPositionOffset;
        } else {
            selectedPosition = selectedPosition + midPositionOffset;
        }

        // Clamps the target into 0 to itemCount - 1; in the example with 10 items, 11 becomes 9.
        if (selectedPosition < 0) {
            selectedPosition = 0;
        } else if (selectedPosition > itemCount - 1) {
            selectedPosition = itemCount - 1;
        }
        return selectedPosition;
    }

    /**
     * One day in the strip. date is passed to TimeFormatter in its string form, and a count above
     * zero makes the day show a status dot and accept taps.
     */
    public static class DayItem {
        private int date;
        private int count;

        public DayItem(int date, int count) {
            this.date = date;
            this.count = count;
        }
    }

    /**
     * Caches the week-day label, day label and status dot of one item layout.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private MTextView weekDayText;
        private MTextView dayText;
        private View statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            weekDayText = itemView.findViewById(R.id.week_day_tv);
            dayText = itemView.findViewById(R.id.tv_day);
            statusView = itemView.findViewById(R.id.view_status);
        }
    }

    /**
     * Keeps its own copy of the days and the selected index, where -1 means none yet. Every
     * selection change redraws all items through notifyDataSetChanged.
     */
    private class InterViewAdapter extends RecyclerView.Adapter {

        private final List<DayItem> days = new ArrayList<>();
        private InterviewDayListener listener;
        private int selectedPosition = -1;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDay((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * 设置点击回调
         */
        private void setListener(InterviewDayListener listener) {
            this.listener = listener;
        }

        /**
         * A null or empty list is ignored, keeping the old items and selection. Otherwise the
         * selection is cleared so the first clickable day bound can claim it.
         */
        public void setDays(List<DayItem> days) {
            if (LList.isEmpty(days)) {
                return;
            }

            selectedPosition = -1;
            this.days.clear();
            this.days.addAll(days);
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_interview_calender_day, parent, false);
            return new ViewHolder(view);
        }

        public void bindDay(final ViewHolder holder, final int position) {
            // Yields null when the position has no day, and such an item is left unbound.
            final DayItem dayItem = LList.getElement(days, position);

            if (dayItem == null) {
                return;
            }

            holder.weekDayText.setText(String.valueOf(TimeFormatter.formatWeekDay(String.valueOf(dayItem.date))));
            // Today shows a fixed label at 12sp; other days show the day of month at 17sp.
            if (TimeFormatter.isToday(dayItem.date)) {
                holder.dayText.setText("今天");
                holder.dayText.setTextSize(12F);
            } else {
                holder.dayText.setText(String.valueOf(TimeFormatter.formatDayOfMonth(String.valueOf(dayItem.date))));
                holder.dayText.setTextSize(17F);
            }

            // INVISIBLE rather than GONE keeps the dot's space reserved on days without it.
            holder.statusView.setVisibility(dayItem.count > 0 ? View.VISIBLE : View.INVISIBLE);


            if (dayItem.count > 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDaySelected(dayItem.date);
                        }
                        // The listener gets the date before the highlight moves. The holder's
                        // current adapter position is used rather than the bound position, which
                        // can be stale after the list changes.
                        selectedPosition = holder.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });

                //  初次绑定
                if (selectedPosition == -1) {
                    // While nothing is selected, the first clickable day to be bound takes the
                    // highlight without calling the listener.
                    selectedPosition = position;
                }
            } else {
                // A recycled holder may still carry a listener from an earlier clickable day, so
                // it is cleared here.
                holder.itemView.setOnClickListener(null);
            }

            // The selected item gets white text on the green circle; the rest get text_c6 and no
            // background.
            holder.dayText.setTextColor(ContextCompat.getColor(position == selectedPosition ? App.get().getContext() : App.get().getContext(), position == selectedPosition ? R.color.app_white : R.color.text_c6));
            holder.dayText.setBackgroundResource(position == selectedPosition ? R.drawable.bg_green_circle : 0);

            // Runs after the selection colours, so a day with zero count shows text_c3 even when
            // it is the selected one.
            if (dayItem.count == 0) {
                holder.dayText.setTextColor(ContextCompat.getColor(App.get().getContext(), R.color.text_c3));
            }
        }

        @Override
        public int getItemCount() {
            return LList.getCount(days);
        }

    }
}

/*
 * Renders a grid of InterviewCalendarItemBean days whose cells show a day number and a tag line.
 * setDates and setSelectedDate store state that bindDay reads whenever RecyclerView binds a cell.
 * The day matching the selected bean by year, month and date shows its number in selectTimeView,
 * with the selection's time string as its tag. Days without availability are greyed, blank and
 * tag-less, and cannot be tapped. Available days are coloured, and tapping one passes its bean to
 * the DateSelectListener.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HunterCalenderViewAdapter extends RecyclerView.Adapter {
    public interface DateSelectListener {
        void onDateSelect(InterviewCalendarItemBean date);
    }

    private List<InterviewCalendarItemBean> dates = new ArrayList<>();

    private Context context;

    private DateSelectListener listener;

    private InterviewCalendarItemBean selectedDate;

    /**
     * The dates are copied into this adapter's list before the listener is stored; neither step
     * depends on the other.
     */
    public HunterCalenderViewAdapter(Context context, List<InterviewCalendarItemBean> dates, DateSelectListener listener) {
        this.context = context;
        setDates(dates);
        this.listener = listener;
    }

    /**
     * Each call replaces all days; empty input leaves the grid with no cells.
     */
    public void setDates(List<InterviewCalendarItemBean> dates) {
        this.dates.clear();
        if (!LList.isEmpty(dates)) {
            this.dates.addAll(dates);
        }
    }

    /**
     * Takes effect only when cells are next bound; this method triggers no rebind itself.
     */
    public void setSelectedDate(InterviewCalendarItemBean selectedDate) {
        this.selectedDate = selectedDate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCalendarViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDay((CalendarViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(dates);
    }

    public CalendarViewHolder createCalendarViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_interview_calendar, parent, false);
        return new CalendarViewHolder(view);
    }

    /**
     * Compares calendar fields, so any bean for the same year, month and date counts as selected;
     * a null selection matches no day.
     */
    private boolean isSelectedDate(InterviewCalendarItemBean item) {
        return selectedDate != null && selectedDate.year == item.year && selectedDate.month == item.month && selectedDate.date == item.date;
    }

    /**
     * Order matters here. The day number and a visible tag are set first. Later branches may blank
     * the number and hide the tag. The marker drawable and tag colour are applied last.
     */
    public void bindDay(CalendarViewHolder viewHolder, int position) {
        final InterviewCalendarItemBean item = getItem(position);
        if (item != null) {
            if (isSelectedDate(item)) {
                // INVISIBLE keeps the date view's space so the cell does not shift while
                // selectTimeView shows the number.
                viewHolder.dateView.setVisibility(View.INVISIBLE);
                viewHolder.selectTimeView.setVisibility(View.VISIBLE);
                viewHolder.selectTimeView.setText(String.valueOf(item.date));
                // The tag text comes from the stored selection's time string, not from item.
                viewHolder.tagView.setText(selectedDate.getSelectTimeString(context));
            } else {
                viewHolder.dateView.setVisibility(View.VISIBLE);
                viewHolder.selectTimeView.setVisibility(View.INVISIBLE);
                viewHolder.tagView.setText(getDateLabel(item));
            }
            viewHolder.dateView.setText(String.valueOf(item.date));
            // The tag is made visible on every bind, so a recycled holder whose tag was hidden
            // shows it again for an available day.
            viewHolder.tagView.setVisibility(View.VISIBLE);
            // When today's hour is 20 or later, the cell is greyed and disabled whatever its
            // availability, and this branch sets no new click listener.
            if (item.isToday && item.hour >= 20) {
                viewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
                viewHolder.itemView.setEnabled(false);
            } else {
                if (item.isAppointmentAvailable) {
                    if (item.isToday) {
                        viewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.app_green));
                    } else {
                        viewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
                    }
                } else {
                    // An unavailable day (other than the case above) overrides the text just set
                    // with an empty string and hides the tag, leaving the cell visually blank.
                    viewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
                    viewHolder.dateView.setText("");
                    viewHolder.tagView.setVisibility(View.GONE);
                }
                // The enabled flag follows availability. onClick also requires
                // isAppointmentAvailable, so the listener only ever receives bookable days.
                viewHolder.itemView.setEnabled(item.isAppointmentAvailable);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && item.isAppointmentAvailable) {
                            listener.onDateSelect(item);
                        }
                    }
                });
            }
            // A right-hand drawable marks days with an appointment; the else branch clears it
            // because holders are reused across days.
            if (item.hasAppointment) {
                viewHolder.tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_interview_select_date, 0);
            } else {
                viewHolder.tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Today's tag uses app_green; every other day uses text_c6_light, even when the tag is
            // hidden.
            if (item.isToday) {
                viewHolder.tagView.setTextColor(ContextCompat.getColor(context, R.color.app_green));
            } else {
                viewHolder.tagView.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
            }
        }
    }

    /**
     * Today wins over the month label. For example, a non-today item with month 12 and date 1
     * yields "十二月"; day 2 yields an empty string.
     */
    private String getDateLabel(InterviewCalendarItemBean item) {
        if (item.isToday) {
            return "今天";
        } else if (item.date == 1) {
            return getMonthName(item.month);
        }
        return "";
    }

    private InterviewCalendarItemBean getItem(int position) {
        return LList.getElement(dates, position);
    }

    /**
     * Months 1 to 12 map to their names; 0, 13 or any other value yields an empty string.
     */
    private String getMonthName(int month) {
        String monthName = "";
        switch (month) {
            case 1:
                monthName = "一月";
                break;
            case 2:
                monthName = "二月";
                break;
            case 3:
                monthName = "三月";
                break;
            case 4:
                monthName = "四月";
                break;
            case 5:
                monthName = "五月";
                break;
            case 6:
                monthName = "六月";
                break;
            case 7:
                monthName = "七月";
                break;
            case 8:
                monthName = "八月";
                break;
            case 9:
                monthName = "九月";
                break;
            case 10:
                monthName = "十月";
                break;
            case 11:
                monthName = "十一月";
                break;
            case 12:
                monthName = "十二月";
                break;
            default:
                break;
        }
        return monthName;
    }

    /**
     * Holds the three text views that bindDay updates on each bind.
     */
    static class CalendarViewHolder extends RecyclerView.ViewHolder {
        MTextView dateView;
        MTextView selectTimeView;
        MTextView tagView;

        CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_calendar_date);
            selectTimeView = itemView.findViewById(R.id.tv_calendar_select_time);
            tagView = itemView.findViewById(R.id.tv_date_tag);
        }
    }
}

package com.mitera.bradelia.module.interview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.interview.adapter.HunterCalenderViewAdapter;
import com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean;

import java.util.List;

/**
 * The calendar of days (a week a row) on which an interview can be arranged; a tap on an open
 * day tells the listener, the chosen day and time are marked.
 */
public class HunterInterviewCalendarView extends RecyclerView {
    private static final int DAYS_A_WEEK = 7;

    private HunterCalenderViewAdapter adapter;

    public HunterInterviewCalendarView(Context context) {
        this(context, null);
    }

    public HunterInterviewCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, DAYS_A_WEEK));
        setNestedScrollingEnabled(false);
    }

    /** Shows the days; the listener is told the day tapped. */
    public void setData(List<InterviewCalendarItemBean> days, HunterCalenderViewAdapter.DateSelectListener listener) {
        adapter = new HunterCalenderViewAdapter(getContext(), days, listener);
        setAdapter(adapter);
    }

    /** Marks the chosen day and time. */
    public void setSelectedCalendar(InterviewCalendarItemBean selected) {
        if (adapter == null) return;
        adapter.setSelectedDate(selected);
        adapter.notifyDataSetChanged();
    }
}

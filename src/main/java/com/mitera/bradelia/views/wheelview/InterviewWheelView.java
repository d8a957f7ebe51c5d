/*
 * Builds a bottom-sheet picker with two wheels for choosing an interview time, returned as epoch
 * milliseconds. The left wheel lists days and the right wheel lists the half-hour slots of the
 * selected day. The constructor builds the day and slot lists once, in order: today's remaining
 * slots if any are still bookable, then the next six days. show() inflates the layout, binds
 * adapters to the wheels and opens the dialog. It then fetches the bookings for the next seven
 * days; each result rebuilds the right wheel so booked slots get a status icon. The confirm button
 * passes the selected slot to the listener. show() must run first, because the callbacks and
 * adapters read the wheel fields it assigns.
 */
package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.wheel.OnWheelChangedListener;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.GetInterviewTimeRequest;
import net.bradelia.api.GetInterviewTimeResponse;
import net.bradelia.api.bean.ServerGetInterviewBean;
import net.bradelia.base.ApiRequestCallback;

public class InterviewWheelView {
    /**
     * Index order matches the left wheel's items, and each entry's times index matches the right
     * wheel's items, so two current-item indexes are enough to find the chosen slot.
     */
    private final List<DayEntry> days = new ArrayList<>();
    private WheelView leftWheel, rightWheel;
    private Context context;
    private BottomViewDialog dialog;
    private OnAppointmentInterviewListener listener;
    /**
     * Zero means not yet set; it is filled lazily from the first calendar passed to getDayLabel,
     * which is tomorrow, because week numbers start at 1.
     */
    private int weekOfYear;
    /**
     * Shared by the cancel and confirm buttons; only the confirm button reports a time.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismissing first makes both buttons close the sheet, whatever happens next.
            dismissDialog();
            if (view.getId() == R.id.iv_ok) {
                int dayIndex = leftWheel.getCurrentItem();
                int hourIndex = rightWheel.getCurrentItem();
                // With no entry for the index, for example an empty day list, the sheet still
                // closes and the listener is not called.
                DayEntry entry = LList.getElement(days, dayIndex);
                if (entry != null) {
                    long time = entry.times.get(hourIndex);
                    if (listener != null) {
                        listener.onClickListener(time);
                    }
                }
            }
        }
    };

    //该时间点用户已经预约面试
    private final List<Long> bookedTimes = new ArrayList<>();

    /**
     * The slot lists are computed here, once, relative to the current time; every later show()
     * reuses them.
     */
    public InterviewWheelView(Context context) {
        this.context = context;
        initData();
    }

    public void setOnAppointmentInterviewListener(OnAppointmentInterviewListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the reference makes a second dismiss call do nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Each day can have a different number of slots (today is usually shorter), so the hour wheel
     * is rebuilt and reset to the first slot of the new day.
     */
    private void onWheelChanged(WheelView wv, int oldValue, int newValue) {
        //重新设置小时
        updateRightWheel(newValue, 0);
    }

    public void show(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_double_interview_wheel, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_ok).setOnClickListener(clickListener);
        if (!LText.empty(title)) {
            MTextView tv_title = (MTextView) view.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        leftWheel = (WheelView) view.findViewById(R.id.wv_left_wheel);
        rightWheel = (WheelView) view.findViewById(R.id.wv_right_wheel);

        styleWheel(leftWheel);
        styleWheel(rightWheel);
        // The day adapter reads the same list instance as the outer class, so it sees whatever
        // initData built.
        DayAdapter dayAdapter = new DayAdapter(context, days);
        leftWheel.setViewAdapter(dayAdapter);
        leftWheel.setCurrentItem(0);
        //添加切换DATE事件
        leftWheel.addChangingListener(wheelChangedListener);
        // Fills the hour wheel for the first day; without this it would stay empty until the user
        // scrolls the day wheel.
        updateRightWheel(0, 0);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);

        // Runs after the dialog is shown; until the response arrives, no slot is marked as booked.
        loadBookedTimes();
    }

    /**
     * Compares year, day of year, hour and minute only. The generated slots keep the seconds and
     * milliseconds of the moment they were built, so comparing raw millis would rarely match a
     * booking.
     */
    private boolean isSameSlot(long first, long second) {
        Calendar sCalendar = Calendar.getInstance();
        sCalendar.setTimeInMillis(first);
        Calendar dCalendar = Calendar.getInstance();
        dCalendar.setTimeInMillis(second);
        return sCalendar.get(Calendar.HOUR_OF_DAY) == dCalendar.get(Calendar.HOUR_OF_DAY)
                && sCalendar.get(Calendar.YEAR) == dCalendar.get(Calendar.YEAR)
                && sCalendar.get(Calendar.MINUTE) == dCalendar.get(Calendar.MINUTE)
                && sCalendar.get(Calendar.DAY_OF_YEAR) == dCalendar.get(Calendar.DAY_OF_YEAR);
    }

    private void styleWheel(WheelView wheel) {
        //样式布局
        wheel.setVisibleItems(5);
        wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wheel.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheel.setShadowColor(0x70FFFFFF, 0x77FFFFFF, 0x70FFFFFF);
        wheel.setDrawShadows(true);
    }

    /**
     * Each call builds a new adapter over the chosen day's times. When no entry is found, the
     * right wheel keeps its previous adapter.
     */
    private void updateRightWheel(int dayIndex, int hourIndex) {
        DayEntry entry = LList.getElement(days, dayIndex);
        if (entry == null) {
            return;
        }
        HourAdapter hourAdapter = new HourAdapter(context, entry.times);
        rightWheel.setViewAdapter(hourAdapter);
        rightWheel.setCurrentItem(hourIndex);
    }

    /**
     * Both branches add the six future days; today's entry is placed first only when its first
     * slot still falls between 08:00 and 22:00.
     */
    private void initData() {
        days.clear();
        if (isAvailableNow()) {
            //添加今天还可以预约的时间
            addTodaySlots();
            //添加7天内的日期
            addFutureDays();
        } else {
            //添加7天内的日期
            addFutureDays();
        }
    }

    /**
     * Booked times from an earlier show() are cleared before the new request.
     */
    private void loadBookedTimes() {
        bookedTimes.clear();
        GetInterviewTimeRequest request = new GetInterviewTimeRequest(new ApiRequestCallback<GetInterviewTimeResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetInterviewTimeResponse> resp) {
                List<ServerGetInterviewBean> videoAppointmentBOS = resp.data.videoAppointmentBOS;
                if (videoAppointmentBOS != null) {
                    for (ServerGetInterviewBean bookedTime : videoAppointmentBOS) {
                        if (bookedTime == null) {
                            continue;
                        }
                        bookedTimes.add(bookedTime.interviewTime);
                        // Rebuilding with the current indexes keeps the user's selection while
                        // redrawing the booked icons; this happens once per non-null booking.
                        updateRightWheel(leftWheel.getCurrentItem(), rightWheel.getCurrentItem());
                    }
                }
            }

            // On failure nothing is marked as booked and every slot stays selectable.
            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The window runs from now to the same clock time seven days later, which covers today
        // plus the six future days.
        Calendar endTimestampC = Calendar.getInstance();
        endTimestampC.setTimeInMillis(System.currentTimeMillis());
        endTimestampC.add(Calendar.DAY_OF_YEAR, 7);

        request.startTime = System.currentTimeMillis();
        request.endTime = endTimestampC.getTimeInMillis();
        HttpExecutor.execute(request);
    }

    /**
     * The first slot is at least an hour ahead: past minute 30 it rounds to the hour after next
     * (14:45 becomes 16:00), otherwise to the next half hour plus one (14:10 becomes 15:30). Today
     * stays bookable when that slot's hour is 8 to 22. For example, 06:10 gives 07:30 and is
     * rejected, while 20:45 gives 22:00 and is accepted. At 23:45 the slot rolls to 01:00 and is
     * rejected.
     */
    private boolean isAvailableNow() {
        Calendar nowTimeStamp = Calendar.getInstance();
        int minute = nowTimeStamp.get(Calendar.MINUTE);
        if (minute > 30) {
            nowTimeStamp.set(Calendar.MINUTE, 0);
            nowTimeStamp.add(Calendar.HOUR_OF_DAY, 2);
        } else {
            nowTimeStamp.set(Calendar.MINUTE, 30);
            nowTimeStamp.add(Calendar.HOUR_OF_DAY, 1);
        }
        int hour = nowTimeStamp.get(Calendar.HOUR_OF_DAY);
        return hour >= 8 && hour <= 22;
    }

    /**
     * Uses the same rounding as isAvailableNow, so it only runs when that first slot is within
     * bookable hours.
     */
    private void addTodaySlots() {
        Calendar nowTimeStamp = Calendar.getInstance();
        int minute = nowTimeStamp.get(Calendar.MINUTE);
        if (minute > 30) {
            nowTimeStamp.set(Calendar.MINUTE, 0);
            nowTimeStamp.add(Calendar.HOUR_OF_DAY, 2);
        } else {
            nowTimeStamp.set(Calendar.MINUTE, 30);
            nowTimeStamp.add(Calendar.HOUR_OF_DAY, 1);
        }

        DayEntry entry_day1 = new DayEntry();
        entry_day1.label = "今天";
        entry_day1.times = new ArrayList<>();
        entry_day1.times.add(nowTimeStamp.getTimeInMillis());
        // Adds 30-minute steps until the hour reaches 22. Starting at 20:30 this gives 20:30,
        // 21:00, 21:30 and 22:00. A start at 22:00 or later yields just that one slot.
        while (nowTimeStamp.get(Calendar.HOUR_OF_DAY) < 22) {
            nowTimeStamp.add(Calendar.MINUTE, 30);
            entry_day1.times.add(nowTimeStamp.getTimeInMillis());
            if (nowTimeStamp.get(Calendar.HOUR_OF_DAY) >= 22) {
                break;
            }
            nowTimeStamp.add(Calendar.MINUTE, 30);
            entry_day1.times.add(nowTimeStamp.getTimeInMillis());
        }

        days.add(entry_day1);
    }

    /**
     * Produces tomorrow through six days ahead, each with 29 slots from 08:00 to 22:00 every 30
     * minutes.
     */
    private void addFutureDays() {
        // The locale only affects week numbering used by getDayLabel; the hour and day fields
        // still follow the default time zone.
        Calendar dayC = Calendar.getInstance(Locale.FRENCH);
        dayC.set(Calendar.MINUTE, 0);
        for (int index = 0; index < 6; index++) {
            // The previous day ended at 22:00, so resetting to 08:00 before adding a day lands on
            // 08:00 of the next day. Minute 0 carries over from the set before the loop.
            dayC.set(Calendar.HOUR_OF_DAY, 8);
            dayC.add(Calendar.DAY_OF_YEAR, 1);

            DayEntry entry = new DayEntry();
            entry.label = getDayLabel(dayC);
            entry.times = new ArrayList<>();
            entry.times.add(dayC.getTimeInMillis());
            while (dayC.get(Calendar.HOUR_OF_DAY) < 22) {
                dayC.add(Calendar.MINUTE, 30);
                entry.times.add(dayC.getTimeInMillis());
                if (dayC.get(Calendar.HOUR_OF_DAY) >= 22) {
                    break;
                }
                dayC.add(Calendar.MINUTE, 30);
                entry.times.add(dayC.getTimeInMillis());
            }
            days.add(entry);
        }
    }

    /**
     * Compares against the week of the first day labelled, which is tomorrow, not today.
     */
    private boolean isSameWeek(Calendar other) {
        initWeekOfYear(other);
        int otherWeekOfYear = other.get(Calendar.WEEK_OF_YEAR);
        return weekOfYear == otherWeekOfYear;
    }

    private void initWeekOfYear(Calendar other) {
        if (weekOfYear == 0) {
            weekOfYear = other.get(Calendar.WEEK_OF_YEAR);
        }
    }

    /**
     * Days in tomorrow's week get a weekday name; later days get month and day, with
     * Calendar.MONTH being zero-based, so March 5 becomes 3月5日.
     */
    private String getDayLabel(Calendar calendar) {
        String label = "";
        if (isSameWeek(calendar)) {
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    label = "周日";
                    break;
                case Calendar.MONDAY:
                    label = "周一";
                    break;
                case Calendar.TUESDAY:
                    label = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    label = "周三";
                    break;
                case Calendar.THURSDAY:
                    label = "周四";
                    break;
                case Calendar.FRIDAY:
                    label = "周五";
                    break;
                case Calendar.SATURDAY:
                    label = "周六";
                    break;
            }
        } else {
            label = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }
        return label;
    }

    /**
     * times holds slot timestamps in ascending order; label is the text shown on the day wheel.
     */
    private static class DayEntry extends BaseEntity {
        private String label;
        private List<Long> times;
    }

    /**
     * Holds the list of the day it was built for; updateRightWheel replaces the adapter whenever
     * the day changes.
     */
    private class HourAdapter extends AbstractWheelTextAdapter {
        private List<Long> times;

        private HourAdapter(Context context, List<Long> times) {
            super(context);
            this.times = times;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // A new row is inflated on every call and cachedView is not reused.
            cachedView = LayoutInflater.from(context).inflate(R.layout.item_interview_hour, null);
            boolean isBooked = isBooked(index);
            ImageView status = (ImageView) cachedView.findViewById(R.id.mStatus);
            ((MTextView) cachedView.findViewById(R.id.tv_item_name)).setText(getItemText(index));
            status.setVisibility(isBooked ? View.VISIBLE : View.GONE);
            return cachedView;
        }

        @Override
        public int getItemsCount() {
            return times.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            long time = times.get(index);
            return formatTime(time);
        }

        /**
         * Zero-pads both fields, so 9:05 becomes "09:05".
         */
        private String formatTime(long time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String hourStr = (hour < 10 ? "0" + hour : hour + "");
            String minuteStr = (minute < 10 ? "0" + minute : minute + "");
            return hourStr + ":" + minuteStr;
        }

        /**
         * Finds the slot through the left wheel's current day rather than this adapter's list. The
         * two agree because the adapter is rebuilt on every day change. Returns true on the first
         * booking in the same minute.
         */
        private boolean isBooked(int index) {
            int dayIndex = leftWheel.getCurrentItem();
            DayEntry entry = LList.getElement(days, dayIndex);
            if (entry == null || entry.times == null) {
                return false;
            }
            long dstTime = entry.times.get(index);
            for (long srcTime : bookedTimes) {
                if (isSameSlot(dstTime, srcTime)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Shows the day labels with the standard text-row behaviour of the base adapter.
     */
    private class DayAdapter extends AbstractWheelTextAdapter {
        private List<DayEntry> days;

        private DayAdapter(Context context, List<DayEntry> days) {
            // Rows use item_single_column, and the text goes into its tv_item_name view, set just
            // below.
            super(context, R.layout.item_single_column, 0);
            this.days = days;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            //可以重新定义弹层尺寸
            View v = super.getItem(index, cachedView, parent);
            return v;
        }

        @Override
        public int getItemsCount() {
            return days.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            DayEntry dayEntry = LList.getElement(days, index);
            if (dayEntry != null) {
                return dayEntry.label;
            }
            return "";
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * show() registers it.
     */
    private OnWheelChangedListener wheelChangedListener = (wheel, oldValue, newValue) -> {
        InterviewWheelView.this.onWheelChanged(wheel, oldValue, newValue);
    };

    /**
     * Receives the epoch millis of the slot shown on the right wheel when confirm is tapped.
     */
    public interface OnAppointmentInterviewListener {
        /**
         * 预约面试点击监听
         *
         * @param time 用户选择面试时间
         */
        void onClickListener(long time);
    }
}

/*
 * Lets the user pick a month count and a day count with plus and minus steppers in a bottom sheet,
 * then reports both through a listener. setCounts seeds the two shared counter fields and is meant
 * to run before show(). show() inflates a fresh view, renders the current counts and wires the
 * steppers. Every stepper click changes a field and then refreshes its number and both of its
 * buttons. Buttons are enabled or disabled against 1–12 months and 1–7 days, so counts that start
 * in range stay in range. Complete passes both counts to the listener and closes the sheet.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

/**
 * 实习生要求
 */
public class InternRequireDialog {

    private Activity activity;
    /**
     * Stays 0 until setCounts runs; at 0 the minus button is disabled and only plus works.
     */
    private int monthCount = 0;
    private int dayCount = 0;
    /**
     * Replaced on each show(), so Complete dismisses only the most recently shown sheet.
     */
    private BottomViewDialog bottomDialog;
    private InternRequireListener internRequireListener;

    public InternRequireDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only non-positive values are replaced, with 3 months and 4 days. setCounts(0, 10) gives
     * month 3 and day 10, and because 10 is not below 7 the add-day button then starts disabled.
     */
    public void setCounts(int month, int day) {
        if (day <= 0) {
            day = 4;
        }
        if (month <= 0) {
            month = 3;
        }
        monthCount = month;
        dayCount = day;
    }

    public void show() {
        // A new view per show() means the steppers always start from the current field values, not
        // from an earlier sheet's state.
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_intern_require, null);
        ImageView mAddDay = view.findViewById(R.id.mAddDay);
        MTextView mDayText = view.findViewById(R.id.mDayText);
        ImageView mMinusDay = view.findViewById(R.id.mMinusDay);
        ImageView mAddMonth = view.findViewById(R.id.mAddMonth);
        MTextView mMonthText = view.findViewById(R.id.mMonthText);
        ImageView mMinusMonth = view.findViewById(R.id.mMinusMonth);
        MTextView mComplete = view.findViewById(R.id.mComplete);

        // The initial render sets the text and button states before any listener is attached.
        refreshMonth(mAddMonth, mMonthText, mMinusMonth);
        refreshDay(mAddDay, mDayText, mMinusDay);

        mAddDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound comes from refreshDay: going from 6 to 7 disables add-day, so this
                // handler cannot push past 7.
                dayCount++;
                refreshDay(mAddDay, mDayText, mMinusDay);
            }
        });
        mMinusDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayCount--;
                refreshDay(mAddDay, mDayText, mMinusDay);
            }
        });

        mAddMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthCount++;
                refreshMonth(mAddMonth, mMonthText, mMinusMonth);
            }
        });
        mMinusMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthCount--;
                refreshMonth(mAddMonth, mMonthText, mMinusMonth);
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the counts before the sheet is dismissed, and with no listener
                // Complete just closes the sheet.
                if (internRequireListener != null) {
                    internRequireListener.onInternRequireListener(monthCount, dayCount);
                }
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
            }
        });

        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, view);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);

    }


    /************************************** 刷新月时间 **************************************/
    private void refreshMonth(ImageView mAddMonth, MTextView mMonthText, ImageView mMinusMonth) {
        mMonthText.setText(String.valueOf(monthCount));
        refreshMonthAdd(mAddMonth);
        refreshMonthMinus(mMinusMonth);
    }


    /*************************************** 刷新天时间 ***************************************/
    private void refreshDay(ImageView mAddDay, MTextView mDayText, ImageView mMinusDay) {
        mDayText.setText(String.valueOf(dayCount));
        refreshDayMinus(mMinusDay);
        refreshDayAdd(mAddDay);
    }


    /************************************** 刷新月减 **************************************/
    private void refreshMonthMinus(ImageView view) {
        // Minus stays enabled only above 1, so stepping down stops at 1.
        boolean isSelect = monthCount > 1;
        view.setEnabled(isSelect);
        view.setImageResource(isSelect ? R.mipmap.ic_minus_select : R.mipmap.ic_minus_unselect);
    }


    /************************************** 刷新月加 **************************************/
    private void refreshMonthAdd(ImageView view) {
        // Add stays enabled only below 12, so stepping up stops at 12.
        boolean isSelect = monthCount < 12;
        view.setEnabled(isSelect);
        view.setImageResource(isSelect ? R.mipmap.ic_add_select : R.mipmap.ic_add_unselect);
    }


    /*************************************** 刷新天减 ***************************************/
    private void refreshDayMinus(ImageView view) {
        // Same rule as months: day minus stops at 1.
        boolean isSelect = dayCount > 1;
        view.setEnabled(isSelect);
        view.setImageResource(isSelect ? R.mipmap.ic_minus_select : R.mipmap.ic_minus_unselect);
    }


    /*************************************** 刷新天加 ***************************************/
    private void refreshDayAdd(ImageView view) {
        // Days are capped at 7: add is disabled once dayCount reaches 7.
        boolean isSelect = dayCount < 7;
        view.setEnabled(isSelect);
        view.setImageResource(isSelect ? R.mipmap.ic_add_select : R.mipmap.ic_add_unselect);
    }


    /**************************** public about ****************************/
    public interface InternRequireListener {
        /**
         * Receives the counts as they stand when Complete is tapped.
         */
        void onInternRequireListener(int monthCount, int dayCount);
    }

    public void setInternRequireListener(InternRequireListener internRequireListener) {
        this.internRequireListener = internRequireListener;
    }
}

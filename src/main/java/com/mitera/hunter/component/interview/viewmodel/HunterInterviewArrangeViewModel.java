/*
 * Loads the interview schedule and prepares it for the list and the horizontal calendar in the
 * request's background step; onSuccess then posts response.data to arrangeResult. That step counts
 * interviews per appointmentDate8, gives the first interview of each run of equal dates a dayGroup
 * label, and fills indexDate8 with the first valid interview's date when it is 0. It also builds
 * calendarList with one DayItem per date and that date's count. Failures go to the errorLiveData
 * inherited from BaseViewModel.
 */
package com.mitera.hunter.component.interview.viewmodel;

import android.app.Application;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.module.interview.entity.InterviewCalendarItemBean;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.hunter.component.interview.util.InterviewCalendarHelper;
import com.mitera.hunter.component.interview.component.HorizontalInterviewCalenderView;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;
import com.mitera.hunter.net.request.interview.HunterInterviewArrangeRequest;
import com.mitera.hunter.net.response.interview.HunterInterviewArrangeResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.base.ApiRequestCallback;

public class HunterInterviewArrangeViewModel extends BaseViewModel {
    private MutableLiveData<HunterInterviewArrangeResponse> arrangeResult = new MutableLiveData<>();

    public HunterInterviewArrangeViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadArrange() {
        HttpExecutor.execute(new HunterInterviewArrangeRequest(new ApiRequestCallback<HunterInterviewArrangeResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HunterInterviewArrangeResponse> response) {
                arrangeResult.setValue(response.data);
            }

            @Override
            public void handleInChildThread(HttpResponse2<HunterInterviewArrangeResponse> response) {
                super.handleInChildThread(response);
                // Maps appointmentDate8 to the number of interviews that day. get returns 0 for a
                // date never put, so calendar days without interviews get a count of 0.
                SparseIntArray countArray = new SparseIntArray();
                if (!LList.isEmpty(response.data.interviewList)) {
                    // prevDay starts at 0, so the first item gets a dayGroup unless its date is 0.
                    // Labels are set only where the date changes, so a date that reappears later
                    // in the list gets another label. Example: dates [d1, d1, d2] set dayGroup on
                    // the first and third items.
                    int prevDay = 0;
                    for (HunterServerInterviewDetailBean item : response.data.interviewList) {
                        int count = countArray.get(item.appointmentDate8);
                        countArray.put(item.appointmentDate8, count + 1);
                        if (prevDay != item.appointmentDate8) {
                            item.dayGroup = TimeFormatter.formatDayGroup(item.appointmentTime);
                        }
                        prevDay = item.appointmentDate8;
                        // indexDate8 is only filled when it arrives as 0. Once set, the check
                        // fails, so only the first valid interview decides it.
                        if (response.data.indexDate8 == 0 && item.isValidInterview()) {
                            response.data.indexDate8 = item.appointmentDate8;
                        }
                    }
                }

                // calendarList is rebuilt on every load, replacing whatever the response held.
                response.data.calendarList = new ArrayList<>();
                // When no dateList arrives, both dateList and the calendar are filled from
                // InterviewCalendarHelper.getUpcomingDays, so dateList is non-null after this step
                // either way.
                if (response.data.dateList == null) {
                    response.data.dateList = new ArrayList<>();
                    for (InterviewCalendarItemBean bean : InterviewCalendarHelper.getUpcomingDays()) {
                        int date = bean.getData8();
                        response.data.dateList.add(date);
                        response.data.calendarList.add(new HorizontalInterviewCalenderView.DayItem(date, countArray.get(date)));
                    }
                } else {
                    // Dates with no interviews get a count of 0. Interviews on dates missing from
                    // dateList are counted but have no calendar item.
                    for (Integer integer : response.data.dateList) {
                        response.data.calendarList.add(new HorizontalInterviewCalenderView.DayItem(integer, countArray.get(integer)));
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                errorLiveData.setValue(error);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    public MutableLiveData<HunterInterviewArrangeResponse> getArrangeResult() {
        return arrangeResult;
    }
}

/*
 * Loads interview history and flattens it into section rows for the history adapter. The
 * flattening runs in handleInChildThread and stores its rows on the response as the "data" extra,
 * with the requested time as the "time" extra; onSuccess then posts that same response to
 * historyResult, so the observer can read both. Each date group becomes one header row followed by
 * one row per interview in it. The server's last appointment time is kept and exposed through
 * getLastAppointmentTime.
 */
package com.mitera.hunter.component.interview.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.interview.adapter.HInterviewHistoryAdapter;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.interview.HInterviewHistoryResponse;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;
import com.mitera.hunter.net.request.HInterviewHistoryRequest;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HInterviewHistoryViewModel extends BaseViewModel {
    private MutableLiveData<HttpResponse2<HInterviewHistoryResponse>> historyResult = new MutableLiveData<>();
    /**
     * Starts at 0 and is replaced with the server value in each successful load's background step;
     * a failed load keeps the previous value.
     */
    long lastAppointmentTime = 0;

    public HInterviewHistoryViewModel(@NonNull Application application) {
        super(application);
    }

    public long getLastAppointmentTime() {
        return lastAppointmentTime;
    }

    /**
     * appointmentTime goes into the request and is echoed back in the "time" extra, so the
     * observer can tell which call a result belongs to.
     */
    public void loadHistory(long appointmentTime){
        HInterviewHistoryRequest request = new HInterviewHistoryRequest(new ApiRequestCallback<HInterviewHistoryResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HInterviewHistoryResponse> response) {
                historyResult.setValue(response);
            }

            @Override
            public void onComplete() {

            }

            // Failures publish nothing, so historyResult simply gets no new value.
            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HInterviewHistoryResponse> response) {
                List<HInterviewHistoryAdapter.InterViewSection> data =  new ArrayList<>();
                // A null history list yields an empty row list. A group whose interview list is
                // null still contributes its header row.
                if (response.data.getInterviewHistoryList()!=null){
                    for (HInterviewHistoryResponse.InterviewHistoryListBean bean : response.data.getInterviewHistoryList()){
                        // Example: groups [A with 2 interviews, B with none] produce the rows
                        // [header A, A1, A2, header B].
                        data.add(new HInterviewHistoryAdapter.InterViewSection(true,bean.getDateStr()));
                        if (bean.getInterviewList()!=null){
                            for (HunterServerInterviewDetailBean detail : bean.getInterviewList()){
                                data.add(new HInterviewHistoryAdapter.InterViewSection(detail));
                            }
                        }
                    }
                }
                response.putExtra("data",data);
                response.putExtra("time",appointmentTime);
                lastAppointmentTime = response.data.getLastAppointmentTime();
            }
        });
        request.appointmentTime = appointmentTime;
        HttpExecutor.execute(request);
    }

    public MutableLiveData<HttpResponse2<HInterviewHistoryResponse>> getHistoryResult() {
        return historyResult;
    }
}

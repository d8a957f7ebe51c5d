/*
 * Shows a bottom-sheet dialog about a video interview between a boss and a candidate, choosing one
 * of three layouts from what the server reports. fetchInterview sends a GetInterviewRequest,
 * records a tracking event, then builds an appointment, cancel or confirm view depending on
 * whether an interview time exists and how far off it is. showDialog skips the request and shows
 * the appointment view at once. Each view reports button taps through the listener, and
 * dismissDialog closes whichever dialog was shown last, because every show replaces the dialog
 * field. The interview id from the latest response is kept so a later cancel tap can pass it back.
 */
package com.mitera.bradelia.module.videointerview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.Calendar;
import java.util.Locale;

import net.bradelia.api.GetInterviewRequest;
import net.bradelia.api.GetInterviewResponse;

public class InterviewAppointmentDialog {
    private Context context;

    /**
     * Callbacks fired from the dialog's buttons; every call site checks the listener for null
     * first, so leaving it unset only drops these notifications.
     */
    public interface InterviewAppointmentListener {
        void onDismiss();

        void onCancelAppointment(long interviewId);

        /**
         * showConfirmDialog is true from the cancel and confirm views, which are used when the
         * response carried an interview time, and false from the appointment view.
         */
        void onCalling(boolean showConfirmDialog);
    }

    private InterviewAppointmentListener listener;

    private ProgressDialog progressDialog;
    /**
     * Holds only the most recently shown dialog; showDialog and each successful fetch overwrite
     * it, so an earlier dialog still on screen is no longer reachable by dismissDialog.
     */
    private BottomViewDialog dialog;
    /**
     * Set from the server response in onSuccess and read when a cancel tap fires, so it stays 0
     * until a fetch succeeds.
     */
    private long interviewId;

    /**
     * When true, a response without an interview time shows nothing and only calls
     * listener.onDismiss instead of offering the appointment view.
     */
    private boolean notifyOnly;

    public void setNotifyOnly(boolean notifyOnly) {
        this.notifyOnly = notifyOnly;
    }

    public void setListener(InterviewAppointmentListener listener) {
        this.listener = listener;
    }

    public InterviewAppointmentDialog(Context context) {
        this.context = context;
        // The progress dialog is created once here and reused by every fetchInterview call.
        this.progressDialog = new ProgressDialog(context);
    }

    /**
     * Shows the appointment view without asking the server, so interviewId keeps whatever value it
     * already had.
     */
    public void showDialog() {
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, buildAppointmentView());
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    public void fetchInterview(long bossId, long friendId, long jobId, long interviewId) {
        // The spinner is hidden in onComplete, not in onSuccess or onFailed.
        progressDialog.show("加载中");
        GetInterviewRequest request = new GetInterviewRequest(new ApiRequestCallback<GetInterviewResponse>() {
            @Override
            public void onComplete() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetInterviewResponse> response) {
                GetInterviewResponse responseData = response.data;
                // The method parameter named interviewId shadows the field inside this callback,
                // so the qualified name is needed to store the server's id; the tracking calls
                // below still send the parameter value.
                InterviewAppointmentDialog.this.interviewId = responseData.interviewId;
                long interviewTime = responseData.interviewTime;
                View view;
                if (interviewTime > 0) {
                    // 20 * 60 * 1000 is 1,200,000 ms, twenty minutes. An interview more than that
                    // ahead of the server's current time gets the cancel view, whose cancel button
                    // asks for confirmation; anything sooner or already past gets the confirm
                    // view, which cancels at once. For example, with currentTime 0 and
                    // interviewTime 1,500,000 the cancel view is used, while at exactly 1,200,000
                    // the confirm view is used.
                    if (interviewTime - responseData.currentTime > 20 * 60 * 1000) {
                        view = buildCancelView(interviewTime, responseData.interviewStatusDesc);
                    } else {
                        view = buildConfirmView(interviewTime, responseData.interviewStatusDesc);
                    }
                    // p2 is "1" when an interview time exists and "2" otherwise; p is the friend
                    // id, p3 the job id and p4 the interviewId argument, not the server's id.
                    EventTracker.obtain().action("chat-video-interview-click")
                            .param("p", String.valueOf(friendId))
                            .param("p2", "1")
                            .param("p3", String.valueOf(jobId))
                            .param("p4", String.valueOf(interviewId))
                            .send();
                } else {
                    EventTracker.obtain().action("chat-video-interview-click")
                            .param("p", String.valueOf(friendId))
                            .param("p2", "2")
                            .param("p3", String.valueOf(jobId))
                            .param("p4", String.valueOf(interviewId))
                            .send();

                    // Returning here leaves the dialog field unchanged and shows nothing new.
                    if (notifyOnly) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                        return;
                    }

                    view = buildAppointmentView();
                }

                // Uses the same theme and animation as showDialog.
                dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
                dialog.setAnimation(R.style.BottomToTopAnim);
                dialog.show(true);
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast appears; no dialog opens and interviewId keeps its
                // previous value.
                T.ss(error.getErrorReason());
            }
        });
        // jobId and the interviewId argument are not sent; the request carries only the two ids,
        // with the friend id sent as geekId.
        request.bossId = bossId;
        request.geekId = friendId;
        HttpExecutor.execute(request);
    }

    /**
     * Layout for when no interview time exists: close only dismisses, the calling button dismisses
     * and calls onCalling with false, and the appointment button dismisses and calls onDismiss.
     */
    private View buildAppointmentView() {
        View v = LayoutInflater.from(context).inflate(R.layout.view_interview_appointment, null);
        MTextView close = v.findViewById(R.id.mCancel);
        MTextView calling = v.findViewById(R.id.mCalling);
        MTextView appointment = v.findViewById(R.id.mAppointment);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        calling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onCalling(false);
                }
            }
        });
        appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        return v;
    }

    /**
     * Turns epoch millis into a label using calendars with French locale rules, so weeks run
     * Monday to Sunday when WEEK_OF_YEAR is compared. Minutes are always shown as 00 through
     * zeroMinutes.
     */
    private String formatInterviewTime(long interviewTime) {
        Calendar inputCal = Calendar.getInstance(Locale.FRENCH);
        inputCal.setTimeInMillis(interviewTime);

        Calendar currentCal = Calendar.getInstance(Locale.FRENCH);
        currentCal.setTimeInMillis(System.currentTimeMillis());

        // A time in another calendar year falls through to the empty string, so the title becomes
        // the status text followed by a single space.
        if (inputCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) {    //同年
            if (inputCal.get(Calendar.WEEK_OF_YEAR) != currentCal.get(Calendar.WEEK_OF_YEAR)) {  //不同周
                // Same year but a different week shows only the date, with no hour; MONTH is
                // zero-based, hence the +1, so 7 March gives "03月07日".
                return formatDate(inputCal.get(Calendar.MONTH) + 1, inputCal.get(Calendar.DAY_OF_MONTH));
            } else {
                // Same week and same day gives "今天" plus the hour, e.g. 09:45 renders as
                // "今天09:00".
                if (inputCal.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR)) {    //同天
                    return "今天" + formatHour(inputCal) + ":" + zeroMinutes();
                } else {
                    // Same week but another day gives the weekday name plus the hour, e.g. a
                    // Thursday at 15:20 gives "周四15:00".
                    switch (inputCal.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.MONDAY:
                            return "周一" + formatHour(inputCal) + ":" + zeroMinutes();
                        case Calendar.TUESDAY:
                            return "周二" + formatHour(inputCal) + ":" + zeroMinutes();
                        case Calendar.WEDNESDAY:
                            return "周三" + formatHour(inputCal) + ":" + zeroMinutes();
                        case Calendar.THURSDAY:
                            return "周四" + formatHour(inputCal) + ":" + zeroMinutes();
                        case Calendar.FRIDAY:
                            return "周五" + formatHour(inputCal) + ":" + zeroMinutes();
                        case Calendar.SATURDAY:
                            return "周六" + formatHour(inputCal) + ":" + zeroMinutes();
                        case Calendar.SUNDAY:
                            return "周日" + formatHour(inputCal) + ":" + zeroMinutes();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Pads month and day to two digits; the values passed from Calendar never need more than two.
     */
    private String formatDate(int month, int day) {
        String mm;
        if (month < 10) {
            mm = "0" + month;
        } else {
            mm = String.valueOf(month);
        }

        String dd;
        if (day < 10) {
            dd = "0" + day;
        } else {
            dd = String.valueOf(day);
        }

        return mm + "月" + dd + "日";
    }

    /**
     * Uses the 24-hour HOUR_OF_DAY, so 9 pm becomes "21" and 7 am becomes "07".
     */
    private String formatHour(Calendar inputCal) {
        int hour = inputCal.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            return "0" + hour;
        } else {
            return String.valueOf(hour);
        }
    }

    private String zeroMinutes() {
        return "00";
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Layout for an interview more than twenty minutes away; the title is the status text plus the
     * formatted time.
     */
    private View buildCancelView(long interviewTime, String interviewStatusDesc) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_interview_cancel_appointment, null);
        MTextView close = v.findViewById(R.id.mCancel);
        MTextView calling = v.findViewById(R.id.mCalling);
        MTextView cancelAppointment = v.findViewById(R.id.mCancelAppointment);
        MTextView title = v.findViewById(R.id.mTitle);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        calling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onCalling(true);
                }
            }
        });
        cancelAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the context given to the constructor to be an Activity, or
                // this throws ClassCastException on tap. Only the positive action dismisses the
                // bottom dialog and calls onCancelAppointment.
                new DialogUtils.DialogBuilder((Activity) context).setDoubleButton()
                        .setTitle("")
                        .setDesc("取消预约后对方将会收到提示,确定继续吗?")
                        .setNegativeAction("点错了")
                        .setPositiveAction("确定取消", view -> {
                            dismissDialog();
                            if (listener != null) {
                                // interviewId is read at tap time, so it is the id from the latest
                                // successful fetch.
                                listener.onCancelAppointment(interviewId);
                            }
                        }).build().show();
            }
        });
        title.setText(interviewStatusDesc + " " + formatInterviewTime(interviewTime));
        return v;
    }

    /**
     * Layout for an interview within twenty minutes or already past; here cancelling skips the
     * confirmation prompt and reports interviewId straight away.
     */
    private View buildConfirmView(long interviewTime, String interviewStatusDesc) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_interview_confirm_appointment, null);
        MTextView close = v.findViewById(R.id.mCancel);
        MTextView calling = v.findViewById(R.id.mCalling);
        MTextView cancelAppointment = v.findViewById(R.id.mCancelAppointment);
        MTextView title = v.findViewById(R.id.mTitle);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        calling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onCalling(true);
                }
            }
        });
        cancelAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onCancelAppointment(interviewId);
                }
            }
        });
        title.setText(interviewStatusDesc + " " + formatInterviewTime(interviewTime));
        return v;
    }
}

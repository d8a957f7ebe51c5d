package com.lordera.ab.util;

import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.lordera.ab.entity.ReportEntity;
import com.lordera.ab.entity.ReportInfoEntity;
import com.lordera.ab.net.HttpAbReportRequest;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.track.ABManager;
import com.lordera.track.ABSdk;
import com.lordera.track.UserProvider;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Sends the A/B reports: a page of an experiment shown, an element of one clicked. Only screens
 * and elements the experiments name are reported; reports are sent once, failures dropped.
 */
public final class ReportUtils {

    private ReportUtils() {
    }

    /**
     * Reports the page when its screen has experiment data (a report entry in the cache), with the
     * page shown before it.
     */
    public static void reportPage(String screenPath, String lastPath) {
        if (TextUtils.isEmpty(screenPath) || !ABSdk.getInstance().enabled) {
            return;
        }
        ReportEntity report = ABSdk.getInstance().getReportCache().getReport(screenPath);
        if (report == null) {
            return;
        }
        HttpAbReportRequest request = newRequest("page", report);
        request.screen_path = screenPath;
        request.last_path = lastPath;
        HttpExecutor.execute(request);
    }

    /** Reports the click of a view tagged as an experiment element; other views are ignored. */
    public static void reportClick(View view) {
        if (view == null || !ABSdk.getInstance().enabled) {
            return;
        }
        Object tag = view.getTag(R.id.ab_element_dot);
        if (!(tag instanceof ReportInfoEntity)) {
            return;
        }
        ReportInfoEntity info = (ReportInfoEntity) tag;
        HttpAbReportRequest request = newRequest("click", info.report);
        request.screen_path = TextUtils.isEmpty(info.eventValue) ? info.eventName : info.eventName + "/" + info.eventValue;
        request.element_path = info.eventType;
        HttpExecutor.execute(request);
    }

    private static HttpAbReportRequest newRequest(String type, ReportEntity report) {
        HttpAbReportRequest request = new HttpAbReportRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.type = type;
        request.project_key = ABManager.projectKey;
        request.app_version = AppInfo.getAppVersion();
        UserProvider user = ABSdk.getInstance().getUserProvider();
        if (user != null) {
            request.user_id = user.getUserId();
            request.role = user.getRole();
        }
        if (report != null) {
            request.ver_id = report.ver_id;
            request.exp_id = report.exp_id;
        }
        return request;
    }
}

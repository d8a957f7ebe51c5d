package com.mitera.bradelia.module.my.activity.geek.controller;

import android.app.Activity;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.module.my.activity.geek.request.EduSaveRequest;

import net.bradelia.api.GeekEduAuthenticationNotifyRequest;
import net.bradelia.api.GeekEduAuthenticationNotifyResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.Map;

/**
 * The server calls of the geek's resume edit pages: saving an education entry and asking whether
 * an entry has been certified (editing a certified one asks the user again).
 */
public class GeekResumeController {

    /** Told whether an education entry is certified. */
    public interface OnCertifiedListener {
        void onCertified(boolean certified);
    }

    /** Asks whether the entry eduId (at school schoolId) is certified; failures tell nothing. */
    public void checkEduCertified(long eduId, long schoolId, final OnCertifiedListener listener) {
        GeekEduAuthenticationNotifyRequest request = new GeekEduAuthenticationNotifyRequest(new ApiRequestCallback<GeekEduAuthenticationNotifyResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekEduAuthenticationNotifyResponse> response) {
                if (response.data != null && listener != null) {
                    listener.onCertified(response.data.certified);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.eduId = eduId;
        request.schoolId = schoolId;
        HttpExecutor.execute(request);
    }

    /** Saves an education entry with these parameters; see {@link EduSaveRequest}. */
    public void saveEduExperience(Activity activity, Map<String, String> params, EduSaveRequest.OnEduSavedListener listener) {
        new EduSaveRequest().submit(activity, params, listener);
    }
}

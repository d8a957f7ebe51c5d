/*
 * Holds two process-wide LiveData channels for a resume screen. openResume replaces both, posts
 * the selection parameter and returns the visibility channel for the caller to observe. Posts made
 * before a channel exists are dropped.
 */
package com.mitera.hunter.component.resume.bus;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.component.resume.entity.HSelectParam;

public class ResumeEventBus {

    public static LiveData<Boolean> openResume(HSelectParam param) {
        // New instances on each call mean observers of an earlier getSelectParam result stop
        // receiving values, so subscribe after opening.
        visibilityData = new MediatorLiveData<>();

        paramData = new MediatorLiveData<>();

        postSelectParam(param);

        return visibilityData;
    }

    public static void postSelectParam(HSelectParam param) {
        if (paramData != null) {
            paramData.postValue(param);
        }
    }

    public static LiveData<HSelectParam> getSelectParam() {
        if (paramData == null) {
            paramData = new MediatorLiveData<>();
        }
        return paramData;
    }


    public static void postVisibility(boolean visible) {
        if (visibilityData != null) {
            visibilityData.postValue(visible);
        }
    }

    private static MediatorLiveData<Boolean> visibilityData;

    private static MediatorLiveData<HSelectParam> paramData;

}

/*
 * Manages notification settings: it sends each switch change to the server, mirrors the accepted
 * state into ClientUtils, and keeps a quiet-hour range for notify type 112. startHour and endHour
 * are shared by the caller thread, the HTTP worker hook and the loader task, so they are read and
 * written under a lock on this instance. loadSavedHours restores the range from stored JSON and
 * setHourRange changes it. A successful 112 update saves the range back and posts a summary such
 * as "22:00 - 08:00".
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.hunter.component.mine.bean.HServerSettingBean;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.mitera.hunter.net.request.HUpdateNotifySettingsRequest;
import com.mitera.hunter.net.response.HSuccessResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.Locale;

import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HNotifySettingViewModel extends BaseViewModel {

    /**
     * The defaults 22 and 8 pass isValidHourRange, so a reset always yields a saved range and a
     * summary.
     */
    public final int defaultStartHour = 22;
    public final int defaultEndHour = 8;
    public int startHour = defaultStartHour;
    public int endHour = defaultEndHour;
    public MutableLiveData<HServerSettingBean> settingLiveData = new MutableLiveData<>();
    public MutableLiveData<String> summaryLiveData = new MutableLiveData<>();

    public HNotifySettingViewModel(Application application) {
        super(application);

    }

    public void updateSetting(final HServerSettingBean serverSetting) {
        int Type = serverSetting.getUpdateSettingTypeParam();
        updateSettingWithType(serverSetting, Type);
    }

    public void updateSettingWithType(HServerSettingBean serverSetting, final int type) {
        HUpdateNotifySettingsRequest request = new HUpdateNotifySettingsRequest(new ApiRequestCallback<HSuccessResponse>() {

            @Override
            public void onSuccess(HttpResponse2<HSuccessResponse> response) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HSuccessResponse> response) {

                if (response.data == null) {
                    settingLiveData.postValue(null);
                    return;
                }
                serverSetting.settingType = type;
                switch (serverSetting.notifyType) {
                    case 100:
                        ClientUtils.setFirstNotifyEnabled(serverSetting.isFunctionEnable());
                        break;
                    case 101:
                        ClientUtils.setSecondNotifyEnabled(serverSetting.isFunctionEnable());
                        break;
                    // notify type 112 carries the hour range; setting type 5 resets it to the defaults
                    case 112:
                        int start;
                        int end;
                        synchronized (HNotifySettingViewModel.this) {
                            // With type 5 the shared range is reset to 22 and 8 under the lock,
                            // then copied, so saving and formatting use one consistent pair.
                            if (type == 5) {
                                startHour = defaultStartHour;
                                endHour = defaultEndHour;
                            }
                            start = startHour;
                            end = endHour;
                        }
                        saveHourRange(start, end);
                        if (isValidHourRange(start, end)) {
                            summaryLiveData.postValue(String.format(Locale.getDefault(), "%s - %s",
                                    formatHour(start), formatHour(end)));

                        }
                        ClientUtils.setThirdNotifyEnabled(serverSetting.isFunctionEnable());
                        break;
                }
                settingLiveData.postValue(serverSetting);
            }

            @Override
            public void onFailed(HttpError error) {
                settingLiveData.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        request.notifyType = serverSetting.notifyType;
        request.settingType = type;
        // The range is attached only for notify type 112 and only when it is valid. For example,
        // 21 to 7 is sent, while 19 to 7 leaves the request's hour fields untouched by this code.
        if (serverSetting.notifyType == 112) {
            int start;
            int end;
            synchronized (this) {
                start = startHour;
                end = endHour;
            }
            if (isValidHourRange(start, end)) {
                request.startHour = start;
                request.endHour = end;
            }
        }

        HttpExecutor.execute(request);
    }

    /**
     * Maps the hours that isValidHourRange accepts to text. 0 gives "00:00", 20 to 23 give for
     * example "22:00", and 5 to 8 gain a leading zero, so 8 gives "08:00". Any other hour gives
     * "". The Integer parameter is unboxed for the comparisons.
     */
    public static String formatHour(Integer hour) {
        if (hour == 0) {
            return "00:00";
        }
        if (hour > 19 && hour < 24) {
            return hour + ":00";
        }
        if (hour > 4 && hour < 9) {
            return "0" + hour + ":00";
        }
        return "";
    }

    public synchronized void setHourRange(int startHour, int endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
    }

    /**
     * Invalid ranges are not stored, so the saved JSON only holds a range that passed the check;
     * on a JSONException nothing is saved.
     */
    private void saveHourRange(int startHour, int endHour) {
        if (!isValidHourRange(startHour, endHour)) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("startHour", startHour);
            object.put("endHour", endHour);
            String json = object.toString();
            ClientUtils.saveHourJson(json);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Runs on ContactsTaskExecutor. Missing fields fall back to the defaults and malformed JSON is
     * ignored. The stored range is applied even when invalid, but a summary is posted only for a
     * valid one.
     */
    public void loadSavedHours() {
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String hourJson = ClientUtils.loadHourJson();
                if (hourJson == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(hourJson);
                    int start = object.optInt("startHour", defaultStartHour);
                    int end = object.optInt("endHour", defaultEndHour);

                    setHourRange(start, end);
                    if (isValidHourRange(start, end)) {
                        summaryLiveData.postValue(String.format(Locale.getDefault(), "%s - %s",
                                formatHour(start), formatHour(end)));
                    }
                } catch (JSONException ignore) {
                }
            }
        });


    }

    /**
     * A start of 0 is valid with any end. Otherwise the start must be 20 to 23 and the end 5 to 8,
     * so 23 to 6 passes and 22 to 10 fails.
     */
    public boolean isValidHourRange(int startHour, int endHour) {
        boolean isValid = false;
        if (startHour == 0) {
            isValid = true;
        } else if (startHour > 19 && startHour < 24
                && endHour > 4 && endHour < 9) {
            isValid = true;
        }
        return isValid;
    }
}

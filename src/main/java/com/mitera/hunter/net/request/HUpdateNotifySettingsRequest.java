/*
 * POSTs new notification settings to notifySettingUpdate and parses HSuccessResponse. Callers set
 * the setting code, the notification kind and an hour range.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HSuccessResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * All four fields are ints, so any left unset hold 0. That is none of the listed codes for
 * settingType or notifyType, and midnight for the hour fields.
 */
public class HUpdateNotifySettingsRequest extends BaseApiRequest<HSuccessResponse> {
    // 1屏蔽推送  2开启推送  3本日屏蔽
    @Expose
    public int settingType;
    //通知类型(1求职者, 2APP, 3公告)
    @Expose
    public int notifyType;
    // 从0点早开始计数
    @Expose
    public int startHour;
    // 从0点早开始计数
    @Expose
    public int endHour;

    public HUpdateNotifySettingsRequest(HttpCallback<HSuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.notifySettingUpdate;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Fetches the user's notification settings from the server once per service instance and stores
 * them locally. onStartCommand sends the request only on its first call. The success callback
 * walks the returned list and stores each known notifyType, either as a raw int in SP or as a
 * boolean flag through ClientUtils. The completion callback then stops the service. The
 * AI-presence flag is cleared before the loop and set again only when a type 113 item appears.
 */
package com.mitera.bradelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.ClientUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetUserNotifySettingListRequest;
import net.bradelia.api.GetUserNotifySettingListResponse;
import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.ApiRequestCallback;

public class ConfigSyncService extends Service {
    /**
     * A repeated start on a running instance calls onStartCommand again, and this flag stops a
     * second request from being sent. The flag belongs to the instance, so a start after stopSelf
     * has destroyed the service fetches again.
     */
    private boolean started = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            started = true;
            fetchNotifySettings();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void fetchNotifySettings() {
        HttpExecutor.execute(new GetUserNotifySettingListRequest(
                new ApiRequestCallback<GetUserNotifySettingListResponse>() {
                    @Override
                    public void onComplete() {
                        // Stops the service when the request completes, which ends this instance
                        // along with its started flag.
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(HttpResponse2<GetUserNotifySettingListResponse> resp) {
                        GetUserNotifySettingListResponse result = resp.data;
                        // Null data or an empty list returns before the reset below, so the
                        // AI-presence flag and every stored setting keep their previous values.
                        if (result == null || LList.isEmpty(result.userNotifySettingList)) return;
                        List<ServerSettingBean> serverSettings = result.userNotifySettingList;
                        // Cleared before the loop, so a response that has no 113 item leaves the
                        // flag false.
                        ClientUtils.setLeaderRightsAiPresent(false); //默认关闭，出现类型 113 时开启
                        // 按通知类型保存开关，settingType 为 4 表示开启
                        for (ServerSettingBean item : serverSettings) {
                            // Null entries are skipped without stopping the loop.
                            if (item == null) continue;
                            // A settingType of 4 means on, and any other value means off. Types 1,
                            // 2 and 4 store the raw settingType instead, e.g. notifyType 2 is
                            // written under "com.mitera.bradelia.SETTING_2". Unlisted types are
                            // ignored. When a type repeats, the later item overwrites the earlier
                            // one.
                            switch (item.notifyType) {
                                case 1:
                                case 2:
                                case 4:
                                    SP.get().putInt(
                                            "com.mitera.bradelia.SETTING_" + item.notifyType,
                                            item.settingType);
                                    break;
                                case 100:
                                    ClientUtils.setAccostFreeLimit(item.settingType == 4);
                                    break;
                                case 101:
                                    ClientUtils.setAccostContactUnread(item.settingType == 4);
                                    break;
                                case 102:
                                    ClientUtils.setAccostContactNewCount(item.settingType == 4);
                                    break;
                                case 106:
                                    ClientUtils.setAccostCountLimit(item.settingType == 4);
                                    break;
                                case 105:
                                    ClientUtils.setSchGoldSignRedDot(item.settingType == 4);
                                    break;
                                case 107:
                                    ClientUtils.setAccostWechatFirst(item.settingType == 4);
                                    break;
                                case 110:
                                    ClientUtils.setInteractReplySwitch(item.settingType == 4);
                                    break;
                                case 112:
                                    ClientUtils.setLeaderRightsRedDot(item.settingType == 4);
                                    // The extra JSON is saved only when present. A missing
                                    // extendJson keeps the previously stored extra, while the
                                    // red-dot flag is still updated.
                                    if (item.extendJson != null) {
                                        ClientUtils.setLeaderRightsRedDotExtra(item.extendJson.toJsonString());
                                    }
                                    break;
                                case 117:
                                    ClientUtils.setNewChatCardRedDot(item.settingType == 4);
                                    break;
                                case 111:
                                    // The whole item goes to UserGrayFeatureManager before the
                                    // greeting switch is set from its settingType.
                                    UserGrayFeatureManager.getInstance().saveBossGreetingQuestion(item);
                                    ClientUtils.setInteractGreetingSwitch(item.settingType == 4);
                                    break;
                                case 113:
                                    // Presence and value are stored separately. For example, a 113
                                    // item with settingType 1 leaves presence true and the AI flag
                                    // false.
                                    ClientUtils.setLeaderRightsAiPresent(true);
                                    ClientUtils.setLeaderRightsAi(item.settingType == 4);
                                    break;
                                case 114:
                                    ClientUtils.setLeaderRightsPaidExposure(item.settingType == 4);
                                    break;
                                case 115:
                                    ClientUtils.setLeaderRightsFreeBackExposure(item.settingType == 4);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    // A failed request writes nothing, so all previously stored settings stay as
                    // they were.
                    @Override
                    public void onFailed(HttpError error) {
                    }
                }));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; it returns null from onBind, so it offers no binding.
        return null;
    }
}

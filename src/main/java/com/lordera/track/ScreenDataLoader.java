/*
 * Acts as the A/B SDK's start/stop callback. On start it starts the ABManager and requests the
 * screen configuration over HTTP; on stop it closes the socket. The response is handled on a
 * background thread, where it rebuilds the shared ReportCache. The cache is cleared and the app
 * version stored. Then each screen's report, and its element lists keyed by fragment path, are
 * filed under the screen path.
 */
package com.lordera.track;

import android.text.TextUtils;

import com.lordera.ab.callback.ActionCallback;
import com.lordera.ab.entity.ElementEntity;
import com.lordera.ab.entity.ElementItemEntity;
import com.lordera.ab.entity.ScreenEntity;
import com.lordera.ab.net.HttpEchoVIewInfoRequest;
import com.lordera.ab.net.HttpEchoViewInfoResponse;
import com.lordera.ab.util.AppInfo;
import com.lordera.ab.websocket.SocketClient;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.HashMap;
import java.util.List;

public class ScreenDataLoader implements ActionCallback {
    private final ABManager manager;

    public ScreenDataLoader(ABManager manager) {
        this.manager = manager;
    }


    @Override
    public void onStart() {
        manager.start(ABSdk.getInstance().getApplication());
        this.requestScreenData();
    }

    @Override
    public void onStop() {
        SocketClient.close();
    }


    private void requestScreenData() {
        HttpEchoVIewInfoRequest request = new HttpEchoVIewInfoRequest(new ApiRequestCallback<HttpEchoViewInfoResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HttpEchoViewInfoResponse> response) {
                super.handleInChildThread(response);
                HttpEchoViewInfoResponse data = response.data;
                // A null body, a different app version or an empty screen list leaves the existing
                // cache untouched, since the clear comes only after these checks.
                if(data == null){
                    return;
                }
                if(!TextUtils.equals(data.app_version,AppInfo.getAppVersion())){
                    return;
                }
                if (data.screen_data == null || data.screen_data.isEmpty()) {
                    return;
                }
                //prepare report cache
                ABSdk.getInstance().getReportCache().clear();
                ABSdk.getInstance().getReportCache().setAppVersion(data.app_version);
                for (ScreenEntity screenEntity : data.screen_data) {
                    //update report cache
                    ABSdk.getInstance().getReportCache().putReport(screenEntity.screen_path, screenEntity.report_data);
                    // The report was already stored above, so a screen without element data still
                    // has its report, just no element map.
                    if (screenEntity.element_data == null || screenEntity.element_data.isEmpty()) continue;

                    HashMap<String, List<ElementItemEntity>> screenElementData = new HashMap<>();
                    for (ElementEntity elements : screenEntity.element_data) {
                        if (elements.element_list == null || elements.element_list.isEmpty()) continue;
                        // Each fragment path maps to its list; if two entries share a fragment
                        // path, putAll keeps the later one.
                        HashMap<String, List<ElementItemEntity>> elementData = ReportCache.buildElementMap(elements.fragment_path, elements.element_list);
                        screenElementData.putAll(elementData);
                    }
                    // A screen whose fragments all had empty lists gets no element entry, so
                    // getElements returns an empty list for it.
                    if (!screenElementData.isEmpty()) {
                        ABSdk.getInstance().getReportCache().putElementData(screenEntity.screen_path, screenElementData);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<HttpEchoViewInfoResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        // The request carries the project key and the running app version, the same version the
        // handler later requires in the response.
        request.project_key = ABManager.projectKey;
        request.app_version = AppInfo.getAppVersion();
        HttpExecutor.execute(request);
    }

}

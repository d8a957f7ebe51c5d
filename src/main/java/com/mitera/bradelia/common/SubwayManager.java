/*
 * Downloads subway data and, when the server's data version is newer than the one kept in SP,
 * saves it as city records; the response is then written to subway.json. getInstance hands out one
 * shared instance. Processing runs in the request's child-thread callback, and failures are logged
 * and reported to Bugly. A failed or skipped save leaves the stored version unchanged, so a later
 * download tries again.
 */
package com.mitera.bradelia.common;

import com.zalsara.lbase.util.SP;
import com.tencent.bugly.crashreport.CrashReport;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import net.bradelia.api.GetSubwayRequest;
import net.bradelia.api.GetSubwayResponse;

/**
 * 地铁管理
 */
public class SubwayManager extends BaseDataManager {
    private static volatile SubwayManager instance;
    public static final String TAG = SubwayManager.class.getSimpleName();

    private SubwayManager() {
    }

    public static SubwayManager getInstance() {
        if (instance == null) {
            synchronized (SubwayManager.class) {
                if (instance == null) {
                    instance = new SubwayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载地铁数据，并保存
     */
    public void downloadSubway() {
        HttpExecutor.execute(new GetSubwayRequest(new ApiRequestCallback<GetSubwayResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<GetSubwayResponse> data) {
                GetSubwayResponse response = data.data;
                // Only a non-null response with code 0 is processed, and the file is written
                // whether or not the version check passed.
                if (response != null && response.code == 0) {
                    handleResponse(response);
                    saveToFile("subway.json", response);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetSubwayResponse> data) {

            }

            @Override
            public void onFailed(HttpError data) {
                TLog.info(TAG, "subway.json文件下载失败：%s", data.getErrorReason());
                CrashReport.postCatchedException(new RuntimeException("subway.json download failed!"));
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    private boolean handleResponse(GetSubwayResponse response) {
        String versionKey = buildKey("subway.json", "float");
        float version = response.dataVersion;
        // No stored version reads as -1, so the first response with a version above -1 is applied.
        float localDataVersion = SP.get().getFloat(versionKey, -1);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localDataVersion, version);
        if (version <= localDataVersion) {
            // 不需要更新版本
            return false;
        }

        // 获取地铁数据集合并保存
        boolean saveResult = saveDataWithType(convertToCities(response.subway), 12L, false);
        // The new version is stored only after the converted cities were saved with type 12 and
        // false.
        if (saveResult) {
            SP.get().putFloat(versionKey, version);
        }
        return saveResult;
    }

}

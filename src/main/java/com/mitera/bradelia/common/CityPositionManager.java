/*
 * Downloads the city position list from the server and keeps a local copy. The stored position
 * data is rewritten only when the server version is newer or the city code differs.
 * downloadPosition sends the request, and its callback runs on a background thread: it calls
 * savePositionIfChanged and then passes the whole response to saveToFile as position.json. The
 * last saved version is kept in shared preferences under a key built from the file name, so it
 * persists across runs.
 */
package com.mitera.bradelia.common;

import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.techwolf.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetCityPositionRequest;
import net.bradelia.api.GetCityPositionResponse;
import net.bradelia.base.ApiRequestCallback;

public class CityPositionManager extends BaseDataManager {
    public static final String TAG = CityPositionManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static CityPositionManager instance;

    private CityPositionManager() {
    }

    public static CityPositionManager getInstance() {
        if (instance == null) {
            synchronized (CityPositionManager.class) {
                if (instance == null) {
                    instance = new CityPositionManager();
                }
            }
        }
        return instance;
    }

    public void downloadPosition() {
        HttpExecutor.execute(new GetCityPositionRequest(new ApiRequestCallback<GetCityPositionResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<GetCityPositionResponse> resp) {
                super.handleInChildThread(resp);
                GetCityPositionResponse respData = resp.data;
                // A missing body or a non-zero code leaves both the stored data and the file
                // untouched. A good response is written to the file even when the version check
                // finds nothing new.
                if (respData != null && respData.code == 0) {
                    savePositionIfChanged(respData);
                    CityPositionManager.this.saveToFile("position.json", respData);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetCityPositionResponse> resp) {

            }

            @Override
            public void onComplete() {
                L.i("position.json文件下载成功");
            }

            @Override
            public void onFailed(HttpError error) {
                TLog.info(TAG, "position.json文件下载失败：%s", error.getErrorReason());
                // The failure is also reported as a caught exception, so it is recorded without
                // crashing the app.
                CrashReport.postCatchedException(new RuntimeException("position.json download failed!"));
            }
        }));
    }

    private boolean savePositionIfChanged(GetCityPositionResponse data) {
        boolean flag = false;
        //此时应该去比较版本号
        float version = data.positionVersion;
        String newCityCode = data.cityCode;

        String cityCodeDataKey = buildKey("position.json", "code");
        String oldCityCode = SP.get().getString(cityCodeDataKey, "");

        String localDataVersionKey = buildKey("position.json", "float");
        // Defaults to -1, so on a first run any real version passes the check below.
        float localDataVersion = SP.get().getFloat(localDataVersionKey, -1);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localDataVersion, version);
        // Example: with a stored 2.0 and the same city code, a server 2.0 skips the write. A
        // server 2.1, or a different city code at 2.0, rewrites the data.
        if (version > localDataVersion || !LText.equal(newCityCode, oldCityCode)) {
            flag = saveDataWithType(convertToCities(data.position), 1L, true);
            // The version is recorded only after a successful save, so a failed save is tried
            // again on the next download.
            if (flag) {
                SP.get().putFloat(localDataVersionKey, version);
            }
        }
        return flag;
    }
}

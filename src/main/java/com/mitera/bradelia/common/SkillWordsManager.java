/*
 * Downloads skill-word data and, when its data version is newer than the one stored in SP, saves
 * the work-category word lists and the position-to-category map through saveData. The work runs in
 * the request's child-thread callback: a response with code 0 goes through handleResponse and is
 * then written to skillWord.json. getInstance hands out one shared instance. The stored version
 * advances only when both sets were saved, so a failed save makes the next download retry the
 * update.
 */
package com.mitera.bradelia.common;

import android.text.TextUtils;

import com.mitera.bradelia.common.basedata.PositionWordsCategoryBean;
import com.mitera.bradelia.common.basedata.WorkCategorywordsBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.tencent.bugly.crashreport.CrashReport;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetSkillWordsRequest;
import net.bradelia.api.GetSkillWordsResponse;

/**
 * 技能词管理
 */
public class SkillWordsManager extends BaseDataManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SkillWordsManager instance;
    public static final String TAG = SkillWordsManager.class.getSimpleName();

    private SkillWordsManager() {
    }

    public static SkillWordsManager getInstance() {
        if (instance == null) {
            synchronized (SkillWordsManager.class) {
                if (instance == null) {
                    instance = new SkillWordsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载技能词数据，并保存
     */
    public void downloadSkillWords() {
        HttpExecutor.execute(new GetSkillWordsRequest(new ApiRequestCallback<GetSkillWordsResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<GetSkillWordsResponse> data) {
                super.handleInChildThread(data);
                GetSkillWordsResponse response = data.data;
                // Null responses and nonzero codes are dropped silently. saveToFile runs whatever
                // handleResponse returned, so the file is rewritten even when the version is
                // unchanged.
                if (response != null && response.code == 0) {
                    handleResponse(response);
                    saveToFile("skillWord.json", response);
                }
            }

            // Nothing runs here on success; all processing happens in handleInChildThread.
            @Override
            public void onSuccess(HttpResponse2<GetSkillWordsResponse> data) {

            }

            @Override
            public void onFailed(HttpError data) {
                TLog.info(TAG, "skillWord.json文件下载失败：%s", data.getErrorReason());
                // Reports the failure to Bugly as a caught exception, so it is recorded without
                // crashing.
                CrashReport.postCatchedException(new RuntimeException("skillWord.json download failed!"));
            }

            @Override
            public void onComplete() {
                L.i("skillWord.json文件下载成功");
            }
        }));
    }

    private boolean handleResponse(GetSkillWordsResponse response) {
        String versionKey = buildKey("skillWord.json", "float");
        float version = response.dataVersion;
        // A missing stored version reads as -1, so the first download with any version above -1 is
        // applied. Example: stored 3.0 and server 3.0 skips; server 3.5 saves and stores 3.5.
        float localDataVersion = SP.get().getFloat(versionKey, -1);
        TLog.info(TAG, "localDataVersion=[%f], version=[%f]", localDataVersion, version);
        if (version <= localDataVersion) {
            //不需要更新版本
            return false;
        }

        boolean saveResult = saveWorkCategoryWords(response.workCategorywords);
        // &= does not short-circuit, so positions are saved even if the work-category save failed,
        // but the version is stored only when both succeeded.
        saveResult &= savePositionWordsCategory(response.positionWordsCategory);
        if (saveResult) {
            SP.get().putFloat(versionKey, version);
        }
        return saveResult;
    }

    private boolean saveWorkCategoryWords(Map<String, List<String>> map) {
        // A missing or empty map counts as failure, which keeps the stored version from advancing.
        if (map == null || map.size() <= 0)
            return false;
        List<WorkCategorywordsBean> list = new ArrayList<>(map.size());
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String idString = entry.getKey();
            List<String> wordList = entry.getValue();

            WorkCategorywordsBean bean = new WorkCategorywordsBean();
            try {
                // A single non-numeric key aborts the whole map, and none of it is saved.
                bean.id = Long.parseLong(idString);
            } catch (Exception e) {
                L.e("parse string to long exception: " + e.getMessage());
                return false;
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (String word : wordList) {
                if (TextUtils.isEmpty(word)) continue;
                // Each non-empty word gets a leading comma: ["java", "", "go"] becomes ",java,go".
                stringBuilder.append(",").append(word);
            }

            bean.words = stringBuilder.toString();
            list.add(bean);
        }

        return saveData(list, null);
    }

    private boolean savePositionWordsCategory(Map<String, Long> map) {
        if (map == null || map.size() <= 0)
            return false;
        List<PositionWordsCategoryBean> list = new ArrayList<>(map.size());
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            String positionId = entry.getKey();
            Long categoryId = entry.getValue();
            PositionWordsCategoryBean bean = new PositionWordsCategoryBean();
            bean.positionId = LText.getLong(positionId);
            bean.categoryId = categoryId;
            list.add(bean);
        }
        return saveData(list, null);
    }
}

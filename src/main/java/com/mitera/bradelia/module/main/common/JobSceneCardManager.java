/*
 * Holds one pending job scene in static fields shared across the app. setScene records the job id,
 * source and prolong type, sendSceneBroadcast sends them in a local broadcast, and clearScene
 * resets them to zero. indexOfJob locates the recorded job in a list. closeSceneCard sends a close
 * request with explicit arguments and ignores its result.
 */
package com.mitera.bradelia.module.main.common;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.SceneCardCloseRequest;
import net.bradelia.api.SceneCardCloseResponse;
import net.bradelia.base.ApiRequestCallback;

public class JobSceneCardManager {
    /**
     * Zero means no scene is set, and indexOfJob then returns -1.
     */
    public static long jobId; // 岗位ID

    private static int source;

    private static int prolongType;

    /**
     * 设置场景入参
     */
    public static void setScene(long jobId, int source, int delayProlongType) {
        JobSceneCardManager.jobId = jobId;
        JobSceneCardManager.source = source;
        prolongType = delayProlongType;
    }


    /**
     * 清除全部数据
     */
    public static void clearScene() {
        jobId = 0L;
        source = 0;
        prolongType = 0;
    }

    /**
     * 发送广播
     */
    public static void sendSceneBroadcast() {
        // The broadcast carries whatever is stored at the time, so after clearScene it sends
        // zeros.
        L.d("JOB_SCENE", "jobId = " + jobId + " | delayProlongType = " + prolongType);
        Intent intent = new Intent(ConfigKeys.receiverCloseSceneCard);
        intent.putExtra(ConfigKeys.sceneCardJobId, jobId);
        intent.putExtra(ConfigKeys.sceneCardSource, source);
        intent.putExtra(ConfigKeys.sceneCardType, prolongType);
        ReceiverUtils.sendLocalBroadcast(App.get().getContext(), intent);
    }

    /**
     * 关闭场景卡片
     */
    public static void closeSceneCard(long jobId, int source, int prolongType) {
        // All callbacks are empty, so neither success nor failure reaches the caller.
        SceneCardCloseRequest request = new SceneCardCloseRequest(new ApiRequestCallback<SceneCardCloseResponse>()  {
            @Override
            public void onSuccess(HttpResponse2<SceneCardCloseResponse> httpResponse) {
            }

            @Override
            public void onFailed(HttpError httpError) {
            }

            @Override
            public void onComplete() {
            }
        });
        // Values come from the parameters, not from the stored scene, so a caller may close a card
        // other than the recorded one.
        request.jobId = jobId;
        request.source = source;
        request.prolongType = prolongType;
        HttpExecutor.execute(request);
    }

    /**
     * 获取列表中对应岗位的索引，没有时返回-1
     */
    public static int indexOfJob(List<JobBean> jobBeans) {
        if (jobId > 0 && !LList.isEmpty(jobBeans)) {
            // Scans a copy of the caller's list. Example: with jobId 42 and ids [7, 42, 42], it
            // returns 1, the first match.
            List<JobBean> tmpList = new ArrayList<>(jobBeans);
            int listSize = tmpList.size();
            for (int i = 0; i < listSize; i++) {
                JobBean item = tmpList.get(i);
                if (item.id == jobId) {
                    return i;
                }
            }
        }

        return -1;
    }
}

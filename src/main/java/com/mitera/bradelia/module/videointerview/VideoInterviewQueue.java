/*
 * Holds incoming video interview calls and handles them one at a time while the app is in the
 * foreground. enqueue adds a bean unless an equal one is already pending, then calls processNext.
 * processNext polls the head and asks the server for that room's media status, and only status 0
 * hands the bean to AVideoActionHandler. onComplete clears the in-flight flag and, 200 ms later,
 * continues if the app is still in the foreground.
 */
package com.mitera.bradelia.module.videointerview;

import android.app.Activity;
import android.util.Log;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.launcher.LauncherPopActivity;
import com.mitera.bradelia.module.launcher.WelcomeActivity;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.ActivityTracker;
import com.mitera.bradelia.utils.AppStateUtils;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetMediaStatusRequest;
import net.bradelia.api.MediaStatusResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 处理队列
 * 视频呼叫的处理队列
 */

public class VideoInterviewQueue {
    private static VideoInterviewQueue instance = new VideoInterviewQueue();
    private final List<AVideoInterviewBean> pendingBeans = new ArrayList<>();
    /**
     * This is true while a media status request is pending. poll sets it under the lock and
     * onComplete clears it, so at most one request runs at a time.
     */
    private volatile boolean requestInFlight;

    public static VideoInterviewQueue getInstance() {
        return instance;
    }

    // 线程安全添加逻辑
    private synchronized void addIfAbsent(AVideoInterviewBean newBean) {
        // 检查是否已存在
        if (contains(newBean)) {
            return; // 已存在则丢弃
        }
        // 添加到待处理列表
        pendingBeans.add(newBean);
    }

    public synchronized void clear() {
        pendingBeans.clear();
    }

    // 出队（从列表头部取出元素）
    private synchronized AVideoInterviewBean poll() {
        if (requestInFlight || LList.isEmpty(pendingBeans)) {
            return null;
        }
        requestInFlight = true;
        // The head is removed before the request is sent, so a bean whose status is not 0, or
        // whose request fails, is not put back.
        return pendingBeans.remove(0);
    }

    // 线程安全检查
    private synchronized boolean contains(AVideoInterviewBean newBean) {
        for (AVideoInterviewBean bean : pendingBeans) {
            if (bean == null) continue; // 跳过null元素

            if (bean.equals(newBean)) {
                return true;
            }
        }
        return false;
    }


    private boolean isAppInForeground() {
        // Only app state 1 counts as foreground. Any other value stops processing, and the
        // remaining beans wait for a later processNext call.
        return AppStateUtils.getAppState() == 1;
    }

    public void enqueue(AVideoInterviewBean bean) {
        if (bean == null) return;
        addIfAbsent(bean);
        processNext(); // 推进队列
    }

    public boolean canShowVideoInterview(Activity visibleActivity) {
        // This public check returns false while a welcome, launcher pop or receive-video screen is
        // on top. It returns true otherwise, including when the activity is null.
        if (visibleActivity instanceof WelcomeActivity || visibleActivity instanceof LauncherPopActivity || visibleActivity instanceof BaseReceiveAVideoActivity) {
            return false;
        }
        return true;
    }

    private boolean isLaunchActivity(Activity visibleActivity) {
        return visibleActivity != null && (visibleActivity instanceof WelcomeActivity || visibleActivity instanceof LauncherPopActivity);
    }

    public void processNext() {
        if (!isAppInForeground()) return;

        Activity visibleActivity = ActivityTracker.getInstance().getTopActivity();
        // Nothing is polled while a launch screen is on top; a null top activity does not block.
        if (isLaunchActivity(visibleActivity)) {
            return;
        }

        Log.d("HandleAVideoAction", "后台切换到前台:需要处理的 " + LList.getCount(pendingBeans) + "个语音视频");
        AVideoInterviewBean bean = poll();
        if (bean != null) {
            Log.d("HandleAVideoAction", "处理=" + bean.toString());
            final AVideoInterviewBean interview = bean;
            GetMediaStatusRequest request = new GetMediaStatusRequest(new ApiRequestCallback<MediaStatusResponse>() {
                @Override
                public void onSuccess(HttpResponse2<MediaStatusResponse> response) {
                    boolean canHandle = response.data.mediaStatus == 0;
                    if (canHandle) {
                        new AVideoActionHandler(interview).handle();
                    }
                }

                @Override
                public void onComplete() {
                    // The flag is cleared before the delayed continue so that the next processNext
                    // can poll.
                    requestInFlight = false;
                    App.get().getMainHandler().postDelayed(() -> continueQueue(), 200); // 延迟处理下一个
                }

                private void continueQueue() {
                    if (isAppInForeground()) {
                        Log.d("HandleAVideoAction", "后台切换到前台: 处理完毕 ，接着处理下一个");
                        processNext();
                    } else {
                        Log.d("HandleAVideoAction", "当前应用在后台,停止处理,剩余" + LList.getCount(pendingBeans) + "个语音视频");
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                }
            });
            request.mediaRoomId = bean.getRoomId();
            HttpExecutor.execute(request);
        }
    }
}

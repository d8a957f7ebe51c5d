/*
 * Queues incoming call beans and handles them one at a time, only while the app is in the
 * foreground and no launcher screen is on top. addAndProcess enqueues a bean unless an equal one
 * is already waiting, then calls processNext. processNext takes the head only when no media-status
 * request is in flight, asks the server for that room's status, and passes the bean to
 * VideoInterviewActionHandler when the status is 0. On completion the in-flight flag clears, and
 * 200 ms later on the main handler the next bean is processed if the app is still in the
 * foreground. Otherwise the beans stay queued until the next processNext call.
 */
package com.mitera.hunter.component.videointerview;

import android.app.Activity;
import android.util.Log;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.launcher.LauncherPopActivity;
import com.mitera.bradelia.module.launcher.WelcomeActivity;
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
 * 文件描述：对请求列表进行逐个处理
 */
public class VideoInterviewQueue {
    /**
     * Accessed under this object's lock in enqueue, dequeue and contains.
     */
    private final List<AVideoInterviewBean> pending = new ArrayList<>();
    /**
     * Set in dequeue under the lock and cleared in onComplete. While it is true, dequeue returns
     * null, so a new status request cannot start until the current one completes.
     */
    private volatile boolean requestInFlight;

    private static VideoInterviewQueue instance = new VideoInterviewQueue();

    public static VideoInterviewQueue getInstance() {
        return instance;
    }

    /**
     * Duplicates are found with equals against beans that are still waiting. A bean that has
     * already been dequeued is not checked, so it can be queued again.
     */
    private synchronized void enqueue(AVideoInterviewBean videoInterviewBean) {
        if (contains(videoInterviewBean)) {
            return;
        }
        pending.add(videoInterviewBean);
    }

    /**
     * Checking and setting the flag in one synchronized step keeps two callers from both taking a
     * bean. The oldest bean is removed first.
     */
    private synchronized AVideoInterviewBean dequeue() {
        if (!requestInFlight && !LList.isEmpty(pending)) {
            requestInFlight = true;
            return pending.remove(0);
        }
        return null;
    }

    private synchronized boolean contains(AVideoInterviewBean bean) {
        for (AVideoInterviewBean avideoBean : pending) {
            if (avideoBean != null) {
                if (avideoBean.equals(bean)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only state 1 from AppStateUtils counts as foreground, and any other value stops processing.
     */
    private boolean isForeground() {
        int state = AppStateUtils.getAppState();//前后台状态首先判断
        return state == 1;
    }

    public void addAndProcess(AVideoInterviewBean AVideoInterviewBean) {
        if (AVideoInterviewBean == null) {
            return;
        }
        enqueue(AVideoInterviewBean);
        processNext();
    }

    /**
     * True only for WelcomeActivity or LauncherPopActivity. Processing waits while either one is
     * on top, but a null top activity does not block it.
     */
    private boolean isLauncherScreen(Activity currentActivity) {
        if (currentActivity == null) {
            return false;
        }
        if (!(currentActivity instanceof WelcomeActivity
                || currentActivity instanceof LauncherPopActivity)) {
            return false;
        }
        return true;
    }

    public void processNext() {
        if (!isForeground()) {
            return;
        }
        Activity currentActivity = ActivityTracker.getInstance().getTopActivity();//界面处理
        if (isLauncherScreen(currentActivity)) { //闪屏/弹窗
            return;
        }

        Log.d("HandleAVideoAction", "后台切换到前台:需要处理的 " + LList.getCount(pending) + "个语音视频");
        final AVideoInterviewBean next = dequeue();
        if (next != null) {
            Log.d("HandleAVideoAction", "处理=" + next.toString());

            GetMediaStatusRequest request = new GetMediaStatusRequest(new ApiRequestCallback<MediaStatusResponse>() {
                @Override
                public void onSuccess(HttpResponse2<MediaStatusResponse> response) {
                    // Only a mediaStatus of 0 opens a screen. Any other status drops the bean
                    // without further action.
                    boolean isCalling = response.data.mediaStatus == 0;
                    if (isCalling) {
                        new VideoInterviewActionHandler(next).handle();
                    }
                }

                // A failed request opens no screen and does not put the bean back in the queue.
                @Override
                public void onFailed(HttpError error) {

                }

                // Clears the flag before scheduling so that the delayed processNext can dequeue.
                // The next step runs 200 ms later on the main thread.
                @Override
                public void onComplete() {
                    requestInFlight = false;
                    App.get().getMainHandler().postDelayed(() -> resumeQueue(), 200);
                }

                private void resumeQueue() {
                    if (isForeground()) {
                        Log.d("HandleAVideoAction", "后台切换到前台: 处理完毕 ，接着处理下一个");
                        processNext();
                    } else {
                        Log.d("HandleAVideoAction", "当前应用在后台,停止处理,剩余" + LList.getCount(pending) + "个语音视频");
                    }
                }
            });
            // The room id is set after the callback is built but before the request runs, so the
            // request carries the dequeued bean's room.
            request.mediaRoomId = next.getRoomId();
            HttpExecutor.execute(request);
        }
    }

}

/*
 * Runs course media playback in a foreground service built on the Aliyun VOD player, driven by
 * start intents and by calls through PlayBinder. An item is chosen through the PlayListManager
 * singleton, then playModel sets state 3 and asks PlayAuthFetcher for a play auth; onAuthSuccess
 * prepares the player, and onPrepared seeks to the saved progress and starts. While playing, a 500
 * ms handler loop broadcasts and saves the position, and PlayEventSender pushes state, progress
 * and items to listeners. playState, playId and courseId are shared by all these callbacks, and
 * auth responses for an older playId are dropped.
 */
package com.mitera.bradelia.window.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.common.VoicePlayHelper;
import com.mitera.bradelia.module.group.util.BackgroundTasks;
import com.mitera.bradelia.window.util.AudioFocusHelper;
import com.mitera.bradelia.window.util.CourseWindowManager;
import com.mitera.bradelia.window.util.PlayAuthFetcher;
import com.mitera.bradelia.window.util.PlayEventSender;
import com.mitera.bradelia.window.util.PlayListManager;
import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.model.StatusModel;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.lang.ref.WeakReference;
import java.util.List;

import net.bradelia.api.GetVideoPlayAuthResponse;

public class CoursePlayService extends Service implements AudioFocusHelper.OnAudioFocusChangeListener, PlayAuthFetcher.OnPlayAuthListener {
    /**
     * Returned to every bound client; each binder method forwards to this service through a weak
     * reference.
     */
    private final IBinder binder = new PlayBinder(this);
    private AliyunVodPlayer player;

    private Handler progressHandler;

    // 1 播放中, 0 暂停, 2 播放完成, 3 鉴权准备中, -1 出错, -2 播放失败
    public int playState = 4;
    /**
     * Id of the item last passed to playModel; auth callbacks are matched against it and progress
     * reports are sent under it.
     */
    private String playId;
    private String courseId;
    /**
     * Last known position in milliseconds, updated by the progress loop and by seeks; the
     * 15-second skips step from this value rather than from a fresh player read.
     */
    private long currentPosition;
    private AudioFocusHelper audioFocusHelper;
    private PlayAuthFetcher playAuthFetcher;

    /**
     * Sent with every progress report alongside playId.
     */
    private String playSubTitle;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("CoursePlayService", "onBind");
        return binder;
    }

    /**
     * Returning true makes the system call onRebind when a client binds again after all clients
     * unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("CoursePlayService", "onUnbind");
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d("CoursePlayService", "onRebind");
        super.onRebind(intent);
    }

    /**
     * The notification channel is created first because createNotificationChannel also puts the
     * service in the foreground using that channel.
     */
    @Override
    public void onCreate() {
        Log.d("CoursePlayService", "onCreate");
        createNotificationChannel();
        initHandler();
        initPlayer();
        audioFocusHelper = new AudioFocusHelper(this);
        audioFocusHelper.setOnAudioFocusChangeListener(this);
        playAuthFetcher = new PlayAuthFetcher();
        playAuthFetcher.setListener(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("CoursePlayService", "onStartCommand");
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Message 101 drives a self-rescheduling loop: each run reposts itself after 500 ms only while
     * the player reports it is playing, so the loop ends by itself once playback stops.
     */
    private void initHandler() {
        // The no-argument Handler uses the looper of the thread that creates it, which is the main
        // thread when called from onCreate.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 101:
                        if (player != null && player.isPlaying()) {
                            // seekTo, onPrepared, onSeekComplete and resumePlay also post 101, so
                            // clearing pending copies first keeps at most one tick queued.
                            if (progressHandler.hasMessages(101)) {
                                removeMessages(101);
                            }
                            progressHandler.sendEmptyMessageDelayed(101, 500L);

                            currentPosition = player.getCurrentPosition();
                            long current = currentPosition;
                            // While preparing or after an error the tick still reschedules but
                            // sends and saves nothing; only state 1 reports.
                            if (playState == 1) {
                                PlayEventSender.sendProgress(CoursePlayService.this, player.getDuration(), player.getCurrentPosition());
                                // The saved value is the player position in milliseconds.
                                PlayListManager.getInstance().saveProgress(current);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Below Android O no channel is created and no foreground notification is started.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Id "1001" must match the channel id set on the notifications in
        // startForegroundNotification.
        NotificationChannel adChannel = new NotificationChannel("1001", "课程播放器", NotificationManager.IMPORTANCE_HIGH);
        adChannel.enableLights(false);
        adChannel.enableVibration(false);
        adChannel.setSound(null, null);
        adChannel.setShowBadge(true);
        adChannel.setDescription("课程正在播放中");
        // The notification is hidden on the lock screen.
        adChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationManager.createNotificationChannel(adChannel);
        // Puts the service in the foreground with generic text before any item is chosen.
        startForegroundNotification(null);
    }

    private void startForegroundNotification(PlayModel current) {
        // 通知渠道只在 Android O 及以上创建
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Notification notification;
        // With no item the generic title is shown; otherwise the item's title and subtitle.
        if (current == null) {
            notification = new Notification.Builder(this)
                    .setChannelId("1001")
                    .setContentTitle("示例应用课程播放中")
                    .setContentText("播放中...")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo_unofficial)
                    .build();
        } else {
            notification = new Notification.Builder(this)
                    .setChannelId("1001")
                    .setContentTitle(current.playTitle)
                    .setContentText(current.playSubTitle)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo_unofficial)
                    .build();
        }

        // Notification id 1 is reused on each call, so the notification for a new item replaces
        // the old one instead of adding another.
        startForeground(1, notification);
    }


    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        switch (intent.getAction()) {
            case "com.mitera.bradelia.get.window.service.start":
                // The start action needs DATA_LIST; DATA_INDEX defaults to 0, and an index at or
                // beyond the list size is ignored, e.g. index 3 on a three-item list does nothing.
                if (intent.hasExtra("DATA_LIST")) {
                    List<PlayModel> resource = (List<PlayModel>) intent.getSerializableExtra("DATA_LIST");
                    int index = intent.getIntExtra("DATA_INDEX", 0);
                    if (index >= resource.size()) {
                        break;
                    }

                    // Same item as the current one: a paused item resumes and a completed one is
                    // replayed from the list; while playing or preparing nothing is restarted.
                    if (PlayListManager.getInstance().isCurrent(resource.get(index))) {
                        if (playState == 0) {
                            resumePlay();
                        } else if (playState == 2) {
                            playFromList(resource, index);
                            PlayEventSender.sendPlayModels(this, PlayListManager.getInstance().getCurrent(), null);
                        }
                    } else {
                        // When switching items, the old item's position is reported first unless
                        // it had completed (state 2), since completion already reported it with
                        // the finished flag set to 1.
                        if (playState != 2) {
                            //发送当前播放进度
                            reportProgress();
                        }
                        playFromList(resource, index);
                        PlayEventSender.sendPlayModels(this, PlayListManager.getInstance().getCurrent(), PlayListManager.getInstance().getNext());
                    }
                    // Set whenever a valid list and index arrive, whether or not playback changed.
                    CourseWindowManager.getInstance().setPlayRequested(true);
                }
                break;
            case "com.mitera.bradelia.get.window.service.switch":
                togglePlayPause();
                break;
            case "com.mitera.bradelia.get.window.service.stop":
                stopPlayback();
                break;
            case "com.mitera.bradelia.get.window.service.pause":
                pausePlay();
                break;
            case "com.mitera.bradelia.get.window.service.resume":
                resumePlay();
                break;
            case "com.mitera.bradelia.get.window.service.delete.course":
                String cid = intent.getStringExtra("DATA_COURSE_ID");
                // Only acts when the deleted course is the one loaded; state -1 is broadcast
                // before the player is released and the service stops itself.
                if (LText.equal(courseId, cid)) {
                    playState = -1;
                    PlayEventSender.sendState(this, playState);
                    stopAndRelease();
                }
                break;
            // Sends the current item with no next item, and nothing when the play list is empty.
            case "com.mitera.bradelia.get.window.service.request.data":
                PlayModel current = PlayListManager.getInstance().getCurrent();
                if (current != null) {
                    PlayEventSender.sendPlayModels(this, current, null);
                }
                break;
            case "com.mitera.bradelia.get.window.service.request.status":
                PlayEventSender.sendStatus(this, playState);
                break;
                // Replays the current item, which then seeks to its saved progress once prepared.
                case "com.mitera.bradelia.get.window.service.retart":
                    restartPlay();
                    break;
        }
    }

    private void restartPlay() {
        //播放当前内容
        PlayModel current = PlayListManager.getInstance().getCurrent();
        playModel(current);
        PlayEventSender.sendPlayModels(this, current, null);
    }

    @Override
    public void onDestroy() {
        // Releases the player, gives up audio focus, empties the shared play list and removes the
        // foreground notification on Android O and above, where it was started.
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }

        if (audioFocusHelper != null) {
            audioFocusHelper.abandonFocus();
        }

        if (playAuthFetcher != null) {
            // With the fetcher gone, reportPlayState no longer sends anything.
            playAuthFetcher = null;
        }
        PlayListManager.getInstance().clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        Log.d("CoursePlayService", "onDestroy");
    }

    /**
     * Registers the player callbacks that carry control after an auth response: prepared, error,
     * completion, stopped and seek complete.
     */
    private void initPlayer() {
        player = new AliyunVodPlayer(this);
        //初始化播放器

        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Callbacks can arrive after stopPlayback or onDestroy has set player to null, so
                // they do nothing in that case.
                if (player != null) {
                    playState = 1;
                    progressHandler.sendEmptyMessageDelayed(101, 500L);

                    PlayModel current = PlayListManager.getInstance().getCurrent();
                    // Progress is in seconds and duration in milliseconds, hence the division:
                    // progress 90 with duration 600000 seeks to 90000 ms, while progress 600 fails
                    // the check and resets to 0.
                    if (current.progress > 0 && current.progress < player.getDuration() / 1000) {
                        // playState is already 1 here, so seekTo performs a player seek rather
                        // than replaying the item, and it cancels the tick just posted until
                        // onSeekComplete restarts the loop.
                        seekTo(current.progress * 1000);
                    } else {
                        current.progress = 0;
                    }

                    player.start();
                    //发送进度
                    PlayEventSender.sendProgress(CoursePlayService.this, player.getDuration(), current.progress * 1000);

                    PlayEventSender.sendState(CoursePlayService.this, playState);

                    // Reports the start of playback with the finished flag set to 0.
                    CoursePlayService.this.reportPlayState(player.getCurrentPosition(), 0);
                }
                Log.d("CoursePlayService", "setPreparedListener called");
            }
        });

        player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                if (player != null) {
                    // State -2 is sent through sendStatus; the progress loop is stopped before the
                    // player is paused.
                    playState = -2;
                    progressHandler.removeMessages(101);
                    PlayEventSender.sendStatus(CoursePlayService.this, playState);
                    player.pause();
                }
                L.d("CoursePlayService", "onError() called with: i = [" + code + "], msg = [" + msg + "]");
            }
        });

        player.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.d("CoursePlayService", "setCompletedListener called");
                onPlayCompleted();
            }
        });

        player.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                Log.d("CoursePlayService", "setStoppedListener called");
            }
        });


        player.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // A seek made while paused leaves the progress loop stopped; otherwise the state
                // returns to 1 and the loop that seekTo cancelled starts again.
                if (playState == 0) {
                    return;
                }
                playState = 1;
                progressHandler.sendEmptyMessageDelayed(101, 500L);
            }
        });

    }

    private boolean isPlayingState() {
        return playState == 1;
    }

    /**
     * The position is reported with the finished flag set to 1 before the item is marked finished;
     * without a next item the state becomes 2 and the progress loop is stopped.
     */
    private void onPlayCompleted() {
        // hasNext is read before updatePlayPosition marks the current item finished.
        boolean hasNext = PlayListManager.getInstance().hasNext();

        //保存播放进度
        reportPlayState(player.getCurrentPosition(), 1);
        PlayEventSender.sendProgress(this, player.getDuration(), player.getCurrentPosition());
        //修改完成状态为已完成
        PlayListManager.getInstance().updatePlayPosition(true, player.getCurrentPosition());
        if (hasNext) {
            //播放下一首
            playNext();
        } else {
            //发送完成
            playState = 2;
            PlayEventSender.sendPlayModel(this, PlayListManager.getInstance().getCurrent());
            PlayEventSender.sendState(this, playState);
            progressHandler.removeMessages(101);
        }
    }

    /**
     * Reports the current position, sends the current item, releases the player and stops the
     * service, so onDestroy later finds the player already null.
     */
    private void stopPlayback() {
        PlayModel current = PlayListManager.getInstance().getCurrent();
        reportProgress();
        PlayEventSender.sendPlayModel(this, current);

        if (player != null) {
            player.pause();
            player.stop();
            player.release();
            player = null;
        }
        stopSelf();
    }

    /**
     * Same teardown as stopPlayback but with no progress report; used when the loaded course is
     * deleted.
     */
    private void stopAndRelease() {
        PlayEventSender.sendPlayModel(this, PlayListManager.getInstance().getCurrent());
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
            player = null;
        }
        stopSelf();
    }

    /**
     * Only state 1 counts as playing; any other state goes to resumePlay, which acts only on
     * states 0 and 2.
     */
    private void togglePlayPause() {
        if (isPlayingState()) {
            pausePlay();
        } else {
            resumePlay();
        }
    }

    private void resumePlay() {

        // Other background tasks and voice playback are stopped even when the player is gone and
        // nothing resumes.
        BackgroundTasks.getInstance().pauseAll();
        VoicePlayHelper.stopOthers(this);

        if (player == null) {
            return;
        }

        // After the list completed, the last played item is replayed from zero with fresh previous
        // and next controls.
        if (playState == 2) {
            PlayModel current = PlayListManager.getInstance().getLastPlayed();
            if (current != null) {
                current.progress = 0;
                current.isEnd = false;
                boolean hasNext = hasNext();
                boolean hasPrevious = hasPrevious();
                PlayEventSender.sendPlayModels(this, current, null);
                PlayEventSender.sendControls(this, hasPrevious, hasNext);
                playModel(current);
            }
        } else if (playState == 0) {
            playState = 1;
            PlayModel current = PlayListManager.getInstance().getCurrent();
            if (current != null) {
                PlayEventSender.sendPlayModels(this, current, null);
                PlayEventSender.sendProgress(this, player.getDuration(), current.progress * 1000);
                PlayEventSender.sendState(this, playState);
                progressHandler.sendEmptyMessageDelayed(101, 500L);
                player.start();
                audioFocusHelper.requestFocus();
            }
        }
    }

    /**
     * Stops the progress loop and reports the position with the finished flag set to 0; any kind
     * of audio focus loss also leads here.
     */
    private void pausePlay() {
        if (player != null) {
            playState = 0;
            progressHandler.removeMessages(101);
            PlayEventSender.sendState(this, playState);
            player.pause();
            reportPlayState(player.getCurrentPosition(), 0);
        }
    }

    /**
     * hasNext and hasPrevious are read after getNextToPlay and sent to listeners before the new
     * item is handed to playModel.
     */
    private void playNext() {
        PlayModel current = PlayListManager.getInstance().getNextToPlay();
        PlayModel next = PlayListManager.getInstance().getNext();
        boolean hasNext = hasNext();
        boolean hasPrevious = hasPrevious();
        PlayListManager.getInstance().setAdvancing(false);
        PlayEventSender.sendControls(this, hasPrevious, hasNext);
        PlayEventSender.sendPlayModels(this, current, next);
        playModel(current);
    }

    /**
     * Mirrors playNext with getPreviousToPlay; the next item sent is whatever getNext returns
     * afterwards.
     */
    private void playPrevious() {
        PlayModel current = PlayListManager.getInstance().getPreviousToPlay();
        PlayModel next = PlayListManager.getInstance().getNext();
        boolean hasNext = hasNext();
        boolean hasPrevious = hasPrevious();
        PlayListManager.getInstance().setAdvancing(false);
        PlayEventSender.sendControls(this, hasPrevious, hasNext);
        PlayEventSender.sendPlayModels(this, current, next);
        playModel(current);
    }

    private boolean hasNext() {
        return PlayListManager.getInstance().hasNext();
    }

    private boolean hasPrevious() {
        return PlayListManager.getInstance().hasPrevious();
    }

    //构建数据信息
    private StatusModel buildStatusModel() {
        StatusModel statusModel = new StatusModel();
        statusModel.hasPrev = hasPrevious();
        statusModel.hasNext = hasNext();
        statusModel.status = playState;
        statusModel.duration = (player == null ? 0 : player.getDuration());
        statusModel.progress = (player == null ? 0 : player.getCurrentPosition());

        return statusModel;
    }

    private void seekForward() {
        Log.e("CoursePlayService", "forward15");
        if (player == null) {
            return;
        }

        final long duration = player.getDuration();
        // Clamped to the duration: at 590000 ms of 600000 the skip lands on 600000, and no seek
        // happens if that equals the player's current position.
        currentPosition = (int) Math.min(duration, (currentPosition + 15 * 1000));
        if (currentPosition == player.getCurrentPosition()) {
            return;
        }
        seekTo(currentPosition);
        PlayEventSender.sendProgress(this, duration, currentPosition);
    }

    private void seekBackward() {
        Log.e("CoursePlayService", "back15");
        if (player == null) {
            return;
        }

        final long duration = player.getDuration();
        // Clamped at zero: from 10000 ms the skip lands on 0.
        currentPosition = Math.max(0, (currentPosition - 15 * 1000));
        if (currentPosition == player.getCurrentPosition()) {
            return;
        }
        seekTo(currentPosition);
        PlayEventSender.sendProgress(this, duration, currentPosition);
    }

    /**
     * Takes milliseconds and stores whole seconds in the current item, e.g. 90500 becomes 90;
     * after completion (state 2) the item is replayed and seeks to that saved value once prepared,
     * otherwise the player seeks and onSeekComplete restarts the progress loop.
     */
    private void seekTo(long progress) {
        if (player != null) {
            if (progressHandler.hasMessages(101)) {
                Log.e("CoursePlayService", "hasMessages");
            }
            progressHandler.removeMessages(101);
            currentPosition = progress;
            PlayModel current = PlayListManager.getInstance().getCurrent();
            current.progress = currentPosition / 1000;
            if (playState == 2) {
                playModel(current);
            } else {
                player.seekTo((int) progress);
            }
        }
    }

    private PlayModel getCurrentPlayModel() {
        return PlayListManager.getInstance().getCurrent();
    }

    /**
     * Selects the item through PlayListManager, plays it, and sends the click event only when the
     * item has non-zero saved progress and a player exists.
     */
    private void playFromList(List<PlayModel> resource, int index) {
        //从列表中获取元素
        PlayModel current = PlayListManager.getInstance().selectFromList(resource, index);
        //播放当前内容
        playModel(current);
        if (current != null && player != null && current.progress != 0) {
            EventTracker.obtain()
                    .action("get-course-click")
                    .param("p2", current.courseId)
                    .param("p3", current.playId)
                    .param("p4", current.lid)
                    .send();
        }
        Log.d("CoursePlayService", "curentPlay      " + current.toString());
    }

    /**
     * Shared entry for every playback start; needs a non-null item and player, and leaves the item
     * in state 3 until the auth response and prepare complete.
     */
    private void playModel(PlayModel current) {
        if (current == null || player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.reset();
        }
        playState = 3;
        playId = current.playId;
        courseId = current.courseId;
        playSubTitle = current.playSubTitle;
        //发送状态信息等
        PlayEventSender.sendProgress(this, current.duration * 1000, current.progress >= current.duration ? 0 : current.progress * 1000);
        PlayEventSender.sendState(this, playState);
        //开始鉴权并准备播放
        playAuthFetcher.fetch(current.mediaId, playId);

        startForegroundNotification(current);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every kind of focus loss pauses; focus gains are not handled, so playback never resumes
        // by itself.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://暂时丢失焦点，短时间后能恢复
                pausePlay();//都触发暂停
                break;
        }
    }

    /**
     * Skipped with no player or no loaded playId; the finished flag is 1 only when the position
     * has reached the duration, e.g. 600000 of 600000.
     */
    private void reportProgress() {
        //上报进度
        if (player != null && !LText.isEmptyOrNull(playId)) {
            long progress = player.getCurrentPosition();
            long duration = player.getDuration();
            reportPlayState(progress, progress < duration ? 0 : 1);
        }
    }

    private void reportPlayState(long progress, int hasFinished) {
        if (playAuthFetcher != null) {
            playAuthFetcher.report(progress, hasFinished, playId, playSubTitle);
        }
    }


    /**
     * Ignored once the player or focus helper is gone, or when the response belongs to an item
     * other than the current one; an unsuccessful response leaves the state at 3.
     */
    @Override
    public void onAuthSuccess(GetVideoPlayAuthResponse response, String playId) {
        if (player == null || audioFocusHelper == null) {
            return;
        }

        if (!LText.equal(playId, this.playId)) {
            return;
        }

        if (response != null && response.isSuccess()) {
            AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            builder.setVid(response.videoId);
            builder.setPlayAuth(response.playAuth);
            builder.setQuality("OD");
            // Preparation is asynchronous; playback starts in onPrepared.
            player.prepareAsync(builder.build());
            audioFocusHelper.requestFocus();
        }
    }

    @Override
    public void onAuthFailure(HttpError e) {
        //提示错误，更新状态并暂停播放
        T.ss(e.getErrorReason());
        if (player != null) {
            playState = -2;
            progressHandler.removeMessages(101);
            PlayEventSender.sendStatus(this, playState);
            player.pause();
        }
    }

    @Override
    public void onAuthError(HttpError e) {
        // Only error code 1 is handled: the window manager is told auth failed and the service
        // stops; other codes change nothing.
        if (e.getErrorCode() == 1) {
            T.ss(e.getErrorReason());
            playState = -1;
            CourseWindowManager.getInstance().markAuthFailed();
            PlayEventSender.sendState(this, playState);
            stopPlayback();
        }
    }

    @Override
    public void onAuthFinished() {
    }

    /**
     * Each method forwards to the service held by the weak reference.
     */
    public class PlayBinder extends Binder {
        private final WeakReference<CoursePlayService> serviceRef;

        public PlayBinder(CoursePlayService service) {
            serviceRef = new WeakReference<>(service);
        }

        /**
         * The old item's position is reported before moving to the next one.
         */
        public void playNextFromBinder() {
            serviceRef.get().reportProgress();

            serviceRef.get().playNext();
        }

        public void seekTo(long position) {
            serviceRef.get().seekTo(position);
        }

        /**
         * The old item's position is reported before moving to the previous one.
         */
        public void playPreviousFromBinder() {
            serviceRef.get().reportProgress();

            serviceRef.get().playPrevious();
        }

        public void forward() {
            serviceRef.get().seekForward();
        }

        public void backward() {
            serviceRef.get().seekBackward();
        }

        public void togglePlay() {
            serviceRef.get().togglePlayPause();
        }

        public PlayModel getCurrentPlay() {
            return serviceRef.get().getCurrentPlayModel();
        }

        public StatusModel getStatus() {
            return serviceRef.get().buildStatusModel();
        }

        public void restart() {
            serviceRef.get().restartPlay();
        }
    }
}

/*
 * Shows a vertical pager of videos, one per feed item, and plays whichever item the pager settles
 * on. A PagerSnapHelper-backed RecyclerView reports an idle scroll state, and the scroll listener
 * then makes the first fully visible item current. It releases the old player and asks that item's
 * holder to start, either at once on Wi-Fi or after a confirm dialog. The adapter gets this
 * activity as its OnPrepareVideoListener. onPrepareVideo rebuilds the player, binds it to a
 * Surface from the current holder's SurfaceTexture and prepares it with the given vid and play
 * auth. Player listeners and a one-second handler loop drive the current holder's loading, error
 * and remaining-time display. Stop, screen-off and network changes pause playback, and resume
 * restores the state recorded at stop; currentIndex ties all these paths to one holder.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.boss.adapter.MediaPlayerAdapter2;
import com.mitera.bradelia.module.boss.adapter.MediaPlayerAdapter2.VideoH;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.utils.HomeKeyWatcher;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.utils.NetworkUtils;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.util.file.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class BossMediaPlayerActivity2 extends BaseActivity implements MediaPlayerAdapter2.OnPrepareVideoListener {

    /**
     * Extra keys shared by createIntent and onCreate; the list travels as a Serializable ArrayList
     * and is cast back in onCreate.
     */
    private static final String KEY_MEDIA_LIST = "key_media_list";
    private static final String KEY_POSITION = "key_position";
    private static final String TAG = "BossMediaPlayerActivity";
    private static final int MSG_WHAT_PROGRESS = 100;

    private RecyclerView recyclerView;
    private MediaPlayerAdapter2 adapter;
    /**
     * -1 means no item has been made current yet; triggerScrollCheck only acts in that state, and
     * the scroll listener compares against it to detect a page change.
     */
    private int currentIndex = -1;
    private AliyunVodPlayer player;
    private Surface surface;

    /**
     * Set by pauseOnStop and cleared by resumePlayback, so it is non-null only between a stop (or
     * screen-off) and the next resume.
     */
    private IAliyunVodPlayer.PlayerState playerState;
    private NetWatchdog networkMonitor;
    private HomeKeyWatcher screenWatcher;

    /**
     * Activity Launch Method
     */
    public static void start(Activity activity, Feed feed, int requestCode) {
        // A single feed is wrapped in a one-element list, so the pager opens on position 0 with
        // nothing to swipe to.
        ArrayList<Feed> feedList = new ArrayList<>();
        feedList.add(feed);
        Intent intent = createIntent(activity, feedList, 0);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    private static Intent createIntent(Activity from, ArrayList<Feed> feedList, int position) {
        Intent intent = new Intent(from, BossMediaPlayerActivity2.class);
        intent.putExtra(KEY_MEDIA_LIST, feedList);
        intent.putExtra(KEY_POSITION, position);
        return intent;
    }

    /**
     * Progress update Handler
     */
    private final Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_PROGRESS) {
                if (player != null) {
                    long currentPosition = player.getCurrentPosition();
                    long remainingTime = player.getDuration() - currentPosition;
                    if (remainingTime >= 0) {
                        VideoH holder = getVideoHolder(currentIndex);
                        if (holder != null) {
                            holder.setRemainingTime(TimeFormatter.formatDuration(remainingTime));
                        }
                    }
                    // Re-posting happens even when the holder is off-screen or the remaining time
                    // is negative, so the loop survives those ticks.
                    progressHandler.sendEmptyMessageDelayed(MSG_WHAT_PROGRESS, 1000);
                }
                return true;
            }
            return false;
        }
    });

    @Nullable
    private VideoH getVideoHolder(int position) {
        // Returns null when the item at that position is not currently laid out; every caller
        // checks for that before touching the UI.
        return (VideoH) recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Pending progress ticks are removed first so the loop cannot read a player that is being
     * released. The Surface is released only after the player that draws into it.
     */
    private void releasePlayer() {
        if (progressHandler.hasMessages(MSG_WHAT_PROGRESS)) {
            progressHandler.removeMessages(MSG_WHAT_PROGRESS);
        }
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Null after releasePlayer until the next initPlayer, so callers must check it.
     */
    public AliyunVodPlayer getPlayer() {
        return player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without a network the activity closes before any field is set up. That is why onDestroy
        // checks the watchers for null and the lifecycle methods check the player.
        if (!NetworkUtils.isNetworkAvailable()) {
            T.ss("请检查网络连接");
            ActivityNavigator.closeActivity((Context) this);
            return;
        }

        setContentView(R.layout.activity_boss_media_player2);
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());

        ArrayList<Feed> feedList = (ArrayList<Feed>) getIntent().getSerializableExtra(KEY_MEDIA_LIST);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);

        recyclerView = findViewById(R.id.playerRecyclerView);
        // Snapping makes each swipe settle on one full item, so
        // findFirstCompletelyVisibleItemPosition in the scroll listener names a single page.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new MediaPlayerAdapter2(this, feedList, this);
        recyclerView.setAdapter(adapter);
        // Jumping to the start position does not by itself make an item current; currentIndex
        // stays -1 until the scroll listener runs, which triggerScrollCheck can force.
        recyclerView.scrollToPosition(position);

        initPlayer();
        initNetworkMonitor();
        initScreenWatcher();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so the RESULT_OK there is always set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pauseOnStop();
    }

    /**
     * Called from onStop and from the screen-off listener. If the screen goes off during playback,
     * the first call records Started and pauses. The following onStop then finds playerState
     * already set, so it keeps Started instead of recording Paused, and resume restarts playback.
     */
    private void pauseOnStop() {
        if (player != null) {
            // The state is captured before pausing, once per stop, so it records whether playback
            // was running when the screen stopped. resumePlayback depends on that.
            if (playerState == null) {
                playerState = player.getPlayerState();
            }
            if (player != null && player.isPlaying()) {
                player.pause();
                // The current holder is switched to its paused look so the UI matches the player.
                pauseCurrentItem();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    private void resumePlayback() {
        if (player != null) {
            // Paused is kept paused and its paused UI re-shown. Only Started resumes. Any other
            // state, including null when no stop has been recorded, leaves the player untouched.
            if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                player.pause();
                pauseCurrentItem();
            } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                player.start();
                hideCurrentLoading();
            }
            // Cleared so the next stop records a fresh state instead of reusing this one.
            playerState = null;
        }
    }

    /**
     * Each call builds a new player instance, so callers release the previous one first. Caching
     * under "<cache dir>/video" is enabled only when storage permission is granted and the cache
     * directory is non-null.
     */
    private void initPlayer() {
        player = new AliyunVodPlayer(this);
        // 设置缓存路径
        if (hasStoragePermission()) {
            File downloadDir = FileSizeFormatter.getCacheDir(this);
            if (downloadDir != null) {
                String cachePath = downloadDir.getAbsolutePath() + "/video";
                L.d(TAG, "Cache Path: " + cachePath);
                player.setPlayingCache(true, cachePath, 60 * 60, 300); // 启动缓存
            }
        }

        player.setNetworkTimeout(30000);
        // Nothing here calls start after prepareAsync, so auto-play is what begins playback once
        // onPrepareVideo has prepared the player.
        player.setAutoPlay(true);
        player.setCirclePlay(true);
        // Listeners are bound to each new player because every initPlayer call replaces the
        // instance.
        bindPlayerListeners();
    }

    /**
     * Only checks the permission; it is never requested here, so without it the player simply runs
     * without a cache.
     */
    private boolean hasStoragePermission() {
        return ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A switch to mobile data or a disconnect pauses a playing video and shows the paused state.
     * Going back to Wi-Fi does nothing, so the user has to resume playback.
     */
    private void initNetworkMonitor() {
        networkMonitor = new NetWatchdog(this);
        networkMonitor.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                // 4G网络下暂停播放
                if (player != null && player.isPlaying()) {
                    player.pause();
                    pauseCurrentItem();
                    T.ss("网络切换到4G已暂停播放");
                }
            }

            @Override
            public void on4GToWifi() {
            }

            @Override
            public void onNetDisconnected() {
                // 网络断开暂停播放
                if (player != null && player.isPlaying()) {
                    player.pause();
                    pauseCurrentItem();
                    T.ss("网络断开，已暂停播放");
                }
            }
        });
        networkMonitor.startWatch();
    }

    /**
     * Screen-off goes through the same pauseOnStop path as onStop. Screen-on does nothing, because
     * restoring playback is left to onResume.
     */
    private void initScreenWatcher() {
        screenWatcher = new HomeKeyWatcher(this);
        screenWatcher.setListener(new HomeKeyWatcher.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                pauseOnStop();
            }
        });
        screenWatcher.startWatch();
    }

    /**
     * Trigger scroll check for the first video if not already scrolled
     */
    public void triggerScrollCheck() {
        if (currentIndex == -1) {
            scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    private void bindPlayerListeners() {
        player.setOnPreparedListener(() -> L.d(TAG, "onPrepared()"));
        // The first frame ends the loading state and starts the one-second remaining-time loop.
        player.setOnFirstFrameStartListener(() -> {
            L.d(TAG, "onFirstFrameStart()");
            hideCurrentLoading();
            progressHandler.sendEmptyMessage(MSG_WHAT_PROGRESS);
        });

        player.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                showCurrentLoading();
            }

            @Override
            public void onLoadEnd() {
                hideCurrentLoading();
            }

            @Override
            public void onLoadProgress(int percent) {
                L.d(TAG, "onLoadProgress(" + percent + ")");
            }
        });

        // Errors switch only the current holder to its error view; the player is left as it is.
        player.setOnErrorListener((errorCode, errorExtra, errorMsg) -> {
            L.d(TAG, String.format(Locale.getDefault(), "onError(%d, %d, %s)", errorCode, errorExtra, errorMsg));
            showCurrentError();
        });

        player.setOnCompletionListener(() -> L.d(TAG, "onCompletion()"));
        player.setOnSeekCompleteListener(() -> L.d(TAG, "onSeekComplete()"));
        player.setOnStoppedListner(() -> L.d(TAG, "onStopped()"));
        player.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String quality) {
                L.d(TAG, String.format(Locale.getDefault(), "onChangeQualitySuccess(%s)", quality));
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                L.d(TAG, String.format(Locale.getDefault(), "onChangeQualityFail(%d, %s)", code, msg));
            }
        });
        player.setOnCircleStartListener(() -> L.d(TAG, "onCircleStart()"));
    }

    /**
     * This and the three helpers below act on the holder at currentIndex and do nothing when that
     * item is not laid out.
     */
    private void pauseCurrentItem() {
        VideoH holder = getVideoHolder(currentIndex);
        if (holder != null) {
            holder.showPaused();
        }
    }

    private void showCurrentError() {
        VideoH holder = getVideoHolder(currentIndex);
        if (holder != null) {
            holder.showError();
        }
    }

    private void showCurrentLoading() {
        VideoH holder = getVideoHolder(currentIndex);
        if (holder != null) {
            holder.showLoading();
        }
    }

    private void hideCurrentLoading() {
        VideoH holder = getVideoHolder(currentIndex);
        if (holder != null) {
            holder.hideLoading();
        }
    }

    /**
     * Acts only when scrolling comes to rest. Swiping from item 0 to item 1 gives newIndex 1,
     * which is not 0, so the old player is released and item 1 is started. Settling back on the
     * same item, or on no fully visible item (NO_POSITION), leaves playback untouched.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int newIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (currentIndex != newIndex && newIndex != RecyclerView.NO_POSITION) {
                    // The old player is released before currentIndex moves, so its progress ticks
                    // stop before they could reach the new holder.
                    releasePlayer();
                    currentIndex = newIndex;

                    VideoH newHolder = getVideoHolder(currentIndex);
                    // If the new item's holder is not laid out, currentIndex still moves but
                    // nothing starts playing.
                    if (newHolder != null) {
                        if (NetworkUtils.isWifi()) {
                            newHolder.startPlay();
                        } else {
                            // Off Wi-Fi the user must confirm. Choosing to stop or cancelling the
                            // dialog both close the whole screen.
                            new DialogUtils.DialogBuilder(BossMediaPlayerActivity2.this)
                                    .setDoubleButton()
                                    .setTitle(R.string.string_friendly_prompt)
                                    .setDesc((CharSequence) "当前为非wifi环境，是否继续观看？")
                                    .setPositiveAction(R.string.string_continue_playing, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            newHolder.startPlay();
                                        }
                                    })
                                    .setNegativeAction(R.string.string_stop_playing, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityNavigator.closeActivity((Context) BossMediaPlayerActivity2.this);
                                        }
                                    })
                                    .setCancelAction(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityNavigator.closeActivity((Context) BossMediaPlayerActivity2.this);
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                    }
                }
            }
        }
    };

    /**
     * The holder is looked up through currentIndex rather than by vid, and the request is dropped
     * when the item has no feed or no media. A fresh player is built before the surface check, so
     * a missing SurfaceTexture leaves a new, unprepared player in place.
     */
    @Override
    public void onPrepareVideo(String vid, String playAuth) {
        VideoH holder = getVideoHolder(currentIndex);
        if (holder == null) {
            return;
        }
        Feed feed = adapter.getItem(holder.getAdapterPosition());

        if (feed == null || feed.getMedia() == null) {
            L.d(TAG, "Discard this request, videoId: " + (feed != null ? feed.getMedia() : null));
            return;
        }

        releasePlayer();
        initPlayer();
        SurfaceTexture surfaceTexture = holder.getSurfaceTexture();
        if (surfaceTexture == null) {
            L.e(TAG, "onPrepareVideo(...){surface == null}");
            return;
        }

        // Kept in a field so releasePlayer can release it along with the player.
        surface = new Surface(surfaceTexture);

        player.setSurface(surface);
        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        builder.setVid(vid);
        builder.setPlayAuth(playAuth);
        builder.setQuality("OD");
        player.prepareAsync(builder.build());
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        // Releasing the player already removes progress ticks; this also clears any other
        // callbacks still queued on the handler.
        progressHandler.removeCallbacksAndMessages(null);
        if (networkMonitor != null) {
            networkMonitor.stopWatch();
        }
        if (screenWatcher != null) {
            screenWatcher.stopWatch();
        }
        super.onDestroy();
    }

}

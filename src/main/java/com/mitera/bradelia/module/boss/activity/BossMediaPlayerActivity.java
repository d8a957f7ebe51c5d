/*
 * Plays a boss's media list as a vertical pager, one page at a time, with a single Aliyun VOD
 * player that is rebuilt for each video. When a scroll settles, the scroll listener finds the
 * fully visible page, sends tracking events for the video left and the video entered, releases the
 * player and tells a video holder to play, asking first when not on Wi-Fi. When the adapter
 * reports onPrepareVideo for the current item, the player is recreated, given a Surface over that
 * holder's SurfaceTexture and prepared by vid and play auth. Lifecycle, network and screen-off
 * callbacks pause and resume through lastPlayerState, and progressHandler updates the remaining
 * time once a second. Favor toggles are sent to the server with FavorMediaRequest.
 */
package com.mitera.bradelia.module.boss.activity;

import android.Manifest;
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
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.adapter.MediaPlayerAdapter;
import com.mitera.bradelia.module.boss.adapter.MediaPlayerAdapter.ImageH;
import com.mitera.bradelia.module.boss.adapter.MediaPlayerAdapter.VideoH;
import com.mitera.bradelia.utils.HomeKeyWatcher;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.TimeFormatter;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.file.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import net.bradelia.api.FavorMediaRequest;
import net.bradelia.api.FavorMediaResponse;
import net.bradelia.api.bean.ServerBossMediaBean;
import net.bradelia.base.ApiRequestCallback;

public class BossMediaPlayerActivity extends BaseActivity implements MediaPlayerAdapter.MediaActionListener {
    private String bossId;
    private String bossProfile;
    /**
     * Bit flags from the intent, defaulting to 1; only bit 4 is read, and tracking sends p3 "1"
     * when it is set and "2" otherwise.
     */
    private int mediaContext;
    private RecyclerView playerRecyclerView;
    private MediaPlayerAdapter adapter;
    /**
     * Null between releasePlayer and the next initPlayer, for example after a page change until
     * onPrepareVideo runs, so every use is null-checked.
     */
    private AliyunVodPlayer vodPlayer;
    private NetWatchdog networkWatcher;
    private HomeKeyWatcher homeKeyWatcher;
    //这里使用aliyun vod player的播放状态
    private IAliyunVodPlayer.PlayerState lastPlayerState;
    /**
     * Shared with the adapter; an item whose type is "1" is treated as a video for tracking.
     */
    private ArrayList<ServerBossMediaBean> mediaList;
    /**
     * Wall-clock milliseconds of the current video's first frame, or -1 if none yet; it is sent
     * divided by 1000, so the event gets epoch seconds, not a watched duration.
     */
    private long playStartTime = -1;
    /**
     * Owned here and released in releasePlayer together with the player.
     */
    private Surface playerSurface;
    /**
     * Adapter position the player is bound to, -1 until the first page is bound; the scroll
     * listener compares it with the settled page to skip repeat work.
     */
    private int playingPosition = -1;
    /**
     * Message 100 drives a countdown loop: each run reads the remaining time, shows it on the
     * current VideoH and posts itself again 1000 ms later. Example: duration 30000 and position
     * 12000 show the formatted 18000 ms.
     */
    private final Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false ends the loop when the current page is not a laid-out video, because
            // nothing is posted again.
            if (!isVideoPosition(playingPosition) || msg.what != 100) return false;
            if (vodPlayer != null) {
                final long currentPosition = vodPlayer.getCurrentPosition();
                final long leftDuration = vodPlayer.getDuration() - currentPosition;
                // A negative remainder, such as when the duration is not known yet, skips the text
                // but keeps the loop running.
                if (leftDuration >= 0) {
                    final VideoH h = (VideoH) findViewHolder(playingPosition);
                    if (h != null) {
                        h.setProgressText(TimeFormatter.formatDuration(leftDuration));
                    }
                }
                // Reposting depends on vodPlayer existing, so once the player is released the loop
                // ends on its next tick.
                progressHandler.sendEmptyMessageDelayed(100, 1000);
            }
            return true;
        }
    });

    public String getBossId() {
        return bossId;
    }

    public String getBossProfile() {
        return bossProfile;
    }

    /**
     * Returns null when the position is not laid out, so every caller null-checks or type-checks
     * the result.
     */
    private RecyclerView.ViewHolder findViewHolder(int position) {
        return playerRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Stops the countdown before tearing the player down, so the handler never reads a released
     * player. After this both vodPlayer and playerSurface are null, and initPlayer must run again
     * before anything can play.
     */
    private void releasePlayer() {
        if (progressHandler.hasMessages(100)) {
            progressHandler.removeMessages(100);
        }
        if (vodPlayer != null) {
            vodPlayer.pause();
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;
        }
        if (playerSurface != null) {
            playerSurface.release();
            playerSurface = null;
        }
    }

    public AliyunVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    /**
     * Opens this screen for a result; onBackPressed reports RESULT_OK.
     */
    public static void launch(Activity activity, ArrayList<ServerBossMediaBean> mediaList, int currentIndex, String bossId, String bossProfile, int mediaContext, int requestCode) {
        ActivityNavigator.openForResult(activity, createIntent(activity, mediaList, currentIndex, bossId, bossProfile, mediaContext), requestCode);
    }

    /**
     * The keys must match those read in onCreate and onFavor; the list travels as a Serializable
     * extra and is read back with getSerializableExtra.
     */
    private static Intent createIntent(Activity activity, ArrayList<ServerBossMediaBean> mediaList, int currentIndex, String bossId, String bossProfile, int mediaContext) {
        Intent intent = new Intent(activity, BossMediaPlayerActivity.class);
        intent.putExtra("key_media_list", mediaList);
        intent.putExtra("key_position", currentIndex);
        intent.putExtra("key_boss_id", bossId);
        intent.putExtra("key_boss_profile", bossProfile);
        intent.putExtra("key_media_context", mediaContext);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without a network the screen leaves before setContentView, so the views, the player and
        // the watchers stay null; onDestroy null-checks the watchers and releasePlayer tolerates
        // the null player on this path.
        if (!NetworkUtils.isNetworkAvailable()) {
            T.ss("请检查网络连接");
            ActivityNavigator.open((Context) this);
            return;
        }

        setContentView(R.layout.activity_boss_media_player);

        bossId = getIntent().getStringExtra("key_boss_id");
        bossProfile = getIntent().getStringExtra("key_boss_profile");
        mediaContext = getIntent().getIntExtra("key_media_context", 1);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The cast is unchecked; the extra is expected to be the list put in by createIntent.
        mediaList = (ArrayList<ServerBossMediaBean>) getIntent().getSerializableExtra("key_media_list");
        final int position = getIntent().getIntExtra("key_position", 0);

        playerRecyclerView = findViewById(R.id.playerRecyclerView);
        // Snapping makes each scroll settle on exactly one full page, which lets the listener
        // treat the first completely visible item as the current one.
        new PagerSnapHelper().attachToRecyclerView(playerRecyclerView);
        playerRecyclerView.addOnScrollListener(scrollListener);

        adapter = new MediaPlayerAdapter(this, mediaList, this);
        playerRecyclerView.setAdapter(adapter);

        // This only positions the list. The player is bound to a page by the scroll listener,
        // which refreshCurrentItem and reloadCurrentItem can run directly while no page is bound
        // yet.
        playerRecyclerView.scrollToPosition(position);

        // This first player is released at the first page change and rebuilt inside
        // onPrepareVideo.
        initPlayer();
        initNetworkWatcher();
        initHomeKeyWatcher();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through onBackPressed so that the result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK no matter what happened on the screen.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
    }

    /**
     * The state is recorded only if none is stored yet, so a second pause does not overwrite it.
     * For example, after screen-off records Started, onStop would otherwise store Paused and
     * onResume would not restart playback.
     */
    private void pausePlayback() {
        if (vodPlayer != null) {
            if (lastPlayerState == null) lastPlayerState = vodPlayer.getPlayerState();
            if (vodPlayer != null && vodPlayer.isPlaying()) {
                vodPlayer.pause();
                pauseCurrentHolder();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    /**
     * Paused keeps the player paused and updates the holder; Started restarts playback and hides
     * the spinner; null or any other state leaves the player alone. Clearing the state afterwards
     * lets the next pause record a fresh one.
     */
    private void resumePlayback() {
        if (vodPlayer != null) {
            if (lastPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
                vodPlayer.pause();
                pauseCurrentHolder();
            } else if (lastPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                vodPlayer.start();
                hideLoading();
            }
        }
        lastPlayerState = null;
    }

    /**
     * Called again for every prepared video, so each new player gets the same cache, timeout and
     * listener setup.
     */
    private void initPlayer() {
        vodPlayer = new AliyunVodPlayer(this);

        // 开启缓存功能
        if (hasStoragePermission()) {
            // 有写入文件的权限，再开启缓存
            File cacheDir = FileSizeFormatter.getCacheDir(this);
            // Caching is skipped when no cache directory is returned; otherwise files go to a
            // "video" folder inside it.
            if (cacheDir != null) {
                String cachePath = cacheDir.getAbsolutePath() + "/video";
                L.d("BossMediaPlayerActivity", "Cache Path: " + cachePath);
                vodPlayer.setPlayingCache(true, cachePath, 60 * 60, 300);
            }
        }
        vodPlayer.setNetworkTimeout(30000);
        // Auto play starts playback once prepareAsync finishes, without a start call. Circle play
        // loops the video, which fires onCircleStart.
        vodPlayer.setAutoPlay(true);
        vodPlayer.setCirclePlay(true);

        // Listeners are tied to this player instance, so they have to be set again after each
        // rebuild.
        setPlayerListeners();
    }

    private boolean hasStoragePermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void initNetworkWatcher() {
        networkWatcher = new NetWatchdog(this);
        // Only pauses, and only while playing; going back from 4G to Wi-Fi does not resume.
        networkWatcher.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                if (vodPlayer != null && vodPlayer.isPlaying()) {
                    vodPlayer.pause();
                    pauseCurrentHolder();
                    T.ss("网络切换到4G已暂停播放");
                }
            }

            @Override
            public void on4GToWifi() {
            }

            @Override
            public void onNetDisconnected() {
                if (vodPlayer != null && vodPlayer.isPlaying()) {
                    vodPlayer.pause();
                    pauseCurrentHolder();
                    T.ss("网络断开，已暂停播放");
                }
            }
        });
        networkWatcher.startWatch();
    }

    /**
     * Only screen on/off events are used here. Screen-off goes through pausePlayback so the state
     * is recorded; screen-on does nothing, so playback resumes only through onResume.
     */
    private void initHomeKeyWatcher() {
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new HomeKeyWatcher.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                pausePlayback();
            }
        });
        homeKeyWatcher.startWatch();
    }

    /**
     * Runs the settle logic directly to bind the player to the visible page, but only while
     * playingPosition is still -1.
     */
    public void refreshCurrentItem() {
        if (playingPosition == -1)
            scrollListener.onScrollStateChanged(playerRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Has the same effect as refreshCurrentItem.
     */
    public void reloadCurrentItem() {
        if (playingPosition == -1)
            scrollListener.onScrollStateChanged(playerRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The whole page-change flow runs only when a scroll becomes idle, and steps that the same
     * page or no fully visible page would repeat are skipped.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Returns -1 when no item is fully visible, which the next check treats as nothing
                // to do.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (playingPosition == position || position == -1) return;

                final int oldPosition = playingPosition;
                // On the first bind oldPosition is -1; the close event is sent only when an
                // element comes back and its type is "1".
                ServerBossMediaBean oldMedia = LList.getElement(mediaList, oldPosition);
                if (oldMedia != null && String.valueOf(1).equals(oldMedia.type)) {
                    // p4 uses the first-frame time; if no frame arrived it is -1, and -1 / 1000 in
                    // integer division sends "0".
                    EventTracker.obtain().action("boss-profile-hunter_icon_improper_revoke_close-video")
                            .param("p", bossId)
                            .param("p2", oldMedia.mediaId)
                            .param("p3", ((mediaContext & 4) != 0) ? "1" : "2")
                            .param("p4", String.valueOf(playStartTime / 1000))
                            .send();
                }
                // Reset so that a stale time never reaches the close event of the next video.
                playStartTime = -1;

                // True when a page was already bound, meaning this is a swipe rather than the
                // first bind; it is sent as p4 "1" or "2".
                boolean needResume = playingPosition != -1;

                ServerBossMediaBean newMedia = LList.getElement(mediaList, position);
                if (newMedia != null && String.valueOf(1).equals(newMedia.type)) {
                    EventTracker.obtain().action("boss-profile-play-video")
                            .param("p", bossId)
                            .param("p2", newMedia.mediaId)
                            .param("p3", ((mediaContext & 4) != 0) ? "1" : "2")
                            .param("p4", needResume ? "1" : "2")
                            .send();
                }

                // Stops the previous video before switching; vodPlayer stays null until
                // onPrepareVideo rebuilds it.
                releasePlayer();

                // Updated before play is requested so that onPrepareVideo's current-page check
                // matches this page.
                playingPosition = position;
                RecyclerView.ViewHolder holder = findViewHolder(playingPosition);
                if (holder instanceof VideoH) {
                    VideoH h = (VideoH) holder;
                    // On Wi-Fi the video plays at once. Otherwise a dialog asks the user;
                    // continuing plays it, while stopping or closing leaves through
                    // ActivityNavigator.open.
                    if (NetworkUtils.isWifi()) {
                        h.play();
                    } else {
                        new DialogUtils.DialogBuilder(BossMediaPlayerActivity.this)
                                .setup()
                                .setTitle(R.string.string_friendly_prompt)
                                .setDesc("当前为非wifi环境，是否继续观看？")
                                .setPositiveButton(R.string.string_continue_playing, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        h.play();
                                    }
                                })
                                .setNegativeButton(R.string.string_stop_playing, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityNavigator.open((Context) BossMediaPlayerActivity.this);
                                    }
                                })
                                .setCloseListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityNavigator.open((Context) BossMediaPlayerActivity.this);
                                    }
                                })
                                .setCancelable()
                                .create();
                    }
                } else if (holder instanceof ImageH) {
                    ((ImageH) holder).stop();
                }
            }
        }
    };

    /**
     * False for image pages and also for pages whose holder is not laid out.
     */
    private boolean isVideoPosition(int position) {
        return findViewHolder(position) instanceof VideoH;
    }

    /**
     * Most listeners only log. The ones that act update the current holder's loading, error and
     * loop state, start the countdown and record the first-frame time.
     */
    private void setPlayerListeners() {
        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                L.d("BossMediaPlayerActivity", "onPrepared()");
            }
        });
        vodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                L.d("BossMediaPlayerActivity", "onFirstFrameStart()");
                // 隐藏加载进度
                hideLoading();
                if (isVideoPosition(playingPosition))
                    progressHandler.sendEmptyMessage(100);

                playStartTime = System.currentTimeMillis();
            }
        });
        // Buffering toggles the holder's loading indicator; resumePlayback also hides it when
        // restarting.
        vodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                showLoading();
            }

            @Override
            public void onLoadEnd() {
                hideLoading();
            }

            @Override
            public void onLoadProgress(int i) {
                L.d("BossMediaPlayerActivity", "onLoadProgress(" + i + ")");
            }
        });
        // Errors are only shown on the current holder; the player is not released or retried here.
        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                L.d("BossMediaPlayerActivity", String.format(Locale.getDefault(), "onError(%d, %d, %s)", code, extra, msg));
                notifyPlayError();
            }
        });
        vodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                L.d("BossMediaPlayerActivity", "onCompletion()");
            }
        });
        vodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                L.d("BossMediaPlayerActivity", "onSeekComplete()");
            }
        });
        vodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                L.d("BossMediaPlayerActivity", "onStopped()");
            }
        });
        vodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                L.d("BossMediaPlayerActivity", String.format(Locale.getDefault(), "onChangeQualitySuccess(%s)", finalQuality));
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                L.d("BossMediaPlayerActivity", String.format(Locale.getDefault(), "onChangeQualityFail(%d, %s)", code, msg));
            }
        });
        vodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            // Tells the holder that the looped video restarted, but only if the current page is
            // still a laid-out video.
            @Override
            public void onCircleStart() {
                L.d("BossMediaPlayerActivity", "onCircleStart()");
                if (!isVideoPosition(playingPosition)) {
                    return;
                }
                VideoH holder = (VideoH) findViewHolder(playingPosition);
                if (holder != null) {
                    holder.onCircleRestart();
                }
            }
        });
    }

    /**
     * This and the next three helpers change only the current holder's UI, and do nothing when the
     * current page is an image or is not laid out.
     */
    private void pauseCurrentHolder() {
        if (!isVideoPosition(playingPosition)) return;

        VideoH holder = (VideoH) findViewHolder(playingPosition);
        if (holder != null)
            holder.pause();
    }

    private void notifyPlayError() {
        if (!isVideoPosition(playingPosition)) return;

        VideoH holder = (VideoH) findViewHolder(playingPosition);
        if (holder != null)
            holder.showError();
    }

    private void showLoading() {
        if (!isVideoPosition(playingPosition)) return;

        VideoH holder = (VideoH) findViewHolder(playingPosition);
        if (holder != null)
            holder.showLoading();
    }

    private void hideLoading() {
        if (!isVideoPosition(playingPosition)) return;

        VideoH holder = (VideoH) findViewHolder(playingPosition);
        if (holder != null)
            holder.hideLoading();
    }

    /**
     * The close event is sent only if the player is still playing at this point, and it is built
     * from the holder's bean before releasePlayer clears the player.
     */
    @Override
    protected void onDestroy() {
        if (vodPlayer != null && vodPlayer.isPlaying()) {
            if (isVideoPosition(playingPosition)) {
                VideoH holder = (VideoH) findViewHolder(playingPosition);
                if (holder != null && holder.getBean() != null) {
                    EventTracker.obtain().action("boss-profile-hunter_icon_improper_revoke_close-video")
                            .param("p", bossId)
                            .param("p2", holder.getBean().mediaId)
                            .param("p3", ((mediaContext & 4) != 0) ? "1" : "2")
                            .param("p4", String.valueOf(playStartTime / 1000))
                            .send();
                }
            }
        }

        releasePlayer();

        // Clears every pending message on the handler, not only the countdown.
        progressHandler.removeCallbacksAndMessages(null);

        // The watchers are null when onCreate left early for lack of a network.
        if (networkWatcher != null) networkWatcher.stopWatch();
        if (homeKeyWatcher != null) homeKeyWatcher.stopWatch();
        super.onDestroy();
    }


    /**
     * Discards requests from anything other than the current video page, and requests whose
     * mediaId differs from that page's bean, such as a late request from a page already swiped
     * away. Only then is the player rebuilt and prepared.
     */
    @Override
    public void onPrepareVideo(String mediaId, String vid, String vauth) {
        // 这里只对当前视频有效
        L.d("BossMediaPlayerActivity", "Request mediaId: " + mediaId);
        if (!isVideoPosition(playingPosition))
            return;
        RecyclerView.ViewHolder holder = findViewHolder(playingPosition);
        if (holder == null) return;
        // Looks up the bean by the holder's own adapter position, so the comparison uses what that
        // holder actually shows.
        ServerBossMediaBean bean = adapter.getItem(holder.getAdapterPosition());
        if (bean == null || bean.mediaId == null || !bean.mediaId.equals(mediaId)) {
            L.d("BossMediaPlayerActivity", "Discard this request, mediaId: " + (bean != null ? bean.mediaId : null));
            return;
        }
        // Rebuilding gives a fresh player with no old source or surface, and with the listeners
        // set up again.
        releasePlayer();
        initPlayer();
        VideoH videoH = (VideoH) holder;
        SurfaceTexture texture = videoH.getTexture();
        // On a null texture the method returns with a new player that has no surface and no
        // prepared source.
        if (texture == null) {
            L.e("BossMediaPlayerActivity", "onPrepareVideo(...){surface == null}");
            return;
        }
        playerSurface = new Surface(texture);
        vodPlayer.setSurface(playerSurface);
        // 构建aliyun视频信息
        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setVid(vid);
        aliyunPlayAuthBuilder.setPlayAuth(vauth);
        aliyunPlayAuthBuilder.setQuality("OD");
        // Preparation is asynchronous; auto play then starts it and onFirstFrameStart updates the
        // UI.
        vodPlayer.prepareAsync(aliyunPlayAuthBuilder.build());
    }

    @Override
    public void onFavor(int position, boolean which) {
        ServerBossMediaBean bean = adapter.getItem(position);
        if (bean == null)
            return;
        FavorMediaRequest request = new FavorMediaRequest(new ApiRequestCallback<FavorMediaResponse>() {
            @Override
            public void onSuccess(HttpResponse2<FavorMediaResponse> response) {
                L.d("BossMediaPlayerActivity", String.format(Locale.getDefault(), "success: %b", response.data.success));
            }

            @Override
            public void onFailed(HttpError error) {
                L.e("BossMediaPlayerActivity", error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // Reads the same extra as the bossId field.
        request.bossId = getIntent().getStringExtra("key_boss_id");
        request.favor = which;
        request.mediaId = bean.mediaId;
        HttpExecutor.execute(request);
    }
}

/*
 * Plays one video, taken from the launching intent's "key_video" extra, on a TextureView through a
 * GetMediaPlayer, with an overlay that a tap shows or hides. The overlay holds play/pause icons,
 * the elapsed and total time, and a seek bar in percent. The player's state listener and its
 * progress updates, with the interval set to 500, both lead to updateUi, which redraws everything
 * from the player's current state and position. A start position comes from the video or from
 * saved state, and is applied once when the player reports state 4. finish returns the current
 * position under "key_video_position", and onSaveInstanceState stores it under the same key.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.Group;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;

public class GetVideoPlayActivity extends BaseActivity {

    private static final String TAG = GetVideoPlayActivity.class.getSimpleName();

    private GetMediaPlayer mediaPlayer;
    private ImageView playStatusIcon;
    private ProgressBar loadingBar;
    private Group coverGroup;
    private MTextView elapsedText;
    private MTextView lengthText;
    private SeekBar seekBar;

    private ImageView secondaryPlayIcon;
    private Surface videoSurface;
    /**
     * Position in milliseconds to seek to when the player reaches state 4; it is reset to 0 after
     * use so later state-4 reports do not seek again.
     */
    private int savedPosition;
    /**
     * Stays true unless the user paused with an icon, and it is set false whenever pausePlayback
     * runs; the icon click and onPause both branch on it.
     */
    private boolean autoPlay = true;
    /**
     * Mirrors whether coverGroup is shown, so a tap on the video knows whether to hide or show it.
     */
    boolean controlsVisible = false;
    /**
     * Kept in one field so removeCallbacks cancels the same Runnable that postDelayed queued.
     */
    private final Runnable hideControlsTask = this::hideControls;

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.get_activity_video_play);
        initViews();
        // A position from saved instance state overrides the video's stored position.
        savedPosition = getVideo().getPosition();
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("key_video_position");
        }
        // updateUi reads mediaPlayer, so it must run after initPlayer.
        initPlayer();
        updateUi();
    }

    private void initViews() {
        TextureView txvVideo = this.<TextureView>findViewById(R.id.txv_video);
        playStatusIcon = findViewById(R.id.iv_play_status);
        loadingBar = findViewById(R.id.pb_loading);
        ImageView backIcon = findViewById(R.id.iv_back);
        coverGroup = findViewById(R.id.g_cover);
        elapsedText = findViewById(R.id.tv_ellpased);
        lengthText = findViewById(R.id.tv_length);
        seekBar = findViewById(R.id.sb_play);
        ImageView fullScreenIcon = findViewById(R.id.iv_orientation);
        secondaryPlayIcon = findViewById(R.id.iv_play_status2);

        fullScreenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any orientation other than portrait, including an unspecified one, switches to
                // portrait.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    GetVideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    GetVideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        View.OnClickListener onPlayStatusClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In state 3 the click calls play instead of resume; otherwise autoPlay chooses
                // between pause and resume.
                if (mediaPlayer.getState(buildMedia()) == 3) {
                    mediaPlayer.play(buildMedia());
                } else {
                    if (autoPlay) {
                        pausePlayback();
                    } else {
                        resumePlayback();
                    }
                }
            }
        };
        playStatusIcon.setOnClickListener(onPlayStatusClick);
        secondaryPlayIcon.setOnClickListener(onPlayStatusClick);

        txvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels a pending auto-hide so it cannot hide controls that this tap is about to
                // show.
                coverGroup.removeCallbacks(hideControlsTask);
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControlsTimed();
                }
            }
        });

        txvVideo.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Releases any earlier Surface before the new texture is wrapped, so only one
                // Surface is held at a time.
                if (videoSurface != null) {
                    videoSurface.release();
                }
                videoSurface = new Surface(surface);
                mediaPlayer.setSurface(videoSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (videoSurface != null) {
                    // Detaches the player from the Surface before releasing it.
                    mediaPlayer.setSurface(null);
                    videoSurface.release();
                    videoSurface = null;
                }
                // Returning true tells the TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    coverGroup.removeCallbacks(hideControlsTask);
                    int totalDuration = getDuration();
                    // With no known duration the drag cannot be mapped to a time, so no seek
                    // happens and no auto-hide is queued.
                    if (totalDuration > 0) {
                        // Maps percent to milliseconds: progress 25 with a 200000 ms duration
                        // seeks to 50000 ms; the auto-hide then restarts its 3-second delay.
                        mediaPlayer.seekTo(buildMedia(), (int) (progress * 1.0f / 100 * totalDuration));
                        coverGroup.postDelayed(hideControlsTask, 3000);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.goBack((Context) GetVideoPlayActivity.this);
            }
        });
    }

    private void initPlayer() {
        mediaPlayer = new GetMediaPlayer(this, 1);
        mediaPlayer.init();
        mediaPlayer.setStateListener(new GetMediaPlayer.MediaStateListener() {
            @Override
            public void onStateChanged(GetMediaPlayer.Media media, int state) {
                // State 4 hides the overlay and applies the saved position once; state 5 shows the
                // overlay with no auto-hide.
                if (state == 4) {
                    hideControls();
                    restoreSavedPosition();
                } else if (state == 5) {
                    showControls(false);
                }
                updateUi();
            }

            private void restoreSavedPosition() {
                // Zero or a negative value means there is nothing to restore.
                if (savedPosition <= 0) {
                    return;
                } else {
                    mediaPlayer.seekTo(buildMedia(), savedPosition);
                    savedPosition = 0;
                }
            }

            @Override
            public void onProgressChanged(GetMediaPlayer.Media media, int position) {
                updateUi();
            }
        });
        mediaPlayer.setProgressInterval(500);
    }

    void hideControls() {
        coverGroup.setVisibility(View.GONE);
        controlsVisible = false;
    }

    private void showControls(boolean autoHide) {
        coverGroup.setVisibility(View.VISIBLE);
        controlsVisible = true;
        // With autoHide false the overlay stays until the video is tapped.
        if (autoHide) {
            coverGroup.postDelayed(hideControlsTask, 3000);
        }
    }

    private void showControlsTimed() {
        showControls(true);
    }

    private void updateUi() {
        int state = mediaPlayer.getState(buildMedia());
        // States 1 and 4 show the suspend icons, states 2, 3 and 5 show the play icons, and any
        // other state leaves the icons as they are.
        switch (state) {
            case 1:
            case 4:
                playStatusIcon.setImageResource(R.drawable.get_icon_suspend_white_border);
                secondaryPlayIcon.setImageResource(R.drawable.get_icon_suspend_white);
                break;
            case 2:
            case 3:
            case 5:
                playStatusIcon.setImageResource(R.drawable.get_icon_play_white_border);
                secondaryPlayIcon.setImageResource(R.drawable.get_icon_play_white);
                break;
            default:
                break;
        }
        loadingBar.setVisibility(state == 4 ? View.VISIBLE : View.GONE);

        int elapsed = mediaPlayer.getPosition(buildMedia());
        int totalDuration = getDuration();
        lengthText.setText(TimeFormatter.formatTime((long) totalDuration));
        // An out-of-range position puts the bar at 0 and leaves the elapsed text unchanged.
        if (elapsed < 0 || elapsed > totalDuration) {
            seekBar.setProgress(0);
        } else {
            // Rounds up to a whole second: 1200 ms is shown as 2000 ms.
            long displayElapsed = (long) (Math.ceil(elapsed / 1000f) * 1000);
            elapsedText.setText(TimeFormatter.formatTime(displayElapsed));
            L.d(TAG, elapsed + "/" + totalDuration);
            // Percent of the duration: 30000 ms of 120000 ms gives progress 25.
            seekBar.setProgress((int) (elapsed * 1.0f / totalDuration * 100));
        }
    }

    /**
     * Prefers the length stored with the video and uses the player's duration only when that
     * length is zero or negative.
     */
    private int getDuration() {
        int totalDuration = getVideoLengthMs();
        if (totalDuration <= 0) {
            totalDuration = getPlayerDuration();
        }
        return totalDuration;
    }

    private int getPlayerDuration() {
        return mediaPlayer.getDuration(buildMedia());
    }

    private int getVideoLengthMs() {
        // Multiplies the stored length by 1000, so a length of 95 gives 95000.
        return getVideo().getVideoLength() * 1000;
    }

    /**
     * Builds a new Media on each call from the intent's URL and content id; every player call
     * names the video this way.
     */
    private GetMediaPlayer.Media buildMedia() {
        return new GetMediaPlayer.Media(getVideo().getVideoUrl(), getVideo().getContentId());
    }

    private GetRouter.Video getVideo() {
        return (GetRouter.Video) getIntent().getSerializableExtra("key_video");
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Sends the current position back to the caller before super.finish.
        data.putExtra("key_video_position", mediaPlayer.getPosition(buildMedia()));
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window gains focus while the player is in state 3, playback starts and autoPlay
        // becomes true.
        if(hasFocus && mediaPlayer.getState(buildMedia()) == 3) {
            suspendPlayback();
        }
    }

    private void suspendPlayback() {
        mediaPlayer.play(buildMedia());
        autoPlay = true;
    }

    private void pausePlayback() {
        mediaPlayer.pause(buildMedia());
        autoPlay = false;
    }

    private void resumePlayback() {
        mediaPlayer.resume(buildMedia());
        autoPlay = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if the user has not already paused; pausePlayback clears autoPlay, so after
        // returning, the next icon click resumes the video.
        if (autoPlay) {
            pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the overlay on return with no auto-hide.
        showControls(false);
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears the activity down.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the key that onCreate reads back when the activity is recreated.
        outState.putInt("key_video_position", mediaPlayer.getPosition(buildMedia()));
    }
}

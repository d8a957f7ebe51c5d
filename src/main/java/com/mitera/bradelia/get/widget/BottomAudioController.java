/*
 * Shows a bottom bar that controls playback of one audio feed through the GetMediaPlayer supplied
 * by a FeedActionListener. bindFeed creates a single AudioHolder on first use and rebinds it for
 * each new feed, so later calls keep the first listener. The holder finds its views in the
 * inflated layout and wires play or pause, seek and close to the player. On every use it rebuilds
 * a GetMediaPlayer.Media key from the feed's file url and content id. Callers push player changes
 * through updateMedia, which redraws the bar only when the media matches the bound feed.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.AudioFeedModel;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class BottomAudioController extends FrameLayout {

    /**
     * Null until the first bindFeed creates it, then reused; isCurrentMedia checks for null so
     * updateMedia is harmless before binding.
     */
    private AudioHolder audioHolder;

    public BottomAudioController(Context context) {
        super(context);
        initView();
    }

    public BottomAudioController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomAudioController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // AudioHolder looks up its child views by id in this inflated layout, so the layout must
        // contain iv_play_status, pb_loading, sb_play, tv_length and iv_close.
        View.inflate(getContext(), R.layout.get_feed_bottom_audio, this);
    }

    public void bindFeed(GetFeed feed, FeedActionListener actionListener) {
        if (audioHolder == null) {
            // The close button ends in hide() through this Runnable. The listener passed on this
            // first call stays in use for every later bind, even if a different one is passed.
            audioHolder = new AudioHolder(this, actionListener, this::hide);
        }
        // Each call wraps the feed in a new AudioFeedModel and redraws the play icon, loading
        // state and progress for it.
        audioHolder.bind(new AudioFeedModel(feed));
    }

    private void hide() {
        this.setVisibility(GONE);
    }

    public void updateMedia(GetMediaPlayer.Media media) {
        // Player events for other media are ignored. Because isCurrentMedia is false before any
        // bind, audioHolder is never null here.
        if (isCurrentMedia(media)) {
            audioHolder.refresh();
        }
    }

    /**
     * media must not be null. The holder's media() is rebuilt from the bound feed before
     * Media.equals compares the two.
     */
    public boolean isCurrentMedia(GetMediaPlayer.Media media) {
        //当前 Holder 的 media 与传入的 media 相同
        return (audioHolder != null && media.equals(audioHolder.media()));
    }

    /**
     * Holds the bar's views for one AudioFeedModel and turns taps and seeks into calls on the
     * listener's player.
     */
    public static class AudioHolder {

        private FeedActionListener adapter;

        private ProgressBar loadingView;//缓冲视图
        private ImageView playStatusView;//播放状态图标
        private SeekBar seekBar;//播放进度条
        private MTextView durationView;//进度显示
        private AudioFeedModel feed;//底部显示的对象

        /**
         * Single Media instance that media() updates in place. Any reference handed out earlier
         * changes with it.
         */
        private GetMediaPlayer.Media currentMedia;

        AudioHolder(View root, FeedActionListener adapter, Runnable runnable) {
            this.adapter = adapter;
            this.playStatusView = (ImageView) root.findViewById(R.id.iv_play_status);
            this.loadingView = (ProgressBar) root.findViewById(R.id.pb_loading);
            this.seekBar = (SeekBar) root.findViewById(R.id.sb_play);
            this.durationView = (MTextView) root.findViewById(R.id.tv_length);

            playStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Numbers as handled here: 3 resumes, 1 pauses and 2 starts. Any other value,
                    // such as 4, which bind shows with the loading spinner, does nothing.
                    int state = playState();
                    if (state == 3) {
                        player().resume(media());
                    } else if (state == 1) {
                        player().pause(media());
                    } else if (state == 2) {
                        player().start(media());
                    }
                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek. Calls to setProgress from bind also fire this
                    // listener, but with fromUser false, and must not move playback.
                    if (fromUser) {
                        int duration = resolveDuration();
                        // Skips seeking when neither the file nor the player gives a positive
                        // duration.
                        if (duration > 0) {
                            // Progress is read as 0 to 100 percent, matching how bind sets it. For
                            // example, progress 25 with a duration of 200000 gives a percent of
                            // 0.25 and a position of 50000.
                            float percent = progress * 1.0f / 100;
                            int position = (int) (percent * duration);
                            player().seekTo(media(), position);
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

            root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the player, then runs the hide callback handed in by
                    // BottomAudioController.
                    player().stop();
                    runnable.run();
                }
            });

        }

        /**
         * Prefers the file's duration and falls back to the player's value when that is 0 or
         * negative, for example when the file reports none.
         */
        private int resolveDuration() {
            int duration = fileDuration();
            if (duration <= 0) {
                duration = playerDuration();
            }

            return duration;
        }

        private int fileDuration() {
            int duration = 0;
            try {

                // The file duration is scaled by 1000, so 30 becomes 30000. Any exception, such as
                // a missing feed or file, leaves 0 so the player fallback is used.
                duration = getFeed().getFeed().getFile().getDuration() * 1000;
            } catch (Exception ignored) {
            }
            return duration;
        }

        private int playerDuration() {
            return player().getDuration(media());
        }

        /**
         * Used by updateMedia to redraw the views from the feed already bound, without wrapping it
         * again.
         */
        void refresh() {
            bind(getFeed());
        }

        private int playState() {
            return player().getPlayState(media());
        }

        /**
         * Returns an empty string and prints the stack trace when reading the url fails, so
         * media() can still build a key.
         */
        private String fileUrl() {
            String url = "";
            try {
                url = getFeed().getFeed().getFile().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        private String contentId() {
            return getFeed().getFeed().getContentId();
        }

        /**
         * Called before every player action, so the key always reflects the most recently bound
         * feed's url and content id.
         */
        private GetMediaPlayer.Media media() {
            if (currentMedia == null) {
                currentMedia = new GetMediaPlayer.Media(fileUrl(), contentId());
            } else {
                currentMedia.set(fileUrl(), contentId());
            }

            return currentMedia;
        }

        public AudioFeedModel getFeed() {
            return feed;
        }

        private void bind(AudioFeedModel feed) {
            this.feed = feed;

            // Without a file the feed is still stored, but the views keep whatever the previous
            // bind drew.
            if (feed.getFeed().getFile() == null) {
                return;
            }

            //展示正在播放/暂停
            playStatusView.setVisibility(VISIBLE);
            int state = playState();
            // States 2 and 3 show the play icon, 1 shows the pause icon and 4 hides the button.
            // Other values leave the icon as it was and keep the button visible.
            switch (state) {
                case 2:
                case 3:
                    playStatusView.setImageResource(R.drawable.get_icon_play_white);
                    break;

                case 1:
                    playStatusView.setImageResource(R.drawable.get_icon_suspend_white);
                    break;

                case 4:
                    playStatusView.setVisibility(GONE);
                    break;
            }

            //缓冲动画
            loadingView.setVisibility(state == 4 ? VISIBLE : GONE);

            //更新播放进度
            int position = player().getCurrentPosition(media());
            // Example: position 15000 with duration 60000 shows 45000 remaining and progress 25. A
            // position below 0 or at or past the duration resets the bar to 0 and shows the full
            // duration.
            int duration = resolveDuration();
            if (position >= 0 && position < duration) {
                float percent = position * 1.0f / duration;
                durationView.setText(TimeFormatter.formatDuration(LText.getInt(duration - position)));
                seekBar.setProgress((int) (percent * 100));

            } else {
                seekBar.setProgress(0);
                durationView.setText(TimeFormatter.formatDuration(LText.getInt(duration)));
            }

        }

        /**
         * Every player call goes through the listener, so the holder keeps no player reference of
         * its own.
         */
        private GetMediaPlayer player() {
            return adapter.getMediaPlayer();
        }

    }
}

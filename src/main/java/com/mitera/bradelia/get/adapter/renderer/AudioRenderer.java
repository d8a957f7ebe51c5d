/*
 * Renders audio feeds and ties each row to a media player obtained from the FeedActionListener.
 * AudioHolder first binds the image-feed part. It then shows a play or pause icon, a loading bar,
 * a seek bar in percent and the remaining time, all read from the player for this row's media.
 * Taps on the icon and seek-bar drags send play, pause, resume or seek calls for one cached Media
 * object. Each access refreshes that object from the current item's file URL and content id. Item
 * click and long-click are forwarded to the listener only in player states 1, 2 or 4.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.AudioFeedModel;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.visibility.listener.ItemActionListener;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

public class AudioRenderer extends FeedRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof AudioFeedModel;
    }

    public AudioRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsHolder createHolder(View rootView) {
        return createAudioHolder(rootView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_feed_audio;
    }

    protected AudioHolder createAudioHolder(View rootView) {
        // getExtra() must hold a FeedActionListener, or this cast throws ClassCastException.
        return new AudioHolder(rootView, (FeedActionListener) getExtra());
    }

    public static class AudioHolder extends ImageRenderer.ImageHolder<AudioFeedModel> implements ItemActionListener {

        private static final String TAG = AudioHolder.class.getSimpleName();
        private LinearLayout audioLayout;
        private ImageView playStatusIcon;
        private ProgressBar loadingBar;
        private SeekBar seekBar;
        private MTextView lengthView;
        /**
         * Created on first use and then updated in place, so the player always gets the same Media
         * object for this holder.
         */
        private GetMediaPlayer.Media media;

        AudioHolder(View rootView, FeedActionListener listener) {
            super(rootView, listener);
            audioLayout = (LinearLayout) findViewById(R.id.ll_audio);
            playStatusIcon = (ImageView) findViewById(R.id.iv_play_status);
            loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
            seekBar = (SeekBar) findViewById(R.id.sb_play);
            lengthView = (MTextView) findViewById(R.id.tv_length);

            playStatusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 3 starts playback, 1 pauses and 2 resumes; any other state, such as 4
                    // when the loading bar shows, ignores the tap.
                    int state = getPlayState();
                    if (state == 3) {
                        getPlayer().play(getMedia());
                    } else if (state == 1) {
                        getPlayer().pause(getMedia());
                    } else if (state == 2) {
                        getPlayer().resume(getMedia());
                    }
                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Keeps the last user-dragged value, 0 to 100, until the touch ends; -1 when none.
                int progress = -1;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        this.progress = progress;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The seek is skipped when no duration is known or the user never dragged
                    // during this touch.
                    int duration = getTotalDuration();
                    if (duration > 0 && progress >= 0 && progress <= 100) {
                        L.d(TAG, "seekTo: " + progress);
                        // The 1.0f forces float math, since progress / 100 in ints would be 0
                        // below 100. For example, 40 of a 180000 ms track seeks to 72000.
                        getPlayer().seekTo(getMedia(), (int) (1.0f * progress / 100 * duration));
                    }
                    // The reset stops a later touch that moves nothing from reusing this drag's
                    // value.
                    progress = -1;
                }
            });
        }

        public void rebind() {
            // Runs setItem again with the current item to refresh the icon, loading bar and
            // progress from the player.
            setItem(getItem());
        }

        private int getPlayState() {
            return getPlayer().getPlayState(getMedia());
        }

        private String getAudioUrl() {
            String url = "";
            // A null feed or file throws inside the try, and the URL then stays empty.
            try {
                url = getItem().getFeed().getFile().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        private String getFeedContentId() {
            return getItem().getFeed().getContentId();
        }

        GetMediaPlayer.Media getMedia() {
            // The same instance is kept, and set() loads it with the current item's URL and
            // content id, so a recycled holder follows its new item.
            if (media == null) {
                media = new GetMediaPlayer.Media(getAudioUrl(),getFeedContentId());
            } else {
                media.set(getAudioUrl(),getFeedContentId());
            }
            return media;
        }

        GetMediaPlayer getPlayer() {
            return getListener().getMediaPlayer();
        }

        @Override
        public void setItem(AudioFeedModel item) {
            super.setItem(item);

            // Without a file, the audio controls are hidden and the player-state binding below is
            // skipped.
            GetFeed.FileBean fileAttach = item.getFeed().getFile();
            if (fileAttach == null) {
                audioLayout.setVisibility(View.GONE);
                return;
            } else {
                audioLayout.setVisibility(View.VISIBLE);
            }

            // The icon defaults to play. State 1 then swaps it for the suspend icon and state 4
            // hides it.
            playStatusIcon.setImageResource(R.drawable.get_icon_play_black);
            playStatusIcon.setVisibility(View.VISIBLE);

            int playState = getPlayer().getPlayState(getMedia());
            if (playState == 2 || playState == 3) {
                playStatusIcon.setImageResource(R.drawable.get_icon_play_black);
            } else if (playState == 1) {
                playStatusIcon.setImageResource(R.drawable.get_icon_suspend_black);
            } else if (playState == 4) {
                playStatusIcon.setVisibility(View.GONE);
            }

            loadingBar.setVisibility(playState == 4 ? View.VISIBLE : View.GONE);

            // Position and duration are both in ms. For example, 30000 of 120000 shows 90000 left
            // and a bar at 25.
            int progress = getPlayer().getPosition(getMedia());
            int duration = getTotalDuration();
            // The progress < duration test also keeps a zero duration out of the division below.
            if (progress >= 0 && progress < duration){
                lengthView.setText(TimeFormatter.formatDuration(LText.getInt(duration - progress)));
                this.seekBar.setProgress((int) (1.0f * progress / duration * 100));
            } else {
                // A negative position, or one at or past the end, shows the full length and an
                // empty bar.
                this.seekBar.setProgress(0);
                lengthView.setText(TimeFormatter.formatDuration(LText.getInt(duration)));
            }
        }

        /**
         * 获取实际的播放时长（毫秒）
         * 使用时长优先
         * @return {@link #getFileDuration()} or {@link #getPlayerDuration()}
         */
        private int getTotalDuration() {
            // The file's duration wins; the player is asked only when the file gives zero or less.
            int duration = getFileDuration();

            if (duration <= 0) {
                duration = getPlayerDuration();
            }
            return duration;
        }

        /**
         * 获取API里的File时长
         * 仅在FileDuration无效时才使用{@link #getPlayerDuration()}
         * @return 毫秒
         */
        private int getFileDuration() {
            int duration = 0;
            try {
                // The API value is in seconds, hence the * 1000. Any exception, such as a null
                // file, gives 0, which makes getTotalDuration fall back to the player.
                duration = getItem().getFeed().getFile().getDuration() * 1000;
            } catch (Exception e) {
                // ignored
            }
            return duration;
        }

        /**
         * 播放器提供的时长
         */
        private int getPlayerDuration() {
            return getPlayer().getDuration(getMedia());
        }

        @Override
        public void onItemClick(View newActiveView, int newActiveViewPosition) {
            L.d(TAG, "AUDIO: setActive() called with: newActiveView = [" + newActiveView + "], newActiveViewPosition = [" + newActiveViewPosition + "]");
            // Each getPlayState call asks the player again. A click is forwarded as onMediaPlay
            // only in states 4, 1 or 2.
            if (getPlayState() == 4 || getPlayState() == 1 || getPlayState() == 2) {
                getListener().onMediaPlay(getMedia());
            }
        }

        @Override
        public void onItemLongClick(View currentView, int position) {
            L.d(TAG, "AUDIO: deactivate() called with: currentView = [" + currentView + "], position = [" + position + "]");
            // In the same states, a long click hands the feed to onFeedClick; otherwise it does
            // nothing.
            if (getPlayState() == 4 || getPlayState() == 1 || getPlayState() == 2) {
                getListener().onFeedClick(getItem().getFeed());
            }
        }

    }

}

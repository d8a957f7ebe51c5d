/*
 * Renders video feed items and controls their inline playback. VideoRenderer matches
 * VideoFeedModel, places get_item_feed_video in the shared feed frame, and builds a VideoHolder.
 * On each bind, the holder sizes its TextureView from the cover image's dimensions and sets the
 * cover, play icon and spinner from the active media player's state for this item. onItemClick
 * marks the holder active and tries to play; onItemLongClick clears that flag and pauses. Play
 * starts only when the listener's other player is idle, the network is Wi-Fi and the surface
 * exists. A surface that appears later retries the play while the holder is still active.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.VideoFeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.visibility.listener.ItemActionListener;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.Scale;

public class VideoRenderer extends FeedRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof VideoFeedModel;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_feed_video;
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createVideoHolder(itemView);
    }

    public VideoRenderer(Context context, FeedActionListener adapter) {
        super(context, adapter);
    }

    protected VideoHolder createVideoHolder(View root) {
        // Same cast as the other renderers: the constructor accepts only a FeedActionListener as
        // extra.
        return new VideoHolder(root, (FeedActionListener) getExtra());
    }

    /**
     * The ItemActionListener callbacks act as activate and deactivate. They set isActive and start
     * or pause playback, and use the view and position only in log text.
     */
    public static class VideoHolder extends AbstractGetHolder<VideoFeedModel> implements ItemActionListener {
        private static final String TAG = VideoHolder.class.getSimpleName();

        private TextureView textureView;
        private SimpleDraweeView coverView;
        private ImageView playStatusView;
        private ProgressBar loadingView;
        private MTextView lengthView;
        private Group coverGroup;

        /**
         * Created on first use and then reused; getMedia rewrites its url and content id on every
         * call.
         */
        private GetMediaPlayer.Media media;

        /**
         * Set only by onItemClick and onItemLongClick, and read when the surface becomes available
         * to decide whether to start the deferred play.
         */
        private boolean isActive;   //当前的 view 是否处于激活状态

        VideoHolder(View root, FeedActionListener adapter) {
            super(root, adapter);
            textureView = (TextureView) findViewById(R.id.txv_video);
            coverView = (SimpleDraweeView) findViewById(R.id.iv_cover);
            playStatusView = (ImageView) findViewById(R.id.iv_play_status);
            loadingView = (ProgressBar) findViewById(R.id.pb_loading);
            lengthView = (MTextView) findViewById(R.id.tv_length);
            coverGroup = (Group) findViewById(R.id.g_cover);

            // The full video page opens at this item's current playback position. After that, the
            // listener's getMediaPlayer() player is stopped if playing; it is a different call
            // from the active player used for the inline video.
            textureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetRouter.Video video = getItem().getFeed().extractVideo();
                    if (video != null) {
                        GetRouter.openVideoPlay(getContext(),
                                video.position(getMediaPlayer().getCurrentPosition(getMedia())));
                        if (getListener().getMediaPlayer().isPlaying()) {
                            getListener().getMediaPlayer().stop(); //跳转视频页时，停掉音频
                        }
                    } else {
                        L.e(TAG, "video is null!");
                    }
                }
            });
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Activation can come before the TextureView has a surface, in which case
                    // playIfAllowed only logs. This retry starts playback once the surface exists,
                    // but only if the holder is still active.
                    if (isActive) {
                        playIfAllowed();
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets TextureView release the SurfaceTexture itself once it is
                    // destroyed.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            // View outlines and outline clipping need API 21, so older devices show the video with
            // square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textureView.setOutlineProvider(new ViewOutlineProvider() {

                    // The radius comes from Scale.dip2px with 6, computed once per holder. The
                    // Rect is reused on every getOutline call.
                    final int radius = Scale.dip2px(getContext(), 6);
                    final Rect rect = new Rect();

                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The measured size is read on each call so the rounded rect follows the
                        // view's current size after a rebind changes it.
                        rect.set(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        outline.setRoundRect(rect, radius);
                    }
                });
                textureView.setClipToOutline(true);
            }
        }

        /**
         * Re-syncs the cover, play icon and spinner with the player's state without rebinding the
         * item.
         */
        public void onVisibilityRefresh() {
            refreshStatus();
        }

        /**
         * Any failure, such as a missing feed or file, is logged and gives "", which getMedia then
         * passes on as the url.
         */
        private String getVideoUrl() {
            try {
                return getItem().getFeed().getFile().getUrl();
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
            return "";
        }

        /**
         * Gives 0 on any failure, so the length label shows the formatted zero.
         */
        private int getVideoDuration() {
            try {
                return getItem().getFeed().getFile().getDuration();
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
            return 0;
        }


        private String getContentId() {
            return getItem().getFeed().getContentId();
        }

        /**
         * Reusing one Media and overwriting its url and id means that, after a rebind, the same
         * object describes the new item's video. getContentId has no catch, so a missing feed
         * throws here.
         */
        private GetMediaPlayer.Media getMedia() {
            if (media == null) {
                media = new GetMediaPlayer.Media(getVideoUrl(), getContentId());
            } else {
                media.set(getVideoUrl(), getContentId());
            }
            return media;
        }

        /**
         * The layout params are reset on every bind because holders are recycled. Otherwise a
         * portrait item's fixed width and detached end constraint would carry over to the next
         * item.
         */
        @Override
        public void setItem(VideoFeedModel data) {
            super.setItem(data);
            GetFeed getFeed = data.getFeed();

            L.d(TAG, "contentId: " + getFeed.getContentId());

            ConstraintLayout.LayoutParams lpTextureView;

            // 重置宽高比
            lpTextureView = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
            // A width of 0 in ConstraintLayout means match constraints. With both ends tied to the
            // parent, the view fills the width and dimensionRatio gives the height.
            lpTextureView.width = 0;    // 0dp
            lpTextureView.endToEnd = ConstraintSet.PARENT_ID;
            lpTextureView.dimensionRatio = "16:9";

            GetFeed.CoverImgBean coverImg = getFeed.getCoverImg();
            if (coverImg != null) {
                coverView.setImageURI(coverImg.getUrl());

                int videoWidth = coverImg.getWidth();
                int videoHeight = coverImg.getHeight();
                // 宽高有效，但宽高比超出 1:3 ~ 3:1 的范围
                if (videoWidth > 0 && videoHeight > 0
                        && ((videoWidth * 1f / videoHeight) >= 3
                        || (videoWidth * 1f / videoHeight) <= 1 / 3f)) {
                    lpTextureView.endToEnd = ConstraintSet.PARENT_ID;
                    lpTextureView.dimensionRatio = "16:9";
                } else if (videoWidth > 0 && videoHeight > 0) {
                    // Portrait case: with a display width of 1080 the view is 432 wide. Because
                    // the end constraint is dropped, it keeps that fixed width, and a 720:1280
                    // ratio makes it 768 tall.
                    if (videoWidth < videoHeight) {
                        // 长视频
                        int v_w = (int) (App.get().getDisplayWidth() * 2f / 5f);
                        lpTextureView.width = v_w;
                        lpTextureView.endToEnd = ConstraintSet.UNSET;
                        lpTextureView.dimensionRatio = videoWidth + ":" + videoHeight;
                    } else {
                        // 宽视频
                        lpTextureView.endToEnd = ConstraintSet.PARENT_ID;
                        lpTextureView.dimensionRatio = videoWidth + ":" + videoHeight;
                    }
                }
            } else {
                // With no cover, the image is cleared and the 16:9 reset is kept.
                coverView.setImageURI((String) null);
            }
            // Assigning the modified params back makes the view lay itself out again with them.
            textureView.setLayoutParams(lpTextureView);

            // The duration is multiplied by 1000 before formatting; for example, 65 becomes 65000.
            lengthView.setText(TimeFormatter.formatDuration(getVideoDuration() * 1000));

            // Runs after the new item is set, so getMedia inside it asks about this item's video.
            refreshStatus();
        }

        /**
         * Everything is made visible first, and then only the state being shown is hidden. State 1
         * hides the cover group and play icon. State 4 hides the play icon and shows the spinner.
         * Any other value leaves the cover and icon visible with no spinner.
         */
        void refreshStatus() {
            coverGroup.setVisibility(View.VISIBLE);
            playStatusView.setVisibility(View.VISIBLE);

            int videoStatus = getMediaPlayer().getPlayState(getMedia());
            L.d(TAG, "videoStatus: " + videoStatus);
            // 状态 1 隐藏封面与播放图标，状态 4 显示加载进度
            if (videoStatus == 1) {
                coverGroup.setVisibility(View.GONE);
                playStatusView.setVisibility(View.GONE);
            } else if (videoStatus == 4) {
                playStatusView.setVisibility(View.GONE);
            }
            loadingView.setVisibility(videoStatus == 4 ? View.VISIBLE : View.GONE);
        }


        @Override
        public void onItemClick(View clickedView, int position) {
            isActive = true;
            L.d(TAG, "VIDEO: setActive() called with: newActiveView = [" + clickedView + "], newActiveViewPosition = [" + position + "]");
            playIfAllowed();
        }

        /**
         * The checks run in order: the listener's other player must be idle, the network must be
         * Wi-Fi, and the texture must be available. Only then is the media prepared with true,
         * given a new Surface wrapping the current SurfaceTexture, and played.
         */
        private void playIfAllowed() {
            if (getListener().getMediaPlayer().isPlaying()) {
                L.d(TAG, "Audio is playing...won't play video automatically.");
                return;
            }
            if (!NetworkUtils.isWifi()) {
                L.d(TAG, "Video autoplay for wifi only.");
                return;
            }
            if (textureView.isAvailable()) {
                getMediaPlayer().prepare(getMedia(), true);
                getMediaPlayer().setSurface(new Surface(textureView.getSurfaceTexture()));
                getMediaPlayer().play(getMedia());
                L.d(TAG, "play");
            } else {
                L.e(TAG, "surface 没准备好！！");
            }
        }

        @Override
        public void onItemLongClick(View clickedView, int position) {
            isActive = false;
            L.d(TAG, "VIDEO: deactivate() called with: currentView = [" + clickedView + "], position = [" + position + "]");
            // pause takes no media, so it pauses whatever the active player is playing.
            getMediaPlayer().pause();
            L.d(TAG, "pause");
        }

        /**
         * This is the listener's active player, used for the inline video. The idle check and the
         * stop before opening the video page go through getListener().getMediaPlayer() instead.
         */
        GetMediaPlayer getMediaPlayer() {
            return getListener().getActiveMediaPlayer();
        }
    }
}

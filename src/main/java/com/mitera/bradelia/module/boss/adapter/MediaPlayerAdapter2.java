/*
 * Shows feeds as full-screen video pages in a RecyclerView, one VideoH per Feed. bind resets a
 * recycled page to its cover state. A tap on the play button calls startPlay, which sends a
 * GetVideoPlayAuthRequest keyed by the feed's media value. If the page still shows the same feed
 * when the response arrives, the cover is hidden and the listener receives the id and
 * authorisation. The show and hide methods let the caller move a page between the loading, paused
 * and error states, and getSurfaceTexture gives it the texture to render onto.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetVideoPlayAuthRequest;
import net.bradelia.api.GetVideoPlayAuthResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;

/**
 * The pages of the feed video player (BossMediaPlayerActivity2): one full-screen video per feed.
 * A page asked to play fetches the play authorisation of its video and hands it to the
 * {@link OnPrepareVideoListener}, which renders onto the page's texture.
 */
public class MediaPlayerAdapter2 extends RecyclerView.Adapter<MediaPlayerAdapter2.VideoH> {

    /** Gets the authorisation of a video a page wants to play. */
    public interface OnPrepareVideoListener {
        /**
         * vid is the id from the response; when the response has none, it is the feed's media
         * value.
         */
        void onPrepareVideo(String vid, String playAuth);
    }

    private final Context context;
    /**
     * The caller's list is kept as passed, not copied, so the caller must notify the adapter when
     * it changes the list.
     */
    private final List<Feed> feeds;
    /**
     * May be null; startPlay checks it before calling.
     */
    private final OnPrepareVideoListener listener;

    public MediaPlayerAdapter2(Context context, List<Feed> feeds, OnPrepareVideoListener listener) {
        this.context = context;
        this.feeds = feeds;
        this.listener = listener;
    }

    /** The feed at the position, or null. */
    public Feed getItem(int position) {
        return LList.getElement(feeds, position);
    }

    @NonNull
    @Override
    public VideoH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new VideoH(LayoutInflater.from(context).inflate(R.layout.item_media_player2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoH holder, int position) {
        // getItem can return null here, and bind clears the cover and description in that case.
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return LList.getCount(feeds);
    }

    /** One video page: cover until the first frame, loading, pause and error states. */
    public class VideoH extends RecyclerView.ViewHolder {

        private final TextureView textureView;
        private final SimpleDraweeView coverView;
        private final ImageView playButton;
        private final ProgressBar loadingView;
        private final TextView remainingTimeText;
        private final TextView errorText;
        private final TextView descText;
        /**
         * The feed this holder currently shows; the request callback in startPlay compares against
         * it to detect that the holder was rebound.
         */
        private Feed feed;

        VideoH(View itemView) {
            super(itemView);
            textureView = itemView.findViewById(R.id.textureView);
            coverView = itemView.findViewById(R.id.coverView);
            playButton = itemView.findViewById(R.id.playButton);
            loadingView = itemView.findViewById(R.id.loadingView);
            remainingTimeText = itemView.findViewById(R.id.remainingTimeText);
            errorText = itemView.findViewById(R.id.errorText);
            descText = itemView.findViewById(R.id.descText);
            // Tapping play starts a fresh authorisation request each time, including after an
            // error or a pause.
            playButton.setOnClickListener(v -> startPlay());
        }

        /**
         * Every state view is reset here so a recycled holder does not keep the loading, error or
         * time text of the feed it showed before.
         */
        void bind(Feed feed) {
            this.feed = feed;
            coverView.setVisibility(View.VISIBLE);
            coverView.setImageURI(feed != null ? feed.getCoverUrl() : null);
            descText.setText(feed != null ? feed.getFeedDesc() : null);
            remainingTimeText.setText(null);
            errorText.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }

        /** The texture the player renders onto, or null before it is available. */
        public SurfaceTexture getSurfaceTexture() {
            return textureView.getSurfaceTexture();
        }

        public void setRemainingTime(String text) {
            remainingTimeText.setText(text);
        }

        /** Fetches the play authorisation of this page's video and asks the listener to play it. */
        public void startPlay() {
            // Without a feed or a media id there is nothing to request, so the error shows along
            // with the play button for another try.
            if (feed == null || feed.getMedia() == null) {
                showError();
                return;
            }
            errorText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            showLoading();
            // Snapshot of the feed at request time, used to detect a rebind while the request is
            // in flight.
            final Feed requested = feed;
            GetVideoPlayAuthRequest request = new GetVideoPlayAuthRequest(new ApiRequestCallback<GetVideoPlayAuthResponse>() {
                @Override
                public void onSuccess(HttpResponse2<GetVideoPlayAuthResponse> response) {
                    // If the holder was recycled to another feed meanwhile, the result is dropped;
                    // otherwise it would start the wrong video on this page.
                    if (feed != requested) {
                        return;
                    }
                    GetVideoPlayAuthResponse auth = response.data;
                    if (auth == null) {
                        showError();
                        return;
                    }
                    // The loading view stays visible here; hideLoading or showPaused must be
                    // called by the caller to clear it.
                    coverView.setVisibility(View.GONE);
                    if (listener != null) {
                        // For example, a response with a null videoId for a feed whose media is
                        // "v1" calls onPrepareVideo("v1", playAuth).
                        listener.onPrepareVideo(auth.videoId != null ? auth.videoId : feed.getMedia(), auth.playAuth);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    showError();
                    // The server's failure reason is shown as a short toast after the error state.
                    T.ss(error.getErrorReason());
                }
            });
            // The id is set after the callback is built but before execute, so the request carries
            // it.
            request.videoId = feed.getMedia();
            HttpExecutor.execute(request);
        }

        public void showPaused() {
            hideLoading();
            playButton.setVisibility(View.VISIBLE);
        }

        /**
         * The play button stays visible so a tap retries through startPlay.
         */
        public void showError() {
            hideLoading();
            errorText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }

        public void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
        }

        public void hideLoading() {
            loadingView.setVisibility(View.GONE);
        }
    }
}

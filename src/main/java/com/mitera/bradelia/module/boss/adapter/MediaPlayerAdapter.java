/*
 * Shows each media item as a full-screen page with two holder types: ImageH for a picture and
 * VideoH for a video whose type is "1". Both read their ServerBossMediaBean at bind time, reset
 * their views for recycling, and share toggleFavor, which reports a favour tap to the
 * MediaActionListener. A video page does not play by itself. play() requests a play authorisation,
 * hands the video id and authorisation to onPrepareVideo, and the screen then drives the page
 * through getTexture, pause, showError and the other state methods. Responses that arrive after
 * the page has been rebound to another media are dropped.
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
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetVideoPlayAuthRequest;
import net.bradelia.api.GetVideoPlayAuthResponse;
import net.bradelia.api.bean.ServerBossMediaBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;

/**
 * The pages of the boss media player (BossMediaPlayerActivity): a full-screen picture or video per
 * media (type "1" is a video). A video page asked to play fetches its play authorisation and hands
 * it to the {@link MediaActionListener}; the favour button of a page is reported there too.
 */
public class MediaPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder picks the layout from them.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    /** What the pages ask of the player screen. */
    public interface MediaActionListener {
        /** The video of the media may be played with the authorisation. */
        void onPrepareVideo(String mediaId, String vid, String vauth);

        /** The user favoured (true) or un-favoured the media at the position. */
        void onFavor(int position, boolean which);
    }

    private final Context context;
    private final List<ServerBossMediaBean> mediaList;
    private final MediaActionListener listener;

    public MediaPlayerAdapter(Context context, List<ServerBossMediaBean> mediaList, MediaActionListener listener) {
        this.context = context;
        this.mediaList = mediaList;
        this.listener = listener;
    }

    /** The media at the position, or null. */
    public ServerBossMediaBean getItem(int position) {
        // LList.getElement is used so that a position outside the list gives null instead of
        // throwing.
        return LList.getElement(mediaList, position);
    }

    @Override
    public int getItemViewType(int position) {
        ServerBossMediaBean bean = getItem(position);
        // String.valueOf(1) is "1". Only a bean whose type is exactly "1" is a video; a null bean,
        // a null type or any other value such as "2" is shown as a picture.
        return bean != null && String.valueOf(1).equals(bean.type) ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's; attachToRoot is false, as
        // RecyclerView requires.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_VIDEO) {
            return new VideoH(inflater.inflate(R.layout.item_media_player_video, parent, false));
        }
        return new ImageH(inflater.inflate(R.layout.item_media_player_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean can be null; both bind methods handle that by clearing the image.
        ServerBossMediaBean bean = getItem(position);
        // The holder class matches the view type chosen for this position, so this check decides
        // which bind runs.
        if (holder instanceof VideoH) {
            ((VideoH) holder).bind(bean);
        } else {
            ((ImageH) holder).bind(bean);
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(mediaList);
    }

    /**
     * Flips the view's selected state and reports the new state. For example, an unselected view
     * becomes selected and onFavor(position, true) is called. The state lives only in the view.
     */
    private void toggleFavor(TextView favorView, int position) {
        // getAdapterPosition() is NO_POSITION while the holder is being removed or waiting for
        // layout; such a tap is ignored and the state stays unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean favor = !favorView.isSelected();
        favorView.setSelected(favor);
        if (listener != null) {
            listener.onFavor(position, favor);
        }
    }

    /** A picture page. */
    public class ImageH extends RecyclerView.ViewHolder {

        private final SimpleDraweeView imageView;
        private final TextView favorView;

        ImageH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            favorView = itemView.findViewById(R.id.favorView);
            // The position is read when the button is tapped, not captured at bind time, so items
            // inserted or removed earlier in the list cannot make it report a stale index.
            favorView.setOnClickListener(v -> toggleFavor(favorView, getAdapterPosition()));
        }

        void bind(ServerBossMediaBean bean) {
            imageView.setImageURI(bean != null ? bean.thumbUrl : null);
            // Every bind starts unfavoured, so a favour set before the page was recycled is not
            // shown again.
            favorView.setSelected(false);
        }

        /** A picture has nothing playing: only a page scrolled to ends here. */
        public void stop() {
            // Only makes the favour button visible; the image itself is left untouched.
            favorView.setVisibility(View.VISIBLE);
        }
    }

    /** A video page: cover until playback starts, loading, pause and error states. */
    public class VideoH extends RecyclerView.ViewHolder {

        private final TextureView textureView;
        private final SimpleDraweeView coverView;
        private final ImageView playButton;
        private final ProgressBar loadingView;
        private final TextView progressText;
        private final TextView errorText;
        private final TextView favorView;
        /**
         * The bean currently bound. play() reads it, and its response callback compares against
         * it.
         */
        private ServerBossMediaBean bean;

        VideoH(View itemView) {
            super(itemView);
            textureView = itemView.findViewById(R.id.textureView);
            coverView = itemView.findViewById(R.id.coverView);
            playButton = itemView.findViewById(R.id.playButton);
            loadingView = itemView.findViewById(R.id.loadingView);
            progressText = itemView.findViewById(R.id.progressText);
            errorText = itemView.findViewById(R.id.errorText);
            favorView = itemView.findViewById(R.id.favorView);
            playButton.setOnClickListener(v -> play());
            favorView.setOnClickListener(v -> toggleFavor(favorView, getAdapterPosition()));
        }

        /**
         * Resets every state view to the idle cover with its play button, since a recycled holder
         * may still show loading or an error.
         */
        void bind(ServerBossMediaBean bean) {
            this.bean = bean;
            coverView.setVisibility(View.VISIBLE);
            coverView.setImageURI(bean != null ? bean.thumbUrl : null);
            progressText.setText(bean != null ? bean.durationTime : null);
            errorText.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            favorView.setSelected(false);
        }

        public ServerBossMediaBean getBean() {
            return bean;
        }

        /** The texture the player renders onto, or null before it is available. */
        public SurfaceTexture getTexture() {
            // TextureView.getSurfaceTexture() is null until the texture is available, so callers
            // must check before rendering.
            return textureView.getSurfaceTexture();
        }

        public void setProgressText(String text) {
            progressText.setText(text);
        }

        /** Fetches the play authorisation of this page's video and asks the listener to play it. */
        public void play() {
            // With no bean or no video address, the error state shows at once and no request is
            // sent.
            if (bean == null || bean.videoUrl == null) {
                showError();
                return;
            }
            final String mediaId = bean.mediaId;
            // Captures the bean this request belongs to. If the holder is rebound before the
            // response arrives, the two no longer match and the success is dropped.
            final ServerBossMediaBean requested = bean;
            errorText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            showLoading();
            GetVideoPlayAuthRequest request = new GetVideoPlayAuthRequest(new ApiRequestCallback<GetVideoPlayAuthResponse>() {
                @Override
                public void onSuccess(HttpResponse2<GetVideoPlayAuthResponse> response) {
                    // Compares by reference, so rebinding to an equal but different bean also
                    // drops the response.
                    if (VideoH.this.bean != requested) {
                        return;
                    }
                    GetVideoPlayAuthResponse auth = response.data;
                    // A success with no data is treated as an error, and the cover stays visible.
                    if (auth == null) {
                        showError();
                        return;
                    }
                    coverView.setVisibility(View.GONE);
                    if (listener != null) {
                        // The id in the response wins; when it is null, the request's own video
                        // address is used. bean equals requested here because of the check above.
                        listener.onPrepareVideo(mediaId, auth.videoId != null ? auth.videoId : bean.videoUrl, auth.playAuth);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    // Shows the error state with its play button for a retry, and a toast with the
                    // server's reason.
                    showError();
                    T.ss(error.getErrorReason());
                }
            });
            // The video address must be set on the request before execute.
            request.videoId = bean.videoUrl;
            HttpExecutor.execute(request);
        }

        /**
         * Only the loading indicator and the play button change; stopping playback is left to the
         * screen.
         */
        public void pause() {
            hideLoading();
            playButton.setVisibility(View.VISIBLE);
        }

        /** The video looped: it is playing again from its start. */
        public void onCircleRestart() {
            // Clears any loading or error state left from the end of the previous loop.
            hideLoading();
            playButton.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }

        public void showError() {
            hideLoading();
            errorText.setVisibility(View.VISIBLE);
            // The play button stays available, and tapping it calls play() again as a retry.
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

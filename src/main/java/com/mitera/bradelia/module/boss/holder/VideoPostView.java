/*
 * Shows the cover of a chosen local video and uploads that video in two stages. A tap asks the
 * hosting listener either to pick a video or to preview the current one. startUpload first asks
 * the server for upload credentials, keyed by the file name. While that response is handled off
 * the main thread, a thumbnail is generated. onSuccess then hands the credentials and thumbnail to
 * uploadVideo, which starts the VOD client. videoPath is the shared state set by setVideoSource
 * and read at each stage; progress and the end of the upload go to the caller's UploadCallback,
 * and the resulting video id goes to the listener field.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.boss.callback.BossCallbacks;
import com.mitera.bradelia.module.boss.callback.MediaUploadView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.file.FileSizeFormatter;

import java.io.File;

import net.bradelia.api.GetVideoAuthResponse;
import net.bradelia.api.GetVideoUploadAuthRequest;
import net.bradelia.base.ApiRequestCallback;

public class VideoPostView extends FrameLayout implements MediaUploadView {


    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Local path of the selected video. When it is null or empty, a tap asks for a selection and
     * startUpload returns without calling the given callback at all.
     */
    private String videoPath;
    private SimpleDraweeView coverView;

    /**
     * Taken from the hosting context once the view is attached. It stays null if the context does
     * not implement the interface, and then taps and upload results are not forwarded.
     */
    private BossCallbacks.ResultListener callback;
    /**
     * Created and initialised once in the constructor; every later call to uploadVideo reuses this
     * same client.
     */
    private final VODSVideoUploadClient uploadClient;

    public VideoPostView(Context context) {
        this(context, null);
    }

    public VideoPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot false and then added by hand, so the click
        // listener below sits on the inflated child rather than on this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_post_video, this, false);
        addView(view);

        coverView = findViewById(R.id.postVideoCover);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the view is attached, callback is still null, so taps do nothing.
                if (callback != null) {
                    final String videoSource = getVideoPath();
                    if (TextUtils.isEmpty(videoSource)) {
                        callback.onSelectVideo();
                    } else {
                        callback.onPreviewVideo(videoSource);
                    }
                }
            }
        });

        uploadClient = new VODSVideoUploadClientImpl(App.get());
        uploadClient.init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof BossCallbacks.ResultListener) {
            callback = (BossCallbacks.ResultListener) getContext();
        }
    }

    // Media type code of a video post
    @Override
    public int getMediaType() {
        return 2;
    }

    public void setVideoSource(String videoSource) {
        this.videoPath = videoSource;
        // The path is stored even when the cover view is missing, so hasVideo and the upload still
        // see it.
        if (coverView == null) return;
        if (!TextUtils.isEmpty(videoSource)) {
            // The cover is loaded from the local video file's URI; a null URI clears the image.
            coverView.setImageURI(Uri.fromFile(new File(videoSource)));
        } else {
            coverView.setImageURI((Uri) null);
        }
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(videoPath);
    }


    @Override
    public void clear() {
        // A detached view keeps its video; only a view that has a parent is reset.
        if (getParent() == null) return;
        setVideoSource(null);
    }

    @Override
    public void startUpload(UploadCallback callback) {
        // An empty path ends here, before onStart, so the caller gets neither onStart nor
        // onFinish.
        if (TextUtils.isEmpty(videoPath)) {
            L.d("VideoPostView", "视频路径为空");
            return;
        }
        GetVideoUploadAuthRequest request = new GetVideoUploadAuthRequest(new ApiRequestCallback<GetVideoAuthResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                callback.onStart();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void handleInChildThread(HttpResponse2<GetVideoAuthResponse> response) {
                super.handleInChildThread(response);
                response.data.thumbnailPath = FileSizeFormatter.generateThumbnail(VideoPostView.this.getContext(), videoPath);
            }

            @Override
            public void onSuccess(HttpResponse2<GetVideoAuthResponse> response) {
                // The upload session needs an image path for the cover, so without a thumbnail the
                // upload stops here and onFinish releases the caller.
                if (response.data.thumbnailPath == null) {
                    T.ss("生成视频缩略图失败，请重试");
                    callback.onFinish();
                    return;
                }
                uploadVideo(response.data, callback);
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onFinish();
                T.ss(error.getErrorReason());
            }
        });
        // Only the bare file name is sent; for example, /sdcard/a/clip.mp4 sends clip.mp4.
        request.filename = new File(videoPath).getName();
        HttpExecutor.execute(request);
    }

    private void uploadVideo(GetVideoAuthResponse response, UploadCallback callback) {
        // videoPath is read again here because clear may have emptied it while the credentials
        // were being requested.
        if (TextUtils.isEmpty(videoPath)) {
            L.d("VideoPostView", "视频路径为空");
            T.ss("读取视频失败，请重新选择视频");
            callback.onFinish();
            return;
        }

        // Allows two retries, with 15000 ms connection and socket timeouts for the upload's HTTP
        // traffic.
        VodHttpClientConfig config = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();

        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);

        // The temporary key, secret, security token and expiry from the server response authorise
        // the session. The thumbnail goes up as the cover image, and the video is marked for
        // transcoding.
        VodSessionCreateInfo createInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(response.thumbnailPath)
                .setVideoPath(videoPath)
                .setAccessKeyId(response.accessId)
                .setAccessKeySecret(response.accessKeySecret)
                .setSecurityToken(response.securityToken)
                .setExpriedTime(response.expiration)
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(config)
                .build();

        if (uploadClient == null) return;
        uploadClient.uploadWithVideoAndImg(createInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                L.d("VideoPostView", "onUploadSucceed" + "videoId: " + videoId + ", imageUrl: " + imageUrl);
                // The UploadCallback parameter is finished first. Then the listener field, which
                // has the same simple name, receives the video id and image URL.
                callback.onFinish();
                if (VideoPostView.this.callback != null) {
                    VideoPostView.this.callback.onVideoUploaded(videoId, imageUrl);
                }
            }

            @Override
            public void onUploadFailed(String code, String message) {
                L.d("VideoPostView", "onUploadFailed, code: " + code + ", message: " + message);
                showUploadError(callback);
            }

            @Override
            public void onUploadProgress(long currentSize, long totalSize) {
                // Integer percentage, truncated toward zero: 1536 of 2048 bytes gives 75. Values
                // outside 0 to 100 are not forwarded.
                long progress = currentSize * 100 / totalSize;
                L.d("VideoPostView", "onUploadProgress: " + progress);
                if (progress >= 0 && progress <= 100) {
                    callback.onProgress((int) progress);
                }
            }

            @Override
            public void onSTSTokenExpried() {
                // Only logged; no new credentials are supplied to the client here.
                L.d("VideoPostView", "onSTSTokenExpried");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                L.d("VideoPostView", "onUploadRetry, code: " + code + ", message: " + message);
                showUploadError(callback);
            }

            @Override
            public void onUploadRetryResume() {
                L.d("VideoPostView", "onUploadRetryResume");
            }
        });
    }

    /**
     * Shared by the failure and retry handlers, and each call ends with onFinish on the given
     * callback.
     */
    private void showUploadError(UploadCallback callback) {
        T.ss("上传视频失败，请重试");
        callback.onFinish();
    }


}

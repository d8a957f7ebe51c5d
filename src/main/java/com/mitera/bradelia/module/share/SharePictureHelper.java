/*
 * Fetches share-picture data for a job, turns its image URLs into bitmaps off the main thread, and
 * shows the result in a bottom-sheet fragment. requestSharePicture guards on the activity, calls
 * the static fetchSharePicture, and on success hands the enriched response to showBottomView.
 * fetchSharePicture can also be used alone: it adapts the API callback to a SharePictureCallback
 * and fills avatar and QR bitmaps into both the top-level data and any nested jobPictureShare. Set
 * the job id, listener and poster style before requesting, because showBottomView reads them only
 * when the response arrives.
 */
package com.mitera.bradelia.module.share;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.WriterException;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.module.share.position.BottomViewFragment;
import com.mitera.bradelia.module.share.position.PositionShareListener;
import com.mitera.bradelia.module.share.position.SharePictureCallback;
import com.mitera.bradelia.zxing.encode.QrCodeEncoder;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.api.GetWjdSharePictureRequest;
import net.bradelia.api.GetWjdSharePictureResponse;
import net.bradelia.base.ApiRequestCallback;

public class SharePictureHelper {
    /**
     * Passed to the fragment as its copy-writing switch; stays false unless setPosterStyle is
     * called.
     */
    private boolean posterStyle = false;
    private PositionShareListener shareListener;
    private BaseActivity activity;
    /**
     * Stays 0 until setJobId is called, and is used both in the request and by the fragment.
     */
    private long jobId;
    private final ShareBuilder.Builder shareInfo;

    public SharePictureHelper(BaseActivity activity, ShareBuilder.Builder shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    public void setShareListener(PositionShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void requestSharePicture() {
        // Nothing is sent, and no progress dialog is shown, when the activity is missing or
        // already closing.
        if (activity == null || activity.isFinishing() || activity.isDestroy) return;
        // The text switch is fixed at 0 here; other callers of the static method can pass their
        // own.
        fetchSharePicture(0, jobId, new SharePictureCallback() {
            @Override
            public void onStart() {
                activity.showProgressDialog("获取分享信息…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetWjdSharePictureResponse> response) {
                super.onSuccess(response);
                // The activity can finish while the request is in flight, so it is checked again
                // before a fragment transaction is attempted.
                if (!activity.isFinishing() && !activity.isDestroy) {
                    showBottomView(response.data);
                }
            }

            @Override
            public void onComplete() {
                // The dialog opened in onStart is dismissed here whether the request succeeded or
                // failed.
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                super.onFailed(error);
            }
        });
    }

    /**
     * The fragment receives the current listener, job id, poster flag and share info, so later
     * setter calls do not reach a fragment that is already shown.
     */
    private void showBottomView(GetWjdSharePictureResponse response) {
        BottomViewFragment viewFragment = BottomViewFragment.newInstance();
        viewFragment.setShareResponse(response);
        viewFragment.setPictureLoader(shareListener);
        viewFragment.setJobId(jobId);
        viewFragment.setCopyWritingEnabled(posterStyle);
        viewFragment.setShareCallback(shareInfo);
        viewFragment.show(activity.getSupportFragmentManager(), "tag_bottom_view");
    }

    /**
     * Adapts the API callback to the caller's callback, and adds a toast on failure.
     */
    public static void fetchSharePicture(
            int switchText, long jobId, SharePictureCallback callback) {
        GetWjdSharePictureRequest request = new GetWjdSharePictureRequest(
                new ApiRequestCallback<GetWjdSharePictureResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callback.onStart();
                    }

                    @Override
                    public void handleInChildThread(HttpResponse2<GetWjdSharePictureResponse> response) {
                        // Bitmaps are built here because loadAvatarBitmap blocks while it waits,
                        // so this work must not run on the main thread.
                        super.handleInChildThread(response);
                        //对加载到的图片进行处理
                        String headImageUrl = response.data.headImageUrl;
                        if (!LText.empty(headImageUrl)) {
                            response.data.avatar = loadAvatarBitmap(headImageUrl);
                        }
                        String url = response.data.url;
                        if (!LText.empty(url)) {
                            response.data.url2Qrcode = createQrBitmap(url);
                        }
                        GetWjdSharePictureResponse.JobPictureShare jobPictureShare = response.data.jobPictureShare;
                        if (jobPictureShare != null) {
                            GetWjdSharePictureResponse.JobPictureShare shareResult = jobPictureShare;
                            String headImageUrl1 = shareResult.headImageUrl;
                            // Unlike the top level, only null is skipped here, so an empty URL
                            // still reaches loadAvatarBitmap, whose catch returns null on any
                            // failure.
                            if (headImageUrl1 != null) {
                                shareResult.avatar = loadAvatarBitmap(headImageUrl1);
                            }
                            String url1 = shareResult.url;
                            if (!LText.empty(url1)) {
                                shareResult.url2Qrcode = createQrBitmap(url1);
                            }
                        }
                    }


                    private Bitmap loadAvatarBitmap(String url) {
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
                        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
                        CloseableReference<CloseableImage> listResults = null;
                        try {
                            // 阻塞等待解码结果
                            listResults = DataSources.waitForFinalResult(dataSource);
                            if (listResults == null) return null;
                            CloseableImage image = listResults.get();
                            if (image instanceof CloseableBitmap) {
                                // The bitmap is taken before the finally block closes the pipeline
                                // reference. Any other image type falls through and returns null.
                                return Bitmap.createBitmap(((CloseableBitmap) image).getUnderlyingBitmap());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            CloseableReference.closeSafely(listResults);
                            dataSource.close();
                        }
                        return null;
                    }

                    private Bitmap createQrBitmap(String url) {
                        Bitmap qrBitmap = null;
                        try {
                            // 80 goes through Scale.dip2px to become the QR side length.
                            qrBitmap = QrCodeEncoder.createQrCode(url, Scale.dip2px(App.getAppContext(), 80));
                        } catch (WriterException e) {
                            // On an encoding failure the QR field stays null, and the response is
                            // still delivered.
                            e.printStackTrace();
                        }
                        return qrBitmap;
                    }


                    @Override
                    public void onSuccess(HttpResponse2<GetWjdSharePictureResponse> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // The error reason is shown as a toast before the caller's failure handler
                        // runs, so callers should not show it again.
                        T.ss(error.getErrorReason());
                        callback.onFailed(error);
                    }
                });
        // These fields are set after the callback is built but before execute, which sends the
        // request with them.
        request.jobId = jobId;
        request.switchText = switchText;
        HttpExecutor.execute(request);
    }

    /**
     * Takes effect only for the next showBottomView.
     */
    public void setPosterStyle(boolean isPosterStyle) {
        posterStyle = isPosterStyle;
    }
}

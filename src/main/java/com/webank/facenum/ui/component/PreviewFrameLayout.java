package com.webank.facenum.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The camera preview with its overlays, bottom to top: the SurfaceView, a blurred still (shown
 * while the camera is lost), the face border mask and the upload scan bar. The preview keeps the
 * camera's aspect ratio (the size is given landscape, as the camera reports it).
 */
public class PreviewFrameLayout extends FrameLayout {

    private final SurfaceView surfaceView;
    private final ImageView blurImageView;
    private final FaceBorderView borderView;
    private final UploadAnimView uploadAnimView;
    private int previewWidth = 640;
    private int previewHeight = 480;

    public PreviewFrameLayout(Context context) {
        this(context, null);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams match = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, match);
        blurImageView = new ImageView(context);
        blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurImageView.setVisibility(View.GONE);
        addView(blurImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderView = new FaceBorderView(context);
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        uploadAnimView = new UploadAnimView(context);
        uploadAnimView.setVisibility(View.GONE);
        addView(uploadAnimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public FaceBorderView getBorderView() {
        return borderView;
    }

    /** Same as getBorderView. */
    public FaceBorderView getFaceBorderView() {
        return borderView;
    }

    public UploadAnimView getUploadAnimView() {
        return uploadAnimView;
    }

    /** The head oval, in this layout's coordinates. */
    public RectF getHeadBorderRect() {
        return borderView.getHeadRect();
    }

    public void setBlurImageView(Bitmap bitmap) {
        blurImageView.setImageBitmap(bitmap);
    }

    public void showBlurImage() {
        blurImageView.setVisibility(View.VISIBLE);
    }

    /** Back to the live preview: blur and scan bar hidden. */
    public void resetPreview() {
        blurImageView.setVisibility(View.GONE);
        blurImageView.setImageBitmap(null);
        uploadAnimView.setVisibility(View.GONE);
        uploadAnimView.setAlpha(1f);
    }

    /** The camera's preview size (landscape); the surface is sized to keep its ratio. */
    public void setPreviewSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        // Portrait screen: the camera's long side runs along the screen height.
        int surfaceHeight = (int) ((long) w * previewWidth / previewHeight);
        int offset = (h - surfaceHeight) / 2;
        surfaceView.layout(0, offset, w, offset + surfaceHeight);
    }
}

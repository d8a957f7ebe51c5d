/*
 * Fetches share-picture data from the server, adds a QR code bitmap and an avatar bitmap to it,
 * and renders it offscreen into a bitmap. requestPicture reads the params map and sends the
 * request. The callback's worker hook encodes the returned URL as a QR code, blocks on Fresco for
 * the head image, and stores both on the response data. The success hook keeps the response, hands
 * it to the ShareCallback, then draws a ShareCardView bound to it into shareBitmap at the size of
 * the activity's content view.
 */
package com.mitera.bradelia.module.share.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.WriterException;
import com.mitera.bradelia.module.share.ShareCardView;
import com.mitera.bradelia.zxing.encode.QrCodeEncoder;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.HashMap;

import net.bradelia.api.GetSharePictureRequest;
import net.bradelia.api.GetWjdSharePictureResponse;
import net.bradelia.base.ApiRequestCallback;

public class SharePictureLoader {

  private Context context;
  /**
   * Last successful response; createShareBitmap binds whatever is here, so it is null until
   * onSuccess runs.
   */
  GetWjdSharePictureResponse response;
  public HashMap params;
  /**
   * Rendered share card, set at the end of onSuccess; null before that or if the request failed.
   */
  public Bitmap shareBitmap;
  private ViewGroup contentView;
  private ShareCallback callback;

  public SharePictureLoader(Context context,ShareCallback callback) {
    this.context = context;
    this.callback = callback;
    // The context must be an Activity or this cast throws; its content view supplies the size the
    // share card is rendered at.
    contentView= (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
  }

  public void setParams(HashMap params) {
    this.params = params;
  }

  public void requestPicture() {

    GetSharePictureRequest request = new GetSharePictureRequest(new ApiRequestCallback<GetWjdSharePictureResponse>() {
      @Override
      public void handleInChildThread(HttpResponse2<GetWjdSharePictureResponse> response2) {
        super.handleInChildThread(response2);
        String qrUrl = response2.data.url;
        if (!LText.empty(qrUrl)) {
          Bitmap bitmap = null;
          try {
            // The QR side is 80dp in pixels; on WriterException the error is only printed and
            // url2Qrcode stays unset.
            bitmap = QrCodeEncoder.createQrCode(qrUrl, Scale.dip2px(context, 80));
            response2.data.url2Qrcode = bitmap;
          } catch (WriterException e) {
            e.printStackTrace();
          }
        }

        String image_url = response2.data.headImageUrl;
        if (image_url != null) {
          ImageRequest request = ImageRequestBuilder
              .newBuilderWithSource(Uri.parse(image_url))
              .build();
          DataSource<CloseableReference<CloseableImage>>
              dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);

          CloseableReference<CloseableImage> imageReference = null;
          try {
            // Blocks the calling thread until Fresco delivers a final result, so this hook must
            // not run on the main thread.
            imageReference = DataSources.waitForFinalResult(dataSource);
            if (imageReference != null) {
              CloseableImage image2 = imageReference.get();
              if (image2 instanceof CloseableBitmap) {
                Bitmap souceBitmap = ((CloseableBitmap) image2).getUnderlyingBitmap();
                // Copies the bitmap because the reference is closed in the finally block, after
                // which the pooled original may be reused.
                response2.data.avatar = Bitmap.createBitmap(souceBitmap);
              }
            }
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          } finally {
            CloseableReference.closeSafely(imageReference);
            dataSource.close();
          }
        }
      }

      @Override
      public void onSuccess(HttpResponse2<GetWjdSharePictureResponse> response2) {
        GetWjdSharePictureResponse data = response2.data;
        Log.d("share", data.toString());
        response = data;
        callback.onPictureLoaded(data);
        // Rendering happens after the callback is told, and reads the response field set just
        // above.
        shareBitmap=createShareBitmap();
      }

      @Override
      public void onFailed(HttpError error) {
        T.ss(error.getErrorReason());
      }

      @Override
      public void onComplete() {
      }
    });
    // params must be set before this call and hold Integer values under both keys; a missing key
    // unboxes null and throws.
    int switchText = (int) params.get("switchText");
    int type = (int) params.get("type");
    request.shareType = type;
    request.switchText = switchText;
    HttpExecutor.execute(request);


  }

  public Bitmap createShareBitmap() {
    ShareCardView shareCardView = new ShareCardView(context);
    shareCardView.bindData(response);
    Bitmap bitmap = renderView(shareCardView);
    return bitmap;
  }

  private Bitmap renderView(View view) {

    // Measures the card at exactly the content view's current size, e.g. 1080x1920 px gives a
    // 1080x1920 ARGB_8888 bitmap; before the content view is laid out its size is 0 and
    // Bitmap.createBitmap rejects it.
    int widthMeasure = View.MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
    int heightMeasure = View.MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);

    view.measure(widthMeasure, heightMeasure);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);

    view.draw(c);
    return b;
  }

}

/*
 * Binds an operation item to its views: a click handler that routes the item's link URL, and an
 * image whose Fresco controller and ConstraintLayout sizing come from the image's reported width
 * and height. Portrait images within range get a fixed width and their own ratio. Other images
 * stretch to the parent end with their own ratio or a 335:172 fallback.
 */
package com.mitera.bradelia.get.helper;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.manager.ZPProtocolRouter;

public class OperationHelper {
    public static void setOperationClick(final View view, final OperationInfo info) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The router is built when the click happens, using the view's context and the
                // item's linkUrl.
                new ZPProtocolRouter(view.getContext(), info.linkUrl).handleProtocol();
            }
        });
    }

    public static void bindOperationImage(OperationInfo info, SimpleDraweeView operationIv) {
        OperationInfo.OperationImage image = info.operationImg;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) operationIv.getLayoutParams();
        // A width of 0 means match-constraints in ConstraintLayout, so the dimension ratio or the
        // end constraint sets the size. The width is reset on every call so a fixed width from an
        // earlier bind does not carry over.
        params.width = 0;
        if (image != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(image.url)
                    .setAutoPlayAnimations(true)
                    .build();
            operationIv.setController(controller);

            int width = image.width;
            int height = image.height;

            if (width > 0 && height > 0) {
                float proper = width * 1.0f / height;
                // Only ratios strictly between 1/3 and 3 keep the image's own proportions. For
                // 600x800 the ratio is 0.75, so the image is portrait: its width becomes two
                // fifths of the display width, the end constraint is cleared, and the ratio is
                // "600:800". For 1200x300 the ratio is 4, so the 335:172 fallback is used.
                if (proper < 3 && proper > 0.33333334f) {
                    if (width < height) {
                        params.width = (int) (App.get().getDisplayWidth() * 2.0f / 5);
                        params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                        params.dimensionRatio = width + ":" + height;
                    } else {
                        // The value 0 is ConstraintLayout's PARENT_ID, so the end is pinned to the
                        // parent and the ratio sets the height.
                        params.endToEnd = 0;
                        params.dimensionRatio = width + ":" + height;
                    }
                } else {
                    params.endToEnd = 0;
                    params.dimensionRatio = "335:172";
                }
            } else {
                params.endToEnd = 0;
                params.dimensionRatio = "335:172";
            }
        } else {
            // With no image only the ratio is set, and endToEnd keeps whatever it already had.
            params.dimensionRatio = "335:172";
        }

        operationIv.setLayoutParams(params);
    }
}

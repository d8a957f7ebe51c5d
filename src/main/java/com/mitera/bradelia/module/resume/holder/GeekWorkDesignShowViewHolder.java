/*
 * Shows a job seeker's design works in an image grid and, on a tap, logs a click event and opens a
 * zoomable full-screen preview that starts at the tapped image. The two bind methods build the
 * same grid. They differ in the id sent as "p" in the event (the current uid or param.userId), and
 * the second one also turns off rounded corners.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkShowInfo;
import com.mitera.bradelia.views.ImageGridView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.ServerDesignWorkBean;

public class GeekWorkDesignShowViewHolder extends RecyclerView.ViewHolder {
    private ImageGridView imageGridView;

    public GeekWorkDesignShowViewHolder(View itemView) {
        super(itemView);
        imageGridView = itemView.findViewById(R.id.iv_image_chooser);
    }

    /**
     * data.designWorkList must be non-null, because the loop iterates it directly.
     */
    public void bindDesignWorks(final Activity activity, final ResumeDesignWorkShowInfo data) {

        List<ServerDesignWorkBean> imageList = data.designWorkList;
        ArrayList<Image> previewImages = new ArrayList<>();
        // Null entries are dropped before the grid gets the list. The index passed back to the
        // callback therefore refers to the filtered list, and that index is reused as the
        // preview's start position.
        for (ServerDesignWorkBean content : imageList) {
            if (content == null)
                continue;
            previewImages.add(content);
        }

        imageGridView.setImages(previewImages);
        imageGridView.setCallback(new ImageGridView.PreviewCallback() {
            @Override
            public void onPreiewImage(List<Image> list, int index) {
                // Each element in the list is a ServerDesignWorkBean added above, which makes the
                // cast back from Image valid. The event is sent only for a non-null element, while
                // the preview opens in either case.
                ServerDesignWorkBean bean = (ServerDesignWorkBean) LList.getElement(list, index);
                if (bean != null) {
                    EventTracker.obtain().action("geek-pic-click").param("p", UserManager.getUid()).param("p2", bean.designId).send();
                }
                // The preview receives a fresh ArrayList built from the callback's list, and
                // ExtraParams carries the tapped index so the viewer opens on that image.
                ImagePreviewActivity.start(activity, ImagePreviewBuilder.from(activity)
                        .showIndicator(true)
                        .zoomable(true)
                        .images(new ArrayList<>(list))
                        .extra(new ExtraParams(index, null))
                        .build()
                );
            }
        });


    }

    public void bindDesignWorksWithParam(final Activity activity, final ResumeDesignWorkShowInfo data, final ParamBean param) {

        List<ServerDesignWorkBean> imageList = data.designWorkList;
        ArrayList<Image> previewImages = new ArrayList<>();
        for (ServerDesignWorkBean content : imageList) {
            if (content == null)
                continue;
            previewImages.add(content);
        }

        // Only this method changes the rounded corner setting. bindDesignWorks leaves it as it
        // was.
        imageGridView.setEnableRoundCorner(false);
        imageGridView.setImages(previewImages);
        imageGridView.setCallback(new ImageGridView.PreviewCallback() {
            @Override
            public void onPreiewImage(List<Image> list, int index) {
                ServerDesignWorkBean bean = (ServerDesignWorkBean) LList.getElement(list, index);
                if (bean != null) {
                    // This event reports param.userId as "p", where bindDesignWorks reports the
                    // signed-in user's uid.
                    EventTracker.obtain().action("geek-pic-click").param("p", param.userId).param("p2", bean.designId).send();
                }
                ImagePreviewActivity.start(activity, ImagePreviewBuilder.from(activity)
                        .showIndicator(true)
                        .zoomable(true)
                        .images(new ArrayList<>(list))
                        .extra(new ExtraParams(index, null))
                        .build()
                );
            }
        });


    }
}

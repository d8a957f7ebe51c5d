/*
 * Shows one image card from a scene card response, with its height scaled so the image keeps its
 * aspect ratio at full display width. A tap routes to the response's link and sends a click event
 * with "p" set to 1, plus the card's content id and scene id. The holder keeps no state besides
 * the image view, so each bind starts from the response it is given.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;

import net.bradelia.api.GetMomentSceneCardResponse;

public class GetMomentViewHolder {

    private SimpleDraweeView image;

    public GetMomentViewHolder(View itemView) {
        image = itemView.findViewById(R.id.img_get);
    }

    public void bind(Context context, GetMomentSceneCardResponse response) {
        // On a missing response, image or URL, bind returns early. The view then keeps whatever
        // the previous bind left, including its click listener.
        if (response == null || response.f1Img == null || TextUtils.isEmpty(response.f1Img.url)) {
            return;
        }
        //设置等比例缩放，适配屏幕宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        // Height keeps the image's aspect ratio at full display width. For example, a 750x300
        // image on a 1080 px display gives 300 * 1080 / 750 = 432 px. The int multiply runs first.
        // With no width the layout's height stays.
        if (response.f1Img.width > 0) {
            params.height = response.f1Img.height * App.get().getDisplayWidth() / response.f1Img.width;
            image.setLayoutParams(params);
        }
        image.setImageURI(response.f1Img.url);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(context, response.linkUrl).handleProtocol();

                // "p" is 1 here, while the layout variant sends 2 from its more button, so the two
                // taps can be told apart in the events.
                EventTracker.obtain().action("get-operation-click")
                        .param("p", 1)
                        .param("p2", response.f1CardContentId)
                        .param("p3", response.sceneId)
                        .send();
            }
        });
    }
}

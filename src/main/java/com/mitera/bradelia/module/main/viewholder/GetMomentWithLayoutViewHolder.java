/*
 * Shows a scene card with a picture, title, content, topic tag and a get button that sends a
 * collect request for the card's content id. When the request succeeds, the holder records that
 * id, swaps the get button for a more button with an enter animation, and then shows a tips popup
 * near the view with id cl_tab_4 for two seconds. Later binds show the more button only for the
 * card whose id matches. The context saved in bind is cast to BaseActivity, so it must be one.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.ZPUIPopup;

import net.bradelia.api.GetCollectRequest;
import net.bradelia.api.GetCollectResponse;
import net.bradelia.api.GetMomentSceneCardResponse;
import net.bradelia.base.ApiRequestCallback;

public class GetMomentWithLayoutViewHolder {


    private SimpleDraweeView picImage;
    private ImageView getButton;
    private MTextView titleText;
    private MTextView getMoreButton;
    private MTextView contentText;
    private MTextView markText;

    /**
     * Set once a collect request succeeds. It counts only for the card whose content id is held
     * in collectedContentId.
     */
    private boolean collected;
    /**
     * Id of the card that the last successful collect was for. Each bound card's id is compared
     * with it.
     */
    private String collectedContentId;
    /**
     * Context from the latest bind. The request callbacks and the animation read this field later.
     */
    private Context context;

    public GetMomentWithLayoutViewHolder(View itemView) {
        picImage = itemView.findViewById(R.id.img_get);
        getButton = itemView.findViewById(R.id.img_get_btn);
        titleText = itemView.findViewById(R.id.tv_title);
        contentText = itemView.findViewById(R.id.tv_content);
        markText = itemView.findViewById(R.id.tv_mark);
        getMoreButton = itemView.findViewById(R.id.tv_get_more);
    }

    public void bind(Context context, GetMomentSceneCardResponse response) {
        if (response == null) {
            return;
        }
        this.context = context;
        // A null picUrl hides the picture. Any other value, even an empty string, is passed to the
        // view.
        if (response != null && response.picUrl != null) {
            picImage.setImageURI(response.picUrl);
            picImage.setVisibility(View.VISIBLE);
        } else {
            picImage.setVisibility(View.GONE);
        }
        // TextUtils.equals counts two nulls as equal, so after a collect on a null id, any card
        // with a null id also shows the more button.
        if (collected && TextUtils.equals(collectedContentId, response.f1CardContentId)) {
            getMoreButton.setVisibility(View.VISIBLE);
            getButton.setVisibility(View.GONE);
        } else {
            getMoreButton.setVisibility(View.GONE);
            getButton.setVisibility(View.VISIBLE);
        }

        titleText.setText(response.guideText);
        contentText.setText(response.content);
        markText.setText("#" + response.topicName);

        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCollect(response);
            }
        });
        getMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(context, response.linkUrl).handleProtocol();

                EventTracker.obtain().action("get-operation-click")
                        .param("p", 2)
                        .param("p2", response.f1CardContentId)
                        .param("p3", response.sceneId)
                        .send();
            }
        });
    }


    private void requestCollect(GetMomentSceneCardResponse response) {
        // The id is copied into a local first. The success callback then records the id this
        // request was sent for, even if the holder has been rebound in the meantime.
        String f1CardContentId = response.f1CardContentId;
        GetCollectRequest request = new GetCollectRequest(new ApiRequestCallback<GetCollectResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) context).showProgressDialog("Get中…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetCollectResponse> response) {
                // Both fields are set together so that the check in bind matches this card. After
                // that, the buttons switch with the animation.
                collected = true;
                collectedContentId = f1CardContentId;
                showMoreButton();
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {
                ((BaseActivity) context).dismissProgressDialog();
            }
        });
        request.contentId = f1CardContentId;
        request.operateType = 1;
        request.sceneId = response.sceneId;
        HttpExecutor.execute(request);
    }


    /**
     * The final visibility is set before the animation starts, so the animation plays on the more
     * button, which is now visible.
     */
    private void showMoreButton() {
        getMoreButton.setVisibility(View.VISIBLE);
        getButton.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.geek_anim_f1_get_right_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup waits until the enter animation has ended.
                showTipsPopup((BaseActivity) context);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getMoreButton.startAnimation(animation);
    }


    /**
     * Returns without a popup when the activity has no view with id cl_tab_4. The anchor size is
     * its measured size, so it is zero if that view has not been measured yet.
     */
    public static void showTipsPopup(BaseActivity baseActivity) {
        View tabMeIcon = baseActivity.findViewById(R.id.cl_tab_4);
        if (tabMeIcon == null) {
            return;
        }
        int anchorWidth = tabMeIcon.getMeasuredWidth();
        int anchorHeight = tabMeIcon.getMeasuredHeight();
        ZPUIPopup popup = ZPUIPopup.create(baseActivity);
        int xOff = Scale.dip2px(baseActivity, 10);
        int yOff = anchorHeight + Scale.dip2px(baseActivity, 9);
        popup.setContentView(R.layout.view_get_tips)
                .setOnViewListener((view, popup1) -> setupTipsLayout(baseActivity, anchorWidth, view, popup1))
                .apply()
                .showAtLocation(baseActivity
                                .getWindow()
                                .getDecorView(),
                        Gravity.END | Gravity.BOTTOM, xOff, yOff);
        // The dismiss is posted on the main handler after 2000 ms, and only if the popup actually
        // showed.
        if (popup.isShowing()) {
            App.get().getMainHandler().postDelayed(popup::dismiss, 2000L);
        }
    }


    /**
     * The arrow is placed in a pre-draw listener because the bubble's measured width exists only
     * after measuring. The listener stays registered and returns true, so drawing goes on and the
     * position is recomputed on each pass.
     */
    private static void setupTipsLayout(BaseActivity baseActivity, int anchorWidth, View contentView, ZPUIPopup popup) {
        BubbleLayout bubbleLayout = contentView.findViewById(R.id.bl_tips);
        bubbleLayout.getViewTreeObserver().addOnPreDrawListener(() -> {
            int layoutWidthWithAnchorEndDp = bubbleLayout.getMeasuredWidth() + Scale.dip2px(baseActivity, 10);
            // Example: a 300 px bubble plus 10 dp taken as 30 px gives 330. Subtracting half of a
            // 200 px anchor (100) and half of a 24 px arrow (12) leaves 218 px. The extra 10 dp
            // matches xOff in showTipsPopup.
            float offsetToAnchorLocationInX = (float) layoutWidthWithAnchorEndDp - (float) anchorWidth / 2 - bubbleLayout.getArrowWidth() / 2F;
            bubbleLayout.setArrowPosition(offsetToAnchorLocationInX);
            return true;
        });
    }
}

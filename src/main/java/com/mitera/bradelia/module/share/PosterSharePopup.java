/*
 * Shows a full-screen poster card popup and serves as the ShareCallback view for a
 * SharePictureLoader. The loader sends each picture response to bindData, which fills the card and
 * then shows the popup. The "change next" control sets switchText to 1 in the loader's params and
 * asks for another picture; an icon spins until bindData cancels the spin. The share button takes
 * a bitmap from the loader and hands it to a new PosterShareDialog. Showing the popup dims the
 * activity window to 0.3 alpha and dismissing it restores 1.0. The context is cast to Activity,
 * and the presenter must be set before any click.
 */
package com.mitera.bradelia.module.share;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.share.image.ShareCallback;
import com.mitera.bradelia.module.share.image.SharePictureLoader;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.popup.PopupBuilder;
import com.zalsara.lbase.widget.T;
import com.lordera.util.ActivityUtils;

import net.bradelia.api.GetWjdSharePictureResponse;

public class PosterSharePopup implements ShareCallback<GetWjdSharePictureResponse, SharePictureLoader> {
    private Context context;

    private LottieAnimationView lottieView;
    private ConstraintLayout cardLayout;
    private MTextView headMainTitle;
    private MTextView headSubTitle;

    private MTextView yearText;
    private MTextView monthText;

    private MTextView cardTitleText;
    private SimpleDraweeView avatarView;
    private MTextView nameText;

    private MTextView brandTitleText;
    private MTextView shareTextOne;
    private MTextView shareTextTwo;

    private ImageView changeNextIcon;
    private ConstraintLayout changeNextLayout;
    private MTextView changeNextText;
    private MTextView shareButton;
    private ImageView cancelButton;

    /**
     * Main title of the previous bind; it stays empty before the first bind, so no
     * "exchange_picture" event is logged on the first bind.
     */
    private String lastTitle;
    private String lastMainTitle;

    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Card looks keyed by the response's backGroundNumber; only the keys 0 to 3 are filled.
     */
    private SparseArray<PosterStyle> styles;

    /**
     * Id handed to PosterShareDialog with the bitmap; rebuilt on every successful bind.
     */
    private String shareId;
    private int sourceId;

    /**
     * Limits the appear animation, the "add_share_poster" event and the lottie play to the first
     * showPopup call.
     */
    private boolean firstShow = true;

    private SharePictureLoader presenter;

    private ObjectAnimator rotateAnimator;

    private PosterShareDialog posterDialog;

    /**
     * Fresco is initialised before any view is built. Order matters: createPopup sets contentView,
     * and initViews then looks up views inside it.
     */
    public PosterSharePopup(Context context) {
        this.context = context;
        Fresco.initialize(context);
        createPopup();
        initViews();
    }

    public void setPresenter(SharePictureLoader presenter){
        this.presenter = presenter;
    }

    /**
     * Fills the style table first, then builds a match-parent, focusable popup with a transparent
     * background. The popup's content view is kept for the view lookups.
     */
    public void createPopup() {
        initStyles();
        popupWindow = new PopupBuilder()
                .context(context)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .contentView(R.layout.layout_effect_share_card, null)
                .focusable(true)
                .background(new ColorDrawable(0x00ffffff))
                .build();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentView = popupWindow.getContentView();
    }

    /**
     * Spins from the current rotation through 359 more degrees, e.g. 0 to 359, over the system
     * medium animation time. The spin repeats without end until bindData cancels it.
     */
    private void initRotation() {
        float to = changeNextIcon.getRotation();
        float from = to + 359.0F;

        rotateAnimator = ObjectAnimator.ofFloat(changeNextIcon, View.ROTATION, to, from);
        rotateAnimator.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * Each entry pairs a background drawable with a colour; bindData reads only backgroundRes.
     */
    protected void initStyles() {
        styles = new SparseArray<>();
        styles.put(0, new PosterStyle(R.drawable.bg_card_share_dark, Color.parseColor("#F5D28E")));
        styles.put(1, new PosterStyle(R.drawable.bg_card_share_blue, Color.parseColor("#0B2E5C")));
        styles.put(2, new PosterStyle(R.drawable.bg_card_share_green, Color.parseColor("#063F3F")));
        styles.put(3, new PosterStyle(R.drawable.bg_card_share_purple, Color.parseColor("#2E1F66")));
    }

    public void initViews() {
        cardLayout = contentView.findViewById(R.id.cardlayout);
        lottieView = contentView.findViewById(R.id.lottie_view);

        headMainTitle = contentView.findViewById(R.id.tv_head_main_title);
        headSubTitle = contentView.findViewById(R.id.tv_head_sub_title);

        yearText = contentView.findViewById(R.id.tv_year);
        monthText = contentView.findViewById(R.id.tv_month);

        cardTitleText = contentView.findViewById(R.id.tv_main_title);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        changeNextIcon = contentView.findViewById(R.id.iv_change_next);
        changeNextLayout = contentView.findViewById(R.id.layout_change_next);

        nameText = contentView.findViewById(R.id.tv_name);
        brandTitleText = contentView.findViewById(R.id.tv_brand_and_title);
        shareTextOne = contentView.findViewById(R.id.tv_share_text_one);
        shareTextTwo = contentView.findViewById(R.id.tv_share_text_two);
        changeNextText = contentView.findViewById(R.id.tv_change_next);
        shareButton = contentView.findViewById(R.id.tv_to_share);
        cancelButton = contentView.findViewById(R.id.iv_cancle_share);

        initRotation();
        bindClicks();
    }

    /**
     * All three controls share one listener that branches on the view id. Dismissing the popup, by
     * any path, runs onPopupDismissed.
     */
    public void bindClicks() {
        PopupWindow.OnDismissListener dismissListener = this::onPopupDismissed;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_cancle_share) {
                    popupWindow.dismiss();
                } else if (id == R.id.layout_change_next) {
                    // Marks the next request as a switch before asking the loader for a new
                    // picture. The spin started here is stopped when the result reaches bindData.
                    presenter.params.put("switchText", 1);
                    presenter.requestPicture();
                    rotateAnimator.start();
                } else if (id == R.id.tv_to_share) {
                    logEvent("poster_share_click", sourceId);

                    // A new dialog is built on every share tap, using the bitmap the loader
                    // renders at that moment and the shareId from the latest bind.
                    posterDialog = new PosterShareDialog(context, sourceId);

                    Bitmap shareBitmap = presenter.createShareBitmap();

                    posterDialog.init(shareBitmap, shareId);
                    posterDialog.attach(popupWindow);
                    posterDialog.show();
                }
            }
        };

        popupWindow.setOnDismissListener(dismissListener);
        cancelButton.setOnClickListener(clickListener);
        changeNextLayout.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    /**
     * Undoes the 0.3 dim set in showPopup.
     */
    private void onPopupDismissed() {
        ActivityUtils.setWindowAlpha(1.0f, (Activity) context);
    }


    /**
     * The spin is cancelled first, so even a null response stops it. A null response changes
     * nothing else and does not show the popup.
     */
    @Override
    public void bindData(GetWjdSharePictureResponse data) {
        rotateAnimator.cancel();
        if (data != null) {
            if (!TextUtils.isEmpty(data.headImageUrl)) {
                avatarView.setImageURI(data.headImageUrl);
            }

            // Logs the old and new titles only after the first bind. For example, a second bind
            // moving from title A to title B sends A and B.
            if (!TextUtils.isEmpty(lastTitle)) {
                EventTracker.obtain()
                        .action("exchange_picture")
                        .param("", sourceId + "")
                        .param("", lastTitle)
                        .param("", data.mainTitle)
                        .send();
            }

            // Derived from the response object's hashCode, so each new response normally yields a
            // new id.
            shareId = data != null ? String.valueOf(data.hashCode()) : null;

            lastTitle = data.mainTitle;
            lastMainTitle = data.mainTitle;
            // Chooses the card background by backGroundNumber. Only the values 0 to 3 have an
            // entry.
            PosterStyle style = styles.get(data.backGroundNumber);
            cardLayout.setBackgroundResource(style.backgroundRes);
            headMainTitle.setText(data.headMainTitle);
            headSubTitle.setText(data.headSubTitle);

            // Appending the empty string turns year into text for setText.
            yearText.setText(data.year + "");
            monthText.setText(data.monthAndDays);
            cardTitleText.setText(data.mainTitle);
            nameText.setText(data.bossName);
            brandTitleText.setText(data.brandName + "" + data.bossTitle);
            shareTextOne.setText(data.shareTextOne);
            shareTextTwo.setText(data.shareTextTwo);

            // Every non-null bind shows the popup again, including after a "change next" request.
            showPopup();
        }
    }


    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Dims the activity on every call. After the first call, -1 selects the popup's default
     * animation instead of AnimAppear.
     */
    public void showPopup() {
        ActivityUtils.setWindowAlpha(0.3f, (Activity) context);

        if (firstShow) {
            popupWindow.setAnimationStyle(R.style.AnimAppear);
            logEvent("add_share_poster", sourceId);
            lottieView.playAnimation();
            firstShow = false;
        } else {
            popupWindow.setAnimationStyle(-1);
        }
        // Shows at the bottom of the activity's decor view only when the window and decor view
        // exist. A BadTokenException is caught and its text is passed to T.ss.
        if (context != null
                && ((Activity) context).getWindow() != null
                && ((Activity) context).getWindow().getDecorView() != null) {
            try {
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }catch (WindowManager.BadTokenException e){
                T.ss(e.toString());
            }
        }
    }

    /**
     * Sends the named event with the source id converted to a string as its only parameter.
     */
    private void logEvent(String eventName, int sourceId) {
        String p1 = sourceId + "";
        EventTracker.obtain().action(eventName)
                .param("", p1)
                .send();
    }


    private static class PosterStyle {
        final int backgroundRes;
        final int tintColor;
        PosterStyle(int backgroundRes, int tintColor) {
            this.backgroundRes = backgroundRes;
            this.tintColor = tintColor;
        }
    }
}

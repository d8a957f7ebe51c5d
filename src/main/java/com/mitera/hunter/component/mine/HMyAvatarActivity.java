/*
 * Shows the user's avatar full screen, lets them replace it, and closes by shrinking it back onto
 * its thumbnail. The Builder puts the thumbnail rectangle (AxisBean) and a two-entry URL array
 * into the intent. readIntent unpacks them, and layoutPhoto runs on the photo view's first
 * pre-draw: it places the view over the thumbnail and starts the enter animation. A photo tap, the
 * back button and the back key share isClosing, so the exit sequence (shrink, background fade,
 * then a delayed handler message that finishes) starts once. Files picked in the upload dialog go
 * to the view model for upload, and its live data drives saving, errors, reloading and progress
 * text.
 */
package com.mitera.hunter.component.mine;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fresco.lib.FrescoImageLoader;
import com.fresco.lib.zoomable.widget.ZoomableDraweeView;
import com.fresco.lib.zoomable.widget.ZoomableTapListener;
import com.mitera.hunter.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.AxisBean;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.hunter.component.mine.dialog.UploadAvatarDialog;
import com.mitera.hunter.component.mine.viewmodel.HMyAvatarViewModel;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.io.File;

import net.bradelia.api.FileUploadResponse;
import zpui.lib.ui.utils.ScreenUtils;

public class HMyAvatarActivity extends HunterBaseActivity<HMyAvatarViewModel> implements UploadAvatarDialog.AvatarActionListener {

    /**
     * Faded in on its first draw and out on exit; it is made non-clickable while the photo
     * animates.
     */
    private View backgroundView;

    private View changeButton;

    private ImageView backButton;
    private ZoomableDraweeView photoView;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Thumbnail rectangle on the calling screen, read from the intent; null selects the centred
     * layout and the exit path that does not animate.
     */
    private AxisBean sourceAxis;
    /**
     * Index 0 of the intent's URL array; largeUrl is index 1, and both go to the image loader
     * together.
     */
    private String tinyUrl;
    private String largeUrl;
    /**
     * Read once in initViews; both animations derive their scale and offsets from these values and
     * from sourceAxis.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Set by the first close trigger and never reset, so later taps or back presses cannot start a
     * second exit.
     */
    private boolean isClosing = false;
    private UploadAvatarDialog uploadDialog;
    /**
     * Any message posted here finishes the activity; the exit path uses it as a short delayed
     * finish.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_my_avatar;
    }

    public HMyAvatarActivity() {
        // Built in the constructor so the handler exists before any close trigger can post to it.
        this.handler = HandlerFactory.create(this::finishOnMessage);
    }

    @Override
    protected void onCreateWindow(Bundle bundle) {
        // The status bar is set to black only on API 23 and later; older versions keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    protected void init(Bundle bundle) {
        // readIntent runs before the views and listeners are set up, so sourceAxis and the URLs
        // are ready when the first pre-draw calls layoutPhoto.
        readIntent();
        initViews();
        setListeners();
        observeData();
    }

    private void observeData() {
        // Each upload result goes straight to saveAvatar, which hands the returned URLs back to
        // the view model.
        this.viewModel.fileUploadResult.observe(getActivity(), response -> saveAvatar(response));
        this.viewModel.errorLiveData.observe(getActivity(), error -> showError(error));
        // Each new user info reloads the photo from its tiny and large URLs, which is how a
        // replaced avatar appears on this screen.
        this.viewModel.userInfoLiveData.observe(getActivity(), userInfo -> showAvatar(userInfo));
        this.viewModel.messageLiveData.observe(getActivity(), message -> updateProgress(message));
    }

    private static void showError(HttpError httpError) {
        T.ss(httpError.getErrorReason());
    }

    private void showAvatar(UserInfo userInfo) {
        FrescoImageLoader.load(this.photoView, userInfo.getTiny(), userInfo.getLarge());
    }

    // An empty message hides the progress dialog, any other text is shown in it
    private void updateProgress(String message) {
        if (TextUtils.isEmpty(message)) {
            dismissProgressDialog();
        } else {
            showProgressDialog(message);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        this.sourceAxis = (AxisBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        String[] urls = intent.getStringArrayExtra("DATA_URL");
        // Exactly two URLs are accepted. A null array or any other length shows a toast and
        // requests finish with argument 2, while the normal close passes 0.
        if (urls == null || urls.length != 2) {
            T.ss("图片获取失败");
            ActivityNavigator.finishActivity(this, 2);
            return;
        }
        this.tinyUrl = urls[0];
        this.largeUrl = urls[1];
    }

    private void initViews() {
        this.screenHeight = ScreenUtils.getScreenHeight(getActivity());
        this.screenWidth = ScreenUtils.getScreenWidth(getActivity());
        this.uploadDialog = new UploadAvatarDialog(getActivity());
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.backgroundView = findViewById(R.id.view_background);
        this.photoView = (ZoomableDraweeView) findViewById(R.id.iv_photo);
        this.changeButton = findViewById(R.id.btn_change);
    }

    private void setListeners() {
        ZoomableTapListener zoomableTapListener = new ZoomableTapListener(this.photoView);
        // A single tap on the zoomable photo runs the same guarded exit as the back button.
        zoomableTapListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HMyAvatarActivity.this.isClosing) {
                    HMyAvatarActivity.this.isClosing = true;
                    HMyAvatarActivity.this.playExitAnimation();
                    HMyAvatarActivity.this.fadeOutBackground();
                }
            }
        });
        this.photoView.setTapListener(zoomableTapListener);
        this.photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so layout runs once. Returning false cancels this
                // first frame, so the photo is never drawn at its layout-file position before
                // being moved.
                HMyAvatarActivity.this.photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                HMyAvatarActivity.this.layoutPhoto();
                return false;
            }
        });
        this.backgroundView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Same one-shot pattern, so the background fade starts on the first frame rather
                // than at init time.
                HMyAvatarActivity.this.backgroundView.getViewTreeObserver().removeOnPreDrawListener(this);
                HMyAvatarActivity.this.fadeInBackground();
                return false;
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HMyAvatarActivity.this.isClosing) {
                    HMyAvatarActivity.this.isClosing = true;
                    HMyAvatarActivity.this.playExitAnimation();
                    HMyAvatarActivity.this.fadeOutBackground();
                }
            }
        });
        this.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chooser; its camera, album and cancel choices come back through the
                // AvatarActionListener methods below.
                if (HMyAvatarActivity.this.uploadDialog != null) {
                    HMyAvatarActivity.this.uploadDialog.show(HMyAvatarActivity.this);
                }
            }
        });
    }

    // Without a valid source position the photo is shown as a centered square
    private void layoutPhoto() {
        // A negative width or height also counts as invalid. For example, on a 1080x1920 screen
        // this gives a 1080x1080 square with top and bottom margins of (1920-1080)/2 = 420.
        if (this.sourceAxis == null || this.sourceAxis.width < 0 || this.sourceAxis.height < 0) {
            this.layoutParams = new FrameLayout.LayoutParams(this.screenWidth, this.screenWidth);
            int verticalMargin = (this.screenHeight - this.screenWidth) / 2;
            this.layoutParams.setMargins(0, verticalMargin, 0, verticalMargin);
            this.photoView.setLayoutParams(this.layoutParams);
            FrescoImageLoader.load(this.photoView, this.tinyUrl, this.largeUrl);
            return;
        }
        // Otherwise the view starts exactly over the thumbnail (its size, with left and top
        // margins at x and y), and the enter animation then grows it.
        this.layoutParams = new FrameLayout.LayoutParams(this.sourceAxis.width, this.sourceAxis.height);
        this.layoutParams.setMargins(this.sourceAxis.x, this.sourceAxis.y, 0, 0);
        this.photoView.setLayoutParams(this.layoutParams);
        FrescoImageLoader.load(this.photoView, this.tinyUrl, this.largeUrl);
        playEnterAnimation();
    }

    private void playEnterAnimation() {
        this.photoView.clearAnimation();
        // The photo is scaled about its own centre until its width fills the screen. For a 200x200
        // thumbnail on a 1080-wide screen, scale = 5.4.
        float scale = (float) this.screenWidth / this.sourceAxis.width;
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200L);
        // The translation moves the thumbnail's centre to the screen centre. With the thumbnail at
        // (100,300) on 1080x1920: centeredX = 540-100 = 440, so dx = 340; centeredY = 960-100 =
        // 860, so dy = 560. Both deltas are absolute pixels starting from 1.
        int centeredX = (this.screenWidth / 2) - (this.sourceAxis.width / 2);
        int sourceX = this.sourceAxis.x;
        int centeredY = (this.screenHeight / 2) - (this.sourceAxis.height / 2);
        int sourceY = this.sourceAxis.y;
        TranslateAnimation translateAnimation = new TranslateAnimation(1.0f, centeredX - sourceX, 1.0f, centeredY - sourceY);
        translateAnimation.setDuration(200L);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        // fillAfter holds the scaled and moved frame until onAnimationEnd replaces it with a real
        // layout.
        animationSet.setFillBefore(false);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clicks are disabled for the 200 ms run so a tap cannot start the exit
                // mid-animation.
                HMyAvatarActivity.this.backgroundView.setClickable(false);
                HMyAvatarActivity.this.photoView.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the transform becomes real layout: full size, centred, and pushed
                // down by half the status bar height. Clearing the animation stops the held
                // transform from applying on top of the new layout.
                HMyAvatarActivity.this.layoutParams = (FrameLayout.LayoutParams) HMyAvatarActivity.this.photoView.getLayoutParams();
                HMyAvatarActivity.this.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                HMyAvatarActivity.this.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                HMyAvatarActivity.this.layoutParams.gravity = Gravity.CENTER;
                HMyAvatarActivity.this.layoutParams.setMargins(0, HMyAvatarActivity.this.getStatusBarHeight() / 2, 0, 0);
                HMyAvatarActivity.this.photoView.setLayoutParams(HMyAvatarActivity.this.layoutParams);
                HMyAvatarActivity.this.photoView.clearAnimation();
                HMyAvatarActivity.this.backgroundView.clearAnimation();
                HMyAvatarActivity.this.backgroundView.setClickable(true);
                HMyAvatarActivity.this.photoView.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.photoView.startAnimation(animationSet);
    }

    private int getStatusBarHeight() {
        Rect rect = new Rect();
        // Reads the top of the window's visible frame, which equals the status bar height while
        // the bar is shown.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    // Moves the photo back to its source position; the activity is closed afterwards via the handler
    private void playExitAnimation() {
        this.photoView.clearAnimation();
        // With no source position nothing animates and the finish message is posted directly.
        if (this.sourceAxis == null) {
            this.handler.sendEmptyMessageDelayed(0, 50L);
            return;
        }
        // The scale and x offset reverse the enter animation. For the 200-wide thumbnail at x =
        // 100 on a 1080-wide screen, the scale is about 0.185 and dx = -(440-100) = -340.
        float scale = (float) this.sourceAxis.width / this.screenWidth;
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200L);
        int centeredX = (this.screenWidth / 2) - (this.sourceAxis.width / 2);
        int sourceX = this.sourceAxis.x;
        int sourceTop = this.sourceAxis.y;
        int height = this.screenHeight;
        int middleY = height / 2;
        // The vertical move depends on where the thumbnail's top sits relative to the screen
        // middle (960 on a 1920-high screen).
        if (sourceTop < middleY) {
            int centeredY = (height / 2) - (this.sourceAxis.height / 2);
            int sourceY = this.sourceAxis.y;
            // Above the middle: the enter offset is negated. With y = 300 and height 200, dy =
            // -(860-300) = -560.
            TranslateAnimation translateAnimation = new TranslateAnimation(1.0f, -(centeredX - sourceX), 1.0f, -(centeredY - sourceY));
            translateAnimation.setDuration(200L);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(false);
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    HMyAvatarActivity.this.backgroundView.setClickable(false);
                    HMyAvatarActivity.this.photoView.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The thumbnail layout is restored with gravity 0, so the margins alone
                    // position the view. The finish message follows 50 ms later, after the last
                    // frame shows the photo back in place.
                    HMyAvatarActivity.this.layoutParams = (FrameLayout.LayoutParams) HMyAvatarActivity.this.photoView.getLayoutParams();
                    HMyAvatarActivity.this.layoutParams.width = HMyAvatarActivity.this.sourceAxis.width;
                    HMyAvatarActivity.this.layoutParams.height = HMyAvatarActivity.this.sourceAxis.height;
                    HMyAvatarActivity.this.layoutParams.gravity = 0;
                    HMyAvatarActivity.this.layoutParams.setMargins(HMyAvatarActivity.this.sourceAxis.x, HMyAvatarActivity.this.sourceAxis.y, 0, 0);
                    HMyAvatarActivity.this.photoView.setLayoutParams(HMyAvatarActivity.this.layoutParams);
                    HMyAvatarActivity.this.photoView.clearAnimation();
                    HMyAvatarActivity.this.backgroundView.clearAnimation();
                    HMyAvatarActivity.this.handler.sendEmptyMessageDelayed(0, 50L);
                }
            });
            this.photoView.startAnimation(animationSet);
        } else if (sourceTop == middleY) {
            // A top exactly at the middle gets no vertical move: the y delta stays at 1 from start
            // to end.
            TranslateAnimation translateAnimation = new TranslateAnimation(1.0f, -(centeredX - sourceX), 1.0f, 1.0f);
            translateAnimation.setDuration(200L);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(false);
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    HMyAvatarActivity.this.backgroundView.setClickable(false);
                    HMyAvatarActivity.this.photoView.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    HMyAvatarActivity.this.layoutParams = (FrameLayout.LayoutParams) HMyAvatarActivity.this.photoView.getLayoutParams();
                    HMyAvatarActivity.this.layoutParams.width = HMyAvatarActivity.this.sourceAxis.width;
                    HMyAvatarActivity.this.layoutParams.height = HMyAvatarActivity.this.sourceAxis.height;
                    HMyAvatarActivity.this.layoutParams.gravity = 0;
                    HMyAvatarActivity.this.layoutParams.setMargins(HMyAvatarActivity.this.sourceAxis.x, HMyAvatarActivity.this.sourceAxis.y, 0, 0);
                    HMyAvatarActivity.this.photoView.setLayoutParams(HMyAvatarActivity.this.layoutParams);
                    HMyAvatarActivity.this.photoView.clearAnimation();
                    HMyAvatarActivity.this.backgroundView.clearAnimation();
                    HMyAvatarActivity.this.handler.sendEmptyMessageDelayed(0, 50L);
                }
            });
            this.photoView.startAnimation(animationSet);
        } else {
            // Below the middle, dy = y - screenHeight/2 + height/2. For example, y = 1200 and
            // height 200 give 1200 - 960 + 100 = 340.
            TranslateAnimation translateAnimation = new TranslateAnimation(1.0f, -(centeredX - sourceX), 1.0f, this.sourceAxis.y - (this.screenHeight / 2) + (this.sourceAxis.height / 2));
            translateAnimation.setDuration(200L);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(false);
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    HMyAvatarActivity.this.backgroundView.setClickable(false);
                    HMyAvatarActivity.this.photoView.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    HMyAvatarActivity.this.layoutParams = (FrameLayout.LayoutParams) HMyAvatarActivity.this.photoView.getLayoutParams();
                    HMyAvatarActivity.this.layoutParams.width = HMyAvatarActivity.this.sourceAxis.width;
                    HMyAvatarActivity.this.layoutParams.height = HMyAvatarActivity.this.sourceAxis.height;
                    HMyAvatarActivity.this.layoutParams.gravity = 0;
                    HMyAvatarActivity.this.layoutParams.setMargins(HMyAvatarActivity.this.sourceAxis.x, HMyAvatarActivity.this.sourceAxis.y, 0, 0);
                    HMyAvatarActivity.this.photoView.setLayoutParams(HMyAvatarActivity.this.layoutParams);
                    HMyAvatarActivity.this.photoView.clearAnimation();
                    HMyAvatarActivity.this.backgroundView.clearAnimation();
                    HMyAvatarActivity.this.handler.sendEmptyMessageDelayed(0, 50L);
                }
            });
            this.photoView.startAnimation(animationSet);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. The first press starts the animated exit, and
        // later presses do nothing until the handler finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.isClosing) {
                this.isClosing = true;
                playExitAnimation();
                fadeOutBackground();
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void fadeInBackground() {
        // The alpha runs from 0 to 1 over 200 ms, matching the photo animations; fadeOutBackground
        // runs the same in reverse.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.backgroundView, "alpha", 0.0f, 1.0f);
        animator.setDuration(200L);
        animator.start();
    }

    private void fadeOutBackground() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.backgroundView, "alpha", 1.0f, 0.0f);
        animator.setDuration(200L);
        animator.start();
    }

    /**
     * Ignores the message contents and finishes with argument 0; returning true marks the message
     * as handled.
     */
    private boolean finishOnMessage(Message message) {
        ActivityNavigator.finishActivity(this, 0);
        return true;
    }

    private void saveAvatar(FileUploadResponse fileUploadResponse) {
        // Sends both the tiny and the full URL from the upload to the view model; a later user
        // info update reloads the photo through showAvatar.
        this.viewModel.updateAvatar(fileUploadResponse.tinyUrl, fileUploadResponse.url);
    }

    @Override
    public void onCamera() {
        // Camera choice from the upload dialog; the returned file is uploaded through
        // uploadTakenFile.
        PhotoSelector.pickSingleImage(this, (PhotoSelector.CameraCallback) file -> uploadTakenFile(file));
    }

    private void uploadTakenFile(File file) {
        // The progress text stays up until messageLiveData publishes an empty message, which
        // updateProgress treats as a dismiss.
        showProgressDialog("图片上传中...");
        this.viewModel.uploadAvatarFile(file);
    }

    @Override
    public void onAlbum() {
        // Album choice, which uses the square-image picker; the file goes to the same upload call
        // as the camera path.
        PhotoSelector.pickSquareImage(this, (PhotoSelector.GalleryListener) file -> uploadPickedFile(file));
    }

    private void uploadPickedFile(File file) {
        showProgressDialog("图片上传中...");
        this.viewModel.uploadAvatarFile(file);
    }

    @Override
    public void onCancel() {
    }

    /**
     * Collects the extras readIntent expects and launches the viewer for a result with request
     * code 0; each setter returns this so calls can be chained.
     */
    public static class Builder {
        private Activity activity;
        private String[] dataUrls;
        private AxisBean sourceAxis;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The array should hold the tiny URL first and the large URL second; any other length
         * makes the viewer close at once.
         */
        public Builder setDataUrls(String[] urls) {
            this.dataUrls = urls;
            return this;
        }

        /**
         * Position and size of the thumbnail on the calling screen. Null gives the centred-square
         * layout with no enter animation, and the exit path finishes without animating.
         */
        public Builder setSourceAxis(AxisBean axisBean) {
            this.sourceAxis = axisBean;
            return this;
        }

        public static Builder create(Activity activity) {
            return new Builder(activity);
        }

        public void start() {
            // The keys must match readIntent: ConfigKeys.dataEntity for the rectangle and
            // "DATA_URL" for the URL array.
            Intent intent = new Intent(this.activity, HMyAvatarActivity.class);
            intent.putExtra(ConfigKeys.dataEntity, this.sourceAxis);
            intent.putExtra("DATA_URL", this.dataUrls);
            ActivityNavigator.startActivityForResult(this.activity, intent, 0);
        }
    }
}

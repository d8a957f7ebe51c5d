/*
 * Shows a keyword recommendation card: it fills a title and a row of keyword tags from a bean,
 * then slides itself in and out with view animations. setData starts the enter animation, which
 * makes the card visible and sets the shared shown flag. The close button and dismiss() run the
 * exit animation, which hides the card and clears the flag. The go button runs a property-animator
 * fly-out instead, which hides the card, restores its transform and then notifies the
 * AnimEndListener.
 */
package com.mitera.bradelia.module.main.views;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.listener.AnimEndListener;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.zalsara.lbase.util.LList;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

/**
 * F1推荐弹窗
 */
public class CommonF1RecommendView extends ConstraintLayout {


    /**
     * Kept for inflating, loading animation resources and creating one keyword view per tag.
     */
    private Context context;
    private TextView tipView;
    private FlexboxLayout flexBox;
    /**
     * True from the start of the enter animation until the end of the exit or fly-out animation.
     */
    private boolean shown;
    /**
     * Optional; only the fly-out path calls it, so closing or dismissing the card never notifies
     * it.
     */
    private AnimEndListener animEndListener;
    /**
     * Its clickable state follows the card: set true when the enter animation starts and false
     * when the exit animation ends.
     */
    private ZPUIConstraintLayout parentLayout;

    public CommonF1RecommendView(Context context) {
        this(context, null);
    }

    public CommonF1RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated exactly once however the
     * view is created.
     */
    public CommonF1RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    public boolean isShowing() {
        return shown;
    }

    private void initViews() {
        // Passing this as root attaches the layout's children to this view, so the following
        // findViewById calls search this card.
        inflate(context, R.layout.layout_f1_recommend_keyword, this);
        parentLayout = findViewById(R.id.cl_parent);
        TextView goView = findViewById(R.id.tv_go);
        tipView = findViewById(R.id.tv_tip);
        flexBox = findViewById(R.id.flex_box);

        ImageView closeView = findViewById(R.id.img_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playExitAnimation();
            }
        });
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFlyOutAnimation();
            }
        });
    }

    /**
     * Does nothing while shown is false, including the gap between setData and the enter animation
     * actually starting.
     */
    public void dismiss(){
        if (isShowing()) {
            playExitAnimation();
        }
    }

    /**
     * Returns without any change for a null bean or an empty keyword list, so the card keeps its
     * previous state and stays hidden if it was hidden.
     */
    public void setData(CommonF1RecommendPopKeywordBean bean) {
        if (bean == null) {
            return;
        }
        if (LList.isEmpty(bean.getKeywordList())) {
            return;
        }
        playEnterAnimation();

        // An empty or null title falls back to the fixed default text.
        if (!TextUtils.isEmpty(bean.title)){
            tipView.setText(bean.title);
        }else {
            tipView.setText("为您找到一批具有以下特征的牛人");
        }
        // Clearing first makes repeated setData calls replace the tags instead of adding to them.
        flexBox.removeAllViews();
        for (String keyWord : bean.getKeywordList()) {
            // Empty entries are skipped, so ["A", "", "B"] yields two tags; if every entry is
            // empty the card shows only the title.
            if (TextUtils.isEmpty(keyWord)) {
                continue;
            }
            CommonF1KeywordView tagView = new CommonF1KeywordView(context);
            tagView.setText(keyWord);
            flexBox.addView(tagView);
        }
    }

    private void playEnterAnimation() {
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.common_f1_recommend_card_enter);

        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Visibility and the flag are set when the animation starts, not when
                // startAnimation is called.
                shown = true;
                parentLayout.setClickable(true);
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(enterAnimation);
    }

    /**
     * Reached from the close button and from dismiss(); the card is only set GONE at the end so
     * the exit motion stays visible.
     */
    private void playExitAnimation() {

        Animation exitAnimation = AnimationUtils.loadAnimation(context, R.anim.common_f1_recommend_card_exit);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                parentLayout.setClickable(false);
                shown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(exitAnimation);
    }

    /**
     * Unlike the enter and exit animations, ViewPropertyAnimator changes the view's real
     * translation, alpha and scale values.
     */
    private void playFlyOutAnimation() {

        // Over 800 ms the card moves 2000 px up and 500 px right, shrinks to 20% on both axes and
        // fades to alpha 0. These property values are restored once the card is gone.
        animate().translationY(-2000).alpha(0).setInterpolator(new AccelerateDecelerateInterpolator()).scaleY(0.2F).translationX(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                setVisibility(GONE);
                // Without this reset the next enter animation would show a card that is still
                // shifted, shrunk and transparent.
                setTranslationX(0);
                setTranslationY(0);
                setAlpha(1);
                setScaleX(1);
                setScaleY(1);
                shown = false;
                if (animEndListener != null){
                    animEndListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).setDuration(800).scaleX(0.2F).start();
    }


}

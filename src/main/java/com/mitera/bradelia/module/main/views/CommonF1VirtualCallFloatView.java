/*
 * Shows a virtual-call guide card whose title, description, button text and jump URL come from a
 * server response. setData fills the card, wires the button to dismiss it and then route to the
 * jump URL, and counts each show in SharedPreferences under a key built from user id and role.
 * Once that count reaches the response's showTimes, it stores false under a second per-user key.
 * The shown flag is set when the enter animation starts and cleared when the exit animation ends,
 * and it gates dismiss().
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.SP;

import net.bradelia.api.GetDirectCallGuideResponse;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 虚拟电话引导弹窗
 */
public class CommonF1VirtualCallFloatView extends ConstraintLayout {


    /**
     * True from the start of the enter animation until the end of the exit animation; read by
     * isShowing and dismiss.
     */
    private boolean shown;
    private Context context;
    private ZPUIRoundButton goButton;
    private MTextView titleView;
    private MTextView descView;
    private ZPUIConstraintLayout parentLayout;

    public CommonF1VirtualCallFloatView(Context context) {
        this(context, null);
    }

    public CommonF1VirtualCallFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonF1VirtualCallFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public boolean isShowing() {
        return shown;
    }

    private void initViews() {
        // With a root given, inflate returns that root, so view is this card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_f1_virtual_call_guide, this);
        parentLayout = view.findViewById(R.id.cl_parent);
        goButton = view.findViewById(R.id.btn_go);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        View closeView = view.findViewById(R.id.iv_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (isShowing()) {
            playExitAnimation();
        }
    }

    /**
     * A null response or an empty jumpUrl returns early: no text is set, the show counter is
     * untouched and no animation runs.
     */
    public void setData(GetDirectCallGuideResponse response) {
        if (response == null) {
            return;
        }

        if (TextUtils.isEmpty(response.jumpUrl)) {
            return;

        }
        titleView.setText(response.title);
        descView.setText(response.subTitle);
        goButton.setText(response.buttonText);

        // Each call replaces the button listener, so a tap always routes to the URL of the latest
        // accepted response.
        String url = response.jumpUrl;
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the exit animation first; routing then happens at once, without waiting
                // for the animation to end.
                dismiss();

                ZPProtocolRouter protocolRouter = new ZPProtocolRouter(context, url);
                protocolRouter.handleProtocol();
            }
        });

        // The key appends "_" + uid + "_" + role, so each user and role pair keeps its own show
        // count.
        int popTimes = SP.get().getInt(ConfigKeys.virtualCallPopFloatDialogShowTimes + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());

        // The count grows on every accepted setData, before the card is even animated in.
        SP.get().putInt(ConfigKeys.virtualCallPopFloatDialogShowTimes + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), popTimes + 1);
        // Example: a stored count of 2 and showTimes 3 writes 3, and 3 >= 3 stores false; a
        // showTimes of 0 or below does so on the first show.
        if (popTimes + 1 >= response.showTimes) {

            SP.get().putBoolean(ConfigKeys.virtualCallNeedRequest + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), false);
        }
        playEnterAnimation();
    }


    /**
     * Uses the same enter and exit animation resources as the keyword recommendation card.
     */
    private void playEnterAnimation() {
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.common_f1_recommend_card_enter);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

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
     * Both the close icon and the go button reach this through dismiss().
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
}

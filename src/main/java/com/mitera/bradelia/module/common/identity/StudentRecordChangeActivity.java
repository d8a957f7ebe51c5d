/*
 * Shows whether the signed-in user is currently a student or a working professional, and offers
 * one button to switch to the other identity. Each onResume calls refreshView, which reads
 * UserManager.isStudent(), sets the texts, rebinds the button and parks the Lottie animation on
 * its first frame. A tap starts the full animation and hands the switch to
 * StudentWorkplaceChangeManager. That manager's listener calls onSwitchDone, which broadcasts the
 * change and refreshes this screen; for a switch to professional it also closes
 * StudentRecordSwitchManageActivity.
 */
package com.mitera.bradelia.module.common.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

/**
 * 学生轨迹/应届生流程 - 身份切换
 *
 */
public class StudentRecordChangeActivity extends BaseActivity {
    private MTextView titleText, descText;
    private LottieAnimationView animationView;
    private Button switchButton;

    public static void launch(Activity context) {
        ActivityNavigator.startActivity(context, new Intent(context, StudentRecordChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_record_change);

        initViews();
    }

    private void initViews() {
        AppTitleView mTitleView = findViewById(R.id.mTitleView);
        mTitleView.setDefaultBackAction();
        mTitleView.setDividerInvisible();

        titleText = findViewById(R.id.mTitle);
        descText = findViewById(R.id.mDesc);
        animationView = findViewById(R.id.mImageView);
        switchButton = findViewById(R.id.mButton);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The identity is re-read on every resume, so the texts and the button target follow any
        // identity change made while this screen was hidden.
        refreshView();
    }

    /**
     * Loads the student-to-professional clip. With showFirstFrame true, the max frame is capped at
     * 1, so playback stops on the opening frame as a still image. With false, the cap is lifted to
     * Integer.MAX_VALUE, so the whole clip plays. playWorkplaceToStudent below works the same way
     * with the reverse clip.
     */
    private void playStudentToWorkplace(boolean showFirstFrame) {
        // 学生 => 职场人(会展示第一帧动画 - 只显示在切换按钮上面的那个图片动画
        animationView.setAnimation("student_to_workplace.json");
        if (showFirstFrame) {
            animationView.setMaxFrame(1);
        } else {
            animationView.setMaxFrame(Integer.MAX_VALUE);
        }
        animationView.playAnimation();
    }

    private void playWorkplaceToStudent(boolean showFirstFrame) {
        // 职场人 => 学生(会展示第一帧动画 - 只显示在切换按钮上面的那个图片动画
        animationView.setAnimation("workplace_to_student.json");
        if (showFirstFrame) {
            animationView.setMaxFrame(1);
        } else {
            animationView.setMaxFrame(Integer.MAX_VALUE);
        }
        animationView.playAnimation();
    }

    /**
     * Sets every text and a new click listener for the current identity, replacing the previous
     * listener. Calling it again after a switch therefore turns the button around.
     */
    private void refreshView() {
        if (UserManager.isStudent()) { // 当前为学生 - 切换为职场人
            titleText.setText("您当前为学生");
            descText.setText("有正式工作经验后可以切换成职场人");
            switchButton.setText("切换为职场人");
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full animation starts on the tap itself, not after the switch succeeds;
                    // 0 asks for the professional identity.
                    confirmSwitch(0);

                    // 触发动画播放
                    playStudentToWorkplace(false);
                }
            });
            playStudentToWorkplace(true); // 显示第一帧(按钮上面哪个学生变职场的图片)
        } else { // 当前为职场人 - 切换为学生
            titleText.setText("您当前为职场人");
            descText.setText("要找实习及应届生工作可以切换成学生");
            switchButton.setText("切换为学生");
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSwitch(1);

                    // 触发动画播放
                    playWorkplaceToStudent(false);
                }
            });
            playWorkplaceToStudent(true); // 显示第一帧(按钮上面哪个职场变学生的图片)
        }
    }

    /**
     * A new manager is built for each tap. onSwitchDone runs only when that manager fires its
     * listener, with the identity this call was given.
     */
    private void confirmSwitch(int identity) {
        StudentWorkplaceChangeManager manager = new StudentWorkplaceChangeManager(this);
        manager.setListener(() -> {
            onSwitchDone(identity);
        });
        manager.switchIdentity(identity);
    }

    /**
     * 切换成功
     *
     * @param identity 0-切换为职场人，1-切换为学生
     */
    private void onSwitchDone(int identity) {
        // 发送广播 - 学生身份切换了
        ReceiverUtils.sendLocalBroadcast(this, new Intent(ConfigKeys.receiverStudentRoleSwitch));

        refreshView();

        // Only a switch to professional (0) closes the record management screen, through its local
        // finish broadcast.
        if (identity == 0) {
            StudentRecordSwitchManageActivity.sendFinishBroadcast(this);
        }

        // 刷新F3页面
        ReceiverUtils.sendBroadcast(this, new Intent(ConfigKeys.refreshF3LocalDataAction));
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}

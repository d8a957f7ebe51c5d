/*
 * Lets the user choose between uploading an attachment resume and uploading works. Each choice
 * logs a "resume-choose" event whose p parameter is the upload type, 1 for resume or 2 for works,
 * then opens AttachmentResumeActivity with that type and closes this screen. A shared touch
 * listener shrinks either option while it is pressed and restores it on release, without blocking
 * the click.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.AppTitleView;

public class ResumeWorksChooseActivity extends BaseActivity {

    private LinearLayout resumeUploadLayout;
    private LinearLayout worksUploadLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, ResumeWorksChooseActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_work_choose);

        AppTitleView titleView = findViewById(R.id.appTitleView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.finishActivity((Context) ResumeWorksChooseActivity.this);
            }
        });
        titleView.setTitle("上传附件");

        resumeUploadLayout = findViewById(R.id.upload_resume_ll);
        worksUploadLayout = findViewById(R.id.upload_works_ll);

        Intent intent = new Intent();

        resumeUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // p carries the choice (1 here, 2 for works), p2 is empty, and p3 is 1 for both
                // options.
                EventTracker.obtain().action("resume-choose").param("p", String.valueOf(1)).param("p2", "").param("p3", String.valueOf(1)).send();
                AttachmentResumeActivity.startWithUploadType(ResumeWorksChooseActivity.this, 1);
                // Finishing here keeps this chooser out of the back stack once the upload screen
                // is open.
                finish();
            }
        });
        worksUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("resume-choose").param("p", String.valueOf(2)).param("p2", "").param("p3", String.valueOf(1)).send();
                AttachmentResumeActivity.startWithUploadType(ResumeWorksChooseActivity.this, 2);
                finish();
            }
        });

        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking out the pointer index keeps the switch matching the basic action codes
                // even for multi-touch events.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        playTouchAnimation(view, R.anim.zoom_in_resume);
                        break;
                    case MotionEvent.ACTION_UP:
                        playTouchAnimation(view, R.anim.zoom_out_resume);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    // A cancelled gesture gets the same zoom-out as a release, so the option never
                    // stays shrunk.
                    case MotionEvent.ACTION_CANCEL:
                        playTouchAnimation(view, R.anim.zoom_out_resume);
                        break;
                }
                //放回false,让事件继续往下传递，调用onClick方法
                return false;
            }
        };
        resumeUploadLayout.setOnTouchListener(listener);
        worksUploadLayout.setOnTouchListener(listener);
    }

    //button被按下的时候播放缩放动画，恢复原始状态的时候也需要播放缩放动画
    private synchronized void playTouchAnimation(View view, int animResId) {
        Animation animation = AnimationUtils.loadAnimation(this, animResId);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}

/*
 * Runs a full-screen player screen for the current course and keeps it in step with a bound play
 * service. While the activity is started, it binds to the service and listens for five broadcast
 * actions. On connection it reads the course and status once through the binder; after that,
 * broadcasts bring progress, play status, prev/next availability and course changes.
 * Player-control taps go to the binder. The article, related-course, answer and test buttons open
 * other screens using the courseId and htmlUrl fields that the update methods fill, then finish
 * this screen.
 */
package com.mitera.bradelia.window;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.window.manager.CourseQueueManager;
import com.mitera.bradelia.window.helper.PlayBroadcastHelper;
import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.model.StatusModel;
import com.mitera.bradelia.window.service.CoursePlayService;
import com.mitera.bradelia.window.widget.CoursePlayView;
import com.zalsara.lbase.util.LText;

public class CoursePlayActivity extends BaseActivity2 implements CoursePlayView.CoursePlayListener{

    private ImageView closeView;

    private MTextView titleView;
    private MTextView lecturerView;
    private SimpleDraweeView coverView;
    private CoursePlayView playView;
    /**
     * Stays null until onServiceConnected runs, so every control callback checks it and taps made
     * before the connection are ignored.
     */
    private CoursePlayService.PlayBinder playService;//服务端的绑定
    private ImageView articleView;
    private RelativeLayout courseLayout,answerLayout,testLayout;

    /**
     * Filled by updateWithStatus and updateCourse; the article button that opens it is hidden
     * while it is null or empty.
     */
    private String htmlUrl;
    /**
     * Starts empty, so a detail button tapped before any course data arrives passes an empty id;
     * each course update replaces it.
     */
    private String courseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_play);
        // The slide-up entry here pairs with the slide-down exit set in closeActivity.
        overridePendingTransition(R.anim.activity_play_up,R.anim.activity_play_none);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so updates only arrive while the screen is
        // started; these action strings must match the ones compared in onReceive.
        PlayBroadcastHelper.register(this, progressReceiver,"com.mitera.bradelia.get.window.service.update.progress",
                "com.mitera.bradelia.get.window.service.update.status",
                "com.mitera.bradelia.get.window.service.change.enable",
                "com.mitera.bradelia.get.window.service.change.course",
                "com.mitera.bradelia.get.window.service.request.status");
        //绑定Service
        bindPlayService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinding here mirrors binding in onStart, so each start reconnects and reads the
        // current state again through onServiceConnected.
        unbindService(serviceConnection);
        PlayBroadcastHelper.unregister(this,new BroadcastReceiver[]{progressReceiver});
    }

    private void initViews(){
        closeView = (ImageView) findViewById(R.id.iv_course_play_close);
        closeView.setOnClickListener(this::onCloseClick);

        titleView = (MTextView) findViewById(R.id.tv_course_play_title);
        lecturerView = (MTextView) findViewById(R.id.tv_course_play_lecturer);
        articleView = (ImageView) findViewById(R.id.iv_course_play_article);
        coverView = (SimpleDraweeView) findViewById(R.id.sdv_course_play);
        playView = (CoursePlayView) findViewById(R.id.cpv_course_play);
        //相关
        courseLayout = (RelativeLayout) findViewById(R.id.rl_play_course_course);
        answerLayout = (RelativeLayout) findViewById(R.id.rl_play_course_answer);
        testLayout = (RelativeLayout) findViewById(R.id.rl_play_course_test);

        // The activity is the control listener, so play-view clicks arrive at the on...Click and
        // onSeekTo methods below.
        playView.setOnControllerClick(this);

        articleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands htmlUrl to the protocol router, records the tap with the current courseId,
                // then closes the player.
                new ZPProtocolRouter(CoursePlayActivity.this,htmlUrl).handleProtocol();
                //埋点上传点击播放页文稿按钮的事件
                EventTracker.obtain().action("get-course-player-more").param("p2", courseId).send();
                ActivityNavigator.finishActivity(CoursePlayActivity.this);
            }
        });

        courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is 0 here, 1 for answers and 2 for test, and the tab tracking
                // event sends p as that value plus one.
                GetRouter.openCourseDetail(CoursePlayActivity.this,courseId,0, 8);
                ActivityNavigator.finishActivity(CoursePlayActivity.this);

                // Tracking reads the queue manager's current course and is skipped when there is
                // none; the first event takes p2 from that course, the second from this screen's
                // courseId field.
                PlayModel playModel = CourseQueueManager.getInstance().getCurrentCourse();
                //埋点上传【相关课程】的点击事件
                if (playModel != null) {
                    EventTracker.obtain().action("get-detail-course").param("p", 3).param("p2", playModel.courseId).param("p4", playModel.lid).send();
                    EventTracker.obtain().action("get-detail-course-tab").param("p", "1").param("p2", courseId).param("p4", playModel.lid).param("p6", "1").send();
                }
            }
        });
        answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openCourseDetail(CoursePlayActivity.this,courseId,1,8);
                ActivityNavigator.finishActivity(CoursePlayActivity.this);

                PlayModel playModel = CourseQueueManager.getInstance().getCurrentCourse();
                //埋点上传点击事件
                if (playModel != null) {
                    EventTracker.obtain().action("get-detail-course").param("p", 3).param("p2", playModel.courseId).param("p4", playModel.lid).send();
                    EventTracker.obtain().action("get-detail-course-tab").param("p", "2").param("p2", courseId).param("p4", playModel.lid).param("p6", "1").send();
                }
            }
        });
        testLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openCourseDetail(CoursePlayActivity.this,courseId,2,8);
                ActivityNavigator.finishActivity(CoursePlayActivity.this);

                PlayModel playModel = CourseQueueManager.getInstance().getCurrentCourse();
                //埋点上传点击事件
                if (playModel != null) {
                    EventTracker.obtain().action("get-detail-course").param("p", 3).param("p2", playModel.courseId).param("p4", playModel.lid).send();
                    EventTracker.obtain().action("get-detail-course-tab").param("p", "3").param("p2", courseId).param("p4",  playModel.lid).param("p6", "1").send();
                }
            }
        });
    }

    /**
     * The close button and the back key both go through closeActivity, so both exits use the
     * slide-down animation.
     */
    private void onCloseClick(View v){
        closeActivity();
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.mitera.bradelia.get.window.service.update.progress".equals(action)){
                // Missing extras default to 0, so a bare broadcast sets the progress to zero over
                // a zero duration.
                long duration = intent.getLongExtra("COURSE_DURATION",0);
                long progress = intent.getLongExtra("COURSE_PROGESS",0);
                if(playView!=null){
                    playView.setProgress(duration,progress);
                }
            }else if("com.mitera.bradelia.get.window.service.update.status".equals(action)){
                //更新播放，暂停状态
                int status = intent.getIntExtra("PLAY_STATUS", 0);
                // Status 1 maps to play level 1; statuses 0, 2 and -2 map to level 0; status 3
                // maps to level 3; status -1 finishes the screen. Every status is also passed on
                // raw, so for example status 2 gives setPlayLevel(0) and then setStatus(2).
                if (status == 0 && playView != null) {
                    playView.setPlayLevel(0);
                }
                if (status == 1 && playView != null) {
                    playView.setPlayLevel(1);
                }
                if (status == 2 && playView != null) {
                    playView.setPlayLevel(0);
                }
                if (status == -1) {
                    ActivityNavigator.finishActivity(CoursePlayActivity.this);
                }
                if (status == 3) {
                    playView.setPlayLevel(3);
                }
                if (status == -2 && playView != null) {
                    playView.setPlayLevel(0);
                }
                if (playView != null) {
                    playView.setStatus(status);
                }
                Log.e("CoursePlayActivity", "");
            }else if("com.mitera.bradelia.get.window.service.change.enable".equals(action)){
                // Both flags default to false, so a broadcast without them disables both buttons.
                boolean prevEnable = intent.getBooleanExtra("PREV_ENABLE",false);
                boolean nextEnable = intent.getBooleanExtra("NEXT_ENABLE",false);
                if(playView!=null){
                    playView.setPrevNextEnable(prevEnable,nextEnable);
                }
            }else if("com.mitera.bradelia.get.window.service.change.course".equals(action)){
                // A course change without DATA_COURSE is ignored. updateCourse refreshes only the
                // course fields, and setNeedSetStep marks the play view after the switch.
                if(intent.hasExtra("DATA_COURSE")){
                    PlayModel data = (PlayModel) intent.getSerializableExtra("DATA_COURSE");
                    updateCourse(data);
                    if(playView!=null){
                        playView.setNeedSetStep(true);
                    }
                }
            }else if("com.mitera.bradelia.get.window.service.request.status".equals(action)){
                // The status reply only resets the play level for -2; any other value goes
                // straight to setStatus.
                int status = intent.getIntExtra("PLAY_STATUS",0);
                if (status == -2 && playView != null) {
                    playView.setPlayLevel(0);
                }
                if(playView!=null){
                    playView.setStatus(status);
                }
            }
        }
    };
    private void bindPlayService(){
        // BIND_AUTO_CREATE creates the service if it is not running, so opening this screen is
        // enough to bring it up.
        bindService(new Intent(getApplicationContext(),CoursePlayService.class),serviceConnection, Context.BIND_AUTO_CREATE);
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs the binder to be the service's PlayBinder, which a binding within the
            // same process gives.
            playService = (CoursePlayService.PlayBinder) service;
            PlayModel data = playService.getCurrentPlay();
            StatusModel status = playService.getStatus();
            // The first snapshot sets everything, including progress, prev/next and play level,
            // which later course-change broadcasts leave to their own actions.
            updateWithStatus(data,status);
            Log.d("CoursePlayActivity","LocalService is connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("CoursePlayActivity","LocalService is disconnected");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the exit animation and reports the key as handled; every
        // other key returns false.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                return true;
        }
        return false;
    }

    private void closeActivity(){
        finish();
        overridePendingTransition(R.anim.activity_play_none,R.anim.activity_play_down);
    }

    private void updateWithStatus(PlayModel data,StatusModel status){
        // Returns early when the views are not yet set up or no course is playing, leaving
        // courseId and htmlUrl unchanged.
        if(titleView==null||data==null) return;
        courseId = data.courseId;
        titleView.setText(data.playTitle);
        lecturerView.setText("讲师："+ data.playLecturer);
        coverView.setImageURI(data.playCover);
        playView.setSubTitle(data.playSubTitle);
        playView.setPrevNextEnable(status.hasPrev,status.hasNext);
        playView.setProgress(status.duration,status.progress);
        htmlUrl = data.htmlUrl;
        // The article button is shown only when htmlUrl has text.
        articleView.setVisibility(LText.isEmptyOrNull(data.htmlUrl)?View.GONE:View.VISIBLE);

        // The answer and test buttons show only for a flag of exactly 1; any other value hides
        // them.
        answerLayout.setVisibility(data.isShowedQuestion == 1 ? View.VISIBLE : View.GONE);
        testLayout.setVisibility(data.isShowedTest == 1 ? View.VISIBLE : View.GONE);

        // Uses the same status-to-level mapping as the status broadcast, except that -1 and -2 get
        // no handling here and the raw status is not passed to setStatus.
        if (status.status == 0 && playView != null) {
            playView.setPlayLevel(0);
        }
        if (status.status == 1 && playView != null) {
            playView.setPlayLevel(1);
        }
        if (status.status == 2 && playView != null) {
            playView.setPlayLevel(0);
        }
        if (status.status == 3) {
            playView.setPlayLevel(3);
        }
    }

    /**
     * Sets the same course fields as updateWithStatus, but leaves progress, prev/next availability
     * and play level unchanged.
     */
    private void updateCourse(PlayModel data){
        if(titleView==null||data==null) return;
        courseId = data.courseId;
        titleView.setText(data.playTitle);
        lecturerView.setText("讲师："+ data.playLecturer);
        coverView.setImageURI(data.playCover);
        playView.setSubTitle(data.playSubTitle);
        htmlUrl = data.htmlUrl;
        articleView.setVisibility(LText.isEmptyOrNull(data.htmlUrl)?View.GONE:View.VISIBLE);

        answerLayout.setVisibility(data.isShowedQuestion == 1 ? View.VISIBLE : View.GONE);
        testLayout.setVisibility(data.isShowedTest == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onTogglePlay() {
        // Each control callback below forwards one call to the binder and does nothing while the
        // service is not connected.
        if(playService!=null){
            playService.togglePlay();
        }
    }

    @Override
    public void onSeekTo(int progress) {
        if(playService!=null){
            // The progress value from the play view's seek goes to the binder unchanged.
            playService.seekTo(progress);
        }
    }

    @Override
    public void onPlayClick() {
        if(playService!=null){
            playService.playNextFromBinder();
        }
    }

    @Override
    public void onPauseClick() {
        if(playService!=null){
            playService.playPreviousFromBinder();
        }
    }

    @Override
    public void onPrevClick() {
        if(playService!=null){
            playService.backward();
        }
    }

    @Override
    public void onNextClick() {
        if(playService!=null){
            playService.forward();
        }
    }

    @Override
    public void onReplayClick() {
        if(playService!=null){
            // Replays the current course through the binder's restart call.
            playService.restart();
        }
    }
}

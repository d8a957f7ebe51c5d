/*
 * Shows the result screen after a position is sent for audit. It fetches audit information for one
 * job id, then fills a title, a description and a paid note, shows an optional promotion card, and
 * draws a progress bar while the audit runs. onCreate binds the views, fills default texts and
 * sends the first request, whose onComplete fills the texts again and may schedule polling.
 * Polling goes through progressHandler messages with what == 1, each calling pollAuditProgress,
 * which refreshes only the status, rate and in-progress flag and reschedules itself every 8 s. The
 * paused and firstLoad flags, set by the lifecycle methods and the first request, decide whether
 * polling starts, resumes or stops, and leaving the screen by button or back key goes through
 * navigateAway.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.JobHotLevelProgressView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CheckAuditInfoRequest;
import net.bradelia.api.CheckAuditInfoResponse;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;
import zpui.lib.ui.utils.DisplayHelper;

public class PositionCheckResultActivity extends BaseActivity implements View.OnClickListener {
    private MTextView descView;
    private MTextView titleView;
    private MTextView statusTextView;
    private MTextView completeComInfoView;

    /**
     * These texts come from the server response. fillContent replaces an empty title or content
     * with built-in defaults, but paidDesc is shown as it is, even when null.
     */
    private String dialogTitle;
    private String dialogContent;
    private String paidDesc;

    /**
     * Read from the intent extra with default 0 and sent only as the p2 parameter of tracking
     * events.
     */
    public int sourceType;

    /**
     * Stays true until the first request's onComplete finishes; while it is true, onResume does
     * not start polling and showQuickTopCard sends its tracking event.
     */
    private boolean firstLoad = true;

    //置顶卡片
    private MTextView jobNameView;
    private MTextView contentTitleView;
    private MTextView contentDescView;

    private ImageView tagImage;
    private JobHotLevelProgressView hotLevelView;
    private MTextView buttonTextView;
    private MTextView popTextView;

    private Group topCardGroup;

    //置顶卡片信息
    private ServerJobQuickTopDialogBean quickTopDialog;

    //进度条
    private ZPUIFrameLayout progressAuditLayout;
    private MTextView progressAuditText;
    private View progressAuditBar;

    private int auditStatus;//2:未通过；3:通过；8:未通过，需修改后重新提交
    /**
     * Treated as a percentage: polling and the progress bar run only for values strictly between 0
     * and 100.
     */
    private int auditProgressRate;
    private boolean auditInProgress;
    /**
     * Set in onPause and cleared in onResume; both onComplete handlers check it so no new poll is
     * queued while the screen is hidden.
     */
    private boolean paused;

    /**
     * Dispatches only what == 1 to pollAuditProgress and reports other messages as unhandled; the
     * same handler also runs the delayed card animation posted in showQuickTopCard, which
     * removeMessages(1) does not remove.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                pollAuditProgress();
                return true;
            }
            return false;
        }
    });

    /**
     * Read once in onCreate with default 0 and sent as the jobId of every audit request.
     */
    private long jobId;

    /**
     * Launches with sourceType 0.
     */
    public static void launch(Context context, long positionId) {
        launch(context, positionId, 0);
    }

    public static void launch(Context context, long positionId, int sourceType) {
        Intent intent = new Intent(context, PositionCheckResultActivity.class);
        intent.putExtra(ConfigKeys.dataJobId, positionId);
        intent.putExtra(ConfigKeys.dataInt, sourceType);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras fall back to 0 when absent.
        jobId = intent.getLongExtra(ConfigKeys.dataJobId, 0);
        sourceType = intent.getIntExtra(ConfigKeys.dataInt, 0);
        setContentView(R.layout.activity_position_check_result);
        bindViews();
        // Views get default texts before the request starts, so the screen has content while
        // loading; onComplete fills them again from the server values.
        fillContent();
        requestAuditInfo();
    }

    private void bindViews() {
        descView = findViewById(R.id.tv_desc);
        titleView = findViewById(R.id.tv_title);
        statusTextView = findViewById(R.id.tv_status_text);
        completeComInfoView = findViewById(R.id.tv_complete_com_info);
        findViewById(R.id.tv_continue).setOnClickListener(this);

        //置顶卡片
        jobNameView = findViewById(R.id.tv_job_name);
        contentTitleView = findViewById(R.id.tv_content_title);
        contentDescView = findViewById(R.id.tv_content_desc);
        tagImage = findViewById(R.id.iv_tag);
        hotLevelView = findViewById(R.id.job_hot_level);
        buttonTextView = findViewById(R.id.tv_button_text);
        popTextView = findViewById(R.id.tv_pop_text);
        topCardGroup = findViewById(R.id.group);

        progressAuditLayout = findViewById(R.id.fl_progress_audit);
        progressAuditText = findViewById(R.id.tv_progress_audit);
        progressAuditBar = findViewById(R.id.view_progress_audit);
    }

    /**
     * Can run more than once. The company-page link shows only for a logged-in boss whose
     * certification equals 3 and whose company info is incomplete; otherwise the view is hidden.
     */
    private void fillContent() {
        if (LText.empty(dialogContent)) {
            dialogContent = "职位审核通过后可以招募牛人。工作时间，平均审核时长5分钟；非工作时间，最迟1天内完成，请您耐心等待！";
        }
        if (LText.empty(dialogTitle)) {
            dialogTitle = "职位审核中";
        }
        titleView.setText(dialogTitle);
        descView.setText(dialogContent);
        statusTextView.setText(paidDesc);
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null
                && userBean.bossInfo.certification == 3 && !UserManager.isCompanyInfoComplete(userBean.bossInfo)) {
            completeComInfoView.setVisibility(View.VISIBLE);
            completeComInfoView.setText(buildCompanyLink());
            // LinkMovementMethod is needed for the ClickableSpan built in buildCompanyLink to
            // receive taps.
            completeComInfoView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            completeComInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // On returning to the screen after the first load, polling restarts at once rather than
        // after 8 s; pollAuditProgress checks the rate range itself, so an in-progress flag with
        // an out-of-range rate sends no request.
        if (!firstLoad && auditInProgress) {
            progressHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Drops any pending poll so no new request starts while the screen is hidden.
        progressHandler.removeMessages(1);
    }

    private void requestAuditInfo() {
        CheckAuditInfoRequest request = new CheckAuditInfoRequest(new ApiRequestCallback<CheckAuditInfoResponse>() {
            @Override
            public void onStart() {
                // Only the initial request shows this dialog; the poll request has no onStart.
                showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<CheckAuditInfoResponse> response) {
                CheckAuditInfoResponse res = response.data;
                if (res != null) {
                    // Title, content and paidDesc are replaced only when a dialog object is
                    // present; otherwise the earlier or default texts stay.
                    if (res.dialog != null) {
                        dialogTitle = res.dialog.title;
                        dialogContent = res.dialog.content;
                        paidDesc = res.paidDesc;
                    }
                    quickTopDialog = res.quickTopDialog;

                    auditStatus = res.auditStatus;//2:未通过；3:通过；8:未通过，需修改后重新提交
                    auditProgressRate = res.auditProgressRate;
                    auditInProgress = res.auditInProgress;
                    // Called here, before onComplete clears firstLoad, so the card's tracking
                    // event fires for this first load.
                    showQuickTopCard();
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
                // Fills the texts and draws the progress from whatever the fields now hold; if
                // onSuccess did not set them, the defaults from fillContent and a hidden bar
                // remain.
                fillContent();
                dismissProgressDialog();
                updateProgressView();
                // The first poll starts 8 s after the initial load, and only while the screen is
                // visible and for a rate strictly between 0 and 100; onResume starts it otherwise.
                if (!paused && auditInProgress && 0 < auditProgressRate && auditProgressRate < 100) {
                    progressHandler.sendEmptyMessageDelayed(1, 8000);
                }
                // Cleared only here, so later onResume calls may restart polling.
                firstLoad = false;
            }
        });
        request.jobId = jobId;
        HttpExecutor.execute(request);
    }

    private void updateProgressView() {
        // The bar shows only while the audit is in progress with a rate strictly between 0 and
        // 100. Otherwise a status text is set for statuses 2, 3 and 8, and any other status leaves
        // the previous text in place.
        if (!auditInProgress || auditProgressRate <= 0 || auditProgressRate >= 100) {
            progressAuditLayout.setVisibility(View.GONE);
            if (auditStatus == 3) {
                progressAuditText.setText("当前职位已通过审核");
            } else if (auditStatus == 2) {
                progressAuditText.setText("当前职位未通过审核");
            } else if (auditStatus == 8) {
                progressAuditText.setText("职位未通过审核，请修改后重新提交");
            }
        } else {
            progressAuditLayout.setVisibility(View.VISIBLE);
            // The prefix plus its space is six characters, so the span from index 6 colours only
            // the number and percent sign. For a rate of 42 the text has nine characters, and
            // indices 6 to 9 cover "42%".
            String text = "正在审核中 " + auditProgressRate + "%";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4B87FF")), 6, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            progressAuditText.setText(builder);
            // The bar width is 63% of the screen width scaled by the rate. On a 1080 px screen at
            // 50% it is 1080 × 0.63 × 0.5 = 340.2, truncated to 340 px.
            int dw = (int) ((DisplayHelper.getScreenWidth(this)) * 0.63f * auditProgressRate / 100f);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) progressAuditBar.getLayoutParams();
            lp.width = dw;
            progressAuditBar.setLayoutParams(lp);
        }
    }

    /**
     * Runs from a handler message. The range check repeats the scheduling condition because
     * onResume posts a message without checking the rate.
     */
    private void pollAuditProgress() {
        if (auditInProgress && 0 < auditProgressRate && auditProgressRate < 100) {
            CheckAuditInfoRequest request = new CheckAuditInfoRequest(new ApiRequestCallback<CheckAuditInfoResponse>() {
                @Override
                public void onSuccess(HttpResponse2<CheckAuditInfoResponse> response) {
                    CheckAuditInfoResponse res = response.data;
                    if (res != null) {
                        // Only status, rate and the in-progress flag are refreshed; the dialog
                        // texts and the promotion card keep their first-load values.
                        auditStatus = res.auditStatus;//2:未通过；3:通过；8:未通过，需修改后重新提交
                        auditProgressRate = res.auditProgressRate;
                        auditInProgress = res.auditInProgress;
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                }

                @Override
                public void onComplete() {
                    // Polls open no progress dialog of their own. updateProgressView then hides
                    // the bar once the rate leaves the open 0–100 range, and the check below ends
                    // the chain.
                    dismissProgressDialog();
                    updateProgressView();
                    // Each completed poll schedules the next one 8 s later while the screen is
                    // visible and the audit stays strictly between 0% and 100%. Any pending
                    // message is replaced, so a single chain of messages with what == 1 remains.
                    if (!paused && auditInProgress && 0 < auditProgressRate && auditProgressRate < 100) {
                        progressHandler.removeMessages(1);
                        progressHandler.sendEmptyMessageDelayed(1, 8000);
                    }
                }
            });
            request.jobId = jobId;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Called only from the first request's onSuccess. A null card hides the whole group; otherwise
     * texts, tag, button and animation are set up from quickTopDialog.
     */
    private void showQuickTopCard() {
        if (quickTopDialog == null) {
            topCardGroup.setVisibility(View.GONE);
        } else {

            if (firstLoad) {
                EventTracker.obtain().action("emergency_top_card")
                        .param("p", jobId)
                        .param("p2", sourceType)
                        .param("p3", quickTopDialog.quickTopType)
                        .send();
            }

            topCardGroup.setVisibility(View.VISIBLE);
            jobNameView.setText(quickTopDialog.hotTitle);
            contentTitleView.setText(quickTopDialog.quickTopMainText);
            contentDescView.setText(quickTopDialog.quickTopSubText);
            // The small tag image shows only when quickSmallFlag is exactly 1.
            if (quickTopDialog.quickSmallFlag == 1) {
                tagImage.setVisibility(View.VISIBLE);
            } else {
                tagImage.setVisibility(View.GONE);
            }
            buttonTextView.setText(quickTopDialog.buttonText);

            // A tap on the recruit button sends a tracking event and opens quickTopUrl through the
            // protocol router.
            findViewById(R.id.fl_recruit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("click-order")
                            .param("p", jobId)
                            .param("p2", sourceType)
                            .param("p3", quickTopDialog.quickTopType).send();
                    new ZPProtocolRouter(PositionCheckResultActivity.this, quickTopDialog.quickTopUrl).handleProtocol();
                }
            });

            // The hot-level animation starts 250 ms later, and its callback passes a right margin
            // that animateTopCard uses to place the pop text.
            progressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hotLevelView.startAnimation(rightMargin -> animateTopCard(rightMargin));
                }
            }, 250);
        }
    }

    private void animateTopCard(int rightMargin) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) popTextView.getLayoutParams();
        lp.rightMargin = rightMargin;//进度条动态宽度
        popTextView.setLayoutParams(lp);
        // The text slides from one own height above its place down to 0 while fading from 0 to 1.
        // Both animations run together for 500 ms after a 100 ms delay, and the overshoot
        // interpolator carries the text briefly past 0 before it settles.
        ValueAnimator textAnim = ValueAnimator.ofFloat(-popTextView.getMeasuredHeight(), 0);
        textAnim.addUpdateListener(animation -> updateTranslation(animation));
        textAnim.setInterpolator(new OvershootInterpolator());

        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1);
        alphaAnim.addUpdateListener(animation -> updateAlpha(animation));

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(textAnim, alphaAnim);
        animSet.setDuration(500);
        animSet.setStartDelay(100);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Guards against the card data being gone when the delayed animation starts; the
                // pop text is set only as the animation begins.
                if (quickTopDialog == null) return;
                //设置文案
                popTextView.setText(quickTopDialog.progressText);
            }
        });
        animSet.start();
    }

    private void updateTranslation(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Visibility is switched on only when the value goes above 0, which happens during the
        // overshoot past the end position; with a measured height of 0 the value never exceeds 0.
        if (value > 0) popTextView.setVisibility(View.VISIBLE);
        popTextView.setTranslationY(value);
    }

    private void updateAlpha(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        popTextView.setAlpha(value);
    }

    /**
     * The content is the prefix, an extra space and the suffix. Both the colour span and the
     * clickable span cover only the prefix, indices 0 to 7.
     */
    private SpannableStringBuilder buildCompanyLink() {
        String pre = "完善公司主页 ";
        String suffix = "后可以发布更多职位";
        String content = pre + " " + suffix;
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)), 0, pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link in the same colour as the foreground span and removes the default
                // underline.
                ds.setColor(ContextCompat.getColor(PositionCheckResultActivity.this, R.color.app_green_dark));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // A tap first starts the published-position screen, then opens the brand page for
                // the first brand in the boss's list, if there is one.
                Intent intent = new Intent(PositionCheckResultActivity.this, BossPublishedPositionActivity.class);
                ActivityNavigator.startActivity(PositionCheckResultActivity.this, intent, true, 0);
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null && userBean.bossInfo != null) {
                    BrandInfoBean brand = LList.getElement(userBean.bossInfo.brandList, 0);
                    if (brand != null) {
                        AvatarLoader.openBrandPage(PositionCheckResultActivity.this, brand, userBean.bossInfo.companyActiveUrl);
                    }
                }
            }
        }, 0, pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    @Override
    public void onClick(View v) {
        // Only the continue view is registered with this listener, and it leads to navigateAway.
        switch (v.getId()) {
            case R.id.tv_continue: {
                navigateAway();
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it runs navigateAway instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateAway();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prefers an existing published-position screen, then an existing notice screen. With neither,
     * it broadcasts a request for main selection index 3 and starts MainActivity.
     */
    private void navigateAway() {
        if (App.get().hasActivity(BossPublishedPositionActivity.class)) {
            Intent intent = new Intent(this, BossPublishedPositionActivity.class);
            ActivityNavigator.startActivity(this, intent, 0);
        } else if (App.get().hasActivity(NoticeActivity.class)) {
            Intent intent = new Intent(this, NoticeActivity.class);
            ActivityNavigator.startActivity(this, intent, 0);
        } else {
            Intent intent = new Intent(ConfigKeys.receiverChangeMainSelectIndexAction);
            intent.putExtra(ConfigKeys.dataInt, 3);
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach receivers in packages
            // that are in the stopped state.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            sendBroadcast(intent);

            Intent intent2 = new Intent(this, MainActivity.class);
            startActivity(intent2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending poll messages so no poll starts after the screen is destroyed.
        progressHandler.removeMessages(1);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}

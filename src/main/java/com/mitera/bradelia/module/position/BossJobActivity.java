/*
 * Hosts a job detail page: reads a ParamBean and a from-list flag from the launching Intent,
 * builds a JobDetailActions presenter and hands that same presenter to a BossJobFragment, which
 * renders the detail. The presenter calls back through PositionBaseView to fill the title and
 * bottom action bars, and click listeners set on those bars call back into the presenter. A
 * PositionBroadcastRegistrar, registered in onCreate and unregistered in onDestroy, reports
 * friend, job, contact and expect changes; each is acted on only when its id matches the current
 * ParamBean. The bottom bar can also ask the activity to show a timed send-resume popup built from
 * the loaded job detail.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.common.ChatRequestHelper;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.chat.ChatCallback;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.position.broadcast.BossJobCallback;
import com.mitera.bradelia.module.position.broadcast.PositionBroadcastRegistrar;
import com.mitera.bradelia.module.position.fragment.BossJobFragment;
import com.mitera.bradelia.module.position.holder.ctb.BossJobBottomActionView;
import com.mitera.bradelia.module.position.holder.ctb.BossJobTitleActionView;
import com.mitera.bradelia.module.position.presenter.JobDetailActions;
import com.mitera.bradelia.module.position.presenter.PositionBaseView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.SendResumePopInfoLayout;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerOneKeySendResumeInfoBean;

public class BossJobActivity extends BaseActivity implements PositionBaseView, BossJobCallback {
    /**
     * Shared with jobFragment in initFragment, so the page and its fragment act on one presenter
     * and its one loaded job detail.
     */
    private JobDetailActions presenter;
    private ParamBean paramBean;
    private BossJobFragment jobFragment;
    private BossJobTitleActionView titleActionView;
    private BossJobBottomActionView bottomActionView;
    private boolean fromList;
    /**
     * Registered in onCreate and unregistered in onDestroy; it stays null if onCreate leaves early
     * for a missing ParamBean, which is why onDestroy checks it.
     */
    private PositionBroadcastRegistrar dataLoader;

    /**
     * Defaults fromList to false; both overloads put the same two extras that onCreate reads back.
     */
    public static void start(Context context, ParamBean paramBean) {
        start(context, paramBean, false);
    }

    public static void start(Context context, ParamBean paramBean, boolean fromList) {
        Intent intent = new Intent(context, BossJobActivity.class);
        intent.putExtra(ConfigKeys.KEY_PARAM_BEAN, paramBean);
        intent.putExtra(ConfigKeys.KEY_FROM_LIST, fromList);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        paramBean = (ParamBean) intent.getSerializableExtra(ConfigKeys.KEY_PARAM_BEAN);
        // Without a ParamBean there is nothing to load, so the page closes before the presenter,
        // views or registrar are created; every later field stays null.
        if (paramBean == null) {
            ActivityNavigator.closeActivity((Context) this);
            return;
        }

        fromList = intent.getBooleanExtra(ConfigKeys.KEY_FROM_LIST, false);

        // The presenter is set up before the layout and the init steps because initFragment passes
        // it to the fragment.
        presenter = new JobDetailActions(this, this);
        presenter.setParam(paramBean);
        setContentView(R.layout.activity_boss_job);

        initTitleView();
        // Views are bound before the registrar is registered, since its callbacks reach
        // setFavored, which uses bottomActionView.
        initDataLoader();
        initFragment();
    }

    private void initTitleView() {
        titleActionView = findViewById(R.id.title_action_view);
        bottomActionView = findViewById(R.id.bottom_action_view);
        bindSendResumePopCallback();
    }

    private void initDataLoader() {
        dataLoader = new PositionBroadcastRegistrar(this, this);
        dataLoader.register();
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle fragmentBundle = new Bundle();
        // The fragment gets the same ParamBean and fromList values the activity read from its
        // Intent.
        fragmentBundle.putSerializable(ConfigKeys.KEY_PARAM_BEAN, paramBean);
        fragmentBundle.putBoolean(ConfigKeys.KEY_FROM_LIST, fromList);
        jobFragment = BossJobFragment.newInstance(fragmentBundle);
        jobFragment.setDetailActions(presenter);
        jobFragment.setPositionView(this);
        transaction.add(R.id.fl_container, jobFragment);
        // commitAllowingStateLoss does not throw if the state was already saved, at the cost of
        // the add being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a recommendation was showing when the page was left, the detail is reloaded once and
        // the flag is cleared so later resumes skip the reload.
        if (presenter.isRecommendShowing()) {
            jobFragment.refresh();
            presenter.dismissRecommend();
        }

        LoginSession.getInstance().refreshState();
    }

    @Override
    public void showInterestAction(int statusResId, int rightIconResId) {
        // Each call replaces the listener, so the title bar always forwards clicks to the current
        // presenter.
        titleActionView.setFavorAction(statusResId, rightIconResId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onInterestClick();
            }
        });
    }

    @Override
    public void showShareAction(int messageRes) {
        titleActionView.setShareAction(messageRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.shareJob();
            }
        });
    }

    @Override
    public void showComplainAction(int tabIndexRes) {
        titleActionView.setReportAction(tabIndexRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reportJob();
            }
        });
    }

    @Override
    public void showTitleTip(int avatarId, String avatarUrl) {
        titleActionView.setInstructionUrl(avatarId, avatarUrl);
    }

    @Override
    public void showFeedback(int visibility, String title) {
        bottomActionView.showFeedback(visibility, title);
        // Both feedback buttons call one presenter method; false is sent for the pass button and
        // true for the receive button.
        bottomActionView.setFeedbackPass(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendCallEnvelopeFeedback(false);
            }
        });
        bottomActionView.setFeedbackReceive(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendCallEnvelopeFeedback(true);
            }
        });
    }

    @Override
    public void showCityCheck(boolean enabled) {
        titleActionView.setActionsEnabled(enabled);
    }

    @Override
    public void showBottomAction(boolean visible) {
        bottomActionView.setActionVisible(visible);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void setTitleText(String warning) {
        titleActionView.setTitleText(warning);
    }

    @Override
    public void setTitleFading(float alpha) {
        titleActionView.setFadingTitle(alpha);
    }

    @Override
    public void refreshCurrentPage() {
        // Guards calls made before initFragment has run.
        if (jobFragment == null) return;
        jobFragment.refresh();
    }

    @Override
    public void setFavored(boolean favored) {
        // With operation 1 and favored false, the chat-state layout from showDialog replaces the
        // contact layout, and no reject or continue-chat listeners are set.
        if (presenter.getOperation() == 1 && !favored) {
            showDialog(presenter.isResumeSent(), presenter.isTopCardType(), presenter.getConcatHintText());
            return;
        }

        bottomActionView.showContactState(favored, presenter.isBossDianZhang());
        bottomActionView.setRejectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.fetchContactAndNavigate();
            }
        });
        bottomActionView.setContinueChatListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paramBean is read when the button is tapped, not when the listener is set.
                if (paramBean == null) return;

                Intent intent = new Intent();
                // With SINGLE_TOP and CLEAR_TOP, a chat screen already in the task is brought
                // forward, with the screens above it cleared, instead of being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Opens the chat with this job's user, job, securityId as note, expectId as source
                // and lid, asking for a result that reaches onActivityResult and so the presenter.
                ChatBaseActivity.ChatIntentBuilder.create(BossJobActivity.this)
                        .setChatUserId(paramBean.userId)
                        .setJobId(paramBean.jobId)
                        .setGeek(presenter.isBossDianZhang())
                        .setNote(paramBean.securityId)
                        .setSourceId(paramBean.expectId)
                        .setLid(paramBean.lid)
                        .setIntent(intent)
                        .setUseForResult(true)
                        .setExtraText(presenter.getPositionName())
                        .start();
            }
        });
    }

    @Override
    public void resetBottomAction() {
        bottomActionView.reset();
    }

    @Override
    public void showDialog(boolean isRejected, boolean showContinueChat, String confirmText) {
        // The first button's state comes from whether the two were ever friends; isRejected also
        // decides how the delayed-chat option is shown.
        bottomActionView.showChatState(presenter.isFriendEver(), isRejected, showContinueChat);
        bottomActionView.setChatListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.jumpToChat();
            }
        });
        bottomActionView.showDelayChat(isRejected, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.chatAfterDelay();
            }
        });
    }

    @Override
    public void setTitle(String message) {
        // This is the String method of PositionBaseView, not Activity.setTitle(CharSequence); an
        // empty or null message does nothing and sends no event.
        if (TextUtils.isEmpty(message)) return;

        // For friends the message is sent straight away through ChatRequestHelper and the result
        // is shown as a toast; otherwise the presenter's chatWithHint handles it. Each branch logs
        // its own event first, with user id, job id and message.
        if (presenter.isFriend()) {
            EventTracker.obtain().action("accelerator-ask-addfriend-continue")
                    .param("p", paramBean.userId)
                    .param("p2", paramBean.jobId)
                    .param("p3", message)
                    .send();
            ParamBean bean = presenter.getParam();
            if (bean == null) return;

            ChatRequestHelper helper = new ChatRequestHelper();
            helper.setCallback(new ChatCallback() {
                @Override
                public void onSendResult(long messageId, boolean success) {
                    T.ss(success ? R.string.geek_job_detail_quick_im_success : R.string.geek_job_detail_quick_im_failed);
                }

                @Override
                public void onSendMessage(ChatBean bean) {

                }
            });
            helper.setFriendId(bean.userId);
            // The friend source is 1 when the presenter reports isBossDianZhang and 0 otherwise,
            // the same 1/0 rule used for the contact lookup in onContactChanged.
            helper.setFriendSource(presenter.isBossDianZhang() ? 1 : 0);
            helper.send(message);
        } else {
            EventTracker.obtain().action("accelerator-ask-addfriend")
                    .param("p", paramBean.userId)
                    .param("p2", paramBean.jobId)
                    .param("p3", message)
                    .send();
            presenter.chatWithHint(message);
        }
    }

    @Override
    public void onFriendChanged(long userId) {
        // Changes for other users are ignored; for this user the friend mark and top card are
        // updated before the fragment is rebound.
        if (paramBean != null && paramBean.userId == userId) {
            presenter.markFriend();
            presenter.refreshTopCard();
            // Rebinding reuses the detail already in the presenter instead of reloading it, so it
            // is skipped when no detail has loaded yet.
            if (jobFragment == null || presenter.getJobDetail() == null) return;

            jobFragment.bindJobDetail(presenter.getJobDetail());
        }
    }

    @Override
    public void onJobChanged(long jobId) {
        if (paramBean != null && paramBean.jobId == jobId) {
            if (jobFragment == null) return;

            jobFragment.refresh();
        }
    }

    @Override
    public void onContactChanged(long userId) {
        if (paramBean != null && paramBean.jobId == userId) {
            ContactBean contactBean = presenter.getContact();
            if (contactBean == null) {
                // When the presenter holds no contact, the stored one is looked up by user id,
                // current role and the same 1/0 source rule; if both are missing the event is
                // dropped.
                contactBean = ContactManager.getInstance().getContact(paramBean.userId, UserManager.getRole().get(), presenter.isBossDianZhang() ? 1 : 0);
            }
            if (contactBean == null) return;

            presenter.setContact(contactBean);
            // The contact's isReject value is passed as the favored flag, so the bottom bar is
            // rebuilt by the same path as a presenter update.
            setFavored(contactBean.isReject);
        }
    }

    @Override
    public void onExpectChanged(long expectId) {
        if (paramBean != null && paramBean.expectId == expectId) {
            if (jobFragment == null) return;
            jobFragment.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed and the callback cleared while the views are still attached,
        // before super.onDestroy; the registrar is unregistered afterwards.
        releaseSendResumePopCallback();
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.unregister();
        }
    }

    public void bindSendResumePopCallback() {
        if (bottomActionView != null) {
            // The bottom bar triggers showSendResumePop through this callback;
            // releaseSendResumePopCallback sets it back to null.
            bottomActionView.setOnShowSendResumePopUICallback(this::showSendResumePop);
        }
    }

    public void releaseSendResumePopCallback() {
        // The popup is looked up again rather than stored, so a layout without it is skipped.
        SendResumePopInfoLayout sendResumePopInfoLayout = findViewById(R.id.layout_send_resume_pop_info);
        if (sendResumePopInfoLayout != null) {
            sendResumePopInfoLayout.dismiss();
        }

        if (bottomActionView != null) {
            bottomActionView.setOnShowSendResumePopUICallback(null);
        }
    }

    public void showSendResumePop() {
        // Each missing piece (presenter, job detail, resume info, bottom bar, popup layout) ends
        // the method without showing anything.
        if (this.presenter == null) {
            return;
        }
        GetJobDetailResponse mJobDetailData = this.presenter.getJobDetail();
        if (mJobDetailData == null) {
            return;
        }
        ServerOneKeySendResumeInfoBean oneKeyResumeInfo = mJobDetailData.oneKeyResumeInfo;
        // The popup shows only when oneKeyGray is exactly 1; a missing info bean counts as off.
        if (oneKeyResumeInfo == null || oneKeyResumeInfo.oneKeyGray != 1) {
            //一键投递灰度版本
            return;
        }
        if (bottomActionView == null) {
            return;
        }
        MButton sendButton = bottomActionView.findViewById(R.id.btn_one_key_send_resume);
        if (sendButton != null) {
            sendButton.setText("发简历");
        }
        // With no boss info the avatar is an empty string.
        String avatar = mJobDetailData.bossBaseInfo == null ? "" : mJobDetailData.bossBaseInfo.tinyAvatar;
        UserBean userBean = UserManager.getLoginUser();
        // The greeting takes the logged-in user's name and a comma only when a user with a
        // non-empty name exists; otherwise the two fixed parts join directly.
        String content = "Hi，" +
                (userBean == null || TextUtils.isEmpty(userBean.name) ? "" : userBean.name + "，") +
                "我们正在急招该职位，如感兴趣可以直接发简历给我喔~";

        SendResumePopInfoLayout sendResumePopInfoLayout = findViewById(R.id.layout_send_resume_pop_info);
        if(sendResumePopInfoLayout == null)
            return;

        sendResumePopInfoLayout.setContent(avatar, content);
        // The popup is shown anchored to the bottom bar with a delay of 0 and a value of 2000,
        // then given a separate hide call with 7000, both passed as milliseconds-style long
        // values.
        sendResumePopInfoLayout.show(bottomActionView, 0, 2000L);
        sendResumePopInfoLayout.hideAfter(bottomActionView, 7000L);
    }
}

/*
 * Shows new contacts as a stack of swipeable cards. From each card the user can open a chat, swipe
 * the card away or open a résumé. The presenter started in initPresenter reports the total contact
 * count through onContactsLoaded and pages of cards through onCardsLoaded. The card listener marks
 * each shown contact handled, asks for more pages and updates the remaining-count text after every
 * swipe. The tag on cardStackView records who started a swipe: null for a user gesture, false for
 * a bottom-button click, and the top position for swipes the code starts itself. onCardSwiped
 * tracks only untagged swipes. returningFromChat links chatWithContact to onResume.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.adapter.NewCallCardAdapter;
import com.mitera.bradelia.module.contacts.quickhandle.QuickHandleContract;
import com.mitera.bradelia.module.contacts.entity.QuickHandleNewCallBean;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback2;
import com.mitera.bradelia.module.resume.GeekResumePagerActivity;
import com.mitera.bradelia.request.ContactActionManager;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.recyclerview.card.CardStackLayoutManager;
import com.mitera.bradelia.views.recyclerview.card.CardStackView;
import com.mitera.bradelia.views.recyclerview.card.SwipeCallbacks;
import com.mitera.bradelia.views.recyclerview.card.SwipeableMethod;
import com.mitera.bradelia.views.recyclerview.card.internal.AnimationSetting;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerParamBean;

public class QuickHandleNewCallActivity extends BaseActivity implements QuickHandleContract.ContactListView<QuickHandleNewCallBean> {

    private CardStackView cardStackView;
    private TextView countText;
    private BottomButtonView bottomButton;
    private AppTitleView titleView;

    private NewCallCardAdapter cardAdapter;
    private CardStackLayoutManager cardLayoutManager;
    private QuickHandleContract.ContactListLoader presenter;
    /**
     * Card on top of the stack, set in onCardShown. The bottom button and trackQuickProcess read
     * it.
     */
    private QuickHandleNewCallBean currentBean;

    /**
     * Set by chatWithContact and cleared on every onResume. While it is true,
     * handleBottomButtonClick ignores clicks, so a second chat cannot be started before the
     * activity resumes.
     */
    boolean returningFromChat = false;

    /**
     * Size of the whole contact list from onContactsLoaded. It is the denominator of the count
     * text and the base for the remaining count.
     */
    int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_quick_handle_newcall);

        initViews();
    }

    private void initViews() {
        titleView = (AppTitleView) findViewById(R.id.appTitleView);

        cardStackView = (CardStackView) findViewById(R.id.card_view);
        countText = (TextView) findViewById(R.id.tv_count);
        bottomButton = (BottomButtonView) findViewById(R.id.bottom_btn);
        bottomButton.reset();
        // The left button tags the stack with false before swiping, so onCardSwiped skips its own
        // tracking. The click is tracked here with its own pair of values.
        bottomButton.setLeftButton("", 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardStackView.setTag(false);
                cardLayoutManager.setManualSwipeSetting(new com.mitera.bradelia.views.recyclerview.card.ManualSwipeSetting.Builder()
                        .direction(AnimationSetting.Direction.Right)
                        .duration(AnimationSetting.Duration.Normal.duration)
                        .build());
                cardStackView.swipe();

                trackQuickProcess("2", "4");
            }
        });
        // The right button must be set up before the presenter starts, so a click on it already
        // has a handler.
        setupBottomButton(false);

        titleView.setBgAlpha(0);
        titleView.hideDivider();
        titleView.setTitleWhite();
        titleView.getIvBack().setImageResource(R.mipmap.ic_action_back_white);
        setupCardStack();

        initPresenter();
    }

    /**
     * Re-installs the right button whenever a drag starts, resets or is cancelled. Clicking it
     * tags the stack with false, opens a chat with currentBean and tracks the click.
     */
    private void setupBottomButton(boolean dragging) {
        bottomButton.setRightButton(dragging ? "" : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardStackView.setTag(false);
                handleBottomButtonClick();
                trackQuickProcess("1", "2");
            }
        });
    }

    /**
     * Shows two cards, each lower card offset by 8 and scaled by 0.95. A card must be dragged 35%
     * of the way to count as a swipe and tilts up to 25 degrees. Automatic swipes go right with
     * the fast duration.
     */
    private void setupCardStack() {
        cardLayoutManager = new CardStackLayoutManager(this);
        cardLayoutManager.setStackFrom(CardStackLayoutManager.StackFrom.Bottom);
        cardLayoutManager.setVisibleCount(2);
        cardLayoutManager.setTranslationInterval(8.0f);
        cardLayoutManager.setScaleInterval(0.95f);
        cardLayoutManager.setSwipeThreshold(0.35f);
        cardLayoutManager.setMaxDegree(25.0f);
        cardLayoutManager.setDirections(AnimationSetting.Direction.HORIZONTAL);
        cardLayoutManager.setOverlayIds(new int[]{R.id.tv_card_tip_1, -1, R.id.tv_card_tip_2, -1});
        cardLayoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        cardLayoutManager.setOverlayInterpolator(new LinearInterpolator());
        cardLayoutManager.setSwipeSetting(new com.mitera.bradelia.views.recyclerview.card.SwipeSetting.Builder()
                .direction(AnimationSetting.Direction.Right)
                .duration(AnimationSetting.Duration.Fast.duration)
                .build());
        cardLayoutManager.setCardStackListener(new SwipeCallbacks.SimpleCallback() {
            @Override
            public void onCardShown(View view, int position) {
                // Clearing the tag here means the next swipe is treated as a user gesture unless
                // code tags it again.
                currentBean = cardAdapter.getItem(position);
                cardStackView.setTag(null);
                // The shown contact is marked handled and removed from ContactManager's list as
                // soon as its card appears, whether or not the user acts on it.
                if (currentBean != null && currentBean.contactBean != null) {
                    ContactManager.getInstance().markHandled(Long.valueOf(currentBean.contactBean.friendId), currentBean.contactBean.friendSource);
                    ArrayList<Long> localItemList = new ArrayList<>();
                    localItemList.add(currentBean.contactBean.friendId);
                    ContactManager.getInstance().removeFromList(localItemList);
                }
                // past the middle of the loaded cards, load the next page
                if (position > cardAdapter.getItemCount() / 2) {
                    presenter.loadMore();
                }
            }

            @Override
            public void onCardSwiped(AnimationSetting.Direction direction) {
                if (direction == AnimationSetting.Direction.Right && cardStackView.getTag() == null) {
                    trackQuickProcess("1", "1");
                    // Remaining cards are the total minus the new top position. With totalCount 10
                    // and top position 1 after the first swipe, the text reads "9 / 10".
                    int aheadCount = totalCount - cardLayoutManager.getTopPosition();
                    countText.setText(StringUtils2.join(" / ", new String[]{aheadCount + "", "" + totalCount}));
                } else {
                    int aheadCount = totalCount - cardLayoutManager.getTopPosition();
                    countText.setText(StringUtils2.join(" / ", new String[]{aheadCount + "", "" + totalCount}));
                    // When no cards remain, hideBottomButton turns off swiping and hides the
                    // buttons.
                    if (aheadCount == 0) {
                        hideBottomButton();
                    }
                    if (direction == AnimationSetting.Direction.Left && cardStackView.getTag() == null) {
                        trackQuickProcess("2", "3");
                    }
                }
            }

            @Override
            public void onCardDragging(AnimationSetting.Direction direction, float ratio, int[] tipIds) {
                super.onCardDragging(direction, ratio, tipIds);
                // While a card is dragged, the right button is rebuilt with the dragging flag. The
                // reset and cancel callbacks rebuild it with the flag off.
                setupBottomButton(true);
            }

            @Override
            public void onCardReset(View view, int position) {
                super.onCardReset(view, position);
                setupBottomButton(false);
            }

            @Override
            public void onSwipeCanceled() {
                super.onSwipeCanceled();
                setupBottomButton(false);
            }

            @Override
            public boolean canSwipe(AnimationSetting.Direction direction, float ratio, int[] tipIds) {
                // Any drag ratio above zero allows the swipe, so only the layout manager's
                // threshold decides.
                return ratio > 0.0f;
            }
        });

        cardStackView.setLayoutManager(cardLayoutManager);
        // Tapping a card opens the résumé. The adapter's unfit callback triggers the delayed
        // upward swipe and popup.
        cardAdapter = new NewCallCardAdapter((bean, position) -> openResume(bean, position));
        cardAdapter.setOnUnfitListener(bean -> swipeCardLater(bean));
        cardAdapter.setActivity(this);
        cardStackView.setAdapter(cardAdapter);

    }

    /**
     * Does nothing when the card has no résumé data. Otherwise it opens a résumé pager with a
     * single entry built from the résumé, passing from 1 in the server parameters and from 9 with
     * entrance 3 in the entry. After launching, it sends the hello-card event with the same ids.
     */
    private void openResume(QuickHandleNewCallBean bean, int position) {

        ServerParamBean serverParamBean = new ServerParamBean();
        if (bean.resumeBean != null) {
            serverParamBean.securityId = bean.resumeBean.securityId;
            serverParamBean.userId = bean.resumeBean.geekId;
            serverParamBean.jobId = bean.resumeBean.jobId;
            serverParamBean.expectId = bean.resumeBean.expectId;
            serverParamBean.from = 1;
            serverParamBean.hasMoreData = false;
        } else {
            return;
        }

        List<ParamBean> list = new ArrayList<>();
        ParamBean model = new ParamBean();
        list.add(model);
        //打开了牛人的详情
        model.userId = bean.resumeBean.geekId;
        //需要设置当前的jobId
        model.jobId = bean.resumeBean.jobId;
        model.expectId = bean.resumeBean.expectId;
        model.securityId = bean.resumeBean.securityId;
        model.from = 9;
        model.geekAvatar = bean.resumeBean.geekAvatar;
        model.geekGender = bean.resumeBean.geekGender;
        model.geekName = bean.resumeBean.geekName;
        model.entrance = 3;


        GeekResumePagerActivity.launch(this, list, serverParamBean);

        // 打开开聊名片
        EventTracker.obtain().action("detail-geek-hello-card")
                .param("", model.userId)
                .param("", model.expectId)
                .param("", model.jobId)
                .send();
    }

    /**
     * Waits 300 ms before swiping the card away and showing the popup.
     */
    private void swipeCardLater(ContactBean bean) {
        cardStackView.postDelayed(() -> {
            swipeCardUpAndShowPopup(bean);
        }, 300);
    }

    /**
     * Swipes the top card upward with the slow duration. The tag is set to the top position first,
     * so onCardSwiped updates the count without tracking a user swipe.
     */
    private void swipeCardUpAndShowPopup(ContactBean bean) {
        cardLayoutManager.setManualSwipeSetting(new com.mitera.bradelia.views.recyclerview.card.ManualSwipeSetting.Builder()
                .direction(AnimationSetting.Direction.Top)
                .duration(AnimationSetting.Duration.Slow.duration)
                .build());
        cardStackView.setTag(cardLayoutManager.getTopPosition());
        cardStackView.swipe();

        showUnfitPopup(bean);
    }

    /**
     * Shows the popup at the bottom centre of the window and, if it is showing, dismisses it on
     * the main handler after 2000 ms.
     */
    private void showUnfitPopup(ContactBean bean) {
        if (bean == null) {
            return;
        }
        ZPUIPopup popup = ZPUIPopup.create(this);

        popup.setContentView(R.layout.view_chat_unfit_pop).setOnViewListener((view, popup2) -> {

            bindPopupActions(bean, view, popup2);

        }).apply().showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        if (popup.isShowing()) {
            App.get().getMainHandler().postDelayed(() -> dismissPopup(popup), 2 * 1000);
        }
    }

    /**
     * The tv_withdraw button calls unfit only when the contact's isReject is set, then closes the
     * popup. The detail button closes the popup, sends its event and opens UnfitActivity.
     */
    private void bindPopupActions(ContactBean bean, View view, ZPUIPopup popup) {
        View withDrawBtn = view.findViewById(R.id.tv_withdraw);
        withDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isReject) {
                    unfit(bean);
                }
                popup.dismiss();
            }
        });
        View watchDetail = view.findViewById(R.id.watch_detail_tv);
        watchDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                EventTracker.obtain().action("list-improper-geek").send();
                UnfitActivity.start(QuickHandleNewCallActivity.this);
            }
        });
    }

    /**
     * Runs contact operation 3 on the contact. On success it broadcasts the contact-refresh action
     * so other screens reload. On failure it shows the server message. Both paths dismiss the
     * progress dialog.
     */
    private void unfit(ContactBean bean) {
        ContactActionManager.getInstance().operateContact(QuickHandleNewCallActivity.this, bean, 3, new ContactCallback2<ContactBean>() {
            @Override
            public void onSuccess(ContactBean contact) {
                dismissProgressDialog();
                Intent intent = new Intent(ConfigKeys.receiverContactRefreshAction);
                ReceiverUtils.sendBroadcast(QuickHandleNewCallActivity.this, intent);
            }

            @Override
            public void onFailure(int code, String message) {
                T.ss(message);
                dismissProgressDialog();
            }
        }, true);


    }

    private static void dismissPopup(ZPUIPopup popup) {
        popup.dismiss();
    }

    private void handleBottomButtonClick() {
        if (returningFromChat) {
            return;
        }

        // Opens a chat using the contact's own friendSource.
        if (currentBean != null) {
            chatWithContact(currentBean.contactBean, currentBean.contactBean.friendSource);
        }
    }

    private void initPresenter() {
        presenter = new QuickHandleContract.ContactListLoader(this);
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a chat, a contact whose fridendStage is 2 has its card swiped right after 300 ms.
        // The flag is cleared whether or not that happens.
        if (returningFromChat) {
            if (currentBean != null && currentBean.contactBean.fridendStage == 2) {
                cardStackView.postDelayed(() -> swipeCardRightDelayed(), 300);
            }
        }
        returningFromChat = false;
    }

    /**
     * Swipes right with the slow duration. The top-position tag keeps onCardSwiped from tracking
     * it as a user swipe.
     */
    private void swipeCardRightDelayed() {
        cardLayoutManager.setManualSwipeSetting(new com.mitera.bradelia.views.recyclerview.card.ManualSwipeSetting.Builder()
                .direction(AnimationSetting.Direction.Right)
                .duration(AnimationSetting.Duration.Slow.duration)
                .build());
        cardStackView.setTag(cardLayoutManager.getTopPosition());
        cardStackView.swipe();
    }

    @Override
    public boolean onContactsLoaded(List<ContactBean> contacts) {
        // The count comes from the full contact list, not from the pages of cards loaded so far.
        // The text update is posted to the UI thread because it touches a view.
        totalCount = contacts.size();
        runOnUiThread(() -> {
            updateCountText();
        });
        return true;
    }

    private void updateCountText() {
        // Before any swipe nothing has been handled, so both sides show the total, for example "12
        // / 12".
        countText.setText(StringUtils2.join(" / ", new String[]{totalCount + "", "" + totalCount}));
    }

    @Override
    public void onCardsLoaded(List<QuickHandleNewCallBean> list) {
        // An empty or missing first page disables swiping and hides the buttons, leaving nothing
        // to act on.
        if (LList.isEmpty(list)) {
            hideBottomButton();
            return;
        }

        cardAdapter.setData(list);

        scheduleGuideAnimation();
    }

    /**
     * Plays the swipe hint at most once. The preference flag is checked here and set only when the
     * animation actually starts.
     */
    private void scheduleGuideAnimation() {
        final String KEY_PLAYED = "is_guide_new_call_7.10";
        boolean played = SP.get().getBoolean(KEY_PLAYED);
        if (played) return;

        cardStackView.postDelayed(() -> {
            playGuideAnimation();
        }, 500);
    }

    private void playGuideAnimation() {
        // If no top card is laid out yet, the flag is not saved, so the hint can play on a later
        // load.
        View topCard = cardLayoutManager.getTopView();
        if (topCard != null) {
            SP.get().putBoolean("is_guide_new_call_7.10", true);
            // The pivot sits at the card's bottom centre, so the rotation swings the top of the
            // card. Over 2000 ms the card moves 100 px right, back, 100 px left and back, tilting
            // 6 degrees each way in step.
            topCard.setPivotX(topCard.getWidth() / 2);
            topCard.setPivotY(topCard.getHeight());
            float step = 100;
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(topCard, "translationX", 0f, step, 0f, -step, 0f);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(topCard, "rotation", 0, 6, 0, -6, 0);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(objectAnimatorX, objectAnimatorY);
            set.setDuration(2000);
            set.start();
        }
    }


    @Override
    public void onLoadFailed(HttpError error) {
        hideBottomButton();
    }

    /**
     * Turning off the swipe method stops both gestures and code-driven swipes. INVISIBLE keeps the
     * button's layout space, so the cards do not shift.
     */
    private void hideBottomButton() {
        cardLayoutManager.setSwipeableMethod(SwipeableMethod.None);
        bottomButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Marks the contact handled and opens chat with its id, security id and job id. The friend
     * type is 1 only when friendSource is 1, and the lid is the current time plus a fixed suffix.
     * The flag is set last, so onResume can act on the return.
     */
    public void chatWithContact(ContactBean bean, int friendSource) {
        long friendID = bean.friendId;
        String secID = bean.securityId;
        long jobID = bean.jobId;
        ContactManager.getInstance().markHandled(Long.valueOf(friendID), friendSource);
        ChatBaseActivity.ChatIntentBuilder.create(this).setChatUserId(friendID).setNote(secID).setFriendType(friendSource == 1 ? 1 : 0).setJobId(jobID).setLid(System.currentTimeMillis() + ".quick-process-name-card-list").setSourceFrom("fastHandleChat").start();

        returningFromChat = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void trackQuickProcess(String pageFunc, String pageRank) {
        // Uses friend id 0 when there is no current card or contact, so events can still be sent
        // before any card is shown.
        long friendId = currentBean != null && currentBean.contactBean != null ? currentBean.contactBean.friendId : 0;
        EventTracker.obtain().action("quick-process-card")
                .param("", pageFunc)
                .param("", pageRank)
                .param("", friendId + "")
                .send();
    }
}

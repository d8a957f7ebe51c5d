/*
 * Builds the job-seeker profile tab: a collapsing app-bar header with avatar, name, resume entry
 * and four counters, followed by panel cards, a mall item strip, dynamic bar items, bottom buttons
 * and a VIP block. initView looks up the views and registers a local receiver, and setupBehavior
 * then wires clicks and app-bar listeners; setupBehavior needs initView to have run first, because
 * it reads fields that initView fills. bindUser fills every section from a UserBean. One second
 * after each bind, a delayed message may show a popup over the settings icon, at most once per
 * user and role. The parent's parallax behavior is tuned twice: zoom 3.0 at setup, then a scroll
 * factor and zoom 2.3 on every VIP bind.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AppState;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.interview.InterviewArrangeActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.behavior.ParallaxAppBarLayoutBehavior;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.module.main.fragment.MyFragment;
import com.mitera.bradelia.module.my.activity.ContactingBossActivity;
import com.mitera.bradelia.module.my.activity.GeekResumePostActivity;
import com.mitera.bradelia.module.my.activity.GeekVirtualCallAuthorizeActivity;
import com.mitera.bradelia.module.my.activity.GeneralSettingsActivity;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;
import com.mitera.bradelia.module.my.activity.geek.GeekInfoEditActivity;
import com.mitera.bradelia.module.my.activity.geek.InterestBossActivity;
import com.mitera.bradelia.module.my.activity.shop.ShopActivity;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.module.scan.YellowPageScanHelpActivity;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.DotUtils;
import com.lordera.ui.ZPUIBadgeUtils;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekPanelQueryResponse;
import net.bradelia.api.GeekVipInfoReponse;
import net.bradelia.api.GetItemMallF4Response;

import zpui.lib.ui.badge.ZPUIBadgeView;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DisplayUtils;

/**
 * Geek-side profile fragment that supplies the layout, view setup and user binding hooks that
 * MyFragment calls, and handles clicks for the header entries itself.
 */
public class GMyFragment extends MyFragment {

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout baseInfoLayout;
    private LinearLayout numbersLayout;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private MTextView resumeText;
    private LottieAnimationView animationView;
    private TextView contactsNumberText;
    private TextView postResumeNumberText;
    private TextView interviewCountText;
    private MTextView interviewRedPoint;
    private MTextView favorPositionNumberText;
    private RecyclerView panelQueryList;
    private ConstraintLayout jobAssistantLayout;
    private LinearLayout jobAssistantContainer;
    private FlexboxLayout bottomButtonContainer;
    private LinearLayout customizationLayout;
    private View resumeInfoGroup;
    private ConstraintLayout vipLayout;
    private MTextView vipHintText;
    private MTextView vipDescriptionText;
    private MTextView vipDateText;
    private MTextView vipActionText;
    private ImageView settingsIcon;
    /**
     * Dot badge attached to settingsIcon; its badge number also feeds the settings click event.
     */
    private ZPUIBadgeView badgeView;
    /**
     * Created lazily on the first popup request and reused afterwards.
     */
    private ZPUIPopup virtualCallPopup;
    private NestedScrollView scrollView;
    /**
     * Visible only when UserManager reports a student account.
     */
    private ImageView studentRecordView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_geek;
    }

    @Override
    protected void initView(View rootView) {
        // Every field used later by setupBehavior and bindUser is assigned here, so those methods
        // must not run before this one.
        collapsingToolbar = rootView.findViewById(R.id.ctl_f4_profile);
        studentRecordView = rootView.findViewById(R.id.mStudentRecord);
        collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(activity, R.color.app_white));
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(activity, R.color.app_white));
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        appBarLayout = rootView.findViewById(R.id.appbar);
        baseInfoLayout = rootView.findViewById(R.id.rl_geek_base_info);
        numbersLayout = rootView.findViewById(R.id.ll_numbers);
        resumeInfoGroup = rootView.findViewById(R.id.resume_info_group);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameText = rootView.findViewById(R.id.tv_geek_name);
        resumeText = rootView.findViewById(R.id.myHomepageText);
        animationView = rootView.findViewById(R.id.animation_view);
        contactsNumberText = rootView.findViewById(R.id.tv_geek_contacts_number);
        postResumeNumberText = rootView.findViewById(R.id.tv_geek_post_resume_number);
        interviewCountText = rootView.findViewById(R.id.tv_interview_count);
        interviewRedPoint = rootView.findViewById(R.id.red_point_interview);
        favorPositionNumberText = findView(rootView, R.id.tv_geek_favor_position_number);
        panelQueryList = findView(rootView, R.id.rv_geek_panel_query);
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer scroll view moves the page.
        panelQueryList.setNestedScrollingEnabled(false);
        jobAssistantLayout = findView(rootView, R.id.cl_job_assistant);
        jobAssistantContainer = findView(rootView, R.id.ll_job_assistant);
        customizationLayout = rootView.findViewById(R.id.ll_geek_customization);
        bottomButtonContainer = rootView.findViewById(R.id.bottomButttonContainer);
        vipLayout = rootView.findViewById(R.id.vipLayout);
        vipHintText = rootView.findViewById(R.id.vipHintText);
        vipDescriptionText = rootView.findViewById(R.id.tv_vipDescription);
        vipDateText = rootView.findViewById(R.id.vipDateText);
        vipActionText = rootView.findViewById(R.id.vipActionText);
        scrollView = rootView.findViewById(R.id.sv_parent);

        // Paired with the unregister call in onDestroy; while registered, a resume-hide broadcast
        // triggers a full refresh.
        ReceiverUtils.registerLocalReceiver(getContext(), resumeHideReceiver, ConfigKeys.receiverGeekResumeHideAction);
    }

    @Override
    protected void setupBehavior(View rootView) {
        super.setupBehavior(rootView);
        // Fades the header content as the app bar collapses; see applyAlpha.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> applyAlpha(appBarLayout, verticalOffset));
        rootView.findViewById(R.id.iv_scanner_entrance).setOnClickListener(this);
        settingsIcon = rootView.findViewById(R.id.iv_general_settings);
        settingsIcon.setOnClickListener(this);
        // The badge is created hidden in effect until bindUser decides whether to show a dot.
        badgeView = ZPUIBadgeUtils.createBadgeIcon(activity, settingsIcon, true);
        badgeView.setBadgeSize(8.0F, true);
        resumeInfoGroup.setOnClickListener(this);
        rootView.findViewById(R.id.ll_geek_contacts_number).setOnClickListener(this);
        rootView.findViewById(R.id.rl_pre_interview).setOnClickListener(this);
        rootView.findViewById(R.id.ll_geek_post_resume_number).setOnClickListener(this);
        rootView.findViewById(R.id.ll_geek_favor_position).setOnClickListener(this);
        rootView.findViewById(R.id.tv_job_assistant_more).setOnClickListener(this);

        ParallaxAppBarLayoutBehavior behavior = getParallaxBehavior();
        // The behavior may be absent, so every tuning call is guarded; bindVipInfo later overrides
        // this zoom ratio with 2.3.
        if (behavior != null) {
            behavior.setZoomRatio(3.0f);
        }
        // The end margin depends on the toolbar's measured width, which is known only at layout
        // time, so the margins are set in the first pre-draw pass.
        collapsingToolbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int horizontalPaddingOfBaseInfo = activity.getResources().getDimensionPixelSize(R.dimen.dimen_geek_base_info_padding_horizontal);
                collapsingToolbar.setExpandedTitleMarginStart(horizontalPaddingOfBaseInfo);
                collapsingToolbar.setExpandedTitleMarginTop(activity.getResources().getDimensionPixelSize(R.dimen.dimen_geek_base_info_padding_vertical));
                // Keeps the expanded title as wide as the name text. For example, a width of 1080
                // px, padding of 48 px and a max width of 600 px give an end margin of 1080 - 48 -
                // 600 = 432 px.
                collapsingToolbar.setExpandedTitleMarginEnd(collapsingToolbar.getMeasuredWidth() - horizontalPaddingOfBaseInfo - nameText.getMaxWidth());
                // The listener removes itself so the margins are computed once; returning true
                // lets the frame draw.
                collapsingToolbar.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Maps the app-bar offset linearly to opacity: an offset of 0 gives alpha 1, and a fully
     * collapsed offset of -range gives 0. For example, a range of 300 and an offset of -150 give 1
     * - 150/300 = 0.5.
     */
    private void applyAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // A zero range would divide by zero, so in that case the alpha is left unchanged.
        if (scrollRange > 0) {
            float alpha = 1F - 1.0F * Math.abs(verticalOffset) / scrollRange;
            baseInfoLayout.setAlpha(alpha);
            numbersLayout.setAlpha(alpha);
        }
    }

    @Override
    protected AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Loading is delegated to the base class's one-time refresh; the results arrive through
     * bindUser.
     */
    public void initData() {
        refreshOnce();
    }

    @Override
    protected void bindUser(UserBean user) {
        // Without geek info there is nothing to bind, so every view keeps its previous content.
        if (user == null || user.geekInfo == null) {
            return;
        }
        GeekInfoBean info = user.geekInfo;
        AvatarLoader.load(avatarView, info.headDefaultImageIndex, user.avatar);
        // The listener is replaced on each bind; tapping the avatar opens the info editor and
        // sends a tracking event.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeekInfoEditActivity.start(activity, false);
                EventTracker.obtain().action("personal-info-area-click").send();
            }
        });

        // The dot is cleared first so that a rebind shows it only if a condition still holds. The
        // WeChat guide check counts only when switch 35 is on; otherwise the virtual-call check
        // decides.
        badgeView.hide(false);
        if (SwitchManager.isSwitch35Enabled() && WechatGuideSettingsActivity.needShowRedDot()) {
            badgeView.showDot();
        } else {
            if (GeekVirtualCallAuthorizeActivity.needShowRedDot()) {
                badgeView.showDot();
            }
        }

        nameText.setText(user.name);
        // Posted so the collapsed title copies the name only after setText has been applied.
        collapsingToolbar.post(() -> updateCollapsedTitle());
        boolean hasParserIcon = info.showResumeParserIcon;
        resumeText.setText(hasParserIcon ? "建议更新在线简历" : "我的在线简历");
        resumeText.setCompoundDrawablePadding(hasParserIcon ? 0 : Scale.dip2px(activity, 6f));
        int drawableRightRes = R.mipmap.icon_compile;
        // The icon is chosen in priority order: resumeStatus 1 shows the hidden-resume icon even
        // when the parser flag is set. Otherwise the parser flag removes the icon, and the default
        // is the edit icon.
        if (info.resumeStatus == 1) {
            drawableRightRes = R.mipmap.icon_resume_hide;
        } else if (hasParserIcon) {
            drawableRightRes = 0;
        }
        resumeText.setCompoundDrawablesWithIntrinsicBounds(drawableRightRes, 0, 0, 0);
        animationView.setVisibility(hasParserIcon ? View.VISIBLE : View.GONE);
        if (hasParserIcon) {
            // The Lottie animation starts after the platform's medium animation time, once the
            // view is shown.
            animationView.postDelayed(() -> playResumeAnimation(), activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
        contactsNumberText.setText(StringUtils2.formatCount(info.contactBossCount));
        postResumeNumberText.setText(StringUtils2.formatCount(info.resumePostCount));
        interviewCountText.setText(StringUtils2.formatCount(info.interviewCount));
        favorPositionNumberText.setText(StringUtils2.formatCount(info.favourJobCount));
        // The red point shows only when at least one interview is waiting to be handled; a count
        // of 0 or less hides it.
        if (info.waitHandleInterviewCount > 0) {
            interviewRedPoint.setVisibility(View.VISIBLE);
        } else {
            interviewRedPoint.setVisibility(View.GONE);
        }
        DotUtils.showSmallDot(activity, interviewRedPoint);
        bindPanelQuery(info.cardList);
        bindMallItems(info.mallItemList);
        addBottomButtons(user, bottomButtonContainer, activity);
        Map<Integer, List<BarItem>> barItemMap = info.dynamicBarsList;
        // Bar items are bound only for a non-empty map; for a null or empty map,
        // customizationLayout keeps whatever it already holds.
        if (barItemMap != null && barItemMap.size() > 0) getBarItemManager().bindBarItems(barItemMap, customizationLayout);
        //学生记录显示
        studentRecordView.setVisibility(UserManager.isStudent() ? View.VISIBLE : View.GONE);
        // What 1212 is SHOW_POP_UP, so showVirtualCallPop runs about one second after each bind,
        // if the fragment is still visible then.
        delayHandler.sendEmptyMessageDelayed(1212, 1000);
        bindVipInfo(info);
    }

    private void updateCollapsedTitle() {
        // Reads the name back from nameText, so it must run after the name has been set.
        collapsingToolbar.setTitle(nameText.getText());
    }

    private void playResumeAnimation() {
        animationView.playAnimation();
    }

    /**
     * Fills the VIP block, then adjusts the header padding and parallax to match whether the block
     * is visible, and the first time only, plays a pull-down scroll to reveal it.
     */
    private void bindVipInfo(GeekInfoBean bean) {
        GeekVipInfoReponse.GeekVipInfo vipData = bean.geekVipInfo;
        if (vipData != null) {
            vipLayout.setVisibility(View.VISIBLE);
            vipHintText.setText(vipData.vipTitle);
            vipDescriptionText.setText(vipData.vipDesc);
            if (!TextUtils.isEmpty(vipData.buttonText)) {
                vipActionText.setVisibility(View.VISIBLE);
                vipActionText.setText(vipData.buttonText);
            } else {
                vipActionText.setVisibility(View.GONE);
            }
            vipDateText.setText(vipData.endDate);

            String jumpUrl = vipData.jumpUrl;
            if (!TextUtils.isEmpty(jumpUrl)) {
                vipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ZPProtocolRouter(activity, jumpUrl).handleProtocol();
                    }
                });
            } else {
                // Clearing the listener stops a URL from an earlier bind firing after the data no
                // longer has one.
                vipLayout.setOnClickListener(null);
            }

            String buttonUrl = vipData.buttonUrl;
            if (!TextUtils.isEmpty(buttonUrl)) {
                vipActionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_vip_right_arrow, 0);
                vipActionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ZPProtocolRouter(activity, buttonUrl).handleProtocol();
                    }
                });
            } else {
                // With no button URL, the arrow and click handler are both removed, so the action
                // text is plain.
                vipActionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                vipActionText.setOnClickListener(null);
            }
        } else {
            // INVISIBLE rather than GONE, so the block still holds its space in the layout.
            vipLayout.setVisibility(View.INVISIBLE);
        }

        // Visibility is read back from the view, so the branches above decide showVip.
        boolean showVip = vipLayout.getVisibility() == View.VISIBLE;
        int itemsContainerPaddingLeft = numbersLayout.getPaddingLeft();
        int itemsContainerPaddingTop = numbersLayout.getPaddingTop();
        int itemsContainerPaddingRight = numbersLayout.getPaddingRight();
        // Bottom padding is added only while the VIP block shows; the other three paddings keep
        // their current values.
        int itemsContainerPaddingBottom = showVip ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_f3_profile_padding_bottom) : 0;
        numbersLayout.setPadding(itemsContainerPaddingLeft, itemsContainerPaddingTop, itemsContainerPaddingRight, itemsContainerPaddingBottom);

        ParallaxAppBarLayoutBehavior behavior = getParallaxBehavior();
        if (behavior != null) {
            // With VIP shown the header scrolls at 0.2 of the normal rate; otherwise at the full
            // rate.
            behavior.setScrollFactor(showVip ? 0.2F : 1.0F);
            behavior.setZoomRatio(2.3F);
        }

        // The scroll view's tag acts as a once-only flag: after the first bind it is non-null, so
        // the reveal scroll is never repeated for this view.
        if (scrollView.getTag() == null) {
            scrollView.setTag(this);
            if (vipLayout.getVisibility() == View.VISIBLE) {
                scrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the scroll is dispatched on a
                        // single frame.
                        scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                        scrollView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                        // A negative dy acts like pulling down at the top of the content. For an
                        // app bar 500 px tall, dy = -(500 * 7 / 5) = -700.
                        int dy = -(int) (appBarLayout.getMeasuredHeight() * 7F / 5);
                        scrollView.dispatchNestedPreScroll(0, dy, null, null);
                        scrollView.dispatchNestedScroll(0, 0, 0, dy, null);
                        // The nested scroll is ended after twice the platform's long animation
                        // time, which lets the pull-down play out first.
                        scrollView.postDelayed(() -> stopScroll(), activity.getResources().getInteger(android.R.integer.config_longAnimTime) * 2);
                        return true;
                    }

                    private void stopScroll() {
                        scrollView.stopNestedScroll(ViewCompat.TYPE_TOUCH);
                    }
                });
            }
        }
    }

    private void bindMallItems(List<GetItemMallF4Response.MallItem> mallItemList) {
        // An empty or null list hides the whole job-assistant section and leaves its old children
        // in place.
        boolean isEmpty = LList.isEmpty(mallItemList);
        if (isEmpty) {
            jobAssistantLayout.setVisibility(View.GONE);
            return;
        }
        jobAssistantLayout.setVisibility(View.VISIBLE);
        // Old item views are cleared so that rebinding does not stack duplicates.
        jobAssistantContainer.removeAllViews();
        int position = 0;
        for (GetItemMallF4Response.MallItem item : mallItemList) {
            // Position counts every entry, including the skipped ones, so the tracked index is
            // 1-based in the original list. For example, in [invalid, A], item A reports p3 = 2.
            position++;
            if (item == null || !item.isValid()) {
                continue;
            }
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_mall_item_f4, jobAssistantContainer, false);
            SimpleDraweeView imageView = itemView.findViewById(R.id.iv_icon);
            MTextView titleView = itemView.findViewById(R.id.title);
            MTextView subtitleView = itemView.findViewById(R.id.subtitle);
            imageView.setImageURI(item.picUrl);
            titleView.setText(item.title);
            subtitleView.setText(item.subTitle);
            final int realPosition = position;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ZPProtocolRouter(activity, item.url).handleProtocol();
                    // Event parameters: p carries the item title and p3 its position; the "more"
                    // link sends p3 = 0.
                    EventTracker.obtain().action("job-assistant-area-click").param("p", item.title).param("p3", String.valueOf(realPosition)).send();
                }
            });
            jobAssistantContainer.addView(itemView);
        }
    }

    /**
     * Shows server-sent panel cards with up to two buttons each; the first button's click also
     * removes its card from the list.
     */
    private class GeekPanelQueryAdapter extends RecyclerView.Adapter<GeekPanelQueryAdapter.VH> {
        private final List<GeekPanelQueryResponse.Card> cards = new ArrayList<>();

        GeekPanelQueryAdapter(List<GeekPanelQueryResponse.Card> cards) {
            // Copies the cards into the adapter's own list so removals do not touch the caller's
            // list.
            this.cards.addAll(cards);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_geek_panel_query, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            GeekPanelQueryResponse.Card card = getCard(position);
            if (card == null) return;
            holder.bind(card);
        }

        private GeekPanelQueryResponse.Card getCard(int position) {
            return LList.getElement(cards, position);
        }

        /**
         * The card is removed only when LList.getElement yields one for that position.
         */
        private void removeCard(int position) {
            GeekPanelQueryResponse.Card card = LList.getElement(cards, position);
            if (card != null) {
                cards.remove(position);
            }
        }

        @Override
        public int getItemCount() {
            return LList.getCount(cards);
        }

        private class VH extends RecyclerView.ViewHolder {
            private MTextView titleView;
            private MTextView contentView;
            private MButton cancelButton;
            private MButton confirmButton;

            VH(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                contentView = itemView.findViewById(R.id.tv_content);
                cancelButton = itemView.findViewById(R.id.btn_cancel_horizontal);
                confirmButton = itemView.findViewById(R.id.btn_confirm_horizontal);
            }

            /**
             * The first button goes to the cancel slot and the second to the confirm slot; a slot
             * with no matching button is hidden, and any further buttons are ignored.
             */
            void bind(GeekPanelQueryResponse.Card card) {
                titleView.setTextWithVisibility(card.title, 8);
                contentView.setTextWithVisibility(card.content, 8);
                List<GeekPanelQueryResponse.Card.Button> buttonList = card.buttonList;
                GeekPanelQueryResponse.Card.Button button = LList.getElement(buttonList, 0);
                if (button != null) {
                    cancelButton.setText(button.text);
                    cancelButton.setOnClickListener(v -> onCancelClick(button, v));
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
                GeekPanelQueryResponse.Card.Button button1 = LList.getElement(buttonList, 1);
                if (button1 != null) {
                    confirmButton.setText(button1.text);
                    confirmButton.setOnClickListener(v -> onConfirmClick(button1, v));
                    confirmButton.setVisibility(View.VISIBLE);
                } else {
                    confirmButton.setVisibility(View.GONE);
                }
            }

            /**
             * The adapter is fetched from the RecyclerView at click time and the current adapter
             * position is used, so the card is removed from whichever adapter is bound now.
             */
            private void onCancelClick(GeekPanelQueryResponse.Card.Button button, View view) {
                new ZPProtocolRouter(itemView.getContext(), button.url).handleProtocol();
                GeekPanelQueryAdapter adapter = (GeekPanelQueryAdapter) panelQueryList.getAdapter();
                int position = getAdapterPosition();
                if (adapter != null) {
                    adapter.removeCard(position);
                    adapter.notifyItemRemoved(position);
                }
            }

            private void onConfirmClick(GeekPanelQueryResponse.Card.Button button, View view) {
                new ZPProtocolRouter(itemView.getContext(), button.url).handleProtocol();
            }
        }
    }

    /**
     * A fresh adapter is set on every bind, replacing any cards that were dismissed earlier.
     */
    private void bindPanelQuery(List<GeekPanelQueryResponse.Card> cards) {
        int cardSize = LList.getCount(cards);
        if (cardSize > 0) {
            panelQueryList.setVisibility(View.VISIBLE);
            panelQueryList.setAdapter(new GeekPanelQueryAdapter(cards));
        } else {
            panelQueryList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_scanner_entrance) {
            YellowPageScanHelpActivity.start(activity, "0");
            return;
        }
        if (view.getId() == R.id.iv_general_settings) {
            GeneralSettingsActivity.start(activity);
            // The event records whether the badge carried a number when settings was opened: "1"
            // if it did, "0" if not.
            EventTracker.obtain().action("f3-set-click").param("p", badgeView.getBadgeNumber() != 0 ? "1" : "0").send();
            return;
        }
        if (view.getId() == R.id.resume_info_group) {
            MyResumeEditActivity.start(activity);
            EventTracker.obtain().action("my-personal-resume-click").send();
            return;
        }

        if (view.getId() == R.id.ll_geek_contacts_number) {
            // Contacts and delivered-resume lists open only for complete profiles; otherwise a
            // toast is shown and nothing is opened.
            if (!UserManager.isInfoComplete(getUserBean())) {
                T.ss("请先完善信息");
                return;
            }
            Intent intent = new Intent(activity, ContactingBossActivity.class);
            ActivityNavigator.startActivity(activity, intent);
            return;
        }

        if (view.getId() == R.id.ll_geek_post_resume_number) {
            if (!UserManager.isInfoComplete(getUserBean())) {
                T.ss("请先完善信息");
                return;
            }
            Intent intent = new Intent(activity, GeekResumePostActivity.class);
            ActivityNavigator.startActivity(activity, intent);
            return;
        }

        if (view.getId() == R.id.rl_pre_interview) {
            InterviewArrangeActivity.start(activity);
            return;
        }

        if (view.getId() == R.id.ll_geek_favor_position) {
            Intent intent = new Intent(activity, InterestBossActivity.class);
            ActivityNavigator.startActivity(activity, intent);
            return;
        }

        if (view.getId() == R.id.tv_job_assistant_more) {
            ShopActivity.start(activity);
            EventTracker.obtain().action("job-assistant-area-click").param("p3", "0").send();
            return;
        }
    }


    /**
     * Refreshes the whole page when the resume-hide action arrives, so the resume icon in bindUser
     * matches the new status.
     */
    private BroadcastReceiver resumeHideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConfigKeys.receiverGeekResumeHideAction)) {
                onRefresh();
            }
        }
    };

    @Override
    public void onDataUpdated() {
        // Data changes are handled by the app-wide refresh, not by rebinding here directly.
        AppState.refresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initView before the base class tears down.
        ReceiverUtils.unregisterLocalReceivers(getContext(), new BroadcastReceiver[]{resumeHideReceiver});
        super.onDestroy();
    }


    private static final int SHOW_POP_UP = 1212;
    /**
     * Handles only SHOW_POP_UP; any other message returns false and is not consumed.
     */
    private Handler delayHandler = HandlerFactory.create(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOW_POP_UP) {
                showVirtualCallPop();
                return true;
            } else {
                return false;
            }
        }
    });



    /**
     * 在设置图标上通过气泡提醒开启虚拟电话设置
     */
    private void showVirtualCallPop() {
        // The delayed message can arrive after the user has left, so the popup is skipped when
        // there is no activity, the activity is finishing, or the fragment is detached or hidden.
        if (activity == null || activity.isFinishing() || isDetached() || !isVisible()) {
            return;
        }

        if (!UserGrayFeatureManager.getInstance().isGeekDirectCallSettingGray()) {
            return;
        }

        // The flag key combines user id and role, so each role of each account tracks its own
        // shown state.
        boolean isShow = SP.get().getBoolean(ConfigKeys.virtualCallPopUpNotify + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
        if (isShow) {
            return;
        }

        if (virtualCallPopup == null) {
            virtualCallPopup = ZPUIPopup.create(activity)
                    .setContentView(R.layout.view_geek_virtual_call_pop_up)
                    .setOnViewListener((view, zpuiPopup) -> setupVirtualCallPop(view, zpuiPopup))
                    .apply();
        }

        // A popup already open is closed instead of shown again.
        if (virtualCallPopup.isShowing()) {
            virtualCallPopup.dismiss();
        } else {
            // The flag is saved before showing, so the popup appears at most once per user and
            // role, even if it is dismissed immediately.
            SP.get().putBoolean(ConfigKeys.virtualCallPopUpNotify + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), true);
            virtualCallPopup.showAtAnchorView(settingsIcon, 2, 4, 0, DisplayUtils.dp2px(activity, 10.0F), false);
        }
    }

    /**
     * Static, so it touches only the inflated popup view: it sets the button label and gives the
     * top arrow a semi-transparent black triangle of size 12.
     */
    private static void setupVirtualCallPop(View contentView, ZPUIPopup popup) {
        ZPUIRoundButton buttonView = contentView.findViewById(R.id.btn_text);
        buttonView.setText("开启虚拟电话，让好工作主动来找您");

        View arrowTopView = contentView.findViewById(R.id.v_arrow_top);
        arrowTopView.setBackground(new TriangleDrawable(12, 0xB3000000));
    }
}

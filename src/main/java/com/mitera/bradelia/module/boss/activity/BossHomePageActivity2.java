/*
 * Shows a boss's profile page: a header and story in a bottom sheet over a collapsing app bar, a
 * list of profile sections, feeds or job cards, and a second bottom sheet for picking a position
 * to chat about. The boss id, group id, preview flag and circle source all come from intent extras
 * set by the static launchers. loadBossHomepage asks BossHomepageLoader for basic info,
 * renderHomepage clears adapterItems and rebuilds the profile sections, renderFeedsAndTopics and
 * renderJobList append to that list, and appendFeeds and appendJobList add the later pages that
 * onAutoLoad requests. Every list change calls adapter.setItems and then a notify method on the
 * recycler's wrapper adapter. The has* flags set while rendering decide section order, paging mode
 * and which bars are shown, and child screens that return RESULT_OK make the whole page reload.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.module.alumni.export.AlumniRouter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.adapter.BossHomePageAdapter2;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.module.boss.loader.BossHomepageLoader;
import com.mitera.bradelia.module.boss.geekhome.PositionCard;
import com.mitera.bradelia.module.boss.entity.BlankItemModel;
import com.mitera.bradelia.module.boss.entity.ColleagueItemModel;
import com.mitera.bradelia.module.boss.entity.DetailItemModel;
import com.mitera.bradelia.module.boss.entity.DividerItemModel;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.EmptyStateItemModel;
import com.mitera.bradelia.module.boss.entity.FeedItem;
import com.mitera.bradelia.module.boss.entity.FeedMediaItem;
import com.mitera.bradelia.module.boss.entity.FeedSecondaryItem;
import com.mitera.bradelia.module.boss.entity.FeedSimpleItem;
import com.mitera.bradelia.module.boss.entity.FeedTertiaryItem;
import com.mitera.bradelia.module.boss.entity.LoadMoreItemModel;
import com.mitera.bradelia.module.boss.entity.PairItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.TagItemModel;
import com.mitera.bradelia.module.boss.entity.TopicItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.fragment.ColleagueInfoFragment;
import com.mitera.bradelia.module.boss.holder.BossHomepageTitleCoverView3;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.utils.StatusBarUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.behavior.BottomSheetBehaviorEx;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerAdapter;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bradelia.api.BossFeedListRequest;
import net.bradelia.api.BossFeedListResponse;
import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.CreateOneOnOneGroupResponse;
import net.bradelia.api.GeekGetBossProfileJobListResponse;
import net.bradelia.api.GetApplyRewardRequest;
import net.bradelia.api.TopTopicListResponse;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.ServerJobItemBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Acts as the callback target for three parties: the adapter (BossInfoCallback), the loader
 * (LoadCallback) and the recycler's auto-load trigger, which is armed with this instance only
 * while the server reports more data.
 */
public class BossHomePageActivity2 extends BaseActivity implements BossInfoCallback, BossHomepageLoader.LoadCallback, SwipeRefreshRecyclerView.OnAutoLoadingListener {
    /**
     * Log tag, used when the feed or topic response is missing.
     */
    private static final String className = BossHomePageActivity2.class.getSimpleName();

    /**
     * Shown only when the basic info response has invalidStatus equal to 1, and hidden for every
     * other value.
     */
    private FrameLayout emptyLayout;
    private BossHomepageTitleCoverView3 titleCoverView;

    /**
     * Its drawable is cast to AnimationDrawable when the spinner starts and stops, so the layout
     * must give it an animation-list drawable or those casts throw.
     */
    private ImageView loadingIcon;

    /**
     * Shown by showLoadFailed and hidden again by onRetryLoading. A tap on it calls
     * loadBossHomepage again.
     */
    private TextView loadingFailedText;

    /**
     * Its visibility doubles as state: renderHomepage reads it for the sheet's peek height,
     * renderFeedsAndTopics for the story padding and updateBottomSheetVisibility to keep the sheet
     * shown. It therefore has to be settled by renderCompleteStep before those run.
     */
    LinearLayout completeStepLayout;

    ImageView completeIcon;

    TextView completeTitle;

    TextView completeSubtitle;

    TextView completeButton;

    TextView storyText;

    private SwipeRefreshRecyclerView homepageRecycler;

    private Toolbar toolbar;

    private TextView actionButton;
    private ImageView previewProfileButton;
    private ImageView editProfileButton;
    private View bottomSheetLayout;
    private ConstraintLayout bottomChatLayout;
    /**
     * Behavior of the story sheet. The extended type adds setHeaderHeight, which
     * renderCompleteStep uses to make room for the completion card.
     */
    private BottomSheetBehaviorEx<View> bottomSheetBehavior;

    /**
     * Bound to the position sheet. It turns job beans into list items, requests job pages and can
     * open a single position directly.
     */
    private PositionCard positionPicker;
    private BottomSheetBehavior<View> positionSheetBehavior;

    private BossHomePageAdapter2 adapter;
    /**
     * Last basic info response. It is passed to the edit screens, and restoreColleague changes a
     * flag in it and renders it again.
     */
    private BossHomepageBasicInfoResponse basicInfo;
    /**
     * The one backing list for the recycler. renderHomepage clears and refills it, while the feed
     * and job paths only append, so their items always follow the profile sections.
     */
    private final List<AdapterItem> adapterItems = new ArrayList<>();

    private SimpleDraweeView subBossAvatar;
    private SimpleDraweeView floatingBossAvatar;

    private TextView subBossName;
    private TextView floatingBossName;
    private TextView floatingBossPosition;

    private LinearLayout positionHeader;
    private MTextView hiringText;
    private View nestedStoryView;

    /**
     * Null until the first render, and null again if a response has no profile. Several callbacks
     * return early or report false while it is null.
     */
    private BossHomepageBasicInfoResponse.BossProfileVo bossProfile;
    /**
     * Both come from the loader. The first is used for the initial job page and the second for
     * later pages requested by onAutoLoad.
     */
    private ApiRequestCallback<GeekGetBossProfileJobListResponse> jobListCallback, moreJobListCallback;
    private ApiRequestCallback<BossFeedListResponse> feedListCallback;

    /**
     * Feed paging cursor. buildFeedItems sets it to the id of the last feed it turned into an
     * item, and onAutoLoad sends it as the offset of the next page.
     */
    private long lastFeedId = 0;
    /**
     * Number of the last job page in the list. loadPositionSection resets it to 1 and
     * onMoreJobListLoaded raises it, so onAutoLoad always asks for the page after it.
     */
    private int pageIndex = 1;

    /**
     * Set while rendering. They decide section order in buildSectionOrder, feed versus job paging,
     * whether the action button is shown and whether the sheet is visible.
     */
    private boolean hasPersonalityInfo = false, hasFeeds = false, hasEduExperience = false, hasColleagues = false, hasWorkExperience = false;
    /**
     * The same list object as basicInfo.bossColleagues, so a flag changed through one is seen
     * through the other.
     */
    private List<ColleagueBean> colleagues;
    /**
     * Topic header built in renderFeedsAndTopics. removeFeedSection takes it out once no feed
     * items remain.
     */
    private TopicItemModel bossSaySection;

    /**
     * Number of colleagues and recommended colleagues flagged deleted in the last render. A value
     * above zero makes onBackPressed ask for confirmation before leaving.
     */
    private int deletedColleagueCount = 0;

    private BossHomepageLoader homepageLoader;
    /**
     * Created once and added again each time the completion card is shown. Its internal flag is
     * never reset, so the sheet is resized only on the first pass.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The redirect check runs before setContentView, so a redirected launch finishes without
        // inflating the layout and leaves every view field null.
        if (getIntent() != null) {
            if (BossHomePageActivity3.shouldRedirect(getIntent())) {
                BossHomePageActivity3.redirect(this, getIntent());
                finish();
                return;
            }
        }
        // A transparent status bar lets the header image draw behind it. Below API 21 the window
        // keeps its default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_boss_home_page2);
        emptyLayout = findViewById(R.id.fl_empty);
        loadingIcon = findViewById(R.id.loadingButton);
        loadingFailedText = findViewById(R.id.loadingFailed);
        completeStepLayout = findViewById(R.id.completeStepLayout);
        completeIcon = findViewById(R.id.completeIcon);
        completeTitle = findViewById(R.id.completeTitle);
        completeSubtitle = findViewById(R.id.completeSubtitle);
        completeButton = findViewById(R.id.completeButton);
        bottomChatLayout = findViewById(R.id.bottomChatLayout);
        storyText = findViewById(R.id.story);
        toolbar = findViewById(R.id.toolbar);
        actionButton = findViewById(R.id.btn_action);
        previewProfileButton = findViewById(R.id.previewBossProfile);
        editProfileButton = findViewById(R.id.editBossProfile);
        LinearLayout subAppbar = findViewById(R.id.subAppbar);
        subBossAvatar = findViewById(R.id.subBossHeader);
        floatingBossAvatar = findViewById(R.id.floatingSubBossHeader);
        subBossName = findViewById(R.id.subBossName);
        floatingBossName = findViewById(R.id.floatingSubBossName);
        floatingBossPosition = findViewById(R.id.floatingSubBossPosition);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        titleCoverView = findViewById(R.id.boss_title_cover_view);
        MButton chatButton = findViewById(R.id.chatButton);
        MButton floatingChatButton = findViewById(R.id.floatingChatButton);
        bottomSheetLayout = findViewById(R.id.bottomSheetLayout);
        View positionBottomSheetLayout = findViewById(R.id.positionBottomSheetLayout);
        positionHeader = findViewById(R.id.positionHeader);
        homepageRecycler = findViewById(R.id.homepageRecycler);
        hiringText = findViewById(R.id.hiringText);
        nestedStoryView = findViewById(R.id.nestedStoryView);

        // Opened from a circle, the sheet starts collapsed to its peek height. Otherwise it starts
        // half expanded over the header.
        bottomSheetBehavior = BottomSheetBehaviorEx.from(bottomSheetLayout);
        if (isFromCircle()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        }
        positionSheetBehavior = BottomSheetBehavior.from(positionBottomSheetLayout);
        // Built before any data arrives. The chat buttons and the hiring text rely on it being
        // ready before they are tapped.
        positionPicker = PositionCard.create(getBossId(), positionBottomSheetLayout, this);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // setCompoundDrawables uses the drawable's current bounds, so they are set to 24dp square
        // first. Without them the icon would not be drawn.
        Drawable refreshIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.shuaxin, null);
        if (refreshIcon != null) {
            refreshIcon.setBounds(0, 0, Scale.dip2px(this, 24), Scale.dip2px(this, 24));
            loadingFailedText.setCompoundDrawables(null, refreshIcon, null, null);
        }

        loadingFailedText.setOnClickListener(v -> loadBossHomepage());
        previewProfileButton.setOnClickListener(v -> openPreviewProfile());
        editProfileButton.setOnClickListener(v -> openEditProfile());

        // The position sheet is expanded and retitled only if it is not already expanded.
        // updateHiringText removes this listener when the boss has no open positions.
        hiringText.setOnClickListener(v -> {
            if (positionSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                positionSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                positionPicker.setTitle(positionPicker.getPositionCountText());
            }
        });

        findViewById(R.id.subBack).setOnClickListener(v -> ActivityNavigator.back(this));
        // lastState holds the previous state, so the unfold event below is sent only when the
        // sheet reaches expanded straight after settling.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehaviorEx.BottomSheetCallback() {
            int lastState;

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // When expanded, the sheet covers the header, so status bar icons turn dark and
                // the sub app bar is padded by the status bar height to sit below it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    setDarkStatusBarIcons();
                    subAppbar.setPadding(0, StatusBarUtils.getStatusBarHeight(getApplicationContext()), 0, 0);
                } else {
                    // The app bar's tag holds the last offset stored by updateToolbarForOffset.
                    // Light icons come back only while the app bar is not fully collapsed. With a
                    // range of 300, an offset of -120 restores light icons and -300 keeps them
                    // dark. Before the first offset callback the tag is not an Integer, so nothing
                    // changes.
                    Object offset = appBarLayout.getTag();
                    if (offset instanceof Integer && Math.abs((int) offset) < appBarLayout.getTotalScrollRange()) {
                        setLightStatusBarIcons();
                    }
                }
                // The sub app bar exists only in the expanded state. The floating chat bar is
                // hidden whenever the sheet leaves that state, and only the scroll animation added
                // in updateHiringText shows it again.
                subAppbar.setVisibility(newState == BottomSheetBehavior.STATE_EXPANDED ? View.VISIBLE : View.GONE);
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomChatLayout.setVisibility(View.GONE);
                }
                if (lastState == BottomSheetBehavior.STATE_SETTLING && newState == BottomSheetBehavior.STATE_EXPANDED) {
                    EventTracker.obtain().action("boss-position-unfold").param("p", String.valueOf(getBossId())).send();
                }
                lastState = newState;
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    EventTracker.obtain().action("detail-profile-story").param("p", String.valueOf(getBossId())).send();
                }
            }
        });

        // Shared by both chat buttons. Preview mode only shows a hint. A geek whose uid equals the
        // boss id gets the position sheet. A group launch loads jobs through the loader. Otherwise
        // the picker opens the single position directly when it can, and the sheet opens when it
        // cannot.
        View.OnClickListener action = v -> {
            if (isPreviewMode()) {
                T.ss("牛人会在这里向您发起沟通哦");
            } else {
                if (UserManager.isGeek() && UserManager.getUid() == getBossId()) {
                    if (positionSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        positionSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    if (hasGroupId()) {
                        loadBossProfileJobs();
                    } else {
                        // A false result means the picker could not open a single position, so the
                        // user must pick one from the sheet.
                        boolean openedSingle = positionPicker.openSinglePosition();
                        if (!openedSingle) {
                            if (positionSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                                positionSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                positionPicker.setTitle("选择想沟通的职位");
                            }
                        }
                    }
                }
            }
        };
        chatButton.setOnClickListener(action);
        floatingChatButton.setOnClickListener(action);

        // Fires on every scroll step of the app bar. It keeps icon colours and the toolbar title
        // in step with the collapse state and records the offset.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> updateToolbarForOffset(appBarLayout1, verticalOffset));

        actionButton.setOnClickListener(v -> loadBossProfileJobs());

        // The button text depends only on whether a group id extra is present, so it is fixed for
        // the life of the screen.
        if (hasGroupId()) {
            chatButton.setText("发起会话");
            floatingChatButton.setText("发起会话");
        } else {
            chatButton.setText("立即沟通");
            floatingChatButton.setText("立即沟通");
        }
        // Pull-to-refresh is switched off. New data arrives only through reloads and auto-load
        // paging.
        homepageRecycler.setOnPullRefreshListener(null);
        homepageRecycler.setNestedScrollingEnabled(false);
        homepageRecycler.getLayoutManager().setSmoothScrollbarEnabled(false);

        // Starts with no items. renderHomepage supplies the list through setItems once basic info
        // arrives.
        adapter = new BossHomePageAdapter2(null, this, this);
        homepageRecycler.setAdapter(adapter);

        // The loader reports back through this activity's LoadCallback methods. The three paging
        // callbacks are taken from it once and reused for every later request.
        homepageLoader = new BossHomepageLoader(this);
        jobListCallback = homepageLoader.getJobListCallback();
        moreJobListCallback = homepageLoader.getMoreJobListCallback();
        feedListCallback = homepageLoader.getFeedListCallback();

        // The owner, when not previewing, sees the welcome screen first. Its request code 1000 is
        // in the reload list of onActivityResult.
        if (isOwnProfile() && !isPreviewMode()) {
            BossHomePageWelcomeActivity.start(this, 1000);
        }

        loadBossHomepage();
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and minus the scroll range when it is
     * fully collapsed. With a range of 300, an offset of -300 gives dark icons, black tints and
     * the boss name as title. -150 gives light icons and white tints with no title. 0 matches
     * neither branch, so only the title is cleared.
     */
    private void updateToolbarForOffset(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        boolean feedsOnTop = Math.abs(verticalOffset) >= range;
        toolbar.setTitle("");
        if (feedsOnTop) {
            setDarkStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
            editProfileButton.setColorFilter(ContextCompat.getColor(BossHomePageActivity2.this, R.color.black));
            previewProfileButton.setColorFilter(ContextCompat.getColor(BossHomePageActivity2.this, R.color.black));
            // The tag holds the boss name stored by renderHomepage. Before that it is null and the
            // title stays empty.
            toolbar.setTitle((String) toolbar.getTag());
        } else if (Math.abs(verticalOffset) > 0) {
            setLightStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
            editProfileButton.setColorFilter(ContextCompat.getColor(BossHomePageActivity2.this, R.color.white));
            previewProfileButton.setColorFilter(ContextCompat.getColor(BossHomePageActivity2.this, R.color.white));
        }
        // Stored for the bottom sheet callback, which has no other way to know whether the app bar
        // is collapsed.
        appBarLayout.setTag(verticalOffset);
    }

    /**
     * Request code 100 makes onActivityResult reload the page when the editor returns RESULT_OK.
     */
    public void openEditProfile() {
        BossHomePageEditActivity2.start(BossHomePageActivity2.this, basicInfo, 100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts outside the expanded sheet only collapses it. The event is consumed
        // so the tap does not also reach the views behind the sheet.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            Rect outRect = new Rect();
            bottomSheetLayout.getGlobalVisibleRect(outRect);
            // Raw coordinates are used because the sheet's rectangle comes from
            // getGlobalVisibleRect and not from view-local coordinates.
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isOwnProfile() {
        // Needs a boss account whose uid equals the boss id extra. A geek account with the same
        // uid is handled by the geek branch of the chat action instead.
        return UserManager.isBoss() && UserManager.getUid() == getBossId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's up arrow takes the same path as the back key, so open sheets collapse
        // before the screen closes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean hasProfileContent() {
        // Reports false until a profile has been rendered. After that, either personality labels
        // or a sign introduction count as content.
        if (bossProfile == null) {
            return false;
        }
        return !LText.empty(bossProfile.personalityLabels) || !LText.empty(bossProfile.signIntroduce);
    }

    @Override
    public String getBrandLogo() {
        // Null until basic info with a profile has been rendered.
        if (basicInfo != null && basicInfo.bossProfileVo != null) {
            return basicInfo.bossProfileVo.brandLogo;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listed request code triggers a full reload. Results for 200 and 1001, also used by
        // this class, fall through and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: // 编辑个人信息
                case 300: // 发布动态
                case 500: // 动态详情页
                case 600: // 编辑个人工作信息
                case 700:
                case 800: // 编辑Tag和个人介绍
                case 900: // 编辑同事
                case 1000: // 完善页面
                    loadBossHomepage();
                    break;
            }
        }
    }

    @Override
    public void openTrendDetail(long fid, int position, boolean fromCircle) {
        // Request 500 is in the reload list, so changes made on the detail page appear on return.
        TrendDetailActivity.start(this, fid, position, fromCircle, 500);
    }

    @Override
    public void openTrendList(long bossId, int position) {
        TrendListActivity.start(this, bossId, position);
    }

    @Override
    public void removeAdapterItem(AdapterItem item) {
        // The index is taken before removal so notifyItemRemoved gets the item's old position. In
        // the owner's preview the topic header goes as well once the last feed item has been
        // removed.
        int index = adapterItems.indexOf(item);
        adapterItems.remove(index);
        adapter.setItems(adapterItems);
        getRecyclerAdapter().notifyItemRemoved(index);
        if (isOwnProfile() && isPreviewMode()) {
            removeFeedSection();
        }
    }

    @Override
    public void openEditBasicInfo() {
        // Uses request code 100, like openEditProfile, so a successful edit reloads the page.
        BossHomePageEditActivity.launch(this, basicInfo, 100);
    }

    @Override
    public void openFeedMedia(Feed feed) {
        // Request 200 is not in the reload list of onActivityResult, so returning from the player
        // leaves the page as it is.
        BossMediaPlayerActivity2.start(this, feed, 200);
    }

    @Override
    public void openGeekHomeInit() {
        GeekHomeInitPageActivity.start(this, 1001);
    }

    /**
     * With colleagues or feeds, the next feed page is fetched using lastFeedId as the cursor.
     * Otherwise the list holds job cards, paged by number for non-boss viewers; the first
     * auto-load requests page 2, and pageIndex is raised once that page has arrived. Boss viewers
     * without colleagues or feeds get nothing.
     */
    @Override
    public void onAutoLoad() {
        if (hasColleaguesOrFeeds()) {
            loadFeedList(lastFeedId, feedListCallback);
        } else {
            if (!UserManager.isBoss()) {
                positionPicker.requestPositions(getBossId(), pageIndex + 1, moreJobListCallback);
            }
        }
    }

    @Override
    public void openJobDetail(ServerJobItemBean data) {
        // In preview the viewer is the owner, so the job opens on the owner's job screen with the
        // viewer's uid. Other viewers get the full set of job fields passed to the job page.
        if (isPreviewMode()) {
            ParamBean params = new ParamBean();
            params.userId = UserManager.getUid();
            params.jobId = data.jobId;
            params.securityId = data.securityId;
            MyJobActivity.start(this, params);
        } else {
            ParamBean params = new ParamBean();
            params.jobId = data.jobId;
            params.userId = data.userId;
            params.lid = data.lid;
            params.jobName = data.jobName;
            params.degreeName = data.degreeName;
            params.experienceName = data.workYear;
            params.securityId = data.securityId;
            BossJobActivity.start(this, params);
        }
    }

    @Override
    public void openEditTagAndSig(String tags, String sig) {
        // Parameter 1 marks this entry point in the shared event. The work experience editor sends
        // 2.
        EventTracker.obtain().action("add-profile-content-click").param("p", "1").send();
        BossEditTagAndSigActivity.start(this, 800, tags, sig);
    }

    @Override
    public void openEditWorkExp(ProfessionalBackgroundItemModel.PBSubItemModel model) {
        EventTracker.obtain().action("add-profile-content-click").param("p", "2").send();
        BossEditWorkExpActivity2.start(this, model, 600);
    }

    @Override
    public void openEditColleague(ColleagueBean colleague) {
        // Needs the profile's brand id, so a tap before the first render does nothing.
        if (bossProfile != null) {
            BossEditColleagueActivity.start(this, bossProfile.brandId, colleague, 900);
        }
    }

    @Override
    public void deleteColleague(ColleagueBean colleagueBean) {
        // The loader handles the request and its result. The local list changes only on the next
        // render.
        homepageLoader.updateColleague(colleagueBean.colleaguesId, 0);
    }

    @Override
    public void showColleagueDetail(ColleagueBean colleagueBean) {
        // Searches by reference, not by id, so the bean must be one of the objects in colleagues.
        // With colleagues A, B and C, tapping B gives index 1.
        int index = 0;
        for (ColleagueBean bean : colleagues) {
            if (bean == colleagueBean) {
                break;
            }
            index++;
        }
        // An empty list gets the tapped bean, so index 0 is valid for the fragment and the
        // tracking event.
        if (colleagues.size() == 0) {
            colleagues.add(colleagueBean);
        }
        EventTracker.obtain().action("detail-profile-college").param("p", String.valueOf(colleagues.get(index).colleaguesUserId)).send();
        showColleagueFragment(ColleagueInfoFragment.newInstance(colleagues, index));
    }

    @Override
    public void restoreColleague(long colleagueId) {
        // Nothing can be restored until basic info with colleagues has been rendered.
        if (basicInfo == null || basicInfo.bossColleagues == null) {
            return;
        }
        for (int i = 0; i < basicInfo.bossColleagues.size(); i++) {
            // colleagues and basicInfo.bossColleagues are the same list, so matching on one and
            // writing to the other hit the same bean. The render below rebuilds every section and
            // recounts the deleted colleagues.
            if (colleagues.get(i).colleaguesId == colleagueId) {
                basicInfo.bossColleagues.get(i).deleted = 0;
                break;
            }
        }
        renderHomepage(basicInfo);
    }

    public void showColleagueFragment(ColleagueInfoFragment fragment) {
        // The class name serves as fragment tag, so each show call adds a dialog fragment under
        // the same tag.
        fragment.show(getSupportFragmentManager(), ColleagueInfoFragment.class.getSimpleName());
    }

    @Override
    public void openTopicPost(TopTopicListResponse.Topic topic) {
        // A null topic means a plain new post. A chosen topic sends its id and identity and passes
        // its name to the post screen, and request 300 reloads the page afterwards.
        if (topic == null) {
            EventTracker.obtain().action("new-moment-click").send();
        } else {
            EventTracker.obtain().action("join-topic").param("p", String.valueOf(topic.topicId))
                    .param("p2", String.valueOf(topic.identity)).send();
        }
        PostActivity.start(this, topic != null ? topic.topicName : null, 300);
    }

    @Override
    public boolean isPreviewMode() {
        // Set only by openPreviewProfile among the launchers here. Defaults to false.
        return getIntent().getBooleanExtra("key_in_preview_mode", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so the sheets and the confirmation dialog
        // get the first chance to handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in layers: an expanded position sheet collapses, then an expanded story
        // sheet collapses, then deleted colleagues need confirmation, and only then does the
        // screen close.
        if (positionSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            positionSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        // Leaving with deleted colleagues needs confirmation. Confirm finishes the activity and
        // cancel keeps the screen open.
        if (deletedColleagueCount > 0) {
            new DialogUtils.DialogBuilder(this).withDefaults().setTitle("温馨提示").setDesc("确认返回将清空以前的工作伙伴")
                    .positiveButton(getString(R.string.string_confirm),
                            v -> finish())
                    .setNegativeAction(getString(R.string.string_cancel))
                    .setCancelable().create();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onJobListLoaded(GeekGetBossProfileJobListResponse response) {
        renderJobList(response);
    }

    @Override
    public void onMoreJobListLoaded(GeekGetBossProfileJobListResponse response) {
        // Raised before the page is appended, so the next onAutoLoad asks for the following page.
        // From 1 the first auto-load asks for page 2, this sets 2, and the next asks for 3.
        pageIndex++;
        appendJobList(response);
    }

    @Override
    public void onFeedLoaded(BossFeedListResponse response) {
        appendFeeds(response);
    }

    @Override
    public void stopRefreshing() {
        homepageRecycler.finishRefresh();
    }

    @Override
    public void onRetryLoading() {
        // Hides the failure text before the spinner restarts, so the two never show at the same
        // time.
        loadingFailedText.setVisibility(View.GONE);
        showLoadingAnimation();
    }

    /**
     * Requires the AnimationDrawable set in the layout, as noted at the field.
     */
    private void showLoadingAnimation() {
        loadingIcon.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingIcon.getDrawable()).start();
    }

    private void hideLoadingAnimation() {
        loadingIcon.setVisibility(View.GONE);
        ((AnimationDrawable) loadingIcon.getDrawable()).stop();
    }

    @Override
    public void onBasicInfoLoaded(BossHomepageBasicInfoResponse response) {
        renderHomepage(response);
    }

    @Override
    public void onLoadComplete() {
        // The first feed page is requested only after basic info has finished loading. Feed and
        // topic items are then appended after the profile sections already in the list.
        hideLoadingAnimation();
        loadFeedPage();
    }

    @Override
    public void showLoadFailed() {
        loadingFailedText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFeedsAndTopicsLoaded(BossFeedListResponse feedResp, TopTopicListResponse topicResp) {
        // Feeds and topics render only as a pair. If either is missing the error is logged and
        // neither the feed section nor the action button and padding are updated.
        if (feedResp == null || topicResp == null) {
            L.e(className, "requestFeedsAndTopics 接口出错");
        } else {
            renderFeedsAndTopics(feedResp, topicResp);
        }
    }

    @Override
    public void refreshPositionSection() {
        loadPositionSection();
    }

    @Override
    public void onGroupCreated(CreateOneOnOneGroupResponse response) {
        // A response without a group is ignored and no chat opens.
        if (response == null || response.group == null) {
            return;
        }
        GroupInfoBean group = GroupInfoBean.fromServerGroupInfoBean(response.group);
        // The group is saved locally, with the current time as its last chat time, before the chat
        // screen opens.
        group.lastChatTime = System.currentTimeMillis();
        GroupDataManager.getInstance().saveGroupInfo(group);
        GroupChatActivity.start(this, response.group.groupId);
    }

    @Override
    public void showProgress(String message, boolean cancelable) {
        showProgressDialog(message, cancelable);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    private void loadBossHomepage() {
        // The boss id is sent as a string. A missing extra sends -1.
        homepageLoader.loadBasicInfo(String.valueOf(getBossId()));
    }

    private void renderJobList(GeekGetBossProfileJobListResponse response) {
        // Auto-loading is armed only when the server reports more jobs. Otherwise the listener is
        // cleared so scrolling to the end does nothing.
        homepageRecycler.setOnAutoLoadingListener(response.hasMore ? this : null);

        List<ServerJobItemBean> dataList = response.jobCardList;
        // An empty first page adds a placeholder pair. Otherwise the count header is added only
        // when the picker turned the beans into at least one item.
        if (LList.getCount(dataList) == 0) {
            adapterItems.add(new PairItemModel("暂无职位", "该BOSS未发布任何职位和动态"));
        } else {
            List<AdapterItem> items = positionPicker.toItems(dataList);
            if (LList.getCount(items) > 0) {
                // The header shows response.jobNumber, the server's total, not the number of cards
                // on this page. A total of 25 with a first page of 10 cards reads as 25.
                adapterItems.add(new TagItemModel(String.format(Locale.getDefault(), "%d个在招职位", response.jobNumber)));
                adapterItems.addAll(items);
            }
        }
        adapter.setItems(adapterItems);
        getRecyclerAdapter().notifyDataSetChanged();
        // The sheet's visibility follows whether this first page had any jobs.
        updateBottomSheetVisibility(LList.getCount(dataList) > 0);
    }

    private void appendJobList(GeekGetBossProfileJobListResponse response) {
        // The listener is updated even when the page is empty, so an empty last page still stops
        // further auto-loads.
        homepageRecycler.setOnAutoLoadingListener(response.hasMore ? this : null);
        List<ServerJobItemBean> dataList = response.jobCardList;
        if (LList.getCount(dataList) == 0) {
            return;
        }
        // The old size is the insertion position. With 12 items before and 10 new cards, positions
        // 12 to 21 are reported as inserted.
        int sizeBefore = adapterItems.size();
        List<AdapterItem> items = positionPicker.toItems(dataList);
        if (LList.getCount(items) > 0) {
            adapterItems.addAll(items);
            adapter.setItems(adapterItems);
            getRecyclerAdapter().notifyItemRangeInserted(sizeBefore, items.size());
        }
    }

    /**
     * Null feeds and unknown media types are skipped. Types 1, 2, 3 and 0 map to the four item
     * classes. The last item added is read back as FeedItem to move lastFeedId, so a skipped feed
     * never becomes the cursor. Feeds 31 (type 1), 32 (type 5) and 33 (type 0) give two items and
     * a cursor of 33.
     */
    private List<AdapterItem> buildFeedItems(List<Feed> feeds) {
        List<AdapterItem> items = new ArrayList<>();
        if (feeds != null) {
            for (Feed feed : feeds) {
                if (feed == null) {
                    continue;
                }
                if (feed.getMediaType() == 1) {
                    items.add(new FeedMediaItem(feed));
                } else if (feed.getMediaType() == 2) {
                    items.add(new FeedTertiaryItem(feed));
                } else if (feed.getMediaType() == 3) {
                    items.add(new FeedSimpleItem(feed));
                } else if (feed.getMediaType() == 0) {
                    items.add(new FeedSecondaryItem(feed));
                } else {
                    continue;
                }
                FeedItem item = (FeedItem) items.get(items.size() - 1);
                lastFeedId = item.feed.getFeedId();
            }
        }
        return items;
    }

    private void loadPositionSection() {
        // Only geek viewers and the owner's preview see positions. When colleagues or feeds
        // already fill the list, jobs move to the picker sheet and only its count is shown.
        // Otherwise the first job page is loaded into the list itself.
        if (UserManager.isGeek() || isPreviewMode()) {
            if (hasColleaguesOrFeeds()) {
                positionHeader.setVisibility(View.VISIBLE);
                positionPicker.refresh(new PositionCard.PositionCountListener() {
                    @Override
                    public void onGetPositionCount(int count) {
                        updateHiringText(count);
                    }
                });
                return;
            }
            positionHeader.setVisibility(View.GONE);
            // The assignment inside the call resets pageIndex and passes 1, so paging restarts
            // from the first page.
            positionPicker.requestPositions(getBossId(), pageIndex = 1, jobListCallback);
        } else {
            // A boss viewing someone else's page gets no positions. The sheet then stays visible
            // only if colleagues, feeds or the completion card justify it.
            if (!isOwnProfile()) {
                updateBottomSheetVisibility(false);
            }
        }
    }

    /**
     * With open positions the hiring text shows the count and geek or preview viewers get the
     * scroll-driven chat bar. With none, the text becomes a placeholder and stops opening the
     * picker.
     */
    private void updateHiringText(int count) {
        boolean hasSection = false;
        if (count > 0) {
            hiringText.setText(getString(R.string.string_num_of_hiring_positions, count));
            if (UserManager.isGeek() || isPreviewMode()) {
                // Each call adds another scroll listener, and each one animates the same bottom
                // chat bar.
                homepageRecycler.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    final int touchSlop = ViewConfiguration.get(BossHomePageActivity2.this).getScaledTouchSlop();
                    Animation showAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_anim);
                    Animation hideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_anim);

                    {
                        // The bar is made visible when the show animation starts and hidden only
                        // when the hide animation ends, so it stays on screen for the whole slide
                        // in either direction.
                        showAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                bottomChatLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        hideAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                bottomChatLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Moves smaller than the touch slop are ignored, and so are moves while an
                        // animation is still running. With a slop of 8 px, dy 5 is ignored.
                        // Scrolling down (dy above 0) hides the bar and scrolling up shows it.
                        if (Math.abs(dy) < touchSlop) {
                            return;
                        }
                        Animation lastAnimation = bottomChatLayout.getAnimation();
                        if (lastAnimation != null) {
                            if (lastAnimation.hasStarted() && !lastAnimation.hasEnded()) {
                                return;
                            }
                        }
                        // Skips a show when the bar is already visible and a hide when it is
                        // already gone, so the same animation never replays.
                        if (bottomChatLayout.getVisibility() == View.VISIBLE && dy < 0) {
                            return;
                        }
                        if (bottomChatLayout.getVisibility() == View.GONE && dy > 0) {
                            return;
                        }
                        bottomChatLayout.startAnimation(dy > 0 ? hideAnim : showAnim);
                    }
                });
            }

        } else {
            hiringText.setOnClickListener(null);
            hiringText.setText("暂无在招职位");
        }
        hasSection = count > 0;
        updateBottomSheetVisibility(hasSection);
    }

    private void updateBottomSheetVisibility(boolean hasSection) {
        // 没有任何Section时隐藏底栏
        if (!isOwnProfile()) {
            if (hasSection || hasColleagues || hasFeeds) {
                bottomSheetLayout.setVisibility(View.VISIBLE);
            } else if (completeStepLayout.getVisibility() == View.VISIBLE) {
                bottomSheetLayout.setVisibility(View.VISIBLE);
            } else {
                bottomSheetLayout.setVisibility(View.GONE);
            }
        }
        // While the sheet is visible the action button is lifted 94dp from the bottom with 24dp
        // side margins.
        if (bottomSheetLayout.getVisibility() == View.VISIBLE) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) actionButton.getLayoutParams();
            lp.setMargins(Scale.dip2px(this, 24), 0, Scale.dip2px(this, 24), Scale.dip2px(this, 94));
            actionButton.setLayoutParams(lp);
        }
    }

    private boolean hasAnyContent() {
        // Used only for the action button's visibility in renderFeedsAndTopics.
        return hasPersonalityInfo || hasFeeds || hasEduExperience || hasColleagues || hasWorkExperience;
    }

    private boolean hasColleaguesOrFeeds() {
        // Chooses the paging mode: feeds by cursor when true, job pages by number when false.
        return hasColleagues || hasFeeds;
    }

    @Override
    public boolean hasColleagueList() {
        return colleagues != null && colleagues.size() > 0;
    }

    private void appendFeeds(BossFeedListResponse response) {
        // The server's more flag alone decides whether auto-load stays armed after this page.
        homepageRecycler.setOnAutoLoadingListener(response.more ? this : null);

        List<Feed> dataList = response.list;
        if (LList.getCount(dataList) == 0) {
            return;
        }
        List<AdapterItem> items = buildFeedItems(dataList);
        // The size is read after buildFeedItems, which has already moved lastFeedId to this page's
        // last feed.
        int sizeBefore = adapterItems.size();
        if (LList.getCount(items) > 0) {
            adapterItems.addAll(items);
            adapter.setItems(adapterItems);
            getRecyclerAdapter().notifyItemRangeInserted(sizeBefore, items.size());
        }
    }

    public static void launchDetailWithSource(Context context, long bossId, long groupId, String source, int position) {
        // groupId goes only into tracking here. It is not put in the intent, so the opened page
        // has no group id.
        EventTracker.obtain().action("detail-profile").param("p", String.valueOf(bossId)).param("p2", String.valueOf(groupId))
                .param("p3", "1").param("p4", source).param("p5", String.valueOf(position)).send();
        Intent intent = new Intent(context, BossHomePageActivity2.class);
        intent.putExtra("key_boss_id", bossId);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void launchDetail(Context context, long bossId, int position) {
        EventTracker.obtain().action("detail-profile").param("p", String.valueOf(bossId)).param("p3", "1")
                .param("p4", "").param("p5", String.valueOf(position)).send();
        Intent intent = new Intent(context, BossHomePageActivity2.class);
        intent.putExtra("key_boss_id", bossId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Opened from a job page: the job id and the page's source go to tracking with the boss id.
     */
    public static void launch(Context context, long bossId, long jobId, String source, int position) {
        EventTracker.obtain().action("detail-profile").param("p", String.valueOf(bossId)).param("p2", String.valueOf(jobId))
                .param("p3", "1").param("p4", source).param("p5", String.valueOf(position)).send();
        Intent intent = new Intent(context, BossHomePageActivity2.class);
        intent.putExtra("key_boss_id", bossId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void launchFromCircle(Context context, long bossId, boolean fromCircle, int source) {
        // This launcher sends no tracking event. The circle flag and source it stores decide the
        // sheet's first state, the action button and which source is passed to the job request.
        Intent intent = new Intent(context, BossHomePageActivity2.class);
        intent.putExtra("key_boss_id", bossId);
        intent.putExtra("key_from_circle", fromCircle);
        intent.putExtra("key_from_circle_source", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void launchInGroup(Context context, long bossId, long groupId, int source) {
        // Of the launchers here, only this one puts groupId in the intent, which switches the chat
        // buttons to the group path. It also sets no task flag.
        EventTracker.obtain().action("detail-profile").param("p", String.valueOf(bossId)).param("p3", "1")
                .param("p4", "").param("p5", String.valueOf(source)).send();
        Intent intent = new Intent(context, BossHomePageActivity2.class);
        intent.putExtra("key_boss_id", bossId);
        intent.putExtra("groupId", groupId);
        ActivityNavigator.startActivity(context, intent);
    }

    private void openPreviewProfile() {
        // Only the owner can preview. The new instance is opened with the owner's uid and the
        // preview flag, which hides the edit buttons and the completion card there.
        if (!isOwnProfile()) {
            return;
        }
        Intent intent = new Intent(this, BossHomePageActivity2.class);
        intent.putExtra("key_boss_id", UserManager.getUid());
        intent.putExtra("key_in_preview_mode", true);
        ActivityNavigator.startActivity(this, intent);
    }

    private boolean hasGroupId() {
        // -1 is the default for a missing extra, so any stored value, even 0, counts as a group
        // id.
        return getGroupId() != -1;
    }

    private void loadFeedPage() {
        // The first page always starts at offset 0 with 20 feeds, the same page size that
        // loadFeedList uses for later pages.
        homepageLoader.loadFeeds(String.valueOf(getBossId()), "0", String.valueOf(20));
    }

    private void renderFeedsAndTopics(BossFeedListResponse feedResp, TopTopicListResponse topicResp) {
        homepageRecycler.setOnAutoLoadingListener(feedResp.more ? this : null);

        List<AdapterItem> feedItems = buildFeedItems(feedResp.list);
        // hasFeeds counts built items, not raw feeds, so a page holding only unknown media types
        // leaves it false.
        hasFeeds = LList.getCount(feedItems) > 0;
        bossSaySection = new TopicItemModel("Boss直说", topicResp.topicList);

        // The topic header is shown to the owner outside preview even with no feeds, and in every
        // other case only when feeds exist. Feed items always follow it.
        if ((isOwnProfile() && !isPreviewMode()) ||
                (isOwnProfile() && isPreviewMode() && hasFeeds) ||
                (!isOwnProfile() && hasFeeds)) {
            adapterItems.add(bossSaySection);
            if (hasFeeds) {
                adapterItems.addAll(feedItems);
            }
            adapter.setItems(adapterItems);
            getRecyclerAdapter().notifyDataSetChanged();
        }
        // The button is shown when opened from a circle, or for a group launch of someone else's
        // page when the viewer is a boss or the page has no content. A boss viewing another boss
        // in group 55 sees it, and a geek viewing a profile with content does not.
        actionButton.setVisibility((getGroupId() <= 0 || isOwnProfile() || hasAnyContent())
                && (getGroupId() <= 0 || isOwnProfile() || !UserManager.isBoss())
                && !isFromCircle() ? View.GONE : View.VISIBLE);
        // Source 8 hides the button but keeps its space in the layout.
        if (getFromCircleSource() == 8) {
            actionButton.setVisibility(View.INVISIBLE);
        }

        int padding = Scale.dip2px(this, 16);
        // The bottom padding leaves room for whatever covers the story: 172dp with the completion
        // card, otherwise 163dp with the action button, and 102dp with neither.
        nestedStoryView.setPadding(padding,
                padding,
                padding,
                completeStepLayout.getVisibility() != View.VISIBLE ? actionButton.getVisibility() != View.VISIBLE ? Scale.dip2px(this, 102) : Scale.dip2px(this, 163)
                        : Scale.dip2px(this, 172));
    }

    private boolean isFromCircle() {
        return getIntent().getBooleanExtra("key_from_circle", false);
    }

    public long getBossId() {
        // Returns -1 when the extra is missing, and that value then flows into every request and
        // tracking call.
        return getIntent().getLongExtra("key_boss_id", -1);
    }

    private long getGroupId() {
        return getIntent().getLongExtra("groupId", -1);
    }

    private void renderHomepage(BossHomepageBasicInfoResponse infoResp) {
        basicInfo = infoResp;
        // basicInfo is replaced before the profile null check, so the editors get the new response
        // even when nothing else can render.
        emptyLayout.setVisibility(basicInfo.invalidStatus == 1 ? View.VISIBLE : View.GONE);
        bossProfile = infoResp.bossProfileVo;
        // With no profile the method stops before adapterItems is cleared, so the old list stays
        // on screen.
        if (bossProfile == null) {
            return;
        }
        String story = bossProfile.bossStory;
        // A story holding this marker is split by StringUtils2.split into entries and shown as an
        // HTML list, with each entry's newlines turned into HTML line breaks. A story without the
        // marker is shown as plain text.
        if (story != null && story.contains("#&#")) {
            List<String> lines = StringUtils2.split(story);
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append("<ul>");
            for (String line : lines) {
                contentBuilder.append(String.format(Locale.getDefault(), "<li>&nbsp;%s&nbsp;<li>", line.replace("\n", "<br />")));
            }
            contentBuilder.append("</ul>");
            storyText.setText(Html.fromHtml(contentBuilder.toString()));
        } else {
            storyText.setText(story);
        }
        String bossName = bossProfile.bossName;
        toolbar.setTitle(bossName);
        // The name is kept in the tag so updateToolbarForOffset can restore it as the title when
        // the app bar collapses.
        toolbar.setTag(bossName);
        subBossAvatar.setImageURI(bossProfile.tiny);
        subBossName.setText(bossName);
        floatingBossAvatar.setImageURI(bossProfile.tiny);
        floatingBossName.setText(bossName);
        floatingBossPosition.setText(StringUtils2.join(" · ", new String[]{bossProfile.brandName, bossProfile.bossTitle}));

        boolean isOwnProfile = isOwnProfile();
        // Preview always hides the completion card and the owner's own view rebuilds it. For other
        // viewers it is left as it was.
        if (isPreviewMode()) {
            completeStepLayout.setVisibility(View.GONE);
        } else if (isOwnProfile) {
            renderCompleteStep(infoResp);
        }
        // Peek height follows the card just set up: 156dp with it and 86dp without.
        bottomSheetBehavior.setPeekHeight(Scale.dip2px(this, completeStepLayout.getVisibility() == View.VISIBLE ? 156 : 86));
        editProfileButton.setVisibility(isOwnProfile && !isPreviewMode() ? View.VISIBLE : View.GONE);
        previewProfileButton.setVisibility(isOwnProfile && !isPreviewMode() ? View.VISIBLE : View.GONE);
        // The whole list is rebuilt, which drops any feed or job items appended earlier. The
        // detail item always comes first.
        adapterItems.clear();
        DetailItemModel detailItemModel = DetailItemModel.builder()
                .userId(bossProfile.bossId)
                .title(bossName)
                .subtitle(bossProfile.bossTitle)
                .location(bossProfile.brandName)
                .extra(bossProfile.signIntroduce)
                .timestamp(bossProfile.viewNumber)
                .selected(bossProfile.perfect)
                .remark(bossProfile.personalityLabels)
                .editable(bossProfile.certification)
                .build();
        titleCoverView.bind(infoResp);
        adapterItems.add(detailItemModel);
        // Must run after bossProfile is assigned above, since hasProfileContent reads it.
        hasPersonalityInfo = hasProfileContent();

        List<ProfessionalBackgroundItemModel.PBSubItemModel> pbSubItemModels = infoResp.bossWorkExperiences;
        hasWorkExperience = LList.getCount(pbSubItemModels) > 0;
        List<EducationalBackgroundItemModel.EBSubItemModel> ebSubItemModels = infoResp.bossEduExperiences;
        hasEduExperience = LList.getCount(ebSubItemModels) > 0;
        colleagues = infoResp.bossColleagues;
        List<ColleagueBean> recommends = infoResp.recommendColleaguesVos;
        hasColleagues = LList.getCount(colleagues) > 0;

        // Reset and then counted over both lists. Two colleagues with one deleted plus three
        // recommendations with one deleted give 2.
        deletedColleagueCount = 0;
        if (LList.getCount(colleagues) > 0) {
            for (ColleagueBean colleague : colleagues) {
                if (colleague.deleted == 1) {
                    deletedColleagueCount++;
                }
            }
        }
        if (LList.getCount(recommends) > 0) {
            for (ColleagueBean colleague : recommends) {
                if (colleague.deleted == 1) {
                    deletedColleagueCount++;
                }
            }
        }

        // Sections follow buildSectionOrder. Each either adds its content or, for the owner
        // outside preview only, a placeholder item inviting them to add it.
        List<String> sectionOrder = buildSectionOrder();
        for (String section : sectionOrder) {
            if (section.equals("personality")) {
                // Personality content lives in the detail item, so this section can only add the
                // owner's placeholder.
                if (isOwnProfile && !hasPersonalityInfo && !isPreviewMode()) {
                    adapterItems.add(new LoadMoreItemModel());
                }
            } else if (section.equals("colleague")) {
                if (LList.getCount(colleagues) <= 0 && LList.getCount(recommends) <= 0) {
                    if (isOwnProfile && !isPreviewMode()) {
                        adapterItems.add(new EmptyStateItemModel());
                    }
                } else {
                    // Real colleagues take priority. Recommendations are shown only to the owner
                    // outside preview, each marked with colType 1 first.
                    if (LList.getCount(colleagues) > 0) {
                        adapterItems.add(new ColleagueItemModel(colleagues));
                    } else {
                        if (isOwnProfile && !isPreviewMode()) {
                            for (int i = 0; i < recommends.size(); i++) {
                                recommends.get(i).colType = 1;
                            }
                            adapterItems.add(new ColleagueItemModel(recommends));
                        }
                    }
                }
            } else if (section.equals("work")) {
                if (LList.getCount(pbSubItemModels) > 0) {
                    adapterItems.add(new ProfessionalBackgroundItemModel(pbSubItemModels));
                } else {
                    if (isOwnProfile && !isPreviewMode()) {
                        adapterItems.add(new BlankItemModel());
                    }
                }
            } else if (section.equals("edu")) {
                if (LList.getCount(ebSubItemModels) > 0) {
                    adapterItems.add(new EducationalBackgroundItemModel(ebSubItemModels));
                } else {
                    if (isOwnProfile && !isPreviewMode()) {
                        adapterItems.add(new DividerItemModel());
                    }
                }
            }
        }
        adapter.setItems(adapterItems);
        // A full dataset change is reported because the list was cleared and refilled.
        getRecyclerAdapter().notifyDataSetChanged();
    }

    private void renderCompleteStep(BossHomepageBasicInfoResponse infoResp) {
        if (bossProfile == null) {
            return;
        }
        // Step 0 shows the reward card only while the reward is unclaimed. Steps 1 and 2 show a
        // prompt whose button opens the matching completion screen with request 1000, which
        // reloads the page on success.
        if (infoResp.bossProfileStep == 0) {
            if (bossProfile.receiveRewardStatus == 0) {
                completeStepLayout.setVisibility(View.VISIBLE);
                completeIcon.setVisibility(View.VISIBLE);
                completeTitle.setText("恭喜你，获得了标识");
                completeSubtitle.setText("立即领取标识");
                completeButton.setText("立即领取");
                completeButton.setBackgroundResource(R.drawable.bg_selector_orange_button);
                completeButton.setOnClickListener(v -> {
                    EventTracker.obtain().action("boss-profile-tag").send();
                    // A progress dialog covers the request from start to completion. Success hides
                    // the card and shows a dialog whose button reloads the page, and failure
                    // passes the error reason to T.ss.
                    HttpExecutor.execute(new GetApplyRewardRequest(new ApiRequestCallback<HttpResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            BossHomePageActivity2.this.showProgressDialog("领取奖励…");
                        }

                        @Override
                        public void onSuccess(HttpResponse2<HttpResponse> response) {
                            completeStepLayout.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(BossHomePageActivity2.this);
                            View contentView = LayoutInflater.from(BossHomePageActivity2.this).inflate(R.layout.layout_apply_reward, null);
                            builder.setView(contentView);
                            AlertDialog dialog = builder.create();
                            contentView.findViewById(R.id.completeButton).setOnClickListener(v -> {
                                dialog.dismiss();
                                loadBossHomepage();
                            });
                            dialog.show();
                        }

                        @Override
                        public void onComplete() {
                            BossHomePageActivity2.this.dismissProgressDialog();
                        }

                        @Override
                        public void onFailed(HttpError failed) {
                            T.ss(failed.getErrorReason());
                        }
                    }));
                });
            } else {
                completeStepLayout.setVisibility(View.GONE);
            }
        } else {
            completeStepLayout.setVisibility(View.VISIBLE);
            completeIcon.setVisibility(View.GONE);
            if (infoResp.bossProfileStep == 1) {
                completeTitle.setText("70%的求职者会查看主页");
                completeSubtitle.setText("剩余 2 步");
                completeButton.setText("立即完善");
                completeButton.setBackgroundResource(R.drawable.bg_selector_red_button);
                completeButton.setOnClickListener(v -> BossHomePageComplete1Activity.startForResult(BossHomePageActivity2.this, 1000));
            } else if (infoResp.bossProfileStep == 2) {
                completeTitle.setText("让求职者更好得了解你");
                completeSubtitle.setText("剩余 1 步");
                completeButton.setText("立即完善");
                completeButton.setBackgroundResource(R.drawable.bg_selector_orange_button);
                completeButton.setOnClickListener(v -> BossHomePageComplete2Activity.startForStory(BossHomePageActivity2.this, 1000, bossProfile.bossStory));
            }
        }
        // The card's height is known only after measurement, so the sheet is resized in a pre-draw
        // pass. The behavior gets the card height as its header, and the sheet grows by that
        // height: 900 px plus a 210 px card gives 1110 px.
        if (completeStepLayout.getVisibility() == View.VISIBLE) {
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    boolean handled = false;

                    @Override
                    public boolean onPreDraw() {
                        if (!handled) {
                            bottomSheetBehavior.setHeaderHeight(completeStepLayout.getMeasuredHeight());
                            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) bottomSheetLayout.getLayoutParams();
                            lp.height = completeStepLayout.getMeasuredHeight() + bottomSheetLayout.getMeasuredHeight();
                            bottomSheetLayout.setLayoutParams(lp);
                            handled = true;
                        }
                        // The listener removes itself after its first pass. Because handled is
                        // never reset and the same instance is reused, later renders add it again
                        // but do not resize the sheet a second time.
                        completeStepLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                };
            }
            completeStepLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    // Sections with content come first, empty ones after, each group in fixed order
    private List<String> buildSectionOrder() {
        List<Map<String, Boolean>> structure = new ArrayList<>(4);
        Map<String, Boolean> personality = new HashMap<>();
        personality.put("personality", hasPersonalityInfo);
        Map<String, Boolean> colleague = new HashMap<>();
        colleague.put("colleague", hasColleagues);
        Map<String, Boolean> work = new HashMap<>();
        work.put("work", hasWorkExperience);
        Map<String, Boolean> edu = new HashMap<>();
        edu.put("edu", hasEduExperience);
        structure.add(personality);
        structure.add(colleague);
        structure.add(work);
        structure.add(edu);
        List<String> result = new ArrayList<>(4);

        for (Map<String, Boolean> segment : structure) {
            for (Map.Entry<String, Boolean> entry : segment.entrySet()) {
                if (entry.getValue()) {
                    result.add(entry.getKey());
                }
            }
        }
        for (Map<String, Boolean> segment : structure) {
            for (Map.Entry<String, Boolean> entry : segment.entrySet()) {
                if (!entry.getValue()) {
                    result.add(entry.getKey());
                }
            }
        }
        return result;
    }

    private SwipeRefreshRecyclerAdapter getRecyclerAdapter() {
        // Notifications go to the recycler's wrapper adapter, while items are handed to adapter
        // through setItems. Every list change in this class uses that pair.
        return homepageRecycler.getAdapterWrapper();
    }

    private void removeFeedSection() {
        // The header stays while any feed item remains. Only when none remain is it removed and
        // its old position reported.
        if (bossSaySection == null)
            return;
        for (AdapterItem item : adapterItems) {
            if (item instanceof FeedItem) {
                return;
            }
        }
        int index = adapterItems.indexOf(bossSaySection);
        adapterItems.remove(index);
        adapter.setItems(adapterItems);
        getRecyclerAdapter().notifyItemRemoved(index);
    }

    /**
     * The parameter shadows the field. onAutoLoad passes the field, so the request uses the cursor
     * left by the last page built.
     */
    private void loadFeedList(long lastFeedId, ApiRequestCallback<BossFeedListResponse> callback) {
        BossFeedListRequest request = new BossFeedListRequest(callback);
        request.bossId = String.valueOf(getBossId());
        request.offset = String.valueOf(lastFeedId);
        request.pageSize = String.valueOf(20);
        HttpExecutor.execute(request);
    }

    private void loadBossProfileJobs() {
        // The circle source is passed to the loader only for circle launches and is 0 otherwise.
        // Tracking below reads the stored source either way.
        homepageLoader.loadBossJobs(getBossId(), getGroupId(), isFromCircle() ? getFromCircleSource() : 0);
        trackSource(getFromCircleSource());
    }

    private void trackSource(int fromCircleSource) {
        // Only sources 7 and 8 are tracked, each with its own event, and other values send
        // nothing.
        if (fromCircleSource == 7) {
            EventTracker.obtain().action("alumni-connect").param("p", String.valueOf(getBossId()))
                    .param("p2", "1")
                    .param("p3", AlumniRouter.getSource())
                    .send();
        } else if (fromCircleSource == 8) {
            EventTracker.obtain().action("com-connect").param("p", String.valueOf(getBossId())).param("p2", "1").send();
        }
    }

    private int getFromCircleSource() {
        return getIntent().getIntExtra("key_from_circle_source", 0);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the redirect path in onCreate, which finishes before any view is
        // looked up.
        if (titleCoverView != null) {
            titleCoverView.release();
        }
        super.onDestroy();
    }
}

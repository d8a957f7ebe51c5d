/*
 * Shows a school's alumni circle for a boss user: a header with the school badge, name and
 * description, a card for the school's group chat, and a tab pager of AlumniFragment pages.
 * onCreate looks up the views and then requests the school's base info. The response fills the
 * header and uses the graySchool flag to decide whether the tabs, dividers and group card appear.
 * It also rebuilds the pager with one or three fragments. When graySchool is set and groupId is
 * positive, a second request loads the group data, and memberStatus picks either a join card or a
 * member card that shows recent messages. Joining, returning from the group chat, or editing
 * education history repeats the base-info request, so the screen is rebuilt each time.
 */
package com.mitera.bossszhipin.alumni.boss.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.module.alumni.export.AlumniRouter;
import com.mitera.bossszhipin.alumni.boss.unreaddot.UnreadDotHelper;
import com.mitera.bossszhipin.alumni.common.AlumniFragment;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.GroupDataCallback;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.circle.report.SchoolEntranceManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.group.member.GroupJoinPresenter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageCountDao;

import net.bradelia.api.GetSchoolBaseInfoRequest;
import net.bradelia.api.GetSchoolBaseInfoResponse;
import net.bradelia.api.GroupMaterialRequest;
import net.bradelia.api.GroupMaterialResponse;
import net.bradelia.api.JoinGroupChatResponse;
import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.api.bean.ServerGroupMemberBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;

public class AlumniBossCircleActivity extends BaseActivity {

    private static final String TAG = AlumniBossCircleActivity.class.getSimpleName();

    private SimpleDraweeView schoolIcon;
    private MTextView schoolName;
    private MTextView schoolDesc;
    private ZPUIFrameLayout groupInfoContainer;
    private PagerSlidingTabStrip2 tabs;
    private View topDivider;
    private View bottomDivider;
    private ViewPager viewPager;

    /**
     * Pages for the pager, cleared and refilled by setupPager on every base-info response;
     * AlumniCircleAdapter reads its count, titles and tab views from this list, so they follow
     * whatever the list holds at the time.
     */
    private final List<AlumniFragment> fragments = new ArrayList<>();

    /**
     * Stays null until a member card has been built by showGroupInfo; onResume uses it to reload
     * stored messages.
     */
    private GroupMemberView groupMemberView;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar becomes transparent and its background is drawn by
        // the window, so the header shows behind it; onAppBarOffsetChanged later switches the
        // status bar icon tone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(com.mitera.bradelia.R.layout.expand_boss_activity_alumni_clrcle_detail_layout);
        // Views must be looked up before loadSchoolBaseInfo, because its callbacks write into
        // these fields.
        initViews();
        loadSchoolBaseInfo();
        initData();
    }

    private void initData() {
        // Resets the shared SchoolEntranceManager description to empty, then broadcasts a contacts
        // refresh.
        SchoolEntranceManager.getInstance().setDescription("");
        ContactManager.sendContactsRefreshBroadcast(this);
    }

    private void initViews() {
        toolbar = findViewById(com.mitera.bradelia.R.id.toolbar);
        // The title starts empty and is set to the school name by bindSchoolInfo, with a fully
        // transparent color until the header is fully collapsed.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        setSupportActionBar(toolbar);

        ImageView editIcon = findViewById(com.mitera.bradelia.R.id.iv_edit);
        // Opens the education experience management page through a URI router, passing status 2
        // and the school info this activity was started with. Request code 300 routes its result
        // to the edit/delete branch of onActivityResult.
        editIcon.setOnClickListener(v -> new com.sankuai.waimai.router.page.DefaultUriRequest(AlumniBossCircleActivity.this, "/alumni_circle_boss_add_edu_exp_management").putExtra("key_edu_status", 2).putExtra("key_school_info", getIntent().getSerializableExtra("key_school_info")).activityRequestCode(300).start());

        schoolIcon = findViewById(com.mitera.bradelia.R.id.img_school_icon);
        schoolName = findViewById(com.mitera.bradelia.R.id.tv_school_name);
        schoolDesc = findViewById(com.mitera.bradelia.R.id.tv_school_des);

        groupInfoContainer = findViewById(com.mitera.bradelia.R.id.fl_alumni_group_info);
        // Rounds the group card and gives it a shadow, using sizes converted from dp to pixels for
        // this screen's density.
        groupInfoContainer.setRadiusAndShadow(Scale.dip2px(this, 6), Scale.dip2px(this, 8), 0.2f);

        // Visibility of both dividers is driven by applyGraySchoolLayout and by the AppBar
        // listener.
        topDivider = findViewById(com.mitera.bradelia.R.id.topDivider);
        bottomDivider = findViewById(com.mitera.bradelia.R.id.bottomDivider);

        // ViewPager 与 Tab
        viewPager = findViewById(com.mitera.bradelia.R.id.viewPager);
        tabs = findViewById(R.id.tabs);
        setupTabs();
        // AppBar 滚动监听
        AppBarLayout appBarLayout = findViewById(com.mitera.bradelia.R.id.appBarLayout);
        // The listener captures the local edit icon so that the icon's tint can follow the
        // collapse state.
        appBarLayout.addOnOffsetChangedListener((appBar, verticalOffset) -> onAppBarOffsetChanged(editIcon, appBar, verticalOffset));
    }

    /**
     * Runs on every AppBar offset change. verticalOffset is 0 when fully expanded and reaches
     * minus totalScrollRange when fully collapsed, so its absolute value is the distance scrolled.
     * With a range of 400px, an offset of -400 counts as collapsed and -150 as partly scrolled. At
     * 0 neither branch matches, so the icons keep their last state.
     */
    private void onAppBarOffsetChanged(ImageView editIcon, AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int currentScroll = Math.abs(verticalOffset);
        // 折叠：显示黑色工具栏，应用黑色返回与编辑图标
        if (currentScroll >= totalScrollRange) {
            setDarkStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
            toolbar.setTitleTextColor(Color.parseColor("#333333"));
            editIcon.setColorFilter(0xFF000000);
        } else if (currentScroll > 0) {
            setLightStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
            toolbar.setTitleTextColor(0x00000000);
            editIcon.setColorFilter(0xFFFFFFFF);
        }
        // 分割线显隐
        Object tag = topDivider.getTag();
        if (tag instanceof Boolean && !(Boolean) tag) {
            topDivider.setVisibility(currentScroll < totalScrollRange ? View.GONE : View.VISIBLE);
        }
        // Each instantiated fragment adjusts its tab top margin on every scroll step.
        // fragmentsByPosition holds only the pages the adapter currently has instantiated.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof AlumniCircleAdapter) {
            AlumniCircleAdapter pagerAdapter = (AlumniCircleAdapter) adapter;
            Collection<AlumniFragment> fragments = pagerAdapter.fragmentsByPosition.values();
            for (AlumniFragment fragment : fragments) {
                fragment.adjustTabTopMargin();
            }
        }
    }

    /**
     * Styles the tab strip: no divider or underline, bold 15dp text, grey unselected and dark
     * selected colors, and a rounded 3dp indicator in the app green. applyDimension returns a
     * float pixel size that the cast truncates; 15dp at density 2.75 is 41.25 and becomes 41.
     */
    private void setupTabs() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setUnderlineHeight(0);
        tabs.setUnderlineColor(Color.TRANSPARENT);

        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm));
        tabs.setSelectedTabTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm));
        tabs.setTextColor(Color.parseColor("#99666666"));
        tabs.setSelectedTextColor(Color.parseColor("#333333"));
        tabs.setTypeface(null, Typeface.BOLD);

        // 28dp of horizontal padding is split evenly, giving 14dp on each side of a tab.
        final int phLeftRight = Scale.dip2px(this, 28);
        tabs.setTabPaddingLeftRight(phLeftRight / 2);

        tabs.setWillNotDrawIndicatorUnderOneTab(true);
        tabs.setIndicatorCenterHorizontalBasedOnText(true);
        tabs.setRoundedIndicator(true);
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        tabs.setIndicatorColor(getResources().getColor(R.color.app_green));

        // The indicator inset is two thirds of the full padding in pixels, using integer division.
        // At density 3, 84px gives 56px.
        final int lineLength = phLeftRight * 2 / 3;
        tabs.setIndicatorLeftRightOffset(lineLength);
    }

    /**
     * Fetches the school's base info and drives the whole screen from it. It runs on create and
     * again after a successful group join, after a RESULT_OK return from the group chat, and after
     * an education edit. Each run re-binds the header and installs a new pager adapter. A progress
     * dialog is shown on start and dismissed in onComplete.
     */
    private void loadSchoolBaseInfo() {
        GetSchoolBaseInfoRequest request = new GetSchoolBaseInfoRequest(new ApiRequestCallback<GetSchoolBaseInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载校友圈…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetSchoolBaseInfoResponse> response) {
                GetSchoolBaseInfoResponse.BaseInfo baseInfo = response.data.baseInfo;
                // When baseInfo is null, a toast is the only change to the screen.
                if (baseInfo != null) {
                    bindSchoolInfo(baseInfo);
                    // graySchool gates the extra content: the group card request, the tabs and
                    // bottom divider, and the two extra pages.
                    boolean isGraySchool = baseInfo.graySchool;
                    applyGraySchoolLayout(isGraySchool);
                    if (isGraySchool) {
                        long groupId = baseInfo.groupId;
                        // A non-positive groupId is logged and no group request is made. The
                        // container keeps whatever card it already had, and the pager is still set
                        // up below.
                        if (groupId > 0) {
                            loadGroupMaterial(groupId);
                        } else {
                            L.e(TAG, "服务端数据错误，groupId: " + groupId);
                        }
                    }
                    // 设置 ViewPager + Tab
                    setupPager(isGraySchool);
                    // The school id goes to AlumniRouter only when a non-null baseInfo arrives.
                    AlumniRouter.setSchoolId(baseInfo.schoolId);
                } else {
                    T.ss("服务端数据错误");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure shows the error reason as a toast and leaves the current views as they
                // are.
                T.ss(error.getErrorReason());
            }
        });
        HttpExecutor.execute(request);
    }

    /**
     * With graySchool, the group card gets a 15dp bottom margin and the tabs and bottom divider
     * are shown. Otherwise the margin is 0 and both are gone. The flag is stored as the top
     * divider's tag so onAppBarOffsetChanged can tell which layout is active.
     */
    private void applyGraySchoolLayout(boolean isGraySchool) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) groupInfoContainer.getLayoutParams();
        layoutParams.bottomMargin = Scale.dip2px(getApplicationContext(), isGraySchool ? 15F : 0F);
        // The changed margin is applied by setting the params back on the view.
        groupInfoContainer.setLayoutParams(layoutParams);

        int visibleInt = isGraySchool ? View.VISIBLE : View.GONE;

        tabs.setVisibility(visibleInt);
        bottomDivider.setVisibility(visibleInt);

        topDivider.setTag(isGraySchool);
    }

    private void bindSchoolInfo(GetSchoolBaseInfoResponse.BaseInfo baseInfo) {
        // The badge string goes to the drawee view as an image URI. The school name fills both the
        // header text and the toolbar title, and the title stays transparent until the collapsed
        // branch of onAppBarOffsetChanged recolors it.
        schoolIcon.setImageURI(baseInfo.badge);
        schoolName.setText(baseInfo.school);
        toolbar.setTitle(baseInfo.school);
        toolbar.setTitleTextColor(0x00000000);
        schoolDesc.setText(baseInfo.desc);
    }

    /**
     * Requests the group's data for the given id and passes the response body to showGroupInfo. A
     * failure shows only a toast, and onComplete does nothing, so this request shows no progress
     * dialog.
     */
    private void loadGroupMaterial(final long groupId) {
        GroupMaterialRequest request = new GroupMaterialRequest(new ApiRequestCallback<GroupMaterialResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GroupMaterialResponse> response) {
                showGroupInfo(response.data, groupId);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.groupId = groupId;
        HttpExecutor.execute(request);
    }

    /**
     * Replaces whatever card the container holds. memberStatus 0 builds the join card, and any
     * other value builds the member card. A null group keeps the previous card and only logs an
     * error.
     */
    private void showGroupInfo(GroupMaterialResponse response, final long groupId) {
        final ServerGroupInfoBean group = response.group;
        if (group != null) {
            groupInfoContainer.removeAllViews();
            if (response.memberStatus == 0) {
                FrameLayout view = new AddGroupView(this);
                ((AddGroupView) view).setOnJoinGroupClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the join tap with the group id and with 1 or 0 depending on
                        // whether the group lists members. This is the same test AddGroupView uses
                        // to choose its texts.
                        EventTracker.obtain().action("join-alumni-group")
                                .param("p", String.valueOf(groupId))
                                .param("p2", (LList.getCount(group.members) > 0 ? "1" : "0"))
                                .send();

                        // After a successful join the whole screen reloads, which requests the
                        // group data again, so a non-zero memberStatus then brings up the member
                        // card in place of this one.
                        GroupJoinPresenter.joinGroupChat(groupId, new ApiRequestCallback<JoinGroupChatResponse>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgressDialog("加入群聊…");
                            }

                            @Override
                            public void onSuccess(HttpResponse2<JoinGroupChatResponse> response) {
                                loadSchoolBaseInfo();
                            }

                            @Override
                            public void onComplete() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                T.ss(error.getErrorReason());
                            }
                        });
                    }
                });
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                ((AddGroupView) view).bindGroup(group);
                groupInfoContainer.addView(view);
            } else {
                // setGroupId has to run before bindGroup, because bindGroup loads members and
                // messages for the stored id.
                FrameLayout view = new GroupMemberView(this);
                // Kept so onResume can refresh this card's messages.
                groupMemberView = (GroupMemberView) view;
                ((GroupMemberView) view).setGroupId(groupId);
                ((GroupMemberView) view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 200 means a RESULT_OK from the chat reloads the screen in
                        // onActivityResult.
                        GroupChatActivity.startForResult(AlumniBossCircleActivity.this, groupId, 200);
                    }
                });
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                ((GroupMemberView) view).bindGroup(group);
                groupInfoContainer.addView(view);
            }
        } else {
            L.e(TAG, "服务端数据出错：group == null");
        }
    }

    /**
     * Code 200 is the group chat, and RESULT_OK reloads everything. Code 300 is the education
     * management page; with RESULT_OK and data, the Intent's action decides what happens.
     * ACTION_EDIT reloads the screen and stores the new school info, and ACTION_DELETE closes this
     * activity. Other codes, results and actions are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                //校友群刷新
                loadSchoolBaseInfo();
            }
        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK && data != null) {
                String action = data.getAction();
                //教育经历编辑 和 删除操作
                if ("ACTION_EDIT".equals(action)) {
                    loadSchoolBaseInfo();
                    // The launch intent is updated because the edit icon reads key_school_info
                    // from getIntent on every tap.
                    getIntent().putExtra("key_school_info", data.getSerializableExtra("key_school_info"));
                } else if ("ACTION_DELETE".equals(action)) {
                    ActivityNavigator.finish((Context) this);
                }
            }
        }
    }

    /**
     * The first page is always AlumniGeekFragment. With graySchool the boss and chat pages follow,
     * giving three pages. New fragment instances and a new adapter are created on every call.
     */
    private void setupPager(boolean isGraySchool) {
        fragments.clear();
        fragments.add(AlumniGeekFragment.newInstance());
        if (isGraySchool) {
            fragments.add(AlumniBossFragment.newInstance());
            fragments.add(AlumniChatFragment.newInstance());
        }
        AlumniCircleAdapter adapter = new AlumniCircleAdapter();
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so pages stay instantiated once created and
        // fragmentsByPosition can reach all of them from the AppBar listener.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setPageMargin(Scale.dip2px(this, 16));
        // 默认选中第一个
        tabs.setSelectedPosition(0);
        tabs.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (groupMemberView != null) {
            groupMemberView.refresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon arrives as android.R.id.home and is handled like the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter over the activity's fragments list. It is also the tab strip's view provider,
     * so each tab uses its fragment's own view. It records instantiated fragments by position so
     * the AppBar listener can reach them.
     */
    private class AlumniCircleAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip2.TabViewProvider {
        final ArrayMap<Integer, AlumniFragment> fragmentsByPosition = new ArrayMap<>();

        AlumniCircleAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a new fragment from getItem or one the fragment manager already
            // holds, so the map records the fragment that is actually attached.
            Object fragment = super.instantiateItem(container, position);
            fragmentsByPosition.put(position, (AlumniFragment) fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before super tears the page down, so the map never points at a
            // destroyed page.
            fragmentsByPosition.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTabName();
        }

        @Override
        public View getTabView(int position) {
            // Tab views are built by each fragment inside the strip's tab container.
            return fragments.get(position).createTabView(AlumniBossCircleActivity.this, tabs.getTabContainer());
        }
    }

    /**
     * Card for users not yet in the group: the group name, member avatars and a join button whose
     * label depends on whether anyone has joined. The button forwards taps to the listener set
     * from outside; before one is set, taps do nothing.
     */
    private static class AddGroupView extends FrameLayout {
        private TextView groupName;
        private TextView addGroupButton;
        private LinearLayout avatarContainer;
        private MTextView descText;
        private View.OnClickListener joinClickListener;

        public AddGroupView(@NonNull Context context) {
            super(context);
            initView();
        }

        public void setOnJoinGroupClickListener(View.OnClickListener joinClickListener) {
            this.joinClickListener = joinClickListener;
        }

        public AddGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public AddGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        private void initView() {
            inflate(getContext(), com.mitera.bradelia.R.layout.expand_include_alumni_circle_add_group, this);
            groupName = findViewById(com.mitera.bradelia.R.id.tv_school_series_group);
            addGroupButton = findViewById(com.mitera.bradelia.R.id.tv_add_group);
            avatarContainer = findViewById(com.mitera.bradelia.R.id.ll_group_member_avatars);
            descText = findViewById(com.mitera.bradelia.R.id.tv_desc);
            addGroupButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (joinClickListener != null) {
                        joinClickListener.onClick(v);
                    }
                }
            });
        }

        /**
         * The texts depend on the size of the members list, not on count. With members present,
         * the card formats group.count into the joined-count text, uses the join label and shows
         * the avatar row. With an empty or null list it shows the first-boss text and the create
         * label, and hides the row. Members that are null or have no avatar URL are skipped.
         */
        public void bindGroup(ServerGroupInfoBean group) {
            groupName.setText(group.name);
            List<ServerGroupMemberBean> members = group.members;
            int memberCount = LList.getCount(members);
            descText.setText(memberCount > 0 ? String.format(Locale.getDefault(), "当前已有%d人加入", group.count) : "你是第一个Boss");
            addGroupButton.setText(memberCount > 0 ? "立即加入 >" : "我来创建 >");
            avatarContainer.setVisibility(memberCount > 0 ? VISIBLE : GONE);
            if (memberCount > 0) {
                // Cleared before adding so that binding again does not duplicate avatars.
                avatarContainer.removeAllViews();
                for (ServerGroupMemberBean member : members) {
                    if (member == null) {
                        continue;
                    }
                    if (member.avatarUrl == null) {
                        continue;
                    }
                    SimpleDraweeView img = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(R.layout.view_brand_circle_boss_header, avatarContainer, false);
                    img.setImageURI(Uri.parse(member.avatarUrl));
                    avatarContainer.addView(img);
                }
            }
        }
    }

    /**
     * Card for group members: group name, member count, up to three member avatars, the last three
     * messages and an unread dot. Messages come from the local message store through a background
     * handler, and from local broadcasts while the view is attached. latestMessages collects every
     * appended text, and only its tail is shown.
     */
    private static class GroupMemberView extends FrameLayout {
        private long groupId;
        private LinearLayout bossHeaderContainer;
        private MTextView seriesGroupName;
        private MTextView memberCount;
        private LinearLayout latestMessageContainer;
        private View redDot;

        /**
         * Only noticeAlumniGroupRefresh broadcasts whose dataEntity extra is a ChatBean are
         * appended. Anything thrown while reading the extra or handling the message is dropped.
         */
        private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConfigKeys.noticeAlumniGroupRefresh.equals(intent.getAction())) {
                    try {
                        Serializable bean = intent.getSerializableExtra(ConfigKeys.dataEntity);
                        if (bean instanceof ChatBean) {
                            onNewMessage((ChatBean) bean);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
        /**
         * The list grows with each appended message and is emptied only by addMessages; the
         * capacity of 3 is just the starting size.
         */
        private ArrayList<String> latestMessages = new ArrayList<>(3);

        public GroupMemberView(@NonNull Context context) {
            super(context);
            initView();
        }

        public GroupMemberView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public GroupMemberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        private void initView() {
            inflate(getContext(), com.mitera.bradelia.R.layout.expand_include_alumni_circle_group_member, this);
            redDot = findViewById(com.mitera.bradelia.R.id.tv_red_dot);
            bossHeaderContainer = findViewById(com.mitera.bradelia.R.id.ll_boss_header);
            seriesGroupName = findViewById(com.mitera.bradelia.R.id.tv_school_series_group);
            memberCount = findViewById(com.mitera.bradelia.R.id.tv_group_member_count);
            latestMessageContainer = findViewById(com.mitera.bradelia.R.id.ll_latest_message);
        }

        /**
         * The receiver is registered on attach and unregistered on detach, so broadcasts reach the
         * card only while it is in a window. Removing it from the container in showGroupInfo stops
         * its updates.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            ReceiverUtils.registerLocalReceiver(getContext(), messageReceiver, ConfigKeys.noticeAlumniGroupRefresh);
        }

        @Override
        protected void onDetachedFromWindow() {
            BroadcastReceiver[] receivers = new BroadcastReceiver[]{messageReceiver};
            ReceiverUtils.unregisterLocalReceivers(getContext(), receivers);
            super.onDetachedFromWindow();
        }

        /**
         * Shows the name and count, puts a placeholder in the message area, then starts a local
         * message load. Member avatars are drawn after the member request returns, whether it
         * succeeds or fails, from whatever GroupDataManager holds for groupId.
         */
        public void bindGroup(ServerGroupInfoBean groupInfo) {
            seriesGroupName.setText(groupInfo.name);
            // For a count of 8 this formats the number followed by the member suffix, using the
            // device locale's digits.
            memberCount.setText(String.format(Locale.getDefault(), "%d人", groupInfo.count));
            showLatestMessages(null);
            refresh();

            GroupDataManager.getInstance().requestGroupMembers(groupId, new GroupDataCallback<List<GroupMemberBean>>() {
                @Override
                public void onSuccess(List<GroupMemberBean> beans) {
                    refreshMemberAvatars();
                }

                @Override
                public void onFailed(HttpError error) {
                    refreshMemberAvatars();
                }
            });
        }

        /**
         * Takes at most the first three members GroupDataManager returns; seven members give
         * indices 0 to 2. Old avatars are cleared only when there is at least one member to show,
         * so an empty result keeps the previous row.
         */
        private void refreshMemberAvatars() {
            List<GroupMemberBean> members = GroupDataManager.getInstance().getGroupMembers(groupId);
            int memberAvatarCount = 3;
            List<GroupMemberBean> memberAvatars = new ArrayList<>();
            if (LList.getCount(members) > memberAvatarCount) {
                memberAvatars.addAll(members.subList(0, memberAvatarCount));
            } else {
                memberAvatars.addAll(members);
            }

            if (LList.getCount(memberAvatars) > 0) {
                bossHeaderContainer.removeAllViews();
                for (GroupMemberBean member : memberAvatars) {
                    if (member == null) {
                        continue;
                    }
                    if (member.avatarUrl == null) {
                        continue;
                    }
                    SimpleDraweeView img = (SimpleDraweeView) LayoutInflater.from(bossHeaderContainer.getContext()).inflate(R.layout.view_brand_circle_boss_header, bossHeaderContainer, false);
                    img.setImageURI(Uri.parse(member.avatarUrl));
                    bossHeaderContainer.addView(img);
                }
            }
        }

        /**
         * Rebuilds the message rows on every call. A null or empty list shows a single placeholder
         * row.
         */
        private void showLatestMessages(List<String> latestMessages) {
            latestMessageContainer.removeAllViews();
            if (latestMessages == null || latestMessages.size() == 0) {
                MTextView tv = createMessageView();
                tv.setText("暂无新消息");
                latestMessageContainer.addView(tv);
                return;
            }
            for (String msg : latestMessages) {
                MTextView tv = createMessageView();
                tv.setText(msg);
                latestMessageContainer.addView(tv);
            }
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        /**
         * A broadcast message is appended to the running list, then the visible tail and the
         * unread dot are refreshed.
         */
        private void onNewMessage(ChatBean message) {
            appendMessage(message);
            updateLatestMessages();
        }

        /**
         * Replaces the running list with the stored messages in the order the query returned them,
         * then refreshes the rows. Texts appended from broadcasts before this are discarded.
         */
        private void addMessages(List<ChatBean> messages) {
            latestMessages.clear();
            for (ChatBean message : messages) {
                appendMessage(message);
            }
            updateLatestMessages();
        }

        /**
         * Formats the display text with an empty fallback. For messages sent by the current user,
         * it prefixes the user's name and a full-width colon when the name is non-empty. Messages
         * from others are added as formatted.
         */
        private void appendMessage(ChatBean message) {
            String messageText = ChatMessageFormatter.getDisplayText(message, "");
            long myUserId = UserManager.getUid();
            if (message.fromUserId == myUserId) {
                UserBean self = UserManager.getLoginUser();
                if (self != null) {
                    String name = self.name;
                    if (!LText.empty(name)) {
                        messageText = name + "：" + messageText;
                    }
                }
            }
            latestMessages.add(messageText);
        }

        /**
         * Shows only the last three texts. With five stored, subList(2, 5) picks indices 2 to 4.
         * The unread dot for this groupId is updated through UnreadDotHelper on every call.
         */
        private void updateLatestMessages() {
            int latestMessageCount = 3;
            List<String> showMessages = new ArrayList<>();
            int totalMessageCount = LList.getCount(latestMessages);
            if (totalMessageCount > latestMessageCount) {
                showMessages.addAll(latestMessages.subList(totalMessageCount - latestMessageCount, totalMessageCount));
            } else {
                showMessages.addAll(latestMessages);
            }

            UnreadDotHelper.showDot(redDot, groupId);
            showLatestMessages(showMessages);
        }

        private MTextView createMessageView() {
            return (MTextView) LayoutInflater.from(getContext()).inflate(com.mitera.bradelia.R.layout.expand_item_latest_message, latestMessageContainer, false);
        }

        /**
         * Reads the message store off the main thread through the shared handler. The results are
         * handed back through the main handler.
         */
        public void refresh() {
            HandlerFactory.handler.execute(() -> loadLocalMessages());
        }

        private void loadLocalMessages() {
            MessageCountDao dao = new MessageCountDao();
            final List<ChatBean> messages = dao.queryMessages(groupId, Long.MAX_VALUE);
            // Views may only be touched on the main thread, so the loaded list is posted there
            // before addMessages runs.
            App.get().getMainHandler().post(() -> onMessagesLoaded(messages));
        }

        private void onMessagesLoaded(List<ChatBean> messages) {
            addMessages(messages);
        }
    }
}

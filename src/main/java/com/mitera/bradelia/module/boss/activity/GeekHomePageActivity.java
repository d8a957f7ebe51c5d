/*
 * Shows one geek's home page: a collapsing header with a cover image, the profile as the first
 * list row, and a paged feed of posts below it. A launch records a tracking event and opens the
 * page with a geek id, plus an optional group id. onCreate wires the views and calls loadProfile,
 * which either sends the user to an init page or binds the profile and then requests the first
 * feed page. Auto-loading then requests later pages using lastFeedId as the cursor. Results from
 * the edit, post, detail and init screens return through onActivityResult, which reloads the whole
 * page.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.adapter.GeekHomePageAdapter;
import com.mitera.bradelia.module.boss.entity.FeedMediaItem;
import com.mitera.bradelia.module.boss.entity.FeedSecondaryItem;
import com.mitera.bradelia.module.boss.entity.FeedSimpleItem;
import com.mitera.bradelia.module.boss.entity.FeedTertiaryItem;
import com.mitera.bradelia.module.boss.entity.FeedItem;
import com.mitera.bradelia.module.boss.entity.PairItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.holder.BossHomepageTitleCoverView2;
import com.mitera.bradelia.module.boss.render.FeedRenderer;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CreateOneOnOneGroupRequest;
import net.bradelia.api.CreateOneOnOneGroupResponse;
import net.bradelia.api.GeekFeedListRequest;
import net.bradelia.api.GeekFeedListResponse;
import net.bradelia.api.GeekHomeProfileSaveOrUpdateRequest;
import net.bradelia.api.GetGeekHomeProfileRequest;
import net.bradelia.api.GetGeekHomeProfileResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Acts as the FeedRenderer that the adapter calls back for navigation and feed removal, and as the
 * listener the list calls when it reaches its end.
 */
public class GeekHomePageActivity extends BaseActivity
        implements FeedRenderer, SwipeRefreshRecyclerView.OnAutoLoadingListener {

    private View dividerView;
    private Toolbar toolbar;
    private TextView editTextView;
    private LinearLayout resumeLayout;
    private TextView postButton;
    private MButton actionButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BossHomepageTitleCoverView2 titleCoverView;

    /**
     * Feed id of the last converted feed item, passed as the offset of the next page; 0 means the
     * first page.
     */
    private long lastFeedId = 0;
    /**
     * Backing list shared with the adapter; index 0 is always the profile row and feed rows follow
     * it, so positions passed to notify calls are indexes in this list.
     */
    private final List<AdapterItem> feedItems = new ArrayList<>();

    private BottomViewDialog bottomSelectDialog;
    private View bottomSelectView;

    SwipeRefreshRecyclerView recyclerView;
    private GeekHomePageAdapter adapter;

    /**
     * Null until the first successful profile load; the edit launchers and loadFeeds read it.
     */
    public GetGeekHomeProfileResponse geekProfile;

    /**
     * Sends the profile-view event with an empty source and the caller's position, then opens the
     * page. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void start(Context context, long geekId, int position) {
        EventTracker.obtain().action("detail-profile")
                .param("p", String.valueOf(geekId))
                .param("p3", "0")
                .param("p4", "")
                .param("p5", String.valueOf(position))
                .send();

        Intent intent = new Intent(context, GeekHomePageActivity.class);
        intent.putExtra("key_geek_id", geekId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Same as start, except the caller-supplied source goes into the "p4" event parameter.
     */
    public static void startWithSource(Context context, long geekId, String source, int position) {
        EventTracker.obtain().action("detail-profile")
                .param("p", String.valueOf(geekId))
                .param("p3", "0")
                .param("p4", source)
                .param("p5", String.valueOf(position))
                .send();

        Intent intent = new Intent(context, GeekHomePageActivity.class);
        intent.putExtra("key_geek_id", geekId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Adds a groupId extra. A positive group id shows the chat button for other users' pages and
     * hides the boss resume row.
     */
    public static void startWithGroup(Context context, long geekId, long groupId, int position) {
        EventTracker.obtain().action("detail-profile")
                .param("p", String.valueOf(geekId))
                .param("p3", "0")
                .param("p4", "")
                .param("p5", String.valueOf(position))
                .send();

        Intent intent = new Intent(context, GeekHomePageActivity.class);
        intent.putExtra("key_geek_id", geekId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("groupId", groupId);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Views must be bound and the adapter set before loadProfile runs, because its success path
     * writes into the toolbar, cover view and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and above the status bar is drawn transparent, so the header cover shows
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //noinspection deprecation
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_geek_home_page);
        dividerView = findViewById(R.id.divider_view);
        toolbar = findViewById(R.id.toolbar);
        editTextView = findViewById(R.id.edit_text);
        postButton = findViewById(R.id.postButton);
        resumeLayout = findViewById(R.id.resume_ll);
        actionButton = this.findViewById(R.id.btn_action);
        //设置title不显示
        toolbar.setTitle("");
        //设置导航栏的图标
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            //显示返回图标
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(SwipeRefreshListView.COLOR_SCHEME);
        // Pull-to-refresh reloads the profile, which in turn resets the list and reloads the first
        // feed page.
        swipeRefreshLayout.setOnRefreshListener(this::loadProfile);

        titleCoverView = findViewById(R.id.boss_title_cover_view);

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        recyclerView = findViewById(R.id.rv_list);
        adapter = new GeekHomePageAdapter(null, this, this);
        recyclerView.setAdapter(adapter);
        // The list's own pull refresh is turned off, leaving refresh to the outer
        // SwipeRefreshLayout.
        recyclerView.setOnPullRefreshListener(null);
        // Bottom padding of 80dp keeps the last rows scrollable above bottom-anchored controls.
        recyclerView.getRecyclerView().setPadding(0, 0, 0, Scale.dip2px(this, 80));

        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("profile-edit").param("p", "1").send();
                GeekHomePageEditActivity.launch(GeekHomePageActivity.this, geekProfile, 300);
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("new-moment-click").send();
                PostActivity.start(GeekHomePageActivity.this, null, 400);
            }
        });

        // The chat button needs both a group id above 0 and a page that belongs to someone else;
        // with the default group id of -1 it stays hidden.
        boolean self = UserManager.getUid() == getGeekId();
        actionButton.setVisibility(getGroupId() > 0 && !self? View.VISIBLE:View.GONE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOneOnOneGroup();
                //开始聊天
            }
        });
        // When the chat button shows, a 70dp bottom margin keeps the list from sitting under it.
        if(actionButton.getVisibility() == View.VISIBLE){
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
            params.setMargins(Scale.dip2px(this, 0), 0, Scale.dip2px(this, 0), Scale.dip2px(this, 70));
            recyclerView.setLayoutParams(params);
        }
        loadProfile();
    }

    /**
     * AppBarLayout reports 0 when fully expanded and a negative offset down to -totalScrollRange
     * when collapsed. With a range of 300, an offset of -150 takes the middle branch (white icons)
     * and -300 takes the collapsed branch (black icons plus the name title).
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int totalScrollRange = appBarLayout.getTotalScrollRange();
        L.d("verticalOffset", "verticalOffset = " + verticalOffset);
        // Pull-to-refresh works only while the header is fully expanded, so a downward drag over a
        // collapsed header scrolls it instead of refreshing.
        swipeRefreshLayout.setEnabled(verticalOffset >= 0);
        // The divider shows only once the header is fully collapsed.
        dividerView.setVisibility(Math.abs(verticalOffset) < totalScrollRange ? View.GONE : View.VISIBLE);
        toolbar.setTitle("");
        if (verticalOffset == 0) {
            editTextView.setTextColor(getResources().getColor(R.color.app_white));
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
            applyStatusBarStyle();
        } else if (Math.abs(verticalOffset) >= totalScrollRange) {
            //白色背景
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
            editTextView.setTextColor(getResources().getColor(R.color.app_black));
            // The title is restored from the tag, since it is cleared on every offset change;
            // bindProfile stores the nickname there.
            toolbar.setTitle((String) toolbar.getTag());
            applyDarkToolbar();
        } else {
            //Toolbar 没有处于完全折叠或者完全展开状态
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
            editTextView.setTextColor(getResources().getColor(R.color.app_white));
            applyStatusBarStyle();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The callback shows the refresh spinner on start and hides it on complete, whatever the
     * result.
     */
    private void loadProfile() {

        GetGeekHomeProfileRequest request = new GetGeekHomeProfileRequest(
                new ApiRequestCallback<GetGeekHomeProfileResponse>() {
                    @Override
                    public void onStart() {
                        swipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(HttpResponse2<GetGeekHomeProfileResponse> response) {
                        GetGeekHomeProfileResponse profile = response.data;
                        // A closed profile opens the init page with request code 1003 instead of
                        // binding; onActivityResult then decides whether to reload or finish.
                        if (!profile.openProfile) {
                            //请求资料完善信息
                            EventTracker.obtain().action("geek-nickname-guide")
                                    .param("p", String.valueOf(4))
                                    .send();
                            GeekHomeInitPageActivity.start(GeekHomePageActivity.this, 1003);
                        } else {
                            bindProfile(profile);
                            loadFeeds(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
        // Without the extra the geek id is -1.
        request.geekId = getGeekId();
        HttpExecutor.execute(request);
    }

    /**
     * Returns -1 when the page was opened without a geek id.
     */
    private long getGeekId() {
        return getIntent().getLongExtra("key_geek_id", -1);
    }

    /**
     * Returns -1 when no group id was given.
     */
    private long getGroupId(){
        return getIntent().getLongExtra("groupId", -1);
    }
    /**
     * Rebuilds the list from scratch: it clears feedItems and adds the profile as the only row.
     * Callers must then load feeds from offset 0 to add posts.
     */
    private void bindProfile(final GetGeekHomeProfileResponse profile) {
        geekProfile = profile;
        String name = profile.getNickname();

        toolbar.setTitle(name);
        toolbar.setTag(name);

        // The page counts as the viewer's own only for a geek whose uid equals the profile's
        // geekId; that controls the edit and post buttons and the cover click.
        boolean ownProfile = Boolean.valueOf(UserManager.isGeek() && UserManager.getUid() == profile.geekId);
        editTextView.setVisibility(ownProfile ? View.VISIBLE : View.GONE);
        postButton.setVisibility(ownProfile ? View.VISIBLE : View.GONE);

        // The resume shortcut appears only for boss users who did not arrive through a group; it
        // passes the profile's expect job id and security id to the resume screen.
        if (UserManager.isBoss() && getGroupId() == -1) {
            resumeLayout.setVisibility(View.VISIBLE);
            resumeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParamBean paramBean = new ParamBean();
                    paramBean.userId = getGeekId();
                    paramBean.expectId = profile.expectJobId;
                    paramBean.securityId = profile.securityId;
                    GeekResumeActivity.start(GeekHomePageActivity.this, paramBean);
                }
            });
        }

        feedItems.clear();
        titleCoverView.bindCover(profile.backgroundImg, profile.gender);
        if (ownProfile) {
            titleCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新背景
                    showAvatarPicker();
                }
            });
        }
        // The profile response itself is the header row, so later flag changes on geekProfile show
        // up after a notify.
        feedItems.add(geekProfile);
        adapter.setItems(feedItems);
        recyclerView.getAdapterWrapper().notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 300 (edit), 400 (post) and 500 (trend detail) all reload the page. Code 1003 comes
        // from the init page: an extra NOT_COMPLETE of 1004 closes this page, and anything else
        // reloads it. Non-OK results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300 || requestCode == 400 || requestCode == 500) {
                loadProfile();
            } else if (requestCode == 1003) {
                if (data != null && data.getIntExtra("NOT_COMPLETE", 0) == 1004) {
                    finish();
                } else {
                    loadProfile();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The cover view is released before the base teardown runs.
        titleCoverView.release();
        super.onDestroy();
    }

    @Override
    public void openTrendDetail(long feedId, int trendType, boolean hideComment) {
        TrendDetailActivity.start(this, feedId, trendType, hideComment, 500);
    }

    @Override
    public void openTrendList(long geekId, int status) {
        TrendListActivity.start(this, geekId, status);
    }

    /**
     * Removes the row by identity and tells the list which position went away.
     */
    @Override
    public void removeFeed(AdapterItem itemData) {
        int pos = feedItems.indexOf(itemData);
        feedItems.remove(pos);
        adapter.setItems(feedItems);
        // A size of 1 means only the profile row is left, so a full reload rebuilds the empty
        // state, including the placeholder row when it applies.
        if (feedItems.size() == 1) {
            loadProfile();
        } else {
            recyclerView.getAdapterWrapper().notifyItemRemoved(pos);
        }
    }

    @Override
    public void openEditProfile() {
        GeekHomePageEditActivity.launch(GeekHomePageActivity.this, geekProfile, 300);
    }

    @Override
    public void openFeedMedia(Feed feed) {
        BossMediaPlayerActivity2.start(GeekHomePageActivity.this, feed, 200);
    }

    @Override
    public void openInitPage() {
        GeekHomeInitPageActivity.start(GeekHomePageActivity.this, 1003);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onBackPressed and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called by the list at its end only while appendFeeds has registered this activity, that is,
     * while the server reports more pages.
     */
    @Override
    public void onAutoLoad() {
        loadFeeds(lastFeedId);
    }

    /**
     * Requests 20 feeds starting after the feed id in offset, with 0 for the first page. Success
     * appends rows, and completion always ends the list's loading state.
     */
    private void loadFeeds(final long offset) {
        GeekFeedListRequest request = new GeekFeedListRequest(new ApiRequestCallback<GeekFeedListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekFeedListResponse> response) {
                GeekFeedListResponse result = response.data;
                // On the first page the header's trend-entry flag follows whether any feeds came
                // back; the full notify that follows redraws the header with it.
                if (offset == 0) geekProfile.showMyTrendTv = LList.getCount(result.list) > 0;
                recyclerView.getAdapterWrapper().notifyDataSetChanged();
                appendFeeds(result);
                boolean ownTrend = UserManager.isGeek() && UserManager.getUid() == geekProfile.geekId;
                // The placeholder row is added only for a visitor, on the first page, when the
                // profile has no labels, no introduction and no feeds.
                if (!ownTrend && offset == 0 && TextUtils.isEmpty(geekProfile.personalityLabels)
                        && TextUtils.isEmpty(geekProfile.signIntroduce) && LList.getCount(result.list) == 0) {
                    feedItems.add(new PairItemModel("暂无信息", "该牛人未发布任何动态"));
                    adapter.setItems(feedItems);
                    recyclerView.getAdapterWrapper().notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                recyclerView.completeLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.geekId = String.valueOf(getGeekId());
        request.offset = String.valueOf(offset);
        request.pageSize = "20";
        HttpExecutor.execute(request);
    }

    /**
     * Registers or clears the auto-load listener from the server's more flag before the empty
     * check, so an empty last page still stops further loads.
     */
    private void appendFeeds(GeekFeedListResponse response) {
        recyclerView.setOnAutoLoadingListener(response.more ? this : null);

        List<Feed> geekFeeds = response.list;

        if (LList.getCount(geekFeeds) == 0) {
            return;
        }

        List<AdapterItem> addItems = convertFeeds(geekFeeds);
        // The old size is the insert position: with only the profile row (size 1), 20 new rows are
        // inserted at positions 1 to 20.
        int initSize = feedItems.size();
        if (LList.getCount(addItems) > 0) {
            feedItems.addAll(addItems);
            adapter.setItems(feedItems);
            adapter.notifyItemRangeInserted(initSize, addItems.size());
        }
    }

    /**
     * Converts server feeds to list rows by media type: 1 to FeedMediaItem, 2 to FeedTertiaryItem,
     * 3 to FeedSimpleItem, 0 to FeedSecondaryItem. Null feeds and other types are skipped.
     */
    private List<AdapterItem> convertFeeds(List<Feed> feeds) {
        List<AdapterItem> addItems = new ArrayList<>();
        for (Feed feed : feeds) {
            if (feed == null) {
                continue;
            }
            if (feed.getMediaType() == 1) {
                addItems.add(new FeedMediaItem(feed));
            } else if (feed.getMediaType() == 2) {
                addItems.add(new FeedTertiaryItem(feed));
            } else if (feed.getMediaType() == 3) {
                addItems.add(new FeedSimpleItem(feed));
            } else if (feed.getMediaType() == 0) {
                addItems.add(new FeedSecondaryItem(feed));
            }
            // The cursor tracks the last row actually added. If the batch ends with a skipped
            // type, lastFeedId keeps the id of the last converted feed.
            if (!addItems.isEmpty()) lastFeedId = ((FeedItem) addItems.get(addItems.size() - 1)).feed.getFeedId();
        }
        return  addItems;
    }

    /**
     * The sheet view is inflated anew on each call, and any dialog still open is dismissed before
     * a new one is built around that view.
     */
    public void showAvatarPicker() {
        initBottomSelectView();

        if (bottomSelectDialog != null) {
            bottomSelectDialog.dismiss();
            bottomSelectDialog = null;
        }

        bottomSelectDialog = new BottomViewDialog(GeekHomePageActivity.this, R.style.BottomViewTheme_Defalut, bottomSelectView);

        bottomSelectDialog.setAnimation(R.style.BottomToTopAnim);
        bottomSelectDialog.show(true);
    }

    /**
     * The click handlers read bottomSelectDialog when tapped; by then showAvatarPicker has
     * assigned it.
     */
    private void initBottomSelectView() {
        bottomSelectView = LayoutInflater.from(GeekHomePageActivity.this).inflate(R.layout.bottom_select_view, null);
        bottomSelectView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSelectDialog.dismiss();
            }
        });
        // Only the delete row is reused, relabeled as the change-photo action; the reply row is
        // hidden.
        bottomSelectView.findViewById(R.id.reply_tv).setVisibility(View.GONE);
        ((MTextView) bottomSelectView.findViewById(R.id.delete_tv)).setText("更改形象照片");
        bottomSelectView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSelectDialog.dismiss();
                PhotoSelector.pickSquareImage(GeekHomePageActivity.this, new PhotoSelector.GalleryListener() {
                    @Override
                    public void onGalleryListener(File file) {
                        uploadAvatar(file);
                    }
                });
            }
        });
    }

    /**
     * A null or missing file stops with a toast. Otherwise the file is uploaded with source
     * "profile_geek", and the progress dialog is dismissed on success, failure and completion.
     */
    private void uploadAvatar(File file) {
        if (file == null || !file.exists()) {
            T.ss("文件不存在");
            return;
        }
        showProgressDialog("头像上传中，请稍候");
        MultiFileUploadRequest fileRequest = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("图片上传中，请稍后");
            }

            @Override
            public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                dismissProgressDialog();
                // Only the first returned URL is used. It updates the cover and the cached
                // profile, then saveProfile persists it; an empty list leaves both unchanged.
                List<ImageUrlBean> result = response.data.urlList;
                if (result != null && result.size() > 0) {
                    titleCoverView.setData(result.get(0).url);
                    geekProfile.setBackgroundImg(result.get(0).url);
                    saveProfile();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        }, AppConfig2.MULTI_FILE_UPLOAD_URL);
        fileRequest.file_list.add(file);
        fileRequest.source = "profile_geek";
        HttpExecutor.execute(fileRequest);
    }

    /**
     * Sends the whole cached profile (nickname, title, background, introduction, labels) together
     * with the new background. Success needs no local change because geekProfile already holds the
     * new values.
     */
    private void saveProfile() {

        GeekHomeProfileSaveOrUpdateRequest request = new GeekHomeProfileSaveOrUpdateRequest(
                new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("信息保存中，请稍候");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HttpResponse> response) {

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
        // The geek id comes from the intent, not from geekProfile.
        request.geekId = getGeekId();
        request.nickname = geekProfile.nickname;
        request.geekTitle = geekProfile.geekTitle;
        request.backgroundImg = geekProfile.backgroundImg;
        request.signIntroduce = geekProfile.signIntroduce;
        request.personalityLabels = geekProfile.personalityLabels;
        HttpExecutor.execute(request);
    }

    /**
     * Asks the server for a one-on-one group with this geek, created from the group the page was
     * opened from. On success the group is saved locally and its chat screen opens; a missing
     * group in the response does nothing.
     */
    private void createOneOnOneGroup() {

        CreateOneOnOneGroupRequest request = new CreateOneOnOneGroupRequest(
                new ApiRequestCallback<CreateOneOnOneGroupResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("正在创建群");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<CreateOneOnOneGroupResponse> response) {
                        CreateOneOnOneGroupResponse responseData = response.data;
                        if (responseData != null && responseData.group != null){
                            GroupInfoBean groupInfoBean = GroupInfoBean
                                    .fromServerGroupInfoBean(responseData.group);
                            // Stamps the local record with the current time as its last chat time
                            // before saving.
                            groupInfoBean.lastChatTime = System.currentTimeMillis();
                            GroupDataManager.getInstance().saveGroupInfo(groupInfoBean);
                            //跳转到聊天
                            GroupChatActivity.start(GeekHomePageActivity.this, responseData.group.groupId);

                        }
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
        request.userId = getGeekId();
        request.fromGroupId = getGroupId();
        HttpExecutor.execute(request);
    }

}

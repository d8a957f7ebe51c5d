/*
 * Shows one theme's question-and-answer feed, identified by a long id passed in the launching
 * intent, in a paged list under a collapsing header. The presenter is built with this activity as
 * its view. It loads data through loadTheme and can read the theme id, page and page size from the
 * getters below. Results come back through showThemeHeader, showQuestions, appendQuestions,
 * setHasMore and onLoadFinished. The shared pageIndex is reset by onRefresh, advanced by
 * onLoadMore and stepped back by onError. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, patches likes, comment counts, deletions and answer counts in the
 * adapter.
 */
package com.mitera.bradelia.module.company.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.company.circle.helper.CircleRefreshBroadcast;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.report.ShareReportManager;
import com.mitera.bradelia.module.company.question.adapter.ThemeContentAdapter;
import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;
import com.mitera.bradelia.module.company.question.presenter.ThemePresenter;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d;
import com.lordera.http.error.HttpError;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class ThemeContentActivity extends BaseActivity
        implements ThemePresenter.ThemeDetailView, b_2, d {
    /**
     * The extra key is prefixed with the app's package name from ConfigKeys, and launch and
     * readThemeId must use the same key.
     */
    private static final String themeIdExtra = ConfigKeys.packageName + "THEME_ID";
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private MTextView titleView;
    private MTextView numView;
    private MTextView moreView;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ThemePresenter presenter;
    private ShareReportManager circleHelper;
    private ThemeContentAdapter adapter;
    private long themeId;
    private View footerView;
    /**
     * 双击时间的记录时间（毫秒）
     */
    private long lastBackClickTime;
    /**
     * Page numbers start at 1, and every request uses the current value of this field.
     */
    private int pageIndex = 1;

    public static void launch(Context context, long themeId) {
        final Intent intent = new Intent(context, ThemeContentActivity.class);
        intent.putExtra(themeIdExtra, themeId);
        ActivityNavigator.startActivity(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 on, the translucent flag is swapped for a transparent status bar the window
        // draws itself, so the header shows behind the bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The theme id is read before the presenter is created, so it is already set when the
        // presenter asks for it.
        readThemeId();
        setContentView(R.layout.activity_theme_content);

        ReceiverUtils.registerLocalReceiver(
                this, circleReceiver,
                CircleRefreshBroadcast.likeRefreshAction,
                CircleRefreshBroadcast.commonRefreshAction,
                CircleRefreshBroadcast.deleteRefreshAction,
                CircleRefreshBroadcast.answerRefreshAction
        );

        presenter = new ThemePresenter(this);
        circleHelper = new ShareReportManager(this);
        // initViews must run before initList, because initList attaches the adapter to the
        // recyclerView that initViews looks up.
        initViews();
        initList();
    }

    private void initList() {
        adapter = new ThemeContentAdapter(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_no_more_comment, null);
        // The footer starts hidden, and only setHasMore shows it once the last page has arrived.
        footerView.setVisibility(View.GONE);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.e();
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * Each child view is matched separately by id, and the clicked item is cast to
     * QuestionAnswerBean, so every row in this adapter must hold that type.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_theme_like) {//赞
            if (view instanceof MTextView) {
                CirclePostHelper.updateAnswerLike((MTextView) view, (QuestionAnswerBean) this.adapter.getItem(position));
            }
        }
        if (id == R.id.tv_theme_answer_num) {
            QuestionDetailActivity.start(ThemeContentActivity.this, ((QuestionAnswerBean) this.adapter.getItem(position)).questionId, 2);
        }
        if (id == R.id.sdv_theme_avatar) {
            QuestionAnswerBean bean = (QuestionAnswerBean) this.adapter.getItem(position);
            // Only boss feeds with user info open a profile; a tap on any other avatar does
            // nothing.
            if (bean.userInfo != null && bean.isBossFeed()) {
                BossHomePageActivity2.launchFromCircle(this, bean.userInfo.userId, true, 8);
            }
        }
    }

    private void readThemeId() {
        // If the intent has no theme id, the value falls back to 0.
        themeId = getIntent().getLongExtra(themeIdExtra, 0);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_theme_content_title);
        numView = findViewById(R.id.tv_theme_content_num);
        moreView = findViewById(R.id.tv_theme_content_more);
        refreshLayout = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.rv_theme);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarDoubleClick();
            }
        });
        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                onAppBarOffsetChanged(appBarLayout, verticalOffset);
            }
        });

        refreshLayout.a((d) this);
        refreshLayout.a((b_2) this);
    }

    /**
     * The title and icon colours follow how far the header has collapsed. With a scroll range of
     * 300, an offset of -300 shows the title with dark icons, while -120 clears the title and uses
     * light icons.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = appBarLayout.getTotalScrollRange();

        // If the header cannot scroll, the range is 0, so any offset passes this test and the
        // collapsed style is applied.
        if (Math.abs(verticalOffset) >= offset) {
            toolbar.setTitle(titleView.getText());
            setDarkStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
        } else if (Math.abs(verticalOffset) > 0) {
            toolbar.setTitle("");
            setLightStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        }
        // The last offset is kept in the layout's tag for any code that reads it later.
        appBarLayout.setTag(verticalOffset);
    }

    /**
     * 工具条点击
     */
    private void onToolbarDoubleClick() {
        //双击回到顶部
        if (lastBackClickTime == 0) {
            // The first tap only records its time, so at least two taps are needed to scroll.
            lastBackClickTime = System.currentTimeMillis();
        } else {
            long tmpBackTime = System.currentTimeMillis();
            long timeSpan = tmpBackTime - lastBackClickTime;
            // Taps at 1000 ms and 1150 ms give a span of 150, which scrolls to the top; a second
            // tap 250 ms after the first does not.
            if (timeSpan < 200) {
                scrollToTop();
                // The title is cleared here rather than left to onAppBarOffsetChanged, whose branches
                // skip an offset of exactly 0.
                toolbar.setTitle("");
            }
            // The time is updated on every later tap, so a third tap within 200 ms of the second
            // also counts as a double tap.
            lastBackClickTime = tmpBackTime;
        }
    }

    /**
     * 最前
     */
    private void scrollToTop() {
        // The header is expanded as well as the list scrolled, so both return to the top.
        appBarLayout.setExpanded(true);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError(HttpError error) {
        // A failed load-more rolls the page back, so the next attempt asks for the same page
        // again. For example, page 2 → onLoadMore makes it 3 → error → back to 2. A failed refresh
        // leaves the page at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        T.ss(error.getErrorReason());
    }

    @Override
    public long getThemeId() {
        return themeId;
    }

    @Override
    public int getPage() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        // The page size is fixed at 15 items per request.
        return 15;
    }

    @Override
    public void showThemeHeader(String name, int num) {
        // The header shows the theme name with a leading "@" and the total count followed by the
        // 问答 label.
        titleView.setText("@" + name);
        numView.setText(num + "个问答");
    }

    @Override
    public void showQuestions(List<QuestionAnswerBean> list) {
        // The list is replaced here for a refresh, while appendQuestions adds items for a
        // load-more.
        adapter.setNewData(list);
    }

    @Override
    public void appendQuestions(List<QuestionAnswerBean> list) {
        adapter.addData(list);
    }

    @Override
    public void onLoadFinished() {
        refreshLayout.c();
        refreshLayout.b();
    }

    @Override
    public void setHasMore(boolean more) {
        // The flag is passed to the refresh layout before the null checks, so it still reaches the
        // layout if the footer or adapter is missing.
        refreshLayout.b(more);
        if (footerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // The end-of-list footer appears only when there is no more data and the list is not
        // empty. An empty result keeps it hidden.
        if (!more && adapter.getData().size() != 0) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            // The presenter is cleared after detaching, so the null checks in onRefresh and
            // onLoadMore stop any new requests after destroy.
            presenter = null;
        }
        // This unregisters the same receiver instance registered in onCreate, so the receiver
        // field must not be reassigned.
        ReceiverUtils.unregisterLocalReceivers(this, new BroadcastReceiver[]{circleReceiver});
    }

    /**
     * Each branch reads its own extras, and missing extras default to -1 before being passed to
     * the adapter. The like branch reads feed id, type and count; the comment branch reads feed id
     * and count; the delete branch reads the feed id; the answer branch reads feed id and answer
     * count.
     */
    private BroadcastReceiver circleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LText.equal(CircleRefreshBroadcast.likeRefreshAction, action)) {//赞
                long feedId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                int type = intent.getIntExtra(ConfigKeys.dataInt, -1);
                int likeCount = intent.getIntExtra(ConfigKeys.dataInt2, -1);
                if (adapter != null) {
                    adapter.updateLikes(feedId, type, likeCount);
                }
            } else if (LText.equal(CircleRefreshBroadcast.commonRefreshAction, action)) {//评论
                long feedId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                int comment = intent.getIntExtra(ConfigKeys.dataInt, -1);
                if (adapter != null) {
                    adapter.updateCommentCount(feedId, comment);
                }
            } else if (LText.equal(CircleRefreshBroadcast.deleteRefreshAction, action)) {//删除
                long feedId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                if (adapter != null) {
                    adapter.removeAnswer(feedId);
                }
            } else if (LText.equal(CircleRefreshBroadcast.answerRefreshAction, action)) {//回答
                long feedId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                int answerCount = intent.getIntExtra(ConfigKeys.dataInt, -1);
                adapter.updateAnswerCount(feedId, answerCount);
            }
        }
    };

    @Override
    public void onRefresh(j refreshLayout) {
        // A refresh always restarts from page 1, whatever page was reached before.
        pageIndex = 1;
        if (presenter != null) {
            presenter.loadTheme();
        }
    }

    @Override
    public void onLoadMore(j refreshLayout) {
        // The page is advanced before the request, and onError undoes this if the request fails.
        pageIndex++;
        if (presenter != null) {
            presenter.loadTheme();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed, the same as the
        // toolbar's home button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

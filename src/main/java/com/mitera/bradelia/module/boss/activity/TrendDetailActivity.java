/*
 * Shows one feed with its comments and lets the user add a comment or delete one of their own.
 * onCreate fires loadFeed and loadComments together, and each fills its own views when its
 * response arrives, so they may finish in either order. sendComment and confirmDelete share
 * changeCallback: on success it sets RESULT_OK and reloads the comment list, so the list is
 * refetched after each successful change. The "feedType" extra is kept as feedRole and handed to
 * the detail, add and delete request constructors.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.AddCommentRequest;
import net.bradelia.api.DeleteCommentRequest;
import net.bradelia.api.GetCommentListRequest;
import net.bradelia.api.GetListCommentsResponse;
import net.bradelia.api.GetTrendDetailRequest;
import net.bradelia.api.GetTrendDetailResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * The "动态详情" screen: a feed (GetTrendDetailRequest) with its comments (GetCommentListRequest),
 * a comment input (AddCommentRequest; hideComment, from a card's comment button, focuses it) and
 * the user's own comments deleted on tap (DeleteCommentRequest). A change returns RESULT_OK.
 */
public class TrendDetailActivity extends BaseActivity {

    /**
     * This variant starts the screen for a result; TrendListActivity uses request code 500 and
     * reloads its feeds when RESULT_OK comes back.
     */
    public static void start(Context context, long feedId, int feedType, boolean hideComment, int requestCode) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedType", feedType);
        intent.putExtra("hideComment", hideComment);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    /**
     * This variant also carries a comment id, which loadFeed sends with the detail request.
     */
    public static void start(Context context, long feedId, int feedType, long commentId, boolean hideComment, int position) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedType", feedType);
        intent.putExtra("commentId", commentId);
        intent.putExtra("hideComment", hideComment);
        intent.putExtra("position", position);
        ActivityNavigator.startActivity(context, intent);
    }

    private long feedId;
    /**
     * Filled from the "feedType" extra, with 0 when it is absent.
     */
    private int feedRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_trend_detail);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("动态详情");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        feedId = getIntent().getLongExtra("feedId", 0);
        feedRole = getIntent().getIntExtra("feedType", 0);
        findViewById(R.id.btn_comment_send).setOnClickListener(v -> sendComment());
        if (getIntent().getBooleanExtra("hideComment", false)) {
            findViewById(R.id.et_comment).requestFocus();
        }
        loadFeed();
        loadComments();
    }

    private void loadFeed() {
        GetTrendDetailRequest request = new GetTrendDetailRequest(new ApiRequestCallback<GetTrendDetailResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetTrendDetailResponse> response) {
                Feed feed = response.data.feed;
                // A response without a feed leaves the views as the layout has them.
                if (feed == null) {
                    return;
                }
                if (feed.getUserInfo() != null) {
                    ((TextView) findViewById(R.id.tv_trend_user)).setText(feed.getUserInfo().getUserName());
                }
                ((TextView) findViewById(R.id.tv_trend_desc)).setText(feed.getFeedDesc());
                TextView link = findViewById(R.id.tv_trend_link);
                link.setText(feed.getLinkTitle());
                // The link row is hidden when the feed has no link title.
                link.setVisibility(TextUtils.isEmpty(feed.getLinkTitle()) ? android.view.View.GONE : android.view.View.VISIBLE);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, feedRole);
        request.feedId = feedId;
        // This is 0 when the extra is absent, as it is with the for-result start.
        request.commentId = getIntent().getLongExtra("commentId", 0);
        HttpExecutor.execute(request);
    }

    private void loadComments() {
        GetCommentListRequest request = new GetCommentListRequest(new ApiRequestCallback<GetListCommentsResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetListCommentsResponse> response) {
                LinearLayout list = findViewById(R.id.ll_comments);
                // The rows are cleared first, so a reload after a change replaces them instead of
                // appending. A null list therefore leaves the section empty.
                list.removeAllViews();
                if (response.data.commentList == null) {
                    return;
                }
                for (GetListCommentsResponse.Comment comment : response.data.commentList) {
                    TextView row = new TextView(TrendDetailActivity.this);
                    row.setText(comment.userName + "：" + comment.content);
                    row.setTextColor(0xFF333333);
                    // This is a 40dp minimum height converted to pixels; for example, density 2.0
                    // gives 80 px.
                    row.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
                    // Only rows whose author id equals the current user's id get a tap handler, so
                    // only those can open the delete dialog.
                    if (comment.userId == UserManager.getUid()) {
                        row.setOnClickListener(v -> confirmDelete(comment.commentId));
                    }
                    list.addView(row);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.feedId = feedId;
        // Only page 1 with up to 20 comments is requested, and nothing here asks for further
        // pages.
        request.pageNum = 1;
        request.pageSize = 20;
        HttpExecutor.execute(request);
    }

    private void sendComment() {
        EditText input = findViewById(R.id.et_comment);
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            T.ss("请输入评论内容");
            return;
        }
        AddCommentRequest request = new AddCommentRequest(changeCallback(), feedRole);
        request.feedId = feedId;
        request.content = content;
        // The input is cleared when the request is sent, before the result is known, so the text
        // is not kept for a retry.
        input.setText("");
        HttpExecutor.execute(request);
    }

    private void confirmDelete(long commentId) {
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle("确定删除这条评论吗？").setNegativeAction("取消")
                .setPositiveAction("删除", v -> {
                    // The request is built only when "删除" is tapped, so "取消" sends nothing.
                    DeleteCommentRequest request = new DeleteCommentRequest(changeCallback(), feedRole);
                    request.commentId = commentId;
                    HttpExecutor.execute(request);
                }).build().show();
    }

    /** After a comment was added or deleted: the caller reloads (RESULT_OK), the comments load again. */
    private ApiRequestCallback<HttpResponse> changeCallback() {
        // A new callback is made per request. Once any change succeeds, the result stays RESULT_OK
        // for the rest of this screen's life.
        return new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                setResult(RESULT_OK);
                loadComments();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };
    }
}

/*
 * Shows one circle feed with its comments and lets the user post comments or replies from a bottom
 * input bar. onCreate wires the list, the input bar and the adapter, then starts an automatic
 * refresh that runs loadTopicDetail, which flattens hot and regular comments into one row list;
 * auto-loading pages in further comments through loadMoreComments. Sending runs onReplySend, then
 * an anonymity confirmation, then submitComment, which inserts the new row locally and reloads the
 * feed. replyCommentId picks the reply target and, joined to feedId, keys the unsent draft, while
 * foldedRepliesMap holds the counter rows that folded replies are added to.
 */
package com.mitera.bradelia.module.company.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.company.circle.adapter.CircleDetailAdapter;
import com.mitera.bradelia.module.company.circle.bean.CircleComment;
import com.mitera.bradelia.module.company.circle.bean.CircleCommentData;
import com.mitera.bradelia.module.company.circle.bean.CircleCommentListBean;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.CircleTextBean;
import com.mitera.bradelia.module.company.circle.bean.NickInfo;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CircleRefreshBroadcast;
import com.mitera.bradelia.module.company.circle.helper.SaveCircleDraftHelper;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.chat.CirclerBottomReplayView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.CommentAddRequest;
import net.bradelia.api.CommentAddResponse;
import net.bradelia.api.TopicGetDetailRequest;
import net.bradelia.api.TopicGetDetailResponse;
import net.bradelia.base.ApiRequestCallback;

public class CircleDetailActivity extends BaseActivity implements View.OnClickListener, KeywordLinearLayout.KeywordStatusCallback, CirclerBottomReplayView.ReplySendListener, CirclerBottomReplayView.DraftSaveListener, SwipeRefreshRecyclerView.OnAutoLoadingListener {

    private KeywordLinearLayout keywordLayout;
    private SwipeRefreshRecyclerView commentListView;
    private CirclerBottomReplayView bottomReplayView;
    private CircleDetailAdapter adapter;
    private long feedId;
    /**
     * Zero when writing a top-level comment, otherwise the id of the comment being replied to; it
     * is also the second half of every draft key.
     */
    private long replyCommentId;
    /**
     * Comment to scroll to and highlight after a load; zero when none, and cleared after a
     * successful submit so later reloads do not jump back to it.
     */
    private long highlightCommentId;
    /**
     * Last comment page requested; loadMoreComments pre-increments it and rolls it back on
     * failure.
     */
    private int page = 1;
    private boolean isTouchInsideList = false;
    /**
     * Holds the hot comments beyond the first three; its row position in the adapter marks where
     * the hot section ends.
     */
    private CircleCommentListBean hotCommentGroup;
    /**
     * Row to scroll to after a local insert; -1 means no scroll.
     */
    int pendingScrollPosition = -1;
    /**
     * Set when the tapped comment sits above the hot group row, so a single match for the reply
     * target lies in the hot section and no row is inserted for the reply.
     */
    private boolean replyingToHotGroup = false;
    /**
     * Reused by isTouchInside so no array is allocated for each touch event.
     */
    private final int[] locationBuffer = new int[]{0, 0};

    /**
     * Counter rows keyed by the comment id they sit under, so a new reply can be added to that
     * counter instead of getting its own row.
     */
    private Map<Integer, CircleCommentData> foldedRepliesMap = new HashMap<>();

    /**
     * Opens the page for a feed with no comment to highlight.
     */
    public static void launchForFeed(Context context, long feedId, int feedRole, boolean requestInput, int requestCode) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedRole", feedRole);
        intent.putExtra("commentId", 0);
        intent.putExtra("showSoftInput", requestInput);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Same as launchForFeed but also passes a comment to scroll to and highlight once the comments
     * load.
     */
    public static void launchForComment(Context context, long feedId, int feedRole, long commentId, boolean requestInput, int requestCode) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedRole", feedRole);
        intent.putExtra("commentId", commentId);
        intent.putExtra("showSoftInput", requestInput);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        feedId = getIntent().getLongExtra("feedId", 0);
        highlightCommentId = getIntent().getLongExtra("commentId", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        keywordLayout = findViewById(R.id.ll_parent);
        keywordLayout.setOnKeywordStatusCallback(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        commentListView = findViewById(R.id.recyclerView);
        commentListView.setOnPullRefreshListener(() -> {
            refreshTopic();
        });
        bottomReplayView = findViewById(R.id.cbrv_input_replay);
        bottomReplayView.initDefaultState();
        bottomReplayView.setMaxLength(140);
        // Managers comment under their real name, others anonymously, and the hint says which.
        bottomReplayView.setHint(UserManager.isBoss() ? "实名添加评论" : "匿名添加评论");
        bottomReplayView.setContentListView(commentListView);
        bottomReplayView.setReplaySendListener(this);
        bottomReplayView.setSaveCommentDragListener(this);
        // Restores the draft for a top-level comment, since replyCommentId is still 0 here; for
        // feed 58 the key is "580".
        if (feedId != 0) {
            bottomReplayView.setContentText(SaveCircleDraftHelper.getTempDraft("CircleDetailActivity", "" + feedId + replyCommentId));
        }
        adapter = new CircleDetailAdapter(new CircleDetailAdapter.ActionListener() {
            @Override
            public void onCommentClicked(CircleComment comment, View view, int position) {
                UserInfoBean author = comment.getUserInfo();
                if (author == null) {
                    return;
                }
                // The comparison decides later in submitComment whether a reply to this row is
                // inserted locally.
                replyingToHotGroup = adapter.indexOfItem(hotCommentGroup) > position;
                replyCommentId = comment.getCommentId();
                // The input opens after 200 ms and the scroll runs at 400 ms, so the list moves
                // only after the reply bar is up.
                App.get().getMainHandler().postDelayed(() -> {
                    showReplyTo(author);
                }, 200);
                App.get().getMainHandler().postDelayed(() -> {
                    scrollToItem(position);
                }, 400);
            }

            private void showReplyTo(UserInfoBean author) {
                // Loads the draft saved for this reply target, because replyCommentId was just set
                // to the tapped comment.
                bottomReplayView.setContentText(SaveCircleDraftHelper.getTempDraft("CircleDetailActivity", "" + feedId + replyCommentId));
                bottomReplayView.showInputWithHint("回复 " + author.nickname);
            }

            private void scrollToItem(int position) {
                commentListView.getRecyclerView().smoothScrollToPosition(position);
            }

            @Override
            public void onFeedClicked(CircleFeed data) {
            }

            @Override
            public void onCounterClicked(CircleCommentData comment, View view, int position) {
                // Marks the counter as expanded; insertReply then stops adding new replies into it
                // and gives them their own row.
                comment.hasMore = true;
                foldedRepliesMap.put(comment.total, comment);
                commentListView.notifyDataSetChanged();
            }

            @Override
            public void onCommentsRequested() {
                // Switching back to a top-level comment also switches the draft key back to feedId
                // followed by 0.
                replyCommentId = 0;
                bottomReplayView.setContentText(SaveCircleDraftHelper.getTempDraft("CircleDetailActivity", "" + feedId + replyCommentId));
                bottomReplayView.showInputWithHint(UserManager.isBoss() ? "实名添加评论" : "匿名添加评论");
            }

            @Override
            public void onMoreCommentsClicked(CircleCommentListBean listBean, View view, int position) {
                commentListView.notifyDataSetChanged();
            }


        }, this);
        commentListView.setAdapter(adapter);
        // A reload from the adapter also drops any reply target and typed text before refetching.
        adapter.setReloadListener(() -> {
            reloadAndReset();
        });
        UserBean userInfo = UserManager.getLoginUser();
        if (UserManager.isBoss()) {
            if (userInfo != null) {
                bottomReplayView.setAvatar(userInfo.avatar);
            }
        } else {
            // Anonymous users get the avatar of their anonymous identity once it loads.
            ConfirmAnonymousInfoActivity.loadNickInfo(this, (anonymousInfo, userType) -> applyAnonymousInfo(anonymousInfo, userType));
        }
        // Runs the pull-refresh listener, so the first load goes through refreshTopic.
        commentListView.autoRefresh();
        ReceiverUtils.registerLocalReceiver(this, topicUpdateReceiver, CircleRefreshBroadcast.deleteRefreshAction);
    }


    private void refreshTopic() {
        loadTopicDetail(true);
    }

    private void reloadAndReset() {
        resetReplyInput();
        loadTopicDetail(true);
    }

    // Closes this page when the shown topic is deleted elsewhere
    private BroadcastReceiver topicUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(CircleRefreshBroadcast.deleteRefreshAction, intent.getAction())) {
                // A missing extra reads as -1, which is compared against the shown feed's topic
                // id.
                long topicId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                if (adapter != null && adapter.getFeed() != null
                        && LText.equal(topicId, adapter.getFeed().topicId)) {
                    ActivityNavigator.finishActivity(CircleDetailActivity.this);
                }
            }
        }
    };

    private void applyAnonymousInfo(NickInfo nickInfo, int anonymousType) {
        // If no nick info arrives, the input bar keeps its current avatar.
        if (nickInfo != null) {
            bottomReplayView.setAvatar(nickInfo.getAvatar());
        }
    }

    private void resetReplyInput() {
        // Uses the plain hint, not the named or anonymous hint set in onCreate.
        bottomReplayView.setHint("添加评论");
        bottomReplayView.clearInput();
        replyCommentId = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back arrow goes through onBackPressed so the caller still gets
            // RESULT_OK.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A refresh rebuilds every row from the response; otherwise only the feed header is replaced
     * and the rows stay as they are.
     */
    private void loadTopicDetail(boolean isRefresh) {
        TopicGetDetailRequest request = new TopicGetDetailRequest(new ApiRequestCallback<TopicGetDetailResponse>() {
            @Override
            public void onSuccess(HttpResponse2<TopicGetDetailResponse> response) {
                TopicGetDetailResponse data = response.data;
                final CircleFeed circleFeed = data.brandTopic;
                List<CircleComment> commentList = data.commentList;
                List<CircleComment> hotCommentList = data.hotCommentList;
                boolean hasMore = data.hasMore;
                if (isRefresh) {
                    // Auto-loading stays attached only while the server reports more pages; null
                    // turns it off. A partial reload leaves the paging as it was.
                    commentListView.setOnAutoLoadingListener(hasMore ? CircleDetailActivity.this : null);
                    // Rows in order: hot title, up to three hot comments, the hot group row, the
                    // all-comments title, then the flattened comments.
                    List<Object> flatRows = new ArrayList<>();
                    if (hotCommentList != null && hotCommentList.size() > 0) {
                        CircleTextBean hotTitle = new CircleTextBean();
                        hotTitle.text = "热门评论";
                        flatRows.add(hotTitle);
                        hotCommentGroup = new CircleCommentListBean();
                        // For example, 5 hot comments give 3 rows shown and a group holding the
                        // other 2; with 3 or fewer all are shown and the group only ends the
                        // section.
                        boolean hasMoreHot = hotCommentList.size() > 3;
                        hotCommentGroup.hasMore = hasMoreHot;
                        if (hotCommentGroup.hasMore) {
                            hotCommentGroup.comments = hotCommentList.subList(3, hotCommentList.size());
                            flattenTopComments(hotCommentList.subList(0, 3), flatRows);
                        } else {
                            flattenTopComments(hotCommentList, flatRows);
                        }
                        flatRows.add(hotCommentGroup);
                    }
                    if (commentList != null && commentList.size() > 0) {
                        CircleTextBean replyTitle = new CircleTextBean();
                        replyTitle.text = "所有评论";
                        flatRows.add(replyTitle);
                        flattenComments(commentList, flatRows);
                    }
                    adapter.setData(flatRows, circleFeed);
                } else {
                    adapter.replaceFeed(circleFeed);
                }
                if (circleFeed != null) {
                    // Broadcasts the feed id and its current comment count.
                    CircleRefreshBroadcast.sendCommonRefresh(feedId, circleFeed.commentNum);
                }
                // The end marker is added once, only when comments exist and the server reports no
                // further page.
                if (!adapter.hasEndMarker() && LList.getCount(commentList) > 0 && !hasMore) {
                    adapter.addEndMarker();
                }
                if (commentList != null) {
                    int index = -1;
                    CircleComment targetComment = adapter.findCommentById(highlightCommentId);
                    index = adapter.indexOfComment(targetComment);
                    // Without a hot group the all-comments section starts at 0, so any found
                    // comment qualifies.
                    int hotEndIndex = (hotCommentGroup == null ? 0 : adapter.indexOfItem(hotCommentGroup));
                    // Only a comment found at or after the hot group row is scrolled to and
                    // highlighted.
                    if (targetComment != null && index >= hotEndIndex && index < adapter.getItemCount()) {
                        commentListView.getRecyclerView().getLayoutManager().scrollToPosition(index);
                        targetComment.setHighlight(true);
                    }
                }
                commentListView.notifyDataSetChanged();
                // The flag is cleared before the input opens, so later reloads do not pop the
                // keyboard again.
                if (getIntent().getBooleanExtra("showSoftInput", false)) {
                    App.get().getMainHandler().postDelayed(() -> {
                        dismissSoftInputRequest();
                    }, 200);
                }
            }

            private void dismissSoftInputRequest() {
                getIntent().putExtra("showSoftInput", false);
                bottomReplayView.showSoftInput();
            }

            @Override
            public void onComplete() {
                commentListView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // For this one error code the page reports RESULT_OK and closes; any other error
                // only shows the server's reason.
                if (error.getErrorCode() == 10022) {
                    T.ss("该动态已删除");
                    CircleDetailActivity.this.setResult(Activity.RESULT_OK);
                    ActivityNavigator.finishActivity(CircleDetailActivity.this);
                } else {
                    int errorCode = error.getErrorCode();
                    T.ss(error.getErrorReason());
                }
            }
        });
        request.topicId = feedId;
        // A refresh restarts paging at 1; the partial reload after a comment keeps the pages
        // loaded. loadMoreComments pre-increments, so its first request asks for page 2.
        if (isRefresh) {
            // Only a refresh resets the counter; the request itself always asks for page 1, so
            // both kinds of load fetch the first page.
            page = 1;
        }
        request.page = 1;
        request.pageSize = 50;
        HttpExecutor.execute(request);
    }

    private void loadMoreComments() {
        TopicGetDetailRequest request = new TopicGetDetailRequest(new ApiRequestCallback<TopicGetDetailResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponse2<TopicGetDetailResponse> response) {
                TopicGetDetailResponse data = response.data;
                boolean hasMore = data.hasMore;
                // Each page decides anew whether auto-loading stays attached.
                commentListView.setOnAutoLoadingListener(hasMore ? CircleDetailActivity.this : null);
                List<CircleComment> rawList = data.commentList;
                ArrayList<Object> commentList = new ArrayList<>();
                if (LList.getCount(rawList) > 0) {
                    flattenComments(rawList, commentList);
                    adapter.appendItems(commentList);
                }
                if (!hasMore) {
                    adapter.addEndMarker();
                }
                commentListView.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                commentListView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Rolls back the pre-increment so the next attempt asks for the same page; for
                // example, page 1 requests 2 and on failure returns to 1.
                page--;
                T.ss(error.getErrorReason());
            }
        });
        request.topicId = feedId;
        request.page = ++page;
        request.pageSize = 50;
        HttpExecutor.execute(request);
    }

    /**
     * Walks the list in order, dropping null comments and comments without user info. A comment
     * with zero or one reply is followed by that reply, flattened the same way; one with more is
     * followed by its first reply and a counter row. For example, 4 replies give the comment,
     * reply 0, and a counter holding replies 1 to 3 whose label names 4.
     */
    private void flattenComments(List<CircleComment> rawList, List<Object> flatRows) {
        if (rawList == null) {
            return;
        }
        for (CircleComment item : rawList) {
            if (item == null || item.getUserInfo() == null) {
                continue;
            }
            flatRows.add(item);
            final List<CircleComment> replies = item.getSubCommentList();
            int replyCount = LList.getCount(replies);
            if (replyCount <= 1) {
                flattenComments(replies, flatRows);
            } else if (replyCount > 1) {
                // Only the first reply is shown; the rest are folded behind a counter row
                flatRows.add(replies.get(0));
                CircleCommentData counterData = new CircleCommentData();
                counterData.lastId = "查看全部" + replyCount + "条回复";
                counterData.comments = replies.subList(1, replies.size());
                counterData.hasMore = false;
                // The counter is keyed by its parent's comment id, both here and in
                // foldedRepliesMap.
                counterData.total = item.getCommentId();
                counterData.pinnedComment = item;
                flatRows.add(counterData);
                foldedRepliesMap.put(item.getCommentId(), counterData);
            }
        }
    }

    /**
     * Adds the hot comments as plain rows with no replies, skipping nulls and comments without
     * user info.
     */
    private void flattenTopComments(List<CircleComment> rawList, List<Object> flatRows) {
        if (rawList == null) {
            return;
        }
        for (CircleComment item : rawList) {
            if (item == null || item.getUserInfo() == null) {
                continue;
            }
            flatRows.add(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Every way back reports RESULT_OK to the caller, whether or not anything changed.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_commit:
                break;
        }
    }

    private void submitComment() {
        final String content = bottomReplayView.getContent();
        // The target is captured now so the draft removed on success is the one this comment came
        // from, even if replyCommentId changes before the response.
        final long target = replyCommentId;
        CommentAddRequest request = new CommentAddRequest(new ApiRequestCallback<CommentAddResponse>() {
            @Override
            public void onStart() {
                CircleDetailActivity.this.showProgressDialog("提交评论…");
            }

            @Override
            public void onSuccess(HttpResponse2<CommentAddResponse> response) {
                // Clears the highlight so the reload below does not scroll back to the old
                // comment.
                CircleDetailActivity.this.getIntent().putExtra("commentId", 0);
                highlightCommentId = 0;
                resetReplyInput();
                CircleComment data = (response.data.commentInfo);
                SaveCircleDraftHelper.removeTempDraft("CircleDetailActivity", "" + feedId + target);
                // With no comment echoed back, a full refresh shows it instead of a local insert.
                if (data == null) {
                    loadTopicDetail(true);
                } else {
                    if (target > 0) {
                        List<CircleComment> result = adapter.findCommentsById(target);
                        // Two matches mean the target shows in both the hot section and the
                        // all-comments list; the second match is used.
                        if (result.size() == 1) {
                            if (replyingToHotGroup) {
                                pendingScrollPosition = -1;
                            } else {
                                CircleComment existing = result.get(0);
                                pendingScrollPosition = insertReply(existing, data);
                            }
                        } else if (result.size() == 2) {
                            CircleComment existing = result.get(1);
                            pendingScrollPosition = insertReply(existing, data);
                        }
                    } else {
                        // A new top-level comment goes at the end of the list. With no end marker
                        // and no all-comments rows yet, a title row is appended first; with such
                        // rows but no end marker, the comment is appended. For example, with 10
                        // rows the title lands at 10 and the comment at 11. With an end marker, the
                        // comment takes the marker's slot (total - 1), pushing the marker down one.
                        int total = adapter.getItemCount();
                        int endIndex = adapter.indexOfEndMarker();
                        if (endIndex == -1) {
                            // The rows before all comments: the feed, then the hot section.
                            int headEnd = Math.max(adapter.indexOfItem(hotCommentGroup), adapter.getFeed() != null ? 0 : -1);
                            if (total <= headEnd + 1) {
                                CircleTextBean replyTitle = new CircleTextBean();
                                replyTitle.text = "所有评论";
                                adapter.addItem(replyTitle);
                                total++;
                            }
                            pendingScrollPosition = total;
                        } else {
                            pendingScrollPosition = total - 1;
                        }
                        adapter.insertItem(pendingScrollPosition, data);
                    }
                    commentListView.notifyDataSetChanged();
                    commentListView.postDelayed(() -> {
                        scrollToPendingPosition();
                    }, 200);
                    // Refreshes only the feed header and comment count; the rows inserted above
                    // are kept.
                    loadTopicDetail(false);
                }
                // Runs after both the full-refresh and the local-insert paths.
                bottomReplayView.hideSoftInput();
                bottomReplayView.hideBottomPanel();
            }

            private void scrollToPendingPosition() {
                if (pendingScrollPosition != -1) {
                    commentListView.getRecyclerView().smoothScrollToPosition(pendingScrollPosition);
                }
            }

            @Override
            public void onComplete() {
                CircleDetailActivity.this.dismissProgressDialog();
                // Runs whether the submit succeeded or failed.
                bottomReplayView.setHint("添加评论");
                ActivityNavigator.hideKeyboard(CircleDetailActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.topicId = String.valueOf(feedId);
        // Zero posts a top-level comment; any other value replies to that comment.
        request.commentId = String.valueOf(target);
        request.content = content;
        HttpExecutor.execute(request);
    }

    /**
     * Returns the row to scroll to. The counter row is looked up by the root comment id, or by the
     * comment's own id when it is top-level. If that counter is still folded the reply joins its
     * list and the label is rebuilt; for example, 3 folded replies become 4 and the label names 5,
     * counting the shown first reply. Otherwise the adapter inserts the reply after the root
     * comment.
     */
    private int insertReply(CircleComment original, CircleComment reply) {
        CircleCommentData replyTiles;
        if (original.getRootCommentId() == 0) {
            replyTiles = foldedRepliesMap.get(original.getCommentId());
        } else {
            replyTiles = foldedRepliesMap.get(original.getRootCommentId());
        }
        if (replyTiles != null && !replyTiles.hasMore) {
            replyTiles.comments.add(reply);
            replyTiles.lastId = "查看全部" + (replyTiles.comments.size() + 1) + "条回复";
            foldedRepliesMap.put(replyTiles.total, replyTiles);
            return adapter.indexOfItem(replyTiles);
        }
        return adapter.insertAfterComment(original.getRootCommentId() == 0 ? original.getCommentId() : original.getRootCommentId(), reply);
    }

    @Override
    public void onAutoLoad() {
        loadMoreComments();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps unsent text under the current reply target so reopening the same feed and target
        // restores it.
        if (!TextUtils.isEmpty(bottomReplayView.getContent())) {
            SaveCircleDraftHelper.putTempDraft("CircleDetailActivity", "" + feedId + replyCommentId, bottomReplayView.getContent());
        }
        ReceiverUtils.unregisterLocalReceivers(this, new BroadcastReceiver[]{topicUpdateReceiver});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap that starts and ends on the list dismisses the input
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded on the down event, so a drag that starts outside the list and ends on it
            // does not close the input.
            isTouchInsideList = isTouchInside(commentListView, ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isTouchInside(commentListView, ev) && isTouchInsideList) {
                ActivityNavigator.hideKeyboard(this, v);
                bottomReplayView.hideSoftInput();
                bottomReplayView.hideBottomPanel();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onKeywordShowing(boolean show) {
        bottomReplayView.onKeyboardShowing(show);
    }

    @Override
    public void onReplySend(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Repeats the 140 limit set on the input bar before the anonymity confirmation runs.
        if (content.length() > 140) {
            T.ss("评论最多可输入140字，您已超出");
            return;
        }
        ConfirmAnonymousInfoActivity.confirmBeforeComment(this, () -> submitComment());
    }

    public void refreshComments() {
        if (commentListView != null) {
            commentListView.notifyDataSetChanged();
        }
    }

    /**
     * Compares the event position with the view's bounds in window coordinates; the edges count as
     * outside. For example, a view at top 200 with height 1500 takes y from 201 to 1699.
     */
    public boolean isTouchInside(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        view.getLocationInWindow(locationBuffer);
        int left = locationBuffer[0];
        int top = locationBuffer[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }

    @Override
    public void onDraftChanged(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            SaveCircleDraftHelper.removeTempDraft("CircleDetailActivity", "" + feedId + replyCommentId);
        } else {
            SaveCircleDraftHelper.putTempDraft("CircleDetailActivity", "" + feedId + replyCommentId, inputText);
        }
    }
}

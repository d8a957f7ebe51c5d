/*
 * Shows one question topic with its hot and full comment lists, and lets the user post top-level
 * comments or replies from a bottom input box. loadTopicDetail rebuilds the whole list on a full
 * load, or only swaps the feed header on a partial load. loadMoreComments appends further pages
 * while the server reports more. submitComment posts through CommentAddRequest and, when it can,
 * inserts the new comment locally instead of reloading. Unsent input is kept as a temp draft keyed
 * by topic id plus reply target id. foldedReplies, replyToCommentId and scrollPosition are shared
 * across these flows.
 */
package com.mitera.bradelia.module.company.question;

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
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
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

/*
    问答详情
 */
public class QuestionAnswerActivity extends BaseActivity implements View.OnClickListener, KeywordLinearLayout.KeywordStatusCallback, CirclerBottomReplayView.ReplySendListener, CirclerBottomReplayView.SaveCommentDragListener, SwipeRefreshRecyclerView.OnAutoLoadingListener {


    /**
     * Topic whose detail and comments are shown; read from the "topicId" extra and sent with every
     * request.
     */
    private long topicId;
    /**
     * Comment the next submission replies to; 0 means a new top-level comment, and it is also part
     * of the draft key.
     */
    private long replyToCommentId;
    /**
     * Comment to scroll to and highlight after a full load; 0 when none was passed, and cleared
     * after a successful post.
     */
    private long highlightCommentId;
    /**
     * 0 makes a tap on the feed just close this screen; any other value opens
     * QuestionDetailActivity for the feed's question.
     */
    private int topicFrom;

    private KeywordLinearLayout keywordLayout;
    private SwipeRefreshRecyclerView recyclerView;
    private CirclerBottomReplayView bottomReplyView;
    private CircleDetailAdapter adapter;
    /**
     * Fold row placed after the first three hot comments; its list position marks where the hot
     * section ends.
     */
    private CircleCommentListBean hotCommentFold;

    /**
     * Whether the ACTION_DOWN of the current gesture qualified for hiding the keyboard; checked
     * again on ACTION_UP.
     */
    private boolean focusOnTouchDown = false;
    /**
     * Last comment page requested by loadMoreComments; pre-incremented per request and rolled back
     * on failure.
     */
    private int page = 1;
    /**
     * Last hasMore from the server; when true, a new top-level comment is not inserted locally
     * because it arrives with later pages.
     */
    private boolean morePagesRemain;
    /**
     * Reply wrappers keyed by their parent comment id, so a new reply can be added to the right
     * folded group.
     */
    private Map<Integer, CircleCommentData> foldedReplies = new HashMap<>();
    /**
     * List index to smooth-scroll to after a post, or -1 to skip scrolling.
     */
    int scrollPosition = -1;
    /**
     * True when the tapped comment sat above the hot fold row, meaning the reply target is a hot
     * comment.
     */
    private boolean replyInHotSection = false;

    /**
     * Opens the screen with no comment to highlight.
     */
    public static void launch(Context context, long id,int topicFrom) {
        launchWithComment(context, id, 0, topicFrom);
    }

    public static void launchWithComment(Context context, long topicId, long pickedCommentId,int topicFrom) {
        Intent intent = new Intent(context, QuestionAnswerActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicFrom", topicFrom);
        // The extra is only added for a real id, and onCreate reads 0 when it is missing.
        if (pickedCommentId != 0) intent.putExtra("commentId", pickedCommentId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer_detail);
        topicId = getIntent().getLongExtra("topicId", 0);
        highlightCommentId = getIntent().getLongExtra("commentId", 0);
        topicFrom = getIntent().getIntExtra("topicFrom", 0);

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

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setOnPullRefreshListener(() -> refreshTopic());

        bottomReplyView = findViewById(R.id.cbrv_input_replay);
        bottomReplyView.initDefaultState();
        bottomReplyView.setMaxLength(140);
        bottomReplyView.setHint(UserManager.isBoss() ? "实名添加评论" : "匿名添加评论");
        bottomReplyView.setContentListView(recyclerView);
        // The draft is looked up with replyToCommentId still 0, so this restores the top-level
        // draft; topicId 12 gives the key "120".
        if (topicId != 0)
            bottomReplyView.setContentText(SaveCircleDraftHelper.getTempDraft("QuestionAnswerActivity", topicId + "" + replyToCommentId));
        bottomReplyView.setReplaySendListener(this);
        bottomReplyView.setSaveCommentDragListener(this);

        adapter = new CircleDetailAdapter(new CircleDetailAdapter.ActionListener() {

            @Override
            public void onFeedClicked(CircleFeed repeatData) {
                // topicFrom 0 closes this screen on a feed tap; any other value opens the question
                // detail page.
                if(topicFrom==0) {
                    ActivityNavigator.finishActivity(QuestionAnswerActivity.this);
                }else{
                    QuestionDetailActivity.start(QuestionAnswerActivity.this,repeatData.questionId,0);
                }
            }

            @Override
            public void onCommentClicked(CircleComment repeatData, View itemView, int itemIndex) {
                UserInfoBean author = repeatData.getUserInfo();
                if (author == null) return;
                // The fold row sits at the end of the hot section, so a tapped index below its
                // position means the comment is a hot one.
                replyInHotSection = adapter.indexOfItem(hotCommentFold) > itemIndex;
                replyToCommentId = repeatData.getCommentId();
                // The input is updated after 200 ms and the scroll after 400 ms, so the list
                // scrolls after the keyboard has started to open.
                App.get().getMainHandler().postDelayed(() -> refreshSendBoxMeta(author), 200);
                App.get().getMainHandler().postDelayed(() -> scrollToComment(itemIndex), 400);
            }

            private void refreshSendBoxMeta(UserInfoBean author) {
                // replyToCommentId has already been set by onCommentClicked, so this loads the
                // draft written for replies to that comment.
                bottomReplyView.setContentText(SaveCircleDraftHelper.getTempDraft("QuestionAnswerActivity", topicId + "" + replyToCommentId));
                bottomReplyView.showInputWithHint("回复 " + author.nickname);
            }

            private void scrollToComment(int itemIndex) {
                recyclerView.getRecyclerView().smoothScrollToPosition(itemIndex);
            }

            @Override
            public void onCounterClicked(CircleCommentData replyListWrapper, View itemView, int itemIndex) {
                // Marks the folded group as expanded; addReplyToCommentList then inserts new
                // replies as their own rows instead of into the hidden list.
                replyListWrapper.hasMore = true;
                foldedReplies.put(replyListWrapper.total, replyListWrapper);
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onMoreCommentsClicked(CircleCommentListBean comments, View itemView, int itemIndex) {
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onCommentsRequested() {
                // Switching back to a top-level comment also switches the draft key to topicId
                // followed by 0.
                replyToCommentId = 0;
                bottomReplyView.setContentText(SaveCircleDraftHelper.getTempDraft("QuestionAnswerActivity", topicId + "" + replyToCommentId));
                bottomReplyView.showInputWithHint(UserManager.isBoss() ? "实名添加评论" : "匿名添加评论");
            }
        }, this);
        recyclerView.setAdapter(adapter);
        // A reload from the adapter also drops any pending reply target before fetching again.
        adapter.setReloadListener(() -> resetAndReload());

        UserBean userBean = UserManager.getLoginUser();
        // Non-boss users get the avatar from their anonymous profile, loaded asynchronously into
        // applyAnonymousAvatar.
        if(UserManager.isBoss()){
            if (userBean != null) bottomReplyView.setAvatar(userBean.avatar);
        }else{
            ConfirmAnonymousInfoActivity.loadNickInfo(this, this::applyAnonymousAvatar);
        }

        // Starts the first load; the pull listener above routes refreshes to a full
        // loadTopicDetail.
        recyclerView.autoRefresh();


        // Paired with the unregister call in onDestroy.
        ReceiverUtils.registerLocalReceiver(this, commentReceiver, CircleRefreshBroadcast.deleteRefreshAction);
    }

    private void refreshTopic() {
        loadTopicDetail(true);
    }

    private void resetAndReload() {
        resetReplyInput();
        loadTopicDetail(true);
    }

    private void applyAnonymousAvatar(NickInfo nickInfo, int anonymousConfirmed) {
        if (nickInfo != null) bottomReplyView.setAvatar(nickInfo.getAvatar());
    }

    /**
     * Returns the input to top-level comment mode, so the next send posts with comment id 0.
     */
    private void resetReplyInput() {
        bottomReplyView.setHint("添加评论");
        bottomReplyView.resetReplyState();
        replyToCommentId = 0;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * reloadAll true rebuilds the list from the hot and first-page comments; false only swaps the
     * feed header, for example to refresh the comment count after a post.
     */
    private void loadTopicDetail(final boolean reloadAll) {
        TopicGetDetailRequest request = new TopicGetDetailRequest(new ApiRequestCallback<TopicGetDetailResponse>() {
            @Override
            public void onComplete() {
                recyclerView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // For this one error code the screen shows a toast, returns RESULT_OK and closes;
                // any other error only shows its reason.
                if (error.getErrorCode() == 10022) {
                    T.ss("该动态已删除");
                    setResult(RESULT_OK);
                    ActivityNavigator.finishActivity(QuestionAnswerActivity.this);
                } else {
                    T.ss(error.getErrorReason());
                }
            }

            @Override
            public void onSuccess(HttpResponse2<TopicGetDetailResponse> response) {
                TopicGetDetailResponse detailResponse = response.data;
                CircleFeed questionAnswer = detailResponse.brandTopic;
                List<CircleComment> originalComments = detailResponse.commentList;
                List<CircleComment> hotComments = detailResponse.hotCommentList;
                final boolean hasMore = detailResponse.hasMore;
                // On a full load the listener is cleared when the server reports no more pages, so
                // scrolling to the end stops triggering loadMoreComments.
                if (reloadAll) {
                    // Paging state is only reset on a full load, so a header-only refresh does not
                    // change where loadMoreComments continues.
                    morePagesRemain = hasMore;
                    recyclerView.setOnAutoLoadingListener(hasMore ? QuestionAnswerActivity.this : null);
                }

                if (reloadAll) {
                    // List order is hot header, up to three hot comments, hot fold row, then the
                    // all-comments header and flattened comments.
                    List<Object> objects = new ArrayList<>();
                    //热门评论以前3条显示，剩余的折叠，这里无论有无hasMore，都没关系
                    if (hotComments != null && hotComments.size() > 0) {
                        CircleTextBean hotHeader = new CircleTextBean();
                        hotHeader.text = "热门评论";
                        objects.add(hotHeader);

                        hotCommentFold = new CircleCommentListBean();
                        // With 5 hot comments, rows are added for indices 0 to 2 and the fold
                        // keeps the other 2; with 3 or fewer, all are shown and the fold is empty.
                        hotCommentFold.hasMore = hotComments.size() > 3;
                        if (hotCommentFold.hasMore) {
                            hotCommentFold.comments = hotComments.subList(3, hotComments.size());
                            appendComments(hotComments.subList(0, 3), objects);
                        } else {
                            appendComments(hotComments, objects);
                        }
                        objects.add(hotCommentFold);
                    }
                    if (originalComments != null && originalComments.size() > 0) {
                        CircleTextBean headerNode = new CircleTextBean();
                        headerNode.text = "所有评论";
                        objects.add(headerNode);
                        flattenCommentsWithReplies(originalComments, objects);
                    }
                    adapter.setData(objects, questionAnswer);

                } else {
                    // On a partial load the comment rows stay as they are, including any inserted
                    // locally after a post.
                    adapter.replaceFeed(questionAnswer);
                }
                if (questionAnswer != null) {
                    // Broadcasts the fresh comment count so other screens showing this topic can
                    // update.
                    CircleRefreshBroadcast.sendCommonRefresh(topicId,questionAnswer.commentNum);
                }
                // The end marker is added once, only when comments exist and the server reports no
                // further pages.
                if (!adapter.hasEndMarker() && LList.getCount(originalComments) > 0 && !hasMore) {
                    adapter.addEndMarker();
                }
                // highlight comment
                if (originalComments != null) {
                    CircleComment pickedComment = adapter.findCommentById(highlightCommentId);
                    int pickedCommentPosition = adapter.indexOfComment(pickedComment);
                    int hotSectionPosition = hotCommentFold == null ? 0 : adapter.indexOfItem(hotCommentFold);
                    // A comment is highlighted only when it is found at or after the hot fold row
                    // and inside the list; hot-section copies above the fold are ignored.
                    if (pickedComment == null || pickedCommentPosition < hotSectionPosition || pickedCommentPosition >= adapter.getItemCount()) {
                        // do nothing
                    } else {
                        recyclerView.getRecyclerView().getLayoutManager().scrollToPosition(pickedCommentPosition);
                        pickedComment.setHighlight(true);
                    }
                }
                recyclerView.notifyDataSetChanged();
                // A caller can ask for the keyboard through "showSoftInput"; it opens 200 ms after
                // the list is drawn.
                if (getIntent().getBooleanExtra("showSoftInput", false)) {
                    App.get().getMainHandler().postDelayed(() -> focusReplyInput(), 200);
                }
            }

            private void focusReplyInput() {
                // The extra is cleared first so later reloads do not open the keyboard again.
                getIntent().putExtra("showSoftInput", false);
                bottomReplyView.showSoftInput();
            }
        });
        request.topicId = topicId;
        if (reloadAll) {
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
            public void onComplete() {
                recyclerView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Undoes the pre-increment below, so the next auto-load asks for the same page
                // again.
                page--;
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<TopicGetDetailResponse> response) {
                TopicGetDetailResponse detailResponse = response.data;
                final boolean hasMore = detailResponse.hasMore;
                morePagesRemain = hasMore;
                // The auto-load listener stays set only while more pages remain, which stops
                // requests past the last page.
                recyclerView.setOnAutoLoadingListener(hasMore ? QuestionAnswerActivity.this : null);
                List<CircleComment> originalComments = detailResponse.commentList;
                List<Object> moreComments = new ArrayList<>();
                if (LList.getCount(originalComments) > 0) {
                    flattenCommentsWithReplies(originalComments, moreComments);
                    adapter.appendItems(moreComments);
                }
                if (!hasMore) {
                    adapter.addEndMarker();
                }
                recyclerView.notifyDataSetChanged();
            }
        });
        request.topicId = topicId;
        // Pre-increment: after the first page, page 1 becomes 2 and page 2 is requested.
        request.page = ++page;
        request.pageSize = 50;
        HttpExecutor.execute(request);

    }

    /**
     * Adds each comment that has user info, then its replies. With zero or one reply it recurses,
     * so a single reply and its own replies appear inline. With more, only the first reply is
     * added, followed by a wrapper holding the rest; with 4 replies the wrapper holds 3 and its
     * label carries the count 4.
     */
    private void flattenCommentsWithReplies(List<CircleComment> originalComments, List<Object> objects) {
        if (originalComments == null) return;
        for (CircleComment comment : originalComments) {
            if (comment != null && comment.getUserInfo() != null) {
                objects.add(comment);
                List<CircleComment> replies = comment.getSubCommentList();
                int repliesCount = LList.getCount(replies);
                if (repliesCount <= 1) {
                    flattenCommentsWithReplies(replies, objects);
                } else if (repliesCount > 1) {
                    objects.add(replies.get(0));
                    CircleCommentData replyWrapper = new CircleCommentData();
                    replyWrapper.lastId = "查看全部" + repliesCount + "条回复";
                    replyWrapper.comments = replies.subList(1, replies.size());
                    replyWrapper.hasMore = false;
                    // The wrapper stores its parent comment id in total, and the same id keys it
                    // in foldedReplies.
                    replyWrapper.total = comment.getCommentId();
                    objects.add(replyWrapper);
                    foldedReplies.put(comment.getCommentId(), replyWrapper);
                }
            }
        }
    }

    /**
     * Adds hot comments flat, without replies or wrappers, skipping entries that are null or lack
     * user info.
     */
    private void appendComments(List<CircleComment> comments, List<Object> objects) {
        if (comments == null) return;
        for (CircleComment comment : comments) {
            if (comment != null && comment.getUserInfo() != null) {
                objects.add(comment);
            }
        }

    }

    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the screen when the broadcast topic id matches the shown feed; a missing id
            // reads as -1.
            if(LText.equal(CircleRefreshBroadcast.deleteRefreshAction,intent.getAction())){
                long topId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                if(adapter!=null&&adapter.getFeed()!=null&&LText.equal(topId,adapter.getFeed().topicId)) {
                    ActivityNavigator.finishActivity(QuestionAnswerActivity.this);
                }
            }
        }
    };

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
        // RESULT_OK is returned on every back navigation, so the caller can refresh after comments
        // may have changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    protected boolean isBottomInputEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_commit:
                break;
        }
    }

    private void submitComment() {
        // Content is read from the input view, not from the text passed to onReplySend.
        final String content = bottomReplyView.getContent();
        // The reply target is captured before the async call, so the draft removed later is the
        // one for the comment actually replied to.
        final long upperId = replyToCommentId;

        CommentAddRequest request = new CommentAddRequest(new ApiRequestCallback<CommentAddResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("提交评论…");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                bottomReplyView.setHint("添加评论");
                ActivityNavigator.hideKeyboard(QuestionAnswerActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<CommentAddResponse> response) {
                // Clearing the highlight keeps the following reloads from jumping back to the
                // comment the screen was opened with.
                getIntent().putExtra("commentId",0);
                highlightCommentId = 0;
                resetReplyInput();
                CircleComment newComment = response.data.commentInfo;
                SaveCircleDraftHelper.removeTempDraft("QuestionAnswerActivity", topicId + "" + upperId);
                // Without a returned comment there is nothing to insert, so the list is rebuilt
                // with a full load.
                if (newComment == null) {
                    loadTopicDetail(true);
                } else {
                    if (upperId > 0) {// 插入新评论至根回复或二级回复
                        List<CircleComment> commentagainst = adapter.findCommentsById(upperId);
                        // One match is a root comment; two matches are taken as the root plus a
                        // sub-comment, and the reply goes under the second.
                        if (commentagainst.size() == 1) {//根评论
                            // A reply to a hot comment is not inserted locally and no scroll
                            // happens.
                            if (replyInHotSection) {
                                //不处理
                                scrollPosition = -1;
                            } else {
                                CircleComment rootComment = commentagainst.get(0);
                                scrollPosition = addReplyToCommentList(rootComment, newComment);
                            }
                        } else if (commentagainst.size() == 2) {//子评论
                            CircleComment secondComment = commentagainst.get(1);
                            scrollPosition = addReplyToCommentList(secondComment, newComment);
                        }
                    } else if (morePagesRemain) {//新插入评论
                        // The comment arrives with the remaining pages, so no local insert.
                        scrollPosition = -1;
                    } else {//新插入评论
                        // With 10 rows and no end marker, an all-comments header is appended at 10
                        // and the comment goes to 11; with an end marker it goes to 9, one place
                        // before the last row.
                        int headlessListLength = adapter.getItemCount();
                        if (adapter.indexOfEndMarker() == -1) {
                            CircleTextBean headerNode = new CircleTextBean();
                            headerNode.text = "所有评论";
                            adapter.addItem(headerNode);
                            scrollPosition = headlessListLength + 1;
                        } else {
                            scrollPosition = headlessListLength - 1;
                        }
                        adapter.insertItem(scrollPosition, newComment);
                    }
                    recyclerView.notifyDataSetChanged();
                    // The scroll waits 200 ms so the list has applied the change first.
                    recyclerView.postDelayed(() -> scrollToReplyPosition(), 200);

                    //刷新话题详情
                    loadTopicDetail(false);

                }
                bottomReplyView.clearInput();
                bottomReplyView.hideSoftInput();
            }

            private void scrollToReplyPosition() {
                if (scrollPosition != -1) {
                    recyclerView.getRecyclerView().smoothScrollToPosition(scrollPosition);
                }
            }
        });
        request.topicId = String.valueOf(topicId);
        request.commentId = String.valueOf(upperId);
        request.content = content;
        HttpExecutor.execute(request);
    }

    /**
     * Finds the folded group under the reply's root comment (the comment itself when its root id
     * is 0). If there is no group or it is expanded, the reply becomes a row after that root;
     * otherwise it joins the hidden list, the label count is updated and the wrapper's position is
     * returned.
     */
    private int addReplyToCommentList(CircleComment comment, CircleComment reply) {
        CircleCommentData replyWrapperData = null;
        if (comment.getRootCommentId() == 0) {//一级
            replyWrapperData = foldedReplies.get(comment.getCommentId());
        } else {//二级
            replyWrapperData = foldedReplies.get(comment.getRootCommentId());
        }
        int targetContainerPosition;
        if (replyWrapperData == null || replyWrapperData.hasMore) {
            targetContainerPosition = adapter.insertAfterComment(comment.getRootCommentId() == 0 ? comment.getCommentId() : comment.getRootCommentId(), reply);
        } else {
            replyWrapperData.comments.add(reply);
            // The count in the label is the hidden list size plus one, for the first reply shown
            // above the wrapper.
            replyWrapperData.lastId = "查看全部" + (replyWrapperData.comments.size() + 1) + "条回复";
            foldedReplies.put(replyWrapperData.total, replyWrapperData);
            targetContainerPosition = adapter.indexOfItem(replyWrapperData);
        }
        return targetContainerPosition;
    }

    @Override
    public void onAutoLoad() {
        loadMoreComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsent text is saved under the current topic and reply target key so it returns the next
        // time that target is opened.
        if (!TextUtils.isEmpty(bottomReplyView.getContent())) {
            SaveCircleDraftHelper.putTempDraft("QuestionAnswerActivity", topicId + "" + replyToCommentId, bottomReplyView.getContent());
        }
        ReceiverUtils.unregisterLocalReceivers(this,commentReceiver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard is hidden only when both the down and the up event of a tap qualify, so a
        // drag that starts inside the input does not close it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            focusOnTouchDown = AvatarLoader.shouldHideKeyboard(currentFocus, event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View currentFocus = getCurrentFocus();

            if (AvatarLoader.shouldHideKeyboard(currentFocus, event) && focusOnTouchDown) {
                ActivityNavigator.hideKeyboard(this, currentFocus);
            }
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onKeywordShowing(boolean show) {
        // Closing the keyboard with an empty box drops the reply target, so the next send is a
        // top-level comment.
        if (!show && TextUtils.isEmpty(bottomReplyView.getContent())) {
            resetReplyInput();
        }
        bottomReplyView.onKeyboardShowing(show);
    }


    @Override
    public void onReplySend(String content) {
        if (TextUtils.isEmpty(content)) return;
        // Matches the 140 limit given to the input view; longer text is rejected with a toast
        // instead of being sent.
        if (content.length() > 140) {
            T.ss("评论最多可输入140字，您已超出");
            return;
        }
        // Posting only happens after the anonymous identity is confirmed; submitComment runs as
        // the callback.
        ConfirmAnonymousInfoActivity.confirmAnonymousInfo(this, this::submitComment);
    }

    @Override
    public void onSaveCommentDragged(String origin) {
        // Empty text removes the draft for the current target, so no stale draft comes back.
        if (TextUtils.isEmpty(origin)) {
            SaveCircleDraftHelper.removeTempDraft("QuestionAnswerActivity", topicId + "" + replyToCommentId);
        } else {
            SaveCircleDraftHelper.putTempDraft("QuestionAnswerActivity", topicId + "" + replyToCommentId, origin);
        }
    }
}

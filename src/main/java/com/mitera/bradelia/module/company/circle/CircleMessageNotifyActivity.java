/*
 * Shows a list of reply notifications in one of two modes, chosen by the int extra passed to
 * start. Mode 0 fetches recent circle replies in a single request. Mode 1 pages through reply
 * history, 15 rows per request. onCreate builds the views, reads the mode into listType and calls
 * loadData, which picks the request. Both responses are mapped into MessageNotify rows by
 * toMessageNotifies, and each response's hasMore decides whether this activity stays attached as
 * the recycler's auto-load listener. listType and page are shared with onAutoLoad, and the title
 * action clears every record on the server after the user confirms.
 */
package com.mitera.bradelia.module.company.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.company.circle.adapter.CircleMessageNotifyAdapter;
import com.mitera.bradelia.module.company.circle.bean.MessageNotify;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.listener.MessageNotifyActionListener;
import com.mitera.bradelia.module.company.question.QuestionAnswerActivity;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CircleReplayRequest;
import net.bradelia.api.CircleReplayResponse;
import net.bradelia.api.GetReplyHistoryListRequest;
import net.bradelia.api.PostClearRecordRequest;
import net.bradelia.api.PostClearRecordResponse;
import net.bradelia.api.bean.CircleReplayBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Implements OnAutoLoadingListener so the recycler can call onAutoLoad near the end of the list;
 * it is registered only while a response reports hasMore.
 */
public class CircleMessageNotifyActivity extends BaseActivity implements SwipeRefreshRecyclerView.OnAutoLoadingListener{

    private SwipeRefreshRecyclerView refreshRecycler;
    private CircleMessageNotifyAdapter adapter;
    private MTextView emptyText;
    private AppTitleView titleView;
    //广场 动态 跳进来的 0=【广场消息】 1=【历史通知】
    private int listType = 0;
    /**
     * History page number, starting at 1. Only onAutoLoad increments it, and only in mode 1, so
     * entering history through "view earlier" from mode 0 requests page 1.
     */
    private int page = 1;

    /**
     * The type travels as the "key_reply_context" extra, which readReplyContext reads back into
     * listType.
     */
    public static void start(Context context,int type){
        Intent intent = new Intent(context,CircleMessageNotifyActivity.class);
        intent.putExtra("key_reply_context",type);
        ActivityNavigator.startActivity(context,intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_message_notify);
        initViews();
        // Must run before loadData, because loadData branches on listType; a missing extra falls
        // back to mode 0.
        readReplyContext();
        loadData();
    }

    private void initViews(){
        refreshRecycler = (SwipeRefreshRecyclerView) this.findViewById(R.id.mRecycleView);
        // 16dp top and bottom padding, with clipToPadding off, lets rows scroll through the padded
        // area instead of being cut at it.
        refreshRecycler.getRecyclerView().setPadding(0, Scale.dip2px(this,16),0,Scale.dip2px(this,16));
        refreshRecycler.getRecyclerView().setClipToPadding(false);
        adapter = new CircleMessageNotifyAdapter();
        adapter.setOnItemActionListener(new MessageNotifyActionListener() {
            @Override
            public void onItemClick(MessageNotify messageNotify) {
                // Routes by topicType: 2 opens the answer page at the reply comment, 1 opens
                // question detail, and 0 opens circle detail; any other value does nothing. The
                // trailing 3 and 888 are passed through unchanged.
                if(messageNotify.topicType == 2){
                    QuestionAnswerActivity.launchWithComment(CircleMessageNotifyActivity.this, messageNotify.topicId, messageNotify.replyCommentId,3);
                }else if(messageNotify.topicType == 1){
                    if(messageNotify.replyType == 2){
                        // With replyType 2, a questionId of 0 or -1 counts as absent and topicId
                        // is used instead. For example, questionId -1 and topicId 42 open question
                        // 42 at markCommentId.
                        QuestionDetailActivity.startWithReplay(CircleMessageNotifyActivity.this,(messageNotify.questionId == 0 || messageNotify.questionId == -1) ? messageNotify.topicId : messageNotify.questionId, messageNotify.markCommentId, 3);
                    }else{
                        QuestionDetailActivity.start(CircleMessageNotifyActivity.this,messageNotify.topicId,3);
                    }

                }else if(messageNotify.topicType == 0){
                    CircleDetailActivity.launchForComment(CircleMessageNotifyActivity.this,messageNotify.topicId,messageNotify.identity,messageNotify.replyCommentId,false,888);
                }

            }

            @Override
            public void onViewEarlierClick() {
                // The history request is asynchronous, so listType is already 1 when its response
                // arrives and auto-load starts paging. Passing true makes showHistory drop the
                // recent-reply rows before appending history.
                loadHistory(true);
                listType = 1;
            }
        });
        refreshRecycler.setAdapter(adapter);
        // Pull-to-refresh is switched off, so the list grows only through auto-load at the bottom.
        refreshRecycler.setOnPullRefreshListener(null);
        emptyText = (MTextView) findViewById(R.id.tv_empty);

        titleView = (AppTitleView) this.findViewById(R.id.mTitleView);
        titleView.setDefaultBackAction();
        titleView.setTitle("");

        titleView.setActionButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils.DialogBuilder(CircleMessageNotifyActivity.this)
                        .setDoubleButton()
                        .setTitle(R.string.string_friendly_prompt)
                        .setDesc("是否清空所有通知？")
                        .setPositiveAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On success the adapter is emptied, the auto-load listener is
                                // removed so no further pages are requested, and the empty text is
                                // shown.
                                HttpExecutor.execute(new PostClearRecordRequest(new ApiRequestCallback<PostClearRecordResponse>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        showProgressDialog("");
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(HttpResponse2<PostClearRecordResponse> response) {
                                        adapter.setData((List<MessageNotify>) null);
                                        refreshRecycler.notifyDataSetChanged();
                                        refreshRecycler.setOnAutoLoadingListener(null);
                                        emptyText.setVisibility(View.VISIBLE);
                                        setActionEnabled(true);
                                    }

                                    @Override
                                    public void onFailed(HttpError error) {
                                        T.ss(error.getErrorReason());
                                    }
                                }));
                            }
                        })
                        .setNegativeAction("")
                        .build()
                        .show();
            }
        });

    }

    private void readReplyContext(){
        // Any value other than 0 or 1 makes loadData request nothing.
        listType = getIntent().getIntExtra("key_reply_context",0);
    }
    private void loadData(){
        if(listType == 0){
            // This request shows a blocking progress dialog, while history loads end through
            // refreshRecycler.completeLoading instead.
            HttpExecutor.execute(new CircleReplayRequest(new ApiRequestCallback<CircleReplayResponse>(){
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog("");
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(HttpResponse2<CircleReplayResponse> response) {
                    showReplies(response.data);
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            }));
        }else if(listType == 1){
            loadHistory(false);
        }
    }
    private void showReplies(CircleReplayResponse response){

        // The footer is given the "view earlier" text whatever hasMore says. The listener attached
        // here only acts once listType is 1, because onAutoLoad checks it.
        List<MessageNotify> messageNotifies = toMessageNotifies(response.replyList);
        boolean hasMore = response.hasMore;
        refreshRecycler.setOnAutoLoadingListener(hasMore?this:null);
        adapter.setData(messageNotifies);
        adapter.setFooterText("查看更早的消息～");
        refreshRecycler.notifyDataSetChanged();
    }
    /**
     * A null list yields an empty list, and null entries are skipped. When replyUserInfo is
     * missing, the user fields keep their defaults while the reply fields are still copied.
     */
    private List<MessageNotify> toMessageNotifies(List<CircleReplayBean> replies){

        List<MessageNotify> messageNotifies = new ArrayList<>();
        if(replies != null){
            for(CircleReplayBean bean:replies){
                if(bean == null)continue;
                MessageNotify messageNotify = new MessageNotify();
                UserInfoBean replyUserInfo = bean.replyUserInfo;
                if(replyUserInfo != null){
                    messageNotify.url = replyUserInfo.avatar;
                    messageNotify.name = replyUserInfo.nickname;
                    messageNotify.title = replyUserInfo.title;
                    messageNotify.certInfo = replyUserInfo.certInfo;
                    messageNotify.brandName = replyUserInfo.brandName;
                    // expectJob, title, experience and expectSalary go to StringUtils2.join with
                    // an empty separator argument to form the one-line user summary.
                    messageNotify.userInfo = StringUtils2.join("",replyUserInfo.expectJob,replyUserInfo.title,replyUserInfo.experience,replyUserInfo.expectSalary);
                    messageNotify.identity = replyUserInfo.identity;
                }
                messageNotify.questionId = bean.questionId;
                messageNotify.replyType = bean.replyType;
                messageNotify.markCommentId = bean.markCommentId;
                messageNotify.topicType = bean.topicType;
                messageNotify.desc = bean.replyContent;
                // The existing comment marks originContent as the original comment, so message
                // holds the text being replied to, and desc (above) holds the reply itself.
                messageNotify.message = bean.originContent;//原始评论
                messageNotify.topicId = bean.topicId;
                messageNotify.replyCommentId = bean.replyCommentId;
                messageNotifies.add(messageNotify);
            }
        }

        return messageNotifies;
    }

    @Override
    public void onAutoLoad() {
        // Paging applies only in history mode. page is incremented before the request, so the
        // first auto-load asks for page 2.
        if(listType == 1){
            page ++;
            loadHistory(false);
        }
    }

    /**
     * isRefresh true replaces the current rows, and false appends to them. onComplete ends the
     * recycler's loading state that auto-load began.
     */
    private void loadHistory(final boolean isRefresh){
        GetReplyHistoryListRequest request = new GetReplyHistoryListRequest(new ApiRequestCallback<CircleReplayResponse>(){
            @Override
            public void onSuccess(HttpResponse2<CircleReplayResponse> response) {
                showHistory(response.data,isRefresh);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                refreshRecycler.completeLoading();
            }
        });
        request.page = page;
        // The page size is fixed at 15 per request.
        request.pageSize = 15;

        HttpExecutor.execute(request);
    }

    private void showHistory(CircleReplayResponse response,boolean isRefresh){
        List<CircleReplayBean> historyListBeans = response.replyList;
        // When refreshing, rows left from mode 0 are cleared so history does not mix with recent
        // replies.
        if(isRefresh){
            adapter.setData((List<MessageNotify>) null);
        }

        // The footer is reset before each append, so the "reached the bottom" text set below is
        // only present after the final page.
        adapter.resetFooter();
        adapter.addData(toMessageNotifies(historyListBeans));

        // The empty text and the clear action both follow whether the adapter holds items after
        // the append.
        boolean hasData = adapter.getItemCount() > 0 ? true:false;
        emptyText.setVisibility(hasData ? View.GONE:View.VISIBLE);
        setActionEnabled(hasData);
        // For example, a last page giving 7 rows in total with hasMore false shows the bottom
        // footer and detaches the listener. With hasMore true the listener stays and the footer
        // stays reset.
        if(!response.hasMore && hasData){
            adapter.setFooterText("已经到底了～");
        }

        refreshRecycler.setOnAutoLoadingListener(response.hasMore ? this:null);
        refreshRecycler.notifyDataSetChanged();
    }

    /**
     * Enables or disables the clear-all title button and sets its text color to match, so an empty
     * history cannot be cleared again.
     */
    private void setActionEnabled(boolean enabled){
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor(enabled?"":""));
    }

    /**
     * Returns a fixed true for this activity.
     */
    protected boolean isFeatureEnabled() {
        return true;
    }
}

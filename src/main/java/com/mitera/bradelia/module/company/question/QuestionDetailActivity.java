/*
 * Shows one question's answers in a paged list, with a bottom reply bar for posting a new answer.
 * Callers use start or startWithReplay to put the question id, topic source and reply id into the
 * intent; onCreate reads them, finishes at once if the question id is missing, registers a local
 * broadcast receiver and builds the views and the adapter. onRefresh and onLoadMore set the page,
 * and the AnswerView getters expose page, page size, question id and reply text to the presenter,
 * whose results come back through showAnswers, appendAnswers, setHasMore and onLoadFinished. A
 * typed but unsent answer is saved as a draft in onDestroy and restored in initView under the same
 * question id.
 */
package com.mitera.bradelia.module.company.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.helper.CircleRefreshBroadcast;
import com.mitera.bradelia.module.company.circle.helper.SaveCircleDraftHelper;
import com.mitera.bradelia.module.company.question.adapter.QuestionDetailAdapter;
import com.mitera.bradelia.module.company.question.presenter.AnswerPresenter;
import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.chat.CirclerBottomReplayView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;
import com.lordera.http.error.HttpError;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class QuestionDetailActivity extends BaseActivity implements AnswerPresenter.AnswerView, KeywordLinearLayout.OnKeywordStatusCallback, CirclerBottomReplayView.OnReplaySendListener, b, d {

    /**
     * Both extra keys are prefixed with ConfigKeys.packageName, so senders and readers must use
     * these constants; the reply-id key "QUESTION_REPLAY_ID" is instead a plain literal repeated
     * in both starters and in initIntentData.
     */
    private static final String questionIdExtra;
    private static final String topicFromExtra;

    static {
        questionIdExtra = ConfigKeys.packageName + "QUESTION_ID";
        topicFromExtra = ConfigKeys.packageName + "TOPIC_FROM";
    }

    private ZPUIRefreshLayout refreshLayout;
    private CirclerBottomReplayView replyView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private KeywordLinearLayout keywordLayout;

    private QuestionDetailAdapter adapter;
    /**
     * -1 means no reply target; start passes -1 explicitly, and it is also the default when the
     * extra is absent.
     */
    private long replayId;
    private long questionId;
    private int topicFrom;

    /**
     * Page number set to 1 on refresh and incremented on load-more, read back through getPage.
     */
    private int page;
    /**
     * True while an end-of-list bean (itemType 3) is the adapter's last item; onAnswerAdded then
     * inserts new answers before it so it stays last.
     */
    private boolean footerAdded = false;
    /**
     * Mirrors the last flag passed to setHasMore; onAnswerAdded uses it to decide whether to
     * append the end item.
     */
    private boolean hasMore = false;

    private AnswerPresenter presenter;

    public static void startWithReplay(Context context, long questionId, long replayId, int topicFrom) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(questionIdExtra, questionId);
        intent.putExtra(topicFromExtra, topicFrom);
        intent.putExtra("QUESTION_REPLAY_ID", replayId);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void start(Context context, long questionId, int topicFrom) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(questionIdExtra, questionId);
        intent.putExtra(topicFromExtra, topicFrom);
        intent.putExtra("QUESTION_REPLAY_ID", -1L);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AnswerPresenter(this);
        initIntentData();
        setContentView(R.layout.activity_question_detail);
        // -1 is the default from initIntentData when no question id was passed; returning here
        // skips receiver registration and view setup, and onDestroy's null check on replyView
        // covers this path.
        if (-1 == questionId) {
            T.ss("数据错误");
            ActivityNavigator.finishActivity(this);
            return;
        }
        // Registered here and unregistered in onDestroy; the receiver below branches on exactly
        // these three actions.
        ReceiverUtils.registerLocalReceiver(this, receiver,
                CircleRefreshBroadcast.deleteRefreshAction,
                CircleRefreshBroadcast.likeRefreshAction,
                CircleRefreshBroadcast.commonRefreshAction);
        initView();
        setupList();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // Missing question id becomes -1, which closes the screen in onCreate; a missing topic
        // source defaults to 1.
        questionId = intent.getLongExtra(questionIdExtra, -1);
        replayId = intent.getLongExtra("QUESTION_REPLAY_ID", -1);
        topicFrom = intent.getIntExtra(topicFromExtra, 1);
        presenter.setQuestionId(replayId);
    }


    private void initView() {
        titleView = (TextView) findViewById(R.id.title);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.finishActivity(QuestionDetailActivity.this);
            }
        });
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
        }

        replyView = findViewById(R.id.cbrv_input_question);
        refreshLayout = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.rv_question);
        keywordLayout = findViewById(R.id.ll_parent);

        titleView.setText("公司圈问答");
        replyView.initDefaultState();
        replyView.setMaxLength(500);
        replyView.setHint("我来回答");
        replyView.setContentListView(refreshLayout);
        replyView.setReplaySendListener(this);
        // Restores the draft that onDestroy saves under the same "QuestionDetailActivity" tag and
        // the question id as a string.
        if (questionId != -1) {
            replyView.setContentText(SaveCircleDraftHelper.getTempDraft("QuestionDetailActivity", questionId + ""));
        }

        UserBean user = UserManager.getLoginUser();
        // Boss users show their own login avatar; other users get nickname info through a
        // callback, and the avatar is set only if that info is non-null.
        if (UserManager.isBoss()) {
            if (user != null) {
                replyView.setAvatar(user.avatar);
            }
        } else {
            ConfirmAnonymousInfoActivity.getNickInfo(this, (nickInfo, position) -> {
                if (nickInfo != null) {
                    replyView.setAvatar(nickInfo.getAvatar());
                }
            });
        }
        keywordLayout.setOnKeywordStatusCallback(this);
        refreshLayout.a((d) this);
        refreshLayout.a((b) this);
    }

    private void setupList() {
        adapter = new QuestionDetailAdapter(this, topicFrom);
        recyclerView.setAdapter(adapter);
        refreshLayout.e();

        // Child clicks are dispatched by view id; any other id is ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_question_detail_head_comment) {
                replyView.showInput();
            } else if (id == R.id.tv_question_detail_like) {
                if (view instanceof MTextView) {
                    MTextView likeView = (MTextView) view;
                    QuestionAnswerBean bean = QuestionDetailActivity.this.adapter.getItem(position);
                    CirclePostHelper.updateAnswerLike(likeView, bean);
                    // The broadcast carries the bean's like count and status after
                    // updateAnswerLike has changed them, so other listeners see the new values.
                    CircleRefreshBroadcast.sendLikeRefresh(bean.topicId, bean.likeNum, bean.likeStatus);
                }
            } else if (id == R.id.ll_question_detail_at) {
                // With topicFrom 2 the theme link only closes this screen; any other value opens
                // ThemeContentActivity for the item's themeId.
                if (topicFrom == 2) {
                    ActivityNavigator.finishActivity(QuestionDetailActivity.this);
                } else {
                    ThemeContentActivity.launch(QuestionDetailActivity.this, QuestionDetailActivity.this.adapter.getItem(position).themeId);
                }
            } else if (id == R.id.sdv_question_detail_avatar) {
                QuestionAnswerBean bean = QuestionDetailActivity.this.adapter.getItem(position);
                // Only boss feeds that carry user info open the boss home page; other avatar taps
                // do nothing.
                if (bean.userInfo != null && bean.isBossFeed()) {
                    BossHomePageActivity2.launchFromCircle(QuestionDetailActivity.this, bean.userInfo.userId, true, 8);
                }
            }
        });
    }

    /**
     * Restores the default hint and clears any reply target; called when the keyboard hides with
     * an empty input.
     */
    private void resetReplyInput() {
        replyView.setHint("我来回答");
        replyView.resetReplyState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the presenter makes submitAnswer, onRefresh and onLoadMore skip their calls if
        // they run after destruction.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Only non-empty text is saved; with an empty input putTempDraft is not called at all.
        if (replyView != null && !TextUtils.isEmpty(replyView.getContent())) {
            SaveCircleDraftHelper.putTempDraft("QuestionDetailActivity", questionId + "", replyView.getContent());
        }
        ReceiverUtils.unregisterLocalReceivers(this, receiver);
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
    public void onReplySend(String text) {
        // Empty text is ignored; text over 500 characters is rejected with a toast, matching the
        // setMaxLength(500) set in initView.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.length() > 500) {
            T.ss("回答最多可输入500字，您已超出");
            return;
        }
        // The answer is submitted only from the confirmation callback; the text itself is not
        // passed on, the presenter reads it through getContent, so the input must stay filled
        // until onAnswerAdded clears it.
        ConfirmAnonymousInfoActivity.confirmBeforePost(this, () -> submitAnswer());
    }

    private void submitAnswer() {
        if (presenter != null) {
            presenter.submitAnswer();
        }
    }

    @Override
    public void onKeywordShowing(boolean show) {
        // When the keyboard hides and nothing was typed, the reply state is reset so the next open
        // starts as a plain answer; the keyboard state is forwarded to the reply view in every
        // case.
        if (!show && TextUtils.isEmpty(replyView.getContent())) {
            resetReplyInput();
        }
        replyView.onKeyboardShowing(show);
    }

    @Override
    public void showSubmitting(String message) {
        showProgressDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onError(HttpError e) {
        T.ss(e.getErrorReason());
    }

    @Override
    public long getQuestionId() {
        return questionId;
    }

    @Override
    public void onLoadFinished() {
        refreshLayout.b();
        refreshLayout.c();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        // Fixed page size of 50 answers per request.
        return 50;
    }

    @Override
    public void setHasMore(boolean loadCompleted) {
        refreshLayout.b(loadCompleted);
        // Example: with the flag false and 5 items in the adapter, a type-3 bean is appended,
        // giving 6 items and footerAdded true; with only 1 item nothing is appended.
        footerAdded = false;
        hasMore = loadCompleted;
        // nothing more to load: append an end-of-list item
        if (!loadCompleted && adapter.getItemCount() > 1) {
            footerAdded = true;
            QuestionAnswerBean bean = new QuestionAnswerBean();
            bean.itemType = 3;
            adapter.addData(bean);
        }
    }

    @Override
    public void showAnswers(List<QuestionAnswerBean> answers) {
        adapter.setNewData(answers);
    }

    @Override
    public void appendAnswers(List<QuestionAnswerBean> answers) {
        adapter.addData(answers);
    }

    /**
     * With the end item present at the last index, e.g. 7 items with it at index 6, the answer is
     * inserted at 6 and the end item moves to 7; without it the answer is appended and, if no more
     * pages remain and the list has over one item, the end item is added after it.
     */
    @Override
    public void onAnswerAdded(QuestionAnswerBean answer) {
        if (adapter == null) {
            return;
        }
        int position;
        if (footerAdded) {
            int count = adapter.getItemCount();
            position = new Integer(count - 1).intValue();
            position = adapter.insertItem(position, answer);
        } else {
            position = adapter.addItem(answer);
            if (!hasMore && adapter.getItemCount() > 1) {
                footerAdded = true;
                QuestionAnswerBean bean = new QuestionAnswerBean();
                bean.itemType = 3;
                adapter.addData(bean);
            }
        }
        // The position returned by the adapter is broadcast with the question id unless it is 0.
        if (position != 0) {
            CircleRefreshBroadcast.sendAnswerRefresh(getQuestionId(), position);
        }

        // Scrolling is posted 200 ms later on the main handler so it runs after the list has taken
        // the new item.
        App.get().getMainHandler().postDelayed(() -> scrollToBottom(), 200L);

        // The input is cleared only after the answer is in the list, since getContent reads this
        // text during submission.
        replyView.clearInput();
        replyView.hideSoftInput();
        replyView.resetReplyState();
    }

    private void scrollToBottom() {
        // Scrolls to the last index, count - 1, which is the end item when one has been appended.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public String getContent() {
        return replyView.getContent();
    }

    @Override
    public void onRefresh(j layout) {
        // Refresh restarts at page 1; load-more increments before loading, so after a refresh the
        // first load-more asks for page 2.
        page = 1;
        if (presenter != null) {
            presenter.loadAnswers();
        }
    }

    @Override
    public void onLoadMore(j layout) {
        page++;
        if (presenter != null) {
            presenter.loadAnswers();
        }
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * A delete of this question's own id closes the screen, while other ids are removed from the
     * adapter; like and comment updates are passed to the adapter by topic id, with -1 for any
     * missing extra. Each branch does nothing if the adapter is still null.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(CircleRefreshBroadcast.deleteRefreshAction, action)) {
                long topicId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                if (adapter != null) {
                    if (LText.equal(topicId, getQuestionId())) {
                        ActivityNavigator.finishActivity(QuestionDetailActivity.this);
                    } else {
                        adapter.removeItem(topicId);
                    }
                }
            } else if (LText.equal(CircleRefreshBroadcast.likeRefreshAction, action)) {
                long topicId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                int likeNum = intent.getIntExtra(ConfigKeys.dataInt, -1);
                int likeStatus = intent.getIntExtra(ConfigKeys.dataInt2, -1);
                if (adapter != null) {
                    adapter.updateLike(topicId, likeNum, likeStatus);
                }
            } else if (LText.equal(CircleRefreshBroadcast.commonRefreshAction, action)) {
                long topicId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                int commentNum = intent.getIntExtra(ConfigKeys.dataInt, -1);
                if (adapter != null) {
                    adapter.updateCommentNum(topicId, commentNum);
                }
            }
        }
    };
}

/*
 * Shows a queue of resumes that the view model runs. The activity forwards button taps and adapter
 * callbacks to the view model and mirrors its LiveData into the list, title, empty state and
 * bottom bar. The queue is positioned only once, on the first contacts snapshot, at the contact id
 * from the intent. onResume asks the view model to refresh the current contact each time the
 * screen comes back. Chat opens only while the view model has start-chat params; the same params
 * decide whether the bottom bar is enabled.
 */
package com.mitera.hunter.component.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.conversation.ConversationActivity;
import com.mitera.hunter.component.resume.adapter.HunterGeekResumeQuickHandleAdapter;
import com.mitera.hunter.component.resume.viewmodel.HunterQuickHandleResumeViewModel;
import com.mitera.hunter.component.resume.views.HunterResumeQuickHandleBottomActionView;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.geek.HunterQuestionInfoBean;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

/**
 * Goes through the job seekers who greeted the hunter one at a time: the resume of the current
 * one, with "not fit" (reject), "next" and "chat" at the bottom. Opened with a friend id, that
 * contact comes first. When the queue is done the empty state shows.
 */
public class HunterQuickHandleResumeActivity extends HunterBaseActivity<HunterQuickHandleResumeViewModel>
        implements HunterGeekResumeQuickHandleAdapter.ResumeActionListener {

    /**
     * The contact to show first, read from the intent; 0 when none was given.
     */
    private long markId;
    /**
     * Makes sure moveToContact runs only once, so later contact updates don't reset the position
     * in the queue.
     */
    private boolean queueStarted;
    private HunterGeekResumeQuickHandleAdapter adapter;
    private AppTitleView titleView;
    private View emptyView;
    private RecyclerView recyclerView;
    private HunterResumeQuickHandleBottomActionView bottomView;

    public static void start(Context context) {
        startWithFriendId(context, 0);
    }

    /** Opens the queue with the contact friendId first (0 keeps the order). */
    public static void startWithFriendId(Context context, long friendId) {
        Intent intent = new Intent(context, HunterQuickHandleResumeActivity.class);
        intent.putExtra(ConfigKeys.dataLong, friendId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_quick_handle_resume;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        markId = getIntent().getLongExtra(ConfigKeys.dataLong, 0);
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("新招呼");
        titleView.setDefaultBackAction();
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; its items come from getResumeItems.
        adapter = new HunterGeekResumeQuickHandleAdapter(null, this);
        recyclerView.setAdapter(adapter);

        bottomView = findViewById(R.id.bottom_action_view);
        bottomView.onNotFitClick(v -> viewModel.reject());
        bottomView.onNextClick(v -> {
            // "Next" is tracked as a processing operation before the queue moves on, whereas "not
            // fit" goes straight to reject.
            viewModel.trackProcessOperation();
            viewModel.next();
        });
        bottomView.onChatClick(v -> {
            // The params are read at tap time and may be null; the bar is also disabled while they
            // are null, through getStartChatLiveData.
            if (viewModel.getStartChatParams() != null) {
                ConversationActivity.start(this, viewModel.getStartChatParams());
            }
        });
        observeViewModel();
    }

    private void observeViewModel() {
        viewModel.getContactRecordsLiveData().observe(this, records -> {
            // The queue starts once, on the first snapshot of the contacts.
            if (!queueStarted) {
                queueStarted = true;
                viewModel.moveToContact(markId);
            }
        });
        viewModel.getResumeItems().observe(this, items -> {
            // Any new resume list hides the empty state, and the list scrolls back to the top for
            // the new resume.
            showEmpty(false);
            adapter.setNewData(items);
            recyclerView.scrollToPosition(0);
        });
        // A null value counts as not empty.
        viewModel.getEmptyLiveData().observe(this, empty -> showEmpty(Boolean.TRUE.equals(empty)));
        // The bottom actions are enabled only while there is someone to chat with.
        viewModel.getStartChatLiveData().observe(this, params -> bottomView.setEnable(params != null));
        viewModel.getToastLiveData().observe(this, message -> {
            // Null or empty messages are skipped.
            if (!LText.empty(message)) {
                T.ss(message);
            }
        });
        // The title's collect action follows the shown resume; its outcome shows as a toast.
        viewModel.getResumeDetailLiveData().observe(this, detail -> titleView.setActionButton(
                detail != null && detail.relationInfo != null && detail.relationInfo.isCollect ? "取消收藏" : "收藏",
                v -> viewModel.toggleCollect()));
        // Messages from the title LiveData are shown as toasts; they do not change the title view.
        viewModel.getTitleLiveData().observe(this, T::ss);
        // A count of 3 gives "新招呼(3)", while null or 0 gives the plain title.
        viewModel.getCountLiveData().observe(this, count -> titleView.setTitle(
                count != null && count > 0 ? "新招呼(" + count + ")" : "新招呼"));
    }

    private void showEmpty(boolean empty) {
        // The empty view and the resume list with its bottom bar are never visible together.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        bottomView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen becomes visible again, for example after returning from a
        // chat.
        viewModel.refreshCurrentContact();
    }

    /** 1 work, 2 project and 4 volunteer experience. */
    @Override
    public void onSectionExpand(int position) {
        // Positions other than 1, 2 and 4 are ignored.
        if (position == 1) {
            viewModel.expandWorkExp();
        } else if (position == 2) {
            viewModel.expandProjectExp();
        } else if (position == 4) {
            viewModel.expandVolunteerExp();
        }
    }

    @Override
    public void onQuestionInfoClick(HunterQuestionInfoBean entry) {
        HunterGeekQAActivity.start(this, entry);
    }

    /** A tap on the contact's card opens the chat with them. */
    @Override
    public void onContactClick() {
        if (viewModel.getStartChatParams() != null) {
            ConversationActivity.start(this, viewModel.getStartChatParams());
        }
    }

    @Override
    public void onRetry() {
        // The reload goes through the view model, whose LiveData then updates the screen.
        viewModel.reload();
    }
}

/*
 * Shows the chat messages for one notice type and lets the user switch types from a popup under
 * the title. Intent extras supply the contact id, contact source and notice id, which are pushed
 * into the view model as the query and the selected notice. The view model's message LiveData is
 * observed into the adapter, and each delivery also ends any pull-to-refresh. Picking a type in
 * the popup updates the title, the view model, the popup and the contact id, then re-issues the
 * query. Every pause marks all messages read.
 */
package com.mitera.hunter.component.contact;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.view.NoticePopup;
import com.mitera.hunter.component.contact.adapter.NoticeAdapter;
import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.component.contact.veiwmodel.NoticeViewModel;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class HNoticeActivity extends HunterBaseActivity<NoticeViewModel> {

    AppTitleView titleView;
    ZPUIRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    NoticePopup filterPopup;

    private NoticeAdapter noticeAdapter;
    private long contactId;
    private int contactSource;

    private int noticeId;

    /**
     * Shared by every popup instance. Each time the title is tapped it is attached again, so a
     * selection always goes through this one path.
     */
    private NoticePopup.NoticePopupListener filterListener = new NoticePopup.NoticePopupListener() {
        @Override
        public void onNoticeSelected(NoticeInfo noticeType) {
            titleView.setTitle(noticeType.name);
            viewModel.setSelectedNotice(noticeType);
            filterPopup.setSelectedNotice(noticeType);
            // 筛选通知时，将通知与notice type绑定
            contactId = noticeType.id;
            // The query is re-run with the chosen notice's id as the contact id and the unchanged
            // contactSource from the intent.
            viewModel.setQuery(contactId, contactSource);
        }

        @Override
        public void onDismiss() {
            // Flips the title arrow back to its collapsed icon whenever the popup closes, whether
            // or not a notice was chosen.
            setArrowExpanded(false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_notice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_view);
        refreshLayout = findViewById(R.id.zpRefreshLayout);
        recyclerView = findViewById(R.id.rv_notice);

        initListeners();

        // Missing extras fall back to -100L, 0 and -100 respectively; the notice id is read under
        // the key "notion_id".
        contactId = getIntent().getLongExtra("contact_id", -100L);
        contactSource = getIntent().getIntExtra("contact_source", 0);
        noticeId = getIntent().getIntExtra("notion_id", -100);
        viewModel.setQuery(contactId, contactSource);
        viewModel.setSelectedNotice(NoticeInfo.getNoticeInfoById(noticeId));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; the empty layout set below stays visible until the observer
        // delivers messages.
        noticeAdapter = new NoticeAdapter(null);
        recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setEmptyView(R.layout.hunter_notice_empty_layout, recyclerView);
        // Bound to this activity's lifecycle. Each update replaces the whole list rather than
        // appending, and also stops the refresh indicator.
        viewModel.getMessages().observe(this, new Observer<List<ChatMessage>>() {
            @Override
            public void onChanged(@Nullable List<ChatMessage> chatMessages) {
                noticeAdapter.setNewData(chatMessages);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh re-applies the notice looked up from the launch-time noticeId.
                // The spinner is stopped later, in the messages observer, not here.
                viewModel.setSelectedNotice(NoticeInfo.getNoticeInfoById(noticeId));
            }
        });
    }

    @Override
    protected boolean shouldEnableFeature() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when the user leaves through the back button, so messages
        // seen on this screen are marked read.
        viewModel.markAllRead();
    }

    private void initListeners() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before navigating away, so it is not left attached to a
                // finishing window.
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
                ActivityNavigator.back(getActivity());
            }
        });
        titleView.setTitleWithIcon(viewModel.getSelectedNotice().name, R.drawable.ic_gray_arrows_down,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setArrowExpanded(true);
                        // The popup is created once and reused. Notice types, current selection
                        // and listener are refreshed before every show, so it always reflects the
                        // view model's current state.
                        if (filterPopup == null) {
                            filterPopup = new NoticePopup(getActivity());
                        }
                        filterPopup.setNotices(viewModel.getNoticeTypes());
                        filterPopup.setSelectedNotice(viewModel.getSelectedNotice());
                        filterPopup.setListener(filterListener);
                        filterPopup.show(titleView);
                    }
                });
    }

    /**
     * An up arrow means the popup is open; a down arrow means it is closed.
     */
    public void setArrowExpanded(boolean isExpanded) {
        titleView.setTitleArrowIcon(isExpanded ? R.drawable.ic_gray_arrows_up : R.drawable.ic_gray_arrows_down);
    }
}

/*
 * Shows the chat contact list as a paged RecyclerView and keeps it in step with LiveData from the
 * view model: paged contacts, the quick-handle count, the notice count, the connection state shown
 * in the title, and a reject state. A local broadcast carrying a rejected contact reveals an undo
 * bar for three seconds. The fragment itself is the Runnable that hides the bar, so each new
 * broadcast cancels and reposts that timer. Long-pressing a contact opens a pin/delete popup
 * placed at the last touch point, which an item-touch listener records. The observers started in
 * initData write into views found in initViews, so those fields must be assigned first.
 */
package com.mitera.hunter.component.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.adapter.HContactPagingAdapter;
import com.mitera.hunter.component.contact.veiwmodel.ContactViewModel;
import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.component.resume.HunterQuickHandleResumeActivity;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.popup.ZPUIPopup;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * Acts as its own click listener for the header buttons and as the Runnable posted to hide the
 * reject undo bar.
 */
public class HContactFragment extends HunterBaseFragment<ContactViewModel> implements
        View.OnClickListener, Runnable {

    RecyclerView recyclerView;
    private HContactPagingAdapter mPagingAdapter;
    private MainToolBar toolBar;
    private ZPUIRefreshLayout refreshLayout;
    private View speedHandleView;
    private View rejectCancelLayout;
    /**
     * Last contact received in a reject broadcast; read when the undo text is tapped, replaced by
     * each new broadcast and never cleared here.
     */
    ContactRecord pendingRejectContact;
    /**
     * Latest quick-handle count, with null stored as 0; sent as the tracking parameter when the
     * quick-handle button is tapped.
     */
    int speedHandleCount;
    /**
     * Private copy of the last touch the RecyclerView intercepted, used to place the long-press
     * popup; each new event recycles the previous copy.
     */
    private MotionEvent lastTouchEvent;


    /**
     * Registered in initViews and unregistered in onDestroy; handles only the reject-contact
     * action and ignores intents without a contact extra.
     */
    private BroadcastReceiver rejectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            if (TextUtils.equals(intent.getAction(), "hunter_action_reject_contact")) {
                ContactRecord contactData = (ContactRecord) intent.getSerializableExtra("contact_data");
                if (contactData != null) {
                    // Kept so that a tap on the undo text can send this contact's ids back to the
                    // view model.
                    pendingRejectContact = contactData;
                    //先展示页面
                    rejectCancelLayout.setVisibility(View.VISIBLE);

                    // Removing the pending hide first restarts the three-second window: a second
                    // broadcast at 2 s moves the hide from 3 s to 5 s, so the first timer cannot
                    // close the bar early.
                    rejectCancelLayout.removeCallbacks(HContactFragment.this);
                    rejectCancelLayout.postDelayed(HContactFragment.this, 3 * 1000);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_contacts_f3;
    }

    @Override
    protected void initViews(View fragmentView) {
        recyclerView = (RecyclerView) findView(fragmentView, R.id.rv_f3_contact);
        refreshLayout = (ZPUIRefreshLayout) findView(fragmentView, R.id.zpRefreshLayout);
        toolBar = (MainToolBar) findView(fragmentView, R.id.main_tool_bar);
        rejectCancelLayout = findView(fragmentView, R.id.fl_reject_cancel);

        findView(fragmentView, R.id.tv_f3_search).setOnClickListener(this);
        findView(fragmentView, R.id.ll_position_filter).setOnClickListener(this);
        findView(fragmentView, R.id.ll_filter).setOnClickListener(this);
        speedHandleView = findView(fragmentView, R.id.tv_speed_handle);
        speedHandleView.setOnClickListener(this);

        findView(fragmentView, R.id.iv_reject_cancel_close).setOnClickListener(this);
        findView(fragmentView, R.id.tv_reject_cancel).setOnClickListener(this);

        setupToolBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPagingAdapter = new HContactPagingAdapter();
        mPagingAdapter.bindToRecyclerView(recyclerView);
        mPagingAdapter.setViewModel(viewModel);
        // Pages come from the PagedList built in setupPagedList, so the adapter's own load-more
        // footer is turned off.
        mPagingAdapter.setEnableLoadMore(false);

        setupListeners();

        // The action string must match the one checked in onReceive; the receiver is released in
        // onDestroy.
        ReceiverUtils.registerLocalReceiver(activity, rejectReceiver, "hunter_action_reject_contact");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReceiverUtils.unregisterLocalReceivers(activity, rejectReceiver);
    }

    private void setupListeners() {
        // Only records the event and returns the default result, so scrolling and clicks behave as
        // before.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                if (lastTouchEvent != null)
                    lastTouchEvent.recycle();
                // MotionEvent.obtain makes a copy because the framework may reuse the original
                // after dispatch; without it the popup could read coordinates from a recycled
                // object.
                lastTouchEvent = MotionEvent.obtain(event);
                return super.onInterceptTouchEvent(rv, event);
            }
        });

        mPagingAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ContactData contact = (ContactData) mPagingAdapter.getItem(position);
                // Null items and items for which NoticeInfo.isNotion is true get no popup;
                // returning true still consumes the long press.
                if (contact == null || NoticeInfo.isNotion(contact.id))
                    return true;
                ZPUIPopup.Builder morePopup = new ZPUIPopup.Builder(getActivity());
                // The label follows the current pin state: a pinned contact shows 取消置顶 and an
                // unpinned one shows 置顶, and both go through setTopContact.
                morePopup.addItem(contact.isTop ? "取消置顶" : "置顶", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.setTopContact(contact);
                    }
                }).addItem("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.deleteContact(contact);
                    }
                });
                // Raw screen coordinates of the recorded touch put the popup where the finger was
                // pressed.
                morePopup.atLocation(lastTouchEvent.getRawX(),
                        lastTouchEvent.getRawY()).build().show();
                return true;
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.b.d() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.a.j refreshLayout) {
                // The refresh indicator is not stopped here; finishRefresh runs when the paged
                // list next emits.
                viewModel.clearContactCache();
            }
        });

    }

    private void setupToolBar() {
        // Holds one notification item; observeCounts looks that item up by its tag to show the
        // notice count.
        List<MainToolBar.ToolBarItem> items = new ArrayList<>(1);
        items.add(new MainToolBar.ToolBarItem(R.drawable.ic_action_notify_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("detail-notify").param("p2", 2).send();
                new com.sankuai.waimai.router.page.DefaultUriRequest(getContext(), "/hunter_notice")
                        .putExtra(ConfigKeys.dataFrom, 1).start();
            }
        }, "constant_message_tag"));
        toolBar.setItems(items);
        // Plain default title; observeConnectionState later replaces it with a styled one.
        toolBar.setTitle("聊天");
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_f3_search) {
            com.sankuai.waimai.router.Router.startUri(getContext(), "/hunter_f3_search");
        } else if (vid == R.id.tv_speed_handle) {
            // Reports the current quick-handle count with the tap, then opens the quick-handle
            // screen.
            EventTracker.obtain().action("quick-process-click").param("p", speedHandleCount).param("p2", 1).send();
            HunterQuickHandleResumeActivity.start(activity);
        } else if (vid == R.id.ll_position_filter) {
            EventTracker.obtain().action("hunter-chat-job-choose-click").send();
            HChatPositionFilterActivity.start(activity, null, false);
        } else if (vid == R.id.ll_filter) {
            EventTracker.obtain().action("hunter-chat-factor-choose-click").send();
            HChatFilterActivity.start(activity);
        } else if (vid == R.id.iv_reject_cancel_close) {
            // no action here; run() hides the bar after the delay
        } else if (vid == R.id.tv_reject_cancel) {
            // Nothing is sent unless a reject broadcast has arrived; the bar is hidden by run() or
            // by the reject state turning true, not by this branch.
            if (pendingRejectContact != null) {
                viewModel.markAntiReject(pendingRejectContact.getSecurityId(), pendingRejectContact.getId(), 0L, pendingRejectContact.getJobId());
            }
        }
    }

    @Override
    protected void initData() {

        setupPagedList();

        observeCounts();

        observeRejectVisibility();

        observeConnectionState();
    }

    private void observeConnectionState() {
        viewModel.getContactStatus().observe(this, new Observer<Byte>() {
            @Override
            public void onChanged(Byte aByte) {
                updateTitle(aByte);
            }

            void updateTitle(Byte state) {
                toolBar.setTitle(buildTitle(state));
            }
        });
    }

    /**
     * Always starts from 聊天, which is two characters. For state 3 or 2 a suffix is appended and
     * shrunk to 60% from index 2 to the end. For example, 聊天(连接失败) has length 8, so the span
     * covers indexes 2 to 8 and only the suffix is smaller. Any state other than 1, 2 or 3 gives
     * 聊天 with no span.
     */
    private SpannableStringBuilder buildTitle(Byte state){
        SpannableStringBuilder spannableStringBuilder;
        if (state == 1) {
            spannableStringBuilder = new SpannableStringBuilder("聊天");
            spannableStringBuilder.append("");
        } else if (state == 3) {
            spannableStringBuilder = new SpannableStringBuilder("聊天");
            spannableStringBuilder.append("(连接中...)");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at index 2 would take the smaller
            // size, while text appended at the end would not.
            spannableStringBuilder.setSpan(sizeSpan, 2, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (state == 2) {
            spannableStringBuilder = new SpannableStringBuilder("聊天");
            spannableStringBuilder.append("(连接失败)");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            spannableStringBuilder.setSpan(sizeSpan, 2, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            spannableStringBuilder = new SpannableStringBuilder("聊天");
        }
        return spannableStringBuilder;
    }

    private void observeRejectVisibility() {
        viewModel.getRejectState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                onRejectStateChanged(state);
            }

            public void onRejectStateChanged(Boolean state) {
                // Null and false leave the undo bar as it is; only true hides it.
                if (state == null)
                    return;

                if (state) {
                    rejectCancelLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void observeCounts() {
        // The value from getUnreadCount is what decides whether the quick-handle button shows and
        // which count its click reports.
        viewModel.getUnreadCount().observe(this, speedHandleCountUp -> {
            updateSpeedHandleVisibility(speedHandleCountUp);
        });

        viewModel.getNoticeCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onNoticeCountChanged(integer);
            }

            public void onNoticeCountChanged(Integer num) {
                MainToolBar.ToolBarItem item = toolBar.findItem("constant_message_tag");
                // If no item carries the tag added in setupToolBar, the count is dropped.
                if (item != null) {
                    // String concatenation turns the count into the badge text, and refreshItems
                    // redraws the toolbar so the new text appears.
                    item.countText = "" + num;
                    toolBar.refreshItems();
                }
            }
        });
    }

    private void updateSpeedHandleVisibility(Integer speedHandleCount) {
        this.speedHandleCount = speedHandleCount != null ? speedHandleCount : 0;
        // Zero or negative counts use INVISIBLE rather than GONE, so the button keeps its space in
        // the layout.
        if (this.speedHandleCount <= 0) {
            speedHandleView.setVisibility(View.INVISIBLE);
        } else {
            speedHandleView.setVisibility(View.VISIBLE);
        }
    }

    private void setupPagedList() {
        // Pages of 25 contacts are loaded from the view model's data source factory, and the
        // resulting LiveData is tied to this fragment's lifecycle.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setPageSize(25).build();
        DataSource.Factory<Integer, ContactData> factory = viewModel.createPagingFactory();
        LivePagedListBuilder<Integer, ContactData> livePagedListBuilder = new LivePagedListBuilder<>(factory, pagedListConfig);
        livePagedListBuilder.build().observe(this, new Observer<PagedList<ContactData>>() {
            @Override
            public void onChanged(PagedList<ContactData> contacts) {
                onPagedListChanged(contacts);
            }

            public void onPagedListChanged(PagedList<ContactData> list) {
                // Every new list ends a running pull-to-refresh, whichever way the reload was
                // triggered.
                refreshLayout.finishRefresh();
                // An empty list installs the empty layout, and a list of more than 15 items, such
                // as 16, also gets the footer; lists of 1 to 15 items set neither view before they
                // are submitted.
                if (LList.isEmpty(list)) {
                    mPagingAdapter.setEmptyView(R.layout.hunter_f3_empty_layout, recyclerView);
                } else if (list.size() > 15) {
                    mPagingAdapter.setFooterView(LayoutInflater.from(getContext()).inflate(R.layout.hunter_f3_contact_foot, recyclerView, false));
                }
                mPagingAdapter.submitPagedList(list);
            }
        });
    }

    @Override
    public void run() {
        // Posted from onReceive with a three-second delay; hides the undo bar whether or not the
        // undo text was tapped.
        rejectCancelLayout.setVisibility(View.GONE);
    }
}

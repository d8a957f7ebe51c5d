package com.mitera.bradelia.module.announce.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.announce.NoticeListView;
import com.mitera.bradelia.module.announce.NoticePopup;
import com.mitera.bradelia.module.announce.notice.NoticePresenter;
import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 * <p>
 * The notices of the system senders (system, props, activities...), newest first, a page at a
 * time as the list reaches its end. The title opens the popup that switches between the senders
 * (all of them together at first, or the one the caller names under "NOTICE_TYPE" in its args);
 * leaving marks them read.
 */
public class NoticeActivity extends BaseActivity implements NoticeListView {
    private NoticePresenter presenter;
    private AppTitleView titleView;
    private ListView listView;
    private ChatAdapter adapter;
    private NoticePopup popup;
    private boolean fullPage;
    private boolean loading;

    public static void start(Context context, Bundle args) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("args", args);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        listView = findViewById(R.id.lv_notice);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new ChatAdapter(this, UserManager.getUid(), NoticeInfo.All_NOTICE.id, new ArrayList<>(), 0, 0);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end of the list shows after a full page: the next page is loaded.
                if (fullPage && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loading = true;
                    presenter.refresh();
                }
            }
        });
        popup = new NoticePopup(this);
        popup.setListener(new NoticePopup.NoticeListener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onItemClick(long id, String name) {
                showNotice(id);
            }
        });
        presenter = new NoticePresenter(this);
        Bundle args = getIntent().getBundleExtra("args");
        showNotice(args != null ? args.getLong("NOTICE_TYPE", NoticeInfo.All_NOTICE.id) : NoticeInfo.All_NOTICE.id);
    }

    /** Shows the notices of the sender with this id (or of all of them), from the newest. */
    private void showNotice(long id) {
        presenter.show(this, id);
        titleView.setTitleWithIcon(NoticeInfo.getName(id), R.mipmap.ic_arrow_expand, v -> {
            popup.setNotices(presenter.getNotices());
            popup.setSelectedId(presenter.getNoticeId());
            popup.show(titleView);
        });
        loading = true;
        presenter.hide();
    }

    @Override
    public void onNoticeSwitched() {
        fullPage = false;
    }

    @Override
    public void showMessages(List<ChatBean> messages, boolean fullPage) {
        this.fullPage = fullPage;
        loading = false;
        adapter.setData(new ArrayList<>(messages));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        presenter.markRead();
        popup.dismiss();
        super.onDestroy();
    }
}

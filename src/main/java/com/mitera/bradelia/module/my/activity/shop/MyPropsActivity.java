/*
 * Shows the logged-in user's owned items in a pull-to-refresh list, under a header row that holds
 * the remaining balance, a role-specific subtitle and an empty-state block. Creating the activity
 * registers a broadcast receiver, builds the title bar and list, and starts an automatic refresh.
 * That refresh fetches the owned items and hands them to showItems, which creates or reuses the
 * adapter. Tapping an item sends a tracking event and routes its use URL, while tapping the
 * balance routes the role's intro URL, both through ZPProtocolRouter. The notice icon shows a red
 * dot while the item-notice contact has unread messages, checked again on every resume.
 */
package com.mitera.bradelia.module.my.activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.adapter.PropsAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetItemOwnRequest;
import net.bradelia.api.GetItemOwnResponse;
import net.bradelia.api.bean.ServerUserItemBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class MyPropsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout emptyView;
    private ListView listView;
    private ZPUIRefreshLayout refreshLayout;
    private PropsAdapter adapter;
    /**
     * Read once when the activity object is constructed and not read again; the balance header and
     * the intro-URL click both use this instance.
     */
    private UserBean user = UserManager.getLoginUser();
    private MTextView titleText;
    private GetItemOwnResponse response;
    private AppTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_props);
        // Registering before initViews works because the receiver field is initialized during
        // construction, before onCreate runs.
        registerActionReceiver();
        initViews();
    }

    private void initViews() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitleStyle(1);
        titleView.setBackButton("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity((Context) MyPropsActivity.this);
            }
        });
        titleView.setAction1("ANOUNCEMENT_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("NOTICE_TYPE", NoticeInfo.ITEM_NOTICE.id);
                NoticeActivity.start(v.getContext(), bundle);
            }
        });
        listView = (ListView) findViewById(R.id.list_view);
        // The header is attached while no adapter is set yet (the adapter is set only in
        // showItems), which ListView requires on older platform versions; it also shifts item
        // positions one past the header.
        listView.addHeaderView(createHeaderView());
        listView.setOnItemClickListener(this);
        refreshLayout = (ZPUIRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used, because requestItems fetches the whole owned list with no
        // paging, so load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestItems();
            }
        });
        // Starts the refresh animation and fires the listener above, so the first requestItems
        // call happens here and not in onResume.
        refreshLayout.autoRefresh();
        // The balance comes from the cached user, not from the item response, so it is set once
        // here and not on each refresh.
        showZhiDouAmount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRedDot();
    }

    /**
     * The contact is looked up by the item-notice id and the current role; a missing contact or an
     * unread count of zero or less hides the dot.
     */
    private void updateRedDot() {
        ContactBean c = ContactManager.getInstance().getContact(NoticeInfo.ITEM_NOTICE.id, UserManager.getRole().get(),
                0);
        boolean showRedDot = false;
        if (c != null && c.noneReadCount > 0) {
            showRedDot = true;
        }
        titleView.setAction1RedDot(showRedDot);
    }

    private View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the root's layout params from the XML are ignored and the
        // ListView supplies its own.
        View view = inflater.inflate(R.layout.item_my_props_header, null);

        MTextView tvPropsSubtitle = (MTextView) view.findViewById(R.id.tv_props_subtitle);
        tvPropsSubtitle.setSelected(true);
        // Only bosses get a subtitle; every other role gets an empty string.
        if (UserManager.isBoss()) {
            tvPropsSubtitle.setText("多种维度直通牛人 招聘效率倍增");
        } else {
            tvPropsSubtitle.setText("");
        }
        titleText = (MTextView) view.findViewById(R.id.tv_title);
        titleText.setOnClickListener(this);

        // The empty-state block sits inside the header, so it appears above an empty list and does
        // not replace the list.
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);
        return view;
    }

    private void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConfigKeys.receiverContactRefreshAction);
        registerReceiver(receiver, intentFilter);
    }

    private void showZhiDouAmount() {
        // Nothing is shown when the role is neither boss nor geek or the matching role info is
        // missing; both branches display the same zhiDouAmount.
        if (UserManager.getRole() == ROLE.BOSS && user.bossInfo != null) {
            showRemainingZhidou(user.zhiDouAmount);
        } else if(UserManager.getRole() == ROLE.GEEK && user.geekInfo != null){
            showRemainingZhidou(user.zhiDouAmount);
        }
    }

    private void showRemainingZhidou(int amount) {
        // The amount is passed as the format argument of the string resource.
        titleText.setText(getString(R.string.string_remaining_zhidou, amount));
    }

    private void requestItems() {
        HttpExecutor.execute(new GetItemOwnRequest(new ApiRequestCallback<GetItemOwnResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetItemOwnResponse> response2) {
                // A successful response replaces the kept one; a null payload leaves the shown
                // list untouched.
                response = response2.data;
                if (response != null) {
                    showItems(response.itemUniteList);
                }
            }

            @Override
            public void onComplete() {
                // Ends the refresh animation started by autoRefresh or a user pull.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure shows a toast with the error reason and keeps whatever list is already
                // displayed.
                T.ss(error.getErrorReason());
            }
        }));
    }

    private void showItems(List<ServerUserItemBean> itemUniteList) {
        // The first response creates the adapter and attaches it; later refreshes push new data
        // into the same adapter and notify the ListView.
        if (adapter == null) {
            adapter = new PropsAdapter(this, itemUniteList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(itemUniteList);
            adapter.notifyDataSetChanged();
        }
        // Visible only when the latest list is empty, and hidden again as soon as a refresh
        // returns items.
        emptyView.setVisibility(LList.isEmpty(itemUniteList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = (ListView) parent;
        // getItemAtPosition counts the header: position 0 is the header, whose data is null, and
        // position 1 is the first owned item, so the null check below ignores taps on the header.
        ServerUserItemBean item = (ServerUserItemBean) listView.getItemAtPosition(position);
        // A real item sends a tools-preview event whose third parameter is "1" only for itemType
        // 15 and "0" otherwise, then routes to the item's own use URL.
        if (item != null) {
            // 埋点
            EventTracker.obtain()
                    .action("tools-preview")
                    .param("", String.valueOf(item.itemType))
                    .param("", "2")
                    .param("", item.itemType == 15 ? "1" : "0")
                    .send();
            ZPProtocolRouter router = new ZPProtocolRouter(this, item.toUseUrl);
            router.handleProtocol();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            // Stays empty when the role is neither boss nor geek or its info is missing, and is
            // still handed to the router.
            String introUrl = "";
            if (UserManager.getRole() == ROLE.BOSS && user.bossInfo != null) {
                introUrl = user.bossInfo.introUrl;
            } else if(UserManager.getRole() == ROLE.GEEK && user.geekInfo != null){
                introUrl = user.geekInfo.introUrl;
            }

            ZPProtocolRouter router = new ZPProtocolRouter(this, introUrl);
            router.handleProtocol();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    //广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConfigKeys.receiverRefreshGroupInfo.equals(action)) {
                updateRedDot();
            }
        }
    };
}

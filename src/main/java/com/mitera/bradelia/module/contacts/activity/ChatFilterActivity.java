/*
 * Shows a list of chat contacts narrowed by filter options that arrive as an intent extra. The
 * filter panel and the contact panel share one screen, and only one of them is visible at a time.
 * On confirm, the selected option values are collected and sent to the server. The server returns
 * two friend id lists, and each id is resolved against local contacts. The merged result is then
 * shown sorted by last chat. Because `requestFriendIds` reads `selectedValues`,
 * `refreshSelectedFilters` must run before each request.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.ContactSorter;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.chatblock.ContactOperator;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactFilterAdapter;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.listview.ChatFilterAdapter;
import com.mitera.bradelia.views.listview.ChatFilterBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetChatFilterFriendIdsRequest;
import net.bradelia.api.GetChatFilterFriendIdsResponse;
import net.bradelia.base.ApiRequestCallback;

public class ChatFilterActivity extends BaseActivity {
    AppTitleView titleView;
    protected RecyclerView recyclerView;
    MTextView findGeekText;
    MTextView filterText;

    ContactFilterAdapter contactAdapter;

    ChatFilterAdapter filterAdapter;

    List<ChatFilterBean> filterBeans;
    /**
     * Selected option values in filter order; positions 0, 1 and 2 become the request's `jobId`,
     * `filter01` and `filter02`.
     */
    List<String> selectedValues = new ArrayList<>();

    private ContactOperator contactOperator;
    /**
     * Ids from the server's `zpFriendIdList`; resolved with source 0 in `loadContacts`.
     */
    List<Long> zpFriendIds = new ArrayList<>();
    /**
     * Ids from the server's `dzFriendIdList`; resolved with source 1 in `loadContacts`.
     */
    List<Long> dzFriendIds = new ArrayList<>();

    /**
     * Contacts built by `loadContacts`; the long-press handler indexes into this list.
     */
    List<ContactBean> contacts = new ArrayList<>();

    /**
     * Holds whether the contact panel was visible when the filter label was last clicked.
     */
    boolean expanded;

    /**
     * Rebuilds contacts from the id lists already held, without a new server request, so local
     * contact changes show up.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConfigKeys.receiverContactRefreshAction.equals(action)) {//聊天列表数据刷新
                loadContacts();
            }
        }
    };

    /**
     * The cast means the caller's list must be `Serializable`, or it throws `ClassCastException`.
     */
    public static void start(Context context, List<ChatFilterBean> filterLayoutListBeans) {
        Intent intent = new Intent(context, ChatFilterActivity.class);
        intent.putExtra("filterLayoutListBeans", (Serializable) filterLayoutListBeans);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_filter);

        initViews();
        registerFilterReceiver();
    }

    /**
     * 注册筛选广播
     */
    private void registerFilterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConfigKeys.receiverContactRefreshAction);
        // Registered in `onCreate` and unregistered in `onDestroy`, so the receiver lives exactly
        // as long as the activity.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("");
        titleView.setDefaultBackAction();

        // A missing extra becomes an empty list so the loops in `refreshSelectedFilters` have
        // something to iterate.
        filterBeans = (List<ChatFilterBean>) getIntent().getSerializableExtra("filterLayoutListBeans");
        if (filterBeans == null) {
            filterBeans = new ArrayList<>();
        }

        ListView listView = findViewById(R.id.rv_list);
        recyclerView = findViewById(R.id.recyclerView);
        findGeekText = findViewById(R.id.filter_find_geek_tv);
        filterText = findViewById(R.id.filter_tv);
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the panels. If contacts were showing, the filter panel opens
                // with the collapse arrow; otherwise the contacts come back.
                expanded = findViewById(R.id.contact_ll).getVisibility() == View.VISIBLE;
                filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, expanded? R.mipmap.ic_arrow_collapse:R.mipmap.ic_arrow_expand, 0);
                findViewById(R.id.filter_ll).setVisibility(expanded ?View.VISIBLE:View.GONE);
                findViewById(R.id.contact_ll).setVisibility(expanded ?View.GONE:View.VISIBLE);
                EventTracker.obtain().action("f2-chat-filter-click")
                        .param("", "1")
                        .send();
            }
        });

        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only when `showFilters` ran, which needs a non-empty filter
                // list.
                if(filterAdapter != null){
                    filterAdapter.reset();
                }
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ChatFilterBean.FilterOptionsBean> options = filterAdapter.getSelectedOptions();
                // The selection is tracked only when exactly three options are selected, one label
                // per parameter.
                if (LList.getCount(options) == 3) {
                    ChatFilterBean.FilterOptionsBean option1 =LList.getElement(options, 0);
                    ChatFilterBean.FilterOptionsBean option2 =LList.getElement(options, 1);
                    ChatFilterBean.FilterOptionsBean option3 =LList.getElement(options, 2);
                    EventTracker.obtain().action("f2-chat-filter-select")
                            .param("", option1 != null ?option1.getOptionLabel():"")
                            .param("", option2 != null ?option2.getOptionLabel():"")
                            .param("", option3 !=null?option3.getOptionLabel():"")
                            .send();
                }
                // Rebuilds `selectedValues` before the request reads them; without this the
                // request would use the previous selection.
                refreshSelectedFilters();
                requestFriendIds();
            }
        });

        contactAdapter = new ContactFilterAdapter();
        listView.setAdapter(contactAdapter);

        // First load at creation uses whatever options arrive pre-selected in the extra.
        refreshSelectedFilters();
        requestFriendIds();

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final ContactBean contact = contacts.get(position);
                // System contacts get no operations menu, but the long press is still consumed by
                // returning true.
                if (!OperateInterface.isSystemContact(contact.friendId)) {
                    contactOperator =
                            new ContactOperator(new ContactOperator.OperationCallback() {
                                @Override
                                public void showLoading(String message) {
                                    showProgressDialog(message);
                                }

                                @Override
                                public void hideLoading() {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onItemUpdated(int position) {

                                }

                                @Override
                                public void onOperated(int resultType) {
                                    // A result type of 1 removes this contact from the list and
                                    // updates the title, which shows the contact count.
                                    if (resultType == 1) {
                                        contacts.remove(contact);
                                        contactAdapter.setData(contacts);
                                        contactAdapter.notifyDataSetChanged();
                                        titleView.setTitle(contacts.size() + "");
                                    }
                                }
                            });
                    contactOperator.showOperations(ChatFilterActivity.this, contact);
                }
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the adapter rather than from `contacts`, so the click
                // follows the order shown on screen.
                ContactBean contactBean = (ContactBean) parent.getItemAtPosition(position);
                if (contactBean != null) {
                    EventTracker.obtain().action("f2-filter-click-detail")
                            .secId(contactBean.securityId)
                            .param("", contactBean.noneReadCount > 0 ? "1" : "0")
                            .param("", "" + contactBean.friendId)
                            .send();
                    ChatBaseActivity.ChatIntentBuilder.create(ChatFilterActivity.this)
                            .setChatUserId(contactBean.friendId)
                            .setJobId(contactBean.jobId)
                            .setNote(contactBean.securityId)
                            .setPositionId(contactBean.jobIntentId)
                            .start();
                }
            }
        });

        // The empty view appears whenever the contact adapter holds no rows.
        listView.setEmptyView(findViewById(R.id.emptyView));

        if (!LList.isEmpty(filterBeans)) {
            showFilters(filterBeans);
        }
    }

    /**
     * Collects every selected option value, including "-1", into `selectedValues`. Only labels of
     * values other than "-1" go into the header text. Example: selected values "12", "-1" and "3"
     * give `selectedValues` [12, -1, 3], and the text uses the labels of the first and third. If
     * no such label exists, the activity is finished instead.
     */
    public void refreshSelectedFilters() {
        selectedValues.clear();
        StringBuffer buffer = new StringBuffer();
        for (ChatFilterBean chatFilterBean : filterBeans) {
            for (ChatFilterBean.FilterOptionsBean optionsBean : chatFilterBean.getFilterOptions()) {
                if (optionsBean.isSelected) {
                    selectedValues.add(optionsBean.getOptionValue());
                    // The comparison is made on the option value, so a null value would throw
                    // here.
                    if (!optionsBean.getOptionValue().equals("-1")) {
                        buffer.append("");
                        buffer.append(optionsBean.getOptionLabel());
                        buffer.append("");
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(buffer.toString())) {
            findGeekText.setText("" + buffer.toString());
        } else {
            // With no real filter selected, the screen is closed. This can happen on creation, on
            // confirm, or after a load.
            ActivityNavigator.finishActivity((Context) this);
        }
    }

    /**
     * Replaces `filterBeans` with the given list, so later calls to `refreshSelectedFilters` read
     * the same objects the adapter shows and edits.
     */
    public void showFilters(List<ChatFilterBean> filterList) {
        filterBeans = filterList;
        filterAdapter = new ChatFilterAdapter(recyclerView);
        filterAdapter.setData(filterList);
        recyclerView.setAdapter(filterAdapter);
    }

    /**
     * Sends the current `selectedValues` to the server. On success, the friend id lists are
     * replaced and the contact panel is rebuilt. A progress dialog covers the request and is
     * dismissed in `onComplete`. A failure only shows the error reason, and the old id lists and
     * contacts stay as they were.
     */
    public void requestFriendIds() {
        GetChatFilterFriendIdsRequest request = new GetChatFilterFriendIdsRequest(new ApiRequestCallback<GetChatFilterFriendIdsResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onSuccess(HttpResponse2<GetChatFilterFriendIdsResponse> resp) {
                // Both lists are cleared before filling, so repeated confirms do not pile up ids.
                // A response with empty lists leaves both lists empty.
                zpFriendIds.clear();
                dzFriendIds.clear();
                if (!LList.isEmpty(resp.data.zpFriendIdList)) {
                    zpFriendIds.addAll(resp.data.zpFriendIdList);
                }
                if (!LList.isEmpty(resp.data.dzFriendIdList)) {
                    dzFriendIds.addAll(resp.data.dzFriendIdList);
                }
                onFriendIdsLoaded();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The mapping is positional and follows the order of groups and options in `filterBeans`.
        // Changing that order changes which value reaches which request field.
        request.jobId = LList.getElement(selectedValues, 0);
        request.filter01 = LList.getElement(selectedValues, 1);
        request.filter02 = LList.getElement(selectedValues, 2);
        HttpExecutor.execute(request);
    }

    /**
     * Re-checks the selection, which can close the screen, then rebuilds the contacts. It then
     * switches to the contact panel and puts the count of resolved contacts into the title.
     */
    private void onFriendIdsLoaded() {
        refreshSelectedFilters();
        loadContacts();
        findViewById(R.id.filter_ll).setVisibility(View.GONE);
        findViewById(R.id.contact_ll).setVisibility(View.VISIBLE);
        titleView.setTitle(contacts.size() + "");
    }

    /**
     * Only ids that resolve to a local contact for the current role are kept, so the count can be
     * lower than the number of ids returned. Contacts from `zpFriendIds` are added before those
     * from `dzFriendIds`. The adapter receives the result of `ContactSorter.sortByLastChat` rather
     * than `contacts` directly.
     */
    private void loadContacts() {
        contacts.clear();
        for (Long aLong : zpFriendIds) {
            long friendId = aLong;
            // The third argument is 0 for this list and 1 for the `dzFriendIds` loop, which
            // selects the source passed to `ContactManager`.
            ContactBean contact = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 0);
            if (contact != null) {
                contacts.add(contact);
            }
        }
        for (Long aLong : dzFriendIds) {
            long friendId = aLong;
            ContactBean contact = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 1);
            if (contact != null) {
                contacts.add(contact);
            }
        }
        contactAdapter.setData(ContactSorter.sortByLastChat(contacts));
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Lets the user close this screen with a swipe-back gesture.
        return true;
    }
}

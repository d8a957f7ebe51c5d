/*
 * Shows the contacts that match one server-side filter. The server returns friend IDs for a filter
 * type and title, and only local visible contacts with those IDs are listed, in last-chat order.
 * start packs the title, source and filter type into the intent. onCreate reads them back, builds
 * the views and sends the request. Tapping a row opens the chat and sends a tracking event that
 * includes the filter values.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.ContactSorter;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactSearchAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossSearchGeekRequest;
import net.bradelia.api.BossSearchGeekResponse;

public class BossContactItemSearchActivity extends BaseActivity {

    private ListView resultListView;
    private TextView emptyView;
    private String title, source;
    private long filterType;

    /**
     * The extra keys here must match the ones read in readIntentExtras: title goes under
     * dataString, source under dataString2 and filterType under dataLong.
     */
    public static void start(Context context, String title, String source, long filterType) {
        Intent intent = new Intent(context, BossContactItemSearchActivity.class);
        intent.putExtra(ConfigKeys.dataString, title);
        intent.putExtra(ConfigKeys.dataLong, filterType);
        intent.putExtra(ConfigKeys.dataString2, source);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_contact_item_search);
        // The order matters: initViews sets the title read here, and showResults later needs the
        // list and empty views that initViews finds.
        readIntentExtras();
        initViews();
        loadSearchResults();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.title = intent.getStringExtra(ConfigKeys.dataString);
        this.source = intent.getStringExtra(ConfigKeys.dataString2);
        // A missing filter type reads as 0.
        this.filterType = intent.getLongExtra(ConfigKeys.dataLong, 0L);
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(this.title);
        titleView.applyDefaultStyle();
        this.resultListView = (ListView) findViewById(R.id.listview);
        this.resultListView.setOnItemClickListener(this.itemClickListener);
        this.emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    private void loadSearchResults() {
        BossSearchGeekRequest request = new BossSearchGeekRequest(new ApiRequestCallback<BossSearchGeekResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens when the request starts and is closed in onComplete.
                showProgressDialog("");
            }

            @Override
            public void onSuccess(HttpResponse2<BossSearchGeekResponse> response) {
                List<Long> friendIdList = response.data.friendIdList;
                List<ContactBean> list = new ArrayList<>();
                // With no IDs the local contacts are not read, and an empty list goes to
                // showResults so the empty view appears.
                if (LList.getCount(friendIdList) > 0) {
                    List<ContactBean> contacts = ContactManager.getInstance().getAllVisibleContacts();
                    // Sorting happens before filtering, so the result keeps last-chat order, not
                    // server order. For example, IDs [7, 3] over sorted contacts [3, 5, 7] give
                    // [3, 7].
                    ContactSorter.sortByLastChat(contacts);
                    for (ContactBean contactBean : contacts) {
                        if (friendIdList.contains(contactBean.friendId)) {
                            list.add(contactBean);
                        }
                    }
                }
                BossContactItemSearchActivity.this.showResults(list);
            }

            @Override
            public void onComplete() {
                BossContactItemSearchActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows a toast; showResults is not called, so no adapter is set on
                // the list.
                T.ss(error.getErrorReason());
            }
        });
        // The filter type goes out as-is, and the screen title is sent as the request's extra.
        request.filterType = this.filterType;
        request.extra = this.title;
        HttpExecutor.execute(request);
    }

    private void showResults(List<ContactBean> list) {
        ContactSearchAdapter adapter = new ContactSearchAdapter();
        adapter.setData(list);
        this.resultListView.setAdapter(adapter);
        // The empty text shows only when the list has no rows.
        this.emptyView.setVisibility(LList.getCount(list) > 0 ? View.GONE : View.VISIBLE);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ContactBean item = (ContactBean) adapterView.getItemAtPosition(position);
            // A null item is ignored, so nothing opens and no event is sent.
            if (item != null) {
                ChatBaseActivity.ChatIntentBuilder.create(BossContactItemSearchActivity.this).setChatUserId(item.friendId).setJobId(item.jobId).setNote(item.securityId).setSourceId(item.jobIntentId).start();
                // Sends the filter type as a string, the source, the title only when filterType is
                // 9 (otherwise an empty string), and the friend ID.
                EventTracker.obtain().action("f2-search-click-detail").secId(item.securityId).param("", String.valueOf(filterType)).param("", source).param("", filterType == 9 ? title : "").param("", String.valueOf(item.friendId)).send();
            }
        }
    };
}

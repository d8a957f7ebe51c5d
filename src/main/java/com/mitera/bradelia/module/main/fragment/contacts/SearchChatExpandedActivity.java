/*
 * Screen that lists the chat search hits inside one conversation. start packs the query, friend id
 * and friend name into the intent, and onCreate builds the list, then runs a SearchGroupTask on
 * the shared executor with the query and friend id. The task reports back through onSearchStart,
 * which swaps the list for a progress bar, and onResult, which swaps them back and hands the items
 * to the adapter. Rows get their highlight text and click action from searchCallback, which reads
 * the query field only when asked.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.main.fragment.contacts.search.SearchChatExpandedAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallback;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProvider;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProviderImpl;
import com.mitera.bradelia.module.main.fragment.contacts.search.task.SearchGroupTask;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.ui.decorator.AppDividerDecorator;
import com.zalsara.lbase.util.Scale;

/**
 * All the chat messages with one contact that match a search (opened from a contact's row of
 * the search suggestions with several matches). A tap opens the chat with the contact.
 */
public class SearchChatExpandedActivity extends BaseActivity implements SearchGroupTask.SearchGroupTaskListener {
    private static final String KEY_QUERY = "key_query";
    private static final String KEY_FRIEND_ID = "key_friend_id";
    private static final String KEY_FRIEND_NAME = "key_friend_name";

    private String query;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SearchChatExpandedAdapter adapter;

    /**
     * The item callback reads the outer query field lazily. Rows asking before onCreate has read
     * the intent therefore get an empty string, not null.
     */
    private final SearchCallbackProvider searchCallback = new SearchCallbackProviderImpl() {
        @Override
        public SearchCallback getItemCallback() {
            return new SearchCallback() {
                @Override
                public String getText() {
                    return query == null ? "" : query;
                }

                @Override
                public void onItemClick(long friendId, String securityId) {
                    ChatBaseActivity.ChatIntentBuilder.create(SearchChatExpandedActivity.this)
                            .setChatUserId(friendId).start();
                }
            };
        }
    };

    /**
     * Every extra, the friend id included, is a String, and onCreate reads them back with
     * getStringExtra. If the name is missing, the title is given null.
     */
    public static void start(Context context, String query, String friendId, String friendName) {
        Intent intent = new Intent(context, SearchChatExpandedActivity.class);
        intent.putExtra(KEY_QUERY, query);
        intent.putExtra(KEY_FRIEND_ID, friendId);
        intent.putExtra(KEY_FRIEND_NAME, friendName);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group_expaned);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle(getIntent().getStringExtra(KEY_FRIEND_NAME));
        recyclerView = findViewById(R.id.rv_more_suggestions);
        progressBar = findViewById(R.id.pb_progress);
        adapter = new SearchChatExpandedAdapter(this, searchCallback);
        recyclerView.setAdapter(adapter);
        AppDividerDecorator divider = new AppDividerDecorator();
        // The divider between hits is 0.3 dp, converted to pixels by Scale.dip2px.
        divider.setDividerColor(Color.parseColor("#EEEEEE"));
        divider.setDividerHeight(Scale.dip2px(this, 0.3f));
        recyclerView.addItemDecoration(divider);

        // The query is read after the adapter exists. Until then the callback's getText falls back
        // to an empty string.
        query = getIntent().getStringExtra(KEY_QUERY);
        String friendId = getIntent().getStringExtra(KEY_FRIEND_ID);
        // The task runs on the shared executor with the query and friend id as its two arguments.
        // Its progress and results come back through onSearchStart and onResult below.
        new SearchGroupTask(this).setFilterTypesArray(21)
                .executeOnExecutor(HandlerFactory.EXECUTOR, query, friendId);
    }

    @Override
    public void onSearchStart() {
        // The list is hidden while searching, so old rows are not shown beside the spinner.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResult(SearchGroupTask.SearchGroupResult result) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // All rows are replaced and the whole list is redrawn, with no diffing of old and new
        // items.
        adapter.setItems(result.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}

/*
 * Shows a full list of group search results for a query handed over by the launching intent. start
 * packs the query strings into an intent extra, and onCreate reads them back, wires the list
 * adapter and runs a SearchGroupTask on a shared executor. The task reports through onSearchStart,
 * which shows the progress bar and hides the list, and then onResult, which swaps them back and
 * fills the adapter. The adapter and views are set up before the task is launched, since both
 * callbacks use them.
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
import com.mitera.bradelia.module.main.fragment.contacts.search.SearchGroupExpandedAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallback;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProvider;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProviderImpl;
import com.mitera.bradelia.module.main.fragment.contacts.search.task.SearchGroupTask;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.decorator.AppDividerDecorator;

public class SearchGroupExpandedActivity extends BaseActivity implements SearchGroupTask.SearchGroupTaskListener {

    private String queryParam;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SearchGroupExpandedAdapter adapter;

    /**
     * getText reads queryParam each time it is called, so it sees the value set in onCreate and
     * yields an empty string while that is still null; clicks and detach do nothing here.
     */
    private SearchCallbackProvider searchCallback = new SearchCallbackProviderImpl() {
        @Override
        public SearchCallback getItemCallback() {
            return new SearchCallback() {
                @Override
                public String getText() {
                    return queryParam == null ? "" : queryParam;
                }

                @Override
                public void onItemClick(long id, String searchText) {

                }

                @Override
                public void onDetach2() {
                }
            };
        }
    };

    /**
     * The varargs arrive as a String array stored under the same key that onCreate reads with
     * getStringArrayExtra.
     */
    public static void start(Context context, String... queryParams) {
        Intent intent = new Intent(context, SearchGroupExpandedActivity.class);
        intent.putExtra("key_query_params", queryParams);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group_expaned);

        AppTitleView mTitleView = findViewById(R.id.title_view);
        mTitleView.setDefaultBackAction();
        recyclerView = findViewById(R.id.rv_more_suggestions);
        progressBar = findViewById(R.id.pb_progress);
        adapter = new SearchGroupExpandedAdapter(this, searchCallback);
        recyclerView.setAdapter(adapter);
        AppDividerDecorator divider = new AppDividerDecorator();
        divider.setDividerColor(Color.parseColor("#EEEEEE"));
        // Converts 0.3 dp to pixels for this screen's density, giving a hairline divider.
        divider.setDividerHeight(Scale.dip2px(this, 0.3f));
        recyclerView.addItemDecoration(divider);

        String[] queryParams = getIntent().getStringArrayExtra("key_query_params");
        // The array needs at least one element; only the first feeds the adapter's text, while the
        // whole array goes to the task.
        queryParam = queryParams[0];

        // title
        mTitleView.setTitle("");

        // Started last so that its callbacks find the progress bar, list and adapter already in
        // place.
        new SearchGroupTask(this).setFilterTypesArray(31).executeOnExecutor(HandlerFactory.EXECUTOR, queryParams);
    }

    @Override
    public void onSearchStart() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResult(SearchGroupTask.SearchGroupResult result) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The items are replaced wholesale, so the adapter is told the entire data set changed
        // rather than specific rows.
        adapter.setItems(result.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}

/*
 * Runs the contact search for the current query on a background executor and shows either a
 * loading bar, the result list or an empty view. The query first comes from the fragment arguments
 * and is then replaced by updateQuery as the host's text changes. Each run cancels the previous
 * task before starting a new one. This fragment is itself the target of every renderer callback.
 * Through those callbacks it opens expanded group or chat screens with the current query and
 * forwards submit clicks to the host activity.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.module.main.fragment.contacts.SearchChatExpandedActivity;
import com.mitera.bradelia.module.main.fragment.contacts.SearchGroupExpandedActivity;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.MoreSearchActions;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchActions;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallback;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProvider;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProviderImpl;
import com.mitera.bradelia.module.main.fragment.contacts.search.decoration.SuggestionSectionDecoration;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.SearchItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.task.SearchGroupTask;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;

public class SearchSuggestFragment extends BaseFragment implements
        SearchCallback, MoreSearchActions, SearchGroupTask.SearchGroupTaskListener {

    private static final String KEY_QUERY = "key_query";

    private RecyclerView suggestList;
    private ProgressBar progressBar;
    private View emptyView;

    /**
     * The current query, read by the callbacks that open expanded screens and by getQuery.
     */
    private String query;

    private SuggestInteractionListener listener;

    private SearchSuggestAdapter adapter;

    /**
     * Kept only so that the next query can cancel this task.
     */
    private AsyncTask<String, Void, SearchGroupTask.SearchGroupResult> queryTask;

    /**
     * All three callback kinds resolve to this fragment, so every renderer's clicks land here.
     */
    private SearchCallbackProvider callbacks = new SearchCallbackProviderImpl() {
        @Override
        public MoreSearchActions getActionCallback() {
            return SearchSuggestFragment.this;
        }

        @Override
        public SearchCallback getItemCallback() {
            return SearchSuggestFragment.this;
        }

        @Override
        public SearchActions getBaseCallback() {
            return SearchSuggestFragment.this;
        }
    };

    public static SearchSuggestFragment newInstance(String query) {
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The initial query passed to newInstance. Without arguments it stays null.
            query = getArguments().getString(KEY_QUERY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_suggest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        suggestList = view.findViewById(R.id.rv_search_suggest);
        progressBar = view.findViewById(R.id.pb_query);
        emptyView = view.findViewById(R.id.iv_empty);

        SuggestionSectionDecoration decoration = new SuggestionSectionDecoration(activity);
        // The decoration asks for a label at each position. Items that are not SearchItem yield
        // "".
        decoration.setGroupNameProvider(position -> getSuggestionText(position));
        suggestList.addItemDecoration(decoration);

        adapter = new SearchSuggestAdapter(activity, callbacks);
        suggestList.setAdapter(adapter);
        // The first query starts only after the views and adapter exist, because the result
        // callbacks touch them.
        performQuery(query);
    }

    private String getSuggestionText(int position) {
        AdapterItem item = adapter.getItem(position);
        if (item instanceof SearchItem) {
            return ((SearchItem) item).getLabel();
        }

        return "";
    }

    public void updateQuery(String query) {
        // Stores the new query before running it, so callbacks from rows already shown use the
        // newest text.
        this.query = query;
        performQuery(this.query);
    }

    private void performQuery(String query) {
        // Cancels the previous task first and logs whether the cancel took effect.
        L.d("SearchSuggestFragment", "Cancel performedQueryTask: " + SearchGroupTask.cancelTask(queryTask));
        // Uses the app's shared executor instead of the AsyncTask default.
        queryTask = new SearchGroupTask(this)
                .setFilterTypes(SearchGroupTask.defaultFilterTypes())
                .executeOnExecutor(HandlerFactory.EXECUTOR, query);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SuggestInteractionListener) {
            listener = (SuggestInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSuggestFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onQueryStarted() {
        showLoading();
    }

    @Override
    public void onResult(SearchGroupTask.SearchGroupResult result) {
        // Replaces the whole list and redraws everything; no per-item diff is made.
        adapter.setItems(result.items);
        adapter.notifyDataSetChanged();
        // Zero or missing items show the empty view instead of the list.
        if (LList.getCount(result.items) > 0) {
            showResults();
        } else {
            showEmpty();
        }
    }

    /**
     * Each of the three state methods leaves exactly one of the progress bar, list and empty view
     * visible.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        suggestList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showResults() {
        progressBar.setVisibility(View.GONE);
        suggestList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        progressBar.setVisibility(View.GONE);
        suggestList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAction() {
        // Opens the expanded group results for the same query.
        SearchGroupExpandedActivity.start(activity, query);

    }

    @Override
    public void onItemClick(long friendId, String friendName) {
        // The friend id is passed on as a String, together with the current query.
        SearchChatExpandedActivity.start(activity, query, String.valueOf(friendId), friendName);
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void onSubmitClicked() {
        // The host then saves the text currently in its input field, not this fragment's query.
        if (listener != null) {
            listener.submitQuery();
        }
    }

    public interface SuggestInteractionListener {
        void submitQuery();
    }
}

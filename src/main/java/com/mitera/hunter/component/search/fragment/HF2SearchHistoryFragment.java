/*
 * Shows saved advanced-search queries and turns a tapped entry back into a search. initView puts a
 * HunterSearchHistoryView into the ff_history container. A tap runs onHistoryQuerySelected, which
 * sets search type 7 on the parent HSearchFragment, saves the query again and passes its text and
 * converted search bean to the AdvanceSearchListener. The list is refreshed on loadData, after
 * each save and whenever the fragment is shown again, and scrolling the NestedScrollView hides the
 * soft keyboard.
 */
package com.mitera.hunter.component.search.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.hunter.R;
import com.mitera.hunter.common.view.HunterSearchHistoryView;
import com.mitera.hunter.component.search.callback.AdvanceSearchListener;
import com.mitera.hunter.component.search.callback.SearchTag;
import com.mitera.hunter.component.search.utils.HunterF2SearchHistoryHelper;
import com.mitera.hunter.component.search.viewmodel.HContactSearchViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;

public class HF2SearchHistoryFragment extends HunterBaseFragment<HContactSearchViewModel> {
    /**
     * Optional: saveQuery creates a default helper when setHelper was never called, so a query can
     * still be saved without one.
     */
    private HunterF2SearchHistoryHelper historyHelper;
    private NestedScrollView scrollView;

    public static HF2SearchHistoryFragment newInstance() {
        HF2SearchHistoryFragment fragment = new HF2SearchHistoryFragment();
        return fragment;
    }

    /**
     * The listener is stored only on this instance. Fragments from newInstance have no listener,
     * so a tapped query there is saved but not submitted.
     */
    public static HF2SearchHistoryFragment newInstanceWithListener(AdvanceSearchListener listener) {
        HF2SearchHistoryFragment fragment = new HF2SearchHistoryFragment();
        fragment.setSearchListener(listener);
        return fragment;
    }

    public void setHelper(HunterF2SearchHistoryHelper helper) {
        this.historyHelper = helper;
    }

    private HunterSearchHistoryView searchHistoryView;
    private ConstraintLayout historyContainer;
    private AdvanceSearchListener searchListener;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_f2_history;
    }

    @Override
    protected void initView(View contentView) {
        historyContainer = contentView.findViewById(R.id.ff_history);
        searchHistoryView = new HunterSearchHistoryView(this.activity);
        historyContainer.addView(searchHistoryView);
        searchHistoryView.setOnHistoryItemClickListener(this::onHistoryItemClicked);
        scrollView = contentView.findViewById(R.id.nestedStoryView);
        // This fires on every change of scroll offset, so the keyboard is dismissed as soon as the
        // history is scrolled.
        scrollView.setOnScrollChangeListener(this::onScrollChanged);
    }

    private void onHistoryItemClicked(HunterF2SearchHistoryHelper.Query query) {
        onHistoryQuerySelected(query);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ActivityNavigator.hideKeyboard(this.activity);
    }

    private void setSearchListener(AdvanceSearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * The parent fragment must be an HSearchFragment, or the cast throws. Its search type is set
     * before the query is saved and handed to the listener.
     */
    private void onHistoryQuerySelected(HunterF2SearchHistoryHelper.Query query) {
        ((HSearchFragment) getParentFragment()).setSearchType(7);
        saveQuery(query);
        if (searchListener != null) {
            searchListener.onAdvanceSubmit(query.query,query.transformToSearchBean());
        }
    }

    private SearchTag searchActionListener;

    public void setOnSearchActionClickResultListener(SearchTag listener) {
        this.searchActionListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions do not call onResume, so the list is reloaded here to pick up
        // queries saved while the fragment was hidden.
        if (!hidden) {
            searchHistoryView.refreshHistory();
        }
    }

    /**
     * Must run after initView, because searchHistoryView is refreshed right after the save so the
     * new entry appears at once.
     */
    public void saveQuery(HunterF2SearchHistoryHelper.Query query) {
        if (historyHelper == null) {
            historyHelper = new HunterF2SearchHistoryHelper();
        }
        historyHelper.saveQuery(query);
        searchHistoryView.refreshHistory();
    }

    @Override
    protected void loadData() {
        searchHistoryView.refreshHistory();
    }
}

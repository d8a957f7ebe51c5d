/*
 * Shows contact suggestions for the keyword held in the shared search view model and opens a
 * conversation when a row is tapped. Each keyword change is passed to the adapter and starts
 * viewModel.searchSuggestions. The resulting section list arrives through getSuggestions and
 * replaces the adapter data. The view model is scoped to the activity, so the keyword and the
 * suggestions are shared with sibling fragments such as HF3SearchHistoryFragment.
 */
package com.mitera.hunter.component.search.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.component.search.adapter.HF3SuggestAdapter;
import com.mitera.hunter.component.search.viewmodel.HContactSearchViewModel;
import com.mitera.hunter.foundation.entity.SearchData;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HF3ContactSuggestFragment extends HunterBaseFragment<HContactSearchViewModel> {
    RecyclerView recyclerView;

    private HF3SuggestAdapter suggestAdapter;

    public static HF3ContactSuggestFragment newInstance() {
        HF3ContactSuggestFragment fragment = new HF3ContactSuggestFragment();
        return fragment;
    }

    @Override
    protected ViewModelProvider createViewModelProvider() {
        return ViewModelProviders.of(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_contact_history;
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, and rows arrive only through the suggestions observer.
        suggestAdapter = new HF3SuggestAdapter(null);
        recyclerView.setAdapter(suggestAdapter);
    }

    @Override
    protected void loadData() {

        viewModel.getKeyword().observe(this, new Observer<String>() {

            @Override
            public void onChanged(String keyword) {
                // The adapter gets the keyword before the new search starts, so it already holds
                // the current keyword when the matching result list arrives.
                suggestAdapter.setKeyword(keyword);
                viewModel.searchSuggestions(keyword);
            }
        });

        suggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionMultiEntity item = suggestAdapter.getItem(position);
                // A tapped row whose SearchData holds no contact does nothing, and every row's t
                // must be a SearchData or the cast throws. Each tap is logged with the contact's
                // job id and the current keyword, and then the conversation page opens with the
                // contact's id and source.
                if(null !=item  && ((SearchData) item.t).mContact != null) {
                    EventTracker.obtain().action("hunter-chat-search").param("p", ((SearchData) item.t).mContact.getJobId()).param("p2", viewModel.getKeyword().getValue()).send();
                    new com.sankuai.waimai.router.page.DefaultUriRequest(getContext(), "/hunter_conversation_activity")
                        .putExtra("contact_id", ((SearchData) item.t).mContact.getId())
                        .putExtra("contact_source", ((SearchData) item.t).mContact.getSource())
                        .start();
                }
            }
        });

        viewModel.getSuggestions().observe(this, new Observer<List<HF3SuggestAdapter.SearchSectionMultiEntity>>() {
            @Override
            public void onChanged(List<HF3SuggestAdapter.SearchSectionMultiEntity> searchSectionMultiEntities) {
                // An empty result installs the empty layout. setNewData still runs in that case,
                // so the rows from the previous keyword are replaced.
                if(LList.isEmpty(searchSectionMultiEntities)){
                    suggestAdapter.setEmptyView(R.layout.hunter_f3_empty_layout,recyclerView);
                }
                suggestAdapter.setNewData(searchSectionMultiEntities);
            }
        });
    }
}

/*
 * Drives the search landing page, where recent job records, saved history queries and a
 * position-class picker each start a search on the parent HSearchFragment. The position view and
 * the history view are created in code and added to the advanced-search container in that order.
 * Picking a job record sets search type 4 and an advance bean, and a history tap sets type 7 and
 * calls search. A position class returned from the picker sets a filter and type 6, then runs
 * searchWithAdvance. History is refreshed on resume and when the fragment is shown again, and job
 * records are observed from onResume.
 */
package com.mitera.hunter.component.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.sub.HunterThreeLevelPositionPickActivity;
import com.mitera.hunter.common.view.HunterPositionView;
import com.mitera.hunter.common.view.HunterSearchHistoryView;
import com.mitera.hunter.component.search.activity.HunterOnlinePositionListActivity;
import com.mitera.hunter.component.search.callback.AdvanceSearchListener;
import com.mitera.hunter.component.search.callback.JobRecordListener;
import com.mitera.hunter.component.search.convert.SearchBeanConverter;
import com.mitera.hunter.component.search.utils.HunterF2SearchHistoryHelper;
import com.mitera.hunter.component.search.viewmodel.HSearchViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HunterSearchMainFragment extends HunterBaseFragment<HSearchViewModel> {
    private AdvanceSearchListener searchListener;
    private HunterPositionView positionView;
    private LinearLayout searchingContainer;
    private MTextView positionClassText;
    private HunterSearchHistoryView historyView;

    public static HunterSearchMainFragment newInstance(AdvanceSearchListener listener) {
        HunterSearchMainFragment fragment = new HunterSearchMainFragment();
        fragment.setSearchListener(listener);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_layout_fragment_search_main;
    }

    @Override
    protected void initView(View contentView) {
        historyView = new HunterSearchHistoryView(this.activity);
        searchingContainer = contentView.findViewById(R.id.tv_type_searching);
        positionView = new HunterPositionView(this.activity);
        // The layout must bind these ids to a LinearLayout and an MTextView, or the casts throw.
        LinearLayout llAdvancedSearchContainer = (LinearLayout) findView(contentView, R.id.ll_advanced_search_container);
        positionClassText = (MTextView) findView(contentView, R.id.tv_position_class);
        llAdvancedSearchContainer.addView(positionView);
        llAdvancedSearchContainer.addView(historyView);
        setupListeners();
    }

    private void setSearchListener(AdvanceSearchListener listener) {
        this.searchListener = listener;
    }

    private void setupListeners() {
        positionView.setOnPositionItemClickListener(new JobRecordListener() {
            @Override
            public void onJobSelected(JobRecord job) {
                getSearchParent().setSearchType(4);
                getSearchParent().setAdvanceBean(SearchBeanConverter.toAdvanceBean(job));
            }

            @Override
            public void onEmpty() {
                HunterOnlinePositionListActivity.start(activity);
            }
        });
        searchingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 must match the check in onActivityResult, which is where the
                // picked position is read back.
                HunterThreeLevelPositionPickActivity.start(activity, "", 100);
            }
        });
        historyView.setOnHistoryItemClickListener(this::onHistoryItemClicked);
    }

    private void onHistoryItemClicked(HunterF2SearchHistoryHelper.Query query) {
        searchByQuery(query);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Unlike in HF2SearchHistoryFragment, the query is not saved again here. The parent's search
     * runs directly with the query text and its converted bean.
     */
    private void searchByQuery(HunterF2SearchHistoryHelper.Query query) {
        getSearchParent().setSearchType(7);
        getSearchParent().search(query.query, query.transformToSearchBean());
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        historyView.refreshHistory();
        ServiceManager
                .getInstance()
                .getJobRecordService()
                .getAllJobRecords()
                .observe(this, this::updatePositions);
    }

    /**
     * An empty record list is ignored, so the position view keeps what it showed before instead of
     * being cleared.
     */
    private void updatePositions(List positions) {
        if(!LList.isEmpty(positions)) {
            positionView.setPositions(positions);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so history saved in the meantime is
        // picked up here.
        if (!hidden) {
            historyView.refreshHistory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the picker started with request code 100 are handled, and
        // any other result is ignored.
        if (resultCode == Activity.RESULT_OK
                && data != null
                && requestCode == 100) {
            HunterLevelBean positionItem = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.thirdPositionItem);
            // A missing extra or a code of 0 or less counts as no selection, which clears both the
            // label and the parent filter. Otherwise the filter and type 6 are set before
            // searchWithAdvance, so the advanced search runs with the newly picked class.
            if (positionItem != null && positionItem.code > 0) {
                showPositionClass(positionItem);
                getSearchParent().setPositionFilter(positionItem);
                getSearchParent().setSearchType(6);

                getSearchParent().searchWithAdvance();

            } else {
                getSearchParent().setPositionFilter((HunterLevelBean) null);
                showPositionClass((HunterLevelBean) null);
            }
        }
    }

    /**
     * Only the text changes here and visibility is left alone, so after hidePositionClass the
     * label stays gone even when a name is set.
     */
    public void showPositionClass(HunterLevelBean selectedPosition) {
        if (selectedPosition == null) {
            positionClassText.setText("");
        } else {
            positionClassText.setText(selectedPosition.name);
        }
    }

    /**
     * Works only while the parent fragment is an HSearchFragment. Any other parent makes the cast
     * throw, and a fragment with no parent gets null.
     */
    private HSearchFragment getSearchParent() {
        return (HSearchFragment) getParentFragment();
    }

    public void hidePositionClass() {
        // The null check lets this be called before initView has bound the label.
        if (positionClassText != null) {
            positionClassText.setTextWithVisibility("", View.GONE);
        }
    }
}

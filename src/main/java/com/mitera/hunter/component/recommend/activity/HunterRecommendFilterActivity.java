/*
 * Full-screen filter page. It builds six filter conditions from FilterDataHelper, places them in a
 * HunterFilterGroupView inside the container, and keeps the title showing how many options are
 * selected. onInit calls initViews, which builds the conditions and wires the group view's
 * callbacks. onCountChanged updates selectedCount and the title. onConfirm packs the selected
 * beans and the count into an extra, sets RESULT_OK and finishes.
 */
package com.mitera.hunter.component.recommend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.common.view.filter.HunterFilterGroupView;
import com.mitera.hunter.common.view.filter.condition.FilterCondition;
import com.mitera.hunter.common.view.filter.presenter.FilterDataHelper;
import com.mitera.hunter.component.recommend.viewmodel.HRecommendListViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HunterRecommendFilterActivity extends HunterBaseActivity<HRecommendListViewModel> {
    FrameLayout container;
    /**
     * buildFilters appends to this list without clearing it; it is called once, from initViews.
     */
    List<FilterCondition> filterGroups = new ArrayList<>();
    HashMap<String, Object> params = new HashMap<>();
    /**
     * The last count reported by onCountChanged, starting at 0; it is returned to the caller with
     * the selection.
     */
    private int selectedCount;

    private AppTitleView titleView;

    @Override
    protected int getLayoutId() {
        return com.mitera.hunter.R.layout.hunter_activity_filter_page_filtrate;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initViews();
    }


    /**
     * The add order sets the group order in the view, and each helper returns whatever factory it
     * calls. For example, industryFilter supplies createSalaryCondition as the first group.
     */
    private List<FilterCondition> buildFilters() {

        filterGroups.add(industryFilter());
        filterGroups.add(experienceFilter());
        filterGroups.add(salaryFilter());
        filterGroups.add(scaleFilter());
        filterGroups.add(jobTypeFilter());
        filterGroups.add(schoolFilter());

        checkFilters(filterGroups);

        return filterGroups;
    }

    private void checkFilters(List<FilterCondition> filterGroups) {
        if (!LList.isEmpty(filterGroups)) {
            for (FilterCondition p : filterGroups) {
                if (p.getTitle().equals("薪资待遇")) {
                } else if (p.getTitle().equals("经验要求")) {
                }
            }
        }
    }

    private FilterCondition<LevelBean> salaryFilter() {
        return FilterDataHelper.createAgeCondition();
    }

    private FilterCondition experienceFilter() {
        return FilterDataHelper.createExperienceCondition();
    }

    private FilterCondition industryFilter() {
        return FilterDataHelper.createSalaryCondition();
    }

    private FilterCondition scaleFilter() {
        return FilterDataHelper.createEducationCondition();
    }

    private FilterCondition jobTypeFilter() {
        return FilterDataHelper.createSchoolCondition();
    }

    private FilterCondition schoolFilter() {
        return FilterDataHelper.createJobStatusCondition();
    }


    private void initViews() {
        container = (FrameLayout) findViewById(com.mitera.hunter.R.id.ly_container);

        titleView = (AppTitleView) findViewById(com.mitera.hunter.R.id.title_view);
        titleView.hideBackButton();
        // Closing through this button sets no result, so the caller gets the default cancelled
        // result and no extra.
        titleView.setActionButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(HunterRecommendFilterActivity.this, 3);
            }
        });
        // The title starts plain because nothing is counted yet.
        titleView.setTitle(buildTitle(0));


        HunterFilterGroupView filterGroupView = new HunterFilterGroupView(this);
        filterGroupView.setConditions(buildFilters());

        container.addView(filterGroupView);
        // The listener is attached after the conditions are set. updateConfirmEnabled runs last so
        // the confirm button reflects the initial state.
        filterGroupView.setConfirmListener(new BaseFilterRuleNewView.ConfirmListener() {
            @Override
            public void onConfirm(ArrayList<FilterBean> selectedFilterBean) {

                // The result uses FilterFiltrateSelectActivity.Entity, so the caller must read
                // that type under "intent_condition_list".
                FilterFiltrateSelectActivity.Entity entity = new FilterFiltrateSelectActivity.Entity();
                entity.selectedFilterBean = selectedFilterBean;
                entity.selectedCount = selectedCount;

                Intent intent = new Intent();
                intent.putExtra("intent_condition_list", entity);
                setResult(RESULT_OK, intent);
                ActivityNavigator.finishActivity(HunterRecommendFilterActivity.this, 3);
            }

            @Override
            public void onCountChanged(int count) {
                //更改title里的count
                selectedCount = count;
                titleView.setTitle(buildTitle(selectedCount));
            }
        });
        filterGroupView.updateConfirmEnabled();

    }

    /**
     * 创建标题，数量大于0时显示数量
     */
    private CharSequence buildTitle(int count) {

        // For count 3, the colored string resource is formatted with ("筛选", 3) and parsed as HTML.
        // For 0 or below, plain "筛选" is returned.
        return count > 0 ? Html.fromHtml(getString(R.string.string_title_with_color, "筛选", count)) : "筛选";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Serializable, so an instance can travel as an Intent extra.
     */
    public static class Entity implements Serializable {
        public ArrayList<FilterBean> selectedFilterBean;
        public int selectedCount;
    }

}

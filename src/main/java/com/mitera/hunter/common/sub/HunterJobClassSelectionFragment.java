/*
 * Three-level job category picker. When its view is built it shows a spinner, observes the view
 * model's job tree and fills a JobLevelAdapter when the tree arrives. Only third-level taps act:
 * the three LevelBeans on that path are converted with HunterLevelBean.transfer and returned,
 * together with the third level's name, in a fresh intent with RESULT_OK before the activity
 * finishes. First- and second-level tap callbacks do nothing here.
 */
package com.mitera.hunter.common.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.threelevel.ThreeLevelListView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.viewmodel.HunterJobNameEditViewModel;
import com.mitera.hunter.component.job.adapter.JobLevelAdapter;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterLevelBean;

import java.util.List;

public class HunterJobClassSelectionFragment
        extends HunterBaseFragment<HunterJobNameEditViewModel>
        implements ThreeLevelListView.ThreeLevelItemClickListener {

    /**
     * Attaches the arguments as given; the shown code of this fragment does not read them.
     */
    public static HunterJobClassSelectionFragment newInstance(Bundle args) {
        HunterJobClassSelectionFragment fragment = new HunterJobClassSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ProgressBar progressBar;
    private JobLevelAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_job_class_selection;
    }

    @Override
    protected void initView(View rootView) {
        ThreeLevelListView levelListView = rootView.findViewById(R.id.three_level_position_list_view);
        levelListView.setThreeLevelItemClickListener(this);

        // Must be looked up before loadClasses runs, because loadClasses makes it visible.
        progressBar = (ProgressBar) findView(rootView, R.id.pb_loading);
        adapter = new JobLevelAdapter(activity);
        levelListView.setAdapter(adapter);
        // Loading starts here rather than in onLazyLoad, which is empty, so the tree is requested
        // as soon as the view is built.
        loadClasses();
    }

    @Override
    protected void onLazyLoad() {

    }

    private void loadClasses() {
        progressBar.setVisibility(View.VISIBLE);
        // Observes with the fragment as owner; each new tree value runs onClassesLoaded again and
        // hides the spinner.
        viewModel.getJobTree().observe(this, this::onClassesLoaded);
    }

    private void onClassesLoaded(List<LevelBean> levels) {
        progressBar.setVisibility(View.GONE);
        adapter.setLevels(levels);
        // setLevels is followed by notifyDataChanged so that the list view redraws with the new
        // data.
        adapter.notifyDataChanged();
    }

    @Override
    public void onOneLevelItemClick(AdapterView<?> adapterView, View view, int oneLevelPosition) {

    }

    @Override
    public void onTwoLevelItemClick(AdapterView<?> adapterView, View view, int twoLevelPosition, int threeLevelPosition) {

    }

    @Override
    public void onThreeLevelItemClick(AdapterView<?> adapterView, View view, int oneLevelPosition, int twoLevelPosition, int threeLevelPosition) {
        LevelBean firstLevel = adapter.getFirstLevel(oneLevelPosition);
        LevelBean secondLevel = adapter.getSecondLevel(oneLevelPosition, twoLevelPosition);
        LevelBean thirdLevel = adapter.getThirdLevel(oneLevelPosition, twoLevelPosition, threeLevelPosition);
        // If any of the three lookups yields null, the tap is ignored and the screen stays open.
        if (firstLevel == null || secondLevel == null || thirdLevel == null) {
            return;
        }
        returnSelection(firstLevel, secondLevel, thirdLevel);
    }

    private void returnSelection(LevelBean firstLevel, LevelBean secondLevel, LevelBean thirdLevel) {
        // Uses a new intent, unlike the text editors that reuse the launching intent, so no
        // incoming extras are sent back.
        Intent intent = new Intent();
        // Uses the same keys as the suggestion screens: the name under dataString and the levels
        // under the first, second and third position keys.
        intent.putExtra(ConfigKeys.dataString, thirdLevel.name);
        intent.putExtra(ConfigKeys.firstPositionItem, HunterLevelBean.transfer(firstLevel));
        intent.putExtra(ConfigKeys.secondPositionItem, HunterLevelBean.transfer(secondLevel));
        intent.putExtra(ConfigKeys.thirdPositionItem, HunterLevelBean.transfer(thirdLevel));
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity(activity);
    }
}

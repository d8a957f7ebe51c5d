/*
 * Shows the position category tree as a three-level list and returns the chosen path to the
 * hosting activity as its result. The tree is read on an executor thread and handed back through a
 * Handler that refills the adapter. A third-level click either runs the intern-position check and
 * finishes with the three levels, or opens the page for typing a name when a level matches the
 * marker text. In that second case the first two levels are kept in fields and joined with the
 * third level that comes back in onActivityResult. Both paths end in setResultAndFinish, which
 * logs an event and packs the result extras.
 */
package com.mitera.bradelia.module.position.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.common.adapter.LevelAdapter;
import com.mitera.bradelia.module.my.activity.ExpectPositionOtherActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.position.utils.InternPositionChecker;
import com.mitera.bradelia.views.threelevel.ThreeLevelListView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.PositionDividerResponse;

public class JobClassSelectionFragment extends BaseFragment implements ThreeLevelListView.OnThreeLevelItemClickListener {
    /**
     * Backing list for the tree. It is refilled in place and passed to the adapter again on each
     * load.
     */
    private List<LevelBean> jobClassList = new ArrayList<>();
    private ProgressBar progressBar;
    private LevelAdapter adapter;
    /**
     * First and second levels of a click that led to the typed-name page. They are read back in
     * finishWithReportedPosition, because only the third level is taken from that page's result.
     */
    private LevelBean selectedFirstItem;
    private LevelBean selectedSecondItem;
    /**
     * Read from the arguments under ConfigKeys.dataBoolean in onAttach, and false when no
     * arguments were set. It is forwarded unchanged to every intern-position check in this class.
     */
    private boolean isFromPositionList;

    public static JobClassSelectionFragment newInstance(Bundle args) {
        JobClassSelectionFragment fragment = new JobClassSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            boolean fromPositionList = args.getBoolean(ConfigKeys.dataBoolean);
            isFromPositionList = fromPositionList;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_class_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThreeLevelListView threeLevelListView = view.findViewById(R.id.three_level_position_list_view);
        threeLevelListView.setThreeLevelItemClickListener(this);
        progressBar = (ProgressBar) findView(view, R.id.pb_loading);
        adapter = new LevelAdapter(activity);
        threeLevelListView.setAdapter(adapter);
        // Loading starts only after the adapter exists, because the Handler callback writes into
        // it.
        loadJobClasses();
    }


    private void loadJobClasses() {
        progressBar.setVisibility(View.VISIBLE);
        // The position list is read off the calling thread, and the result comes back through
        // uiHandler.
        HandlerFactory.executor.execute(() -> this.fetchJobClasses());
    }


    /**
     * Built without an explicit Looper while the fragment is constructed, so it runs on that
     * thread's looper. Since it touches the progress bar and adapter, that thread must be the UI
     * thread.
     */
    private final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1, sent by fetchJobClasses, is acted on, yet every message is reported
            // as consumed.
            if (msg.what == 1) {
                progressBar.setVisibility(View.GONE);
                List<LevelBean> list = (List<LevelBean>) msg.obj;
                // Clearing first means a null or empty result leaves an empty list rather than the
                // previous contents.
                jobClassList.clear();
                if (!LList.isEmpty(list)) {
                    jobClassList.addAll(list);
                }
                adapter.setLevels(jobClassList);
                adapter.notifyDataChanged();
            }
            return true;
        }
    });

    /**
     * Runs on the executor thread. The list, which may be null, travels as msg.obj.
     */
    private void fetchJobClasses() {
        List<LevelBean> list = DataVersionManager.getInstance().getPositionList();
        uiHandler.obtainMessage(1, list).sendToTarget();
    }


    @Override
    public void onThreeLevelItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, int itemPosition) {
        LevelBean firstLevel = adapter.getFirstLevel(groupPosition);
        LevelBean secondLevel = adapter.getSecondLevel(groupPosition, childPosition);
        LevelBean thirdLevel = adapter.getThirdLevel(groupPosition, childPosition, itemPosition);
        // If the adapter cannot resolve any one of the three indexes to a bean, the click does
        // nothing.
        if (firstLevel != null && secondLevel != null && thirdLevel != null) {
            // "Other" categories open a page where the position name is entered by hand
            if (secondLevel.name.contains("其他") || thirdLevel.name.contains("其他")) {
                startOtherPositionPage(firstLevel, secondLevel, thirdLevel);
                return;
            }
            // The result is set only when the checker calls back with its response. The third
            // level's name and code are what it receives.
            InternPositionChecker.checkInternPosition((BaseActivity) activity, thirdLevel.name, thirdLevel.code, response -> this.onDividerResponse(firstLevel, secondLevel, thirdLevel, response), isFromPositionList);
        }
    }

    private void onDividerResponse(LevelBean first, LevelBean second, LevelBean third, PositionDividerResponse response) {
        finishWithSelection(first, second, third, response);
    }

    private void finishWithSelection(LevelBean first, LevelBean second, LevelBean third, PositionDividerResponse response) {
        // A direct pick from the tree has no reported position, so the id is 0 and the typed name
        // is empty.
        setResultAndFinish(first, second, third, 0L, "", response);
    }


    @Override
    public void onThreeLevelGroupClick(AdapterView<?> parent, View view, int groupPosition) {

    }

    @Override
    public void onThreeLevelChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition) {

    }


    private void setResultAndFinish(LevelBean first, LevelBean second, LevelBean third, long reportedJobId, String reportedJobName, PositionDividerResponse response) {
        Intent result = new Intent();
        String p = UserManager.isGeek() ? "1" : "0";
        // p5 is "2" here and "1" on the suggestion path. p14 is "1" for a geek user and "0"
        // otherwise.
        EventTracker.obtain().action("boss-add-job").param("p", "2").param("p2", String.valueOf(third.code)).param("p3", "2").param("p5", "2").param("p6", third.name).param("p14", p).send();
        result.putExtra(ConfigKeys.dataString, third.name);
        result.putExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM", first);
        result.putExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM", second);
        result.putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", third);
        result.putExtra("com.mitera.bradelia.REPORTED_POSITION_ID", reportedJobId);
        result.putExtra(ExpectPositionOtherActivity.EXTRA_POSITION_NAME, reportedJobName);
        // These keys match those written by the suggestion fragment, so a caller reads either
        // source the same way.
        result.putExtra("SERVER_ENTITY", response);
        activity.setResult(Activity.RESULT_OK, result);
        ActivityNavigator.finish((Context) activity);
    }

    private void startOtherPositionPage(LevelBean first, LevelBean second, LevelBean third) {
        selectedFirstItem = first;
        selectedSecondItem = second;
        Intent intent = new Intent(activity, ExpectPositionOtherActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, third);
        // Request code 1. onActivityResult does not compare it, so any returned result that
        // carries data is handled as this page's reply.
        ActivityNavigator.startActivityForResult(activity, intent, 1, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data leaves this selection page open and stored levels untouched.
        if (data == null) {
            return;
        }
        long reportedJobId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
        String reportedJobName = data.getStringExtra(ExpectPositionOtherActivity.EXTRA_POSITION_NAME);
        LevelBean third = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
        // The check receives the typed name instead of the third level's own name, while the code
        // still comes from the third level sent back.
        InternPositionChecker.checkInternPosition((BaseActivity) activity, reportedJobName, third.code, response -> this.finishWithReportedPosition(third, reportedJobId, reportedJobName, response), isFromPositionList);
    }

    private void finishWithReportedPosition(LevelBean third, long reportedJobId, String reportedJobName, PositionDividerResponse response) {
        // Joins the two levels stored before the typed-name page with the third level, id and name
        // that page returned.
        setResultAndFinish(selectedFirstItem, selectedSecondItem, third, reportedJobId, reportedJobName, response);
    }
}

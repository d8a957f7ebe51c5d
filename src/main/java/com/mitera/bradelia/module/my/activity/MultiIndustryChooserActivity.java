/*
 * Builds a flat multi-choice list of industries from the base data, checks the ones the caller
 * passed in, caps the checked rows at three and returns the checked ones. start() packs the
 * earlier picks into the intent; onCreate flattens the base data into industries, whose order
 * matches the list rows, so row i always means industries.get(i); returnSelection walks those rows
 * in order to build the result. While the screen is open, the list view's checked state is the
 * only record of the picks.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to {@link #MAX_COUNT} industries of the job intent from the industry list of the base
 * data. Started for request code 101; the picked ones go back under
 * {@link #EXTRA_SELECTED_INDUSTRIES} (an empty list means any industry).
 */
public class MultiIndustryChooserActivity extends BaseActivity {

    public static final String EXTRA_SELECTED_INDUSTRIES = "com.mitera.bradelia.SELECTED_INDUSTRIES";
    public static final int REQUEST_CODE = 101;
    public static final int MAX_COUNT = 3;

    /**
     * Flattened industries in row order; the adapter's names and every checked position index into
     * this list, so it must not change once the adapter is set.
     */
    private final List<LevelBean> industries = new ArrayList<>();
    private ListView listView;

    /** Opens the chooser with these industries already picked. */
    public static void start(Activity activity, List<LevelBean> selected) {
        Intent intent = new Intent(activity, MultiIndustryChooserActivity.class);
        // The copy into a new ArrayList puts a serializable list in the intent whatever list type
        // the caller holds; a null list becomes empty, so the chooser opens with nothing checked.
        intent.putExtra(EXTRA_SELECTED_INDUSTRIES, (Serializable) new ArrayList<>(selected == null ? new ArrayList<LevelBean>() : selected));
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_industry_chooser);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("期望行业");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity(this));
        titleView.setActionButton("确定", v -> returnSelection());

        List<LevelBean> all = DataVersionManager.getInstance().getIndustryConfig2List();
        // A null base-data list leaves industries empty, and the screen then shows no rows.
        if (all != null) {
            for (LevelBean bean : all) {
                // Two-level data lists the industries under their groups.
                if (bean.subLevelModeList != null && !bean.subLevelModeList.isEmpty()) {
                    industries.addAll(bean.subLevelModeList);
                } else {
                    industries.add(bean);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (LevelBean bean : industries) {
            names.add(bean.name);
        }
        listView = findViewById(R.id.lv_industry);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        // Earlier picks are matched by code rather than by object, since they come back as
        // deserialized copies; a code missing from the list checks nothing, and a code found twice
        // checks both rows.
        List<LevelBean> selected = (List<LevelBean>) getIntent().getSerializableExtra(EXTRA_SELECTED_INDUSTRIES);
        if (selected != null) {
            for (LevelBean picked : selected) {
                for (int i = 0; i < industries.size(); i++) {
                    if (industries.get(i).code == picked.code) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
        // The list view has already toggled the row when this runs, so the count includes the new
        // tick: with three checked, a fourth tap makes it 4 > 3 and the row is unchecked again
        // with a toast; unchecking never trips this, as isItemChecked is then false.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position) && listView.getCheckedItemCount() > MAX_COUNT) {
                listView.setItemChecked(position, false);
                T.ss("最多选择" + MAX_COUNT + "个行业");
            }
        });
    }

    /**
     * The result keeps list order, not tap order; with nothing checked it is an empty list.
     */
    private void returnSelection() {
        ArrayList<LevelBean> result = new ArrayList<>();
        for (int i = 0; i < industries.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(industries.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_INDUSTRIES, result);
        setResult(RESULT_OK, data);
        ActivityNavigator.finishActivity(this);
    }
}

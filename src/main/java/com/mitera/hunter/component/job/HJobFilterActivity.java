/*
 * Shows job filter options in a three-column grid, lets the user toggle them and returns the
 * chosen set to the caller. A caller opens it through start with the current selection map.
 * initView reads that map back from the intent and hands it to the adapter before any sections
 * exist. The view model then loads sections for that selection, and its LiveData pushes them into
 * the adapter. The title is recomputed from the adapter's selected count at start, on every toggle
 * and on reset. Confirm puts the adapter's selection into the result intent before finishing.
 */
package com.mitera.hunter.component.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.adapter.HJobFilterAdapter;
import com.mitera.hunter.component.job.adapter.HJobFilterAdapter.JobSectionEntity;
import com.mitera.hunter.component.job.viewmodel.HJobFilterViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HJobFilterActivity extends HunterBaseActivity<HJobFilterViewModel> {

    AppTitleView titleView;
    protected RecyclerView recyclerView;
    BottomButtonView bottomButton;
    HJobFilterAdapter filterAdapter;

    /**
     * Opens the screen for a result; the selection map travels as one Serializable extra, so its
     * runtime class must be serializable or the cast throws ClassCastException.
     */
    public static void start(Context context, Map<Integer, JobSectionEntity> select) {
        Intent intent = new Intent(context, HJobFilterActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, (Serializable) select);
        // request code 1000
        ActivityNavigator.startActivityForResult(context, intent, 1000, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_chat_filter;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_view);
        titleView.setBackButton(R.drawable.hunter_icon_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.finishActivity(getActivity(), 3);
            }
        });

        titleView.setTitle(R.string.hunter_filter);
        titleView.applyDefaultStyle();

        recyclerView = findViewById(R.id.rv_filters);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Created with no data; the sections arrive later through the view model observer
        // registered at the end of initView.
        filterAdapter = new HJobFilterAdapter(null);
        // Unchecked cast of the extra written by start; it is null when the screen is opened
        // without that extra.
        Map<Integer, JobSectionEntity> selectedFilters = (Map<Integer, JobSectionEntity>) getIntent().
                getSerializableExtra(ConfigKeys.dataEntity);
        filterAdapter.setSelectedFilters(selectedFilters);
        titleView.setTitle(titleForCount(filterAdapter.getSelectedCount()));
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JobSectionEntity data = (JobSectionEntity) adapter.getItem(position);
                // Item rows toggle their filter and refresh the title count. Header rows only
                // expand, and only when they carry more filters, so a header whose list is null or
                // empty does nothing.
                if (!data.isHeader) {
                    filterAdapter.toggleFilter(data);
                    titleView.setTitle(titleForCount(filterAdapter.getSelectedCount()));
                } else {
                    if (!LList.isEmpty(data.getMoreJobFilters())) {
                        filterAdapter.expand(position);
                    }
                }
            }
        });
        bottomButton = findViewById(R.id.bbv_btn);
        bottomButton.setLeftButton(getString(R.string.hunter_reset), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterAdapter.clearFilters();
                titleView.setTitle(titleForCount(filterAdapter.getSelectedCount()));
            }
        });
        bottomButton.setRightButton(R.string.hunter_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // Callers read the selection back under the key "filter_job", which differs from
                // the dataEntity key used for the input map.
                data.putExtra("filter_job", (Serializable) filterAdapter.getSelectedFilters());
                setResult(RESULT_OK, data);
                ActivityNavigator.finishActivity(getActivity(), 3);
            }
        });

        // The fetch runs before the observer is attached; LiveData still delivers its latest value
        // once observation starts, and each emission replaces the adapter's whole list.
        viewModel.fetchFilterConfigFromSelection(filterAdapter.getSelectedFilters());
        viewModel.getFilterSections().observe(this, new Observer<List<JobSectionEntity>>() {
            @Override
            public void onChanged(List<JobSectionEntity> jobSectionEntities) {
                filterAdapter.setNewData(jobSectionEntities);
            }
        });
    }

    /**
     * A count of zero or less returns the plain label. A positive count formats the title resource
     * with the label and the count, for example 3, and parses the result as HTML.
     */
    public CharSequence titleForCount(int count) {
        if (count > 0) {
            return Html.fromHtml(getString(R.string.hunter_string_title_with_color, "筛选", count));
        } else {
            return "筛选";
        }
    }
}

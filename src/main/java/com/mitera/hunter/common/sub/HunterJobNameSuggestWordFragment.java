/*
 * Shows job-name suggestions whose data is pushed in from outside through setSuggestions rather
 * than loaded by the fragment itself. Picking a row sends the suggested name and its three
 * position levels back in the launching intent with RESULT_OK and finishes the activity.
 * setSuggestions has no effect until initView has run, because the adapter is created there.
 */
package com.mitera.hunter.common.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.hunter.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.common.adapter.HJobClassSelectionAdapter;
import com.mitera.hunter.common.viewmodel.HunterJobNameEditViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterJobNameSuggestItemBean;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.List;

import zpui.lib.ui.utils.DisplayUtils;

public class HunterJobNameSuggestWordFragment extends HunterBaseFragment<HunterJobNameEditViewModel> {

    /**
     * Attaches the arguments, but the shown code of this fragment does not read them.
     */
    public static HunterJobNameSuggestWordFragment newInstance(Bundle args) {
        HunterJobNameSuggestWordFragment fragment = new HunterJobNameSuggestWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private HJobClassSelectionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_job_name_suggest;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = (RecyclerView) findView(rootView, R.id.rv_list);
        // Vertical list, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        AppDividerDecorator appDividerDecorator = new AppDividerDecorator();
        // Same 0.3 dp divider with a 16 dp inset as the class-select screen, converted here with
        // DisplayUtils.
        appDividerDecorator.setDividerHeight(DisplayUtils.dp2px(activity, 0.3f));
        appDividerDecorator.setDividerColor(ContextCompat.getColor(activity, R.color.app_divider));
        appDividerDecorator.setDividerPadding(DisplayUtils.dp2px(activity, 16f));
        recyclerView.addItemDecoration(appDividerDecorator);

        adapter = new HJobClassSelectionAdapter();
        // The lambda parameter named adapter shadows the field and is the adapter passed in by the
        // click callback.
        adapter.setOnItemClickListener((adapter, view, position) -> onSuggestionClicked(adapter, view, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {

    }

    private void onSuggestionClicked(BaseQuickAdapter adapter, View view, int position) {
        // Items that are not suggestion beans are ignored.
        Object data = adapter.getItem(position);
        if (data instanceof HunterJobNameSuggestItemBean) {
            returnSuggestion((HunterJobNameSuggestItemBean) data);
        }
    }

    /**
     * Public, so it can also be called from outside the fragment; it relies on activity being set.
     */
    public void returnSuggestion(HunterJobNameSuggestItemBean item) {
        // Reuses the launching intent, so its extras go back too. The four keys match those
        // HunterJobClassSelectionFragment returns, so a caller can read either result the same
        // way.
        Intent data = activity.getIntent();
        data.putExtra(ConfigKeys.dataString, item.suggestName);
        data.putExtra(ConfigKeys.firstPositionItem, item.pConfigLevel1);
        data.putExtra(ConfigKeys.secondPositionItem, item.pConfigLevel2);
        data.putExtra(ConfigKeys.thirdPositionItem, item.pConfigLevel3);
        activity.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(activity);
    }

    public void setSuggestions(List<HunterJobNameSuggestItemBean> items) {
        // Calls made before initView are dropped, not queued, so the items passed then are lost.
        if (adapter != null) {
            adapter.setNewData(items);
        }
    }
}

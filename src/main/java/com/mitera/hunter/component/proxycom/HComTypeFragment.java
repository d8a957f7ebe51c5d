/*
 * Shows the anonymity levels passed in the arguments as a selectable list. The levels and the
 * current choice go to the view model, which publishes the items the adapter displays. A tap
 * reported by the adapter returns that item's level through the host's intent and closes the host.
 */
package com.mitera.hunter.component.proxycom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.proxycom.adapter.HComTypeAdapter;
import com.mitera.hunter.component.proxycom.entity.ComTypeItem;
import com.mitera.hunter.component.proxycom.viewmodel.HComTypeViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterLevelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The anonymity page of the proxy company editor: how the company is named to job seekers
 * ("不匿名" or one of the anonymous names). The picked level goes back as ConfigKeys.dataEntity.
 */
public class HComTypeFragment extends HunterBaseFragment<HComTypeViewModel> {

    /**
     * Bundle key for the level list; the selected level is stored under ConfigKeys.dataEntity.
     */
    private static final String KEY_LEVELS = "hunter_com_type_levels";

    public static Bundle buildArguments(List<HunterLevelBean> levels, HunterLevelBean selected) {
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList so the bundle gets a Serializable whatever List
        // type was passed. A null list becomes an empty one.
        bundle.putSerializable(KEY_LEVELS, levels == null ? new ArrayList<>() : new ArrayList<>(levels));
        bundle.putSerializable(ConfigKeys.dataEntity, selected);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_com_type;
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView(View rootView) {
        AppTitleView titleView = rootView.findViewById(R.id.title_view);
        titleView.setTitle("匿名设置");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity(activity));

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        HComTypeAdapter adapter = new HComTypeAdapter();
        adapter.setOnComTypeSelectListener(this::returnResult);
        recyclerView.setAdapter(adapter);
        // Each list the view model publishes replaces the adapter's items.
        viewModel.levels.observe(getViewLifecycleOwner(), adapter::replaceItems);

        // Missing arguments are treated as an empty bundle, in which case levels comes out null
        // below.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Serializable levels = args.getSerializable(KEY_LEVELS);
        HunterLevelBean selected = (HunterLevelBean) args.getSerializable(ConfigKeys.dataEntity);
        if (selected == null) {
            // When nothing was selected, an empty level is passed instead, so loadLevels always
            // receives a non-null selection.
            selected = new HunterLevelBean();
        }
        // Unchecked cast: KEY_LEVELS holds the ArrayList put there by buildArguments, or is null
        // when absent.
        viewModel.loadLevels((List<HunterLevelBean>) levels, selected);
    }

    private void returnResult(ComTypeItem item) {
        Intent data = activity.getIntent();
        // Returns the item's level bean, not the list item itself.
        data.putExtra(ConfigKeys.dataEntity, item.level);
        activity.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(activity);
    }
}

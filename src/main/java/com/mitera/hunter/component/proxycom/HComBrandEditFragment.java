/*
 * Lets the user pick one brand for a company and returns it to the calling activity once the
 * server accepts it. initView reads the values that buildArguments packed and loads the brands for
 * the company name and current brand id. It also watches two view-model streams: brands rebuilds
 * the selection from the items' checked flags, and a true comCheckResult ends the screen with the
 * picked brand. Taps keep selectedBrands at one item.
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
import com.mitera.hunter.component.proxycom.adapter.HComBrandAdapter;
import com.mitera.hunter.component.proxycom.viewmodel.HComBrandViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterBrandItemBean;
import com.zalsara.lbase.widget.T;

import java.util.List;

/**
 * The brand page of the proxy company editor: lists the brands of the company's name (the one
 * the job has already checked) and, on save, has the server check the picked brand before it goes
 * back as ConfigKeys.dataEntity.
 */
public class HComBrandEditFragment extends HunterBaseFragment<HComBrandViewModel> {

    private static final String KEY_COM_ID = "hunter_com_id";
    private static final String KEY_PROXY_COM_ID = "hunter_proxy_com_id";
    private static final String KEY_BRAND_ID = "hunter_brand_id";
    private static final String KEY_COM_NAME = "hunter_com_name";
    private static final String KEY_BRAND_NAME = "hunter_brand_name";

    private HComBrandAdapter adapter;
    private long comId;
    private long proxyComId;

    /**
     * initView reads these values back under the same keys.
     */
    public static Bundle buildArguments(long comId, long proxyComId, long brandId, String comName, String brandName) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_COM_ID, comId);
        bundle.putLong(KEY_PROXY_COM_ID, proxyComId);
        bundle.putLong(KEY_BRAND_ID, brandId);
        bundle.putString(KEY_COM_NAME, comName);
        bundle.putString(KEY_BRAND_NAME, brandName);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_com_brand_edit;
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        // Without arguments an empty Bundle is used, so the ids read as 0 and the company name as
        // null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        comId = args.getLong(KEY_COM_ID);
        proxyComId = args.getLong(KEY_PROXY_COM_ID);
        long brandId = args.getLong(KEY_BRAND_ID);

        AppTitleView titleView = rootView.findViewById(R.id.title_view);
        titleView.setTitle("品牌名称");
        // Back finishes the screen without setting a result.
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity(activity));
        titleView.setActionButton((CharSequence) getString(R.string.hunter_save), v -> save());

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HComBrandAdapter();
        adapter.setOnEnterpriseSelectListener(this::onBrandClicked);
        recyclerView.setAdapter(adapter);

        viewModel.brands.observe(getViewLifecycleOwner(), this::showBrands);
        viewModel.comCheckResult.observe(getViewLifecycleOwner(), passed -> {
            // Only an explicit true returns the brand; false or null leaves the screen open.
            if (Boolean.TRUE.equals(passed)) {
                returnResult();
            }
        });
        viewModel.loadBrands(args.getString(KEY_COM_NAME), brandId);
    }

    private void showBrands(List<HunterBrandItemBean> brands) {
        // Cleared first so a reload does not keep brands from the earlier list. A null list leaves
        // no selection.
        viewModel.selectedBrands.clear();
        if (brands != null) {
            for (HunterBrandItemBean bean : brands) {
                if (bean.checked) {
                    viewModel.addSelectedBrand(bean);
                }
            }
        }
        adapter.replaceItems(brands);
    }

    /** One brand at a time: a tap checks it and unchecks the others. */
    private void onBrandClicked(HunterBrandItemBean item) {
        // Every brand now in the selection is unchecked before the tapped one is checked, so the
        // list shows one check. A tap on the brand already checked leaves it checked.
        for (HunterBrandItemBean bean : viewModel.selectedBrands) {
            bean.checked = false;
        }
        viewModel.selectedBrands.clear();
        item.checked = true;
        viewModel.addSelectedBrand(item);
        adapter.notifyDataSetChanged();
    }

    private void save() {
        // With nothing picked, a toast asks for a brand and no request is sent.
        if (viewModel.selectedBrands.isEmpty()) {
            T.ss("请选择品牌");
            return;
        }
        viewModel.checkCom(comId, viewModel.getSelectedBrandId(), proxyComId);
    }

    private void returnResult() {
        Intent data = activity.getIntent();
        // The activity's own launching Intent is reused as the result data, with the brand the
        // selection's iterator gives first under ConfigKeys.dataEntity. After any tap the
        // selection holds exactly one brand, but a loaded list with several checked items can
        // leave more.
        data.putExtra(ConfigKeys.dataEntity, viewModel.selectedBrands.iterator().next());
        activity.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(activity);
    }
}

/*
 * Edits a proxy-recruiting company record passed in through the intent, shows its name, brand,
 * description and anonymity level as list rows, and saves it through the view model. Tapping a row
 * opens a sub-page for a result with request codes 100 to 103, and onActivityResult writes the
 * returned value into the shared proxyCompany bean and rebuilds the rows. The title bar's save
 * action sends that same bean to the view model. Its LiveData streams drive a progress dialog and
 * error toasts, and a saved result sends a local broadcast and finishes the activity. initView
 * fills proxyCompany and selectedLevel, which every later step reads.
 */
package com.mitera.hunter.component.proxycom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.ReceiverActions;
import com.mitera.hunter.common.sub.HunterProxyComDescFragment;
import com.mitera.hunter.component.proxycom.adapter.HProxyComEditAdapter;
import com.mitera.hunter.component.proxycom.entity.ProxyComAnonymousItem;
import com.mitera.hunter.component.proxycom.entity.ProxyComBrandItem;
import com.mitera.hunter.component.proxycom.entity.ProxyComDescItem;
import com.mitera.hunter.component.proxycom.entity.ProxyComItem;
import com.mitera.hunter.component.proxycom.entity.ProxyComNameItem;
import com.mitera.hunter.component.proxycom.viewmodel.HunterProxyComEditViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HSubPageTransferActivity;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterBrandItemBean;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.mitera.hunter.net.bean.HunterProxyComSuggestBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HProxyComEditActivity extends HunterBaseActivity<HunterProxyComEditViewModel> {

    /**
     * Extra keys are prefixed with the app package name so they stay distinct from other extras;
     * start writes them and initView reads them back.
     */
    public static final String PROXY_COM_DATA_KEY = ConfigKeys.packageName + ".PROXY_COM_DATA";
    public static final String PROXY_NAMES_KEY = ConfigKeys.packageName + ".PROXY_NAMES";

    private JobRecord.ProxyCompanyBean proxyCompany;
    private HunterLevelBean selectedLevel;

    private HProxyComEditAdapter adapter;

    /**
     * The level list is cast to Serializable for putExtra, so the caller must pass a List
     * implementation that is actually serializable, such as ArrayList.
     */
    public static void start(Context context, JobRecord.ProxyCompanyBean proxyCompany, List<HunterLevelBean> levelList){
        Intent intent = new Intent(context, HProxyComEditActivity.class);
        intent.putExtra(PROXY_COM_DATA_KEY, proxyCompany);
        intent.putExtra(PROXY_NAMES_KEY, (Serializable) levelList);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_proxy_com_edit;
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        proxyCompany = (JobRecord.ProxyCompanyBean) getIntent().getSerializableExtra(PROXY_COM_DATA_KEY);
        List<HunterLevelBean> levelBeans = (List<HunterLevelBean>) getIntent().getSerializableExtra(PROXY_NAMES_KEY);

        if(proxyCompany != null){
            // A code of zero or below means no anonymity level is set, so a code-0 level is built
            // locally instead of being looked up; a positive code with no match in levelBeans
            // leaves selectedLevel null.
            if(proxyCompany.name4GeekCode <= 0){
                selectedLevel = new HunterLevelBean();
                selectedLevel.name = "不匿名";
                selectedLevel.code = 0;
            } else if (!LList.isEmpty(levelBeans)){
                for (HunterLevelBean levelBean : levelBeans){
                    if(levelBean != null && levelBean.code == proxyCompany.name4GeekCode){
                        selectedLevel = levelBean;
                        break;
                    }
                }
            }
        } else {
            // With no record in the intent an empty bean is used, so later field reads and the
            // save action never hit a null proxyCompany.
            proxyCompany = new JobRecord.ProxyCompanyBean();
        }


        // The company id at open time is captured once, so the brand row can tell whether the user
        // has since switched company.
        final long comIdCopy = proxyCompany.comId;

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setDividerInvisible();

        // Save sends the in-memory bean, which already holds every edit applied in
        // onActivityResult; nothing else is collected at this point.
        titleView.setActionButton(R.string.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.saveProxyCom(proxyCompany);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Rows are built in the order name, brand, description, anonymity. The click listener
        // dispatches on item type, not position, so this order can change without breaking clicks.
        adapter = new HProxyComEditAdapter(buildItems());

        View view = LayoutInflater.from(this).inflate(R.layout.hunter_common_view_header, null);
        if(view != null){
            MTextView tvTitle = view.findViewById(R.id.tv_view_title);
            MTextView tvContent = view.findViewById(R.id.tv_view_content);

            tvTitle.setText("编辑企业");
            tvContent.setText("编辑当前代招企业信息");

            adapter.addHeaderView(view);
        }

        // Each row opens its own sub-page with a distinct request code, and onActivityResult
        // relies on that code to know which field to update.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            ProxyComItem item = (ProxyComItem) adapter1.getItem(position);
            if(item instanceof ProxyComNameItem){
                HSubPageTransferActivity.startForResult(HProxyComEditActivity.this, HComNameEditFragment.class, HComNameEditFragment.buildArguments(proxyCompany.comName), 100);
            } else if(item instanceof ProxyComBrandItem) {
                //品牌ID置空，重新选择
                long comIdOld = proxyCompany.comId == comIdCopy ? proxyCompany.brandId: 0;
                // Only the original company's brand is offered as preselected. For example, opened
                // with comId 5 and brandId 9, the brand page gets 9 while comId is still 5, but
                // gets 0 after the user picks company 7.
                HSubPageTransferActivity.startForResult(HProxyComEditActivity.this, HComBrandEditFragment.class, HComBrandEditFragment.buildArguments(proxyCompany.comId, proxyCompany.proxyComId, comIdOld, proxyCompany.comName, null), 101);
            } else if(item instanceof ProxyComDescItem) {
                HSubPageTransferActivity.startForResult(HProxyComEditActivity.this, HunterProxyComDescFragment.class, HunterProxyComDescFragment.buildArguments(proxyCompany.proxyComDesc), 102);
            } else if(item instanceof ProxyComAnonymousItem) {
                // The current level is passed so the type page can show it as selected; levelBeans
                // is the list read from the intent.
                HSubPageTransferActivity.startForResult(HProxyComEditActivity.this, HComTypeFragment.class, HComTypeFragment.buildArguments(levelBeans, selectedLevel), 103);
            }
        });

        recyclerView.setAdapter(adapter);

        observeViewModel();
    }

    /**
     * Rebuilds every row from the bean, so any field change shows after one call; it does nothing
     * before the adapter exists.
     */
    private void refreshAdapterData(){
        if(adapter != null){
            adapter.setNewData(buildItems());
        }
    }

    private void observeViewModel() {
        // An empty message closes the progress dialog and a non-empty one shows it with that text,
        // so the view model controls the dialog through this one stream.
        viewModel.messageLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                updateProgress(message);
            }

            private void updateProgress(String message) {
                if (TextUtils.isEmpty(message)) {
                    HProxyComEditActivity.this.dismissProgressDialog();
                } else {
                    HProxyComEditActivity.this.showProgressDialog(message);
                }
            }
        });

        viewModel.getProxyCom().observe(this, proxyCom -> onSaveResult(proxyCom));

        // Each HTTP error from the view model is shown as a short toast of its reason; the screen
        // stays open so the user can retry.
        viewModel.errorLiveData.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError error) {
                showError(error);
            }

            private void showError(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
    }

    /**
     * 保存结果处理
     */
    private void onSaveResult(JobRecord.ProxyCompanyBean proxyCom) {
        // A null result means the save gave no record, so the screen stays open with a failure
        // toast. Otherwise a local broadcast lets listeners refresh their company data before this
        // screen finishes.
        if(proxyCom == null){
            T.ss("数据错误，保存失败");
        } else {
            T.ss("保存成功");

            ReceiverUtils.sendLocalBroadcast(this, new Intent(ReceiverActions.proxyComUpdateAction));
            ActivityNavigator.finish(this);
        }
    }

    /**
     * 构造显示数据
     */
    private List<ProxyComItem> buildItems(){
        // Returns an empty list only when proxyCompany is null, which initView prevents by
        // creating an empty bean.
        List<ProxyComItem> items = new ArrayList<>();
        if(proxyCompany != null){
            items.add(new ProxyComNameItem(proxyCompany.comName));
            items.add(new ProxyComBrandItem(proxyCompany.name4Hunter));
            items.add(new ProxyComDescItem(proxyCompany.proxyComDesc));
            items.add(new ProxyComAnonymousItem(selectedLevel));
        }

        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results or results without data leave the bean untouched and skip the refresh.
        if(resultCode == Activity.RESULT_OK && data != null){
            if(requestCode == 100){//企业名称
                HunterProxyComSuggestBean suggest = (HunterProxyComSuggestBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                if(suggest != null){
                    // A new company invalidates the old brand, so brandId and the brand name are
                    // cleared and the user has to pick a brand again.
                    proxyCompany.comName = suggest.highlightItem.name;
                    proxyCompany.comId = suggest.comId;
                    proxyCompany.brandId = 0;
                    proxyCompany.name4Hunter = "";
                }
            } else if (requestCode == 101) { //品牌名称
                HunterBrandItemBean itemBean = (HunterBrandItemBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                if(itemBean != null){
                    // The brand row displays name4Hunter, so the chosen brand's name is stored
                    // there alongside its id.
                    proxyCompany.brandId = itemBean.brandId;
                    proxyCompany.name4Hunter = itemBean.name;
                }
            } else if (requestCode == 102) { //代招描述
                String content = data.getStringExtra(ConfigKeys.dataString);
                // An empty description is ignored, so this path cannot clear an existing
                // description.
                if(!TextUtils.isEmpty(content)){
                    proxyCompany.proxyComDesc = content;
                }
            } else if (requestCode == 103) { //匿名类型
                HunterLevelBean levelBean = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                if(levelBean != null){
                    proxyCompany.name4GeekCode = levelBean.code;
                    proxyCompany.name4Geek = levelBean.name;

                    // selectedLevel is kept in step with the bean so the anonymity row and the
                    // next opening of the type page show the new choice.
                    selectedLevel = levelBean;
                }
            }

            // Runs after any accepted result, even one whose payload was null, which simply
            // redraws unchanged rows.
            refreshAdapterData();
        }
    }
}

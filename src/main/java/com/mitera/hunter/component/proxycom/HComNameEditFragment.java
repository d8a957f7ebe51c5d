/*
 * Lets the user type a company name and lists matching suggestions from the view model as they
 * type. Each edit sends the trimmed text to the view model. The suggestions it publishes fill two
 * lists that stay in step: the beans, and the rows the adapter shows. A tapped row's position
 * picks its bean, which goes into the host activity's intent as the result before the host closes.
 */
package com.mitera.hunter.component.proxycom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.proxycom.viewmodel.HComNameViewModel;
import com.mitera.hunter.foundation.ui.HSubPageTransferActivity;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterProxyComSuggestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The company-name page of the proxy company editor (in {@link HSubPageTransferActivity}): as the
 * name is typed, the server's company suggestions are listed; the picked one goes back as
 * ConfigKeys.dataEntity.
 */
public class HComNameEditFragment extends HunterBaseFragment<HComNameViewModel> {

    private EditText inputView;
    private ArrayAdapter<CharSequence> listAdapter;
    /**
     * Stays parallel to listAdapter, because the item click relies on row i being
     * suggestions.get(i). showSuggestions always clears and fills both lists together.
     */
    private final List<HunterProxyComSuggestBean> suggestions = new ArrayList<>();

    /**
     * The current name is stored under ConfigKeys.dataString. A null name leaves the input empty.
     */
    public static Bundle buildArguments(String comName) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, comName);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_com_name_edit;
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        AppTitleView titleView = rootView.findViewById(R.id.title_view);
        titleView.setTitle("企业名称");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity(activity));
        inputView = rootView.findViewById(R.id.et_input);
        ListView listView = rootView.findViewById(R.id.lv_suggest);
        listAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> returnResult(suggestions.get(position)));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit, including the setText of the prefilled name further
                // down, so opening with a name also starts a suggestion load. A null Editable
                // sends an empty query.
                viewModel.loadSuggestions(s == null ? "" : s.toString().trim());
            }
        });
        // The observer is tied to the view lifecycle, so it stops updating the adapter once the
        // fragment's view is gone.
        viewModel.suggestions.observe(getViewLifecycleOwner(), this::showSuggestions);
        Bundle args = getArguments();
        String name = args != null ? args.getString(ConfigKeys.dataString) : null;
        if (name != null) {
            inputView.setText(name);
            // Puts the cursor after the prefilled name.
            inputView.setSelection(name.length());
        }
        ActivityNavigator.showKeyboard(activity, inputView);
    }

    private void showSuggestions(List<HunterProxyComSuggestBean> list) {
        suggestions.clear();
        listAdapter.clear();
        if (list != null) {
            for (HunterProxyComSuggestBean bean : list) {
                // Beans without a highlightItem are left out of both lists, which keeps the
                // positions aligned. For example, with 3 beans where the middle one lacks it, the
                // 2 rows map to beans 0 and 2.
                if (bean == null || bean.highlightItem == null) {
                    continue;
                }
                suggestions.add(bean);
                // The name may contain HTML markup, so it is rendered with Html.fromHtml. A null
                // name shows as an empty row.
                listAdapter.add(Html.fromHtml(bean.highlightItem.name == null ? "" : bean.highlightItem.name));
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    private void returnResult(HunterProxyComSuggestBean bean) {
        // The host's launching intent is reused as the result data, so its existing extras are
        // returned along with the picked bean.
        Intent data = activity.getIntent();
        data.putExtra(ConfigKeys.dataEntity, bean);
        activity.setResult(Activity.RESULT_OK, data);
        // The keyboard was shown when the page opened, so it is hidden before closing.
        ActivityNavigator.hideKeyboard(activity, inputView);
        ActivityNavigator.finishActivity(activity);
    }
}

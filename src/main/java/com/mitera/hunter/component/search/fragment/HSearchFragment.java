/*
 * Hosts a search screen that stacks four child fragments (main, history, suggestions, results) in
 * one container and uses switchPage to show one of them or none. Text typed into the search box
 * moves between the history and suggestion pages, and a submitted query or filter is packed into a
 * Bundle for the result fragment. The shared advanceBean filter and the selectedLevels city list
 * are updated from several places: device location, the view model, the city picker, the position
 * picker, the advanced search screen and the host activity's intent. initView has to run first,
 * because it binds the views, starts the location permission check, adds the children with all of
 * them hidden, and only then observes the view model.
 */
package com.mitera.hunter.component.search.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.HCityMultiSelectActivity;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.search.callback.AdvanceSearchListener;
import com.mitera.hunter.component.search.callback.SearchHistoryView2;
import com.mitera.hunter.component.search.utils.HunterF2SearchHistoryHelper;
import com.mitera.hunter.component.search.viewmodel.HSearchViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterAdvanceBean;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页 Fragment
 */
public class HSearchFragment extends HunterBaseFragment<HSearchViewModel>
        implements View.OnClickListener, PermissionHelper.PermissionResultCallback, LocationService.LocationCallback, AdvanceSearchListener {

    /**
     * Assigned at the start of initView; bindViews reads every widget from it, so it must be set
     * before bindViews runs.
     */
    private View rootView;
    private LinearLayout titleLayout;
    private LinearLayout searchBoxLayout;
    private MTextView cityOptionView;
    private MEditText searchInput;
    private ImageView clearView;
    private MButton cancelButton;
    private HunterSearchMainFragment mainFragment;
    private HunterSearchSuggestFragment suggestFragment;
    private HF2SearchHistoryFragment historyFragment;
    private HunterSearchResultFragment resultFragment;
    /**
     * Set to "q" by afterTextChanged for typed text and to "x" after a history pick; search sends
     * it as the query prefix. Because saveHistory sets "x" only after searchKeyword returns, "x"
     * applies to later searches, not to the one saveHistory starts.
     */
    private String inputSource;
    /**
     * Sent with each search under dataFrom and then reset to 0, so a value given to setSearchType
     * applies to the next search only.
     */
    private int searchType;
    private LocationService locationService;
    PermissionHelper permissionHelper;
    /**
     * 地区条件结果
     */
    private HCityMultiSelectActivity.Entity selectedCities;
    /**
     * 当前页面状态
     */
    public int currentState = -1;
    /**
     * 高级搜索
     */
    private HunterAdvanceBean advanceBean = new HunterAdvanceBean();
    /**
     * 已选中数据
     */
    private List<HunterLevelBean> selectedLevels = new ArrayList<>();
    /**
     * Both permissions are passed to permissionHelper in one request, and
     * onRequestPermissionsResult receives a single combined result.
     */
    String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private View.OnFocusChangeListener focusListener = this::onFocusChanged;
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled. Returning false leaves the event unconsumed,
            // so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = searchInput.getTextContent();
                if (LText.empty(keyword)) {
                    T.ss("请输入关键词");
                } else {
                    searchKeyword(keyword.toString());
                }
            }
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // onTextChanged runs before afterTextChanged, so the suggestion fragment gets the raw
        // text, while onQueryChanged gets the trimmed text.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (suggestFragment != null) {
                suggestFragment.onUserInput(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A null Editable and whitespace-only text both end as "", so typing "  " shows the
            // history page and hides the clear button.
            String query = "";
            if (s != null) {
                query = s.toString().trim();
                inputSource = "q";
            }
            onQueryChanged(query);
        }
    };

    /**
     * Only saveHistory acts; the other callbacks are intentionally empty here.
     */
    private SearchHistoryView2 searchCallback = new SearchHistoryView2() {
        @Override
        public void saveHistory(String query) {
            // applyInputText sets the text with the watcher detached. searchKeyword then sets it
            // again with the watcher attached, which briefly routes through the suggestion page
            // before search switches to results.
            applyInputText(query);
            searchKeyword(query);
            inputSource = "x";
        }

        @Override
        public void clearHistory() {
        }

        @Override
        public void updateHistoryItem(int index, HunterF2SearchHistoryHelper.Query query) {
        }

        @Override
        public void addHistory(HunterF2SearchHistoryHelper.Query query) {
        }
    };

    public static HSearchFragment newInstance(Bundle args) {
        HSearchFragment fragment = new HSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_layout_fragment_search;
    }

    /**
     * The order matters: permissionHelper must exist before bindViews, because bindViews calls
     * checkLocationPermission. switchPage needs the fragments and cancelButton. The observers come
     * last so that view model updates find the child fragments already in place.
     */
    @Override
    protected void initView(View currentView) {
        rootView = currentView;
        permissionHelper = new PermissionHelper(this);
        // 1. 绑定控件
        bindViews();
        // 2. 初始化子Fragment
        initFragments();
        // 3. 设置初始状态
        switchPage(4);
        // 4. 观察ViewModel
        observeSearch();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // Handles the city option, clear and cancel views registered in setListeners; other ids
        // are ignored.
        int id = v.getId();
        if (id == R.id.tv_options) {
            // Request code 200 brings the picked cities back through onActivityResult.
            HCityMultiSelectActivity.start(getContext(), 200, advanceBean.cityList);
        } else if (id == R.id.iv_clear) {
            clearInput();
        } else if (id == R.id.btn_cancel) {
            clearInput();
            searchInput.clearFocus();
            // Cancel drops keyword, position and advanced filters, keeping only the currently
            // selected cities.
            advanceBean = new HunterAdvanceBean();
            advanceBean.cityList.addAll(selectedLevels);
            searchBoxLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hunter_color_37C2BC));
            ActivityNavigator.hideKeyboard(activity);
            // Returns to results only when results was the base page and history or suggestions
            // cover it. Otherwise it goes to the main page, including the case where results is
            // already visible.
            if (currentState == 3 && (historyFragment.isVisible() || suggestFragment.isVisible())) {
                switchPage(3);
                titleLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                resultFragment.clearSuggestions();
            } else {
                switchPage(0);
                titleLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                mainFragment.hidePositionClass();
            }
        }
    }

    /**
     * 清空
     */
    private void clearInput() {
        // Clearing runs the text watcher with an empty query, which hides the clear button and
        // switches to the history page.
        searchInput.getText().clear();
    }

    /**
     * 设置城市
     */
    private void setSelectedLevel(HunterLevelBean bean) {
        // A null bean falls back to the job location from the host activity's intent instead of
        // clearing the selection.
        if (bean != null) {
            selectedLevels.clear();
            selectedLevels.add(bean);
            cityOptionView.setText(bean.name);
        } else {
            loadJobLocation();
        }
    }

    /**
     * 设置城市
     */
    private void setSelectedLevels(List<HunterLevelBean> beans) {
        // Null or empty input falls back to the job location. For more than one city, e.g. three,
        // a string resource is formatted with "省市" and 3 and rendered as HTML. A single city shows
        // its name.
        if (LList.isEmpty(beans)) {
            loadJobLocation();
        } else {
            selectedLevels.clear();
            selectedLevels.addAll(beans);
            if (LList.getCount(beans) > 1) {
                String string = getString(R.string.string_title_with_color, "省市", beans.size());
                Spanned spanned = Html.fromHtml(string);
                cityOptionView.setTextWithVisibility(spanned, 8);
            } else {
                HunterLevelBean bean = LList.getElement(beans, 0);
                cityOptionView.setText(bean.name);
            }
        }
    }

    /**
     * 加载职位所在地
     */
    private void loadJobLocation() {
        // Reads the JobBean from the host activity's intent. The location is appended to
        // advanceBean.cityList and shown in the label, but selectedLevels is left unchanged.
        // Without an extra, nothing happens.
        JobBean jobBean = (JobBean) activity.getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        if (jobBean != null) {
            HunterLevelBean bean = new HunterLevelBean();
            bean.code = jobBean.locationIndex;
            bean.name = jobBean.locationName;
            advanceBean.cityList.add(bean);
            cityOptionView.setText(bean.name);
        }
    }

    public void onQueryChanged(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            hideClearButton();
            showHistory();
        } else {
            showClearButton();
            showSuggestions(keyword);
        }
    }

    /**
     * 显示fragment
     */
    private void showFragment(Fragment fragment) {
        // Guards calls made before initFragments has created the children.
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.show(fragment);
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state, at the cost that this change may be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 0: 主界面, 1: 历史, 2: 联想词, 3: 结果, 4: 全部隐藏
     */
    private void switchPage(int pageState) {
        // Each page case hides the other three fragments and shows its own; 4 hides all four. Any
        // other value changes no fragment but still updates the cancel colour.
        switch (pageState) {
            case 0:
                currentState = pageState;
                hideFragment(historyFragment);
                hideFragment(resultFragment);
                hideFragment(suggestFragment);
                showFragment(mainFragment);
                break;
            case 2:
                hideFragment(mainFragment);
                hideFragment(resultFragment);
                hideFragment(historyFragment);
                showFragment(suggestFragment);
                break;
            case 1:
                hideFragment(resultFragment);
                hideFragment(mainFragment);
                hideFragment(suggestFragment);
                showFragment(historyFragment);
                break;
            case 3:
                currentState = pageState;
                hideFragment(historyFragment);
                hideFragment(suggestFragment);
                hideFragment(mainFragment);
                showFragment(resultFragment);
                break;
            case 4:
                hideFragment(historyFragment);
                hideFragment(suggestFragment);
                hideFragment(mainFragment);
                hideFragment(resultFragment);
                break;
        }
        // Runs for every pageState, including values the switch ignores.
        updateCancelColor(pageState);
    }

    /**
     * The cancel text is white on the results page (3) and the dark colour on every other state.
     */
    private void updateCancelColor(int pageState) {
        int color = ContextCompat.getColor(getContext(), R.color.hunter_color_191F25);
        if (pageState == 3) {
            color = ContextCompat.getColor(getContext(), R.color.hunter_color_white);
        }
        cancelButton.setTextColor(color);
    }

    private void showSuggestions(String keyword) {
        // The page is switched before loading, so the suggestion fragment is already visible when
        // loadSuggestions runs.
        switchPage(2);
        suggestFragment.loadSuggestions(keyword);
    }

    private void showHistory() {
        switchPage(1);
    }

    public void showClearButton() {
        clearView.setVisibility(View.VISIBLE);
    }

    public void hideClearButton() {
        clearView.setVisibility(View.GONE);
    }

    /**
     * Only gaining focus is handled. Losing focus (e.g. through resetSearchUi) changes nothing, so
     * the results page stays in place.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            titleLayout.setVisibility(View.GONE);
            searchBoxLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hunter_color_white));
            cancelButton.setVisibility(View.VISIBLE);
            // An empty box opens history and a non-empty box opens suggestions, e.g. focusing with
            // "java" already typed shows suggestions for it.
            boolean empty = LText.isEmptyOrNull(searchInput.getTextContent());
            if (empty) {
                switchPage(1);
            } else {
                switchPage(2);
            }
        }
    }

    private void applyInputText(String query) {
        setTextWithoutWatcher(query);
    }

    /**
     * The watcher is detached so this setText neither switches pages nor changes inputSource.
     */
    private void setTextWithoutWatcher(String query) {
        searchInput.removeTextChangedListener(textWatcher);
        searchInput.setText(query);
        searchInput.addTextChangedListener(textWatcher);
    }

    /**
     * A null query searches with the current filters only, with no keyword added to companyNames.
     */
    public void searchWithAdvance() {
        search(null, advanceBean);
    }

    /**
     * setText here runs the watcher, which sets inputSource to "q" and shows suggestions; search
     * then switches to results. Company filters are cleared first so that only this keyword is
     * applied.
     */
    public void searchKeyword(String text) {
        searchInput.setText(text);
        advanceBean.companyNames.clear();
        advanceBean.companyName = "";
        search(text, advanceBean);
    }

    /**
     * 更新高级搜索数据
     */
    public void setAdvanceBean(HunterAdvanceBean advanceBean) {
        // A null argument becomes an empty filter. The city label is updated only when the list
        // exists and its first element is non-null.
        if (advanceBean == null) {
            advanceBean = new HunterAdvanceBean();
        }
        if (advanceBean != null && !LList.isEmpty(advanceBean.cityList) && LList.getElement(advanceBean.cityList, 0) != null) {
            setSelectedLevels(advanceBean.cityList);
        }
        // The search call below assigns the field again with the same bean.
        this.advanceBean = advanceBean;
        this.search(null, advanceBean);
    }

    /**
     * 地区搜索
     * 只针对搜索结果界面做处理
     */
    private void resetCitySearch() {
        // Rebuilds the city filter from selectedLevels, then reruns the search: filter-only when
        // the box is empty, otherwise as a keyword search.
        advanceBean.cityList.clear();
        advanceBean.cityList.addAll(selectedLevels);
        if (TextUtils.isEmpty(searchInput.getTextContent())) {
            search(null, advanceBean);
        } else {
            searchKeyword(searchInput.getTextContent().toString());
        }
    }

    /**
     * 搜索并切换到结果页
     */
    public void search(String query, HunterAdvanceBean bean) {
        // bean must not be null, because companyNames is dereferenced below. Cities from the bean
        // replace the label only when its first element is non-null.
        Bundle data = new Bundle();
        this.advanceBean = bean;
        if (bean != null && !LList.isEmpty(bean.cityList) && LList.getElement(bean.cityList, 0) != null) {
            setSelectedLevels(bean.cityList);
        }
        bean.companyNames.clear();
        // A non-empty query becomes the single companyNames entry, tagged with inputSource. For
        // example, typed "java" gives PQuery("q", "java") and puts both values in the Bundle.
        if (!TextUtils.isEmpty(query)) {
            String prefix = getInputSource();
            HunterAdvanceBean.PQuery pQuery = new HunterAdvanceBean.PQuery(prefix, query);
            bean.companyNames.add(pQuery);
            searchInput.setText(query);
            data.putString(ConfigKeys.dataQuery, query);
            data.putString(ConfigKeys.dataPrefix, prefix);
        }
        // The filter, searchType and a false flag are always sent, even when no query was given.
        data.putSerializable(ConfigKeys.dataEntity, bean);
        data.putInt(ConfigKeys.dataFrom, searchType);
        data.putBoolean(ConfigKeys.dataBoolean, false);
        // 重置
        setSearchType(0);
        // Arguments are set before the page switch and before readArguments, which then reads this
        // Bundle.
        resultFragment.setArguments(data);
        //切换到状态3
        switchPage(3);
        resultFragment.readArguments();
        ActivityNavigator.hideKeyboard(activity);
        // Clears focus and hides the keyboard so the search box no longer drives history or
        // suggestion pages.
        resetSearchUi();
    }

    public void setSearchType(int type) {
        this.searchType = type;
    }

    public String getInputSource() {
        return inputSource;
    }

    @Override
    public void onAdvanceSubmit(String query, HunterAdvanceBean bean) {
        this.search(query, bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code test, so returning from either settings screen retries
        // location for any result code.
        if (requestCode == 129) {
            requestLocation();
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Position picker result: the box is cleared, which shows history through the watcher,
            // and the first position becomes the only position filter.
            if (requestCode == 100) {
                searchInput.setText("");
                HunterAdvanceBean advanceBean = (HunterAdvanceBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                if (advanceBean != null) {
                    HunterLevelBean levelBean = LList.getElement(advanceBean.positionList, 0);
                    setPositionFilter(levelBean);
                    if (mainFragment != null) {
                        mainFragment.showPositionClass(levelBean);
                    }
                }
            } else if (requestCode == 200) {
                // City picker result. A missing extra shows an error toast and leaves the
                // selection unchanged.
                selectedCities = (HCityMultiSelectActivity.Entity) data.getSerializableExtra("select_cities");
                if (selectedCities == null) {
                    T.ss("数据错误");
                } else {
                    setSelectedLevels(selectedCities.cityConditions);
                    // On the results page the search reruns with the new cities; otherwise they
                    // are only stored in the filter for the next search.
                    if (currentState == 3) {
                        resetCitySearch();
                    } else {
                        advanceBean.cityList.clear();
                        advanceBean.cityList.addAll(selectedLevels);
                    }
                }
            } else if (requestCode == 23) {
                // Advanced search result; setAdvanceBean also runs the search at once.
                HunterAdvanceBean advanceBean = (HunterAdvanceBean) data.getSerializableExtra("advancedBean");
                setAdvanceBean(advanceBean);
            }
        }
        // Every result, including ones handled above, is also forwarded to the main and result
        // fragments.
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultFragment != null) {
            resultFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 重新定位
     */
    private void requestLocation() {
        // Unlike checkLocationPermission, GPS being off here falls back to nationwide without
        // showing a dialog.
        if (isGpsEnabled(activity)) {
            permissionHelper.request(locationPermissions, this);
        } else {
            ArrayList<HunterLevelBean> list = new ArrayList<>();
            HunterLevelBean bean = new HunterLevelBean();
            // Code 0 with the name "全国" is the same nationwide entry that selectNationwide and
            // onCityChanged build.
            bean.code = 0;
            bean.name = "全国";
            list.add(bean);
            setSelectedLevels(list);
        }
    }

    /**
     * 设置职位筛选条件
     */
    public void setPositionFilter(HunterLevelBean levelBean) {
        // A new bean drops keyword and advanced filters; only the selected cities and this
        // position carry over, and a null levelBean leaves no position filter.
        advanceBean = new HunterAdvanceBean();
        advanceBean.cityList.addAll(selectedLevels);
        advanceBean.positionList.clear();
        if (levelBean != null) {
            advanceBean.positionList.add(levelBean);
        }
    }

    /**
     * Puts the header in the same state as after a search: title hidden, cancel shown, keyboard
     * hidden.
     */
    private void resetSearchUi() {
        searchInput.clearFocus();
        titleLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        searchBoxLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hunter_color_37C2BC));
        ActivityNavigator.hideKeyboard(activity);
    }

    private void observeSearch() {
        // Both observers are bound to getLifecycleOwner(), so updates arrive only while that owner
        // is active.
        viewModel.getJobRecords().observe(this.getLifecycleOwner(), jobRecords -> {
            onJobRecordsChanged(jobRecords);
        });
        viewModel.level.observe(this.getLifecycleOwner(), levelBean -> {
            onCityChanged(levelBean);
        });
    }

    /**
     * Shows the main page only when at least one record passes the JobStatusHelper status zero or
     * four check; e.g. a list where none pass gives the same all-hidden state as an empty list.
     */
    private void onJobRecordsChanged(List<JobRecord> jobRecords) {
        if (!LList.isEmpty(jobRecords)) {
            List<JobRecord> todoList = new ArrayList<>();
            for (JobRecord jobRecord : jobRecords) {
                if (JobStatusHelper.isStatusZero(jobRecord) || JobStatusHelper.isStatusFour(jobRecord)) {
                    todoList.add(jobRecord);
                }
            }
            if (!LList.isEmpty(todoList)) {
                switchPage(0);
            } else {
                switchPage(4);
            }
        } else {
            //没有任何职位的状态
            switchPage(4);
        }
    }

    /**
     * A null level or one with an empty name becomes the nationwide entry.
     */
    private void onCityChanged(HunterLevelBean levelBean) {
        if (levelBean != null && !TextUtils.isEmpty(levelBean.name)) {
            setSelectedLevel(levelBean);
        } else {
            List<HunterLevelBean> list = new ArrayList<>();
            HunterLevelBean bean = new HunterLevelBean();
            bean.code = 0;
            bean.name = "全国";
            list.add(bean);
            setSelectedLevels(list);
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, boolean shouldShowRequestPermissionRationale) {
        // When granted, location starts. When denied, the dialog can open the app's settings with
        // code 129, so onActivityResult retries location on return.
        if (isGranted) {
            startLocation();
        } else {
            //已拒绝，弹框引导
            DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(activity);
            dialogBuilder.setDoubleButton().setDesc(R.string.hunter_no_location_permission).setPositiveAction(R.string.hunter_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getApplication().getPackageName(), null));
                    startActivityForResult(intent, 129);
                }
            }).setNegativeAction(R.string.hunter_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNationwide();
                }
            }).build().show();
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // Starts a service only if none is running, so repeated grants do not create a second one.
        if (locationService == null) {
            locationService = new LocationService(activity);
            locationService.setOnLocationCallback(this);
            locationService.start();
        }
    }

    @Override
    public void onLocationCallback(boolean isCancelled, LocationService.LocationBean locationBean) {
        // The city name is formatted before display, and the numeric code comes from
        // localCityCode.
        if (locationBean != null) {
            String cityName = StringUtils2.formatCityName(locationBean.city);
            HunterLevelBean bean = new HunterLevelBean();
            bean.name = cityName;
            // Long.parseLong throws NumberFormatException if localCityCode is null or not numeric.
            // In that case the current selection is kept.
            try {
                bean.code = Long.parseLong(locationBean.localCityCode);
                setSelectedLevel(bean);
            } catch (NumberFormatException e) {
                // keep current selection
            }
        }
        // Stop is skipped when the callback reports cancellation. The callback and reference are
        // always cleared, so a later startLocation creates a new service.
        if (locationService != null) {
            if (!isCancelled) {
                locationService.stop();
            }
            locationService.setOnLocationCallback(null);
            locationService = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any pending location request before the view goes away, so no callback reaches the
        // destroyed views.
        if (locationService != null) {
            locationService.stop();
            locationService.setOnLocationCallback(null);
            locationService = null;
        }
        super.onDestroyView();
    }

    /**
     * 是否开启定位
     */
    public static final boolean isGpsEnabled(Context context) {
        // Only the GPS provider is checked; network-based location alone counts as disabled.
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        boolean isAvailable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isAvailable;
    }

    /**
     * 选择全国
     */
    public void selectNationwide() {
        ArrayList<HunterLevelBean> selectedLevel = new ArrayList<>();
        HunterLevelBean levelBean = new HunterLevelBean();
        levelBean.code = 0;
        levelBean.name = "全国";
        selectedLevel.add(levelBean);
        setSelectedLevels(selectedLevel);
    }

    /**
     * 绑定控件
     */
    public void bindViews() {
        titleLayout = rootView.findViewById(R.id.ll_title);
        searchBoxLayout = rootView.findViewById(R.id.ll_searchbox);
        // 地区按钮
        cityOptionView = rootView.findViewById(R.id.tv_options);
        searchInput = rootView.findViewById(R.id.et_input);
        clearView = rootView.findViewById(R.id.iv_clear);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        // The permission check starts here, before setListeners and initFragments run, and its
        // result may arrive later through the callback.
        checkLocationPermission();
        setListeners();
    }

    private void checkLocationPermission() {
        if (isGpsEnabled(activity)) {
            permissionHelper.request(locationPermissions, this);
        } else {
            //未开启定位服务
            DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(activity);
            // The dialog's positive button opens system location settings with code 129; cancel
            // selects nationwide.
            dialogBuilder.setDoubleButton().setDesc(R.string.hunter_no_gps_close).setPositiveAction(R.string.hunter_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(i, 129);
                }
            }).setNegativeAction(R.string.hunter_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNationwide();
                }
            }).build().show();
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // The three click targets share onClick, which tells them apart by view id.
        cityOptionView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnFocusChangeListener(focusListener);
        cancelButton.setOnClickListener(this);
    }


    /**
     * 初始化子Fragment
     */
    private void initFragments() {
        // main, suggestion and history get this fragment as their listener; the result fragment
        // gets its input only through setArguments.
        mainFragment = HunterSearchMainFragment.newInstance(this);
        suggestFragment = HunterSearchSuggestFragment.newInstance(this);
        historyFragment = HF2SearchHistoryFragment.newInstanceWithListener(this);
        // Selections made in the suggestion fragment come back through searchCallback.saveHistory.
        suggestFragment.setOnSearchActionClickListener(searchCallback);
        resultFragment = HunterSearchResultFragment.newInstance();
        // All four children are added to one container in a single transaction, and initView's
        // switchPage(4) then hides them all.
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, mainFragment)
                .add(R.id.container, suggestFragment)
                .add(R.id.container, historyFragment)
                .add(R.id.container, resultFragment)
                .commitAllowingStateLoss();
    }
}

/*
 * Lets the user pick several cities or whole provinces from a two-column list and hands them back
 * to the caller as a list of HunterLevelBean. Callers launch it through start with their current
 * conditions, and these are matched by code or name and restored once the view model delivers
 * provinces. The shared selection lives in viewModel.selectedCitiesData, whose observer redraws
 * the count label, the tag strip and both lists. The province tag and the located-city tag keep
 * their own selected flags, kept in step through updateLocateSelection. Location is requested on
 * resume when permission is held and GPS is on, and the service is dropped after its callback or
 * on destroy.
 */
package com.mitera.hunter.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.adapter.CityKeywordSelectionItemAdapter;
import com.mitera.hunter.common.adapter.HCityMultiSelectAdapter;
import com.mitera.hunter.common.adapter.HCitySelectAdapter;
import com.mitera.hunter.common.adapter.HProvinceMultiSelectAdapter;
import com.mitera.hunter.common.bean.HCityItemBean;
import com.mitera.hunter.common.view.KeyWordLayoutManager;
import com.mitera.hunter.common.viewmodel.HunterProvinceCitySelectViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多城市多选业务页。
 * <p>
 * 页面说明：
 * 1. 支持多选城市
 * 2. 支持定位城市
 * 3. 支持从调用方回填已选城市
 * 4. 支持对“全国”“直辖市”“省份整省/整市”做联动处理
 */
public class HCityMultiSelectActivity extends HunterBaseActivity<HunterProvinceCitySelectViewModel>
        implements PermissionHelper.PermissionResultCallback, LocationService.LocationCallback, CityKeywordSelectionItemAdapter.OnItemSelectListener, HCitySelectAdapter.OnCitySelectListener {

    /**
     * Wraps the list in Entity so it travels as one Serializable extra under ConfigKeys.dataInt,
     * the key loadIntentCities reads back; the caller gets the outcome through its activity result
     * for requestCode.
     */
    public static void start(Context context, int requestCode, List<HunterLevelBean> list) {
        Intent intent = new Intent(context, HCityMultiSelectActivity.class);
        Entity e = new Entity();
        e.cityConditions = list;
        intent.putExtra(ConfigKeys.dataInt, e);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Despite its name, this helper only drives the location permission request in
     * onLocationSelected; it is created in onCreate, so it is null before then.
     */
    PermissionHelper cameraHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraHelper = new PermissionHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screens opened with request code
        // 100 starts locating without another tap; requestLocation ignores the call while a
        // service already exists.
        if (PermissionHelper.hasPermissions(this, locationPermissions) && isGpsEnabled(this)) {
            requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any pending fix and unregisters the callback first, so the service cannot call
        // onLocationCallback and touch views after the activity is gone.
        if (locationService != null) {
            locationService.stopLocation();
            locationService.setLocationCallback(null);
            locationService = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hunter_activity_multi_city_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are looked up before observing because every observer registered in
        // observeViewModel writes straight into these fields.
        initViews();
        observeViewModel();
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }
    // ------------------------------ 内部变量 ------------------------------
    // region

    public String currentCityName = "";
    private Entity entity;
    /**
     * Province or municipality whose tag is shown in provinceCapitalView; onSelectedCitiesChanged
     * re-renders it so the tag's selected look follows selection changes made elsewhere.
     */
    private HCityItemBean currentCityBean;

    /**
     * Caller conditions waiting to be restored; loadIntentCities points this at
     * entity.cityConditions, so clearing it after restore empties that same list too.
     */
    private List<HunterLevelBean> selectedLevels = new ArrayList<>();

    /**
     * Coarse and fine location are requested together as one array, both for the resume check and
     * for the permission dialog.
     */
    String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 判断GPS
     */
    public static final boolean isGpsEnabled(Context context) {
        // Only the GPS provider is checked, so with GPS off the UI shows the permission tip and
        // relocate link even when other location sources are available.
        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // endregion

    // ------------------------------ UI 初始化 ------------------------------
    // region

    private void initViews() {
        AppTitleView header = findViewById(R.id.title_view);
        selectedTextView = findViewById(R.id.tv_multi_selected);
        locateCityView = findViewById(R.id.tv_locate_city);
        locateTitleView = findViewById(R.id.tv_locate_title);
        hotTitleView = findViewById(R.id.tv_hot_title);
        permissionTipView = findViewById(R.id.tv_permission);
        provinceCapitalView = findViewById(R.id.tv_province_capital);
        relocateView = findViewById(R.id.tv_relocate);

        // The relocate link takes the same path as tapping the located city slot: GPS check, then
        // permission request, then a location fix.
        relocateView.setOnClickListener(v -> onLocationSelected());
        // Save builds the result from selectedCitiesData in list order; an empty selection only
        // shows a toast and keeps the page open.
        header.setActionButton("保存", v -> {
            // 将所有选中的省和城市数据，传给调用页面
            Intent intent = getIntent();
            List<HunterLevelBean> resultData = new ArrayList<>();
            String cityNames = "";

            if (!LList.isEmpty(viewModel.selectedCitiesData.getValue())) {
                for (HCityItemBean selectedItem : viewModel.selectedCitiesData.getValue()) {
                    resultData.add(toLevelBean(selectedItem));
                    // Names are joined with ";" only for the tracking event below; the result
                    // itself carries the level beans.
                    cityNames = StringUtils2.join(";", new String[]{cityNames, selectedItem.name});
                }
                Entity e = new Entity();
                e.cityConditions = resultData;
                // The result goes under the key "select_cities", not under ConfigKeys.dataInt,
                // which carries the input.
                intent.putExtra("select_cities", e);
                setResult(RESULT_OK, intent);
                // setResult is called before finishing so the caller receives RESULT_OK together
                // with this intent.
                ActivityNavigator.finishActivity((Context) getActivity());
                ToastUtils.showText(getActivity(), "保存成功", 1000, Gravity.CENTER);
                EventTracker.obtain().action("hunter-search-choose-city").param("p", String.valueOf(resultData.size())).param("p2", cityNames).send();

            } else {
                ToastUtils.showText(getActivity(), "至少选择1个城市或省份", 1000, Gravity.CENTER);
            }
        });
        // Back finishes without setResult, so the caller sees the default cancelled result and no
        // selection.
        header.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));

        initSelectedRecycler();
        initProvinceAndCityRecyclers();
    }

    /**
     * 已选城市区域。
     */
    private void initSelectedRecycler() {
        selectedRecycler = findViewById(R.id.rv_selected);
        KeyWordLayoutManager layoutManager = new KeyWordLayoutManager(getActivity(), true);
        selectedRecycler.setLayoutManager(layoutManager);

        // The activity is passed as the listener, so a tap on a tag in this strip arrives in
        // onItemClick and removes that selection.
        keywordAdapter = new CityKeywordSelectionItemAdapter(this, this);
        selectedRecycler.setAdapter(keywordAdapter);
    }

    /**
     * 仅初始化省份和城市两列的 RecyclerView，并绑定点击事件。
     */
    private void initProvinceAndCityRecyclers() {
        // 左侧省份列表
        provinceRecycler = findViewById(R.id.rv_provinces);
        LinearLayoutManager provinceLayoutManager = new LinearLayoutManager(this);
        provinceLayoutManager.setOrientation(RecyclerView.VERTICAL);
        provinceRecycler.setLayoutManager(provinceLayoutManager);
        provinceAdapter = new HProvinceMultiSelectAdapter();

        provinceRecycler.setAdapter(provinceAdapter);

        // Tapping a province moves the single "chosen" marker, which is separate from the selected
        // flag, shows its whole-province tag and passes its name to selectProvince.
        provinceAdapter.setOnCityClickListener(new HProvinceMultiSelectAdapter.OnProvinceSelectListener() {
            @Override
            public void onProvinceSelected(HCityItemBean province) {
                // Clears the old marker before setting the new one; clearProvinceChoice stops at
                // the first chosen item, so this order keeps only one marker.
                clearProvinceChoice();
                province.setChoosen(true);
                showProvinceCapital(province);
                viewModel.selectProvince(province.name,false);
                provinceAdapter.notifyDataSetChanged();

                // Tip and relocate link are hidden first, then only the hot-city group brings the
                // locate section back.
                permissionTipView.setVisibility(View.GONE);
                relocateView.setVisibility(View.GONE);

                setLocateSectionVisible(false);
                // 当为热门城市
                if (province.code == 10086) {
                    setLocateSectionVisible(true);
                    if (isGpsEnabled(getActivity())) {
                        locateCityView.setVisibility(View.VISIBLE);
                        permissionTipView.setVisibility(View.GONE);
                        locateCityView.setTextWithVisibility(currentCityName, View.INVISIBLE);
                        relocateView.setVisibility(View.GONE);
                    } else {
                        locateCityView.setVisibility(View.INVISIBLE);
                        permissionTipView.setVisibility(View.VISIBLE);
                        relocateView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 右侧城市列表
        cityRecycler = findViewById(R.id.rv_cities);
        // Cities are laid out two per row.
        GridLayoutManager cityLayoutManager = new GridLayoutManager(this, 2);
        cityRecycler.setLayoutManager(cityLayoutManager);
        cityAdapter = new HCityMultiSelectAdapter();
        cityRecycler.setAdapter(cityAdapter);

        cityAdapter.setOnCityClickListener(new HCityMultiSelectAdapter.CityClickListener() {
            @Override
            public void onCityClick(HCityItemBean pickedCity) {
                // 点击的是全国
                if (pickedCity.name.equals("全国")) {
                    // 如果已被选中，则取消全国
                    if (pickedCity.isSelected()) {
                        viewModel.removeSelectedCity(pickedCity);
                    } else {

                        viewModel.selectSingleCity(pickedCity);
                        locateCityView.setSelected(false);
                        styleTagView(locateCityView.isSelected(), locateCityView, false);
                    }

                } else {
                    // Any other city first drops nationwide, read as the only entry at index 0;
                    // the list is changed in place, which does not notify its observers by itself.
                    if (viewModel.isNationwideSelected()) {
                        // 需要去掉已选的全国
                        viewModel.selectedCitiesData.getValue().get(0).setSelected(false);
                        viewModel.selectedCitiesData.getValue().clear();
                    }

                    // 根据城市的父code，找到父类对象
                    HCityItemBean parentCity = viewModel.findProvinceByCode(pickedCity.parentCode);
                    parentCity.setSelected(false);
                    viewModel.deselectCity(parentCity);

                    // Hot-city entries are listed under the hot group, so their real parent
                    // province is passed to selectProvince as well.
                    if (pickedCity.isHotCity) {
                        viewModel.selectProvince(parentCity.name,true);
                    }

                    // The actual add or remove, plus the located-tag update, happens in
                    // toggleCitySelection.
                    toggleCitySelection(pickedCity, parentCity);


                }
            }
        });
    }

    // endregion

    // ------------------------------ ViewModel 绑定 ------------------------------
    // region

    private void observeViewModel() {
        // Loading starts before the observers are attached; results come back through
        // provinceListData.
        viewModel.loadProvinces();
        viewModel.provinceListData.observe(this, this::onProvincesChanged);
        viewModel.cityListData.observe(this, this::onHotCitiesChanged);
        viewModel.selectedCitiesData.observe(this, this::onSelectedCitiesChanged);
    }

    /**
     * 省份数据回来后：
     * 1. 刷新左侧省份列表
     * 2. 默认展示第一个省
     * 3. 如果调用方有回填城市，则在首次加载时恢复已选城市
     */
    private void onProvincesChanged(List<HCityItemBean> provinceList) {
        // Empty or null emissions are ignored, leaving the current province list on screen.
        if (provinceList == null || provinceList.isEmpty()) {
            return;
        }

        provinceAdapter.setCityItems(provinceList);
        provinceAdapter.notifyDataSetChanged();

        // Restoring and the default display read viewModel.provinces rather than the emitted list,
        // so they are skipped while that field is empty.
        if (LList.isEmpty(viewModel.provinces)) {
            return;
        }

        // 解析调用方带过来的城市条件，并恢复选中态
        loadIntentCities();
        if (!LList.isEmpty(selectedLevels)) {
            restoreSelectedCities();
            // Clearing here also empties entity.cityConditions, so a later province emission has
            // nothing to restore and does not repeat it.
            selectedLevels.clear();
        }

        // The first province gets the chosen marker and its cities fill the grid; its code alone
        // decides whether the locate section shows.
        HCityItemBean firstProvince = viewModel.provinces.get(0);
        if (firstProvince != null && !LList.isEmpty(firstProvince.cityList)) {
            firstProvince.setChoosen(true);
            cityAdapter.setCities(firstProvince.cityList);
            cityAdapter.notifyDataSetChanged();
        }

        setLocateSectionVisible(firstProvince.code == 10086);

        // Same GPS branch as the hot-group tap: located name when GPS is on, otherwise the tip and
        // relocate link.
        if (isGpsEnabled(getActivity())) {
            locateCityView.setVisibility(View.VISIBLE);
            permissionTipView.setVisibility(View.GONE);
            locateCityView.setTextWithVisibility(currentCityName, View.INVISIBLE);
            relocateView.setVisibility(View.GONE);
        } else {
            locateCityView.setVisibility(View.INVISIBLE);
            permissionTipView.setVisibility(View.VISIBLE);
            relocateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 热点城市（右侧城市列表）变更。
     */
    private void onHotCitiesChanged(List<HCityItemBean> cityList) {
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        // With a single city the grid is hidden and the adapter keeps its previous items.
        if (LList.getCount(cityList) <= 1) {
            cityRecycler.setVisibility(View.GONE);
        } else {
            cityRecycler.setVisibility(View.VISIBLE);
            cityAdapter.setCities(cityList);
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 已选城市变更后：
     * 1. 刷新“已选 X / 3”文案
     * 2. 刷新已选城市标签区
     * 3. 刷新左侧省份和右侧城市列表
     */
    private void onSelectedCitiesChanged(List<HCityItemBean> selectedList) {
        // Text is built from the list size, for example two selections give "已选2 / 3".
        selectedTextView.setTextWithVisibility("已选" + selectedList.size() + " / 3", View.GONE);

        updateKeywordList(selectedList);
        provinceAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();

        // 刷新当前省份标签
        if (currentCityBean != null) {
            showProvinceCapital(currentCityBean);
        }
    }

    // endregion

    // ------------------------------ 数据处理 ------------------------------
    // region

    /**
     * 解析调用方传入的已选城市条件。
     */
    private void loadIntentCities() {
        Intent intent = getIntent();
        // Reads the Entity written by start; when absent, selectedLevels keeps its current value.
        entity = (Entity) intent.getSerializableExtra(ConfigKeys.dataInt);
        if (entity != null) {
            selectedLevels = entity.cityConditions;
        }
    }

    /**
     * 按 code/name 找到已选城市并恢复到：
     * <p>
     * - 左侧省份选中态
     * - 右侧城市选中态
     * - 已选列表
     */
    private void restoreSelectedCities() {
        if (LList.isEmpty(selectedLevels)) {
            return;
        }

        for (HunterLevelBean level : selectedLevels) {

            // Nationwide overrides everything: it selects the first hot-group city, publishes the
            // hot list and returns, so later conditions in the list are not restored.
            if (level.name.equals("全国")) {
                viewModel.selectSingleCity(viewModel.getHotCityGroup().cityList.get(0));
                viewModel.cityListData.postValue(viewModel.getHotCityGroup().cityList);
                return;
            }

            // Municipality codes are rounded down to the thousand by integer division, for example
            // 110105 becomes 110000, so they match a province-level entry.
            if (isDirectCityName(level.name)) {
                level.code = (level.code / 1000) * 1000;
            }
            // A code that matches a province-level entry restores the whole province or
            // municipality: selected, set as current tag and passed to selectProvince.
            HCityItemBean selectCity = viewModel.findProvinceByCode(level.code);
            if (selectCity != null) {

                clearProvinceChoice();
                viewModel.tryCheckCity(viewModel.findCityByName(selectCity));
                viewModel.selectCity(selectCity);
                provinceAdapter.notifyDataSetChanged();
                currentCityBean = selectCity;
                showProvinceCapital(currentCityBean);

                viewModel.selectProvince(selectCity.name,true);

            }else{


                // Otherwise the entry is a city; a parentCode of -1 is derived by the same
                // rounding, for example 320102 gives 320000.
                if (level.parentCode == -1) {
                    level.parentCode = (level.code / 1000) * 1000;
                }
                HCityItemBean province = viewModel.findProvinceByCode(level.parentCode);
                if (province != null) {
                    viewModel.selectProvince(province.name,true);
                    // If the city is missing from that province, the province is still passed to
                    // selectProvince and its tag shown, but nothing is selected.
                    HCityItemBean selectedCity = viewModel.findCityByCode(province, level.code);
                    if (selectedCity != null) {

                        viewModel.tryCheckCity(viewModel.findCityByName(selectedCity));
                        viewModel.selectCity(selectedCity);
                    }
                    clearProvinceChoice();
                    HCityItemBean checkedProvince = viewModel.findProvinceByCode(province.code);

                    currentCityBean = checkedProvince;

                    provinceAdapter.notifyDataSetChanged();

                    // The tag text is set directly here, without the click listener or style from
                    // showProvinceCapital; the later selection observer adds them through
                    // currentCityBean.
                    provinceCapitalView.setTextWithVisibility(province.name + "全省", View.INVISIBLE);
                }

            }

        }
    }

    private void requestLocation() {
        // Only one service at a time: while one exists, repeated calls from onResume do nothing
        // until the callback or onDestroy sets it back to null.
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
            locationService.setLocationCallback(this);
            locationService.startLocation();
        }
    }

    @Override
    public void onCitySelected(HCityItemBean item) {
        HunterLevelBean selectedItem = new HunterLevelBean();
        selectedItem.code = item.code;
        selectedItem.name = item.name;
        selectedItem.parentCode = item.parentCode;
        Intent intent = getIntent();
        intent.putExtra(ConfigKeys.dataEntity, selectedItem);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    public void onLocationSelected() {
        // 判断GPS
        if (isGpsEnabled(this)) {
            cameraHelper.request(locationPermissions, this);
        } else {
            new DialogUtils.DialogBuilder(this).setDoubleButton().setDesc(R.string.hunter_no_gps_close).setPositiveAction(R.string.hunter_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 100);
                }
            }).setNegativeAction(R.string.hunter_cancel).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isAllGranted, boolean neverRequest) {
        // Granting starts locating; a refusal offers the app's details settings page, after which
        // onResume checks again.
        if (isAllGranted) {
            requestLocation();
        } else {
            new DialogUtils.DialogBuilder(this).setDoubleButton().setDesc(R.string.hunter_no_location_permission).setPositiveAction(R.string.hunter_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getApplication().getPackageName(), null));
                    startActivityForResult(intent, 100);
                }
            }).setNegativeAction(R.string.hunter_cancel).build().show();
        }
    }

// endregion

    @Override
    public void onLocationCallback(boolean shutDown, LocationService.LocationBean locationBean) {
        // Only a non-null fix updates the view; the formatted name in currentCityName is what
        // selections and hot cities are matched against.
        if (locationBean != null) {
            relocateView.setVisibility(View.GONE);
            permissionTipView.setVisibility(View.GONE);
            String locationCityName = StringUtils2.formatCityName(locationBean.city);
            currentCityName = StringUtils2.formatCityName(locationBean.city);
            // The located city is passed with code 0L, so later matching in this class goes by
            // name.
            viewModel.setLocatedCity(0L, locationCityName);
            updateLocateView();
        }

        // 释放资源
        if (locationService != null) {
            // When shutDown is true the service has already stopped, so only the callback is
            // removed.
            if (!shutDown) {
                locationService.stopLocation();
            }
            // 注销定位回调
            locationService.setLocationCallback(null);
            locationService = null;
        }
    }

    @Override
    public void onItemClick(HCityItemBean cityItemBean) {

        // A tag click removes the entry from the selection, unchecks its list counterpart and, if
        // it is the located city, unselects that tag too.
        viewModel.deselectCity(cityItemBean);
        viewModel.uncheckCity(viewModel.findCityByName(cityItemBean));

        updateLocateSelection(cityItemBean, false);

    }

// endregion

    // ------------------------------ 展示与交互联动 ------------------------------
    // region

    /**
     * 更新右上角展示区域的所有城市。
     */
    private void updateKeywordList(List<HCityItemBean> cityList) {
        // The strip is hidden when the selection is empty and shown otherwise, even if the adapter
        // is missing.
        if (keywordAdapter != null) {

            keywordAdapter.setItems(cityList);
            keywordAdapter.notifyDataSetChanged();
        }
        if (LList.isEmpty(cityList)) {
            selectedRecycler.setVisibility(View.GONE);
        } else {
            selectedRecycler.setVisibility(View.VISIBLE);
        }


    }

    // region
    public static HunterLevelBean toLevelBean(HCityItemBean item) {
        HunterLevelBean levelBean = new HunterLevelBean();
        levelBean.code = item.code;
        levelBean.name = item.name;
        levelBean.parentCode = item.parentCode;
        return levelBean;
    }

    /**
     * 清空左侧省份已拥有的 选择角标。
     */
    public void clearProvinceChoice() {

        // Stops at the first chosen province, which is enough while the marker is kept on one
        // province at a time.
        List<HCityItemBean> provinceList = provinceAdapter.getCityItems();
        if (LList.isEmpty(provinceList)) {
            return;
        }

        for (HCityItemBean bean : provinceList) {
            if (bean.isChoosen()) {
                bean.setChoosen(false);
                break;
            }
        }
    }

    /**
     * The locate block (hot title, locate title, located city) and the province tag are shown in
     * turn, never together.
     */
    public void setLocateSectionVisible(boolean visible) {

        if (visible) {
            hotTitleView.setVisibility(View.VISIBLE);
            locateTitleView.setVisibility(View.VISIBLE);
            provinceCapitalView.setVisibility(View.GONE);
            locateCityView.setVisibility(View.VISIBLE);
        } else {
            hotTitleView.setVisibility(View.GONE);
            locateTitleView.setVisibility(View.GONE);
            locateCityView.setVisibility(View.GONE);
            provinceCapitalView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isDirectCity(HCityItemBean directCity) {
        if (directCity == null) {
            return false;
        }
        // Substring match, so names such as "北京市" also count; Hong Kong and Macau are treated the
        // same way.
        return directCity.name.contains("北京") || directCity.name.contains("上海") || directCity.name.contains("重庆") || directCity.name.contains("天津") || directCity.name.contains("澳门") || directCity.name.contains("香港");
    }
    /**
     * 利用name 判断是不是直辖市
     * @param directCityName
     * @return
     */
    public boolean isDirectCityName(String directCityName) {

        if (TextUtils.isEmpty(directCityName)) {
            return false;
        }
        // Same name list as isDirectCity applied to a raw string; null or empty gives false.
        return directCityName.contains("北京") || directCityName.contains("上海") || directCityName.contains("重庆") || directCityName.contains("天津") || directCityName.contains("澳门") || directCityName.contains("香港");
    }
    /**
     * 展示当前省份标签，直辖市只显示名称，其他省份显示“全省”
     *
     * @param city
     */
    public void showProvinceCapital(HCityItemBean city) {
        // Showing a tag also makes it the current one that onSelectedCitiesChanged refreshes.
        currentCityBean = city;
        boolean hasAddFullProvince = false;
        // 设置便签
        if (isDirectCity(city)) {
            provinceCapitalView.setText(city.name);
            hasAddFullProvince = false;
        } else {
            provinceCapitalView.setText(city.name + "全省");
            hasAddFullProvince = true;
        }
        provinceCapitalView.setSelected(city.isSelected());
        styleTagView(provinceCapitalView.isSelected(), provinceCapitalView, hasAddFullProvince);
        final boolean hasAddFullProvince1 = hasAddFullProvince;
        // The click toggles the whole province from the tag's current flag; the flag itself is set
        // again from city.isSelected() when showProvinceCapital next runs.
        provinceCapitalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provinceCapitalView.isSelected()) {
                    viewModel.uncheckCity(viewModel.findCityByName(city));
                    viewModel.deselectCity(city);
                    updateLocateSelection(city, false);
                    styleTagView(provinceCapitalView.isSelected(), provinceCapitalView, hasAddFullProvince1);
                } else {
                    viewModel.tryCheckCity(viewModel.findCityByName(city));
                    viewModel.selectCityGroup(city);
                    updateLocateSelection(city, true);
                    styleTagView(provinceCapitalView.isSelected(), provinceCapitalView, hasAddFullProvince1);
                }
            }
        });
    }

    public void updateLocateView() {
        // Text is set from currentCityName, which stays empty until the first fix arrives.
        locateCityView.setTextWithVisibility(currentCityName, View.INVISIBLE);

        // With a non-empty selection the flag is only ever set to true here, so an earlier true is
        // kept when no name matches.
        if (LList.isEmpty(viewModel.selectedCitiesData.getValue())) {
            locateCityView.setSelected(false);
        } else {
            for (HCityItemBean selectbean : viewModel.selectedCitiesData.getValue()) {
                if (selectbean.name.equals(currentCityName)) {
                    locateCityView.setSelected(true);
                }
            }
        }

        styleTagView(locateCityView.isSelected(), locateCityView, false);

        // When the located city is a hot city its province goes to selectProvince; with no match,
        // city is null and resolveCity gets code 0L.
        HCityItemBean cityBean = viewModel.findHotCityByName(currentCityName);
        if (cityBean != null) {
            HCityItemBean parent = viewModel.findProvinceByCode(cityBean.parentCode);

            viewModel.selectProvince(parent.name,true);


        }
        HCityItemBean city = cityBean == null ? null : viewModel.findProvinceByCode(cityBean.parentCode);
        // Resolved once here and captured by the listener, so later clicks use this value until
        // updateLocateView runs again.
        final HCityItemBean resolvedCity = viewModel.resolveCity(city, cityBean == null ? 0L : cityBean.code);

        locateCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locateCityView.isSelected()) {
                    // 已选中时再次点击，取消选中
                    viewModel.uncheckCity(cityBean);

                    viewModel.deselectCity(resolvedCity);
                    locateCityView.setSelected(false);
                    styleTagView(locateCityView.isSelected(), locateCityView, false);
                } else {
                    // 如果已选了全国，定位的时候先将全国取消
                    if (viewModel.isNationwideSelected()) {
                        // 需要去掉已选的全国
                        viewModel.selectedCitiesData.getValue().get(0).setSelected(false);
                        viewModel.selectedCitiesData.getValue().clear();
                    }
                    viewModel.tryCheckCity(cityBean);
                    viewModel.selectCity(resolvedCity);

                    locateCityView.setSelected(true);
                    styleTagView(locateCityView.isSelected(), locateCityView, false);
                }
            }
        });
    }

    public void styleTagView(boolean checked, MTextView tagView, boolean hasAddFullProvince) {

        // Selected tags use the teal text and border; unselected tags use grey text on a light
        // grey background.
        tagView.setTextColor(checked ? ContextCompat.getColor(this, R.color.hunter_color_12ADA9) : ContextCompat.getColor(this, R.color.hunter_color_666666));
        tagView.setBackground(checked ? ContextCompat.getDrawable(this, hasAddFullProvince ? R.drawable.hunter_bg_stroke_color_12ada9_white : R.drawable.hunter_bg_stroke_color_12ada9) : ContextCompat.getDrawable(this, R.color.hunter_color_f5f5f5));
    }
    // endregion

    public void toggleCitySelection(HCityItemBean cityBean, HCityItemBean parentCity) {
        // For a hot city the stored selection is the entry resolveCity returns from its parent
        // province, while the hot entry is what gets checked or unchecked.
        if (cityBean.isHotCity) {
            HCityItemBean prevCity = viewModel.resolveCity(parentCity, cityBean.code);

            if (cityBean.isSelected()) {
                viewModel.deselectCity(prevCity);
                viewModel.uncheckCity(cityBean);
                updateLocateSelection(cityBean, false);
            } else {
                viewModel.tryCheckCity(cityBean);
                viewModel.selectCity(prevCity);
                updateLocateSelection(cityBean, true);
            }

            // A municipality picked from the hot group also refreshes the province tag, since the
            // city and its tag stand for the same place.
            if (isDirectCity(prevCity)) {
                showProvinceCapital(prevCity);
            }
        } else {
            // For a regular city the roles swap: the tapped city is stored, and its counterpart
            // found by name is checked or unchecked.
            HCityItemBean cityItem = viewModel.findCityByName(cityBean);

            if (cityBean.isSelected()) {
                viewModel.deselectCity(cityBean);
                viewModel.uncheckCity(cityItem);
                updateLocateSelection(cityBean, false);
            } else {
                viewModel.tryCheckCity(cityItem);
                viewModel.selectCity(cityBean);
                updateLocateSelection(cityBean, true);
            }
        }

        cityAdapter.notifyDataSetChanged();
    }

    // 检查并更新定位城市的选中状态
    public void updateLocateSelection(HCityItemBean cityBean, boolean isSelected) {

        // Matched by name only; before a fix currentCityName is empty, so nothing changes unless a
        // city is named "".
        if (cityBean.name.equals(currentCityName)) {
            if (isSelected) {
                locateCityView.setSelected(true);
            } else {
                locateCityView.setSelected(false);
            }

            styleTagView(locateCityView.isSelected(), locateCityView, false);
        }
    }


    // ------------------------------ View 引用 ------------------------------
    // region

    private RecyclerView selectedRecycler;

    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;
    private MTextView selectedTextView;

    private MTextView hotTitleView;
    private MTextView locateTitleView;

    private MTextView locateCityView;
    private MTextView permissionTipView;

    private MTextView provinceCapitalView;
    private MTextView relocateView;

    private HProvinceMultiSelectAdapter provinceAdapter;
    private HCityMultiSelectAdapter cityAdapter;

    private CityKeywordSelectionItemAdapter keywordAdapter;

    /**
     * Non-null only between requestLocation and the callback or onDestroy.
     */
    private LocationService locationService;
    // endregion

    public static class Entity implements Serializable {
        public List<HunterLevelBean> cityConditions;
    }
}

/*
 * Hosts three mutually exclusive location filters (a district list, a subway list and a distance
 * filter), switched by tabs, with a bottom bar whose left button clears and right button confirms.
 * Callers pass level data to setFilterData first, which builds adapters and decides whether the
 * distance tab exists; restoreSelection then applies earlier picks and chooses the starting tab.
 * The field currentTab decides which child is visible and what is reported. Confirming or a
 * child's count change always sends the district selection, plus the subway or distance selection
 * only when that tab is active, to the SelectionListener.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.FilterSelectionListener;
import com.mitera.bradelia.module.main.LocationPermissionRequestUtils;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.GetF2TopBarResponse;

/**
 * 区域选择面板视图，包含区域、地铁和距离三个Tab
 */
public class DistrictSelectionPanelView extends FrameLayout implements View.OnClickListener, FilterSelectionListener,BaseDistrictListView.SecondLevelItemSelectListener {
    // Tab类型常量
    private static final int TAB_DISTRICT = 0;
    /**
     * These values are only used as keys for currentTab; the switches in updateTabStyle,
     * confirmSelection, onSelectionCountChanged and onSelectionReset handle exactly these three.
     */
    private static final int TAB_SUBWAY = 1;
    private static final int TAB_DISTANCE = 2;

    // 视图组件
    private MTextView districtTab;
    private MTextView subwayTab;
    private MTextView distanceTab;
    private DistrictListView districtListView;
    private SubwayListView subwayListView;
    private DistanceFilterView distanceFilterView;
    private BottomButtonView bottomButtonView;

    // 数据相关
    private int currentTab = TAB_DISTRICT; // 默认选中区域Tab

    // 颜色
    private int normalTextColor;     // 普通文字颜色
    private int selectedTextColor;   // 选中文字颜色

    // 回调接口
    private SelectionListener listener;

    /**
     * Used without a null check in restoreSelection and requestLocation, so it must be set before
     * restoreSelection runs or the distance tab is tapped.
     */
    private LocationPermissionRequestUtils locationPermissionRequester;

    public void setLocationPermissionRequestUtils(LocationPermissionRequestUtils locationPermissionRequestUtils){
        this.locationPermissionRequester = locationPermissionRequestUtils;
    }

    /**
     * Set in setFilterData; hasCityData reads its locationIndex for non-geek users, and it is also
     * handed to the distance filter.
     */
    private JobBean job;

    /**
     * True only when setFilterData got a distance level with a non-null distance; it gates the
     * tracking and empty-view logic at the end of restoreSelection.
     */
    private boolean hasDistance;

    /**
     * Taken from the restored distance selection and reused by requestLocation when permission and
     * a current location are already available; a null distanceSelections leaves the previous
     * value in place.
     */
    private LocationService.LocationBean location;

    //距离
    private   long  distanceCode;
    /**
     * Both come from distanceLevel.distance in setFilterData: the code is compared with the
     * device's local city code, and the name goes into the city-mismatch tip.
     */
    private String  distanceName;

    public DistrictSelectionPanelView(@NonNull Context context) {
        this(context, null);
    }

    public DistrictSelectionPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours are resolved before initViews so that updateTabStyle can use them.
     */
    public DistrictSelectionPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化颜色
        normalTextColor = ContextCompat.getColor(context, R.color.text_c1);
        selectedTextColor = ContextCompat.getColor(context, R.color.app_green_dark);

        initViews(context);
    }

    // 选择结果回调
    public interface SelectionListener {
        /**
         * 区域地铁选择结果回调
         *
         * @param districtSelections 区域选择结果
         * @param subwaySelections   地铁选择结果
         * @param distanceSelections 距离选择结果
         */
        void onSelectionConfirmed(LevelBean districtSelections,
                                  LevelBean subwaySelections,
                                  DistanceLocationBean distanceSelections);

        // 带数量的回调方法
        void onSelectionConfirmedWithIndex(LevelBean districtSelections,
                                           LevelBean subwaySelections,
                                           DistanceLocationBean distanceSelections,
                                           int selectionType);
    }

    private void initViews(Context context) {
        // The layout is attached to this view, so the following findViewById calls find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_district_filter_panel, this);

        // 初始化Tab
        distanceTab = findViewById(R.id.tv_distance);
        districtTab = findViewById(R.id.tv_district);
        subwayTab = findViewById(R.id.tv_subway);

        distanceTab.setOnClickListener(this);
        districtTab.setOnClickListener(this);
        subwayTab.setOnClickListener(this);

        // 初始化列表视图
        districtListView = findViewById(R.id.lv_district);
        // The panel registers itself with every child for count changes, resets and second-level
        // picks, so their events all come back through the overridden callbacks below.
        districtListView.setListener(this);
        districtListView.setOnSecondLevelItemSelectListener(this);

        subwayListView = findViewById(R.id.lv_subway);
        subwayListView.setListener(this);
        subwayListView.setOnSecondLevelItemSelectListener(this);

        distanceFilterView = findViewById(R.id.distance_filter_view);
        distanceFilterView.setOnSecondLevelItemSelectListener(this);
        distanceFilterView.setOnSelectedItemCountChangeListener(this);

        // 初始化底部按钮视图
        bottomButtonView = findViewById(R.id.bottom_button_view);

        // The clear button empties all three children, not only the visible one.
        bottomButtonView.setLeftButton(R.string.string_clear,new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelections();
            }
        });

        bottomButtonView.setRightButton(R.string.string_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });

    }

    //设置下面确定取消面板显示和隐藏
    public void setBottomButtonViewVisible(int visibility){
        if(bottomButtonView != null){
            bottomButtonView.setVisibility(visibility);
        }
    }

    /**
     * When the response says the search privilege cannot be used, the clear button is hidden, the
     * bar turns gold, and the right button opens the top bar's protocol URL instead of confirming.
     * Otherwise the normal clear and confirm setup is restored. A null response leaves the buttons
     * untouched, but the bar is still made visible.
     */
    public void setGeekVIPInfo(GetF2TopBarResponse response){
        if(response != null){
            if(!response.isCanUseGeekSearchPrivilege()){
                bottomButtonView.setLeftBtnVisibility(View.GONE);
                bottomButtonView.setGoldStyle(true);
                bottomButtonView.setRightButton(response.getGeekSearchTopBar() != null ? response.getGeekSearchTopBar().getButtonText() : null,new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(response.getGeekSearchTopBar()!= null && !TextUtils.isEmpty(response.getGeekSearchTopBar().getUrl())){
                            new ZPProtocolRouter(getContext(),response.getGeekSearchTopBar().getUrl()).handleProtocol();
                        }
                    }
                });
            }else{
                bottomButtonView.setLeftBtnVisibility(View.VISIBLE);
                bottomButtonView.setGoldStyle(false);
                bottomButtonView.setRightButton(R.string.string_confirm, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSelection();
                    }
                });
            }
        }
        setBottomButtonViewVisible(View.VISIBLE);
    }

    // 设置区域地铁数据
    public void setFilterData(LevelBean districtLevel,
                              LevelBean subwayLevel,DistanceLocationBean distanceLevel,JobBean job) {
        // Adapters are rebuilt on every call, even when a level is null.
        this.job = job;
        updateTabVisibility(districtLevel, subwayLevel,distanceLevel);

        // 设置区域列表数据
        DistrictLevelAdapter districtAdapter = new DistrictLevelAdapter(getContext(), districtLevel);
        districtListView.setAdapter(districtAdapter);

        // 设置地铁列表数据
        LevelFilterAdapter subwayAdapter = new LevelFilterAdapter(getContext(),subwayLevel);
        subwayListView.setAdapter(subwayAdapter);

        //设置距离的数据
        hasDistance = distanceLevel != null && distanceLevel.distance != null;
        // updateTabVisibility shows the distance tab for any non-null distanceLevel, but this
        // branch hides it again when its distance is null, so the tab ends up visible only when
        // hasDistance is true.
        if(hasDistance){
            if(distanceLevel.distance != null){
                distanceCode = distanceLevel.distance.code;
                distanceName = distanceLevel.distance.name;
            }
            distanceFilterView.setDistanceData(distanceLevel.distance,job);
            distanceTab.setVisibility(VISIBLE);
            // The listener is attached again here because an earlier call may have removed it in
            // the else branch.
            distanceTab.setOnClickListener(this);
        }else{
            distanceTab.setVisibility(GONE);
            distanceTab.setOnClickListener(null);
        }
    }



    // 更新Tab可见性的方法
    private void updateTabVisibility(LevelBean districtLevel,
                                     LevelBean subwayLevel,DistanceLocationBean distanceLevel) {

        // 区域Tab可见性
        districtTab.setVisibility(View.GONE);
        // Each tab is hidden first and only shown when its level has sub-levels, so calling again
        // with empty data hides a tab that was visible before.
        if (districtLevel != null &&
                !LList.isEmpty(districtLevel.subLevelModeList)) {
            districtTab.setVisibility(View.VISIBLE);
        }

        // 地铁Tab可见性
        subwayTab.setVisibility(View.GONE);
        if (subwayLevel != null &&
                !LList.isEmpty(subwayLevel.subLevelModeList)) {
            subwayTab.setVisibility(View.VISIBLE);
        }

        // 距离Tab可见性
        distanceTab.setVisibility(View.GONE);
        if (distanceLevel != null) {
            distanceTab.setVisibility(View.VISIBLE);
        }
    }

    // 设置回显数据（根据情况确定默认Tab）
    public void restoreSelection(LevelBean districtSelections,
                                 LevelBean subwaySelections,DistanceLocationBean distanceSelections) {
        // 设置区域选择
        districtListView.setSelectedItems(districtSelections);

        // 设置地铁选择
        subwayListView.setSelectedItems(subwaySelections);

        // 设置距离选择
        LevelBean distanceLevelBean = null;
        // Only the first sub-level of the restored distance is treated as the selected item; the
        // location is kept even when distance is null.
        if (distanceSelections != null) {
            if (distanceSelections.distance != null) {
                distanceLevelBean = LList.getElement(distanceSelections.distance.subLevelModeList, 0);
            }
            location = distanceSelections.location;
        }
        distanceFilterView.setSelectedItem(distanceLevelBean);
        // 设置了默认位置了
        distanceFilterView.setLocation(location);


        // 默认Tab选择逻辑：优先级为 距离 → 地铁 → 区域
        if (hasDistanceSubLevels(distanceSelections) && locationPermissionRequester.checkLocationPermission()) {
            // Distance wins only when the restored distance has sub-levels and permission is
            // granted; the permission check runs only after the first test passes. For example, a
            // subway pick together with a distance pick but no permission starts on the subway
            // tab.
            currentTab = TAB_DISTANCE;
        } else if (hasSubLevels(subwaySelections)) {
            currentTab = TAB_SUBWAY;
        } else {
            currentTab = TAB_DISTRICT;  // 默认区域（即使没有数据）
        }

        // 更新Tab样式
        updateTabStyle();

        // Tracking action 1 means distance data exists for the city and the selected distance's
        // code matches the device's local city code, so no empty view is shown. Every other case
        // sends 2 and shows a tip: the mismatch wording when city data exists, and the
        // unsupported-city wording when it does not.
        if(hasDistance){
            if(hasCityData()){
                if(LocationService.currentLocation != null && distanceCode == LText.getLong(LocationService.currentLocation.localCityCode)){
                    trackVicinityFilter(1);
                    distanceFilterView.setEmptyView(null);
                }else{
                    trackVicinityFilter(2);
                    distanceFilterView.setEmptyView(getLocationTip(true));
                }
            }else{
                trackVicinityFilter(2);
                distanceFilterView.setEmptyView(getLocationTip(false));
            }
        }
    }

    // 更新Tab样式的方法
    private void updateTabStyle() {
        // Each case shows one child, hides the other two and colours only its own tab; a
        // currentTab outside the three constants would change nothing.
        switch (currentTab) {
            case TAB_DISTRICT:
                districtListView.setVisibility(View.VISIBLE);
                distanceFilterView.setVisibility(View.GONE);
                subwayListView.setVisibility(View.GONE);

                distanceTab.setTextColor(normalTextColor);
                subwayTab.setTextColor(normalTextColor);
                districtTab.setTextColor(selectedTextColor);
                break;
            case TAB_SUBWAY:
                subwayListView.setVisibility(View.VISIBLE);
                districtListView.setVisibility(View.GONE);
                distanceFilterView.setVisibility(View.GONE);

                distanceTab.setTextColor(normalTextColor);
                subwayTab.setTextColor(selectedTextColor);
                districtTab.setTextColor(normalTextColor);

                break;
            case TAB_DISTANCE:
                distanceFilterView.setVisibility(View.VISIBLE);
                districtListView.setVisibility(View.GONE);
                subwayListView.setVisibility(View.GONE);

                distanceTab.setTextColor(selectedTextColor);
                subwayTab.setTextColor(normalTextColor);
                districtTab.setTextColor(normalTextColor);
                break;
        }
    }

    // 附近筛选埋点上报
    private void trackVicinityFilter(int action){
        // Sends the "vicinity-filter" event with parameter p set to the given action, which
        // restoreSelection passes as 1 or 2.
        EventTracker.obtain()
                .action("vicinity-filter")
                .param("p",String.valueOf(action))
                .send();
    }

    /**
     * Falls back to the generic unsupported-city string when there is no current location or its
     * city is empty, whatever isRemind is. Otherwise isRemind picks between a tip naming both the
     * current city and distanceName and a tip naming only the current city.
     */
    private String getLocationTip(boolean isRemind){
        String  tip = getContext().getString(R.string.string_current_city_not_support_location);
        if(LocationService.currentLocation == null){
            return tip;
        }
        if(TextUtils.isEmpty(LocationService.currentLocation.city)){
            return tip;
        }

        if(isRemind){
            return  getContext().getString(R.string.string_current_city_not_same_as_with_selected_city,LocationService.currentLocation.city,distanceName);
        }
        return getContext().getString(R.string.string_current_city_not_support_location_with_city,LocationService.currentLocation.city);
    }

    /**
     * Geek users are checked against the device's local city code and other users against the
     * job's locationIndex. The code stays 0 when that source is missing, and the result is true
     * only when DataVersionManager has a distance level for the code.
     */
    private boolean hasCityData(){
         long  cityCode = 0;
        if (UserManager.isGeek()) {
            if (LocationService.currentLocation != null) {
                cityCode = LText.getLong(LocationService.currentLocation.localCityCode);
            }
        } else {
            cityCode = job != null ? job.locationIndex : 0;
        }
        return  DataVersionManager.getInstance().getDistanceLevelByCode(cityCode) != null;
    }

    // 检查是否有子级数据
    private boolean hasSubLevels(LevelBean levelBean) {
        return levelBean != null && !LList.isEmpty(levelBean.subLevelModeList);
    }

    // 检查距离是否有数据
    private boolean hasDistanceSubLevels(DistanceLocationBean distanceLevel) {
        return distanceLevel != null
                && distanceLevel.distance != null
                && !LList.isEmpty(distanceLevel.distance.subLevelModeList);
    }

    // 设置回调监听
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already active does nothing. The district and subway tabs switch
        // at once, while the distance tab switches through requestLocation, possibly only after an
        // asynchronous location result.
        int id = v.getId();

        if(id == R.id.tv_distance){
            if(currentTab != TAB_DISTANCE){
                // The click event is sent only when the user is actually switching to the distance
                // tab.
                EventTracker.obtain().action("vicinity-click").send();
                requestLocation();
            }
        }
        else if (id == R.id.tv_district) {
            if (currentTab != TAB_DISTRICT) {
                currentTab = TAB_DISTRICT;
                updateTabStyle();
            }
        } else if (id == R.id.tv_subway) {
            if (currentTab != TAB_SUBWAY) {
                currentTab = TAB_SUBWAY;
                updateTabStyle();
            }
        }
    }

    /**
     * With permission and a known current location, the panel switches at once but passes the
     * stored location field, not LocationService.currentLocation. Otherwise the requester is
     * asked: a found location goes to onLocationSelected, and a failure shows the permission
     * dialog while the current tab stays unchanged.
     */
    private void requestLocation(){
        // 检查权限和位置
        if (locationPermissionRequester.checkLocationPermission()&& LocationService.currentLocation != null) {
            // 有权限且已有位置，直接获取
            currentTab = TAB_DISTANCE;
            distanceFilterView.setLocation(location);
            updateTabStyle();

        } else {
            // 需要请求权限和位置
            locationPermissionRequester.requestLocation(new LocationPermissionRequestUtils.LocationResultListener() {
                @Override
                public void onLocationFound(LocationService.LocationBean location) {
                    onLocationSelected(location);
                }
                @Override
                public void onLocationFailed() {
                    locationPermissionRequester.showPermissionDialog();
                }
            });
        }
    }


    /**
     * 位置选择结果回调
     */
    public void onLocationSelected(LocationService.LocationBean location) {
      // Any newly delivered location forces the distance tab and clears the previous distance
      // pick, so no earlier selection survives a location change.
      currentTab =  TAB_DISTANCE;
      distanceFilterView.setLocation(location);
      distanceFilterView.clearSelections();
      updateTabStyle();
    }

    // 清空所有选择
    private void clearSelections() {
        // Nothing is reported to the listener here; a result only reaches it when confirm is
        // pressed.
        districtListView.clearSelections();
        subwayListView.clearSelections();
        distanceFilterView.clearSelections();
    }

    // 确认当前Tab的选择
    private void confirmSelection() {
        // Without a listener, confirming has no effect at all.
        if (listener == null) {
            return;
        }

        // The district selection is sent for every tab, while subway and distance selections are
        // sent only from their own tab, with null in the other slots.
        LevelBean districtSelections = districtListView.getSelectedItems();
        switch (currentTab) {
            case TAB_DISTANCE:
                DistanceLocationBean distanceSelections = distanceFilterView.getDistanceLocation();
                listener.onSelectionConfirmed(districtSelections, null, distanceSelections);
                break;
            case TAB_SUBWAY:
                LevelBean subwaySelections = subwayListView.getSelectedItems();
                listener.onSelectionConfirmed(districtSelections, subwaySelections, null);
                break;
            case TAB_DISTRICT:
                listener.onSelectionConfirmed(districtSelections, null, null);
                break;
        }
    }

    /**
     * 选中数量变化
     */
    @Override
    public void onSelectionCountChanged(int selectionType) {
        // Mirrors confirmSelection but calls onSelectionConfirmedWithIndex and forwards the
        // child's selectionType unchanged; without a listener the change is dropped.
        if (listener != null) {
            LevelBean districtSelections = districtListView.getSelectedItems();
            switch (currentTab) {
                case TAB_DISTANCE:
                    DistanceLocationBean distanceSelections = distanceFilterView.getDistanceLocation();
                    listener.onSelectionConfirmedWithIndex(districtSelections, null, distanceSelections,selectionType);
                    break;
                case TAB_SUBWAY:
                    LevelBean subwaySelections = subwayListView.getSelectedItems();
                    listener.onSelectionConfirmedWithIndex(districtSelections, subwaySelections, null,selectionType);
                    break;
                case TAB_DISTRICT:
                    listener.onSelectionConfirmedWithIndex(districtSelections, null, null,selectionType);
                    break;
            }
        }
    }

    @Override
    public void onSelectionReset() {
        // When a child reports a reset, the two children behind the inactive tabs are cleared and
        // the active tab's selection is kept.
        switch(currentTab){
            case TAB_DISTANCE:
                districtListView.clearSelections();
                subwayListView.clearSelections();
                break;
            case TAB_SUBWAY:
                districtListView.clearSelections();
                distanceFilterView.clearSelections();
                break;
            case TAB_DISTRICT:
                subwayListView.clearSelections();
                distanceFilterView.clearSelections();
                break;
        }
    }

    /**
     * Ignored unless the distance tab is active; the stored location field is not updated either
     * way.
     */
    public void setSelectLocation(LocationService.LocationBean location){
       if(distanceFilterView != null && currentTab == TAB_DISTANCE){
           distanceFilterView.setLocation(location);
       }
    }
}

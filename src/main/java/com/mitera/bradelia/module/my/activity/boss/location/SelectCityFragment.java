/*
 * Lists cities grouped by first letter, with a quick alphabet index, and reserves the top row for
 * the city the device is located in. After the activity is created, a background thread loads the
 * cities, then the main thread rebuilds the list with a placeholder row 0 and asks for location
 * permission. A grant leads to a location request, whose result is resolved to a city on another
 * background thread and written into row 0 on the main thread. A denial writes a notice entry into
 * row 0 and shows a dialog.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseCheckLocationFragment;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.module.group.fragment.BaseMemberFragment;
import com.mitera.bradelia.module.login.views.CountrySectionItemDecorator;
import com.mitera.bradelia.module.login.views.QuickIndexView;
import com.mitera.bradelia.module.my.activity.boss.adapter.CityAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.WrapContentLinearLayoutManager;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SelectCityFragment extends BaseCheckLocationFragment {
    private final static String TAG = SelectCityFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private CityAdapter adapter;
    /**
     * Backing list passed to the adapter. It is refilled only on the main thread in
     * onActivityCreated, with row 0 reserved for the located city.
     */
    private ArrayList<LevelBean> cities = new ArrayList<>();

    //**********************************Fragment***********************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_city_select, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The click listener passed to the adapter re-runs requestLocationPermission, so whatever
        // view the adapter binds it to restarts the permission and locate flow.
        adapter = new CityAdapter(activity, cities, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        // Section headers are built from each row's firstChar, so row 0 gets its own header from
        // the text stored in its firstChar.
        RecyclerView.ItemDecoration itemDecoration = createSectionDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        MTextView overlayView = view.findViewById(R.id.overlayView);
        QuickIndexView quickIndexView = view.findViewById(R.id.quickIndexView);
        //去掉最后一项
        List<String> quickIndexList = new ArrayList<>(Arrays.asList(BaseMemberFragment.indexLetters));
        quickIndexList.remove(quickIndexList.size() - 1);
        quickIndexView.setIndexer(quickIndexList);
        quickIndexView.setIndexTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        quickIndexView.setIndexTextSize(Scale.dip2px(activity, 10));
        //指示器发生改变的时候对应的接收实现类
        quickIndexView.setOnIndexChangeListener(createIndexListener(overlayView));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // City data is read off the main thread; the list and adapter are touched only after
        // posting back to the main thread.
        HandlerFactory.newThread(new Runnable() {
            @Override
            public void run() {
                List<LevelBean> citiesByFirstChar = DataVersionManager.getInstance().getCitiesSortedByFirstChar();
                // Placeholder for the located-city row, with an empty name and code -1. Its
                // firstChar text becomes the section title of row 0.
                LevelBean levelBean = new LevelBean();
                levelBean.name = "";
                levelBean.code = -1L;
                levelBean.firstChar = "当前定位城市";
                HandlerFactory.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter holds this same list object, so it is changed only here on
                        // the main thread. Row 0 is filled here so updateLocatedItem has a row to
                        // replace later.
                        cities.clear();
                        cities.add(0, levelBean);//初始化当前定位城市
                        cities.addAll(citiesByFirstChar);
                        adapter.notifyDataSetChanged();
                        // Starting the permission check here means the locate flow begins only
                        // after the loaded list is on screen.
                        requestLocationPermission();
                    }
                });
            }
        }).start();
    }

    //**********************************业务***********************************
    @Override
    protected void onPermissionDenied() {
        // Row 0 becomes a disabled-service notice with code -1, keeping the same section title as
        // the placeholder.
        LevelBean levelBean = new LevelBean();
        levelBean.name = "定位服务未开启";
        levelBean.code = -1L;
        levelBean.firstChar = "当前定位城市";
        updateLocatedItem(levelBean);
        showLocationServiceDisabledDialog();
    }

    @Override
    protected void onPermissionGranted() {
        // The callback may arrive at any point after this request; updateLocatedItem ignores it
        // while the list is still empty.
        requestLocation((success, location) -> onLocationResult(success, location));
    }

    /**
     * 处理定位结果
     */
    private void onLocationResult(boolean success, LocationService.LocationBean location) {
        // A failed or null location leaves row 0 as it is, so the placeholder or an earlier
        // located city stays on screen.
        if (success && location != null) {
            HandlerFactory.newThread(() -> updateCityByLocation(location)).start();
        }
    }

    /**
     * 根据定位结果更新城市列表
     */
    private void updateCityByLocation(LocationService.LocationBean location) {
        // The province/city/district lookup runs on the background thread started by
        // onLocationResult. Its result is posted back to the main thread before the adapter is
        // touched.
        Map<Integer, LevelBean> cascadeLevels = DataVersionManager.getInstance().getCascadeLevels(location.province, location.city, location.district);
        HandlerFactory.getMainHandler().post(() -> applyLocatedCity(cascadeLevels));
    }

    /**
     * 将定位城市应用到列表第一项
     */
    private void applyLocatedCity(Map<Integer, LevelBean> map) {
        // Only the map entry under key 1 is used for row 0; when that entry is absent, row 0 is
        // left unchanged.
        LevelBean levelBean = map.get(1);
        if (levelBean != null) {
            // firstChar is overwritten on the looked-up object itself, so the row appears under
            // the located-city header instead of under its own letter.
            levelBean.firstChar = "当前定位城市";
            updateLocatedItem(levelBean);
        }
    }

    private void updateLocatedItem(LevelBean levelBean) {
        if (adapter == null) return;
        // Returns early when the adapter does not exist yet or the list is still empty; otherwise
        // set(0, ...) would throw on an empty list.
        if (adapter.getLevels() == null || adapter.getLevels().size() == 0) return;
        adapter.getLevels().set(0, levelBean);
        // Only row 0 is rebound, since no other row changes.
        adapter.notifyItemChanged(0);
    }

    private RecyclerView.ItemDecoration createSectionDecoration() {
        CountrySectionItemDecorator sectionItemDecoration = new CountrySectionItemDecorator(activity);
        sectionItemDecoration.setListener(new CountrySectionItemDecorator.SectionNameListener() {

            @Override
            public String getGroupName(int position) {
                // Rows are read through the adapter currently set on the RecyclerView. A null row
                // gets an empty group name.
                LevelBean level = ((CityAdapter) (recyclerView.getAdapter())).getLevel(position);
                if (level == null) return "";
                return level.firstChar.toUpperCase();
            }
        });
        sectionItemDecoration.setGroupBackgroundColor(ContextCompat.getColor(activity, R.color.app_common_bg));
        sectionItemDecoration.setGroupTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        sectionItemDecoration.setGroupTextSize(Scale.sp2px(activity, 14));
        sectionItemDecoration.setGroupHeight(Scale.dip2px(activity, 22));
        sectionItemDecoration.setGroupPaddingLeft(Scale.dip2px(activity, 22));
        return sectionItemDecoration;
    }

    private QuickIndexView.IndexChangeListener createIndexListener(final MTextView indexView) {
        return new QuickIndexView.IndexChangeListener() {
            @Override
            public void onIndexChanged(int position, String pointString) {
                // The overlay shows the touched letter even when no row matches it.
                indexView.setVisibility(View.VISIBLE);
                indexView.setText(pointString);
                int index = findPosition(pointString);
                if (index < 0) return;
                WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
                // An offset of 0 puts the first matching row at the very top of the list.
                layoutManager.scrollToPositionWithOffset(index, 0);

            }

            private int findPosition(String pointString) {
                // Returns the index of the first row whose firstChar equals the letter, ignoring
                // case, or -1 when the letter is empty or no row matches.
                if (TextUtils.isEmpty(pointString)) return -1;
                // A jumps straight to row 0, the top of the list, without searching; for example,
                // touching "a" also returns 0, because the compare ignores case.
                if ("A".equalsIgnoreCase(pointString)) return 0;
                int position;
                CityAdapter adapter = (CityAdapter) recyclerView.getAdapter();
                final int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    final LevelBean levelBean = adapter.getLevel(i);
                    // Rows the adapter returns as null are skipped rather than ending the search.
                    if (levelBean == null) continue;
                    if (levelBean.firstChar.equalsIgnoreCase(pointString)) {
                        position = i;
                        return position;
                    }
                }
                return -1;

            }


            @Override
            public void onIndexReleased() {
                // Hides the overlay once the touch leaves the index. The list stays where the last
                // letter scrolled it.
                indexView.setVisibility(View.GONE);
            }
        };
    }
}

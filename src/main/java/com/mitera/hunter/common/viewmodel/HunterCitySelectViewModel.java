/*
 * Builds the flat row list, section list and index letters for an indexed city picker on a
 * background thread, and publishes them through three LiveData fields. loadCities reads the merged
 * city list and starts with two locate rows. It then adds, for each non-empty group, a header row
 * of type 1 followed by that group's cities, and records the row position of each header in the
 * section list. setLocatedCity edits the shared locate-result row in place, so the next loadCities
 * call, or a redraw of an already posted list that holds the same object, shows the new city.
 */
package com.mitera.hunter.common.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.hunter.common.bean.HCityItemBean;
import com.mitera.hunter.common.bean.TypedLabelBean;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class HunterCitySelectViewModel extends BaseViewModel {
    /**
     * Starts with "#" for the locate section, followed by group names that pass the alphabet test
     * in loadCities.
     */
    public MutableLiveData<List<String>> indexLetters = new MutableLiveData<>();
    public MutableLiveData<List<HCityItemBean>> cityListData = new MutableLiveData<>();
    public MutableLiveData<List<TypedLabelBean>> sectionListData = new MutableLiveData<>();

    /**
     * Section entry for the locate rows; its type 0 is the row index of the locate header, the
     * same meaning loadCities gives type for every other section.
     */
    TypedLabelBean locateSection = new TypedLabelBean();

    HCityItemBean locateCity = new HCityItemBean();
    /**
     * Row shown under the locate header; it keeps code -1 and the notice text until setLocatedCity
     * overwrites it.
     */
    HCityItemBean locateResult = new HCityItemBean();

    public HunterCitySelectViewModel(Application application) {
        super(application);

        locateSection.type = 0;
        locateSection.label = "定位城市";

        locateCity.code = 0;
        locateCity.name = "定位城市";
        locateCity.type = 1;
        // loadCities puts the locate header and locate result in rows 0 and 1, ahead of the
        // cities.

        locateResult.code = -1;
        locateResult.name = "定位服务未开启";
        locateResult.type = 2;
    }

    /**
     * A mode of 1 leaves out the 全国 row that otherwise follows the 热门城市 header; any other value
     * includes it.
     */
    public void loadCities(final int mode) {
        HandlerFactory.newThread(new Runnable() {
            @Override
            public void run() {

                List<HCityItemBean> allCities = new ArrayList<>();
                allCities.add(locateCity);
                allCities.add(locateResult);
                List<String> indexes = new ArrayList<>();
                indexes.add("#");

                List<LevelBean> rawCities = DataVersionManager.getInstance().getMergedCityList();

                List<TypedLabelBean> sectionList = new ArrayList<>();
                sectionList.add(locateSection);
                for (LevelBean city : rawCities) {
                    // The raw list's own locate entry is skipped because the locate rows were
                    // already added above.
                    if (TextUtils.equals("定位城市", city.name)) {
                        continue;
                    }
                    String name = city.name;
                    List<LevelBean> subCities = city.subLevelModeList;

                    // A group with no name or no sub-cities is dropped completely, so it gets no
                    // header row, no section entry and no index letter.
                    if (TextUtils.isEmpty(name) || subCities == null || subCities.isEmpty()) {
                        continue;
                    }

                    // String.contains tests for a substring, so a single capital letter such as
                    // "B" passes, while a name like 热门城市 gets no index letter.
                    if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(name)) {
                        indexes.add(name);
                    }

                    HCityItemBean cityGroupItem = new HCityItemBean();
                    cityGroupItem.code = city.code;
                    cityGroupItem.name = city.name;
                    cityGroupItem.type = 1;
                    allCities.add(cityGroupItem);

                    // section entry points at the position of its group header
                    TypedLabelBean labelItem = new TypedLabelBean();
                    // The first group header lands at index 2, after the two locate rows.
                    labelItem.type = allCities.size() - 1;
                    labelItem.label = city.name;
                    sectionList.add(labelItem);

                    // The nationwide row goes directly after the hot-city header and before that
                    // group's cities; like the city rows, it gets no type set here.
                    if (TextUtils.equals("热门城市", city.name) && mode != 1) {
                        HCityItemBean allChina = new HCityItemBean();
                        allChina.code = 0;
                        allChina.name = "全国";
                        allCities.add(allChina);
                    }

                    for (LevelBean item : subCities) {
                        HCityItemBean hot = new HCityItemBean();
                        hot.code = item.code;
                        hot.name = item.name;

                        allCities.add(hot);
                    }
                }

                // postValue is needed because this runs off the main thread; the three values are
                // posted one after another, so observers can see the city list before the sections
                // and letters.
                cityListData.postValue(allCities);
                sectionListData.postValue(sectionList);
                indexLetters.postValue(indexes);
            }
        }).start();
    }

    /**
     * Changes the row object that loadCities already put into the list and posts nothing itself.
     */
    public void setLocatedCity(long cityCode, String cityName) {
        locateResult.code = cityCode;
        locateResult.name = cityName;
    }
}

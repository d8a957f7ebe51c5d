/*
 * Backs a province-then-city picker that allows up to three selected entries. loadProvinces builds
 * a first group, off the main thread, holding a nationwide entry and the hot cities, then adds one
 * entry per province with no cities yet, and posts the list. selectProvince fills a province's
 * cities on demand through loadCitiesOfProvince. Selection is tracked both by the selected flag on
 * each HCityItemBean and by selectedCities, which selectedCitiesData publishes. updateSelectCount
 * keeps each province's selectCount in step with how many of its cities are flagged. Hot cities
 * are separate objects from the same cities inside a province, so several methods look up the hot
 * copy by name to clear it as well.
 */
package com.mitera.hunter.common.viewmodel;

import android.app.Application;
import android.view.Gravity;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.hunter.common.bean.HCityItemBean;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.zalsara.lbase.util.LList;
import com.lordera.app.AppGlobals;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HunterProvinceCitySelectViewModel extends BaseViewModel {
    public MutableLiveData<List<HCityItemBean>> provinceListData = new MutableLiveData<>();
    public MutableLiveData<List<HCityItemBean>> cityListData = new MutableLiveData<>();
    public MutableLiveData<List<HCityItemBean>> selectedCitiesData = new MutableLiveData<>();
    /**
     * Backing list for cityListData; it is cleared and refilled in place, so the same list object
     * is posted each time.
     */
    private List<HCityItemBean> currentCities = new ArrayList<>();
    /**
     * loadHotAndProvinces appends the hot group first and then the provinces; nothing here clears
     * this list.
     */
    public List<HCityItemBean> provinces = new ArrayList<>();
    /**
     * Held to at most three entries by selectCity; selectedCitiesData publishes this same list
     * object rather than a copy.
     */
    List<HCityItemBean> selectedCities = new ArrayList<>();
    private HCityItemBean hotCityGroup;
    HCityItemBean locatedCity = new HCityItemBean();

    public HunterProvinceCitySelectViewModel(Application application) {
        super(application);
    }

    public void loadProvinces() {
        HandlerFactory.newThread(() -> loadHotAndProvinces()).start();
    }

    private void loadHotAndProvinces() {
        // The hot group acts as a pseudo-province whose cityList is filled right here, while real
        // provinces stay empty until loadCitiesOfProvince runs.
        HCityItemBean hotCityItemBean = new HCityItemBean();
        hotCityItemBean.name = "热门&定位";
        hotCityItemBean.code = 10086L;

        List<LevelBean> hotCities = DataVersionManager.getInstance().getHotCityList();
        // With no hot cities the group is still added, but with an empty city list and no
        // nationwide entry.
        if (!LList.isEmpty(hotCities)) {
            HCityItemBean hcityItemBean = new HCityItemBean();
            hcityItemBean.name = "全国";
            hcityItemBean.code = 0L;
            hotCityItemBean.cityList.add(hcityItemBean);
            for (LevelBean city : hotCities) {
                HCityItemBean cityItemBean = new HCityItemBean();
                cityItemBean.code = city.code;
                cityItemBean.name = city.name;
                cityItemBean.setHotCity(true);
                // province code is the city code truncated to ten-thousands
                cityItemBean.parentCode = (city.code / (long)10000) * 10000;
                hotCityItemBean.cityList.add(cityItemBean);
            }
        }
        hotCityGroup = hotCityItemBean;
        provinces.add(hotCityGroup);

        List<LevelBean> rawProvinces = DataVersionManager.getInstance().getCityList();
        if (!LList.isEmpty(rawProvinces)) {
            for (LevelBean province : rawProvinces) {
                HCityItemBean provinceItemBean = new HCityItemBean();
                provinceItemBean.code = province.code;
                provinceItemBean.name = province.name;
                provinces.add(provinceItemBean);
            }
        }
        // Posts the same provinces list that findProvinceByCode and updateSelectCount search
        // later.
        provinceListData.postValue(provinces);
    }

    /**
     * Returns null until loadHotAndProvinces has run.
     */
    public HCityItemBean getHotCityGroup() {
        if (hotCityGroup != null) {
            return hotCityGroup;
        }
        return null;
    }

    /**
     * Finds the code in the given group. When the match's name is a municipality, the match is
     * swapped for the province whose code equals its parentCode. For example, a hot city named
     * with 上海 and code 310100 has parentCode 310000, so the province with code 310000 is returned,
     * or null if there is none. The method returns null when the code is not in the group.
     */
    public HCityItemBean resolveCity(HCityItemBean cityItemBean, long cityCode) {
        HCityItemBean selectedItem = findCityByCode(cityItemBean, cityCode);
        if (isMunicipality(selectedItem)) {
            selectedItem = findProvinceByCode(selectedItem.parentCode);
        }
        return selectedItem;
    }

    /**
     * Searches only the hot group's cities, by name, which maps a city in a province list to its
     * separate hot-city copy. It returns null when no name matches, and it needs a non-null
     * argument with a non-null name.
     */
    public HCityItemBean findCityByName(HCityItemBean cityItemBean) {
        if (hotCityGroup == null || LList.isEmpty(hotCityGroup.cityList)) {
            return null;
        }
        for (HCityItemBean city : hotCityGroup.cityList) {
            if (cityItemBean.name.equals(city.name)) {
                return city;
            }
        }

        return null;
    }

    /**
     * The same name match against the hot group, taking a plain string.
     */
    public HCityItemBean findHotCityByName(String name) {
        if (hotCityGroup == null || LList.isEmpty(hotCityGroup.cityList)) {
            return null;
        }
        for (HCityItemBean city : hotCityGroup.cityList) {
            if (name.equals(city.name)) {
                return city;
            }
        }

        return null;
    }

    /**
     * Linear search over provinces, which includes the hot group as well.
     */
    public HCityItemBean findProvinceByCode(long code) {
        if (LList.isEmpty(provinces)) {
            return null;
        }
        for (HCityItemBean provinceItemBean : provinces) {
            if (provinceItemBean.code == code) {
                return provinceItemBean;
            }
        }

        return null;
    }

    public HCityItemBean findCityByCode(HCityItemBean provinceItemBean, long code) {
        if (provinceItemBean == null || LList.isEmpty(provinceItemBean.cityList)) {
            return null;
        }
        for (HCityItemBean city : provinceItemBean.cityList) {
            if (city.code == code) {
                return city;
            }
        }

        return null;
    }

    /**
     * When myCityFlag is true, the province's cities are filled but not posted to cityListData.
     * Only the first province with that name is used.
     */
    public void selectProvince(String provinceName, boolean myCityFlag) {
        if (LList.isEmpty(provinces)) {
            return;
        }

        for (HCityItemBean province : provinces) {
            if (province.name.equals(provinceName)) {
                loadCitiesOfProvince(provinceName, province);
                if (!myCityFlag) {
                    currentCities.clear();
                    currentCities.addAll(province.cityList);
                    cityListData.postValue(currentCities);
                }

                break;
            }
        }
    }

    /**
     * Returns early once the province already has cities, so repeated calls don't add duplicates.
     * Each added city takes the raw province's code as its parentCode.
     */
    public void loadCitiesOfProvince(String provinceName, HCityItemBean provinceItemBean) {
        LevelBean rawProvince = DataVersionManager.getInstance().findCityByName(provinceName);
        if (rawProvince == null) {
            return;
        }
        List<LevelBean> rawCities = rawProvince.subLevelModeList;
        if (LList.isEmpty(rawCities)) {
            return;
        }

        if (!provinceItemBean.cityList.isEmpty()) {
            return;
        }

        for (LevelBean city : rawCities) {
            HCityItemBean cityItemBean = new HCityItemBean();
            cityItemBean.code = city.code;
            cityItemBean.name = city.name;
            cityItemBean.parentCode = rawProvince.code;
            provinceItemBean.cityList.add(cityItemBean);
        }
    }

    /**
     * With three items already selected it only shows a toast, and an item already in the list is
     * ignored. The flag is set before updateSelectCount because that method counts flagged cities.
     */
    public void selectCity(HCityItemBean cityItemBean) {
        if (cityItemBean == null) {
            return;
        }

        if (selectedCities.size() >= 3) {
            ToastUtils.showText(AppGlobals.getContext(), "至多选择3项", 1000, Gravity.CENTER);
        } else {
            if (!selectedCities.contains(cityItemBean)) {
                cityItemBean.setSelected(true);
                updateSelectCount(cityItemBean);
                selectedCities.add(cityItemBean);
                selectedCitiesData.setValue(selectedCities);
            }
        }
    }

    /**
     * The flag is cleared before updateSelectCount so that the recount leaves this city out.
     */
    public void deselectCity(HCityItemBean itemBean) {
        if (selectedCities.contains(itemBean)) {
            itemBean.setSelected(false);
            updateSelectCount(itemBean);
            selectedCities.remove(itemBean);
            selectedCitiesData.setValue(selectedCities);
        }
    }

    /**
     * Sets only the flag and leaves selectedCities and every selectCount as they are; the limit of
     * three is checked against selectedCities, not against flagged items.
     */
    public void tryCheckCity(HCityItemBean itemBean) {
        if (itemBean == null) {
            return;
        }

        if (selectedCities.size() >= 3) {
            ToastUtils.showText(AppGlobals.getContext(), "至多选择3项", 1000, Gravity.CENTER);
        } else {
            itemBean.setSelected(true);
        }
    }

    public void uncheckCity(HCityItemBean cityItemBean) {
        if (cityItemBean == null) {
            return;
        }

        cityItemBean.setSelected(false);
    }

    /**
     * Replaces the whole selection with one item and does not apply the limit of three. Each old
     * entry is unflagged, its province count is recomputed, and its hot copy found by name is
     * unflagged too; uncheckCity accepts the null returned when no hot copy exists.
     */
    public void selectSingleCity(HCityItemBean itemBean) {
        if (!LList.isEmpty(selectedCities)) {
            for (HCityItemBean city : selectedCities) {
                city.setSelected(false);
                updateSelectCount(city);
                uncheckCity(findCityByName(city));
            }
        }
        selectedCities.clear();
        itemBean.setSelected(true);
        selectedCities.add(itemBean);
        selectedCitiesData.setValue(selectedCities);
    }

    /**
     * Unlike deselectCity, this does not call updateSelectCount, so province counts keep their
     * previous values.
     */
    public void removeSelectedCity(HCityItemBean cityItemBean) {
        if (selectedCities.contains(cityItemBean)) {
            cityItemBean.setSelected(false);
            selectedCities.remove(cityItemBean);
            selectedCitiesData.setValue(selectedCities);
        }
    }

    /**
     * Recognized by the name 全国, not by code.
     */
    public boolean isNationwideSelected() {
        if (LList.isEmpty(selectedCities)) {
            return false;
        }
        for (HCityItemBean city : selectedCities) {
            if (city.name.equals("全国")) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the item's code equals a province's code, that province's count becomes 1 or 0 from the
     * province entry's own flag. Otherwise the province whose code equals the item's parentCode
     * gets the number of its flagged cities; for example, two flagged cities give 2. An item whose
     * parentCode matches no province changes no count.
     */
    public void updateSelectCount(HCityItemBean cityItemBean) {
        if (LList.isEmpty(provinces)) {
            return;
        }
        for (HCityItemBean province : provinces) {
            if (province.code == cityItemBean.code) {
                province.selectCount = province.isSelected() ? 1 : 0;
                return;
            }
        }
        for (HCityItemBean province : provinces) {
            if (province.code == cityItemBean.parentCode) {
                int selectCount = 0;
                for (HCityItemBean city : province.cityList) {
                    if (city.isSelected()) {
                        selectCount += 1;
                    }
                }
                province.selectCount = selectCount;
                break;
            }
        }
    }

    public void setLocatedCity(long cityCode, String cityName) {
        locatedCity.code = cityCode;
        locatedCity.name = cityName;
    }

    /**
     * A nationwide selection is dropped first: the entry at index 0 is unflagged and the list is
     * emptied. That list is selectedCities itself, because selectedCities only becomes non-empty
     * alongside a setValue of that list.
     */
    public void selectCityGroup(HCityItemBean itemBean) {
        if (isNationwideSelected()) {
            selectedCitiesData.getValue().get(0).setSelected(false);
            selectedCitiesData.getValue().clear();
        }

        if (itemBean == null) {
            return;
        }

        // When the group holds more than one city, each of them and its hot copy is unflagged and
        // removed from the selection before the group itself is selected; a group with a single
        // city leaves it untouched.
        if (!LList.isEmpty(itemBean.cityList) && LList.getCount(itemBean.cityList) > 1) {
            for (HCityItemBean city : itemBean.cityList) {
                city.setSelected(false);
                uncheckCity(findCityByName(city));
                deselectCity(city);
            }
        }

        selectCity(itemBean);
    }

    // municipalities and special regions are handled as whole provinces
    public boolean isMunicipality(HCityItemBean itemBean) {
        if (itemBean == null) {
            return false;
        }

        // These are substring tests, so any name that contains one of the six names counts, with
        // or without a suffix.
        return itemBean.name.contains("北京") || itemBean.name.contains("上海") || itemBean.name.contains("重庆") ||
                itemBean.name.contains("天津") || itemBean.name.contains("澳门") || itemBean.name.contains("香港");
    }
}

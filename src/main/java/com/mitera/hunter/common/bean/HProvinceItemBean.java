/*
 * Serializable province entry with the same three row-type constants as HCityItemBean, holding its
 * cities and a private selected flag.
 */
package com.mitera.hunter.common.bean;

import java.io.Serializable;
import java.util.List;

public class HProvinceItemBean implements Serializable {

    public static final int TYPE_CITY = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LOCATION_CITY = 2;

    public long code;
    public String name;
    private boolean isSelected = false;
    /**
     * Unlike HCityItemBean.cityList, this stays null until it is assigned.
     */
    public List<HCityItemBean> cityList;
    public int type = TYPE_CITY;


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

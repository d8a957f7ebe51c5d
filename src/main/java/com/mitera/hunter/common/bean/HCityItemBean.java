/*
 * Serializable city entry that can also serve as a list row of one of three kinds, chosen by type,
 * and that holds nested cities in cityList. Its flags are read and written both directly and
 * through the getter/setter pairs.
 */
package com.mitera.hunter.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HCityItemBean implements Serializable {

    /**
     * Values for type; a new bean starts as TYPE_CITY.
     */
    public static final int TYPE_CITY = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LOCATION_CITY = 2;

    public long code;
    public String name;
    public long parentCode = 0;
    public int selectCount = 0;

    /**
     * isSelected is private, so it is reached only through isSelected/setSelected, unlike
     * isChoosen and isHotCity, which are public and also have accessors.
     */
    private boolean isSelected = false;
    public boolean isChoosen = false;
    public boolean isHotCity = false;
    /**
     * Starts as an empty list rather than null, so callers may add to it at once.
     */
    public List<HCityItemBean> cityList = new ArrayList<>();
    public int type = TYPE_CITY;


    public boolean isHotCity() {
        return isHotCity;
    }

    public void setHotCity(boolean hotCity) {
        isHotCity = hotCity;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setChoosen(boolean choosen) {
        isChoosen = choosen;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

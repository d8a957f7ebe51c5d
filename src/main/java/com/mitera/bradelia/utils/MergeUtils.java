package com.mitera.bradelia.utils;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the city lists into the groups the city pickers show.
 */
public class MergeUtils {
    /**
     * The hot cities as one group "热门城市", then the cities (sorted by first letter) grouped
     * under their upper-case first letter; nulls count as empty, an empty hot list gives no group.
     */
    public static List<LevelBean> merge(List<LevelBean> cities, List<LevelBean> hotCities) {
        List<LevelBean> result = new ArrayList<>();
        if (hotCities != null && !hotCities.isEmpty()) {
            LevelBean hot = new LevelBean(0, "热门城市");
            hot.subLevelModeList.addAll(hotCities);
            result.add(hot);
        }
        LevelBean group = null;
        for (LevelBean city : cities == null ? new ArrayList<LevelBean>() : cities) {
            String letter = city.firstChar == null ? "#" : city.firstChar.toUpperCase();
            if (group == null || !letter.equals(group.name)) {
                group = new LevelBean(0, letter);
                result.add(group);
            }
            group.subLevelModeList.add(city);
        }
        return result;
    }
}

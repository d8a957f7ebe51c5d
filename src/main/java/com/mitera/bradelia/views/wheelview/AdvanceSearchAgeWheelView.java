package com.mitera.bradelia.views.wheelview;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ages of the advanced search: one level per age from {@link LevelAge#LEVEL_LOW}'s start to
 * its end; the end means "that age or older".
 */
public final class AdvanceSearchAgeWheelView {

    /** The age range offered. */
    public enum LevelAge {
        LEVEL_LOW(16, 35);

        public final int start;
        public final int end;

        LevelAge(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    private AdvanceSearchAgeWheelView() {
    }

    /** One level per age, code = the age; the last one is "N岁以上". */
    public static List<LevelBean> getAgeLevels() {
        List<LevelBean> levels = new ArrayList<>();
        LevelAge range = LevelAge.LEVEL_LOW;
        for (int age = range.start; age <= range.end; age++) {
            levels.add(new LevelBean(age, age == range.end ? age + "岁以上" : age + "岁"));
        }
        return levels;
    }
}

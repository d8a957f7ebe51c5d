package com.mitera.bradelia.views.wheelview;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The monthly salaries of the advanced search, in thousands (code 10 is 10K).
 */
public final class AdvanceSearchSalaryWheelView {

    static final int[] SALARIES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 15, 20, 25, 30, 35, 40, 50};

    private AdvanceSearchSalaryWheelView() {
    }

    /** One level per salary step, code = thousands, name like "10K". */
    public static List<LevelBean> getSalaryLevels() {
        List<LevelBean> levels = new ArrayList<>();
        for (int salary : SALARIES) {
            levels.add(new LevelBean(salary, salary + "K"));
        }
        return levels;
    }
}

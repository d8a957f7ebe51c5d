/*
 * Holds a filter list and a tag list, of which only the filters have a getter and setter.
 */
package com.mitera.hunter.component.recommend.model;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.ArrayList;

/**
 * 描述：筛选条件
 */
public class FilterConditions {
    private ArrayList<FilterBean> filters = new ArrayList<>();
    private ArrayList<String> tags = new ArrayList<>();

    public ArrayList<FilterBean> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FilterBean> filters) {
        // Stores the given list itself, not a copy.
        this.filters = filters;
    }
}

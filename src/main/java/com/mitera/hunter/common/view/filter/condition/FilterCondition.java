/*
 * Describes one filter row: an int type that picks the row kind, a title used both as the label
 * and as the adapter map key, and an option list whose element type the caller chooses.
 */
package com.mitera.hunter.common.view.filter.condition;

import java.util.List;

public class FilterCondition<T> {

    private int type;
    private String title;
    private List<T> options;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<T> getOptions() {
        return options;
    }

    public void setOptions(List<T> options) {
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

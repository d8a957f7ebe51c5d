package com.mitera.bradelia.views.listview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the chat filter (e.g. "degree"): its label and its options, one of which is
 * picked. The first option of a group means "any".
 */
public class ChatFilterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filterLabel;
    private String filterKey;
    private List<FilterOptionsBean> filterOptions = new ArrayList<>();

    public String getFilterLabel() {
        return filterLabel;
    }

    public void setFilterLabel(String filterLabel) {
        this.filterLabel = filterLabel;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    /** The options; never null. */
    public List<FilterOptionsBean> getFilterOptions() {
        if (filterOptions == null) {
            filterOptions = new ArrayList<>();
        }
        return filterOptions;
    }

    public void setFilterOptions(List<FilterOptionsBean> filterOptions) {
        this.filterOptions = filterOptions;
    }

    /** One option of a group: its label, its value ("-1" for "any") and whether it is picked. */
    public static class FilterOptionsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String optionLabel;
        private String optionValue;
        public boolean isSelected;

        public String getOptionLabel() {
            return optionLabel;
        }

        public void setOptionLabel(String optionLabel) {
            this.optionLabel = optionLabel;
        }

        /** The option's value, "" when unset. */
        public String getOptionValue() {
            return optionValue == null ? "" : optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }
}

package com.mitera.bradelia.module.commend.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the search result list with the word they were found for (highlighted in them).
 */
public class SearchItemListModel {
    private final List<SearchItem> items;
    private final String keyword;

    public SearchItemListModel(List<SearchItem> items, String keyword) {
        this.items = items == null ? new ArrayList<SearchItem>() : items;
        this.keyword = keyword;
    }

    public List<SearchItem> getItems() {
        return items;
    }

    public String getKeyword() {
        return keyword;
    }
}

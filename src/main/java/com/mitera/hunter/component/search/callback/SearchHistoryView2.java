/*
 * Operations on a search box history list: clear it, add a query, save a keyword, or replace the
 * entry at a position.
 */
package com.mitera.hunter.component.search.callback;

import com.mitera.hunter.component.search.utils.HunterF2SearchHistoryHelper;

/**
 * 搜索框搜索历史记录View的抽象接口
 *
 */
public interface SearchHistoryView2 {

    void clearHistory();

    void addHistory(HunterF2SearchHistoryHelper.Query history);

    void saveHistory(String keyword);

    void updateHistoryItem(int pos, HunterF2SearchHistoryHelper.Query history);
}

package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.my.entity.LevelBean;

import net.bradelia.api.bean.ServerHotWordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of search words shown before the job seeker searches: the history, a scene group or
 * a recommended group, with its title and words.
 */
public class SearchWordBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String title;
    public List<LevelBean> itemList = new ArrayList<>();
    public boolean isHistory;
    public boolean isScene;

    /**
     * The recommended group of a hot word reply; null when it has no words.
     */
    public static SearchWordBean getWords(ServerHotWordBean hotWord) {
        return getWords(hotWord, false);
    }

    /**
     * The group of a hot word reply, a scene group when isScene is set; null when it has no words.
     */
    public static SearchWordBean getWords(ServerHotWordBean hotWord, boolean isScene) {
        if (hotWord == null || hotWord.words == null || hotWord.words.isEmpty()) {
            return null;
        }
        SearchWordBean bean = new SearchWordBean();
        bean.title = hotWord.title;
        bean.isScene = isScene;
        for (String word : hotWord.words) {
            if (word != null && word.length() > 0) {
                bean.itemList.add(new LevelBean(0, word));
            }
        }
        return bean.itemList.isEmpty() ? null : bean;
    }

    /**
     * The history group of the given past searches, newest first; null when there are none.
     */
    public static SearchWordBean getHistoryWordsNew(List<SearchHistoryGeekHelper.Query> queries) {
        if (queries == null || queries.isEmpty()) {
            return null;
        }
        SearchWordBean bean = new SearchWordBean();
        bean.title = "历史搜索";
        bean.isHistory = true;
        for (SearchHistoryGeekHelper.Query query : queries) {
            if (query != null && query.query != null && query.query.length() > 0) {
                bean.itemList.add(new LevelBean(0, query.query));
            }
        }
        return bean.itemList.isEmpty() ? null : bean;
    }
}

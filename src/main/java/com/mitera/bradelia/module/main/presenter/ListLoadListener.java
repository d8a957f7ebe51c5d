package com.mitera.bradelia.module.main.presenter;

import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

/**
 * What GeekListPresenter tells the page of a job's job seeker list. The page implements the
 * abstract methods; the presenter calls them through the default methods of the same meaning.
 */
public interface ListLoadListener {

    /** Shows the items of the list. */
    void showList(List<Object> items);

    /** A load (refresh or next page) ended. */
    void onRefreshComplete();

    /** The job waits to be opened between the two times. */
    void onSceneTimeLoaded(long startDate, long endDate);

    /** The banners and the header text changed. */
    void updateBanner();

    /** The list was refreshed: the footer follows whether more pages come. */
    void updateFooter(List<Object> listItems);

    /** The candidates' security ids after a page loaded (for the resume pager). */
    void onSecurityResult(boolean success, List<ParamBean> securityList, ParamBean defaultSecurity, boolean onlyF2);

    /** The first page loaded: the "updated" tip shows. */
    void showRefreshTip();

    /**
     * The filters of the shown list: the area level, the subway level, the distance, whether the
     * list is sorted by distance (keyword filter offered), whether the refined list is offered and
     * its count of new candidates.
     */
    void onFilterConditionChanged(LevelBean experienceLevel, LevelBean salaryLevel, DistanceLocationBean distanceLocation,
                                  boolean sortByDistance, boolean isFilterActive, int currentPage);

    /** Keywords to offer as a filter. */
    void onPopKeywordSelected(CommonF1RecommendPopKeywordBean data);

    /** The list was rebuilt from the start. */
    void onPageReset();

    /** Same as showList. */
    default void updateItems(List<Object> items) {
        showList(items);
    }

    /** Same as onFilterConditionChanged. */
    default void updateFilterBar(LevelBean level, LevelBean subwayLevel, DistanceLocationBean distance,
                                 boolean hasKeyword, boolean showEntrance, int newGeekCount) {
        onFilterConditionChanged(level, subwayLevel, distance, hasKeyword, showEntrance, newGeekCount);
    }

    /** Same as showRefreshTip. */
    default void onFirstPageLoaded() {
        showRefreshTip();
    }

    /** Same as updateFooter. */
    default void onItemsRefreshed(List<Object> items) {
        updateFooter(items);
    }

    /** Same as updateBanner. */
    default void showEntrances() {
        updateBanner();
    }

    /** Same as onRefreshComplete. */
    default void onLoadComplete() {
        onRefreshComplete();
    }

    /** Same as onSecurityResult. */
    default void onLoadMoreResult(boolean success, List<ParamBean> params, ParamBean viewParam, boolean hasMore) {
        onSecurityResult(success, params, viewParam, hasMore);
    }

    /** Same as onSceneTimeLoaded. */
    default void updateWaitOpenBar(long startTime, long endTime) {
        onSceneTimeLoaded(startTime, endTime);
    }

    /** Same as onPopKeywordSelected. */
    default void showRecommendKeywords(CommonF1RecommendPopKeywordBean bean) {
        onPopKeywordSelected(bean);
    }

    /** Same as onPageReset. */
    default void refreshDisplayState() {
        onPageReset();
    }
}

/*
 * View contract for the main page: toggling loading, showing a job scene after a delay, and
 * showing a recommendation pop.
 */
package com.mitera.bradelia.module.main;

import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;

public interface MainPageView {

    void showLoading();

    void hideLoading();
    
    void showJobScene(long jobId, long delayTime);

    void showRecommendPop(CommonF1RecommendPopKeywordBean keywordBean);
    
}

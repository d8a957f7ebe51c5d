/*
 * View contract for a direct-call main page: switching tabs, showing an empty state or a popular
 * keyword, and showing or hiding the direct-call guide.
 */
package com.mitera.bradelia.module.main;

import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;

import net.bradelia.api.GetDirectCallGuideResponse;

public interface MainPageDirectCallView {

    void showTab(int currentIndex);
    
    void showEmpty();
    
    void showPopKeyword(CommonF1RecommendPopKeywordBean keywordBean);
    
    void showDirectCallGuide(GetDirectCallGuideResponse response);
    
    void hideDirectCallGuide();

}

/*
 * Holds the current filter choices for recommended results: a first and second level selection, a
 * distance and location choice, a filter list, a type and keywords. Callers fill it through the
 * setters and clear it with reset. buildSummary turns the two levels and the distance into a
 * display label and a count of selected sub items.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.text.TextUtils;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

public class RecommendFilterParams {
    private LevelBean firstLevel;
    private LevelBean secondLevel;
    private DistanceLocationBean distanceLocation;
    /**
     * reset sets this to null, so getFilters can return null after a reset until setFilters is
     * called again.
     */
    private ArrayList<FilterBean> filters = new ArrayList<>();

    private int type;

    /**
     * Unlike filters, this list is never replaced: setKeywords copies into it and reset clears it,
     * so getKeywords returns the same instance every time.
     */
    private ArrayList<String> keywords = new ArrayList<>();

    public LevelBean getFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(LevelBean firstLevel) {
        this.firstLevel = firstLevel;
    }

    public LevelBean getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(LevelBean secondLevel) {
        this.secondLevel = secondLevel;
    }

    public DistanceLocationBean getDistanceLocation() {
        return distanceLocation;
    }

    public void setDistanceLocation(DistanceLocationBean distanceLocation) {
        this.distanceLocation = distanceLocation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<FilterBean> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FilterBean> filters) {
        this.filters = filters;
    }

    public void setKeywords(ArrayList<String> keywords) {
        // Clearing first means the list ends up holding only the new keywords, and the caller's
        // list is copied rather than kept.
        this.keywords.clear();
        if (!LList.isEmpty(keywords)) {
            this.keywords.addAll(keywords);
        }
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public void reset() {
        // type goes back to 1, not to 0, which is the value an unset int field starts with.
        type = 1;
        firstLevel = null;
        secondLevel = null;
        distanceLocation = null;
        filters = null;
        keywords.clear();
    }


    /**
     * Returns the label to show for the current selection and the number of selected sub items.
     */
    public Object[] buildSummary() {
        LevelBean tempFirstLevel = getFirstLevel();
        int count = 0;

        // Reused in turn to hold the first child of each of the three sources.
        LevelBean secondFirstLevel;
        String summary = null;
        // Later sources overwrite summary, so the second level takes precedence over the first and
        // distance over both. Example: first level "A" whose first child "B" has 3 children gives
        // ("B", 3).
        if (tempFirstLevel != null && !TextUtils.isEmpty(tempFirstLevel.name)) {
            summary = tempFirstLevel.name;

            secondFirstLevel = LList.getElement(tempFirstLevel.subLevelModeList, 0);
            if (secondFirstLevel != null && !TextUtils.isEmpty(secondFirstLevel.name)) {
                summary = secondFirstLevel.name;
                count += LList.getCount(secondFirstLevel.subLevelModeList);
            }
        }

        LevelBean tempSecondLevel = getSecondLevel();
        // Counts from the two levels add up: a first-level child with 3 children and a
        // second-level child with 2 give a count of 5. The second level's own name is used only
        // when the lookup of its first child returns null.
        if (tempSecondLevel != null && !LList.isEmpty(tempSecondLevel.subLevelModeList)) {
            secondFirstLevel = LList.getElement(tempSecondLevel.subLevelModeList, 0);
            summary = secondFirstLevel != null ? secondFirstLevel.name : tempSecondLevel.name;
            if (secondFirstLevel != null && !LList.isEmpty(secondFirstLevel.subLevelModeList)) {
                count += LList.getCount(secondFirstLevel.subLevelModeList);
            }
        }

        DistanceLocationBean distanceLocationBean = getDistanceLocation();
        // A distance choice sets the count instead of adding to it: 1 when its first child is
        // found, otherwise 0, so any counts from the levels are dropped.
        if (distanceLocationBean != null && distanceLocationBean.distance != null && !LList.isEmpty(distanceLocationBean.distance.subLevelModeList)) {

            secondFirstLevel = LList.getElement(distanceLocationBean.distance.subLevelModeList, 0);
            if (secondFirstLevel != null) {
                summary = secondFirstLevel.name;
                count = 1;
            } else {
                summary = distanceLocationBean.distance.name;
                count = 0;
            }
        }
        // Index 0 is the String label, which stays null when none of the three sources matched,
        // and index 1 is the boxed Integer count.
        return new Object[]{summary, count};
    }
}

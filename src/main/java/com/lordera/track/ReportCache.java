package com.lordera.track;

import com.lordera.ab.entity.ElementItemEntity;
import com.lordera.ab.entity.ReportEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Exposure data keyed by screen path and filled from the screen data response. It has no locking
 * of its own.
 */
public class ReportCache {
    private HashMap<String, ReportEntity> reports;
    private HashMap<String, HashMap<String, List<ElementItemEntity>>> elementData;
    private String appVersion;
    private String appVersionName;
    /** The page last shown (an activity's class name). */
    private String currentPage;
    /** The main activity's tab last shown. */
    private String currentTab;
    /** For each page, the page shown before it. */
    private final HashMap<String, String> lastPaths = new HashMap<>();

    public ReportCache() {
        reports = new HashMap<>();
        elementData = new HashMap<>();
    }

    /**
     * Builds a new single-entry map from the fragment path to its element list.
     */
    public static HashMap<String, List<ElementItemEntity>> buildElementMap(String fragmentPath, List<ElementItemEntity> elements) {
        HashMap<String, List<ElementItemEntity>> map = new HashMap<>();
        map.put(fragmentPath, elements);
        return map;
    }

    public void setAppVersion(String version){
        this.appVersion = version;
    }

    public String getAppVersion(){
        return appVersion;
    }

    public void setAppVersionName(String versionName){
        this.appVersionName = versionName;
    }


    /**
     * Replaces any map already stored for this screen path.
     */
    public void putElementData(String screenPath, HashMap<String, List<ElementItemEntity>> elements) {
        elementData.put(screenPath, elements);
    }

    /**
     * Never returns null. A missing screen, an empty map or an unknown fragment yields a new empty
     * list. A list that is found is returned itself, not copied.
     */
    public List<ElementItemEntity> getElements(String screenPath, String fragmentPath) {
        HashMap<String, List<ElementItemEntity>> data = elementData.get(screenPath);
        if (data == null || data.isEmpty()) return new ArrayList<>();

        List<ElementItemEntity> result = data.get(fragmentPath);
        if (result != null) return result;

        return new ArrayList<>();//返回默认空数组
    }

    /** Records that the page is shown; the page shown before it becomes its last path. */
    public void setCurrentPage(String className) {
        if (currentPage != null && !currentPage.equals(className)) {
            lastPaths.put(className, currentPage);
        }
        currentPage = className;
    }

    /** Records the main activity's tab now shown. */
    public void setCurrentTab(String tab) {
        currentTab = tab;
    }

    /** The page shown before the given one, null when none was. */
    public String getLastActivityPath(String className) {
        return lastPaths.get(className);
    }

    public void putReport(String screenPath, ReportEntity reportEntity) {
        reports.put(screenPath, reportEntity);
    }

    public ReportEntity getReport(String screenPath) {
        return reports.get(screenPath);
    }

    /**
     * Any exception thrown while clearing is swallowed.
     */
    public void clear(){
        try {
            elementData.clear();
            reports.clear();
        }catch (Exception e){

        }
    }

}

/*
 * Implements GetGrayService by returning CommonConfigManager's singleton course-show flag.
 */
package com.mitera.bradelia.config.custom;

import com.mitera.bradelia.get.export.GetGrayService;

public class CustomCourseShow implements GetGrayService {

    @Override
    public boolean isCourseShow() {
        return CommonConfigManager.getInstance().isCourseShow();
    }
}
